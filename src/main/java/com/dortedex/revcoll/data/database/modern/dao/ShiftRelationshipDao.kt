package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.dortedex.revcoll.data.database.modern.entities.ShiftWithDetails
import kotlinx.coroutines.flow.Flow

/**
 * Data Access Object for shift relationship operations.
 * Handles queries that fetch shifts with their details.
 */
@Dao
interface ShiftRelationshipDao {
    /**
     * Gets all shifts with their details.
     */
    @androidx.room.Transaction
    @Query("SELECT * FROM shifts")
    suspend fun getAllShiftsWithDetails(): List<ShiftWithDetails>

    /**
     * Gets all shifts with their details as a Flow.
     */
    @androidx.room.Transaction
    @Query("SELECT * FROM shifts")
    fun getAllShiftsWithDetailsFlow(): Flow<List<ShiftWithDetails>>

    /**
     * Gets a shift with its details by shift ID.
     */
    @Transaction
    @Query("SELECT * FROM shifts WHERE id = :shiftId")
    suspend fun getShiftWithDetails(shiftId: Long): ShiftWithDetails?

    /**
     * Gets a shift with its details by shift ID as a Flow.
     */
    @Transaction
    @Query("SELECT * FROM shifts WHERE id = :shiftId")
    fun getShiftWithDetailsFlow(shiftId: Long): Flow<ShiftWithDetails?>

    /**
     * Gets all active shifts with their details.
     */
    @Transaction
    @Query("SELECT * FROM shifts WHERE end_time IS NULL")
    suspend fun getActiveShiftsWithDetails(): List<ShiftWithDetails>

    /**
     * Gets all active shifts with their details as a Flow.
     */
    @Transaction
    @Query("SELECT * FROM shifts WHERE end_time IS NULL")
    fun getActiveShiftsWithDetailsFlow(): Flow<List<ShiftWithDetails>>

    /**
     * Gets all closed shifts with their details.
     */
    @Transaction
    @Query("SELECT * FROM shifts WHERE end_time IS NOT NULL")
    suspend fun getClosedShiftsWithDetails(): List<ShiftWithDetails>

    /**
     * Gets all closed shifts with their details as a Flow.
     */
    @Transaction
    @Query("SELECT * FROM shifts WHERE end_time IS NOT NULL")
    fun getClosedShiftsWithDetailsFlow(): Flow<List<ShiftWithDetails>>

    /**
     * Gets all shifts for a specific user with related data.
     */
    @Transaction
    @Query("SELECT * FROM shifts WHERE user_id = :userId")
    suspend fun getShiftsWithDetailsByUser(userId: Long): List<ShiftWithDetails>

    /**
     * Gets all shifts for a specific user with related data as a Flow.
     */
    @Transaction
    @Query("SELECT * FROM shifts WHERE user_id = :userId")
    fun getShiftsWithDetailsByUserFlow(userId: Long): Flow<List<ShiftWithDetails>>

    /**
     * Gets the currently active shift for a specific user.
     */
    @Transaction
    @Query("SELECT * FROM shifts WHERE user_id = :userId AND end_time IS NULL")
    suspend fun getActiveShiftWithDetailsByUser(userId: Long): ShiftWithDetails?

    /**
     * Gets the currently active shift for a specific user as a Flow.
     */
    @Transaction
    @Query("SELECT * FROM shifts WHERE user_id = :userId AND end_time IS NULL")
    fun getActiveShiftWithDetailsByUserFlow(userId: Long): Flow<ShiftWithDetails?>

    /**
     * Gets shifts with related data within a date range.
     */
    @Transaction
    @Query("SELECT * FROM shifts WHERE start_time BETWEEN :startDate AND :endDate")
    suspend fun getShiftsWithDetailsByDateRange(startDate: String, endDate: String): List<ShiftWithDetails>

    /**
     * Gets shifts with related data within a date range as a Flow.
     */
    @Transaction
    @Query("SELECT * FROM shifts WHERE start_time BETWEEN :startDate AND :endDate")
    fun getShiftsWithDetailsByDateRangeFlow(startDate: String, endDate: String): Flow<List<ShiftWithDetails>>

    /**
     * Gets shifts with related data where the ending amount is above a threshold.
     */
    @Transaction
    @Query("SELECT * FROM shifts WHERE ending_amount > :minAmount")
    suspend fun getShiftsWithDetailsAboveEndAmount(minAmount: Double): List<ShiftWithDetails>

