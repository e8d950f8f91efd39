/*
 * Wraps one line item and derives display and tax values from the product, tax and unit snapshots
 * stored on it; the tax-inclusive total and the effective rate both build on the summed tax
 * amount.
 */
package com.dortedex.revcoll.data.database.modern.entities

import com.dortedex.revcoll.data.database.entities.LineItemEntity

data class LineItemWithDetails(
    val lineItem: LineItemEntity,
) {
    /**
     * Recomputed on every read; an empty tax list sums to 0, and taxes of 150 and 50 give 200.
     */
    val totalTaxAmount: Long
        get() = lineItem.taxesSnapshot.sumOf { it.taxAmount }

    val lineTotalWithTax: Long
        get() = lineItem.subtotal + totalTaxAmount

    // Falls back to the product code, then a placeholder, when the name is blank
    val productName: String
        get() = lineItem.productSnapshot.productName.ifBlank {
            lineItem.productSnapshot.productCode.ifBlank { "Unknown Product" }
        }

    val productCode: String
        get() = lineItem.productSnapshot.productCode

    val hasTaxes: Boolean
        get() = lineItem.taxesSnapshot.isNotEmpty()

    val hasUOMs: Boolean
        get() = lineItem.uomsSnapshot.isNotEmpty()

    val formattedQuantity: String
        get() = "${lineItem.lineItemQuantity} units"

    /**
     * Tax of 200 on a 2000 subtotal gives 10.0; a zero or negative subtotal returns 0.0 instead of
     * dividing by it.
     */
    val effectiveTaxRate: Double
        get() = if (lineItem.subtotal > 0) {
            (totalTaxAmount.toDouble() / lineItem.subtotal) * 100
        } else {
            0.0
        }
}
