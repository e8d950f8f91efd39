package com.dortedex.revcoll.domain.exceptions

/**
 * Invalid transaction ID provided
 */
class InvalidTransactionIdException(transactionId: Long, cause: Throwable? = null) :
    ValidationException("Invalid transaction ID: $transactionId", cause)
