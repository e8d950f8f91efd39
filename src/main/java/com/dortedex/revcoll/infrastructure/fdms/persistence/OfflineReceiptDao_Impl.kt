/*
 * Persists OfflineReceiptEntity rows in the fdms_offline_receipts table of a Room database and
 * reads them back as a queue of receipts. Rows enter through insert or insertAll. Readers pick
 * PENDING or PROCESSING rows in creation order. The mark methods move a row between statuses and
 * record attempts, errors and retry times, and the delete methods prune the table. Every suspend
 * method runs its SQL through performSuspending on the single db field: writes are marked
 * read-only false with a transaction, reads read-only without one. The observe methods wrap the
 * same queries in createFlow keyed on the table name, so they re-run after writes to that table.
 * Status travels as the enum constant's name through two private converters, and the status
 * literals written straight into the SQL must match those names.
 */
package com.dortedex.revcoll.infrastructure.fdms.persistence

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements OfflineReceiptDao over one RoomDatabase. It builds its insert and update adapters
 * once in init and reuses them on every call. Apart from those and db, it keeps no state between
 * calls, so all coordination between readers and writers happens in the database itself.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class OfflineReceiptDao_Impl(
  __db: RoomDatabase,
) : OfflineReceiptDao {
  /**
   * The database every method works on. It is passed to performSuspending for one-shot calls and
   * to createFlow for observed queries; neither path keeps a connection after its block returns.
   */
  private val db: RoomDatabase

  /**
   * Writes whole entities with INSERT OR REPLACE. Inserting an entity whose id already exists
   * replaces the stored row rather than failing. For example, re-inserting id "r1" with
   * attemptCount 0 wipes a stored attempt_count of 3 along with every other column.
   */
  private val __insertAdapterOfOfflineReceiptEntity: EntityInsertAdapter<OfflineReceiptEntity>

  /**
   * Updates a whole entity matched by id with UPDATE OR ABORT. An entity whose id has no row
   * updates nothing and raises no error; a constraint conflict aborts that statement.
   */
  private val __updateAdapterOfOfflineReceiptEntity:
      EntityDeleteOrUpdateAdapter<OfflineReceiptEntity>
  /**
   * db is assigned before the adapters, although neither adapter reads it; the adapters only
   * supply SQL text and bind values onto a statement handed to them later.
   */
  init {
    this.db = __db
    this.__insertAdapterOfOfflineReceiptEntity = object : EntityInsertAdapter<OfflineReceiptEntity>() {
      // The eighteen column names are listed in a fixed order, and the placeholder positions 1 to
      // 18 in bind must follow this order exactly. Adding or reordering a column means changing
      // both this list and every bind index below.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `fdms_offline_receipts` (`id`,`device_id`,`receipt_json`,`status`,`created_at`,`last_attempt_at`,`next_retry_at`,`attempt_count`,`last_error`,`submission_result`,`invoice_no`,`receipt_total`,`fiscal_day_no`,`receipt_counter`,`global_no`,`device_signature`,`receipt_hash`,`signature`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds one entity onto the insert statement. The fields id, deviceId, receiptJson, status,
      // createdAt and attemptCount are bound directly. Every other field goes through a null check
      // so that a Kotlin null is stored as SQL NULL.
      protected override fun bind(statement: SQLiteStatement, entity: OfflineReceiptEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.deviceId)
        statement.bindText(3, entity.receiptJson)
        // Stored as the constant's name, for example PROCESSING, which is the same text the SQL
        // filters in the query methods compare against.
        statement.bindText(4, __OfflineReceiptStatus_enumToString(entity.status))
        statement.bindLong(5, entity.createdAt)
        // A null here must reach the table as NULL and not as 0; the NULL case is what
        // getPendingForProcessing treats as having no retry delay.
        val _tmpLastAttemptAt: Long? = entity.lastAttemptAt
        if (_tmpLastAttemptAt == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpLastAttemptAt)
        }
        val _tmpNextRetryAt: Long? = entity.nextRetryAt
        if (_tmpNextRetryAt == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpNextRetryAt)
        }
        // attemptCount is an Int widened to Long for binding; readers narrow it back with toInt.
        statement.bindLong(8, entity.attemptCount.toLong())
        val _tmpLastError: String? = entity.lastError
        if (_tmpLastError == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpLastError)
        }
        val _tmpSubmissionResult: String? = entity.submissionResult
        if (_tmpSubmissionResult == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpSubmissionResult)
        }
        val _tmpInvoiceNo: String? = entity.invoiceNo
        if (_tmpInvoiceNo == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpInvoiceNo)
        }
        val _tmpReceiptTotal: String? = entity.receiptTotal
        if (_tmpReceiptTotal == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpReceiptTotal)
        }
        // fiscalDayNo is a nullable Int widened to Long, and read back with toInt after an isNull
        // check.
        val _tmpFiscalDayNo: Int? = entity.fiscalDayNo
        if (_tmpFiscalDayNo == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpFiscalDayNo.toLong())
        }
        // receiptCounter and globalNo are already Long, so they are bound without conversion when
        // present.
        val _tmpReceiptCounter: Long? = entity.receiptCounter
        if (_tmpReceiptCounter == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpReceiptCounter)
        }
        val _tmpGlobalNo: Long? = entity.globalNo
        if (_tmpGlobalNo == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpGlobalNo)
        }
        // The three signature and hash strings are optional text and are stored as NULL when
        // absent.
        val _tmpDeviceSignature: String? = entity.deviceSignature
        if (_tmpDeviceSignature == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpDeviceSignature)
        }
        val _tmpReceiptHash: String? = entity.receiptHash
        if (_tmpReceiptHash == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpReceiptHash)
        }
        val _tmpSignature: String? = entity.signature
        if (_tmpSignature == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpSignature)
        }
      }
    }
    this.__updateAdapterOfOfflineReceiptEntity = object :
        EntityDeleteOrUpdateAdapter<OfflineReceiptEntity>() {
      // Sets all eighteen columns, including id, and then matches the row by id in the WHERE
      // clause, which is placeholder 19.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `fdms_offline_receipts` SET `id` = ?,`device_id` = ?,`receipt_json` = ?,`status` = ?,`created_at` = ?,`last_attempt_at` = ?,`next_retry_at` = ?,`attempt_count` = ?,`last_error` = ?,`submission_result` = ?,`invoice_no` = ?,`receipt_total` = ?,`fiscal_day_no` = ?,`receipt_counter` = ?,`global_no` = ?,`device_signature` = ?,`receipt_hash` = ?,`signature` = ? WHERE `id` = ?"

      // Binds positions 1 to 18 in the same order and with the same null handling as the insert
      // adapter, then binds the key for the WHERE clause last.
      protected override fun bind(statement: SQLiteStatement, entity: OfflineReceiptEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.deviceId)
        statement.bindText(3, entity.receiptJson)
        statement.bindText(4, __OfflineReceiptStatus_enumToString(entity.status))
        statement.bindLong(5, entity.createdAt)
        val _tmpLastAttemptAt: Long? = entity.lastAttemptAt
        if (_tmpLastAttemptAt == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpLastAttemptAt)
        }
        val _tmpNextRetryAt: Long? = entity.nextRetryAt
        if (_tmpNextRetryAt == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpNextRetryAt)
        }
        statement.bindLong(8, entity.attemptCount.toLong())
        val _tmpLastError: String? = entity.lastError
        if (_tmpLastError == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpLastError)
        }
        val _tmpSubmissionResult: String? = entity.submissionResult
        if (_tmpSubmissionResult == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpSubmissionResult)
        }
        val _tmpInvoiceNo: String? = entity.invoiceNo
        if (_tmpInvoiceNo == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpInvoiceNo)
        }
        val _tmpReceiptTotal: String? = entity.receiptTotal
        if (_tmpReceiptTotal == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpReceiptTotal)
        }
        val _tmpFiscalDayNo: Int? = entity.fiscalDayNo
        if (_tmpFiscalDayNo == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpFiscalDayNo.toLong())
        }
        val _tmpReceiptCounter: Long? = entity.receiptCounter
        if (_tmpReceiptCounter == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpReceiptCounter)
        }
        val _tmpGlobalNo: Long? = entity.globalNo
        if (_tmpGlobalNo == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpGlobalNo)
        }
        val _tmpDeviceSignature: String? = entity.deviceSignature
        if (_tmpDeviceSignature == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpDeviceSignature)
        }
        val _tmpReceiptHash: String? = entity.receiptHash
        if (_tmpReceiptHash == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpReceiptHash)
        }
        val _tmpSignature: String? = entity.signature
        if (_tmpSignature == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpSignature)
        }
        // The same entity.id fills both SET id and WHERE id, so an update never changes a row's
        // key. For example, an entity with id "r7" writes "r7" over "r7".
        statement.bindText(19, entity.id)
      }
    }
  }

  /**
   * Writes one receipt inside a write transaction. A row with the same id is replaced, per the
   * insert adapter.
   */
  public override suspend fun insert(receipt: OfflineReceiptEntity): Unit = performSuspending(db,
      false, true) { _connection ->
    __insertAdapterOfOfflineReceiptEntity.insert(_connection, receipt)
  }

  /**
   * Passes the whole list to the adapter inside one transaction, so the rows are written together.
   * An empty list writes nothing, and duplicate ids within the list leave the last one in place
   * because of REPLACE.
   */
  public override suspend fun insertAll(receipts: List<OfflineReceiptEntity>): Unit =
      performSuspending(db, false, true) { _connection ->
    __insertAdapterOfOfflineReceiptEntity.insert(_connection, receipts)
  }

  /**
   * Updates a whole row matched by id. The affected-row count returned by handle is discarded, so
   * callers cannot tell whether the id existed.
   */
  public override suspend fun update(receipt: OfflineReceiptEntity): Unit = performSuspending(db,
      false, true) { _connection ->
    __updateAdapterOfOfflineReceiptEntity.handle(_connection, receipt)
  }

  /**
   * Reads one row by id on a read-only connection without a transaction. It returns null when no
   * row matches.
   */
  public override suspend fun getById(id: String): OfflineReceiptEntity? = performSuspending(db,
      true, false) { _connection ->
    val _sql: String = "SELECT * FROM fdms_offline_receipts WHERE id = ?"
    // use closes the prepared statement when the block ends, including when a column lookup or
    // status conversion throws.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      // SELECT * leaves column positions up to the table, so each index is looked up by name. The
      // lookup throws if the table lacks a column, such as signature.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
      val _columnIndexOfReceiptJson: Int = getColumnIndexOrThrow(_stmt, "receipt_json")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfLastAttemptAt: Int = getColumnIndexOrThrow(_stmt, "last_attempt_at")
      val _columnIndexOfNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "next_retry_at")
      val _columnIndexOfAttemptCount: Int = getColumnIndexOrThrow(_stmt, "attempt_count")
      val _columnIndexOfLastError: Int = getColumnIndexOrThrow(_stmt, "last_error")
      val _columnIndexOfSubmissionResult: Int = getColumnIndexOrThrow(_stmt, "submission_result")
      val _columnIndexOfInvoiceNo: Int = getColumnIndexOrThrow(_stmt, "invoice_no")
      val _columnIndexOfReceiptTotal: Int = getColumnIndexOrThrow(_stmt, "receipt_total")
      val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
      val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
      val _columnIndexOfGlobalNo: Int = getColumnIndexOrThrow(_stmt, "global_no")
      val _columnIndexOfDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "device_signature")
      val _columnIndexOfReceiptHash: Int = getColumnIndexOrThrow(_stmt, "receipt_hash")
      val _columnIndexOfSignature: Int = getColumnIndexOrThrow(_stmt, "signature")
      val _result: OfflineReceiptEntity?
      if (_stmt.step()) {
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpDeviceId: String
        _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
        val _tmpReceiptJson: String
        _tmpReceiptJson = _stmt.getText(_columnIndexOfReceiptJson)
        val _tmpStatus: OfflineReceiptStatus
        // The stored text must be one of the four names. Any other value makes the converter
        // throw, and the whole getById call fails instead of skipping the row.
        _tmpStatus = __OfflineReceiptStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpLastAttemptAt: Long?
        if (_stmt.isNull(_columnIndexOfLastAttemptAt)) {
          _tmpLastAttemptAt = null
        } else {
          _tmpLastAttemptAt = _stmt.getLong(_columnIndexOfLastAttemptAt)
        }
        val _tmpNextRetryAt: Long?
        if (_stmt.isNull(_columnIndexOfNextRetryAt)) {
          _tmpNextRetryAt = null
        } else {
          _tmpNextRetryAt = _stmt.getLong(_columnIndexOfNextRetryAt)
        }
        val _tmpAttemptCount: Int
        // Read as a 64-bit value and narrowed to Int; a stored count beyond the Int range would
        // wrap.
        _tmpAttemptCount = _stmt.getLong(_columnIndexOfAttemptCount).toInt()
        val _tmpLastError: String?
        if (_stmt.isNull(_columnIndexOfLastError)) {
          _tmpLastError = null
        } else {
          _tmpLastError = _stmt.getText(_columnIndexOfLastError)
        }
        val _tmpSubmissionResult: String?
        if (_stmt.isNull(_columnIndexOfSubmissionResult)) {
          _tmpSubmissionResult = null
        } else {
          _tmpSubmissionResult = _stmt.getText(_columnIndexOfSubmissionResult)
        }
        val _tmpInvoiceNo: String?
        if (_stmt.isNull(_columnIndexOfInvoiceNo)) {
          _tmpInvoiceNo = null
        } else {
          _tmpInvoiceNo = _stmt.getText(_columnIndexOfInvoiceNo)
        }
        val _tmpReceiptTotal: String?
        if (_stmt.isNull(_columnIndexOfReceiptTotal)) {
          _tmpReceiptTotal = null
        } else {
          _tmpReceiptTotal = _stmt.getText(_columnIndexOfReceiptTotal)
        }
        val _tmpFiscalDayNo: Int?
        if (_stmt.isNull(_columnIndexOfFiscalDayNo)) {
          _tmpFiscalDayNo = null
        } else {
          // Same narrowing as attempt_count, applied only after the NULL check.
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
        }
        val _tmpReceiptCounter: Long?
        if (_stmt.isNull(_columnIndexOfReceiptCounter)) {
          _tmpReceiptCounter = null
        } else {
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
        }
        val _tmpGlobalNo: Long?
        if (_stmt.isNull(_columnIndexOfGlobalNo)) {
          _tmpGlobalNo = null
        } else {
          _tmpGlobalNo = _stmt.getLong(_columnIndexOfGlobalNo)
        }
        val _tmpDeviceSignature: String?
        if (_stmt.isNull(_columnIndexOfDeviceSignature)) {
          _tmpDeviceSignature = null
        } else {
          _tmpDeviceSignature = _stmt.getText(_columnIndexOfDeviceSignature)
        }
        val _tmpReceiptHash: String?
        if (_stmt.isNull(_columnIndexOfReceiptHash)) {
          _tmpReceiptHash = null
        } else {
          _tmpReceiptHash = _stmt.getText(_columnIndexOfReceiptHash)
        }
        val _tmpSignature: String?
        if (_stmt.isNull(_columnIndexOfSignature)) {
          _tmpSignature = null
        } else {
          _tmpSignature = _stmt.getText(_columnIndexOfSignature)
        }
        // Named arguments tie each column value to its constructor parameter independently of
        // parameter order.
        _result = OfflineReceiptEntity(
          id = _tmpId,
          deviceId = _tmpDeviceId,
          receiptJson = _tmpReceiptJson,
          status = _tmpStatus,
          createdAt = _tmpCreatedAt,
          lastAttemptAt = _tmpLastAttemptAt,
          nextRetryAt = _tmpNextRetryAt,
          attemptCount = _tmpAttemptCount,
          lastError = _tmpLastError,
          submissionResult = _tmpSubmissionResult,
          invoiceNo = _tmpInvoiceNo,
          receiptTotal = _tmpReceiptTotal,
          fiscalDayNo = _tmpFiscalDayNo,
          receiptCounter = _tmpReceiptCounter,
          globalNo = _tmpGlobalNo,
          deviceSignature = _tmpDeviceSignature,
          receiptHash = _tmpReceiptHash,
          signature = _tmpSignature
        )
      } else {
        // No row for this id, so the caller gets null rather than an exception.
        _result = null
      }
      return@use _result
    }
  }

  /**
   * Returns one page of a device's receipts, newest created first. skip rows are dropped and at
   * most take rows are returned. For example, skip 20 and take 10 gives the 21st through 30th
   * newest rows for that device, and skip beyond the row count gives an empty list.
   */
  public override suspend fun getByDeviceId(
    deviceId: String,
    skip: Int,
    take: Int,
  ): List<OfflineReceiptEntity> = performSuspending(db, true, false) { _connection ->
    val _sql: String = """
        |
        |        SELECT * FROM fdms_offline_receipts
        |        WHERE device_id = ?
        |        ORDER BY created_at DESC
        |        LIMIT ? OFFSET ?
        |    
        """.trimMargin()
    // The statement is prepared on the connection handed in by performSuspending and closed by use
    // when the page is built.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The device filter is the first placeholder, matching WHERE device_id = ?.
      _stmt.bindText(_argIndex, deviceId)
      _argIndex = 2
      // The SQL reads LIMIT ? OFFSET ?, so take is bound second and skip third, the reverse of
      // their order in the signature. Swapping them would turn a request for page 3 of size 10
      // into 20 rows starting at offset 10.
      _stmt.bindLong(_argIndex, take.toLong())
      _argIndex = 3
      _stmt.bindLong(_argIndex, skip.toLong())
      // Same name-based index lookup as getById, done once per query rather than once per row.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
      val _columnIndexOfReceiptJson: Int = getColumnIndexOrThrow(_stmt, "receipt_json")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfLastAttemptAt: Int = getColumnIndexOrThrow(_stmt, "last_attempt_at")
      val _columnIndexOfNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "next_retry_at")
      val _columnIndexOfAttemptCount: Int = getColumnIndexOrThrow(_stmt, "attempt_count")
      val _columnIndexOfLastError: Int = getColumnIndexOrThrow(_stmt, "last_error")
      val _columnIndexOfSubmissionResult: Int = getColumnIndexOrThrow(_stmt, "submission_result")
      val _columnIndexOfInvoiceNo: Int = getColumnIndexOrThrow(_stmt, "invoice_no")
      val _columnIndexOfReceiptTotal: Int = getColumnIndexOrThrow(_stmt, "receipt_total")
      val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
      val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
      val _columnIndexOfGlobalNo: Int = getColumnIndexOrThrow(_stmt, "global_no")
      val _columnIndexOfDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "device_signature")
      val _columnIndexOfReceiptHash: Int = getColumnIndexOrThrow(_stmt, "receipt_hash")
      val _columnIndexOfSignature: Int = getColumnIndexOrThrow(_stmt, "signature")
      // Collects every stepped row; no matching row leaves the list empty rather than null.
      val _result: MutableList<OfflineReceiptEntity> = mutableListOf()
      // Each step advances to the next row in created_at DESC order until the result runs out.
      while (_stmt.step()) {
        val _item: OfflineReceiptEntity
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpDeviceId: String
        _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
        val _tmpReceiptJson: String
        _tmpReceiptJson = _stmt.getText(_columnIndexOfReceiptJson)
        val _tmpStatus: OfflineReceiptStatus
        // A single row with an unknown status string aborts the whole page with the converter's
        // exception.
        _tmpStatus = __OfflineReceiptStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpLastAttemptAt: Long?
        if (_stmt.isNull(_columnIndexOfLastAttemptAt)) {
          _tmpLastAttemptAt = null
        } else {
          _tmpLastAttemptAt = _stmt.getLong(_columnIndexOfLastAttemptAt)
        }
        val _tmpNextRetryAt: Long?
        if (_stmt.isNull(_columnIndexOfNextRetryAt)) {
          _tmpNextRetryAt = null
        } else {
          _tmpNextRetryAt = _stmt.getLong(_columnIndexOfNextRetryAt)
        }
        val _tmpAttemptCount: Int
        _tmpAttemptCount = _stmt.getLong(_columnIndexOfAttemptCount).toInt()
        val _tmpLastError: String?
        if (_stmt.isNull(_columnIndexOfLastError)) {
          _tmpLastError = null
        } else {
          _tmpLastError = _stmt.getText(_columnIndexOfLastError)
        }
        val _tmpSubmissionResult: String?
        if (_stmt.isNull(_columnIndexOfSubmissionResult)) {
          _tmpSubmissionResult = null
        } else {
          _tmpSubmissionResult = _stmt.getText(_columnIndexOfSubmissionResult)
        }
        val _tmpInvoiceNo: String?
        if (_stmt.isNull(_columnIndexOfInvoiceNo)) {
          _tmpInvoiceNo = null
        } else {
          _tmpInvoiceNo = _stmt.getText(_columnIndexOfInvoiceNo)
        }
        val _tmpReceiptTotal: String?
        if (_stmt.isNull(_columnIndexOfReceiptTotal)) {
          _tmpReceiptTotal = null
        } else {
          _tmpReceiptTotal = _stmt.getText(_columnIndexOfReceiptTotal)
        }
        val _tmpFiscalDayNo: Int?
        if (_stmt.isNull(_columnIndexOfFiscalDayNo)) {
          _tmpFiscalDayNo = null
        } else {
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
        }
        val _tmpReceiptCounter: Long?
        if (_stmt.isNull(_columnIndexOfReceiptCounter)) {
          _tmpReceiptCounter = null
        } else {
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
        }
        val _tmpGlobalNo: Long?
        if (_stmt.isNull(_columnIndexOfGlobalNo)) {
          _tmpGlobalNo = null
        } else {
          _tmpGlobalNo = _stmt.getLong(_columnIndexOfGlobalNo)
        }
        val _tmpDeviceSignature: String?
        if (_stmt.isNull(_columnIndexOfDeviceSignature)) {
          _tmpDeviceSignature = null
        } else {
          _tmpDeviceSignature = _stmt.getText(_columnIndexOfDeviceSignature)
        }
        val _tmpReceiptHash: String?
        if (_stmt.isNull(_columnIndexOfReceiptHash)) {
          _tmpReceiptHash = null
        } else {
          _tmpReceiptHash = _stmt.getText(_columnIndexOfReceiptHash)
        }
        val _tmpSignature: String?
        if (_stmt.isNull(_columnIndexOfSignature)) {
          _tmpSignature = null
        } else {
          _tmpSignature = _stmt.getText(_columnIndexOfSignature)
        }
        // Positional arguments here must follow the entity constructor's parameter order exactly,
        // unlike the named call in getById.
        _item =
            OfflineReceiptEntity(_tmpId,_tmpDeviceId,_tmpReceiptJson,_tmpStatus,_tmpCreatedAt,_tmpLastAttemptAt,_tmpNextRetryAt,_tmpAttemptCount,_tmpLastError,_tmpSubmissionResult,_tmpInvoiceNo,_tmpReceiptTotal,_tmpFiscalDayNo,_tmpReceiptCounter,_tmpGlobalNo,_tmpDeviceSignature,_tmpReceiptHash,_tmpSignature)
        _result.add(_item)
      }
      return@use _result
    }
  }

  /**
   * Selects the receipts that are due for a send attempt, oldest created first, up to limit. A row
   * qualifies when its status is PENDING or PROCESSING and next_retry_at is NULL or not later than
   * now. For example, with now 1000, a PROCESSING row retrying at 900 and a PENDING row with no
   * retry time both qualify. A PENDING row retrying at 1500 and any FAILED row do not.
   */
  public override suspend fun getPendingForProcessing(now: Long, limit: Int):
      List<OfflineReceiptEntity> = performSuspending(db, true, false) { _connection ->
    val _sql: String = """
        |
        |        SELECT * FROM fdms_offline_receipts
        |        WHERE (status = 'PENDING' OR status = 'PROCESSING')
        |          AND (next_retry_at IS NULL OR next_retry_at <= ?)
        |        ORDER BY created_at ASC
        |        LIMIT ?
        |    
        """.trimMargin()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // now fills the next_retry_at <= ? comparison, so it must use the same time unit as the
      // stored retry times.
      _stmt.bindLong(_argIndex, now)
      _argIndex = 2
      // limit caps the batch after ordering; with limit 1 only the oldest due row is returned.
      _stmt.bindLong(_argIndex, limit.toLong())
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
      val _columnIndexOfReceiptJson: Int = getColumnIndexOrThrow(_stmt, "receipt_json")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfLastAttemptAt: Int = getColumnIndexOrThrow(_stmt, "last_attempt_at")
      val _columnIndexOfNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "next_retry_at")
      val _columnIndexOfAttemptCount: Int = getColumnIndexOrThrow(_stmt, "attempt_count")
      val _columnIndexOfLastError: Int = getColumnIndexOrThrow(_stmt, "last_error")
      val _columnIndexOfSubmissionResult: Int = getColumnIndexOrThrow(_stmt, "submission_result")
      val _columnIndexOfInvoiceNo: Int = getColumnIndexOrThrow(_stmt, "invoice_no")
      val _columnIndexOfReceiptTotal: Int = getColumnIndexOrThrow(_stmt, "receipt_total")
      val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
      val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
      val _columnIndexOfGlobalNo: Int = getColumnIndexOrThrow(_stmt, "global_no")
      val _columnIndexOfDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "device_signature")
      val _columnIndexOfReceiptHash: Int = getColumnIndexOrThrow(_stmt, "receipt_hash")
      val _columnIndexOfSignature: Int = getColumnIndexOrThrow(_stmt, "signature")
      // Rows arrive in created_at ASC order, so the list keeps creation order for the caller to
      // process.
      val _result: MutableList<OfflineReceiptEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: OfflineReceiptEntity
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpDeviceId: String
        _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
        val _tmpReceiptJson: String
        _tmpReceiptJson = _stmt.getText(_columnIndexOfReceiptJson)
        val _tmpStatus: OfflineReceiptStatus
        // Status is re-read from the row, so a returned item may be PROCESSING if a previous
        // attempt marked it and never moved it on.
        _tmpStatus = __OfflineReceiptStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpLastAttemptAt: Long?
        if (_stmt.isNull(_columnIndexOfLastAttemptAt)) {
          _tmpLastAttemptAt = null
        } else {
          _tmpLastAttemptAt = _stmt.getLong(_columnIndexOfLastAttemptAt)
        }
        val _tmpNextRetryAt: Long?
        if (_stmt.isNull(_columnIndexOfNextRetryAt)) {
          _tmpNextRetryAt = null
        } else {
          _tmpNextRetryAt = _stmt.getLong(_columnIndexOfNextRetryAt)
        }
        val _tmpAttemptCount: Int
        _tmpAttemptCount = _stmt.getLong(_columnIndexOfAttemptCount).toInt()
        val _tmpLastError: String?
        if (_stmt.isNull(_columnIndexOfLastError)) {
          _tmpLastError = null
        } else {
          _tmpLastError = _stmt.getText(_columnIndexOfLastError)
        }
        val _tmpSubmissionResult: String?
        if (_stmt.isNull(_columnIndexOfSubmissionResult)) {
          _tmpSubmissionResult = null
        } else {
          _tmpSubmissionResult = _stmt.getText(_columnIndexOfSubmissionResult)
        }
        val _tmpInvoiceNo: String?
        if (_stmt.isNull(_columnIndexOfInvoiceNo)) {
          _tmpInvoiceNo = null
        } else {
          _tmpInvoiceNo = _stmt.getText(_columnIndexOfInvoiceNo)
        }
        val _tmpReceiptTotal: String?
        if (_stmt.isNull(_columnIndexOfReceiptTotal)) {
          _tmpReceiptTotal = null
        } else {
          _tmpReceiptTotal = _stmt.getText(_columnIndexOfReceiptTotal)
        }
        val _tmpFiscalDayNo: Int?
        if (_stmt.isNull(_columnIndexOfFiscalDayNo)) {
          _tmpFiscalDayNo = null
        } else {
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
        }
        val _tmpReceiptCounter: Long?
        if (_stmt.isNull(_columnIndexOfReceiptCounter)) {
          _tmpReceiptCounter = null
        } else {
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
        }
        val _tmpGlobalNo: Long?
        if (_stmt.isNull(_columnIndexOfGlobalNo)) {
          _tmpGlobalNo = null
        } else {
          _tmpGlobalNo = _stmt.getLong(_columnIndexOfGlobalNo)
        }
        val _tmpDeviceSignature: String?
        if (_stmt.isNull(_columnIndexOfDeviceSignature)) {
          _tmpDeviceSignature = null
        } else {
          _tmpDeviceSignature = _stmt.getText(_columnIndexOfDeviceSignature)
        }
        val _tmpReceiptHash: String?
        if (_stmt.isNull(_columnIndexOfReceiptHash)) {
          _tmpReceiptHash = null
        } else {
          _tmpReceiptHash = _stmt.getText(_columnIndexOfReceiptHash)
        }
        val _tmpSignature: String?
        if (_stmt.isNull(_columnIndexOfSignature)) {
          _tmpSignature = null
        } else {
          _tmpSignature = _stmt.getText(_columnIndexOfSignature)
        }
        // Same positional construction as the other list readers; the order must match the entity
        // constructor.
        _item =
            OfflineReceiptEntity(_tmpId,_tmpDeviceId,_tmpReceiptJson,_tmpStatus,_tmpCreatedAt,_tmpLastAttemptAt,_tmpNextRetryAt,_tmpAttemptCount,_tmpLastError,_tmpSubmissionResult,_tmpInvoiceNo,_tmpReceiptTotal,_tmpFiscalDayNo,_tmpReceiptCounter,_tmpGlobalNo,_tmpDeviceSignature,_tmpReceiptHash,_tmpSignature)
        _result.add(_item)
      }
      return@use _result
    }
  }

  /**
   * Returns every PENDING or PROCESSING row, oldest created first, with no retry-time filter and
   * no limit. Rows still waiting for next_retry_at are included, unlike in
   * getPendingForProcessing.
   */
  public override suspend fun getPending(): List<OfflineReceiptEntity> = performSuspending(db, true,
      false) { _connection ->
    val _sql: String = """
        |
        |        SELECT * FROM fdms_offline_receipts
        |        WHERE status = 'PENDING' OR status = 'PROCESSING'
        |        ORDER BY created_at ASC
        |    
        """.trimMargin()
    // No parameters to bind; the status filter is fixed in the SQL text.
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
      val _columnIndexOfReceiptJson: Int = getColumnIndexOrThrow(_stmt, "receipt_json")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfLastAttemptAt: Int = getColumnIndexOrThrow(_stmt, "last_attempt_at")
      val _columnIndexOfNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "next_retry_at")
      val _columnIndexOfAttemptCount: Int = getColumnIndexOrThrow(_stmt, "attempt_count")
      val _columnIndexOfLastError: Int = getColumnIndexOrThrow(_stmt, "last_error")
      val _columnIndexOfSubmissionResult: Int = getColumnIndexOrThrow(_stmt, "submission_result")
      val _columnIndexOfInvoiceNo: Int = getColumnIndexOrThrow(_stmt, "invoice_no")
      val _columnIndexOfReceiptTotal: Int = getColumnIndexOrThrow(_stmt, "receipt_total")
      val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
      val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
      val _columnIndexOfGlobalNo: Int = getColumnIndexOrThrow(_stmt, "global_no")
      val _columnIndexOfDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "device_signature")
      val _columnIndexOfReceiptHash: Int = getColumnIndexOrThrow(_stmt, "receipt_hash")
      val _columnIndexOfSignature: Int = getColumnIndexOrThrow(_stmt, "signature")
      // Built fresh on each call and returned as is; no rows gives an empty list.
      val _result: MutableList<OfflineReceiptEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: OfflineReceiptEntity
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpDeviceId: String
        _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
        val _tmpReceiptJson: String
        _tmpReceiptJson = _stmt.getText(_columnIndexOfReceiptJson)
        val _tmpStatus: OfflineReceiptStatus
        // Every row read here must hold one of the four known status names or the whole call
        // throws.
        _tmpStatus = __OfflineReceiptStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpLastAttemptAt: Long?
        if (_stmt.isNull(_columnIndexOfLastAttemptAt)) {
          _tmpLastAttemptAt = null
        } else {
          _tmpLastAttemptAt = _stmt.getLong(_columnIndexOfLastAttemptAt)
        }
        val _tmpNextRetryAt: Long?
        if (_stmt.isNull(_columnIndexOfNextRetryAt)) {
          _tmpNextRetryAt = null
        } else {
          _tmpNextRetryAt = _stmt.getLong(_columnIndexOfNextRetryAt)
        }
        val _tmpAttemptCount: Int
        _tmpAttemptCount = _stmt.getLong(_columnIndexOfAttemptCount).toInt()
        val _tmpLastError: String?
        if (_stmt.isNull(_columnIndexOfLastError)) {
          _tmpLastError = null
        } else {
          _tmpLastError = _stmt.getText(_columnIndexOfLastError)
        }
        val _tmpSubmissionResult: String?
        if (_stmt.isNull(_columnIndexOfSubmissionResult)) {
          _tmpSubmissionResult = null
        } else {
          _tmpSubmissionResult = _stmt.getText(_columnIndexOfSubmissionResult)
        }
        val _tmpInvoiceNo: String?
        if (_stmt.isNull(_columnIndexOfInvoiceNo)) {
          _tmpInvoiceNo = null
        } else {
          _tmpInvoiceNo = _stmt.getText(_columnIndexOfInvoiceNo)
        }
        val _tmpReceiptTotal: String?
        if (_stmt.isNull(_columnIndexOfReceiptTotal)) {
          _tmpReceiptTotal = null
        } else {
          _tmpReceiptTotal = _stmt.getText(_columnIndexOfReceiptTotal)
        }
        val _tmpFiscalDayNo: Int?
        if (_stmt.isNull(_columnIndexOfFiscalDayNo)) {
          _tmpFiscalDayNo = null
        } else {
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
        }
        val _tmpReceiptCounter: Long?
        if (_stmt.isNull(_columnIndexOfReceiptCounter)) {
          _tmpReceiptCounter = null
        } else {
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
        }
        val _tmpGlobalNo: Long?
        if (_stmt.isNull(_columnIndexOfGlobalNo)) {
          _tmpGlobalNo = null
        } else {
          _tmpGlobalNo = _stmt.getLong(_columnIndexOfGlobalNo)
        }
        val _tmpDeviceSignature: String?
        if (_stmt.isNull(_columnIndexOfDeviceSignature)) {
          _tmpDeviceSignature = null
        } else {
          _tmpDeviceSignature = _stmt.getText(_columnIndexOfDeviceSignature)
        }
        val _tmpReceiptHash: String?
        if (_stmt.isNull(_columnIndexOfReceiptHash)) {
          _tmpReceiptHash = null
        } else {
          _tmpReceiptHash = _stmt.getText(_columnIndexOfReceiptHash)
        }
        val _tmpSignature: String?
        if (_stmt.isNull(_columnIndexOfSignature)) {
          _tmpSignature = null
        } else {
          _tmpSignature = _stmt.getText(_columnIndexOfSignature)
        }
        // Positional construction, so the entity's parameter order must match this argument list.
        _item =
            OfflineReceiptEntity(_tmpId,_tmpDeviceId,_tmpReceiptJson,_tmpStatus,_tmpCreatedAt,_tmpLastAttemptAt,_tmpNextRetryAt,_tmpAttemptCount,_tmpLastError,_tmpSubmissionResult,_tmpInvoiceNo,_tmpReceiptTotal,_tmpFiscalDayNo,_tmpReceiptCounter,_tmpGlobalNo,_tmpDeviceSignature,_tmpReceiptHash,_tmpSignature)
        _result.add(_item)
      }
      return@use _result
    }
  }

  /**
   * Returns all rows in one status, newest created first, with no limit.
   */
  public override suspend fun getByStatus(status: OfflineReceiptStatus):
      List<OfflineReceiptEntity> = performSuspending(db, true, false) { _connection ->
    val _sql: String = """
        |
        |        SELECT * FROM fdms_offline_receipts
        |        WHERE status = ?
        |        ORDER BY created_at DESC
        |    
        """.trimMargin()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The enum is turned into the same name string the insert and update adapters store, so the
      // equality test matches rows they wrote.
      _stmt.bindText(_argIndex, __OfflineReceiptStatus_enumToString(status))
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
      val _columnIndexOfReceiptJson: Int = getColumnIndexOrThrow(_stmt, "receipt_json")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfLastAttemptAt: Int = getColumnIndexOrThrow(_stmt, "last_attempt_at")
      val _columnIndexOfNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "next_retry_at")
      val _columnIndexOfAttemptCount: Int = getColumnIndexOrThrow(_stmt, "attempt_count")
      val _columnIndexOfLastError: Int = getColumnIndexOrThrow(_stmt, "last_error")
      val _columnIndexOfSubmissionResult: Int = getColumnIndexOrThrow(_stmt, "submission_result")
      val _columnIndexOfInvoiceNo: Int = getColumnIndexOrThrow(_stmt, "invoice_no")
      val _columnIndexOfReceiptTotal: Int = getColumnIndexOrThrow(_stmt, "receipt_total")
      val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
      val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
      val _columnIndexOfGlobalNo: Int = getColumnIndexOrThrow(_stmt, "global_no")
      val _columnIndexOfDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "device_signature")
      val _columnIndexOfReceiptHash: Int = getColumnIndexOrThrow(_stmt, "receipt_hash")
      val _columnIndexOfSignature: Int = getColumnIndexOrThrow(_stmt, "signature")
      // Empty when no row has this status.
      val _result: MutableList<OfflineReceiptEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: OfflineReceiptEntity
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpDeviceId: String
        _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
        val _tmpReceiptJson: String
        _tmpReceiptJson = _stmt.getText(_columnIndexOfReceiptJson)
        val _tmpStatus: OfflineReceiptStatus
        // Converting back always yields the requested status for rows matched by the name filter.
        _tmpStatus = __OfflineReceiptStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpLastAttemptAt: Long?
        if (_stmt.isNull(_columnIndexOfLastAttemptAt)) {
          _tmpLastAttemptAt = null
        } else {
          _tmpLastAttemptAt = _stmt.getLong(_columnIndexOfLastAttemptAt)
        }
        val _tmpNextRetryAt: Long?
        if (_stmt.isNull(_columnIndexOfNextRetryAt)) {
          _tmpNextRetryAt = null
        } else {
          _tmpNextRetryAt = _stmt.getLong(_columnIndexOfNextRetryAt)
        }
        val _tmpAttemptCount: Int
        _tmpAttemptCount = _stmt.getLong(_columnIndexOfAttemptCount).toInt()
        val _tmpLastError: String?
        if (_stmt.isNull(_columnIndexOfLastError)) {
          _tmpLastError = null
        } else {
          _tmpLastError = _stmt.getText(_columnIndexOfLastError)
        }
        val _tmpSubmissionResult: String?
        if (_stmt.isNull(_columnIndexOfSubmissionResult)) {
          _tmpSubmissionResult = null
        } else {
          _tmpSubmissionResult = _stmt.getText(_columnIndexOfSubmissionResult)
        }
        val _tmpInvoiceNo: String?
        if (_stmt.isNull(_columnIndexOfInvoiceNo)) {
          _tmpInvoiceNo = null
        } else {
          _tmpInvoiceNo = _stmt.getText(_columnIndexOfInvoiceNo)
        }
        val _tmpReceiptTotal: String?
        if (_stmt.isNull(_columnIndexOfReceiptTotal)) {
          _tmpReceiptTotal = null
        } else {
          _tmpReceiptTotal = _stmt.getText(_columnIndexOfReceiptTotal)
        }
        val _tmpFiscalDayNo: Int?
        if (_stmt.isNull(_columnIndexOfFiscalDayNo)) {
          _tmpFiscalDayNo = null
        } else {
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
        }
        val _tmpReceiptCounter: Long?
        if (_stmt.isNull(_columnIndexOfReceiptCounter)) {
          _tmpReceiptCounter = null
        } else {
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
        }
        val _tmpGlobalNo: Long?
        if (_stmt.isNull(_columnIndexOfGlobalNo)) {
          _tmpGlobalNo = null
        } else {
          _tmpGlobalNo = _stmt.getLong(_columnIndexOfGlobalNo)
        }
        val _tmpDeviceSignature: String?
        if (_stmt.isNull(_columnIndexOfDeviceSignature)) {
          _tmpDeviceSignature = null
        } else {
          _tmpDeviceSignature = _stmt.getText(_columnIndexOfDeviceSignature)
        }
        val _tmpReceiptHash: String?
        if (_stmt.isNull(_columnIndexOfReceiptHash)) {
          _tmpReceiptHash = null
        } else {
          _tmpReceiptHash = _stmt.getText(_columnIndexOfReceiptHash)
        }
        val _tmpSignature: String?
        if (_stmt.isNull(_columnIndexOfSignature)) {
          _tmpSignature = null
        } else {
          _tmpSignature = _stmt.getText(_columnIndexOfSignature)
        }
        // Positional construction in entity constructor order.
        _item =
            OfflineReceiptEntity(_tmpId,_tmpDeviceId,_tmpReceiptJson,_tmpStatus,_tmpCreatedAt,_tmpLastAttemptAt,_tmpNextRetryAt,_tmpAttemptCount,_tmpLastError,_tmpSubmissionResult,_tmpInvoiceNo,_tmpReceiptTotal,_tmpFiscalDayNo,_tmpReceiptCounter,_tmpGlobalNo,_tmpDeviceSignature,_tmpReceiptHash,_tmpSignature)
        _result.add(_item)
      }
      return@use _result
    }
  }

  /**
   * Counts rows per status across the whole table in one aggregate query. For example, rows
   * PENDING, PENDING and FAILED give total 3, pending 2, processing 0, completed 0 and failed 1.
   * total equals the sum of the four counts only while every stored status is one of these names.
   */
  public override suspend fun getQueueStats(): QueueStatsResult = performSuspending(db, true, false)
      { _connection ->
    val _sql: String = """
        |
        |        SELECT
        |            COUNT(*) as total,
        |            SUM(CASE WHEN status = 'PENDING' THEN 1 ELSE 0 END) as pending,
        |            SUM(CASE WHEN status = 'PROCESSING' THEN 1 ELSE 0 END) as processing,
        |            SUM(CASE WHEN status = 'COMPLETED' THEN 1 ELSE 0 END) as completed,
        |            SUM(CASE WHEN status = 'FAILED' THEN 1 ELSE 0 END) as failed
        |        FROM fdms_offline_receipts
        |    
        """.trimMargin()
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfTotal: Int = 0
      val _columnIndexOfPending: Int = 1
      val _columnIndexOfProcessing: Int = 2
      val _columnIndexOfCompleted: Int = 3
      val _columnIndexOfFailed: Int = 4
      val _result: QueueStatsResult
      // An aggregate without GROUP BY yields one row, even on an empty table. There COUNT gives 0
      // and each SUM gives NULL, which getLong reads as 0.
      if (_stmt.step()) {
        val _tmpTotal: Int
        // Counts are narrowed from Long to Int.
        _tmpTotal = _stmt.getLong(_columnIndexOfTotal).toInt()
        val _tmpPending: Int
        _tmpPending = _stmt.getLong(_columnIndexOfPending).toInt()
        val _tmpProcessing: Int
        _tmpProcessing = _stmt.getLong(_columnIndexOfProcessing).toInt()
        val _tmpCompleted: Int
        _tmpCompleted = _stmt.getLong(_columnIndexOfCompleted).toInt()
        val _tmpFailed: Int
        _tmpFailed = _stmt.getLong(_columnIndexOfFailed).toInt()
        // The constructor arguments follow the SELECT order: total, pending, processing,
        // completed, failed.
        _result = QueueStatsResult(_tmpTotal,_tmpPending,_tmpProcessing,_tmpCompleted,_tmpFailed)
      } else {
        // error throws IllegalStateException with this message when no row comes back.
        error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.dortedex.revcoll.infrastructure.fdms.persistence.QueueStatsResult>.")
      }
      return@use _result
    }
  }

  /**
   * Counts PENDING and PROCESSING rows regardless of next_retry_at. It can therefore exceed what
   * getPendingForProcessing returns: three waiting rows retrying in the future count here but are
   * not yet due there.
   */
  public override suspend fun getPendingCount(): Int = performSuspending(db, true, false) {
      _connection ->
    val _sql: String = """
        |
        |        SELECT COUNT(*) FROM fdms_offline_receipts
        |        WHERE status = 'PENDING' OR status = 'PROCESSING'
        |    
        """.trimMargin()
    _connection.prepare(_sql).use { _stmt ->
      val _result: Int
      if (_stmt.step()) {
        // The single COUNT column is read by position 0.
        _result = _stmt.getLong(0).toInt()
      } else {
        // Falls back to 0 if the statement yields no row.
        _result = 0
      }
      return@use _result
    }
  }

  /**
   * Same per-status counts as getQueueStats, restricted to one device. A device with no rows gives
   * all zeros, not an exception, because the aggregate still returns one row.
   */
  public override suspend fun getQueueStatsByDevice(deviceId: String): QueueStatsResult =
      performSuspending(db, true, false) { _connection ->
    val _sql: String = """
        |
        |        SELECT
        |            COUNT(*) as total,
        |            SUM(CASE WHEN status = 'PENDING' THEN 1 ELSE 0 END) as pending,
        |            SUM(CASE WHEN status = 'PROCESSING' THEN 1 ELSE 0 END) as processing,
        |            SUM(CASE WHEN status = 'COMPLETED' THEN 1 ELSE 0 END) as completed,
        |            SUM(CASE WHEN status = 'FAILED' THEN 1 ELSE 0 END) as failed
        |        FROM fdms_offline_receipts
        |        WHERE device_id = ?
        |    
        """.trimMargin()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The device filter is the only placeholder, applied before aggregation.
      _stmt.bindText(_argIndex, deviceId)
      val _columnIndexOfTotal: Int = 0
      val _columnIndexOfPending: Int = 1
      val _columnIndexOfProcessing: Int = 2
      val _columnIndexOfCompleted: Int = 3
      val _columnIndexOfFailed: Int = 4
      val _result: QueueStatsResult
      if (_stmt.step()) {
        val _tmpTotal: Int
        _tmpTotal = _stmt.getLong(_columnIndexOfTotal).toInt()
        val _tmpPending: Int
        _tmpPending = _stmt.getLong(_columnIndexOfPending).toInt()
        val _tmpProcessing: Int
        _tmpProcessing = _stmt.getLong(_columnIndexOfProcessing).toInt()
        val _tmpCompleted: Int
        _tmpCompleted = _stmt.getLong(_columnIndexOfCompleted).toInt()
        val _tmpFailed: Int
        _tmpFailed = _stmt.getLong(_columnIndexOfFailed).toInt()
        // Same positional mapping as getQueueStats: total, pending, processing, completed, failed.
        _result = QueueStatsResult(_tmpTotal,_tmpPending,_tmpProcessing,_tmpCompleted,_tmpFailed)
      } else {
        // Raised as IllegalStateException only when the aggregate yields no row.
        error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.dortedex.revcoll.infrastructure.fdms.persistence.QueueStatsResult>.")
      }
      return@use _result
    }
  }

  /**
   * Returns a Flow of the PENDING plus PROCESSING count. The query runs when the Flow is collected
   * and again after Room reports a write to fdms_offline_receipts. The SQL text is built once per
   * call and captured by the block.
   */
  public override fun observePendingCount(): Flow<Int> {
    val _sql: String = """
        |
        |        SELECT COUNT(*) FROM fdms_offline_receipts
        |        WHERE status = 'PENDING' OR status = 'PROCESSING'
        |    
        """.trimMargin()
    // The table array is what ties re-runs to writes; a write to a table not listed here does not
    // cause a new emission.
    return createFlow(db, false, arrayOf("fdms_offline_receipts")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _result: Int
        // Each re-run prepares a new statement and reads COUNT from column 0, with 0 when no row
        // comes back.
        if (_stmt.step()) {
          _result = _stmt.getLong(0).toInt()
        } else {
          _result = 0
        }
        return@use _result
      }
    }
  }

  /**
   * Returns a Flow of the whole-table per-status counts, recomputed after each write to
   * fdms_offline_receipts. It uses the same SQL and column positions as getQueueStats.
   */
  public override fun observeQueueStats(): Flow<QueueStatsResult> {
    val _sql: String = """
        |
        |        SELECT
        |            COUNT(*) as total,
        |            SUM(CASE WHEN status = 'PENDING' THEN 1 ELSE 0 END) as pending,
        |            SUM(CASE WHEN status = 'PROCESSING' THEN 1 ELSE 0 END) as processing,
        |            SUM(CASE WHEN status = 'COMPLETED' THEN 1 ELSE 0 END) as completed,
        |            SUM(CASE WHEN status = 'FAILED' THEN 1 ELSE 0 END) as failed
        |        FROM fdms_offline_receipts
        |    
        """.trimMargin()
    // Not run in a transaction; each emission comes from one run of the aggregate query.
    return createFlow(db, false, arrayOf("fdms_offline_receipts")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfTotal: Int = 0
        val _columnIndexOfPending: Int = 1
        val _columnIndexOfProcessing: Int = 2
        val _columnIndexOfCompleted: Int = 3
        val _columnIndexOfFailed: Int = 4
        val _result: QueueStatsResult
        if (_stmt.step()) {
          val _tmpTotal: Int
          _tmpTotal = _stmt.getLong(_columnIndexOfTotal).toInt()
          val _tmpPending: Int
          _tmpPending = _stmt.getLong(_columnIndexOfPending).toInt()
          val _tmpProcessing: Int
          _tmpProcessing = _stmt.getLong(_columnIndexOfProcessing).toInt()
          val _tmpCompleted: Int
          _tmpCompleted = _stmt.getLong(_columnIndexOfCompleted).toInt()
          val _tmpFailed: Int
          _tmpFailed = _stmt.getLong(_columnIndexOfFailed).toInt()
          // Positional order total, pending, processing, completed, failed.
          _result = QueueStatsResult(_tmpTotal,_tmpPending,_tmpProcessing,_tmpCompleted,_tmpFailed)
        } else {
          // Thrown inside the Flow, so a collector would receive it as an IllegalStateException.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.dortedex.revcoll.infrastructure.fdms.persistence.QueueStatsResult>.")
        }
        return@use _result
      }
    }
  }

  /**
   * Counts only FAILED rows. markPermanentlyFailed sets that status, as does markFailed when it is
   * passed FAILED.
   */
  public override suspend fun getFailedCount(): Int = performSuspending(db, true, false) {
      _connection ->
    val _sql: String = """
        |
        |        SELECT COUNT(*) FROM fdms_offline_receipts
        |        WHERE status = 'FAILED'
        |    
        """.trimMargin()
    _connection.prepare(_sql).use { _stmt ->
      val _result: Int
      if (_stmt.step()) {
        // COUNT is read from column 0 and narrowed to Int.
        _result = _stmt.getLong(0).toInt()
      } else {
        // Zero when the statement yields no row.
        _result = 0
      }
      return@use _result
    }
  }

  /**
   * Returns a Flow of all rows in one status, newest created first, re-queried after each write to
   * the table. The status parameter is captured, so each re-run filters on the same value.
   */
  public override fun observeByStatus(status: OfflineReceiptStatus): Flow<List<OfflineReceiptEntity>>
      {
    val _sql: String = """
        |
        |        SELECT * FROM fdms_offline_receipts
        |        WHERE status = ?
        |        ORDER BY created_at DESC
        |    
        """.trimMargin()
    // A write that changes any row in this table causes a re-query, even if no row of this status
    // changed.
    return createFlow(db, false, arrayOf("fdms_offline_receipts")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // The status name is re-derived on every re-run of the block.
        _stmt.bindText(_argIndex, __OfflineReceiptStatus_enumToString(status))
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfReceiptJson: Int = getColumnIndexOrThrow(_stmt, "receipt_json")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfLastAttemptAt: Int = getColumnIndexOrThrow(_stmt, "last_attempt_at")
        val _columnIndexOfNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "next_retry_at")
        val _columnIndexOfAttemptCount: Int = getColumnIndexOrThrow(_stmt, "attempt_count")
        val _columnIndexOfLastError: Int = getColumnIndexOrThrow(_stmt, "last_error")
        val _columnIndexOfSubmissionResult: Int = getColumnIndexOrThrow(_stmt, "submission_result")
        val _columnIndexOfInvoiceNo: Int = getColumnIndexOrThrow(_stmt, "invoice_no")
        val _columnIndexOfReceiptTotal: Int = getColumnIndexOrThrow(_stmt, "receipt_total")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        val _columnIndexOfGlobalNo: Int = getColumnIndexOrThrow(_stmt, "global_no")
        val _columnIndexOfDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "device_signature")
        val _columnIndexOfReceiptHash: Int = getColumnIndexOrThrow(_stmt, "receipt_hash")
        val _columnIndexOfSignature: Int = getColumnIndexOrThrow(_stmt, "signature")
        // A new list is built for every emission; an empty list is emitted when no row has the
        // status.
        val _result: MutableList<OfflineReceiptEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: OfflineReceiptEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpReceiptJson: String
          _tmpReceiptJson = _stmt.getText(_columnIndexOfReceiptJson)
          val _tmpStatus: OfflineReceiptStatus
          // An unknown status string in any matched row makes that emission throw.
          _tmpStatus = __OfflineReceiptStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpLastAttemptAt: Long?
          if (_stmt.isNull(_columnIndexOfLastAttemptAt)) {
            _tmpLastAttemptAt = null
          } else {
            _tmpLastAttemptAt = _stmt.getLong(_columnIndexOfLastAttemptAt)
          }
          val _tmpNextRetryAt: Long?
          if (_stmt.isNull(_columnIndexOfNextRetryAt)) {
            _tmpNextRetryAt = null
          } else {
            _tmpNextRetryAt = _stmt.getLong(_columnIndexOfNextRetryAt)
          }
          val _tmpAttemptCount: Int
          _tmpAttemptCount = _stmt.getLong(_columnIndexOfAttemptCount).toInt()
          val _tmpLastError: String?
          if (_stmt.isNull(_columnIndexOfLastError)) {
            _tmpLastError = null
          } else {
            _tmpLastError = _stmt.getText(_columnIndexOfLastError)
          }
          val _tmpSubmissionResult: String?
          if (_stmt.isNull(_columnIndexOfSubmissionResult)) {
            _tmpSubmissionResult = null
          } else {
            _tmpSubmissionResult = _stmt.getText(_columnIndexOfSubmissionResult)
          }
          val _tmpInvoiceNo: String?
          if (_stmt.isNull(_columnIndexOfInvoiceNo)) {
            _tmpInvoiceNo = null
          } else {
            _tmpInvoiceNo = _stmt.getText(_columnIndexOfInvoiceNo)
          }
          val _tmpReceiptTotal: String?
          if (_stmt.isNull(_columnIndexOfReceiptTotal)) {
            _tmpReceiptTotal = null
          } else {
            _tmpReceiptTotal = _stmt.getText(_columnIndexOfReceiptTotal)
          }
          val _tmpFiscalDayNo: Int?
          if (_stmt.isNull(_columnIndexOfFiscalDayNo)) {
            _tmpFiscalDayNo = null
          } else {
            _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          }
          val _tmpReceiptCounter: Long?
          if (_stmt.isNull(_columnIndexOfReceiptCounter)) {
            _tmpReceiptCounter = null
          } else {
            _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          }
          val _tmpGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfGlobalNo)) {
            _tmpGlobalNo = null
          } else {
            _tmpGlobalNo = _stmt.getLong(_columnIndexOfGlobalNo)
          }
          val _tmpDeviceSignature: String?
          if (_stmt.isNull(_columnIndexOfDeviceSignature)) {
            _tmpDeviceSignature = null
          } else {
            _tmpDeviceSignature = _stmt.getText(_columnIndexOfDeviceSignature)
          }
          val _tmpReceiptHash: String?
          if (_stmt.isNull(_columnIndexOfReceiptHash)) {
            _tmpReceiptHash = null
          } else {
            _tmpReceiptHash = _stmt.getText(_columnIndexOfReceiptHash)
          }
          val _tmpSignature: String?
          if (_stmt.isNull(_columnIndexOfSignature)) {
            _tmpSignature = null
          } else {
            _tmpSignature = _stmt.getText(_columnIndexOfSignature)
          }
          // Positional construction in entity constructor order.
          _item =
              OfflineReceiptEntity(_tmpId,_tmpDeviceId,_tmpReceiptJson,_tmpStatus,_tmpCreatedAt,_tmpLastAttemptAt,_tmpNextRetryAt,_tmpAttemptCount,_tmpLastError,_tmpSubmissionResult,_tmpInvoiceNo,_tmpReceiptTotal,_tmpFiscalDayNo,_tmpReceiptCounter,_tmpGlobalNo,_tmpDeviceSignature,_tmpReceiptHash,_tmpSignature)
          _result.add(_item)
        }
        return@use _result
      }
    }
  }

  /**
   * Returns a Flow of every row in the table, newest created first. Each write to the table
   * re-reads the whole table.
   */
  public override fun observeAll(): Flow<List<OfflineReceiptEntity>> {
    val _sql: String = """
        |
        |        SELECT * FROM fdms_offline_receipts
        |        ORDER BY created_at DESC
        |    
        """.trimMargin()
    // Same table key as the other observers, so any write to fdms_offline_receipts triggers a new
    // full read.
    return createFlow(db, false, arrayOf("fdms_offline_receipts")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfReceiptJson: Int = getColumnIndexOrThrow(_stmt, "receipt_json")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfLastAttemptAt: Int = getColumnIndexOrThrow(_stmt, "last_attempt_at")
        val _columnIndexOfNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "next_retry_at")
        val _columnIndexOfAttemptCount: Int = getColumnIndexOrThrow(_stmt, "attempt_count")
        val _columnIndexOfLastError: Int = getColumnIndexOrThrow(_stmt, "last_error")
        val _columnIndexOfSubmissionResult: Int = getColumnIndexOrThrow(_stmt, "submission_result")
        val _columnIndexOfInvoiceNo: Int = getColumnIndexOrThrow(_stmt, "invoice_no")
        val _columnIndexOfReceiptTotal: Int = getColumnIndexOrThrow(_stmt, "receipt_total")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        val _columnIndexOfGlobalNo: Int = getColumnIndexOrThrow(_stmt, "global_no")
        val _columnIndexOfDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "device_signature")
        val _columnIndexOfReceiptHash: Int = getColumnIndexOrThrow(_stmt, "receipt_hash")
        val _columnIndexOfSignature: Int = getColumnIndexOrThrow(_stmt, "signature")
        // Empty list when the table holds no rows.
        val _result: MutableList<OfflineReceiptEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: OfflineReceiptEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpReceiptJson: String
          _tmpReceiptJson = _stmt.getText(_columnIndexOfReceiptJson)
          val _tmpStatus: OfflineReceiptStatus
          // One row with an unrecognised status aborts that whole emission.
          _tmpStatus = __OfflineReceiptStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpLastAttemptAt: Long?
          if (_stmt.isNull(_columnIndexOfLastAttemptAt)) {
            _tmpLastAttemptAt = null
          } else {
            _tmpLastAttemptAt = _stmt.getLong(_columnIndexOfLastAttemptAt)
          }
          val _tmpNextRetryAt: Long?
          if (_stmt.isNull(_columnIndexOfNextRetryAt)) {
            _tmpNextRetryAt = null
          } else {
            _tmpNextRetryAt = _stmt.getLong(_columnIndexOfNextRetryAt)
          }
          val _tmpAttemptCount: Int
          _tmpAttemptCount = _stmt.getLong(_columnIndexOfAttemptCount).toInt()
          val _tmpLastError: String?
          if (_stmt.isNull(_columnIndexOfLastError)) {
            _tmpLastError = null
          } else {
            _tmpLastError = _stmt.getText(_columnIndexOfLastError)
          }
          val _tmpSubmissionResult: String?
          if (_stmt.isNull(_columnIndexOfSubmissionResult)) {
            _tmpSubmissionResult = null
          } else {
            _tmpSubmissionResult = _stmt.getText(_columnIndexOfSubmissionResult)
          }
          val _tmpInvoiceNo: String?
          if (_stmt.isNull(_columnIndexOfInvoiceNo)) {
            _tmpInvoiceNo = null
          } else {
            _tmpInvoiceNo = _stmt.getText(_columnIndexOfInvoiceNo)
          }
          val _tmpReceiptTotal: String?
          if (_stmt.isNull(_columnIndexOfReceiptTotal)) {
            _tmpReceiptTotal = null
          } else {
            _tmpReceiptTotal = _stmt.getText(_columnIndexOfReceiptTotal)
          }
          val _tmpFiscalDayNo: Int?
          if (_stmt.isNull(_columnIndexOfFiscalDayNo)) {
            _tmpFiscalDayNo = null
          } else {
            _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          }
          val _tmpReceiptCounter: Long?
          if (_stmt.isNull(_columnIndexOfReceiptCounter)) {
            _tmpReceiptCounter = null
          } else {
            _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          }
          val _tmpGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfGlobalNo)) {
            _tmpGlobalNo = null
          } else {
            _tmpGlobalNo = _stmt.getLong(_columnIndexOfGlobalNo)
          }
          val _tmpDeviceSignature: String?
          if (_stmt.isNull(_columnIndexOfDeviceSignature)) {
            _tmpDeviceSignature = null
          } else {
            _tmpDeviceSignature = _stmt.getText(_columnIndexOfDeviceSignature)
          }
          val _tmpReceiptHash: String?
          if (_stmt.isNull(_columnIndexOfReceiptHash)) {
            _tmpReceiptHash = null
          } else {
            _tmpReceiptHash = _stmt.getText(_columnIndexOfReceiptHash)
          }
          val _tmpSignature: String?
          if (_stmt.isNull(_columnIndexOfSignature)) {
            _tmpSignature = null
          } else {
            _tmpSignature = _stmt.getText(_columnIndexOfSignature)
          }
          // Positional construction in entity constructor order.
          _item =
              OfflineReceiptEntity(_tmpId,_tmpDeviceId,_tmpReceiptJson,_tmpStatus,_tmpCreatedAt,_tmpLastAttemptAt,_tmpNextRetryAt,_tmpAttemptCount,_tmpLastError,_tmpSubmissionResult,_tmpInvoiceNo,_tmpReceiptTotal,_tmpFiscalDayNo,_tmpReceiptCounter,_tmpGlobalNo,_tmpDeviceSignature,_tmpReceiptHash,_tmpSignature)
          _result.add(_item)
        }
        return@use _result
      }
    }
  }

  /**
   * Counts COMPLETED rows whose created_at is at or after startOfDay. The filter uses creation
   * time, and markCompleted stores no completion time. For example, with startOfDay 1000, a row
   * created at 999 and completed later is not counted, while one created at exactly 1000 is.
   */
  public override suspend fun getSubmittedTodayCount(startOfDay: Long): Int = performSuspending(db,
      true, false) { _connection ->
    val _sql: String = """
        |
        |        SELECT COUNT(*) FROM fdms_offline_receipts
        |        WHERE status = 'COMPLETED'
        |          AND created_at >= ?
        |    
        """.trimMargin()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // startOfDay must be in the same unit as created_at for the >= comparison to mean anything.
      _stmt.bindLong(_argIndex, startOfDay)
      val _result: Int
      if (_stmt.step()) {
        // The count is read from column 0 and narrowed to Int.
        _result = _stmt.getLong(0).toInt()
      } else {
        _result = 0
      }
      return@use _result
    }
  }

  /**
   * Changes only the status of the row with this id and leaves attempts, errors and retry time
   * untouched. An unknown id changes nothing and raises no error.
   */
  public override suspend fun updateStatus(id: String, status: OfflineReceiptStatus): Unit =
      performSuspending(db, false, true) { _connection ->
    val _sql: String = """
        |
        |        UPDATE fdms_offline_receipts
        |        SET status = ?
        |        WHERE id = ?
        |    
        """.trimMargin()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Status is placeholder 1 and id placeholder 2, matching SET before WHERE in the SQL.
      _stmt.bindText(_argIndex, __OfflineReceiptStatus_enumToString(status))
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      // A single step runs the UPDATE; it returns no rows to read.
      _stmt.step()
    }
  }

  /**
   * Marks a row as PROCESSING, sets last_attempt_at to now and increments attempt_count in SQL.
   * For example, a stored count of 2 becomes 3 whatever value the caller's copy of the entity
   * holds. next_retry_at and last_error are left as they were.
   */
  public override suspend fun markProcessing(id: String, now: Long): Unit = performSuspending(db,
      false, true) { _connection ->
    val _sql: String = """
        |
        |        UPDATE fdms_offline_receipts
        |        SET status = 'PROCESSING',
        |            last_attempt_at = ?,
        |            attempt_count = attempt_count + 1
        |        WHERE id = ?
        |    
        """.trimMargin()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // now fills last_attempt_at at placeholder 1, before the id at placeholder 2.
      _stmt.bindLong(_argIndex, now)
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      // An id with no row leaves the table unchanged without an error.
      _stmt.step()
    }
  }

  /**
   * Moves a row to COMPLETED, stores result in submission_result and clears last_error.
   * attempt_count, last_attempt_at and next_retry_at keep their previous values.
   */
  public override suspend fun markCompleted(id: String, result: String): Unit = performSuspending(db,
      false, true) { _connection ->
    val _sql: String = """
        |
        |        UPDATE fdms_offline_receipts
        |        SET status = 'COMPLETED',
        |            submission_result = ?,
        |            last_error = NULL
        |        WHERE id = ?
        |    
        """.trimMargin()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // result must be non-null text, since it is bound with bindText.
      _stmt.bindText(_argIndex, result)
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      // Executes the UPDATE; nothing is returned, so a missing id goes unnoticed.
      _stmt.step()
    }
  }

  /**
   * Records a failed attempt with a caller-chosen status, error text and retry time. With status
   * PENDING and nextRetryAt now plus 60000, getPendingForProcessing skips the row until that time.
   * With a null nextRetryAt the row is due at once. Passing FAILED removes the row from processing
   * whatever the retry time is.
   */
  public override suspend fun markFailed(
    id: String,
    error: String,
    nextRetryAt: Long?,
    status: OfflineReceiptStatus,
  ): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = """
        |
        |        UPDATE fdms_offline_receipts
        |        SET status = ?,
        |            last_error = ?,
        |            next_retry_at = ?
        |        WHERE id = ?
        |    
        """.trimMargin()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Placeholders follow the SET order: status, last_error, next_retry_at, and then id for
      // WHERE.
      _stmt.bindText(_argIndex, __OfflineReceiptStatus_enumToString(status))
      _argIndex = 2
      _stmt.bindText(_argIndex, error)
      _argIndex = 3
      // A null retry time is written as NULL, clearing any earlier value instead of keeping it.
      if (nextRetryAt == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, nextRetryAt)
      }
      _argIndex = 4
      // The id is the fourth and last placeholder.
      _stmt.bindText(_argIndex, id)
      // Runs the UPDATE; attempt_count is not touched here, only by markProcessing.
      _stmt.step()
    }
  }

  /**
   * Sets a row to FAILED with error text. next_retry_at is left as it was, but it no longer
   * matters because the processing queries only select PENDING and PROCESSING rows.
   */
  public override suspend fun markPermanentlyFailed(id: String, error: String): Unit =
      performSuspending(db, false, true) { _connection ->
    val _sql: String = """
        |
        |        UPDATE fdms_offline_receipts
        |        SET status = 'FAILED',
        |            last_error = ?
        |        WHERE id = ?
        |    
        """.trimMargin()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // error fills last_error at placeholder 1 and id fills placeholder 2.
      _stmt.bindText(_argIndex, error)
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Deletes the row with this id; no matching row is a silent no-op.
   */
  public override suspend fun remove(id: String): Unit = performSuspending(db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM fdms_offline_receipts WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Bound as text at the single placeholder in the WHERE clause.
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Deletes every COMPLETED row regardless of age or device. The observe Flows then re-run because
   * the table changed.
   */
  public override suspend fun removeCompleted(): Unit = performSuspending(db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM fdms_offline_receipts WHERE status = 'COMPLETED'"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Deletes every row for one device in any status, including rows still PENDING or PROCESSING.
   */
  public override suspend fun removeByDeviceId(deviceId: String): Unit = performSuspending(db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM fdms_offline_receipts WHERE device_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The device id is bound as the only placeholder.
      _stmt.bindText(_argIndex, deviceId)
      _stmt.step()
    }
  }

  /**
   * Empties the whole table in any status; it runs the same statement as deleteAll.
   */
  public override suspend fun clearAll(): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM fdms_offline_receipts"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Deletes only COMPLETED and FAILED rows created strictly before beforeTimestamp. PENDING and
   * PROCESSING rows are kept however old they are. For example, with beforeTimestamp 1000, a
   * COMPLETED row created at 999 is removed and one created at 1000 stays.
   */
  public override suspend fun removeOlderThan(beforeTimestamp: Long): Unit = performSuspending(db,
      false, true) { _connection ->
    val _sql: String = """
        |
        |        DELETE FROM fdms_offline_receipts
        |        WHERE created_at < ?
        |          AND status IN ('COMPLETED', 'FAILED')
        |    
        """.trimMargin()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The cutoff must use the same time unit as created_at.
      _stmt.bindLong(_argIndex, beforeTimestamp)
      _stmt.step()
    }
  }

  /**
   * Empties the whole table using the same SQL as clearAll.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM fdms_offline_receipts"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Maps each of the four constants to its exact name. These strings are what the adapters store
   * and what the SQL literals, such as 'PENDING' or 'FAILED', compare against, so a renamed
   * constant must also change those literals. The when has no else branch, so a new enum constant
   * must be added here before this compiles.
   */
  private fun __OfflineReceiptStatus_enumToString(_value: OfflineReceiptStatus): String {
    when (_value) {
      OfflineReceiptStatus.PENDING -> return "PENDING"
      OfflineReceiptStatus.PROCESSING -> return "PROCESSING"
      OfflineReceiptStatus.COMPLETED -> return "COMPLETED"
      OfflineReceiptStatus.FAILED -> return "FAILED"
    }
  }

  /**
   * Reverse mapping used by every reader. Matching is exact and case-sensitive, so "pending" or an
   * empty string falls into else and throws IllegalArgumentException carrying the stored value.
   * That exception fails the whole query that read the row.
   */
  private fun __OfflineReceiptStatus_stringToEnum(_value: String): OfflineReceiptStatus {
    when (_value) {
      "PENDING" -> return OfflineReceiptStatus.PENDING
      "PROCESSING" -> return OfflineReceiptStatus.PROCESSING
      "COMPLETED" -> return OfflineReceiptStatus.COMPLETED
      "FAILED" -> return OfflineReceiptStatus.FAILED
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }
  }

  /**
   * Reports that this DAO needs no type converter classes; status conversion is handled by the two
   * private functions above.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
