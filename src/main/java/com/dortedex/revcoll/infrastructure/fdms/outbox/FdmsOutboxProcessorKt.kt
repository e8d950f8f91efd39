/*
 * Turns a failed FDMS outbox transaction row into a ReceiptFiscalisationFailed report, joining the
 * row's receipt fields with the caller's error details and permanence flag.
 */
package com.dortedex.revcoll.infrastructure.fdms.outbox

import com.dortedex.revcoll.data.database.entities.TransactionEntity
import com.dortedex.revcoll.infrastructure.reporting.TerminalFailure

/**
 * Maps an FDMS outbox [TransactionEntity] to the
 * [TerminalFailure.ReceiptFiscalisationFailed] shape.
 */
internal fun TransactionEntity.toFiscalisationFailure(
    errorCode: String?,
    errorMessage: String?,
    permanent: Boolean
): TerminalFailure.ReceiptFiscalisationFailed {
    // Nullable text fields fall back to empty strings and a missing transaction type to "UNKNOWN".
    return TerminalFailure.ReceiptFiscalisationFailed(
        transactionNumber ?: "",
        transactionType ?: "UNKNOWN",
        fdmsFiscalDayNo,
        fdmsReceiptGlobalNo,
        transactionTotal,
        transactionTotalCurrency ?: "",
        fdmsRetryCount,
        errorCode ?: "",
        errorMessage ?: "",
        permanent
    )
}
