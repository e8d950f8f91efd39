/*
 * A Room DAO over the fiscal_day_status_event table that appends status events, reads them back
 * per device, counts and deletes them, and tracks their upload. Every read, count and delete takes
 * a deviceId except deleteAll and the sync queries, which span all devices. Device reads list
 * newest first, except getByFiscalDay and getByTimeRange, which list oldest first. The Flow
 * methods emit again whenever the table changes. For upload, a caller reads getUnsyncedBatch and
 * then passes those rows' event IDs to markSynced, which removes them from later batches and from
 * countUnsynced.
 */
package com.dortedex.revcoll.infrastructure.fdms.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * DAO for fiscal day status transition events.
 *
 * Device-scoped queries filter by `device_id` to prevent cross-device data
 * leakage. The caller is responsible for supplying the correct `deviceId`.
 */
@Dao
interface FiscalDayStatusEventDao {

    // ── Insert ──────────────────────────────────────────────────────

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(event: FiscalDayStatusEventEntity): Long

    /**
     * ABORT makes an insert fail with an exception when an event_id already exists; an entity left
     * at the default eventId 0 gets a new generated ID, so only explicitly set IDs can clash.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAll(events: List<FiscalDayStatusEventEntity>)

    // ── Read — by device ────────────────────────────────────────────

    @Query("SELECT * FROM fiscal_day_status_event WHERE device_id = :deviceId ORDER BY timestamp DESC")
    suspend fun getByDeviceId(deviceId: String): List<FiscalDayStatusEventEntity>

    /**
     * The offset counts rows, not pages: with pageSize 20, the third page needs offset 40 and
     * returns rows 41 to 60. Rows with equal timestamps have no fixed order, so they can shift
     * between pages.
     */
    @Query("SELECT * FROM fiscal_day_status_event WHERE device_id = :deviceId ORDER BY timestamp DESC LIMIT :pageSize OFFSET :offset")
    suspend fun getByDeviceIdPaginated(deviceId: String, pageSize: Int, offset: Int): List<FiscalDayStatusEventEntity>

    /**
     * When no limit is given, the query uses 20.
     */
    @Query("SELECT * FROM fiscal_day_status_event WHERE device_id = :deviceId ORDER BY timestamp DESC LIMIT :limit")
    fun observeRecent(deviceId: String, limit: Int = 20): Flow<List<FiscalDayStatusEventEntity>>

    // ── Read — by fiscal day ────────────────────────────────────────

    @Query("SELECT * FROM fiscal_day_status_event WHERE device_id = :deviceId AND fiscal_day_no = :fiscalDayNo ORDER BY timestamp ASC")
    suspend fun getByFiscalDay(deviceId: String, fiscalDayNo: Int): List<FiscalDayStatusEventEntity>

    /**
     * Returns null when the day has no events for this device.
     */
    @Query("SELECT * FROM fiscal_day_status_event WHERE device_id = :deviceId AND fiscal_day_no = :fiscalDayNo ORDER BY timestamp DESC LIMIT 1")
    suspend fun getLatestForFiscalDay(deviceId: String, fiscalDayNo: Int): FiscalDayStatusEventEntity?

    @Query("SELECT * FROM fiscal_day_status_event WHERE device_id = :deviceId AND fiscal_day_no = :fiscalDayNo ORDER BY timestamp DESC")
    fun observeByFiscalDay(deviceId: String, fiscalDayNo: Int): Flow<List<FiscalDayStatusEventEntity>>

    // ── Read — filtered ─────────────────────────────────────────────

    @Query("SELECT * FROM fiscal_day_status_event WHERE device_id = :deviceId AND event_type = :eventType ORDER BY timestamp DESC")
    suspend fun getByEventType(deviceId: String, eventType: String): List<FiscalDayStatusEventEntity>

    /**
     * The source must match exactly, for example "USER", "SYSTEM" or "RECOVERY" as written by the
     * entity factories.
     */
    @Query("SELECT * FROM fiscal_day_status_event WHERE device_id = :deviceId AND source = :source ORDER BY timestamp DESC")
    suspend fun getBySource(deviceId: String, source: String): List<FiscalDayStatusEventEntity>

    /**
     * Matches event_type 'ERROR' only and returns the newest 50 rows unless another limit is
     * given.
     */
    @Query("SELECT * FROM fiscal_day_status_event WHERE device_id = :deviceId AND event_type = 'ERROR' ORDER BY timestamp DESC LIMIT :limit")
    suspend fun getErrors(deviceId: String, limit: Int = 50): List<FiscalDayStatusEventEntity>

