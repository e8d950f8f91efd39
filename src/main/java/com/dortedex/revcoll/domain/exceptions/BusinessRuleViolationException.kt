package com.dortedex.revcoll.domain.exceptions

/**
 * Exceptions for business rule violations
 */
sealed class BusinessRuleViolationException(message: String, cause: Throwable? = null) :
    TransactionDomainException(message, cause)
