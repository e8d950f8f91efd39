/*
 * Formats a tax code, name and rate as short or detailed labels.
 */
package com.dortedex.revcoll.ui.products

data class TaxDisplayInfo(
    val taxCode: String,
    val taxName: String,
    val taxRatePercent: Double
) {
    /**
     * A rate of zero or less omits the percentage; a rate of 7.5 shows as "7.5%".
     */
    val compactLabel: String
        get() = if (taxRatePercent > 0) "$taxCode - ${String.format("%.1f", taxRatePercent)}%" else taxCode

    val detailedLabel: String
        get() = if (taxRatePercent > 0) "$taxCode - $taxName (${String.format("%.1f", taxRatePercent)}%)" else "$taxCode - $taxName"
}
