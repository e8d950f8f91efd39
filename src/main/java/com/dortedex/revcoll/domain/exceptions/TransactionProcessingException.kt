package com.dortedex.revcoll.domain.exceptions

/**
 * Exception when transaction processing fails
 *
 * @param operation The operation that failed
 */
class TransactionProcessingException(
    operation: String,
    cause: Throwable? = null
) : InfrastructureException(
    message = "Failed to process transaction operation: $operation",
    cause = cause
)
