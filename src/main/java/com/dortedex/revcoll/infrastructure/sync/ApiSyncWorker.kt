package com.dortedex.revcoll.infrastructure.sync

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/**
 * Runs one pass of the [ApiOutboxProcessor]. Rows that fail are rescheduled by the processor
 * itself, so a pass that completes is a success; a pass that stops early (token expired, already
 * running elsewhere, an error) is retried.
 */
class ApiSyncWorker(
    context: Context,
    params: WorkerParameters,
    private val apiOutboxProcessor: ApiOutboxProcessor
) : CoroutineWorker(context, params) {

    companion object {
        const val WORK_NAME = "api_outbox_sync"
        private val TAG = ApiSyncWorker::class.simpleName
    }

    override suspend fun doWork(): Result {
        val result = apiOutboxProcessor.processOutbox()
        Log.i(TAG, "API outbox pass: ${result.successCount} synced, ${result.failureCount} failed, error=${result.error}")
        return if (result.error == null) Result.success() else Result.retry()
    }
}