    /**
     * Matches the event type written by FiscalDayStatusEventEntity.mismatchDetected.
     */
    @Query("SELECT * FROM fiscal_day_status_event WHERE device_id = :deviceId AND event_type = 'MISMATCH_DETECTED' ORDER BY timestamp DESC")
    suspend fun getMismatchEvents(deviceId: String): List<FiscalDayStatusEventEntity>

    /**
     * FORCE_CLOSED and STRANDED_RECEIPTS_MARKED rows carry source "RECOVERY" but are not in this
     * list; getBySource with "RECOVERY" returns them.
     */
    @Query("SELECT * FROM fiscal_day_status_event WHERE device_id = :deviceId AND event_type IN ('RECOVERY_STARTED', 'RECOVERY_PHASE_COMPLETE', 'RECOVERY_COMPLETE', 'RECOVERY_FAILED') ORDER BY timestamp DESC")
    suspend fun getRecoveryEvents(deviceId: String): List<FiscalDayStatusEventEntity>

    /**
     * BETWEEN includes both ends: with startTime 1000 and endTime 2000, rows stamped 1000 and 2000
     * are both returned. If startTime is greater than endTime, the list is empty.
     */
    @Query("SELECT * FROM fiscal_day_status_event WHERE device_id = :deviceId AND timestamp BETWEEN :startTime AND :endTime ORDER BY timestamp ASC")
    suspend fun getByTimeRange(deviceId: String, startTime: Long, endTime: Long): List<FiscalDayStatusEventEntity>

    // ── Delete ──────────────────────────────────────────────────────

    @Query("DELETE FROM fiscal_day_status_event WHERE device_id = :deviceId")
    suspend fun deleteByDevice(deviceId: String)

    /**
     * Removes every event of one fiscal day for this device; other devices' rows with the same day
     * number stay.
     */
    @Query("DELETE FROM fiscal_day_status_event WHERE device_id = :deviceId AND fiscal_day_no = :fiscalDayNo")
    suspend fun deleteByFiscalDay(deviceId: String, fiscalDayNo: Int)

    /**
     * The comparison is strict, so a row whose timestamp equals beforeTime is kept.
     */
    @Query("DELETE FROM fiscal_day_status_event WHERE device_id = :deviceId AND timestamp < :beforeTime")
    suspend fun deleteOlderThan(deviceId: String, beforeTime: Long)

    /**
     * Not scoped by device: clears the rows of all devices, synced or not.
     */
    @Query("DELETE FROM fiscal_day_status_event")
    suspend fun deleteAll()

    // ── Counts ──────────────────────────────────────────────────────

    @Query("SELECT COUNT(*) FROM fiscal_day_status_event WHERE device_id = :deviceId")
    suspend fun getCount(deviceId: String): Int

    /**
     * Same count as getCount, but a new value is emitted after each write to the table.
     */
    @Query("SELECT COUNT(*) FROM fiscal_day_status_event WHERE device_id = :deviceId")
    fun observeCount(deviceId: String): Flow<Int>

    /**
     * Uses the same device_id and fiscal_day_no pair that the first index covers.
     */
    @Query("SELECT COUNT(*) FROM fiscal_day_status_event WHERE device_id = :deviceId AND fiscal_day_no = :fiscalDayNo")
    suspend fun getCountForFiscalDay(deviceId: String, fiscalDayNo: Int): Int

    // ── Sync ────────────────────────────────────────────────────────

    /**
     * Marks events as synced by setting synced_at to the given timestamp.
     */
    @Query("UPDATE fiscal_day_status_event SET synced_at = :syncedAt WHERE event_id IN (:eventIds)")
    suspend fun markSynced(eventIds: List<Long>, syncedAt: Long)

    /**
     * Returns unsynced events (synced_at IS NULL), oldest first, up to [limit].
     */
    @Query("SELECT * FROM fiscal_day_status_event WHERE synced_at IS NULL ORDER BY timestamp ASC LIMIT :limit")
    suspend fun getUnsyncedBatch(limit: Int): List<FiscalDayStatusEventEntity>

    /**
     * Returns the count of unsynced events across all devices.
     */
    @Query("SELECT COUNT(*) FROM fiscal_day_status_event WHERE synced_at IS NULL")
    suspend fun countUnsynced(): Int
}
