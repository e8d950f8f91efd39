/*
 * Declares an exception type that carries only a message, passed to Exception.
 */
package com.dortedex.revcoll.domain.usecases.modern.accounts

class ShiftNotStartedException(message: String) : Exception(message)
