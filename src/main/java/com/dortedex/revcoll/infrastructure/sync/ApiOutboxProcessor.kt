package com.dortedex.revcoll.infrastructure.sync

import com.dortedex.revcoll.data.database.entities.TransactionEntity
import com.dortedex.revcoll.infrastructure.reporting.TerminalFailure

/**
 * Builds a [TerminalFailure.TransactionStranded] from this transaction entity,
 * substituting defaults for missing fields.
 */
private fun TransactionEntity.toStrandedFailure(
    error: String,
    reason: TerminalFailure.TransactionStranded.Reason
): TerminalFailure.TransactionStranded = TerminalFailure.TransactionStranded(
    transactionNumber = this.transactionNumber ?: "",
    transactionType = this.transactionType ?: "UNKNOWN",
    clientTransactionId = this.clientTransactionId ?: "",
    transactionTotal = this.transactionTotal,
    currency = this.transactionTotalCurrency ?: "",
    fdmsStatus = this.fdmsSubmissionStatus ?: "",
    attempts = this.apiRetryCount,
    rawMessage = error,
    reason = reason
)
