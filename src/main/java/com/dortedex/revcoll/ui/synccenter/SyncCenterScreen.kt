/*
 * Builds the sync center screen on top of SyncCenterViewModel. It collects the view model's UI
 * state to draw a tab row and a lazy list. Most taps go back to the view model as
 * SyncCenterUiEvent values through onEvent, while tapping a summary card navigates straight to the
 * full sync screen. A separate one-off event flow is collected for as long as the screen is shown
 * and handed to a navigation collector bound to the nav controller. Success and error messages
 * from the screen or from either tab's state are shown as snackbars, and after each one the
 * matching dismiss event is sent.
 */
package com.dortedex.revcoll.ui.synccenter

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.dortedex.revcoll.App
import com.dortedex.revcoll.ui.components.indicators.RevCollLoadingIndicator
import com.dortedex.revcoll.ui.navigation.navigateToMasterDataSync
import com.dortedex.revcoll.ui.navigation.navigateToTransactionSyncList
import com.dortedex.revcoll.ui.synccenter.masterdata.MasterDataSyncItems
import com.dortedex.revcoll.ui.synccenter.transactions.TransactionSyncCard
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Sync center: a master-data tab and a transactions tab, each with a summary card that syncs from
 * its icon and opens the full master-data or transaction sync screen when tapped.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SyncCenterScreen(
    navController: NavHostController,
    viewModel: SyncCenterViewModel = viewModel(
        factory = (LocalContext.current.applicationContext as App).appComponent?.viewModelFactory()
            ?: error("AppComponent not initialized")
    ),
) {
    // collectAsState recomposes the screen each time the view model emits a new state.
    val state by viewModel.uiState.collectAsState()
    // remember keeps one snackbar host across recompositions, so both message effects below queue
    // on the same host.
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on Unit, this effect starts once when the screen enters composition and runs until it
    // leaves. Recomposition therefore does not restart the navigation collection.
    LaunchedEffect(Unit) {
        viewModel.uiEvents.collect(SyncCenterScreenNavigationCollector(navController))
    }

    // Only one success message is picked at a time, in the order screen, then master data, then
    // transactions.
    val successMessage = state.successMessage
        ?: state.masterDataState.successMessage
        ?: state.transactionState.successMessage
    // The effect restarts whenever the picked message changes. showSnackbar suspends until the
    // snackbar goes away, so the dismiss event is sent only after the message was shown. If a new
    // message arrives first, the old wait is cancelled along with its dismiss.
    LaunchedEffect(successMessage) {
        successMessage?.let {
            snackbarHostState.showSnackbar(it)
            viewModel.onEvent(SyncCenterUiEvent.DismissSuccess)
        }
    }

    val errorMessage = state.errorMessage
        ?: state.masterDataState.errorMessage
        ?: state.transactionState.errorMessage
    // Errors follow the same show-then-dismiss path as successes but in their own effect, so a
    // success and an error can both be pending. They share one host, which shows them one after
    // another.
    LaunchedEffect(errorMessage) {
        errorMessage?.let {
            snackbarHostState.showSnackbar(it)
            viewModel.onEvent(SyncCenterUiEvent.DismissError)
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Sync Center") },
                navigationIcon = { SyncCenterDashboardNavButton(viewModel::onEvent) },
                actions = {
                    IconButton(onClick = { viewModel.onEvent(SyncCenterUiEvent.Refresh) }) {
                        Icon(Icons.Default.Refresh, contentDescription = "Refresh")
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            // The selected index is the enum ordinal. The row matches it because the loop below
            // draws the tabs in SyncCenterTab.entries order.
            TabRow(selectedTabIndex = state.selectedTab.ordinal) {
                // Each tab other than MASTER_DATA is labelled "Transactions".
                SyncCenterTab.entries.forEach { tab ->
                    Tab(
                        selected = state.selectedTab == tab,
                        onClick = { viewModel.onEvent(SyncCenterUiEvent.TabSelected(tab)) },
                        text = {
                            Text(if (tab == SyncCenterTab.MASTER_DATA) "Master Data" else "Transactions")
                        },
                    )
                }
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
            ) {
                // Both branches add their items to the same lazy list, so switching tabs replaces
                // the whole list content below the tab row.
                when (state.selectedTab) {
                    SyncCenterTab.MASTER_DATA -> masterDataTab(
                        state = state.masterDataState,
                        onEvent = viewModel::onEvent,
                        onOpen = { navController.navigateToMasterDataSync() },
                    )
                    SyncCenterTab.TRANSACTIONS -> transactionsTab(
                        state = state.transactionState,
                        onEvent = viewModel::onEvent,
                        onOpen = { navController.navigateToTransactionSyncList() },
                    )
                }
            }
        }
    }
}

/**
 * Master-data tab: a card whose body opens the full master-data screen and whose icon button
 * requests a sync of all master data, then one item holding the per-entity sync rows.
 */
private fun LazyListScope.masterDataTab(
    state: MasterDataSyncState,
    onEvent: (SyncCenterUiEvent) -> Unit,
    onOpen: () -> Unit,
) {
    item {
        Card(onClick = onOpen, modifier = Modifier.fillMaxWidth().padding(RevCollTokens.spacingMedium)) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(RevCollTokens.spacingMedium),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text("Master Data", style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
                // The sync-all button is disabled while any entity is syncing, so this card cannot
                // request a full sync on top of one in progress.
                IconButton(
                    onClick = { onEvent(SyncCenterUiEvent.SyncAllMasterData) },
                    enabled = !state.isAnySyncing,
                ) {
                    MasterDataSummaryCardSyncIcon(state)
                }
            }
        }
    }
    item {
        Column(verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)) {
            // The four statuses are passed by position in this fixed order. Each per-entity tap is
            // wrapped into a SyncEntity event carrying the value that MasterDataSyncItems hands
            // back.
            MasterDataSyncItems(
                state.configurationStatus, state.inventoryStatus, state.customersStatus, state.shiftsStatus,
                onSyncEntity = { onEvent(SyncCenterUiEvent.SyncEntity(it)) },
            )
        }
    }
}

