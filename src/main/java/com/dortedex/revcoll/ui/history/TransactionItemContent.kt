package com.dortedex.revcoll.ui.history

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.dortedex.revcoll.domain.usecases.modern.transactions.models.TransactionListItemModel
import com.dortedex.revcoll.ui.history.components.TransactionCard
import com.dortedex.revcoll.ui.history.compose.HistoryUiEvent
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Row content of the transactions list: draws the card for the item at the given index
 * and marks it selected when its id equals the selected transaction id.
 */
internal class TransactionItemContent(
    private val items: List<TransactionListItemModel>,
    private val onEvent: (HistoryUiEvent) -> Unit,
    private val selectedTransactionId: Long?
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this throws IndexOutOfBoundsException.
        val item = items[index]
        // Keyed on onEvent and item, so recompositions reuse one callback until either changes.
        val clickCallback =
            remember(onEvent, item) { TransactionClickAction(onEvent, item) }

        // A null selected id means nothing is selected, and `== true` turns that null result into
        // false.
        val selected =
            selectedTransactionId?.let { id -> item.transactionId == id } == true
        TransactionCard(
            transaction = item,
            onClick = clickCallback,
            modifier = Modifier.padding(horizontal = RevCollTokens.spacingMedium),
            selected = selected
        )
    }
}
