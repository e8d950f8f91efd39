package com.dortedex.revcoll.ui.fdms.queue

import androidx.compose.runtime.Immutable
import com.dortedex.revcoll.ui.base.UiState
import com.dortedex.revcoll.ui.fdms.QueueStatus
import com.dortedex.revcoll.ui.fdms.QueuedTransaction

/**
 * UI state for Fiscalization Queue Screen
 *
 * Manages all state for the queue management screen including:
 * - Queued transactions list
 * - Queue statistics (pending, failed, synced counts)
 * - UI state (loading, searching, selected transaction)
 * - Feature state (filters, search query, sync progress)
 */
@Immutable
data class FiscalizationQueueUiState(
    // Queue data
    val queuedTransactions: List<QueuedTransaction> = emptyList(),

    // Queue statistics
    val pendingCount: Int = 0,
    val failedCount: Int = 0,
    val syncedCount: Int = 0,

    // Filter state
    val searchQuery: String = "",
    val searchActive: Boolean = false,
    val selectedStatusFilter: QueueStatusFilter = QueueStatusFilter.ALL,

    // Quick Search History
    val recentSearches: List<String> = emptyList(),

    // Retry All state
    val isRetryingAll: Boolean = false,

    // Retry individual state (which transaction is being retried)
    val retryingTransactionId: String? = null,

    // Queue processing state
    val isProcessingQueue: Boolean = false,
    val queueProcessingMessage: String? = null,

    // UI state
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val isSearching: Boolean = false,

    // Error/info messages
    val error: String? = null,
    val successMessage: String? = null,

    // Selection state
    val selectedTransactionId: String? = null,
    val selectedTransaction: QueuedTransaction? = null,

    // Fiscalised Today count
    val fiscalisedTodayCount: Int = 0
) : UiState {

    /**
     * The defaults start with isLoading true, so isEmpty stays false until the first load clears
     * it.
     */
    companion object {
        /**
         * Initial state
         */
        fun initial(): FiscalizationQueueUiState = FiscalizationQueueUiState()
    }

    /**
     * Total of pending and failed counts
     */
    val totalQueueCount: Int
        get() = pendingCount + failedCount

    /**
     * Whether the queue is empty once loading is done
     */
    val isEmpty: Boolean
        get() = queuedTransactions.isEmpty() && !isLoading

    /**
     * Whether a transaction is selected in the detail panel
     */
    val hasSelection: Boolean
        get() = selectedTransactionId != null

    /**
     * Status filter display value
     */
    val statusFilterDisplayValue: String?
        get() = when (selectedStatusFilter) {
            // Null means no status filter, so callers can hide the label when ALL is selected.
            QueueStatusFilter.ALL -> null
            else -> selectedStatusFilter.displayName
        }

    /**
     * Get filtered transactions based on selected status filter and search query
     */
    val filteredTransactions: List<QueuedTransaction>
        get() {
            // First filter by status
            val statusFiltered = when (selectedStatusFilter) {
                // ALL returns the list itself, not a copy. This getter recomputes on every read
                // and is never cached.
                QueueStatusFilter.ALL -> queuedTransactions
                // Each non-ALL tab maps to exactly one QueueStatus. Adding a filter entry breaks
                // compilation until this exhaustive when covers it.
                QueueStatusFilter.PENDING -> queuedTransactions.filter { it.status == QueueStatus.PENDING }
                QueueStatusFilter.PROCESSING -> queuedTransactions.filter { it.status == QueueStatus.PROCESSING }
                QueueStatusFilter.SYNCED -> queuedTransactions.filter { it.status == QueueStatus.SYNCED }
                QueueStatusFilter.FAILED -> queuedTransactions.filter { it.status == QueueStatus.FAILED }
            }

            // Then filter by search query
            return if (searchQuery.isBlank()) {
                // A blank or whitespace-only query keeps every row. Any other query is matched
                // untrimmed, surrounding spaces included.
                statusFiltered
            } else {
                // The search runs after the status filter, as a case-insensitive substring match.
                // A null receipt number leaves only the transaction id to match.
                statusFiltered.filter { transaction ->
                    transaction.receiptNumber?.contains(searchQuery, ignoreCase = true) == true ||
                    transaction.transactionId.contains(searchQuery, ignoreCase = true)
                }
            }
        }
}
