/*
 * Shows the accounts list from an AccountsViewModel and sends every user action back to it as an
 * AccountsUiEvent. AccountsScreen gets the ViewModel from the application's component, collects
 * its state and one-off events, and shows errors as snackbars. It then passes everything to the
 * stateless AccountsScreenContent. That function handles back presses, shows whichever bottom
 * sheets the state flags ask for, and layers a search overlay above the main Scaffold.
 * AccountsListPane renders the list itself, with loading, empty and pull-to-refresh handling.
 */
package com.dortedex.revcoll.ui.accounts

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.dortedex.revcoll.App
import com.dortedex.revcoll.domain.models.AccountModel
import com.dortedex.revcoll.ui.accounts.components.AccountCard
import com.dortedex.revcoll.ui.accounts.components.AddAccountBottomSheet
import com.dortedex.revcoll.ui.components.chips.DropdownFilterChip
import com.dortedex.revcoll.ui.components.indicators.RevCollFullScreenLoading
import com.dortedex.revcoll.ui.components.indicators.RevCollPullToRefreshBox
import com.dortedex.revcoll.ui.components.layout.WindowWidthSizeClass
import com.dortedex.revcoll.ui.components.layout.rememberWindowSizeClass
import com.dortedex.revcoll.ui.components.lists.EmptyState
import com.dortedex.revcoll.ui.components.search.ExpressiveSearchResultList
import com.dortedex.revcoll.ui.components.search.RevCollSearchView
import com.dortedex.revcoll.ui.components.sheets.FilterSelectionBottomSheet
import com.dortedex.revcoll.ui.navigation.navigateToPaymentDetails
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Accounts screen: account list with search, filter and sort sheets.
 * Non-compact widths use a list-detail layout.
 */
@Composable
fun AccountsScreen(
    navController: NavHostController,
    viewModel: AccountsViewModel = viewModel(
        factory = (LocalContext.current.applicationContext as App).appComponent?.viewModelFactory()
            ?: throw IllegalStateException("AppComponent not initialized")
    )
) {
    // Collection pauses while the lifecycle is below STARTED, so a backgrounded screen does not
    // recompose on state changes.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Remembered so the same host, and any snackbar it is showing, survives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }

    // On non-compact widths show a list-detail layout
    val windowSize = rememberWindowSizeClass()
    // Any width class other than COMPACT turns on the list-detail layout, and this flag also
    // changes back handling and event collection below.
    val useListDetail = windowSize.widthSizeClass != WindowWidthSizeClass.COMPACT

    // Show a Snackbar whenever the ViewModel reports an error
    LaunchedEffect(uiState.error) {
        // The effect restarts only when the error value changes, and a null error ends it at once
        // without showing anything.
        val msg = uiState.error ?: return@LaunchedEffect
        // showSnackbar suspends until the snackbar is dismissed or times out, so DismissError is
        // sent only after the message has left the screen. Clearing the error then lets the same
        // message show again later.
        snackbarHostState.showSnackbar(message = msg)
        viewModel.onEvent(AccountsUiEvent.DismissError)
    }

    // Collect one-off navigation / side-effect events emitted by the ViewModel
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so it is not restarted on recomposition. The collector
        // keeps the navController and the useListDetail value it was given when the screen entered
        // composition.
        viewModel.uiEvents.collect(AccountsScreenEventCollector(navController, useListDetail))
    }

    // onPaymentDetails navigates directly without going through the ViewModel. It is wired only to
    // the payments listed in the wide layout's detail pane.
    AccountsScreenContent(
        uiState = uiState,
        onEvent = viewModel::onEvent,
        onAccountClick = { accountId -> viewModel.onEvent(AccountsUiEvent.AccountClicked(accountId)) },
        onBack = { navController.navigateUp() },
        snackbarHostState = snackbarHostState,
        useListDetail = useListDetail,
        onPaymentDetails = { paymentId -> navController.navigateToPaymentDetails(paymentId) }
    )
}

/**
 * Stateless content of the accounts screen.
 */
