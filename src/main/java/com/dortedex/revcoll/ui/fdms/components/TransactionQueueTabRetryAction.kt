/*
 * Binds one transaction to the retry callback, so calling it with no arguments passes that
 * transaction's id.
 */
package com.dortedex.revcoll.ui.fdms.components

import com.dortedex.revcoll.ui.fdms.QueuedTransaction

internal class TransactionQueueTabRetryAction(
    private val onRetryTransaction: (String) -> Unit,
    private val transaction: QueuedTransaction
) : () -> Unit {
    override fun invoke() = onRetryTransaction(transaction.transactionId)
}
