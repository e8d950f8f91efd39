/*
 * Thin composables that the History screen builds from: the tab entries, the detail pane, and
 * LazyItemScope adapters for list items. Each adapter gets a content value from
 * TransactionDateHeaderItem, TransactionItemContent, TransactionsLoadingItem or
 * PaymentsTabItemContent. It then invokes that value with the current LazyItemScope, plus the row
 * index where there is one, so list code can call it as an ordinary item composable.
 */
package com.dortedex.revcoll.ui.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dortedex.revcoll.domain.models.AccountPaymentModel
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.TransactionListItemModel
import com.dortedex.revcoll.ui.history.components.TransactionDetailPane
import com.dortedex.revcoll.ui.history.compose.HistoryTab
import com.dortedex.revcoll.ui.history.compose.HistoryUiEvent
import com.dortedex.revcoll.ui.history.compose.HistoryUiState

/** One tab per [HistoryTab], in entry order; a click selects it. */
@Composable
internal fun HistoryTabItems(uiState: HistoryUiState, onEvent: (HistoryUiEvent) -> Unit) {
    // A tab counts as selected when it equals uiState.selectedTab. A click only sends TabSelected,
    // so the highlight moves once the state that comes back carries the new tab.
    HistoryTab.entries.forEach { tab ->
        Tab(
            selected = uiState.selectedTab == tab,
            onClick = { onEvent(HistoryUiEvent.TabSelected(tab)) },
            text = { Text(tab.displayName) }
        )
    }
}

/** Detail pane of the list-detail layout: the selected transaction, or nothing. */
@Composable
internal fun HistoryScreenDetailPane(uiState: HistoryUiState, onViewFdmsDetails: ((Long) -> Unit)?) {
    // With no selected transaction, the function returns before emitting anything, which leaves
    // the pane empty.
    val transactionId = uiState.selectedTransactionId ?: return
    TransactionDetailPane(transactionId = transactionId, onTransactionSelected = onViewFdmsDetails)
}

/**
 * Both headers delegate to the same date-header content, so search and payment groups look
 * identical.
 */
@Composable
internal fun LazyItemScope.SearchHeader(title: String) = TransactionDateHeaderItem(title)(this)

@Composable
internal fun LazyItemScope.PaymentGroupHeader(title: String) = TransactionDateHeaderItem(title)(this)

/**
 * Passes null as the selected id, where TransactionItem passes selectedTransactionId through.
 */
@Composable
internal fun LazyItemScope.SearchResultItem(
    transactions: List<TransactionListItemModel>,
    index: Int,
    onEvent: (HistoryUiEvent) -> Unit
) = TransactionItemContent(transactions, onEvent, null)(this, index)

@Composable
internal fun LazyItemScope.TransactionItem(
    transactions: List<TransactionListItemModel>,
    index: Int,
    onEvent: (HistoryUiEvent) -> Unit,
    selectedTransactionId: Long?
) = TransactionItemContent(transactions, onEvent, selectedTransactionId)(this, index)

@Composable
internal fun LazyItemScope.LoadMoreItem(onEvent: (HistoryUiEvent) -> Unit) = TransactionsLoadingItem(onEvent)(this)

@Composable
internal fun LazyItemScope.PaymentItem(payments: List<AccountPaymentModel>, index: Int) =
    PaymentsTabItemContent(payments)(this, index)