@Composable
internal fun AccountsScreenContent(
    uiState: AccountsUiState,
    onEvent: (AccountsUiEvent) -> Unit,
    onAccountClick: (Long) -> Unit,
    onBack: () -> Unit = {},
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    useListDetail: Boolean = false,
    onPaymentDetails: ((Long) -> Unit)? = null
) {
    // Back closes search first, then the selected account, then leaves the screen
    BackHandler {
        // The branches are tried in order, so each back press undoes one layer. For example, with
        // search open and an account selected in the wide layout, the first press closes search,
        // the second clears the selection and the third leaves the screen. In the compact layout a
        // selected account never stops the screen from being left.
        when {
            uiState.searchActive -> {
                onEvent(AccountsUiEvent.SearchActiveChanged(false))
            }
            useListDetail && uiState.selectedAccountId != null -> {
                onEvent(AccountsUiEvent.ClearSelectedAccount)
            }
            else -> {
                onBack()
            }
        }
    }

    // Account Type Filter Bottom Sheet
    if (uiState.showAccountTypeFilterSheet) {
        // ALL is not offered as an option. It is passed as "no selection" (null), and a null
        // coming back from onOptionSelected is turned into ALL, so the state never holds null.
        FilterSelectionBottomSheet(
            title = "Select Account Type",
            options = AccountTypeFilter.entries.filter { it != AccountTypeFilter.ALL },
            selectedOption = uiState.selectedAccountTypeFilter
                .takeIf { it != AccountTypeFilter.ALL },
            onOptionSelected = { selected ->
                onEvent(AccountsUiEvent.AccountTypeFilterChanged(selected ?: AccountTypeFilter.ALL))
            },
            onDismiss = { onEvent(AccountsUiEvent.DismissAccountTypeFilterSheet) },
            optionLabel = { it.displayName }
        )
    }

    // Balance Filter Bottom Sheet
    if (uiState.showBalanceFilterSheet) {
        // Follows the account type sheet's convention: ALL is hidden from the options and stands
        // for no selection, so the state always holds a non-null filter.
        FilterSelectionBottomSheet(
            title = "Select Balance Filter",
            options = AccountBalanceFilter.entries.filter { it != AccountBalanceFilter.ALL },
            selectedOption = uiState.selectedBalanceFilter
                .takeIf { it != AccountBalanceFilter.ALL },
            onOptionSelected = { selected ->
                onEvent(AccountsUiEvent.BalanceFilterChanged(selected ?: AccountBalanceFilter.ALL))
            },
            onDismiss = { onEvent(AccountsUiEvent.DismissBalanceFilterSheet) },
            optionLabel = { it.displayName }
        )
    }

    // Sort Order Bottom Sheet
    if (uiState.showSortSheet) {
        // Unlike the filter sheets, every sort order is offered. A null selection falls back to
        // ACCOUNT_NUMBER, so the state always holds a sort order.
        FilterSelectionBottomSheet(
            title = "Sort By",
            options = AccountSortOrder.entries,
            selectedOption = uiState.selectedSortOrder,
            onOptionSelected = { selected ->
                onEvent(AccountsUiEvent.SortOrderChanged(selected ?: AccountSortOrder.ACCOUNT_NUMBER))
            },
            onDismiss = { onEvent(AccountsUiEvent.DismissSortSheet) },
            optionLabel = { it.displayName }
        )
    }

    // The sheets are composed outside the Box below, so their visibility depends only on their own
    // state flags.
    if (uiState.showAddAccountSheet) {
        // The form is read from uiState, and its field edits go through the same onEvent as the
        // rest of the screen. Only dismissal has its own callback.
        AddAccountBottomSheet(
            formState = uiState.addAccountForm,
            onEvent = onEvent,
            onDismiss = { onEvent(AccountsUiEvent.DismissAddAccount) }
        )
    }

    // The Box stacks its children in order, so the search overlay composed after the Scaffold is
    // drawn above the list, the FAB and the snackbar host.
    Box(modifier = modifier.fillMaxSize()) {
        // Main content scaffold with snackbar host
        Scaffold(
            snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
            floatingActionButton = {
                FloatingActionButton(onClick = { onEvent(AccountsUiEvent.ShowAddAccount) }) {
                    // Tapping the FAB only sends ShowAddAccount. The sheet above appears once the
                    // ViewModel sets showAddAccountSheet.
                    Icon(Icons.Default.Add, contentDescription = "Add Account")
                }
            },
            content = { paddingValues ->
                AccountsScreenBody(
                    paddingValues = paddingValues,
                    useListDetail = useListDetail,
                    uiState = uiState,
                    onEvent = onEvent,
                    onNavigateBack = onBack,
                    onAccountClick = onAccountClick,
                    onPaymentClick = onPaymentDetails ?: {}
                )
            }
        )

        // Search view overlay
        if (uiState.searchActive) {
            // The view is composed only while searchActive is true, so active is always true here.
            // Reporting false through onActiveChange removes the overlay on the next state update.
            // The chips show "All" when a display value is null, and the empty text depends on
            // whether a query has been typed: "No accounts match" plus the query, or a prompt to
            // type.
            RevCollSearchView(
                query = uiState.searchQuery,
                onQueryChange = { onEvent(AccountsUiEvent.SearchQueryChanged(it)) },
                onSearch = { onEvent(AccountsUiEvent.SearchSubmitted(it)) },
                active = uiState.searchActive,
                onActiveChange = { onEvent(AccountsUiEvent.SearchActiveChanged(it)) },
                placeholder = "Search accounts...",
                recentSearches = uiState.recentSearches,
                onRecentSearchClick = { onEvent(AccountsUiEvent.RecentSearchClicked(it)) },
                onClearRecentSearches = { onEvent(AccountsUiEvent.ClearRecentSearches) },
                isLoading = uiState.isSearching,
                filterChipsContent = {
                    DropdownFilterChip(
                        label = "Type",
                        displayValue = uiState.accountTypeFilterDisplayValue,
                        valueFormatter = { it ?: "All" },
                        onClick = { onEvent(AccountsUiEvent.ShowAccountTypeFilterSheet) }
                    )
                    DropdownFilterChip(
                        label = "Balance",
                        displayValue = uiState.balanceFilterDisplayValue,
                        valueFormatter = { it ?: "All" },
                        onClick = { onEvent(AccountsUiEvent.ShowBalanceFilterSheet) }
                    )
                },
                resultsContent = {
                    ExpressiveSearchResultList<AccountModel>(
                        results = uiState.searchResults,
                        onResultClick = { account -> onAccountClick(account.accountId) },
                        itemContent = { account ->
                            AccountItemContent(onAccountClick)(account)
                        },
                        isLoading = uiState.isSearching,
                        emptyText = if (uiState.searchQuery.isNotEmpty())
                            "No accounts match \"${uiState.searchQuery}\""
                        else
                            "Type to search accounts"
                    )
                },
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

/**
 * Account list pane with pull-to-refresh, loading and empty states.
 */
@Composable
internal fun AccountsListPane(
    uiState: AccountsUiState,
    onEvent: (AccountsUiEvent) -> Unit,
    onAccountClick: (Long) -> Unit,
    modifier: Modifier = Modifier
) {
    // The refresh indicator follows uiState.isRefreshing rather than the gesture. It stays visible
    // until the ViewModel clears that flag after RefreshAccounts.
    RevCollPullToRefreshBox(
        isRefreshing = uiState.isRefreshing,
        onRefresh = { onEvent(AccountsUiEvent.RefreshAccounts) },
        modifier = modifier.fillMaxSize()
    ) {
        // Loading is checked first, so an empty list shows the full-screen loader rather than the
        // empty state while isLoading is true.
        when {
            uiState.isLoading -> {
                RevCollFullScreenLoading()
            }
            // The subtitle tells the user to pull down, which works because the empty state still
            // sits inside the pull-to-refresh box.
            uiState.accounts.isEmpty() -> {
                EmptyState(
                    message = "No accounts found",
                    subtitle = "Pull down to refresh from server"
                )
            }
            else -> {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(
                        start = RevCollTokens.spacingMedium,
                        end = RevCollTokens.spacingMedium,
                        top = RevCollTokens.spacingSmall,
                        bottom = RevCollTokens.spacingMedium
                    ),
                    verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium)
                ) {
                    // Items are keyed by accountId so rows keep their state when the list is
                    // re-sorted or filtered. LazyColumn rejects duplicate keys, so account ids
                    // must be unique within the list.
                    items(
                        items = uiState.accounts,
                        key = { it.accountId }
                    ) { account ->
                        AccountCard(
                            account = account,
                            onClick = { onAccountClick(account.accountId) },
                            currencyCode = uiState.defaultAccountCurrency
                        )
                    }
                }
            }
        }
    }
}


// ─── Previews ────────────────────────────────────────────────────────────────

@Preview(name = "Accounts – Wide Screen", showBackground = true, widthDp = 840, heightDp = 800)
@Composable
private fun AccountsScreenPreview() {
    RevCollTheme {
    }
}

@Preview(name = "Accounts – Empty/Loading", showBackground = true)
@Composable
private fun AccountsScreenEmptyPreview() {
    RevCollTheme {
    }
}

@Preview(name = "Accounts – Search Active", showBackground = true)
@Composable
private fun AccountsScreenSearchActivePreview() {
    RevCollTheme {
    }
}
