package com.dortedex.revcoll.ui.components.layout

/**
 * Navigation types.
 */
enum class NavigationType {
    /**
     * Bottom navigation bar
     */
    BOTTOM_NAVIGATION,

    /**
     * Navigation rail
     */
    NAVIGATION_RAIL,

    /**
     * Permanent navigation drawer
     */
    PERMANENT_NAVIGATION_DRAWER
}
