package com.dortedex.revcoll.domain.usecases.modern.accounts

/**
 * API exception
 */
class ApiException(message: String) : Exception(message)
