/*
 * Persists rows of the companies table through Room and reads them back as CompanyEntity. Inserts
 * and updates share one upsert adapter, and deletes use a key-matched adapter; both are built once
 * at construction over the same database handle. Every read prepares its SELECT, resolves columns
 * by name, maps nulls field by field, and closes the statement in a finally block. The suspending
 * reads run once on a read-only connection, while the Flow reads repeat the same mapping each time
 * Room reports a change to companies.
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
import com.dortedex.revcoll.data.database.entities.CompanyEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class CompanySuspendDao_Impl(
  __db: RoomDatabase,
) : CompanySuspendDao {
  /**
   * Source of every connection used below, both for one-off calls and for the Flow queries.
   */
  private val __db: RoomDatabase

  /**
   * Shared by upsert and upsertMultiple. The insert half lets the database generate the key, while
   * the update half writes the key as given.
   */
  private val __upsertAdapterOfCompanyEntity: EntityUpsertAdapter<CompanyEntity>

  private val __deleteAdapterOfCompanyEntity: EntityDeleteOrUpdateAdapter<CompanyEntity>

  init {
    this.__db = __db
    // Upsert tries the insert first and switches to the update only when the insert hits a unique
    // or primary-key conflict.
    this.__upsertAdapterOfCompanyEntity = EntityUpsertAdapter<CompanyEntity>(object : EntityInsertAdapter<CompanyEntity>() {
      // nullif(?, 0) turns a companyId of 0 into NULL, which lets SQLite assign the next key. For
      // example, a new entity with companyId 0 is stored under a generated id, while one with
      // companyId 5 is inserted as 5, or updated in place if 5 already exists.
      protected override fun createQuery(): String = "INSERT INTO `companies` (`company_id`,`name`,`address`,`bp_number`,`vat_number`,`email`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CompanyEntity) {
        // The Int id widens to Long for binding, so every Int value fits unchanged.
        statement.bindLong(1, entity.companyId.toLong())
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        val _tmpAddress: String? = entity.address
        if (_tmpAddress == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAddress)
        }
        val _tmpBpNumber: String? = entity.bpNumber
        if (_tmpBpNumber == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpBpNumber)
        }
        val _tmpVatNumber: String? = entity.vatNumber
        if (_tmpVatNumber == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpVatNumber)
        }
        val _tmpEmail: String? = entity.email
        if (_tmpEmail == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpEmail)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<CompanyEntity>() {
      // Copies all six columns, the key included, into the row whose company_id matches the
      // seventh parameter.
      protected override fun createQuery(): String = "UPDATE `companies` SET `company_id` = ?,`name` = ?,`address` = ?,`bp_number` = ?,`vat_number` = ?,`email` = ? WHERE `company_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CompanyEntity) {
        statement.bindLong(1, entity.companyId.toLong())
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        val _tmpAddress: String? = entity.address
        if (_tmpAddress == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAddress)
        }
        val _tmpBpNumber: String? = entity.bpNumber
        if (_tmpBpNumber == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpBpNumber)
        }
        val _tmpVatNumber: String? = entity.vatNumber
        if (_tmpVatNumber == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpVatNumber)
        }
        val _tmpEmail: String? = entity.email
        if (_tmpEmail == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpEmail)
        }
        // Second binding of the key, used by the WHERE clause to find the stored row.
        statement.bindLong(7, entity.companyId.toLong())
      }
    })
    // Only companyId is bound, so this removes the row with that key whatever the entity's other
    // fields hold.
    this.__deleteAdapterOfCompanyEntity = object : EntityDeleteOrUpdateAdapter<CompanyEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `companies` WHERE `company_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CompanyEntity) {
        statement.bindLong(1, entity.companyId.toLong())
      }
    }
  }

  /**
   * Writable, transactional call. It returns the inserted row id, which for a companyId of 0 is
   * the generated key, or -1 when an existing row was updated instead.
   */
  public override suspend fun upsert(entity: CompanyEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __upsertAdapterOfCompanyEntity.upsertAndReturnId(_connection, entity)
    _result
  }

  public override suspend fun getSingleCompany(): CompanyEntity? {
    // LIMIT 1 without ORDER BY returns one company, but SQL leaves open which one when several are
    // stored; an empty table gives null.
    val _sql: String = "SELECT * FROM companies LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfCompanyId: Int = getColumnIndexOrThrow(_stmt, "company_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfBpNumber: Int = getColumnIndexOrThrow(_stmt, "bp_number")
        val _columnIndexOfVatNumber: Int = getColumnIndexOrThrow(_stmt, "vat_number")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _result: CompanyEntity?
        if (_stmt.step()) {
          val _tmpCompanyId: Int
          // The stored key is read as 64 bits and narrowed to Int, so a value above Int.MAX_VALUE
          // would wrap rather than fail.
          _tmpCompanyId = _stmt.getLong(_columnIndexOfCompanyId).toInt()
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          val _tmpBpNumber: String?
          if (_stmt.isNull(_columnIndexOfBpNumber)) {
            _tmpBpNumber = null
          } else {
            _tmpBpNumber = _stmt.getText(_columnIndexOfBpNumber)
          }
          val _tmpVatNumber: String?
          if (_stmt.isNull(_columnIndexOfVatNumber)) {
            _tmpVatNumber = null
          } else {
            _tmpVatNumber = _stmt.getText(_columnIndexOfVatNumber)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          // Positional constructor call in the order id, name, address, bp number, VAT number,
          // email; it has to match the entity's parameter order.
          _result = CompanyEntity(_tmpCompanyId,_tmpName,_tmpAddress,_tmpBpNumber,_tmpVatNumber,_tmpEmail)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closed in finally so the statement is released even if a column lookup or read throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllCompanies(): List<CompanyEntity> {
    // Unordered full scan: rows come back in the order SQLite chooses, and an empty table gives an
    // empty list.
    val _sql: String = "SELECT * FROM companies"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfCompanyId: Int = getColumnIndexOrThrow(_stmt, "company_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfBpNumber: Int = getColumnIndexOrThrow(_stmt, "bp_number")
        val _columnIndexOfVatNumber: Int = getColumnIndexOrThrow(_stmt, "vat_number")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _result: MutableList<CompanyEntity> = mutableListOf()
        // Builds one CompanyEntity per row; the loop ends when step() reports no more rows.
        while (_stmt.step()) {
          val _item: CompanyEntity
          val _tmpCompanyId: Int
          _tmpCompanyId = _stmt.getLong(_columnIndexOfCompanyId).toInt()
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          val _tmpBpNumber: String?
          if (_stmt.isNull(_columnIndexOfBpNumber)) {
            _tmpBpNumber = null
          } else {
            _tmpBpNumber = _stmt.getText(_columnIndexOfBpNumber)
          }
          val _tmpVatNumber: String?
          if (_stmt.isNull(_columnIndexOfVatNumber)) {
            _tmpVatNumber = null
          } else {
            _tmpVatNumber = _stmt.getText(_columnIndexOfVatNumber)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          _item = CompanyEntity(_tmpCompanyId,_tmpName,_tmpAddress,_tmpBpNumber,_tmpVatNumber,_tmpEmail)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getCompanyCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM companies"
    // Read-only count. COUNT(*) returns one row even for an empty table, so 0 comes from the query
    // itself, and the else branch only covers step() returning false.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // Narrows the 64-bit count to Int.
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
    val _sql: String = "DELETE FROM companies"
    // Clears the table in one writable transaction; Flow queries on companies then rerun with the
    // empty result.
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
   * Deletes by key in a transaction. The affected-row count from handle is not passed back, so a
   * missing company is silently skipped.
   */
  public override suspend fun delete(entity: CompanyEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfCompanyEntity.handle(_connection, entity)
  }

  /**
   * Upserts the whole list in one transaction, so an error on any entity rolls back all of them.
   * Entities with companyId 0 each receive their own generated key.
   */
  public override suspend fun upsertMultiple(entities: List<CompanyEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfCompanyEntity.upsert(_connection, entities)
  }

  public override fun getSingleCompanyFlow(): Flow<CompanyEntity?> {
    val _sql: String = "SELECT * FROM companies LIMIT 1"
    // Emits the first row, or null, now and after every change to companies. With several rows
    // stored, the emitted row is whichever one SQLite picks for LIMIT 1.
    return createFlow(__db, false, arrayOf("companies")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfCompanyId: Int = getColumnIndexOrThrow(_stmt, "company_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfBpNumber: Int = getColumnIndexOrThrow(_stmt, "bp_number")
        val _columnIndexOfVatNumber: Int = getColumnIndexOrThrow(_stmt, "vat_number")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _result: CompanyEntity?
        if (_stmt.step()) {
          val _tmpCompanyId: Int
          _tmpCompanyId = _stmt.getLong(_columnIndexOfCompanyId).toInt()
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          val _tmpBpNumber: String?
          if (_stmt.isNull(_columnIndexOfBpNumber)) {
            _tmpBpNumber = null
          } else {
            _tmpBpNumber = _stmt.getText(_columnIndexOfBpNumber)
          }
          val _tmpVatNumber: String?
          if (_stmt.isNull(_columnIndexOfVatNumber)) {
            _tmpVatNumber = null
          } else {
            _tmpVatNumber = _stmt.getText(_columnIndexOfVatNumber)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          _result = CompanyEntity(_tmpCompanyId,_tmpName,_tmpAddress,_tmpBpNumber,_tmpVatNumber,_tmpEmail)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllCompaniesFlow(): Flow<List<CompanyEntity>> {
    val _sql: String = "SELECT * FROM companies"
    // Emits the current unordered list first, then the full list again each time companies
    // changes.
    return createFlow(__db, false, arrayOf("companies")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfCompanyId: Int = getColumnIndexOrThrow(_stmt, "company_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfBpNumber: Int = getColumnIndexOrThrow(_stmt, "bp_number")
        val _columnIndexOfVatNumber: Int = getColumnIndexOrThrow(_stmt, "vat_number")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _result: MutableList<CompanyEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CompanyEntity
          val _tmpCompanyId: Int
          _tmpCompanyId = _stmt.getLong(_columnIndexOfCompanyId).toInt()
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          val _tmpBpNumber: String?
          if (_stmt.isNull(_columnIndexOfBpNumber)) {
            _tmpBpNumber = null
          } else {
            _tmpBpNumber = _stmt.getText(_columnIndexOfBpNumber)
          }
          val _tmpVatNumber: String?
          if (_stmt.isNull(_columnIndexOfVatNumber)) {
            _tmpVatNumber = null
          } else {
            _tmpVatNumber = _stmt.getText(_columnIndexOfVatNumber)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          _item = CompanyEntity(_tmpCompanyId,_tmpName,_tmpAddress,_tmpBpNumber,_tmpVatNumber,_tmpEmail)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getCompanyCountFlow(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM companies"
    // Emits the current count first, then a recount after each change to companies.
    return createFlow(__db, false, arrayOf("companies")) { _connection ->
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

  public override suspend fun getCompanyById(id: Long): CompanyEntity? {
    val _sql: String = "SELECT * FROM companies WHERE company_id = ?"
    // The id arrives as Long while the entity key is Int. SQLite compares them as integers, so 5L
    // matches a stored 5.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds the only placeholder, at index 1.
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfCompanyId: Int = getColumnIndexOrThrow(_stmt, "company_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfBpNumber: Int = getColumnIndexOrThrow(_stmt, "bp_number")
        val _columnIndexOfVatNumber: Int = getColumnIndexOrThrow(_stmt, "vat_number")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _result: CompanyEntity?
        if (_stmt.step()) {
          val _tmpCompanyId: Int
          _tmpCompanyId = _stmt.getLong(_columnIndexOfCompanyId).toInt()
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          val _tmpBpNumber: String?
          if (_stmt.isNull(_columnIndexOfBpNumber)) {
            _tmpBpNumber = null
          } else {
            _tmpBpNumber = _stmt.getText(_columnIndexOfBpNumber)
          }
          val _tmpVatNumber: String?
          if (_stmt.isNull(_columnIndexOfVatNumber)) {
            _tmpVatNumber = null
          } else {
            _tmpVatNumber = _stmt.getText(_columnIndexOfVatNumber)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          _result = CompanyEntity(_tmpCompanyId,_tmpName,_tmpAddress,_tmpBpNumber,_tmpVatNumber,_tmpEmail)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getCompanyByIdFlow(id: Long): Flow<CompanyEntity?> {
    val _sql: String = "SELECT * FROM companies WHERE company_id = ?"
    // Tracks one company by id. It emits the row, or null, then reruns after every change to
    // companies, so it turns null once that row is deleted.
    return createFlow(__db, false, arrayOf("companies")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfCompanyId: Int = getColumnIndexOrThrow(_stmt, "company_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfBpNumber: Int = getColumnIndexOrThrow(_stmt, "bp_number")
        val _columnIndexOfVatNumber: Int = getColumnIndexOrThrow(_stmt, "vat_number")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _result: CompanyEntity?
        if (_stmt.step()) {
          val _tmpCompanyId: Int
          _tmpCompanyId = _stmt.getLong(_columnIndexOfCompanyId).toInt()
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          val _tmpBpNumber: String?
          if (_stmt.isNull(_columnIndexOfBpNumber)) {
            _tmpBpNumber = null
          } else {
            _tmpBpNumber = _stmt.getText(_columnIndexOfBpNumber)
          }
          val _tmpVatNumber: String?
          if (_stmt.isNull(_columnIndexOfVatNumber)) {
            _tmpVatNumber = null
          } else {
            _tmpVatNumber = _stmt.getText(_columnIndexOfVatNumber)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          _result = CompanyEntity(_tmpCompanyId,_tmpName,_tmpAddress,_tmpBpNumber,_tmpVatNumber,_tmpEmail)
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
     * No type converters are registered, because every column maps directly to Long or String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
