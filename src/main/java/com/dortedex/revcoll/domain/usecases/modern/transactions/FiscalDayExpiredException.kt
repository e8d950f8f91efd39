package com.dortedex.revcoll.domain.usecases.modern.transactions

/**
 * Exception thrown when a transaction's fiscal day has expired.
 *
 * @property hoursOverdue How many hours past the expiry deadline
 * @property isBlocking Whether this is a hard block
 * @property message Human-readable error description
 */
class FiscalDayExpiredException(
    val hoursOverdue: Float,
    val isBlocking: Boolean,
    message: String
) : Exception(message)
