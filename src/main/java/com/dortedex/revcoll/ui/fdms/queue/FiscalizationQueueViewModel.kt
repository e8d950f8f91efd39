/*
 * Holds the state of the fiscalization queue screen in one MutableStateFlow, and every handler
 * changes it through update. loadQueue builds the visible list from the device record, the pending
 * outbox rows and the failed rows. observeQueueCounts separately keeps the pending, failed and
 * fiscal-day counters current from DAO flows. The process and retry actions run on ioDispatcher,
 * call fdmsOutboxProcessor.processOutbox, and on success call loadQueue again so the list reflects
 * the new statuses. Search, filter and selection events only rewrite fields of the state.
 */
package com.dortedex.revcoll.ui.fdms.queue

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.infrastructure.fdms.outbox.FdmsOutboxProcessor
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.ui.base.BaseViewModel
import com.dortedex.revcoll.ui.fdms.QueueStatus
import com.dortedex.revcoll.ui.fdms.QueuedTransaction
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for the Fiscalization Queue screen.
 *
 * Responsibilities:
 * - Track all transactions pending or retryable for fiscalization
 * - Show pending, retryable, and synced transactions
 * - Show basic status information
 * - Allow user to retry fiscalization on failed transactions
 *
 * NOT responsible for:
 * - Fiscal day operations
 * - Device registration
 */
