package com.dortedex.revcoll.domain.exceptions

/**
 * Exception when no transactions found for an account
 *
 * @param accountId The account ID that has no transactions
 */
class TransactionsByAccountNotFoundException(
    accountId: Long,
    cause: Throwable? = null
) : DataNotFoundException(
    message = "No transactions found for account ID: $accountId",
    cause = cause
)
