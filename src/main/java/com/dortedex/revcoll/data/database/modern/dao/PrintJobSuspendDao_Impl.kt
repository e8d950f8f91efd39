/*
 * Stores and queries print jobs in the print_jobs table for a print queue that retries failed
 * jobs, using Room's SQLite driver API. Every method runs inside performSuspending. Reads use a
 * read-only connection without a transaction, and writes use a writable connection inside a
 * transaction. The two entity adapters bind all fifteen columns for whole-row insert and update.
 * The mark methods change only a job's status and retry fields, with SQL that moves jobs through
 * PENDING, PROCESSING, SUCCESS, FAILED and PERMANENT_FAILED. No method checks a job's current
 * status before changing it. The three count queries and the two queue queries read those same
 * status strings.
 */
package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dortedex.revcoll.data.database.entities.PrintJobEntity
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
public class PrintJobSuspendDao_Impl(
  __db: RoomDatabase,
) : PrintJobSuspendDao {
  /**
   * Database handed in by the constructor; every method passes it to performSuspending to get a
   * connection.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for every insert; it owns the INSERT text and the
   * entity-to-parameter binding.
   */
  private val __insertAdapterOfPrintJobEntity: EntityInsertAdapter<PrintJobEntity>

  /**
   * Built once in init and reused for every whole-row update; its binding adds the id again for
   * the WHERE clause.
   */
  private val __updateAdapterOfPrintJobEntity: EntityDeleteOrUpdateAdapter<PrintJobEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfPrintJobEntity = object : EntityInsertAdapter<PrintJobEntity>() {
      // The column list fixes the bind indexes below: index 1 is id and index 15 is updated_at, so
      // reordering one side means reordering the other. nullif(?, 0) writes an id of 0 as NULL, so
      // an entity built with id 0 gets its key from SQLite when id is an integer primary key; any
      // other id is stored as given. OR ABORT makes a constraint conflict, such as a repeated id,
      // fail the statement with an error instead of replacing the row.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `print_jobs` (`id`,`transaction_id`,`shift_id`,`job_type`,`print_option`,`is_fiscal`,`printer_language`,`status`,`retry_count`,`max_retries`,`last_error`,`next_retry_at`,`priority`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PrintJobEntity) {
        // The raw id is bound here; the zero case is handled by nullif in the SQL, not by this
        // binding.
        statement.bindLong(1, entity.id)
        val _tmpTransactionId: Long? = entity.transactionId
        // Each nullable property is bound as SQL NULL when it is null, so the column holds NULL
        // rather than a default value.
        if (_tmpTransactionId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpTransactionId)
        }
        val _tmpShiftId: Long? = entity.shiftId
        if (_tmpShiftId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpShiftId)
        }
        statement.bindText(4, entity.jobType)
        val _tmpPrintOption: String? = entity.printOption
        if (_tmpPrintOption == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpPrintOption)
        }
        // The Boolean is stored as the integer 1 or 0; the readers below treat any nonzero value
        // as true.
        val _tmp: Int = if (entity.isFiscal) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindText(7, entity.printerLanguage)
        statement.bindText(8, entity.status)
        // Int properties are widened to Long because the statement binds every integer through
        // bindLong.
        statement.bindLong(9, entity.retryCount.toLong())
        statement.bindLong(10, entity.maxRetries.toLong())
        val _tmpLastError: String? = entity.lastError
        if (_tmpLastError == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpLastError)
        }
        val _tmpNextRetryAt: Long? = entity.nextRetryAt
        if (_tmpNextRetryAt == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpNextRetryAt)
        }
        statement.bindLong(13, entity.priority.toLong())
        statement.bindLong(14, entity.createdAt)
        statement.bindLong(15, entity.updatedAt)
      }
    }
    this.__updateAdapterOfPrintJobEntity = object : EntityDeleteOrUpdateAdapter<PrintJobEntity>() {
      // Sets every column, id included, from the entity and matches the row by that same id, so
      // the key value itself does not change. An entity whose id matches no row changes nothing
      // and raises no error. OR ABORT fails the statement on a constraint conflict such as a NOT
      // NULL or UNIQUE violation.
      protected override fun createQuery(): String = "UPDATE OR ABORT `print_jobs` SET `id` = ?,`transaction_id` = ?,`shift_id` = ?,`job_type` = ?,`print_option` = ?,`is_fiscal` = ?,`printer_language` = ?,`status` = ?,`retry_count` = ?,`max_retries` = ?,`last_error` = ?,`next_retry_at` = ?,`priority` = ?,`created_at` = ?,`updated_at` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PrintJobEntity) {
        // Indexes 1 to 15 follow the SET list in the same order as the insert binding; only index
        // 16 is extra.
        statement.bindLong(1, entity.id)
        val _tmpTransactionId: Long? = entity.transactionId
        if (_tmpTransactionId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpTransactionId)
        }
        val _tmpShiftId: Long? = entity.shiftId
        if (_tmpShiftId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpShiftId)
        }
        statement.bindText(4, entity.jobType)
        val _tmpPrintOption: String? = entity.printOption
        if (_tmpPrintOption == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpPrintOption)
        }
        val _tmp: Int = if (entity.isFiscal) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindText(7, entity.printerLanguage)
        statement.bindText(8, entity.status)
        statement.bindLong(9, entity.retryCount.toLong())
        statement.bindLong(10, entity.maxRetries.toLong())
        val _tmpLastError: String? = entity.lastError
        if (_tmpLastError == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpLastError)
        }
        val _tmpNextRetryAt: Long? = entity.nextRetryAt
        if (_tmpNextRetryAt == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpNextRetryAt)
        }
        statement.bindLong(13, entity.priority.toLong())
        statement.bindLong(14, entity.createdAt)
        statement.bindLong(15, entity.updatedAt)
        // Fills the WHERE id placeholder. Without it the parameter stays unbound, which SQLite
        // reads as NULL, so no row would match.
        statement.bindLong(16, entity.id)
      }
    }
  }

  /**
   * Runs as a writable transaction (isReadOnly false, inTransaction true) and returns the row id
   * of the new row as the insert adapter reports it.
   */
  public override suspend fun insert(job: PrintJobEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfPrintJobEntity.insertAndReturnId(_connection, job)
    _result
  }

  /**
   * The row count from handle is not passed on, so callers get Unit whether or not a row with that
   * id existed.
   */
  public override suspend fun update(job: PrintJobEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfPrintJobEntity.handle(_connection, job)
  }

  /**
   * Returns the job with the given id, or null when there is none.
   */
  public override suspend fun getById(id: Long): PrintJobEntity? {
    val _sql: String = "SELECT * FROM print_jobs WHERE id = ?"
    // Read-only connection and no transaction (isReadOnly true, inTransaction false), as in every
    // query below.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // Column positions are looked up by name once, before stepping, so the mapping does not
        // depend on the table's column order. A column missing from the result makes this throw
        // before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfJobType: Int = getColumnIndexOrThrow(_stmt, "job_type")
        val _columnIndexOfPrintOption: Int = getColumnIndexOrThrow(_stmt, "print_option")
        val _columnIndexOfIsFiscal: Int = getColumnIndexOrThrow(_stmt, "is_fiscal")
        val _columnIndexOfPrinterLanguage: Int = getColumnIndexOrThrow(_stmt, "printer_language")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfRetryCount: Int = getColumnIndexOrThrow(_stmt, "retry_count")
        val _columnIndexOfMaxRetries: Int = getColumnIndexOrThrow(_stmt, "max_retries")
        val _columnIndexOfLastError: Int = getColumnIndexOrThrow(_stmt, "last_error")
        val _columnIndexOfNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "next_retry_at")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: PrintJobEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTransactionId: Long?
          if (_stmt.isNull(_columnIndexOfTransactionId)) {
            _tmpTransactionId = null
          } else {
            _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          }
          val _tmpShiftId: Long?
          if (_stmt.isNull(_columnIndexOfShiftId)) {
            _tmpShiftId = null
          } else {
            _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          }
          val _tmpJobType: String
          _tmpJobType = _stmt.getText(_columnIndexOfJobType)
          val _tmpPrintOption: String?
          if (_stmt.isNull(_columnIndexOfPrintOption)) {
            _tmpPrintOption = null
          } else {
            _tmpPrintOption = _stmt.getText(_columnIndexOfPrintOption)
          }
          val _tmpIsFiscal: Boolean
          val _tmp: Int
          // Reads the stored integer and maps any nonzero value to true, matching the 1 or 0
          // written by the adapters.
          _tmp = _stmt.getLong(_columnIndexOfIsFiscal).toInt()
          _tmpIsFiscal = _tmp != 0
          val _tmpPrinterLanguage: String
          _tmpPrinterLanguage = _stmt.getText(_columnIndexOfPrinterLanguage)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpRetryCount: Int
          // Integer columns are read as Long and narrowed with toInt for the Int properties.
          _tmpRetryCount = _stmt.getLong(_columnIndexOfRetryCount).toInt()
          val _tmpMaxRetries: Int
          _tmpMaxRetries = _stmt.getLong(_columnIndexOfMaxRetries).toInt()
          val _tmpLastError: String?
          if (_stmt.isNull(_columnIndexOfLastError)) {
            _tmpLastError = null
          } else {
            _tmpLastError = _stmt.getText(_columnIndexOfLastError)
          }
          val _tmpNextRetryAt: Long?
          if (_stmt.isNull(_columnIndexOfNextRetryAt)) {
            _tmpNextRetryAt = null
          } else {
            _tmpNextRetryAt = _stmt.getLong(_columnIndexOfNextRetryAt)
          }
          val _tmpPriority: Int
          _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Named arguments tie each value to its property, so this call does not depend on
          // constructor parameter order.
          _result = PrintJobEntity(
            id = _tmpId,
            transactionId = _tmpTransactionId,
            shiftId = _tmpShiftId,
            jobType = _tmpJobType,
            printOption = _tmpPrintOption,
            isFiscal = _tmpIsFiscal,
            printerLanguage = _tmpPrinterLanguage,
            status = _tmpStatus,
            retryCount = _tmpRetryCount,
            maxRetries = _tmpMaxRetries,
            lastError = _tmpLastError,
            nextRetryAt = _tmpNextRetryAt,
            priority = _tmpPriority,
            createdAt = _tmpCreatedAt,
            updatedAt = _tmpUpdatedAt,
          )
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        // Closing in finally releases the statement even when a getter or the entity constructor
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns jobs ready to print: PENDING or FAILED with no retry time or a retry time at or before
   * now. Higher priority comes first, and ties go to the older created_at. Example with now =
   * 1000: job A (priority 5, created 200, retry at 900) and job B (priority 5, created 100, no
   * retry time) both qualify and come back as B then A. Job C (priority 9, retry at 1500) is left
   * out until now reaches 1500.
   */
  public override suspend fun getPendingJobs(now: Long, limit: Int): List<PrintJobEntity> {
    val _sql: String = """
        |
        |        SELECT * FROM print_jobs
        |        WHERE (status = 'PENDING' OR status = 'FAILED')
        |          AND (next_retry_at IS NULL OR next_retry_at <= ?)
        |        ORDER BY priority DESC, created_at ASC
        |        LIMIT ?
        |    
        """.trimMargin()
    // trimMargin strips everything up to each leading bar, so the SQL text begins with a blank
    // line, which SQLite ignores.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Placeholder 1 is the time bound for next_retry_at, and placeholder 2 is the LIMIT. With
        // limit 0 the result is an empty list.
        _stmt.bindLong(_argIndex, now)
        _argIndex = 2
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfJobType: Int = getColumnIndexOrThrow(_stmt, "job_type")
        val _columnIndexOfPrintOption: Int = getColumnIndexOrThrow(_stmt, "print_option")
        val _columnIndexOfIsFiscal: Int = getColumnIndexOrThrow(_stmt, "is_fiscal")
        val _columnIndexOfPrinterLanguage: Int = getColumnIndexOrThrow(_stmt, "printer_language")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfRetryCount: Int = getColumnIndexOrThrow(_stmt, "retry_count")
        val _columnIndexOfMaxRetries: Int = getColumnIndexOrThrow(_stmt, "max_retries")
        val _columnIndexOfLastError: Int = getColumnIndexOrThrow(_stmt, "last_error")
        val _columnIndexOfNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "next_retry_at")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        // Stays empty when no row qualifies; rows are added in the order the query returns them,
        // so the ORDER BY is kept.
        val _result: MutableList<PrintJobEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PrintJobEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTransactionId: Long?
          if (_stmt.isNull(_columnIndexOfTransactionId)) {
            _tmpTransactionId = null
          } else {
            _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          }
          val _tmpShiftId: Long?
          if (_stmt.isNull(_columnIndexOfShiftId)) {
            _tmpShiftId = null
          } else {
            _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          }
          val _tmpJobType: String
          _tmpJobType = _stmt.getText(_columnIndexOfJobType)
          val _tmpPrintOption: String?
          if (_stmt.isNull(_columnIndexOfPrintOption)) {
            _tmpPrintOption = null
          } else {
            _tmpPrintOption = _stmt.getText(_columnIndexOfPrintOption)
          }
          val _tmpIsFiscal: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFiscal).toInt()
          _tmpIsFiscal = _tmp != 0
          val _tmpPrinterLanguage: String
          _tmpPrinterLanguage = _stmt.getText(_columnIndexOfPrinterLanguage)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpRetryCount: Int
          _tmpRetryCount = _stmt.getLong(_columnIndexOfRetryCount).toInt()
          val _tmpMaxRetries: Int
          _tmpMaxRetries = _stmt.getLong(_columnIndexOfMaxRetries).toInt()
          val _tmpLastError: String?
          if (_stmt.isNull(_columnIndexOfLastError)) {
            _tmpLastError = null
          } else {
            _tmpLastError = _stmt.getText(_columnIndexOfLastError)
          }
          val _tmpNextRetryAt: Long?
          if (_stmt.isNull(_columnIndexOfNextRetryAt)) {
            _tmpNextRetryAt = null
          } else {
            _tmpNextRetryAt = _stmt.getLong(_columnIndexOfNextRetryAt)
          }
          val _tmpPriority: Int
          _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Positional arguments must follow PrintJobEntity's constructor parameter order exactly,
          // unlike the named call in getById; swapping two same-typed fields here would compile
          // without error.
          _item = PrintJobEntity(_tmpId,_tmpTransactionId,_tmpShiftId,_tmpJobType,_tmpPrintOption,_tmpIsFiscal,_tmpPrinterLanguage,_tmpStatus,_tmpRetryCount,_tmpMaxRetries,_tmpLastError,_tmpNextRetryAt,_tmpPriority,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getPendingCount(): Int {
    // Counts every PENDING or FAILED job regardless of next_retry_at, so the count can exceed what
    // getPendingJobs returns for a given now.
    val _sql: String = "SELECT COUNT(*) FROM print_jobs WHERE status = 'PENDING' OR status = 'FAILED'"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) yields one row even for an empty table, so the 0 branch runs only if no row
        // comes back at all.
        if (_stmt.step()) {
          val _tmp: Int
          // The count is read from column 0 as Long and narrowed to Int.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getFailedCount(): Int {
    // Counts jobs in PERMANENT_FAILED, the status written by markPermanentFailed and cleared by
    // resetFailedJobs.
    val _sql: String = "SELECT COUNT(*) FROM print_jobs WHERE status = 'PERMANENT_FAILED'"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getSuccessCount(): Int {
    // Counts jobs in SUCCESS, including ones that deleteOldSuccessfulJobs has not yet removed.
    val _sql: String = "SELECT COUNT(*) FROM print_jobs WHERE status = 'SUCCESS'"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getByTransactionId(transactionId: Long): List<PrintJobEntity> {
    // Returns every job for one transaction id, newest created_at first, or an empty list when
    // there is none.
    val _sql: String = "SELECT * FROM print_jobs WHERE transaction_id = ? ORDER BY created_at DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, transactionId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfJobType: Int = getColumnIndexOrThrow(_stmt, "job_type")
        val _columnIndexOfPrintOption: Int = getColumnIndexOrThrow(_stmt, "print_option")
        val _columnIndexOfIsFiscal: Int = getColumnIndexOrThrow(_stmt, "is_fiscal")
        val _columnIndexOfPrinterLanguage: Int = getColumnIndexOrThrow(_stmt, "printer_language")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfRetryCount: Int = getColumnIndexOrThrow(_stmt, "retry_count")
        val _columnIndexOfMaxRetries: Int = getColumnIndexOrThrow(_stmt, "max_retries")
        val _columnIndexOfLastError: Int = getColumnIndexOrThrow(_stmt, "last_error")
        val _columnIndexOfNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "next_retry_at")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        // Rows keep the query's newest-first order as they are added.
        val _result: MutableList<PrintJobEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PrintJobEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTransactionId: Long?
          if (_stmt.isNull(_columnIndexOfTransactionId)) {
            _tmpTransactionId = null
          } else {
            _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          }
          val _tmpShiftId: Long?
          if (_stmt.isNull(_columnIndexOfShiftId)) {
            _tmpShiftId = null
          } else {
            _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          }
          val _tmpJobType: String
          _tmpJobType = _stmt.getText(_columnIndexOfJobType)
          val _tmpPrintOption: String?
          if (_stmt.isNull(_columnIndexOfPrintOption)) {
            _tmpPrintOption = null
          } else {
            _tmpPrintOption = _stmt.getText(_columnIndexOfPrintOption)
          }
          val _tmpIsFiscal: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFiscal).toInt()
          _tmpIsFiscal = _tmp != 0
          val _tmpPrinterLanguage: String
          _tmpPrinterLanguage = _stmt.getText(_columnIndexOfPrinterLanguage)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpRetryCount: Int
          _tmpRetryCount = _stmt.getLong(_columnIndexOfRetryCount).toInt()
          val _tmpMaxRetries: Int
          _tmpMaxRetries = _stmt.getLong(_columnIndexOfMaxRetries).toInt()
          val _tmpLastError: String?
          if (_stmt.isNull(_columnIndexOfLastError)) {
            _tmpLastError = null
          } else {
            _tmpLastError = _stmt.getText(_columnIndexOfLastError)
          }
          val _tmpNextRetryAt: Long?
          if (_stmt.isNull(_columnIndexOfNextRetryAt)) {
            _tmpNextRetryAt = null
          } else {
            _tmpNextRetryAt = _stmt.getLong(_columnIndexOfNextRetryAt)
          }
          val _tmpPriority: Int
          _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = PrintJobEntity(_tmpId,_tmpTransactionId,_tmpShiftId,_tmpJobType,_tmpPrintOption,_tmpIsFiscal,_tmpPrinterLanguage,_tmpStatus,_tmpRetryCount,_tmpMaxRetries,_tmpLastError,_tmpNextRetryAt,_tmpPriority,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun hasActiveJobForTransaction(transactionId: Long): Boolean {
    // True when the transaction has any job in PENDING, PROCESSING or FAILED. PROCESSING counts
    // here even though getPendingJobs does not select it, and SUCCESS or PERMANENT_FAILED jobs
    // never count.
    val _sql: String = """
        |
        |        SELECT EXISTS(
        |            SELECT 1 FROM print_jobs
        |            WHERE transaction_id = ?
        |              AND (status = 'PENDING' OR status = 'PROCESSING' OR status = 'FAILED')
        |            LIMIT 1
        |        )
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, transactionId)
        val _result: Boolean
        // EXISTS always returns one row holding 0 or 1, which is mapped to false or true.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets status to PROCESSING and stamps updated_at for one id, whatever the current status is. An
   * unknown id updates no row, and the result of step is not checked.
   */
  public override suspend fun markProcessing(jobId: Long, now: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        UPDATE print_jobs
        |        SET status = 'PROCESSING', updated_at = ?
        |        WHERE id = ?
        |    
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, now)
      _argIndex = 2
      _stmt.bindLong(_argIndex, jobId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Marks the job SUCCESS and clears last_error; retry_count and next_retry_at keep their values.
   */
  public override suspend fun markSuccess(jobId: Long, now: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        UPDATE print_jobs
        |        SET status = 'SUCCESS', updated_at = ?, last_error = NULL
        |        WHERE id = ?
        |    
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, now)
      _argIndex = 2
      _stmt.bindLong(_argIndex, jobId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Records a failed attempt. SQLite increments retry_count from the stored value, so a job at
   * retry_count 2 becomes 3 without the caller passing the count. next_retry_at is set to the
   * given time, so getPendingJobs skips the job until now reaches that time. This statement does
   * not compare retry_count with max_retries.
   */
  public override suspend fun markFailed(
    jobId: Long,
    error: String,
    nextRetryAt: Long,
    now: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        UPDATE print_jobs
        |        SET status = 'FAILED',
        |            last_error = ?,
        |            retry_count = retry_count + 1,
        |            next_retry_at = ?,
        |            updated_at = ?
        |        WHERE id = ?
        |    
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Binding order follows the SET list: error, retry time, timestamp, then the id for WHERE.
      _stmt.bindText(_argIndex, error)
      _argIndex = 2
      _stmt.bindLong(_argIndex, nextRetryAt)
      _argIndex = 3
      _stmt.bindLong(_argIndex, now)
      _argIndex = 4
      _stmt.bindLong(_argIndex, jobId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Moves the job to PERMANENT_FAILED, keeps the error text and clears next_retry_at. retry_count
   * is left as it was, and getPendingJobs no longer selects the job.
   */
  public override suspend fun markPermanentFailed(
    jobId: Long,
    error: String,
    now: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        UPDATE print_jobs
        |        SET status = 'PERMANENT_FAILED',
        |            last_error = ?,
        |            next_retry_at = NULL,
        |            updated_at = ?
        |        WHERE id = ?
        |    
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Placeholders run error, then updated_at, then the id.
      _stmt.bindText(_argIndex, error)
      _argIndex = 2
      _stmt.bindLong(_argIndex, now)
      _argIndex = 3
      _stmt.bindLong(_argIndex, jobId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Puts every PERMANENT_FAILED job back to PENDING with retry_count 0 and no retry time or error.
   * The reset jobs qualify for the next getPendingJobs call at any now. FAILED jobs are not
   * touched.
   */
  public override suspend fun resetFailedJobs(now: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        UPDATE print_jobs
        |        SET status = 'PENDING',
        |            retry_count = 0,
        |            next_retry_at = NULL,
        |            last_error = NULL,
        |            updated_at = ?
        |        WHERE status = 'PERMANENT_FAILED'
        |    
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, now)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes SUCCESS jobs last updated strictly before olderThan and returns how many rows went.
   * With olderThan = 5000, a job at updated_at 4999 is deleted and one at 5000 is kept.
   */
  public override suspend fun deleteOldSuccessfulJobs(olderThan: Long): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM print_jobs WHERE status = 'SUCCESS' AND updated_at < ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, olderThan)
      _stmt.step()
      // getTotalChangedRows reads SQLite's change count for the last statement on this connection,
      // so it must run right after step and before any other statement.
      val _result: Int = getTotalChangedRows(_connection)
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every row in print_jobs without a filter, inside a write transaction.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM print_jobs"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column maps to a Long, Int, Boolean or String without a
     * type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
