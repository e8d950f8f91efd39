package com.dortedex.revcoll.domain.exceptions

/**
 * Invalid pagination parameters
 */
class InvalidPaginationException(message: String, cause: Throwable? = null) :
    ValidationException(message, cause)
