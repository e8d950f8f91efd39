package com.dortedex.revcoll.domain.exceptions

/**
 * Exception when no transactions found with a specific type
 *
 * @param type The type that returned no results
 */
class TransactionsByTypeNotFoundException(
    type: String,
    cause: Throwable? = null
) : DataNotFoundException(
    message = "No transactions found with type: '$type'",
    cause = cause
)
