/*
 * Renders the fiscalization queue. A view-model-backed entry composable collects the state and
 * one-shot events and passes them to a stateless content composable, which draws a search trigger,
 * status filter chips, a list/detail layout and a footer of bulk actions. While search is active
 * it also draws a full-screen search overlay on top. Every user action becomes a
 * FiscalizationQueueUiEvent sent through a single onEvent callback. Leaving the screen and opening
 * receipt details happen only when the view model emits those events back on its uiEvents flow.
 * The cards map each QueueStatus to colors and an icon, and show a relative timestamp and an
 * amount formatted from cents.
 */
package com.dortedex.revcoll.ui.fdms.queue

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.dortedex.revcoll.App
import com.dortedex.revcoll.ui.components.layout.ListDetailLayout
import com.dortedex.revcoll.ui.components.layout.WindowWidthSizeClass
import com.dortedex.revcoll.ui.components.layout.rememberWindowSizeClass
import com.dortedex.revcoll.ui.components.lists.ExpressiveListItemDefaults
import com.dortedex.revcoll.ui.components.lists.RevCollExpressiveListItem
import com.dortedex.revcoll.ui.components.lists.RevCollListIconAvatar
import com.dortedex.revcoll.ui.components.search.ExpressiveSearchResultList
import com.dortedex.revcoll.ui.components.search.RevCollSearchView
import com.dortedex.revcoll.ui.fdms.QueueStatus
import com.dortedex.revcoll.ui.fdms.QueuedTransaction
import com.dortedex.revcoll.ui.fdms.queue.components.QueueDetailPane
import com.dortedex.revcoll.ui.navigation.Screen
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme
import java.time.Instant

/**
 * Main screen composable for the fiscalization queue management view.
 */
@Composable
fun FiscalizationQueueScreen(
    navController: NavController,
    // ViewModel created through the app's Dagger view model factory
    viewModel: FiscalizationQueueViewModel = viewModel(
        factory = (LocalContext.current.applicationContext as App).appComponent?.viewModelFactory()
            ?: throw IllegalStateException("AppComponent not initialized"),
    ),
) {
    // No initial value is passed, so uiState must be a StateFlow; each new state value recomposes
    // everything below.
    val uiState by viewModel.uiState.collectAsState()
    // Remembered so one host survives recomposition; both snackbar effects and the Scaffold's
    // SnackbarHost share this instance.
    val snackbarHostState = remember { SnackbarHostState() }
    // Only the width class is used: a compact width makes tapping a row open receipt details
    // directly instead of filling the detail pane.
    val windowSize = rememberWindowSizeClass()
    val isCompactWindow = windowSize.widthSizeClass == WindowWidthSizeClass.COMPACT

    // Disabled while search is active, so a back press during search is not consumed here and does
    // not leave the screen.
    BackHandler(enabled = !uiState.searchActive) {
        viewModel.onEvent(FiscalizationQueueUiEvent.NavigateBack)
    }

    // Keyed on Unit, so the collector starts once and lives as long as this composition. Back
    // presses and the back arrow only send NavigateBack to the view model; the pop happens here,
    // when the view model emits that event back on uiEvents. Receipt details are opened the same
    // way.
    LaunchedEffect(Unit) {
        // collect suspends for as long as the effect runs. For receipt details, the string
        // transaction id is converted with toLong, which throws NumberFormatException if the id is
        // not numeric.
        viewModel.uiEvents.collect { event ->
            when (event) {
                // Event types other than the two navigation events are ignored even if the view
                // model re-emits them.
                FiscalizationQueueUiEvent.NavigateBack -> navController.popBackStack()
                is FiscalizationQueueUiEvent.NavigateToReceiptDetails ->
                    navController.navigate(Screen.FdmsReceiptDetails(event.transactionId.toLong()))
                else -> Unit
            }
        }
    }

    // Show error via snackbar
    LaunchedEffect(uiState.error) {
        // Keyed on the message text, so the effect restarts whenever the error changes. If a new
        // error arrives while one is showing, the running coroutine is cancelled, which dismisses
        // the current snackbar, and the new message is shown instead.
        uiState.error?.let { errorMessage ->
            snackbarHostState.showSnackbar(errorMessage)
            // Sent only after showSnackbar returns, when the snackbar was dismissed or timed out.
            // Clearing the error first would change the effect key to null and cancel the
            // coroutine, hiding the snackbar at once. Clearing it afterwards also lets an
            // identical message be shown again later.
            viewModel.onEvent(FiscalizationQueueUiEvent.DismissError)
        }
    }

    // Show success via snackbar
    LaunchedEffect(uiState.successMessage) {
        // Same lifecycle as the error effect: the message stays in state while it is displayed.
        uiState.successMessage?.let { message ->
            snackbarHostState.showSnackbar(message)
            // Clearing after display resets the key to null, so a repeat of the same success text
            // still triggers a new snackbar.
            viewModel.onEvent(FiscalizationQueueUiEvent.DismissSuccess)
        }
    }

    // The window-size flag is passed down because the content composable has no access to window
    // metrics of its own; the previews set it directly.
    FiscalizationQueueContent(
        uiState = uiState,
        onEvent = viewModel::onEvent,
        snackbarHostState = snackbarHostState,
        isCompactWindow = isCompactWindow,
    )
}

