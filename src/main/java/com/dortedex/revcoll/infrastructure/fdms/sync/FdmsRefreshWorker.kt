package com.dortedex.revcoll.infrastructure.fdms.sync

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase
import com.dortedex.revcoll.domain.usecases.RefreshFdmsConfigurationUseCase
import com.dortedex.revcoll.domain.usecases.RefreshFdmsStatusUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * WorkManager worker that refreshes both FDMS configuration and fiscal day status.
 *
 * The worker combines two refresh operations:
 * 1. Configuration refresh (RefreshFdmsConfigurationUseCase)
 * 2. Status refresh (RefreshFdmsStatusUseCase)
 *
 * Worker modes:
 * - Periodic worker (PERIODIC_WORK_NAME)
 * - One-time worker (ONE_TIME_WORK_NAME)
 *
 * Conditions for running:
 * - FDMS must be configured
 * - Certificate must not be expired
 *
 * Error handling:
 * - Configuration refresh failures are logged but don't block status refresh
 * - Retryable errors trigger worker retry
 * - Non-retryable errors fail the work
 * - Unexpected exceptions trigger worker retry
 *
 * On success the status message includes results from both operations.
 */
class FdmsRefreshWorker(
    private val context: Context,
    params: WorkerParameters,
    private val refreshFdmsConfigurationUseCase: RefreshFdmsConfigurationUseCase,
    private val refreshFdmsStatusUseCase: RefreshFdmsStatusUseCase,
    private val getFdmsReadinessUseCase: GetFdmsReadinessUseCase
) : CoroutineWorker(context, params) {

    companion object {
        private const val TAG = "FdmsRefreshWorker"

        /**
         * Refresh interval in hours for periodic configuration and status updates.
         */
        const val REFRESH_INTERVAL_HOURS = 6L

        /**
         * Unique work name for periodic background refresh.
         */
        const val PERIODIC_WORK_NAME = "fdms_periodic_refresh"

        /**
         * Unique work name for one-time refresh.
         */
        const val ONE_TIME_WORK_NAME = "fdms_onetime_refresh"

        /**
         * Progress Data key for passing progress information.
         */
        const val PROGRESS_KEY = "progress"

        /**
         * Output Data key for success message.
         */
        const val STATUS_KEY = "status"

        /**
         * Output Data key for error message.
         */
        const val ERROR_KEY = "error"
    }

    /**
     * Performs the FDMS configuration and status refresh work on a background thread.
     *
     * Workflow:
     * 1. Check if FDMS is configured (skip if not)
     * 2. Check certificate validity (skip if expired)
     * 3. Refresh configuration from FDMS server
     * 4. Refresh fiscal day status from FDMS server
     * 5. Build combined success message
     * 6. Return result based on operation outcomes
     *
     * Operation strategy:
     * - Both operations are attempted regardless of individual failures
     * - Configuration failures don't block status refresh
     * - Retryable errors trigger worker retry
     *
     * Returns:
     * - success: Neither operation failed, or the refresh was skipped
     * - failure: Non-retryable error occurred
     * - retry: Retryable error or unexpected exception occurred
     *
     * Note: This method runs on Dispatchers.IO to avoid blocking the calling thread.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // Every branch below gives the Result of withContext, either as the value of the final
        // when or through return@withContext for the skips.
        try {
            Log.i(TAG, "Starting FDMS refresh worker (config + status)")

            // Check if FDMS is configured
            val readiness = getFdmsReadinessUseCase.getReadiness()

            when (readiness) {
                is FdmsReadiness.NotConfigured -> {
                    Log.d(TAG, "FDMS not configured, skipping refresh")
                    // A skip counts as success, so WorkManager does not retry it. The reason goes
                    // under STATUS_KEY for observers.
                    return@withContext Result.success(
                        Data.Builder()
                            .putString(STATUS_KEY, "Skipped: FDMS not configured")
                            .build()
                    )
                }
                is FdmsReadiness.CertificateExpired -> {
                    Log.w(TAG, "FDMS certificate expired, skipping refresh")
                    // An expired certificate is treated like a missing configuration: no refresh
                    // is attempted and the work still succeeds.
                    return@withContext Result.success(
                        Data.Builder()
                            .putString(STATUS_KEY, "Skipped: Certificate expired")
                            .build()
                    )
                }
                else -> {
                    // Certificate valid or connection issues, proceed with refresh
                }
            }

            // Only NotConfigured and CertificateExpired have returned by this point, so any other
            // readiness outside these four lands in else. The throw is inside the try, so it ends
            // as Result.retry() rather than a crash.
            val deviceId = when (readiness) {
                is FdmsReadiness.ReadyWithWarning -> readiness.deviceId
                is FdmsReadiness.CertificateOnly -> readiness.deviceId
                is FdmsReadiness.ConnectionFailed -> readiness.deviceId
                is FdmsReadiness.Ready -> readiness.deviceId
                else -> throw IllegalStateException("Should have returned earlier")
            }

            // Past this point readiness is one of the four device-bearing states, including
            // ConnectionFailed, which still goes ahead with the refresh.
            Log.i(TAG, "Refreshing FDMS configuration and status for device: $deviceId")

            // Set progress: Configuration refresh
            setProgress(
                Data.Builder()
                    .putString(PROGRESS_KEY, "Refreshing FDMS configuration...")
                    .build()
            )

            // 1. Refresh configuration
            val configResult = refreshFdmsConfigurationUseCase.refreshIfStale()

            // A config failure is only logged here. Whether it retries or fails is decided after
            // the status refresh has also run.
            when (configResult) {
                is RefreshFdmsConfigurationUseCase.RefreshResult.Success -> {
                    Log.i(TAG, "FDMS configuration refreshed successfully")
                }
                is RefreshFdmsConfigurationUseCase.RefreshResult.Skipped -> {
                    Log.d(TAG, "FDMS configuration refresh skipped: ${configResult.reason}")
                }
                is RefreshFdmsConfigurationUseCase.RefreshResult.Failed -> {
                    Log.w(TAG, "FDMS configuration refresh failed: ${configResult.message}")
                    // Continue to status refresh even if config fails
                }
            }

            // Set progress: Status refresh
            setProgress(
                Data.Builder()
                    .putString(PROGRESS_KEY, "Refreshing fiscal day status...")
                    .build()
            )

            // 2. Refresh fiscal day status
            val statusResult = refreshFdmsStatusUseCase.refreshIfStale()

            // As with config, these branches only log. The outcome combines both results below.
            when (statusResult) {
                is RefreshFdmsStatusUseCase.RefreshResult.Success -> {
                    Log.i(TAG, "FDMS status refreshed successfully")
                }
                is RefreshFdmsStatusUseCase.RefreshResult.Skipped -> {
                    Log.d(TAG, "FDMS status refresh skipped: ${statusResult.reason}")
                }
                is RefreshFdmsStatusUseCase.RefreshResult.Failed -> {
                    Log.w(TAG, "FDMS status refresh failed: ${statusResult.message}")
                }
            }

            // Determine overall result
            when {
                // Both failed - retry unless all errors are non-retryable
                configResult is RefreshFdmsConfigurationUseCase.RefreshResult.Failed &&
                        statusResult is RefreshFdmsStatusUseCase.RefreshResult.Failed -> {
                    // One retryable failure is enough to retry both. For example, a retryable
                    // config failure with a non-retryable status failure still gives retry.
                    // Failure is returned only when neither is retryable.
                    val isRetryable = configResult.isRetryable || statusResult.isRetryable
                    if (isRetryable) {
                        Log.w(TAG, "Both config and status refresh failed, retrying")
                        Result.retry()
                    } else {
                        // With two failures there are two messages, so the output carries a fixed
                        // text instead of either one.
                        Result.failure(
                            Data.Builder()
                                .putString(ERROR_KEY, "Config and status refresh failed")
                                .build()
                        )
                    }
                }

                // Config failed - retry if retryable (status did not fail)
                configResult is RefreshFdmsConfigurationUseCase.RefreshResult.Failed -> {
                    // A retry reruns the whole of doWork, so the status refresh that already
                    // succeeded or was skipped runs again too.
                    if (configResult.isRetryable) {
                        Log.w(TAG, "Config refresh failed, retrying")
                        Result.retry()
                    } else {
                        // The output error is the config failure's own message.
                        Result.failure(
                            Data.Builder()
                                .putString(ERROR_KEY, configResult.message)
                                .build()
                        )
                    }
                }

                // Status failed - retry if retryable (config did not fail)
                statusResult is RefreshFdmsStatusUseCase.RefreshResult.Failed -> {
                    // Reached only when config succeeded or was skipped, so a retry here also
                    // repeats the config refresh.
                    if (statusResult.isRetryable) {
                        Log.w(TAG, "Status refresh failed, retrying")
                        Result.retry()
                    } else {
                        // The output error is the status failure's own message.
                        Result.failure(
                            Data.Builder()
                                .putString(ERROR_KEY, statusResult.message)
                                .build()
                        )
                    }
                }

                // Neither operation failed - each succeeded or was skipped
                else -> {
                    // Both results are Success or Skipped here, because every Failed case was
                    // handled above, so the empty else branches are never taken. For example:
                    // "Config: <message>. Status: <reason>."
                    val message = buildString {
                        when (configResult) {
                            is RefreshFdmsConfigurationUseCase.RefreshResult.Success -> {
                                append("Config: ${configResult.message}. ")
                            }
                            is RefreshFdmsConfigurationUseCase.RefreshResult.Skipped -> {
                                append("Config: ${configResult.reason}. ")
                            }
                            else -> {}
                        }
                        when (statusResult) {
                            is RefreshFdmsStatusUseCase.RefreshResult.Success -> {
                                append("Status: ${statusResult.message}.")
                            }
                            is RefreshFdmsStatusUseCase.RefreshResult.Skipped -> {
                                append("Status: ${statusResult.reason}.")
                            }
                            else -> {}
                        }
                    }

                    Log.i(TAG, "FDMS refresh completed: $message")
                    Result.success(
                        Data.Builder()
                            .putString(STATUS_KEY, message)
                            .build()
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception from readiness, either refresh or setProgress lands here. It always
            // ends in retry, with no ERROR_KEY output.
            Log.e(TAG, "Unexpected error during FDMS refresh", e)

            // Retry for unexpected errors
            Result.retry()
        }
    }
}
