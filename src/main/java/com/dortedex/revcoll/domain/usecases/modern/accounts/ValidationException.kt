package com.dortedex.revcoll.domain.usecases.modern.accounts

/**
 * Custom validation exception for business rule violations
 */
class ValidationException(message: String) : Exception(message)
