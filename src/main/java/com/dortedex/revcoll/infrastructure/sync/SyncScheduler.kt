/*
 * Schedules and cancels WorkManager background jobs for master data, account payments, FDMS
 * refresh and the fiscal outbound and outbox workers. Master-data jobs take their interval and
 * network type from SyncPreferences unless the caller overrides them, and the startup check uses
 * the last sync time from SyncTimestampManager to decide whether to run one now. Each job is
 * registered under a fixed unique name, and the cancel methods rely on those same names to find
 * it. Periodic requests replace any existing one with UPDATE, while one-time requests use KEEP and
 * do not stack. The fiscal, outbox and payment workers set their own schedules.
 */
package com.dortedex.revcoll.infrastructure.sync

import android.content.Context
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.dortedex.revcoll.infrastructure.fdms.outbox.FdmsOutboxWorker
import com.dortedex.revcoll.infrastructure.fdms.sync.DeviceFiscalStateSyncWorker
import com.dortedex.revcoll.infrastructure.fdms.sync.FdmsRefreshWorker
import com.dortedex.revcoll.infrastructure.fdms.sync.FiscalEventSyncWorker
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Centralized controller for all sync schedules — master data, FDMS, and
 * payments.
 */
@Singleton
class SyncScheduler @Inject constructor(
    private val context: Context,
    private val timestampManager: SyncTimestampManager,
    private val syncPreferences: SyncPreferences
) {
    /**
     * Obtained on first use, so building this class does not touch WorkManager.
     */
    private val workManager: WorkManager by lazy {
        WorkManager.getInstance(context)
    }

    /**
     * A null argument falls back to the stored preference. The interval passed here goes straight
     * to WorkManager without the allowed-values check that the preferences setter applies.
     */
    fun schedulePeriodicSync(
        intervalHours: Long? = null,
        requireUnmeteredNetwork: Boolean? = null
    ) {
        val actualInterval = intervalHours ?: syncPreferences.syncIntervalHours
        val actualWiFiOnly = requireUnmeteredNetwork ?: syncPreferences.isWiFiOnlySync

        Log.i(TAG, "Scheduling periodic master data sync (interval: ${actualInterval}h, WiFi only: $actualWiFiOnly)")

        val constraints = buildConstraints(actualWiFiOnly)
        // Failed runs retry with exponential backoff starting at 30 seconds, doubling on each
        // further failure.
        val workRequest = PeriodicWorkRequestBuilder<MasterDataSyncWorker>(
            actualInterval, TimeUnit.HOURS
        )
            .setConstraints(constraints)
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                30L,
                TimeUnit.SECONDS
            )
            .build()

        // UPDATE changes the existing request under this name in place, so calling again after a
        // preference change applies the new interval and constraints instead of adding a second
        // schedule.
        workManager.enqueueUniquePeriodicWork(
            "master_data_periodic_sync",
            ExistingPeriodicWorkPolicy.UPDATE,
            workRequest
        )

        Log.i(TAG, "Periodic master data sync scheduled successfully")
    }

    fun checkStartupSync(requireUnmeteredNetwork: Boolean? = null) {
        val lastSyncTimestamp = timestampManager.getLastMasterDataSync()
        val currentTimeMillis = System.currentTimeMillis()

        // A null timestamp means no sync has been recorded, and that always triggers a sync.
        val shouldSync = if (lastSyncTimestamp == null) {
            Log.i(TAG, "Master data has never been synced, triggering startup sync")
            true
        } else {
            // Integer division drops partial hours. For example, 24h59m gives 24, which is not
            // above the threshold of 24, so no sync runs; 25h gives 25, which counts as stale. A
            // timestamp in the future gives a negative age, which never counts as stale.
            val ageHours = (currentTimeMillis - lastSyncTimestamp) / (1000 * 60 * 60)
            val isStale = ageHours > STALENESS_THRESHOLD_HOURS

            if (isStale) {
                Log.i(TAG, "Master data is stale (${ageHours}h old), triggering startup sync")
            } else {
                Log.i(TAG, "Master data is fresh (${ageHours}h old), skipping startup sync")
            }
            isStale
        }

        if (shouldSync) {
            triggerOneTimeSync(requireUnmeteredNetwork)
        }
    }

    /**
     * KEEP ignores this request while another one under the same name is still pending or running,
     * so repeated calls do not queue duplicate syncs.
     */
    fun triggerOneTimeSync(requireUnmeteredNetwork: Boolean? = null) {
        val actualWiFiOnly = requireUnmeteredNetwork ?: syncPreferences.isWiFiOnlySync

        Log.i(TAG, "Triggering one-time master data sync (WiFi only: $actualWiFiOnly)")

        val constraints = buildConstraints(actualWiFiOnly)
        val workRequest = OneTimeWorkRequestBuilder<MasterDataSyncWorker>()
            .setConstraints(constraints)
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                30L,
                TimeUnit.SECONDS
            )
            .build()

        workManager.enqueueUniqueWork(
            "master_data_onetime_sync",
            ExistingWorkPolicy.KEEP,
            workRequest
        )

        Log.i(TAG, "One-time master data sync enqueued")
    }

    fun scheduleAccountPaymentSync() {
        Log.i(TAG, "Scheduling periodic account payment sync (interval: 15 minutes)")

        // The interval and constraints are set inside AccountPaymentSyncWorker, not here.
        AccountPaymentSyncWorker.enqueuePeriodicSync(workManager)

        Log.i(TAG, "Periodic account payment sync scheduled successfully")
    }

    /**
     * Only the periodic master-data job is removed. A one-time sync that is already queued still
     * runs.
     */
    fun cancelPeriodicSync() {
        Log.i(TAG, "Cancelling periodic master data sync")
        workManager.cancelUniqueWork("master_data_periodic_sync")
        Log.i(TAG, "Periodic master data sync cancelled")
    }

    fun cancelAllSync() {
        Log.i(TAG, "Cancelling all master data sync work")
        workManager.cancelUniqueWork("master_data_periodic_sync")
        workManager.cancelUniqueWork("master_data_onetime_sync")
        Log.i(TAG, "All master data sync work cancelled")
    }

    /**
     * Uses the fixed class default rather than SyncPreferences. It requires only a connected
     * network, with no unmetered or battery condition.
     */
    fun scheduleFdmsRefresh() {
        Log.i(TAG, "Scheduling periodic FDMS refresh (config + status, interval: ${DEFAULT_SYNC_INTERVAL_HOURS}h)")

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val workRequest = PeriodicWorkRequestBuilder<FdmsRefreshWorker>(
            repeatInterval = DEFAULT_SYNC_INTERVAL_HOURS,
            repeatIntervalTimeUnit = TimeUnit.HOURS
        )
            .setConstraints(constraints)
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                30L,
                TimeUnit.SECONDS
            )
            .build()

        workManager.enqueueUniquePeriodicWork(
            "fdms_periodic_refresh",
            ExistingPeriodicWorkPolicy.UPDATE,
            workRequest
        )

        Log.i(TAG, "Periodic FDMS refresh scheduled")
    }

    fun triggerFdmsRefresh() {
        Log.i(TAG, "Triggering one-time FDMS refresh (config + status)")

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val workRequest = OneTimeWorkRequestBuilder<FdmsRefreshWorker>()
            .setConstraints(constraints)
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                30L,
                TimeUnit.SECONDS
            )
            .build()

        // KEEP drops the new request while a one-time refresh is already pending or running.
        workManager.enqueueUniqueWork(
            "fdms_onetime_refresh",
            ExistingWorkPolicy.KEEP,
            workRequest
        )

        Log.i(TAG, "One-time FDMS refresh enqueued")
    }

    fun cancelFdmsRefresh() {
        Log.i(TAG, "Cancelling FDMS refresh work")
        // Both the periodic and the one-time FDMS names are cancelled, so a queued refresh is
        // removed as well.
        workManager.cancelUniqueWork("fdms_periodic_refresh")
        workManager.cancelUniqueWork("fdms_onetime_refresh")
        Log.i(TAG, "FDMS refresh work cancelled")
    }

    /**
     * Schedules the periodic fiscal-event outbound sync.
     */
    fun scheduleFiscalEventSync() {
        Log.i(TAG, "Scheduling fiscal-event outbound sync")
        FiscalEventSyncWorker.schedulePeriodicWork(workManager)
    }

    /**
     * Schedules the periodic device fiscal-state snapshot sync.
     */
    fun scheduleDeviceFiscalStateSync() {
        Log.i(TAG, "Scheduling device fiscal-state snapshot sync")
        DeviceFiscalStateSyncWorker.schedulePeriodicWork(workManager)
    }

    /**
     * Cancels both the fiscal-event and the device fiscal-state sync workers.
     */
    fun cancelFdmsVisibilitySync() {
        Log.i(TAG, "Cancelling FDMS visibility outbound sync workers")
        FiscalEventSyncWorker.cancelAll(workManager)
        DeviceFiscalStateSyncWorker.cancelAll(workManager)
    }

    fun scheduleFdmsOutboxProcessing() {
        Log.i(TAG, "Scheduling FDMS outbox processing")
        FdmsOutboxWorker.schedulePeriodicWork(workManager)
    }

    /**
     * An unmetered network is required when WiFi-only is chosen; otherwise any connection will do.
     * Only the master-data requests use this helper, so they are the only work here that waits for
     * a battery that is not low.
     */
    private fun buildConstraints(requireUnmeteredNetwork: Boolean): Constraints {
        return Constraints.Builder()
            .setRequiredNetworkType(
                if (requireUnmeteredNetwork) NetworkType.UNMETERED else NetworkType.CONNECTED
            )
            .setRequiresBatteryNotLow(true)
            .build()
    }

    companion object {
        private val TAG = SyncScheduler::class.simpleName
        /**
         * Used only for the FDMS refresh interval. It is separate from the master-data default
         * held in SyncPreferences, even though both are 6.
         */
        const val DEFAULT_SYNC_INTERVAL_HOURS = 6L
        /**
         * Compared with a strict greater-than against whole hours in checkStartupSync.
         */
        const val STALENESS_THRESHOLD_HOURS = 24L
    }
}
