package com.dortedex.revcoll.domain.exceptions

/**
 * Exceptions related to data not found
 */
sealed class DataNotFoundException(message: String, cause: Throwable? = null) :
    TransactionDomainException(message, cause)
