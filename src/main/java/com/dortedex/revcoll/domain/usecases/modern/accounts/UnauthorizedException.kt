/*
 * Plain exception that carries only a message, with no cause or status code.
 */
package com.dortedex.revcoll.domain.usecases.modern.accounts

class UnauthorizedException(message: String) : Exception(message)
