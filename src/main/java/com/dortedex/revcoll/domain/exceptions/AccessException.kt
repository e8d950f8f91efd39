package com.dortedex.revcoll.domain.exceptions

/**
 * Permission/access related exceptions
 */
sealed class AccessException(message: String, cause: Throwable? = null) :
    TransactionDomainException(message, cause)
