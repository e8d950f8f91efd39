package com.dortedex.revcoll.infrastructure.sync

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Manages WorkManager sync work requests with network and battery constraints.
 * Provides centralized control over background sync scheduling.
 *
 * Features:
 * - Network connectivity constraint (requires internet for sync)
 * - Battery saver constraint (prevents sync when battery low)
 * - Exponential backoff for failed syncs
 */
@Singleton
class SyncConstraintManager @Inject constructor(
    private val context: Context
) {
    companion object {
        private const val INITIAL_BACKOFF_DELAY_SECONDS = 1L
        private const val MAX_BACKOFF_DELAY_SECONDS = 300L // 5 minutes max
    }
    
    /**
     * Builds constraints for transaction sync work.
     * 
     * Current constraints:
     * - Network connectivity (required to upload transactions)
     * - Battery not low (prevent sync when battery critically low)
     * 
     * @return Constraints object configured for sync work
     */
    fun buildConstraints(): Constraints {
        // Both constraints must hold at once. Until they do, the work stays ENQUEUED, and a
        // running worker is stopped and rescheduled if either is lost.
        return Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(true)
            .build()
    }
    
    /**
     * Builds a OneTimeWorkRequest for transaction sync with constraints and backoff.
     * 
     * Backoff policy:
     * - Exponential backoff starting at 1 second
     * - Doubles delay with each retry
     * 
     * @return OneTimeWorkRequest configured with constraints and backoff
     */
    fun buildWorkRequest(): OneTimeWorkRequest {
        // Constraints are rebuilt on each call, so every request gets its own instance.
        val constraints = buildConstraints()
        
        // The backoff applies only when the worker asks for a retry, and each retry doubles the
        // previous delay.
        return OneTimeWorkRequestBuilder<TransactionSyncWorker>()
            .setConstraints(constraints)
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                INITIAL_BACKOFF_DELAY_SECONDS,
                TimeUnit.SECONDS
            )
            .build()
    }
    
    /**
     * Enqueues transaction sync work with configured constraints.
     * 
     * Uses KEEP policy so only one sync job is pending or running at a time.
     * A new request is ignored while existing sync work is unfinished.
     */
    fun enqueueSync() {
        // A new request is built on every call, but under KEEP it is dropped while
        // "transaction_sync" work is still pending or running.
        val workRequest = buildWorkRequest()
        
        // The name "transaction_sync" must match the one in cancelSync, because only this string
        // ties the two calls to the same work.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(
                "transaction_sync",
                ExistingWorkPolicy.KEEP, // Keep existing work if already running
                workRequest
            )
    }
    
    /**
     * Cancels any pending or running transaction sync work.
     */
    fun cancelSync() {
        // This cancels by unique name, so it reaches work queued by any earlier enqueueSync call.
        // It has no effect when no such work exists.
        WorkManager.getInstance(context)
            .cancelUniqueWork("transaction_sync")
    }
}
