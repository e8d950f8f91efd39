/*
 * Collects one tax line's fields through setter calls and turns them into a ReceiptTax in build,
 * which checks the tax code and ID and fills in the sales amount with tax when it was left at
 * zero.
 */
package com.dortedex.revcoll.infrastructure.fdms.receipts

import com.dortedex.revcoll.infrastructure.fdms.models.ReceiptTax
import java.math.BigDecimal

/**
 * Tax summary builder.
 */
@ReceiptDslMarker
class TaxSummaryBuilder {
    private var taxId: Int? = null
    private var taxCode: String = ""
    /**
     * Defaults to zero; only taxExempt sets it to null, and a later taxPercent call replaces that
     * null again.
     */
    private var taxPercent: BigDecimal? = BigDecimal.ZERO
    private var taxableAmount: BigDecimal = BigDecimal.ZERO
    private var taxAmount: BigDecimal = BigDecimal.ZERO
    private var salesAmountWithTax: BigDecimal = BigDecimal.ZERO

    /**
     * Set tax ID. Required; must be positive.
     */
    fun taxId(id: Int) {
        taxId = id
    }

    fun taxCode(code: String) {
        taxCode = code
    }

    fun taxPercent(percent: BigDecimal) {
        taxPercent = percent
    }

    fun taxPercent(percent: Int) {
        taxPercent = BigDecimal(percent)
    }

    fun taxPercent(percent: Double) {
        // Going through the string keeps the decimal as written, so 15.5 becomes 15.5 rather than
        // the double's binary expansion.
        taxPercent = BigDecimal(percent.toString())
    }

    fun taxExempt() {
        taxPercent = null  // Explicitly null for exempt
    }

    fun taxableAmount(amount: BigDecimal) {
        taxableAmount = amount
    }

    fun taxAmount(amount: BigDecimal) {
        taxAmount = amount
    }

    fun salesAmountWithTax(amount: BigDecimal) {
        salesAmountWithTax = amount
    }

    fun build(): ReceiptTax {
        require(taxCode.isNotBlank()) { "Tax code is required" }

        // Checked after the tax code, so a builder missing both fails on the code first.
        requireNotNull(taxId) { "Tax ID is required (ZIMRA requirement)" }
        require(taxId!! > 0) { "Tax ID must be positive" }

        return ReceiptTax(
            taxId = taxId!!,
            taxPercent = taxPercent,
            taxCode = taxCode,
            taxableAmount = taxableAmount,
            taxAmount = taxAmount,
            // Derived from taxable amount plus tax when not set explicitly
            salesAmountWithTax = if (salesAmountWithTax == BigDecimal.ZERO) {
                // For example, taxable 100 plus tax 15 gives 115. The equality check respects
                // scale, so an explicit 0.00 is not equal to ZERO and is kept.
                taxableAmount.add(taxAmount)
            } else {
                salesAmountWithTax
            }
        )
    }
}
