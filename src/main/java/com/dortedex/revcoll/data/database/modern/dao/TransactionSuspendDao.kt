/*
 * Declares the Room queries over the transactions table, where each row carries three separate
 * status tracks: local fiscalisation (isFiscalised plus receipt fields), FDMS submission through
 * an outbox (fiscalizationStatus, isOutboxPending, fdmsNextRetryAt), and API sync (isSynced,
 * apiSyncStatus, retry count, nextRetryAt). Callers read due rows with the outbox or
 * ready-for-sync queries, then record each outcome with the mark and update writes. Those writes
 * set the very columns the read queries filter on, so each one decides whether and when a row is
 * picked up again. Reset queries move FAILED or STRANDED rows back to PENDING with a cleared retry
 * time, which makes them due at once. Count, stats and Flow queries report the same columns for
 * dashboards and fiscal-day reports, and each Flow re-emits when Room sees the table change.
 */
package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert
import com.dortedex.revcoll.data.database.entities.TransactionEntity
import kotlinx.coroutines.flow.Flow

/**
 * Transaction Data Access Object
 * For one-shot suspend queries and reactive Flow queries
 */
@Dao
interface TransactionSuspendDao {
    // FDMS
    @Query("SELECT MAX(fdmsFiscalTimestamp) FROM transactions WHERE isFiscalised = 1")
    suspend fun getMaxFiscalizedTransactionDate(): Long?

    @Query("UPDATE transactions SET isFiscalised = 1, fdmsReceiptId = :globalNo, qrData = :qrCode, fdmsServerSignature = :serverSignature, fdmsFiscalTimestamp = :submittedAt, fiscalDayNo = :fiscalDayNo, receiptCounter = :receiptCounter, syncStatus = 'SYNCED', errorMessage = NULL WHERE id = :transactionId")
    suspend fun updateFdmsData(transactionId: Long, globalNo: Long, qrCode: String, serverSignature: String, submittedAt: Long, fiscalDayNo: Int, receiptCounter: Long)

    /**
     * Writes the locally produced receipt in one statement and clears isOutboxPending. The
     * deviceSignature value goes into the fdmsServerSignature column. fiscalizationStatus and
     * syncStatus are left untouched, which differs from updateFdmsData above. Returns the number
     * of rows changed, so 0 means no row has that id.
     */
    @Query("UPDATE transactions SET isFiscalised = 1, fdmsReceiptId = :globalNo, qrData = :qrCode, fdmsServerSignature = :deviceSignature, fiscalDeviceHash = :receiptHash, fiscalDayNo = :fiscalDayNo, receiptCounter = :receiptCounter, receiptType = :receiptType, receiptJson = :receiptJson, isOutboxPending = 0, fiscalDeviceId = :deviceId, fiscalizedAt = :fiscalizedAt WHERE id = :transactionId")
    suspend fun fiscalizeLocally(transactionId: Long, globalNo: Long, qrCode: String, deviceSignature: String, receiptHash: String, fiscalDayNo: Int, receiptCounter: Long, receiptType: Int, fiscalizedAt: Long, receiptJson: String, deviceId: Int?): Int

    /**
     * EXISTS yields false both for an unfiscalised row and for an id with no row at all, so this
     * check cannot tell the two cases apart.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM transactions WHERE id = :transactionId AND isFiscalised = 1)")
    suspend fun isFiscalized(transactionId: Long): Boolean

    /**
     * Returns null when no row has the id; otherwise Room maps these five columns by name into the
     * projection.
     */
    @Query("SELECT fdmsReceiptId, qrData, fdmsServerSignature, fiscalDayNo, receiptCounter FROM transactions WHERE id = :transactionId")
    suspend fun getFdmsDataById(transactionId: Long): FdmsDataProjection?

    // API Sync
    @Query("UPDATE transactions SET isSynced = 1 WHERE id = :transactionId")
    suspend fun markAsSynced(transactionId: Long)

    /**
     * Stamps every listed id with one shared syncedAt. Ids that match no row are skipped without
     * error.
     */
    @Query("UPDATE transactions SET isSynced = 1, syncedAt = :syncedAt WHERE id IN (:transactionIds)")
    suspend fun markMultipleAsSynced(transactionIds: List<Long>, syncedAt: Long)

    /**
     * Same as markMultipleAsSynced, but syncedAt keeps whatever value it already had.
     */
    @Query("UPDATE transactions SET isSynced = 1 WHERE id IN (:transactionIds)")
    suspend fun setTransactionSynced(transactionIds: List<Long>)

    /**
     * Returns every row with isSynced 0, oldest first, whatever its retry count or next retry
     * time. Use the ready-for-sync queries to get only rows that are due.
     */
    @Query("SELECT * FROM transactions WHERE isSynced = 0 ORDER BY transactionDate ASC")
    suspend fun getUnsyncedTransactions(): List<TransactionEntity>

    /**
     * Reactive form of the query above. It emits the full unsynced list again on each change to
     * the table.
     */
    @Query("SELECT * FROM transactions WHERE isSynced = 0 ORDER BY transactionDate ASC")
    fun getUnsyncedTransactionsFlow(): Flow<List<TransactionEntity>>

    /**
     * Counts rows by the isSynced flag, not by apiSyncStatus, so this total can differ from
     * countApiSynced.
     */
    @Query("SELECT COUNT(*) FROM transactions WHERE isSynced = 1")
    suspend fun getSyncedTransactionsCount(): Int

    /**
     * Reactive form of getSyncedTransactionsCount.
     */
    @Query("SELECT COUNT(*) FROM transactions WHERE isSynced = 1")
    fun getSyncedTransactionsCountFlow(): Flow<Int>

