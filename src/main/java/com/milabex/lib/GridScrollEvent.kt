/*
 * Records one border touch: the time since the previous one and which edge was hit.
 */
package com.milabex.lib

data class GridScrollEvent(val timeDiff: Long, val isLeftBorder: Boolean)
