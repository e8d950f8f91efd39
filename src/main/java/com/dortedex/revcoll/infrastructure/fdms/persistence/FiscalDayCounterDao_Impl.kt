/*
 * Stores and reads money counters in the SQLite table fdms_fiscal_day_counters through Room. Each
 * row is identified in queries by device, fiscal day, counter type, currency, tax id and money
 * type, and carries an amount in cents plus an update time. Writes go either through a shared
 * insert adapter that replaces clashing rows, or through an in-place UPDATE that adds to
 * value_cents, and every write runs in a transaction via performSuspending. Reads prepare a
 * statement, bind arguments by 1-based position, resolve columns by name, map rows into
 * FiscalDayCounterEntity and close the statement in finally or use. One read is exposed as a Flow
 * that reruns when the table changes, and two reads sum value_cents for a single counter type.
 */
package com.dortedex.revcoll.infrastructure.fdms.persistence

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
 * Holds only the database handle and one insert adapter, both set once in init. Every method opens
 * its own connection scope and statement, so nothing from one call carries over to the next.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "RemoveRedundantQualifierName")
public class FiscalDayCounterDao_Impl(
  __db: RoomDatabase,
) : FiscalDayCounterDao {
  /**
   * All reads and writes go through this database; the constructor parameter of the same name is
   * copied here in init.
   */
  private val __db: RoomDatabase

  /**
   * Built once and reused by upsert and upsertAll, so both paths share one column order and one
   * conflict rule.
   */
  private val __insertAdapterOfFiscalDayCounterEntity:
      EntityInsertAdapter<FiscalDayCounterEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfFiscalDayCounterEntity = object :
        EntityInsertAdapter<FiscalDayCounterEntity>() {
      // INSERT OR REPLACE makes SQLite delete any existing row that clashes on a primary-key or
      // unique constraint and then insert the new one. An upsert therefore overwrites value_cents
      // and updated_at rather than adding to them; incrementCounter is the path that accumulates.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `fdms_fiscal_day_counters` (`device_id`,`fiscal_day_no`,`counter_type`,`currency`,`tax_id`,`tax_percent`,`money_type`,`value_cents`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Bind positions must follow the column list in createQuery one for one. The Int fields are
      // widened to Long because SQLite integers are 64-bit, and valueCents and updatedAt are
      // already Long.
      protected override fun bind(statement: SQLiteStatement, entity: FiscalDayCounterEntity) {
        statement.bindText(1, entity.deviceId)
        statement.bindLong(2, entity.fiscalDayNo.toLong())
        statement.bindLong(3, entity.counterType.toLong())
        statement.bindText(4, entity.currency)
        statement.bindLong(5, entity.taxId.toLong())
        statement.bindLong(6, entity.taxPercent.toLong())
        statement.bindLong(7, entity.moneyType.toLong())
        statement.bindLong(8, entity.valueCents)
        statement.bindLong(9, entity.updatedAt)
      }
    }
  }

  /**
   * Runs the single insert as a write (isReadOnly false) inside a transaction (inTransaction
   * true). An existing row with the same key is replaced whole, not merged.
   */
  public override suspend fun upsert(counter: FiscalDayCounterEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFiscalDayCounterEntity.insert(_connection, counter)
  }

  /**
   * All entities are inserted within one transaction, so an exception on any element rolls back
   * the ones already written. An empty list writes nothing. Two entries with the same key in one
   * list leave only the later one, since the second insert replaces the first.
   */
  public override suspend fun upsertAll(counters: List<FiscalDayCounterEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFiscalDayCounterEntity.insert(_connection, counters)
  }

  public override suspend fun getByFiscalDay(deviceId: String, fiscalDayNo: Int):
      List<FiscalDayCounterEntity> {
    // Rows are ordered by counter_type, currency, tax_id and money_type so callers get a stable
    // listing; tax_percent and updated_at play no part in the order.
    val _sql: String = """
        |
        |        SELECT * FROM fdms_fiscal_day_counters
        |        WHERE device_id = ? AND fiscal_day_no = ?
        |        ORDER BY counter_type, currency, tax_id, money_type
        |    
        """.trimMargin()
    // Runs read-only and outside a transaction. The statement is closed in finally even if binding
    // or row mapping throws.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
        // Indexes are resolved by name once, before the loop, so the mapping holds whatever
        // position SELECT * gives each column. A missing column throws here before any row is
        // read.
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfCounterType: Int = getColumnIndexOrThrow(_stmt, "counter_type")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfTaxId: Int = getColumnIndexOrThrow(_stmt, "tax_id")
        val _columnIndexOfTaxPercent: Int = getColumnIndexOrThrow(_stmt, "tax_percent")
        val _columnIndexOfMoneyType: Int = getColumnIndexOrThrow(_stmt, "money_type")
        val _columnIndexOfValueCents: Int = getColumnIndexOrThrow(_stmt, "value_cents")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: MutableList<FiscalDayCounterEntity> = mutableListOf()
        // step returns false once rows run out, so a device or day with no rows gives an empty
        // list, not null.
        while (_stmt.step()) {
          val _item: FiscalDayCounterEntity
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          // Integer columns are read as Long and narrowed with toInt, which keeps only the low 32
          // bits, so a stored value beyond Int range comes back wrapped.
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpCounterType: Int
          _tmpCounterType = _stmt.getLong(_columnIndexOfCounterType).toInt()
          val _tmpCurrency: String
          _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          val _tmpTaxId: Int
          _tmpTaxId = _stmt.getLong(_columnIndexOfTaxId).toInt()
          val _tmpTaxPercent: Int
          _tmpTaxPercent = _stmt.getLong(_columnIndexOfTaxPercent).toInt()
          val _tmpMoneyType: Int
          _tmpMoneyType = _stmt.getLong(_columnIndexOfMoneyType).toInt()
          val _tmpValueCents: Long
          _tmpValueCents = _stmt.getLong(_columnIndexOfValueCents)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Arguments are positional and follow the same field order as the insert adapter's
          // column list.
          _item =
              FiscalDayCounterEntity(_tmpDeviceId,_tmpFiscalDayNo,_tmpCounterType,_tmpCurrency,_tmpTaxId,_tmpTaxPercent,_tmpMoneyType,_tmpValueCents,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same row mapping as getByFiscalDay, narrowed to one counter_type. Because that column is
   * fixed, the ordering starts at currency.
   */
  public override suspend fun getByType(
    deviceId: String,
    fiscalDayNo: Int,
    counterType: Int,
  ): List<FiscalDayCounterEntity> {
    val _sql: String = """
        |
        |        SELECT * FROM fdms_fiscal_day_counters
        |        WHERE device_id = ?
        |          AND fiscal_day_no = ?
        |          AND counter_type = ?
        |        ORDER BY currency, tax_id, money_type
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, counterType.toLong())
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfCounterType: Int = getColumnIndexOrThrow(_stmt, "counter_type")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfTaxId: Int = getColumnIndexOrThrow(_stmt, "tax_id")
        val _columnIndexOfTaxPercent: Int = getColumnIndexOrThrow(_stmt, "tax_percent")
        val _columnIndexOfMoneyType: Int = getColumnIndexOrThrow(_stmt, "money_type")
        val _columnIndexOfValueCents: Int = getColumnIndexOrThrow(_stmt, "value_cents")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: MutableList<FiscalDayCounterEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FiscalDayCounterEntity
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpCounterType: Int
          _tmpCounterType = _stmt.getLong(_columnIndexOfCounterType).toInt()
          val _tmpCurrency: String
          _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          val _tmpTaxId: Int
          _tmpTaxId = _stmt.getLong(_columnIndexOfTaxId).toInt()
          val _tmpTaxPercent: Int
          _tmpTaxPercent = _stmt.getLong(_columnIndexOfTaxPercent).toInt()
          val _tmpMoneyType: Int
          _tmpMoneyType = _stmt.getLong(_columnIndexOfMoneyType).toInt()
          val _tmpValueCents: Long
          _tmpValueCents = _stmt.getLong(_columnIndexOfValueCents)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item =
              FiscalDayCounterEntity(_tmpDeviceId,_tmpFiscalDayNo,_tmpCounterType,_tmpCurrency,_tmpTaxId,_tmpTaxPercent,_tmpMoneyType,_tmpValueCents,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The filter value_cents != 0 runs in SQL and drops only exact zeros, so negative values are
   * kept. For example, rows holding 500, 0 and -200 return the 500 and -200 rows, in key order.
   */
  public override suspend fun getNonZeroCounters(deviceId: String, fiscalDayNo: Int):
      List<FiscalDayCounterEntity> {
    val _sql: String = """
        |
        |        SELECT * FROM fdms_fiscal_day_counters
        |        WHERE device_id = ?
        |          AND fiscal_day_no = ?
        |          AND value_cents != 0
        |        ORDER BY counter_type, currency, tax_id, money_type
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfCounterType: Int = getColumnIndexOrThrow(_stmt, "counter_type")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfTaxId: Int = getColumnIndexOrThrow(_stmt, "tax_id")
        val _columnIndexOfTaxPercent: Int = getColumnIndexOrThrow(_stmt, "tax_percent")
        val _columnIndexOfMoneyType: Int = getColumnIndexOrThrow(_stmt, "money_type")
        val _columnIndexOfValueCents: Int = getColumnIndexOrThrow(_stmt, "value_cents")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: MutableList<FiscalDayCounterEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FiscalDayCounterEntity
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpCounterType: Int
          _tmpCounterType = _stmt.getLong(_columnIndexOfCounterType).toInt()
          val _tmpCurrency: String
          _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          val _tmpTaxId: Int
          _tmpTaxId = _stmt.getLong(_columnIndexOfTaxId).toInt()
          val _tmpTaxPercent: Int
          _tmpTaxPercent = _stmt.getLong(_columnIndexOfTaxPercent).toInt()
          val _tmpMoneyType: Int
          _tmpMoneyType = _stmt.getLong(_columnIndexOfMoneyType).toInt()
          val _tmpValueCents: Long
          _tmpValueCents = _stmt.getLong(_columnIndexOfValueCents)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item =
              FiscalDayCounterEntity(_tmpDeviceId,_tmpFiscalDayNo,_tmpCounterType,_tmpCurrency,_tmpTaxId,_tmpTaxPercent,_tmpMoneyType,_tmpValueCents,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Matches on six columns. tax_percent is not among them, so it never narrows the lookup.
   */
  public override suspend fun getCounter(
    deviceId: String,
    fiscalDayNo: Int,
    counterType: Int,
    currency: String,
    taxId: Int,
    moneyType: Int,
  ): FiscalDayCounterEntity? {
    val _sql: String = """
        |
        |        SELECT * FROM fdms_fiscal_day_counters
        |        WHERE device_id = ?
        |          AND fiscal_day_no = ?
        |          AND counter_type = ?
        |          AND currency = ?
        |          AND tax_id = ?
        |          AND money_type = ?
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, counterType.toLong())
        _argIndex = 4
        _stmt.bindText(_argIndex, currency)
        _argIndex = 5
        _stmt.bindLong(_argIndex, taxId.toLong())
        _argIndex = 6
        _stmt.bindLong(_argIndex, moneyType.toLong())
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfCounterType: Int = getColumnIndexOrThrow(_stmt, "counter_type")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfTaxId: Int = getColumnIndexOrThrow(_stmt, "tax_id")
        val _columnIndexOfTaxPercent: Int = getColumnIndexOrThrow(_stmt, "tax_percent")
        val _columnIndexOfMoneyType: Int = getColumnIndexOrThrow(_stmt, "money_type")
        val _columnIndexOfValueCents: Int = getColumnIndexOrThrow(_stmt, "value_cents")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: FiscalDayCounterEntity?
        if (_stmt.step()) {
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpCounterType: Int
          _tmpCounterType = _stmt.getLong(_columnIndexOfCounterType).toInt()
          val _tmpCurrency: String
          _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          val _tmpTaxId: Int
          _tmpTaxId = _stmt.getLong(_columnIndexOfTaxId).toInt()
          val _tmpTaxPercent: Int
          _tmpTaxPercent = _stmt.getLong(_columnIndexOfTaxPercent).toInt()
          val _tmpMoneyType: Int
          _tmpMoneyType = _stmt.getLong(_columnIndexOfMoneyType).toInt()
          val _tmpValueCents: Long
          _tmpValueCents = _stmt.getLong(_columnIndexOfValueCents)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result =
              FiscalDayCounterEntity(_tmpDeviceId,_tmpFiscalDayNo,_tmpCounterType,_tmpCurrency,_tmpTaxId,_tmpTaxPercent,_tmpMoneyType,_tmpValueCents,_tmpUpdatedAt)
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
   * Adds value_cents over every row of counter_type 0 for the device and day, across all
   * currencies, tax ids and money types. For example, rows of 1500 and 250 give 1750.
   */
  public override suspend fun getTotalSales(deviceId: String, fiscalDayNo: Int): Long {
    // SUM over no rows yields NULL, so COALESCE turns it into 0 and getLong reads a number rather
    // than a null column.
    val _sql: String = """
        |
        |        SELECT COALESCE(SUM(value_cents), 0) FROM fdms_fiscal_day_counters
        |        WHERE device_id = ?
        |          AND fiscal_day_no = ?
        |          AND counter_type = 0
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
        val _result: Long
        // An aggregate without GROUP BY returns one row, so the 0L branch runs only if step finds
        // no row at all.
        if (_stmt.step()) {
          val _tmp: Long
          // Column 0 is the single aggregate result. SQLite's SUM over integers raises an integer
          // overflow error instead of wrapping, and that error surfaces as an exception from step,
          // not as a value here.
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
   * Same query shape as getTotalSales but filtered on counter_type 1, so the two totals never
   * count the same row.
   */
  public override suspend fun getTotalTax(deviceId: String, fiscalDayNo: Int): Long {
    val _sql: String = """
        |
        |        SELECT COALESCE(SUM(value_cents), 0) FROM fdms_fiscal_day_counters
        |        WHERE device_id = ?
        |          AND fiscal_day_no = ?
        |          AND counter_type = 1
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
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
   * Not suspending: it returns a Flow that runs the query when collected and again after each
   * committed change to fdms_fiscal_day_counters. Changes to other devices or days also trigger a
   * rerun, so collectors may receive an unchanged list again.
   */
  public override fun observeByFiscalDay(deviceId: String, fiscalDayNo: Int):
      Flow<List<FiscalDayCounterEntity>> {
    val _sql: String = """
        |
        |        SELECT * FROM fdms_fiscal_day_counters
        |        WHERE device_id = ? AND fiscal_day_no = ?
        |        ORDER BY counter_type, currency, tax_id, money_type
        |    
        """.trimMargin()
    // The false argument runs each rerun outside a transaction. The table-name array is what ties
    // invalidation to this query.
    return createFlow(__db, false, arrayOf("fdms_fiscal_day_counters")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfCounterType: Int = getColumnIndexOrThrow(_stmt, "counter_type")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfTaxId: Int = getColumnIndexOrThrow(_stmt, "tax_id")
        val _columnIndexOfTaxPercent: Int = getColumnIndexOrThrow(_stmt, "tax_percent")
        val _columnIndexOfMoneyType: Int = getColumnIndexOrThrow(_stmt, "money_type")
        val _columnIndexOfValueCents: Int = getColumnIndexOrThrow(_stmt, "value_cents")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: MutableList<FiscalDayCounterEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FiscalDayCounterEntity
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpCounterType: Int
          _tmpCounterType = _stmt.getLong(_columnIndexOfCounterType).toInt()
          val _tmpCurrency: String
          _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          val _tmpTaxId: Int
          _tmpTaxId = _stmt.getLong(_columnIndexOfTaxId).toInt()
          val _tmpTaxPercent: Int
          _tmpTaxPercent = _stmt.getLong(_columnIndexOfTaxPercent).toInt()
          val _tmpMoneyType: Int
          _tmpMoneyType = _stmt.getLong(_columnIndexOfMoneyType).toInt()
          val _tmpValueCents: Long
          _tmpValueCents = _stmt.getLong(_columnIndexOfValueCents)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item =
              FiscalDayCounterEntity(_tmpDeviceId,_tmpFiscalDayNo,_tmpCounterType,_tmpCurrency,_tmpTaxId,_tmpTaxPercent,_tmpMoneyType,_tmpValueCents,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Adds amount to value_cents of the matching row in one UPDATE and returns the number of rows
   * changed. It never creates a row, so 0 means the counter does not exist yet. For example, value
   * 1000 plus amount 250 stores 1250, and a negative amount subtracts.
   */
  public override suspend fun incrementCounter(
    deviceId: String,
    fiscalDayNo: Int,
    counterType: Int,
    currency: String,
    taxId: Int,
    moneyType: Int,
    amount: Long,
    now: Long,
  ): Int {
    val _sql: String = """
        |
        |        UPDATE fdms_fiscal_day_counters
        |        SET value_cents = value_cents + ?,
        |            updated_at = ?
        |        WHERE device_id = ?
        |          AND fiscal_day_no = ?
        |          AND counter_type = ?
        |          AND currency = ?
        |          AND tax_id = ?
        |          AND money_type = ?
        |    
        """.trimMargin()
    // The addition happens inside SQLite within a write transaction, so no other writer can slip
    // in between reading the old value and storing the new one.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The SET placeholders come before the WHERE ones in the SQL. amount and now therefore
        // take positions 1 and 2, and the six key values take positions 3 to 8. Reordering these
        // binds would write key values into value_cents.
        _stmt.bindLong(_argIndex, amount)
        _argIndex = 2
        _stmt.bindLong(_argIndex, now)
        _argIndex = 3
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 4
        _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
        _argIndex = 5
        _stmt.bindLong(_argIndex, counterType.toLong())
        _argIndex = 6
        _stmt.bindText(_argIndex, currency)
        _argIndex = 7
        _stmt.bindLong(_argIndex, taxId.toLong())
        _argIndex = 8
        _stmt.bindLong(_argIndex, moneyType.toLong())
        _stmt.step()
        // Reads the change count on the same connection right after step, so it reports this
        // UPDATE. Any other statement run on the connection in between would change the number.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every counter of one device and day in a write transaction. It returns nothing, so
   * callers cannot tell whether any row existed.
   */
  public override suspend fun deleteByFiscalDay(deviceId: String, fiscalDayNo: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM fdms_fiscal_day_counters WHERE device_id = ? AND fiscal_day_no = ?"
    // use closes the statement whether step succeeds or throws, matching the finally blocks in the
    // read methods.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, deviceId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
      _stmt.step()
    }
  }

  /**
   * Removes the device's counters for all fiscal days; rows of other devices are untouched.
   */
  public override suspend fun deleteByDevice(deviceId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM fdms_fiscal_day_counters WHERE device_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, deviceId)
      _stmt.step()
    }
  }

  /**
   * The comparison is strict less-than, so the given day survives. For example, fiscalDayNo 10
   * removes days 9 and below for that device and keeps 10 and above.
   */
  public override suspend fun deleteOlderThan(deviceId: String, fiscalDayNo: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM fdms_fiscal_day_counters WHERE device_id = ? AND fiscal_day_no < ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, deviceId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
      _stmt.step()
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column maps straight to String, Int or Long and needs no
     * type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
