/*
 * Declares data access for shifts. Each query is paired with a Flow variant for live observation,
 * alongside lifecycle calls (start, close, cancel) and a per-shift receipt counter. Lookups by
 * user or id return nullable entities, so a missing shift can be expressed as null inside the
 * Result.
 */
package com.dortedex.revcoll.data.database.modern.repositories.contracts

import com.dortedex.revcoll.data.database.entities.ShiftEntity
import kotlinx.coroutines.flow.Flow

/**
 * Repository for managing shift/session data
 */
interface ShiftSuspendRepository {
    // Shift operations
    suspend fun getAllShifts(): Result<List<ShiftEntity>>
    fun getAllShiftsFlow(): Flow<List<ShiftEntity>>
    suspend fun getShiftByUserId(userId: Long): Result<ShiftEntity?>
    fun getShiftByUserIdFlow(userId: Long): Flow<ShiftEntity?>
    suspend fun getShiftById(id: Long): Result<ShiftEntity?>
    fun getShiftByIdFlow(id: Long): Flow<ShiftEntity?>
    suspend fun getOpenShiftByUserId(userId: Long): Result<ShiftEntity?>
    fun getOpenShiftByUserIdFlow(userId: Long): Flow<ShiftEntity?>
    /**
     * The lifecycle calls take only the shift id and return Unit. To see a shift's new state,
     * callers read it again, for example through getShiftByIdFlow.
     */
    suspend fun startShift(shiftId: Long): Result<Unit>
    suspend fun closeShift(shiftId: Long): Result<Unit>
    suspend fun cancelShift(shiftId: Long): Result<Unit>
    /**
     * Unlike the lifecycle calls, this returns a Long, so callers get a value from the increment
     * without a separate read.
     */
    suspend fun incrementReceiptCounter(shiftId: Long): Result<Long>
    suspend fun getShiftCount(): Result<Int>
    fun getShiftCountFlow(): Flow<Int>
    suspend fun upsertShift(entity: ShiftEntity): Result<Long>
    suspend fun upsertShifts(entities: List<ShiftEntity>): Result<Unit>
    suspend fun deleteShift(entity: ShiftEntity): Result<Unit>
    suspend fun deleteAllShifts(): Result<Unit>
}
