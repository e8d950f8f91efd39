package com.dortedex.revcoll.domain.exceptions

/**
 * Sync related exceptions
 */
sealed class SyncException(message: String, cause: Throwable? = null) :
    TransactionDomainException(message, cause)