    // CRUD Operations
    @Query("SELECT * FROM transactions WHERE id = :transactionId")
    suspend fun getTransactionById(transactionId: Long): TransactionEntity?

    @Query("SELECT * FROM transactions WHERE id = :transactionId")
    fun getTransactionByIdFlow(transactionId: Long): Flow<TransactionEntity?>

    /**
     * LIMIT 1 returns a single row even if several rows share the client id. There is no ORDER BY,
     * so which row comes back is not fixed.
     */
    @Query("SELECT * FROM transactions WHERE clientTransactionId = :clientTransactionId LIMIT 1")
    suspend fun getTransactionByClientTransactionId(clientTransactionId: String): TransactionEntity?

    @Query("SELECT * FROM transactions WHERE transactionNumber = :transactionNumber AND transactionType = :transactionType LIMIT 1")
    suspend fun getTransactionByNumberAndType(transactionNumber: String, transactionType: String): TransactionEntity?

    @Query("SELECT * FROM transactions WHERE transactionNumber = :transactionNumber AND transactionType = :transactionType LIMIT 1")
    fun getTransactionByNumberAndTypeFlow(transactionNumber: String, transactionType: String): Flow<TransactionEntity?>

    /**
     * Counts only inside the given shift, so the same number used in another shift does not count
     * here. A result above 0 means the number is already taken in this shift.
     */
    @Query("SELECT COUNT(*) FROM transactions WHERE shiftId = :shiftId AND transactionNumber = :transactionNumber")
    suspend fun countTransactionsWithNumber(shiftId: Long, transactionNumber: String): Int

    /**
     * Loads the whole table into memory with no ordering and no filter.
     */
    @Query("SELECT * FROM transactions")
    suspend fun getAllTransactions(): List<TransactionEntity>

    /**
     * Emits the full table again on every change to transactions.
     */
    @Query("SELECT * FROM transactions")
    fun getAllTransactionsFlow(): Flow<List<TransactionEntity>>

    /**
     * Runs the same query as transactionCount further down.
     */
    @Query("SELECT COUNT(*) FROM transactions")
    suspend fun getTransactionCount(): Int

    /**
     * Inserts the entity, or updates the existing row on a primary-key conflict. Returns the Long
     * that Room reports for the call.
     */
    @Upsert
    suspend fun upsert(entity: TransactionEntity): Long

    /**
     * Applies the same insert-or-update to each entity in the list.
     */
    @Upsert
    suspend fun upsertMultiple(entities: List<TransactionEntity>)

    @Delete
    suspend fun delete(entity: TransactionEntity)

    /**
     * Removes every transaction, including rows that are still pending fiscalisation or API sync.
     */
    @Query("DELETE FROM transactions")
    suspend fun deleteAll()

    // Reporting & status
    @Query("SELECT COUNT(*) FROM transactions")
    suspend fun transactionCount(): Int

    /**
     * Counts every row with the shift id, whatever its type or status.
     */
    @Query("SELECT COUNT(*) FROM transactions WHERE shiftId = :shiftId")
    suspend fun transactionCountForShift(shiftId: Long): Int

    // FDMS Reporting
    @Query("SELECT SUM(units), SUM(amount), SUM(tax) FROM transactions WHERE fiscalDayNo = :fiscalDayNo AND transactionType = 'SALE' AND fiscalizationStatus = 'SUCCESS'")
    suspend fun getFiscalisedStatsForFiscalDay(fiscalDayNo: Int): FiscalDayStatsRow?

    @Query(
        """
        SELECT
            COALESCE(SUM(CASE WHEN fiscalizationStatus = 'SUCCESS' THEN 1 ELSE 0 END), 0) as submitted,
            COALESCE(SUM(CASE WHEN fiscalizationStatus = 'FAILED' THEN 1 ELSE 0 END), 0) as failed,
            COALESCE(SUM(CASE WHEN fiscalizationStatus = 'STRANDED' THEN 1 ELSE 0 END), 0) as stranded,
            COALESCE(SUM(CASE WHEN fiscalizationStatus = 'PENDING' THEN 1 ELSE 0 END), 0) as pending
        FROM transactions
        WHERE fiscalDayNo = :fiscalDayNo
        """
    )
    /**
     * Each column is a sum of 0/1 flags, and COALESCE turns the NULL sum of an empty fiscal day
     * into 0. For example, two SUCCESS rows and one PENDING row give submitted 2, failed 0,
     * stranded 0, pending 1. Rows with any other status, such as NOT_ATTEMPTED, fall in no column.
     * By contrast, the SUM query in getFiscalisedStatsForFiscalDay just above has no COALESCE and
     * yields NULLs when no row matches.
     */
    suspend fun getFdmsStatusCountsForFiscalDay(fiscalDayNo: Int): FdmsStatusCounts

    /**
     * Counts every status outside SUCCESS, FAILED and NOT_ATTEMPTED, so PENDING rows count here as
     * well as STRANDED ones. A NULL fiscalizationStatus makes NOT IN evaluate to NULL, so such
     * rows are left out.
     */
    @Query("SELECT COUNT(*) FROM transactions WHERE fiscalDayNo = :fiscalDayNo AND fiscalizationStatus NOT IN ('SUCCESS', 'FAILED', 'NOT_ATTEMPTED')")
    suspend fun getStrandedCountForFiscalDay(fiscalDayNo: Int): Int

