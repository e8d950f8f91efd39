/*
 * Defines the Room table "shifts", indexed on userId for lookups by user, and converts its rows to
 * ShiftModel. The user_name and username columns are stored but never passed to the model.
 */
package com.dortedex.revcoll.data.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.dortedex.revcoll.domain.models.ShiftModel

@Entity(
    tableName = "shifts",
    indices = [Index(value = ["userId"])]
)
data class ShiftEntity(
    @PrimaryKey(autoGenerate = true)
    val shiftId : Long,

    val userId : Long,

    @ColumnInfo(name = "user_name")
    val userName: String? = null,

    @ColumnInfo(name = "username")
    val username: String? = null,

    val shiftStatus : String?,

    val shiftType : String?,

    val assignedArea : String?,

    val receiptCounter : Long = 0
) {
    companion object{
        /**
         * Null columns get defaults, so the model never sees null there: status "OPEN", type
         * "REGULAR", area an empty string.
         */
        fun toModel(shiftEntity: ShiftEntity): ShiftModel{
            return ShiftModel(
                shiftId = shiftEntity.shiftId,
                userId = shiftEntity.userId,
                shiftStatus = shiftEntity.shiftStatus ?: "OPEN",
                shiftType = shiftEntity.shiftType ?: "REGULAR",
                assignedArea = shiftEntity.assignedArea ?: "",
                receiptCounter = shiftEntity.receiptCounter
            )
        }
        /**
         * Returns a new mutable list in input order, so callers can add or remove items without
         * changing the input.
         */
        fun toModelList(shiftEntities : List<ShiftEntity>) : MutableList<ShiftModel>{
            return shiftEntities.map{ toModel(it) }.toMutableList()
        }
    }
}
