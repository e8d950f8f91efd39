/*
 * Checks that a receipt's amounts agree with one another within the context's rounding tolerance.
 * It compares the grand total with payments, the line totals with the tax breakdown, and the
 * receipt total and tax total with the breakdown sums. Each check compares an absolute difference
 * with the tolerance, so a difference exactly equal to it passes. Every check runs, and each
 * failure is reported separately.
 */
package com.dortedex.revcoll.infrastructure.fdms.validation

import com.dortedex.revcoll.infrastructure.fdms.models.Receipt

/**
 * Document-level arithmetic validations.
 */
class DocumentTotalsRule : ReceiptValidationRule {

    override val ruleId = "DOCUMENT_TOTALS"

    override suspend fun validate(receipt: Receipt, context: ValidationContext): List<ValidationError> {
        val errors = mutableListOf<ValidationError>()
        val tolerance = context.roundingTolerance

        // Grand total must match sum of payments (within tolerance)
        val grandTotal = receipt.grandTotal
        val totalPayments = receipt.totalPayments
        if (grandTotal.subtract(totalPayments).abs() > tolerance) {
            errors.add(ValidationError.paymentMismatch(
                grandTotal.toPlainString(), totalPayments.toPlainString()
            ))
        }

        // Sum of line item totals must match tax breakdown sums (within tolerance)
        if (receipt.taxes.isNotEmpty() && receipt.lines.isNotEmpty()) {
            // This check is skipped when lines or taxes are empty, because DocumentPresenceRule
            // already reports empty lists.
            val lineTotal = receipt.lines.sumOf { it.total }
            val taxSalesWithTax = receipt.taxes.sumOf { it.salesAmountWithTax }

            when {
                // The context flag picks what the lines are compared with. In tax-inclusive mode
                // they are compared with the sales amounts including tax; otherwise they are
                // compared with the taxable amounts. For example, lines summing 100.00 against a
                // taxable amount of 100.00 and sales with tax of 115.00, at a tolerance of 0.01,
                // pass in exclusive mode but fail in inclusive mode.
                context.isTaxInclusive -> {
                    // Tax-inclusive mode
                    if (lineTotal.subtract(taxSalesWithTax).abs() > tolerance) {
                        errors.add(ValidationError.taxInclusiveMismatch(
                            "receiptLines",
                            taxSalesWithTax.toPlainString(),
                            lineTotal.toPlainString()
                        ))
                    }
                }
                else -> {
                    // Tax-exclusive mode
                    val taxTaxableSum = receipt.taxes.sumOf { it.taxableAmount }
                    if (lineTotal.subtract(taxTaxableSum).abs() > tolerance) {
                        errors.add(ValidationError.taxExclusiveMismatch(
                            "receiptLines",
                            taxTaxableSum.toPlainString(),
                            lineTotal.toPlainString()
                        ))
                    }
                }
            }
        }

        // Receipt total must match sum of tax breakdown totals
        val taxSalesWithTaxSum = receipt.taxes.sumOf { it.salesAmountWithTax }
        // Unlike the line check, this runs even when there are no taxes. Then the sum is zero, so
        // any total larger than the tolerance fails.
        if (receipt.total.subtract(taxSalesWithTaxSum).abs() > tolerance) {
            errors.add(ValidationError.invalid(
                "receiptTotal",
                "Total (${receipt.total}) doesn't match tax breakdown sum ($taxSalesWithTaxSum)"
            ))
        }

        // Receipt tax total must match sum of tax breakdown amounts
        val taxAmountSum = receipt.taxes.sumOf { it.taxAmount }
        if (receipt.taxTotal.subtract(taxAmountSum).abs() > tolerance) {
            errors.add(ValidationError.invalid(
                "receiptTaxTotal",
                "Tax total (${receipt.taxTotal}) doesn't match tax breakdown sum ($taxAmountSum)"
            ))
        }

        return errors
    }
}