    /**
     * Selects the same rows as getStrandedCountForFiscalDay, oldest first.
     */
    @Query("SELECT * FROM transactions WHERE fiscalDayNo = :fiscalDayNo AND fiscalizationStatus NOT IN ('SUCCESS', 'FAILED', 'NOT_ATTEMPTED') ORDER BY transactionDate ASC")
    suspend fun getStrandedForFiscalDay(fiscalDayNo: Int): List<TransactionEntity>

    /**
     * Counts only fiscalizationStatus SUCCESS; isFiscalised plays no part.
     */
    @Query("SELECT COUNT(*) FROM transactions WHERE fiscalDayNo = :fiscalDayNo AND fiscalizationStatus = 'SUCCESS'")
    suspend fun getSubmittedCountForFiscalDay(fiscalDayNo: Int): Int

    /**
     * Returns SUCCESS rows' counters in ascending order, so a caller can compare them against an
     * expected run such as 1, 2, 3.
     */
    @Query("SELECT receiptCounter FROM transactions WHERE fiscalDayNo = :fiscalDayNo AND fiscalizationStatus = 'SUCCESS' ORDER BY receiptCounter ASC")
    suspend fun getSubmittedReceiptCountersForFiscalDay(fiscalDayNo: Int): List<Int>

    /**
     * Unlike the counter list above, this drops rows whose fdmsReceiptId is NULL. The two lists
     * can therefore differ in length for the same day.
     */
    @Query("SELECT fdmsReceiptId FROM transactions WHERE fiscalDayNo = :fiscalDayNo AND fiscalizationStatus = 'SUCCESS' AND fdmsReceiptId IS NOT NULL ORDER BY fdmsReceiptId ASC")
    suspend fun getSubmittedGlobalNosForFiscalDay(fiscalDayNo: Int): List<Long>

    /**
     * Ordered by receiptCounter so payloads come back in counter sequence. Room maps the three
     * columns by name into the projection.
     */
    @Query("SELECT receiptCounter, fdmsReceiptId, receiptJson FROM transactions WHERE fiscalDayNo = :fiscalDayNo AND fiscalizationStatus = 'SUCCESS' ORDER BY receiptCounter ASC")
    suspend fun getSubmittedReceiptPayloadsForFiscalDay(fiscalDayNo: Int): List<FdmsSubmittedReceiptPayload>

    // Outbox (outbox pattern)
    @Query("SELECT * FROM transactions WHERE isOutboxPending = 1 AND (fdmsNextRetryAt IS NULL OR fdmsNextRetryAt <= :now) ORDER BY transactionDate ASC LIMIT :limit")
    suspend fun getOutboxPending(now: Long, limit: Int = 50): List<TransactionEntity>

    /**
     * Counts all outbox rows, including those whose fdmsNextRetryAt lies in the future. It can
     * therefore exceed what getOutboxPending returns.
     */
    @Query("SELECT COUNT(*) FROM transactions WHERE isOutboxPending = 1")
    suspend fun getOutboxPendingCount(): Int

    /**
     * Reactive form of getOutboxPendingCount.
     */
    @Query("SELECT COUNT(*) FROM transactions WHERE isOutboxPending = 1")
    fun getOutboxPendingCountFlow(): Flow<Int>

    // Fiscalization: transactions of a shift that are not yet fully fiscalized
    @Query("SELECT COUNT(*) FROM transactions WHERE (shiftId = :shiftId OR :shiftId IS NULL) AND (isFiscalised = 0 OR isFiscalised IS NULL OR errorMessage LIKE '%FDMS%' OR syncStatus = 'FAILED') AND (paymentMethod IN ('SWIPE','QR','ECOC') OR paymentMethod = 'CASH' OR paymentMethod IS NULL)")
    suspend fun getUnfiscalizedCountForShift(shiftId: Long): Int

    /**
     * A row matches when isFiscalised is 0 or NULL, or when errorMessage contains FDMS, or when
     * syncStatus is FAILED. So an already fiscalised row with an FDMS error still appears. The
     * payment filter keeps SWIPE, QR, ECOC, CASH and NULL, and leaves out any other method. Rows
     * come oldest first, and the count query above uses the same conditions.
     */
    @Query("SELECT * FROM transactions WHERE (shiftId = :shiftId OR :shiftId IS NULL) AND (isFiscalised = 0 OR isFiscalised IS NULL OR errorMessage LIKE '%FDMS%' OR syncStatus = 'FAILED') AND (paymentMethod IN ('SWIPE','QR','ECOC') OR paymentMethod = 'CASH' OR paymentMethod IS NULL) ORDER BY transactionDate ASC")
    suspend fun getUnfiscalizedTransactionsForShift(shiftId: Long): List<TransactionEntity>

    // ====================================================================================
    // API Sync
    // ====================================================================================

    /**
     * Fetch unsynced transactions of a shift that are due for a sync attempt.
     *
     * Rules:
     * - still marked unsynced (isSynced = 0)
     * - retryCount < 4 (max 4 retries total)
     * - nextRetryAt <= currentTime (includes NULL for immediate first attempt)
     */
    @Query(
        "SELECT * FROM transactions " +
            "WHERE shiftId = :shiftId AND isSynced = 0 AND retryCount < 4 AND (nextRetryAt IS NULL OR nextRetryAt <= :currentTime) " +
            "ORDER BY transactionDate ASC LIMIT :limit"
    )
    /**
     * A row is due when it is unsynced, retryCount is below 4, and nextRetryAt is NULL or no later
     * than currentTime. For example, retryCount 3 with nextRetryAt 1000 is skipped at currentTime
     * 999 and returned at 1000. At most limit rows are returned, oldest first, 10 by default.
     */
    suspend fun getTransactionsReadyForApiSyncByShift(
        shiftId: Long,
        currentTime: Long,
        limit: Int = 10
    ): List<TransactionEntity>

