/*
 * Builds the body that a lazy list draws for each index of queued transactions. Each index selects
 * one transaction, and its card is marked as retrying or selected when its id equals the given id.
 */
package com.dortedex.revcoll.ui.fdms.queue

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.dortedex.revcoll.ui.fdms.QueuedTransaction

private fun QueueItemsItemContent(
    items: List<QueuedTransaction>,
    retryingTransactionId: String?,
    selectedTransactionId: String?,
    onRetryTransaction: (String) -> Unit,
    onTransactionClick: (String) -> Unit
) = @Composable fun LazyItemScope.(index: Int) {
    val transaction = items[index]
    val isRetrying = retryingTransactionId == transaction.transactionId
    val isSelected = selectedTransactionId == transaction.transactionId

    QueuedTransactionCard(
        transaction = transaction,
        isRetrying = isRetrying,
        onRetry = { onRetryTransaction(transaction.transactionId) },
        isSelected = isSelected,
        onClick = { onTransactionClick(transaction.transactionId) }
    )
}
