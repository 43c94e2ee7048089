package com.milabex.milabex.core.tools

import android.content.Context

/**
 * Interface representing a tool that needs [Context] and app initialization to work.
 *
 */
interface ContextTool {

    /**
     * Sets the tool up with the given Context; may do nothing.
     */
    fun initialize(context: Context)
}
