/*
 * Implements ReprintSuspendDao on a RoomDatabase for the reprints table, whose rows hold
 * reprint_id, transaction_id and reprint_count. Writes go through adapters built once in init:
 * upsert tries an insert and falls back to an update keyed on reprint_id, and delete removes rows
 * by that key alone. Each read prepares a statement, binds its argument, finds columns by name,
 * maps rows to ReprintEntity and closes the statement in finally. Suspend reads run once through
 * performSuspending. Flow reads are built with createFlow on the reprints table, so they run their
 * query again after writes to that table, including this class's own upsert, delete and deleteAll.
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
import com.dortedex.revcoll.data.database.entities.ReprintEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class ReprintSuspendDao_Impl(
  __db: RoomDatabase,
) : ReprintSuspendDao {
  /**
   * Every write and read in this class gets its connection through this one database instance, so
   * all of them share its transactions and table invalidation.
   */
  private val __db: RoomDatabase

  /**
   * Pairs an insert with an update. The update runs only when the insert fails on a uniqueness
   * conflict, so a single call covers both new rows and existing rows.
   */
  private val __upsertAdapterOfReprintEntity: EntityUpsertAdapter<ReprintEntity>

  /**
   * Deletes by reprint_id only. The other fields of the entity passed in are never bound, so a
   * stale transactionId or count still deletes the row.
   */
  private val __deleteAdapterOfReprintEntity: EntityDeleteOrUpdateAdapter<ReprintEntity>

  init {
    this.__db = __db
    this.__upsertAdapterOfReprintEntity = EntityUpsertAdapter<ReprintEntity>(object : EntityInsertAdapter<ReprintEntity>() {
      // nullif(?, 0) turns a reprintId of 0 into NULL. For example, an entity with reprintId 0,
      // transactionId 42 and count 1 writes (NULL, 42, 1), and any other id is inserted exactly as
      // given.
      protected override fun createQuery(): String = "INSERT INTO `reprints` (`reprint_id`,`transaction_id`,`reprint_count`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ReprintEntity) {
        statement.bindLong(1, entity.reprintId)
        statement.bindLong(2, entity.transactionId)
        // reprintCount is an Int widened to Long for binding. The read methods below narrow it
        // back with toInt.
        statement.bindLong(3, entity.reprintCount.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<ReprintEntity>() {
      // This is the conflict fallback. It rewrites every column of the row whose reprint_id equals
      // the entity's, so the key stays the same and only transaction_id and reprint_count can
      // change.
      protected override fun createQuery(): String = "UPDATE `reprints` SET `reprint_id` = ?,`transaction_id` = ?,`reprint_count` = ? WHERE `reprint_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ReprintEntity) {
        statement.bindLong(1, entity.reprintId)
        statement.bindLong(2, entity.transactionId)
        statement.bindLong(3, entity.reprintCount.toLong())
        // Parameter 4 feeds the WHERE clause and must be the same reprintId bound at parameter 1.
        // Unlike the insert, there is no nullif here, so an entity with id 0 matches only a stored
        // row whose key is 0.
        statement.bindLong(4, entity.reprintId)
      }
    })
    this.__deleteAdapterOfReprintEntity = object : EntityDeleteOrUpdateAdapter<ReprintEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `reprints` WHERE `reprint_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ReprintEntity) {
        statement.bindLong(1, entity.reprintId)
      }
    }
  }

  /**
   * The flags false, true give a writable connection inside a transaction. The returned Long is
   * whatever the adapter's upsertAndReturnId reports for this entity.
   */
  public override suspend fun upsert(entity: ReprintEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __upsertAdapterOfReprintEntity.upsertAndReturnId(_connection, entity)
    _result
  }

  /**
   * All entities are handled inside one transaction, each one either inserted or updated on its
   * own. An error that is not a uniqueness conflict propagates and ends the whole batch.
   */
  public override suspend fun upsertMultiple(entities: List<ReprintEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfReprintEntity.upsert(_connection, entities)
  }

  /**
   * Only reprint_id is used. If no row has that key, nothing is removed and no error is raised,
   * because the affected-row count is discarded.
   */
  public override suspend fun delete(entity: ReprintEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfReprintEntity.handle(_connection, entity)
  }

  public override suspend fun deleteAll(): Unit {
    val _sql: String = "DELETE FROM reprints"
    // A single step runs the DELETE, which returns no rows. Because it writes to reprints, every
    // open flow from this class queries again afterwards, so getReprintCountFlow, for example,
    // then emits 0.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // finally closes the prepared statement even when step throws. Every method below follows
      // the same pattern.
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getReprintById(id: Long): ReprintEntity? {
    val _sql: String = "SELECT * FROM reprints WHERE reprint_id = ? LIMIT 1"
    // The flags true, false give a read-only connection with no transaction around the query.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // Column positions are looked up by name, because the column order of SELECT * comes from
        // the table definition. A missing column throws here, before any row is read.
        val _columnIndexOfReprintId: Int = getColumnIndexOrThrow(_stmt, "reprint_id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfReprintCount: Int = getColumnIndexOrThrow(_stmt, "reprint_count")
        // Holds null when no row has this id. LIMIT 1 stops the query after the first match.
        val _result: ReprintEntity?
        if (_stmt.step()) {
          val _tmpReprintId: Long
          _tmpReprintId = _stmt.getLong(_columnIndexOfReprintId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpReprintCount: Int
          // reprint_count is read as a Long and then narrowed. toInt keeps only the low 32 bits,
          // so a stored 4294967297 would come back as 1.
          _tmpReprintCount = _stmt.getLong(_columnIndexOfReprintCount).toInt()
          _result = ReprintEntity(_tmpReprintId,_tmpTransactionId,_tmpReprintCount)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getReprintByIdFlow(id: Long): Flow<ReprintEntity?> {
    val _sql: String = "SELECT * FROM reprints WHERE reprint_id = ? LIMIT 1"
    // createFlow runs the query when the flow is collected and again after each write to reprints,
    // emitting null while the row is absent. The false argument means the read runs outside a
    // transaction.
    return createFlow(__db, false, arrayOf("reprints")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfReprintId: Int = getColumnIndexOrThrow(_stmt, "reprint_id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfReprintCount: Int = getColumnIndexOrThrow(_stmt, "reprint_count")
        val _result: ReprintEntity?
        if (_stmt.step()) {
          val _tmpReprintId: Long
          _tmpReprintId = _stmt.getLong(_columnIndexOfReprintId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpReprintCount: Int
          _tmpReprintCount = _stmt.getLong(_columnIndexOfReprintCount).toInt()
          _result = ReprintEntity(_tmpReprintId,_tmpTransactionId,_tmpReprintCount)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getReprintByTransactionId(uuid: Long): ReprintEntity? {
    // transaction_id is not the key. If several reprints share it, LIMIT 1 without ORDER BY
    // returns whichever row SQLite yields first, while getReprintsByTransactionId returns all of
    // them.
    val _sql: String = "SELECT * FROM reprints WHERE transaction_id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The Long parameter uuid is bound as an integer and compared against transaction_id.
        _stmt.bindLong(_argIndex, uuid)
        val _columnIndexOfReprintId: Int = getColumnIndexOrThrow(_stmt, "reprint_id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfReprintCount: Int = getColumnIndexOrThrow(_stmt, "reprint_count")
        val _result: ReprintEntity?
        if (_stmt.step()) {
          val _tmpReprintId: Long
          _tmpReprintId = _stmt.getLong(_columnIndexOfReprintId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpReprintCount: Int
          _tmpReprintCount = _stmt.getLong(_columnIndexOfReprintCount).toInt()
          _result = ReprintEntity(_tmpReprintId,_tmpTransactionId,_tmpReprintCount)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getReprintByTransactionIdFlow(uuid: Long): Flow<ReprintEntity?> {
    val _sql: String = "SELECT * FROM reprints WHERE transaction_id = ? LIMIT 1"
    // Tracking is per table, so this flow emits again after any write to reprints, even one
    // touching rows with other transaction ids.
    return createFlow(__db, false, arrayOf("reprints")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, uuid)
        val _columnIndexOfReprintId: Int = getColumnIndexOrThrow(_stmt, "reprint_id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfReprintCount: Int = getColumnIndexOrThrow(_stmt, "reprint_count")
        val _result: ReprintEntity?
        if (_stmt.step()) {
          val _tmpReprintId: Long
          _tmpReprintId = _stmt.getLong(_columnIndexOfReprintId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpReprintCount: Int
          _tmpReprintCount = _stmt.getLong(_columnIndexOfReprintCount).toInt()
          _result = ReprintEntity(_tmpReprintId,_tmpTransactionId,_tmpReprintCount)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getReprintByTransactionIdLong(id: Long): ReprintEntity? {
    // Same SQL and binding as getReprintByTransactionId; only the parameter name differs.
    val _sql: String = "SELECT * FROM reprints WHERE transaction_id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfReprintId: Int = getColumnIndexOrThrow(_stmt, "reprint_id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfReprintCount: Int = getColumnIndexOrThrow(_stmt, "reprint_count")
        val _result: ReprintEntity?
        if (_stmt.step()) {
          val _tmpReprintId: Long
          _tmpReprintId = _stmt.getLong(_columnIndexOfReprintId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpReprintCount: Int
          _tmpReprintCount = _stmt.getLong(_columnIndexOfReprintCount).toInt()
          _result = ReprintEntity(_tmpReprintId,_tmpTransactionId,_tmpReprintCount)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getReprintByTransactionIdLongFlow(id: Long): Flow<ReprintEntity?> {
    val _sql: String = "SELECT * FROM reprints WHERE transaction_id = ? LIMIT 1"
    // Observed form of getReprintByTransactionIdLong, with the same table-wide re-emission as the
    // other flows.
    return createFlow(__db, false, arrayOf("reprints")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfReprintId: Int = getColumnIndexOrThrow(_stmt, "reprint_id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfReprintCount: Int = getColumnIndexOrThrow(_stmt, "reprint_count")
        val _result: ReprintEntity?
        if (_stmt.step()) {
          val _tmpReprintId: Long
          _tmpReprintId = _stmt.getLong(_columnIndexOfReprintId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpReprintCount: Int
          _tmpReprintCount = _stmt.getLong(_columnIndexOfReprintCount).toInt()
          _result = ReprintEntity(_tmpReprintId,_tmpTransactionId,_tmpReprintCount)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllReprints(): List<ReprintEntity> {
    // There is no ORDER BY, so rows come back in whatever order SQLite yields them. An empty table
    // gives an empty list, never null.
    val _sql: String = "SELECT * FROM reprints"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfReprintId: Int = getColumnIndexOrThrow(_stmt, "reprint_id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfReprintCount: Int = getColumnIndexOrThrow(_stmt, "reprint_count")
        val _result: MutableList<ReprintEntity> = mutableListOf()
        // step returns true for each row and false once the rows are exhausted, which ends the
        // loop.
        while (_stmt.step()) {
          val _item: ReprintEntity
          val _tmpReprintId: Long
          _tmpReprintId = _stmt.getLong(_columnIndexOfReprintId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpReprintCount: Int
          _tmpReprintCount = _stmt.getLong(_columnIndexOfReprintCount).toInt()
          _item = ReprintEntity(_tmpReprintId,_tmpTransactionId,_tmpReprintCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllReprintsFlow(): Flow<List<ReprintEntity>> {
    val _sql: String = "SELECT * FROM reprints"
    // Each emission is a complete fresh list of all rows, not just the rows that changed.
    return createFlow(__db, false, arrayOf("reprints")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfReprintId: Int = getColumnIndexOrThrow(_stmt, "reprint_id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfReprintCount: Int = getColumnIndexOrThrow(_stmt, "reprint_count")
        val _result: MutableList<ReprintEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReprintEntity
          val _tmpReprintId: Long
          _tmpReprintId = _stmt.getLong(_columnIndexOfReprintId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpReprintCount: Int
          _tmpReprintCount = _stmt.getLong(_columnIndexOfReprintCount).toInt()
          _item = ReprintEntity(_tmpReprintId,_tmpTransactionId,_tmpReprintCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getReprintsByTransactionId(transactionId: Long): List<ReprintEntity> {
    // Collects every reprint for the given transaction. An unknown transactionId yields an empty
    // list.
    val _sql: String = "SELECT * FROM reprints WHERE transaction_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, transactionId)
        val _columnIndexOfReprintId: Int = getColumnIndexOrThrow(_stmt, "reprint_id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfReprintCount: Int = getColumnIndexOrThrow(_stmt, "reprint_count")
        val _result: MutableList<ReprintEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReprintEntity
          val _tmpReprintId: Long
          _tmpReprintId = _stmt.getLong(_columnIndexOfReprintId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpReprintCount: Int
          _tmpReprintCount = _stmt.getLong(_columnIndexOfReprintCount).toInt()
          _item = ReprintEntity(_tmpReprintId,_tmpTransactionId,_tmpReprintCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getReprintsByTransactionIdFlow(transactionId: Long): Flow<List<ReprintEntity>> {
    val _sql: String = "SELECT * FROM reprints WHERE transaction_id = ?"
    // Emits the whole matching list again whenever reprints changes, so it emits an empty list
    // after the last matching row is deleted.
    return createFlow(__db, false, arrayOf("reprints")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, transactionId)
        val _columnIndexOfReprintId: Int = getColumnIndexOrThrow(_stmt, "reprint_id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfReprintCount: Int = getColumnIndexOrThrow(_stmt, "reprint_count")
        val _result: MutableList<ReprintEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReprintEntity
          val _tmpReprintId: Long
          _tmpReprintId = _stmt.getLong(_columnIndexOfReprintId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpReprintCount: Int
          _tmpReprintCount = _stmt.getLong(_columnIndexOfReprintCount).toInt()
          _item = ReprintEntity(_tmpReprintId,_tmpTransactionId,_tmpReprintCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getReprintCount(): Int {
    // COUNT(*) returns exactly one row even for an empty table, so the count is read from column 0
    // on the first step. The else branch covers a step that finds no row.
    val _sql: String = "SELECT COUNT(*) FROM reprints"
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

  public override fun getReprintCountFlow(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM reprints"
    // Emits the current count on collection and again after each write to reprints, such as upsert
    // or deleteAll.
    return createFlow(__db, false, arrayOf("reprints")) { _connection ->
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
     * No type converters are needed, because every column maps directly to Long or Int.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
