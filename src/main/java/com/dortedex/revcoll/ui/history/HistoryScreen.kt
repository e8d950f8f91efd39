/*
 * Renders the history screen, where a user browses transactions and payments, searches them and
 * narrows them with filters. HistoryScreen is the stateful entry point: it obtains
 * HistoryViewModel, collects its HistoryUiState and its one-time events, and hands the state plus
 * the view model's onEvent to the stateless HistoryScreenContent. Data flows one way: every tap,
 * back press, search keystroke and filter choice becomes a HistoryUiEvent sent to onEvent, and the
 * screen redraws only from the next uiState. Window width decides between a single-pane list and a
 * list-detail layout, and that choice also decides whether a transaction event navigates away or
 * is left to the detail pane. The search overlay and the bottom sheets appear and disappear purely
 * from flags in the state.
 */
package com.dortedex.revcoll.ui.history

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.dortedex.revcoll.App
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.TransactionListItemModel
import com.dortedex.revcoll.ui.components.chips.DropdownFilterChip
import com.dortedex.revcoll.ui.components.indicators.RevCollLoadingIndicator
import com.dortedex.revcoll.ui.components.indicators.RevCollPullToRefreshBox
import com.dortedex.revcoll.ui.components.indicators.RevCollWavyCircularProgress
import com.dortedex.revcoll.ui.components.layout.ListDetailLayout
import com.dortedex.revcoll.ui.components.layout.WindowWidthSizeClass
import com.dortedex.revcoll.ui.components.layout.rememberWindowSizeClass
import com.dortedex.revcoll.ui.components.lists.EmptyState
import com.dortedex.revcoll.ui.components.search.RevCollSearchView
import com.dortedex.revcoll.ui.components.sheets.FilterSelectionBottomSheet
import com.dortedex.revcoll.ui.history.components.FilterBottomSheet
import com.dortedex.revcoll.ui.history.components.TransactionGroupHeader
import com.dortedex.revcoll.ui.history.compose.DateRangeQuickFilter
import com.dortedex.revcoll.ui.history.compose.FdmsQuickFilter
import com.dortedex.revcoll.ui.history.compose.HistoryTab
import com.dortedex.revcoll.ui.history.compose.HistoryUiEvent
import com.dortedex.revcoll.ui.history.compose.HistoryUiState
import com.dortedex.revcoll.ui.history.compose.HistoryViewModel
import com.dortedex.revcoll.ui.history.compose.TransactionTypeQuickFilter
import com.dortedex.revcoll.ui.navigation.navigateToFdmsReceiptDetails
import com.dortedex.revcoll.ui.navigation.navigateToTransactionDetails
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.utils.enums.TransactionStatus
import com.dortedex.revcoll.utils.enums.TransactionType

/**
 * Unified History screen with Transactions and Payments tabs.
 * Full-screen content with top bar, tabs, status filters, and grouped list.
 *
 * @param navController Navigation controller for screen transitions
 * @param viewModel ViewModel managing history UI state
 */
