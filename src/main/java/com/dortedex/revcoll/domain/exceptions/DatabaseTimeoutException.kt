package com.dortedex.revcoll.domain.exceptions

/**
 * Database operation timeout
 */
class DatabaseTimeoutException(operation: String, cause: Throwable? = null) :
    InfrastructureException("Database operation timed out: $operation", cause)
