/*
 * Shows transactions with their API sync status and lets the user filter, search, select and retry
 * them, with bulk sync actions at the bottom. TransactionSyncListScreen connects a view model to
 * the stateless TransactionSyncListContent. It collects uiState, sends user actions as
 * TransactionSyncListUiEvent values through onEvent, and reacts to one-off events arriving on
 * uiEvents. The content draws a Scaffold with a header, filter chips and a list/detail layout, and
 * while searchActive is true it draws a full-screen search view on top. TransactionList and
 * TransactionSyncCard render the rows, private helpers format timestamps and cent amounts, and the
 * previews build sample states from three fixed transactions.
 */
package com.dortedex.revcoll.ui.synccenter.transactions

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.dortedex.revcoll.App
import com.dortedex.revcoll.ui.components.indicators.ProgressSize
import com.dortedex.revcoll.ui.components.indicators.RevCollWavyCircularProgress
import com.dortedex.revcoll.ui.components.layout.ListDetailLayout
import com.dortedex.revcoll.ui.components.layout.WindowWidthSizeClass
import com.dortedex.revcoll.ui.components.layout.rememberWindowSizeClass
import com.dortedex.revcoll.ui.components.search.ExpressiveSearchResultList
import com.dortedex.revcoll.ui.components.search.RevCollSearchView
import com.dortedex.revcoll.ui.synccenter.TransactionFilter
import com.dortedex.revcoll.ui.synccenter.TransactionSyncItem
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.utils.enums.ApiSyncStatus
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Entry point used by navigation. The default view model comes from the factory on the App's
 * appComponent, and this default is evaluated only when no view model is passed. If the
 * application context is not App the cast throws ClassCastException, and if appComponent is null
 * an IllegalStateException is thrown, so the component must exist before this screen is composed.
 */
@Composable
fun TransactionSyncListScreen(
    navController: NavController,
    viewModel: TransactionSyncListViewModel = viewModel(
        factory = (LocalContext.current.applicationContext as App)
            .appComponent
            ?.viewModelFactory()
            ?: throw IllegalStateException("AppComponent not initialized")
    )
) {
    // Each new state emitted by the view model recomposes this function and, through it, the
    // content tree below.
    val uiState by viewModel.uiState.collectAsState()
    // Remembered so the same host survives recomposition; both snackbar effects and the Scaffold
    // share this one instance.
    val snackbarHostState = remember { SnackbarHostState() }
    // Here the width class decides only whether list rows get a selection highlight, through
    // isCompact passed to the content.
    val windowSizeClass = rememberWindowSizeClass()
    val isCompact = windowSizeClass.widthSizeClass == WindowWidthSizeClass.COMPACT

    // Route system back through the view model while search is not active
    BackHandler(enabled = !uiState.searchActive) {
        // The press does not pop the stack directly. The stack is popped only when the view model
        // emits NavigateBack on uiEvents, which the collector below handles.
        viewModel.onEvent(TransactionSyncListUiEvent.NavigateBack)
    }

    // Keyed on Unit, so the collector starts once when the screen enters composition and is
    // cancelled when it leaves; state changes do not restart it.
    LaunchedEffect(Unit) {
        viewModel.uiEvents.collect { event ->
            when (event) {
                // Only NavigateBack has an effect; every other event that arrives on uiEvents is
                // ignored by this screen.
                TransactionSyncListUiEvent.NavigateBack -> navController.popBackStack()
                else -> Unit
            }
        }
    }

    // Show snackbars when success/error messages change
    LaunchedEffect(uiState.successMessage) {
        // showSnackbar suspends until the snackbar is dismissed or times out, so the dismiss event
        // is sent only after the message has been shown. If successMessage changes during that
        // wait, Compose cancels this effect and starts a new one for the new key, so the earlier
        // dismiss is never sent.
        uiState.successMessage?.let { message ->
            snackbarHostState.showSnackbar(message)
            // Clearing the message returns the effect key to null, so the same text can trigger a
            // snackbar again the next time it is set.
            viewModel.onEvent(TransactionSyncListUiEvent.DismissSuccess)
        }
    }

    // Runs as a separate effect from the success message but uses the same SnackbarHostState,
    // which shows one snackbar at a time and makes a second showSnackbar call wait its turn.
    LaunchedEffect(uiState.errorMessage) {
        uiState.errorMessage?.let { message ->
            snackbarHostState.showSnackbar(message)
            viewModel.onEvent(TransactionSyncListUiEvent.DismissError)
        }
    }

    // The method reference sends every user action to the view model, which keeps the content free
    // of view-model types so previews can drive it with plain state.
    TransactionSyncListContent(
        uiState = uiState,
        onEvent = viewModel::onEvent,
        snackbarHostState = snackbarHostState,
        isCompact = isCompact
    )
}

