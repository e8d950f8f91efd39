/*
 * Keeps a queue of print jobs in print_jobs. Jobs are inserted, moved between PENDING,
 * IN_PROGRESS, COMPLETED and FAILED by update queries keyed on id, picked up by getPendingJobs
 * once their retry time has passed, and counted or purged by status. Each status change stamps
 * updated_at with a caller-supplied now, so every timestamp comes from the caller's clock.
 */
package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.dortedex.revcoll.data.database.entities.PrintJobEntity

/**
 * Suspend-based DAO for print job operations.
 */
@Dao
interface PrintJobSuspendDao {

    /**
     * REPLACE removes any row with the same key and inserts the new one, so an existing id is
     * overwritten rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(job: PrintJobEntity): Long

    @Update
    suspend fun update(job: PrintJobEntity)

    @Query("SELECT * FROM print_jobs WHERE id = :id")
    suspend fun getById(id: Long): PrintJobEntity?

    @Query("SELECT * FROM print_jobs WHERE transaction_id = :transactionId ORDER BY created_at DESC")
    suspend fun getByTransactionId(transactionId: Long): List<PrintJobEntity>

    @Query("""
        UPDATE print_jobs
        SET status = 'IN_PROGRESS',
            updated_at = :now
        WHERE id = :jobId
        """)
    suspend fun markProcessing(jobId: Long, now: Long)

    @Query("""
        UPDATE print_jobs
        SET status = 'COMPLETED',
            last_result = 'SUCCESS',
            updated_at = :now
        WHERE id = :jobId
        """)
    suspend fun markSuccess(jobId: Long, now: Long)

    /**
     * Adds one to attempt_count and sets next_attempt_at. For example, nextRetryAt 1000 hides the
     * job from any getPendingJobs call whose now is below 1000.
     */
    @Query("""
        UPDATE print_jobs
        SET status = 'FAILED',
            last_result = :error,
            attempt_count = attempt_count + 1,
            next_attempt_at = :nextRetryAt,
            updated_at = :now
        WHERE id = :jobId
        """)
    suspend fun markFailed(jobId: Long, error: String, nextRetryAt: Long, now: Long)

    /**
     * Unlike markFailed, it leaves attempt_count and next_attempt_at as they are. The row stays
     * FAILED and still matches getPendingJobs once its stored next_attempt_at is null or past.
     */
    @Query("""
        UPDATE print_jobs
        SET status = 'FAILED',
            last_result = :error,
            updated_at = :now
        WHERE id = :jobId
        """)
    suspend fun markPermanentFailed(jobId: Long, error: String, now: Long)

    /**
     * Returns PENDING and FAILED jobs that are due, oldest created first, with at most limit rows.
     * A job with no next_attempt_at is always due.
     */
    @Query("""
        SELECT * FROM print_jobs
        WHERE status IN ('PENDING', 'FAILED')
          AND (next_attempt_at IS NULL OR next_attempt_at <= :now)
        ORDER BY created_at ASC
        LIMIT :limit
        """)
    suspend fun getPendingJobs(now: Long, limit: Int): List<PrintJobEntity>

    /**
     * Acts on every FAILED row at once, clearing retry state so each starts again as PENDING with
     * zero attempts.
     */
    @Query("""
        UPDATE print_jobs
        SET status = 'PENDING',
            attempt_count = 0,
            next_attempt_at = NULL,
            last_result = NULL,
            updated_at = :now
        WHERE status = 'FAILED'
        """)
    suspend fun resetFailedJobs(now: Long)

    /**
     * Compares created_at, not updated_at, and returns the number of rows deleted.
     */
    @Query("DELETE FROM print_jobs WHERE status = 'COMPLETED' AND created_at < :olderThan")
    suspend fun deleteOldSuccessfulJobs(olderThan: Long): Int

    @Query("SELECT COUNT(*) FROM print_jobs WHERE status IN ('PENDING', 'FAILED')")
    suspend fun getPendingCount(): Int

    @Query("SELECT COUNT(*) FROM print_jobs WHERE status = 'COMPLETED'")
    suspend fun getSuccessCount(): Int

    @Query("SELECT COUNT(*) FROM print_jobs WHERE status = 'FAILED'")
    suspend fun getFailedCount(): Int

    /**
     * Only PENDING or IN_PROGRESS jobs count as active; FAILED and COMPLETED jobs do not.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM print_jobs WHERE transaction_id = :transactionId AND status IN ('PENDING', 'IN_PROGRESS') LIMIT 1)")
    suspend fun hasActiveJobForTransaction(transactionId: Long): Boolean

    @Query("DELETE FROM print_jobs")
    suspend fun deleteAll()
}