/**
 * Stateless content composable for the fiscalization queue view.
 */
@Composable
internal fun FiscalizationQueueContent(
    uiState: FiscalizationQueueUiState,
    onEvent: (FiscalizationQueueUiEvent) -> Unit,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    isCompactWindow: Boolean = true,
) {
    // The Box stacks its children, and the search overlay is declared after the Scaffold, so when
    // active it draws over the whole Scaffold, footer included.
    Box(modifier = Modifier.fillMaxSize()) {
    // The Scaffold reserves space for the footer and the snackbar host, and content receives that
    // space as paddingValues.
    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
        bottomBar = {
            if ((uiState.pendingCount > 0 || uiState.failedCount > 0) && !uiState.searchActive) {
                // The footer appears only when there is pending or failed work and search is
                // closed. For example, 0 pending and 0 failed hides it even when synced rows are
                // listed.
                QueueActionFooter(
                    pendingCount = uiState.pendingCount,
                    failedCount = uiState.failedCount,
                    isProcessingQueue = uiState.isProcessingQueue,
                    isRetryingAll = uiState.isRetryingAll,
                    onProcessQueue = { onEvent(FiscalizationQueueUiEvent.ProcessQueue) },
                    onRetryAll = { onEvent(FiscalizationQueueUiEvent.RetryAllFailed) },
                )
            }
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
        ) {
            // Search bar trigger and status filters
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = RevCollTokens.spacingSmall,
                        top = RevCollTokens.spacingMedium,
                        end = RevCollTokens.spacingMedium,
                        bottom = RevCollTokens.spacingSmall,
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The back arrow only sends NavigateBack; the screen's event collector performs
                // the actual pop once the view model echoes the event.
                androidx.compose.material3.IconButton(
                    onClick = { onEvent(FiscalizationQueueUiEvent.NavigateBack) },
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "Back",
                    )
                }
                // This Surface is a tap target styled as a search field, with no text input of its
                // own. Tapping it sends SearchActiveChanged(true), which composes the real search
                // view below. weight(1f) lets it take the row width left after the back button.
                Surface(
                    onClick = { onEvent(FiscalizationQueueUiEvent.SearchActiveChanged(true)) },
                    shape = MaterialTheme.shapes.extraLarge,
                    color = MaterialTheme.colorScheme.surfaceContainerHigh,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = RevCollTokens.spacingSmall),
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = RevCollTokens.spacingMedium,
                                vertical = RevCollTokens.spacingSmall,
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Search,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        Text(
                            text = "Search transactions",
                            style = MaterialTheme.typography.bodyLarge,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
            }

            // horizontalScroll lets the chips run past the screen edge on narrow widths. The
            // padding is applied after the scroll, so the inset scrolls with the chips instead of
            // clipping them.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = RevCollTokens.spacingMedium),
                horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
                verticalAlignment = Alignment.Top,
            ) {
                // One chip per QueueStatusFilter entry, in declaration order. The label comes from
                // the enum name, for example ALL becomes "All". Exactly one chip is selected, the
                // one equal to selectedStatusFilter.
                QueueStatusFilter.entries.forEach { filter ->
                    val selected = uiState.selectedStatusFilter == filter
                    FilterChip(
                        selected = selected,
                        onClick = { onEvent(FiscalizationQueueUiEvent.StatusFilterChanged(filter)) },
                        label = {
                            Text(
                                filter.name
                                    .lowercase()
                                    .replaceFirstChar { it.uppercase() },
                            )
                        },
                        colors = FilterChipDefaults.filterChipColors(
                            selectedContainerColor = MaterialTheme.colorScheme.primaryContainer,
                            selectedLabelColor = MaterialTheme.colorScheme.onPrimaryContainer,
                        ),
                    )
                }
            }
            // Small gap between the chip row and the list.
            Spacer(Modifier.height(RevCollTokens.spacingSmall))

            // hasSelection decides whether the detail pane is requested. weight(1f) gives the
            // layout all remaining height below the chips, so the LazyColumn inside gets a bounded
            // height.
            ListDetailLayout(
                showDetail = uiState.hasSelection,
                modifier = Modifier.weight(1f),
                listPane = {
                    QueueList(
                        transactions = uiState.filteredTransactions,
                        isLoading = uiState.isLoading,
                        searchQuery = uiState.searchQuery,
                        selectedStatusFilter = uiState.selectedStatusFilter,
                        retryingTransactionId = uiState.retryingTransactionId,
                        selectedTransactionId = uiState.selectedTransactionId,
                        todayTransactionCount = uiState.fiscalisedTodayCount,
                        onRetryTransaction = { onEvent(FiscalizationQueueUiEvent.RetryTransaction(it)) },
                        onSelectTransaction = {
                            if (isCompactWindow) {
                                // On compact widths a tap skips the detail pane and asks the view
                                // model to open the receipt details for this id.
                                onEvent(FiscalizationQueueUiEvent.NavigateToReceiptDetails(it))
                            } else {
                                // On wider widths a tap only selects the row. The detail pane then
                                // shows uiState.selectedTransaction and the row is highlighted by
                                // selectedTransactionId.
                                onEvent(FiscalizationQueueUiEvent.SelectTransaction(it))
                            }
                        },
                    )
                },
                detailPane = {
                    QueueDetailPane(
                        transaction = uiState.selectedTransaction,
                        isRetrying = uiState.retryingTransactionId == uiState.selectedTransactionId,
                        onReceiptSelected = {
                            onEvent(FiscalizationQueueUiEvent.NavigateToReceiptDetails(it))
                        },
                        onRetry = { id ->
                            onEvent(FiscalizationQueueUiEvent.RetryTransaction(id))
                        },
                    )
                },
            )
        }
    }

        // The overlay is composed only while searchActive is true, so the active flag passed below
        // is always true here. Closing it relies on onActiveChange sending
        // SearchActiveChanged(false).
        if (uiState.searchActive) {
            // The results are the same filteredTransactions list the main list shows, so the
            // status chips repeated here and the query both shape them however the state derives
            // that list. Tapping a result card sends SearchActiveChanged(false) and then
            // SelectTransaction for that row, regardless of window size. The list's own
            // onResultClick is left empty because the card handles the click.
            RevCollSearchView(
                query = uiState.searchQuery,
                onQueryChange = { onEvent(FiscalizationQueueUiEvent.SearchQueryChanged(it)) },
                onSearch = { onEvent(FiscalizationQueueUiEvent.SearchSubmitted(it)) },
                active = uiState.searchActive,
                onActiveChange = { onEvent(FiscalizationQueueUiEvent.SearchActiveChanged(it)) },
                recentSearches = uiState.recentSearches,
                onRecentSearchClick = { onEvent(FiscalizationQueueUiEvent.RecentSearchClicked(it)) },
                onClearRecentSearches = { onEvent(FiscalizationQueueUiEvent.ClearRecentSearches) },
                filterChipsContent = {
                    // Status filter chips under the search bar
                    QueueStatusFilter.entries.forEach { filter ->
                        FilterChip(
                            selected = uiState.selectedStatusFilter == filter,
                            onClick = {
                                onEvent(FiscalizationQueueUiEvent.StatusFilterChanged(filter))
                            },
                            label = {
                                Text(
                                    filter.name
                                        .lowercase()
                                        .replaceFirstChar { it.uppercase() },
                                )
                            },
                            colors = FilterChipDefaults.filterChipColors(
                                selectedContainerColor = MaterialTheme.colorScheme.primaryContainer,
                                selectedLabelColor = MaterialTheme.colorScheme.onPrimaryContainer,
                            ),
                        )
                    }
                },
                resultsContent = {
                    ExpressiveSearchResultList(
                        results = uiState.filteredTransactions,
                        onResultClick = {},
                        itemContent = { transaction ->
                            QueuedTransactionCard(
                                transaction = transaction,
                                isRetrying = transaction.id == uiState.retryingTransactionId,
                                onRetry = { onEvent(FiscalizationQueueUiEvent.RetryTransaction(transaction.id)) },
                                onClick = {
                                    onEvent(FiscalizationQueueUiEvent.SearchActiveChanged(false))
                                    onEvent(FiscalizationQueueUiEvent.SelectTransaction(transaction.id))
                                },
                            )
                        },
                        itemKey = { it.id },
                        isLoading = uiState.isSearching || uiState.isLoading,
                        emptyText = when {
                            // Uses isNotBlank, while the main list's empty state uses isNotEmpty.
                            // A query of only spaces therefore reads "No pending receipts" here,
                            // or the filter text if a filter is set.
                            uiState.searchQuery.isNotBlank() -> "No matching transactions"
                            // Checked only when the query is blank, so a typed query takes
                            // precedence over an active status filter in the message.
                            uiState.selectedStatusFilter != QueueStatusFilter.ALL -> "No transactions with this status"
                            else -> "No pending receipts"
                        },
                    )
                },
                modifier = Modifier.fillMaxSize(),
                placeholder = "Search by receipt number...",
                isLoading = uiState.isSearching || uiState.isLoading,
            )
        }
    } // Box
}

