/*
 * Stores and reads rows of the banks table through Room, over a database handle given at
 * construction. Writes go through two prebuilt adapters: an upsert adapter that inserts and falls
 * back to an update on a key conflict, and a delete adapter that matches on bank_id. Reads prepare
 * a SELECT, map each column by name into BankEntity, and close the statement in a finally block.
 * Suspending methods run their query once, while the Flow methods rerun the same mapping whenever
 * Room reports a change to the banks table.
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
import com.dortedex.revcoll.data.database.entities.BankEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class BankSuspendDao_Impl(
  __db: RoomDatabase,
) : BankSuspendDao {
  /**
   * Database handle shared by every query and adapter in this class; all connections come from it.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by both upsert and upsertMultiple; it pairs the insert and
   * update statements below.
   */
  private val __upsertAdapterOfBankEntity: EntityUpsertAdapter<BankEntity>

  private val __deleteAdapterOfBankEntity: EntityDeleteOrUpdateAdapter<BankEntity>

  init {
    this.__db = __db
    // The insert is tried first. If it fails on a unique or primary-key conflict, the adapter runs
    // the update for the same entity instead. For example, upserting a bank whose bankId 7 is
    // already stored rewrites all four columns of row 7, so a null name in the entity clears the
    // stored name.
    this.__upsertAdapterOfBankEntity = EntityUpsertAdapter<BankEntity>(object : EntityInsertAdapter<BankEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `banks` (`bank_id`,`cluster_code`,`name`,`currency`) VALUES (?,?,?,?)"

      // Parameters are 1-based and follow the INSERT column list; each nullable text field binds
      // SQL NULL when it is null.
      protected override fun bind(statement: SQLiteStatement, entity: BankEntity) {
        statement.bindLong(1, entity.bankId)
        val _tmpClusterCode: String? = entity.clusterCode
        if (_tmpClusterCode == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpClusterCode)
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpName)
        }
        val _tmpCurrency: String? = entity.currency
        if (_tmpCurrency == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCurrency)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<BankEntity>() {
      // Rewrites every column, bank_id included, for the row matched by the fifth parameter.
      protected override fun createQuery(): String = "UPDATE `banks` SET `bank_id` = ?,`cluster_code` = ?,`name` = ?,`currency` = ? WHERE `bank_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BankEntity) {
        statement.bindLong(1, entity.bankId)
        val _tmpClusterCode: String? = entity.clusterCode
        if (_tmpClusterCode == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpClusterCode)
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpName)
        }
        val _tmpCurrency: String? = entity.currency
        if (_tmpCurrency == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCurrency)
        }
        // Binds the key a second time, for the WHERE clause. Left unbound, the fifth parameter
        // would be NULL and the update would match no row.
        statement.bindLong(5, entity.bankId)
      }
    })
    // Deletes by bank_id alone, so only the key of the passed entity matters and its other fields
    // are ignored.
    this.__deleteAdapterOfBankEntity = object : EntityDeleteOrUpdateAdapter<BankEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `banks` WHERE `bank_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BankEntity) {
        statement.bindLong(1, entity.bankId)
      }
    }
  }

  /**
   * Runs on a writable connection inside a transaction. The returned Long comes from
   * upsertAndReturnId: the new row id when the insert succeeds, or -1 when the conflict path
   * updated an existing row instead.
   */
  public override suspend fun upsert(entity: BankEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __upsertAdapterOfBankEntity.upsertAndReturnId(_connection, entity)
    _result
  }

  public override suspend fun getAllBanks(): List<BankEntity> {
    val _sql: String = "SELECT * FROM banks ORDER BY name ASC"
    // The flags ask for a read-only connection without a transaction. Rows are sorted by name, and
    // SQLite puts NULL names first in ascending order.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once per query, so the column order of SELECT *
        // does not matter; a missing column throws instead of reading the wrong one.
        val _columnIndexOfBankId: Int = getColumnIndexOrThrow(_stmt, "bank_id")
        val _columnIndexOfClusterCode: Int = getColumnIndexOrThrow(_stmt, "cluster_code")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _result: MutableList<BankEntity> = mutableListOf()
        // Each step() advances one row. An empty table skips the loop and returns an empty list,
        // never null.
        while (_stmt.step()) {
          val _item: BankEntity
          val _tmpBankId: Long
          _tmpBankId = _stmt.getLong(_columnIndexOfBankId)
          val _tmpClusterCode: String?
          if (_stmt.isNull(_columnIndexOfClusterCode)) {
            _tmpClusterCode = null
          } else {
            _tmpClusterCode = _stmt.getText(_columnIndexOfClusterCode)
          }
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpCurrency: String?
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpCurrency = null
          } else {
            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          }
          // Constructor arguments are positional and must stay in this order: id, cluster code,
          // name, currency.
          _item = BankEntity(_tmpBankId,_tmpClusterCode,_tmpName,_tmpCurrency)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even when reading a column throws.
        _stmt.close()
      }
    }
  }

  /**
   * COUNT(*) always yields exactly one row, so the zero branch only covers step() returning false.
   * The 64-bit count is narrowed to Int.
   */
  public override suspend fun getBankCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM banks"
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

  public override suspend fun deleteAll(): Unit {
    val _sql: String = "DELETE FROM banks"
    // Removes every bank row in one writable transaction without using the adapters; Flow queries
    // on banks then rerun.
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
   * The adapter's affected-row count is not returned. Deleting a bank that is not stored changes
   * nothing.
   */
  public override suspend fun delete(entity: BankEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfBankEntity.handle(_connection, entity)
  }

  /**
   * All entities are upserted inside one transaction, each by the insert-then-update path, so a
   * failure on any of them rolls back the whole batch. An empty list runs no statement.
   */
  public override suspend fun upsertMultiple(entities: List<BankEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfBankEntity.upsert(_connection, entities)
  }

  public override fun getAllBanksFlow(): Flow<List<BankEntity>> {
    val _sql: String = "SELECT * FROM banks ORDER BY name ASC"
    // createFlow watches the banks table and reruns this block after each change to it, emitting a
    // freshly sorted list. The false flag runs each query outside a transaction.
    return createFlow(__db, false, arrayOf("banks")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfBankId: Int = getColumnIndexOrThrow(_stmt, "bank_id")
        val _columnIndexOfClusterCode: Int = getColumnIndexOrThrow(_stmt, "cluster_code")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _result: MutableList<BankEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: BankEntity
          val _tmpBankId: Long
          _tmpBankId = _stmt.getLong(_columnIndexOfBankId)
          val _tmpClusterCode: String?
          if (_stmt.isNull(_columnIndexOfClusterCode)) {
            _tmpClusterCode = null
          } else {
            _tmpClusterCode = _stmt.getText(_columnIndexOfClusterCode)
          }
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpCurrency: String?
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpCurrency = null
          } else {
            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          }
          _item = BankEntity(_tmpBankId,_tmpClusterCode,_tmpName,_tmpCurrency)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getBankCountFlow(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM banks"
    // Emits the current count first, then a recount after each change to banks.
    return createFlow(__db, false, arrayOf("banks")) { _connection ->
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

  public override suspend fun getBankById(id: Long): BankEntity? {
    val _sql: String = "SELECT * FROM banks WHERE bank_id = ?"
    // Same read-only, non-transactional read as the list query, filtered by one bound id.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds the id to the single placeholder; parameter numbering starts at 1.
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfBankId: Int = getColumnIndexOrThrow(_stmt, "bank_id")
        val _columnIndexOfClusterCode: Int = getColumnIndexOrThrow(_stmt, "cluster_code")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _result: BankEntity?
        if (_stmt.step()) {
          val _tmpBankId: Long
          _tmpBankId = _stmt.getLong(_columnIndexOfBankId)
          val _tmpClusterCode: String?
          if (_stmt.isNull(_columnIndexOfClusterCode)) {
            _tmpClusterCode = null
          } else {
            _tmpClusterCode = _stmt.getText(_columnIndexOfClusterCode)
          }
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpCurrency: String?
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpCurrency = null
          } else {
            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          }
          _result = BankEntity(_tmpBankId,_tmpClusterCode,_tmpName,_tmpCurrency)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getBankByIdFlow(id: Long): Flow<BankEntity?> {
    val _sql: String = "SELECT * FROM banks WHERE bank_id = ?"
    // Reruns on every change to banks, so the flow emits null once this bank is deleted and emits
    // the row again once it is stored again.
    return createFlow(__db, false, arrayOf("banks")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfBankId: Int = getColumnIndexOrThrow(_stmt, "bank_id")
        val _columnIndexOfClusterCode: Int = getColumnIndexOrThrow(_stmt, "cluster_code")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _result: BankEntity?
        if (_stmt.step()) {
          val _tmpBankId: Long
          _tmpBankId = _stmt.getLong(_columnIndexOfBankId)
          val _tmpClusterCode: String?
          if (_stmt.isNull(_columnIndexOfClusterCode)) {
            _tmpClusterCode = null
          } else {
            _tmpClusterCode = _stmt.getText(_columnIndexOfClusterCode)
          }
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpCurrency: String?
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpCurrency = null
          } else {
            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          }
          _result = BankEntity(_tmpBankId,_tmpClusterCode,_tmpName,_tmpCurrency)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed, because every column maps directly to Long or String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
