package com.dortedex.revcoll.domain.exceptions

/**
 * Exception when transaction is not found by ID
 *
 * @param transactionId The ID that was not found
 */
class TransactionNotFoundException(
    transactionId: Long,
    cause: Throwable? = null
) : DataNotFoundException(
    message = "Transaction not found with ID: $transactionId",
    cause = cause
)
