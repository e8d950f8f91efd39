package com.dortedex.revcoll.infrastructure.fdms.crypto

/**
 * Summary of a batch migration operation.
 *
 * @param totalDevices Total number of devices processed
 * @param successCount Number of devices successfully migrated
 * @param failureCount Number of devices that failed to migrate
 * @param results Individual migration results for each device
 */
data class MigrationSummary(
    val totalDevices: Int,
    val successCount: Int,
    val failureCount: Int,
    val results: List<MigrationResult>
) {
    /**
     * true if no failures occurred, false otherwise.
     */
    val allSucceeded: Boolean
        get() = failureCount == 0
}
