/*
 * Builds a no-argument click callback that passes the transaction's id to onTransactionClick.
 */
package com.dortedex.revcoll.ui.fdms.queue

import com.dortedex.revcoll.ui.fdms.QueuedTransaction

private fun TransactionClickCallback(
    onTransactionClick: (String) -> Unit,
    transaction: QueuedTransaction
) = fun() {
    onTransactionClick(transaction.transactionId)
}
