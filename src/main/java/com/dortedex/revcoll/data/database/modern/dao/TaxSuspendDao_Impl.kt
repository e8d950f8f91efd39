/*
 * Implements TaxSuspendDao on a RoomDatabase for the taxes table, mapping tax_id, tax_code,
 * tax_name and tax_rate to TaxEntity. Writes go through adapters built once in init: upsert tries
 * an insert and updates by tax_id when it hits a uniqueness conflict, and delete removes rows by
 * tax_id alone. Every read closes its statement in finally. Suspend reads run once, while Flow
 * reads made with createFlow run again after writes to taxes. tax_code is the one column treated
 * as nullable, so both binding and reading branch on null for it.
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
import com.dortedex.revcoll.data.database.entities.TaxEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class TaxSuspendDao_Impl(
  __db: RoomDatabase,
) : TaxSuspendDao {
  /**
   * Shared by every method; all connections, transactions and flow invalidation go through this
   * database.
   */
  private val __db: RoomDatabase

  private val __upsertAdapterOfTaxEntity: EntityUpsertAdapter<TaxEntity>

  private val __deleteAdapterOfTaxEntity: EntityDeleteOrUpdateAdapter<TaxEntity>

  init {
    this.__db = __db
    this.__upsertAdapterOfTaxEntity = EntityUpsertAdapter<TaxEntity>(object : EntityInsertAdapter<TaxEntity>() {
      // Unlike the reprints insert, tax_id is bound as given with no nullif. So an entity with
      // taxId 0 is stored under key 0, and a second such entity falls through to an update of that
      // row.
      protected override fun createQuery(): String = "INSERT INTO `taxes` (`tax_id`,`tax_code`,`tax_name`,`tax_rate`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: TaxEntity) {
        statement.bindLong(1, entity.taxId)
        // A null taxCode is bound as SQL NULL. tax_name, by contrast, is bound directly and has no
        // null branch.
        val _tmpTaxCode: String? = entity.taxCode
        if (_tmpTaxCode == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpTaxCode)
        }
        statement.bindText(3, entity.taxName)
        // taxRate is stored as the double it holds, with no scaling or rounding applied here.
        statement.bindDouble(4, entity.taxRate)
      }
    }, object : EntityDeleteOrUpdateAdapter<TaxEntity>() {
      // The conflict fallback rewrites all four columns of the row whose tax_id matches. Parameter
      // 5 must repeat the taxId bound at parameter 1.
      protected override fun createQuery(): String = "UPDATE `taxes` SET `tax_id` = ?,`tax_code` = ?,`tax_name` = ?,`tax_rate` = ? WHERE `tax_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: TaxEntity) {
        statement.bindLong(1, entity.taxId)
        val _tmpTaxCode: String? = entity.taxCode
        if (_tmpTaxCode == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpTaxCode)
        }
        statement.bindText(3, entity.taxName)
        statement.bindDouble(4, entity.taxRate)
        statement.bindLong(5, entity.taxId)
      }
    })
    this.__deleteAdapterOfTaxEntity = object : EntityDeleteOrUpdateAdapter<TaxEntity>() {
      // Matches on tax_id only, so the code, name and rate of the entity passed in do not affect
      // which row is removed.
      protected override fun createQuery(): String = "DELETE FROM `taxes` WHERE `tax_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: TaxEntity) {
        statement.bindLong(1, entity.taxId)
      }
    }
  }

  /**
   * Runs in a write transaction and returns whatever upsertAndReturnId reports for this entity.
   */
  public override suspend fun upsert(entity: TaxEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __upsertAdapterOfTaxEntity.upsertAndReturnId(_connection, entity)
    _result
  }

  /**
   * The whole list is handled in one transaction, each entity inserted or updated on its own. Any
   * other error propagates and ends the batch.
   */
  public override suspend fun upsertMultiple(entities: List<TaxEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfTaxEntity.upsert(_connection, entities)
  }

  /**
   * If no row has this taxId, nothing is removed and no error is raised.
   */
  public override suspend fun delete(entity: TaxEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfTaxEntity.handle(_connection, entity)
  }

  public override suspend fun deleteAll(): Unit {
    // Clears every tax row in one write transaction, so open tax flows emit again, for example an
    // empty list and a count of 0.
    val _sql: String = "DELETE FROM taxes"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getTaxById(taxId: Long): TaxEntity? {
    val _sql: String = "SELECT * FROM taxes WHERE tax_id = ? LIMIT 1"
    // Read-only and outside a transaction; yields null when no row has this taxId.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, taxId)
        // Columns are found by name, so the order of SELECT * does not matter, and a missing
        // column throws before stepping.
        val _columnIndexOfTaxId: Int = getColumnIndexOrThrow(_stmt, "tax_id")
        val _columnIndexOfTaxCode: Int = getColumnIndexOrThrow(_stmt, "tax_code")
        val _columnIndexOfTaxName: Int = getColumnIndexOrThrow(_stmt, "tax_name")
        val _columnIndexOfTaxRate: Int = getColumnIndexOrThrow(_stmt, "tax_rate")
        val _result: TaxEntity?
        if (_stmt.step()) {
          val _tmpTaxId: Long
          _tmpTaxId = _stmt.getLong(_columnIndexOfTaxId)
          // isNull is checked first, so a NULL tax_code becomes Kotlin null rather than being read
          // as text.
          val _tmpTaxCode: String?
          if (_stmt.isNull(_columnIndexOfTaxCode)) {
            _tmpTaxCode = null
          } else {
            _tmpTaxCode = _stmt.getText(_columnIndexOfTaxCode)
          }
          val _tmpTaxName: String
          // tax_name is read without a null check, matching the write side, which always binds it
          // as text.
          _tmpTaxName = _stmt.getText(_columnIndexOfTaxName)
          val _tmpTaxRate: Double
          _tmpTaxRate = _stmt.getDouble(_columnIndexOfTaxRate)
          _result = TaxEntity(_tmpTaxId,_tmpTaxCode,_tmpTaxName,_tmpTaxRate)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getTaxByIdFlow(taxId: Long): Flow<TaxEntity?> {
    val _sql: String = "SELECT * FROM taxes WHERE tax_id = ? LIMIT 1"
    // Emits the matching tax or null on collection, and again after each write to taxes.
    return createFlow(__db, false, arrayOf("taxes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, taxId)
        val _columnIndexOfTaxId: Int = getColumnIndexOrThrow(_stmt, "tax_id")
        val _columnIndexOfTaxCode: Int = getColumnIndexOrThrow(_stmt, "tax_code")
        val _columnIndexOfTaxName: Int = getColumnIndexOrThrow(_stmt, "tax_name")
        val _columnIndexOfTaxRate: Int = getColumnIndexOrThrow(_stmt, "tax_rate")
        val _result: TaxEntity?
        if (_stmt.step()) {
          val _tmpTaxId: Long
          _tmpTaxId = _stmt.getLong(_columnIndexOfTaxId)
          val _tmpTaxCode: String?
          if (_stmt.isNull(_columnIndexOfTaxCode)) {
            _tmpTaxCode = null
          } else {
            _tmpTaxCode = _stmt.getText(_columnIndexOfTaxCode)
          }
          val _tmpTaxName: String
          _tmpTaxName = _stmt.getText(_columnIndexOfTaxName)
          val _tmpTaxRate: Double
          _tmpTaxRate = _stmt.getDouble(_columnIndexOfTaxRate)
          _result = TaxEntity(_tmpTaxId,_tmpTaxCode,_tmpTaxName,_tmpTaxRate)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllTaxes(): List<TaxEntity> {
    // Returns every row in no defined order. An empty table gives an empty list.
    val _sql: String = "SELECT * FROM taxes"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfTaxId: Int = getColumnIndexOrThrow(_stmt, "tax_id")
        val _columnIndexOfTaxCode: Int = getColumnIndexOrThrow(_stmt, "tax_code")
        val _columnIndexOfTaxName: Int = getColumnIndexOrThrow(_stmt, "tax_name")
        val _columnIndexOfTaxRate: Int = getColumnIndexOrThrow(_stmt, "tax_rate")
        val _result: MutableList<TaxEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaxEntity
          val _tmpTaxId: Long
          _tmpTaxId = _stmt.getLong(_columnIndexOfTaxId)
          val _tmpTaxCode: String?
          if (_stmt.isNull(_columnIndexOfTaxCode)) {
            _tmpTaxCode = null
          } else {
            _tmpTaxCode = _stmt.getText(_columnIndexOfTaxCode)
          }
          val _tmpTaxName: String
          _tmpTaxName = _stmt.getText(_columnIndexOfTaxName)
          val _tmpTaxRate: Double
          _tmpTaxRate = _stmt.getDouble(_columnIndexOfTaxRate)
          _item = TaxEntity(_tmpTaxId,_tmpTaxCode,_tmpTaxName,_tmpTaxRate)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllTaxesFlow(): Flow<List<TaxEntity>> {
    val _sql: String = "SELECT * FROM taxes"
    // Each emission is the complete current list of taxes, rebuilt after any change to the table.
    return createFlow(__db, false, arrayOf("taxes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfTaxId: Int = getColumnIndexOrThrow(_stmt, "tax_id")
        val _columnIndexOfTaxCode: Int = getColumnIndexOrThrow(_stmt, "tax_code")
        val _columnIndexOfTaxName: Int = getColumnIndexOrThrow(_stmt, "tax_name")
        val _columnIndexOfTaxRate: Int = getColumnIndexOrThrow(_stmt, "tax_rate")
        val _result: MutableList<TaxEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaxEntity
          val _tmpTaxId: Long
          _tmpTaxId = _stmt.getLong(_columnIndexOfTaxId)
          val _tmpTaxCode: String?
          if (_stmt.isNull(_columnIndexOfTaxCode)) {
            _tmpTaxCode = null
          } else {
            _tmpTaxCode = _stmt.getText(_columnIndexOfTaxCode)
          }
          val _tmpTaxName: String
          _tmpTaxName = _stmt.getText(_columnIndexOfTaxName)
          val _tmpTaxRate: Double
          _tmpTaxRate = _stmt.getDouble(_columnIndexOfTaxRate)
          _item = TaxEntity(_tmpTaxId,_tmpTaxCode,_tmpTaxName,_tmpTaxRate)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getTaxCount(): Int {
    // COUNT(*) always produces one row, so an empty table yields 0 from column 0. The else branch
    // covers a step with no row.
    val _sql: String = "SELECT COUNT(*) FROM taxes"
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
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getTaxCountFlow(): Flow<Int> {
    // Emits the count on collection and after every write to taxes.
    val _sql: String = "SELECT COUNT(*) FROM taxes"
    return createFlow(__db, false, arrayOf("taxes")) { _connection ->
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

  public companion object {
    /**
     * No type converters are needed, because every column maps to Long, String or Double.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
