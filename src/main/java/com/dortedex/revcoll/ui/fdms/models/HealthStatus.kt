package com.dortedex.revcoll.ui.fdms.models

/**
 * Overall FDMS health status.
 */
enum class HealthStatus {
    /** Everything is fine */
    HEALTHY,
    /** Needs attention */
    WARNING,
    /** Problem detected */
    ERROR,
    /** FDMS is disabled */
    DISABLED;

    companion object {
        /**
         * Compute health status from component states.
         *
         * Rules:
         * - ERROR: Device not registered, or queue has failed items
         * - WARNING: Fiscal day not open, or pending items
         * - HEALTHY: Device registered, fiscal day open, no pending/failed items
         *
         * @param deviceRegistered Whether the device is registered
         * @param fiscalDayOpen Whether a fiscal day is currently open
         * @param pendingCount Number of pending queue items
         * @param failedCount Number of failed queue items
         * @return The computed health status
         */
        fun compute(
            deviceRegistered: Boolean,
            fiscalDayOpen: Boolean,
            pendingCount: Int,
            failedCount: Int
        ): HealthStatus {
            // Checks run in priority order, so every ERROR rule beats every WARNING rule. For
            // example, a registered device with its day closed and 2 failed items gives ERROR.
            return when {
                !deviceRegistered -> ERROR
                // Zero or negative counts here and below count as none.
                failedCount > 0 -> ERROR
                !fiscalDayOpen -> WARNING
                pendingCount > 0 -> WARNING
                else -> HEALTHY
            }
        }
    }
}