    /**
     * Global variant.
     */
    @Query(
        "SELECT * FROM transactions " +
            "WHERE isSynced = 0 AND retryCount < 4 AND (nextRetryAt IS NULL OR nextRetryAt <= :currentTime) " +
            "ORDER BY transactionDate ASC LIMIT :limit"
    )
    /**
     * Uses the same conditions as the shift variant, applied across all shifts. apiSyncStatus is
     * not checked, so a STRANDED row whose nextRetryAt is NULL still matches here if retryCount is
     * below 4.
     */
    suspend fun getTransactionsReadyForApiSync(
        currentTime: Long,
        limit: Int = 10
    ): List<TransactionEntity>

    /**
     * Store the serialized request JSON for auditability/retries.
     */
    @Query("UPDATE transactions SET apiRequestJson = :requestJson, updatedAtMillis = :now WHERE id = :transactionId")
    suspend fun storeApiRequestJson(
        transactionId: Long,
        requestJson: String,
        now: Long
    )

    /**
     * Atomically update API sync tracking fields.
     * Uses the single source of truth columns:
     * - apiSyncStatus (PENDING, IN_PROGRESS, SYNCED, FAILED, STRANDED)
     * - isSynced (0/1 derived from apiSyncStatus=SYNCED)
     * - apiSyncRetryCount / nextRetryAt / apiSyncError / loggedAt
     */
    @Query(
        """
        UPDATE transactions
           SET apiSyncStatus = :status,
               isSynced = CASE WHEN :status = 'SYNCED' THEN 1 ELSE 0 END,
               apiSyncRetryCount = :retryCount,
               nextRetryAt = :nextRetryAt,
               apiSyncError = :error,
               isLogged = CASE WHEN :status = 'SYNCED' THEN 1 ELSE isLogged END,
               loggedAt = CASE WHEN :status = 'SYNCED' THEN COALESCE(loggedAt, :syncedAt) ELSE loggedAt END,
               apiSyncRequestJson = COALESCE(:requestJson, apiSyncRequestJson),
               updatedAtMillis = :now
         WHERE id = :transactionId
        """
    )
    /**
     * isSynced is derived from status, so SYNCED gives 1 and any other status gives 0. isLogged
     * and loggedAt change only on SYNCED, and COALESCE keeps the first loggedAt ever set. A null
     * requestJson keeps the stored apiSyncRequestJson. Every other field is overwritten as passed,
     * so a null error or nextRetryAt clears the column. For example, status FAILED with retryCount
     * 2 sets isSynced 0 and leaves isLogged as it was.
     */
    suspend fun updateApiSyncStatus(
        transactionId: Long,
        status: String,
        retryCount: Int,
        nextRetryAt: Long?,
        error: String?,
        syncedAt: Long?,
        requestJson: String?,
        now: Long
    )

    /**
     * Matches the status exactly, and rows with a NULL apiSyncStatus never match.
     */
    @Query("SELECT * FROM transactions WHERE apiSyncStatus = :status")
    suspend fun getTransactionsByApiSyncStatus(status: String): List<TransactionEntity>

    /**
     * Adds the shift filter to getTransactionsByApiSyncStatus.
     */
    @Query("SELECT * FROM transactions WHERE shiftId = :shiftId AND apiSyncStatus = :status")
    suspend fun getTransactionsByApiSyncStatusForShift(shiftId: Long, status: String): List<TransactionEntity>

    /**
     * Newest first, which is the reverse of the sync queries.
     */
    @Query("SELECT * FROM transactions WHERE shiftId = :shiftId ORDER BY transactionDate DESC")
    suspend fun getTransactionsByShiftId(shiftId: Long): List<TransactionEntity>

    /**
     * Reactive form of getTransactionsByShiftId.
     */
    @Query("SELECT * FROM transactions WHERE shiftId = :shiftId ORDER BY transactionDate DESC")
    fun getTransactionsByShiftIdFlow(shiftId: Long): Flow<List<TransactionEntity>>

    /**
     * Changes only apiSyncStatus and updatedAtMillis. isSynced, the retry count and nextRetryAt
     * stay as they were, so the row still meets the ready-for-sync conditions.
     */
    @Query("UPDATE transactions SET apiSyncStatus = 'IN_PROGRESS', updatedAtMillis = :now WHERE id = :transactionId")
    suspend fun markApiSyncInProgress(transactionId: Long, now: Long)

    /**
     * Sets only isSynced, apiSyncStatus and syncedAt.
     */
    @Query(
        """
        UPDATE transactions
           SET isSynced = 1, apiSyncStatus = 'SYNCED', syncedAt = :syncedAt
         WHERE id = :transactionId
        """
    )
    /**
     * Leaves the retry count, errors, isLogged and updatedAtMillis as they are.
     * updateApiSyncStatus with SYNCED also sets the logging fields.
     */
    suspend fun markApiSynced(transactionId: Long, syncedAt: Long)

    /**
     * Writes the same error text to both lastApiError and apiSyncError.
     */
    @Query(
        """
        UPDATE transactions
           SET isSynced = 0, apiSyncStatus = 'FAILED', lastApiError = :error, apiSyncError = :error,
               nextRetryAt = :nextRetryAt, updatedAtMillis = :now
         WHERE id = :transactionId
        """
    )
    /**
     * The retry count is not changed here. The row becomes due again once currentTime reaches
     * nextRetryAt.
     */
    suspend fun markApiSyncFailed(transactionId: Long, error: String, nextRetryAt: Long, now: Long)

