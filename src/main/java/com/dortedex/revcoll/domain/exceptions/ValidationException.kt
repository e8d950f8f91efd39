package com.dortedex.revcoll.domain.exceptions

/**
 * Validation failures
 */
sealed class ValidationException(
    message: String,
    cause: Throwable? = null
) : TransactionDomainException(message, cause)
