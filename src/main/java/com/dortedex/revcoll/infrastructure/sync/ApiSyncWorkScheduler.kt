package com.dortedex.revcoll.infrastructure.sync

import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Enqueues [ApiSyncWorker] passes over the API outbox.
 */
@Singleton
class ApiSyncWorkScheduler @Inject constructor(
    private val workManager: WorkManager
) {
    /**
     * One pass as soon as a network is available. KEEP collapses repeated taps into the pass that
     * is already pending or running.
     */
    fun triggerImmediateSync() {
        val workRequest = OneTimeWorkRequestBuilder<ApiSyncWorker>()
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30L, TimeUnit.SECONDS)
            .build()

        workManager.enqueueUniqueWork(ApiSyncWorker.WORK_NAME, ExistingWorkPolicy.KEEP, workRequest)
        Log.i(TAG, "Immediate API outbox sync enqueued")
    }

    private companion object {
        const val TAG = "ApiSyncWorkScheduler"
    }
}