    /**
     * Clearing nextRetryAt means the time condition in the ready queries no longer blocks the row;
     * those queries do not check apiSyncStatus.
     */
    @Query(
        """
        UPDATE transactions
           SET isSynced = 0, apiSyncStatus = 'STRANDED', lastApiError = :error, apiSyncError = :error,
               nextRetryAt = NULL, updatedAtMillis = :now
         WHERE id = :transactionId
        """
    )
    /**
     * Records the error in both error columns and sets the row to STRANDED.
     */
    suspend fun markApiSyncStranded(transactionId: Long, error: String, now: Long)

    /**
     * Strands unsynced rows of one fiscal day that are FAILED, or that are PENDING with 4 or more
     * retries. Rows with the LEGACY_MIGRATION_NO_CODE shipping code are left out. COALESCE keeps
     * any existing lastApiError and writes the default text only where the column is NULL.
     */
    @Query(
        """
        UPDATE transactions
           SET apiSyncStatus = 'STRANDED',
               nextRetryAt = NULL,
               lastApiError = COALESCE(lastApiError, 'Stranded: exceeded max retries'),
               updatedAtMillis = :now
         WHERE isSynced = 0
           AND fiscalDayNo = :fiscalDayNo
           AND (primaryShippingCode IS NULL OR primaryShippingCode != 'LEGACY_MIGRATION_NO_CODE')
           AND (apiSyncStatus = 'FAILED' OR (apiSyncStatus = 'PENDING' AND apiSyncRetryCount >= 4))
        """
    )
    /**
     * Returns how many rows were moved to STRANDED.
     */
    suspend fun markAsStranded(fiscalDayNo: Int, now: Long): Int

    /**
     * Reset ALL API-failed transactions to PENDING.
     * Clears next_retry_at to make them immediately eligible for API sync.
     *
     * @return Number of transactions reset (0 if none were failed)
     */
    @Query(
        """
        UPDATE transactions
           SET apiSyncStatus = 'PENDING',
               nextRetryAt = NULL,
               apiSyncError = NULL,
               lastApiError = NULL,
               updatedAtMillis = :now
         WHERE isSynced = 0
           AND (apiSyncStatus = 'FAILED' OR apiSyncStatus = 'STRANDED')
           AND (primaryShippingCode IS NULL OR primaryShippingCode != 'LEGACY_MIGRATION_NO_CODE')
        """
    )
    /**
     * Unlike resetAllApiStrandedTransactions, this leaves apiSyncRetryCount as it is. A row at 4
     * or more therefore meets markAsStranded's PENDING branch again the next time that runs.
     */
    suspend fun resetAllApiFailedTransactions(now: Long): Int

    /**
     * Reset ALL API-stranded transactions to PENDING for retry.
     * Clears retry count so they get fresh attempts.
     *
     * @return Number of transactions reset (0 if none were stranded)
     */
    @Query(
        """
        UPDATE transactions
           SET apiSyncStatus = 'PENDING',
               apiSyncRetryCount = 0,
               nextRetryAt = NULL,
               apiSyncError = NULL,
               lastApiError = NULL,
               updatedAtMillis = :now
         WHERE isSynced = 0
           AND (apiSyncStatus = 'STRANDED' OR (apiSyncStatus = 'FAILED' AND apiSyncRetryCount >= 4))
        """
    )
    /**
     * Selects exactly the rows that countApiStranded and getAllStranded report, sets their count
     * to 0, and has no legacy shipping-code filter.
     */
    suspend fun resetAllApiStrandedTransactions(now: Long): Int

    /**
     * Reset a stranded API transaction to PENDING for retry.
     * Clears retry count and stranded state.
     *
     * @param transactionId The transaction to reset
     */
    @Query("UPDATE transactions SET apiSyncStatus = 'PENDING', apiSyncRetryCount = 0, nextRetryAt = NULL, apiSyncError = NULL, lastApiError = NULL, updatedAtMillis = :now WHERE id = :transactionId")
    suspend fun resetApiStrandedTransaction(transactionId: Long, now: Long)

    /**
     * Count of API-failed transactions (for auto-reprocessing trigger).
     */
    @Query("SELECT COUNT(*) FROM transactions WHERE apiSyncStatus = 'FAILED' AND isSynced = 0")
    suspend fun countApiFailed(): Int

    /**
     * Counts every FAILED row whatever its retry count. A FAILED row at 4 or more retries is
     * therefore counted here and in countApiStranded.
     */
    @Query("SELECT COUNT(*) FROM transactions WHERE apiSyncStatus = 'FAILED' AND isSynced = 0")
    fun countApiFailedFlow(): Flow<Int>

    /**
     * Count of API-stranded transactions for monitoring/alerting.
     * Includes both FAILED (with maxed retries) and STRANDED status.
     */
    @Query(
        """
        SELECT COUNT(*) FROM transactions 
         WHERE isSynced = 0 
           AND (apiSyncStatus = 'STRANDED' OR (apiSyncStatus = 'FAILED' AND apiSyncRetryCount >= 4))
        """
    )
    /**
     * Uses the same condition as getAllStranded and resetAllApiStrandedTransactions.
     */
    suspend fun countApiStranded(): Int

    /**
     * Reactive form of countApiStranded.
     */
    @Query(
        """
        SELECT COUNT(*) FROM transactions 
         WHERE isSynced = 0 
           AND (apiSyncStatus = 'STRANDED' OR (apiSyncStatus = 'FAILED' AND apiSyncRetryCount >= 4))
        """
    )
    /**
     * Emits a new count whenever the transactions table changes.
     */
    fun countApiStrandedFlow(): Flow<Int>

