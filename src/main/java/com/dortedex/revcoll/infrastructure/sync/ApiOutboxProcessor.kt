package com.dortedex.revcoll.infrastructure.sync

import android.util.Log
import com.dortedex.revcoll.data.database.entities.TransactionEntity
import com.dortedex.revcoll.data.database.modern.dao.ApiSyncStats
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.data.database.modern.repositories.contracts.TransactionSyncRepository
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.reporting.TerminalFailure
import com.dortedex.revcoll.infrastructure.reporting.TerminalFailureReporter
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Processes transactions in the outbox queue for reliable API POST delivery.
 *
 * Features:
 * - Idempotent processing (safe to call multiple times)
 * - Automatic retry with exponential backoff
 * - Permanent error detection (no retry for validation errors)
 * - Stranded transaction tracking (max retries exceeded)
 * - Token expiration handling
 *
 * Retry Strategy:
 * - Max 5 retry attempts
 * - Exponential backoff: 1min, 5min, 15min, 1hr, 4hr
 * - Permanent errors (400, 401, 403, 404, 422) are not retried
 *
 * Processing Flow:
 * 1. Check token validity
 * 2. Get transactions ready for sync (batch of 10)
 * 3. Mark each as in progress via markApiSyncInProgress
 * 4. POST to API
 * 5. On success: mark as synced
 * 6. On failure: record the failure and set next retry time
 * 7. On max retries: mark as stranded
 *
 * @param transactionDao DAO for accessing transaction data
 * @param transactionSyncRepository Repository for posting to API
 * @param dataStoreManager Manages authentication preferences
 * @param failureReporter Reports transactions that end up stranded
 * @param ioDispatcher IO dispatcher for coroutines
 */
