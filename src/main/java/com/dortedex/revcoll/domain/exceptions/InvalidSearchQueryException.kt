package com.dortedex.revcoll.domain.exceptions

/**
 * Invalid search query provided
 */
class InvalidSearchQueryException(searchQuery: String, cause: Throwable? = null) :
    ValidationException("Invalid search query: '$searchQuery'. Search query must be at least 2 characters and not empty.", cause)
