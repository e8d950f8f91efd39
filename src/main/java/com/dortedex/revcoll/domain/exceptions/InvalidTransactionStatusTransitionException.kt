package com.dortedex.revcoll.domain.exceptions

/**
 * Invalid transaction status transition
 */
class InvalidTransactionStatusTransitionException(
    transactionId: Long,
    currentStatus: String,
    requestedStatus: String,
    cause: Throwable? = null
) : BusinessRuleViolationException(
    "Invalid status transition for transaction $transactionId: $currentStatus -> $requestedStatus",
    cause
)
