package com.dortedex.revcoll.domain.exceptions

/**
 * Exception when no transactions found above a certain amount
 *
 * @param minAmount The minimum amount threshold
 */
class TransactionsByAmountNotFoundException(
    minAmount: Double,
    cause: Throwable? = null
) : DataNotFoundException(
    message = "No transactions found above amount: $minAmount",
    cause = cause
)
