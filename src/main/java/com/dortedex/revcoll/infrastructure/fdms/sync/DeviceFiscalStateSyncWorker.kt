/*
 * Reads the single stored device-state row, turns it into a request body and PUTs it to the
 * fiscal-state endpoint as a WorkManager job. The companion enqueues the worker either as a unique
 * periodic job or as a unique one-shot job, each requiring a connected network, and cancelAll
 * removes both by name. doWork reports success when there is nothing it can send, so WorkManager
 * does not retry those cases. It asks for a retry on any non-2xx response or thrown failure,
 * letting the backoff criteria space out attempts.
 */
package com.dortedex.revcoll.infrastructure.fdms.sync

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
import com.dortedex.revcoll.data.api.services.DeviceFiscalStateApiService
import com.dortedex.revcoll.data.api.services.PutDeviceFiscalStateBody
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Pushes the device fiscal-state snapshot from this till's
 * [DeviceStateEntity] to the cloud.
 */
class DeviceFiscalStateSyncWorker(
    context: Context,
    params: WorkerParameters,
    private val deviceStateDao: DeviceStateDao,
    private val apiService: DeviceFiscalStateApiService,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val state = deviceStateDao.getFirst()
        if (state == null) {
            Log.d(TAG, "No device state row; skipping snapshot push")
            return Result.success()
        }

        // For example, "1234" becomes 1234L, while "12A" gives null and the push is skipped
        // without a retry.
        val numericDeviceId = state.deviceId.toLongOrNull()
        if (numericDeviceId == null) {
            // The endpoint is keyed by a numeric device id; skip until one is stored.
            Log.w(TAG, "device_id='${state.deviceId}' not numeric; cannot push state")
            return Result.success()
        }

        val body = state.toWireBody()
        // Any thrown failure, such as a failed connection, is mapped to retry rather than failure,
        // so the periodic job stays scheduled.
        return try {
            val response = apiService.putFiscalState(numericDeviceId, body)
            if (response.isSuccessful) {
                Log.i(TAG, "Fiscal-state snapshot pushed for device $numericDeviceId")
                Result.success()
            } else {
                Log.w(TAG, "Server returned ${response.code()} pushing fiscal-state; will retry")
                Result.retry()
            }
        } catch (e: Throwable) {
            Log.w(TAG, "Network error pushing fiscal-state; will retry", e)
            Result.retry()
        }
    }

    /**
     * Most blank strings and non-positive numbers are sent as null, while fiscalDayOpen and
     * fiscalDayClosingErrorCode pass through unchanged.
     */
    private fun DeviceStateEntity.toWireBody(): PutDeviceFiscalStateBody =
        PutDeviceFiscalStateBody(
            deviceName = branchName?.takeIf { it.isNotBlank() } ?: deviceSerialNo?.takeIf { it.isNotBlank() },
            currentFiscalDayNo = currentFiscalDayNo?.takeIf { it > 0 },
            fiscalDayOpen = fiscalDayOpen,
            fiscalDayOpenedAt = fiscalDayOpenedAt?.takeIf { it > 0 }?.toIso8601(),
            fiscalDayDate = fiscalDayDate?.takeIf { it.isNotBlank() },
            fiscalDayStatus = fiscalDayStatus?.takeIf { it.isNotBlank() },
            fiscalDayClosingErrorCode = fiscalDayClosingErrorCode,
            lastReceiptHash = lastReceiptHash?.takeIf { it.isNotBlank() },
            lastReceiptCounter = lastReceiptCounter?.takeIf { it > 0 },
            lastReceiptGlobalNo = lastReceiptGlobalNo?.takeIf { it > 0 },
            lastPingAt = lastStatusTimestamp?.takeIf { it > 0 }?.toIso8601(),
            appVersion = installedAppVersion()
        )

    /**
     * versionCode is deprecated in favour of longVersionCode, which is why the deprecation warning
     * is suppressed.
     */
    @Suppress("DEPRECATION")
    private fun installedAppVersion(): String {
        val info = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0)
        // For example, versionName "2.1" with versionCode 21 yields "2.1 (21)".
        return "${info.versionName} (${info.versionCode})"
    }

    /**
     * Takes epoch milliseconds, as Date(Long) expects, and formats them to whole seconds.
     */
    private fun Long.toIso8601(): String {
        // A new formatter is built on every call because SimpleDateFormat is not thread-safe. The
        // literal 'Z' suffix is only correct because the zone is forced to UTC on the next line.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        return sdf.format(Date(this))
    }

    companion object {
        private const val TAG = "DeviceFiscalStateSyncWorker"
        const val WORK_NAME_PERIODIC = "device_fiscal_state_sync_periodic"
        const val WORK_NAME_IMMEDIATE = "device_fiscal_state_sync_immediate"

        /**
         * WorkManager clamps periodic intervals below 15 minutes up to 15. With KEEP, an
         * already-enqueued periodic job is left untouched, so a new interval only applies after
         * cancelAll.
         */
        fun schedulePeriodicWork(workManager: WorkManager, intervalMinutes: Long = 15) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val periodicRequest = PeriodicWorkRequestBuilder<DeviceFiscalStateSyncWorker>(
                intervalMinutes, TimeUnit.MINUTES
            )
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
                .build()

            workManager.enqueueUniquePeriodicWork(
                WORK_NAME_PERIODIC,
                ExistingPeriodicWorkPolicy.KEEP,
                periodicRequest
            )
            Log.i(TAG, "Scheduled device fiscal-state sync every $intervalMinutes minutes")
        }

        /**
         * Kick a one-shot push of the snapshot instead of waiting for the
         * next periodic tick.
         */
        fun triggerImmediate(workManager: WorkManager) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val oneTimeRequest = OneTimeWorkRequestBuilder<DeviceFiscalStateSyncWorker>()
                .setConstraints(constraints)
                .build()

            // KEEP drops this request while an earlier one-shot push is still pending or running.
            workManager.enqueueUniqueWork(
                WORK_NAME_IMMEDIATE,
                ExistingWorkPolicy.KEEP,
                oneTimeRequest
            )
        }

        /**
         * Both names must be cancelled because the periodic and one-shot jobs are tracked as
         * separate unique works.
         */
        fun cancelAll(workManager: WorkManager) {
            workManager.cancelUniqueWork(WORK_NAME_PERIODIC)
            workManager.cancelUniqueWork(WORK_NAME_IMMEDIATE)
        }
    }
}