@HiltViewModel
class FiscalizationQueueViewModel @Inject constructor(
    private val deviceStateDao: DeviceStateDao,
    private val transactionDao: TransactionSuspendDao,
    private val fdmsOutboxProcessor: FdmsOutboxProcessor,
    private val ioDispatcher: CoroutineDispatcher,
) : BaseViewModel<FiscalizationQueueUiState, FiscalizationQueueUiEvent>() {

    /**
     * update applies its lambda with a compare-and-set loop, so coroutines running at the same
     * time on ioDispatcher do not overwrite each other's field changes.
     */
    override val _uiState: MutableStateFlow<FiscalizationQueueUiState> =
        MutableStateFlow(FiscalizationQueueUiState.initial())

    /**
     * Both calls only launch coroutines and return at once. The list and the counters therefore
     * come from separate reads and can briefly disagree.
     */
    init {
        loadQueue()
        observeQueueCounts()
    }

    /**
     * Navigation events are passed on unchanged through sendEvent for the screen to act on. Every
     * other event changes state or starts background work.
     */
    override fun onEvent(event: FiscalizationQueueUiEvent) {
        when (event) {
            is FiscalizationQueueUiEvent.Refresh -> handleRefresh()
            is FiscalizationQueueUiEvent.ProcessQueue -> handleProcessQueue()
            is FiscalizationQueueUiEvent.RetryAllFailed -> handleRetryAllFailed()
            is FiscalizationQueueUiEvent.RetryTransaction -> handleRetryTransaction(event.transactionId)
            is FiscalizationQueueUiEvent.StatusFilterChanged -> handleStatusFilterChanged(event.filter)
            is FiscalizationQueueUiEvent.DismissError -> dismissError()
            is FiscalizationQueueUiEvent.DismissSuccess -> dismissSuccess()
            is FiscalizationQueueUiEvent.SearchQueryChanged -> handleSearchQueryChanged(event.query)
            is FiscalizationQueueUiEvent.ClearRecentSearches -> handleClearRecentSearches()
            is FiscalizationQueueUiEvent.RecentSearchClicked -> handleRecentSearchClicked(event.query)
            is FiscalizationQueueUiEvent.SearchSubmitted -> handleSearchSubmitted(event.query)
            is FiscalizationQueueUiEvent.SearchActiveChanged -> handleSearchActiveChanged(event.active)
            is FiscalizationQueueUiEvent.NavigateBack, is FiscalizationQueueUiEvent.NavigateToReceiptDetails -> {
                // This runs on viewModelScope's default main dispatcher, unlike the I/O work,
                // which is sent to ioDispatcher.
                viewModelScope.launch {
                    sendEvent(event)
                }
            }
            is FiscalizationQueueUiEvent.SelectTransaction -> handleSelectTransaction(event.transactionId)
            is FiscalizationQueueUiEvent.ClearSelection -> handleClearSelection()
        }
    }

    private fun handleSelectTransaction(transactionId: String) {
        // The lookup only searches the list already loaded. If the id is not in it,
        // selectedTransaction becomes null while selectedTransactionId still keeps the id. The
        // object stored is the one found now, and loadQueue later replaces queuedTransactions
        // without touching it.
        val transaction = _uiState.value.queuedTransactions.find { it.transactionId == transactionId }
        _uiState.update {
            it.copy(
                selectedTransactionId = transactionId,
                selectedTransaction = transaction,
            )
        }
    }

    private fun handleClearSelection() {
        _uiState.update {
            it.copy(
                selectedTransactionId = null,
                selectedTransaction = null,
            )
        }
    }

    /**
     * Only stores the text. No query runs here.
     */
    private fun handleSearchQueryChanged(query: String) {
        _uiState.update { it.copy(searchQuery = query) }
    }

    /**
     * Keeps a most-recent-first list of at most 5 exact, case-sensitive entries and ignores blank
     * input. For example, with [a,b,c,d,e], submitting c gives [c,a,b,d,e]. Submitting f then
     * gives [f,c,a,b,d] after the last entry is dropped.
     */
    private fun handleSearchSubmitted(query: String) {
        if (query.isNotBlank()) {
            val currentRecent = _uiState.value.recentSearches.toMutableList()
            currentRecent.remove(query)
            currentRecent.add(0, query)
            if (currentRecent.size > 5) {
                currentRecent.removeAt(currentRecent.size - 1)
            }
            _uiState.update { it.copy(recentSearches = currentRecent) }
        }
    }

    private fun handleSearchActiveChanged(active: Boolean) {
        _uiState.update { it.copy(searchActive = active) }
    }

    /**
     * Fills the query only. The recent list is not reordered and nothing is submitted.
     */
    private fun handleRecentSearchClicked(query: String) {
        _uiState.update { it.copy(searchQuery = query) }
    }

    private fun handleClearRecentSearches() {
        _uiState.update { it.copy(recentSearches = emptyList()) }
    }

    /**
     * Only records the chosen filter. This class does not filter queuedTransactions by it.
     */
    private fun handleStatusFilterChanged(filter: QueueStatusFilter) {
        _uiState.update { it.copy(selectedStatusFilter = filter) }
    }

    /**
     * A one-shot load launched on ioDispatcher. Callers do not wait for it, so any state they set
     * afterwards can land before the reload finishes.
     */
    private fun loadQueue() {
        viewModelScope.launch(ioDispatcher) {
            // Clearing error here means every reload hides the previous error message.
            _uiState.update { it.copy(isLoading = true, error = null) }

            try {
                val device = deviceStateDao.getFirst()
                // With no device row the load stops with an empty list and an error. isRefreshing
                // is cleared as well, so a pull-to-refresh still ends.
                if (device == null) {
                    _uiState.update {
                        it.copy(
                            queuedTransactions = emptyList(),
                            isLoading = false,
                            error = "No device registered",
                            isRefreshing = false,
                        )
                    }
                    return@launch
                }

                // Get transactions that have been queued for fiscalization
                val transactions = transactionDao.getOutboxPending(
                    now = System.currentTimeMillis(),
                    limit = 100,
                )

                // Only the pending query is capped at 100 rows; failed rows are fetched without a
                // limit. Pending rows come first in the combined list, followed by failed rows.
                val allFailed = transactionDao.getFailedTransactions()

                // Combine and map to UI model
                val queuedTransactions = (transactions + allFailed)
                    .map { entity ->
                        QueuedTransaction(
                            id = entity.transactionId.toString(),
                            transactionId = entity.transactionId.toString(),
                            receiptNumber = entity.transactionNumber ?: "TXN-${entity.transactionId}",
                            amount = entity.transactionTotal,
                            status = when (entity.fdmsSubmissionStatus) {
                                "SUBMITTED" -> QueueStatus.SYNCED
                                "FAILED" -> QueueStatus.FAILED
                                else -> QueueStatus.PENDING
                            },
                            queuedAt = entity.fdmsFiscalizedAt?.let { java.time.Instant.ofEpochMilli(it) } ?: java.time.Instant.ofEpochMilli(entity.createdAt),
                            syncedAt = entity.fdmsSubmittedAt?.let { java.time.Instant.ofEpochMilli(it) },
                            attemptCount = entity.fdmsRetryCount,
                            lastError = entity.fdmsSubmissionError,
                        )
                    }

                // In the list published here, an fdmsSubmissionStatus of "SUBMITTED" maps to
                // SYNCED and "FAILED" maps to FAILED. Any other value, including null, maps to
                // PENDING. A row with id 42 and no transactionNumber shows "TXN-42". queuedAt uses
                // fdmsFiscalizedAt when it is set and falls back to createdAt.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        queuedTransactions = queuedTransactions,
                        isRefreshing = false,
                    )
                }
            } catch (e: Exception) {
                // Any exception from the DAOs or the mapping ends up here. Both loading flags are
                // cleared, and queuedTransactions keeps its previous value, so the last list
                // loaded stays on screen.
                Log.e(TAG, "Error loading queue", e)
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = "Failed to load queue: ${e.message}",
                        isRefreshing = false,
                    )
                }
            }
        }
    }

    /**
     * combine emits whenever either count flow emits, and distinctUntilChanged drops repeats of
     * the same pending/failed pair. As a result, the fiscal-day figures below are only re-read
     * when one of those two counts changes.
     */
    private fun observeQueueCounts() {
        viewModelScope.launch(ioDispatcher) {
            combine(
                transactionDao.getOutboxPendingCountFlow(),
                transactionDao.getFailedCountFlow(),
            ) { pending, failed ->
                pending to failed
            }.distinctUntilChanged().collect { (pending, failed) ->
                // Get the current fiscal day number for filtering
                val fiscalDayNo = try {
                    // A missing device or a failed read both give 0, which makes both fiscal-day
                    // figures below fall back to 0.
                    deviceStateDao.getFirst()?.currentFiscalDayNo ?: 0
                } catch (e: Exception) {
                    0
                }

                // Get count of receipts SUBMITTED in the fiscal day from queue (outbox)
                val submittedToday = if (fiscalDayNo > 0) {
                    try {
                        // A read error gives a count of 0 instead of stopping the collector, so
                        // pending and failed counts keep updating.
                        transactionDao.getSubmittedCountForFiscalDay(fiscalDayNo)
                    } catch (e: Exception) {
                        0
                    }
                } else {
                    // With no valid fiscal day number, no day-based query is made.
                    0
                }

                // Get total fiscalised receipts for the fiscal day
                val totalFiscalisedToday = if (fiscalDayNo > 0) {
                    try {
                        // Missing stats give 0, and so does an error.
                        transactionDao.getFiscalisedStatsForFiscalDay(fiscalDayNo)?.receiptCount ?: 0
                    } catch (e: Exception) {
                        0
                    }
                } else {
                    0
                }

                // syncedCount holds the number submitted in the current fiscal day, not the number
                // of SYNCED rows in queuedTransactions.
                _uiState.update {
                    it.copy(
                        pendingCount = pending,
                        failedCount = failed,
                        syncedCount = submittedToday,
                        fiscalisedTodayCount = totalFiscalisedToday,  // Total fiscalised for the day
                    )
                }
            }
        }
    }

    /**
     * Shows a progress message while the outbox runs, then reports the result and reloads the
     * list.
     */
    private fun handleProcessQueue() {
        Log.d(TAG, "Processing queue")
        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isProcessingQueue = true, queueProcessingMessage = "Processing queue...") }

            try {
                val result = fdmsOutboxProcessor.processOutbox()
                Log.d(TAG, "Queue processing result: $result")
                // The message is chosen from the result. For example, 3 successes and 0 failures
                // give "Successfully processed 3 receipts". 3 and 2 give "Processed 3 receipts, 2
                // failed". 0 successes with totalProcessed 0 give "No receipts to process". 0
                // successes out of 2 give "Processing completed with 2 failures". Every outcome is
                // reported through successMessage.
                _uiState.update {
                    it.copy(
                        isProcessingQueue = false,
                        queueProcessingMessage = null,
                        successMessage = if (result.successCount > 0 && result.failureCount == 0) {
                            "Successfully processed ${result.successCount} receipts"
                        } else if (result.successCount > 0) {
                            "Processed ${result.successCount} receipts, ${result.failureCount} failed"
                        } else if (result.totalProcessed == 0) {
                            "No receipts to process"
                        } else {
                            "Processing completed with ${result.failureCount} failures"
                        },
                    )
                }
                // Reload queue after processing
                loadQueue()
            } catch (e: Exception) {
                // On this path the list is not reloaded.
                Log.e(TAG, "Error processing queue", e)
                _uiState.update {
                    it.copy(
                        isProcessingQueue = false,
                        queueProcessingMessage = null,
                        error = "Failed to process queue: ${e.message}",
                    )
                }
            }
        }
    }

    /**
     * First resets every failed row, then processes the outbox, so the reset rows can be picked up
     * in the same run.
     */
    private fun handleRetryAllFailed() {
        Log.d(TAG, "Retrying all failed")
        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isRetryingAll = true) }

            try {
                // First reset all failed to pending
                transactionDao.resetFailedForRetry()

                // Then process the outbox
                fdmsOutboxProcessor.processOutbox()
                // The processor's result is not inspected, so this message is the same however
                // many rows then succeed or fail.
                _uiState.update {
                    it.copy(
                        isRetryingAll = false,
                        successMessage = "Failed receipts reset for retry",
                    )
                }
                loadQueue()
            } catch (e: Exception) {
                Log.e(TAG, "Error retrying all failed", e)
                _uiState.update {
                    it.copy(
                        isRetryingAll = false,
                        error = "Failed to retry: ${e.message}",
                    )
                }
            }
        }
    }

    /**
     * retryingTransactionId lets the screen mark which row is being retried. A non-numeric id
     * makes toLong throw, which is caught below and reported as "Failed to retry".
     */
    private fun handleRetryTransaction(transactionId: String) {
        Log.d(TAG, "Retrying transaction: $transactionId")
        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(retryingTransactionId = transactionId) }

            try {
                val txId = transactionId.toLong()
                val now = System.currentTimeMillis()
                // Reset the transaction to pending (a FAILED one back into the outbox) and mark it
                // as retryable
                transactionDao.resetFailedForRetry(txId)
                // The same timestamp is passed for both time arguments here and to
                // updateApiSyncStatus. All three updates finish before processOutbox runs, so the
                // processor sees the row in its reset state.
                transactionDao.markRetryable(txId, "Manual retry requested", now, now)
                transactionDao.updateApiSyncStatus(
                    txId,
                    "LOCAL_ONLY",
                    0,
                    null,
                    null,
                    null,
                    null,
                    now,
                )

                // Try to process the queue
                fdmsOutboxProcessor.processOutbox()
                // As with retry-all, this message does not depend on whether the submission
                // succeeded.
                _uiState.update {
                    it.copy(
                        retryingTransactionId = null,
                        successMessage = "Receipt queued for retry",
                    )
                }
                loadQueue()
            } catch (e: Exception) {
                // On failure the list is not reloaded, and the row stays marked as not retrying.
                Log.e(TAG, "Error retrying transaction $transactionId", e)
                _uiState.update {
                    it.copy(
                        retryingTransactionId = null,
                        error = "Failed to retry: ${e.message}",
                    )
                }
            }
        }
    }

    /**
     * Because loadQueue launches its own coroutine, this one ends right after starting it.
     */
    private fun handleRefresh() {
        viewModelScope.launch(ioDispatcher) {
            // Clearing isRefreshing is left to loadQueue, which sets it back to false when the
            // load finishes.
            _uiState.update { it.copy(isRefreshing = true) }
            loadQueue()
        }
    }

    /**
     * Only clears the message; nothing is reloaded.
     */
    private fun dismissError() {
        _uiState.update { it.copy(error = null) }
    }

    private fun dismissSuccess() {
        _uiState.update { it.copy(successMessage = null) }
    }

    /**
     * The log tag used by every Log call in this class.
     */
    companion object {
        private const val TAG = "FiscalizationQueueVM"
    }
}
