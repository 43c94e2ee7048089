package com.milabex.milabex.core.utils

/**
 * The lambda is never run in this build.
 */
inline fun debug(debugReceiver: () -> Unit) {
    // debug-only code is skipped in this build
}

/**
 * Always runs the lambda.
 */
inline fun notDebug(releaseReceiver: () -> Unit) {
    releaseReceiver.invoke()
}
