package com.dortedex.revcoll.domain.usecases.modern.accounts

/**
 * Not found exception
 */
class NotFoundException(message: String) : Exception(message)
