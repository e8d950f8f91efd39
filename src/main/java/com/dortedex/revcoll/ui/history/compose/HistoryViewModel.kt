/*
 * Drives a paginated transaction-history screen and a separate list of account payments, turning
 * UI events into copies of a single HistoryUiState held in a StateFlow. Transactions are fetched
 * page by page from GetAllTransactionsUseCase, passed through applyFilters with no search text,
 * stored, then grouped under day labels by groupTransactionsByDate. A search query goes through a
 * debounced flow and is matched against that stored list, and filter changes recompute the search
 * results with refilterSearchResults. Quick filters change the active filters at once, while
 * full-sheet edits only take effect on the list when ApplyFilters reloads from page 0. Payments
 * come from a repository flow, and recent searches are read from and written to DataStoreManager
 * under one screen key.
 */
package com.dortedex.revcoll.ui.history.compose

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.R
import com.dortedex.revcoll.data.database.entities.AccountPaymentEntity
import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountPaymentSuspendRepository
import com.dortedex.revcoll.domain.models.AccountPaymentModel
import com.dortedex.revcoll.domain.usecases.modern.transactions.GetAllTransactionsUseCase
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.TransactionListItemModel
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.TransactionListPagination
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.TransactionSortBy
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import com.dortedex.revcoll.utils.enums.SyncStatus
import com.dortedex.revcoll.utils.enums.TransactionStatus
import com.dortedex.revcoll.utils.enums.TransactionType
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for the Compose History screen with paginated transactions.
 * Supports filtering by:
 * - Transaction status
 * - Transaction type
 * - Sync status (SYNCED, QUEUED, ERROR)
 * - Fiscal status
 * - Date range
 * - Amount range
 * - Payment methods
 */