    /**
     * Gets shifts with related data where the ending amount is above a threshold as a Flow.
     */
    @Transaction
    @Query("SELECT * FROM shifts WHERE ending_amount > :minAmount")
    fun getShiftsWithDetailsAboveEndAmountFlow(minAmount: Double): Flow<List<ShiftWithDetails>>

    /**
     * Gets shifts with related data where the starting amount is above a threshold.
     */
    @Transaction
    @Query("SELECT * FROM shifts WHERE starting_amount > :minAmount")
    suspend fun getShiftsWithDetailsAboveStartAmount(minAmount: Double): List<ShiftWithDetails>

    /**
     * Gets shifts with related data where the starting amount is above a threshold as a Flow.
     */
    @Transaction
    @Query("SELECT * FROM shifts WHERE starting_amount > :minAmount")
    fun getShiftsWithDetailsAboveStartAmountFlow(minAmount: Double): Flow<List<ShiftWithDetails>>

    /**
     * Gets shifts with related data by shift type.
     */
    @Transaction
    @Query("SELECT * FROM shifts WHERE shift_type = :shiftType")
    suspend fun getShiftsWithDetailsByType(shiftType: String): List<ShiftWithDetails>

    /**
     * Gets shifts with related data by shift type as a Flow.
     */
    @Transaction
    @Query("SELECT * FROM shifts WHERE shift_type = :shiftType")
    fun getShiftsWithDetailsByTypeFlow(shiftType: String): Flow<List<ShiftWithDetails>>

    /**
     * Gets the count of all shifts.
     */
    @Query("SELECT COUNT(*) FROM shifts")
    suspend fun getShiftCount(): Int

    /**
     * Gets the count of all shifts as a Flow.
     */
    @Query("SELECT COUNT(*) FROM shifts")
    fun getShiftCountFlow(): Flow<Int>

    /**
     * Gets the count of active shifts.
     */
    @Query("SELECT COUNT(*) FROM shifts WHERE end_time IS NULL")
    suspend fun getActiveShiftCount(): Int

    /**
     * Gets the count of active shifts as a Flow.
     */
    @Query("SELECT COUNT(*) FROM shifts WHERE end_time IS NULL")
    fun getActiveShiftCountFlow(): Flow<Int>

    /**
     * Gets the count of closed shifts.
     */
    @Query("SELECT COUNT(*) FROM shifts WHERE end_time IS NOT NULL")
    suspend fun getClosedShiftCount(): Int

    /**
     * Gets the count of closed shifts as a Flow.
     */
    @Query("SELECT COUNT(*) FROM shifts WHERE end_time IS NOT NULL")
    fun getClosedShiftCountFlow(): Flow<Int>

    /**
     * Gets the total revenue generated across all shifts.
     */
    @Query("SELECT SUM(total_revenue) FROM shifts")
    suspend fun getTotalShiftRevenue(): Double?

    /**
     * Gets the total revenue generated across all shifts as a Flow.
     */
    @Query("SELECT SUM(total_revenue) FROM shifts")
    fun getTotalShiftRevenueFlow(): Flow<Double?>

    /**
     * Gets the total revenue generated by a specific user across their shifts.
     */
    @Query("SELECT SUM(total_revenue) FROM shifts WHERE user_id = :userId")
    suspend fun getTotalShiftRevenueByUser(userId: Long): Double?

    /**
     * Gets the total revenue generated by a specific user across their shifts as a Flow.
     */
    @Query("SELECT SUM(total_revenue) FROM shifts WHERE user_id = :userId")
    fun getTotalShiftRevenueByUserFlow(userId: Long): Flow<Double?>

    /**
     * Gets the average revenue per shift across all shifts.
     */
    @Query("SELECT AVG(total_revenue) FROM shifts")
    suspend fun getAverageShiftRevenue(): Double?

    /**
     * Gets the average revenue per shift across all shifts as a Flow.
     */
    @Query("SELECT AVG(total_revenue) FROM shifts")
    fun getAverageShiftRevenueFlow(): Flow<Double?>

    /**
     * Gets the number of shifts for a specific user.
     */
    @Query("SELECT COUNT(*) FROM shifts WHERE user_id = :userId")
    suspend fun getShiftCountByUser(userId: Long): Int

    /**
     * Gets the number of shifts for a specific user as a Flow.
     */
    @Query("SELECT COUNT(*) FROM shifts WHERE user_id = :userId")
    fun getShiftCountByUserFlow(userId: Long): Flow<Int>
}
