package com.dortedex.revcoll.ui.history.compose

/** Quick date range filter presets */
enum class DateRangeQuickFilter(val displayName: String) {
    /**
     * displayName carries the label text; entries keep declaration order, as enum values() does.
     */
    ALL("All Time"),
    TODAY("Today"),
    THIS_WEEK("This Week"),
    THIS_MONTH("This Month")
}
