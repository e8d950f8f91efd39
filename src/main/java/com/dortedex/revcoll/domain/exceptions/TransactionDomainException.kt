package com.dortedex.revcoll.domain.exceptions

/**
 * Base exception for all transaction-related domain exceptions
 */
sealed class TransactionDomainException(
    message: String,
    cause: Throwable? = null
) : Exception(message, cause)
