package com.milabex.lib

/** Whether the grid is still building its rows in the background. */
fun GridMainActivity.isBuildingRows(): Boolean = viewLoader != null
