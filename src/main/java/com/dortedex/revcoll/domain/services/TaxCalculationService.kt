package com.dortedex.revcoll.domain.services

import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.models.TaxModel
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Service for calculating tax amounts.
 * All tax calculations use inclusive tax model (stored price includes tax).
 */
object TaxCalculationService {

    /**
     * Calculate the tax amount from a stored (tax-inclusive) price based on a tax rate.
     *
     * @param subtotal The subtotal (tax-inclusive amount including the tax)
     * @param taxRate The tax rate (e.g., 0.075 for 7.5%)
     * @return The tax amount as Money
     *
     * Formula: Tax = Subtotal - (Subtotal / (1 + TaxRate))
     *
     * Example:
     * - Stored price: ₦1,000.00 (tax-inclusive)
     * - Tax rate: 7.5% (0.075)
     * - Tax = 1000 - (1000 / 1.075) = 1000 - 930.23 = 69.77
     */
    fun calculateInclusiveTax(subtotal: Money, taxRate: Double): Money {
        // BigDecimal.valueOf goes through the Double's shortest decimal string, so 0.075 becomes
        // exactly 0.075 and not the longer binary expansion.
        val subtotalAmount = subtotal.toBigDecimal()
        val rateMultiplier = BigDecimal.valueOf(taxRate)

        // Tax amount = subtotal - (subtotal / (1 + taxRate))
        val dividedSubtotal = subtotalAmount
            .divide(
                BigDecimal.ONE.add(rateMultiplier),
                2,
                RoundingMode.HALF_UP
            )

        // Only the pre-tax part is rounded, to 2 places HALF_UP, so tax plus pre-tax always equals
        // the subtotal exactly: 1000.00 / 1.075 = 930.232... gives 930.23, so tax is 69.77.
        val taxAmount = subtotalAmount.subtract(dividedSubtotal)
        return Money(taxAmount, subtotal.currencyCode)
    }

    /**
     * Calculate all applicable taxes for a subtotal.
     *
     * @param subtotal The subtotal amount (tax-inclusive)
     * @param taxes The list of applicable taxes
     * @return Map of tax names to calculated amounts as Money
     */
    fun calculateAllTaxes(
        subtotal: Money,
        taxes: List<TaxModel>
    ): Map<String, Money> {
        // Each tax is taken from the full subtotal, not compounded. associate keeps the last entry
        // per key, so taxes sharing a name, or all unnamed ones under "Unknown Tax", collapse into
        // one entry.
        return taxes.associate { tax ->
            val taxAmount = calculateInclusiveTax(subtotal, tax.taxRate)
            (tax.taxName ?: "Unknown Tax") to taxAmount
        }
    }

    /**
     * Calculate the total tax amount from multiple taxes.
     *
     * @param subtotal The subtotal
     * @param taxes The list of applicable taxes
     * @return The total tax amount as Money
     */
    fun calculateTotalTax(
        subtotal: Money,
        taxes: List<TaxModel>
    ): Money {
        // reduce throws on an empty collection, so no taxes must return zero here. Taxes merged by
        // name in calculateAllTaxes are counted once.
        return if (taxes.isEmpty()) {
            Money.zero(subtotal.currencyCode)
        } else {
            calculateAllTaxes(subtotal, taxes).values.reduce { sum, tax ->
                sum + tax
            }
        }
    }

    /**
     * Calculate the pre-tax amount (subtotal minus all taxes).
     *
     * @param subtotal The subtotal (tax-inclusive)
     * @param taxes The list of applicable taxes
     * @return The pre-tax amount as Money
     */
    fun calculatePreTaxAmount(
        subtotal: Money,
        taxes: List<TaxModel>
    ): Money {
        val totalTax = calculateTotalTax(subtotal, taxes)
        return subtotal - totalTax
    }

    /**
     * Computes the inclusive tax on the sum of the line subtotals and distributes it
     * proportionally across the lines.
     *
     * Formula: Tax_line = total_tax_cents × subtotal_line_cents / sum_subtotals_cents
     *
     * @param lineSubtotalsCents Each line's tax-inclusive subtotal (in cents)
     * @param taxRate The tax rate as decimal (e.g., 0.075)
     * @return A list of tax amounts (in cents), one per line
     */
    fun distributeInclusiveTax(
        lineSubtotalsCents: List<Long>,
        taxRate: Double
    ): List<Long> {
        // Returns one zero per line, so the result size always matches the input, including an
        // empty list.
        if (lineSubtotalsCents.isEmpty() || taxRate <= 0.0) {
            return lineSubtotalsCents.map { 0L }
        }

        val totalSubtotal = lineSubtotalsCents.sum()
        // Guards the later division by totalSubtotal.
        if (totalSubtotal == 0L) {
            return lineSubtotalsCents.map { 0L }
        }

        val subtotalAmount = BigDecimal.valueOf(totalSubtotal).movePointLeft(2)
        val rateMultiplier = BigDecimal.valueOf(taxRate)
        // Tax is computed once on the total, so per-line rounding cannot add up. For 100000 cents
        // at 0.075 the total is 6977 cents.
        val totalTaxCents = subtotalAmount
            .subtract(subtotalAmount.divide(BigDecimal.ONE.add(rateMultiplier), 2, RoundingMode.HALF_UP))
            .movePointRight(2)
            .toLong()

        val taxAmounts = LongArray(lineSubtotalsCents.size)
        var allocatedTax = 0L

        for (i in lineSubtotalsCents.indices) {
            if (i == lineSubtotalsCents.lastIndex) {
                // Last item gets remaining tax to avoid rounding drift
                taxAmounts[i] = totalTaxCents - allocatedTax
            } else {
                // Uses BigDecimal so line × total tax cannot overflow Long before the division.
                val lineTax = BigDecimal.valueOf(lineSubtotalsCents[i])
                    .multiply(BigDecimal.valueOf(totalTaxCents))
                    .divide(BigDecimal.valueOf(totalSubtotal), 0, RoundingMode.HALF_UP)
                    .toLong()

                taxAmounts[i] = lineTax
                allocatedTax += lineTax
            }
        }

        return taxAmounts.toList()
    }

    /**
     * Format tax amount for display on receipts.
     *
     * @param taxAmount The tax amount
     * @return Formatted string (e.g., "NGN 69.77")
     */
    fun formatTaxAmount(taxAmount: Money): String {
        return "${taxAmount.currencyCode} ${taxAmount.formatWithoutSymbol()}"
    }

    /**
     * Format tax rate for display on receipts.
     *
     * @param taxRate The tax rate as decimal (e.g., 0.075)
     * @return Formatted whole-number percentage string (e.g., "7%")
     */
    fun formatTaxRate(taxRate: Double): String {
        // toInt truncates toward zero, so 0.075 shows as "7%".
        val percentage = BigDecimal.valueOf(taxRate).movePointRight(2).toInt()
        return "$percentage%"
    }

    /**
     * Format tax breakdown line for receipts.
     *
     * @param taxName The tax name
     * @param taxRate The tax rate
     * @param taxAmount The tax amount
     * @return Formatted line (e.g., "Tax: VAT 7% NGN 69.77")
     */
    fun formatTaxBreakdownLine(
        taxName: String,
        taxRate: Double,
        taxAmount: Money
    ): String {
        return "Tax: $taxName ${formatTaxRate(taxRate)} ${formatTaxAmount(taxAmount)}"
    }
}
