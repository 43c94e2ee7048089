/*
 * Sets a view's visibility and returns the same view for chaining.
 */
package com.milabex.milabex.core.utils

import android.view.View

fun <T: View> T.visible(): T {
    visibility = View.VISIBLE
    return this
}

fun <T: View> T.invisible(): T {
    visibility = View.INVISIBLE
    return this
}

fun <T: View> T.gone(): T {
    visibility = View.GONE
    return this
}