@Composable
fun HistoryScreen(
    navController: NavHostController,
    viewModel: HistoryViewModel = viewModel(
        factory = (LocalContext.current.applicationContext as App).appComponent?.viewModelFactory()
            ?: throw IllegalStateException("AppComponent not initialized")
    )
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes when it returns, so the screen does not consume state while it is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Remembered so the same host survives recompositions; it is shared by the error effect below
    // and by the Scaffold inside HistoryScreenContent.
    val snackbarHostState = remember { SnackbarHostState() }

    // List-detail layout is used on anything wider than COMPACT.
    val windowSizeClass = rememberWindowSizeClass()
    val useListDetail = windowSizeClass.widthSizeClass != WindowWidthSizeClass.COMPACT
    // The event collector below is launched once with key Unit and never restarts, so it would
    // otherwise keep the first value of useListDetail. rememberUpdatedState lets it read the
    // current value after a resize, for example a window widened past COMPACT stops pushing the
    // details route.
    val currentUseListDetail by rememberUpdatedState(useListDetail)

    // Collect one-time UI events
    LaunchedEffect(Unit) {
        // Runs for as long as HistoryScreen stays in composition. NavigateBack and, on compact
        // layouts, NavigateToTransactionDetails are acted on; other events are dropped here.
        viewModel.uiEvents.collect { event ->
            when (event) {
                // popBackStack returns false when there is nothing to pop; the result is ignored,
                // so in that case the event has no effect.
                HistoryUiEvent.NavigateBack -> navController.popBackStack()
                // Wide layouts show the selection in the detail pane instead.
                is HistoryUiEvent.NavigateToTransactionDetails ->
                    if (!currentUseListDetail) navController.navigateToTransactionDetails(event.transactionId)
                else -> Unit
            }
        }
    }

    // Show error snackbar
    LaunchedEffect(uiState.error) {
        // The effect is keyed on the error value. A new non-null error restarts it, which cancels
        // any snackbar still showing from the previous run and shows a fresh one. Setting error
        // back to null also restarts it and dismisses the current snackbar. The same error kept
        // across recompositions does not show again.
        if (uiState.error != null) {
            // The message is fixed and does not include the error's own text. showSnackbar
            // suspends until the snackbar is dismissed or times out.
            snackbarHostState.showSnackbar("Error loading transactions")
        }
    }

    // useListDetail is passed down rather than recomputed, so HistoryScreenContent makes no window
    // queries and previews can set either value directly.
    HistoryScreenContent(
        uiState = uiState,
        onEvent = viewModel::onEvent,
        snackbarHostState = snackbarHostState,
        useListDetail = useListDetail,
        onViewFdmsDetails = { transactionId ->
            navController.navigateToFdmsReceiptDetails(transactionId)
        }
    )
}

/**
 * Stateless content for [HistoryScreen], allowing for easier preview.
 *
 * Branches between a single-pane vertical list (`useListDetail = false`)
 * and the adaptive [ListDetailLayout] (`useListDetail = true`) based on
 * the provided size class passed in from the adaptive caller.
 *
 * @param uiState Current UI state containing all data and loading flags
 * @param onEvent Callback for UI actions
 * @param snackbarHostState State for displaying transient snackbar messages
 * @param useListDetail True when the window is MEDIUM/EXPANDED; false on
 *   COMPACT (phone) to keep the single-pane layout.
 * @param onViewFdmsDetails Callback to open FDMS receipt details for a transaction id
 */
