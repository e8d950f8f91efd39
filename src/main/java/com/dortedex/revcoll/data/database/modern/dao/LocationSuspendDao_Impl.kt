/*
 * Stores and reads one location per transaction_id, a latitude and longitude pair, in the
 * locations table of a RoomDatabase. The reads come in pairs: a Flow version built with createFlow
 * that runs again after each change to the locations table, and a suspend version run once through
 * performSuspending. Both versions prepare the same SQL, map rows to LocationEntity by column name
 * and close the statement in a finally block. Writes go through an INSERT OR REPLACE adapter and a
 * delete adapter keyed on transaction_id, both built once in init.
 */
package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dortedex.revcoll.data.database.entities.LocationEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Keeps the database and the two write adapters that every write method reuses.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class LocationSuspendDao_Impl(
  __db: RoomDatabase,
) : LocationSuspendDao {
  private val __db: RoomDatabase

  /**
   * Backs both upsert and upsertMultiple. No separate update statement exists, because the
   * conflict handling lives in the INSERT itself.
   */
  private val __insertAdapterOfLocationEntity: EntityInsertAdapter<LocationEntity>

  private val __deleteAdapterOfLocationEntity: EntityDeleteOrUpdateAdapter<LocationEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfLocationEntity = object : EntityInsertAdapter<LocationEntity>() {
      // OR REPLACE makes SQLite delete any row that conflicts on a unique key and insert the new
      // one, which lets a plain insert serve as an upsert. transaction_id is bound as given, so 0
      // is stored as 0.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `locations` (`transaction_id`,`latitude`,`longitude`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: LocationEntity) {
        statement.bindLong(1, entity.transactionId)
        statement.bindDouble(2, entity.latitude)
        statement.bindDouble(3, entity.longitude)
      }
    }
    this.__deleteAdapterOfLocationEntity = object : EntityDeleteOrUpdateAdapter<LocationEntity>() {
      // Matches on transaction_id alone; the latitude and longitude of the passed entity are
      // ignored.
      protected override fun createQuery(): String = "DELETE FROM `locations` WHERE `transaction_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: LocationEntity) {
        statement.bindLong(1, entity.transactionId)
      }
    }
  }

  public override fun getLocationByIdFlow(uuid: Long?): Flow<LocationEntity?> {
    val _sql: String = "SELECT * FROM locations WHERE transaction_id = ?"
    // The flow re-runs this lookup after each change to locations, so it emits a new value or null
    // whenever the row appears, changes or goes away.
    return createFlow(__db, false, arrayOf("locations")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // A null id binds NULL, and transaction_id = NULL is never true in SQL, so a null id
        // always yields null.
        if (uuid == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, uuid)
        }
        // Column indexes are resolved by name after binding, so a reordered table still maps
        // correctly, and a missing column throws.
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _result: LocationEntity?
        if (_stmt.step()) {
          val _tmpTransactionId: Long
          // All three columns are read without null checks, matching LocationEntity's non-null
          // Long and Double fields.
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          _result = LocationEntity(_tmpTransactionId,_tmpLatitude,_tmpLongitude)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllLocationsFlow(): Flow<List<LocationEntity>> {
    val _sql: String = "SELECT * FROM locations ORDER BY transaction_id ASC"
    // Sorted by transaction_id ascending; an empty table emits an empty list.
    return createFlow(__db, false, arrayOf("locations")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _result: MutableList<LocationEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: LocationEntity
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          _item = LocationEntity(_tmpTransactionId,_tmpLatitude,_tmpLongitude)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun searchLocationsFlow(query: String): Flow<List<LocationEntity>> {
    val _sql: String = "SELECT * FROM locations WHERE transaction_id LIKE ?"
    // query is bound unchanged, so callers must add % or _ themselves. For example, '12%' matches
    // transaction ids 12, 120 and 1234, while '12' matches only 12. For LIKE, SQLite compares the
    // integer id as text.
    return createFlow(__db, false, arrayOf("locations")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _result: MutableList<LocationEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: LocationEntity
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          _item = LocationEntity(_tmpTransactionId,_tmpLatitude,_tmpLongitude)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getLocationCountFlow(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM locations"
    return createFlow(__db, false, arrayOf("locations")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) always returns one row, so this branch is taken, and the count is narrowed from
        // Long to Int.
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

  public override suspend fun getLocationById(uuid: Long?): LocationEntity? {
    val _sql: String = "SELECT * FROM locations WHERE transaction_id = ?"
    // Same lookup as getLocationByIdFlow, but run once, read-only and outside a transaction. A
    // null uuid returns null here as well.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (uuid == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, uuid)
        }
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _result: LocationEntity?
        if (_stmt.step()) {
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          _result = LocationEntity(_tmpTransactionId,_tmpLatitude,_tmpLongitude)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllLocations(): List<LocationEntity> {
    val _sql: String = "SELECT * FROM locations ORDER BY transaction_id ASC"
    // One-shot form of getAllLocationsFlow, with the same ordering.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _result: MutableList<LocationEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: LocationEntity
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          _item = LocationEntity(_tmpTransactionId,_tmpLatitude,_tmpLongitude)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun searchLocations(query: String): List<LocationEntity> {
    val _sql: String = "SELECT * FROM locations WHERE transaction_id LIKE ?"
    // Same as searchLocationsFlow: the pattern is used exactly as passed.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _result: MutableList<LocationEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: LocationEntity
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          _item = LocationEntity(_tmpTransactionId,_tmpLatitude,_tmpLongitude)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getLocationCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM locations"
    // One-shot count, narrowed to Int like the flow version.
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
    val _sql: String = "DELETE FROM locations"
    // A single step() removes every location within a write transaction, which also makes every
    // locations flow re-run.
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
   * Each entity is inserted with OR REPLACE inside the one transaction opened here, so an existing
   * transaction_id is overwritten rather than rejected.
   */
  public override suspend fun upsertMultiple(entities: List<LocationEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLocationEntity.insert(_connection, entities)
  }

  /**
   * Returns the row id SQLite reports for the inserted or replacing row.
   */
  public override suspend fun upsert(entity: LocationEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfLocationEntity.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Runs the DELETE by transaction_id; an id with no row deletes nothing.
   */
  public override suspend fun delete(entity: LocationEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfLocationEntity.handle(_connection, entity)
  }

  public companion object {
    /**
     * No type converters are required, since all columns map to Long or Double.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
