package com.dortedex.revcoll.infrastructure.fdms.validation

import com.dortedex.revcoll.infrastructure.fdms.models.Receipt
import com.dortedex.revcoll.infrastructure.fdms.models.ReceiptType
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.periodUntil

/**
 * Credit/debit note reference validation — only when [ValidationContext.originalReceiptInfo] is provided.
 */
class CreditDebitNoteReferenceRule : ReceiptValidationRule {

    companion object {
        private const val MAX_REFERENCE_AGE_MONTHS = 12
    }

    override val ruleId = "CREDIT_DEBIT_NOTE_REFERENCE"

    override suspend fun validate(receipt: Receipt, context: ValidationContext): List<ValidationError> {
        // Fiscal invoices have no reference requirements
        if (receipt.receiptType == ReceiptType.FISCAL_INVOICE) return emptyList()

        val ref = context.originalReceiptInfo ?: return emptyList()

        // Only validate if creditDebitNote is actually present
        if (receipt.creditDebitNote == null) return emptyList()

        val errors = mutableListOf<ValidationError>()

        // Reference invoice age must be ≤ 12 months
        val refDate = ref.receiptDate
        val now = Clock.System.now()
        // Whole years and months between the reference date and now, measured in UTC; leftover
        // days are dropped, so 12 months 29 days still counts as 12 and passes.
        val diff = refDate.periodUntil(now, TimeZone.UTC)
        // Example: 1 year 1 month gives 13, which is over the 12-month limit.
        val ageMonths = diff.years * 12L + diff.months
        if (ageMonths > MAX_REFERENCE_AGE_MONTHS) {
            errors.add(ValidationError.referenceInvoiceTooOld(
                refDate.toString().take(10), ageMonths
            ))
        }

        // Currency must match original invoice
        if (receipt.currency != ref.currency) {
            errors.add(ValidationError.currencyMismatch(receipt.currency, ref.currency))
        }

        // Credit amount ≤ remaining balance of the original receipt
        if (receipt.receiptType == ReceiptType.CREDIT_NOTE) {
            // Credit note totals are zero or negative under DocumentTypeRule, so the magnitude is
            // compared; -150.00 against a balance of 100.00 fails.
            val absTotal = receipt.total.abs()
            if (absTotal > ref.remainingBalance) {
                errors.add(ValidationError.amountExceedsOriginal(
                    absTotal.toPlainString(), ref.remainingBalance.toPlainString()
                ))
            }
        }

        // Tax types must be subset of original invoice's tax types
        val usedTaxCodes = receipt.taxes.map { it.taxCode }.toSet()
        // Set difference, so duplicate codes count once and a receipt with no taxes never fails
        // here.
        val invalidTaxes = usedTaxCodes - ref.taxCodes
        if (invalidTaxes.isNotEmpty()) {
            errors.add(ValidationError.newTaxTypesNotAllowed(invalidTaxes))
        }

        return errors
    }
}
