package com.dortedex.revcoll.infrastructure.fdms.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

/**
 * Data Access Object for fiscal day history
 */
@Dao
interface FiscalDayHistoryDao {

    // ========== Basic CRUD Operations ==========

    /**
     * Insert a fiscal day record
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(fiscalDay: FiscalDayHistoryEntity)

    /**
     * Insert multiple fiscal day records
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(fiscalDays: List<FiscalDayHistoryEntity>)

    /**
     * Update a fiscal day record
     */
    @Update
    suspend fun update(fiscalDay: FiscalDayHistoryEntity): Int

    /**
     * Delete a specific fiscal day record
     */
    @Query("DELETE FROM fiscal_days WHERE deviceId = :deviceId AND fiscalDayNo = :fiscalDayNo")
    suspend fun delete(deviceId: String, fiscalDayNo: Int)

    /**
     * Delete all fiscal day records for a device
     */
    @Query("DELETE FROM fiscal_days WHERE deviceId = :deviceId")
    suspend fun deleteByDevice(deviceId: String)

    // ========== Query Operations ==========

    /**
     * Get a specific fiscal day by device and fiscal day number
     */
    @Query("SELECT * FROM fiscal_days WHERE deviceId = :deviceId AND fiscalDayNo = :fiscalDayNo")
    suspend fun getByFiscalDayNo(deviceId: String, fiscalDayNo: Int): FiscalDayHistoryEntity?

    /**
     * Get the current open fiscal day for a device
     */
    @Query("SELECT * FROM fiscal_days WHERE deviceId = :deviceId AND status = 'OPEN' LIMIT 1")
    suspend fun getCurrentOpen(deviceId: String): FiscalDayHistoryEntity?

    /**
     * Get the latest fiscal day (open or closed)
     */
    @Query("SELECT * FROM fiscal_days WHERE deviceId = :deviceId ORDER BY fiscalDayNo DESC LIMIT 1")
    suspend fun getLatestClosed(deviceId: String): FiscalDayHistoryEntity?

    /**
     * Get all fiscal days for a device (reactive)
     */
    @Query("SELECT * FROM fiscal_days WHERE deviceId = :deviceId ORDER BY fiscalDayNo DESC")
    fun observeByDeviceId(deviceId: String): Flow<List<FiscalDayHistoryEntity>>

    /**
     * Get all fiscal days for a device (non-reactive)
     */
    @Query("SELECT * FROM fiscal_days WHERE deviceId = :deviceId ORDER BY fiscalDayNo DESC")
    suspend fun getByDeviceId(deviceId: String): List<FiscalDayHistoryEntity>

    /**
     * Get paginated fiscal days
     */
    @Query("SELECT * FROM fiscal_days WHERE deviceId = :deviceId ORDER BY fiscalDayNo DESC LIMIT :pageSize OFFSET :offset")
    suspend fun getByDeviceIdPaginated(deviceId: String, pageSize: Int, offset: Int): List<FiscalDayHistoryEntity>

    /**
     * Get fiscal days within a date range
     */
    @Query("SELECT * FROM fiscal_days WHERE deviceId = :deviceId AND openDate >= :startDate AND openDate <= :endDate ORDER BY fiscalDayNo DESC")
    suspend fun getByDateRange(deviceId: String, startDate: String, endDate: String): List<FiscalDayHistoryEntity>

    /**
     * Get fiscal days with unreissued stranded receipts
     */
    @Query("SELECT * FROM fiscal_days WHERE deviceId = :deviceId AND strandedReceiptsCount > 0 AND strandedReceiptsReissued = 0 ORDER BY fiscalDayNo DESC")
    fun observeWithUnreissuedStrandedReceipts(deviceId: String): Flow<List<FiscalDayHistoryEntity>>

    /**
     * Get fiscal days with unreissued stranded receipts (non-reactive)
     */
    @Query("SELECT * FROM fiscal_days WHERE deviceId = :deviceId AND strandedReceiptsCount > 0 AND strandedReceiptsReissued = 0 ORDER BY fiscalDayNo DESC")
    suspend fun getWithUnreissuedStrandedReceipts(deviceId: String): List<FiscalDayHistoryEntity>

