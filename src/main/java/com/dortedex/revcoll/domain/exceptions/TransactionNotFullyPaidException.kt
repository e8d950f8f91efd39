package com.dortedex.revcoll.domain.exceptions

/**
 * Exception when transaction is not fully paid
 *
 * @param transactionId Transaction ID
 * @param totalAmount Total amount
 * @param paidAmount Amount paid so far
 */
class TransactionNotFullyPaidException(
    transactionId: Long,
    totalAmount: Double,
    paidAmount: Double,
    cause: Throwable? = null
) : BusinessRuleViolationException(
    message = "Transaction $transactionId is not fully paid. " +
            "Total: $totalAmount, Paid: $paidAmount",
    cause = cause
)
