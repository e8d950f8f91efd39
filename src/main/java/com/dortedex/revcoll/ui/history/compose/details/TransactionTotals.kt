/*
 * Builds the money figures for a transaction's totals from a FullTransactionModel, taking tax and
 * total from its display amounts rather than raw ones.
 */
package com.dortedex.revcoll.ui.history.compose.details

import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.FullTransactionModel

data class TransactionTotals(
    val subtotal: Money,
    val taxAmount: Money,
    val total: Money,
    val paid: Money,
    val change: Money?
) {
    companion object {
        fun fromTransaction(transaction: FullTransactionModel): TransactionTotals {
            return TransactionTotals(
                subtotal = transaction.subtotal,
                taxAmount = transaction.displayTotalVAT,
                total = transaction.displayTransactionTotal,
                paid = transaction.totalPaid,
                change = if (transaction.isOverpaid) {
                    transaction.remainingBalance.abs()
                } else {
                    null
                }
            )
        }
    }
}
