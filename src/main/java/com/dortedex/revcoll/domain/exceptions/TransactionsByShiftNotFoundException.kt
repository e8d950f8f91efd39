package com.dortedex.revcoll.domain.exceptions

/**
 * Exception when no transactions found for a shift
 *
 * @param shiftId The shift ID that has no transactions
 */
class TransactionsByShiftNotFoundException(
    shiftId: Long,
    cause: Throwable? = null
) : DataNotFoundException(
    message = "No transactions found for shift ID: $shiftId",
    cause = cause
)
