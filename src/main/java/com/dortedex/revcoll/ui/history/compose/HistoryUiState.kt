/*
 * Holds one immutable snapshot of the history screen: the selected tab, transaction and payment
 * lists with their string-keyed groupings, search state, quick filters, filter-sheet visibility,
 * paging values and an optional error. It implements UiState. Three computed getters each turn a
 * quick filter into a label, returning null when that filter is ALL. Changes come from copying the
 * object with new values.
 */
package com.dortedex.revcoll.ui.history.compose

import com.dortedex.revcoll.domain.models.AccountPaymentModel
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.TransactionListItemModel
import com.dortedex.revcoll.ui.base.UiState

/**
 * The defaults describe the first screen: transactions tab, nothing loaded, every filter ALL, page
 * 0 with 20 items per page and no error. Nothing here keeps each list in step with its grouped
 * map, or filterCount in step with activeFilters, so a copy that changes one must set the other
 * too. The display getters are computed on each read, so they always follow the current filter
 * values.
 */
data class HistoryUiState(
    val selectedTab: HistoryTab = HistoryTab.TRANSACTIONS,
    // Transaction tab state
    val transactions: List<TransactionListItemModel> = emptyList(),
    val groupedTransactions: Map<String, List<TransactionListItemModel>> = emptyMap(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasMore: Boolean = false,
    val selectedTransactionId: Long? = null,
    // Payments tab state
    val payments: List<AccountPaymentModel> = emptyList(),
    val groupedPayments: Map<String, List<AccountPaymentModel>> = emptyMap(),
    val isLoadingPayments: Boolean = false,
    // Search state
    val searchActive: Boolean = false,
    val searchQuery: String = "",
    val searchResults: List<TransactionListItemModel> = emptyList(),
    val searchGroupedTransactions: Map<String, List<TransactionListItemModel>> = emptyMap(),
    val recentSearches: List<String> = emptyList(),
    val isSearching: Boolean = false,
    // Quick filters
    val selectedDateRangeFilter: DateRangeQuickFilter = DateRangeQuickFilter.ALL,
    val selectedFdmsStatusFilter: FdmsQuickFilter = FdmsQuickFilter.ALL,
    val selectedTypeFilter: TransactionTypeQuickFilter = TransactionTypeQuickFilter.ALL,
    // Filter sheets
    val showDateRangeFilterSheet: Boolean = false,
    val showFdmsFilterSheet: Boolean = false,
    val showTypeFilterSheet: Boolean = false,
    val showFilterSheet: Boolean = false,
    val activeFilters: TransactionFilters = TransactionFilters(),
    val filterCount: Int = 0,
    // Pagination
    val currentPage: Int = 0,
    val pageSize: Int = 20,
    // Error
    val error: Int? = null
) : UiState {
    
    /**
     * Display value for date range filter.
     */
    val dateRangeFilterDisplayValue: String? get() = 
        if (selectedDateRangeFilter == DateRangeQuickFilter.ALL) null 
        else selectedDateRangeFilter.displayName
    
    /**
     * Display value for FDMS status filter.
     */
    val fdmsFilterDisplayValue: String? get() = 
        if (selectedFdmsStatusFilter == FdmsQuickFilter.ALL) null 
        else selectedFdmsStatusFilter.displayName
    
    /**
     * Display value for transaction type filter.
     */
    val typeFilterDisplayValue: String? get() = 
        if (selectedTypeFilter == TransactionTypeQuickFilter.ALL) null 
        else selectedTypeFilter.displayName
}