/**
 * Stateless body of the screen: everything shown comes from uiState, and everything the user does
 * leaves through onEvent. Previews rely on the defaults to omit the snackbar host and width flag.
 * isCompact defaults to true, which turns off the selected-row highlight.
 */
@Composable
internal fun TransactionSyncListContent(
    uiState: TransactionSyncListUiState,
    onEvent: (TransactionSyncListUiEvent) -> Unit,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    isCompact: Boolean = true
) {
    // The Box stacks the search overlay, drawn after the Scaffold, on top of the header, list and
    // footer.
    Box(modifier = Modifier.fillMaxSize()) {

        // The Scaffold's padding is applied to the column, so the list stops above the footer
        // whenever the footer is present.
        Scaffold(
            bottomBar = {
                if (uiState.hasUnsynced && !uiState.searchActive) {
                    // Composed only when hasUnsynced is true and search is closed, so the sync
                    // buttons are absent while the overlay is open.
                    SyncActionFooter(
                        isSyncing = uiState.isSyncing,
                        pendingCount = uiState.pendingCount,
                        failedCount = uiState.failedCount,
                        onSyncAll = { onEvent(TransactionSyncListUiEvent.SyncAll) },
                        onRetryFailed = { onEvent(TransactionSyncListUiEvent.RetryFailed) }
                    )
                }
            },
            snackbarHost = { SnackbarHost(snackbarHostState) }
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
            ) {
                // ── Custom header: back + expanding search bar ──────────────
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = RevCollTokens.spacingSmall,
                            end = RevCollTokens.spacingMedium,
                            top = RevCollTokens.spacingMedium,
                            bottom = RevCollTokens.spacingSmall,
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // Sends the same NavigateBack event as the system back handler, so both ways
                    // of leaving take the same route through the view model.
                    IconButton(
                        onClick = { onEvent(TransactionSyncListUiEvent.NavigateBack) }
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Back"
                        )
                    }
                    // Looks like a search field but accepts no text. Tapping it sends
                    // SearchActiveChanged(true), and the real RevCollSearchView overlay below
                    // appears once searchActive becomes true.
                    Surface(
                        onClick = { onEvent(TransactionSyncListUiEvent.SearchActiveChanged(true)) },
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = RevCollTokens.spacingSmall),
                        shape = MaterialTheme.shapes.extraLarge,
                        color = MaterialTheme.colorScheme.surfaceContainerHigh,
                    ) {
                        Row(
                            modifier = Modifier.padding(
                                horizontal = RevCollTokens.spacingMedium,
                                vertical = RevCollTokens.spacingSmall,
                            ),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                imageVector = Icons.Default.Search,
                                contentDescription = "Search",
                                tint = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                            Spacer(Modifier.width(RevCollTokens.spacingSmall))
                            Text(
                                text = "Search transactions...",
                                style = MaterialTheme.typography.bodyMedium,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                    }
                }

                // Filter chips
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState())
                        .padding(horizontal = RevCollTokens.spacingMedium),
                    horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
                    verticalAlignment = Alignment.Top
                ) {
                    // Creates one chip per TransactionFilter entry, in declaration order, each
                    // labelled with the enum constant's name. Only the chip equal to
                    // selectedFilter is highlighted, and the horizontal scroll lets the row run
                    // past the edge of narrow screens.
                    TransactionFilter.entries.forEach { filter ->
                        FilterChip(
                            selected = uiState.selectedFilter == filter,
                            onClick = { onEvent(TransactionSyncListUiEvent.FilterSelected(filter)) },
                            label = { Text(text = filter.name) },
                            colors = FilterChipDefaults.filterChipColors(
                                selectedContainerColor = MaterialTheme.colorScheme.primaryContainer,
                                selectedLabelColor = MaterialTheme.colorScheme.onPrimaryContainer
                            )
                        )
                    }
                }

                // Below this spacer, weight(1f) gives the list/detail layout the height left after
                // the header and chips. In compact width selectedId is null, so no row is
                // highlighted and the selection shows only through the detail pane. A row click
                // becomes SelectTransaction only if its id is still in filteredTransactions;
                // otherwise the click does nothing. The stranded banner's retry sends RetryFailed,
                // the same event as the footer button. The detail pane is empty when
                // selectedTransaction is null.
                Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

                // ── Content: list + detail ────────
                ListDetailLayout(
                    showDetail = uiState.hasSelection,
                    modifier = Modifier.weight(1f),
                    listPane = {
                        TransactionList(
                            list = uiState.filteredTransactions,
                            isLoading = uiState.isLoadingTransactions,
                            emptyMessage = "No transactions found",
                            hasStranded = uiState.strandedCount > 0,
                            strandedCount = uiState.strandedCount,
                            selectedId = if (isCompact) null else uiState.selectedTransactionId,
                            onItemClick = { id ->
                                uiState.filteredTransactions.firstOrNull { it.transactionId == id }
                                    ?.let { onEvent(TransactionSyncListUiEvent.SelectTransaction(it.transactionId)) }
                            },
                            onRetry = { onEvent(TransactionSyncListUiEvent.RetryFailed) },
                            onRetryItem = { id -> onEvent(TransactionSyncListUiEvent.RetryTransaction(id)) }
                        )
                    },
                    detailPane = {
                        uiState.selectedTransaction?.let { transaction ->
                            TransactionSyncCard(
                                transaction = transaction,
                                onRetry = { onEvent(TransactionSyncListUiEvent.RetryTransaction(transaction.transactionId)) },
                                selected = true
                            )
                        }
                    }
                )
            }
        }

        // ── Search overlay ──────────
        if (uiState.searchActive) {
            // Composed only while searchActive, so active is always true here, and closing goes
            // through onActiveChange(false). The chips inside read the same selectedFilter as the
            // header chips, so the two rows always agree. Results come from filteredTransactions,
            // so the list narrows only as the view model applies the query. Tapping a result
            // selects it before closing search, and onResultClick stays empty because the card
            // handles the tap. When the query is not blank the empty text quotes it; the query abc
            // gives: No transactions matching "abc".
            RevCollSearchView(
                query = uiState.searchQuery,
                onQueryChange = { onEvent(TransactionSyncListUiEvent.SearchQueryChanged(it)) },
                onSearch = { onEvent(TransactionSyncListUiEvent.SearchSubmitted(it)) },
                active = uiState.searchActive,
                onActiveChange = { onEvent(TransactionSyncListUiEvent.SearchActiveChanged(it)) },
                recentSearches = uiState.recentSearches,
                onRecentSearchClick = { onEvent(TransactionSyncListUiEvent.RecentSearchClicked(it)) },
                onClearRecentSearches = { onEvent(TransactionSyncListUiEvent.ClearRecentSearches) },
                modifier = Modifier.fillMaxSize(),
                placeholder = "Search transactions...",
                isLoading = uiState.isSearching || uiState.isLoadingTransactions,
                filterChipsContent = {
                    TransactionFilter.entries.forEach { filter ->
                        FilterChip(
                            selected = uiState.selectedFilter == filter,
                            onClick = { onEvent(TransactionSyncListUiEvent.FilterSelected(filter)) },
                            label = { Text(text = filter.name) },
                            colors = FilterChipDefaults.filterChipColors(
                                selectedContainerColor = MaterialTheme.colorScheme.primaryContainer,
                                selectedLabelColor = MaterialTheme.colorScheme.onPrimaryContainer
                            )
                        )
                    }
                },
                resultsContent = {
                    ExpressiveSearchResultList(
                        results = uiState.filteredTransactions,
                        onResultClick = { },
                        itemContent = { transaction ->
                            TransactionSyncCard(
                                transaction = transaction,
                                onRetry = { onEvent(TransactionSyncListUiEvent.RetryTransaction(transaction.transactionId)) },
                                onClick = {
                                    onEvent(TransactionSyncListUiEvent.SelectTransaction(transaction.transactionId))
                                    onEvent(TransactionSyncListUiEvent.SearchActiveChanged(false))
                                }
                            )
                        },
                        itemKey = { it.transactionId },
                        isLoading = uiState.isSearching || uiState.isLoadingTransactions,
                        emptyText = if (uiState.searchQuery.isBlank()) {
                            "No transactions found"
                        } else {
                            "No transactions matching \"${uiState.searchQuery}\""
                        }
                    )
                }
            )
        }
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Private UI components
// ─────────────────────────────────────────────────────────────────────────────

