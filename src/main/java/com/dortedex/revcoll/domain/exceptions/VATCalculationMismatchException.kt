package com.dortedex.revcoll.domain.exceptions

/**
 * Exception when VAT calculations don't match
 *
 * @param transactionId Transaction ID
 * @param storedVAT VAT amount stored
 * @param calculatedVAT VAT amount calculated
 */
class VATCalculationMismatchException(
    transactionId: Long,
    storedVAT: Double,
    calculatedVAT: Double,
    cause: Throwable? = null
) : BusinessRuleViolationException(
    message = "VAT calculation mismatch for transaction $transactionId: " +
            "stored=$storedVAT, calculated=$calculatedVAT",
    cause = cause
)