@Composable
fun HistoryScreenContent(
    uiState: HistoryUiState,
    onEvent: (HistoryUiEvent) -> Unit,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    useListDetail: Boolean = false,
    onViewFdmsDetails: ((Long) -> Unit)? = null
) {
    // Back closes search first, then clears the selected transaction in
    // list-detail mode, otherwise navigates back.
    BackHandler(onBack = {
        when {
            // Search is checked first because its overlay covers the whole screen. If search is
            // active and a transaction is also selected, the first back press only closes search,
            // and a second press clears the selection.
            uiState.searchActive -> onEvent(HistoryUiEvent.SearchActiveChanged(false))
            // On compact layouts no detail pane exists, so back goes straight to NavigateBack even
            // when selectedTransactionId is set.
            useListDetail && uiState.selectedTransactionId != null ->
                onEvent(HistoryUiEvent.ClearSelectedTransaction)
            else -> onEvent(HistoryUiEvent.NavigateBack)
        }
    })

    // Bottom sheet filter dialogs
    if (uiState.showDateRangeFilterSheet) {
        // ALL is left out of the choices; it is represented instead by having no option selected.
        val dateRangeOptions = DateRangeQuickFilter.entries.filter { it != DateRangeQuickFilter.ALL }
        // ALL maps to null, so the sheet shows nothing selected; any other filter is passed
        // through unchanged.
        val selectedValue =
            if (uiState.selectedDateRangeFilter == DateRangeQuickFilter.ALL) null else uiState.selectedDateRangeFilter
        // A null choice from the sheet is turned back into ALL, so the filter sent to the view
        // model is never null.
        FilterSelectionBottomSheet(
            title = "Select Date Range",
            options = dateRangeOptions,
            selectedOption = selectedValue,
            onOptionSelected = { filter ->
                onEvent(HistoryUiEvent.DateRangeQuickFilterChanged(filter ?: DateRangeQuickFilter.ALL))
            },
            onDismiss = { onEvent(HistoryUiEvent.DismissDateRangeFilterSheet) },
            optionLabel = { it.displayName }
        )
    }

    if (uiState.showFdmsFilterSheet) {
        // Same ALL-to-null round trip as the date sheet, applied to the FDMS status filter.
        val fdmsOptions = FdmsQuickFilter.entries.filter { it != FdmsQuickFilter.ALL }
        val selectedValue =
            if (uiState.selectedFdmsStatusFilter == FdmsQuickFilter.ALL) null else uiState.selectedFdmsStatusFilter
        FilterSelectionBottomSheet(
            title = "Select FDMS Status",
            options = fdmsOptions,
            selectedOption = selectedValue,
            onOptionSelected = { filter ->
                onEvent(HistoryUiEvent.FdmsQuickFilterChanged(filter ?: FdmsQuickFilter.ALL))
            },
            onDismiss = { onEvent(HistoryUiEvent.DismissFdmsFilterSheet) },
            optionLabel = { it.displayName }
        )
    }

    if (uiState.showTypeFilterSheet) {
        // Same round trip again for the transaction type filter; the three sheets differ only in
        // enum, title and events.
        val typeOptions = TransactionTypeQuickFilter.entries.filter { it != TransactionTypeQuickFilter.ALL }
        val selectedValue =
            if (uiState.selectedTypeFilter == TransactionTypeQuickFilter.ALL) null else uiState.selectedTypeFilter
        FilterSelectionBottomSheet(
            title = "Select Transaction Type",
            options = typeOptions,
            selectedOption = selectedValue,
            onOptionSelected = { filter ->
                onEvent(HistoryUiEvent.TypeQuickFilterChanged(filter ?: TransactionTypeQuickFilter.ALL))
            },
            onDismiss = { onEvent(HistoryUiEvent.DismissTypeFilterSheet) },
            optionLabel = { it.displayName }
        )
    }

    // Children declared later in a Box are drawn above earlier ones, so the search overlay and the
    // filter sheet placed after the Scaffold sit on top of it, top bar included.
    Box(modifier = Modifier.fillMaxSize()) {
        // Only the snackbar slot is filled, so the padding passed in covers insets and the
        // snackbar but no top bar; the custom bar below is part of the content column.
        Scaffold(
            snackbarHost = { SnackbarHost(snackbarHostState) }
        ) { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
            ) {
                // Custom top bar with back button and search
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = RevCollTokens.spacingSmall,
                            end = RevCollTokens.spacingMedium,
                            top = RevCollTokens.spacingMedium,
                            bottom = RevCollTokens.spacingSmall
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
                ) {
                    // Sends NavigateBack directly and skips the checks in BackHandler, so in
                    // list-detail mode it leaves the screen even while a transaction is open.
                    IconButton(onClick = { onEvent(HistoryUiEvent.NavigateBack) }) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Back"
                        )
                    }

                    // Search field as clickable surface
                    Surface(
                        onClick = { onEvent(HistoryUiEvent.SearchActiveChanged(true)) },
                        shape = MaterialTheme.shapes.extraLarge,
                        color = MaterialTheme.colorScheme.surfaceContainerHigh,
                        modifier = Modifier.weight(1f)
                    ) {
                        Row(
                            modifier = Modifier.padding(
                                horizontal = RevCollTokens.spacingSmall,
                                vertical = RevCollTokens.spacingSmall
                            ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                imageVector = Icons.Filled.Search,
                                contentDescription = "Search",
                                tint = MaterialTheme.colorScheme.onSurfaceVariant,
                                modifier = Modifier.padding(start = RevCollTokens.spacingSmall)
                            )
                            // Placeholder text only, not a text field; the real query is edited in
                            // RevCollSearchView once the tap sets searchActive to true.
                            Text(
                                text = "Search transactions...",
                                style = MaterialTheme.typography.bodyLarge,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                modifier = Modifier.padding(start = RevCollTokens.spacingMedium)
                            )
                        }
                    }
                }

                // Tab row
                PrimaryTabRow(
                    selectedTabIndex = HistoryTab.entries.indexOf(uiState.selectedTab)
                ) {
                    // The selected index is the position of selectedTab in HistoryTab.entries, so
                    // the tabs emitted here must follow the enum's declaration order for the
                    // indicator to sit under the right tab.
                    HistoryTabItems(uiState, onEvent)
                }

                // Tab content
                when (uiState.selectedTab) {
                    // Only the transactions tab adapts to window width; the payments tab always
                    // uses a single list.
                    HistoryTab.TRANSACTIONS -> {
                        if (useListDetail) {
                            // showDetail is true exactly when selectedTransactionId is non-null,
                            // so clearing the selection through back hides the detail content.
                            ListDetailLayout(
                                showDetail = uiState.selectedTransactionId != null,
                                listPane = {
                                    TransactionsListPane(uiState, onEvent)
                                },
                                detailPane = {
                                    HistoryScreenDetailPane(uiState, onViewFdmsDetails)
                                }
                            )
                        } else {
                            // Called without selectedTransactionId, which defaults to null, so no
                            // row is highlighted in single-pane mode.
                            TransactionsTabContent(
                                state = uiState,
                                onEvent = onEvent
                            )
                        }
                    }
                    HistoryTab.PAYMENTS -> {
                        PaymentsTabContent(
                            state = uiState,
                            onEvent = onEvent
                        )
                    }
                }
            }
        }

        // Search overlay — covers the entire screen including top bar
        if (uiState.searchActive) {
            // This is composed only while searchActive is true, so active is always true here.
            // Closing search goes through onActiveChange(false), and the overlay disappears on the
            // next state.
            RevCollSearchView(
                query = uiState.searchQuery,
                onQueryChange = { onEvent(HistoryUiEvent.SearchQueryChanged(it)) },
                onSearch = { onEvent(HistoryUiEvent.SearchSubmitted(it)) },
                active = uiState.searchActive,
                onActiveChange = { onEvent(HistoryUiEvent.SearchActiveChanged(it)) },
                placeholder = "Search transactions...",
                recentSearches = uiState.recentSearches,
                onRecentSearchClick = { onEvent(HistoryUiEvent.RecentSearchClicked(it)) },
                onClearRecentSearches = { onEvent(HistoryUiEvent.ClearRecentSearches) },
                isLoading = uiState.isSearching,
                filterChipsContent = {
                    DropdownFilterChip(
                        label = "Date",
                        displayValue = uiState.dateRangeFilterDisplayValue,
                        { it ?: "All" },
                        onClick = { onEvent(HistoryUiEvent.ShowDateRangeFilterSheet) }
                    )
                    DropdownFilterChip(
                        label = "Status",
                        displayValue = uiState.fdmsFilterDisplayValue,
                        { it ?: "All" },
                        onClick = { onEvent(HistoryUiEvent.ShowFdmsFilterSheet) }
                    )
                    DropdownFilterChip(
                        label = "Type",
                        displayValue = uiState.typeFilterDisplayValue,
                        { it ?: "All" },
                        onClick = { onEvent(HistoryUiEvent.ShowTypeFilterSheet) }
                    )
                },
                resultsContent = {
                    when {
                        // Branch order matters. A search in progress wins over every other case,
                        // so stale results and messages are hidden while isSearching is true.
                        uiState.isSearching -> {
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center
                            ) {
                                RevCollLoadingIndicator()
                            }
                        }
                        // The no-match message needs a non-empty query; for example, the query
                        // "abc" with no result groups shows: No transactions match "abc".
                        uiState.searchGroupedTransactions.isEmpty() && uiState.searchQuery.isNotEmpty() -> {
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = "No transactions match \"${uiState.searchQuery}\"",
                                    style = MaterialTheme.typography.bodyLarge,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    modifier = Modifier.padding(RevCollTokens.spacingLarge)
                                )
                            }
                        }
                        // Reached whenever the query is empty, whatever searchGroupedTransactions
                        // still holds, so leftover results from a cleared query are not listed.
                        uiState.searchQuery.isEmpty() -> {
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = "Type to search transactions",
                                    style = MaterialTheme.typography.bodyLarge,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    modifier = Modifier.padding(RevCollTokens.spacingLarge)
                                )
                            }
                        }
                        else -> {
                            LazyColumn(
                                modifier = Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
                            ) {
                                // Each group becomes a header item followed by its rows. Header
                                // keys come from the header text, so headers must be distinct
                                // within the results, because LazyColumn rejects duplicate keys.
                                uiState.searchGroupedTransactions.forEach { (header, transactions) ->
                                    item(key = "search_header_$header") {
                                        SearchHeader(title = header)
                                    }

                                    // Row keys are the transaction id with a search_ prefix, so
                                    // the same id appearing in two groups would produce a
                                    // duplicate key.
                                    items(
                                        count = transactions.size,
                                        key = { index -> "search_${transactions[index].transactionId}" }
                                    ) { index ->
                                        SearchResultItem(
                                            transactions = transactions,
                                            index = index,
                                            onEvent = onEvent
                                        )
                                    }
                                }
                            }
                        }
                    }
                },
                modifier = Modifier.fillMaxSize()
            )
        }

        // Filter bottom sheet
        if (uiState.showFilterSheet) {
            // Each field edit is forwarded as its own event carrying the new value, while apply,
            // reset and dismiss are separate events. What happens to pending edits on dismiss is
            // therefore decided by how the view model handles DismissFilters.
            FilterBottomSheet(
                filterState = uiState.activeFilters,
                onDismiss = { onEvent(HistoryUiEvent.DismissFilters) },
                onApplyFilters = { onEvent(HistoryUiEvent.ApplyFilters) },
                onClearFilters = { onEvent(HistoryUiEvent.ResetFilters) },
                onDateFromChanged = { onEvent(HistoryUiEvent.DateFromChanged(it)) },
                onDateToChanged = { onEvent(HistoryUiEvent.DateToChanged(it)) },
                onAmountMinChanged = { onEvent(HistoryUiEvent.AmountMinChanged(it)) },
                onAmountMaxChanged = { onEvent(HistoryUiEvent.AmountMaxChanged(it)) },
                onTransactionStatusChanged = { onEvent(HistoryUiEvent.TransactionStatusChanged(it)) },
                onTransactionTypeChanged = { onEvent(HistoryUiEvent.TransactionTypeChanged(it)) },
                onSyncStatusChanged = { onEvent(HistoryUiEvent.SyncStatusChanged(it)) }
            )
        }
    }
}

