package com.dortedex.revcoll.domain.exceptions

/**
 * Statistics calculation related exceptions
 */
sealed class StatisticsException(message: String, cause: Throwable? = null) :
    TransactionDomainException(message, cause)
