package com.dortedex.revcoll.domain.usecases.modern.accounts

/**
 * Server returned an error
 */
class ServerException(message: String) : Exception(message)
