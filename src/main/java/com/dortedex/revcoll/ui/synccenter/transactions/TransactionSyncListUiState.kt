package com.dortedex.revcoll.ui.synccenter.transactions

import com.dortedex.revcoll.ui.base.UiState
import com.dortedex.revcoll.ui.synccenter.TransactionFilter
import com.dortedex.revcoll.ui.synccenter.TransactionSyncItem

/**
 * Combined UI state for the Transaction Sync List screen.
 *
 * Design rationale:
 * - Filter chips match transaction status categories for consistency
 * - Search state lives here for simplicity (handles both local filtering and display)
 * - Transaction detail sheet uses selectedTransaction pattern for clean show/dismiss
 *
 * @property pendingCount Transactions waiting to sync
 * @property syncedCount Successfully synced transactions
 * @property failedCount Failed sync attempts
 * @property strandedCount Stranded transactions
 * @property selectedFilter Currently applied status filter
 * @property transactions Loaded transaction list
 * @property searchQuery Active search text (searches by transaction number or ID)
 * @property searchActive Whether search field is focused/expanded
 * @property recentSearches History of recent search queries (for chip display)
 * @property isLoadingTransactions Loading spinner for transaction list
 * @property isSearching Search operation in progress
 * @property isSyncing Full sync-all operation in progress
 * @property successMessage Success feedback to display
 * @property errorMessage Error feedback to display
 * @property selectedTransactionId ID of transaction being viewed in detail sheet
 * @property selectedTransaction Full transaction data for detail sheet
 */
data class TransactionSyncListUiState(
    // ─────────────────────────────────────────────────────────────────────────
    // Summary counts
    // ─────────────────────────────────────────────────────────────────────────
    val pendingCount: Int = 0,
    val syncedCount: Int = 0,
    val failedCount: Int = 0,
    val strandedCount: Int = 0,

    // ─────────────────────────────────────────────────────────────────────────
    // Transaction list state
    // ─────────────────────────────────────────────────────────────────────────
    val selectedFilter: TransactionFilter = TransactionFilter.ALL,
    val transactions: List<TransactionSyncItem> = emptyList(),

    // ─────────────────────────────────────────────────────────────────────────
    // Search state
    // ─────────────────────────────────────────────────────────────────────────
    val searchQuery: String = "",
    val searchActive: Boolean = false,
    val recentSearches: List<String> = emptyList(),

    // ─────────────────────────────────────────────────────────────────────────
    // Processing state
    // ─────────────────────────────────────────────────────────────────────────
    val isLoadingTransactions: Boolean = true,
    val isSearching: Boolean = false,
    val isSyncing: Boolean = false,

    // ─────────────────────────────────────────────────────────────────────────
    // Feedback messages
    // ─────────────────────────────────────────────────────────────────────────
    val successMessage: String? = null,
    val errorMessage: String? = null,

    // ─────────────────────────────────────────────────────────────────────────
    // Detail sheet state
    // Selection pattern: store ID for handlers, store full data for sheet display
    // ─────────────────────────────────────────────────────────────────────────
    val selectedTransactionId: Long? = null,
    val selectedTransaction: TransactionSyncItem? = null
) : UiState {

    /**
     * Total number of transactions that need sync attention.
     */
    val unsyncedCount: Int
        get() = pendingCount + failedCount + strandedCount

    /**
     * Whether there are any transactions that need attention.
     */
    val hasUnsynced: Boolean
        get() = unsyncedCount > 0

    /**
     * Whether there are stranded transactions.
     */
    val hasStranded: Boolean
        get() = strandedCount > 0

    /**
     * Whether a transaction is selected for detail view.
     */
    val hasSelection: Boolean
        get() = selectedTransactionId != null

    /**
     * Total transaction count across all statuses.
     */
    val totalCount: Int
        get() = pendingCount + syncedCount + failedCount + strandedCount

    /**
     * Filter display value.
     * Returns null when ALL is selected.
     */
    val filterDisplayValue: String?
        get() = if (selectedFilter == TransactionFilter.ALL) null else selectedFilter.label

    /**
     * Filtered transactions based on search query.
     * Performs client-side filtering on the already-loaded transaction list.
     */
    val filteredTransactions: List<TransactionSyncItem>
        get() = if (searchQuery.isBlank()) {
            // A query that is empty or only whitespace counts as no search, so the full loaded
            // list is shown unfiltered.
            transactions
        } else {
            // A null transactionNumber never matches, because `== true` turns the null result into
            // false. The ID is matched as a substring of its decimal text, so query "45" matches
            // ID 1456 as well as 45. The query is not trimmed: " 45" with a leading space never
            // matches an ID and only matches a number that contains the space. This getter is a
            // property with no backing field, so the filter runs again on every read; cache the
            // result at the call site if it is read repeatedly.
            transactions.filter { tx ->
                tx.transactionNumber?.contains(searchQuery, ignoreCase = true) == true ||
                tx.transactionId.toString().contains(searchQuery)
            }
        }

    /**
     * initial() builds the state from the constructor defaults. That means isLoadingTransactions
     * is true, the filter is ALL, all counts are zero, and nothing is selected, so the spinner
     * shows until the first load clears it.
     */
    companion object {
        /**
         * Initial state with loading indicators enabled.
         */
        fun initial() = TransactionSyncListUiState()
    }
}
