package com.milabex.milabex.core.tools

import android.content.Context
import javax.inject.Inject

/**
 * Bound into the ContextTool set, but initialize does nothing.
 */
class StethoTool @Inject constructor() : ContextTool {

    override fun initialize(context: Context) {
        // Stetho is not enabled, nothing to initialize
    }
}
