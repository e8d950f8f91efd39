package com.dortedex.revcoll.ui.components.layout

/**
 * Height size classes for vertical layout decisions.
 */
enum class WindowHeightSizeClass {
    /**
     * Declaration order sets ordinal and compareTo, so reordering changes comparisons.
     */
    COMPACT,

    MEDIUM,

    EXPANDED
}