    // ========== Status Update Operations ==========

    /**
     * Mark a fiscal day as closed
     */
    @Query("""
        UPDATE fiscal_days
        SET status = :status,
            closeDateTime = :closeDateTime,
            receiptCount = :receiptCount,
            totalSales = :totalSales,
            totalTax = :totalTax,
            deviceSignature = :deviceSignature,
            closureSignature = :closureSignature,
            closureHash = :closureHash,
            countersJson = :countersJson,
            serverDateTime = :serverDateTime,
            updatedAt = :now
        WHERE deviceId = :deviceId AND fiscalDayNo = :fiscalDayNo
    """)
    /**
     * Replaces the running receiptCount and totals built by incrementStats with the given values.
     * There is no status filter, so it applies to a day in any status. Stranded columns and
     * serverClosedAt are untouched. Returns the number of rows changed, 0 when the day does not
     * exist.
     */
    suspend fun markClosed(
        deviceId: String,
        fiscalDayNo: Int,
        status: String = "CLOSED",
        closeDateTime: Long,
        receiptCount: Int,
        totalSales: Long,
        totalTax: Long,
        deviceSignature: String,
        closureSignature: String,
        closureHash: String,
        countersJson: String,
        serverDateTime: String,
        now: Long = System.currentTimeMillis()
    ): Int

    /**
     * Mark stranded receipts as reissued
     */
    @Query("""
        UPDATE fiscal_days
        SET strandedReceiptsReissued = 1,
            reissuedToFiscalDay = :reissuedToFiscalDay,
            reissuedAt = :reissuedAt,
            updatedAt = :now
        WHERE deviceId = :deviceId AND fiscalDayNo = :fiscalDayNo
    """)
    /**
     * Sets the flag without checking strandedReceiptsCount. Once set, the day drops out of both
     * unreissued-stranded queries. Returns 0 when no such day exists.
     */
    suspend fun markReissued(
        deviceId: String,
        fiscalDayNo: Int,
        reissuedToFiscalDay: Int,
        reissuedAt: Long,
        now: Long = System.currentTimeMillis()
    ): Int

    /**
     * Increment fiscal day statistics
     */
    @Query("""
        UPDATE fiscal_days
        SET receiptCount = receiptCount + 1,
            totalSales = totalSales + :salesAmountCents,
            totalTax = totalTax + :taxAmountCents,
            updatedAt = :now
        WHERE deviceId = :deviceId AND fiscalDayNo = :fiscalDayNo AND status = 'OPEN'
    """)
    /**
     * Counts exactly one receipt per call. The status = 'OPEN' filter makes this a no-op on closed
     * or missing days, so a 0 return means the receipt was not added to any day.
     */
    suspend fun incrementStats(
        deviceId: String,
        fiscalDayNo: Int,
        salesAmountCents: Long,
        taxAmountCents: Long,
        now: Long = System.currentTimeMillis()
    ): Int

    /**
     * Force-close a fiscal day from a ZIMRA response. Unlike [markClosed] —
     * which carries locally-computed close data — this writes ZIMRA's own
     * close values: status, closeDateTime, serverClosedAt and the stranded
     * count. Local totals and close signature are left untouched.
     */
    @Query("""
        UPDATE fiscal_days
        SET status = 'CLOSED',
            closeDateTime = :closeDateTime,
            serverClosedAt = :serverClosedAt,
            strandedReceiptsCount = :strandedCount,
            hasStrandedReceipts = :hasStrandedReceipts,
            updatedAt = :now
        WHERE deviceId = :deviceId AND fiscalDayNo = :fiscalDayNo
    """)
    /**
     * strandedCount replaces the stored count rather than adding to it, and
     * strandedReceiptsReissued is left as is. With a count above 0 and that flag still 0, the day
     * shows up in the unreissued-stranded queries. Applies whatever the current status. Returns 0
     * when the day does not exist.
     */
    suspend fun forceCloseByZimra(
        deviceId: String,
        fiscalDayNo: Int,
        closeDateTime: Long,
        serverClosedAt: String,
        strandedCount: Int,
        hasStrandedReceipts: Boolean,
        now: Long = System.currentTimeMillis()
    ): Int

