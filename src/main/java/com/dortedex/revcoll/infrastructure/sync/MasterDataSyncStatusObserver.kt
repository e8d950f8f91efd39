package com.dortedex.revcoll.infrastructure.sync

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Observes master data sync WorkManager status and emits UI-friendly status updates.
 * Provides reactive Flow for real-time sync progress in UI.
 */
@Singleton
class MasterDataSyncStatusObserver @Inject constructor(
    private val context: Context,
    private val timestampManager: SyncTimestampManager
) {
    /**
     * Observe master data sync status from WorkManager.
     * Emits real-time updates for UI display.
     *
     * @return Flow of MasterDataSyncStatus
     */
    fun observeSyncStatus(): Flow<MasterDataSyncStatus> {
        // firstOrNull() yields null when no work has been enqueued under this unique name, and a
        // null is treated as absent in the selection below.
        val periodicWorkFlow = WorkManager
            .getInstance(context)
            .getWorkInfosForUniqueWorkFlow("master_data_periodic_sync")
            .map { workInfoList -> workInfoList.firstOrNull() }

        val oneTimeWorkFlow = WorkManager
            .getInstance(context)
            .getWorkInfosForUniqueWorkFlow("master_data_onetime_sync")
            .map { workInfoList -> workInfoList.firstOrNull() }

        // Combine both work flows and prioritize one-time sync in progress
        return combine(periodicWorkFlow, oneTimeWorkFlow) { periodicInfo, oneTimeInfo ->
            // Prefer one-time work if it's active, or if the periodic work is not active
            val activeWorkInfo = when {
                // The first matching branch wins: an active one-time sync outranks the periodic
                // one. When neither is active, a finished one-time work is shown if it exists;
                // otherwise the periodic work is shown, which may be null.
                oneTimeInfo?.state == WorkInfo.State.RUNNING -> oneTimeInfo
                oneTimeInfo?.state == WorkInfo.State.ENQUEUED -> oneTimeInfo
                periodicInfo?.state == WorkInfo.State.RUNNING -> periodicInfo
                periodicInfo?.state == WorkInfo.State.ENQUEUED -> periodicInfo
                oneTimeInfo != null -> oneTimeInfo
                else -> periodicInfo
            }

            mapWorkInfoToStatus(activeWorkInfo)
        }
    }

    private fun mapWorkInfoToStatus(workInfo: WorkInfo?): MasterDataSyncStatus {
        // This is read on every emission, so each status carries the timestamp current when
        // WorkManager reports a change. It is not refreshed between emissions.
        val lastSync = timestampManager.getLastMasterDataSync()

        if (workInfo == null) {
            return MasterDataSyncStatus.Idle(lastSync = lastSync)
        }

        return when {
            workInfo.state == WorkInfo.State.RUNNING -> {
                // This is null until the worker has published a "progress" string.
                val progress = workInfo.progress.getString("progress")
                MasterDataSyncStatus.InProgress(message = progress)
            }

            workInfo.state == WorkInfo.State.ENQUEUED -> {
                // ENQUEUED also covers work waiting on its constraints or on a retry backoff.
                MasterDataSyncStatus.InProgress(message = "Waiting to sync...")
            }

            workInfo.state == WorkInfo.State.SUCCEEDED -> {
                MasterDataSyncStatus.Success(lastSync = lastSync)
            }

            workInfo.state == WorkInfo.State.FAILED -> {
                // This is null if the worker failed without writing an "error" string to its
                // output data.
                val errorMessage = workInfo.outputData.getString("error")
                MasterDataSyncStatus.Error(
                    message = errorMessage,
                    lastSync = lastSync
                )
            }

            // Cancelled work is shown as idle, not as an error.
            workInfo.state == WorkInfo.State.CANCELLED -> {
                MasterDataSyncStatus.Idle(lastSync = lastSync)
            }

            else -> {
                // BLOCKED is the only WorkInfo state left to reach this branch.
                MasterDataSyncStatus.Idle(lastSync = lastSync)
            }
        }
    }
}
