package com.dortedex.revcoll.domain.exceptions

/**
 * Data integrity related exceptions
 */
sealed class DataIntegrityException(message: String, cause: Throwable? = null) :
    TransactionDomainException(message, cause)
