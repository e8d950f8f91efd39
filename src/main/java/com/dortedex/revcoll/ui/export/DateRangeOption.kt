package com.dortedex.revcoll.ui.export

/**
 * Represents the available date range filter options for data export
 */
enum class DateRangeOption(val displayName: String) {
    /**
     * Declaration order fixes values() order and ordinals, so reordering changes both.
     */
    TODAY("Today"),
    LAST_7_DAYS("Last 7 Days"),
    LAST_30_DAYS("Last 30 Days"),
    THIS_MONTH("This Month"),
    CUSTOM("Custom Range"),
    ALL_TIME("All Time")
}
