package com.dortedex.revcoll.ui.components.layout

/**
 * Combined window size information.
 */
data class WindowSizeClass(
    val widthSizeClass: WindowWidthSizeClass,
    val heightSizeClass: WindowHeightSizeClass
)