class HistoryViewModel @Inject constructor(
    private val getAllTransactionsUseCase: GetAllTransactionsUseCase,
    private val accountPaymentRepository: AccountPaymentSuspendRepository,
    private val dataStoreManager: DataStoreManager
) : BaseViewModel<HistoryUiState, HistoryUiEvent>() {

    /**
     * Holds the single state object for the screen, seeded with the page size so the UI and the
     * pagination share one value; every handler changes it only through update with copy.
     */
    public override val _uiState = MutableStateFlow(HistoryUiState(pageSize = PAGE_SIZE))

    /**
     * Raw search text that feeds the debounced collector in observeSearchResults; it starts blank,
     * so the first emission after the debounce clears any search results.
     */
    private val searchQueryFlow = MutableStateFlow("")

    /**
     * This tracks the last loaded page. Only loadTransactions resets it to page 0.
     */
    private var currentPagination = TransactionListPagination(pageSize = PAGE_SIZE, offset = 0)

    /**
     * SCREEN_TYPE is the key under which recent searches are stored and read in DataStoreManager,
     * and SEARCH_DEBOUNCE_MS is how long the text must stay unchanged before a search runs.
     */
    companion object {
        private const val TAG = "HistoryViewModel"
        private const val PAGE_SIZE = 20
        private const val SCREEN_TYPE = "history"
        private const val SEARCH_DEBOUNCE_MS = 300L
    }

    /**
     * Starts the first page load, the payments stream and both collectors; the collectors run in
     * viewModelScope, so they live as long as this ViewModel.
     */
    init {
        loadTransactions()
        loadPayments()
        observeSearchResults()
        observeRecentSearches()
    }

    /**
     * Copies each list emitted by the store into recentSearches, which is how additions from a
     * submitted or clicked search and ClearRecentSearches reach the UI.
     */
    private fun observeRecentSearches() {
        viewModelScope.launch {
            dataStoreManager.recentSearchesFlow(SCREEN_TYPE).collect { searches ->
                _uiState.update { it.copy(recentSearches = searches) }
            }
        }
    }

    /**
     * debounce needs the FlowPreview opt-in.
     */
    @OptIn(FlowPreview::class)
    private fun observeSearchResults() {
        // With a 300 ms debounce, typing "a", "ab", "abc" in quick succession runs one search for
        // "abc"; distinctUntilChanged then skips a value equal to the last one that got through.
        viewModelScope.launch {
            searchQueryFlow
                .debounce(SEARCH_DEBOUNCE_MS)
                .distinctUntilChanged()
                .collect { query ->
                    if (query.isBlank()) {
                        // A blank query empties both search outputs rather than showing every
                        // transaction.
                        _uiState.update {
                            it.copy(
                                searchResults = emptyList(),
                                searchGroupedTransactions = emptyMap()
                            )
                        }
                    } else {
                        // This overload filters by the searchQuery held in state at this moment,
                        // not by the collected value; the two agree because each handler writes
                        // the state before it sets searchQueryFlow.
                        val results = applyFilters(_uiState.value.transactions)
                        val grouped = groupTransactionsByDate(results)
                        _uiState.update {
                            it.copy(
                                searchResults = results,
                                searchGroupedTransactions = grouped
                            )
                        }
                    }
                }
        }
    }

    /**
     * Dispatches every HistoryUiEvent to a handler; simple sheet visibility flags are set inline,
     * and the two navigation events are passed on unchanged through sendEvent inside
     * viewModelScope.
     */
    override fun onEvent(event: HistoryUiEvent) {
        when (event) {
            // Screen state events
            is HistoryUiEvent.TabSelected -> _uiState.update { it.copy(selectedTab = event.tab) }
            
            // Search events
            is HistoryUiEvent.SearchQueryChanged -> handleSearchQueryChanged(event.query)
            is HistoryUiEvent.ClearSearch -> handleClearSearch()
            is HistoryUiEvent.SearchActiveChanged -> handleSearchActiveChanged(event.active)
            is HistoryUiEvent.SearchSubmitted -> handleSearchSubmitted(event.query)
            is HistoryUiEvent.RecentSearchClicked -> handleRecentSearchClicked(event.query)
            is HistoryUiEvent.ClearRecentSearches -> handleClearRecentSearches()
            
            // Quick filter events
            is HistoryUiEvent.ShowDateRangeFilterSheet -> _uiState.update { it.copy(showDateRangeFilterSheet = true) }
            is HistoryUiEvent.DismissDateRangeFilterSheet -> _uiState.update { it.copy(showDateRangeFilterSheet = false) }
            is HistoryUiEvent.DateRangeQuickFilterChanged -> handleDateRangeQuickFilterChanged(event.filter)
            is HistoryUiEvent.ShowFdmsFilterSheet -> _uiState.update { it.copy(showFdmsFilterSheet = true) }
            is HistoryUiEvent.DismissFdmsFilterSheet -> _uiState.update { it.copy(showFdmsFilterSheet = false) }
            is HistoryUiEvent.FdmsQuickFilterChanged -> handleFdmsQuickFilterChanged(event.filter)
            is HistoryUiEvent.ShowTypeFilterSheet -> _uiState.update { it.copy(showTypeFilterSheet = true) }
            is HistoryUiEvent.DismissTypeFilterSheet -> _uiState.update { it.copy(showTypeFilterSheet = false) }
            is HistoryUiEvent.TypeQuickFilterChanged -> handleTypeQuickFilterChanged(event.filter)
            
            // Full filter sheet events
            is HistoryUiEvent.ShowFilters -> handleShowFilters()
            is HistoryUiEvent.DismissFilters -> handleDismissFilters()
            is HistoryUiEvent.DateFromChanged -> handleDateFromChanged(event.date)
            is HistoryUiEvent.DateToChanged -> handleDateToChanged(event.date)
            is HistoryUiEvent.AmountMinChanged -> handleAmountMinChanged(event.amount)
            is HistoryUiEvent.AmountMaxChanged -> handleAmountMaxChanged(event.amount)
            is HistoryUiEvent.PaymentMethodToggled -> handlePaymentMethodToggled(event.method)
            is HistoryUiEvent.FiscalStatusToggled -> handleFiscalStatusToggled(event.status)
            is HistoryUiEvent.TransactionStatusChanged -> handleTransactionStatusChanged(event.status)
            is HistoryUiEvent.TransactionTypeChanged -> handleTransactionTypeChanged(event.type)
            is HistoryUiEvent.SyncStatusChanged -> handleSyncStatusChanged(event.syncStatus)
            // ResetFilters and ApplyFilters are matched without "is", so they are single objects
            // rather than classes.
            HistoryUiEvent.ResetFilters -> handleResetFilters()
            HistoryUiEvent.ApplyFilters -> handleApplyFilters()
            
            // Transaction events
            is HistoryUiEvent.TransactionClicked -> handleTransactionClicked(event.transactionId)
            HistoryUiEvent.ClearSelectedTransaction -> handleClearSelectedTransaction()
            
            // Pagination events
            HistoryUiEvent.LoadMore -> handleLoadMore()
            
            // Common events
            HistoryUiEvent.Refresh -> handleRefresh()
            is HistoryUiEvent.NavigateToTransactionDetails -> {
                // sendEvent is called inside a coroutine, so the dispatch itself returns at once.
                viewModelScope.launch {
                    sendEvent(event)
                }
            }
            is HistoryUiEvent.NavigateBack -> {
                viewModelScope.launch {
                    sendEvent(event)
                }
            }
        }
    }

    /**
     * Writes the state first so the text field shows each keystroke at once, then feeds the
     * debounced flow that decides when results are recomputed.
     */
    private fun handleSearchQueryChanged(query: String) {
        _uiState.update { it.copy(searchQuery = query) }
        searchQueryFlow.value = query
    }

    /**
     * Clears the search state immediately, without waiting for the debounce.
     */
    private fun handleClearSearch() {
        _uiState.update { 
            it.copy(
                searchQuery = "",
                searchResults = emptyList(),
                searchGroupedTransactions = emptyMap()
            )
        }
        // Resetting the flow matters: if it kept "abc", retyping "abc" later would set an equal
        // StateFlow value, nothing would be emitted, and the cleared results would not come back.
        searchQueryFlow.value = ""
    }

    /**
     * Closing the search bar also drops the query and its results.
     */
    private fun handleSearchActiveChanged(active: Boolean) {
        _uiState.update { it.copy(searchActive = active) }
        if (!active) {
            handleClearSearch()
        }
    }

    /**
     * A blank submission is ignored, so it is neither stored as a recent search nor run.
     */
    private fun handleSearchSubmitted(query: String) {
        if (query.isBlank()) return
        
        // The query is stored first, and the state and flow change only after that call returns
        // within this coroutine.
        viewModelScope.launch {
            dataStoreManager.addRecentSearch(SCREEN_TYPE, query)
            _uiState.update { it.copy(searchQuery = query) }
            searchQueryFlow.value = query
        }
    }

    /**
     * Works like a submission but has no blank check; clicking a recent entry also records it
     * again in the store.
     */
    private fun handleRecentSearchClicked(query: String) {
        viewModelScope.launch {
            dataStoreManager.addRecentSearch(SCREEN_TYPE, query)
            _uiState.update { it.copy(searchQuery = query) }
            searchQueryFlow.value = query
        }
    }

    /**
     * The UI list empties through observeRecentSearches once the store emits, not by changing
     * state here.
     */
    private fun handleClearRecentSearches() {
        viewModelScope.launch {
            dataStoreManager.clearRecentSearches(SCREEN_TYPE)
        }
    }

    /**
     * Turns a quick date choice into inclusive epoch-millisecond bounds in the device zone; ALL
     * clears both bounds, and each choice overwrites any dates set in the full filter sheet.
     */
    private fun handleDateRangeQuickFilterChanged(filter: DateRangeQuickFilter) {
        val (dateFrom, dateTo) = when (filter) {
            DateRangeQuickFilter.ALL -> Pair(null, null)
            // The end is one millisecond before the next midnight, so with the inclusive <= in
            // applyFilters a transaction at 23:59:59.999 still counts as today.
            DateRangeQuickFilter.TODAY -> {
                val today = LocalDate.now()
                val start = today.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                val end = today.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1
                Pair(start, end)
            }
            DateRangeQuickFilter.THIS_WEEK -> {
                val today = LocalDate.now()
                // dayOfWeek.value runs from 1 for Monday to 7 for Sunday, so on a Wednesday (3)
                // this goes back 2 days to Monday, and on a Monday it stays on today.
                val weekStart = today.minusDays(today.dayOfWeek.value.toLong() - 1)
                val start = weekStart.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                // The week and month ranges end at the end of today, not at the end of the week or
                // month.
                val end = today.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1
                Pair(start, end)
            }
            DateRangeQuickFilter.THIS_MONTH -> {
                val today = LocalDate.now()
                val monthStart = today.withDayOfMonth(1)
                val start = monthStart.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                val end = today.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1
                Pair(start, end)
            }
        }
        
        // Closes the quick sheet in the same update that records the choice and the new bounds.
        _uiState.update { 
            it.copy(
                selectedDateRangeFilter = filter,
                showDateRangeFilterSheet = false,
                activeFilters = it.activeFilters.copy(dateFrom = dateFrom, dateTo = dateTo)
            )
        }
        // Only the search results are recomputed here; the main list keeps the filters it was
        // loaded with until the next load.
        updateFilterCount()
        refilterSearchResults()
    }

    /**
     * Replaces the whole fiscal-status set with at most one status, dropping anything toggled in
     * the full sheet; ALL gives an empty set.
     */
    private fun handleFdmsQuickFilterChanged(filter: FdmsQuickFilter) {
        val fiscalStatuses = when (filter) {
            FdmsQuickFilter.ALL -> emptySet<FiscalStatus>()
            FdmsQuickFilter.SUBMITTED -> setOf(FiscalStatus.FISCALIZED)
            FdmsQuickFilter.PENDING -> setOf(FiscalStatus.PENDING)
            FdmsQuickFilter.FAILED -> setOf(FiscalStatus.FAILED)
        }
        
        _uiState.update { 
            it.copy(
                selectedFdmsStatusFilter = filter,
                showFdmsFilterSheet = false,
                activeFilters = it.activeFilters.copy(fiscalStatuses = fiscalStatuses)
            )
        }
        updateFilterCount()
        refilterSearchResults()
    }

    /**
     * SALE maps to RECEIPT and RETURN to CREDIT_NOTE; ALL sets null, which the type filter in
     * applyFilters skips.
     */
    private fun handleTypeQuickFilterChanged(filter: TransactionTypeQuickFilter) {
        val transactionType = when (filter) {
            TransactionTypeQuickFilter.ALL -> null
            TransactionTypeQuickFilter.SALE -> TransactionType.RECEIPT
            TransactionTypeQuickFilter.RETURN -> TransactionType.CREDIT_NOTE
        }
        
        _uiState.update { 
            it.copy(
                selectedTypeFilter = filter,
                showTypeFilterSheet = false,
                activeFilters = it.activeFilters.copy(transactionType = transactionType)
            )
        }
        updateFilterCount()
        refilterSearchResults()
    }

    /**
     * Reads the state once and rebuilds search results from the stored list with the current
     * filters and query; with a blank query nothing changes.
     */
    private fun refilterSearchResults() {
        val currentState = _uiState.value
        if (currentState.searchQuery.isNotBlank()) {
            val filtered = applyFilters(currentState.transactions)
            val grouped = groupTransactionsByDate(filtered)
            _uiState.update { 
                it.copy(
                    searchResults = filtered,
                    searchGroupedTransactions = grouped
                )
            }
        }
    }

    /**
     * Opening and closing the full sheet change only its visibility; edits made in the sheet stay
     * in activeFilters even when it is dismissed without applying.
     */
    private fun handleShowFilters() {
        _uiState.update { it.copy(showFilterSheet = true) }
    }

    private fun handleDismissFilters() {
        _uiState.update { it.copy(showFilterSheet = false) }
    }

    /**
     * The full-sheet edits that follow update only activeFilters and the badge count; the list
     * changes once ApplyFilters reloads it.
     */
    private fun handleDateFromChanged(date: Long?) {
        _uiState.update { 
            it.copy(activeFilters = it.activeFilters.copy(dateFrom = date))
        }
        updateFilterCount()
    }

    private fun handleDateToChanged(date: Long?) {
        _uiState.update { 
            it.copy(activeFilters = it.activeFilters.copy(dateTo = date))
        }
        updateFilterCount()
    }

    private fun handleAmountMinChanged(amount: Double?) {
        _uiState.update { 
            it.copy(activeFilters = it.activeFilters.copy(amountMin = amount))
        }
        updateFilterCount()
    }

    private fun handleAmountMaxChanged(amount: Double?) {
        _uiState.update { 
            it.copy(activeFilters = it.activeFilters.copy(amountMax = amount))
        }
        updateFilterCount()
    }

    /**
     * Adds the method when absent and removes it when present, working on a mutable copy so the
     * set in the old state is not changed.
     */
    private fun handlePaymentMethodToggled(method: String) {
        _uiState.update { state ->
            val currentMethods = state.activeFilters.paymentMethods.toMutableSet()
            if (currentMethods.contains(method)) {
                currentMethods.remove(method)
            } else {
                currentMethods.add(method)
            }
            state.copy(
                activeFilters = state.activeFilters.copy(paymentMethods = currentMethods)
            )
        }
        updateFilterCount()
    }

    /**
     * Same toggle pattern as payment methods, applied to fiscal statuses.
     */
    private fun handleFiscalStatusToggled(status: FiscalStatus) {
        _uiState.update { state ->
            val currentStatuses = state.activeFilters.fiscalStatuses.toMutableSet()
            if (currentStatuses.contains(status)) {
                currentStatuses.remove(status)
            } else {
                currentStatuses.add(status)
            }
            state.copy(
                activeFilters = state.activeFilters.copy(fiscalStatuses = currentStatuses)
            )
        }
        updateFilterCount()
    }

    private fun handleTransactionStatusChanged(status: TransactionStatus?) {
        _uiState.update { 
            it.copy(activeFilters = it.activeFilters.copy(transactionStatus = status))
        }
        updateFilterCount()
    }

    private fun handleTransactionTypeChanged(type: TransactionType?) {
        _uiState.update { 
            it.copy(activeFilters = it.activeFilters.copy(transactionType = type))
        }
        updateFilterCount()
    }

    private fun handleSyncStatusChanged(syncStatus: SyncStatus?) {
        _uiState.update { 
            it.copy(activeFilters = it.activeFilters.copy(syncStatus = syncStatus))
        }
        updateFilterCount()
    }

    /**
     * Returns every filter and quick choice to its default and sets the count to 0 directly; it
     * does not reload or refilter, so the shown lists stay as they are until the next load.
     */
    private fun handleResetFilters() {
        _uiState.update {
            it.copy(
                activeFilters = TransactionFilters(),
                filterCount = 0,
                selectedDateRangeFilter = DateRangeQuickFilter.ALL,
                selectedFdmsStatusFilter = FdmsQuickFilter.ALL,
                selectedTypeFilter = TransactionTypeQuickFilter.ALL
            )
        }
    }

    /**
     * A reload is needed because the stored list has already had the old filters applied, so rows
     * those filters removed can only come back by fetching again from page 0.
     */
    private fun handleApplyFilters() {
        _uiState.update { it.copy(showFilterSheet = false) }
        refreshTransactions()
    }

    /**
     * The badge number comes from TransactionFilters.count() on the filters currently in state.
     */
    private fun updateFilterCount() {
        _uiState.update { 
            it.copy(filterCount = it.activeFilters.count())
        }
    }

    /**
     * Closes search and records the selection before the navigation event is sent.
     */
    private fun handleTransactionClicked(transactionId: Long) {
        _uiState.update { it.copy(selectedTransactionId = transactionId, searchActive = false) }
        viewModelScope.launch {
            sendEvent(HistoryUiEvent.NavigateToTransactionDetails(transactionId))
        }
    }

    private fun handleClearSelectedTransaction() {
        _uiState.update { it.copy(selectedTransactionId = null) }
    }

    /**
     * Loads the next page and appends it to the list held in state.
     */
    private fun handleLoadMore() {
        val currentState = _uiState.value
        // Rejects a request while a page is already loading or when the last response said no more
        // pages exist.
        if (currentState.isLoadingMore || !currentState.hasMore) return

        // The flag is set before the coroutine starts, so a second LoadMore that arrives straight
        // away is rejected by the guard.
        _uiState.update { it.copy(isLoadingMore = true) }

        viewModelScope.launch {
            try {
                // The page number moves forward only once the request succeeds. Each successful
                // page is appended to the existing list, already filtered.
                val pagination = currentPagination.nextPage()
                val result = getAllTransactionsUseCase.getAllTransactions(
                    pagination = pagination,
                    sortBy = TransactionSortBy.DATE_DESC
                )

                // On success the whole combined list is regrouped and search results are rebuilt
                // from it; on failure or an exception only the loading flag is cleared, so hasMore
                // still allows another try.
                result.fold(
                    onSuccess = { paginatedResult ->
                        currentPagination = pagination
                        val filtered = applyFilters(paginatedResult.transactions, "")
                        val newTransactions = _uiState.value.transactions + filtered
                        val grouped = groupTransactionsByDate(newTransactions)
                        _uiState.update { state ->
                            state.copy(
                                transactions = newTransactions,
                                groupedTransactions = grouped,
                                isLoadingMore = false,
                                hasMore = paginatedResult.hasMore,
                                currentPage = pagination.pageNumber
                            )
                        }
                        refilterSearchResults()
                    },
                    onFailure = { exception ->
                        Log.e(TAG, "Error loading more transactions", exception)
                        _uiState.update { it.copy(isLoadingMore = false) }
                    }
                )
            } catch (e: Exception) {
                // Catches exceptions thrown outside the returned Result, such as from the use-case
                // call itself, and leaves the same state as a failed Result.
                Log.e(TAG, "Exception loading more transactions", e)
                _uiState.update { it.copy(isLoadingMore = false) }
            }
        }
    }

    /**
     * Pull-to-refresh and ApplyFilters both go through refreshTransactions into a full reload.
     */
    private fun handleRefresh() {
        refreshTransactions()
    }

    /**
     * Replaces the list with page 0 filtered by the current filters; used at start, on refresh and
     * after applying filters.
     */
    private fun loadTransactions() {
        // isLoading is set before the coroutine so the UI shows loading at once.
        _uiState.update { it.copy(isLoading = true) }

        viewModelScope.launch {
            try {
                // The pagination is reset before the request, so a later LoadMore continues from
                // page 0 even if this request fails.
                currentPagination = TransactionListPagination(pageSize = PAGE_SIZE, offset = 0)

                val result = getAllTransactionsUseCase.getAllTransactions(
                    pagination = currentPagination,
                    sortBy = TransactionSortBy.DATE_DESC
                )

                // On success the list and its groups are replaced rather than appended, and
                // currentPage goes back to 0; on failure the old list stays and an error string
                // resource is set for the UI.
                result.fold(
                    onSuccess = { paginatedResult ->
                        val filteredTransactions = applyFilters(paginatedResult.transactions, "")
                        val grouped = groupTransactionsByDate(filteredTransactions)
                        _uiState.update { state ->
                            state.copy(
                                transactions = filteredTransactions,
                                groupedTransactions = grouped,
                                isLoading = false,
                                hasMore = paginatedResult.hasMore,
                                currentPage = 0
                            )
                        }
                        refilterSearchResults()
                    },
                    onFailure = { exception ->
                        Log.e(TAG, "Error loading transactions", exception)
                        _uiState.update { state ->
                            state.copy(
                                isLoading = false,
                                error = R.string.error_loading_transactions
                            )
                        }
                    }
                )
            } catch (e: Exception) {
                // Exceptions outside the Result are reported with the same error message as a
                // failed Result.
                Log.e(TAG, "Exception loading transactions", e)
                _uiState.update { it.copy(isLoading = false, error = R.string.error_loading_transactions) }
            }
        }
    }

    private fun refreshTransactions() {
        loadTransactions()
    }

    /**
     * Runs for the life of the ViewModel: each emission from the repository flow is mapped to
     * models, grouped and stored, replacing the previous payments.
     */
    private fun loadPayments() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingPayments = true) }
            
            try {
                // collect suspends until the flow ends, so nothing after it in this coroutine runs
                // while payments keep arriving.
                accountPaymentRepository.getAllPaymentsFlow()
                    .collect { payments ->
                        val paymentModels = payments.map { AccountPaymentEntity.toModel(it) }
                        val grouped = groupPaymentsByDate(paymentModels)
                        _uiState.update { state ->
                            state.copy(
                                payments = paymentModels,
                                groupedPayments = grouped,
                                isLoadingPayments = false
                            )
                        }
                    }
            } catch (e: Exception) {
                // An exception ends the collection, so later payment changes are not shown until
                // the ViewModel is created again.
                Log.e(TAG, "Error loading payments", e)
                _uiState.update { it.copy(isLoadingPayments = false) }
            }
        }
    }

    /**
     * Groups payments by their calendar day in the device zone, newest day first, with labels
     * TODAY, YESTERDAY or a formatted date.
     */
    internal fun groupPaymentsByDate(
        payments: List<AccountPaymentModel>
    ): Map<String, List<AccountPaymentModel>> {
        val today = LocalDate.now()
        val yesterday = today.minusDays(1)

        // Grouping happens on LocalDate keys before labels are made; the sorted map gives
        // newest-first order, and mapKeys keeps that order in the map it returns.
        return payments.groupBy { payment ->
            payment.paymentDate.toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
        }.toSortedMap(compareByDescending { it }).mapKeys { (paymentLocalDate, _) ->
            when (paymentLocalDate) {
                // today and yesterday are read once per call, so the labels are fixed to the
                // moment of grouping, not refreshed when the date changes.
                today -> "TODAY"
                yesterday -> "YESTERDAY"
                else -> formatDate(paymentLocalDate)
            }
        }
    }

    /**
     * Filters with the query currently in state; the load paths call the private overload with ""
     * so that the stored list never depends on the search text.
     */
    internal fun applyFilters(transactions: List<TransactionListItemModel>): List<TransactionListItemModel> =
        applyFilters(transactions, _uiState.value.searchQuery)

    /**
     * Runs the search match first, then each non-null or non-empty filter in turn; an unset filter
     * leaves the list unchanged, so with no filters and a blank query the input comes back as is.
     */
    private fun applyFilters(
        transactions: List<TransactionListItemModel>,
        currentSearchQuery: String
    ): List<TransactionListItemModel> {
        // This reads the filters from the state at call time. So a page that arrives later is
        // filtered by whatever is active then, not by what was active when the request started.
        val filters = _uiState.value.activeFilters
        // Each step filters the output of the step before, so every condition must hold for a
        // transaction to stay.
        var filtered = transactions
        
        // Apply search query filter first
        if (currentSearchQuery.isNotBlank()) {
            // Case-insensitive substring match on four fields; a null holder name or account
            // number never matches, because a null comparison with true is false.
            filtered = filtered.filter { transaction ->
                transaction.transactionNumber.contains(currentSearchQuery, ignoreCase = true) ||
                transaction.accountHolderName?.contains(currentSearchQuery, ignoreCase = true) == true ||
                transaction.accountNumber?.contains(currentSearchQuery, ignoreCase = true) == true ||
                transaction.formattedAmount.contains(currentSearchQuery, ignoreCase = true)
            }
        }
        
        // Apply date range filter
        filters.dateFrom?.let { dateFrom ->
            filtered = filtered.filter { transaction ->
                transaction.transactionDate >= dateFrom
            }
        }
        // Both date bounds are inclusive, and dateFrom and dateTo are compared as epoch
        // milliseconds against transactionDate.
        filters.dateTo?.let { dateTo ->
            filtered = filtered.filter { transaction ->
                transaction.transactionDate <= dateTo
            }
        }
        
        // Apply amount filters
        filters.amountMin?.let { min ->
            filtered = filtered.filter { transaction ->
                transaction.displayTransactionTotal.toBigDecimal().toDouble() >= min
            }
        }
        // Amounts are compared as doubles after going through BigDecimal, and both bounds are
        // inclusive, so min 10.0 keeps a total of exactly 10.
        filters.amountMax?.let { max ->
            filtered = filtered.filter { transaction ->
                transaction.displayTransactionTotal.toBigDecimal().toDouble() <= max
            }
        }
        
        // Apply transaction status filter
        filters.transactionStatus?.let { status ->
            filtered = filtered.filter { it.transactionStatus == status }
        }
        
        // Apply transaction type filter
        filters.transactionType?.let { type ->
            filtered = filtered.filter { it.transactionType == type }
        }
        
        // Apply sync status filter
        filters.syncStatus?.let { syncStatus ->
            val isSynced = when (syncStatus) {
                // Only a synced/unsynced flag is checked, so QUEUED and ERROR select the same
                // transactions: every one whose isSynced is false.
                SyncStatus.SYNCED -> true
                SyncStatus.QUEUED, SyncStatus.ERROR -> false
            }
            filtered = filtered.filter { it.isSynced == isSynced }
        }
        
        // The returned list keeps the input order, which is date-descending from the use case.
        return filtered
    }

    /**
     * Same grouping and labels as for payments, but transactionDate is epoch milliseconds, so it
     * is turned into an Instant first.
     */
    internal fun groupTransactionsByDate(
        transactions: List<TransactionListItemModel>
    ): Map<String, List<TransactionListItemModel>> {
        val today = LocalDate.now()
        val yesterday = today.minusDays(1)

        // The day comes from the device time zone, matching the zone used for the quick date-range
        // bounds.
        return transactions.groupBy { transaction ->
            Instant.ofEpochMilli(transaction.transactionDate)
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
        }.toSortedMap(compareByDescending { it }).mapKeys { (transactionLocalDate, _) ->
            when (transactionLocalDate) {
                // Labels are only the constants TODAY and YESTERDAY plus formatted dates that
                // include the year, so two different days never share a key.
                today -> "TODAY"
                yesterday -> "YESTERDAY"
                else -> formatDate(transactionLocalDate)
            }
        }
    }

    /**
     * Gives the full weekday name, the short month name, a two-digit day and the four-digit year,
     * in the device locale.
     */
    private fun formatDate(date: LocalDate): String {
        val formatter = DateTimeFormatter.ofPattern("EEEE, MMM dd, yyyy", Locale.getDefault())
        return date.format(formatter)
    }

    /**
     * Clears the error resource so the UI can stop showing the message.
     */
    fun clearError() {
        _uiState.update { it.copy(error = null) }
    }
}