    /**
     * Stamp a day's local status from the server. [closeDateTime] is only
     * overwritten when one is given; [serverClosedAt] is always set.
     */
    @Query("""
        UPDATE fiscal_days
        SET status = :status,
            closeDateTime = COALESCE(:closeDateTime, closeDateTime),
            serverClosedAt = :serverClosedAt,
            updatedAt = :now
        WHERE deviceId = :deviceId AND fiscalDayNo = :fiscalDayNo
    """)
    /**
     * A null closeDateTime keeps the stored one through COALESCE. status is stored verbatim, while
     * other queries match only the literals 'OPEN' and 'CLOSED'. Any other string hides the day
     * from getCurrentOpen, hasOpenDay and the all-time totals.
     */
    suspend fun updateStatusFromServer(
        deviceId: String,
        fiscalDayNo: Int,
        status: String,
        closeDateTime: Long?,
        serverClosedAt: String,
        now: Long = System.currentTimeMillis()
    ): Int

    // ========== Statistics Operations ==========

    /**
     * Get total number of fiscal days for a device
     */
    @Query("SELECT COUNT(*) FROM fiscal_days WHERE deviceId = :deviceId")
    suspend fun getCount(deviceId: String): Int

    /**
     * Get total number of fiscal days (reactive)
     */
    @Query("SELECT COUNT(*) FROM fiscal_days WHERE deviceId = :deviceId")
    fun observeCount(deviceId: String): Flow<Int>

    /**
     * Check if device has an open fiscal day
     */
    @Query("SELECT EXISTS(SELECT 1 FROM fiscal_days WHERE deviceId = :deviceId AND status = 'OPEN')")
    suspend fun hasOpenDay(deviceId: String): Boolean

    /**
     * Observe the current open fiscal day (reactive)
     */
    @Query("SELECT * FROM fiscal_days WHERE deviceId = :deviceId AND status = 'OPEN' LIMIT 1")
    fun observeCurrentOpen(deviceId: String): Flow<FiscalDayHistoryEntity?>

    /**
     * Observe the latest fiscal day (reactive)
     */
    @Query("SELECT * FROM fiscal_days WHERE deviceId = :deviceId ORDER BY fiscalDayNo DESC LIMIT 1")
    fun observeLatest(deviceId: String): Flow<FiscalDayHistoryEntity?>

    /**
     * Get total sales for all closed fiscal days
     */
    @Query("SELECT COALESCE(SUM(totalSales), 0) FROM fiscal_days WHERE deviceId = :deviceId AND status = 'CLOSED'")
    suspend fun getTotalSalesAllTime(deviceId: String): Long

    /**
     * Get total tax for all closed fiscal days
     */
    @Query("SELECT COALESCE(SUM(totalTax), 0) FROM fiscal_days WHERE deviceId = :deviceId AND status = 'CLOSED'")
    suspend fun getTotalTaxAllTime(deviceId: String): Long

    /**
     * Get total receipts for all fiscal days
     */
    @Query("SELECT COALESCE(SUM(receiptCount), 0) FROM fiscal_days WHERE deviceId = :deviceId")
    suspend fun getTotalReceiptCount(deviceId: String): Int

    /**
     * Get total stranded receipts count
     */
    @Query("SELECT COALESCE(SUM(strandedReceiptsCount), 0) FROM fiscal_days WHERE deviceId = :deviceId")
    suspend fun getTotalStrandedCount(deviceId: String): Int

    /**
     * openDate is compared as text, so this is chronological only when dates are stored in a
     * lexically sortable form such as yyyy-MM-dd. The comparison is strict and ignores status, so
     * an open day older than beforeDate is removed too. Its fiscal_day_counters rows go with it
     * through the cascading foreign key.
     */
    @Query("DELETE FROM fiscal_days WHERE deviceId = :deviceId AND openDate < :beforeDate")
    suspend fun deleteOlderThan(deviceId: String, beforeDate: String)
}
