package com.dortedex.revcoll.utils.models

/**
 * Represents the state of data refresh/synchronization operations
 * Used to track sync status, last refresh time, and error states
 */
data class RefreshState(
    /**
     * Whether a refresh operation is currently in progress
     */
    val isRefreshing: Boolean = false,

    /**
     * Timestamp of the last successful refresh (null if never synced)
     */
    val lastRefreshTime: Long? = null,

    /**
     * Error message from the last failed refresh attempt (null if no error)
     */
    val error: String? = null,

    /**
     * Whether a refresh can be initiated (false if offline)
     */
    val canRefresh: Boolean = true
) {
    companion object {
        /**
         * Each unit builds on the previous one: 60_000 × 60 = HOUR_MS, × 24 = DAY_MS, × 7 =
         * WEEK_MS. Keep them consistent if one changes.
         */
        private const val MINUTE_MS = 60_000L
        private const val HOUR_MS = 3_600_000L
        private const val DAY_MS = 86_400_000L
        private const val WEEK_MS = 604_800_000L
        /**
         * Default stale threshold: 24 hours in milliseconds
         */
        const val STALE_THRESHOLD_24_HOURS = DAY_MS

        /**
         * Default stale threshold for longer-term checks: 7 days
         */
        const val STALE_THRESHOLD_7_DAYS = WEEK_MS

        /**
         * Default stale threshold for very stale data: 30 days
         */
        const val STALE_THRESHOLD_30_DAYS = DAY_MS * 30
    }

    /**
     * Whether there was an error during the last refresh
     */
    val hasError: Boolean
        get() = error != null

    /**
     * Check if data is stale based on a threshold
     *
     * @param thresholdMs Threshold in milliseconds (default: 24 hours)
     * @return true if data is older than threshold, false otherwise
     */
    fun isStale(thresholdMs: Long = STALE_THRESHOLD_24_HOURS): Boolean {
        if (lastRefreshTime == null) return true

        val timeSinceRefresh = System.currentTimeMillis() - lastRefreshTime
        // The comparison is strict, so data exactly thresholdMs old is not stale. A refresh time
        // ahead of the clock gives a negative difference and counts as fresh.
        return timeSinceRefresh > thresholdMs
    }

    /**
     * Get human-readable string of last synced time
     * Examples:
     * - "Just now" (< 1 minute)
     * - "2 minutes ago"
     * - "1 hour ago"
     * - "3 hours ago"
     * - "Yesterday"
     * - "2 days ago"
     * - "Never synced" (if lastRefreshTime is null)
     */
    fun getLastSyncedText(): String {
        val refreshTime = lastRefreshTime ?: return "Never synced"

        val now = System.currentTimeMillis()
        val diffMs = now - refreshTime

        return when {
            // A negative difference, such as a refresh time ahead of the clock, also lands here.
            diffMs < MINUTE_MS -> "Just now"
            diffMs < HOUR_MS -> {
                val minutes = (diffMs / MINUTE_MS).toInt()
                if (minutes == 1) "1 minute ago" else "$minutes minutes ago"
            }
            diffMs < DAY_MS -> {
                val hours = (diffMs / HOUR_MS).toInt()
                if (hours == 1) "1 hour ago" else "$hours hours ago"
            }
            // This covers 24 to 48 hours, so the days branch always reports at least 2; for
            // example, 50 hours gives "2 days ago".
            diffMs < (DAY_MS * 2) -> "Yesterday"
            diffMs < WEEK_MS -> {
                val days = (diffMs / DAY_MS).toInt()
                "$days days ago"
            }
            else -> {
                // Integer division truncates: 20 days is 2 full weeks, so it shows "2 weeks ago".
                val weeks = (diffMs / WEEK_MS).toInt()
                if (weeks == 1) "1 week ago" else "$weeks weeks ago"
            }
        }
    }

    /**
     * Get color representing sync freshness
     * GREEN: Synced within 24 hours (fresh)
     * YELLOW: Synced within 7 days (somewhat stale)
     * RED: Synced more than 7 days ago (very stale)
     * GRAY: Never synced
     */
    fun getFreshnessColor(): FreshnessColor {
        if (lastRefreshTime == null) return FreshnessColor.GRAY

        val timeSinceRefresh = System.currentTimeMillis() - lastRefreshTime
        return when {
            // This uses < where isStale uses >, so data exactly 24 hours old is YELLOW here yet
            // not stale there.
            timeSinceRefresh < STALE_THRESHOLD_24_HOURS -> FreshnessColor.GREEN
            timeSinceRefresh < STALE_THRESHOLD_7_DAYS -> FreshnessColor.YELLOW
            else -> FreshnessColor.RED
        }
    }
}
