package com.dortedex.revcoll.infrastructure.printing.queue

import android.util.Log
import com.dortedex.revcoll.data.database.entities.PrintJobEntity
import com.dortedex.revcoll.data.database.modern.dao.PrintJobSuspendDao
import com.dortedex.revcoll.domain.usecases.modern.printing.PrintingOrchestrationUseCase
import com.dortedex.revcoll.infrastructure.printing.PrintLock
import com.dortedex.revcoll.utils.enums.PrintOption
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * Processes queued print jobs from the database.
 *
 * Business Requirements:
 * - Process up to 5 jobs per batch
 * - Retry intervals: 30s, 2min, 5min (3 retries max)
 * - Mark permanent failures for non-recoverable errors
 * - Handle job types: RECEIPT, SHIFT_REPORT, TEST_PAGE
 */
@Singleton
class PrintJobProcessor @Inject constructor(
    private val printJobDao: PrintJobSuspendDao,
    private val printingOrchestrationUseCase: PrintingOrchestrationUseCase,
    private val printLock: PrintLock,
    private val ioDispatcher: CoroutineDispatcher
) {
    companion object {
        private const val TAG = "PrintJobProcessor"
        private const val BATCH_SIZE = 5
        private const val MAX_RETRIES = 3
        private val RETRY_DELAYS = listOf(30_000L, 120_000L, 300_000L) // 30s, 2min, 5min

        /** Error messages that indicate permanent failure (no point in retrying) */
        private val PERMANENT_ERRORS = setOf(
            "No printer configured",
            "Transaction not found",
            "Invalid transaction ID",
            "Invalid shift ID",
            "Shift not found",
            "Transaction missing company snapshot"
        )
    }

    private val _isProcessing = MutableStateFlow(false)
    val isProcessing: StateFlow<Boolean> = _isProcessing.asStateFlow()

    private val _lastProcessedCount = MutableStateFlow(0)
    val lastProcessedCount: StateFlow<Int> = _lastProcessedCount.asStateFlow()

    /**
     * Result of queue processing.
     */
    data class ProcessResult(
        val successCount: Int,
        val failureCount: Int,
        val error: String?
    ) {
        val totalProcessed: Int get() = successCount + failureCount
        // An empty batch has zero failures and no error, so it reports true.
        val allSucceeded: Boolean get() = failureCount == 0 && error == null
    }

    /**
     * Processes all pending print jobs.
     *
     * - Gets up to BATCH_SIZE jobs that are due for processing
     * - Updates job status based on result
     *
     * @return ProcessResult with counts of succeeded and failed jobs
     */
    suspend fun processQueue(): ProcessResult = withContext(ioDispatcher) {
        // The flag is checked and set in one atomic step; a call that finds it set returns
        // at once with zero counts and the message "Already processing".
        if (!_isProcessing.compareAndSet(false, true)) {
            Log.d(TAG, "Already processing, skipping")
            return@withContext ProcessResult(0, 0, "Already processing")
        }

        var successCount = 0
        var failureCount = 0

        try {
            val now = System.currentTimeMillis()
            // At most BATCH_SIZE jobs per call; any others that are due wait for the next call.
            val pendingJobs = printJobDao.getPendingJobs(now, BATCH_SIZE)

            Log.d(TAG, "Processing ${pendingJobs.size} pending print jobs")

            for (job in pendingJobs) {
                // Jobs run one after another; a failed job is recorded and the loop moves on, but
                // an exception thrown outside the Result, such as from the DAO, ends the rest of
                // the batch.
                val success = processJob(job)
                if (success) {
                    successCount++
                } else {
                    failureCount++
                }
            }

            // Holds only the successes of the last batch that finished; a batch that throws leaves
            // the previous value.
            _lastProcessedCount.value = successCount
            Log.i(TAG, "Queue processing complete: $successCount succeeded, $failureCount failed")

            ProcessResult(successCount, failureCount, null)
        } catch (e: Exception) {
            Log.e(TAG, "Error processing queue", e)
            // Counts reached before the exception are kept, so callers see a partial batch
            // together with the error.
            ProcessResult(successCount, failureCount, e.message)
        } finally {
            // Runs on success, exception and cancellation alike, so a failed run never leaves
            // later calls skipped.
            _isProcessing.value = false
        }
    }

    /**
     * Processes a single print job.
     *
     * @param job The job to process
     * @return true if job completed successfully
     */
    private suspend fun processJob(job: PrintJobEntity): Boolean {
        val now = System.currentTimeMillis()

        Log.d(TAG, "Processing job ${job.id}: type=${job.jobType}, transaction=${job.transactionId}, shift=${job.shiftId}")

        // Mark as processing
        printJobDao.markProcessing(job.id, now)

        // Execute the job
        val result = when (job.jobType) {
            "RECEIPT" -> processReceiptJob(job)
            "SHIFT_REPORT" -> processShiftReportJob(job)
            "TEST_PAGE" -> processTestPageJob(job)
            else -> {
                Log.e(TAG, "Unknown job type: ${job.jobType}")
                Result.failure(Exception("Unknown job type: ${job.jobType}"))
            }
        }

        // Handle result
        return handleResult(job, result)
    }

    /**
     * Processes a receipt/invoice print job.
     */
    private suspend fun processReceiptJob(job: PrintJobEntity): Result<Unit> {
        val transactionId = job.transactionId
            ?: return Result.failure(Exception("Invalid transaction ID"))

        // An unrecognised printOption name becomes null instead of failing the job, so the print
        // still goes ahead.
        val printOption = job.printOption?.let {
            try {
                PrintOption.valueOf(it)
            } catch (e: Exception) {
                null
            }
        }

        return printingOrchestrationUseCase.printTransaction(
            transactionId,
            printOption,
            job.isFiscal
        )
    }

    /**
     * Processes a shift report print job.
     */
    private suspend fun processShiftReportJob(job: PrintJobEntity): Result<Unit> {
        val shiftId = job.shiftId
            ?: return Result.failure(Exception("Invalid shift ID"))

        return printingOrchestrationUseCase.printShiftReport(shiftId)
    }

    /**
     * Processes a test page print job.
     * Test pages are not printed from the queue; such jobs always fail.
     */
    private suspend fun processTestPageJob(job: PrintJobEntity): Result<Unit> {
        return Result.failure(Exception("Test page printing not supported in queue"))
    }

    /**
     * Handles the result of a print job execution.
     *
     * - Success: Mark as SUCCESS
     * - Permanent error: Mark as PERMANENT_FAILURE
     * - Retriable error: Schedule retry if under MAX_RETRIES, else PERMANENT_FAILURE
     *
     * @return true if job completed successfully
     */
    private suspend fun handleResult(job: PrintJobEntity, result: Result<Unit>): Boolean {
        val now = System.currentTimeMillis()

        // A failure without a message is stored as "Unknown error", which is never a permanent
        // error.
        return result.fold(
            onSuccess = {
                Log.i(TAG, "Job ${job.id} completed successfully")
                printJobDao.markSuccess(job.id, now)
                true
            },
            onFailure = { error ->
                val errorMessage = error.message ?: "Unknown error"
                handleFailure(job, errorMessage, now)
                false
            }
        )
    }

    /**
     * Handles a job failure.
     *
     * - Checks if error is permanent (mark as PERMANENT_FAILURE immediately)
     * - Checks if max retries exceeded (mark as PERMANENT_FAILURE)
     * - Otherwise schedules retry with appropriate delay
     */
    private suspend fun handleFailure(job: PrintJobEntity, error: String, now: Long) {
        // Check for permanent errors
        val isPermanentError = PERMANENT_ERRORS.any { error.contains(it, ignoreCase = true) }

        // Matching is a case-insensitive substring test, so "Invalid shift ID" from
        // processShiftReportJob is permanent, while "Unknown job type" and the test-page message
        // are not in the set and go through retries.
        if (isPermanentError) {
            Log.w(TAG, "Job ${job.id} permanently failed: $error")
            printJobDao.markPermanentFailed(job.id, error, now)
            return
        }

        // Check retry count
        if (job.retryCount >= MAX_RETRIES) {
            // Only a job whose retryCount is 0, 1 or 2 gets a retry; 3 or more is marked permanent
            // with the last error appended.
            Log.w(TAG, "Job ${job.id} exceeded max retries ($MAX_RETRIES)")
            printJobDao.markPermanentFailed(
                job.id,
                "Max retries exceeded. Last error: $error",
                now
            )
            return
        }

        // Schedule retry with appropriate delay
        val retryDelay = RETRY_DELAYS.getOrElse(job.retryCount) { RETRY_DELAYS.last() }
        val nextRetryAt = now + retryDelay

        Log.d(TAG, "Job ${job.id} will retry after ${retryDelay / 1000}s (attempt ${job.retryCount + 1})")
        printJobDao.markFailed(job.id, error, nextRetryAt, now)
    }

    /**
     * Gets the count of pending jobs.
     */
    suspend fun getPendingCount(): Int = withContext(ioDispatcher) {
        printJobDao.getPendingCount()
    }

    /**
     * Gets the count of failed jobs.
     */
    suspend fun getFailedCount(): Int = withContext(ioDispatcher) {
        printJobDao.getFailedCount()
    }

    /**
     * Resets all failed jobs to pending for retry.
     */
    suspend fun resetFailedJobs() {
        withContext(ioDispatcher) {
            Log.i(TAG, "Resetting failed print jobs for retry")
            printJobDao.resetFailedJobs(System.currentTimeMillis())
        }
    }

    /**
     * Cleans up old successful print jobs (older than 7 days).
     */
    suspend fun cleanupOldJobs(maxAgeMs: Long = 7 * 24 * 60 * 60 * 1000L): Int = withContext(ioDispatcher) {
        // The default is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
        val cutoffTimestamp = System.currentTimeMillis() - maxAgeMs
        printJobDao.deleteOldSuccessfulJobs(cutoffTimestamp)
            .also { count ->
                Log.i(TAG, "Cleaned up $count old print jobs")
            }
    }
}
