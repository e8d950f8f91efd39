/*
 * Backs a screen that lists locally stored transactions by their API sync status and lets the user
 * search, filter, select and resend them. Every user action arrives through onEvent and ends as a
 * copied UI state written to _uiState, while navigation events are passed on through sendEvent.
 * The list is read from the DAO once per load for the selected filter. The four status counts come
 * from DAO flows that stay collected for as long as viewModelScope lives. Sync and retry actions
 * go through the outbox processor and the work scheduler, then reload the list so the rows show
 * their new statuses.
 */
package com.dortedex.revcoll.ui.synccenter.transactions

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.infrastructure.sync.ApiOutboxProcessor
import com.dortedex.revcoll.infrastructure.sync.ApiSyncWorkScheduler
import com.dortedex.revcoll.ui.base.BaseViewModel
import com.dortedex.revcoll.ui.synccenter.TransactionFilter
import com.dortedex.revcoll.ui.synccenter.TransactionSyncItem
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for the Transaction Sync List screen.
 */
class TransactionSyncListViewModel @Inject constructor(
    private val transactionDao: TransactionSuspendDao,
    private val apiOutboxProcessor: ApiOutboxProcessor,
    private val apiSyncWorkScheduler: ApiSyncWorkScheduler,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<TransactionSyncListUiState, TransactionSyncListUiEvent>() {

    companion object {
        private const val TAG = "TransactionSyncListVM"
    }

    /**
     * Single source of screen state; every handler below changes it only through update with a
     * copy, so fields the handler does not name keep their values.
     */
    override val _uiState: MutableStateFlow<TransactionSyncListUiState> =
        MutableStateFlow(TransactionSyncListUiState.initial())

    /**
     * Holds the current list load so a newer load can cancel it; the count observer is launched
     * separately and is never stored here.
     */
    private var loadJob: Job? = null

    /**
     * The first load uses the filter from the initial state; the counts start flowing
     * independently of that load.
     */
    init {
        loadTransactions()
        observeCounts()
    }

    override fun onEvent(event: TransactionSyncListUiEvent) {

        // Selection keeps a snapshot of the matching row, while search and filter events only
        // change fields or trigger a reload.
        when (event) {
            // Search events
            is TransactionSyncListUiEvent.SearchQueryChanged -> handleSearchQueryChanged(event.query)
            is TransactionSyncListUiEvent.SearchSubmitted -> handleSearchSubmitted(event.query)
            is TransactionSyncListUiEvent.SearchActiveChanged -> handleSearchActiveChanged(event.active)
            is TransactionSyncListUiEvent.RecentSearchClicked -> handleRecentSearchClicked(event.query)
            is TransactionSyncListUiEvent.ClearRecentSearches -> handleClearRecentSearches()

            // Filter
            is TransactionSyncListUiEvent.FilterSelected -> handleFilterSelected(event.filter)

            // Sync actions
            is TransactionSyncListUiEvent.SyncAll -> handleSyncAll()
            is TransactionSyncListUiEvent.RetryFailed -> handleRetryFailed()
            is TransactionSyncListUiEvent.RetryStranded -> handleRetryStranded()
            is TransactionSyncListUiEvent.RetryTransaction -> handleRetryTransaction(event.transactionId)
            is TransactionSyncListUiEvent.Refresh -> loadTransactions()

            // Messages
            is TransactionSyncListUiEvent.DismissSuccess -> dismissSuccess()
            is TransactionSyncListUiEvent.DismissError -> dismissError()

            // Navigation
            is TransactionSyncListUiEvent.NavigateBack -> { viewModelScope.launch { sendEvent(event) } }
            is TransactionSyncListUiEvent.ViewTransactionDetails -> { viewModelScope.launch { sendEvent(event) } }
            // Selection
            is TransactionSyncListUiEvent.SelectTransaction -> handleSelectTransaction(event.transactionId)
            is TransactionSyncListUiEvent.ClearSelection -> handleClearSelection()
        }
    }

    /**
     * Stores both the id and the row found in the list at this moment; if the id is not in the
     * current list, selectedTransaction becomes null while selectedTransactionId still holds the
     * id.
     */
    private fun handleSelectTransaction(transactionId: Long) {
        val item = _uiState.value.transactions.find { it.transactionId == transactionId }
        _uiState.update { 
            it.copy(
                selectedTransactionId = transactionId,
                selectedTransaction = item
            ) 
        }
    }

    private fun handleClearSelection() {
        _uiState.update { 
            it.copy(
                selectedTransactionId = null,
                selectedTransaction = null
            ) 
        }
    }

    private fun handleSearchQueryChanged(query: String) {
        _uiState.update { it.copy(searchQuery = query) }
    }

    /**
     * Blank queries are ignored; matching uses exact string equality, so "abc" and "ABC" are kept
     * as separate entries.
     */
    private fun handleSearchSubmitted(query: String) {
        if (query.isNotBlank()) {
            val currentRecent = _uiState.value.recentSearches.toMutableList()
            // Remove if exists (to move to front) and add to front
            currentRecent.remove(query)
            // Example: with [a, b, c, d, e], submitting c gives [c, a, b, d, e] with no trim;
            // submitting f gives six entries and the last is dropped, leaving [f, a, b, c, d].
            currentRecent.add(0, query)
            // Keep only last 5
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
     * Only fills the query field; it does not add the query to recent searches or run a submit.
     */
    private fun handleRecentSearchClicked(query: String) {
        _uiState.update { it.copy(searchQuery = query) }
    }

    private fun handleClearRecentSearches() {
        _uiState.update { it.copy(recentSearches = emptyList()) }
    }

    private fun loadTransactions() {
        // Cancelling first means that when filters change quickly, only the last started load can
        // write its result into the state.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isLoadingTransactions = true) }

            try {
                // The filter is read inside the coroutine, so handleFilterSelected must store the
                // new filter before calling this method.
                val currentFilter = _uiState.value.selectedFilter
                val entities = when (currentFilter) {
                    // ALL is capped at the first 100 rows the DAO returns; the status filters pass
                    // the status string straight to the DAO and are not capped.
                    TransactionFilter.ALL -> transactionDao.getAllTransactions().take(100)
                    TransactionFilter.PENDING -> transactionDao.getTransactionsByApiSyncStatus("PENDING")
                    TransactionFilter.SYNCED -> transactionDao.getTransactionsByApiSyncStatus("SYNCED")
                    TransactionFilter.FAILED -> transactionDao.getTransactionsByApiSyncStatus("FAILED")
                    TransactionFilter.STRANDED -> transactionDao.getTransactionsByApiSyncStatus("STRANDED")
                }

                val items = entities.map { TransactionSyncItem.fromEntity(it) }

                _uiState.update {
                    it.copy(
                        transactions = items,
                        isLoadingTransactions = false
                    )
                }
            } catch (e: CancellationException) {
                // Rethrown so a load cancelled by a newer one ends quietly instead of showing an
                // error message.
                throw e
            } catch (e: Exception) {
                Log.e(TAG, "Error loading transactions", e)
                _uiState.update {
                    it.copy(
                        isLoadingTransactions = false,
                        errorMessage = "Failed to load transactions: ${e.message}"
                    )
                }
            }
        }
    }

    private fun observeCounts() {
        viewModelScope.launch(ioDispatcher) {
            // combine emits only after each of the four flows has produced a value, then again
            // whenever any one of them changes.
            combine(
                transactionDao.countApiPendingSyncFlow(),
                transactionDao.countApiSyncedFlow(),
                transactionDao.countApiFailedFlow(),
                transactionDao.countApiStrandedFlow()
            ) { pending, synced, failed, stranded ->
                listOf(pending, synced, failed, stranded)
            }.collectLatest { counts ->
                _uiState.update {
                    // Indexes follow the order of the lambda arguments above: 0 pending, 1 synced,
                    // 2 failed, 3 stranded.
                    it.copy(
                        pendingCount = counts[0],
                        syncedCount = counts[1],
                        failedCount = counts[2],
                        strandedCount = counts[3]
                    )
                }
            }
        }
    }

    private fun handleFilterSelected(filter: TransactionFilter) {
        // Choosing the filter that is already selected does nothing, so no reload happens; the
        // Refresh event is the way to reload the same filter.
        if (_uiState.value.selectedFilter != filter) {
            _uiState.update { it.copy(selectedFilter = filter) }
            loadTransactions()
        }
    }

    private fun handleSyncAll() {
        Log.d(TAG, "Syncing all transactions")
        viewModelScope.launch(ioDispatcher) {
            // The old error is cleared before the work starts, so an error shown afterwards
            // belongs to this run.
            _uiState.update { it.copy(isSyncing = true, errorMessage = null) }

            try {
                apiSyncWorkScheduler.triggerImmediateSync()
                // The outbox is also processed here in this coroutine after the scheduler call,
                // and its result picks the message shown.
                val result = apiOutboxProcessor.processOutbox()

                _uiState.update {
                    // Example: 3 processed, all succeeded gives "Synced 3 transactions"; 0
                    // processed gives "No transactions to sync" even if allSucceeded is true;
                    // successCount 3 and failureCount 2 gives "Synced 3, 2 failed".
                    it.copy(
                        isSyncing = false,
                        successMessage = if (result.allSucceeded && result.totalProcessed > 0) {
                            "Synced ${result.successCount} transactions"
                        } else if (result.totalProcessed == 0) {
                            "No transactions to sync"
                        } else {
                            "Synced ${result.successCount}, ${result.failureCount} failed"
                        }
                    )
                }

                // Reloads only the list; the counts update on their own through the DAO flows.
                loadTransactions()
            } catch (e: Exception) {
                Log.e(TAG, "Sync all failed", e)
                _uiState.update {
                    it.copy(
                        isSyncing = false,
                        errorMessage = "Sync failed: ${e.message}"
                    )
                }
            }
        }
    }

    private fun handleRetryFailed() {
        Log.d(TAG, "Retrying failed transactions")
        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isSyncing = true, errorMessage = null) }

            try {
                val resetCount = apiOutboxProcessor.resetFailedForRetry()
                Log.d(TAG, "Reset $resetCount failed transactions for retry")

                // An immediate sync is requested only when at least one row was reset; with none,
                // only the message changes.
                if (resetCount > 0) {
                    apiSyncWorkScheduler.triggerImmediateSync()
                    _uiState.update {
                        it.copy(
                            isSyncing = false,
                            successMessage = "Reset $resetCount failed transactions for retry"
                        )
                    }
                } else {
                    _uiState.update {
                        it.copy(
                            isSyncing = false,
                            successMessage = "No failed transactions to retry"
                        )
                    }
                }

                // Runs in both branches, so the list is refreshed even when nothing was reset.
                loadTransactions()
            } catch (e: Exception) {
                Log.e(TAG, "Retry failed failed", e)
                _uiState.update {
                    it.copy(
                        isSyncing = false,
                        errorMessage = "Retry failed: ${e.message}"
                    )
                }
            }
        }
    }

    private fun handleRetryStranded() {
        Log.d(TAG, "Retrying stranded transactions")
        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isSyncing = true, errorMessage = null) }

            try {
                // Same steps as handleRetryFailed, but for stranded rows, with its own success
                // messages.
                val resetCount = apiOutboxProcessor.resetStrandedForRetry()
                Log.d(TAG, "Reset $resetCount stranded transactions for retry")

                if (resetCount > 0) {
                    apiSyncWorkScheduler.triggerImmediateSync()
                    _uiState.update {
                        it.copy(
                            isSyncing = false,
                            successMessage = "Reset $resetCount stranded transactions for retry"
                        )
                    }
                } else {
                    _uiState.update {
                        it.copy(
                            isSyncing = false,
                            successMessage = "No stranded transactions to retry"
                        )
                    }
                }

                loadTransactions()
            } catch (e: Exception) {
                Log.e(TAG, "Retry stranded failed", e)
                _uiState.update {
                    it.copy(
                        isSyncing = false,
                        errorMessage = "Retry failed: ${e.message}"
                    )
                }
            }
        }
    }

    private fun handleRetryTransaction(transactionId: Long) {
        Log.d(TAG, "Retrying transaction: $transactionId")
        viewModelScope.launch(ioDispatcher) {
            // Unlike the bulk actions, this one never sets isSyncing, so neither outcome needs to
            // reset it.
            try {
                // The id comes from the event; the call happens even when the row is not shown in
                // the current list.
                apiOutboxProcessor.resetStrandedTransaction(transactionId)
                apiSyncWorkScheduler.triggerImmediateSync()

                _uiState.update {
                    it.copy(successMessage = "Transaction queued for retry")
                }

                // Reloads the list after the reset and the sync request.
                loadTransactions()
            } catch (e: Exception) {
                Log.e(TAG, "Retry transaction failed: $transactionId", e)
                _uiState.update {
                    it.copy(errorMessage = "Retry failed: ${e.message}")
                }
            }
        }
    }

    /**
     * Clears only the success message, so an error that is showing stays visible.
     */
    private fun dismissSuccess() {
        _uiState.update { it.copy(successMessage = null) }
    }

    private fun dismissError() {
        _uiState.update { it.copy(errorMessage = null) }
    }
}
