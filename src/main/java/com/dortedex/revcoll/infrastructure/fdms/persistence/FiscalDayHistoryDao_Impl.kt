/*
 * Stores one row per fiscal day for each device in the table fdms_fiscal_day_history and converts
 * those rows to and from FiscalDayHistoryEntity. Whole-entity writes use two statement adapters
 * built once in init: a replace-on-conflict insert, and an update matched on device_id and
 * fiscal_day_no. Targeted changes use hand-written UPDATE and DELETE statements that touch only
 * selected columns, and every write runs through performSuspending on a writable connection inside
 * a transaction. Each read prepares a SELECT, binds device_id first and any other filters after
 * it, finds column positions by name, steps through the result and rebuilds entities field by
 * field, closing the statement in a finally block. The observe methods wrap the same read logic in
 * createFlow keyed on the table name, so a change to that table reruns the query and the flow
 * delivers a fresh result.
 */
package com.dortedex.revcoll.infrastructure.fdms.persistence

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * The suppression list only silences warnings about unchecked casts, deprecated or removed API use
 * and redundant projections; it has no effect on what the class does at run time. The class
 * implements FiscalDayHistoryDao against the RoomDatabase passed in, and it keeps no mutable state
 * of its own beyond the handle and the two adapters assigned once in init.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class FiscalDayHistoryDao_Impl(
  __db: RoomDatabase,
) : FiscalDayHistoryDao {
  /**
   * Every method hands this handle to performSuspending or createFlow. Those calls obtain a
   * connection from it and, for flows, register interest in table changes. It is the only link to
   * storage, so every query in this class sees the same database.
   */
  private val __db: RoomDatabase

  /**
   * Shared by insert and insertAll. It holds the full 24-column INSERT text and the binding logic,
   * so each insert writes every field of the entity, not only the ones a caller changed.
   */
  private val __insertAdapterOfFiscalDayHistoryEntity: EntityInsertAdapter<FiscalDayHistoryEntity>

  /**
   * Used only by update. It rewrites all 24 columns of the row whose device_id and fiscal_day_no
   * match the entity, and it reports how many rows the statement changed.
   */
  private val __updateAdapterOfFiscalDayHistoryEntity: EntityDeleteOrUpdateAdapter<FiscalDayHistoryEntity>
  /**
   * The handle is assigned before the adapters are built. The adapters keep only SQL text and a
   * bind routine and do no work until a method passes them a live connection, so building them
   * here opens no database connection.
   */
  init {
    this.__db = __db
    // INSERT OR REPLACE means that a new row colliding with an existing one on a primary or unique
    // key makes SQLite delete the old row and write this one in full. Inserting a day that already
    // exists therefore overwrites its counters, totals and signatures with whatever the entity
    // carries, and the insert does not fail.
    this.__insertAdapterOfFiscalDayHistoryEntity = object : EntityInsertAdapter<FiscalDayHistoryEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `fdms_fiscal_day_history` (`device_id`,`fiscal_day_no`,`fiscal_day_date`,`open_date_time`,`close_date_time`,`status`,`opened_by`,`server_fiscal_day_no_at_open`,`server_global_no_at_open`,`receipt_count`,`total_sales_cents`,`total_tax_cents`,`stranded_count`,`has_stranded_receipts`,`reissued_to_fiscal_day`,`reissued_at`,`device_signature`,`closure_signature`,`closure_hash`,`counters_json`,`server_date_time`,`server_closed_at`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholder positions 1 to 24 must follow the column order of the INSERT text exactly. If
      // a column is added, removed or moved, both lists have to change together, or values are
      // silently written into the wrong columns, because most of them share the Long or String
      // type and nothing checks names here.
      protected override fun bind(statement: SQLiteStatement, entity: FiscalDayHistoryEntity) {
        statement.bindText(1, entity.deviceId)
        // Int properties are widened with toLong because the statement binds integers only as
        // 64-bit values. The read methods narrow them back with toInt.
        statement.bindLong(2, entity.fiscalDayNo.toLong())
        statement.bindText(3, entity.fiscalDayDate)
        statement.bindLong(4, entity.openDateTime)
        // Copying the nullable property into a local lets Kotlin smart-cast it to non-null in the
        // else branch. An absent value becomes SQL NULL, and the readers turn it back into null
        // through their isNull checks.
        val _tmpCloseDateTime: Long? = entity.closeDateTime
        if (_tmpCloseDateTime == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpCloseDateTime)
        }
        statement.bindText(6, entity.status)
        statement.bindText(7, entity.openedBy)
        // The server counters recorded at open time are optional. When they are missing, columns 8
        // and 9 stay NULL, and the read side turns NULL back into null rather than zero.
        val _tmpServerFiscalDayNoAtOpen: Int? = entity.serverFiscalDayNoAtOpen
        if (_tmpServerFiscalDayNoAtOpen == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpServerFiscalDayNoAtOpen.toLong())
        }
        val _tmpServerGlobalNoAtOpen: Long? = entity.serverGlobalNoAtOpen
        if (_tmpServerGlobalNoAtOpen == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpServerGlobalNoAtOpen)
        }
        // Receipt count, sales and tax are bound unconditionally. A fresh entity with zero totals
        // writes literal zeros, and incrementStats later adds to those stored values in SQL.
        statement.bindLong(10, entity.receiptCount.toLong())
        statement.bindLong(11, entity.totalSalesCents)
        statement.bindLong(12, entity.totalTaxCents)
        statement.bindLong(13, entity.strandedCount.toLong())
        // The Boolean is stored as 1 for true and 0 for false. The stranded-receipt queries filter
        // on has_stranded_receipts = 1, so only a value written as exactly 1 matches those
        // filters.
        val _tmp: Int = if (entity.hasStrandedReceipts) 1 else 0
        statement.bindLong(14, _tmp.toLong())
        // A non-null reissuedToFiscalDay takes the day out of the unreissued stranded lists,
        // because those queries require reissued_to_fiscal_day IS NULL.
        val _tmpReissuedToFiscalDay: Int? = entity.reissuedToFiscalDay
        if (_tmpReissuedToFiscalDay == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpReissuedToFiscalDay.toLong())
        }
        val _tmpReissuedAt: Long? = entity.reissuedAt
        if (_tmpReissuedAt == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpReissuedAt)
        }
        // The signature, hash, counters JSON and server time strings are optional. Each one is
        // written as NULL when absent, so an entity saved at day open typically leaves columns 17
        // to 22 empty until a close method fills them.
        val _tmpDeviceSignature: String? = entity.deviceSignature
        if (_tmpDeviceSignature == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpDeviceSignature)
        }
        val _tmpClosureSignature: String? = entity.closureSignature
        if (_tmpClosureSignature == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpClosureSignature)
        }
        val _tmpClosureHash: String? = entity.closureHash
        if (_tmpClosureHash == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpClosureHash)
        }
        val _tmpCountersJson: String? = entity.countersJson
        if (_tmpCountersJson == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpCountersJson)
        }
        val _tmpServerDateTime: String? = entity.serverDateTime
        if (_tmpServerDateTime == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpServerDateTime)
        }
        val _tmpServerClosedAt: String? = entity.serverClosedAt
        if (_tmpServerClosedAt == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpServerClosedAt)
        }
        // createdAt and updatedAt are written exactly as the entity holds them. Nothing in the
        // insert path stamps a time, so the caller must supply both values.
        statement.bindLong(23, entity.createdAt)
        statement.bindLong(24, entity.updatedAt)
      }
    }
    // UPDATE OR REPLACE means that if the written values would break a unique constraint held by a
    // different row, SQLite deletes that other row instead of rejecting the update. Because
    // device_id and fiscal_day_no are set to the same values the WHERE clause matches on, the
    // matched row keeps its key.
    this.__updateAdapterOfFiscalDayHistoryEntity = object : EntityDeleteOrUpdateAdapter<FiscalDayHistoryEntity>() {
      protected override fun createQuery(): String = "UPDATE OR REPLACE `fdms_fiscal_day_history` SET `device_id` = ?,`fiscal_day_no` = ?,`fiscal_day_date` = ?,`open_date_time` = ?,`close_date_time` = ?,`status` = ?,`opened_by` = ?,`server_fiscal_day_no_at_open` = ?,`server_global_no_at_open` = ?,`receipt_count` = ?,`total_sales_cents` = ?,`total_tax_cents` = ?,`stranded_count` = ?,`has_stranded_receipts` = ?,`reissued_to_fiscal_day` = ?,`reissued_at` = ?,`device_signature` = ?,`closure_signature` = ?,`closure_hash` = ?,`counters_json` = ?,`server_date_time` = ?,`server_closed_at` = ?,`created_at` = ?,`updated_at` = ? WHERE `device_id` = ? AND `fiscal_day_no` = ?"

      // Positions 1 to 24 mirror the insert binding one for one. The update adds positions 25 and
      // 26 for the WHERE clause, so the same ordering rule applies to this method and to the
      // insert bind together.
      protected override fun bind(statement: SQLiteStatement, entity: FiscalDayHistoryEntity) {
        statement.bindText(1, entity.deviceId)
        statement.bindLong(2, entity.fiscalDayNo.toLong())
        statement.bindText(3, entity.fiscalDayDate)
        statement.bindLong(4, entity.openDateTime)
        val _tmpCloseDateTime: Long? = entity.closeDateTime
        if (_tmpCloseDateTime == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpCloseDateTime)
        }
        statement.bindText(6, entity.status)
        statement.bindText(7, entity.openedBy)
        val _tmpServerFiscalDayNoAtOpen: Int? = entity.serverFiscalDayNoAtOpen
        if (_tmpServerFiscalDayNoAtOpen == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpServerFiscalDayNoAtOpen.toLong())
        }
        val _tmpServerGlobalNoAtOpen: Long? = entity.serverGlobalNoAtOpen
        if (_tmpServerGlobalNoAtOpen == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpServerGlobalNoAtOpen)
        }
        statement.bindLong(10, entity.receiptCount.toLong())
        statement.bindLong(11, entity.totalSalesCents)
        statement.bindLong(12, entity.totalTaxCents)
        statement.bindLong(13, entity.strandedCount.toLong())
        // The same 1/0 encoding as the insert, so an update cannot store a different
        // representation of the flag than an insert does.
        val _tmp: Int = if (entity.hasStrandedReceipts) 1 else 0
        statement.bindLong(14, _tmp.toLong())
        val _tmpReissuedToFiscalDay: Int? = entity.reissuedToFiscalDay
        if (_tmpReissuedToFiscalDay == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpReissuedToFiscalDay.toLong())
        }
        val _tmpReissuedAt: Long? = entity.reissuedAt
        if (_tmpReissuedAt == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpReissuedAt)
        }
        val _tmpDeviceSignature: String? = entity.deviceSignature
        if (_tmpDeviceSignature == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpDeviceSignature)
        }
        val _tmpClosureSignature: String? = entity.closureSignature
        if (_tmpClosureSignature == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpClosureSignature)
        }
        val _tmpClosureHash: String? = entity.closureHash
        if (_tmpClosureHash == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpClosureHash)
        }
        val _tmpCountersJson: String? = entity.countersJson
        if (_tmpCountersJson == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpCountersJson)
        }
        val _tmpServerDateTime: String? = entity.serverDateTime
        if (_tmpServerDateTime == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpServerDateTime)
        }
        val _tmpServerClosedAt: String? = entity.serverClosedAt
        if (_tmpServerClosedAt == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpServerClosedAt)
        }
        // As with insert, the update rewrites both timestamps from the entity as given. A caller
        // that wants updated_at to move forward must set it on the entity before calling update.
        statement.bindLong(23, entity.createdAt)
        statement.bindLong(24, entity.updatedAt)
        // The WHERE values come from the same entity as the SET values, so update can only rewrite
        // the row that already carries this device and day number. When no such row exists,
        // nothing is written and the method returns 0. Unlike insert, update never creates a row.
        statement.bindText(25, entity.deviceId)
        statement.bindLong(26, entity.fiscalDayNo.toLong())
      }
    }
  }

  /**
   * Writes one day through the insert adapter on a writable connection inside a transaction.
   * Because of the replace conflict rule, an existing row with the same key is overwritten
   * completely rather than reported as an error.
   */
  public override suspend fun insert(fiscalDay: FiscalDayHistoryEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFiscalDayHistoryEntity.insert(_connection, fiscalDay)
  }

  /**
   * All rows go through one adapter call inside a single transaction, so an exception on any
   * element rolls back the elements inserted before it. An empty list writes nothing. If the list
   * holds two entities with the same key, the later one replaces the earlier.
   */
  public override suspend fun insertAll(fiscalDays: List<FiscalDayHistoryEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFiscalDayHistoryEntity.insert(_connection, fiscalDays)
  }

  /**
   * Returns the number of rows the update adapter changed. 0 means no row had this entity's
   * device_id and fiscal_day_no, which lets a caller tell an update that matched nothing from one
   * that took effect.
   */
  public override suspend fun update(fiscalDay: FiscalDayHistoryEntity): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    // The counter starts at 0 and adds the result of the single handle call, so the return value
    // is that call's changed-row count.
    _result += __updateAdapterOfFiscalDayHistoryEntity.handle(_connection, fiscalDay)
    _result
  }

  /**
   * Fetches a single day by device and day number. The result is null when no row matches, and
   * only the first row is read even if several were to match.
   */
  public override suspend fun getByFiscalDayNo(deviceId: String, fiscalDayNo: Int): FiscalDayHistoryEntity? {
    val _sql: String = """
        SELECT * FROM fdms_fiscal_day_history
        WHERE device_id = ? AND fiscal_day_no = ?
    """.trimIndent()
    // The arguments true and false ask performSuspending for a read-only connection without a
    // transaction, which suits a single SELECT that changes nothing.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Parameter indexes start at 1 and follow the order of the ? marks in the SQL: device_id
        // is bound at 1 and fiscal_day_no at 2.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
        // Column positions are looked up by name instead of assumed, so the column order that
        // SELECT * returns does not matter. If a named column is missing from the table,
        // getColumnIndexOrThrow throws before any row is read.
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfFiscalDayDate: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_date")
        val _columnIndexOfOpenDateTime: Int = getColumnIndexOrThrow(_stmt, "open_date_time")
        val _columnIndexOfCloseDateTime: Int = getColumnIndexOrThrow(_stmt, "close_date_time")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfOpenedBy: Int = getColumnIndexOrThrow(_stmt, "opened_by")
        val _columnIndexOfServerFiscalDayNoAtOpen: Int = getColumnIndexOrThrow(_stmt, "server_fiscal_day_no_at_open")
        val _columnIndexOfServerGlobalNoAtOpen: Int = getColumnIndexOrThrow(_stmt, "server_global_no_at_open")
        val _columnIndexOfReceiptCount: Int = getColumnIndexOrThrow(_stmt, "receipt_count")
        val _columnIndexOfTotalSalesCents: Int = getColumnIndexOrThrow(_stmt, "total_sales_cents")
        val _columnIndexOfTotalTaxCents: Int = getColumnIndexOrThrow(_stmt, "total_tax_cents")
        val _columnIndexOfStrandedCount: Int = getColumnIndexOrThrow(_stmt, "stranded_count")
        val _columnIndexOfHasStrandedReceipts: Int = getColumnIndexOrThrow(_stmt, "has_stranded_receipts")
        val _columnIndexOfReissuedToFiscalDay: Int = getColumnIndexOrThrow(_stmt, "reissued_to_fiscal_day")
        val _columnIndexOfReissuedAt: Int = getColumnIndexOrThrow(_stmt, "reissued_at")
        val _columnIndexOfDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "device_signature")
        val _columnIndexOfClosureSignature: Int = getColumnIndexOrThrow(_stmt, "closure_signature")
        val _columnIndexOfClosureHash: Int = getColumnIndexOrThrow(_stmt, "closure_hash")
        val _columnIndexOfCountersJson: Int = getColumnIndexOrThrow(_stmt, "counters_json")
        val _columnIndexOfServerDateTime: Int = getColumnIndexOrThrow(_stmt, "server_date_time")
        val _columnIndexOfServerClosedAt: Int = getColumnIndexOrThrow(_stmt, "server_closed_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        // The result is declared without a value and assigned in exactly one branch, either a
        // built entity or null.
        val _result: FiscalDayHistoryEntity?
        if (_stmt.step()) {
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          // Stored integers come back as Long and are narrowed with toInt, which keeps only the
          // low 32 bits. Values written by this class started as Int, so they round-trip
          // unchanged.
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpFiscalDayDate: String
          _tmpFiscalDayDate = _stmt.getText(_columnIndexOfFiscalDayDate)
          val _tmpOpenDateTime: Long
          _tmpOpenDateTime = _stmt.getLong(_columnIndexOfOpenDateTime)
          val _tmpCloseDateTime: Long?
          if (_stmt.isNull(_columnIndexOfCloseDateTime)) {
            _tmpCloseDateTime = null
          } else {
            _tmpCloseDateTime = _stmt.getLong(_columnIndexOfCloseDateTime)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpOpenedBy: String
          _tmpOpenedBy = _stmt.getText(_columnIndexOfOpenedBy)
          val _tmpServerFiscalDayNoAtOpen: Int?
          if (_stmt.isNull(_columnIndexOfServerFiscalDayNoAtOpen)) {
            _tmpServerFiscalDayNoAtOpen = null
          } else {
            // The server day number at open is nullable. A NULL column becomes null, and a stored
            // number is narrowed from Long to Int the same way as the other Int fields.
            _tmpServerFiscalDayNoAtOpen = _stmt.getLong(_columnIndexOfServerFiscalDayNoAtOpen).toInt()
          }
          val _tmpServerGlobalNoAtOpen: Long?
          if (_stmt.isNull(_columnIndexOfServerGlobalNoAtOpen)) {
            _tmpServerGlobalNoAtOpen = null
          } else {
            _tmpServerGlobalNoAtOpen = _stmt.getLong(_columnIndexOfServerGlobalNoAtOpen)
          }
          val _tmpReceiptCount: Int
          _tmpReceiptCount = _stmt.getLong(_columnIndexOfReceiptCount).toInt()
          val _tmpTotalSalesCents: Long
          _tmpTotalSalesCents = _stmt.getLong(_columnIndexOfTotalSalesCents)
          val _tmpTotalTaxCents: Long
          _tmpTotalTaxCents = _stmt.getLong(_columnIndexOfTotalTaxCents)
          val _tmpStrandedCount: Int
          _tmpStrandedCount = _stmt.getLong(_columnIndexOfStrandedCount).toInt()
          val _tmpHasStrandedReceipts: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasStrandedReceipts).toInt()
          // Any nonzero stored value reads as true: 1 gives true and 0 gives false. The encoding
          // is symmetric with the 1/0 written by the bind routines.
          _tmpHasStrandedReceipts = _tmp != 0
          val _tmpReissuedToFiscalDay: Int?
          if (_stmt.isNull(_columnIndexOfReissuedToFiscalDay)) {
            _tmpReissuedToFiscalDay = null
          } else {
            _tmpReissuedToFiscalDay = _stmt.getLong(_columnIndexOfReissuedToFiscalDay).toInt()
          }
          val _tmpReissuedAt: Long?
          if (_stmt.isNull(_columnIndexOfReissuedAt)) {
            _tmpReissuedAt = null
          } else {
            _tmpReissuedAt = _stmt.getLong(_columnIndexOfReissuedAt)
          }
          val _tmpDeviceSignature: String?
          if (_stmt.isNull(_columnIndexOfDeviceSignature)) {
            _tmpDeviceSignature = null
          } else {
            _tmpDeviceSignature = _stmt.getText(_columnIndexOfDeviceSignature)
          }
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
          val _tmpCountersJson: String?
          if (_stmt.isNull(_columnIndexOfCountersJson)) {
            _tmpCountersJson = null
          } else {
            _tmpCountersJson = _stmt.getText(_columnIndexOfCountersJson)
          }
          val _tmpServerDateTime: String?
          if (_stmt.isNull(_columnIndexOfServerDateTime)) {
            _tmpServerDateTime = null
          } else {
            _tmpServerDateTime = _stmt.getText(_columnIndexOfServerDateTime)
          }
          val _tmpServerClosedAt: String?
          if (_stmt.isNull(_columnIndexOfServerClosedAt)) {
            _tmpServerClosedAt = null
          } else {
            _tmpServerClosedAt = _stmt.getText(_columnIndexOfServerClosedAt)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // The constructor arguments are positional and follow the entity's parameter order. Many
          // of them share a type (Long, String or Long?), so swapping two of them would still
          // compile but put values in the wrong fields.
          _result = FiscalDayHistoryEntity(_tmpDeviceId,_tmpFiscalDayNo,_tmpFiscalDayDate,_tmpOpenDateTime,_tmpCloseDateTime,_tmpStatus,_tmpOpenedBy,_tmpServerFiscalDayNoAtOpen,_tmpServerGlobalNoAtOpen,_tmpReceiptCount,_tmpTotalSalesCents,_tmpTotalTaxCents,_tmpStrandedCount,_tmpHasStrandedReceipts,_tmpReissuedToFiscalDay,_tmpReissuedAt,_tmpDeviceSignature,_tmpClosureSignature,_tmpClosureHash,_tmpCountersJson,_tmpServerDateTime,_tmpServerClosedAt,_tmpCreatedAt,_tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even when binding, a column lookup or
        // a read throws, so a failed query does not leave the statement open on the connection.
        _stmt.close()
      }
    }
  }

  /**
   * Returns the open day for the device. With several rows whose status is 'OPEN', ORDER BY
   * fiscal_day_no DESC LIMIT 1 picks the highest number: open days 7 and 9 give day 9. With no
   * open day the result is null.
   */
  public override suspend fun getCurrentOpen(deviceId: String): FiscalDayHistoryEntity? {
    val _sql: String = """
        SELECT * FROM fdms_fiscal_day_history
        WHERE device_id = ? AND status = 'OPEN'
        ORDER BY fiscal_day_no DESC
        LIMIT 1
    """.trimIndent()
    // This runs as a read-only, one-shot query. observeCurrentOpen runs the same SQL inside a flow
    // that repeats whenever the table changes.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Only device_id is bound here. The status value 'OPEN' is a literal in the SQL text, so
        // changing the status spelling stored elsewhere would require editing this query.
        _stmt.bindText(_argIndex, deviceId)
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfFiscalDayDate: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_date")
        val _columnIndexOfOpenDateTime: Int = getColumnIndexOrThrow(_stmt, "open_date_time")
        val _columnIndexOfCloseDateTime: Int = getColumnIndexOrThrow(_stmt, "close_date_time")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfOpenedBy: Int = getColumnIndexOrThrow(_stmt, "opened_by")
        val _columnIndexOfServerFiscalDayNoAtOpen: Int = getColumnIndexOrThrow(_stmt, "server_fiscal_day_no_at_open")
        val _columnIndexOfServerGlobalNoAtOpen: Int = getColumnIndexOrThrow(_stmt, "server_global_no_at_open")
        val _columnIndexOfReceiptCount: Int = getColumnIndexOrThrow(_stmt, "receipt_count")
        val _columnIndexOfTotalSalesCents: Int = getColumnIndexOrThrow(_stmt, "total_sales_cents")
        val _columnIndexOfTotalTaxCents: Int = getColumnIndexOrThrow(_stmt, "total_tax_cents")
        val _columnIndexOfStrandedCount: Int = getColumnIndexOrThrow(_stmt, "stranded_count")
        val _columnIndexOfHasStrandedReceipts: Int = getColumnIndexOrThrow(_stmt, "has_stranded_receipts")
        val _columnIndexOfReissuedToFiscalDay: Int = getColumnIndexOrThrow(_stmt, "reissued_to_fiscal_day")
        val _columnIndexOfReissuedAt: Int = getColumnIndexOrThrow(_stmt, "reissued_at")
        val _columnIndexOfDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "device_signature")
        val _columnIndexOfClosureSignature: Int = getColumnIndexOrThrow(_stmt, "closure_signature")
        val _columnIndexOfClosureHash: Int = getColumnIndexOrThrow(_stmt, "closure_hash")
        val _columnIndexOfCountersJson: Int = getColumnIndexOrThrow(_stmt, "counters_json")
        val _columnIndexOfServerDateTime: Int = getColumnIndexOrThrow(_stmt, "server_date_time")
        val _columnIndexOfServerClosedAt: Int = getColumnIndexOrThrow(_stmt, "server_closed_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: FiscalDayHistoryEntity?
        if (_stmt.step()) {
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpFiscalDayDate: String
          _tmpFiscalDayDate = _stmt.getText(_columnIndexOfFiscalDayDate)
          val _tmpOpenDateTime: Long
          _tmpOpenDateTime = _stmt.getLong(_columnIndexOfOpenDateTime)
          val _tmpCloseDateTime: Long?
          if (_stmt.isNull(_columnIndexOfCloseDateTime)) {
            _tmpCloseDateTime = null
          } else {
            _tmpCloseDateTime = _stmt.getLong(_columnIndexOfCloseDateTime)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpOpenedBy: String
          _tmpOpenedBy = _stmt.getText(_columnIndexOfOpenedBy)
          val _tmpServerFiscalDayNoAtOpen: Int?
          if (_stmt.isNull(_columnIndexOfServerFiscalDayNoAtOpen)) {
            _tmpServerFiscalDayNoAtOpen = null
          } else {
            _tmpServerFiscalDayNoAtOpen = _stmt.getLong(_columnIndexOfServerFiscalDayNoAtOpen).toInt()
          }
          val _tmpServerGlobalNoAtOpen: Long?
          if (_stmt.isNull(_columnIndexOfServerGlobalNoAtOpen)) {
            _tmpServerGlobalNoAtOpen = null
          } else {
            _tmpServerGlobalNoAtOpen = _stmt.getLong(_columnIndexOfServerGlobalNoAtOpen)
          }
          val _tmpReceiptCount: Int
          _tmpReceiptCount = _stmt.getLong(_columnIndexOfReceiptCount).toInt()
          val _tmpTotalSalesCents: Long
          _tmpTotalSalesCents = _stmt.getLong(_columnIndexOfTotalSalesCents)
          val _tmpTotalTaxCents: Long
          _tmpTotalTaxCents = _stmt.getLong(_columnIndexOfTotalTaxCents)
          val _tmpStrandedCount: Int
          _tmpStrandedCount = _stmt.getLong(_columnIndexOfStrandedCount).toInt()
          val _tmpHasStrandedReceipts: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasStrandedReceipts).toInt()
          // A nonzero flag means the open day already has stranded receipts recorded. The value is
          // reported as read, and nothing in this method filters on it.
          _tmpHasStrandedReceipts = _tmp != 0
          val _tmpReissuedToFiscalDay: Int?
          if (_stmt.isNull(_columnIndexOfReissuedToFiscalDay)) {
            _tmpReissuedToFiscalDay = null
          } else {
            _tmpReissuedToFiscalDay = _stmt.getLong(_columnIndexOfReissuedToFiscalDay).toInt()
          }
          val _tmpReissuedAt: Long?
          if (_stmt.isNull(_columnIndexOfReissuedAt)) {
            _tmpReissuedAt = null
          } else {
            _tmpReissuedAt = _stmt.getLong(_columnIndexOfReissuedAt)
          }
          val _tmpDeviceSignature: String?
          if (_stmt.isNull(_columnIndexOfDeviceSignature)) {
            _tmpDeviceSignature = null
          } else {
            _tmpDeviceSignature = _stmt.getText(_columnIndexOfDeviceSignature)
          }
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
          val _tmpCountersJson: String?
          if (_stmt.isNull(_columnIndexOfCountersJson)) {
            _tmpCountersJson = null
          } else {
            _tmpCountersJson = _stmt.getText(_columnIndexOfCountersJson)
          }
          val _tmpServerDateTime: String?
          if (_stmt.isNull(_columnIndexOfServerDateTime)) {
            _tmpServerDateTime = null
          } else {
            _tmpServerDateTime = _stmt.getText(_columnIndexOfServerDateTime)
          }
          val _tmpServerClosedAt: String?
          if (_stmt.isNull(_columnIndexOfServerClosedAt)) {
            _tmpServerClosedAt = null
          } else {
            _tmpServerClosedAt = _stmt.getText(_columnIndexOfServerClosedAt)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // The entity is rebuilt from all 24 columns, even though the method only needs the open
          // row, so callers get the full record, including any signatures already stored.
          _result = FiscalDayHistoryEntity(_tmpDeviceId,_tmpFiscalDayNo,_tmpFiscalDayDate,_tmpOpenDateTime,_tmpCloseDateTime,_tmpStatus,_tmpOpenedBy,_tmpServerFiscalDayNoAtOpen,_tmpServerGlobalNoAtOpen,_tmpReceiptCount,_tmpTotalSalesCents,_tmpTotalTaxCents,_tmpStrandedCount,_tmpHasStrandedReceipts,_tmpReissuedToFiscalDay,_tmpReissuedAt,_tmpDeviceSignature,_tmpClosureSignature,_tmpClosureHash,_tmpCountersJson,_tmpServerDateTime,_tmpServerClosedAt,_tmpCreatedAt,_tmpUpdatedAt)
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
   * Returns every day for the device, highest fiscal_day_no first. The list is empty when the
   * device has no rows. No status filter is applied, so open and closed days are mixed.
   */
  public override suspend fun getByDeviceId(deviceId: String): List<FiscalDayHistoryEntity> {
    val _sql: String = """
        SELECT * FROM fdms_fiscal_day_history
        WHERE device_id = ?
        ORDER BY fiscal_day_no DESC
    """.trimIndent()
    // The whole result is loaded into memory in one call. A device with a long history returns
    // every row, which is why getByDeviceIdPaginated exists for bounded reads.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfFiscalDayDate: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_date")
        val _columnIndexOfOpenDateTime: Int = getColumnIndexOrThrow(_stmt, "open_date_time")
        val _columnIndexOfCloseDateTime: Int = getColumnIndexOrThrow(_stmt, "close_date_time")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfOpenedBy: Int = getColumnIndexOrThrow(_stmt, "opened_by")
        val _columnIndexOfServerFiscalDayNoAtOpen: Int = getColumnIndexOrThrow(_stmt, "server_fiscal_day_no_at_open")
        val _columnIndexOfServerGlobalNoAtOpen: Int = getColumnIndexOrThrow(_stmt, "server_global_no_at_open")
        val _columnIndexOfReceiptCount: Int = getColumnIndexOrThrow(_stmt, "receipt_count")
        val _columnIndexOfTotalSalesCents: Int = getColumnIndexOrThrow(_stmt, "total_sales_cents")
        val _columnIndexOfTotalTaxCents: Int = getColumnIndexOrThrow(_stmt, "total_tax_cents")
        val _columnIndexOfStrandedCount: Int = getColumnIndexOrThrow(_stmt, "stranded_count")
        val _columnIndexOfHasStrandedReceipts: Int = getColumnIndexOrThrow(_stmt, "has_stranded_receipts")
        val _columnIndexOfReissuedToFiscalDay: Int = getColumnIndexOrThrow(_stmt, "reissued_to_fiscal_day")
        val _columnIndexOfReissuedAt: Int = getColumnIndexOrThrow(_stmt, "reissued_at")
        val _columnIndexOfDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "device_signature")
        val _columnIndexOfClosureSignature: Int = getColumnIndexOrThrow(_stmt, "closure_signature")
        val _columnIndexOfClosureHash: Int = getColumnIndexOrThrow(_stmt, "closure_hash")
        val _columnIndexOfCountersJson: Int = getColumnIndexOrThrow(_stmt, "counters_json")
        val _columnIndexOfServerDateTime: Int = getColumnIndexOrThrow(_stmt, "server_date_time")
        val _columnIndexOfServerClosedAt: Int = getColumnIndexOrThrow(_stmt, "server_closed_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        // The list starts empty and gains one entity per row, so it preserves the descending day
        // order the SQL produced.
        val _result: MutableList<FiscalDayHistoryEntity> = mutableListOf()
        // step() returns true for each remaining row and false once the result is used up, which
        // ends the loop. A device with no rows skips the loop entirely and returns the empty list.
        while (_stmt.step()) {
          val _item: FiscalDayHistoryEntity
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpFiscalDayDate: String
          _tmpFiscalDayDate = _stmt.getText(_columnIndexOfFiscalDayDate)
          val _tmpOpenDateTime: Long
          _tmpOpenDateTime = _stmt.getLong(_columnIndexOfOpenDateTime)
          val _tmpCloseDateTime: Long?
          if (_stmt.isNull(_columnIndexOfCloseDateTime)) {
            _tmpCloseDateTime = null
          } else {
            _tmpCloseDateTime = _stmt.getLong(_columnIndexOfCloseDateTime)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpOpenedBy: String
          _tmpOpenedBy = _stmt.getText(_columnIndexOfOpenedBy)
          val _tmpServerFiscalDayNoAtOpen: Int?
          if (_stmt.isNull(_columnIndexOfServerFiscalDayNoAtOpen)) {
            _tmpServerFiscalDayNoAtOpen = null
          } else {
            _tmpServerFiscalDayNoAtOpen = _stmt.getLong(_columnIndexOfServerFiscalDayNoAtOpen).toInt()
          }
          val _tmpServerGlobalNoAtOpen: Long?
          if (_stmt.isNull(_columnIndexOfServerGlobalNoAtOpen)) {
            _tmpServerGlobalNoAtOpen = null
          } else {
            // The server global number is already a Long, so it is read without narrowing, unlike
            // the Int counters around it.
            _tmpServerGlobalNoAtOpen = _stmt.getLong(_columnIndexOfServerGlobalNoAtOpen)
          }
          val _tmpReceiptCount: Int
          _tmpReceiptCount = _stmt.getLong(_columnIndexOfReceiptCount).toInt()
          val _tmpTotalSalesCents: Long
          _tmpTotalSalesCents = _stmt.getLong(_columnIndexOfTotalSalesCents)
          val _tmpTotalTaxCents: Long
          _tmpTotalTaxCents = _stmt.getLong(_columnIndexOfTotalTaxCents)
          val _tmpStrandedCount: Int
          _tmpStrandedCount = _stmt.getLong(_columnIndexOfStrandedCount).toInt()
          val _tmpHasStrandedReceipts: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasStrandedReceipts).toInt()
          _tmpHasStrandedReceipts = _tmp != 0
          val _tmpReissuedToFiscalDay: Int?
          if (_stmt.isNull(_columnIndexOfReissuedToFiscalDay)) {
            _tmpReissuedToFiscalDay = null
          } else {
            _tmpReissuedToFiscalDay = _stmt.getLong(_columnIndexOfReissuedToFiscalDay).toInt()
          }
          val _tmpReissuedAt: Long?
          if (_stmt.isNull(_columnIndexOfReissuedAt)) {
            _tmpReissuedAt = null
          } else {
            _tmpReissuedAt = _stmt.getLong(_columnIndexOfReissuedAt)
          }
          val _tmpDeviceSignature: String?
          if (_stmt.isNull(_columnIndexOfDeviceSignature)) {
            _tmpDeviceSignature = null
          } else {
            _tmpDeviceSignature = _stmt.getText(_columnIndexOfDeviceSignature)
          }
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
          val _tmpCountersJson: String?
          if (_stmt.isNull(_columnIndexOfCountersJson)) {
            _tmpCountersJson = null
          } else {
            _tmpCountersJson = _stmt.getText(_columnIndexOfCountersJson)
          }
          val _tmpServerDateTime: String?
          if (_stmt.isNull(_columnIndexOfServerDateTime)) {
            _tmpServerDateTime = null
          } else {
            _tmpServerDateTime = _stmt.getText(_columnIndexOfServerDateTime)
          }
          val _tmpServerClosedAt: String?
          if (_stmt.isNull(_columnIndexOfServerClosedAt)) {
            _tmpServerClosedAt = null
          } else {
            _tmpServerClosedAt = _stmt.getText(_columnIndexOfServerClosedAt)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = FiscalDayHistoryEntity(_tmpDeviceId,_tmpFiscalDayNo,_tmpFiscalDayDate,_tmpOpenDateTime,_tmpCloseDateTime,_tmpStatus,_tmpOpenedBy,_tmpServerFiscalDayNoAtOpen,_tmpServerGlobalNoAtOpen,_tmpReceiptCount,_tmpTotalSalesCents,_tmpTotalTaxCents,_tmpStrandedCount,_tmpHasStrandedReceipts,_tmpReissuedToFiscalDay,_tmpReissuedAt,_tmpDeviceSignature,_tmpClosureSignature,_tmpClosureHash,_tmpCountersJson,_tmpServerDateTime,_tmpServerClosedAt,_tmpCreatedAt,_tmpUpdatedAt)
          // Each row becomes a new entity object appended in order. The list returned is the same
          // mutable list built here.
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns one page of the device's days in descending fiscal_day_no order. With pageSize 20 and
   * offset 40, rows 41 to 60 of that ordering come back. An offset past the end returns an empty
   * list.
   */
  public override suspend fun getByDeviceIdPaginated(
    deviceId: String,
    pageSize: Int,
    offset: Int,
  ): List<FiscalDayHistoryEntity> {
    val _sql: String = """
        SELECT * FROM fdms_fiscal_day_history
        WHERE device_id = ?
        ORDER BY fiscal_day_no DESC
        LIMIT ? OFFSET ?
    """.trimIndent()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 2
        // SQLite treats a negative LIMIT as no upper bound, and OFFSET skips rows after ORDER BY
        // is applied. Pages therefore stay stable only while no day is inserted or deleted between
        // calls.
        _stmt.bindLong(_argIndex, pageSize.toLong())
        _argIndex = 3
        // The offset is bound third, matching the ? after OFFSET. LIMIT and OFFSET appear in that
        // order in the SQL, so pageSize must take position 2 and offset position 3.
        _stmt.bindLong(_argIndex, offset.toLong())
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfFiscalDayDate: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_date")
        val _columnIndexOfOpenDateTime: Int = getColumnIndexOrThrow(_stmt, "open_date_time")
        val _columnIndexOfCloseDateTime: Int = getColumnIndexOrThrow(_stmt, "close_date_time")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfOpenedBy: Int = getColumnIndexOrThrow(_stmt, "opened_by")
        val _columnIndexOfServerFiscalDayNoAtOpen: Int = getColumnIndexOrThrow(_stmt, "server_fiscal_day_no_at_open")
        val _columnIndexOfServerGlobalNoAtOpen: Int = getColumnIndexOrThrow(_stmt, "server_global_no_at_open")
        val _columnIndexOfReceiptCount: Int = getColumnIndexOrThrow(_stmt, "receipt_count")
        val _columnIndexOfTotalSalesCents: Int = getColumnIndexOrThrow(_stmt, "total_sales_cents")
        val _columnIndexOfTotalTaxCents: Int = getColumnIndexOrThrow(_stmt, "total_tax_cents")
        val _columnIndexOfStrandedCount: Int = getColumnIndexOrThrow(_stmt, "stranded_count")
        val _columnIndexOfHasStrandedReceipts: Int = getColumnIndexOrThrow(_stmt, "has_stranded_receipts")
        val _columnIndexOfReissuedToFiscalDay: Int = getColumnIndexOrThrow(_stmt, "reissued_to_fiscal_day")
        val _columnIndexOfReissuedAt: Int = getColumnIndexOrThrow(_stmt, "reissued_at")
        val _columnIndexOfDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "device_signature")
        val _columnIndexOfClosureSignature: Int = getColumnIndexOrThrow(_stmt, "closure_signature")
        val _columnIndexOfClosureHash: Int = getColumnIndexOrThrow(_stmt, "closure_hash")
        val _columnIndexOfCountersJson: Int = getColumnIndexOrThrow(_stmt, "counters_json")
        val _columnIndexOfServerDateTime: Int = getColumnIndexOrThrow(_stmt, "server_date_time")
        val _columnIndexOfServerClosedAt: Int = getColumnIndexOrThrow(_stmt, "server_closed_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        // Each call prepares and steps its own statement, so consecutive pages are independent
        // queries, not a cursor held open between calls.
        val _result: MutableList<FiscalDayHistoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FiscalDayHistoryEntity
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpFiscalDayDate: String
          _tmpFiscalDayDate = _stmt.getText(_columnIndexOfFiscalDayDate)
          val _tmpOpenDateTime: Long
          _tmpOpenDateTime = _stmt.getLong(_columnIndexOfOpenDateTime)
          val _tmpCloseDateTime: Long?
          if (_stmt.isNull(_columnIndexOfCloseDateTime)) {
            _tmpCloseDateTime = null
          } else {
            _tmpCloseDateTime = _stmt.getLong(_columnIndexOfCloseDateTime)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpOpenedBy: String
          _tmpOpenedBy = _stmt.getText(_columnIndexOfOpenedBy)
          val _tmpServerFiscalDayNoAtOpen: Int?
          if (_stmt.isNull(_columnIndexOfServerFiscalDayNoAtOpen)) {
            _tmpServerFiscalDayNoAtOpen = null
          } else {
            _tmpServerFiscalDayNoAtOpen = _stmt.getLong(_columnIndexOfServerFiscalDayNoAtOpen).toInt()
          }
          val _tmpServerGlobalNoAtOpen: Long?
          if (_stmt.isNull(_columnIndexOfServerGlobalNoAtOpen)) {
            _tmpServerGlobalNoAtOpen = null
          } else {
            _tmpServerGlobalNoAtOpen = _stmt.getLong(_columnIndexOfServerGlobalNoAtOpen)
          }
          val _tmpReceiptCount: Int
          _tmpReceiptCount = _stmt.getLong(_columnIndexOfReceiptCount).toInt()
          val _tmpTotalSalesCents: Long
          _tmpTotalSalesCents = _stmt.getLong(_columnIndexOfTotalSalesCents)
          val _tmpTotalTaxCents: Long
          _tmpTotalTaxCents = _stmt.getLong(_columnIndexOfTotalTaxCents)
          val _tmpStrandedCount: Int
          _tmpStrandedCount = _stmt.getLong(_columnIndexOfStrandedCount).toInt()
          val _tmpHasStrandedReceipts: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasStrandedReceipts).toInt()
          _tmpHasStrandedReceipts = _tmp != 0
          val _tmpReissuedToFiscalDay: Int?
          if (_stmt.isNull(_columnIndexOfReissuedToFiscalDay)) {
            _tmpReissuedToFiscalDay = null
          } else {
            _tmpReissuedToFiscalDay = _stmt.getLong(_columnIndexOfReissuedToFiscalDay).toInt()
          }
          val _tmpReissuedAt: Long?
          if (_stmt.isNull(_columnIndexOfReissuedAt)) {
            _tmpReissuedAt = null
          } else {
            _tmpReissuedAt = _stmt.getLong(_columnIndexOfReissuedAt)
          }
          val _tmpDeviceSignature: String?
          if (_stmt.isNull(_columnIndexOfDeviceSignature)) {
            _tmpDeviceSignature = null
          } else {
            _tmpDeviceSignature = _stmt.getText(_columnIndexOfDeviceSignature)
          }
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
          val _tmpCountersJson: String?
          if (_stmt.isNull(_columnIndexOfCountersJson)) {
            _tmpCountersJson = null
          } else {
            _tmpCountersJson = _stmt.getText(_columnIndexOfCountersJson)
          }
          val _tmpServerDateTime: String?
          if (_stmt.isNull(_columnIndexOfServerDateTime)) {
            _tmpServerDateTime = null
          } else {
            _tmpServerDateTime = _stmt.getText(_columnIndexOfServerDateTime)
          }
          val _tmpServerClosedAt: String?
          if (_stmt.isNull(_columnIndexOfServerClosedAt)) {
            _tmpServerClosedAt = null
          } else {
            _tmpServerClosedAt = _stmt.getText(_columnIndexOfServerClosedAt)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = FiscalDayHistoryEntity(_tmpDeviceId,_tmpFiscalDayNo,_tmpFiscalDayDate,_tmpOpenDateTime,_tmpCloseDateTime,_tmpStatus,_tmpOpenedBy,_tmpServerFiscalDayNoAtOpen,_tmpServerGlobalNoAtOpen,_tmpReceiptCount,_tmpTotalSalesCents,_tmpTotalTaxCents,_tmpStrandedCount,_tmpHasStrandedReceipts,_tmpReissuedToFiscalDay,_tmpReissuedAt,_tmpDeviceSignature,_tmpClosureSignature,_tmpClosureHash,_tmpCountersJson,_tmpServerDateTime,_tmpServerClosedAt,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the highest-numbered day whose status is anything other than 'OPEN'. A day marked with
   * any other status string, for example by markClosed with its status parameter, counts here, not
   * only 'CLOSED'. The result is null when every day is still open or none exists.
   */
  public override suspend fun getLatestClosed(deviceId: String): FiscalDayHistoryEntity? {
    val _sql: String = """
        SELECT * FROM fdms_fiscal_day_history
        WHERE device_id = ? AND status != 'OPEN'
        ORDER BY fiscal_day_no DESC
        LIMIT 1
    """.trimIndent()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The single bound value is the device. The status condition is a literal inequality in
        // the SQL and needs no binding.
        _stmt.bindText(_argIndex, deviceId)
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfFiscalDayDate: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_date")
        val _columnIndexOfOpenDateTime: Int = getColumnIndexOrThrow(_stmt, "open_date_time")
        val _columnIndexOfCloseDateTime: Int = getColumnIndexOrThrow(_stmt, "close_date_time")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfOpenedBy: Int = getColumnIndexOrThrow(_stmt, "opened_by")
        val _columnIndexOfServerFiscalDayNoAtOpen: Int = getColumnIndexOrThrow(_stmt, "server_fiscal_day_no_at_open")
        val _columnIndexOfServerGlobalNoAtOpen: Int = getColumnIndexOrThrow(_stmt, "server_global_no_at_open")
        val _columnIndexOfReceiptCount: Int = getColumnIndexOrThrow(_stmt, "receipt_count")
        val _columnIndexOfTotalSalesCents: Int = getColumnIndexOrThrow(_stmt, "total_sales_cents")
        val _columnIndexOfTotalTaxCents: Int = getColumnIndexOrThrow(_stmt, "total_tax_cents")
        val _columnIndexOfStrandedCount: Int = getColumnIndexOrThrow(_stmt, "stranded_count")
        val _columnIndexOfHasStrandedReceipts: Int = getColumnIndexOrThrow(_stmt, "has_stranded_receipts")
        val _columnIndexOfReissuedToFiscalDay: Int = getColumnIndexOrThrow(_stmt, "reissued_to_fiscal_day")
        val _columnIndexOfReissuedAt: Int = getColumnIndexOrThrow(_stmt, "reissued_at")
        val _columnIndexOfDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "device_signature")
        val _columnIndexOfClosureSignature: Int = getColumnIndexOrThrow(_stmt, "closure_signature")
        val _columnIndexOfClosureHash: Int = getColumnIndexOrThrow(_stmt, "closure_hash")
        val _columnIndexOfCountersJson: Int = getColumnIndexOrThrow(_stmt, "counters_json")
        val _columnIndexOfServerDateTime: Int = getColumnIndexOrThrow(_stmt, "server_date_time")
        val _columnIndexOfServerClosedAt: Int = getColumnIndexOrThrow(_stmt, "server_closed_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: FiscalDayHistoryEntity?
        if (_stmt.step()) {
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpFiscalDayDate: String
          _tmpFiscalDayDate = _stmt.getText(_columnIndexOfFiscalDayDate)
          val _tmpOpenDateTime: Long
          _tmpOpenDateTime = _stmt.getLong(_columnIndexOfOpenDateTime)
          val _tmpCloseDateTime: Long?
          if (_stmt.isNull(_columnIndexOfCloseDateTime)) {
            _tmpCloseDateTime = null
          } else {
            _tmpCloseDateTime = _stmt.getLong(_columnIndexOfCloseDateTime)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpOpenedBy: String
          _tmpOpenedBy = _stmt.getText(_columnIndexOfOpenedBy)
          val _tmpServerFiscalDayNoAtOpen: Int?
          if (_stmt.isNull(_columnIndexOfServerFiscalDayNoAtOpen)) {
            _tmpServerFiscalDayNoAtOpen = null
          } else {
            _tmpServerFiscalDayNoAtOpen = _stmt.getLong(_columnIndexOfServerFiscalDayNoAtOpen).toInt()
          }
          val _tmpServerGlobalNoAtOpen: Long?
          if (_stmt.isNull(_columnIndexOfServerGlobalNoAtOpen)) {
            _tmpServerGlobalNoAtOpen = null
          } else {
            _tmpServerGlobalNoAtOpen = _stmt.getLong(_columnIndexOfServerGlobalNoAtOpen)
          }
          val _tmpReceiptCount: Int
          _tmpReceiptCount = _stmt.getLong(_columnIndexOfReceiptCount).toInt()
          val _tmpTotalSalesCents: Long
          _tmpTotalSalesCents = _stmt.getLong(_columnIndexOfTotalSalesCents)
          val _tmpTotalTaxCents: Long
          _tmpTotalTaxCents = _stmt.getLong(_columnIndexOfTotalTaxCents)
          val _tmpStrandedCount: Int
          _tmpStrandedCount = _stmt.getLong(_columnIndexOfStrandedCount).toInt()
          val _tmpHasStrandedReceipts: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasStrandedReceipts).toInt()
          _tmpHasStrandedReceipts = _tmp != 0
          val _tmpReissuedToFiscalDay: Int?
          if (_stmt.isNull(_columnIndexOfReissuedToFiscalDay)) {
            _tmpReissuedToFiscalDay = null
          } else {
            _tmpReissuedToFiscalDay = _stmt.getLong(_columnIndexOfReissuedToFiscalDay).toInt()
          }
          val _tmpReissuedAt: Long?
          if (_stmt.isNull(_columnIndexOfReissuedAt)) {
            _tmpReissuedAt = null
          } else {
            _tmpReissuedAt = _stmt.getLong(_columnIndexOfReissuedAt)
          }
          val _tmpDeviceSignature: String?
          if (_stmt.isNull(_columnIndexOfDeviceSignature)) {
            _tmpDeviceSignature = null
          } else {
            _tmpDeviceSignature = _stmt.getText(_columnIndexOfDeviceSignature)
          }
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
          val _tmpCountersJson: String?
          if (_stmt.isNull(_columnIndexOfCountersJson)) {
            _tmpCountersJson = null
          } else {
            _tmpCountersJson = _stmt.getText(_columnIndexOfCountersJson)
          }
          val _tmpServerDateTime: String?
          if (_stmt.isNull(_columnIndexOfServerDateTime)) {
            _tmpServerDateTime = null
          } else {
            _tmpServerDateTime = _stmt.getText(_columnIndexOfServerDateTime)
          }
          val _tmpServerClosedAt: String?
          if (_stmt.isNull(_columnIndexOfServerClosedAt)) {
            _tmpServerClosedAt = null
          } else {
            _tmpServerClosedAt = _stmt.getText(_columnIndexOfServerClosedAt)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // All stored fields, including closure signature, hash and counters JSON, are returned
          // as saved, or as null where markClosed or forceCloseByZimra left them unset.
          _result = FiscalDayHistoryEntity(_tmpDeviceId,_tmpFiscalDayNo,_tmpFiscalDayDate,_tmpOpenDateTime,_tmpCloseDateTime,_tmpStatus,_tmpOpenedBy,_tmpServerFiscalDayNoAtOpen,_tmpServerGlobalNoAtOpen,_tmpReceiptCount,_tmpTotalSalesCents,_tmpTotalTaxCents,_tmpStrandedCount,_tmpHasStrandedReceipts,_tmpReissuedToFiscalDay,_tmpReissuedAt,_tmpDeviceSignature,_tmpClosureSignature,_tmpClosureHash,_tmpCountersJson,_tmpServerDateTime,_tmpServerClosedAt,_tmpCreatedAt,_tmpUpdatedAt)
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
   * Lists closed days that still have stranded receipts not yet reissued. A row qualifies only
   * when status is exactly 'CLOSED', has_stranded_receipts is 1 and reissued_to_fiscal_day is
   * NULL. Day 5 closed with stranded receipts is listed until markReissued stores a target day,
   * after which it drops out.
   */
  public override suspend fun getWithUnreissuedStrandedReceipts(deviceId: String):
      List<FiscalDayHistoryEntity> {
    val _sql: String = """
        SELECT * FROM fdms_fiscal_day_history
        WHERE device_id = ?
          AND status = 'CLOSED'
          AND has_stranded_receipts = 1
          AND reissued_to_fiscal_day IS NULL
        ORDER BY fiscal_day_no DESC
    """.trimIndent()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Only device_id is bound. The three other conditions are fixed in the SQL, so this query
        // does not depend on the caller for status or flag values.
        _stmt.bindText(_argIndex, deviceId)
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfFiscalDayDate: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_date")
        val _columnIndexOfOpenDateTime: Int = getColumnIndexOrThrow(_stmt, "open_date_time")
        val _columnIndexOfCloseDateTime: Int = getColumnIndexOrThrow(_stmt, "close_date_time")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfOpenedBy: Int = getColumnIndexOrThrow(_stmt, "opened_by")
        val _columnIndexOfServerFiscalDayNoAtOpen: Int = getColumnIndexOrThrow(_stmt, "server_fiscal_day_no_at_open")
        val _columnIndexOfServerGlobalNoAtOpen: Int = getColumnIndexOrThrow(_stmt, "server_global_no_at_open")
        val _columnIndexOfReceiptCount: Int = getColumnIndexOrThrow(_stmt, "receipt_count")
        val _columnIndexOfTotalSalesCents: Int = getColumnIndexOrThrow(_stmt, "total_sales_cents")
        val _columnIndexOfTotalTaxCents: Int = getColumnIndexOrThrow(_stmt, "total_tax_cents")
        val _columnIndexOfStrandedCount: Int = getColumnIndexOrThrow(_stmt, "stranded_count")
        val _columnIndexOfHasStrandedReceipts: Int = getColumnIndexOrThrow(_stmt, "has_stranded_receipts")
        val _columnIndexOfReissuedToFiscalDay: Int = getColumnIndexOrThrow(_stmt, "reissued_to_fiscal_day")
        val _columnIndexOfReissuedAt: Int = getColumnIndexOrThrow(_stmt, "reissued_at")
        val _columnIndexOfDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "device_signature")
        val _columnIndexOfClosureSignature: Int = getColumnIndexOrThrow(_stmt, "closure_signature")
        val _columnIndexOfClosureHash: Int = getColumnIndexOrThrow(_stmt, "closure_hash")
        val _columnIndexOfCountersJson: Int = getColumnIndexOrThrow(_stmt, "counters_json")
        val _columnIndexOfServerDateTime: Int = getColumnIndexOrThrow(_stmt, "server_date_time")
        val _columnIndexOfServerClosedAt: Int = getColumnIndexOrThrow(_stmt, "server_closed_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        // The result is empty when nothing qualifies, for example when every stranded day has
        // already been reissued, so an empty list means there is no reissue work left for this
        // device.
        val _result: MutableList<FiscalDayHistoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FiscalDayHistoryEntity
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpFiscalDayDate: String
          _tmpFiscalDayDate = _stmt.getText(_columnIndexOfFiscalDayDate)
          val _tmpOpenDateTime: Long
          _tmpOpenDateTime = _stmt.getLong(_columnIndexOfOpenDateTime)
          val _tmpCloseDateTime: Long?
          if (_stmt.isNull(_columnIndexOfCloseDateTime)) {
            _tmpCloseDateTime = null
          } else {
            _tmpCloseDateTime = _stmt.getLong(_columnIndexOfCloseDateTime)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpOpenedBy: String
          _tmpOpenedBy = _stmt.getText(_columnIndexOfOpenedBy)
          val _tmpServerFiscalDayNoAtOpen: Int?
          if (_stmt.isNull(_columnIndexOfServerFiscalDayNoAtOpen)) {
            _tmpServerFiscalDayNoAtOpen = null
          } else {
            _tmpServerFiscalDayNoAtOpen = _stmt.getLong(_columnIndexOfServerFiscalDayNoAtOpen).toInt()
          }
          val _tmpServerGlobalNoAtOpen: Long?
          if (_stmt.isNull(_columnIndexOfServerGlobalNoAtOpen)) {
            _tmpServerGlobalNoAtOpen = null
          } else {
            _tmpServerGlobalNoAtOpen = _stmt.getLong(_columnIndexOfServerGlobalNoAtOpen)
          }
          val _tmpReceiptCount: Int
          _tmpReceiptCount = _stmt.getLong(_columnIndexOfReceiptCount).toInt()
          val _tmpTotalSalesCents: Long
          _tmpTotalSalesCents = _stmt.getLong(_columnIndexOfTotalSalesCents)
          val _tmpTotalTaxCents: Long
          _tmpTotalTaxCents = _stmt.getLong(_columnIndexOfTotalTaxCents)
          val _tmpStrandedCount: Int
          _tmpStrandedCount = _stmt.getLong(_columnIndexOfStrandedCount).toInt()
          val _tmpHasStrandedReceipts: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasStrandedReceipts).toInt()
          // Every row reaching this point passed the has_stranded_receipts = 1 filter, so this
          // flag reads as true for each item in the list.
          _tmpHasStrandedReceipts = _tmp != 0
          val _tmpReissuedToFiscalDay: Int?
          if (_stmt.isNull(_columnIndexOfReissuedToFiscalDay)) {
            _tmpReissuedToFiscalDay = null
          } else {
            // The filter requires reissued_to_fiscal_day IS NULL, so this branch always produces
            // null for rows from this query. The mapping code is shared with the other reads.
            _tmpReissuedToFiscalDay = _stmt.getLong(_columnIndexOfReissuedToFiscalDay).toInt()
          }
          val _tmpReissuedAt: Long?
          if (_stmt.isNull(_columnIndexOfReissuedAt)) {
            _tmpReissuedAt = null
          } else {
            _tmpReissuedAt = _stmt.getLong(_columnIndexOfReissuedAt)
          }
          val _tmpDeviceSignature: String?
          if (_stmt.isNull(_columnIndexOfDeviceSignature)) {
            _tmpDeviceSignature = null
          } else {
            _tmpDeviceSignature = _stmt.getText(_columnIndexOfDeviceSignature)
          }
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
          val _tmpCountersJson: String?
          if (_stmt.isNull(_columnIndexOfCountersJson)) {
            _tmpCountersJson = null
          } else {
            _tmpCountersJson = _stmt.getText(_columnIndexOfCountersJson)
          }
          val _tmpServerDateTime: String?
          if (_stmt.isNull(_columnIndexOfServerDateTime)) {
            _tmpServerDateTime = null
          } else {
            _tmpServerDateTime = _stmt.getText(_columnIndexOfServerDateTime)
          }
          val _tmpServerClosedAt: String?
          if (_stmt.isNull(_columnIndexOfServerClosedAt)) {
            _tmpServerClosedAt = null
          } else {
            _tmpServerClosedAt = _stmt.getText(_columnIndexOfServerClosedAt)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = FiscalDayHistoryEntity(_tmpDeviceId,_tmpFiscalDayNo,_tmpFiscalDayDate,_tmpOpenDateTime,_tmpCloseDateTime,_tmpStatus,_tmpOpenedBy,_tmpServerFiscalDayNoAtOpen,_tmpServerGlobalNoAtOpen,_tmpReceiptCount,_tmpTotalSalesCents,_tmpTotalTaxCents,_tmpStrandedCount,_tmpHasStrandedReceipts,_tmpReissuedToFiscalDay,_tmpReissuedAt,_tmpDeviceSignature,_tmpClosureSignature,_tmpClosureHash,_tmpCountersJson,_tmpServerDateTime,_tmpServerClosedAt,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the device's days whose fiscal_day_date lies between startDate and endDate, both ends
   * included, highest day number first. The comparison is plain text ordering, so it matches
   * calendar order only when dates are stored in a form whose text sorts that way, such as
   * zero-padded year, month, day.
   */
  public override suspend fun getByDateRange(
    deviceId: String,
    startDate: String,
    endDate: String,
  ): List<FiscalDayHistoryEntity> {
    val _sql: String = """
        SELECT * FROM fdms_fiscal_day_history
        WHERE device_id = ?
          AND fiscal_day_date >= ?
          AND fiscal_day_date <= ?
        ORDER BY fiscal_day_no DESC
    """.trimIndent()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 2
        // Both bounds are bound as text, matching the text column. Passing bounds in a different
        // format from the stored dates changes which rows fall inside the range.
        _stmt.bindText(_argIndex, startDate)
        _argIndex = 3
        // If startDate sorts after endDate, no row satisfies both conditions and the method
        // returns an empty list; it raises no error.
        _stmt.bindText(_argIndex, endDate)
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfFiscalDayDate: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_date")
        val _columnIndexOfOpenDateTime: Int = getColumnIndexOrThrow(_stmt, "open_date_time")
        val _columnIndexOfCloseDateTime: Int = getColumnIndexOrThrow(_stmt, "close_date_time")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfOpenedBy: Int = getColumnIndexOrThrow(_stmt, "opened_by")
        val _columnIndexOfServerFiscalDayNoAtOpen: Int = getColumnIndexOrThrow(_stmt, "server_fiscal_day_no_at_open")
        val _columnIndexOfServerGlobalNoAtOpen: Int = getColumnIndexOrThrow(_stmt, "server_global_no_at_open")
        val _columnIndexOfReceiptCount: Int = getColumnIndexOrThrow(_stmt, "receipt_count")
        val _columnIndexOfTotalSalesCents: Int = getColumnIndexOrThrow(_stmt, "total_sales_cents")
        val _columnIndexOfTotalTaxCents: Int = getColumnIndexOrThrow(_stmt, "total_tax_cents")
        val _columnIndexOfStrandedCount: Int = getColumnIndexOrThrow(_stmt, "stranded_count")
        val _columnIndexOfHasStrandedReceipts: Int = getColumnIndexOrThrow(_stmt, "has_stranded_receipts")
        val _columnIndexOfReissuedToFiscalDay: Int = getColumnIndexOrThrow(_stmt, "reissued_to_fiscal_day")
        val _columnIndexOfReissuedAt: Int = getColumnIndexOrThrow(_stmt, "reissued_at")
        val _columnIndexOfDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "device_signature")
        val _columnIndexOfClosureSignature: Int = getColumnIndexOrThrow(_stmt, "closure_signature")
        val _columnIndexOfClosureHash: Int = getColumnIndexOrThrow(_stmt, "closure_hash")
        val _columnIndexOfCountersJson: Int = getColumnIndexOrThrow(_stmt, "counters_json")
        val _columnIndexOfServerDateTime: Int = getColumnIndexOrThrow(_stmt, "server_date_time")
        val _columnIndexOfServerClosedAt: Int = getColumnIndexOrThrow(_stmt, "server_closed_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        // The list keeps the query's fiscal_day_no DESC order, not date order. Two days sharing
        // one date appear in day-number order.
        val _result: MutableList<FiscalDayHistoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FiscalDayHistoryEntity
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpFiscalDayDate: String
          _tmpFiscalDayDate = _stmt.getText(_columnIndexOfFiscalDayDate)
          val _tmpOpenDateTime: Long
          _tmpOpenDateTime = _stmt.getLong(_columnIndexOfOpenDateTime)
          val _tmpCloseDateTime: Long?
          if (_stmt.isNull(_columnIndexOfCloseDateTime)) {
            _tmpCloseDateTime = null
          } else {
            _tmpCloseDateTime = _stmt.getLong(_columnIndexOfCloseDateTime)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpOpenedBy: String
          _tmpOpenedBy = _stmt.getText(_columnIndexOfOpenedBy)
          val _tmpServerFiscalDayNoAtOpen: Int?
          if (_stmt.isNull(_columnIndexOfServerFiscalDayNoAtOpen)) {
            _tmpServerFiscalDayNoAtOpen = null
          } else {
            _tmpServerFiscalDayNoAtOpen = _stmt.getLong(_columnIndexOfServerFiscalDayNoAtOpen).toInt()
          }
          val _tmpServerGlobalNoAtOpen: Long?
          if (_stmt.isNull(_columnIndexOfServerGlobalNoAtOpen)) {
            _tmpServerGlobalNoAtOpen = null
          } else {
            _tmpServerGlobalNoAtOpen = _stmt.getLong(_columnIndexOfServerGlobalNoAtOpen)
          }
          val _tmpReceiptCount: Int
          _tmpReceiptCount = _stmt.getLong(_columnIndexOfReceiptCount).toInt()
          val _tmpTotalSalesCents: Long
          _tmpTotalSalesCents = _stmt.getLong(_columnIndexOfTotalSalesCents)
          val _tmpTotalTaxCents: Long
          _tmpTotalTaxCents = _stmt.getLong(_columnIndexOfTotalTaxCents)
          val _tmpStrandedCount: Int
          _tmpStrandedCount = _stmt.getLong(_columnIndexOfStrandedCount).toInt()
          val _tmpHasStrandedReceipts: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasStrandedReceipts).toInt()
          _tmpHasStrandedReceipts = _tmp != 0
          val _tmpReissuedToFiscalDay: Int?
          if (_stmt.isNull(_columnIndexOfReissuedToFiscalDay)) {
            _tmpReissuedToFiscalDay = null
          } else {
            _tmpReissuedToFiscalDay = _stmt.getLong(_columnIndexOfReissuedToFiscalDay).toInt()
          }
          val _tmpReissuedAt: Long?
          if (_stmt.isNull(_columnIndexOfReissuedAt)) {
            _tmpReissuedAt = null
          } else {
            _tmpReissuedAt = _stmt.getLong(_columnIndexOfReissuedAt)
          }
          val _tmpDeviceSignature: String?
          if (_stmt.isNull(_columnIndexOfDeviceSignature)) {
            _tmpDeviceSignature = null
          } else {
            _tmpDeviceSignature = _stmt.getText(_columnIndexOfDeviceSignature)
          }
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
          val _tmpCountersJson: String?
          if (_stmt.isNull(_columnIndexOfCountersJson)) {
            _tmpCountersJson = null
          } else {
            _tmpCountersJson = _stmt.getText(_columnIndexOfCountersJson)
          }
          val _tmpServerDateTime: String?
          if (_stmt.isNull(_columnIndexOfServerDateTime)) {
            _tmpServerDateTime = null
          } else {
            _tmpServerDateTime = _stmt.getText(_columnIndexOfServerDateTime)
          }
          val _tmpServerClosedAt: String?
          if (_stmt.isNull(_columnIndexOfServerClosedAt)) {
            _tmpServerClosedAt = null
          } else {
            _tmpServerClosedAt = _stmt.getText(_columnIndexOfServerClosedAt)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = FiscalDayHistoryEntity(_tmpDeviceId,_tmpFiscalDayNo,_tmpFiscalDayDate,_tmpOpenDateTime,_tmpCloseDateTime,_tmpStatus,_tmpOpenedBy,_tmpServerFiscalDayNoAtOpen,_tmpServerGlobalNoAtOpen,_tmpReceiptCount,_tmpTotalSalesCents,_tmpTotalTaxCents,_tmpStrandedCount,_tmpHasStrandedReceipts,_tmpReissuedToFiscalDay,_tmpReissuedAt,_tmpDeviceSignature,_tmpClosureSignature,_tmpClosureHash,_tmpCountersJson,_tmpServerDateTime,_tmpServerClosedAt,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts all rows for the device, whatever their status. COUNT(*) always yields exactly one row,
   * so the 0 in the else branch is only a fallback, and a device with no rows gets 0 from the
   * query itself.
   */
  public override suspend fun getCount(deviceId: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM fdms_fiscal_day_history WHERE device_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // The count comes back as a Long and is narrowed to Int.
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
   * The SQL returns 1 when at least one row for the device has status 'OPEN' and 0 otherwise, so
   * the answer agrees with whether getCurrentOpen would find a row.
   */
  public override suspend fun hasOpenDay(deviceId: String): Boolean {
    val _sql: String =
        "SELECT COUNT(*) > 0 FROM fdms_fiscal_day_history WHERE device_id = ? AND status = 'OPEN'"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          // The integer becomes a Boolean by testing it against 0, matching the 1/0 the comparison
          // expression yields.
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a flow of the device's highest-numbered open day, or null when none is open.
   * createFlow reruns the query after writes to fdms_fiscal_day_history, including writes that
   * touch only other devices' rows, because tracking is per table, not per row.
   */
  public override fun observeCurrentOpen(deviceId: String): Flow<FiscalDayHistoryEntity?> {
    val _sql: String = """
        SELECT * FROM fdms_fiscal_day_history
        WHERE device_id = ? AND status = 'OPEN'
        ORDER BY fiscal_day_no DESC
        LIMIT 1
    """.trimIndent()
    // The second argument, false, runs each query without a transaction. The array names the one
    // table whose changes trigger a rerun, so a query reading another table would need that table
    // listed here too.
    return createFlow(__db, false, arrayOf("fdms_fiscal_day_history")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // device_id is bound on every rerun, because the lambda prepares a new statement each time
        // the flow queries.
        _stmt.bindText(_argIndex, deviceId)
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfFiscalDayDate: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_date")
        val _columnIndexOfOpenDateTime: Int = getColumnIndexOrThrow(_stmt, "open_date_time")
        val _columnIndexOfCloseDateTime: Int = getColumnIndexOrThrow(_stmt, "close_date_time")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfOpenedBy: Int = getColumnIndexOrThrow(_stmt, "opened_by")
        val _columnIndexOfServerFiscalDayNoAtOpen: Int = getColumnIndexOrThrow(_stmt, "server_fiscal_day_no_at_open")
        val _columnIndexOfServerGlobalNoAtOpen: Int = getColumnIndexOrThrow(_stmt, "server_global_no_at_open")
        val _columnIndexOfReceiptCount: Int = getColumnIndexOrThrow(_stmt, "receipt_count")
        val _columnIndexOfTotalSalesCents: Int = getColumnIndexOrThrow(_stmt, "total_sales_cents")
        val _columnIndexOfTotalTaxCents: Int = getColumnIndexOrThrow(_stmt, "total_tax_cents")
        val _columnIndexOfStrandedCount: Int = getColumnIndexOrThrow(_stmt, "stranded_count")
        val _columnIndexOfHasStrandedReceipts: Int = getColumnIndexOrThrow(_stmt, "has_stranded_receipts")
        val _columnIndexOfReissuedToFiscalDay: Int = getColumnIndexOrThrow(_stmt, "reissued_to_fiscal_day")
        val _columnIndexOfReissuedAt: Int = getColumnIndexOrThrow(_stmt, "reissued_at")
        val _columnIndexOfDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "device_signature")
        val _columnIndexOfClosureSignature: Int = getColumnIndexOrThrow(_stmt, "closure_signature")
        val _columnIndexOfClosureHash: Int = getColumnIndexOrThrow(_stmt, "closure_hash")
        val _columnIndexOfCountersJson: Int = getColumnIndexOrThrow(_stmt, "counters_json")
        val _columnIndexOfServerDateTime: Int = getColumnIndexOrThrow(_stmt, "server_date_time")
        val _columnIndexOfServerClosedAt: Int = getColumnIndexOrThrow(_stmt, "server_closed_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: FiscalDayHistoryEntity?
        if (_stmt.step()) {
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpFiscalDayDate: String
          _tmpFiscalDayDate = _stmt.getText(_columnIndexOfFiscalDayDate)
          val _tmpOpenDateTime: Long
          _tmpOpenDateTime = _stmt.getLong(_columnIndexOfOpenDateTime)
          val _tmpCloseDateTime: Long?
          if (_stmt.isNull(_columnIndexOfCloseDateTime)) {
            _tmpCloseDateTime = null
          } else {
            _tmpCloseDateTime = _stmt.getLong(_columnIndexOfCloseDateTime)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpOpenedBy: String
          _tmpOpenedBy = _stmt.getText(_columnIndexOfOpenedBy)
          val _tmpServerFiscalDayNoAtOpen: Int?
          if (_stmt.isNull(_columnIndexOfServerFiscalDayNoAtOpen)) {
            _tmpServerFiscalDayNoAtOpen = null
          } else {
            _tmpServerFiscalDayNoAtOpen = _stmt.getLong(_columnIndexOfServerFiscalDayNoAtOpen).toInt()
          }
          val _tmpServerGlobalNoAtOpen: Long?
          if (_stmt.isNull(_columnIndexOfServerGlobalNoAtOpen)) {
            _tmpServerGlobalNoAtOpen = null
          } else {
            _tmpServerGlobalNoAtOpen = _stmt.getLong(_columnIndexOfServerGlobalNoAtOpen)
          }
          val _tmpReceiptCount: Int
          _tmpReceiptCount = _stmt.getLong(_columnIndexOfReceiptCount).toInt()
          val _tmpTotalSalesCents: Long
          _tmpTotalSalesCents = _stmt.getLong(_columnIndexOfTotalSalesCents)
          val _tmpTotalTaxCents: Long
          _tmpTotalTaxCents = _stmt.getLong(_columnIndexOfTotalTaxCents)
          val _tmpStrandedCount: Int
          _tmpStrandedCount = _stmt.getLong(_columnIndexOfStrandedCount).toInt()
          val _tmpHasStrandedReceipts: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasStrandedReceipts).toInt()
          _tmpHasStrandedReceipts = _tmp != 0
          val _tmpReissuedToFiscalDay: Int?
          if (_stmt.isNull(_columnIndexOfReissuedToFiscalDay)) {
            _tmpReissuedToFiscalDay = null
          } else {
            _tmpReissuedToFiscalDay = _stmt.getLong(_columnIndexOfReissuedToFiscalDay).toInt()
          }
          val _tmpReissuedAt: Long?
          if (_stmt.isNull(_columnIndexOfReissuedAt)) {
            _tmpReissuedAt = null
          } else {
            _tmpReissuedAt = _stmt.getLong(_columnIndexOfReissuedAt)
          }
          val _tmpDeviceSignature: String?
          if (_stmt.isNull(_columnIndexOfDeviceSignature)) {
            _tmpDeviceSignature = null
          } else {
            _tmpDeviceSignature = _stmt.getText(_columnIndexOfDeviceSignature)
          }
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
          val _tmpCountersJson: String?
          if (_stmt.isNull(_columnIndexOfCountersJson)) {
            _tmpCountersJson = null
          } else {
            _tmpCountersJson = _stmt.getText(_columnIndexOfCountersJson)
          }
          val _tmpServerDateTime: String?
          if (_stmt.isNull(_columnIndexOfServerDateTime)) {
            _tmpServerDateTime = null
          } else {
            _tmpServerDateTime = _stmt.getText(_columnIndexOfServerDateTime)
          }
          val _tmpServerClosedAt: String?
          if (_stmt.isNull(_columnIndexOfServerClosedAt)) {
            _tmpServerClosedAt = null
          } else {
            _tmpServerClosedAt = _stmt.getText(_columnIndexOfServerClosedAt)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = FiscalDayHistoryEntity(_tmpDeviceId,_tmpFiscalDayNo,_tmpFiscalDayDate,_tmpOpenDateTime,_tmpCloseDateTime,_tmpStatus,_tmpOpenedBy,_tmpServerFiscalDayNoAtOpen,_tmpServerGlobalNoAtOpen,_tmpReceiptCount,_tmpTotalSalesCents,_tmpTotalTaxCents,_tmpStrandedCount,_tmpHasStrandedReceipts,_tmpReissuedToFiscalDay,_tmpReissuedAt,_tmpDeviceSignature,_tmpClosureSignature,_tmpClosureHash,_tmpCountersJson,_tmpServerDateTime,_tmpServerClosedAt,_tmpCreatedAt,_tmpUpdatedAt)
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
   * A flow of all the device's days, highest day number first. It recomputes the full list after
   * each change to the table, so a single incrementStats call makes it deliver the whole history
   * again.
   */
  public override fun observeByDeviceId(deviceId: String): Flow<List<FiscalDayHistoryEntity>> {
    val _sql: String = """
        SELECT * FROM fdms_fiscal_day_history
        WHERE device_id = ?
        ORDER BY fiscal_day_no DESC
    """.trimIndent()
    return createFlow(__db, false, arrayOf("fdms_fiscal_day_history")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfFiscalDayDate: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_date")
        val _columnIndexOfOpenDateTime: Int = getColumnIndexOrThrow(_stmt, "open_date_time")
        val _columnIndexOfCloseDateTime: Int = getColumnIndexOrThrow(_stmt, "close_date_time")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfOpenedBy: Int = getColumnIndexOrThrow(_stmt, "opened_by")
        val _columnIndexOfServerFiscalDayNoAtOpen: Int = getColumnIndexOrThrow(_stmt, "server_fiscal_day_no_at_open")
        val _columnIndexOfServerGlobalNoAtOpen: Int = getColumnIndexOrThrow(_stmt, "server_global_no_at_open")
        val _columnIndexOfReceiptCount: Int = getColumnIndexOrThrow(_stmt, "receipt_count")
        val _columnIndexOfTotalSalesCents: Int = getColumnIndexOrThrow(_stmt, "total_sales_cents")
        val _columnIndexOfTotalTaxCents: Int = getColumnIndexOrThrow(_stmt, "total_tax_cents")
        val _columnIndexOfStrandedCount: Int = getColumnIndexOrThrow(_stmt, "stranded_count")
        val _columnIndexOfHasStrandedReceipts: Int = getColumnIndexOrThrow(_stmt, "has_stranded_receipts")
        val _columnIndexOfReissuedToFiscalDay: Int = getColumnIndexOrThrow(_stmt, "reissued_to_fiscal_day")
        val _columnIndexOfReissuedAt: Int = getColumnIndexOrThrow(_stmt, "reissued_at")
        val _columnIndexOfDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "device_signature")
        val _columnIndexOfClosureSignature: Int = getColumnIndexOrThrow(_stmt, "closure_signature")
        val _columnIndexOfClosureHash: Int = getColumnIndexOrThrow(_stmt, "closure_hash")
        val _columnIndexOfCountersJson: Int = getColumnIndexOrThrow(_stmt, "counters_json")
        val _columnIndexOfServerDateTime: Int = getColumnIndexOrThrow(_stmt, "server_date_time")
        val _columnIndexOfServerClosedAt: Int = getColumnIndexOrThrow(_stmt, "server_closed_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        // A new list is built on every run, so each emission is a separate object, not a mutation
        // of an earlier one.
        val _result: MutableList<FiscalDayHistoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FiscalDayHistoryEntity
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpFiscalDayDate: String
          _tmpFiscalDayDate = _stmt.getText(_columnIndexOfFiscalDayDate)
          val _tmpOpenDateTime: Long
          _tmpOpenDateTime = _stmt.getLong(_columnIndexOfOpenDateTime)
          val _tmpCloseDateTime: Long?
          if (_stmt.isNull(_columnIndexOfCloseDateTime)) {
            _tmpCloseDateTime = null
          } else {
            _tmpCloseDateTime = _stmt.getLong(_columnIndexOfCloseDateTime)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpOpenedBy: String
          _tmpOpenedBy = _stmt.getText(_columnIndexOfOpenedBy)
          val _tmpServerFiscalDayNoAtOpen: Int?
          if (_stmt.isNull(_columnIndexOfServerFiscalDayNoAtOpen)) {
            _tmpServerFiscalDayNoAtOpen = null
          } else {
            _tmpServerFiscalDayNoAtOpen = _stmt.getLong(_columnIndexOfServerFiscalDayNoAtOpen).toInt()
          }
          val _tmpServerGlobalNoAtOpen: Long?
          if (_stmt.isNull(_columnIndexOfServerGlobalNoAtOpen)) {
            _tmpServerGlobalNoAtOpen = null
          } else {
            _tmpServerGlobalNoAtOpen = _stmt.getLong(_columnIndexOfServerGlobalNoAtOpen)
          }
          val _tmpReceiptCount: Int
          _tmpReceiptCount = _stmt.getLong(_columnIndexOfReceiptCount).toInt()
          val _tmpTotalSalesCents: Long
          _tmpTotalSalesCents = _stmt.getLong(_columnIndexOfTotalSalesCents)
          val _tmpTotalTaxCents: Long
          _tmpTotalTaxCents = _stmt.getLong(_columnIndexOfTotalTaxCents)
          val _tmpStrandedCount: Int
          _tmpStrandedCount = _stmt.getLong(_columnIndexOfStrandedCount).toInt()
          val _tmpHasStrandedReceipts: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasStrandedReceipts).toInt()
          _tmpHasStrandedReceipts = _tmp != 0
          val _tmpReissuedToFiscalDay: Int?
          if (_stmt.isNull(_columnIndexOfReissuedToFiscalDay)) {
            _tmpReissuedToFiscalDay = null
          } else {
            _tmpReissuedToFiscalDay = _stmt.getLong(_columnIndexOfReissuedToFiscalDay).toInt()
          }
          val _tmpReissuedAt: Long?
          if (_stmt.isNull(_columnIndexOfReissuedAt)) {
            _tmpReissuedAt = null
          } else {
            _tmpReissuedAt = _stmt.getLong(_columnIndexOfReissuedAt)
          }
          val _tmpDeviceSignature: String?
          if (_stmt.isNull(_columnIndexOfDeviceSignature)) {
            _tmpDeviceSignature = null
          } else {
            _tmpDeviceSignature = _stmt.getText(_columnIndexOfDeviceSignature)
          }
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
          val _tmpCountersJson: String?
          if (_stmt.isNull(_columnIndexOfCountersJson)) {
            _tmpCountersJson = null
          } else {
            _tmpCountersJson = _stmt.getText(_columnIndexOfCountersJson)
          }
          val _tmpServerDateTime: String?
          if (_stmt.isNull(_columnIndexOfServerDateTime)) {
            _tmpServerDateTime = null
          } else {
            _tmpServerDateTime = _stmt.getText(_columnIndexOfServerDateTime)
          }
          val _tmpServerClosedAt: String?
          if (_stmt.isNull(_columnIndexOfServerClosedAt)) {
            _tmpServerClosedAt = null
          } else {
            _tmpServerClosedAt = _stmt.getText(_columnIndexOfServerClosedAt)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = FiscalDayHistoryEntity(_tmpDeviceId,_tmpFiscalDayNo,_tmpFiscalDayDate,_tmpOpenDateTime,_tmpCloseDateTime,_tmpStatus,_tmpOpenedBy,_tmpServerFiscalDayNoAtOpen,_tmpServerGlobalNoAtOpen,_tmpReceiptCount,_tmpTotalSalesCents,_tmpTotalTaxCents,_tmpStrandedCount,_tmpHasStrandedReceipts,_tmpReissuedToFiscalDay,_tmpReissuedAt,_tmpDeviceSignature,_tmpClosureSignature,_tmpClosureHash,_tmpCountersJson,_tmpServerDateTime,_tmpServerClosedAt,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A flow of the device's row count across all statuses. An insert, a delete or a change to
   * another device's rows makes it requery.
   */
  public override fun observeCount(deviceId: String): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM fdms_fiscal_day_history WHERE device_id = ?"
    return createFlow(__db, false, arrayOf("fdms_fiscal_day_history")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          // The Long from COUNT(*) is narrowed to Int before it is emitted.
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
   * The reactive form of getWithUnreissuedStrandedReceipts, with identical SQL and filters. A
   * markReissued or forceCloseByZimra call on this table makes the list requery, so days join or
   * leave it as their flags change.
   */
  public override fun observeWithUnreissuedStrandedReceipts(deviceId: String):
      Flow<List<FiscalDayHistoryEntity>> {
    val _sql: String = """
        SELECT * FROM fdms_fiscal_day_history
        WHERE device_id = ?
          AND status = 'CLOSED'
          AND has_stranded_receipts = 1
          AND reissued_to_fiscal_day IS NULL
        ORDER BY fiscal_day_no DESC
    """.trimIndent()
    return createFlow(__db, false, arrayOf("fdms_fiscal_day_history")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfFiscalDayDate: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_date")
        val _columnIndexOfOpenDateTime: Int = getColumnIndexOrThrow(_stmt, "open_date_time")
        val _columnIndexOfCloseDateTime: Int = getColumnIndexOrThrow(_stmt, "close_date_time")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfOpenedBy: Int = getColumnIndexOrThrow(_stmt, "opened_by")
        val _columnIndexOfServerFiscalDayNoAtOpen: Int = getColumnIndexOrThrow(_stmt, "server_fiscal_day_no_at_open")
        val _columnIndexOfServerGlobalNoAtOpen: Int = getColumnIndexOrThrow(_stmt, "server_global_no_at_open")
        val _columnIndexOfReceiptCount: Int = getColumnIndexOrThrow(_stmt, "receipt_count")
        val _columnIndexOfTotalSalesCents: Int = getColumnIndexOrThrow(_stmt, "total_sales_cents")
        val _columnIndexOfTotalTaxCents: Int = getColumnIndexOrThrow(_stmt, "total_tax_cents")
        val _columnIndexOfStrandedCount: Int = getColumnIndexOrThrow(_stmt, "stranded_count")
        val _columnIndexOfHasStrandedReceipts: Int = getColumnIndexOrThrow(_stmt, "has_stranded_receipts")
        val _columnIndexOfReissuedToFiscalDay: Int = getColumnIndexOrThrow(_stmt, "reissued_to_fiscal_day")
        val _columnIndexOfReissuedAt: Int = getColumnIndexOrThrow(_stmt, "reissued_at")
        val _columnIndexOfDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "device_signature")
        val _columnIndexOfClosureSignature: Int = getColumnIndexOrThrow(_stmt, "closure_signature")
        val _columnIndexOfClosureHash: Int = getColumnIndexOrThrow(_stmt, "closure_hash")
        val _columnIndexOfCountersJson: Int = getColumnIndexOrThrow(_stmt, "counters_json")
        val _columnIndexOfServerDateTime: Int = getColumnIndexOrThrow(_stmt, "server_date_time")
        val _columnIndexOfServerClosedAt: Int = getColumnIndexOrThrow(_stmt, "server_closed_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        // An empty list is emitted when no closed day has unreissued stranded receipts, so
        // collectors should treat empty as a valid state, not as missing data.
        val _result: MutableList<FiscalDayHistoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FiscalDayHistoryEntity
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpFiscalDayDate: String
          _tmpFiscalDayDate = _stmt.getText(_columnIndexOfFiscalDayDate)
          val _tmpOpenDateTime: Long
          _tmpOpenDateTime = _stmt.getLong(_columnIndexOfOpenDateTime)
          val _tmpCloseDateTime: Long?
          if (_stmt.isNull(_columnIndexOfCloseDateTime)) {
            _tmpCloseDateTime = null
          } else {
            _tmpCloseDateTime = _stmt.getLong(_columnIndexOfCloseDateTime)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpOpenedBy: String
          _tmpOpenedBy = _stmt.getText(_columnIndexOfOpenedBy)
          val _tmpServerFiscalDayNoAtOpen: Int?
          if (_stmt.isNull(_columnIndexOfServerFiscalDayNoAtOpen)) {
            _tmpServerFiscalDayNoAtOpen = null
          } else {
            _tmpServerFiscalDayNoAtOpen = _stmt.getLong(_columnIndexOfServerFiscalDayNoAtOpen).toInt()
          }
          val _tmpServerGlobalNoAtOpen: Long?
          if (_stmt.isNull(_columnIndexOfServerGlobalNoAtOpen)) {
            _tmpServerGlobalNoAtOpen = null
          } else {
            _tmpServerGlobalNoAtOpen = _stmt.getLong(_columnIndexOfServerGlobalNoAtOpen)
          }
          val _tmpReceiptCount: Int
          _tmpReceiptCount = _stmt.getLong(_columnIndexOfReceiptCount).toInt()
          val _tmpTotalSalesCents: Long
          _tmpTotalSalesCents = _stmt.getLong(_columnIndexOfTotalSalesCents)
          val _tmpTotalTaxCents: Long
          _tmpTotalTaxCents = _stmt.getLong(_columnIndexOfTotalTaxCents)
          val _tmpStrandedCount: Int
          _tmpStrandedCount = _stmt.getLong(_columnIndexOfStrandedCount).toInt()
          val _tmpHasStrandedReceipts: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasStrandedReceipts).toInt()
          _tmpHasStrandedReceipts = _tmp != 0
          val _tmpReissuedToFiscalDay: Int?
          if (_stmt.isNull(_columnIndexOfReissuedToFiscalDay)) {
            _tmpReissuedToFiscalDay = null
          } else {
            _tmpReissuedToFiscalDay = _stmt.getLong(_columnIndexOfReissuedToFiscalDay).toInt()
          }
          val _tmpReissuedAt: Long?
          if (_stmt.isNull(_columnIndexOfReissuedAt)) {
            _tmpReissuedAt = null
          } else {
            _tmpReissuedAt = _stmt.getLong(_columnIndexOfReissuedAt)
          }
          val _tmpDeviceSignature: String?
          if (_stmt.isNull(_columnIndexOfDeviceSignature)) {
            _tmpDeviceSignature = null
          } else {
            _tmpDeviceSignature = _stmt.getText(_columnIndexOfDeviceSignature)
          }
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
          val _tmpCountersJson: String?
          if (_stmt.isNull(_columnIndexOfCountersJson)) {
            _tmpCountersJson = null
          } else {
            _tmpCountersJson = _stmt.getText(_columnIndexOfCountersJson)
          }
          val _tmpServerDateTime: String?
          if (_stmt.isNull(_columnIndexOfServerDateTime)) {
            _tmpServerDateTime = null
          } else {
            _tmpServerDateTime = _stmt.getText(_columnIndexOfServerDateTime)
          }
          val _tmpServerClosedAt: String?
          if (_stmt.isNull(_columnIndexOfServerClosedAt)) {
            _tmpServerClosedAt = null
          } else {
            _tmpServerClosedAt = _stmt.getText(_columnIndexOfServerClosedAt)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = FiscalDayHistoryEntity(_tmpDeviceId,_tmpFiscalDayNo,_tmpFiscalDayDate,_tmpOpenDateTime,_tmpCloseDateTime,_tmpStatus,_tmpOpenedBy,_tmpServerFiscalDayNoAtOpen,_tmpServerGlobalNoAtOpen,_tmpReceiptCount,_tmpTotalSalesCents,_tmpTotalTaxCents,_tmpStrandedCount,_tmpHasStrandedReceipts,_tmpReissuedToFiscalDay,_tmpReissuedAt,_tmpDeviceSignature,_tmpClosureSignature,_tmpClosureHash,_tmpCountersJson,_tmpServerDateTime,_tmpServerClosedAt,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A flow of the device's highest-numbered day with no status filter, so it emits the newest day
   * whether open or closed, and null only when the device has no rows at all.
   */
  public override fun observeLatest(deviceId: String): Flow<FiscalDayHistoryEntity?> {
    val _sql: String = """
        SELECT * FROM fdms_fiscal_day_history
        WHERE device_id = ?
        ORDER BY fiscal_day_no DESC
        LIMIT 1
    """.trimIndent()
    return createFlow(__db, false, arrayOf("fdms_fiscal_day_history")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfFiscalDayDate: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_date")
        val _columnIndexOfOpenDateTime: Int = getColumnIndexOrThrow(_stmt, "open_date_time")
        val _columnIndexOfCloseDateTime: Int = getColumnIndexOrThrow(_stmt, "close_date_time")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfOpenedBy: Int = getColumnIndexOrThrow(_stmt, "opened_by")
        val _columnIndexOfServerFiscalDayNoAtOpen: Int = getColumnIndexOrThrow(_stmt, "server_fiscal_day_no_at_open")
        val _columnIndexOfServerGlobalNoAtOpen: Int = getColumnIndexOrThrow(_stmt, "server_global_no_at_open")
        val _columnIndexOfReceiptCount: Int = getColumnIndexOrThrow(_stmt, "receipt_count")
        val _columnIndexOfTotalSalesCents: Int = getColumnIndexOrThrow(_stmt, "total_sales_cents")
        val _columnIndexOfTotalTaxCents: Int = getColumnIndexOrThrow(_stmt, "total_tax_cents")
        val _columnIndexOfStrandedCount: Int = getColumnIndexOrThrow(_stmt, "stranded_count")
        val _columnIndexOfHasStrandedReceipts: Int = getColumnIndexOrThrow(_stmt, "has_stranded_receipts")
        val _columnIndexOfReissuedToFiscalDay: Int = getColumnIndexOrThrow(_stmt, "reissued_to_fiscal_day")
        val _columnIndexOfReissuedAt: Int = getColumnIndexOrThrow(_stmt, "reissued_at")
        val _columnIndexOfDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "device_signature")
        val _columnIndexOfClosureSignature: Int = getColumnIndexOrThrow(_stmt, "closure_signature")
        val _columnIndexOfClosureHash: Int = getColumnIndexOrThrow(_stmt, "closure_hash")
        val _columnIndexOfCountersJson: Int = getColumnIndexOrThrow(_stmt, "counters_json")
        val _columnIndexOfServerDateTime: Int = getColumnIndexOrThrow(_stmt, "server_date_time")
        val _columnIndexOfServerClosedAt: Int = getColumnIndexOrThrow(_stmt, "server_closed_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: FiscalDayHistoryEntity?
        if (_stmt.step()) {
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpFiscalDayDate: String
          _tmpFiscalDayDate = _stmt.getText(_columnIndexOfFiscalDayDate)
          val _tmpOpenDateTime: Long
          _tmpOpenDateTime = _stmt.getLong(_columnIndexOfOpenDateTime)
          val _tmpCloseDateTime: Long?
          if (_stmt.isNull(_columnIndexOfCloseDateTime)) {
            _tmpCloseDateTime = null
          } else {
            _tmpCloseDateTime = _stmt.getLong(_columnIndexOfCloseDateTime)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpOpenedBy: String
          _tmpOpenedBy = _stmt.getText(_columnIndexOfOpenedBy)
          val _tmpServerFiscalDayNoAtOpen: Int?
          if (_stmt.isNull(_columnIndexOfServerFiscalDayNoAtOpen)) {
            _tmpServerFiscalDayNoAtOpen = null
          } else {
            _tmpServerFiscalDayNoAtOpen = _stmt.getLong(_columnIndexOfServerFiscalDayNoAtOpen).toInt()
          }
          val _tmpServerGlobalNoAtOpen: Long?
          if (_stmt.isNull(_columnIndexOfServerGlobalNoAtOpen)) {
            _tmpServerGlobalNoAtOpen = null
          } else {
            _tmpServerGlobalNoAtOpen = _stmt.getLong(_columnIndexOfServerGlobalNoAtOpen)
          }
          val _tmpReceiptCount: Int
          _tmpReceiptCount = _stmt.getLong(_columnIndexOfReceiptCount).toInt()
          val _tmpTotalSalesCents: Long
          _tmpTotalSalesCents = _stmt.getLong(_columnIndexOfTotalSalesCents)
          val _tmpTotalTaxCents: Long
          _tmpTotalTaxCents = _stmt.getLong(_columnIndexOfTotalTaxCents)
          val _tmpStrandedCount: Int
          _tmpStrandedCount = _stmt.getLong(_columnIndexOfStrandedCount).toInt()
          val _tmpHasStrandedReceipts: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasStrandedReceipts).toInt()
          _tmpHasStrandedReceipts = _tmp != 0
          val _tmpReissuedToFiscalDay: Int?
          if (_stmt.isNull(_columnIndexOfReissuedToFiscalDay)) {
            _tmpReissuedToFiscalDay = null
          } else {
            _tmpReissuedToFiscalDay = _stmt.getLong(_columnIndexOfReissuedToFiscalDay).toInt()
          }
          val _tmpReissuedAt: Long?
          if (_stmt.isNull(_columnIndexOfReissuedAt)) {
            _tmpReissuedAt = null
          } else {
            _tmpReissuedAt = _stmt.getLong(_columnIndexOfReissuedAt)
          }
          val _tmpDeviceSignature: String?
          if (_stmt.isNull(_columnIndexOfDeviceSignature)) {
            _tmpDeviceSignature = null
          } else {
            _tmpDeviceSignature = _stmt.getText(_columnIndexOfDeviceSignature)
          }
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
          val _tmpCountersJson: String?
          if (_stmt.isNull(_columnIndexOfCountersJson)) {
            _tmpCountersJson = null
          } else {
            _tmpCountersJson = _stmt.getText(_columnIndexOfCountersJson)
          }
          val _tmpServerDateTime: String?
          if (_stmt.isNull(_columnIndexOfServerDateTime)) {
            _tmpServerDateTime = null
          } else {
            _tmpServerDateTime = _stmt.getText(_columnIndexOfServerDateTime)
          }
          val _tmpServerClosedAt: String?
          if (_stmt.isNull(_columnIndexOfServerClosedAt)) {
            _tmpServerClosedAt = null
          } else {
            _tmpServerClosedAt = _stmt.getText(_columnIndexOfServerClosedAt)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = FiscalDayHistoryEntity(_tmpDeviceId,_tmpFiscalDayNo,_tmpFiscalDayDate,_tmpOpenDateTime,_tmpCloseDateTime,_tmpStatus,_tmpOpenedBy,_tmpServerFiscalDayNoAtOpen,_tmpServerGlobalNoAtOpen,_tmpReceiptCount,_tmpTotalSalesCents,_tmpTotalTaxCents,_tmpStrandedCount,_tmpHasStrandedReceipts,_tmpReissuedToFiscalDay,_tmpReissuedAt,_tmpDeviceSignature,_tmpClosureSignature,_tmpClosureHash,_tmpCountersJson,_tmpServerDateTime,_tmpServerClosedAt,_tmpCreatedAt,_tmpUpdatedAt)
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
   * Sums sales over the device's days whose status is not 'OPEN', so the running open day is left
   * out. SUM over no rows yields NULL, which COALESCE turns into 0. Closed days with 1000, 2500
   * and 0 plus an open day with 400 give 3500.
   */
  public override suspend fun getTotalSalesAllTime(deviceId: String): Long {
    val _sql: String = """
        SELECT COALESCE(SUM(total_sales_cents), 0)
        FROM fdms_fiscal_day_history
        WHERE device_id = ? AND status != 'OPEN'
    """.trimIndent()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          // The sum is read as a Long and returned as is, since the column already holds cents as
          // a 64-bit integer.
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          // The no-row branch returns 0L. Because the aggregate always produces one row, the
          // COALESCE supplies the zero for an empty device.
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same rule as getTotalSalesAllTime applied to total_tax_cents: open days are excluded and an
   * empty set yields 0. Tax of 150 and 300 on two closed days gives 450.
   */
  public override suspend fun getTotalTaxAllTime(deviceId: String): Long {
    val _sql: String = """
        SELECT COALESCE(SUM(total_tax_cents), 0)
        FROM fdms_fiscal_day_history
        WHERE device_id = ? AND status != 'OPEN'
    """.trimIndent()
    return performSuspending(__db, true, false) { _connection ->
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
  }

  /**
   * Adds receipt_count across the device's non-open days. SQLite computes the sum as a 64-bit
   * value, and toInt then keeps only its low 32 bits. With closed days of 12 and 30 receipts and
   * an open day of 5, the result is 42.
   */
  public override suspend fun getTotalReceiptCount(deviceId: String): Int {
    val _sql: String = """
        SELECT COALESCE(SUM(receipt_count), 0)
        FROM fdms_fiscal_day_history
        WHERE device_id = ? AND status != 'OPEN'
    """.trimIndent()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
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
   * Unlike the sales, tax and receipt totals, this sum has no status filter, so stranded counts on
   * an open day are included. Stranded counts of 2 on a closed day and 1 on the open day give 3.
   */
  public override suspend fun getTotalStrandedCount(deviceId: String): Int {
    val _sql: String = """
        SELECT COALESCE(SUM(stranded_count), 0)
        FROM fdms_fiscal_day_history
        WHERE device_id = ?
    """.trimIndent()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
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
   * Records the close of one day, setting status to the value passed in rather than to a fixed
   * string, along with close time, totals, signatures, counters JSON, server time and updated_at.
   * It returns the number of rows changed: 0 when the device and day number match nothing.
   * Stranded fields, reissue fields, server_closed_at, opened_by and created_at are left as they
   * were.
   */
  public override suspend fun markClosed(
    deviceId: String,
    fiscalDayNo: Int,
    status: String,
    closeDateTime: Long,
    receiptCount: Int,
    totalSales: Long,
    totalTax: Long,
    deviceSignature: String,
    closureSignature: String,
    closureHash: String,
    countersJson: String,
    serverDateTime: String,
    now: Long,
  ): Int {
    // The SQL replaces the count and totals outright. Figures accumulated earlier through
    // incrementStats are overwritten by the values the caller passes.
    val _sql: String = """
        UPDATE fdms_fiscal_day_history
        SET status = ?,
            close_date_time = ?,
            receipt_count = ?,
            total_sales_cents = ?,
            total_tax_cents = ?,
            device_signature = ?,
            closure_signature = ?,
            closure_hash = ?,
            counters_json = ?,
            server_date_time = ?,
            updated_at = ?
        WHERE device_id = ? AND fiscal_day_no = ?
    """.trimIndent()
    // The arguments false and true give a writable connection inside a transaction, so the UPDATE
    // and the changed-row count read right after it happen on the same connection.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The status is bound as given. Passing 'OPEN' would leave the day out of getLatestClosed
        // and the all-time totals, while any other string includes it.
        _stmt.bindText(_argIndex, status)
        _argIndex = 2
        _stmt.bindLong(_argIndex, closeDateTime)
        _argIndex = 3
        _stmt.bindLong(_argIndex, receiptCount.toLong())
        _argIndex = 4
        _stmt.bindLong(_argIndex, totalSales)
        _argIndex = 5
        _stmt.bindLong(_argIndex, totalTax)
        _argIndex = 6
        if (deviceSignature == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, deviceSignature)
        }
        _argIndex = 7
        if (closureSignature == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, closureSignature)
        }
        _argIndex = 8
        if (closureHash == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, closureHash)
        }
        _argIndex = 9
        if (countersJson == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, countersJson)
        }
        _argIndex = 10
        if (serverDateTime == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, serverDateTime)
        }
        _argIndex = 11
        // now goes into updated_at only. created_at is not part of this statement.
        _stmt.bindLong(_argIndex, now)
        _argIndex = 12
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 13
        _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
        // step() runs the UPDATE. getTotalChangedRows then reads SQLite's count of rows changed by
        // the most recent statement on this connection, so it must come after step and before
        // anything else runs on the connection.
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Closes one day with the literal status 'CLOSED' and sets close time, server_closed_at,
   * stranded count, the stranded flag and updated_at. close_date_time is overwritten even if
   * already set. With hasStrandedReceipts true and no reissue yet, the day then appears in the
   * unreissued stranded lists. It returns the number of rows changed.
   */
  public override suspend fun forceCloseByZimra(
    deviceId: String,
    fiscalDayNo: Int,
    closeDateTime: Long,
    serverClosedAt: String,
    strandedCount: Int,
    hasStrandedReceipts: Boolean,
    now: Long,
  ): Int {
    // Signatures, hash, counters and totals are not in the SET list, so a day closed this way
    // keeps whatever those columns held before, often null for a day never closed through
    // markClosed.
    val _sql: String = """
        UPDATE fdms_fiscal_day_history
        SET status = 'CLOSED',
            close_date_time = ?,
            server_closed_at = ?,
            stranded_count = ?,
            has_stranded_receipts = ?,
            updated_at = ?
        WHERE device_id = ? AND fiscal_day_no = ?
    """.trimIndent()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, closeDateTime)
        _argIndex = 2
        if (serverClosedAt == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, serverClosedAt)
        }
        _argIndex = 3
        // strandedCount replaces the stored value rather than adding to it. getTotalStrandedCount
        // later sums these per-day values.
        _stmt.bindLong(_argIndex, strandedCount.toLong())
        _argIndex = 4
        // The flag is stored as 1 or 0. The stranded queries compare has_stranded_receipts with 1,
        // so true is what makes the day eligible for them.
        val _tmp: Int = if (hasStrandedReceipts) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 5
        _stmt.bindLong(_argIndex, now)
        _argIndex = 6
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 7
        _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Links a stranded day to the day its receipts were reissued to and stamps when. Once
   * reissued_to_fiscal_day is non-null, the day leaves both unreissued stranded lists. A second
   * call overwrites the previous target. Nothing here checks that the target day exists. It
   * returns the number of rows changed.
   */
  public override suspend fun markReissued(
    deviceId: String,
    fiscalDayNo: Int,
    reissuedToFiscalDay: Int,
    reissuedAt: Long,
    now: Long,
  ): Int {
    val _sql: String = """
        UPDATE fdms_fiscal_day_history
        SET reissued_to_fiscal_day = ?,
            reissued_at = ?,
            updated_at = ?
        WHERE device_id = ? AND fiscal_day_no = ?
    """.trimIndent()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The target day number is stored as an integer, widened from Int, and read back through
        // toInt in the entity mapping.
        _stmt.bindLong(_argIndex, reissuedToFiscalDay.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, reissuedAt)
        _argIndex = 3
        _stmt.bindLong(_argIndex, now)
        _argIndex = 4
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 5
        _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Adds one receipt and the given amounts to a day inside SQL, so no separate read is needed and
   * two calls cannot overwrite each other's increment. A day at 4 receipts, 1000 sales and 150 tax
   * becomes 5, 1250 and 190 after adding 250 and 40. It returns 0 if the row is missing, in which
   * case nothing is counted.
   */
  public override suspend fun incrementStats(
    deviceId: String,
    fiscalDayNo: Int,
    salesAmountCents: Long,
    taxAmountCents: Long,
    now: Long,
  ): Int {
    // receipt_count always grows by exactly 1 per call, while the amounts grow by whatever is
    // bound, so passing negative amounts lowers the totals but still counts a receipt.
    val _sql: String = """
        UPDATE fdms_fiscal_day_history
        SET receipt_count = receipt_count + 1,
            total_sales_cents = total_sales_cents + ?,
            total_tax_cents = total_tax_cents + ?,
            updated_at = ?
        WHERE device_id = ? AND fiscal_day_no = ?
    """.trimIndent()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, salesAmountCents)
        _argIndex = 2
        _stmt.bindLong(_argIndex, taxAmountCents)
        _argIndex = 3
        _stmt.bindLong(_argIndex, now)
        _argIndex = 4
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 5
        _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
        _stmt.step()
        // A caller can compare this count with 1 to learn whether the increment reached an
        // existing day.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Applies a status reported by the server. The status column is always overwritten. For any
   * status other than 'OPEN', close_date_time is filled only if it was NULL, and server_closed_at
   * is always replaced. For 'OPEN' both columns keep their old values. It returns the number of
   * rows changed.
   */
  public override suspend fun updateStatusFromServer(
    deviceId: String,
    fiscalDayNo: Int,
    status: String,
    closeDateTime: Long?,
    serverClosedAt: String,
    now: Long,
  ): Int {
    // With status 'CLOSED' and closeDateTime 500, a row whose close_date_time is NULL gets 500,
    // while a row already holding 300 keeps 300. If closeDateTime is null and the column is NULL,
    // it stays NULL. With status 'OPEN' neither column changes, but status itself still becomes
    // 'OPEN'.
    val _sql: String = """
        UPDATE fdms_fiscal_day_history
        SET status = ?,
            close_date_time = CASE
                WHEN ? != 'OPEN' AND close_date_time IS NULL THEN ?
                ELSE close_date_time
            END,
            server_closed_at = CASE
                WHEN ? != 'OPEN' THEN ?
                ELSE server_closed_at
            END,
            updated_at = ?
        WHERE device_id = ? AND fiscal_day_no = ?
    """.trimIndent()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The status is bound three times, at positions 1, 2 and 4, because each ? takes its own
        // value even when it carries the same argument. Position 1 sets the column, and positions
        // 2 and 4 feed the two CASE tests.
        _stmt.bindText(_argIndex, status)
        _argIndex = 2
        _stmt.bindText(_argIndex, status)
        _argIndex = 3
        // The candidate close time goes to position 3 and is used only when the first CASE
        // applies, so its value does not matter for an 'OPEN' status.
        if (closeDateTime == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, closeDateTime)
        }
        _argIndex = 4
        _stmt.bindText(_argIndex, status)
        _argIndex = 5
        if (serverClosedAt == null) {
          _stmt.bindNull(_argIndex)
        } else {
          // Position 5 feeds the second CASE. For a non-open status it replaces any earlier
          // server_closed_at, unlike close_date_time, which keeps an existing value.
          _stmt.bindText(_argIndex, serverClosedAt)
        }
        _argIndex = 6
        // updated_at changes on every matched row, even when the status and both CASE results
        // leave the other columns as they were.
        _stmt.bindLong(_argIndex, now)
        _argIndex = 7
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 8
        _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes one day by device and day number. It returns nothing, so a missing row is a silent
   * no-op, and callers cannot learn from this method whether anything was deleted.
   */
  public override suspend fun delete(deviceId: String, fiscalDayNo: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM fdms_fiscal_day_history WHERE device_id = ? AND fiscal_day_no = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, deviceId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
      // step() runs the DELETE once. No changed-row count is read afterward, unlike the UPDATE
      // methods.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes every day for the device, including an open one, in a single statement inside a
   * transaction. Observers of the table requery afterward and see an empty history and a count of
   * 0.
   */
  public override suspend fun deleteByDevice(deviceId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM fdms_fiscal_day_history WHERE device_id = ?"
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
   * Deletes the device's days whose fiscal_day_date sorts strictly before beforeDate as text, so a
   * day dated exactly beforeDate is kept. Status is not checked, so an old open day or an
   * unreissued stranded day is removed too.
   */
  public override suspend fun deleteOlderThan(deviceId: String, beforeDate: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM fdms_fiscal_day_history WHERE device_id = ? AND fiscal_day_date < ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, deviceId)
      _argIndex = 2
      // The cut-off is compared as text, just like the range query, so it must use the same date
      // format as the stored fiscal_day_date values for the ordering to match the calendar.
      _stmt.bindText(_argIndex, beforeDate)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Holds the list of type converter classes this class depends on.
   */
  public companion object {
    /**
     * The list is empty because every column maps directly to a Long, Int, Boolean or String
     * property, so no type converter class is needed to read or write these rows.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
