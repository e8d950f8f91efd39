package com.dortedex.revcoll.infrastructure.fdms.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

/**
 * DAO for offline receipt queue operations.
 */
@Dao
interface OfflineReceiptDao {

    // ── Queue Operations ─────────────────────────────────────────────────

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(receipt: OfflineReceiptEntity)

    /**
     * REPLACE deletes any row with the same primary key and writes the given entity whole, so its
     * status and attempts overwrite the queued values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(receipts: List<OfflineReceiptEntity>)

    /**
     * Matches by primary key; if no row has that key, nothing changes and no error is raised.
     */
    @Update
    suspend fun update(receipt: OfflineReceiptEntity)

    /**
     * Get receipts ready for processing (not completed, not permanently failed, next_retry_at <= now).
     */
    @Query("SELECT * FROM offline_receipts WHERE status != 'COMPLETED' AND status != 'FAILED_PERMANENT' AND (next_retry_at IS NULL OR next_retry_at <= :now) ORDER BY priority DESC, created_at ASC LIMIT :limit")
    suspend fun getPendingForProcessing(now: Long, limit: Int): List<OfflineReceiptEntity>

    /**
     * Get all pending (non-terminal) receipts in priority order.
     */
    @Query("SELECT * FROM offline_receipts WHERE status != 'COMPLETED' AND status != 'FAILED_PERMANENT' ORDER BY priority DESC, created_at ASC")
    suspend fun getPending(): List<OfflineReceiptEntity>

    /**
     * Returns null when the id is not queued.
     */
    @Query("SELECT * FROM offline_receipts WHERE id = :id")
    suspend fun getById(id: String): OfflineReceiptEntity?

    @Query("SELECT * FROM offline_receipts WHERE status = :status ORDER BY created_at ASC")
    suspend fun getByStatus(status: OfflineReceiptStatus): List<OfflineReceiptEntity>

    /**
     * Update status to PROCESSING (prevent concurrent processing of same receipt).
     */
    @Query("UPDATE offline_receipts SET status = 'PROCESSING', last_attempt_at = :now WHERE id = :id")
    suspend fun markProcessing(id: String, now: Long)

    /**
     * Mark receipt as completed with result JSON.
     */
    @Query("UPDATE offline_receipts SET status = 'COMPLETED', result = :result, completed_at = CAST(strftime('%s', 'now') AS INTEGER) * 1000 WHERE id = :id")
    suspend fun markCompleted(id: String, result: String)

    /**
     * Mark receipt as failed with error and optional next retry time.
     */
    @Query("UPDATE offline_receipts SET status = :status, last_error = :error, last_attempt_at = CAST(strftime('%s', 'now') AS INTEGER) * 1000, next_retry_at = :nextRetryAt, attempts = attempts + 1 WHERE id = :id")
    suspend fun markFailed(id: String, error: String, nextRetryAt: Long?, status: OfflineReceiptStatus = OfflineReceiptStatus.PENDING)

    /**
     * Mark receipt as permanently failed.
     */
    @Query("UPDATE offline_receipts SET status = 'FAILED_PERMANENT', last_error = :error, completed_at = CAST(strftime('%s', 'now') AS INTEGER) * 1000 WHERE id = :id")
    suspend fun markPermanentlyFailed(id: String, error: String)

    /**
     * Set the status of a receipt.
     */
    @Query("UPDATE offline_receipts SET status = :status WHERE id = :id")
    suspend fun updateStatus(id: String, status: OfflineReceiptStatus)

    /**
     * Deleting an id that is not present is a no-op.
     */
    @Query("DELETE FROM offline_receipts WHERE id = :id")
    suspend fun remove(id: String)

    /**
     * Clears every device's queue, including unsent receipts.
     */
    @Query("DELETE FROM offline_receipts")
    suspend fun clearAll()

    /**
     * Same statement as clearAll: every row for every device is removed.
     */
    @Query("DELETE FROM offline_receipts")
    suspend fun deleteAll()

    /**
     * Remove all completed receipts.
     */
    @Query("DELETE FROM offline_receipts WHERE status = 'COMPLETED'")
    suspend fun removeCompleted()

    /**
     * Remove all completed receipts older than the given timestamp.
     */
    @Query("DELETE FROM offline_receipts WHERE status = 'COMPLETED' AND completed_at < :beforeTimestamp")
    suspend fun removeOlderThan(beforeTimestamp: Long)

    // ── Reactive Observers ───────────────────────────────────────────────