/**
 * Footer bar with action buttons for queue processing.
 */
@Composable
private fun QueueActionFooter(
    pendingCount: Int,
    failedCount: Int,
    isProcessingQueue: Boolean,
    isRetryingAll: Boolean,
    onProcessQueue: () -> Unit,
    onRetryAll: () -> Unit,
) {
    // Full-width bar raised by a shadow so it separates visually from the scrolling list above.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.surface,
        shadowElevation = 8.dp,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
            verticalAlignment = Alignment.Top,
        ) {
            // Process Queue button (only if pending transactions exist)
            if (pendingCount > 0) {
                // Disabled while either bulk action runs, so the footer cannot start processing
                // and retry-all at the same time. weight(1f) makes it fill the row, leaving the
                // retry button at its natural width.
                Button(
                    onClick = onProcessQueue,
                    modifier = Modifier.weight(1f),
                    enabled = !isProcessingQueue && !isRetryingAll,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primary,
                    ),
                ) {
                    // While processing, the label becomes a small spinner plus text, so the button
                    // keeps roughly its size.
                    if (isProcessingQueue) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(18.dp),
                            strokeWidth = 2.dp,
                            color = MaterialTheme.colorScheme.onPrimary,
                        )
                        Spacer(modifier = Modifier.width(RevCollTokens.spacingSmall))
                        Text("Processing...")
                    } else {
                        // Shows the count, for example "Process Queue (3)" for three pending.
                        Text("Process Queue ($pendingCount)")
                    }
                }
            }

            // Retry All button (only if failed transactions exist)
            if (failedCount > 0) {
                // Takes the full row width only when it is the sole button. With pending 0 and
                // failed 2 it fills the bar as "Retry All Failed (2)". With pending 1 it wraps its
                // text and the process button takes the rest.
                Button(
                    onClick = onRetryAll,
                    modifier = if (pendingCount == 0) Modifier.weight(1f) else Modifier,
                    enabled = !isRetryingAll && !isProcessingQueue,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.error,
                    ),
                ) {
                    // Spinner uses onError to stay visible on the error-colored container.
                    if (isRetryingAll) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(18.dp),
                            strokeWidth = 2.dp,
                            color = MaterialTheme.colorScheme.onError,
                        )
                        Spacer(modifier = Modifier.width(RevCollTokens.spacingSmall))
                        Text("Retrying...")
                    } else {
                        Text("Retry All Failed ($failedCount)")
                    }
                }
            }
        }
    }
}

