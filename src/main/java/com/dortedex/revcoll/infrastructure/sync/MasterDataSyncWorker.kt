/*
 * Runs inside WorkManager: doWork checks the token, reads the marshal id, then calls the
 * configuration, inventory and customer repositories in turn, publishing a progress message before
 * each. Their three Results are compared only after all calls, so one failure does not stop the
 * later downloads. The outcome maps to WorkManager's failure with no retry, success, or retry.
 */
package com.dortedex.revcoll.infrastructure.sync

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ConfigurationSyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CustomerSyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.InventorySyncRepository
import com.dortedex.revcoll.infrastructure.DataStoreManager

/**
 * Downloads the master data (configuration, inventory, customers) for the logged-in marshal, as
 * scheduled by [SyncScheduler]. Progress is published under [PROGRESS_KEY] and a failure message
 * under [ERROR_KEY], which is what [MasterDataSyncStatusObserver] reads. The master data timestamp
 * moves only when every part succeeded.
 */
class MasterDataSyncWorker(
    context: Context,
    params: WorkerParameters,
    private val configurationSyncRepository: ConfigurationSyncRepository,
    private val inventorySyncRepository: InventorySyncRepository,
    private val customerSyncRepository: CustomerSyncRepository,
    private val timestampManager: SyncTimestampManager,
    private val dataStoreManager: DataStoreManager
) : CoroutineWorker(context, params) {

    /**
     * Changing either string breaks any reader that looks up this work's progress or output data
     * by it.
     */
    companion object {
        const val PROGRESS_KEY = "progress"
        const val ERROR_KEY = "error"
        private val TAG = MasterDataSyncWorker::class.simpleName
    }

    override suspend fun doWork(): Result {
        return try {
            // As with the transaction sync, an invalid token cannot be cured by retrying.
            if (!dataStoreManager.isTokenValid()) {
                val errorMessage = "Authentication token expired. Please log in to sync master data."
                Log.w(TAG, "Master data sync skipped: $errorMessage")
                // A failure result ends this work without retries and puts the message in the
                // output data under ERROR_KEY.
                return Result.failure(workDataOf(ERROR_KEY to errorMessage))
            }

            val marshalId = dataStoreManager.getLoggedInUserId()

            setProgress(workDataOf(PROGRESS_KEY to "Syncing configuration..."))
            val configuration = configurationSyncRepository.syncConfiguration(marshalId)
            setProgress(workDataOf(PROGRESS_KEY to "Syncing inventory..."))
            val inventory = inventorySyncRepository.syncInventory(marshalId)
            setProgress(workDataOf(PROGRESS_KEY to "Syncing customers..."))
            val customers = customerSyncRepository.syncCustomers(marshalId)

            // Picks the first failure in call order: if inventory and customers both fail, the
            // inventory exception is logged and the customer one is dropped.
            val failure = listOf(configuration, inventory, customers).firstNotNullOfOrNull { it.exceptionOrNull() }
            if (failure == null) {
                timestampManager.updateAllMasterDataSync(System.currentTimeMillis())
                Log.i(TAG, "Master data sync completed")
                Result.success()
            } else {
                Log.w(TAG, "Master data sync incomplete: ${failure.message}")
                // Retry reruns the whole pass, so parts that already succeeded are downloaded
                // again.
                Result.retry()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error during master data sync", e)
            // Any thrown exception, for instance from getLoggedInUserId or setProgress, is also
            // retried.
            Result.retry()
        }
    }
}
