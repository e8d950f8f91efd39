/*
 * Defines the Room table "reprints", which holds one reprint counter per transaction, and maps its
 * rows to ReprintModel for the domain layer. The unique index on transactionId allows at most one
 * row per transaction. The foreign key to TransactionEntity cascades, so deleting or renumbering a
 * transaction deletes or updates its reprint row.
 */
package com.dortedex.revcoll.data.database.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.dortedex.revcoll.domain.models.ReprintModel

@Entity(
    tableName = "reprints",
    foreignKeys = [
        ForeignKey(
            entity = TransactionEntity::class,
            parentColumns = ["transactionId"],
            childColumns = ["transactionId"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["transactionId"], unique = true)]
)
data class ReprintEntity(

    @PrimaryKey(autoGenerate = true)
    val reprintId : Long,

    val transactionId : Long,

    val reprintCount : Int
) {
    companion object {
        /**
         * Copies each of the three fields one-to-one with no defaults or checks.
         */
        fun toModel(entity: ReprintEntity): ReprintModel {
            return ReprintModel(
                reprintId = entity.reprintId,
                transactionId = entity.transactionId,
                reprintCount = entity.reprintCount
            )
        }

        /**
         * Converts a list of ReprintEntity objects to ReprintModel objects.
         *
         * @param entities List of ReprintEntity from database
         * @return List of ReprintModel for domain layer
         */
        fun toModelList(entities: List<ReprintEntity>): List<ReprintModel> {
            // Keeps the input order; an empty list maps to an empty list.
            return entities.map { toModel(it) }
        }
    }
}
