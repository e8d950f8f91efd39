package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.RoomDatabase
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

// Suspending write operations that update the fiscal and API sync columns of
// transaction rows, using the database connection supplied by the database instance.
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "RedundantVisibilityModifier")
public class TransactionSuspendDao_Impl(
  __db: RoomDatabase,
) : TransactionSuspendDao {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  /**
   * Writes the receipt only if no other row already has this global no or this (fiscal day,
   * receipt counter) pair. The row itself is excluded, so repeating the call with the same numbers
   * still succeeds. Returns the changed-row count, which is 0 when the id is unknown or a clash
   * exists. Example: if row 9 holds day 3, counter 12, then fiscalizing row 7 with day 3, counter
   * 12 returns 0 and writes nothing.
   */
  public override suspend fun fiscalizeLocally(
    transactionId: Long,
    globalNo: Long,
    qrCode: String,
    deviceSignature: String,
    receiptHash: String,
    fiscalDayNo: Int,
    receiptCounter: Long,
    receiptType: Int,
    fiscalizedAt: Long,
    receiptJson: String,
    deviceId: Int?,
  ): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        UPDATE transactions SET
            fdms_receipt_global_no = ?,
            fdms_qr_code = ?,
            fdms_device_signature = ?,
            fdms_receipt_hash = ?,
            fdms_fiscal_day_no = ?,
            fdms_receipt_counter = ?,
            fdms_receipt_type = ?,
            fdms_device_id = ?,
            fdms_fiscalized_at = ?,
            fdms_receipt_json = ?,
            fdms_submission_status = 'LOCAL_ONLY',
            fdms_submission_error = NULL,
            fdms_retry_count = 0,
            updated_at = ?
        WHERE transaction_id = ?
          AND NOT EXISTS (
              SELECT 1 FROM transactions existing
              WHERE existing.transaction_id != ?
                AND existing.fdms_receipt_global_no = ?
          )
          AND NOT EXISTS (
              SELECT 1 FROM transactions existing
              WHERE existing.transaction_id != ?
                AND existing.fdms_fiscal_day_no = ?
                AND existing.fdms_receipt_counter = ?
          )
    
        """.trimIndent()
    // Every method runs as a write inside a transaction, through performSuspending with isReadOnly
    // = false and inTransaction = true. The statement is closed in finally, even when step throws.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Bind order must follow the 17 placeholders exactly. transactionId fills 12, 13 and 15, and
      // fiscalizedAt fills both fdms_fiscalized_at and updated_at.
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, globalNo)
      _argIndex = 2
      _stmt.bindText(_argIndex, qrCode)
      _argIndex = 3
      _stmt.bindText(_argIndex, deviceSignature)
      _argIndex = 4
      _stmt.bindText(_argIndex, receiptHash)
      _argIndex = 5
      _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
      _argIndex = 6
      _stmt.bindLong(_argIndex, receiptCounter)
      _argIndex = 7
      _stmt.bindLong(_argIndex, receiptType.toLong())
      _argIndex = 8
      // A null deviceId stores NULL rather than a number.
      if (deviceId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, deviceId.toLong())
      }
      _argIndex = 9
      _stmt.bindLong(_argIndex, fiscalizedAt)
      _argIndex = 10
      _stmt.bindText(_argIndex, receiptJson)
      _argIndex = 11
      _stmt.bindLong(_argIndex, fiscalizedAt)
      _argIndex = 12
      _stmt.bindLong(_argIndex, transactionId)
      _argIndex = 13
      _stmt.bindLong(_argIndex, transactionId)
      _argIndex = 14
      _stmt.bindLong(_argIndex, globalNo)
      _argIndex = 15
      _stmt.bindLong(_argIndex, transactionId)
      _argIndex = 16
      _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
      _argIndex = 17
      _stmt.bindLong(_argIndex, receiptCounter)
      _stmt.step()
      // Reads the change count of the statement just stepped on this connection, so it must run
      // before any other statement uses the connection.
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Overwrites the numbering and signature columns without the duplicate check that
   * fiscalizeLocally applies, and leaves fdms_submission_status unchanged. A null qrCode or
   * serverSignature clears the stored value. submittedAt also becomes updated_at.
   */
  public override suspend fun updateFdmsData(
    transactionId: Long,
    globalNo: Long,
    qrCode: String?,
    serverSignature: String?,
    submittedAt: Long,
    fiscalDayNo: Int,
    receiptCounter: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        UPDATE transactions SET
            fdms_receipt_global_no = ?,
            fdms_qr_code = ?,
            fdms_server_signature = ?,
            fdms_submitted_at = ?,
            fdms_fiscal_day_no = ?,
            fdms_receipt_counter = ?,
            updated_at = ?
        WHERE transaction_id = ?
    """.trimIndent()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, globalNo)
      _argIndex = 2
      if (qrCode == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, qrCode)
      }
      _argIndex = 3
      if (serverSignature == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, serverSignature)
      }
      _argIndex = 4
      _stmt.bindLong(_argIndex, submittedAt)
      _argIndex = 5
      _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
      _argIndex = 6
      _stmt.bindLong(_argIndex, receiptCounter)
      _argIndex = 7
      _stmt.bindLong(_argIndex, submittedAt)
      _argIndex = 8
      _stmt.bindLong(_argIndex, transactionId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets SUBMITTED and queues the API sync by setting PENDING, is_synced = 0, and clearing the API
   * error and next retry time. submittedAt fills fdms_submitted_at,
   * fdms_last_submission_attempt_at and updated_at. Nullable validation fields become NULL when
   * null.
   */
  public override suspend fun markSubmitted(
    transactionId: Long,
    serverSignature: String,
    submittedAt: Long,
    operationId: String?,
    receiptId: Long?,
    validationStatus: String?,
    validationColor: String?,
    validationCode: String?,
    validationErrorsJson: String?,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        UPDATE transactions SET
            fdms_server_signature = ?,
            fdms_submitted_at = ?,
            fdms_submission_status = 'SUBMITTED',
            fdms_submission_operation_id = ?,
            fdms_receipt_id = ?,
            fdms_last_submission_attempt_at = ?,
            fdms_validation_status = ?,
            fdms_validation_color = ?,
            fdms_validation_code = ?,
            fdms_validation_errors_json = ?,
            fdms_submission_error = NULL,
            api_sync_status = 'PENDING',
            api_next_retry_at = NULL,
            api_sync_error = NULL,
            is_synced = 0,
            updated_at = ?
        WHERE transaction_id = ?
    """.trimIndent()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, serverSignature)
      _argIndex = 2
      _stmt.bindLong(_argIndex, submittedAt)
      _argIndex = 3
      if (operationId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, operationId)
      }
      _argIndex = 4
      if (receiptId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, receiptId)
      }
      _argIndex = 5
      _stmt.bindLong(_argIndex, submittedAt)
      _argIndex = 6
      if (validationStatus == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, validationStatus)
      }
      _argIndex = 7
      if (validationColor == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, validationColor)
      }
      _argIndex = 8
      if (validationCode == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, validationCode)
      }
      _argIndex = 9
      if (validationErrorsJson == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, validationErrorsJson)
      }
      _argIndex = 10
      _stmt.bindLong(_argIndex, submittedAt)
      _argIndex = 11
      _stmt.bindLong(_argIndex, transactionId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The retry count is incremented inside SQL, so each call adds exactly 1 to the stored value.
   * fdms_submission_status is left as it is.
   */
  public override suspend fun markRetryable(
    transactionId: Long,
    error: String,
    nextRetryAt: Long,
    now: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        UPDATE transactions SET
            fdms_submission_error = ?,
            fdms_retry_count = fdms_retry_count + 1,
            fdms_next_retry_at = ?,
            fdms_last_submission_attempt_at = ?,
            api_sync_status = 'PENDING',
            api_next_retry_at = NULL,
            is_synced = 0,
            updated_at = ?
        WHERE transaction_id = ?
    """.trimIndent()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, error)
      _argIndex = 2
      _stmt.bindLong(_argIndex, nextRetryAt)
      _argIndex = 3
      _stmt.bindLong(_argIndex, now)
      _argIndex = 4
      _stmt.bindLong(_argIndex, now)
      _argIndex = 5
      _stmt.bindLong(_argIndex, transactionId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets FAILED but keeps fdms_retry_count and fdms_next_retry_at. The API sync is queued as
   * PENDING like the other FDMS outcomes.
   */
  public override suspend fun markFailed(
    transactionId: Long,
    error: String,
    now: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        UPDATE transactions SET
            fdms_submission_status = 'FAILED',
            fdms_submission_error = ?,
            fdms_last_submission_attempt_at = ?,
            api_sync_status = 'PENDING',
            api_next_retry_at = NULL,
            is_synced = 0,
            updated_at = ?
        WHERE transaction_id = ?
    """.trimIndent()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, error)
      _argIndex = 2
      _stmt.bindLong(_argIndex, now)
      _argIndex = 3
      _stmt.bindLong(_argIndex, now)
      _argIndex = 4
      _stmt.bindLong(_argIndex, transactionId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Moves every FAILED row back to LOCAL_ONLY, including rows marked "[PERMANENT] ", and keeps
   * fdms_submission_error in place.
   */
  public override suspend fun resetFailedForRetry(): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = """
        UPDATE transactions SET
            fdms_submission_status = 'LOCAL_ONLY',
            fdms_next_retry_at = NULL,
            fdms_retry_count = 0,
            api_sync_status = 'PENDING',
            api_next_retry_at = NULL,
            is_synced = 0
        WHERE fdms_submission_status = 'FAILED'
    """.trimIndent()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Resets only FAILED rows whose error does not start with "[PERMANENT] ". The IS NULL branch is
   * needed because NOT LIKE on a NULL error yields NULL, which would otherwise leave error-less
   * rows FAILED. SQLite's default LIKE ignores ASCII case, so "[permanent] x" also counts as
   * permanent. Example: "[PERMANENT] bad tax code" stays FAILED, while "timeout" returns to
   * LOCAL_ONLY.
   */
  public override suspend fun resetTransientFailedForRetry(): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = """
        UPDATE transactions SET
            fdms_submission_status = 'LOCAL_ONLY',
            fdms_submission_error = NULL,
            fdms_next_retry_at = NULL,
            fdms_retry_count = 0,
            api_sync_status = 'PENDING',
            api_next_retry_at = NULL,
            is_synced = 0
        WHERE fdms_submission_status = 'FAILED'
          AND (fdms_submission_error IS NULL OR fdms_submission_error NOT LIKE '[PERMANENT] %')
    """.trimIndent()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Only LOCAL_ONLY rows of the given fiscal day are stranded. Rows already submitted or failed
   * keep their status. Returns how many rows changed.
   */
  public override suspend fun markAsStranded(fiscalDayNo: Int, now: Long): Int =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        UPDATE transactions SET
            fdms_submission_status = 'STRANDED',
            fdms_stranded_fiscal_day_no = ?,
            api_sync_status = 'PENDING',
            api_next_retry_at = NULL,
            is_synced = 0,
            updated_at = ?
        WHERE fdms_fiscal_day_no = ?
          AND fdms_submission_status = 'LOCAL_ONLY'
    """.trimIndent()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, now)
      _argIndex = 3
      _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Succeeds only from STRANDED, so an unknown id or a second call returns 0.
   */
  public override suspend fun markAsReissued(transactionId: Long, now: Long): Int =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        UPDATE transactions SET
            fdms_submission_status = 'REISSUED',
            api_sync_status = 'PENDING',
            api_next_retry_at = NULL,
            is_synced = 0,
            updated_at = ?
        WHERE transaction_id = ?
          AND fdms_submission_status = 'STRANDED'
    """.trimIndent()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, now)
      _argIndex = 2
      _stmt.bindLong(_argIndex, transactionId)
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Overwrites all six API columns on each call. Any null argument stores NULL, clearing the
   * previous value. is_synced is not changed here.
   */
  public override suspend fun updateApiSyncStatus(
    transactionId: Long,
    status: String,
    retryCount: Int,
    nextRetryAt: Long?,
    error: String?,
    syncedAt: Long?,
    requestJson: String?,
    now: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        UPDATE transactions SET
            api_sync_status = ?,
            api_retry_count = ?,
            api_next_retry_at = ?,
            api_sync_error = ?,
            api_synced_at = ?,
            api_request_json = ?,
            updated_at = ?
        WHERE transaction_id = ?
    """.trimIndent()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, status)
      _argIndex = 2
      _stmt.bindLong(_argIndex, retryCount.toLong())
      _argIndex = 3
      if (nextRetryAt == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, nextRetryAt)
      }
      _argIndex = 4
      if (error == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, error)
      }
      _argIndex = 5
      if (syncedAt == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, syncedAt)
      }
      _argIndex = 6
      if (requestJson == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, requestJson)
      }
      _argIndex = 7
      _stmt.bindLong(_argIndex, now)
      _argIndex = 8
      _stmt.bindLong(_argIndex, transactionId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets IN_PROGRESS regardless of the current API status.
   */
  public override suspend fun markApiSyncInProgress(transactionId: Long, now: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        UPDATE transactions SET
            api_sync_status = 'IN_PROGRESS',
            updated_at = ?
        WHERE transaction_id = ?
    """.trimIndent()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, now)
      _argIndex = 2
      _stmt.bindLong(_argIndex, transactionId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Only this method sets is_synced = 1. It also drops the stored request JSON. syncedAt also
   * becomes updated_at.
   */
  public override suspend fun markApiSynced(transactionId: Long, syncedAt: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        UPDATE transactions SET
            api_sync_status = 'SYNCED',
            api_sync_error = NULL,
            api_synced_at = ?,
            api_request_json = NULL,
            is_synced = 1,
            updated_at = ?
        WHERE transaction_id = ?
    """.trimIndent()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, syncedAt)
      _argIndex = 2
      _stmt.bindLong(_argIndex, syncedAt)
      _argIndex = 3
      _stmt.bindLong(_argIndex, transactionId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * api_retry_count grows by 1 in SQL. is_synced and the stored request JSON are kept.
   */
  public override suspend fun markApiSyncFailed(
    transactionId: Long,
    error: String,
    nextRetryAt: Long,
    now: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        UPDATE transactions SET
            api_sync_status = 'FAILED',
            api_sync_error = ?,
            api_retry_count = api_retry_count + 1,
            api_next_retry_at = ?,
            updated_at = ?
        WHERE transaction_id = ?
    """.trimIndent()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, error)
      _argIndex = 2
      _stmt.bindLong(_argIndex, nextRetryAt)
      _argIndex = 3
      _stmt.bindLong(_argIndex, now)
      _argIndex = 4
      _stmt.bindLong(_argIndex, transactionId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Keeps api_retry_count and api_next_retry_at, so the values from the last failure stay
   * readable.
   */
  public override suspend fun markApiSyncStranded(
    transactionId: Long,
    error: String,
    now: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        UPDATE transactions SET
            api_sync_status = 'STRANDED',
            api_sync_error = ?,
            updated_at = ?
        WHERE transaction_id = ?
    """.trimIndent()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, error)
      _argIndex = 2
      _stmt.bindLong(_argIndex, now)
      _argIndex = 3
      _stmt.bindLong(_argIndex, transactionId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Applies only while the row is STRANDED and restarts the API retry count at 0.
   */
  public override suspend fun resetApiStrandedTransaction(transactionId: Long, now: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        UPDATE transactions SET
            api_sync_status = 'PENDING',
            api_retry_count = 0,
            api_next_retry_at = NULL,
            updated_at = ?
        WHERE transaction_id = ?
          AND api_sync_status = 'STRANDED'
    """.trimIndent()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, now)
      _argIndex = 2
      _stmt.bindLong(_argIndex, transactionId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns the number of rows moved from STRANDED to PENDING, or 0 when none were stranded.
   */
  public override suspend fun resetAllApiStrandedTransactions(now: Long): Int =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        UPDATE transactions SET
            api_sync_status = 'PENDING',
            api_retry_count = 0,
            api_next_retry_at = NULL,
            updated_at = ?
        WHERE api_sync_status = 'STRANDED'
    """.trimIndent()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, now)
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Unlike the stranded reset, this keeps api_retry_count. Only the status and the next retry time
   * are reset. Returns the number of rows moved to PENDING.
   */
  public override suspend fun resetAllApiFailedTransactions(now: Long): Int =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        UPDATE transactions SET
            api_sync_status = 'PENDING',
            api_next_retry_at = NULL,
            updated_at = ?
        WHERE api_sync_status = 'FAILED'
    """.trimIndent()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, now)
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Replaces any previously stored request JSON for the row. An unknown id updates nothing.
   */
  public override suspend fun storeApiRequestJson(
    transactionId: Long,
    requestJson: String,
    now: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        UPDATE transactions SET
            api_request_json = ?,
            updated_at = ?
        WHERE transaction_id = ?
    """.trimIndent()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, requestJson)
      _argIndex = 2
      _stmt.bindLong(_argIndex, now)
      _argIndex = 3
      _stmt.bindLong(_argIndex, transactionId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * All bound values are Long, String or null, so no type converters are registered.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
