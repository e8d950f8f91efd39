package com.dortedex.revcoll.ui.components.layout

/**
 * Width size classes for responsive layouts.
 */
enum class WindowWidthSizeClass {
    /**
     * Has five entries, unlike the three height classes; order fixes ordinals.
     */
    COMPACT,

    MEDIUM,

    EXPANDED,

    LARGE,

    EXTRA_LARGE
}
