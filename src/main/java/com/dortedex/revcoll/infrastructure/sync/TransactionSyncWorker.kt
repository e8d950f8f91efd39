/*
 * Pushes locally unsynced transactions to the remote API through the repository in one bulk call,
 * after first checking the stored token. An invalid token ends the work as a failure with a
 * message under ERROR_KEY, which WorkManager does not retry. Lookup errors, bulk-call errors,
 * partial syncs and thrown exceptions all return retry, so WorkManager schedules another run. Only
 * an empty backlog or a complete sync returns success.
 */
package com.dortedex.revcoll.infrastructure.sync

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.dortedex.revcoll.data.database.modern.repositories.contracts.TransactionSyncRepository
import com.dortedex.revcoll.infrastructure.DataStoreManager

/**
 * The repository and DataStoreManager are constructor arguments, so a custom WorkerFactory must
 * supply them; WorkManager's default factory passes only the context and parameters.
 */
class TransactionSyncWorker(
    context: Context,
    params: WorkerParameters,
    private val transactionSyncRepository: TransactionSyncRepository,
    private val dataStoreManager: DataStoreManager
) : CoroutineWorker(context, params) {

    companion object {
        const val WORK_NAME = "transaction_sync"
        /**
         * Key for the failure message in the work's output Data; code that reads the output looks
         * the message up by this key.
         */
        const val ERROR_KEY = "error"
        private val TAG = TransactionSyncWorker::class.simpleName
    }

    override suspend fun doWork(): Result {
        return try {
            Log.i(TAG, "Starting transaction sync worker (API-first)")

            // Check if token is valid before proceeding
            val isTokenValid = dataStoreManager.isTokenValid()
            if (!isTokenValid) {
                Log.w(TAG, "Transaction sync skipped: Authentication token expired. Please log in to sync transactions.")
                val errorMessage = "Authentication token expired. Please log in to sync transactions."
                val errorData = workDataOf(ERROR_KEY to errorMessage)
                return Result.failure(errorData)
            }

            Log.i(TAG, "Token validation passed, proceeding with transaction sync")

            // Get all unsynced transactions
            val unsyncedResult = transactionSyncRepository.getUnsyncedTransactions()

            if (unsyncedResult.isFailure) {
                Log.e(TAG, "Failed to get unsynced transactions: ${unsyncedResult.exceptionOrNull()?.message}")
                return Result.retry()
            }

            // A successful result that holds null is handled like an empty list.
            val unsyncedTransactions = unsyncedResult.getOrNull() ?: emptyList()

            if (unsyncedTransactions.isEmpty()) {
                Log.i(TAG, "No unsynced transactions to process")
                return Result.success()
            }

            Log.i(TAG, "Found ${unsyncedTransactions.size} unsynced transactions")

            // Post all unsynced transactions to the API in one bulk call
            val transactionIds = unsyncedTransactions.map { it.transactionId }
            val bulkSyncResult = transactionSyncRepository.postBulkTransactionsToApi(transactionIds)

            // The synced count is compared with the number of IDs sent. With 10 sent and 7 synced,
            // 3 remain and the work retries; a count of 10 or more gives success.
            bulkSyncResult.fold(
                onSuccess = { syncedCount ->
                    val totalTransactions = unsyncedTransactions.size
                    val remainingCount = totalTransactions - syncedCount

                    if (remainingCount > 0) {
                        Log.w(TAG, "Partial sync: $syncedCount/$totalTransactions transactions synced, $remainingCount remaining")
                        Result.retry()
                    } else {
                        Log.i(TAG, "Transaction sync completed successfully: $syncedCount transactions synced")
                        Result.success()
                    }
                },
                onFailure = { error ->
                    Log.e(TAG, "Transaction sync failed: ${error.message}", error)
                    Result.retry()
                }
            )
        } catch (e: Exception) {
            // Exceptions from the token check, the repository calls or the fold also end as retry,
            // not failure.
            Log.e(TAG, "Unexpected error during transaction sync", e)
            Result.retry()
        }
    }
}
