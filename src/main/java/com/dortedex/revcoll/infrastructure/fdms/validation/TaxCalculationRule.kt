/*
 * Checks each tax entry on a receipt in two passes and returns every failure as a list, never
 * throwing. The first pass checks each entry's own arithmetic and its percent against the
 * configured rates. The second pass compares each entry with the summed totals of the receipt
 * lines that share its tax code and percent. Every amount comparison uses the context's rounding
 * tolerance, and the rule keeps no state between calls.
 */
package com.dortedex.revcoll.infrastructure.fdms.validation

import com.dortedex.revcoll.infrastructure.fdms.models.Receipt

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Tax amount calculation validation rule
 *
 * Validates:
 * - Tax amount = (Taxable amount × Tax percent) / 100
 * - Sales amount with tax = Taxable amount + Tax amount
 * - Tax totals match line items
 */
class TaxCalculationRule : ReceiptValidationRule {

    override val ruleId = "TAX_CALCULATION"

    override suspend fun validate(
        receipt: Receipt,
        context: ValidationContext
    ): List<ValidationError> {
        val errors = mutableListOf<ValidationError>()
        // The tolerance bound is inclusive, so with the default 0.02 a difference of exactly 0.02
        // passes and 0.03 fails.
        val tolerance = context.roundingTolerance

        // Validate each tax entry
        receipt.taxes.forEach { tax ->
            // Check: Sales amount with tax = Taxable amount + Tax amount
            val calculatedTotal = tax.taxableAmount.add(tax.taxAmount)
            val difference = tax.salesAmountWithTax.subtract(calculatedTotal)

            // Kotlin's > on BigDecimal uses compareTo, so scale is ignored and 0.020 counts the
            // same as 0.02.
            if (difference.abs() > tolerance) {
                errors.add(
                    ValidationError.taxSalesAmountMismatch(
                        taxCode = tax.taxCode,
                        expected = calculatedTotal.toPlainString(),
                        actual = tax.salesAmountWithTax.toPlainString()
                    )
                )
            }

            // Check: Tax amount = (Taxable amount × Tax percent) / 100
            val calculatedTaxAmount = tax.taxableAmount
                .multiply(tax.taxPercent)
                .divide(BigDecimal("100"), 2, RoundingMode.HALF_UP)

            // The expected tax is rounded to two places HALF_UP before comparing. For example,
            // 33.33 × 15 / 100 = 4.9995 becomes 5.00, so a recorded 4.99 is off by 0.01 and still
            // passes the default tolerance.
            val taxAmountDiff = tax.taxAmount.subtract(calculatedTaxAmount)
            if (taxAmountDiff.abs() > tolerance) {
                errors.add(
                    ValidationError.taxAmountMismatch(
                        taxCode = tax.taxCode,
                        expected = calculatedTaxAmount.toPlainString(),
                        actual = tax.taxAmount.toPlainString()
                    )
                )
            }

            // Validate tax percent against configured rate
            if (context.taxRates.isNotEmpty()) {
                val configuredRate = context.taxRates[tax.taxCode]
                if (configuredRate != null) {
                    // compareTo rather than equals, so 15 and 15.00 match. Codes with no
                    // configured rate are skipped, and isActive is not consulted.
                    if (configuredRate.taxPercent.compareTo(tax.taxPercent) != 0) {
                        errors.add(
                            ValidationError.invalid(
                                field = "receiptTaxes[${tax.taxCode}].taxPercent",
                                reason = "Tax percent ${tax.taxPercent} doesn't match configured rate ${configuredRate.taxPercent}"
                            )
                        )
                    }
                }
            }
        }

        // Validate totals match line items
        val lineTotals = receipt.lines
            .groupBy { it.taxCode to it.taxPercent?.stripTrailingZeros() }
            .mapValues { (_, lines) -> lines.sumOf { it.total } }

        // The grouping key strips trailing zeros, so lines at 15.00 and a tax at 15 land in the
        // same group. A tax entry with no matching lines is skipped without an error.
        receipt.taxes.forEach { tax ->
            val expectedTotal = lineTotals[tax.taxCode to tax.taxPercent?.stripTrailingZeros()]
            if (expectedTotal != null) {
                // In inclusive mode the line totals are taken to include tax, so they are compared
                // with salesAmountWithTax. Otherwise they are compared with taxableAmount.
                if (context.isTaxInclusive) {
                    // For tax-inclusive, salesAmountWithTax should match line totals
                    val difference = tax.salesAmountWithTax.subtract(expectedTotal)
                    if (difference.abs() > tolerance) {
                        errors.add(
                            ValidationError.invalid(
                                field = "receiptTaxes[${tax.taxCode}]",
                                reason = "Tax entry salesAmountWithTax (${tax.salesAmountWithTax}) doesn't match line totals ($expectedTotal)"
                            )
                        )
                    }
                } else {
                    // For tax-exclusive, taxableAmount should match line totals
                    val difference = tax.taxableAmount.subtract(expectedTotal)
                    if (difference.abs() > tolerance) {
                        errors.add(
                            ValidationError.invalid(
                                field = "receiptTaxes[${tax.taxCode}]",
                                reason = "Tax entry taxableAmount (${tax.taxableAmount}) doesn't match line totals ($expectedTotal)"
                            )
                        )
                    }
                }
            }
        }

        // An empty list means the rule passed; a receipt with no tax entries always yields an
        // empty list.
        return errors
    }
}
