package com.dortedex.revcoll.domain.exceptions

/**
 * Invalid amount in transaction
 */
class InvalidAmountException(amount: Double, cause: Throwable? = null) :
    ValidationException("Invalid amount: $amount. Amount cannot be negative.", cause)
