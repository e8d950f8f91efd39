/*
 * Copies the header-level fields of a FullTransactionModel into one flat, immutable value that
 * leaves out the money amounts. Every field is read straight across except the shift, which is
 * reduced to its id.
 */
package com.dortedex.revcoll.ui.history.compose.details

import com.dortedex.revcoll.domain.usecases.modern.transactions.models.FullTransactionModel
import com.dortedex.revcoll.utils.enums.TransactionStatus
import com.dortedex.revcoll.utils.enums.TransactionType

data class TransactionSummary(
    val transactionId: Long,
    val transactionNumber: String,
    val transactionType: TransactionType,
    val transactionStatus: TransactionStatus,
    val transactionDate: Long,
    val cashierName: String?,
    val cashierUsername: String?,
    val shiftId: Long?,
    val currencyCode: String,
    val currencySymbol: String
) {
    companion object {
        /**
         * Pure field mapping with no checks; shiftId is null when the transaction has no shift,
         * and cashier name and username pass through as nullable values unchanged.
         */
        fun fromTransaction(transaction: FullTransactionModel): TransactionSummary {
            return TransactionSummary(
                transactionId = transaction.transactionId,
                transactionNumber = transaction.transactionNumber,
                transactionType = transaction.transactionType,
                transactionStatus = transaction.transactionStatus,
                transactionDate = transaction.transactionDate,
                cashierName = transaction.cashierName,
                cashierUsername = transaction.cashierUsername,
                shiftId = transaction.shift?.shiftId,
                currencyCode = transaction.currencyCode,
                currencySymbol = transaction.currencySymbol
            )
        }
    }
}
