/*
 * Merges the repository's synced and total transaction counts with the first WorkInfo of the
 * unique work "transaction_sync" into one SyncStatus stream for the UI. Whenever any source emits,
 * the unsynced count is recomputed and a state is chosen.
 */
package com.dortedex.revcoll.infrastructure.sync

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dortedex.revcoll.data.database.modern.repositories.contracts.TransactionSuspendRepository
import com.dortedex.revcoll.domain.models.SyncState
import com.dortedex.revcoll.domain.models.SyncStatus
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Service to observe and report sync status to the UI
 */
@Singleton
class SyncStatusObserver @Inject constructor(
    private val context: Context,
    private val transactionRepository: TransactionSuspendRepository,
) {
    /**
     * combine emits only after all three flows have emitted at least once.
     */
    fun observeSyncStatus(): Flow<SyncStatus> = combine(
        transactionRepository.getSyncedTransactionCountFlow(),
        transactionRepository.getTransactionCountFlow(),
        WorkManager.getInstance(context).getWorkInfosForUniqueWorkFlow("transaction_sync")
            .map { workInfos -> workInfos.firstOrNull() }
    ) { syncedCount, totalCount, workInfo ->
        val unsyncedCount = totalCount - syncedCount
        // Branches are checked in order, so RUNNING wins regardless of counts; a SUCCEEDED run
        // with 10 total and 8 synced leaves 2 unsynced and ends as IDLE.
        val status = when {
            workInfo == null -> SyncState.IDLE
            workInfo.state == WorkInfo.State.RUNNING -> SyncState.SYNCING
            workInfo.state == WorkInfo.State.SUCCEEDED && unsyncedCount == 0 -> SyncState.SYNCED
            workInfo.state == WorkInfo.State.FAILED -> SyncState.ERROR
            unsyncedCount > 0 -> SyncState.IDLE
            else -> SyncState.IDLE
        }
        
        // lastSyncTime is the time of this emission, not when the work finished, so it changes on
        // every emission while SYNCED.
        SyncStatus(
            state = status,
            unsyncedCount = unsyncedCount,
            syncedCount = syncedCount,
            lastSyncTime = if (status == SyncState.SYNCED) System.currentTimeMillis() else null,
            error = null
        )
    }
}