/**
 * Scrollable list of queued transactions with loading and empty states.
 */
@Composable
private fun QueueList(
    transactions: List<QueuedTransaction>,
    isLoading: Boolean,
    searchQuery: String,
    selectedStatusFilter: QueueStatusFilter,
    retryingTransactionId: String?,
    selectedTransactionId: String? = null,
    todayTransactionCount: Int = 0,
    onRetryTransaction: (String) -> Unit,
    onSelectTransaction: (String) -> Unit = {},
) {
    // Exactly one of three branches fills the list: a loading spinner, a single empty-state item,
    // or one card per transaction.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
        ,
        contentPadding = PaddingValues(
            horizontal = RevCollTokens.spacingMedium,
            vertical = RevCollTokens.spacingSmall,
        ),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
    ) {
        // Loading takes precedence, so the spinner replaces the rows even if transactions is not
        // empty.
        if (isLoading) {
            item(key = "loading") {
                // fillParentMaxHeight(0.5f) sizes this item to half the list's viewport height, so
                // the centered spinner sits in the upper half.
                Column(
                    modifier = Modifier
                        .fillParentMaxHeight(0.5f)
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                ) {
                    CircularProgressIndicator()
                }
            }
        } else if (transactions.isEmpty()) {
            // Fixed string keys are used for the single-item branches; only one branch is emitted
            // at a time, so they never coexist with transaction ids.
            item(key = "empty") {
                // isSearching is true for any non-empty query, whitespace included. The status
                // filter counts as filtering whenever it is not ALL.
                EmptyQueueState(
                    isSearching = searchQuery.isNotEmpty(),
                    isFiltered = selectedStatusFilter != QueueStatusFilter.ALL,
                    todayTransactionCount = todayTransactionCount,
                )
            }
        } else {
            // Keys are transaction ids, so rows keep their identity when the list reorders.
            // LazyColumn requires unique keys, so duplicate ids in the list throw at runtime.
            items(
                items = transactions,
                key = { it.id },
            ) { transaction ->
                QueuedTransactionCard(
                    transaction = transaction,
                    isRetrying = transaction.id == retryingTransactionId,
                    isSelected = transaction.id == selectedTransactionId,
                    onClick = { onSelectTransaction(transaction.id) },
                    onRetry = { onRetryTransaction(transaction.id) },
                )
            }
        }
    }
}

