/*
 * Snapshot of sync progress: a SyncState with counts, last sync time and error, which defaults to
 * IDLE with zero counts and is shared as INITIAL; each helper reads only state or unsyncedCount.
 */
package com.dortedex.revcoll.domain.models

/**
 * Represents the overall sync status
 */
data class SyncStatus(
    val state: SyncState = SyncState.IDLE,
    val unsyncedCount: Int = 0,
    val syncedCount: Int = 0,
    val lastSyncTime: Long? = null,
    val error: Exception? = null
) {
    companion object {
        val INITIAL = SyncStatus()
    }

    fun hasUnsyncedTransactions(): Boolean = unsyncedCount > 0

    fun isSyncing(): Boolean = state == SyncState.SYNCING

    fun lastSyncSucceeded(): Boolean = state == SyncState.SYNCED

    fun lastSyncFailed(): Boolean = state == SyncState.ERROR
}
