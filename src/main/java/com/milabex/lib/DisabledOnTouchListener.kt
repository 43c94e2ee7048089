package com.milabex.lib

import android.view.MotionEvent
import android.view.View

/**
 * Consumes every touch, so a view that only follows another one's scroll cannot be moved by hand.
 */
class DisabledOnTouchListener : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean = true
}