/**
 * Empty state display when there are no queue transactions.
 */
@Composable
internal fun EmptyQueueState(
    isSearching: Boolean = false,
    isFiltered: Boolean = false,
    todayTransactionCount: Int = 0,
) {
    // The padding gives the empty state vertical breathing room inside its list item.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = RevCollTokens.spacingXL),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
        ) {
            Icon(
                imageVector = Icons.Filled.CheckCircle,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = MaterialTheme.extendedColorScheme.success,
            )
            // Search wins over the filter, which wins over the default. With a query and a filter
            // both set, the title reads "No matching transactions".
            Text(
                text = when {
                    isSearching -> "No matching transactions"
                    isFiltered -> "No transactions with this status"
                    else -> "No pending receipts"
                },
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // The subtitle follows the same precedence. Only with no search and no filter does it
            // report the day's count: 0 gives "No fiscal documents yet today", 1 gives the
            // singular form, and 5 gives "5 documents fiscalised today".
            Text(
                text = when {
                    isSearching -> "Try a different search term"
                    isFiltered -> "Try selecting a different status"
                    todayTransactionCount == 0 -> "No fiscal documents yet today"
                    todayTransactionCount == 1 -> "1 document fiscalised today"
                    else -> "$todayTransactionCount documents fiscalised today"
                },
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
            )
        }
    }
}

