package com.dortedex.revcoll.ui.products

import com.dortedex.revcoll.domain.models.Money

/**
 * State for the Add to Cart form
 */
data class AddToCartFormState(
    val uomQuantities: List<UOMQuantityEntry> = emptyList(),
    val unitPriceInCents: Long = 0L,
    val preTaxSubtotalInCents: Long = 0L,
    val taxAmountInCents: Long = 0L,
    val totalPriceInCents: Long = 0L,
    val taxDisplayInfo: TaxDisplayInfo? = null,
    val isAddingToCart: Boolean = false,
    val isLoadingUOMs: Boolean = false,
    val error: Int? = null,
    val isManualPriceRequired: Boolean = false,
    val manualPriceInput: String = "",
    val manualPriceError: Int? = null,
) {
    /** Total quantity (multiplied amount) across all UOM entries. */
    val totalQuantity: Int get() = if (uomQuantities.isEmpty()) 0 else uomQuantities.fold(1) { acc, e -> acc * e.quantity }
    /** Display string e.g. "1 CASE × 2 PC × 25 PC × 5 BOX". */
    val uomBreakdown: String get() = uomQuantities.joinToString(" × ") { e -> "${e.quantity} ${e.uom.uomAbbreviation ?: "Unit"}" }
    /** Price display line e.g. "250 @ $0.50 = $125.00". */
    val priceLine: String get() = run {
        // The total comes from totalPriceInCents as stored and is not recomputed from quantity
        // times unit price.
        val unit = Money.fromCents(unitPriceInCents).toBigDecimal()
        val total = Money.fromCents(totalPriceInCents).toBigDecimal()
        // %.2f follows the default locale, so the decimal separator may be a comma; 0.5 prints as
        // "0.50".
        val unitStr = "%.2f".format(unit)
        val totalStr = "%.2f".format(total)
        "$totalQuantity @ $$unitStr = $$totalStr"
    }
}