@Composable
private fun SyncActionFooter(
    isSyncing: Boolean,
    pendingCount: Int,
    failedCount: Int,
    onSyncAll: () -> Unit,
    onRetryFailed: () -> Unit
) {
    // Bottom bar with the bulk actions. It holds no state and only reports clicks through its two
    // callbacks.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.surface,
        shadowElevation = 8.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
            verticalAlignment = Alignment.Top
        ) {
            // Disabled while a sync runs or when nothing is pending. With pendingCount 0 it still
            // reads "Sync All (0)" but cannot be pressed.
            Button(
                onClick = onSyncAll,
                modifier = Modifier.weight(1f),
                enabled = !isSyncing && pendingCount > 0,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary
                )
            ) {
                // With pendingCount 5 and no sync running, the label reads "Sync All (5)"; during
                // a sync the count is replaced by "Syncing...".
                Text(text = if (isSyncing) "Syncing..." else "Sync All ($pendingCount)")
            }

            // When failedCount is 0 this button is not composed at all, and the sync button's
            // weight(1f) then fills the whole row.
            if (failedCount > 0) {
                // Stays visible during a sync but cannot be pressed while isSyncing is true.
                Button(
                    onClick = onRetryFailed,
                    enabled = !isSyncing,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.error
                    )
                ) {
                    Text(text = "Retry Failed ($failedCount)")
                }
            }
        }
    }
}

