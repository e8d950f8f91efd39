/*
 * Implements PrintHistorySuspendDao against a RoomDatabase. Two adapters hold the INSERT and
 * INSERT-then-UPDATE statements for whole entities. Each query method prepares its SQL on a
 * connection handed out by performSuspending, binds arguments by position, steps the statement and
 * maps columns back into PrintHistoryEntity. Writes pass read-only false and in-transaction true,
 * and reads pass read-only true without a transaction. Every prepared statement is closed in a
 * finally block, so a failed bind or column lookup still releases it.
 */
package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.dortedex.revcoll.data.database.entities.PrintHistoryEntity

import kotlin.collections.emptyList
import kotlin.reflect.KClass

/**
 * Binds PrintHistoryEntity fields to SQL placeholders and back. The eight-column order id,
 * transaction_id, currency_code, printed_at, print_option, printer_language, is_fiscal,
 * receipt_number is repeated in every statement and must stay aligned with the bind indexes.
 */
@Suppress("ClassName", "UNCHECKED_CAST", "RedundantVisibilityModifier", "RemoveRedundantQualifierName", "MovePropertyToConstructor", "unused")
public class PrintHistorySuspendDao_Impl(
  __db: RoomDatabase,
) : PrintHistorySuspendDao {
  /**
   * Database passed to performSuspending by every method; assigned once in init.
   */
  private val __db: RoomDatabase

  /**
   * INSERT OR ABORT adapter, so a row whose id already exists raises a constraint error instead of
   * being overwritten.
   */
  private val __insertAdapterOfPrintHistoryEntity: EntityInsertAdapter<PrintHistoryEntity>

  /**
   * Upsert pair: the library tries the insert first and, on a uniqueness conflict, runs the UPDATE
   * keyed on id.
   */
  private val __upsertAdapterOfPrintHistoryEntity: EntityUpsertAdapter<PrintHistoryEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfPrintHistoryEntity = object : EntityInsertAdapter<PrintHistoryEntity>() {
      // nullif(?, 0) turns an id of 0 into NULL so the database assigns the key. For example, an
      // entity with id 0 gets a fresh id, while id 42 is stored as 42.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `print_history` (`id`,`transaction_id`,`currency_code`,`printed_at`,`print_option`,`printer_language`,`is_fiscal`,`receipt_number`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      // Indexes 1 to 8 follow the column list in the query above, one placeholder per column.
      protected override fun bind(statement: SQLiteStatement, entity: PrintHistoryEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.transactionId)
        statement.bindText(3, entity.currencyCode)
        statement.bindLong(4, entity.printedAt)
        statement.bindText(5, entity.printOption)
        statement.bindText(6, entity.printerLanguage)
        // SQLite has no boolean type, so isFiscal is stored as 1 or 0, and the readers turn any
        // nonzero value back into true.
        val _tmp: Int = if (entity.isFiscal) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        statement.bindText(8, entity.receiptNumber)
      }
    }
    // The insert half has no conflict clause, so a duplicate id raises the error that makes the
    // upsert fall through to the UPDATE.
    this.__upsertAdapterOfPrintHistoryEntity = EntityUpsertAdapter<PrintHistoryEntity>(object : EntityInsertAdapter<PrintHistoryEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `print_history` (`id`,`transaction_id`,`currency_code`,`printed_at`,`print_option`,`printer_language`,`is_fiscal`,`receipt_number`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PrintHistoryEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.transactionId)
        statement.bindText(3, entity.currencyCode)
        statement.bindLong(4, entity.printedAt)
        statement.bindText(5, entity.printOption)
        statement.bindText(6, entity.printerLanguage)
        val _tmp: Int = if (entity.isFiscal) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        statement.bindText(8, entity.receiptNumber)
      }
    }, object : EntityDeleteOrUpdateAdapter<PrintHistoryEntity>() {
      // Sets all eight columns, with id rewritten to its own value, and matches the row by id in
      // the WHERE clause.
      protected override fun createQuery(): String = "UPDATE `print_history` SET `id` = ?,`transaction_id` = ?,`currency_code` = ?,`printed_at` = ?,`print_option` = ?,`printer_language` = ?,`is_fiscal` = ?,`receipt_number` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PrintHistoryEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.transactionId)
        statement.bindText(3, entity.currencyCode)
        statement.bindLong(4, entity.printedAt)
        statement.bindText(5, entity.printOption)
        statement.bindText(6, entity.printerLanguage)
        val _tmp: Int = if (entity.isFiscal) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        statement.bindText(8, entity.receiptNumber)
        // The ninth placeholder is the WHERE key. It is bound from the same entity.id as
        // placeholder 1, so the row keeps its key.
        statement.bindLong(9, entity.id)
      }
    })
  }

  /**
   * Runs the insert inside a write transaction and returns the new row id. A duplicate id throws
   * and nothing is stored.
   */
  public override suspend fun insert(entity: PrintHistoryEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPrintHistoryEntity.insertAndReturnId(_connection, entity)
  }

  /**
   * Runs in a write transaction. When the row already existed and was updated instead of inserted,
   * the library returns -1 rather than a row id.
   */
  public override suspend fun upsert(entity: PrintHistoryEntity): Long = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfPrintHistoryEntity.upsertAndReturnId(_connection, entity)
  }

  /**
   * Resolves each column index by name once, before stepping, then builds one entity per row. No
   * matching transaction yields an empty list, and a missing column makes getColumnIndexOrThrow
   * throw.
   */
  public override suspend fun getByTransactionId(transactionId: Long): List<PrintHistoryEntity> {
    val _sql: String = "SELECT * FROM print_history WHERE transaction_id = ? ORDER BY printed_at DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The single placeholder is the transaction id.
        _stmt.bindLong(_argIndex, transactionId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfCurrencyCode: Int = getColumnIndexOrThrow(_stmt, "currency_code")
        val _columnIndexOfPrintedAt: Int = getColumnIndexOrThrow(_stmt, "printed_at")
        val _columnIndexOfPrintOption: Int = getColumnIndexOrThrow(_stmt, "print_option")
        val _columnIndexOfPrinterLanguage: Int = getColumnIndexOrThrow(_stmt, "printer_language")
        val _columnIndexOfIsFiscal: Int = getColumnIndexOrThrow(_stmt, "is_fiscal")
        val _columnIndexOfReceiptNumber: Int = getColumnIndexOrThrow(_stmt, "receipt_number")
        // Rows arrive ordered by printed_at descending, and the list keeps that order, so index 0
        // is the newest print.
        val _result: MutableList<PrintHistoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PrintHistoryEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpCurrencyCode: String
          _tmpCurrencyCode = _stmt.getText(_columnIndexOfCurrencyCode)
          val _tmpPrintedAt: Long
          _tmpPrintedAt = _stmt.getLong(_columnIndexOfPrintedAt)
          val _tmpPrintOption: String
          _tmpPrintOption = _stmt.getText(_columnIndexOfPrintOption)
          val _tmpPrinterLanguage: String
          _tmpPrinterLanguage = _stmt.getText(_columnIndexOfPrinterLanguage)
          val _tmpIsFiscal: Boolean
          val _tmp: Int
          // is_fiscal is read as a number and only 0 maps to false.
          _tmp = _stmt.getLong(_columnIndexOfIsFiscal).toInt()
          _tmpIsFiscal = _tmp != 0
          val _tmpReceiptNumber: String
          _tmpReceiptNumber = _stmt.getText(_columnIndexOfReceiptNumber)
          _item =
              PrintHistoryEntity(_tmpId,_tmpTransactionId,_tmpCurrencyCode,_tmpPrintedAt,_tmpPrintOption,_tmpPrinterLanguage,_tmpIsFiscal,_tmpReceiptNumber)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when mapping throws.
        _stmt.close()
      }
    }
  }

  /**
   * Same column mapping as getByTransactionId, but it steps at most once. When no row matches,
   * step() returns false and the result is null.
   */
  public override suspend fun getLatestByTransactionId(transactionId: Long): PrintHistoryEntity? {
    val _sql: String = "SELECT * FROM print_history WHERE transaction_id = ? ORDER BY printed_at DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, transactionId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfCurrencyCode: Int = getColumnIndexOrThrow(_stmt, "currency_code")
        val _columnIndexOfPrintedAt: Int = getColumnIndexOrThrow(_stmt, "printed_at")
        val _columnIndexOfPrintOption: Int = getColumnIndexOrThrow(_stmt, "print_option")
        val _columnIndexOfPrinterLanguage: Int = getColumnIndexOrThrow(_stmt, "printer_language")
        val _columnIndexOfIsFiscal: Int = getColumnIndexOrThrow(_stmt, "is_fiscal")
        val _columnIndexOfReceiptNumber: Int = getColumnIndexOrThrow(_stmt, "receipt_number")
        val _result: PrintHistoryEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpCurrencyCode: String
          _tmpCurrencyCode = _stmt.getText(_columnIndexOfCurrencyCode)
          val _tmpPrintedAt: Long
          _tmpPrintedAt = _stmt.getLong(_columnIndexOfPrintedAt)
          val _tmpPrintOption: String
          _tmpPrintOption = _stmt.getText(_columnIndexOfPrintOption)
          val _tmpPrinterLanguage: String
          _tmpPrinterLanguage = _stmt.getText(_columnIndexOfPrinterLanguage)
          val _tmpIsFiscal: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFiscal).toInt()
          _tmpIsFiscal = _tmp != 0
          val _tmpReceiptNumber: String
          _tmpReceiptNumber = _stmt.getText(_columnIndexOfReceiptNumber)
          _result =
              PrintHistoryEntity(_tmpId,_tmpTransactionId,_tmpCurrencyCode,_tmpPrintedAt,_tmpPrintOption,_tmpPrinterLanguage,_tmpIsFiscal,_tmpReceiptNumber)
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
   * Reads only column 0 of the newest row for the transaction.
   */
  public override suspend fun getLastPrintCurrency(transactionId: Long): String? {
    val _sql: String = "SELECT currency_code FROM print_history WHERE transaction_id = ? ORDER BY printed_at DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, transactionId)
        val _result: String?
        if (_stmt.step()) {
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(0)
          }
          _result = _tmp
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
   * trimMargin removes each line's leading margin up to the '|' so the multi-line SQL is sent as
   * plain text.
   */
  public override suspend fun getReprintCount(transactionId: Long): Int {
    val _sql: String = """
        |
        |        SELECT COUNT(*) FROM print_history
        |        WHERE transaction_id = ?
        |          AND print_option IN ('REPRINT', 'DUPLICATE')
        |        
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, transactionId)
        val _result: Int
        // COUNT(*) always yields one row, so the count is read from column 0. For example, rows
        // REPRINT, DUPLICATE and one other option give 2.
        if (_stmt.step()) {
          val _tmp: Int
          // The count arrives as a 64-bit value and is narrowed to Int.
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
   * Both placeholders are bound by position, transaction id first and currency code second. The
   * currency must match exactly, so "usd" does not match "USD".
   */
  public override suspend fun isAlreadyPrintedWithCurrency(transactionId: Long, currencyCode: String): Boolean {
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM print_history WHERE transaction_id = ? AND currency_code = ? LIMIT 1)"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, transactionId)
        _argIndex = 2
        _stmt.bindText(_argIndex, currencyCode)
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          // EXISTS yields 1 or 0 in column 0, and only 1 maps to true.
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
   * Steps the DELETE once inside a write transaction and reports no row count.
   */
  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM print_history"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Lists the type converters this DAO needs; the list is empty because every field binds as a
     * plain long or text value.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
