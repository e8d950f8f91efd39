package com.dortedex.revcoll.domain.exceptions

/**
 * Exception when transaction total calculations don't match
 *
 * @param transactionId Transaction ID
 * @param storedTotal Total stored in transaction
 * @param calculatedTotal Calculated total
 */
class TransactionTotalMismatchException(
    transactionId: Long,
    storedTotal: Double,
    calculatedTotal: Double,
    cause: Throwable? = null
) : BusinessRuleViolationException(
    message = "Transaction total mismatch for $transactionId: " +
            "stored=$storedTotal, calculated=$calculatedTotal",
    cause = cause
)
