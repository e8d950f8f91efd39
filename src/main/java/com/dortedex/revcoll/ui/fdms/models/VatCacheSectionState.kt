/*
 * Holds cached tax entries, their update time and stored staleness flags, and derives the
 * standard, zero-rated and exempt entries, a staleness tier and a readable age label; the
 * companion's checks compute staleness against 24 and 48 hour thresholds.
 */
package com.dortedex.revcoll.ui.fdms.models

import java.time.Instant
import kotlin.collections.emptyList

data class VatCacheSectionState(
    val taxes: List<CachedTax>,
    val lastUpdated: Instant?,
    val isStale: Boolean,
    val isCriticallyStale: Boolean = false,
    val isRefreshing: Boolean
) {
    /**
     * Takes the first entry above 0.01 percent, so zero-rate entries are skipped and list order
     * decides between several positive rates.
     */
    val standardTax: CachedTax? get() = taxes.firstOrNull { it.taxPercent > 0.01 }

    val zeroRatedTax: CachedTax? get() = taxes.find { it.taxCode == "C" }

    val exemptTax: CachedTax? get() = taxes.find { it.taxCode == "B" }

    val stalenessLevel: StalenessLevel
        get() = when {
            // Critical wins when both flags are set, as in empty().
            isCriticallyStale -> StalenessLevel.CRITICALLY_STALE
            isStale -> StalenessLevel.STALE
            else -> StalenessLevel.FRESH
        }

    /**
     * Whole hours since lastUpdated, rounded down by integer division, e.g. 90 minutes gives 1;
     * null when never updated.
     */
    val cacheAgeHours: Long?
        get() = lastUpdated?.let {
            (Instant.now().toEpochMilli() - it.toEpochMilli()) / (1000 * 60 * 60)
        }

    val formattedCacheAge: String
        get() {
            val hours = cacheAgeHours ?: return "Never updated"
            return when {
                hours == 0L -> "Updated just now"
                hours in 1..23 -> "Updated ${hours}h ago"
                // Hours 24 to 47 divide to 1, hence the singular "day".
                hours in 24..47 -> "Updated ${hours / 24} day ago"
                else -> "Updated ${hours / 24} days ago"
            }
        }

    companion object {
        const val STALENESS_THRESHOLD_MS = 24 * 60 * 60 * 1000L  // 24 hours
        const val CRITICAL_STALENESS_THRESHOLD_MS = 48 * 60 * 60 * 1000L  // 48 hours

        fun empty() = VatCacheSectionState(
            taxes = emptyList(),
            lastUpdated = null,
            isStale = true,
            isCriticallyStale = true,
            isRefreshing = false
        )

        /**
         * Null is stale; the age must exceed the threshold, so exactly 24 hours is not.
         */
        fun isTimestampStale(timestamp: Instant?): Boolean =
            timestamp == null || Instant.now().toEpochMilli() - timestamp.toEpochMilli() > STALENESS_THRESHOLD_MS

        fun isTimestampCriticallyStale(timestamp: Instant?): Boolean =
            timestamp == null || Instant.now().toEpochMilli() - timestamp.toEpochMilli() > CRITICAL_STALENESS_THRESHOLD_MS
    }
}
