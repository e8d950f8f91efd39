/*
 * Immutable per-outcome transaction counts with sync progress and the last error; the totals are
 * recomputed from the counts on every read.
 */
package com.dortedex.revcoll.ui.home

data class TransactionSyncSummary(
    val pendingCount: Int = 0,
    val syncedCount: Int = 0,
    val failedCount: Int = 0,
    val strandedCount: Int = 0,
    val isSyncing: Boolean = false,
    val lastSyncError: String? = null
) {
    /**
     * Everything except synced counts as unsynced, so 2 pending, 1 failed and 3 stranded gives 6.
     */
    val unsyncedCount: Int get() = pendingCount + failedCount + strandedCount
    val hasUnsynced: Boolean get() = unsyncedCount > 0
    val hasStranded: Boolean get() = strandedCount > 0
    val totalCount: Int get() = pendingCount + syncedCount + failedCount + strandedCount
}
