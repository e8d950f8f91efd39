package com.dortedex.revcoll.domain.models

import com.dortedex.revcoll.data.database.entities.UOMEntity

/**
 * Domain model for Unit of Measure (UOM).
 */
data class UOMModel(
    val uomId: Long,
    val name: String?,
    val abbreviation: String?
) {
    /**
     * The mappers copy fields one to one, so null names or abbreviations stay null. toEntities
     * keeps the input order, and an empty list gives an empty list.
     */
    companion object {
        /**
         * Converts UOMModel to UOMEntity.
         *
         * @param model The domain model to convert
         * @return UOMEntity for database storage
         */
        fun toEntity(model: UOMModel): UOMEntity {
            return UOMEntity(
                uomId = model.uomId,
                name = model.name,
                abbreviation = model.abbreviation
            )
        }

        /**
         * Converts a list of UOMModels to UOMEntities.
         *
         * @param models List of domain models
         * @return List of UOMEntities
         */
        fun toEntities(models: List<UOMModel>): List<UOMEntity> {
            return models.map { toEntity(it) }
        }
    }
}