/**
 * Transactions tab: a summary card with counts and sync and retry buttons, then a row of filter
 * chips. Below that comes a loader, an empty message, or one card per transaction.
 */
private fun LazyListScope.transactionsTab(
    state: TransactionSyncState,
    onEvent: (SyncCenterUiEvent) -> Unit,
    onOpen: () -> Unit,
) {
    item {
        Card(onClick = onOpen, modifier = Modifier.fillMaxWidth().padding(RevCollTokens.spacingMedium)) {
            Column(modifier = Modifier.fillMaxWidth().padding(RevCollTokens.spacingMedium)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Transactions", style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
                    // Disabled while isSyncing is true, so this card cannot start a second sync of
                    // all transactions.
                    IconButton(
                        onClick = { onEvent(SyncCenterUiEvent.SyncAllTransactions) },
                        enabled = !state.isSyncing,
                    ) {
                        TransactionSyncSummaryCardSyncIcon(state)
                    }
                }
                Text(
                    text = "Pending ${state.pendingCount} · Synced ${state.syncedCount} · " +
                        "Failed ${state.failedCount} · Stranded ${state.strandedCount}",
                    style = MaterialTheme.typography.bodyMedium,
                )
                // Each retry button appears only when it has work: retry-failed needs failedCount
                // above zero, and retry-stranded needs hasStranded. With neither, the row stays
                // empty.
                Row(horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)) {
                    if (state.failedCount > 0) {
                        OutlinedButton(onClick = { onEvent(SyncCenterUiEvent.RetryFailedTransactions) }) {
                            TransactionSyncRetryFailedContent(state)
                        }
                    }
                    if (state.hasStranded) {
                        OutlinedButton(onClick = { onEvent(SyncCenterUiEvent.RetryStrandedTransactions) }) {
                            TransactionSyncRetryStrandedContent(state)
                        }
                    }
                }
            }
        }
    }
    item {
        // The chip row scrolls sideways, so every filter entry stays reachable when the chips are
        // wider than the screen.
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState())
                .padding(horizontal = RevCollTokens.spacingMedium),
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
        ) {
            TransactionFilter.entries.forEach { filter ->
                FilterChip(
                    selected = state.selectedFilter == filter,
                    onClick = { onEvent(SyncCenterUiEvent.FilterSelected(filter)) },
                    label = { Text(filter.label) },
                )
            }
        }
    }
    when {
        // Loading is checked first, so the loader replaces the list while transactions load. Only
        // after loading does an empty list show the "No transactions found" message.
        state.isLoadingTransactions -> item {
            RevCollLoadingIndicator(modifier = Modifier.fillMaxWidth().padding(RevCollTokens.spacingMedium))
        }
        state.transactions.isEmpty() -> item {
            Text(
                text = "No transactions found",
                modifier = Modifier.padding(RevCollTokens.spacingMedium),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        else -> items(state.transactions) { transaction ->
            TransactionSyncCard(
                transaction = transaction,
                onRetry = { onEvent(SyncCenterUiEvent.RetryTransaction(transaction.transactionId)) },
                modifier = Modifier.padding(horizontal = RevCollTokens.spacingMedium),
                onClick = { onEvent(SyncCenterUiEvent.ViewTransactionDetails(transaction.transactionId)) },
            )
        }
    }
}
