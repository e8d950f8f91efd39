package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert
import com.dortedex.revcoll.data.database.entities.ShiftEntity
import kotlinx.coroutines.flow.Flow

/**
 * Times set here come from SQLite CURRENT_TIMESTAMP, which is UTC text in YYYY-MM-DD HH:MM:SS
 * form. cancelShiftById writes a fixed past end_time. A cancelled shift therefore counts as closed
 * wherever end_time IS NOT NULL is the test, and it no longer appears in getOpenShiftByUserId.
 * Updates on an unknown id change no row and do not fail.
 */
@Dao
interface ShiftSuspendDao {
    @Upsert
    suspend fun upsert(entity: ShiftEntity): Long

    @Upsert
    suspend fun upsertMultiple(entities: List<ShiftEntity>)

    /**
     * Matches on primary key only. If no row has that key, nothing is deleted.
     */
    @Delete
    suspend fun delete(entity: ShiftEntity)

    @Query("DELETE FROM shifts")
    suspend fun deleteAll()

    @Query("SELECT * FROM shifts WHERE id = :id LIMIT 1")
    suspend fun getShiftById(id: Long): ShiftEntity?

    @Query("SELECT * FROM shifts WHERE id = :id LIMIT 1")
    fun getShiftByIdFlow(id: Long): Flow<ShiftEntity?>

    /**
     * Has no end_time filter and no ORDER BY, so it returns any one of the user's shifts, open or
     * closed. Use getOpenShiftByUserId to get the open one.
     */
    @Query("SELECT * FROM shifts WHERE user_id = :id LIMIT 1")
    suspend fun getShiftByUserId(id: Long): ShiftEntity?

    @Query("SELECT * FROM shifts WHERE user_id = :id LIMIT 1")
    fun getShiftByUserIdFlow(id: Long): Flow<ShiftEntity?>

    /**
     * Gets the currently open shift for a specific user (end_time IS NULL).
     */
    @Query("SELECT * FROM shifts WHERE user_id = :id AND end_time IS NULL LIMIT 1")
    suspend fun getOpenShiftByUserId(id: Long): ShiftEntity?

    /**
     * Gets the currently open shift for a specific user (end_time IS NULL) as a Flow.
     */
    @Query("SELECT * FROM shifts WHERE user_id = :id AND end_time IS NULL LIMIT 1")
    fun getOpenShiftByUserIdFlow(id: Long): Flow<ShiftEntity?>

    /**
     * Gets all shifts from the database.
     */
    @Query("SELECT * FROM shifts")
    suspend fun getAllShifts(): List<ShiftEntity>

    /**
     * Gets all shifts from the database as a Flow.
     */
    @Query("SELECT * FROM shifts")
    fun getAllShiftsFlow(): Flow<List<ShiftEntity>>

    /**
     * Gets the total number of shifts in the database.
     */
    @Query("SELECT COUNT(*) FROM shifts")
    suspend fun getShiftCount(): Int

    /**
     * Gets the total number of shifts in the database as a Flow.
     */
    @Query("SELECT COUNT(*) FROM shifts")
    fun getShiftCountFlow(): Flow<Int>

    /**
     * Gets the receipt counter for a specific shift.
     */
    @Query("SELECT receipt_counter FROM shifts WHERE id = :shiftId")
    suspend fun getReceiptCounter(shiftId: Long): Long?

    /**
     * Increments the receipt counter for a shift by 1.
     */
    @Query("UPDATE shifts SET receipt_counter = receipt_counter + 1, updated_at = CURRENT_TIMESTAMP WHERE id = :shiftId")
    suspend fun incrementReceiptCounter(shiftId: Long)

    /**
     * Closes a shift by setting its end time.
     */
    @Query("UPDATE shifts SET end_time = CURRENT_TIMESTAMP, updated_at = CURRENT_TIMESTAMP WHERE id = :shiftId")
    suspend fun closeShift(shiftId: Long)

    /**
     * Cancels a shift by setting its end time to the past date (1970-01-01).
     */
    @Query("UPDATE shifts SET end_time = '1970-01-01 00:00:00', updated_at = CURRENT_TIMESTAMP WHERE id = :shiftId")
    suspend fun cancelShiftById(shiftId: Long)

    /**
     * Starts a shift by setting its start time.
     */
    @Query("UPDATE shifts SET start_time = CURRENT_TIMESTAMP, updated_at = CURRENT_TIMESTAMP WHERE id = :shiftId")
    suspend fun startShift(shiftId: Long)

    /**
     * Closes a shift by setting its end time.
     */
    @Query("UPDATE shifts SET end_time = CURRENT_TIMESTAMP, updated_at = CURRENT_TIMESTAMP WHERE id = :shiftId")
    suspend fun closeShiftById(shiftId: Long)

    /**
     * Starts a shift by setting its start time.
     */
    @Query("UPDATE shifts SET start_time = CURRENT_TIMESTAMP, updated_at = CURRENT_TIMESTAMP WHERE id = :shiftId")
    suspend fun startShiftById(shiftId: Long)
}
