/*
 * Reads and writes the currencies table through a RoomDatabase by preparing SQLite statements by
 * hand on connections from two sources: performSuspending for one-shot suspend calls, and
 * createFlow for queries that run again whenever the currencies table changes. Writes share two
 * adapters built once in init: an upsert adapter that pairs an INSERT with an UPDATE keyed on
 * currency_id, and a delete adapter keyed on currency_id. Row reads look up column indexes by
 * name, guard nullable text columns with isNull, and close their statement in a finally block even
 * when mapping throws. currencySummaryForShift also joins transactions to total amounts per
 * currency for one shift.
 */
package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dortedex.revcoll.data.database.entities.CurrencyEntity
import com.dortedex.revcoll.data.database.entities.CurrencySummary
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Holds the database and the write adapters that the write methods share. The adapters are built
 * once and reused on each write call, so their SQL and bind order must stay in step with the
 * column lists.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class CurrencySuspendDao_Impl(
  __db: RoomDatabase,
) : CurrencySuspendDao {
  /**
   * Source of every connection. Read methods ask for read-only access without a transaction, while
   * write methods ask for a writable connection inside a transaction.
   */
  private val __db: RoomDatabase

  /**
   * Runs the INSERT first. When Room's upsert sees a unique or primary-key conflict, it runs the
   * UPDATE for the same entity instead.
   */
  private val __upsertAdapterOfCurrencyEntity: EntityUpsertAdapter<CurrencyEntity>

  /**
   * Matches rows solely on currency_id, so the other fields of the passed entity play no part in
   * which row is removed.
   */
  private val __deleteAdapterOfCurrencyEntity: EntityDeleteOrUpdateAdapter<CurrencyEntity>

  init {
    this.__db = __db
    this.__upsertAdapterOfCurrencyEntity = EntityUpsertAdapter<CurrencyEntity>(object : EntityInsertAdapter<CurrencyEntity>() {
      // nullif(?, 0) turns a currencyId of 0 into NULL before it reaches the key column, so 0 is
      // treated as no id. Any other id, such as 5, is inserted as 5.
      protected override fun createQuery(): String = "INSERT INTO `currencies` (`currency_id`,`currency`,`code`,`currency_symbol`,`exchange_rate`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CurrencyEntity) {
        // Parameters are bound in the order of the column list, starting at 1. currency and
        // currency_symbol are nullable and bind NULL when absent, while code and exchangeRate are
        // always bound as values.
        statement.bindLong(1, entity.currencyId)
        val _tmpCurrency: String? = entity.currency
        if (_tmpCurrency == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpCurrency)
        }
        statement.bindText(3, entity.code)
        val _tmpCurrencySymbol: String? = entity.currencySymbol
        if (_tmpCurrencySymbol == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCurrencySymbol)
        }
        statement.bindDouble(5, entity.exchangeRate)
      }
    }, object : EntityDeleteOrUpdateAdapter<CurrencyEntity>() {
      // Rewrites all five columns of the row whose currency_id matches. Since currency_id is both
      // set and matched with the same value, the key itself stays unchanged.
      protected override fun createQuery(): String = "UPDATE `currencies` SET `currency_id` = ?,`currency` = ?,`code` = ?,`currency_symbol` = ?,`exchange_rate` = ? WHERE `currency_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CurrencyEntity) {
        statement.bindLong(1, entity.currencyId)
        val _tmpCurrency: String? = entity.currency
        if (_tmpCurrency == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpCurrency)
        }
        statement.bindText(3, entity.code)
        val _tmpCurrencySymbol: String? = entity.currencySymbol
        if (_tmpCurrencySymbol == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCurrencySymbol)
        }
        statement.bindDouble(5, entity.exchangeRate)
        // The sixth parameter feeds the WHERE clause, so the id is bound twice: once for SET and
        // once for the match.
        statement.bindLong(6, entity.currencyId)
      }
    })
    this.__deleteAdapterOfCurrencyEntity = object : EntityDeleteOrUpdateAdapter<CurrencyEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `currencies` WHERE `currency_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CurrencyEntity) {
        // Only the key is bound, so a currencyId with no matching row deletes nothing.
        statement.bindLong(1, entity.currencyId)
      }
    }
  }

  /**
   * Returns the row id from the insert path. When the upsert falls back to the UPDATE, Room's
   * upsertAndReturnId reports -1 instead of an id.
   */
  public override suspend fun upsert(entity: CurrencyEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __upsertAdapterOfCurrencyEntity.upsertAndReturnId(_connection, entity)
    _result
  }

  public override suspend fun getAllCurrencies(): List<CurrencyEntity> {
    val _sql: String = "SELECT * FROM currencies ORDER BY code ASC"
    // Runs read-only with no transaction. Rows come back sorted by code, and an empty table yields
    // an empty list.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by name, so the order of the SELECT * columns does not matter. A
        // missing column throws before any row is read.
        val _columnIndexOfCurrencyId: Int = getColumnIndexOrThrow(_stmt, "currency_id")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfCurrencySymbol: Int = getColumnIndexOrThrow(_stmt, "currency_symbol")
        val _columnIndexOfExchangeRate: Int = getColumnIndexOrThrow(_stmt, "exchange_rate")
        val _result: MutableList<CurrencyEntity> = mutableListOf()
        // Each step() advances one row and returns false after the last, which ends the loop.
        while (_stmt.step()) {
          val _item: CurrencyEntity
          val _tmpCurrencyId: Long
          _tmpCurrencyId = _stmt.getLong(_columnIndexOfCurrencyId)
          val _tmpCurrency: String?
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpCurrency = null
          } else {
            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          }
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpCurrencySymbol: String?
          if (_stmt.isNull(_columnIndexOfCurrencySymbol)) {
            _tmpCurrencySymbol = null
          } else {
            _tmpCurrencySymbol = _stmt.getText(_columnIndexOfCurrencySymbol)
          }
          val _tmpExchangeRate: Double
          _tmpExchangeRate = _stmt.getDouble(_columnIndexOfExchangeRate)
          _item = CurrencyEntity(_tmpCurrencyId,_tmpCurrency,_tmpCode,_tmpCurrencySymbol,_tmpExchangeRate)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or row mapping
        // throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getCurrencyCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM currencies"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) yields exactly one row even on an empty table, so the 0 branch only guards a
        // step() that returns no row. The Long count is narrowed with toInt().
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

  public override suspend fun getCurrencyByCode(code: String): CurrencyEntity? {
    // Because of LIMIT 1, if several rows share a code, only the first row SQLite returns is
    // mapped. No match gives null.
    val _sql: String = "SELECT * FROM currencies WHERE code = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameter indexes start at 1.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, code)
        val _columnIndexOfCurrencyId: Int = getColumnIndexOrThrow(_stmt, "currency_id")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfCurrencySymbol: Int = getColumnIndexOrThrow(_stmt, "currency_symbol")
        val _columnIndexOfExchangeRate: Int = getColumnIndexOrThrow(_stmt, "exchange_rate")
        val _result: CurrencyEntity?
        if (_stmt.step()) {
          val _tmpCurrencyId: Long
          _tmpCurrencyId = _stmt.getLong(_columnIndexOfCurrencyId)
          val _tmpCurrency: String?
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpCurrency = null
          } else {
            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          }
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpCurrencySymbol: String?
          if (_stmt.isNull(_columnIndexOfCurrencySymbol)) {
            _tmpCurrencySymbol = null
          } else {
            _tmpCurrencySymbol = _stmt.getText(_columnIndexOfCurrencySymbol)
          }
          val _tmpExchangeRate: Double
          _tmpExchangeRate = _stmt.getDouble(_columnIndexOfExchangeRate)
          _result = CurrencyEntity(_tmpCurrencyId,_tmpCurrency,_tmpCode,_tmpCurrencySymbol,_tmpExchangeRate)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getCurrencyById(id: Long): CurrencyEntity? {
    // No row with this id gives null rather than an exception.
    val _sql: String = "SELECT * FROM currencies WHERE currency_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfCurrencyId: Int = getColumnIndexOrThrow(_stmt, "currency_id")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfCurrencySymbol: Int = getColumnIndexOrThrow(_stmt, "currency_symbol")
        val _columnIndexOfExchangeRate: Int = getColumnIndexOrThrow(_stmt, "exchange_rate")
        val _result: CurrencyEntity?
        if (_stmt.step()) {
          val _tmpCurrencyId: Long
          _tmpCurrencyId = _stmt.getLong(_columnIndexOfCurrencyId)
          val _tmpCurrency: String?
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpCurrency = null
          } else {
            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          }
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpCurrencySymbol: String?
          if (_stmt.isNull(_columnIndexOfCurrencySymbol)) {
            _tmpCurrencySymbol = null
          } else {
            _tmpCurrencySymbol = _stmt.getText(_columnIndexOfCurrencySymbol)
          }
          val _tmpExchangeRate: Double
          _tmpExchangeRate = _stmt.getDouble(_columnIndexOfExchangeRate)
          _result = CurrencyEntity(_tmpCurrencyId,_tmpCurrency,_tmpCode,_tmpCurrencySymbol,_tmpExchangeRate)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll(): Unit {
    val _sql: String = "DELETE FROM currencies"
    // A single step() runs the DELETE, removing every currency inside a write transaction. Flows
    // built with createFlow on currencies then run their queries again.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * handle runs the adapter's DELETE by currency_id for this entity.
   */
  public override suspend fun delete(entity: CurrencyEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfCurrencyEntity.handle(_connection, entity)
  }

  /**
   * Every entity goes through the same insert-then-update upsert, all within the single
   * transaction opened here, so a failure partway through is not committed.
   */
  public override suspend fun upsertMultiple(entities: List<CurrencyEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfCurrencyEntity.upsert(_connection, entities)
  }

  public override fun getAllCurrenciesFlow(): Flow<List<CurrencyEntity>> {
    val _sql: String = "SELECT * FROM currencies ORDER BY code ASC"
    // createFlow runs the block when collected and again each time the currencies table is
    // reported as changed, emitting the fresh sorted list. The false argument means the query runs
    // outside a transaction.
    return createFlow(__db, false, arrayOf("currencies")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfCurrencyId: Int = getColumnIndexOrThrow(_stmt, "currency_id")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfCurrencySymbol: Int = getColumnIndexOrThrow(_stmt, "currency_symbol")
        val _columnIndexOfExchangeRate: Int = getColumnIndexOrThrow(_stmt, "exchange_rate")
        val _result: MutableList<CurrencyEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CurrencyEntity
          val _tmpCurrencyId: Long
          _tmpCurrencyId = _stmt.getLong(_columnIndexOfCurrencyId)
          val _tmpCurrency: String?
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpCurrency = null
          } else {
            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          }
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpCurrencySymbol: String?
          if (_stmt.isNull(_columnIndexOfCurrencySymbol)) {
            _tmpCurrencySymbol = null
          } else {
            _tmpCurrencySymbol = _stmt.getText(_columnIndexOfCurrencySymbol)
          }
          val _tmpExchangeRate: Double
          _tmpExchangeRate = _stmt.getDouble(_columnIndexOfExchangeRate)
          _item = CurrencyEntity(_tmpCurrencyId,_tmpCurrency,_tmpCode,_tmpCurrencySymbol,_tmpExchangeRate)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getCurrencyCountFlow(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM currencies"
    // Emits the row count again after each change to the currencies table.
    return createFlow(__db, false, arrayOf("currencies")) { _connection ->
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
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getCurrencyByIdFlow(id: Long): Flow<CurrencyEntity?> {
    // Emits null while no row has this id, then the entity once a matching row appears, because
    // any change to currencies re-runs the query.
    val _sql: String = "SELECT * FROM currencies WHERE currency_id = ?"
    return createFlow(__db, false, arrayOf("currencies")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfCurrencyId: Int = getColumnIndexOrThrow(_stmt, "currency_id")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfCurrencySymbol: Int = getColumnIndexOrThrow(_stmt, "currency_symbol")
        val _columnIndexOfExchangeRate: Int = getColumnIndexOrThrow(_stmt, "exchange_rate")
        val _result: CurrencyEntity?
        if (_stmt.step()) {
          val _tmpCurrencyId: Long
          _tmpCurrencyId = _stmt.getLong(_columnIndexOfCurrencyId)
          val _tmpCurrency: String?
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpCurrency = null
          } else {
            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          }
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpCurrencySymbol: String?
          if (_stmt.isNull(_columnIndexOfCurrencySymbol)) {
            _tmpCurrencySymbol = null
          } else {
            _tmpCurrencySymbol = _stmt.getText(_columnIndexOfCurrencySymbol)
          }
          val _tmpExchangeRate: Double
          _tmpExchangeRate = _stmt.getDouble(_columnIndexOfExchangeRate)
          _result = CurrencyEntity(_tmpCurrencyId,_tmpCurrency,_tmpCode,_tmpCurrencySymbol,_tmpExchangeRate)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun currencySummaryForShift(shiftId: Long): List<CurrencySummary> {
    // LEFT JOIN keeps every currency, and the shift filter sits in the ON clause rather than
    // WHERE, so currencies with no transactions in this shift still produce a row. COALESCE turns
    // their NULL sums into 0, and grouping by currency_id gives one row per currency. For example,
    // with currencies EUR and USD and shift 7 holding two USD transactions of 500 and 250 and none
    // in EUR, the result is EUR 0 first, then USD 750, with amountBase summed the same way.
    val _sql: String = """
        |
        |        SELECT cur.code AS currencyCode,
        |               cur.currency_symbol AS currencySymbol,
        |               COALESCE(SUM(tx.transaction_total), 0) AS amount,
        |               COALESCE(SUM(tx.transaction_total_base), 0) AS amountBase
        |        FROM currencies cur
        |        LEFT JOIN transactions tx ON tx.transaction_total_currency = cur.code AND tx.shift_id = ?
        |        GROUP BY cur.currency_id
        |        ORDER BY cur.code ASC
        |
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The only parameter is the shift id used in the join condition.
        _stmt.bindLong(_argIndex, shiftId)
        // Columns are found by their AS aliases, which must match these names.
        val _columnIndexOfCurrencyCode: Int = getColumnIndexOrThrow(_stmt, "currencyCode")
        val _columnIndexOfCurrencySymbol: Int = getColumnIndexOrThrow(_stmt, "currencySymbol")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfAmountBase: Int = getColumnIndexOrThrow(_stmt, "amountBase")
        val _result: MutableList<CurrencySummary> = mutableListOf()
        while (_stmt.step()) {
          val _item: CurrencySummary
          val _tmpCurrencyCode: String?
          if (_stmt.isNull(_columnIndexOfCurrencyCode)) {
            _tmpCurrencyCode = null
          } else {
            _tmpCurrencyCode = _stmt.getText(_columnIndexOfCurrencyCode)
          }
          val _tmpCurrencySymbol: String?
          if (_stmt.isNull(_columnIndexOfCurrencySymbol)) {
            _tmpCurrencySymbol = null
          } else {
            _tmpCurrencySymbol = _stmt.getText(_columnIndexOfCurrencySymbol)
          }
          val _tmpAmount: Long
          // Both totals are read with getLong, so each sum is taken as a whole number.
          _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          _item = CurrencySummary(_tmpCurrencyCode,_tmpCurrencySymbol,_tmpAmount,_tmpAmountBase)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed, since every column maps to a Long, Double or String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
