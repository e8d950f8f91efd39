package com.dortedex.revcoll.infrastructure.fdms.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

/**
 * DAO for offline closed fiscal day operations.
 *
 * Provides access to fiscal day summaries for reporting,
 * reconciliation, and display purposes.
 */
@Dao
interface ClosedFiscalDayDao {

    /**
     * Insert a closed fiscal day record.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(closedDay: ClosedFiscalDayEntity)

    /**
     * Get latest closed fiscal day.
     */
    @Query("SELECT * FROM offline_closed_fiscal_days WHERE deviceId = :deviceId ORDER BY fiscalDayNo DESC LIMIT 1")
    suspend fun getLatest(deviceId: String): ClosedFiscalDayEntity?

    /**
     * Get latest closed fiscal day as Flow.
     */
    @Query("SELECT * FROM offline_closed_fiscal_days WHERE deviceId = :deviceId ORDER BY fiscalDayNo DESC LIMIT 1")
    fun observeLatest(deviceId: String): Flow<ClosedFiscalDayEntity?>

    /**
     * Get all closed days for a device.
     */
    @Query("SELECT * FROM offline_closed_fiscal_days WHERE deviceId = :deviceId ORDER BY fiscalDayNo DESC")
    suspend fun getByDeviceId(deviceId: String): List<ClosedFiscalDayEntity>

    /**
     * Get all closed days for a device as Flow.
     */
    @Query("SELECT * FROM offline_closed_fiscal_days WHERE deviceId = :deviceId ORDER BY fiscalDayNo DESC")
    fun observeByDeviceId(deviceId: String): Flow<List<ClosedFiscalDayEntity>>

    /**
     * Get closed day by fiscal day number.
     */
    @Query("SELECT * FROM offline_closed_fiscal_days WHERE deviceId = :deviceId AND fiscalDayNo = :fiscalDayNo")
    suspend fun getByFiscalDayNo(deviceId: String, fiscalDayNo: Int): ClosedFiscalDayEntity?

    /**
     * Get closed days by date range.
     */
    @Query("SELECT * FROM offline_closed_fiscal_days WHERE deviceId = :deviceId AND closedAt BETWEEN :startDate AND :endDate ORDER BY fiscalDayNo DESC")
    suspend fun getByDateRange(deviceId: String, startDate: String, endDate: String): List<ClosedFiscalDayEntity>

    /**
     * Get total sales from all closed days.
     */
    @Query("SELECT SUM(saleCounter) FROM offline_closed_fiscal_days WHERE deviceId = :deviceId")
    suspend fun getTotalSalesAllTime(deviceId: String): Long?

    /**
     * Get tax totals from all closed days.
     */
    @Query("SELECT SUM(saleTaxTotalVATStandard) FROM offline_closed_fiscal_days WHERE deviceId = :deviceId")
    suspend fun getTotalTaxAllTime(deviceId: String): Long?

    /**
     * Get total receipt count from all closed days.
     */
    @Query("SELECT SUM(creditNoteCounter + debitNoteCounter + saleCounter) FROM offline_closed_fiscal_days WHERE deviceId = :deviceId")
    suspend fun getTotalReceiptCount(deviceId: String): Int?

    /**
     * Count closed fiscal days.
     */
    @Query("SELECT COUNT(*) FROM offline_closed_fiscal_days WHERE deviceId = :deviceId")
    suspend fun getCount(deviceId: String): Int

    /**
     * Count closed fiscal days as Flow.
     */
    @Query("SELECT COUNT(*) FROM offline_closed_fiscal_days WHERE deviceId = :deviceId")
    fun observeCount(deviceId: String): Flow<Int>

    /**
     * Delete a closed fiscal day.
     */
    @Query("DELETE FROM offline_closed_fiscal_days WHERE deviceId = :deviceId AND fiscalDayNo = :fiscalDayNo")
    suspend fun delete(deviceId: String, fiscalDayNo: Int)

    /**
     * Delete closed days closed before the given date.
     */
    @Query("DELETE FROM offline_closed_fiscal_days WHERE deviceId = :deviceId AND closedAt < :beforeDate")
    suspend fun deleteOlderThan(deviceId: String, beforeDate: String)

    /**
     * Delete all closed days for a device.
     */
    @Query("DELETE FROM offline_closed_fiscal_days WHERE deviceId = :deviceId")
    suspend fun deleteByDevice(deviceId: String)

    /**
     * Get paginated closed days.
     */
    @Query("SELECT * FROM offline_closed_fiscal_days WHERE deviceId = :deviceId ORDER BY fiscalDayNo DESC LIMIT :pageSize OFFSET :offset")
    suspend fun getByDeviceIdPaginated(deviceId: String, pageSize: Int, offset: Int): List<ClosedFiscalDayEntity>
}
