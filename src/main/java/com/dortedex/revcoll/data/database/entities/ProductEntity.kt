/*
 * Turns stored product rows into domain ProductModel values, putting fixed fallbacks in place of
 * missing code, description, unit or price. The tax and unit-of-measure snapshot lists stay on the
 * entity and are not passed into the model.
 */
package com.dortedex.revcoll.data.database.entities

import com.dortedex.revcoll.data.database.snapshots.ProductTaxSnapshot
import com.dortedex.revcoll.data.database.snapshots.ProductUomSnapshot
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.models.ProductModel

/**
 * Product entity.
 */
data class ProductEntity(
    val productId: Long,
    val productCode: String?,
    val description: String?,
    val unitOfMeasure: String?,
    val unitPrice: Long?,
    val unitPriceCurrency: String = "USD",
    val hsCode: String?,
    val taxesSnapshot: List<ProductTaxSnapshot> = emptyList(),
    val uomsSnapshot: List<ProductUomSnapshot> = emptyList()
) {
    companion object {
        /**
         * Converts a ProductEntity to its domain ProductModel counterpart.
         * Handles all nullable fields with safe defaults.
         */
        fun toModel(entity: ProductEntity): ProductModel {
            // The price is read as cents in the entity's own currency. A null price becomes a zero
            // Money in that same currency, so a row with no price and "USD" maps to zero USD.
            return ProductModel(
                productId = entity.productId,
                productCode = entity.productCode ?: "UNKNOWN",
                description = entity.description ?: "No Description",
                unitOfMeasure = entity.unitOfMeasure ?: "UNIT",
                unitPrice = entity.unitPrice?.let { Money.fromCents(it, entity.unitPriceCurrency) } ?: Money.zero(entity.unitPriceCurrency),
                hsCode = entity.hsCode ?: ""
            )
        }

        /**
         * Converts a list of ProductEntities to their domain ProductModel counterparts.
         */
        fun toModelList(entities: List<ProductEntity>): List<ProductModel> {
            // Maps each entity in input order, and an empty input list gives an empty result.
            return entities.map { toModel(it) }.toMutableList()
        }
    }
}