/**
 * Renders the main list. An optional stranded banner always comes first, followed by exactly one
 * of three states in priority order: loading, empty, or the rows. onRetry is the bulk action, and
 * onRetryItem retries one transaction by id. selectedId marks at most one row as selected, and
 * null marks none.
 */
@Composable
private fun TransactionList(
    list: List<TransactionSyncItem>,
    isLoading: Boolean,
    emptyMessage: String,
    hasStranded: Boolean,
    strandedCount: Int,
    selectedId: Long? = null,
    onItemClick: (Long) -> Unit,
    onRetry: () -> Unit,
    onRetryItem: (Long) -> Unit = {}
) {
    // Keys in a lazy list must be unique. The fixed string keys cannot clash with the Long
    // transaction ids, but two rows with the same transactionId make the list throw.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            horizontal = RevCollTokens.spacingMedium,
            vertical = RevCollTokens.spacingSmall,
        ),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
    ) {
        // The banner depends only on the stranded count, not on the list contents, so it also
        // shows while loading or when the rows are empty.
        if (hasStranded) {
            item(key = "stranded-warning") {
                StrandedWarningCard(
                    count = strandedCount,
                    onRetry = onRetry
                )
            }
        }

        when {
            // Loading is checked first, so during a reload the spinner replaces the rows even if
            // the list still holds items.
            isLoading -> {
                item(key = "loading") {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(RevCollTokens.spacingMedium),
                        contentAlignment = Alignment.Center
                    ) {
                        RevCollWavyCircularProgress(
                            modifier = Modifier.size(ProgressSize.small),
                            color = MaterialTheme.colorScheme.primary
                        )
                    }
                }
            }
            // Shown only after loading ends with no rows. A filter that matches nothing, for
            // example, shows the caller's "No transactions found".
            list.isEmpty() -> {
                item(key = "empty") {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(RevCollTokens.spacingMedium),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = emptyMessage,
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
            }
            else -> {
                // Keying rows by transactionId ties each card's state to its transaction rather
                // than to its position when filtering removes or reorders rows.
                items(
                    items = list,
                    key = { it.transactionId }
                ) { transaction ->
                    TransactionSyncCard(
                        transaction = transaction,
                        onRetry = { onRetryItem(transaction.transactionId) },
                        selected = transaction.transactionId == selectedId,
                        onClick = { onItemClick(transaction.transactionId) }
                    )
                }
            }
        }
    }
}

