package com.dortedex.revcoll.domain.models

import com.dortedex.revcoll.data.database.entities.LineItemEntity

/**
 * Model for aggregated de-duplicated tax totals.
 *
 * Unique tax IDs are consolidated across all items.
 */
class TaxSummaryModel(
    val currencyCode: String
) {
    /**
     * HashMap gives no insertion order, so getTaxEntries has no stable ordering.
     */
    private val taxAmountsById: MutableMap<Long, TaxAccumulator> = HashMap()

    data class TaxAccumulator(
        val taxId: Long,
        val taxCode: String,
        val taxName: String,
        val taxPercent: Double,
        var amount: Money
    )

    /**
     * Adds tax impact from a single line item.
     * Aggregates by unique tax_id.
     */
    fun addLineItem(lineItem: LineItemEntity) {
        // Each snapshot's amount is tagged with this summary's currencyCode, whatever currency the
        // line item used.
        lineItem.taxesSnapshot.forEach { taxSnapshot ->
            val taxAmount = Money(taxSnapshot.taxAmount, currencyCode)

            // The first snapshot seen for a taxId fixes its code, name and percent. Later
            // snapshots with that id only add to the amount, so a differing name or percent is
            // dropped.
            taxAmountsById[taxSnapshot.taxId]?.let { accumulator ->
                // Accumulate existing tax
                accumulator.amount = accumulator.amount + taxAmount
            } ?: run {
                // Add new tax entry
                taxAmountsById[taxSnapshot.taxId] = TaxAccumulator(
                    taxId = taxSnapshot.taxId,
                    taxCode = taxSnapshot.taxCode,
                    taxName = taxSnapshot.taxName,
                    taxPercent = taxSnapshot.taxPercent,
                    amount = taxAmount
                )
            }
        }
    }

    /**
     * Gets all aggregated tax entries.
     */
    fun getTaxEntries(): Collection<TaxAccumulator> = taxAmountsById.values

    /**
     * Gets total tax amount across all unique taxes.
     */
    fun getTotalTaxAmount(): Money {
        // With no line items this returns zero in currencyCode.
        return taxAmountsById.values.fold(Money.zero(currencyCode)) { acc, tax ->
            acc + tax.amount
        }
    }
}
