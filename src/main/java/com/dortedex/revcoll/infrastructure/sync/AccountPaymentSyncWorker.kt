/*
 * Runs the account-payment sync as a WorkManager coroutine job: it checks the stored token, calls
 * the sync use case and maps its outcome to success, retry or failure. The companion schedules it
 * as unique periodic work that runs only while the device is connected to a network. WorkManager's
 * default factory only calls a (Context, WorkerParameters) constructor, so a custom WorkerFactory
 * must supply the use case and the DataStoreManager.
 */
package com.dortedex.revcoll.infrastructure.sync

import android.content.Context
import android.util.Log

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.dortedex.revcoll.domain.usecases.modern.accounts.SyncAccountPaymentsUseCase
import com.dortedex.revcoll.infrastructure.DataStoreManager

import java.util.concurrent.TimeUnit

class AccountPaymentSyncWorker(
    context: Context,
    params: WorkerParameters,
    private val syncAccountPaymentsUseCase: SyncAccountPaymentsUseCase,
    private val dataStoreManager: DataStoreManager
) : CoroutineWorker(context, params) {

    companion object {
        private val TAG = AccountPaymentSyncWorker::class.simpleName
        const val WORK_NAME = "account_payment_sync"
        const val ERROR_KEY = "error"
        
        /**
         * Under KEEP, calling this again while the work is already scheduled leaves the existing
         * request in place, so repeated calls do not restart its 15-minute cycle.
         */
        fun enqueuePeriodicSync(workManager: WorkManager) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            
            // Fifteen minutes is the shortest interval WorkManager allows for periodic work.
            val periodicWork = PeriodicWorkRequest.Builder(
                AccountPaymentSyncWorker::class.java, 15, TimeUnit.MINUTES
            )
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
                .build()
            
            workManager.enqueueUniquePeriodicWork(
                WORK_NAME,
                ExistingPeriodicWorkPolicy.KEEP,
                periodicWork
            )
            
            Log.i(TAG, "Periodic account payment sync work enqueued (interval: 15 minutes)")
        }
    }

    override suspend fun doWork(): Result {
        return try {
            Log.i(TAG, "Starting account payment sync worker (API-first with bulk queue)")
            
            val isTokenValid = dataStoreManager.isTokenValid()
            if (!isTokenValid) {
                val errorMessage = "Authentication token expired. Please log in to sync payments."
                Log.w(TAG, "Account payment sync skipped: $errorMessage")
                // Failure rather than retry, because retrying cannot help until the user logs in
                // again. The message is returned in the output data under ERROR_KEY.
                return Result.failure(workDataOf(ERROR_KEY to errorMessage))
            }
            
            Log.i(TAG, "Token validation passed, proceeding with payment sync")
            
            val result = syncAccountPaymentsUseCase.execute()
            
            result.fold(
                onSuccess = { syncResult ->
                    when {
                        // This is checked first, so an empty queue counts as success and never
                        // triggers a retry.
                        syncResult.total == 0 -> {
                            Log.i(TAG, "No unsynced payments to process")
                            Result.success()
                        }
                        // Any failed item retries the whole run, e.g. total 5, successful 3,
                        // failed 2 gives retry.
                        syncResult.failed > 0 -> {
                            Log.w(TAG, "Partial sync: ${syncResult.successful}/${syncResult.total} payments synced, ${syncResult.failed} failed (Job: ${syncResult.jobId})")
                            Result.retry()
                        }
                        else -> {
                            Log.i(TAG, "Account payment sync completed successfully: ${syncResult.successful} payments synced (Job: ${syncResult.jobId})")
                            Result.success()
                        }
                    }
                },
                onFailure = { e ->
                    Log.e(TAG, "Account payment sync failed: ${e.message}", e)
                    Result.retry()
                }
            )
        } catch (e: Exception) {
            // This catch handles exceptions thrown outside the returned Result, for example from
            // isTokenValid.
            Log.e(TAG, "Unexpected error during account payment sync", e)
            Result.retry()
        }
    }
}