    /**
     * Query helper: Count API sync statuses (for dashboard).
     */
    @Query("SELECT COUNT(*) FROM transactions WHERE apiSyncStatus = 'SYNCED'")
    suspend fun countApiSynced(): Int

    /**
     * Reactive form of countApiSynced.
     */
    @Query("SELECT COUNT(*) FROM transactions WHERE apiSyncStatus = 'SYNCED'")
    fun countApiSyncedFlow(): Flow<Int>

    /**
     * Counts only the literal PENDING. Rows that are IN_PROGRESS, or whose status is NULL, are
     * counted neither here nor as synced.
     */
    @Query("SELECT COUNT(*) FROM transactions WHERE apiSyncStatus = 'PENDING'")
    suspend fun countApiPendingSync(): Int

    /**
     * Reactive form of countApiPendingSync.
     */
    @Query("SELECT COUNT(*) FROM transactions WHERE apiSyncStatus = 'PENDING'")
    fun countApiPendingSyncFlow(): Flow<Int>

    /**
     * The explicit IS NULL is needed because NULL != 'SYNCED' evaluates to NULL. Without it, rows
     * with no status would drop out of the count.
     */
    @Query("SELECT COUNT(*) FROM transactions WHERE apiSyncStatus IS NULL OR apiSyncStatus != 'SYNCED'")
    suspend fun countApiUnsynced(): Int

    /**
     * Reactive form of countApiUnsynced.
     */
    @Query("SELECT COUNT(*) FROM transactions WHERE apiSyncStatus IS NULL OR apiSyncStatus != 'SYNCED'")
    fun countApiUnsyncedFlow(): Flow<Int>

    /**
     * Query helper: Get all API-stranded transactions for manual inspection.
     */
    @Query(
        """
        SELECT * FROM transactions 
         WHERE isSynced = 0 
           AND (apiSyncStatus = 'STRANDED' OR (apiSyncStatus = 'FAILED' AND apiSyncRetryCount >= 4))
         ORDER BY transactionDate ASC
        """
    )
    /**
     * Oldest first, so the longest-stuck rows come first.
     */
    suspend fun getAllStranded(): List<TransactionEntity>

    /**
     * Only the literal STRANDED. FAILED rows that have used up their retries are left out, unlike
     * getAllStranded.
     */
    @Query("SELECT * FROM transactions WHERE isSynced = 0 AND apiSyncStatus = 'STRANDED' ORDER BY transactionDate ASC")
    suspend fun getApiStrandedTransactions(): List<TransactionEntity>

    /**
     * Get API sync statistics (single source of truth).
     * Returns: total, synced, failed (FAILED status only - exclude STRANDED), stranded, pendingSync
     */
    @Query(
        """
        SELECT 
            COUNT(*) as total,
            COALESCE(SUM(CASE WHEN apiSyncStatus = 'FAILED' AND (primaryShippingCode IS NULL OR primaryShippingCode != 'LEGACY_MIGRATION_NO_CODE') THEN 1 ELSE 0 END), 0) as failed,
            COALESCE(SUM(CASE WHEN apiSyncStatus = 'STRANDED' AND (primaryShippingCode IS NULL OR primaryShippingCode != 'LEGACY_MIGRATION_NO_CODE') THEN 1 ELSE 0 END), 0) as stranded,
            COALESCE(SUM(CASE WHEN apiSyncStatus = 'SYNCED' THEN 1 ELSE 0 END), 0) as synced,
            COALESCE(SUM(CASE WHEN apiSyncStatus = 'PENDING' THEN 1 ELSE 0 END), 0) as pendingSync
        FROM transactions
        """
    )
    /**
     * total counts every row, including NULL and IN_PROGRESS statuses. failed and stranded leave
     * out LEGACY_MIGRATION_NO_CODE rows, while synced and pendingSync do not. So the four parts
     * need not add up to total. For example, one row each of SYNCED, PENDING and NULL gives total
     * 3, synced 1, pendingSync 1, failed 0, stranded 0.
     */
    suspend fun getApiSyncStats(): ApiSyncStats

    /**
     * Get API sync statistics as a reactive Flow.
     * Uses the single source of truth (transactions table).
     */
    @Query(
        """
        SELECT 
            COUNT(*) as total,
            COALESCE(SUM(CASE WHEN apiSyncStatus = 'FAILED' AND (primaryShippingCode IS NULL OR primaryShippingCode != 'LEGACY_MIGRATION_NO_CODE') THEN 1 ELSE 0 END), 0) as failed,
            COALESCE(SUM(CASE WHEN apiSyncStatus = 'STRANDED' AND (primaryShippingCode IS NULL OR primaryShippingCode != 'LEGACY_MIGRATION_NO_CODE') THEN 1 ELSE 0 END), 0) as stranded,
            COALESCE(SUM(CASE WHEN apiSyncStatus = 'SYNCED' THEN 1 ELSE 0 END), 0) as synced,
            COALESCE(SUM(CASE WHEN apiSyncStatus = 'PENDING' THEN 1 ELSE 0 END), 0) as pendingSync
        FROM transactions
        """
    )
    /**
     * Same row as getApiSyncStats, re-emitted whenever the transactions table changes.
     */
    fun observeApiSyncStats(): kotlinx.coroutines.flow.Flow<ApiSyncStats>
    // ====================================================================================
    // FDMS Dashboard live counts — live query against transactions table
    // ====================================================================================

