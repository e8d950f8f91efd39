package com.dortedex.revcoll.domain.usecases.modern.transactions

/**
 * Raised when a transaction belongs to a fiscal day that has already been closed.
 */
class FiscalDayClosedException(message: String) : Exception(message)
