/*
 * Runs the FDMS outbox processor under WorkManager and turns its result into a retry or a success.
 * The companion object enqueues two uniquely named jobs, one periodic and one one-off, each
 * waiting for a connected network, and can cancel both. Each run makes a single processOutbox
 * call. A run is retried when the processor reports an error or when every attempted submission
 * failed, so WorkManager's backoff spaces out the next attempts.
 */
package com.dortedex.revcoll.infrastructure.fdms.outbox

import android.content.Context
import android.util.Log

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import java.util.concurrent.TimeUnit

/**
 * WorkManager worker for processing the FDMS outbox.
 * Ensures pending receipts are submitted to FDMS when connectivity is available.
 */
class FdmsOutboxWorker(
    context: Context,
    params: WorkerParameters,
    private val outboxProcessor: FdmsOutboxProcessor
) : CoroutineWorker(context, params) {

    companion object {
        private const val TAG = "FdmsOutboxWorker"

        /**
         * The two names are tracked separately, so an immediate trigger never replaces the
         * periodic schedule, and cancelAll has to cancel both.
         */
        const val WORK_NAME_PERIODIC = "fdms_outbox_sync_periodic"
        const val WORK_NAME_IMMEDIATE = "fdms_outbox_sync_immediate"

        /**
         * Schedule periodic outbox processing.
         * Runs every 15 minutes by default when connected to network.
         */
        fun schedulePeriodicWork(
            workManager: WorkManager,
            intervalMinutes: Long = 15
        ) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // Retries back off exponentially from 1 minute, and WorkManager raises any period
            // below its 15-minute minimum up to that minimum.
            val request = PeriodicWorkRequestBuilder<FdmsOutboxWorker>(
                intervalMinutes, TimeUnit.MINUTES
            )
                .setConstraints(constraints)
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    1,
                    TimeUnit.MINUTES
                )
                .build()

            // KEEP leaves an already scheduled periodic job untouched, so calling this again with
            // a different intervalMinutes does not change the existing schedule.
            workManager.enqueueUniquePeriodicWork(
                WORK_NAME_PERIODIC,
                ExistingPeriodicWorkPolicy.KEEP,
                request
            )

            Log.i(TAG, "Scheduled periodic outbox processing every $intervalMinutes minutes")
        }

        /**
         * Trigger immediate outbox processing once the network is connected.
         */
        fun triggerImmediate(workManager: WorkManager) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val request = OneTimeWorkRequestBuilder<FdmsOutboxWorker>()
                .setConstraints(constraints)
                .build()

            // KEEP drops this request while an immediate job is still enqueued or running, so
            // repeated triggers collapse into a single run.
            workManager.enqueueUniqueWork(
                WORK_NAME_IMMEDIATE,
                ExistingWorkPolicy.KEEP,
                request
            )

            Log.i(TAG, "Triggered immediate outbox processing")
        }

        /**
         * Cancel all scheduled outbox processing.
         */
        fun cancelAll(workManager: WorkManager) {
            workManager.cancelUniqueWork(WORK_NAME_PERIODIC)
            workManager.cancelUniqueWork(WORK_NAME_IMMEDIATE)

            Log.i(TAG, "Cancelled all outbox processing work")
        }
    }

    override suspend fun doWork(): Result {
        Log.i(TAG, "Starting FDMS outbox processing")

        val result = outboxProcessor.processOutbox()

        // Example: 0 succeeded and 3 failed gives a retry, 1 succeeded and 3 failed gives success,
        // and 0 and 0 also gives success.
        return when {
            result.error != null -> {
                Log.e(TAG, "Outbox processing failed: ${result.error}")
                Result.retry()
            }
            result.failureCount > 0 && result.successCount == 0 -> {
                Log.w(TAG, "All submissions failed, will retry")
                Result.retry()
            }
            else -> {
                Log.i(TAG, "Outbox processing complete: ${result.successCount} succeeded, ${result.failureCount} failed")
                Result.success()
            }
        }
    }
}
