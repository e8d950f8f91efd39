/*
 * Stores units of measure in the uoms table, keyed by uomId, and copies each row field by field
 * into a UOMModel for the domain layer.
 */
package com.dortedex.revcoll.data.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dortedex.revcoll.domain.models.UOMModel

@Entity(tableName = "uoms")
data class UOMEntity(
    @PrimaryKey val uomId: Long,
    val name: String?,
    val abbreviation: String?
) {
    companion object {
        fun toModel(entity: UOMEntity): UOMModel {
            return UOMModel(
                uomId = entity.uomId,
                name = entity.name,
                abbreviation = entity.abbreviation
            )
        }

        /**
         * Maps entities in input order into a new mutable list; an empty input gives an empty
         * list.
         */
        fun toModelList(entities: List<UOMEntity>): MutableList<UOMModel> {
            return entities.map { toModel(it) }.toMutableList()
        }
    }
}
