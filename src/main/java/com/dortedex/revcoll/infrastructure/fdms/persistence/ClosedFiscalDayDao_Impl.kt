/*
 * Stores and reads closed fiscal-day records in the SQLite table fdms_closed_fiscal_days through a
 * RoomDatabase, covering writes, lookups, aggregates, live queries and deletes. Writes go through
 * one insert adapter that binds an entity's fifteen fields in a fixed column order. Every query
 * follows the same path: prepare the SQL on a connection, bind arguments by position starting at
 * 1, resolve result columns by name, step through rows into ClosedFiscalDayEntity values, and
 * close the statement in a finally block. Suspend methods each borrow a connection through
 * performSuspending, while the observe methods wrap the same work in createFlow so it re-runs
 * whenever the table changes. The only shared state is the database handle and the adapter, and no
 * call depends on another having run first.
 */
package com.dortedex.revcoll.infrastructure.fdms.persistence

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Holds the database handle that every method uses for its connections, plus one reusable insert
 * adapter. Each list query returns rows for a single device_id ordered by fiscal_day_no
 * descending, so the newest day comes first.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
class ClosedFiscalDayDao_Impl(
  private val db: RoomDatabase,
) : ClosedFiscalDayDao {
  /**
   * Built once per DAO instance and reused by insert; the column list in createQuery and the bind
   * indexes below must stay in the same order, or values land in the wrong columns.
   */
  private val insertAdapterOfClosedFiscalDayEntity:
      EntityInsertAdapter<ClosedFiscalDayEntity> =
      object : EntityInsertAdapter<ClosedFiscalDayEntity>() {
        // With INSERT OR REPLACE, a new row that collides with an existing row on any uniqueness
        // constraint of the table deletes the old row and writes the new one instead of failing.
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `fdms_closed_fiscal_days` (`device_id`,`fiscal_day_no`,`fiscal_day_date`,`open_date_time`,`close_date_time`,`receipt_count`,`total_sales_cents`,`total_tax_cents`,`device_signature`,`closure_signature`,`closure_hash`,`counters_json`,`server_date_time`,`closed_by`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Positions 1 to 15 follow the column list in createQuery exactly. Int fields are widened
        // with toLong because SQLite integers bind as 64-bit values.
        protected override fun bind(statement: SQLiteStatement, entity: ClosedFiscalDayEntity) {
          statement.bindText(1, entity.deviceId)
          statement.bindLong(2, entity.fiscalDayNo.toLong())
          statement.bindText(3, entity.fiscalDayDate)
          statement.bindLong(4, entity.openDateTime)
          statement.bindLong(5, entity.closeDateTime)
          statement.bindLong(6, entity.receiptCount.toLong())
          statement.bindLong(7, entity.totalSalesCents)
          statement.bindLong(8, entity.totalTaxCents)
          statement.bindText(9, entity.deviceSignature)
          // closureSignature, closureHash and serverDateTime are the only nullable fields, and
          // each one is written as SQL NULL when absent because bindText needs a non-null String;
          // every other field is bound directly.
          val _tmpclosureSignature: String? = entity.closureSignature
          if (_tmpclosureSignature == null) {
            statement.bindNull(10)
          } else {
            statement.bindText(10, _tmpclosureSignature)
          }
          val _tmpclosureHash: String? = entity.closureHash
          if (_tmpclosureHash == null) {
            statement.bindNull(11)
          } else {
            statement.bindText(11, _tmpclosureHash)
          }
          // countersJson is stored verbatim as text; nothing in this class parses or checks its
          // contents.
          statement.bindText(12, entity.countersJson)
          val _tmpserverDateTime: String? = entity.serverDateTime
          if (_tmpserverDateTime == null) {
            statement.bindNull(13)
          } else {
            statement.bindText(13, _tmpserverDateTime)
          }
          statement.bindText(14, entity.closedBy)
          statement.bindLong(15, entity.createdAt)
        }
      }

  /**
   * Runs the adapter on a writable connection inside a transaction, so a replace either completes
   * fully or leaves the table unchanged. If the insert throws, the error reaches the caller.
   */
  public override suspend fun insert(closedDay: ClosedFiscalDayEntity): Unit = performSuspending(db, false, true) { _connection ->
    insertAdapterOfClosedFiscalDayEntity.insert(_connection, closedDay)
  }

  /**
   * Looks up one fiscal day of one device and returns null when no row matches. If several rows
   * match, only the first row stepped is read.
   */
  public override suspend fun getByFiscalDayNo(
    deviceId: String,
    fiscalDayNo: Int,
  ): ClosedFiscalDayEntity? = performSuspending(db, true, false) { _connection ->
    val _sql: String = """
        |
        |        SELECT * FROM fdms_closed_fiscal_days
        |        WHERE device_id = ? AND fiscal_day_no = ?
        |    
        """.trimMargin()
    // The statement is released in the finally block even when binding or reading throws, so a
    // failed query does not leak it.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Argument positions match the order of the ? marks: device_id first, then fiscal_day_no.
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, deviceId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
      // Columns are resolved by name, not assumed by position, because SELECT * follows the
      // table's own column order. A missing column throws instead of silently reading the wrong
      // field.
      val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
      val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
      val _columnIndexOfFiscalDayDate: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_date")
      val _columnIndexOfOpenDateTime: Int = getColumnIndexOrThrow(_stmt, "open_date_time")
      val _columnIndexOfCloseDateTime: Int = getColumnIndexOrThrow(_stmt, "close_date_time")
      val _columnIndexOfReceiptCount: Int = getColumnIndexOrThrow(_stmt, "receipt_count")
      val _columnIndexOfTotalSalesCents: Int = getColumnIndexOrThrow(_stmt, "total_sales_cents")
      val _columnIndexOfTotalTaxCents: Int = getColumnIndexOrThrow(_stmt, "total_tax_cents")
      val _columnIndexOfDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "device_signature")
      val _columnIndexOfClosureSignature: Int = getColumnIndexOrThrow(_stmt, "closure_signature")
      val _columnIndexOfClosureHash: Int = getColumnIndexOrThrow(_stmt, "closure_hash")
      val _columnIndexOfCountersJson: Int = getColumnIndexOrThrow(_stmt, "counters_json")
      val _columnIndexOfServerDateTime: Int = getColumnIndexOrThrow(_stmt, "server_date_time")
      val _columnIndexOfClosedBy: Int = getColumnIndexOrThrow(_stmt, "closed_by")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      // Stays null unless step finds at least one row; only that first row is read.
      val _result: ClosedFiscalDayEntity?
      if (_stmt.step()) {
        val _tmpDeviceId: String
        _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
        val _tmpFiscalDayNo: Int
        // SQLite hands back 64-bit integers, and toInt keeps only the low 32 bits, so a stored
        // value of 4294967301 (2^32 + 5) would read as 5. Stored values are expected to fit in an
        // Int.
        _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
        val _tmpFiscalDayDate: String
        _tmpFiscalDayDate = _stmt.getText(_columnIndexOfFiscalDayDate)
        val _tmpOpenDateTime: Long
        _tmpOpenDateTime = _stmt.getLong(_columnIndexOfOpenDateTime)
        val _tmpCloseDateTime: Long
        _tmpCloseDateTime = _stmt.getLong(_columnIndexOfCloseDateTime)
        val _tmpReceiptCount: Int
        _tmpReceiptCount = _stmt.getLong(_columnIndexOfReceiptCount).toInt()
        val _tmpTotalSalesCents: Long
        _tmpTotalSalesCents = _stmt.getLong(_columnIndexOfTotalSalesCents)
        val _tmpTotalTaxCents: Long
        _tmpTotalTaxCents = _stmt.getLong(_columnIndexOfTotalTaxCents)
        val _tmpDeviceSignature: String
        _tmpDeviceSignature = _stmt.getText(_columnIndexOfDeviceSignature)
        // Nullable columns are checked with isNull before reading, so a stored NULL comes back as
        // Kotlin null instead of going through getText.
        val _tmpClosureSignature: String?
        if (_stmt.isNull(_columnIndexOfClosureSignature)) {
          _tmpClosureSignature = null
        } else {
          _tmpClosureSignature = _stmt.getText(_columnIndexOfClosureSignature)
        }
        val _tmpClosureHash: String?
        if (_stmt.isNull(_columnIndexOfClosureHash)) {
          _tmpClosureHash = null
        } else {
          _tmpClosureHash = _stmt.getText(_columnIndexOfClosureHash)
        }
        val _tmpCountersJson: String
        _tmpCountersJson = _stmt.getText(_columnIndexOfCountersJson)
        val _tmpServerDateTime: String?
        if (_stmt.isNull(_columnIndexOfServerDateTime)) {
          _tmpServerDateTime = null
        } else {
          _tmpServerDateTime = _stmt.getText(_columnIndexOfServerDateTime)
        }
        val _tmpClosedBy: String
        _tmpClosedBy = _stmt.getText(_columnIndexOfClosedBy)
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        // Arguments are passed by position and must follow the order of the entity's constructor
        // parameters, which matches the column order used by the insert adapter.
        _result = ClosedFiscalDayEntity(_tmpDeviceId,_tmpFiscalDayNo,_tmpFiscalDayDate,_tmpOpenDateTime,_tmpCloseDateTime,_tmpReceiptCount,_tmpTotalSalesCents,_tmpTotalTaxCents,_tmpDeviceSignature,_tmpClosureSignature,_tmpClosureHash,_tmpCountersJson,_tmpServerDateTime,_tmpClosedBy,_tmpCreatedAt)
      } else {
        _result = null
      }
      _result
    } finally {
      // Closing here runs on every path, including a normal return of the result.
      _stmt.close()
    }
  }

  /**
   * Returns every closed day of a device, newest fiscal_day_no first, or an empty list when the
   * device has none.
   */
  public override suspend fun getByDeviceId(deviceId: String): List<ClosedFiscalDayEntity> = performSuspending(db, true, false) { _connection ->
    val _sql: String = """
        |
        |        SELECT * FROM fdms_closed_fiscal_days
        |        WHERE device_id = ?
        |        ORDER BY fiscal_day_no DESC
        |    
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The single device_id argument fills the only ? in the WHERE clause.
      _stmt.bindText(_argIndex, deviceId)
      // Column indexes are resolved once before the loop and reused for every row.
      val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
      val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
      val _columnIndexOfFiscalDayDate: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_date")
      val _columnIndexOfOpenDateTime: Int = getColumnIndexOrThrow(_stmt, "open_date_time")
      val _columnIndexOfCloseDateTime: Int = getColumnIndexOrThrow(_stmt, "close_date_time")
      val _columnIndexOfReceiptCount: Int = getColumnIndexOrThrow(_stmt, "receipt_count")
      val _columnIndexOfTotalSalesCents: Int = getColumnIndexOrThrow(_stmt, "total_sales_cents")
      val _columnIndexOfTotalTaxCents: Int = getColumnIndexOrThrow(_stmt, "total_tax_cents")
      val _columnIndexOfDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "device_signature")
      val _columnIndexOfClosureSignature: Int = getColumnIndexOrThrow(_stmt, "closure_signature")
      val _columnIndexOfClosureHash: Int = getColumnIndexOrThrow(_stmt, "closure_hash")
      val _columnIndexOfCountersJson: Int = getColumnIndexOrThrow(_stmt, "counters_json")
      val _columnIndexOfServerDateTime: Int = getColumnIndexOrThrow(_stmt, "server_date_time")
      val _columnIndexOfClosedBy: Int = getColumnIndexOrThrow(_stmt, "closed_by")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      // Starts empty, so a device with no rows yields an empty list rather than null.
      val _result: MutableList<ClosedFiscalDayEntity> = mutableListOf()
      // Each step moves to the next row and returns false after the last one, which ends the loop.
      while (_stmt.step()) {
        val _item: ClosedFiscalDayEntity
        val _tmpDeviceId: String
        _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
        val _tmpFiscalDayNo: Int
        _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
        val _tmpFiscalDayDate: String
        _tmpFiscalDayDate = _stmt.getText(_columnIndexOfFiscalDayDate)
        val _tmpOpenDateTime: Long
        _tmpOpenDateTime = _stmt.getLong(_columnIndexOfOpenDateTime)
        val _tmpCloseDateTime: Long
        _tmpCloseDateTime = _stmt.getLong(_columnIndexOfCloseDateTime)
        val _tmpReceiptCount: Int
        _tmpReceiptCount = _stmt.getLong(_columnIndexOfReceiptCount).toInt()
        val _tmpTotalSalesCents: Long
        _tmpTotalSalesCents = _stmt.getLong(_columnIndexOfTotalSalesCents)
        val _tmpTotalTaxCents: Long
        _tmpTotalTaxCents = _stmt.getLong(_columnIndexOfTotalTaxCents)
        val _tmpDeviceSignature: String
        _tmpDeviceSignature = _stmt.getText(_columnIndexOfDeviceSignature)
        val _tmpClosureSignature: String?
        if (_stmt.isNull(_columnIndexOfClosureSignature)) {
          _tmpClosureSignature = null
        } else {
          _tmpClosureSignature = _stmt.getText(_columnIndexOfClosureSignature)
        }
        val _tmpClosureHash: String?
        if (_stmt.isNull(_columnIndexOfClosureHash)) {
          _tmpClosureHash = null
        } else {
          _tmpClosureHash = _stmt.getText(_columnIndexOfClosureHash)
        }
        val _tmpCountersJson: String
        _tmpCountersJson = _stmt.getText(_columnIndexOfCountersJson)
        val _tmpServerDateTime: String?
        if (_stmt.isNull(_columnIndexOfServerDateTime)) {
          _tmpServerDateTime = null
        } else {
          _tmpServerDateTime = _stmt.getText(_columnIndexOfServerDateTime)
        }
        val _tmpClosedBy: String
        _tmpClosedBy = _stmt.getText(_columnIndexOfClosedBy)
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        // Each row becomes a new entity and is appended in the order the query delivers it, which
        // keeps the descending fiscal_day_no order.
        _item = ClosedFiscalDayEntity(_tmpDeviceId,_tmpFiscalDayNo,_tmpFiscalDayDate,_tmpOpenDateTime,_tmpCloseDateTime,_tmpReceiptCount,_tmpTotalSalesCents,_tmpTotalTaxCents,_tmpDeviceSignature,_tmpClosureSignature,_tmpClosureHash,_tmpCountersJson,_tmpServerDateTime,_tmpClosedBy,_tmpCreatedAt)
        _result.add(_item)
      }
      // The returned list is a fresh mutable list owned by the caller.
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Picks the day with the highest fiscal_day_no through ORDER BY DESC with LIMIT 1. For stored
   * days 7, 8 and 9 it returns day 9, and it returns null for a device with no rows.
   */
  public override suspend fun getLatest(deviceId: String): ClosedFiscalDayEntity? = performSuspending(db, true, false) { _connection ->
    val _sql: String = """
        |
        |        SELECT * FROM fdms_closed_fiscal_days
        |        WHERE device_id = ?
        |        ORDER BY fiscal_day_no DESC
        |        LIMIT 1
        |    
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // As in the other device queries, the device id is bound at position 1.
      _stmt.bindText(_argIndex, deviceId)
      val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
      val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
      val _columnIndexOfFiscalDayDate: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_date")
      val _columnIndexOfOpenDateTime: Int = getColumnIndexOrThrow(_stmt, "open_date_time")
      val _columnIndexOfCloseDateTime: Int = getColumnIndexOrThrow(_stmt, "close_date_time")
      val _columnIndexOfReceiptCount: Int = getColumnIndexOrThrow(_stmt, "receipt_count")
      val _columnIndexOfTotalSalesCents: Int = getColumnIndexOrThrow(_stmt, "total_sales_cents")
      val _columnIndexOfTotalTaxCents: Int = getColumnIndexOrThrow(_stmt, "total_tax_cents")
      val _columnIndexOfDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "device_signature")
      val _columnIndexOfClosureSignature: Int = getColumnIndexOrThrow(_stmt, "closure_signature")
      val _columnIndexOfClosureHash: Int = getColumnIndexOrThrow(_stmt, "closure_hash")
      val _columnIndexOfCountersJson: Int = getColumnIndexOrThrow(_stmt, "counters_json")
      val _columnIndexOfServerDateTime: Int = getColumnIndexOrThrow(_stmt, "server_date_time")
      val _columnIndexOfClosedBy: Int = getColumnIndexOrThrow(_stmt, "closed_by")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      // At most one row can come back because of LIMIT 1, so a single step is enough.
      val _result: ClosedFiscalDayEntity?
      if (_stmt.step()) {
        val _tmpDeviceId: String
        _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
        val _tmpFiscalDayNo: Int
        _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
        val _tmpFiscalDayDate: String
        _tmpFiscalDayDate = _stmt.getText(_columnIndexOfFiscalDayDate)
        val _tmpOpenDateTime: Long
        _tmpOpenDateTime = _stmt.getLong(_columnIndexOfOpenDateTime)
        val _tmpCloseDateTime: Long
        _tmpCloseDateTime = _stmt.getLong(_columnIndexOfCloseDateTime)
        val _tmpReceiptCount: Int
        _tmpReceiptCount = _stmt.getLong(_columnIndexOfReceiptCount).toInt()
        val _tmpTotalSalesCents: Long
        _tmpTotalSalesCents = _stmt.getLong(_columnIndexOfTotalSalesCents)
        val _tmpTotalTaxCents: Long
        _tmpTotalTaxCents = _stmt.getLong(_columnIndexOfTotalTaxCents)
        val _tmpDeviceSignature: String
        _tmpDeviceSignature = _stmt.getText(_columnIndexOfDeviceSignature)
        val _tmpClosureSignature: String?
        if (_stmt.isNull(_columnIndexOfClosureSignature)) {
          _tmpClosureSignature = null
        } else {
          _tmpClosureSignature = _stmt.getText(_columnIndexOfClosureSignature)
        }
        val _tmpClosureHash: String?
        if (_stmt.isNull(_columnIndexOfClosureHash)) {
          _tmpClosureHash = null
        } else {
          _tmpClosureHash = _stmt.getText(_columnIndexOfClosureHash)
        }
        val _tmpCountersJson: String
        _tmpCountersJson = _stmt.getText(_columnIndexOfCountersJson)
        val _tmpServerDateTime: String?
        if (_stmt.isNull(_columnIndexOfServerDateTime)) {
          _tmpServerDateTime = null
        } else {
          _tmpServerDateTime = _stmt.getText(_columnIndexOfServerDateTime)
        }
        val _tmpClosedBy: String
        _tmpClosedBy = _stmt.getText(_columnIndexOfClosedBy)
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        _result = ClosedFiscalDayEntity(_tmpDeviceId,_tmpFiscalDayNo,_tmpFiscalDayDate,_tmpOpenDateTime,_tmpCloseDateTime,_tmpReceiptCount,_tmpTotalSalesCents,_tmpTotalTaxCents,_tmpDeviceSignature,_tmpClosureSignature,_tmpClosureHash,_tmpCountersJson,_tmpServerDateTime,_tmpClosedBy,_tmpCreatedAt)
      } else {
        // No closed day exists for this device, so the caller gets null.
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns one page of a device's days, newest first. offset counts rows, not pages: with
   * pageSize 20 and offset 40 it returns rows 41 to 60 of the descending order, which is the third
   * page. An offset past the end yields an empty list.
   */
  public override suspend fun getByDeviceIdPaginated(
    deviceId: String,
    pageSize: Int,
    offset: Int,
  ): List<ClosedFiscalDayEntity> = performSuspending(db, true, false) { _connection ->
    val _sql: String = """
        |
        |        SELECT * FROM fdms_closed_fiscal_days
        |        WHERE device_id = ?
        |        ORDER BY fiscal_day_no DESC
        |        LIMIT ? OFFSET ?
        |    
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, deviceId)
      // pageSize fills the LIMIT marker at position 2 and offset fills the OFFSET marker at
      // position 3, in that order.
      _argIndex = 2
      _stmt.bindLong(_argIndex, pageSize.toLong())
      _argIndex = 3
      _stmt.bindLong(_argIndex, offset.toLong())
      val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
      val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
      val _columnIndexOfFiscalDayDate: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_date")
      val _columnIndexOfOpenDateTime: Int = getColumnIndexOrThrow(_stmt, "open_date_time")
      val _columnIndexOfCloseDateTime: Int = getColumnIndexOrThrow(_stmt, "close_date_time")
      val _columnIndexOfReceiptCount: Int = getColumnIndexOrThrow(_stmt, "receipt_count")
      val _columnIndexOfTotalSalesCents: Int = getColumnIndexOrThrow(_stmt, "total_sales_cents")
      val _columnIndexOfTotalTaxCents: Int = getColumnIndexOrThrow(_stmt, "total_tax_cents")
      val _columnIndexOfDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "device_signature")
      val _columnIndexOfClosureSignature: Int = getColumnIndexOrThrow(_stmt, "closure_signature")
      val _columnIndexOfClosureHash: Int = getColumnIndexOrThrow(_stmt, "closure_hash")
      val _columnIndexOfCountersJson: Int = getColumnIndexOrThrow(_stmt, "counters_json")
      val _columnIndexOfServerDateTime: Int = getColumnIndexOrThrow(_stmt, "server_date_time")
      val _columnIndexOfClosedBy: Int = getColumnIndexOrThrow(_stmt, "closed_by")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      // A short or empty list signals that the end of the device's days has been reached.
      val _result: MutableList<ClosedFiscalDayEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: ClosedFiscalDayEntity
        val _tmpDeviceId: String
        _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
        val _tmpFiscalDayNo: Int
        _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
        val _tmpFiscalDayDate: String
        _tmpFiscalDayDate = _stmt.getText(_columnIndexOfFiscalDayDate)
        val _tmpOpenDateTime: Long
        _tmpOpenDateTime = _stmt.getLong(_columnIndexOfOpenDateTime)
        val _tmpCloseDateTime: Long
        _tmpCloseDateTime = _stmt.getLong(_columnIndexOfCloseDateTime)
        val _tmpReceiptCount: Int
        _tmpReceiptCount = _stmt.getLong(_columnIndexOfReceiptCount).toInt()
        val _tmpTotalSalesCents: Long
        _tmpTotalSalesCents = _stmt.getLong(_columnIndexOfTotalSalesCents)
        val _tmpTotalTaxCents: Long
        _tmpTotalTaxCents = _stmt.getLong(_columnIndexOfTotalTaxCents)
        val _tmpDeviceSignature: String
        _tmpDeviceSignature = _stmt.getText(_columnIndexOfDeviceSignature)
        val _tmpClosureSignature: String?
        if (_stmt.isNull(_columnIndexOfClosureSignature)) {
          _tmpClosureSignature = null
        } else {
          _tmpClosureSignature = _stmt.getText(_columnIndexOfClosureSignature)
        }
        val _tmpClosureHash: String?
        if (_stmt.isNull(_columnIndexOfClosureHash)) {
          _tmpClosureHash = null
        } else {
          _tmpClosureHash = _stmt.getText(_columnIndexOfClosureHash)
        }
        val _tmpCountersJson: String
        _tmpCountersJson = _stmt.getText(_columnIndexOfCountersJson)
        val _tmpServerDateTime: String?
        if (_stmt.isNull(_columnIndexOfServerDateTime)) {
          _tmpServerDateTime = null
        } else {
          _tmpServerDateTime = _stmt.getText(_columnIndexOfServerDateTime)
        }
        val _tmpClosedBy: String
        _tmpClosedBy = _stmt.getText(_columnIndexOfClosedBy)
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        _item = ClosedFiscalDayEntity(_tmpDeviceId,_tmpFiscalDayNo,_tmpFiscalDayDate,_tmpOpenDateTime,_tmpCloseDateTime,_tmpReceiptCount,_tmpTotalSalesCents,_tmpTotalTaxCents,_tmpDeviceSignature,_tmpClosureSignature,_tmpClosureHash,_tmpCountersJson,_tmpServerDateTime,_tmpClosedBy,_tmpCreatedAt)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Counts the closed days stored for a device. COUNT(*) always produces exactly one row, which is
   * 0 when nothing matches.
   */
  public override suspend fun getCount(deviceId: String): Int = performSuspending(db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM fdms_closed_fiscal_days WHERE device_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, deviceId)
      val _result: Int
      if (_stmt.step()) {
        val _tmp: Int
        // The count arrives as a 64-bit integer and is narrowed to Int.
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        // Returns 0 if step produces no row at all.
        _result = 0
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns a device's days whose fiscal_day_date lies between startDate and endDate, both ends
   * included, newest fiscal_day_no first.
   */
  public override suspend fun getByDateRange(
    deviceId: String,
    startDate: String,
    endDate: String,
  ): List<ClosedFiscalDayEntity> = performSuspending(db, true, false) { _connection ->
    val _sql: String = """
        |
        |        SELECT * FROM fdms_closed_fiscal_days
        |        WHERE device_id = ?
        |          AND fiscal_day_date >= ?
        |          AND fiscal_day_date <= ?
        |        ORDER BY fiscal_day_no DESC
        |    
        """.trimMargin()
    // The date bounds are compared as text, so the result follows string order. Bounds must use a
    // format whose text order matches calendar order, or days will be missed or wrongly included.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, deviceId)
      _argIndex = 2
      // startDate binds to the >= marker at position 2 and endDate to the <= marker at position 3.
      // If startDate is later than endDate, no row qualifies and the list is empty.
      _stmt.bindText(_argIndex, startDate)
      _argIndex = 3
      _stmt.bindText(_argIndex, endDate)
      val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
      val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
      val _columnIndexOfFiscalDayDate: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_date")
      val _columnIndexOfOpenDateTime: Int = getColumnIndexOrThrow(_stmt, "open_date_time")
      val _columnIndexOfCloseDateTime: Int = getColumnIndexOrThrow(_stmt, "close_date_time")
      val _columnIndexOfReceiptCount: Int = getColumnIndexOrThrow(_stmt, "receipt_count")
      val _columnIndexOfTotalSalesCents: Int = getColumnIndexOrThrow(_stmt, "total_sales_cents")
      val _columnIndexOfTotalTaxCents: Int = getColumnIndexOrThrow(_stmt, "total_tax_cents")
      val _columnIndexOfDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "device_signature")
      val _columnIndexOfClosureSignature: Int = getColumnIndexOrThrow(_stmt, "closure_signature")
      val _columnIndexOfClosureHash: Int = getColumnIndexOrThrow(_stmt, "closure_hash")
      val _columnIndexOfCountersJson: Int = getColumnIndexOrThrow(_stmt, "counters_json")
      val _columnIndexOfServerDateTime: Int = getColumnIndexOrThrow(_stmt, "server_date_time")
      val _columnIndexOfClosedBy: Int = getColumnIndexOrThrow(_stmt, "closed_by")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      // Rows are collected in descending fiscal_day_no order, not in date order, even though the
      // filter is on dates.
      val _result: MutableList<ClosedFiscalDayEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: ClosedFiscalDayEntity
        val _tmpDeviceId: String
        _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
        val _tmpFiscalDayNo: Int
        _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
        val _tmpFiscalDayDate: String
        _tmpFiscalDayDate = _stmt.getText(_columnIndexOfFiscalDayDate)
        val _tmpOpenDateTime: Long
        _tmpOpenDateTime = _stmt.getLong(_columnIndexOfOpenDateTime)
        val _tmpCloseDateTime: Long
        _tmpCloseDateTime = _stmt.getLong(_columnIndexOfCloseDateTime)
        val _tmpReceiptCount: Int
        _tmpReceiptCount = _stmt.getLong(_columnIndexOfReceiptCount).toInt()
        val _tmpTotalSalesCents: Long
        _tmpTotalSalesCents = _stmt.getLong(_columnIndexOfTotalSalesCents)
        val _tmpTotalTaxCents: Long
        _tmpTotalTaxCents = _stmt.getLong(_columnIndexOfTotalTaxCents)
        val _tmpDeviceSignature: String
        _tmpDeviceSignature = _stmt.getText(_columnIndexOfDeviceSignature)
        val _tmpClosureSignature: String?
        if (_stmt.isNull(_columnIndexOfClosureSignature)) {
          _tmpClosureSignature = null
        } else {
          _tmpClosureSignature = _stmt.getText(_columnIndexOfClosureSignature)
        }
        val _tmpClosureHash: String?
        if (_stmt.isNull(_columnIndexOfClosureHash)) {
          _tmpClosureHash = null
        } else {
          _tmpClosureHash = _stmt.getText(_columnIndexOfClosureHash)
        }
        val _tmpCountersJson: String
        _tmpCountersJson = _stmt.getText(_columnIndexOfCountersJson)
        val _tmpServerDateTime: String?
        if (_stmt.isNull(_columnIndexOfServerDateTime)) {
          _tmpServerDateTime = null
        } else {
          _tmpServerDateTime = _stmt.getText(_columnIndexOfServerDateTime)
        }
        val _tmpClosedBy: String
        _tmpClosedBy = _stmt.getText(_columnIndexOfClosedBy)
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        _item = ClosedFiscalDayEntity(_tmpDeviceId,_tmpFiscalDayNo,_tmpFiscalDayDate,_tmpOpenDateTime,_tmpCloseDateTime,_tmpReceiptCount,_tmpTotalSalesCents,_tmpTotalTaxCents,_tmpDeviceSignature,_tmpClosureSignature,_tmpClosureHash,_tmpCountersJson,_tmpServerDateTime,_tmpClosedBy,_tmpCreatedAt)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Adds up total_sales_cents over all of a device's days. SUM yields NULL when no rows match, and
   * COALESCE turns that into 0. Rows of 1500 and 2500 give 4000.
   */
  public override suspend fun getTotalSalesAllTime(deviceId: String): Long = performSuspending(db, true, false) { _connection ->
    val _sql: String = "SELECT COALESCE(SUM(total_sales_cents), 0) FROM fdms_closed_fiscal_days WHERE device_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, deviceId)
      val _result: Long
      if (_stmt.step()) {
        val _tmp: Long
        // The sum is read as a Long in cents and is not narrowed, unlike the counts.
        _tmp = _stmt.getLong(0)
        _result = _tmp
      } else {
        _result = 0L
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same pattern as the sales total, applied to total_tax_cents; a device with no rows gets 0
   * instead of NULL.
   */
  public override suspend fun getTotalTaxAllTime(deviceId: String): Long = performSuspending(db, true, false) { _connection ->
    val _sql: String = "SELECT COALESCE(SUM(total_tax_cents), 0) FROM fdms_closed_fiscal_days WHERE device_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, deviceId)
      val _result: Long
      if (_stmt.step()) {
        val _tmp: Long
        _tmp = _stmt.getLong(0)
        _result = _tmp
      } else {
        _result = 0L
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Adds up receipt_count across a device's days, with COALESCE giving 0 for a device without
   * rows.
   */
  public override suspend fun getTotalReceiptCount(deviceId: String): Int = performSuspending(db, true, false) { _connection ->
    val _sql: String = "SELECT COALESCE(SUM(receipt_count), 0) FROM fdms_closed_fiscal_days WHERE device_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, deviceId)
      val _result: Int
      if (_stmt.step()) {
        val _tmp: Int
        // The sum is narrowed to Int, so a total above Int.MAX_VALUE keeps only its low 32 bits.
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        _result = 0
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Not a suspend function: it only builds a Flow, and the query runs when the Flow is collected.
   * The Flow emits the latest closed day, or null while the device has none, and emits again after
   * each change to the table.
   */
  public override fun observeLatest(deviceId: String): Flow<ClosedFiscalDayEntity?> {
    val _sql: String = """
        |
        |        SELECT * FROM fdms_closed_fiscal_days
        |        WHERE device_id = ?
        |        ORDER BY fiscal_day_no DESC
        |        LIMIT 1
        |    
        """.trimMargin()
    // The table name passed to createFlow decides which writes trigger a re-query. Any insert or
    // delete on fdms_closed_fiscal_days re-runs the block, even one made for another device. The
    // block prepares and closes its own statement on each run.
    return createFlow(db, false, arrayOf("fdms_closed_fiscal_days")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // deviceId is captured when the Flow is built and reused on every re-query.
        _stmt.bindText(_argIndex, deviceId)
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfFiscalDayDate: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_date")
        val _columnIndexOfOpenDateTime: Int = getColumnIndexOrThrow(_stmt, "open_date_time")
        val _columnIndexOfCloseDateTime: Int = getColumnIndexOrThrow(_stmt, "close_date_time")
        val _columnIndexOfReceiptCount: Int = getColumnIndexOrThrow(_stmt, "receipt_count")
        val _columnIndexOfTotalSalesCents: Int = getColumnIndexOrThrow(_stmt, "total_sales_cents")
        val _columnIndexOfTotalTaxCents: Int = getColumnIndexOrThrow(_stmt, "total_tax_cents")
        val _columnIndexOfDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "device_signature")
        val _columnIndexOfClosureSignature: Int = getColumnIndexOrThrow(_stmt, "closure_signature")
        val _columnIndexOfClosureHash: Int = getColumnIndexOrThrow(_stmt, "closure_hash")
        val _columnIndexOfCountersJson: Int = getColumnIndexOrThrow(_stmt, "counters_json")
        val _columnIndexOfServerDateTime: Int = getColumnIndexOrThrow(_stmt, "server_date_time")
        val _columnIndexOfClosedBy: Int = getColumnIndexOrThrow(_stmt, "closed_by")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        // Each emission is read the same way as in getLatest, so both methods return the same
        // entity for the same table contents.
        val _result: ClosedFiscalDayEntity?
        if (_stmt.step()) {
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpFiscalDayDate: String
          _tmpFiscalDayDate = _stmt.getText(_columnIndexOfFiscalDayDate)
          val _tmpOpenDateTime: Long
          _tmpOpenDateTime = _stmt.getLong(_columnIndexOfOpenDateTime)
          val _tmpCloseDateTime: Long
          _tmpCloseDateTime = _stmt.getLong(_columnIndexOfCloseDateTime)
          val _tmpReceiptCount: Int
          _tmpReceiptCount = _stmt.getLong(_columnIndexOfReceiptCount).toInt()
          val _tmpTotalSalesCents: Long
          _tmpTotalSalesCents = _stmt.getLong(_columnIndexOfTotalSalesCents)
          val _tmpTotalTaxCents: Long
          _tmpTotalTaxCents = _stmt.getLong(_columnIndexOfTotalTaxCents)
          val _tmpDeviceSignature: String
          _tmpDeviceSignature = _stmt.getText(_columnIndexOfDeviceSignature)
          val _tmpClosureSignature: String?
          if (_stmt.isNull(_columnIndexOfClosureSignature)) {
            _tmpClosureSignature = null
          } else {
            _tmpClosureSignature = _stmt.getText(_columnIndexOfClosureSignature)
          }
          val _tmpClosureHash: String?
          if (_stmt.isNull(_columnIndexOfClosureHash)) {
            _tmpClosureHash = null
          } else {
            _tmpClosureHash = _stmt.getText(_columnIndexOfClosureHash)
          }
          val _tmpCountersJson: String
          _tmpCountersJson = _stmt.getText(_columnIndexOfCountersJson)
          val _tmpServerDateTime: String?
          if (_stmt.isNull(_columnIndexOfServerDateTime)) {
            _tmpServerDateTime = null
          } else {
            _tmpServerDateTime = _stmt.getText(_columnIndexOfServerDateTime)
          }
          val _tmpClosedBy: String
          _tmpClosedBy = _stmt.getText(_columnIndexOfClosedBy)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = ClosedFiscalDayEntity(_tmpDeviceId,_tmpFiscalDayNo,_tmpFiscalDayDate,_tmpOpenDateTime,_tmpCloseDateTime,_tmpReceiptCount,_tmpTotalSalesCents,_tmpTotalTaxCents,_tmpDeviceSignature,_tmpClosureSignature,_tmpClosureHash,_tmpCountersJson,_tmpServerDateTime,_tmpClosedBy,_tmpCreatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the device's row count on collection and again after each change to the table; the SQL
   * text is built once and reused by every run of the block.
   */
  public override fun observeCount(deviceId: String): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM fdms_closed_fiscal_days WHERE device_id = ?"
    return createFlow(db, false, arrayOf("fdms_closed_fiscal_days")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // COUNT(*) supplies one row per run, narrowed to Int before it is emitted.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits a device's complete list of closed days, newest first, and a fresh list after every
   * table change. An empty list is emitted while the device has no rows.
   */
  public override fun observeByDeviceId(deviceId: String): Flow<List<ClosedFiscalDayEntity>> {
    val _sql: String = """
        |
        |        SELECT * FROM fdms_closed_fiscal_days
        |        WHERE device_id = ?
        |        ORDER BY fiscal_day_no DESC
        |    
        """.trimMargin()
    return createFlow(db, false, arrayOf("fdms_closed_fiscal_days")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfFiscalDayDate: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_date")
        val _columnIndexOfOpenDateTime: Int = getColumnIndexOrThrow(_stmt, "open_date_time")
        val _columnIndexOfCloseDateTime: Int = getColumnIndexOrThrow(_stmt, "close_date_time")
        val _columnIndexOfReceiptCount: Int = getColumnIndexOrThrow(_stmt, "receipt_count")
        val _columnIndexOfTotalSalesCents: Int = getColumnIndexOrThrow(_stmt, "total_sales_cents")
        val _columnIndexOfTotalTaxCents: Int = getColumnIndexOrThrow(_stmt, "total_tax_cents")
        val _columnIndexOfDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "device_signature")
        val _columnIndexOfClosureSignature: Int = getColumnIndexOrThrow(_stmt, "closure_signature")
        val _columnIndexOfClosureHash: Int = getColumnIndexOrThrow(_stmt, "closure_hash")
        val _columnIndexOfCountersJson: Int = getColumnIndexOrThrow(_stmt, "counters_json")
        val _columnIndexOfServerDateTime: Int = getColumnIndexOrThrow(_stmt, "server_date_time")
        val _columnIndexOfClosedBy: Int = getColumnIndexOrThrow(_stmt, "closed_by")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        // A new list is built on every re-query, so earlier emissions are not changed.
        val _result: MutableList<ClosedFiscalDayEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ClosedFiscalDayEntity
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpFiscalDayDate: String
          _tmpFiscalDayDate = _stmt.getText(_columnIndexOfFiscalDayDate)
          val _tmpOpenDateTime: Long
          _tmpOpenDateTime = _stmt.getLong(_columnIndexOfOpenDateTime)
          val _tmpCloseDateTime: Long
          _tmpCloseDateTime = _stmt.getLong(_columnIndexOfCloseDateTime)
          val _tmpReceiptCount: Int
          _tmpReceiptCount = _stmt.getLong(_columnIndexOfReceiptCount).toInt()
          val _tmpTotalSalesCents: Long
          _tmpTotalSalesCents = _stmt.getLong(_columnIndexOfTotalSalesCents)
          val _tmpTotalTaxCents: Long
          _tmpTotalTaxCents = _stmt.getLong(_columnIndexOfTotalTaxCents)
          val _tmpDeviceSignature: String
          _tmpDeviceSignature = _stmt.getText(_columnIndexOfDeviceSignature)
          val _tmpClosureSignature: String?
          if (_stmt.isNull(_columnIndexOfClosureSignature)) {
            _tmpClosureSignature = null
          } else {
            _tmpClosureSignature = _stmt.getText(_columnIndexOfClosureSignature)
          }
          val _tmpClosureHash: String?
          if (_stmt.isNull(_columnIndexOfClosureHash)) {
            _tmpClosureHash = null
          } else {
            _tmpClosureHash = _stmt.getText(_columnIndexOfClosureHash)
          }
          val _tmpCountersJson: String
          _tmpCountersJson = _stmt.getText(_columnIndexOfCountersJson)
          val _tmpServerDateTime: String?
          if (_stmt.isNull(_columnIndexOfServerDateTime)) {
            _tmpServerDateTime = null
          } else {
            _tmpServerDateTime = _stmt.getText(_columnIndexOfServerDateTime)
          }
          val _tmpClosedBy: String
          _tmpClosedBy = _stmt.getText(_columnIndexOfClosedBy)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = ClosedFiscalDayEntity(_tmpDeviceId,_tmpFiscalDayNo,_tmpFiscalDayDate,_tmpOpenDateTime,_tmpCloseDateTime,_tmpReceiptCount,_tmpTotalSalesCents,_tmpTotalTaxCents,_tmpDeviceSignature,_tmpClosureSignature,_tmpClosureHash,_tmpCountersJson,_tmpServerDateTime,_tmpClosedBy,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes one fiscal day of a device inside a write transaction. A single step runs the DELETE,
   * no row count is returned, and a key that matches nothing leaves the table unchanged.
   */
  public override suspend fun delete(deviceId: String, fiscalDayNo: Int): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM fdms_closed_fiscal_days WHERE device_id = ? AND fiscal_day_no = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, deviceId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
      // One step is enough for a DELETE because it produces no result rows.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every closed day of one device in one statement inside a write transaction, leaving
   * other devices untouched.
   */
  public override suspend fun deleteByDevice(deviceId: String): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM fdms_closed_fiscal_days WHERE device_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, deviceId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes a device's days whose fiscal_day_date sorts strictly before beforeDate as text. A day
   * dated exactly beforeDate is kept, and the same text-order requirement as getByDateRange
   * applies to the format.
   */
  public override suspend fun deleteOlderThan(deviceId: String, beforeDate: String): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM fdms_closed_fiscal_days WHERE device_id = ? AND fiscal_day_date < ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, deviceId)
      _argIndex = 2
      // beforeDate fills the second marker, the strict less-than comparison.
      _stmt.bindText(_argIndex, beforeDate)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * getRequiredConverters reports an empty list of converter classes. Every field here is bound
   * and read directly as text or as an integer, so no conversion step is involved.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
