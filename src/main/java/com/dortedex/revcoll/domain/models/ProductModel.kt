/*
 * Holds a product with its price as Money and converts it to a ProductEntity, splitting the price
 * into cents and currency code. Equality depends only on productId.
 */
package com.dortedex.revcoll.domain.models

import com.dortedex.revcoll.data.database.entities.ProductEntity

class ProductModel(
    val productId: Long,
    val productCode: String,
    val description: String,
    val unitOfMeasure: String,
    var unitPrice: Money,
    val hsCode: String,
    val taxCount: Int = 0,
) {
    /**
     * True only when taxCount is positive; the default 0 or a negative count gives false.
     */
    val hasTaxes: Boolean
        get() = taxCount > 0

    override fun equals(other: Any?) = other is ProductModel && productId == other.productId
    override fun hashCode() = productId.hashCode()

    companion object {
        // taxCount is not passed to the entity, so it is lost in this conversion.
        fun toEntity(productModel: ProductModel): ProductEntity {
            return ProductEntity(
                productId = productModel.productId,
                productCode = productModel.productCode,
                description = productModel.description,
                unitOfMeasure = productModel.unitOfMeasure,
                unitPrice = productModel.unitPrice.cents,
                unitPriceCurrency = productModel.unitPrice.currencyCode,
                hsCode = productModel.hsCode,
            )
        }

        fun toEntityList(productModels: MutableList<ProductModel>): List<ProductEntity> {
            return productModels.map { toEntity(it) }.toMutableList()
        }
    }
}
