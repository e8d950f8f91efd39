package com.dortedex.revcoll.infrastructure.fdms.validation

import com.dortedex.revcoll.infrastructure.fdms.models.Receipt
import com.dortedex.revcoll.infrastructure.fdms.models.ReceiptType
import java.math.BigDecimal

/**
 * Document type-specific validations.
 */
class DocumentTypeRule : ReceiptValidationRule {

    override val ruleId = "DOCUMENT_TYPE"

    override suspend fun validate(receipt: Receipt, context: ValidationContext): List<ValidationError> {
        val errors = mutableListOf<ValidationError>()

        // Zero totals pass for every type; invoices and debit notes must be zero or above, credit
        // notes zero or below.
        when (receipt.receiptType) {
            ReceiptType.FISCAL_INVOICE -> {
                // creditDebitNote must NOT be present for FISCAL_INVOICE
                if (receipt.creditDebitNote != null) {
                    errors.add(ValidationError.unexpectedCreditDebitNote())
                }
                // Total must not be negative for FISCAL_INVOICE
                if (receipt.total < BigDecimal.ZERO) {
                    errors.add(ValidationError.invalidTotalSign("FISCAL_INVOICE", receipt.total.toPlainString()))
                }
            }

            ReceiptType.CREDIT_NOTE -> {
                // creditDebitNote MUST be present
                if (receipt.creditDebitNote == null) {
                    // CreditDebitNoteReferenceRule returns nothing when creditDebitNote is null,
                    // so this is the only error for a missing reference.
                    errors.add(ValidationError.missingCreditDebitNoteReference())
                }
                // Receipt notes must be present
                if (receipt.notes.isNullOrBlank()) {
                    errors.add(ValidationError.missingReceiptNotes("CREDIT_NOTE"))
                }
                // Total must not be positive for CREDIT_NOTE
                if (receipt.total > BigDecimal.ZERO) {
                    errors.add(ValidationError.invalidTotalSign("CREDIT_NOTE", receipt.total.toPlainString()))
                }
            }

            ReceiptType.DEBIT_NOTE -> {
                // creditDebitNote MUST be present
                if (receipt.creditDebitNote == null) {
                    errors.add(ValidationError.missingCreditDebitNoteReference())
                }
                // Receipt notes must be present
                if (receipt.notes.isNullOrBlank()) {
                    errors.add(ValidationError.missingReceiptNotes("DEBIT_NOTE"))
                }
                // Total must not be negative for DEBIT_NOTE
                if (receipt.total < BigDecimal.ZERO) {
                    errors.add(ValidationError.invalidTotalSign("DEBIT_NOTE", receipt.total.toPlainString()))
                }
            }
        }

        return errors
    }
}
