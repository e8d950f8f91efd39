package com.dortedex.revcoll.domain.exceptions

/**
 * Exception when access to transaction is denied
 *
 * @param transactionId Transaction ID
 * @param reason Reason access was denied
 */
class TransactionAccessDeniedException(
    transactionId: Long,
    reason: String,
    cause: Throwable? = null
) : AccessException(
    message = "Access denied to transaction $transactionId: $reason",
    cause = cause
)