    @Query("SELECT * FROM offline_receipts WHERE status = :status ORDER BY created_at ASC")
    fun observeByStatus(status: OfflineReceiptStatus): Flow<List<OfflineReceiptEntity>>

    @Query("SELECT * FROM offline_receipts ORDER BY created_at DESC")
    fun observeAll(): Flow<List<OfflineReceiptEntity>>

    // ── Statistics ────────────────────────────────────────────────────────

    @Query("SELECT COUNT(*) FROM offline_receipts WHERE status != 'COMPLETED' AND status != 'FAILED_PERMANENT'")
    suspend fun getPendingCount(): Int

    /**
     * Counts only FAILED_PERMANENT. Those rows are excluded from getPendingCount.
     */
    @Query("SELECT COUNT(*) FROM offline_receipts WHERE status = 'FAILED_PERMANENT'")
    suspend fun getFailedCount(): Int

    /**
     * Offline receipts submitted (completed) since the given start of day.
     */
    @Query("SELECT COUNT(*) FROM offline_receipts WHERE status = 'COMPLETED' AND completed_at >= :startOfDay")
    suspend fun getSubmittedTodayCount(startOfDay: Long): Int

    /**
     * Emits after each write to the table. It uses the same filter as getPendingCount, so
     * FAILED_PERMANENT rows are not counted.
     */
    @Query("SELECT COUNT(*) FROM offline_receipts WHERE status != 'COMPLETED' AND status != 'FAILED_PERMANENT'")
    fun observePendingCount(): Flow<Int>

    // ── Queue Stats & Device-Scoped Queries ───────

    /**
     * Full queue stats across all devices.
     */
    @Query("""
        SELECT 
            COUNT(*) as totalPending,
            SUM(CASE WHEN status = 'FAILED_PERMANENT' THEN 1 ELSE 0 END) as failed,
            COUNT(DISTINCT device_id) as devices,
            SUM(attempts) as totalAttempts,
            MIN(created_at) as oldestCreatedAt
        FROM offline_receipts 
        WHERE status != 'COMPLETED'
    """)
    /**
     * Only COMPLETED is excluded, so totalPending includes FAILED_PERMANENT rows. For example, 3
     * pending and 1 permanent failure give totalPending 4 and failed 1. With no matching rows, SQL
     * still returns one row: COUNT gives 0, while SUM and MIN give NULL.
     */
    suspend fun getQueueStats(): QueueStatsResult?

    /**
     * Queue stats for a specific device.
     */
    @Query("""
        SELECT 
            COUNT(*) as totalPending,
            SUM(CASE WHEN status = 'FAILED_PERMANENT' THEN 1 ELSE 0 END) as failed,
            COUNT(DISTINCT device_id) as devices,
            SUM(attempts) as totalAttempts,
            MIN(created_at) as oldestCreatedAt
        FROM offline_receipts 
        WHERE status != 'COMPLETED' AND device_id = :deviceId
    """)
    /**
     * devices here is always 0 or 1 because the filter pins device_id.
     */
    suspend fun getQueueStatsByDevice(deviceId: String): QueueStatsResult?

    /**
     * Get receipts for a specific device (paginated).
     */
    @Query("""
        SELECT * FROM offline_receipts 
        WHERE device_id = :deviceId 
        ORDER BY created_at DESC 
        LIMIT :take OFFSET :skip
    """)
    /**
     * SQL binds take to LIMIT and skip to OFFSET, and rows come newest first. For example, skip
     * 100 with take 100 returns the 101st to 200th newest receipts.
     */
    suspend fun getByDeviceId(deviceId: String, skip: Int = 0, take: Int = 100): List<OfflineReceiptEntity>

    /**
     * Remove all receipts for a specific device.
     */
    @Query("DELETE FROM offline_receipts WHERE device_id = :deviceId")
    suspend fun removeByDeviceId(deviceId: String)

    /**
     * Reactive query: queue stats across all devices.
     */
    @Query("""
        SELECT 
            COUNT(*) as totalPending,
            SUM(CASE WHEN status = 'FAILED_PERMANENT' THEN 1 ELSE 0 END) as failed,
            COUNT(DISTINCT device_id) as devices,
            SUM(attempts) as totalAttempts,
            MIN(created_at) as oldestCreatedAt
        FROM offline_receipts 
        WHERE status != 'COMPLETED'
    """)
    /**
     * An aggregate without GROUP BY always yields exactly one row, so this emits on every table
     * change, even when the queue is empty.
     */
    fun observeQueueStats(): Flow<QueueStatsResult>
}
