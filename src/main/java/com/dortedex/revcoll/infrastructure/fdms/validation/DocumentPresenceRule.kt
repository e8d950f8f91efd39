package com.dortedex.revcoll.infrastructure.fdms.validation

import com.dortedex.revcoll.infrastructure.fdms.models.Receipt

/**
 * Document-level presence checks — must have at least one item of each type.
 */
class DocumentPresenceRule : ReceiptValidationRule {

    override val ruleId = "DOCUMENT_PRESENCE"

    override suspend fun validate(receipt: Receipt, context: ValidationContext): List<ValidationError> {
        // The three checks are independent, so a receipt with no lines, taxes or payments gets
        // three errors.
        val errors = mutableListOf<ValidationError>()

        // Document must have at least one line item
        if (receipt.lines.isEmpty()) {
            errors.add(ValidationError.noLineItems())
        }

        // Tax summaries must be present
        if (receipt.taxes.isEmpty()) {
            errors.add(ValidationError.noTaxSummaries())
        }

        // Payments must be present
        if (receipt.payments.isEmpty()) {
            errors.add(ValidationError.noPayments())
        }

        return errors
    }
}
