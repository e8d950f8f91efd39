package com.dortedex.revcoll.domain.exceptions

/**
 * Exception when no transactions found in date range
 *
 * @param startDate Start date of range
 * @param endDate End date of range
 */
class TransactionsByDateRangeNotFoundException(
    startDate: String,
    endDate: String,
    cause: Throwable? = null
) : DataNotFoundException(
    message = "No transactions found in date range: $startDate to $endDate",
    cause = cause
)