    /**
     * Live count of transactions with FDMS permanently-failed status.
     * Mirrors countApiFailed() for the outbox/API sync side.
     */
    @Query("""
        SELECT COUNT(*) FROM transactions
        WHERE fiscalizationStatus = 'FAILED'
        AND (primaryShippingCode IS NULL OR primaryShippingCode != 'LEGACY_MIGRATION_NO_CODE')
    """)
    /**
     * Leaves out LEGACY_MIGRATION_NO_CODE rows, while getFailedCountFlow below does not. The two
     * counts can differ.
     */
    suspend fun getFailedCount(): Int

    /**
     * Has no shipping-code filter, so it may list more rows than getFailedCount counts.
     */
    @Query("SELECT * FROM transactions WHERE fiscalizationStatus = 'FAILED' ORDER BY transactionDate ASC")
    suspend fun getFailedTransactions(): List<TransactionEntity>

    /**
     * Live count of transactions with FDMS stranded status.
     * Mirrors countApiStranded() for the outbox/API sync side.
     */
    @Query("""
        SELECT COUNT(*) FROM transactions
        WHERE fiscalizationStatus = 'STRANDED'
        AND (primaryShippingCode IS NULL OR primaryShippingCode != 'LEGACY_MIGRATION_NO_CODE')
    """)
    /**
     * Leaves out the legacy shipping code, unlike getStrandedCountFlow below.
     */
    suspend fun getStrandedCount(): Int

    // ====================================================================================
    // Reporting counters and sales totals
    // ====================================================================================

    /** Live "units per transaction" average across all recorded transactions (0 if none). */
    @Query("SELECT CASE WHEN COUNT(*) = 0 THEN 0 ELSE SUM(unitCount) / COUNT(*) END FROM transactions")
    fun getUnitsPerTransactionFlow(): kotlinx.coroutines.flow.Flow<Int?>

    /** "Units per transaction" average across all recorded transactions (0 if none). */
    @Query("SELECT CASE WHEN COUNT(*) = 0 THEN 0 ELSE SUM(unitCount) / COUNT(*) END FROM transactions")
    suspend fun getUnitsPerTransaction(): Int?

    /** Live count of all transactions (reactive). */
    @Query("SELECT COUNT(*) FROM transactions")
    fun getTransactionCountFlow(): kotlinx.coroutines.flow.Flow<Int>

    /** Live total billable sales amount. */
    @Query("SELECT COALESCE(SUM(amount), 0) FROM transactions WHERE isBillable = 1 AND transactionType IN ('SALE','REISSUE')")
    fun getSalesTotalFlow(): kotlinx.coroutines.flow.Flow<Long>

    /** Total billable sales amount. */
    @Query("SELECT COALESCE(SUM(amount), 0) FROM transactions WHERE isBillable = 1 AND transactionType IN ('SALE','REISSUE')")
    suspend fun getSalesTotal(): Long

    /** Summed transaction amount for all billable sales. */
    @Query("SELECT COALESCE(SUM(amount), 0) FROM transactions WHERE isBillable = 1 AND transactionType IN ('SALE','REISSUE')")
    suspend fun salesTotal(): Long

    /** Summed transaction amount for all billable sales of a shift. */
    @Query("SELECT COALESCE(SUM(amount), 0) FROM transactions WHERE shiftId = :shiftId AND isBillable = 1 AND transactionType IN ('SALE','REISSUE')")
    suspend fun salesTotalForShift(shiftId: Long): Long

    /** Live count of failed (FDMS) transactions. */
    @Query("SELECT COUNT(*) FROM transactions WHERE fiscalizationStatus = 'FAILED'")
    fun getFailedCountFlow(): kotlinx.coroutines.flow.Flow<Int>

    /** Live count of stranded transactions. */
    @Query("SELECT COUNT(*) FROM transactions WHERE fiscalizationStatus = 'STRANDED'")
    fun getStrandedCountFlow(): kotlinx.coroutines.flow.Flow<Int>

    // ====================================================================================
    // Fiscalization results persistence
    // ====================================================================================

    @Query(
        """
        UPDATE transactions
           SET fiscalizationStatus = 'SUCCESS',
               fdmsServerSignature = :serverSignature,
               fdmsFiscalTimestamp = :submittedAt,
               fdmsOperationId = :operationId,
               fdmsServerReceiptId = :receiptId,
               validationStatus = :validationStatus,
               validationColor = :validationColor,
               validationCode = :validationCode,
               validationErrorsJson = :validationErrorsJson,
               isOutboxPending = 0,
               errorMessage = NULL
         WHERE id = :transactionId
        """
    )
    /**
     * Sets fiscalizationStatus to SUCCESS, takes the row out of the outbox and clears
     * errorMessage. isFiscalised and updatedAtMillis are not touched. Each nullable validation
     * argument is written as given, so passing null clears the column.
     */
    suspend fun markSubmitted(
        transactionId: Long,
        serverSignature: String,
        submittedAt: Long,
        operationId: String?,
        receiptId: Long?,
        validationStatus: String?,
        validationColor: String?,
        validationCode: String?,
        validationErrorsJson: String?
    )

    /**
     * With isOutboxPending at 0, getOutboxPending no longer returns the row. Only the
     * resetFailedForRetry queries put it back.
     */
    @Query("UPDATE transactions SET fiscalizationStatus = 'FAILED', errorMessage = :error, isOutboxPending = 0, updatedAtMillis = :now WHERE id = :transactionId")
    suspend fun markFailed(transactionId: Long, error: String, now: Long)

