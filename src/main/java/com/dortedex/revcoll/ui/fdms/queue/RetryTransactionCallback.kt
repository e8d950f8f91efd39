/*
 * Builds a no-argument callback that passes the transaction's id to onRetryTransaction.
 */
package com.dortedex.revcoll.ui.fdms.queue

import com.dortedex.revcoll.ui.fdms.QueuedTransaction

private fun RetryTransactionCallback(
    onRetryTransaction: (String) -> Unit,
    transaction: QueuedTransaction
) = fun() {
    onRetryTransaction(transaction.transactionId)
}
