package com.dortedex.revcoll.domain.exceptions

/**
 * Invalid account ID provided
 */
class InvalidAccountIdException(accountId: Long, cause: Throwable? = null) :
    ValidationException("Invalid account ID: $accountId. Account ID must be positive.", cause)
