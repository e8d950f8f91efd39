/*
 * Click callback bound to one transaction: invoking it sends a TransactionClicked event carrying
 * that transaction's id to onEvent, and does nothing else.
 */
package com.dortedex.revcoll.ui.history

import com.dortedex.revcoll.domain.usecases.modern.transactions.models.TransactionListItemModel
import com.dortedex.revcoll.ui.history.compose.HistoryUiEvent

internal class TransactionClickAction(
    private val onEvent: (HistoryUiEvent) -> Unit,
    private val transaction: TransactionListItemModel,
) : () -> Unit {
    override fun invoke() {
        onEvent(HistoryUiEvent.TransactionClicked(transaction.transactionId))
    }
}
