package com.dortedex.revcoll.domain.usecases.modern.transactions

import com.dortedex.revcoll.domain.usecases.modern.transactions.models.FullTransactionModel

/**
 * The original receipt a credit or debit note corrects.
 *
 * Everything in here comes off a transaction that has both its FDMS receipt
 * global number and a fiscal day number recorded, which is why [from] returns
 * null rather than a half-filled value.
 */
class CorrectableReceipt private constructor(

    /** Local id of the original transaction. */
    val transactionId: Long,

    /** FDMS receipt id of the original, or null when none is recorded. */
    val receiptId: Long?,

    /** FDMS receipt global number of the original receipt. */
    val globalNo: Long,

    /** Fiscal day number the original receipt was issued in. */
    val fiscalDayNo: Int,

    /** Currency code of the original transaction's total. */
    val currencyCode: String,

    /** Transaction number of the original, for showing back to the operator. */
    val transactionNumber: String,
) {

    companion object {

        /**
         * Builds a [CorrectableReceipt] from a transaction, or null when it
         * lacks the global number or the fiscal day number.
         */
        fun from(transaction: FullTransactionModel): CorrectableReceipt? {
            // Either missing field gives null. The receipt id is not checked, so a built value may
            // still have a null receiptId.
            val globalNo = transaction.fdmsReceiptGlobalNo ?: return null
            val fiscalDayNo = transaction.fdmsFiscalDayNo ?: return null

            // The constructor is private, so this is the only way to build one, and every instance
            // has a global number and a fiscal day number.
            return CorrectableReceipt(
                transactionId = transaction.transactionId,
                receiptId = transaction.fdmsReceiptId,
                globalNo = globalNo,
                fiscalDayNo = fiscalDayNo,
                currencyCode = transaction.transactionTotal.currencyCode,
                transactionNumber = transaction.transactionNumber,
            )
        }
    }
}
