package com.dortedex.revcoll.domain.exceptions

/**
 * Exception when no transactions found with a specific status
 *
 * @param status The status that returned no results
 */
class TransactionsByStatusNotFoundException(
    status: String,
    cause: Throwable? = null
) : DataNotFoundException(
    message = "No transactions found with status: '$status'",
    cause = cause
)
