/*
 * Defines the Room queries for the fdms_device_state table, where each row holds one device's
 * receipt chain, fiscal-day state, server-reported status and taxpayer and branch configuration,
 * keyed by device_id. Reads return a nullable entity, a list, or a Flow that emits again when the
 * table changes. Writes are single UPDATE or DELETE statements that return the number of affected
 * rows. Five writes require row_version to equal an expected value and return 0 when it differs.
 * Every other @Query update raises row_version without checking it, so a caller should re-read the
 * row before a guarded write that follows any other update.
 */
package com.dortedex.revcoll.infrastructure.fdms.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface DeviceStateDao {
    
    // ==================== Basic Queries ====================
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(state: DeviceStateEntity): Long
    
    /**
     * Writes every column of the entity to the row with the same device_id and returns how many
     * rows changed, 0 if none match. row_version is stored as the entity carries it, with no
     * version check and no increment.
     */
    @Update
    suspend fun update(state: DeviceStateEntity): Int
    
    // ==================== Query Functions ====================
    
    @Query("SELECT * FROM fdms_device_state WHERE device_id = :deviceId")
    suspend fun getByDeviceId(deviceId: String): DeviceStateEntity?
    
    @Query("SELECT * FROM fdms_device_state LIMIT 1")
    suspend fun getFirst(): DeviceStateEntity?
    
    @Query("SELECT * FROM fdms_device_state WHERE device_id = :deviceId LIMIT 1")
    fun observeByDeviceId(deviceId: String): Flow<DeviceStateEntity?>
    
    /**
     * Emits null while the table is empty and emits again whenever the table changes.
     */
    @Query("SELECT * FROM fdms_device_state LIMIT 1")
    fun observeDeviceState(): Flow<DeviceStateEntity?>
    
    /**
     * Returns an empty list, not null, when no device row exists.
     */
    @Query("SELECT * FROM fdms_device_state")
    suspend fun getAll(): List<DeviceStateEntity>

    // ==================== Receipt Counter Updates ====================
    
    /**
     * Update receipt counters with optimistic locking.
     * 
     * If row_version doesn't match, 0 rows are updated.
     */
    @Query("""
        UPDATE fdms_device_state 
        SET last_receipt_counter = :newCounter,
            last_receipt_global_no = :newGlobalNo,
            last_receipt_hash = :newHash,
            row_version = row_version + 1
        WHERE device_id = :deviceId AND row_version = :expectedVersion
    """)
    /**
     * Example: a caller reads rowVersion 5 and calls this with expectedVersion 5; the row moves to
     * version 6 and 1 is returned. A second caller still holding 5 gets 0 and has to re-read
     * before retrying. The counter, global number and hash are set exactly as passed, not added
     * to, so the caller has to supply the already-incremented values and the new hash.
     */
    suspend fun updateCounters(
        deviceId: String,
        newCounter: Long,
        newGlobalNo: Long,
        newHash: String,
        expectedVersion: Int
    ): Int

    // ==================== Fiscal Day Management ====================
    
    /**
     * Open a new fiscal day with optimistic locking.
     */
    @Query("""
        UPDATE fdms_device_state 
        SET fiscal_day_open = 1,
            current_fiscal_day_no = :fiscalDayNo,
            fiscal_day_opened_at = :openedAt,
            fiscal_day_date = :fiscalDayDate,
            row_version = row_version + 1
        WHERE device_id = :deviceId AND row_version = :expectedVersion
    """)
    /**
     * Marks the day open with the given number, open time and date. The receipt counter, global
     * number and hash are left untouched. Returns 0 if the version check fails.
     */
    suspend fun openFiscalDay(
        deviceId: String,
        fiscalDayNo: Int,
        openedAt: Long,
        fiscalDayDate: String,
        expectedVersion: Int
    ): Int
    
    /**
     * Open fiscal day with server-synced global receipt number.
     */
    @Query("""
        UPDATE fdms_device_state 
        SET fiscal_day_open = 1,
            current_fiscal_day_no = :fiscalDayNo,
            fiscal_day_opened_at = :openedAt,
            fiscal_day_date = :fiscalDayDate,
            last_receipt_global_no = :serverGlobalNo,
            row_version = row_version + 1
        WHERE device_id = :deviceId AND row_version = :expectedVersion
    """)
    /**
     * Same as openFiscalDay, but it also overwrites last_receipt_global_no with the server's
     * value. After this call the local global number equals the server's.
     */
    suspend fun openFiscalDayWithCounterSync(
        deviceId: String,
        fiscalDayNo: Int,
        openedAt: Long,
        fiscalDayDate: String,
        serverGlobalNo: Long,
        expectedVersion: Int
    ): Int
    
    /**
     * Close fiscal day with optimistic locking.
     */
    @Query("""
        UPDATE fdms_device_state 
        SET fiscal_day_open = 0,
            row_version = row_version + 1
        WHERE device_id = :deviceId AND row_version = :expectedVersion
    """)
    /**
     * Only clears fiscal_day_open and raises the version. fiscal_day_status, fiscal_day_closed_at
     * and the closing error code keep their previous values.
     */
    suspend fun closeFiscalDay(deviceId: String, expectedVersion: Int): Int
    
    /**
     * Force close fiscal day locally, using the server's closing time.
     */
    @Query("""
        UPDATE fdms_device_state 
        SET fiscal_day_open = 0,
            fiscal_day_status = 'FiscallyDayClosed',
            fiscal_day_closed_at = :serverClosedAt,
            reconciliation_mode = 'MATCHED',
            row_version = row_version + 1
        WHERE device_id = :deviceId
    """)
    /**
     * Unlike closeFiscalDay, this has no row_version condition, so it applies over any concurrent
     * change. It still raises the version, so a pending guarded write that holds the old version
     * will return 0.
     */
    suspend fun forceCloseLocally(deviceId: String, serverClosedAt: String): Int
    
    /**
     * Force close fiscal day locally and sync the day number and global receipt number
     * with the server.
     */
    @Query("""
        UPDATE fdms_device_state 
        SET fiscal_day_open = 0,
            fiscal_day_status = 'FiscallyDayClosed',
            fiscal_day_closed_at = :serverClosedAt,
            current_fiscal_day_no = :serverFiscalDayNo,
            last_receipt_global_no = :serverGlobalNo,
            reconciliation_mode = 'MATCHED',
            row_version = row_version + 1
        WHERE device_id = :deviceId
    """)
    /**
     * Also overwrites the local day number and global receipt number with the server's values.
     * last_receipt_counter and last_receipt_hash stay as they were. Like forceCloseLocally, it
     * skips the version check.
     */
    suspend fun forceCloseLocallyWithCounterSync(
        deviceId: String, 
        serverClosedAt: String,
        serverFiscalDayNo: Int,
        serverGlobalNo: Long
    ): Int
    
    /**
     * Update last receipt date.
     */
    @Query("""
        UPDATE fdms_device_state 
        SET last_receipt_date = :receiptDate,
            row_version = row_version + 1
        WHERE device_id = :deviceId
    """)
    /**
     * row_version is still raised even though only a date changes. A guarded write prepared before
     * this call, for example one expecting version 8 when the row is now 9, returns 0.
     */
    suspend fun updateLastReceiptDate(deviceId: String, receiptDate: Long): Int

    // ==================== State Queries ====================
    
    @Query("SELECT EXISTS(SELECT 1 FROM fdms_device_state WHERE device_id = :deviceId)")
    suspend fun exists(deviceId: String): Boolean
    
    /**
     * Returns null when no row exists for the device, which callers can tell apart from a closed
     * day (false).
     */
    @Query("SELECT fiscal_day_open FROM fdms_device_state WHERE device_id = :deviceId")
    suspend fun isFiscalDayOpen(deviceId: String): Boolean?
    
    @Query("SELECT device_id FROM fdms_device_state LIMIT 1")
    suspend fun getDeviceId(): String?

    // ==================== Deletion ====================
    
    @Query("DELETE FROM fdms_device_state WHERE device_id = :deviceId")
    suspend fun delete(deviceId: String): Int
    
    /**
     * Deletes every row regardless of device_id and returns how many were removed, 0 on an empty
     * table.
     */
    @Query("DELETE FROM fdms_device_state")
    suspend fun clearDevice(): Int
    
    // ==================== Device Initialization ====================
    
    /**
     * Update device config.
     */
    @Query("""
        UPDATE fdms_device_state 
        SET taxpayer_name = :taxpayerName,
            taxpayer_tin = :taxpayerTin,
            vat_number = :vatNumber,
            last_sync_timestamp = :syncTimestamp,
            qr_code_base_url = :qrCodeBaseUrl,
            operating_mode = :operatingMode,
            row_version = row_version + 1
        WHERE device_id = :deviceId
    """)
    /**
     * Leaves config_synced_successfully and the branch fields unchanged. updateConfigExtended, by
     * contrast, also sets the synced flag to 1.
     */
    suspend fun updateConfig(
        deviceId: String,
        taxpayerName: String,
        taxpayerTin: String,
        vatNumber: String,
        qrCodeBaseUrl: String,
        operatingMode: String,
        syncTimestamp: Long
    ): Int
    
    /**
     * Update extended device config with full branch info.
     */
    @Query("""
        UPDATE fdms_device_state 
        SET taxpayer_name = :taxpayerName,
            taxpayer_tin = :taxpayerTin,
            vat_number = :vatNumber,
            qr_code_base_url = :qrCodeBaseUrl,
            operating_mode = :operatingMode,
            device_serial_no = :deviceSerialNo,
            branch_name = :branchName,
            branch_province = :branchProvince,
            branch_city = :branchCity,
            branch_street = :branchStreet,
            branch_house_no = :branchHouseNo,
            branch_phone = :branchPhone,
            branch_email = :branchEmail,
            certificate_valid_till = :certificateValidTill,
            taxpayer_day_max_hrs = :taxpayerDayMaxHrs,
            day_end_notification_hrs = :dayEndNotificationHrs,
            config_synced_successfully = 1,
            last_sync_timestamp = :syncTimestamp,
            row_version = row_version + 1
        WHERE device_id = :deviceId
    """)
    /**
     * Sets config_synced_successfully to 1 in the same statement as the config fields, so the flag
     * is never stored without the data it marks.
     */
    suspend fun updateConfigExtended(
        deviceId: String,
        taxpayerName: String,
        taxpayerTin: String,
        vatNumber: String,
        qrCodeBaseUrl: String,
        operatingMode: String,
        deviceSerialNo: String,
        branchName: String,
        branchProvince: String,
        branchCity: String,
        branchStreet: String,
        branchHouseNo: String,
        branchPhone: String,
        branchEmail: String,
        certificateValidTill: String,
        taxpayerDayMaxHrs: Int,
        dayEndNotificationHrs: Int,
        syncTimestamp: Long
    ): Int
    
    /**
     * Mark device config as successfully synced.
     */
    @Query("""
        UPDATE fdms_device_state 
        SET config_synced_successfully = 1,
            last_sync_timestamp = :syncTimestamp,
            row_version = row_version + 1
        WHERE device_id = :deviceId
    """)
    /**
     * Sets only the flag and the timestamp; every config value stays as stored.
     */
    suspend fun markConfigSynced(deviceId: String, syncTimestamp: Long): Int
    
    // ==================== Day Status Updates ====================
    
    /**
     * Update fiscal day status from server response.
     */
    @Query("""
        UPDATE fdms_device_state 
        SET fiscal_day_status = :fiscalDayStatus,
            fiscal_day_open = :fiscalDayOpen,
            reconciliation_mode = :reconciliationMode,
            last_fiscal_day_no_from_server = :lastFiscalDayNo,
            last_receipt_global_no_from_server = :lastReceiptGlobalNo,
            fiscal_day_closed_at = :fiscalDayClosedAt,
            last_status_timestamp = :statusTimestamp,
            row_version = row_version + 1
        WHERE device_id = :deviceId
    """)
    /**
     * The server-reported day and global numbers go into the *_from_server columns, while
     * current_fiscal_day_no and last_receipt_global_no keep their local values, so both are kept
     * side by side. fiscal_day_open is overwritten with the value passed in.
     */
    suspend fun updateStatus(
        deviceId: String,
        fiscalDayStatus: String,
        fiscalDayOpen: Boolean,
        reconciliationMode: String,
        lastFiscalDayNo: Int,
        lastReceiptGlobalNo: Long,
        fiscalDayClosedAt: String,
        statusTimestamp: Long
    ): Int
    
    /**
     * Record a fiscal day closing error code.
     */
    @Query("""
        UPDATE fdms_device_state 
        SET fiscal_day_status = 'FiscallyDayCloseFailed',
            fiscal_day_closing_error_code = :errorCode,
            row_version = row_version + 1
        WHERE device_id = :deviceId
    """)
    /**
     * Stores the failed-close status together with the code. fiscal_day_open is left unchanged.
     */
    suspend fun setClosingErrorCode(deviceId: String, errorCode: String): Int
    
    /**
     * Clear closing error code.
     */
    @Query("""
        UPDATE fdms_device_state 
        SET fiscal_day_closing_error_code = NULL,
            row_version = row_version + 1
        WHERE device_id = :deviceId
    """)
    /**
     * Clears only the code. fiscal_day_status keeps whatever it held, such as the failed-close
     * value set by setClosingErrorCode.
     */
    suspend fun clearClosingErrorCode(deviceId: String): Int
    
    /**
     * Reset state for new day.
     */
    @Query("""
        UPDATE fdms_device_state 
        SET current_fiscal_day_no = :fiscalDayNo,
            fiscal_day_open = 0,
            fiscal_day_status = 'FiscallyDayClosed',
            fiscal_day_closing_error_code = NULL,
            reconciliation_mode = 'MATCHED',
            row_version = row_version + 1
        WHERE device_id = :deviceId AND row_version = :expectedVersion
    """)
    /**
     * Guarded by row_version like the other day transitions. It sets the new day number while
     * leaving the day closed and clears the error and reconciliation state. It does not reset
     * last_receipt_counter, last_receipt_global_no or last_receipt_hash.
     */
    suspend fun resetForNewDay(deviceId: String, fiscalDayNo: Int, expectedVersion: Int): Int
}
