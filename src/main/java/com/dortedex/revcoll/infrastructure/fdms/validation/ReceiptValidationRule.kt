package com.dortedex.revcoll.infrastructure.fdms.validation

import com.dortedex.revcoll.infrastructure.fdms.models.Receipt

/**
 * Individual validation rule
 */
interface ReceiptValidationRule {
    /**
     * Unique identifier for this rule
     */
    val ruleId: String

    /**
     * Validate the receipt according to this rule
     *
     * @param receipt Receipt to validate
     * @param context Validation context
     * @return List of validation errors (empty if valid)
     */
    suspend fun validate(receipt: Receipt, context: ValidationContext): List<ValidationError>
}
