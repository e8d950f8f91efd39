/*
 * Carries one shift row read from SQL into a ShiftEntity, widening the Int ids to Long.
 * fromSqlResult wraps the nullable columns, isValid checks them, and toEntity returns null instead
 * of throwing when a value is missing or an id is not positive.
 */
package com.dortedex.revcoll.data.database.modern.dto

import com.dortedex.revcoll.data.database.entities.ShiftEntity

/**
 * Data Transfer Object for Shift entity.
 */
data class ShiftDto(
    val dailyShiftID: Int?,
    val marshalID: Int?,
    val shiftStatus: String?,
    val shiftType: String?,
    val assignedArea: String?
) {
    /**
     * Converts this DTO to a ShiftEntity.
     */
    fun toEntity(): ShiftEntity? {
        // Every field is required, and ids of zero or below count as missing, so a row with
        // dailyShiftID 0 yields null; after this check smart casts let the fields be used as
        // non-null.
        if (dailyShiftID == null || dailyShiftID <= 0 || 
            marshalID == null || marshalID <= 0 || 
            shiftStatus == null || shiftType == null || assignedArea == null) {
            return null
        }
        
        return ShiftEntity(
            shiftId = dailyShiftID.toLong(),
            userId = marshalID.toLong(),
            shiftStatus = shiftStatus,
            shiftType = shiftType,
            assignedArea = assignedArea
        )
    }
    
    /**
     * Validates the DTO data before conversion.
     */
    fun isValid(): Boolean {
        // Blank strings also fail here, which toEntity accepts, so an empty assignedArea is
        // invalid yet would still convert.
        return dailyShiftID != null && dailyShiftID > 0 &&
               marshalID != null && marshalID > 0 &&
               !shiftStatus.isNullOrBlank() &&
               !shiftType.isNullOrBlank() &&
               !assignedArea.isNullOrBlank()
    }
    
    companion object {
        /**
         * Creates a ShiftDto from SQL query result row.
         */
        fun fromSqlResult(
            dailyShiftID: Int?,
            marshalID: Int?,
            shiftStatus: String?,
            shiftType: String?,
            assignedArea: String?
        ): ShiftDto {
            return ShiftDto(
                dailyShiftID = dailyShiftID,
                marshalID = marshalID,
                shiftStatus = shiftStatus,
                shiftType = shiftType,
                assignedArea = assignedArea
            )
        }
    }
}