/**
 * List pane for [ListDetailLayout] on MEDIUM/EXPANDED layouts.
 *
 * Mirrors the tab content but passes `selectedTransactionId` so the
 * currently-opened row can be highlighted.
 */
@Composable
internal fun TransactionsListPane(
    state: HistoryUiState,
    onEvent: (HistoryUiEvent) -> Unit
) {
    // Same list as the single-pane tab, except that the selected id is passed through so the open
    // row can be highlighted.
    TransactionsTabContent(
        state = state,
        onEvent = onEvent,
        selectedTransactionId = state.selectedTransactionId
    )
}

/**
 * Transactions tab: loading indicator, empty state, or a pull-to-refresh list grouped by header.
 */
@Composable
private fun TransactionsTabContent(
    state: HistoryUiState,
    onEvent: (HistoryUiEvent) -> Unit,
    selectedTransactionId: Long? = null
) {
    when {
        // The spinner shows only on a first load, when nothing is listed yet; a reload while
        // groups already exist keeps the list on screen.
        state.isLoading && state.groupedTransactions.isEmpty() -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                RevCollWavyCircularProgress()
            }
        }
        // Reached when there are no groups and isLoading is false, so the empty message never
        // flashes during an initial load.
        state.groupedTransactions.isEmpty() -> {
            EmptyState(message = "No transactions yet")
        }
        else -> {
            // The refresh indicator follows isLoadingMore rather than isLoading, while pulling
            // down sends Refresh.
            RevCollPullToRefreshBox(
                isRefreshing = state.isLoadingMore,
                onRefresh = { onEvent(HistoryUiEvent.Refresh) },
                modifier = Modifier.fillMaxSize()
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
                ) {
                    // Header keys are prefixed strings while row keys are raw Long ids, so a
                    // header can never collide with a row. Two equal headers, or one id appearing
                    // in two groups, would still produce duplicate keys.
                    state.groupedTransactions.forEach { (header, transactions) ->
                        item(key = "header_$header") {
                            TransactionGroupHeader(dateLabel = header)
                        }

                        items(
                            count = transactions.size,
                            key = { index -> transactions[index].transactionId }
                        ) { index ->
                            TransactionItem(
                                transactions = transactions,
                                index = index,
                                onEvent = onEvent,
                                selectedTransactionId = selectedTransactionId
                            )
                        }
                    }

                    // The load-more row is added only when more pages exist and no load is
                    // running, so it is hidden while isLoading is true and returns when the load
                    // ends.
                    if (state.hasMore && !state.isLoading) {
                        item(key = "load_more") {
                            LoadMoreItem(onEvent = onEvent)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Payments tab showing recorded payments grouped under headers.
 */
@Composable
private fun PaymentsTabContent(
    state: HistoryUiState,
    onEvent: (HistoryUiEvent) -> Unit
) {
    when {
        // Same loading, empty and list order as the transactions tab, driven by the
        // payment-specific flags instead.
        state.isLoadingPayments && state.groupedPayments.isEmpty() -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                RevCollWavyCircularProgress()
            }
        }
        state.groupedPayments.isEmpty() -> {
            EmptyState(message = "No payments recorded")
        }
        else -> {
            // There is no pull-to-refresh and no load-more row here, so this screen offers no way
            // to refresh or page payments from the list.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
            ) {
                // Payment header keys carry their own prefix, and as with transactions, each
                // header text must be unique within the list.
                state.groupedPayments.forEach { (header, payments) ->
                    item(key = "payment_header_$header") {
                        PaymentGroupHeader(title = header)
                    }

                    // Row keys combine a payment_ prefix with paymentId, so each paymentId may
                    // appear only once across all groups.
                    items(
                        count = payments.size,
                        key = { index -> "payment_${payments[index].paymentId}" }
                    ) { index ->
                        PaymentItem(
                            payments = payments,
                            index = index
                        )
                    }
                }
            }
        }
    }
}

/**
 * Previews drive HistoryScreenContent directly with no view model. onEvent ignores every event, so
 * taps, back presses and sheet choices change nothing.
 */
@Preview(showBackground = true, name = "History - Loading")
@Composable
private fun HistoryScreenLoadingPreview() {
    RevCollTheme {
        HistoryScreenContent(
            uiState = HistoryUiState(isLoading = true),
            onEvent = {}
        )
    }
}

/**
 * Same as the loading preview but with isLoading false, so whatever the state's defaults hold
 * decides which branch is drawn.
 */
@Preview(showBackground = true, name = "History - Empty")
@Composable
private fun HistoryScreenEmptyPreview() {
    RevCollTheme {
        HistoryScreenContent(
            uiState = HistoryUiState(isLoading = false),
            onEvent = {}
        )
    }
}

@Preview(showBackground = true, name = "History - With Transactions")
@Composable
private fun HistoryScreenWithTransactionsPreview() {
    // Two sample rows of 5000.0 and 12000.0 dollars, which the helper stores as 500000 and 1200000
    // cents.
    val transactions = listOf(previewTransactionListItem(id = 1, amount = 5000.0), previewTransactionListItem(id = 2, amount = 12000.0))
    RevCollTheme {
        HistoryScreenContent(
            uiState = HistoryUiState(
                isLoading = false,
                transactions = transactions
            ),
            onEvent = {}
        )
    }
}

/** A sample list row for the previews: a completed receipt of [amount] dollars. */
private fun previewTransactionListItem(id: Long, amount: Double): TransactionListItemModel {
    // Converts dollars to whole cents: 12000.0 times 100 gives 1200000.0, which becomes 1200000
    // cents. toLong truncates toward zero, so 12.345 becomes 1234 cents, not 1235.
    val total = Money.fromCents((amount * 100).toLong())
    // currencyCode is read from the Money value so the two agree. totalPaid equals the total,
    // marking the sample as fully paid, and both timestamps are 0, the epoch.
    return TransactionListItemModel(
        transactionId = id,
        transactionNumber = "REC-$id",
        transactionDate = 0L,
        transactionType = TransactionType.RECEIPT,
        transactionStatus = TransactionStatus.COMPLETED,
        transactionTotal = total,
        itemCount = 1,
        isSynced = false,
        createdAt = 0L,
        accountHolderName = "Walk-in Customer",
        accountNumber = null,
        cashierName = null,
        cashierUsername = null,
        currencyCode = total.currencyCode,
        currencySymbol = "$",
        exchangeRate = 1.0,
        shiftId = null,
        totalPaid = total,
        paymentCount = 1
    )
}
