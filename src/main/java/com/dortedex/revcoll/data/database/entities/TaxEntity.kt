package com.dortedex.revcoll.data.database.entities

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.dortedex.revcoll.domain.models.TaxModel

/**
 * taxCode is unique but nullable. SQLite unique indexes allow repeated NULLs, so many taxes may
 * lack a code.
 */
@Entity(
    tableName = "taxes",
    indices = [Index(value = ["taxCode"], unique = true)]
)
data class TaxEntity(

    @PrimaryKey
    val taxId: Long,

    val taxCode:String? = null,

    val taxName: String,

    val taxRate: Double
) {
    /**
     * The rate is checked on every construction, including rows Room reads back. 15% must be
     * stored as 0.15, and 15.0 throws. NaN also fails the range check.
     */
    init {
        require(taxRate in 0.0..1.0) {
            "Tax rate must be between 0.0 and 1.0 (decimal format). Got: $taxRate. Use 0.15 for 15%, not 15.0"
        }
    }

    companion object {
        /**
         * Converts a TaxEntity to TaxModel.
         * Maps: taxId -> taxId, taxCode -> taxCode, taxName -> taxName, taxRate -> taxRate
         *
         * @param entity TaxEntity from database
         * @return TaxModel for domain layer
         */
        fun toModel(entity: TaxEntity): TaxModel {
            return TaxModel(
                taxId = entity.taxId,
                taxCode = entity.taxCode,
                taxName = entity.taxName,
                taxRate = entity.taxRate
            )
        }

        /**
         * Converts a list of TaxEntity objects to TaxModel objects.
         *
         * @param entities List of TaxEntity from database
         * @return List of TaxModel for domain layer
         */
        fun toModelList(entities: List<TaxEntity>): List<TaxModel> {
            return entities.map { toModel(it) }.toMutableList()
        }
    }
}
