package com.dortedex.revcoll.domain.exceptions

/**
 * Invalid transaction type provided
 */
class InvalidTransactionTypeException(type: String, cause: Throwable? = null) :
    ValidationException("Invalid transaction type: '$type'. Type cannot be empty.", cause)
