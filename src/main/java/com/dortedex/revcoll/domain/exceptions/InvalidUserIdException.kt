package com.dortedex.revcoll.domain.exceptions

/**
 * Invalid user ID provided
 */
class InvalidUserIdException(userId: Long, cause: Throwable? = null) :
    ValidationException("Invalid user ID: $userId. User ID must be positive.", cause)
