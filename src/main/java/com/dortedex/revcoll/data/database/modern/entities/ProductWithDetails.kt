/*
 * Wraps a product entity and derives tax and unit-of-measure lists, labels and prices from the
 * snapshots it carries. The lazy properties compute their result on first access and keep it for
 * the life of the instance. The default unit chosen there also feeds the price label and the unit
 * of measure. Null product fields fall back to fixed placeholder strings.
 */
package com.dortedex.revcoll.data.database.modern.entities

import com.dortedex.revcoll.data.database.entities.ProductEntity
import com.dortedex.revcoll.data.database.snapshots.ProductTaxSnapshot
import com.dortedex.revcoll.data.database.snapshots.ProductUomSnapshot
import com.dortedex.revcoll.domain.models.Money

data class ProductWithDetails(
    val product: ProductEntity,
) {
    val taxes: List<ProductTaxSnapshot> by lazy {
        product.taxesSnapshot
    }

    val uoms: List<ProductUomSnapshot> by lazy {
        product.uomsSnapshot
    }

    val defaultUOM: ProductUomSnapshot? by lazy {
        // Prefers the first unit flagged as default, otherwise the first unit, and gives null for
        // an empty list.
        uoms.firstOrNull { it.isDefault } ?: uoms.firstOrNull()
    }

    val availableUOMs: List<ProductUomSnapshot> by lazy {
        // Removes duplicates by unit id, keeping the first of each. A stable sort then puts
        // defaults first, and at most two remain: A, default B, then A again becomes B, A.
        uoms
            .distinctBy { it.uomId }
            .sortedByDescending { it.isDefault }
            .take(2)
    }

    val uomAbbreviations: String by lazy {
        availableUOMs.joinToString("/") { it.uomAbbreviation ?: "Unit" }
    }

    val hasTaxes: Boolean
        get() = taxes.isNotEmpty()

    val hasUOMs: Boolean
        get() = uoms.isNotEmpty()

    val formattedPrice: String
        get() {
            val unitPrice = product.unitPrice ?: 0L
            val money = Money.fromCents(unitPrice)
            val formattedPrice = "%.2f".format(money.toBigDecimal())
            // Without a default unit or its abbreviation, the label ends in "per Unit".
            val uomAbbreviation = defaultUOM?.uomAbbreviation ?: "Unit"
            return "$formattedPrice per $uomAbbreviation"
        }

    val productName: String
        get() = product.productCode ?: "Unknown Product"

    val productDescription: String
        get() = product.description ?: "No description"

    val productCode: String
        get() = product.productCode ?: "No Code"

    val unitOfMeasure: String
        get() = defaultUOM?.uomAbbreviation ?: "Unit"

    val hsCode: String
        get() = product.hsCode ?: "No HS Code"

    val taxCount: Int
        get() = taxes.size

    val uomCount: Int
        get() = uoms.size

    /**
     * Multiplies as Long, and a null unit price gives 0 for any quantity.
     */
    fun calculateSubtotal(quantity: Int): Long = (product.unitPrice ?: 0L) * quantity
}
