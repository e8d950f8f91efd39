package com.dortedex.revcoll.domain.exceptions

/**
 * Database connection error
 */
class DatabaseConnectionException(operation: String, cause: Throwable? = null) :
    InfrastructureException("Database connection failed during: $operation", cause)
