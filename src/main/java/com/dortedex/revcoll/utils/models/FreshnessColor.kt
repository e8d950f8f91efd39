package com.dortedex.revcoll.utils.models

/**
 * Color indication for sync freshness.
 * Used for UI display to indicate how recently data was synced.
 */
enum class FreshnessColor {
    /**
     * Synced within 24 hours - data is fresh.
     */
    GREEN,

    /**
     * Synced within 7 days - data is somewhat stale.
     */
    YELLOW,

    /**
     * Synced more than 7 days ago - data is very stale.
     */
    RED,

    /**
     * Never synced - no data available.
     */
    GRAY
}
