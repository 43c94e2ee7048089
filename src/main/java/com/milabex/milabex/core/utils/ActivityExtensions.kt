/*
 * Helpers on Activity that work out the screen orientation from the display's size and rotation,
 * and hide the soft keyboard.
 */
package com.milabex.milabex.core.utils

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.util.DisplayMetrics
import android.view.Surface
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

/**
 * Returns an ActivityInfo.SCREEN_ORIENTATION_* constant for the current display, or
 * SCREEN_ORIENTATION_UNSPECIFIED for an unknown rotation.
 */
fun Activity.getCurrentOrientation(): Int {

    val metrics = DisplayMetrics()

    val wm: WindowManager = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    val display = wm.defaultDisplay

    display.getMetrics(metrics)

    val width = metrics.widthPixels
    val height = metrics.heightPixels
    // Equal width and height count as landscape.
    val widthGreaterThanHeight = width >= height
    val rotation = display.rotation

    // E.g. ROTATION_90 with 1920x1080 metrics gives LANDSCAPE, with 1080x1920 REVERSE_PORTRAIT.
    return when (rotation) {
        // The rotation alone cannot tell the orientation, because ROTATION_0 is landscape on a
        // device whose natural orientation is landscape. Comparing the two dimensions resolves
        // this.
        Surface.ROTATION_0 -> if (widthGreaterThanHeight) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        Surface.ROTATION_90 -> if (widthGreaterThanHeight) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
        Surface.ROTATION_180 -> if (widthGreaterThanHeight) ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
        Surface.ROTATION_270 -> if (widthGreaterThanHeight) ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // unknown rotation
        else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

}

fun Activity.hideKeyboard() {
    try {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // If no view has focus, currentFocus!! throws. The catch below then only prints the stack
        // trace, and the soft input mode is left unchanged.
        imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