/**
 * Banner for transactions in the stranded state. The button says RETRY ALL, and in this screen its
 * onRetry is wired to the RetryFailed event.
 */
@Composable
private fun StrandedWarningCard(
    count: Int,
    onRetry: () -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.errorContainer
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(
                imageVector = Icons.Default.Warning,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.onErrorContainer
            )

            Spacer(modifier = Modifier.width(12.dp))

            Column(modifier = Modifier.weight(1f)) {
                // A count of 1 reads "1 Stranded Transaction(s)"; the text always uses "(s)"
                // instead of picking a singular or plural form from the count.
                Text(
                    text = "$count Stranded Transaction(s)",
                    style = MaterialTheme.typography.titleSmall,
                    color = MaterialTheme.colorScheme.onErrorContainer,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    text = "These transactions exceeded max retries",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onErrorContainer.copy(alpha = 0.8f)
                )
            }

            // Placed after the weighted text column, so the text takes only the width the button
            // leaves and wraps rather than pushing the button off the row.
            Button(
                onClick = onRetry,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.error,
                    contentColor = MaterialTheme.colorScheme.onError
                )
            ) {
                Text("RETRY ALL")
            }
        }
    }
}

/**
 * One transaction row, used in the main list, the detail pane and the search results. The card is
 * always clickable; with the default empty onClick, a tap shows feedback but does nothing.
 * selected switches the background to primaryContainer, and the detail pane always passes true.
 */
