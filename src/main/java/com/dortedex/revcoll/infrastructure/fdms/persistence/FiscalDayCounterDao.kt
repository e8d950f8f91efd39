package com.dortedex.revcoll.infrastructure.fdms.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * DAO for fiscal day counter operations.
 */
@Dao
interface FiscalDayCounterDao {

    // =========================================================================
    // INSERT/UPDATE OPERATIONS
    // =========================================================================

    /**
     * Inserts or replaces a counter entry.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(counter: FiscalDayCounterEntity)

    /**
     * Inserts or replaces multiple counter entries.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(counters: List<FiscalDayCounterEntity>)

    /**
     * Increments a counter using SQL for atomic update.
     * 
     * Uses ON CONFLICT to handle both insert and update in one statement.
     */
    @Query("""
        INSERT INTO fiscal_day_counters 
        (device_id, fiscal_day_no, counter_type, currency, tax_id, money_type, value, updated_at)
        VALUES (:deviceId, :fiscalDayNo, :counterType, :currency, :taxId, :moneyType, :amount, :now)
        ON CONFLICT(device_id, fiscal_day_no, counter_type, currency, tax_id, money_type)
        DO UPDATE SET value = value + :amount, updated_at = :now
    """)
    /**
     * The ON CONFLICT target only works if these six columns form a unique key in the table. The
     * first call inserts the amount, and later calls add to it. Example: calls with 500 and then
     * 250 leave 750. A negative amount lowers the value. The default `now` is taken at each call.
     */
    suspend fun incrementCounter(
        deviceId: String,
        fiscalDayNo: Int,
        counterType: Int,
        currency: String,
        taxId: Int,
        moneyType: Int,
        amount: Long,
        now: Long = System.currentTimeMillis()
    ): Int

    // =========================================================================
    // QUERY OPERATIONS
    // =========================================================================

    /**
     * Gets all counters for a device and fiscal day.
     */
    @Query("""
        SELECT * FROM fiscal_day_counters 
        WHERE device_id = :deviceId AND fiscal_day_no = :fiscalDayNo
        ORDER BY counter_type, currency, tax_id, money_type
    """)
    /**
     * The ordering gives a stable row sequence across calls.
     */
    suspend fun getByFiscalDay(deviceId: String, fiscalDayNo: Int): List<FiscalDayCounterEntity>

    /**
     * Gets counters as Flow for reactive updates.
     */
    @Query("""
        SELECT * FROM fiscal_day_counters 
        WHERE device_id = :deviceId AND fiscal_day_no = :fiscalDayNo
        ORDER BY counter_type, currency, tax_id, money_type
    """)
    /**
     * Emits a new list whenever the table changes.
     */
    fun observeByFiscalDay(deviceId: String, fiscalDayNo: Int): Flow<List<FiscalDayCounterEntity>>

    /**
     * Gets a specific counter.
     */
    @Query("""
        SELECT * FROM fiscal_day_counters 
        WHERE device_id = :deviceId 
          AND fiscal_day_no = :fiscalDayNo
          AND counter_type = :counterType
          AND currency = :currency
          AND tax_id = :taxId
          AND money_type = :moneyType
    """)
    suspend fun getCounter(
        deviceId: String,
        fiscalDayNo: Int,
        counterType: Int,
        currency: String,
        taxId: Int,
        moneyType: Int
    ): FiscalDayCounterEntity?

    /**
     * Gets counters by type.
     */
    @Query("""
        SELECT * FROM fiscal_day_counters 
        WHERE device_id = :deviceId 
          AND fiscal_day_no = :fiscalDayNo
          AND counter_type = :counterType
    """)
    suspend fun getByType(
        deviceId: String, 
        fiscalDayNo: Int, 
        counterType: Int
    ): List<FiscalDayCounterEntity>

    /**
     * Gets total sales for the day (counter_type = 1).
     * Sum across all currencies and tax treatments.
     */
    @Query("""
        SELECT COALESCE(SUM(value), 0) FROM fiscal_day_counters 
        WHERE device_id = :deviceId 
          AND fiscal_day_no = :fiscalDayNo
          AND counter_type = 1
    """)
    /**
     * COALESCE returns 0 instead of null when the day has no type-1 rows. Values are added across
     * every currency, tax id and money type.
     */
    suspend fun getTotalSales(deviceId: String, fiscalDayNo: Int): Long

    /**
     * Gets total tax for the day (money_type = 1).
     */
    @Query("""
        SELECT COALESCE(SUM(value), 0) FROM fiscal_day_counters 
        WHERE device_id = :deviceId 
          AND fiscal_day_no = :fiscalDayNo
          AND money_type = 1
    """)
    /**
     * Filters only on money_type, so money type 1 is summed across all counter types and
     * currencies. It returns 0 when there are no rows.
     */
    suspend fun getTotalTax(deviceId: String, fiscalDayNo: Int): Long

    /**
     * Gets counters with non-zero values.
     */
    @Query("""
        SELECT * FROM fiscal_day_counters 
        WHERE device_id = :deviceId 
          AND fiscal_day_no = :fiscalDayNo
          AND value != 0
        ORDER BY counter_type, currency, tax_id, money_type
    """)
    /**
     * Rows that went back to zero are excluded, for example after +500 and then −500.
     */
    suspend fun getNonZeroCounters(deviceId: String, fiscalDayNo: Int): List<FiscalDayCounterEntity>

    // =========================================================================
    // DELETE OPERATIONS
    // =========================================================================

    /**
     * Deletes all counters for a specific fiscal day.
     */
    @Query("DELETE FROM fiscal_day_counters WHERE device_id = :deviceId AND fiscal_day_no = :fiscalDayNo")
    suspend fun deleteByFiscalDay(deviceId: String, fiscalDayNo: Int)

    /**
     * Deletes all counters for a device.
     */
    @Query("DELETE FROM fiscal_day_counters WHERE device_id = :deviceId")
    suspend fun deleteByDevice(deviceId: String)

    /**
     * Deletes counters of fiscal days before the given one.
     */
    @Query("""
        DELETE FROM fiscal_day_counters 
        WHERE device_id = :deviceId AND fiscal_day_no < :fiscalDayNo
    """)
    /**
     * The comparison is strict, so the given day is kept. Example: passing 10 deletes days 1 to 9
     * and keeps day 10.
     */
    suspend fun deleteOlderThan(deviceId: String, fiscalDayNo: Int)
}
