/*
 * Keeps a chain of one-shot WorkManager requests that ping the FDMS server, and each run enqueues
 * the next request under one unique name. doWork checks readiness, calls DeviceOperations.ping,
 * and saves the ping time and the server's reporting frequency in DataStoreManager. It then uses
 * that frequency as the delay before the next run. On failure it falls back to the stored
 * frequency, or 5 minutes, and returns retry or failure depending on the first error's code. The
 * companion functions start, restart or cancel the chain, and every request needs a connected
 * network.
 */
package com.dortedex.revcoll.infrastructure.fdms.sync

import android.content.Context
import android.util.Log

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.core.Result as FdmsResult
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceOperations

import java.time.Instant
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Background worker that periodically pings the FDMS server.
 *
 * Purpose:
 * - Retrieves reporting frequency from server
 *
 * Behavior:
 * - Reschedules itself after each run
 * - Waits for server-controlled frequency
 * - Skips the ping when FDMS is not operational
 */
class FdmsPingWorker(
    private val context: Context,
    params: WorkerParameters,
    private val deviceOperations: DeviceOperations?,
    private val dataStoreManager: DataStoreManager,
    private val getFdmsReadinessUseCase: GetFdmsReadinessUseCase
) : CoroutineWorker(context, params) {

    /**
     * Runs on the IO dispatcher so the readiness check, storage access and network ping happen off
     * the worker's default context.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        Log.i(TAG, "Starting FDMS ping")

        try {
            // Check if FDMS is operational
            val isOperational = getFdmsReadinessUseCase.isOperational()
            if (!isOperational) {
                Log.d(TAG, "FDMS not operational, skipping ping")
                // No next ping is enqueued on this path, so the chain stops here until
                // startPingLoop or triggerImmediatePing is called again.
                return@withContext Result.success(
                    workDataOf("status" to "Skipped: FDMS not operational")
                )
            }

            // Verify device operations is available
            if (deviceOperations == null) {
                Log.w(TAG, "DeviceOperations not available")
                // Schedule retry
                scheduleNextPing(5)
                // A fixed 5-minute delay is used because no frequency is read on this path, and
                // returning retry also lets WorkManager rerun this request under its backoff
                // policy.
                return@withContext Result.retry()
            }

            // Send ping
            Log.d(TAG, "Sending ping")

            when (val result = deviceOperations.ping()) {
                is FdmsResult.Success -> {
                    val pingResult = result.value

                    // Update last ping timestamp
                    dataStoreManager.setFdmsLastPingTimestamp(Instant.now())

                    // Store reporting frequency from server
                    val frequency = pingResult.reportingFrequencyMinutes ?: 5
                    // A missing server value is stored as 5, and a reply of 15 stores 15 and
                    // delays the next request by 15 minutes.
                    dataStoreManager.setFdmsPingReportingFrequency(frequency)

                    Log.i(TAG, "Ping successful, next ping in $frequency minutes")

                    // Schedule next ping
                    scheduleNextPing(frequency)

                    Result.success(
                        workDataOf(
                            STATUS_KEY to "Ping successful",
                            FREQUENCY_KEY to frequency
                        )
                    )
                }

                is FdmsResult.Failure -> {
                    // Only the first error decides the outcome. An empty error list gives null,
                    // which leads to the failure branch with the message "Ping failed".
                    val error = result.errors.firstOrNull()
                    Log.w(TAG, "Ping failed: ${error?.message}")

                    // Use stored frequency or default to 5 minutes
                    val frequency = dataStoreManager.getFdmsPingReportingFrequency() ?: 5
                    // The next ping is enqueued before the result is chosen, so a follow-up
                    // request exists whether this run ends in retry or failure.
                    scheduleNextPing(frequency)

                    // Retry on network errors and timeouts
                    if (error?.code == "NETWORK_ERROR" || error?.code == "TIMEOUT") {
                        Result.retry()
                    } else {
                        Result.failure(
                            workDataOf(ERROR_KEY to (error?.message ?: "Ping failed"))
                        )
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error during ping", e)

            // Schedule retry
            val frequency = dataStoreManager.getFdmsPingReportingFrequency() ?: 5
            // This uses the same fallback as the failure branch: the last stored frequency, or 5
            // minutes when none was ever saved.
            scheduleNextPing(frequency)

            Result.retry()
        }
    }

    /**
     * Schedules the next ping with the specified delay.
     */
    private fun scheduleNextPing(delayMinutes: Int) {
        val workManager = WorkManager.getInstance(context)
        // The delay is widened to Long for the companion function and stays in minutes.
        scheduleDelayedPing(workManager, delayMinutes.toLong())
    }

    companion object {
        private const val TAG = "FdmsPingWorker"
        const val ERROR_KEY = "error"
        const val STATUS_KEY = "status"
        const val FREQUENCY_KEY = "frequency_minutes"
        /**
         * Every request is enqueued under this one name, so enqueueUniqueWork and cancelUniqueWork
         * always act on a single chain.
         */
        const val WORK_NAME = "fdms_ping_loop"

        /**
         * Starts the ping background work.
         *
         * Important:
         * - Will be rescheduled by the Worker itself
         */
        fun startPingLoop(workManager: WorkManager) {
            Log.d(TAG, "Starting FDMS ping loop")

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // This request has no initial delay, so it runs as soon as the network constraint is
            // met. Retries back off exponentially from one minute, waiting roughly 1, 2, then 4
            // minutes.
            val request = OneTimeWorkRequest.Builder(FdmsPingWorker::class.java)
                .setConstraints(constraints)
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    1L,
                    TimeUnit.MINUTES
                )
                .build()

            // REPLACE drops any request already held under WORK_NAME, so calling this while a
            // delayed ping waits restarts the chain right away.
            workManager.enqueueUniqueWork(
                WORK_NAME,
                ExistingWorkPolicy.REPLACE,
                request
            )
        }

        /**
         * Schedules a delayed ping with specific timing.
         */
        fun scheduleDelayedPing(workManager: WorkManager, delayMinutes: Long) {
            Log.d(TAG, "Scheduling next ping in $delayMinutes minutes")

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // This matches startPingLoop except for the initial delay. For example, a frequency of
            // 15 makes the request eligible to run 15 minutes after it is enqueued, once the
            // network is connected.
            val request = OneTimeWorkRequest.Builder(FdmsPingWorker::class.java)
                .setConstraints(constraints)
                .setInitialDelay(delayMinutes, TimeUnit.MINUTES)
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    1L,
                    TimeUnit.MINUTES
                )
                .build()

            // Always use the same unique name to prevent multiple parallel ping chains
            workManager.enqueueUniqueWork(
                WORK_NAME,
                ExistingWorkPolicy.REPLACE,
                request
            )
        }

        /**
         * Triggers an immediate ping.
         */
        fun triggerImmediatePing(workManager: WorkManager) {
            Log.d(TAG, "Triggering immediate ping")
            // This reuses startPingLoop, whose REPLACE policy swaps the pending delayed request
            // for one without delay.
            startPingLoop(workManager)
        }

        /**
         * Stops the ping background work.
         */
        fun stopPingLoop(workManager: WorkManager) {
            Log.d(TAG, "Stopping FDMS ping loop")
            // This removes whichever request of the chain is currently held under the shared name.
            workManager.cancelUniqueWork(WORK_NAME)
        }
    }
}