/**
 * Individual queued transaction card displaying transaction details and status.
 *
 * Shows:
 * - Receipt number (or transaction ID)
 * - Status icon and badge
 * - Timestamp (queued/synced)
 * - Error message (if failed)
 * - Amount
 * - Retry button (if failed)
 */
@Composable
internal fun QueuedTransactionCard(
    transaction: QueuedTransaction,
    isRetrying: Boolean,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    onClick: () -> Unit = {},
) {
    // Status container and content colors
    val (containerColor, onContainerColor) = when (transaction.status) {
        // The when is used as an expression with no else, so it must cover every QueueStatus. A
        // new status fails to compile here until it is given colors. The pair's first value tints
        // the badge and avatar background, the second their content.
        QueueStatus.PENDING ->
            MaterialTheme.extendedColorScheme.warningContainer to MaterialTheme.extendedColorScheme.warning
        QueueStatus.PROCESSING ->
            MaterialTheme.extendedColorScheme.infoContainer to MaterialTheme.extendedColorScheme.info
        QueueStatus.SYNCED ->
            MaterialTheme.extendedColorScheme.successContainer to MaterialTheme.extendedColorScheme.success
        QueueStatus.FAILED -> MaterialTheme.colorScheme.errorContainer to MaterialTheme.colorScheme.error
    }

    // Same exhaustive mapping for the avatar icon; it must stay in step with the color mapping
    // above.
    val statusIcon = when (transaction.status) {
        QueueStatus.PENDING -> Icons.Filled.Schedule
        QueueStatus.PROCESSING -> Icons.Filled.Sync
        QueueStatus.SYNCED -> Icons.Filled.CheckCircle
        QueueStatus.FAILED -> Icons.Filled.Error
    }

    // The headline falls back to transactionId when receiptNumber is null. The whole item is
    // clickable through onClick.
    RevCollExpressiveListItem(
        headlineContent = {
            Text(
                text = transaction.receiptNumber ?: transaction.transactionId,
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.onSurface,
            )
        },
        modifier = modifier,
        supportingContent = {
            Column(
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
                modifier = Modifier.padding(top = RevCollTokens.spacingSmall),
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The badge shows the raw enum name, for example "FAILED", clipped to a
                    // rounded rectangle before the background is drawn so the corners are rounded.
                    Text(
                        text = transaction.status.name,
                        style = MaterialTheme.typography.labelSmall,
                        color = onContainerColor,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .background(containerColor)
                            .padding(horizontal = RevCollTokens.spacingSmall, vertical = 2.dp),
                    )
                    Spacer(modifier = Modifier.width(RevCollTokens.spacingSmall))
                    // The timestamp label depends on status; see getTimestampText.
                    Text(
                        text = getTimestampText(transaction),
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }

                // Error message (if failed)
                if (transaction.status == QueueStatus.FAILED && transaction.lastError != null) {
                    // Shown only for FAILED rows that carry an error message. A non-null error on
                    // a row with another status is not displayed.
                    Text(
                        text = transaction.lastError,
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.error,
                    )
                }
            }
        },
        leadingContent = {
            RevCollListIconAvatar(
                icon = statusIcon,
                size = RevCollTokens.leadingContentMedium,
                containerColor = containerColor,
                contentColor = onContainerColor,
            )
        },
        trailingContent = {
            Column(
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS),
            ) {
                // The amount is stored in cents; see formatCents.
                Text(
                    text = formatCents(transaction.amount),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.primary,
                )

                // Show retry button for failed transactions
                if (transaction.status == QueueStatus.FAILED) {
                    // The Retry button exists only on FAILED rows. It is disabled, showing a
                    // spinner instead of text, while this row's id equals the retrying id passed
                    // in by the caller.
                    TextButton(
                        onClick = onRetry,
                        enabled = !isRetrying,
                    ) {
                        if (isRetrying) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(14.dp),
                                strokeWidth = 2.dp,
                            )
                        } else {
                            Text(
                                text = "Retry",
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                    }
                }
            }
        },
        colors = ExpressiveListItemDefaults.colors(
            containerColor = if (isSelected) {
                // A selected row uses primaryContainer, matching the selected filter chips; the
                // others use the low surface container.
                MaterialTheme.colorScheme.primaryContainer
            } else {
                MaterialTheme.colorScheme.surfaceContainerLow
            },
        ),
        onClick = onClick,
    )
}

