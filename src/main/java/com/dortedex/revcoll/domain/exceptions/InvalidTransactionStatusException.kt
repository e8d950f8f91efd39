package com.dortedex.revcoll.domain.exceptions

/**
 * Invalid transaction status provided
 */
class InvalidTransactionStatusException(status: String, cause: Throwable? = null) :
    ValidationException("Invalid transaction status: '$status'. Status cannot be empty.", cause)
