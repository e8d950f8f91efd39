package com.dortedex.revcoll.domain.models

import com.dortedex.revcoll.data.database.entities.TaxEntity

/**
 * Model for tax information
 */
data class TaxModel(
    val taxId: Long,
    val taxCode: String?,
    val taxName: String?,
    val taxRate: Double
) {
    companion object {
        /**
         * Convert model to entity; a missing name becomes "Unknown Tax"
         */
        fun toEntity(model: TaxModel): TaxEntity {
            // Only taxName gets a default. A null taxCode is passed through unchanged.
            return TaxEntity(
                model.taxId,
                model.taxCode,
                model.taxName ?: "Unknown Tax",
                model.taxRate
            )
        }

        /**
         * Convert models to entities
         */
        fun toEntities(models: List<TaxModel>): List<TaxEntity> {
            return models.map { toEntity(it) }.toList()
        }
    }
}