@Composable
internal fun TransactionSyncCard(
    transaction: TransactionSyncItem,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    onClick: () -> Unit = {}
) {
    Card(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = if (selected) {
                MaterialTheme.colorScheme.primaryContainer
            } else {
                MaterialTheme.colorScheme.surface
            }
        ),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Status icon
            Box(
                modifier = Modifier.size(40.dp),
                contentAlignment = Alignment.Center
            ) {
                // The status picks the leading visual. PENDING and IN_PROGRESS both get a spinner,
                // SYNCED gets a primary-tinted tick, and FAILED and STRANDED get error-tinted
                // icons. The fixed 40 dp box keeps the text column in the same place whichever
                // visual is shown.
                when (transaction.apiSyncStatus) {
                    ApiSyncStatus.PENDING, ApiSyncStatus.IN_PROGRESS -> {
                        RevCollWavyCircularProgress(
                            modifier = Modifier.size(ProgressSize.small),
                            color = MaterialTheme.colorScheme.primary
                        )
                    }
                    ApiSyncStatus.SYNCED -> {
                        Icon(
                            imageVector = Icons.Default.CheckCircle,
                            contentDescription = "Synced",
                            modifier = Modifier.size(24.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }
                    ApiSyncStatus.FAILED -> {
                        Icon(
                            imageVector = Icons.Default.Error,
                            contentDescription = "Failed",
                            modifier = Modifier.size(24.dp),
                            tint = MaterialTheme.colorScheme.error
                        )
                    }
                    ApiSyncStatus.STRANDED -> {
                        Icon(
                            imageVector = Icons.Default.Warning,
                            contentDescription = "Stranded",
                            modifier = Modifier.size(24.dp),
                            tint = MaterialTheme.colorScheme.error
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.width(12.dp))

            // Transaction details
            Column(modifier = Modifier.weight(1f)) {
                // Falls back to the id when transactionNumber is null, so id 7 with no number
                // shows "TXN-7". The single line with ellipsis stops long numbers from wrapping.
                Text(
                    text = transaction.transactionNumber ?: "TXN-${transaction.transactionId}",
                    style = MaterialTheme.typography.bodyLarge,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // transactionDate is read as epoch milliseconds and shown in the device locale and
                // default time zone.
                Text(
                    text = formatDateTime(transaction.transactionDate),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )

                // Error message if failed or stranded
                if (transaction.apiSyncError != null &&
                    transaction.apiSyncStatus in listOf(ApiSyncStatus.FAILED, ApiSyncStatus.STRANDED)) {
                    // Shown only when apiSyncError is non-null and the status is FAILED or
                    // STRANDED, and capped at two lines. An error stored on any other status is
                    // not displayed.
                    Text(
                        text = transaction.apiSyncError,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.error,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
            }

            Spacer(modifier = Modifier.width(8.dp))

            // Amount and retry button
            Column(horizontalAlignment = Alignment.End) {
                // totalAmount is in cents, so 87500 is shown as "$875.00".
                Text(
                    text = formatCurrency(transaction.totalAmount),
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.SemiBold
                )

                // Only STRANDED rows get a per-row retry button. FAILED rows instead show the time
                // from apiNextRetryAt when it is set.
                if (transaction.apiSyncStatus == ApiSyncStatus.STRANDED) {
                    Spacer(modifier = Modifier.height(4.dp))
                    // onRetry is the caller's per-row callback. The list, the search results and
                    // the detail pane in this screen all map it to RetryTransaction for this row's
                    // id.
                    TextButton(
                        onClick = onRetry,
                        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp)
                    ) {
                        Text(
                            "RETRY",
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }

                if (transaction.apiSyncStatus == ApiSyncStatus.FAILED &&
                    transaction.apiNextRetryAt != null) {
                    // Shows only hours and minutes, for example "Retry: 14:35", so a retry due on
                    // another day looks the same as one due today.
                    Text(
                        text = "Retry: ${formatTime(transaction.apiNextRetryAt)}",
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        }
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Helper functions
// ─────────────────────────────────────────────────────────────────────────────

private fun formatDateTime(timestamp: Long): String {
    // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
    // calls. The pattern gives the day, the short month name in the device locale, a four-digit
    // year and 24-hour time in the default time zone.
    val format = SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault())
    return format.format(Date(timestamp))
}

private fun formatTime(timestamp: Long): String {
    // Same approach as formatDateTime but limited to 24-hour hours and minutes, with no date.
    val format = SimpleDateFormat("HH:mm", Locale.getDefault())
    return format.format(Date(timestamp))
}

private fun formatCurrency(amountCents: Long): String {
    // Always formats as US currency, with a dollar sign and grouping commas, whatever the device
    // locale. Dividing by 100.0 turns cents into a Double, so 125000 becomes 1250.0 and is shown
    // as "$1,250.00".
    val formatter = NumberFormat.getCurrencyInstance(Locale.US)
    return formatter.format(amountCents / 100.0)
}

// ─────────────────────────────────────────────────────────────────────────────
// Previews
// ─────────────────────────────────────────────────────────────────────────────

@Preview(showBackground = true)
@Composable
private fun TransactionSyncListContentPreview() {
    // Default preview: isCompact keeps its default of true and a new SnackbarHostState is created,
    // so rows show no selection highlight.
    RevCollTheme {
        TransactionSyncListContent(
            uiState = previewUiState(),
            onEvent = {}
        )
    }
}

/**
 * Phone-width preview that sets isCompact explicitly. previewUiState sets no selected transaction,
 * so the detail pane has nothing to show.
 */
@Preview(showBackground = true, widthDp = 360, name = "Compact – phone portrait (360 dp)")
@Composable
private fun TransactionSyncListCompactPreview() {
    RevCollTheme {
        TransactionSyncListContent(
            uiState = previewUiState(),
            onEvent = {},
            isCompact = true
        )
    }
}

/**
 * Same state at tablet width with isCompact false. A selected row would now be highlighted, but
 * this state selects none.
 */
@Preview(showBackground = true, widthDp = 840, name = "Medium – tablet portrait (840 dp)")
@Composable
private fun TransactionSyncListMediumPreview() {
    RevCollTheme {
        TransactionSyncListContent(
            uiState = previewUiState(),
            onEvent = {},
            isCompact = false
        )
    }
}

/**
 * Wide preview using the state with transaction 3 selected, so it shows the detail pane and the
 * highlight on the stranded row.
 */
@Preview(showBackground = true, widthDp = 1280, heightDp = 800, name = "Expanded – tablet landscape / foldable")
@Composable
private fun TransactionSyncListExpandedPreview() {
    RevCollTheme {
        TransactionSyncListContent(
            uiState = previewUiStateWithSelection(),
            onEvent = {},
            isCompact = false
        )
    }
}

/**
 * The counts are set directly and not derived from the three samples. pendingCount is 5 although
 * no sample is PENDING, so the footer label reads "Sync All (5)".
 */
private fun previewUiState() = TransactionSyncListUiState(
    pendingCount = 5,
    syncedCount = 42,
    failedCount = 2,
    strandedCount = 1,
    transactions = previewTransactions(),
    isLoadingTransactions = false
)

/**
 * Internal, so other code in the module can reuse it. selectedTransactionId 3L and transactions[2]
 * both point at the third sample, whose id is 3, so the id and the object agree; reordering the
 * samples would break that pairing.
 */
internal fun previewUiStateWithSelection(): TransactionSyncListUiState {
    val transactions = previewTransactions()
    return TransactionSyncListUiState(
        pendingCount = 5,
        syncedCount = 42,
        failedCount = 2,
        strandedCount = 1,
        transactions = transactions,
        isLoadingTransactions = false,
        selectedTransactionId = 3L,
        selectedTransaction = transactions[2]
    )
}

/**
 * Three samples, one each for SYNCED, FAILED and STRANDED, with timestamps in milliseconds
 * relative to now. The failed one is dated an hour back (3600000) with its next retry 15 minutes
 * ahead (900000), and the stranded one is two hours back (7200000). The amounts 125000, 87500 and
 * 245000 are in cents and show as $1,250.00, $875.00 and $2,450.00.
 */
internal fun previewTransactions() = listOf(
    TransactionSyncItem(
        transactionId = 1L,
        transactionNumber = "INV-U001S001R00001",
        transactionDate = System.currentTimeMillis(),
        totalAmount = 125000L,
        apiSyncStatus = ApiSyncStatus.SYNCED,
        apiRetryCount = 0,
        apiNextRetryAt = null,
        apiSyncError = null,
        apiSyncedAt = System.currentTimeMillis()
    ),
    TransactionSyncItem(
        transactionId = 2L,
        transactionNumber = "INV-U001S001R00002",
        transactionDate = System.currentTimeMillis() - 3600000,
        totalAmount = 87500L,
        apiSyncStatus = ApiSyncStatus.FAILED,
        apiRetryCount = 2,
        apiNextRetryAt = System.currentTimeMillis() + 900000,
        apiSyncError = "Network timeout",
        apiSyncedAt = null
    ),
    TransactionSyncItem(
        transactionId = 3L,
        transactionNumber = "INV-U001S001R00003",
        transactionDate = System.currentTimeMillis() - 7200000,
        totalAmount = 245000L,
        apiSyncStatus = ApiSyncStatus.STRANDED,
        apiRetryCount = 5,
        apiNextRetryAt = null,
        apiSyncError = "Validation error: Invalid payment amount",
        apiSyncedAt = null
    )
)
