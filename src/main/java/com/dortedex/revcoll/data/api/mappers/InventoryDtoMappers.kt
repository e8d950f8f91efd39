/*
 * Maps POS inventory items from the API into product entities. Each item's nested tax and
 * unit-of-measure DTOs become snapshot objects stored on the product. Prices become whole
 * hundredths, and both lists are de-duplicated by id before the entity is built.
 */
package com.dortedex.revcoll.data.api.mappers

import com.dortedex.revcoll.data.api.dto.PosInventoryItem
import com.dortedex.revcoll.data.api.dto.PosProductTax
import com.dortedex.revcoll.data.api.dto.PosProductUnitOfMeasure
import com.dortedex.revcoll.data.database.entities.ProductEntity
import com.dortedex.revcoll.data.database.snapshots.ProductTaxSnapshot
import com.dortedex.revcoll.data.database.snapshots.ProductUomSnapshot
import kotlin.math.roundToLong

fun PosProductTax.toProductTaxSnapshot(): ProductTaxSnapshot {
    return ProductTaxSnapshot(
        taxId = taxId.toLongOrNull() ?: 0L,
        taxCode = taxCode,
        taxName = taxCode,
        taxRate = taxRate,
    )
}

fun PosProductUnitOfMeasure.toProductUomSnapshot(): ProductUomSnapshot {
    return ProductUomSnapshot(
        uomId = uomId.toLongOrNull() ?: 0L,
        uomName = description,
        uomAbbreviation = abbreviation,
        isDefault = isDefault,
    )
}

fun PosInventoryItem.toProductEntity(): ProductEntity {
    // The price is scaled to hundredths and rounded to the nearest whole value, so a basePrice of 12.5 becomes 1250.
    val priceInCents = (basePrice * 100).roundToLong()
    // distinctBy keeps the first entry for each taxId. Unparseable ids all map to 0, so two taxes
    // with ids "A" and "B" collapse into one snapshot.
    val taxes = applicableTaxes.map { it.toProductTaxSnapshot() }.distinctBy { it.taxId }
    val uoms = unitOfMeasures.map { it.toProductUomSnapshot() }.distinctBy { it.uomId }
    // The currency is always set to "USD", and unitOfMeasure and hsCode are left null whatever the
    // item holds.
    return ProductEntity(
        productId = productId,
        productCode = productCode,
        description = description,
        unitOfMeasure = null,
        unitPrice = priceInCents,
        unitPriceCurrency = "USD",
        hsCode = null,
        taxesSnapshot = taxes,
        uomsSnapshot = uoms,
    )
}

fun List<PosInventoryItem>.toProductEntities(): List<ProductEntity> {
    return this.map { it.toProductEntity() }
}
