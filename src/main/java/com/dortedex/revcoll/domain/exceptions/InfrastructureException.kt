package com.dortedex.revcoll.domain.exceptions

/**
 * Infrastructure related exceptions
 */
sealed class InfrastructureException(message: String, cause: Throwable? = null) :
    TransactionDomainException(message, cause)
