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
import com.dortedex.revcoll.data.api.services.FiscalDayEventDto
import com.dortedex.revcoll.data.api.services.FiscalEventApiService
import com.dortedex.revcoll.data.api.services.PostFiscalEventsRequest
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayStatusEventDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayStatusEventEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Pushes un-synced fiscal-day events from the local table to the server.
 *
 * Constraints: only runs when the device has network connectivity. Failures trigger
 * WorkManager exponential backoff.
 *
 * Enqueue: call [schedulePeriodicWork] to keep a periodic sync running, or
 * [triggerImmediate] for a one-off run.
 */
class FiscalEventSyncWorker(
    context: Context,
    params: WorkerParameters,
    private val eventDao: FiscalDayStatusEventDao,
    private val deviceStateDao: DeviceStateDao,
    private val apiService: FiscalEventApiService,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // Only the first device-state row is consulted.
        val state = deviceStateDao.getFirst()
        val deviceId = state?.deviceId
        if (deviceId.isNullOrBlank()) {
            // Device not registered yet; unsynced events stay in the local table.
            Log.d(TAG, "No FDMS device registered yet; nothing to sync")
            return Result.success()
        }
        // The endpoint takes a numeric id, but it is stored as a string. A non-numeric id returns
        // success instead of retry because retrying cannot change the stored value, so events stay
        // unsynced.
        val deviceIdLong = deviceId.toLongOrNull()
        if (deviceIdLong == null) {
            Log.w(TAG, "FDMS device id '$deviceId' is not numeric; cannot sync events")
            return Result.success()
        }

        val batch = eventDao.getUnsyncedBatch(MAX_BATCH_SIZE)
        if (batch.isEmpty()) return Result.success()

        Log.i(TAG, "Pushing ${batch.size} fiscal event(s) for device $deviceIdLong")

        val request = PostFiscalEventsRequest(events = batch.map { it.toWireDto() })

        return try {
            val response = apiService.postFiscalEvents(deviceIdLong, request)
            if (!response.isSuccessful) {
                Log.w(TAG, "Server returned ${response.code()}; will retry batch")
                return Result.retry()
            }
            // The body may be null. The counts below then log as 0, and the batch is still marked
            // synced.
            val body = response.body()

            // The whole batch is marked synced, rejected events included, so they are not retried forever;
            // their reasons are logged below.
            val now = System.currentTimeMillis()
            // Events are marked synced only after a 2xx response. A non-2xx code or an exception
            // leaves the whole batch unsynced, and it is resent unchanged on the next run.
            eventDao.markSynced(batch.map { it.eventId }, now)

            Log.i(
                TAG,
                "Pushed batch: accepted=${body?.accepted ?: 0}, duplicates=${body?.duplicatesIgnored ?: 0}, " +
                    "rejected=${body?.rejected?.size ?: 0}",
            )

            body?.rejected?.forEach { rejection ->
                Log.w(TAG, "  rejected event ${rejection.clientEventId}: ${rejection.reason}")
            }

            // If we filled a batch, there are probably more pending — enqueue another run. It is
            // appended after this one, because KEEP would drop it while this run is still running.
            if (batch.size >= MAX_BATCH_SIZE) {
                WorkManager.getInstance(applicationContext).enqueueUniqueWork(
                    WORK_NAME_IMMEDIATE,
                    ExistingWorkPolicy.APPEND_OR_REPLACE,
                    OneTimeWorkRequestBuilder<FiscalEventSyncWorker>()
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build(),
                        )
                        .build(),
                )
            }

            Result.success()
        } catch (t: Throwable) {
            Log.w(TAG, "Network error pushing fiscal events; will retry", t)
            Result.retry()
        }
    }

    private fun FiscalDayStatusEventEntity.toWireDto(): FiscalDayEventDto = FiscalDayEventDto(
        clientEventId = eventId,
        fiscalDayNo = fiscalDayNo,
        eventType = eventType,
        occurredAt = toIso8601(timestamp),
        errorCode = null,
        errorMessage = errorMessage,
        relatedReceiptGlobalNo = relatedReceiptGlobalNo,
        attemptNumber = attemptNumber,
        rawPayloadJson = contextJson,
    )

    private fun toIso8601(epochMillis: Long): String {
        // A new formatter is built per call because SimpleDateFormat is not thread-safe. The
        // literal 'Z' is correct only because the zone is forced to UTC. Milliseconds are dropped,
        // so 1500 gives "1970-01-01T00:00:01Z".
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(Date(epochMillis))
    }

    companion object {
        private const val TAG = "FiscalEventSyncWorker"
        const val WORK_NAME_PERIODIC = "fiscal_event_sync_periodic"
        const val WORK_NAME_IMMEDIATE = "fiscal_event_sync_immediate"
        private const val MAX_BATCH_SIZE = 100

        /** Start the periodic sync (every 15 minutes by default). Existing work is kept, so repeated calls are safe. */
        fun schedulePeriodicWork(workManager: WorkManager, intervalMinutes: Long = 15) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // WorkManager raises any interval below 15 minutes to 15.
            val work = PeriodicWorkRequestBuilder<FiscalEventSyncWorker>(intervalMinutes, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
                .build()

            workManager.enqueueUniquePeriodicWork(
                WORK_NAME_PERIODIC,
                ExistingPeriodicWorkPolicy.KEEP,
                work,
            )
            Log.i(TAG, "Scheduled fiscal-event sync every $intervalMinutes minutes")
        }

        /** Fire a one-off sync attempt. */
        fun triggerImmediate(workManager: WorkManager) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val work = OneTimeWorkRequestBuilder<FiscalEventSyncWorker>()
                .setConstraints(constraints)
                .build()
            // With KEEP, this request is ignored while a run under the same name is still enqueued
            // or running.
            workManager.enqueueUniqueWork(
                WORK_NAME_IMMEDIATE,
                ExistingWorkPolicy.KEEP,
                work,
            )
        }

        /** Cancel both the periodic and the one-off sync work. */
        fun cancelAll(workManager: WorkManager) {
            workManager.cancelUniqueWork(WORK_NAME_PERIODIC)
            workManager.cancelUniqueWork(WORK_NAME_IMMEDIATE)
        }
    }
}
