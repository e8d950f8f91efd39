/*
 * Implements UOMSuspendDao over a Room database for the `uoms` table, whose rows hold an id, a
 * nullable name and a nullable abbreviation. Writes go through adapters built once in init: an
 * upsert adapter that pairs an INSERT with an UPDATE keyed on uom_id, and a DELETE adapter keyed
 * on the same id. The suspend methods run their SQL through performSuspending, with writes inside
 * a transaction and reads as read-only. The Flow methods wrap the same queries in createFlow,
 * which re-runs them whenever Room reports a change to `uoms`. Each read prepares a statement,
 * resolves column indexes by name, maps rows to UOMEntity and closes the statement in finally.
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
import com.dortedex.revcoll.data.database.entities.UOMEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class UOMSuspendDao_Impl(
  __db: RoomDatabase,
) : UOMSuspendDao {
  /**
   * Every operation in this class runs on connections handed out by this database, both through
   * the adapters and through the raw statements.
   */
  private val __db: RoomDatabase

  /**
   * Runs the INSERT first and falls back to the UPDATE when the insert conflicts on a unique key,
   * so a single call either adds a row or replaces one.
   */
  private val __upsertAdapterOfUOMEntity: EntityUpsertAdapter<UOMEntity>

  /**
   * Matches rows on uom_id alone; the name and abbreviation of the passed entity play no part in
   * which row is deleted.
   */
  private val __deleteAdapterOfUOMEntity: EntityDeleteOrUpdateAdapter<UOMEntity>

  init {
    this.__db = __db
    this.__upsertAdapterOfUOMEntity = EntityUpsertAdapter<UOMEntity>(object : EntityInsertAdapter<UOMEntity>() {
      // The placeholders follow the column list: 1 is uom_id, 2 is name and 3 is abbreviation.
      protected override fun createQuery(): String = "INSERT INTO `uoms` (`uom_id`,`name`,`abbreviation`) VALUES (?,?,?)"

      // bindText takes a non-null String, so nullable fields go through bindNull instead. A null
      // name is therefore stored as SQL NULL, not as an empty string.
      protected override fun bind(statement: SQLiteStatement, entity: UOMEntity) {
        statement.bindLong(1, entity.uomId)
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        val _tmpAbbreviation: String? = entity.abbreviation
        if (_tmpAbbreviation == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAbbreviation)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<UOMEntity>() {
      // The id is written back into itself and also used as the match key, so the row's key never
      // changes. For UOMEntity(5, "Kilogram", "kg") this runs SET uom_id = 5, name = 'Kilogram',
      // abbreviation = 'kg' WHERE uom_id = 5.
      protected override fun createQuery(): String = "UPDATE `uoms` SET `uom_id` = ?,`name` = ?,`abbreviation` = ? WHERE `uom_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UOMEntity) {
        statement.bindLong(1, entity.uomId)
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        val _tmpAbbreviation: String? = entity.abbreviation
        if (_tmpAbbreviation == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAbbreviation)
        }
        // This fourth placeholder is the WHERE key. In SQLite an unbound parameter is NULL, so
        // leaving it out would make the update match no row.
        statement.bindLong(4, entity.uomId)
      }
    })
    this.__deleteAdapterOfUOMEntity = object : EntityDeleteOrUpdateAdapter<UOMEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `uoms` WHERE `uom_id` = ?"

      // Only the key is bound, since the DELETE has a single placeholder.
      protected override fun bind(statement: SQLiteStatement, entity: UOMEntity) {
        statement.bindLong(1, entity.uomId)
      }
    }
  }

  /**
   * Runs as a write (not read-only) inside a transaction and returns the id that the upsert
   * adapter yields for this single entity.
   */
  public override suspend fun upsert(entity: UOMEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __upsertAdapterOfUOMEntity.upsertAndReturnId(_connection, entity)
    _result
  }

  /**
   * The whole list is written in one transaction, so an exception partway through leaves none of
   * the batch committed. An empty list writes nothing.
   */
  public override suspend fun upsertMultiple(entities: List<UOMEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfUOMEntity.upsert(_connection, entities)
  }

  /**
   * Removes a row only if its uom_id equals entity.uomId; an id with no matching row is not an
   * error.
   */
  public override suspend fun delete(entity: UOMEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfUOMEntity.handle(_connection, entity)
  }

  public override suspend fun deleteAll(): Unit {
    val _sql: String = "DELETE FROM uoms"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step executes the DELETE. It yields no rows, so its Boolean result is ignored.
        // The write also makes every Flow observing `uoms` re-query.
        _stmt.step()
      } finally {
        // Closing in finally releases the prepared statement even when step throws.
        _stmt.close()
      }
    }
  }

  /**
   * Read-only, non-transactional lookup that returns null when no row has the given id.
   */
  public override suspend fun getUOMById(uomId: Long): UOMEntity? {
    val _sql: String = "SELECT * FROM uoms WHERE uom_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, uomId)
        // SELECT * leaves column order to the table schema, so indexes are looked up by name. A
        // missing column throws instead of reading the wrong value.
        val _columnIndexOfUomId: Int = getColumnIndexOrThrow(_stmt, "uom_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAbbreviation: Int = getColumnIndexOrThrow(_stmt, "abbreviation")
        val _result: UOMEntity?
        if (_stmt.step()) {
          val _tmpUomId: Long
          // uom_id is read straight with getLong, with no null check, unlike name and
          // abbreviation.
          _tmpUomId = _stmt.getLong(_columnIndexOfUomId)
          // isNull is checked before reading so that an SQL NULL becomes a Kotlin null rather than
          // being read as text.
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpAbbreviation: String?
          if (_stmt.isNull(_columnIndexOfAbbreviation)) {
            _tmpAbbreviation = null
          } else {
            _tmpAbbreviation = _stmt.getText(_columnIndexOfAbbreviation)
          }
          _result = UOMEntity(_tmpUomId,_tmpName,_tmpAbbreviation)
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
   * Returns every row sorted by abbreviation; an empty table yields an empty list, not null.
   */
  public override suspend fun getAllUOMs(): List<UOMEntity> {
    // SQLite sorts NULL before any value in ascending order, so rows without an abbreviation come
    // first.
    val _sql: String = "SELECT * FROM uoms ORDER BY abbreviation ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfUomId: Int = getColumnIndexOrThrow(_stmt, "uom_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAbbreviation: Int = getColumnIndexOrThrow(_stmt, "abbreviation")
        val _result: MutableList<UOMEntity> = mutableListOf()
        // step returns false after the last row, which ends the loop. Each pass builds a fresh
        // UOMEntity from the current row.
        while (_stmt.step()) {
          val _item: UOMEntity
          val _tmpUomId: Long
          _tmpUomId = _stmt.getLong(_columnIndexOfUomId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpAbbreviation: String?
          if (_stmt.isNull(_columnIndexOfAbbreviation)) {
            _tmpAbbreviation = null
          } else {
            _tmpAbbreviation = _stmt.getText(_columnIndexOfAbbreviation)
          }
          _item = UOMEntity(_tmpUomId,_tmpName,_tmpAbbreviation)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts all rows in one read-only query, outside any transaction.
   */
  public override suspend fun getUOMCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM uoms"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) always produces exactly one row, so the branch that returns 0 only covers a
        // step that reports no row.
        if (_stmt.step()) {
          val _tmp: Int
          // The count comes back as a 64-bit value and is narrowed with toInt. A table of 3 rows
          // gives getLong(0) = 3, and 3 is returned.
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
   * Substring search over abbreviation and name, with results sorted by abbreviation.
   */
  public override suspend fun searchUOMs(query: String): List<UOMEntity> {
    // SQL concatenation wraps each ? in % wildcards, so the query "kg" becomes the pattern %kg%
    // and matches "kg" or "pkg". SQLite's LIKE ignores ASCII case, so "KG" matches too. An empty
    // query becomes %% and matches every row with a non-null name or abbreviation. A row whose
    // name and abbreviation are both NULL never matches, because LIKE on NULL is not true.
    val _sql: String = "SELECT * FROM uoms WHERE abbreviation LIKE '%' || ? || '%' OR name LIKE '%' || ? || '%' OR abbreviation LIKE '%' || ? || '%' ORDER BY abbreviation ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The placeholders are bound in the order they appear in the SQL, all with the same
        // string. The first and third test abbreviation, and the second tests name.
        _stmt.bindText(_argIndex, query)
        _argIndex = 2
        _stmt.bindText(_argIndex, query)
        _argIndex = 3
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfUomId: Int = getColumnIndexOrThrow(_stmt, "uom_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAbbreviation: Int = getColumnIndexOrThrow(_stmt, "abbreviation")
        val _result: MutableList<UOMEntity> = mutableListOf()
        // Rows arrive already sorted by the ORDER BY, so the list keeps that order.
        while (_stmt.step()) {
          val _item: UOMEntity
          val _tmpUomId: Long
          _tmpUomId = _stmt.getLong(_columnIndexOfUomId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpAbbreviation: String?
          if (_stmt.isNull(_columnIndexOfAbbreviation)) {
            _tmpAbbreviation = null
          } else {
            _tmpAbbreviation = _stmt.getText(_columnIndexOfAbbreviation)
          }
          _item = UOMEntity(_tmpUomId,_tmpName,_tmpAbbreviation)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the matching row or null. It emits again after each write to `uoms`, including writes
   * that touch other rows, because change tracking works per table.
   */
  public override fun getUOMByIdFlow(uomId: Long): Flow<UOMEntity?> {
    val _sql: String = "SELECT * FROM uoms WHERE uom_id = ?"
    // false runs the query outside a transaction. The array names the tables whose changes trigger
    // a re-query.
    return createFlow(__db, false, arrayOf("uoms")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, uomId)
        val _columnIndexOfUomId: Int = getColumnIndexOrThrow(_stmt, "uom_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAbbreviation: Int = getColumnIndexOrThrow(_stmt, "abbreviation")
        val _result: UOMEntity?
        if (_stmt.step()) {
          val _tmpUomId: Long
          _tmpUomId = _stmt.getLong(_columnIndexOfUomId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpAbbreviation: String?
          if (_stmt.isNull(_columnIndexOfAbbreviation)) {
            _tmpAbbreviation = null
          } else {
            _tmpAbbreviation = _stmt.getText(_columnIndexOfAbbreviation)
          }
          _result = UOMEntity(_tmpUomId,_tmpName,_tmpAbbreviation)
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
   * Observable form of getAllUOMs: the whole sorted list is read again and emitted after each
   * change to `uoms`.
   */
  public override fun getAllUOMsFlow(): Flow<List<UOMEntity>> {
    val _sql: String = "SELECT * FROM uoms ORDER BY abbreviation ASC"
    return createFlow(__db, false, arrayOf("uoms")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfUomId: Int = getColumnIndexOrThrow(_stmt, "uom_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAbbreviation: Int = getColumnIndexOrThrow(_stmt, "abbreviation")
        val _result: MutableList<UOMEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: UOMEntity
          val _tmpUomId: Long
          _tmpUomId = _stmt.getLong(_columnIndexOfUomId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpAbbreviation: String?
          if (_stmt.isNull(_columnIndexOfAbbreviation)) {
            _tmpAbbreviation = null
          } else {
            _tmpAbbreviation = _stmt.getText(_columnIndexOfAbbreviation)
          }
          _item = UOMEntity(_tmpUomId,_tmpName,_tmpAbbreviation)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Re-emits the row count after each write to `uoms`, using the same one-row COUNT(*) read as
   * getUOMCount.
   */
  public override fun getUOMCountFlow(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM uoms"
    return createFlow(__db, false, arrayOf("uoms")) { _connection ->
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

  /**
   * Observable form of searchUOMs. The query string is fixed when the Flow is created, so a new
   * search text needs a new Flow.
   */
  public override fun searchUOMsFlow(query: String): Flow<List<UOMEntity>> {
    val _sql: String = "SELECT * FROM uoms WHERE abbreviation LIKE '%' || ? || '%' OR name LIKE '%' || ? || '%' OR abbreviation LIKE '%' || ? || '%' ORDER BY abbreviation ASC"
    return createFlow(__db, false, arrayOf("uoms")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, query)
        _argIndex = 2
        _stmt.bindText(_argIndex, query)
        _argIndex = 3
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfUomId: Int = getColumnIndexOrThrow(_stmt, "uom_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAbbreviation: Int = getColumnIndexOrThrow(_stmt, "abbreviation")
        val _result: MutableList<UOMEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: UOMEntity
          val _tmpUomId: Long
          _tmpUomId = _stmt.getLong(_columnIndexOfUomId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpAbbreviation: String?
          if (_stmt.isNull(_columnIndexOfAbbreviation)) {
            _tmpAbbreviation = null
          } else {
            _tmpAbbreviation = _stmt.getText(_columnIndexOfAbbreviation)
          }
          _item = UOMEntity(_tmpUomId,_tmpName,_tmpAbbreviation)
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
     * The list is empty because every column maps to Long or String, which need no type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