/**
 * Returns timestamp text based on transaction status.
 */
private fun getTimestampText(transaction: QueuedTransaction): String {
    // SYNCED rows report syncedAt; PENDING, PROCESSING and FAILED rows report queuedAt. A SYNCED
    // row with a null syncedAt shows "Synced: N/A".
    return when (transaction.status) {
        QueueStatus.SYNCED -> "Synced: ${formatTimestamp(transaction.syncedAt)}"
        else -> "Queued: ${formatTimestamp(transaction.queuedAt)}"
    }
}

/**
 * Formats a timestamp for human-readable UI display.
 */
private fun formatTimestamp(instant: java.time.Instant?): String {
    // A null instant, such as syncedAt on an unsynced row, becomes "N/A".
    if (instant == null) return "N/A"
    // Compared against the device clock at composition time, so the text only changes when the
    // card recomposes.
    val now = java.time.Instant.now()
    // Whole seconds elapsed. An instant in the future gives a negative value, which falls into the
    // first branch.
    val seconds = now.epochSecond - instant.epochSecond
    return when {
        // Anything under a minute, including negative gaps, reads "just now".
        seconds < 60 -> "just now"
        // Integer division rounds down: 300 seconds gives "5 mins ago" and 90 seconds gives "1
        // mins ago".
        seconds < 3600 -> "${seconds / 60} mins ago"
        // 7200 seconds gives "2 hours ago". From 86400 onward whole days are shown, so 90000
        // seconds gives "1 days ago".
        seconds < 86400 -> "${seconds / 3600} hours ago"
        else -> "${seconds / 86400} days ago"
    }
}

/**
 * Formats cents to currency string.
 */
private fun formatCents(cents: Long): String {
    // Converts to a Double for formatting: 15000 cents becomes 150.0.
    val dollars = cents / 100.0
    // In a Kotlin string a $ not followed by an identifier is literal, so this prints "$150.00"
    // for 15000 cents. String.format uses the default locale, so the decimal separator can be a
    // comma on some devices.
    return String.format("$%.2f", dollars)
}

// =============================================================================
// Previews
// =============================================================================

@Preview(showBackground = true)
@Composable
private fun FiscalizationQueueContentPreview() {
    // Only queuedTransactions is set, and every other field keeps its default. What the list and
    // footer show depends on how the state derives filteredTransactions and the counts from this
    // list.
    RevCollTheme {
        FiscalizationQueueContent(
            uiState = FiscalizationQueueUiState(
                queuedTransactions = listOf(
                    QueuedTransaction(
                        id = "1",
                        transactionId = "TXN-001",
                        receiptNumber = "R-1234",
                        amount = 15000,
                        status = QueueStatus.PENDING,
                        queuedAt = Instant.now().minusSeconds(300),
                        syncedAt = null,
                        attemptCount = 0,
                        lastError = null,
                    ),
                    QueuedTransaction(
                        id = "2",
                        transactionId = "TXN-002",
                        receiptNumber = "R-1233",
                        amount = 20000,
                        status = QueueStatus.FAILED,
                        queuedAt = Instant.now().minusSeconds(600),
                        syncedAt = null,
                        lastError = "Network timeout - unable to connect to ZIMRA server",
                        attemptCount = 3,
                    ),
                    QueuedTransaction(
                        id = "3",
                        transactionId = "TXN-003",
                        receiptNumber = "R-1232",
                        amount = 10000,
                        status = QueueStatus.SYNCED,
                        queuedAt = Instant.now().minusSeconds(900),
                        syncedAt = Instant.now().minusSeconds(600),
                        attemptCount = 0,
                        lastError = null,
                    ),
                ),
            ),
            onEvent = {},
        )
    }
}

