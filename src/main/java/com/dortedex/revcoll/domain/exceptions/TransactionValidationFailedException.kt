package com.dortedex.revcoll.domain.exceptions

/**
 * Exception when transaction validation fails
 *
 * @param transactionId Transaction ID
 * @param validationErrors List of validation errors
 */
class TransactionValidationFailedException(
    transactionId: Long,
    validationErrors: List<String>,
    cause: Throwable? = null
) : BusinessRuleViolationException(
    message = "Transaction validation failed for $transactionId: ${validationErrors.joinToString(", ")}",
    cause = cause
)
