/*
 * Renders the accounts screen as a toolbar row above a content area, which is either a two-pane
 * list/detail layout or a single scrolling list with pull-to-refresh. It keeps no state of its
 * own. Everything it shows comes from AccountsUiState, and the caller's useListDetail flag picks
 * the layout. User actions leave in two ways: screen-level actions are sent as AccountsUiEvent
 * values through onEvent, while back, account and payment taps go straight to their navigation
 * callbacks.
 */
package com.dortedex.revcoll.ui.accounts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Sort
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.ui.accounts.components.AccountCard
import com.dortedex.revcoll.ui.components.indicators.RevCollFullScreenLoading
import com.dortedex.revcoll.ui.components.indicators.RevCollPullToRefreshBox
import com.dortedex.revcoll.ui.components.layout.ListDetailLayout
import com.dortedex.revcoll.ui.components.lists.EmptyState
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * paddingValues is applied to the outer Column, so the toolbar and the content both sit inside the
 * insets the caller passes in.
 */
@Composable
internal fun AccountsScreenBody(
    paddingValues: PaddingValues,
    useListDetail: Boolean,
    uiState: AccountsUiState,
    onEvent: (AccountsUiEvent) -> Unit,
    onNavigateBack: () -> Unit,
    onAccountClick: (Long) -> Unit,
    onPaymentClick: (Long) -> Unit,
) {
        Column(
            modifier            = Modifier.fillMaxSize().padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // ── Toolbar row ───────────────────────────────────────────────
            Row(
                modifier          = Modifier
                    .fillMaxWidth()
                    .padding(
                        start  = RevCollTokens.spacingSmall,
                        end    = RevCollTokens.spacingMedium,
                        top    = RevCollTokens.spacingMedium,
                        bottom = RevCollTokens.spacingSmall,
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment     = Alignment.CenterVertically,
            ) {
                // Back navigation calls onNavigateBack directly and never goes through onEvent.
                IconButton(onClick = onNavigateBack) {
                    Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                }

                // Tapping the search field activates search mode
                Surface(
                    onClick  = { onEvent(AccountsUiEvent.SearchActiveChanged(true)) },
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = RevCollTokens.spacingSmall),
                    shape    = MaterialTheme.shapes.extraLarge,
                    color    = MaterialTheme.colorScheme.surfaceContainerHigh,
                ) {
                    // The search field is only a tappable placeholder with a fixed label. No text
                    // is typed here; tapping it just emits SearchActiveChanged(true).
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The icon has no contentDescription because the Text beside it already
                        // labels the field.
                        Icon(Icons.Default.Search, contentDescription = null)
                        Text("Search accounts", style = MaterialTheme.typography.bodyMedium)
                    }
                }

                // This button only emits ShowSortSheet. It does not show the sheet or change the
                // order of uiState.accounts itself.
                IconButton(onClick = { onEvent(AccountsUiEvent.ShowSortSheet) }) {
                    Icon(Icons.Default.Sort, contentDescription = "Sort")
                }
            }

            // ── Main content ──────────────────────────────────────────────
            if (useListDetail) {
                // The detail pane is requested only while selectedAccountId is non-null. Both
                // panes are built from the same uiState, and this branch has no pull-to-refresh
                // wrapper, so RefreshAccounts is never emitted from here.
                ListDetailLayout(
                    showDetail = uiState.selectedAccountId != null,
                    listPane = AccountsScreenContentListPane(uiState, onEvent, onAccountClick),
                    detailPane = AccountsScreenContentDetailPane(uiState, onPaymentClick),
                )
            } else {
                // Single-pane list with pull-to-refresh
                RevCollPullToRefreshBox(
                    isRefreshing = uiState.isRefreshing,
                    onRefresh    = { onEvent(AccountsUiEvent.RefreshAccounts) },
                    modifier     = Modifier.fillMaxSize(),
                ) {
                    // The order of these checks matters. isLoading is tested first, so the
                    // full-screen spinner replaces the list even when accounts already holds
                    // entries. EmptyState appears only when loading has finished and the list is
                    // empty.
                    when {
                        uiState.isLoading -> RevCollFullScreenLoading()
                        // The subtitle's hint works because EmptyState is drawn inside the refresh
                        // box, so a pull gesture on it still emits RefreshAccounts.
                        uiState.accounts.isEmpty() -> EmptyState(
                            message    = "No accounts found",
                            subtitle = "Pull down to refresh from server",
                        )
                        else -> LazyColumn(
                            modifier            = Modifier.fillMaxSize(),
                            contentPadding      = PaddingValues(
                                start  = RevCollTokens.spacingMedium,
                                top    = RevCollTokens.spacingSmall,
                                end    = RevCollTokens.spacingMedium,
                                bottom = 80.dp,
                            ),
                            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium),
                        ) {
                            // Keying items by accountId ties each card's item state to its account
                            // rather than its position when the list is refreshed or reordered.
                            // LazyColumn requires unique keys, so two accounts with the same
                            // accountId would fail here. A contentType of null puts every item in
                            // one type, so any card slot can be reused for any account.
                            items(
                                count       = uiState.accounts.size,
                                key         = { uiState.accounts[it].accountId },
                                contentType = { null },
                            ) { index ->
                                val account = uiState.accounts[index]
                                // In single-pane mode no card is highlighted as selected.
                                AccountCard(
                                    account       = account,
                                    onClick       = { onAccountClick(account.accountId) },
                                    highlighted   = false,
                                )
                            }
                        }
                    }
                }
            }
        }
}
