/*
 * Carries one product row read from SQL into a ProductEntity: fromSqlResult wraps the nullable
 * columns, isValid screens them, and toEntity returns null when a required field is absent.
 */
package com.dortedex.revcoll.data.database.modern.dto

import com.dortedex.revcoll.data.database.entities.ProductEntity
import com.dortedex.revcoll.domain.models.Money
import java.math.BigDecimal

/**
 * Data Transfer Object for Product entity.
 */
data class ProductDto(
    val code: String?,
    val description: String?,
    val uom: String?,
    val unitPrice: Double?,
    val hsCode: String?
) {
    /**
     * Converts this DTO to a ProductEntity.
     */
    fun toEntity(): ProductEntity? {
        // Code and price are the only required columns; description and uom pass through as null,
        // and a null hsCode becomes an empty string below.
        if (code == null || unitPrice == null) {
            return null
        }
        
        // The Double goes through its string form into BigDecimal, so 19.99 stays exactly 19.99
        // rather than its binary expansion before Money yields cents.
        return ProductEntity(
            productId = 0L,
            productCode = code,
            description = description,
            unitOfMeasure = uom,
            unitPrice = Money(BigDecimal(unitPrice.toString())).cents,
            hsCode = hsCode ?: ""
        )
    }
    
    /**
     * Validates the DTO data before conversion.
     */
    fun isValid(): Boolean {
        // A blank code such as " " fails here, although toEntity only rejects null.
        return !code.isNullOrBlank() && unitPrice != null
    }
    
    companion object {
        /**
         * Creates a ProductDto from SQL query result row.
         */
        fun fromSqlResult(
            code: String?,
            description: String?,
            uom: String?,
            unitPrice: Double?,
            hsCode: String?
        ): ProductDto {
            return ProductDto(
                code = code,
                description = description,
                uom = uom,
                unitPrice = unitPrice,
                hsCode = hsCode
            )
        }
    }
}
