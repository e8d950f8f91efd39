package com.dortedex.revcoll.infrastructure.fdms.fiscalday

/**
 * Defaults allow at most 12 polls, the first after 3,000 ms.
 */
data class CloseDayPollingConfig(
    /** Delay before the first poll (ms). */
    val initialDelayMs: Long   = 3_000,
    /** Interval between subsequent polls (ms). */
    val intervalMs: Long       = 5_000,
    /** Maximum number of poll attempts. */
    val maxAttempts: Int       = 12,
    /** Multiplier applied to the poll interval. */
    val backoffMultiplier: Double = 1.5
)
