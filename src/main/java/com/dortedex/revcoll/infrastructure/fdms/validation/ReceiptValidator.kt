package com.dortedex.revcoll.infrastructure.fdms.validation

import com.dortedex.revcoll.infrastructure.fdms.models.Receipt

/**
 * Main validator interface
 */
interface ReceiptValidator {
    /**
     * Validate a receipt
     *
     * @param receipt Receipt to validate
     * @return Validation result with all errors found
     */
    suspend fun validate(receipt: Receipt): ValidationResult
}