    /**
     * Keeps the row in the outbox but defers it. For example, with nextRetryAt = now + 30000,
     * getOutboxPending skips the row until its now argument reaches that time.
     */
    @Query("UPDATE transactions SET fiscalizationStatus = 'PENDING', errorMessage = :error, fdmsNextRetryAt = :nextRetryAt, isOutboxPending = 1, updatedAtMillis = :now WHERE id = :transactionId")
    suspend fun markRetryable(transactionId: Long, error: String, nextRetryAt: Long, now: Long)

    /**
     * Resets every FAILED row and makes it due at once by clearing fdmsNextRetryAt. errorMessage
     * keeps the last failure text.
     */
    @Query("UPDATE transactions SET fiscalizationStatus = 'PENDING', isOutboxPending = 1, fdmsNextRetryAt = NULL WHERE fiscalizationStatus = 'FAILED'")
    suspend fun resetFailedForRetry()

    /** The same reset for one FAILED row, the one a user retries from the queue. */
    @Query("UPDATE transactions SET fiscalizationStatus = 'PENDING', isOutboxPending = 1, fdmsNextRetryAt = NULL WHERE id = :transactionId AND fiscalizationStatus = 'FAILED'")
    suspend fun resetFailedForRetry(transactionId: Long)

    /** Only failures that carry no server validation code are treated as transient. */
    @Query("UPDATE transactions SET fiscalizationStatus = 'PENDING', isOutboxPending = 1, fdmsNextRetryAt = NULL WHERE fiscalizationStatus = 'FAILED' AND validationCode IS NULL")
    suspend fun resetTransientFailedForRetry()

    // Search

    @Query("SELECT * FROM transactions WHERE transactionNumber LIKE '%' || :searchQuery || '%' ORDER BY transactionDate DESC")
    suspend fun searchByTransactionNumber(searchQuery: String): List<TransactionEntity>

    /**
     * The search term is wrapped in % on both sides, so it matches anywhere in transactionNumber.
     * Any % or _ in the term also acts as a LIKE wildcard.
     */
    @Query("SELECT * FROM transactions WHERE transactionNumber LIKE '%' || :searchQuery || '%' ORDER BY transactionDate DESC")
    fun searchByTransactionNumberFlow(searchQuery: String): Flow<List<TransactionEntity>>

    /**
     * Returns a row if either transactionNumber or clientTransactionId contains the term, newest
     * first.
     */
    @Query("SELECT * FROM transactions WHERE transactionNumber LIKE '%' || :searchTerm || '%' OR clientTransactionId LIKE '%' || :searchTerm || '%' ORDER BY transactionDate DESC")
    suspend fun searchTransactions(searchTerm: String): List<TransactionEntity>

    /**
     * Reactive form of searchTransactions.
     */
    @Query("SELECT * FROM transactions WHERE transactionNumber LIKE '%' || :searchTerm || '%' OR clientTransactionId LIKE '%' || :searchTerm || '%' ORDER BY transactionDate DESC")
    fun searchTransactionsFlow(searchTerm: String): Flow<List<TransactionEntity>>

    // ===== Dashboard Counters (live query) =====

    /**
     * Live count of synced transactions from the actual database.
     * More reliable than settings-based DASHBOARD_TOTAL_SYNCED which may be out of sync.
     */
    @Query("SELECT COUNT(*) FROM transactions WHERE isSynced = 1")
    suspend fun getSyncedTransactionCount(): Int

    /**
     * Reactive form of getSyncedTransactionCount, with the same query as
     * getSyncedTransactionsCountFlow.
     */
    @Query("SELECT COUNT(*) FROM transactions WHERE isSynced = 1")
    fun getSyncedTransactionCountFlow(): kotlinx.coroutines.flow.Flow<Int>

    /**
     * Live count of unsynced transactions.
     * Pending transactions waiting for sync.
     */
    @Query("SELECT COUNT(*) FROM transactions WHERE isSynced = 0")
    suspend fun getUnsyncedTransactionCount(): Int

    /**
     * A row whose isSynced is NULL is counted neither here nor in the synced count.
     */
    @Query("SELECT COUNT(*) FROM transactions WHERE isSynced = 0")
    fun getUnsyncedTransactionCountFlow(): kotlinx.coroutines.flow.Flow<Int>

    // ===== Transaction Reissue (credit note + re-sale pair) =====

    @Query("UPDATE transactions SET isReissued = 1, updatedAtMillis = :now WHERE id = :transactionId")
    suspend fun markAsReissued(transactionId: Long, now: Long): Int

    /**
     * Counts rows flagged by markAsReissued.
     */
    @Query("SELECT COUNT(*) FROM transactions WHERE isReissued = 1")
    suspend fun getReissuedCount(): Int

    /**
     * LIMIT 1 with no ORDER BY returns some REISSUE row linked to the original, if there is one;
     * which row is not fixed.
     */
    @Query("SELECT * FROM transactions WHERE originalTransactionId = :originalTxnId AND transactionType = 'REISSUE' LIMIT 1")
    suspend fun getReissuedTransaction(originalTxnId: Long): TransactionEntity?

    @Query("SELECT * FROM transactions WHERE originalTransactionId = :originalTransactionId AND transactionType = 'CREDIT_NOTE' ORDER BY transactionDate ASC")
    suspend fun getCreditNotesForTransaction(originalTransactionId: Long): List<TransactionEntity>

    /**
     * EXISTS yields true once at least one CREDIT_NOTE row links to the original transaction.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM transactions WHERE originalTransactionId = :originalTransactionId AND transactionType = 'CREDIT_NOTE')")
    suspend fun hasCreditNote(originalTransactionId: Long): Boolean
}
