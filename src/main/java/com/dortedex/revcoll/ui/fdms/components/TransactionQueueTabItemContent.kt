/*
 * Renders one lazy-list row by taking the transaction at index and flagging it as retrying when
 * its id equals retryingTransactionId. It also gives the card a retry callback bound to that
 * transaction.
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.dortedex.revcoll.ui.fdms.QueuedTransaction

@Composable
internal fun LazyItemScope.TransactionQueueTabItemContent(
    items: List<QueuedTransaction>,
    retryingTransactionId: String?,
    onRetryTransaction: (String) -> Unit,
    index: Int
) {
    // index must lie within items, or this throws.
    val transaction = items[index]
    QueuedTransactionCard(
        transaction = transaction,
        isRetrying = retryingTransactionId == transaction.transactionId,
        onRetry = remember(onRetryTransaction, transaction) {
            TransactionQueueTabRetryAction(onRetryTransaction, transaction)
        }
    )
}
