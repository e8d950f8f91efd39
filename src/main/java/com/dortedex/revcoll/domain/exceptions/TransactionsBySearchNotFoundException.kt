package com.dortedex.revcoll.domain.exceptions

/**
 * Exception when no transactions match search query
 *
 * @param searchQuery The search query that returned no results
 */
class TransactionsBySearchNotFoundException(
    searchQuery: String,
    cause: Throwable? = null
) : DataNotFoundException(
    message = "No transactions found matching search query: '$searchQuery'",
    cause = cause
)