/**
 * An empty queue with default state, for checking the empty-state text and icon.
 */
@Preview(showBackground = true)
@Composable
private fun FiscalizationQueueEmptyPreview() {
    RevCollTheme {
        FiscalizationQueueContent(
            uiState = FiscalizationQueueUiState(
                queuedTransactions = emptyList(),
            ),
            onEvent = {},
        )
    }
}

/**
 * This preview and the next two share the same state. Only isCompactWindow differs, and that flag
 * changes only what tapping a row sends, not how the layout is drawn.
 */
@Preview(showBackground = true)
@Composable
private fun FiscalizationQueueCompactPreview() {
    RevCollTheme {
        FiscalizationQueueContent(
            uiState = previewUiStateWithSelection(),
            onEvent = {},
            isCompactWindow = true,
        )
    }
}

/**
 * Non-compact flag, so a row tap here would send SelectTransaction instead of navigating.
 */
@Preview(showBackground = true)
@Composable
private fun FiscalizationQueueMediumPreview() {
    RevCollTheme {
        FiscalizationQueueContent(
            uiState = previewUiStateWithSelection(),
            onEvent = {},
            isCompactWindow = false,
        )
    }
}

/**
 * Passes exactly the same arguments as the medium preview.
 */
@Preview(showBackground = true)
@Composable
private fun FiscalizationQueueExpandedPreview() {
    RevCollTheme {
        FiscalizationQueueContent(
            uiState = previewUiStateWithSelection(),
            onEvent = {},
            isCompactWindow = false,
        )
    }
}

/**
 * Preview state with one pending, one failed and one synced transaction, the failed one selected.
 */
internal fun previewUiStateWithSelection(): FiscalizationQueueUiState {
    // One transaction per visible status except PROCESSING, aged 5, 10 and 15 minutes relative to
    // now, so the timestamps read as minutes ago.
    val transactions = listOf(
        QueuedTransaction(
            id = "1",
            transactionId = "TXN-001",
            receiptNumber = "R-1234",
            amount = 15000L,
            status = QueueStatus.PENDING,
            queuedAt = Instant.now().minusSeconds(300),
            syncedAt = null,
            attemptCount = 0,
            lastError = null,
        ),
        QueuedTransaction(
            id = "2",
            transactionId = "TXN-002",
            receiptNumber = "R-1233",
            amount = 20000L,
            status = QueueStatus.FAILED,
            queuedAt = Instant.now().minusSeconds(600),
            syncedAt = null,
            attemptCount = 3,
            lastError = "Network timeout - unable to connect to ZIMRA server",
        ),
        QueuedTransaction(
            id = "3",
            transactionId = "TXN-003",
            receiptNumber = "R-1232",
            amount = 10000L,
            status = QueueStatus.SYNCED,
            queuedAt = Instant.now().minusSeconds(900),
            syncedAt = Instant.now().minusSeconds(600),
            attemptCount = 1,
            lastError = null,
        ),
    )
    // The counts are set by hand to match the list, one each. selectedTransactionId and
    // selectedTransaction must name the same row, because the list highlight reads the id while
    // the detail pane reads the object.
    return FiscalizationQueueUiState(
        queuedTransactions = transactions,
        pendingCount = 1,
        failedCount = 1,
        syncedCount = 1,
        isLoading = false,
        searchActive = false,
        selectedTransactionId = "2",
        selectedTransaction = transactions[1],
    )
}
