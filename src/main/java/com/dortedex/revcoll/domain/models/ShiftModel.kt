/*
 * Holds a shift's domain fields and turns them into ShiftEntity values by copying each field one
 * to one. receiptsIssued only reads receiptCounter, which defaults to 0 when not given.
 */
package com.dortedex.revcoll.domain.models

import com.dortedex.revcoll.data.database.entities.ShiftEntity

data class ShiftModel(
    val shiftId: Long,
    val userId: Long,
    val shiftStatus: String,
    val shiftType: String,
    val assignedArea: String,
    val receiptCounter: Long = 0
) {
    // Alias for receiptCounter
    val receiptsIssued: Long
        get() = receiptCounter
    companion object {
        fun toEntity(shiftModel: ShiftModel): ShiftEntity {
            return ShiftEntity(
                shiftId = shiftModel.shiftId,
                userId = shiftModel.userId,
                shiftStatus = shiftModel.shiftStatus,
                shiftType = shiftModel.shiftType,
                assignedArea = shiftModel.assignedArea,
                receiptCounter = shiftModel.receiptCounter
            )
        }

        /**
         * Maps each model through toEntity and keeps the list order; an empty input gives an empty
         * list.
         */
        fun toEntityList(shiftModels: List<ShiftModel>): List<ShiftEntity> {
            return shiftModels.map { toEntity(it) }.toList()
        }
    }
}
