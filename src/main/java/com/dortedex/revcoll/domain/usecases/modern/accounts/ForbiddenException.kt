package com.dortedex.revcoll.domain.usecases.modern.accounts

/**
 * Forbidden exception
 */
class ForbiddenException(message: String) : Exception(message)