@Singleton
class ApiOutboxProcessor @Inject constructor(
    private val transactionDao: TransactionSuspendDao,
    private val transactionSyncRepository: TransactionSyncRepository,
    private val dataStoreManager: DataStoreManager,
    private val failureReporter: TerminalFailureReporter,
    private val ioDispatcher: CoroutineDispatcher
) {

    // Processing state
    private val _isProcessing = MutableStateFlow(false)
    val isProcessing: StateFlow<Boolean> = _isProcessing.asStateFlow()

    private val _lastProcessedCount = MutableStateFlow(0)
    val lastProcessedCount: StateFlow<Int> = _lastProcessedCount.asStateFlow()

    companion object {
        private const val TAG = "ApiOutboxProcessor"
        private const val MAX_RETRIES = 5
        private const val BATCH_SIZE = 10

        // Retry delays in milliseconds
        private val RETRY_DELAYS = listOf(
            1 * 60 * 1000L,      // 1 minute
            5 * 60 * 1000L,      // 5 minutes
            15 * 60 * 1000L,     // 15 minutes
            60 * 60 * 1000L,     // 1 hour
            4 * 60 * 60 * 1000L  // 4 hours
        )

        // Permanent error codes - should NOT retry
        private val PERMANENT_HTTP_CODES = setOf(400, 401, 403, 404, 409, 422)

        // Retryable error codes - should retry
        private val RETRYABLE_HTTP_CODES = setOf(408, 429, 500, 502, 503, 504)

        // Error messages that indicate permanent failures
        private val PERMANENT_ERROR_KEYWORDS = listOf(
            "validation",
            "invalid",
            "required field",
            "not found",
            "duplicate",
            "already exists"
        )
    }

    /**
     * Process all transactions ready for API sync.
     * This is idempotent - safe to call multiple times even if already processing.
     *
     * @return ProcessResult with success/failure counts
     */
    suspend fun processOutbox(): ProcessResult = withContext(ioDispatcher) {
        // The check and the set are one atomic step. A call that finds a run in progress
        // returns an error result with zero counts and leaves the flag alone.
        if (!_isProcessing.compareAndSet(false, true)) {
            Log.d(TAG, "Already processing, skipping")
            return@withContext ProcessResult(0, 0, "Already processing")
        }

        // The flag is set before the try so that every exit below, including the early token
        // return and any exception, clears it in the finally.
        var successCount = 0
        var failureCount = 0

        try {
            // Check token validity
            if (!dataStoreManager.isTokenValid()) {
                Log.w(TAG, "Token expired, skipping outbox processing")
                // This returns from inside the try, so the finally still resets the processing
                // flag.
                return@withContext ProcessResult(0, 0, "Token expired - please log in")
            }

            // Get transactions ready for sync
            val currentTime = System.currentTimeMillis()
            // One timestamp is taken per run. It picks the due rows and is passed to
            // markApiSyncInProgress for every row in the batch, while each post outcome uses its
            // own later timestamp.
            val pendingTransactions = transactionDao.getTransactionsReadyForApiSync(
                currentTime = currentTime,
                limit = BATCH_SIZE
            )

            Log.d(TAG, "Processing ${pendingTransactions.size} pending transactions")

            for (transaction in pendingTransactions) {
                // Mark as in progress before posting
                transactionDao.markApiSyncInProgress(
                    transaction.transactionId,
                    currentTime
                )

                // An exception thrown here skips the rest of the batch and goes to the catch. Rows
                // already handled keep their new state, and the counts so far are returned.
                val success = processTransaction(transaction)
                if (success) {
                    successCount++
                } else {
                    failureCount++
                }
            }

            // Only successes are published here. Failures are visible only in the returned
            // ProcessResult.
            _lastProcessedCount.value = successCount

            Log.i(TAG, "Outbox processing complete: $successCount succeeded, $failureCount failed")

            ProcessResult(
                successCount = successCount,
                failureCount = failureCount,
                error = null
            )

        } catch (e: Exception) {
            Log.e(TAG, "Error processing outbox", e)
            // The error is the exception message and may be null if the exception carries none.
            ProcessResult(
                successCount = successCount,
                failureCount = failureCount,
                error = e.message
            )
        } finally {
            _isProcessing.value = false
        }
    }

    /**
     * Process a single transaction.
     *
     * @param transaction The transaction to process
     * @return true if successful, false otherwise
     */
    private suspend fun processTransaction(transaction: TransactionEntity): Boolean {
        val txId = transaction.transactionId
        // This time is used for the synced, failed or stranded mark and as the base for the next
        // retry time.
        val now = System.currentTimeMillis()

        Log.d(TAG, "Processing transaction $txId (retry count: ${transaction.apiRetryCount})")

        return transactionSyncRepository.postTransactionToApi(txId).fold(
            onSuccess = { postedTransaction ->
                // Success - mark as synced
                Log.i(TAG, "Transaction $txId synced successfully: ${postedTransaction.transactionNumber}")
                transactionDao.markApiSynced(txId, now)
                true
            },
            onFailure = { error ->
                val errorMessage = error.message ?: "Unknown error"
                Log.w(TAG, "Transaction $txId sync failed: $errorMessage")

                // Check if this is an idempotency acknowledgment (already posted)
                if (errorMessage.contains("already posted", ignoreCase = true) ||
                    errorMessage.contains("idempotent", ignoreCase = true)) {
                    // Treat as success - idempotent acknowledgment
                    Log.i(TAG, "Transaction $txId treated as synced (idempotent)")
                    // The idempotency check runs before the permanent-error check. A message
                    // containing "already posted" is marked synced even if it also contains a
                    // permanent code or keyword.
                    transactionDao.markApiSynced(txId, now)
                    return@fold true  // This return is for the fold lambda
                }

                // Check if this is a permanent error
                if (isPermanentError(errorMessage)) {
                    // Permanent errors strand the row at once, whatever its retry count.
                    handlePermanentError(transaction, errorMessage, now)
                    return@fold false
                }

                // Transient error - handle retry logic
                handleRetryableError(transaction, errorMessage, now)
                false
            }
        )
    }

    /**
     * Check if an error message indicates a permanent failure.
     */
    private fun isPermanentError(errorMessage: String): Boolean {
        // The keywords are all lowercase, so lowering the message makes the match
        // case-insensitive.
        val lowerMessage = errorMessage.lowercase()

        // Check for permanent error keywords
        if (PERMANENT_ERROR_KEYWORDS.any { lowerMessage.contains(it) }) {
            return true
        }

        // Check for permanent HTTP codes in error message
        // (409 is excluded)
        PERMANENT_HTTP_CODES.forEach { code ->
            if (Regex("\\b$code\\b").containsMatchIn(lowerMessage) && code != 409) {
                return true
            }
        }

        return false
    }

    /**
     * Handle a permanent error - mark as stranded immediately.
     */
    private suspend fun handlePermanentError(
        transaction: TransactionEntity,
        errorMessage: String,
        now: Long
    ) {
        Log.w(TAG, "Transaction ${transaction.transactionId} permanently failed: $errorMessage")

        transactionDao.markApiSyncStranded(
            transactionId = transaction.transactionId,
            error = "Permanent error: $errorMessage",
            now = now
        )

        failureReporter.report(
            toStrandedFailure(
                transaction = transaction,
                reason = errorMessage,
                failureReason = TerminalFailure.TransactionStranded.Reason.PERMANENT_ERROR
            )
        )
    }

    /**
     * Handle a retryable error - schedule retry or mark as stranded.
     */
    private suspend fun handleRetryableError(
        transaction: TransactionEntity,
        errorMessage: String,
        now: Long
    ) {
        val currentRetryCount = transaction.apiRetryCount

        // The count is the value read when the batch was fetched. Counts 0 through 4 schedule a
        // retry, and a count of 5 or more strands the row.
        if (currentRetryCount >= MAX_RETRIES) {
            // Max retries exceeded - mark as stranded
            Log.w(TAG, "Transaction ${transaction.transactionId} exceeded max retries ($MAX_RETRIES)")

            transactionDao.markApiSyncStranded(
                transactionId = transaction.transactionId,
                error = "Max retries exceeded. Last error: $errorMessage",
                now = now
            )

            failureReporter.report(
                toStrandedFailure(
                    transaction = transaction,
                    reason = errorMessage,
                    failureReason = TerminalFailure.TransactionStranded.Reason.MAX_RETRIES_EXCEEDED
                )
            )
        } else {
            // Schedule retry with exponential backoff
            val delay = if (currentRetryCount in RETRY_DELAYS.indices) {
                // The delay is indexed by the current count: 0 gives 1 minute and 4 gives 4 hours.
                // With the guard above, the fallback below is reached only for a negative count.
                RETRY_DELAYS[currentRetryCount]
            } else {
                RETRY_DELAYS.last()
            }
            // For example, a count of 2 gives now + 900000 ms, which is 15 minutes.
            val nextRetryTime = now + delay

            Log.d(
                TAG,
                "Transaction ${transaction.transactionId} will retry after ${delay / 1000}s " +
                "(attempt ${currentRetryCount + 1}/$MAX_RETRIES)"
            )

            transactionDao.markApiSyncFailed(
                transactionId = transaction.transactionId,
                error = errorMessage,
                nextRetryAt = nextRetryTime,
                now = now
            )
        }
    }

    /**
     * Builds a [TerminalFailure.TransactionStranded] from this transaction entity,
     * substituting defaults for missing fields.
     */
    private fun toStrandedFailure(
        transaction: TransactionEntity,
        reason: String,
        failureReason: TerminalFailure.TransactionStranded.Reason
    ): TerminalFailure.TransactionStranded = TerminalFailure.TransactionStranded(
        transactionNumber = transaction.transactionNumber ?: "",
        transactionType = transaction.transactionType ?: "UNKNOWN",
        clientTransactionId = transaction.clientTransactionId ?: "",
        totalCents = transaction.transactionTotal,
        currency = transaction.transactionTotalCurrency,
        fdmsSubmissionStatus = transaction.fdmsSubmissionStatus,
        retryCount = transaction.apiRetryCount,
        error = reason,
        reason = failureReason
    )

    /**
     * Get pending transaction count.
     */
    suspend fun getPendingCount(): Int = withContext(ioDispatcher) {
        transactionDao.countApiPendingSync()
    }

    /**
     * Get synced transaction count.
     */
    suspend fun getSyncedCount(): Int = withContext(ioDispatcher) {
        transactionDao.countApiSynced()
    }

    /**
     * Get failed transaction count (will retry).
     */
    suspend fun getFailedCount(): Int = withContext(ioDispatcher) {
        transactionDao.countApiFailed()
    }

    /**
     * Get stranded transaction count (max retries exceeded).
     */
    suspend fun getStrandedCount(): Int = withContext(ioDispatcher) {
        transactionDao.countApiStranded()
    }

    /**
     * Get total unsynced transaction count.
     */
    suspend fun getUnsyncedCount(): Int = withContext(ioDispatcher) {
        transactionDao.countApiUnsynced()
    }

    /**
     * Observe sync statistics.
     */
    fun observeSyncStats(): Flow<ApiSyncStats?> {
        return transactionDao.observeApiSyncStats()
    }

    /**
     * Reset all failed transactions for manual retry.
     */
    suspend fun resetFailedForRetry(): Int = withContext(ioDispatcher) {
        Log.i(TAG, "Resetting failed transactions for retry")
        // Returns how many rows the DAO reset. The current time is passed through to it.
        val count = transactionDao.resetAllApiFailedTransactions(System.currentTimeMillis())
        Log.i(TAG, "Reset $count failed transactions")
        count
    }

    /**
     * Reset all stranded transactions for manual retry.
     */
    suspend fun resetStrandedForRetry(): Int = withContext(ioDispatcher) {
        Log.i(TAG, "Resetting stranded transactions for retry")
        val count = transactionDao.resetAllApiStrandedTransactions(System.currentTimeMillis())
        Log.i(TAG, "Reset $count stranded transactions")
        count
    }

    /**
     * Reset a specific stranded transaction for retry.
     */
    suspend fun resetStrandedTransaction(transactionId: Long): Unit = withContext(ioDispatcher) {
        Log.i(TAG, "Resetting stranded transaction $transactionId for retry")
        transactionDao.resetApiStrandedTransaction(transactionId, System.currentTimeMillis())
    }

    /**
     * Get all stranded transactions for debugging.
     */
    suspend fun getStrandedTransactions(): List<TransactionEntity> = withContext(ioDispatcher) {
        transactionDao.getApiStrandedTransactions()
    }

    /**
     * Result of processing the outbox.
     */
    data class ProcessResult(
        val successCount: Int,
        val failureCount: Int,
        val error: String?
    ) {
        /**
         * Covers only rows this run attempted. Skipped runs and rows not yet due add nothing.
         */
        val totalProcessed: Int get() = successCount + failureCount
        /**
         * This is also true for a run that found no due rows, since that yields 0, 0 and a null
         * error.
         */
        val allSucceeded: Boolean get() = failureCount == 0 && error == null
    }
}
