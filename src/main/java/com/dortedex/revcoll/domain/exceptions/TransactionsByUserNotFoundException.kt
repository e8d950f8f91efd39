package com.dortedex.revcoll.domain.exceptions

/**
 * Exception when no transactions found for a user
 *
 * @param userId The user ID that has no transactions
 */
class TransactionsByUserNotFoundException(
    userId: Long,
    cause: Throwable? = null
) : DataNotFoundException(
    message = "No transactions found for user ID: $userId",
    cause = cause
)
