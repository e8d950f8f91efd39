package com.dortedex.revcoll.infrastructure.printing.queue

import android.content.Context
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit

/**
 * WorkManager worker that processes the print queue in the background.
 *
 * Key features:
 * - Runs as a periodic work request (default: every 15 minutes)
 * - Can also be triggered immediately as a one-time request
 * - Retries with exponential backoff
 * - Cleans up old jobs after each run
 *
 * Usage:
 * ```kotlin
 * // Schedule periodic processing
 * PrintQueueWorker.schedulePeriodicWork(workManager)
 *
 * // Trigger immediate processing
 * PrintQueueWorker.triggerImmediate(workManager)
 *
 * // Cancel all scheduled work
 * PrintQueueWorker.cancelAll(workManager)
 * ```
 */
class PrintQueueWorker(
    context: Context,
    params: WorkerParameters,
    private val printJobProcessor: PrintJobProcessor
) : CoroutineWorker(context, params) {

    companion object {
        private const val TAG = "PrintQueueWorker"

        const val WORK_NAME_PERIODIC = "print_queue_periodic"
        const val WORK_NAME_IMMEDIATE = "print_queue_immediate"

        /**
         * Schedule periodic queue processing every [intervalMinutes] minutes (default 15).
         */
        fun schedulePeriodicWork(workManager: WorkManager, intervalMinutes: Long = 15) {
            // There are no constraints, so the worker runs without needing a network or charging.
            val constraints = Constraints.Builder()
                .build()

            // WorkManager raises intervals below 15 minutes to 15. Retries back off exponentially
            // from 30 s, so delays run 30 s, 60 s, 120 s and so on.
            val periodicWork = PeriodicWorkRequestBuilder<PrintQueueWorker>(
                intervalMinutes, TimeUnit.MINUTES
            )
                .setConstraints(constraints)
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    30, TimeUnit.SECONDS
                )
                .build()

            // KEEP leaves an existing schedule in place, so calling again with a different
            // intervalMinutes has no effect until this work is cancelled.
            workManager.enqueueUniquePeriodicWork(
                WORK_NAME_PERIODIC,
                ExistingPeriodicWorkPolicy.KEEP, // Keep existing work if already scheduled
                periodicWork
            )

            Log.i(TAG, "Scheduled periodic queue processing every $intervalMinutes minutes")
        }

        /**
         * Trigger immediate one-time queue processing.
         */
        fun triggerImmediate(workManager: WorkManager) {
            val immediateWork = OneTimeWorkRequestBuilder<PrintQueueWorker>()
                .build()

            // While an immediate run is still enqueued or running, further triggers are dropped.
            workManager.enqueueUniqueWork(
                WORK_NAME_IMMEDIATE,
                ExistingWorkPolicy.KEEP, // Don't interrupt if already running
                immediateWork
            )

            Log.i(TAG, "Triggered immediate queue processing")
        }

        /**
         * Cancel all scheduled queue processing work.
         */
        fun cancelAll(workManager: WorkManager) {
            workManager.cancelUniqueWork(WORK_NAME_PERIODIC)
            workManager.cancelUniqueWork(WORK_NAME_IMMEDIATE)
            Log.i(TAG, "Cancelled all queue processing work")
        }
    }

    override suspend fun doWork(): Result {
        Log.i(TAG, "Starting print queue processing")

        // Process pending jobs
        val result = printJobProcessor.processQueue()

        // Cleanup old jobs
        printJobProcessor.cleanupOldJobs()

        // Old-job cleanup has already run at this point, even when processing reported an error.
        return when {
            result.error != null -> {
                Log.e(TAG, "Queue processing failed: ${result.error}")
                Result.retry()
            }
            // Retry only when every job failed. A mix of successes and failures returns success,
            // so the failed jobs wait for a later run, and an empty queue (both counts zero) also
            // succeeds.
            result.failureCount > 0 && result.successCount == 0 -> {
                // All jobs failed
                Log.w(TAG, "All print jobs failed, will retry")
                Result.retry()
            }
            else -> {
                Log.i(TAG, "Queue processing complete: ${result.successCount} succeeded, ${result.failureCount} failed")
                Result.success()
            }
        }
    }
}
