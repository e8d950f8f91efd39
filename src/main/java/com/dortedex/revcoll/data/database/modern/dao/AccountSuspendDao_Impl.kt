/*
 * Stores, reads and watches rows of the `accounts` table for AccountEntity objects through Room's
 * connection-based SQLite API. Writes go through two adapters built once in the constructor: an
 * INSERT OR REPLACE adapter that serves both upsert methods, and a DELETE-by-id adapter.
 * Suspending reads run once on a read-only connection. The Flow reads register `accounts` as their
 * observed table, so Room runs the same query again after that table changes and emits the new
 * result. Each query method prepares its own statement, binds arguments by 1-based index, finds
 * result columns by name, maps every row to an AccountEntity field by field, and closes the
 * statement in a finally block. The file holds no mutable state beyond the adapters and the
 * database reference, which are all set once in init.
 */
package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.dortedex.revcoll.data.database.entities.AccountEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Implements the AccountSuspendDao contract against a single RoomDatabase. The suppressions cover
 * the unchecked casts and underscore-prefixed local names used throughout the class body.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class AccountSuspendDao_Impl(
  __db: RoomDatabase,
) : AccountSuspendDao {
  /**
   * The database every method passes to performSuspending or createFlow; it is assigned once in
   * init and never replaced, so all reads and writes on one instance share it.
   */
  private val __db: RoomDatabase

  /**
   * Builds and binds the INSERT OR REPLACE statement for upsert and upsertMultiple; it holds the
   * SQL text and the binding order that must agree with each other.
   */
  private val __insertAdapterOfAccountEntity: EntityInsertAdapter<AccountEntity>

  /**
   * Builds the DELETE-by-account_id statement for delete; only the key column of the passed entity
   * matters.
   */
  private val __deleteAdapterOfAccountEntity: EntityDeleteOrUpdateAdapter<AccountEntity>
  /**
   * The three fields are vals with no initializer, so Kotlin requires each one to be assigned
   * exactly once here before any method can use them.
   */
  init {
    this.__db = __db
    // Because of OR REPLACE, inserting an entity whose key or another unique column already exists
    // deletes the old row and inserts this one, so the call acts as an upsert rather than failing
    // on conflict.
    this.__insertAdapterOfAccountEntity = object : EntityInsertAdapter<AccountEntity>() {
      // The column list fixes placeholder positions 1 to 13; bind below writes each entity field
      // to the position of its column here, so reordering either side without the other stores
      // values in the wrong columns.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `accounts` (`account_id`,`account_number`,`first_name`,`last_name`,`address`,`email_address`,`phone`,`vehicle_registration`,`account_type`,`balance`,`is_synced`,`vat_number`,`tax_identifier_number`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills all 13 placeholders from one entity. Nullable String fields get an explicit SQL NULL
      // when absent, while the non-null fields are bound directly.
      protected override fun bind(statement: SQLiteStatement, entity: AccountEntity) {
        // accountId and accountNumber are non-null in the entity, so they need no null branch;
        // position 1 is account_id and position 2 is account_number.
        statement.bindLong(1, entity.accountId)
        statement.bindText(2, entity.accountNumber)
        // Each nullable text field follows the same pattern: a null value binds SQL NULL and a
        // present value binds its text. An empty string is stored as empty text, not as NULL.
        val _tmpFirstName: String? = entity.firstName
        if (_tmpFirstName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpFirstName)
        }
        val _tmpLastName: String? = entity.lastName
        if (_tmpLastName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpLastName)
        }
        val _tmpAddress: String? = entity.address
        if (_tmpAddress == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpAddress)
        }
        val _tmpEmailAddress: String? = entity.emailAddress
        if (_tmpEmailAddress == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpEmailAddress)
        }
        val _tmpPhone: String? = entity.phone
        if (_tmpPhone == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpPhone)
        }
        val _tmpVehicleRegistration: String? = entity.vehicleRegistration
        if (_tmpVehicleRegistration == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpVehicleRegistration)
        }
        val _tmpAccountType: String? = entity.accountType
        if (_tmpAccountType == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpAccountType)
        }
        // balance is a Long and is stored as an integer as-is, with no scaling or conversion on
        // the way in or out.
        statement.bindLong(10, entity.balance)
        // SQLite has no boolean type, so isSynced is stored as 1 for true and 0 for false; the
        // read paths turn any non-zero value back into true.
        val _tmp: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(11, _tmp.toLong())
        val _tmpVatNumber: String? = entity.vatNumber
        if (_tmpVatNumber == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpVatNumber)
        }
        val _tmpTaxIdentifierNumber: String? = entity.taxIdentifierNumber
        if (_tmpTaxIdentifierNumber == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpTaxIdentifierNumber)
        }
      }
    }
    // Used only by delete; it removes at most the rows whose account_id equals the entity's id,
    // and if no row matches, nothing is removed and no error is raised.
    this.__deleteAdapterOfAccountEntity = object : EntityDeleteOrUpdateAdapter<AccountEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `accounts` WHERE `account_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AccountEntity) {
        // Only the key is bound, so the other fields of the passed entity may differ from what is
        // stored and the row with that id is still deleted.
        statement.bindLong(1, entity.accountId)
      }
    }
  }

  /**
   * Runs the insert adapter on a writable connection inside a transaction (isReadOnly false,
   * inTransaction true) and returns the row id SQLite reports for the inserted row. After a
   * REPLACE this is the id of the new row that took the old one's place.
   */
  public override suspend fun upsert(entity: AccountEntity): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __insertAdapterOfAccountEntity.insertAndReturnId(_connection, entity)
    // The id from insertAndReturnId is returned unchanged to the caller.
    _result
  }

  /**
   * Writes the whole list inside one transaction, so either all entities are stored or a failure
   * rolls the batch back. An empty list performs no inserts, and later duplicates in the list
   * replace earlier ones under OR REPLACE.
   */
  public override suspend fun upsertMultiple(entities: List<AccountEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAccountEntity.insert(_connection, entities)
  }

  /**
   * Runs the delete adapter in a writable transaction; the outcome is the same whether or not a
   * matching row existed, because the result is Unit.
   */
  public override suspend fun delete(entity: AccountEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __deleteAdapterOfAccountEntity.handle(_connection, entity)
  }

  /**
   * Returns a Flow that emits the account with the given id, or null when no such row exists, and
   * emits again whenever the accounts table changes. For example, deleting id 5 while a collector
   * watches id 5 leads to a new emission of null.
   */
  public override fun getAccountByIdFlow(id: Long): Flow<AccountEntity?> {
    val _sql: String = "SELECT * FROM accounts WHERE account_id = ?"
    // The false argument means the query is not wrapped in a transaction, and the array names the
    // table whose invalidation triggers a new run of the block.
    return createFlow(__db, false, arrayOf("accounts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try/finally closes the prepared statement on both normal return and exception, so a
      // failing column lookup or read does not leave it open.
      try {
        // Placeholders are 1-based; this query has a single one, the id.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // Columns are found by name in the SELECT * result instead of by fixed position, so the
        // mapping still works if the table's column order differs; a missing column makes
        // getColumnIndexOrThrow throw instead of reading a wrong index.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfAccountNumber: Int = getColumnIndexOrThrow(_stmt, "account_number")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "first_name")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "last_name")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfEmailAddress: Int = getColumnIndexOrThrow(_stmt, "email_address")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfVehicleRegistration: Int = getColumnIndexOrThrow(_stmt,
            "vehicle_registration")
        val _columnIndexOfAccountType: Int = getColumnIndexOrThrow(_stmt, "account_type")
        val _columnIndexOfBalance: Int = getColumnIndexOrThrow(_stmt, "balance")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfVatNumber: Int = getColumnIndexOrThrow(_stmt, "vat_number")
        val _columnIndexOfTaxIdentifierNumber: Int = getColumnIndexOrThrow(_stmt,
            "tax_identifier_number")
        // Only one step is taken, so at most one row is mapped; a second matching row, if the
        // table held one, would be ignored.
        val _result: AccountEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpAccountNumber: String
          // account_number is read without a null check because the entity field is non-null; the
          // text columns in the following blocks are checked with isNull first.
          _tmpAccountNumber = _stmt.getText(_columnIndexOfAccountNumber)
          // The isNull check comes before getText so a stored SQL NULL becomes a Kotlin null
          // instead of being read as text.
          val _tmpFirstName: String?
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(_columnIndexOfLastName)
          }
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          val _tmpEmailAddress: String?
          if (_stmt.isNull(_columnIndexOfEmailAddress)) {
            _tmpEmailAddress = null
          } else {
            _tmpEmailAddress = _stmt.getText(_columnIndexOfEmailAddress)
          }
          val _tmpPhone: String?
          if (_stmt.isNull(_columnIndexOfPhone)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          }
          val _tmpVehicleRegistration: String?
          if (_stmt.isNull(_columnIndexOfVehicleRegistration)) {
            _tmpVehicleRegistration = null
          } else {
            _tmpVehicleRegistration = _stmt.getText(_columnIndexOfVehicleRegistration)
          }
          val _tmpAccountType: String?
          if (_stmt.isNull(_columnIndexOfAccountType)) {
            _tmpAccountType = null
          } else {
            _tmpAccountType = _stmt.getText(_columnIndexOfAccountType)
          }
          val _tmpBalance: Long
          _tmpBalance = _stmt.getLong(_columnIndexOfBalance)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          // The stored integer is read as a Long, narrowed to Int and compared with zero, so 0
          // gives false and 1 gives true.
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpVatNumber: String?
          if (_stmt.isNull(_columnIndexOfVatNumber)) {
            _tmpVatNumber = null
          } else {
            _tmpVatNumber = _stmt.getText(_columnIndexOfVatNumber)
          }
          val _tmpTaxIdentifierNumber: String?
          if (_stmt.isNull(_columnIndexOfTaxIdentifierNumber)) {
            _tmpTaxIdentifierNumber = null
          } else {
            _tmpTaxIdentifierNumber = _stmt.getText(_columnIndexOfTaxIdentifierNumber)
          }
          // The constructor arguments are positional and must stay in the entity's parameter
          // order; two String? values swapped here would compile yet put data in the wrong fields.
          _result =
              AccountEntity(_tmpId,_tmpAccountNumber,_tmpFirstName,_tmpLastName,_tmpAddress,_tmpEmailAddress,_tmpPhone,_tmpVehicleRegistration,_tmpAccountType,_tmpBalance,_tmpIsSynced,_tmpVatNumber,_tmpTaxIdentifierNumber)
        } else {
          // No matching row yields null rather than an exception, for both this Flow and the
          // suspending lookups.
          _result = null
        }
        _result
      } finally {
        // Closing here releases the statement each time the Flow block runs, since Room runs the
        // block again on every table change.
        _stmt.close()
      }
    }
  }

  /**
   * Same query and row mapping as getAccountByIdFlow, but runs once on a read-only connection
   * without a transaction and returns a single result instead of watching for changes.
   */
  public override suspend fun getAccountById(id: Long): AccountEntity? {
    val _sql: String = "SELECT * FROM accounts WHERE account_id = ?"
    // The flags true and false ask for a read-only connection with no transaction, which is enough
    // for a single SELECT.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfAccountNumber: Int = getColumnIndexOrThrow(_stmt, "account_number")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "first_name")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "last_name")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfEmailAddress: Int = getColumnIndexOrThrow(_stmt, "email_address")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfVehicleRegistration: Int = getColumnIndexOrThrow(_stmt,
            "vehicle_registration")
        val _columnIndexOfAccountType: Int = getColumnIndexOrThrow(_stmt, "account_type")
        val _columnIndexOfBalance: Int = getColumnIndexOrThrow(_stmt, "balance")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfVatNumber: Int = getColumnIndexOrThrow(_stmt, "vat_number")
        val _columnIndexOfTaxIdentifierNumber: Int = getColumnIndexOrThrow(_stmt,
            "tax_identifier_number")
        val _result: AccountEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpAccountNumber: String
          _tmpAccountNumber = _stmt.getText(_columnIndexOfAccountNumber)
          val _tmpFirstName: String?
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(_columnIndexOfLastName)
          }
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          val _tmpEmailAddress: String?
          if (_stmt.isNull(_columnIndexOfEmailAddress)) {
            _tmpEmailAddress = null
          } else {
            _tmpEmailAddress = _stmt.getText(_columnIndexOfEmailAddress)
          }
          val _tmpPhone: String?
          if (_stmt.isNull(_columnIndexOfPhone)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          }
          val _tmpVehicleRegistration: String?
          if (_stmt.isNull(_columnIndexOfVehicleRegistration)) {
            _tmpVehicleRegistration = null
          } else {
            _tmpVehicleRegistration = _stmt.getText(_columnIndexOfVehicleRegistration)
          }
          val _tmpAccountType: String?
          if (_stmt.isNull(_columnIndexOfAccountType)) {
            _tmpAccountType = null
          } else {
            _tmpAccountType = _stmt.getText(_columnIndexOfAccountType)
          }
          val _tmpBalance: Long
          _tmpBalance = _stmt.getLong(_columnIndexOfBalance)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpVatNumber: String?
          if (_stmt.isNull(_columnIndexOfVatNumber)) {
            _tmpVatNumber = null
          } else {
            _tmpVatNumber = _stmt.getText(_columnIndexOfVatNumber)
          }
          val _tmpTaxIdentifierNumber: String?
          if (_stmt.isNull(_columnIndexOfTaxIdentifierNumber)) {
            _tmpTaxIdentifierNumber = null
          } else {
            _tmpTaxIdentifierNumber = _stmt.getText(_columnIndexOfTaxIdentifierNumber)
          }
          _result =
              AccountEntity(_tmpId,_tmpAccountNumber,_tmpFirstName,_tmpLastName,_tmpAddress,_tmpEmailAddress,_tmpPhone,_tmpVehicleRegistration,_tmpAccountType,_tmpBalance,_tmpIsSynced,_tmpVatNumber,_tmpTaxIdentifierNumber)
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
   * Looks up one account by its account number with an exact, case-sensitive = comparison and
   * returns null when none matches.
   */
  public override suspend fun getAccountByAccountNumber(accountNumber: String): AccountEntity? {
    val _sql: String = "SELECT * FROM accounts WHERE account_number = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The number is bound as text, so a value such as "00123" is compared as that exact
        // string, leading zeros included.
        _stmt.bindText(_argIndex, accountNumber)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfAccountNumber: Int = getColumnIndexOrThrow(_stmt, "account_number")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "first_name")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "last_name")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfEmailAddress: Int = getColumnIndexOrThrow(_stmt, "email_address")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfVehicleRegistration: Int = getColumnIndexOrThrow(_stmt,
            "vehicle_registration")
        val _columnIndexOfAccountType: Int = getColumnIndexOrThrow(_stmt, "account_type")
        val _columnIndexOfBalance: Int = getColumnIndexOrThrow(_stmt, "balance")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfVatNumber: Int = getColumnIndexOrThrow(_stmt, "vat_number")
        val _columnIndexOfTaxIdentifierNumber: Int = getColumnIndexOrThrow(_stmt,
            "tax_identifier_number")
        // Only the first row that step returns is mapped; if several rows shared the number, which
        // one comes first is left to SQLite since the query has no ORDER BY.
        val _result: AccountEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpAccountNumber: String
          _tmpAccountNumber = _stmt.getText(_columnIndexOfAccountNumber)
          val _tmpFirstName: String?
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(_columnIndexOfLastName)
          }
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          val _tmpEmailAddress: String?
          if (_stmt.isNull(_columnIndexOfEmailAddress)) {
            _tmpEmailAddress = null
          } else {
            _tmpEmailAddress = _stmt.getText(_columnIndexOfEmailAddress)
          }
          val _tmpPhone: String?
          if (_stmt.isNull(_columnIndexOfPhone)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          }
          val _tmpVehicleRegistration: String?
          if (_stmt.isNull(_columnIndexOfVehicleRegistration)) {
            _tmpVehicleRegistration = null
          } else {
            _tmpVehicleRegistration = _stmt.getText(_columnIndexOfVehicleRegistration)
          }
          val _tmpAccountType: String?
          if (_stmt.isNull(_columnIndexOfAccountType)) {
            _tmpAccountType = null
          } else {
            _tmpAccountType = _stmt.getText(_columnIndexOfAccountType)
          }
          val _tmpBalance: Long
          _tmpBalance = _stmt.getLong(_columnIndexOfBalance)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpVatNumber: String?
          if (_stmt.isNull(_columnIndexOfVatNumber)) {
            _tmpVatNumber = null
          } else {
            _tmpVatNumber = _stmt.getText(_columnIndexOfVatNumber)
          }
          val _tmpTaxIdentifierNumber: String?
          if (_stmt.isNull(_columnIndexOfTaxIdentifierNumber)) {
            _tmpTaxIdentifierNumber = null
          } else {
            _tmpTaxIdentifierNumber = _stmt.getText(_columnIndexOfTaxIdentifierNumber)
          }
          _result =
              AccountEntity(_tmpId,_tmpAccountNumber,_tmpFirstName,_tmpLastName,_tmpAddress,_tmpEmailAddress,_tmpPhone,_tmpVehicleRegistration,_tmpAccountType,_tmpBalance,_tmpIsSynced,_tmpVatNumber,_tmpTaxIdentifierNumber)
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
   * Emits the full list of accounts and emits a fresh list after each change to the accounts
   * table; the SQL has no ORDER BY, so list order is whatever SQLite returns.
   */
  public override fun getAllAccountsFlow(): Flow<List<AccountEntity>> {
    val _sql: String = "SELECT * FROM accounts"
    return createFlow(__db, false, arrayOf("accounts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfAccountNumber: Int = getColumnIndexOrThrow(_stmt, "account_number")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "first_name")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "last_name")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfEmailAddress: Int = getColumnIndexOrThrow(_stmt, "email_address")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfVehicleRegistration: Int = getColumnIndexOrThrow(_stmt,
            "vehicle_registration")
        val _columnIndexOfAccountType: Int = getColumnIndexOrThrow(_stmt, "account_type")
        val _columnIndexOfBalance: Int = getColumnIndexOrThrow(_stmt, "balance")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfVatNumber: Int = getColumnIndexOrThrow(_stmt, "vat_number")
        val _columnIndexOfTaxIdentifierNumber: Int = getColumnIndexOrThrow(_stmt,
            "tax_identifier_number")
        // The list starts empty and is returned empty when the table has no rows, so collectors
        // receive an empty list rather than null.
        val _result: MutableList<AccountEntity> = mutableListOf()
        // step returns true once per row and false after the last, so each row is mapped and
        // appended exactly once.
        while (_stmt.step()) {
          val _item: AccountEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpAccountNumber: String
          _tmpAccountNumber = _stmt.getText(_columnIndexOfAccountNumber)
          val _tmpFirstName: String?
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(_columnIndexOfLastName)
          }
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          val _tmpEmailAddress: String?
          if (_stmt.isNull(_columnIndexOfEmailAddress)) {
            _tmpEmailAddress = null
          } else {
            _tmpEmailAddress = _stmt.getText(_columnIndexOfEmailAddress)
          }
          val _tmpPhone: String?
          if (_stmt.isNull(_columnIndexOfPhone)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          }
          val _tmpVehicleRegistration: String?
          if (_stmt.isNull(_columnIndexOfVehicleRegistration)) {
            _tmpVehicleRegistration = null
          } else {
            _tmpVehicleRegistration = _stmt.getText(_columnIndexOfVehicleRegistration)
          }
          val _tmpAccountType: String?
          if (_stmt.isNull(_columnIndexOfAccountType)) {
            _tmpAccountType = null
          } else {
            _tmpAccountType = _stmt.getText(_columnIndexOfAccountType)
          }
          val _tmpBalance: Long
          _tmpBalance = _stmt.getLong(_columnIndexOfBalance)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpVatNumber: String?
          if (_stmt.isNull(_columnIndexOfVatNumber)) {
            _tmpVatNumber = null
          } else {
            _tmpVatNumber = _stmt.getText(_columnIndexOfVatNumber)
          }
          val _tmpTaxIdentifierNumber: String?
          if (_stmt.isNull(_columnIndexOfTaxIdentifierNumber)) {
            _tmpTaxIdentifierNumber = null
          } else {
            _tmpTaxIdentifierNumber = _stmt.getText(_columnIndexOfTaxIdentifierNumber)
          }
          _item =
              AccountEntity(_tmpId,_tmpAccountNumber,_tmpFirstName,_tmpLastName,_tmpAddress,_tmpEmailAddress,_tmpPhone,_tmpVehicleRegistration,_tmpAccountType,_tmpBalance,_tmpIsSynced,_tmpVatNumber,_tmpTaxIdentifierNumber)
          // Items are appended in the order SQLite yields them.
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot read of every account on a read-only connection; it returns an empty list for an
   * empty table.
   */
  public override suspend fun getAllAccounts(): List<AccountEntity> {
    val _sql: String = "SELECT * FROM accounts"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfAccountNumber: Int = getColumnIndexOrThrow(_stmt, "account_number")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "first_name")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "last_name")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfEmailAddress: Int = getColumnIndexOrThrow(_stmt, "email_address")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfVehicleRegistration: Int = getColumnIndexOrThrow(_stmt,
            "vehicle_registration")
        val _columnIndexOfAccountType: Int = getColumnIndexOrThrow(_stmt, "account_type")
        val _columnIndexOfBalance: Int = getColumnIndexOrThrow(_stmt, "balance")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfVatNumber: Int = getColumnIndexOrThrow(_stmt, "vat_number")
        val _columnIndexOfTaxIdentifierNumber: Int = getColumnIndexOrThrow(_stmt,
            "tax_identifier_number")
        val _result: MutableList<AccountEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AccountEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpAccountNumber: String
          _tmpAccountNumber = _stmt.getText(_columnIndexOfAccountNumber)
          val _tmpFirstName: String?
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(_columnIndexOfLastName)
          }
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          val _tmpEmailAddress: String?
          if (_stmt.isNull(_columnIndexOfEmailAddress)) {
            _tmpEmailAddress = null
          } else {
            _tmpEmailAddress = _stmt.getText(_columnIndexOfEmailAddress)
          }
          val _tmpPhone: String?
          if (_stmt.isNull(_columnIndexOfPhone)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          }
          val _tmpVehicleRegistration: String?
          if (_stmt.isNull(_columnIndexOfVehicleRegistration)) {
            _tmpVehicleRegistration = null
          } else {
            _tmpVehicleRegistration = _stmt.getText(_columnIndexOfVehicleRegistration)
          }
          val _tmpAccountType: String?
          if (_stmt.isNull(_columnIndexOfAccountType)) {
            _tmpAccountType = null
          } else {
            _tmpAccountType = _stmt.getText(_columnIndexOfAccountType)
          }
          val _tmpBalance: Long
          _tmpBalance = _stmt.getLong(_columnIndexOfBalance)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpVatNumber: String?
          if (_stmt.isNull(_columnIndexOfVatNumber)) {
            _tmpVatNumber = null
          } else {
            _tmpVatNumber = _stmt.getText(_columnIndexOfVatNumber)
          }
          val _tmpTaxIdentifierNumber: String?
          if (_stmt.isNull(_columnIndexOfTaxIdentifierNumber)) {
            _tmpTaxIdentifierNumber = null
          } else {
            _tmpTaxIdentifierNumber = _stmt.getText(_columnIndexOfTaxIdentifierNumber)
          }
          _item =
              AccountEntity(_tmpId,_tmpAccountNumber,_tmpFirstName,_tmpLastName,_tmpAddress,_tmpEmailAddress,_tmpPhone,_tmpVehicleRegistration,_tmpAccountType,_tmpBalance,_tmpIsSynced,_tmpVatNumber,_tmpTaxIdentifierNumber)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits accounts that match the term, best matches first, and recomputes the list whenever the
   * accounts table changes.
   */
  public override fun searchAccountsFlow(searchTerm: String): Flow<List<AccountEntity>> {
    // A row qualifies when account_number equals the term or any of four text columns matches it
    // with LIKE; email_address and phone are not searched. The ORDER BY adds 3 for an exact
    // account number and 1 per LIKE match, so a row matching account_number and last_name scores 4
    // and precedes a row matching only address, which scores 1. Rows with equal scores have no
    // further ordering.
    val _sql: String = """
        |
        |      SELECT * FROM accounts
        |      WHERE (account_number = ?) OR
        |      (first_name LIKE ? OR last_name LIKE ?
        |       OR address LIKE ? OR vehicle_registration LIKE ?)
        |      ORDER BY
        |      (CASE WHEN account_number = ? THEN 3 ELSE 0 END +
        |      CASE WHEN first_name LIKE ? THEN 1 ELSE 0 END +
        |      CASE WHEN last_name LIKE ? THEN 1 ELSE 0 END +
        |      CASE WHEN address LIKE ? THEN 1 ELSE 0 END +
        |      CASE WHEN vehicle_registration LIKE ? THEN 1 ELSE 0 END) DESC
        |      
        """.trimMargin()
    // Not wrapped in a transaction, and invalidated only by changes to the accounts table.
    return createFlow(__db, false, arrayOf("accounts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // All ten placeholders receive the same searchTerm; the term is bound exactly as passed,
        // so any % or _ inside it act as LIKE wildcards, and without them LIKE compares the whole
        // value, ignoring case for ASCII letters.
        var _argIndex: Int = 1
        if (searchTerm == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchTerm)
        }
        // Positions 2 to 5 are the four LIKE tests in the WHERE clause, in the order first_name,
        // last_name, address, vehicle_registration.
        _argIndex = 2
        if (searchTerm == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchTerm)
        }
        _argIndex = 3
        if (searchTerm == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchTerm)
        }
        _argIndex = 4
        if (searchTerm == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchTerm)
        }
        _argIndex = 5
        if (searchTerm == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchTerm)
        }
        // Positions 6 to 10 repeat the same five tests inside the ORDER BY score, so adding or
        // removing a tested column means changing both halves of the SQL and the bind count
        // together.
        _argIndex = 6
        if (searchTerm == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchTerm)
        }
        _argIndex = 7
        if (searchTerm == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchTerm)
        }
        _argIndex = 8
        if (searchTerm == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchTerm)
        }
        _argIndex = 9
        if (searchTerm == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchTerm)
        }
        _argIndex = 10
        if (searchTerm == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchTerm)
        }
        // Result columns are resolved only after binding, and from the SELECT * layout, so the
        // scoring expression does not add a column here.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfAccountNumber: Int = getColumnIndexOrThrow(_stmt, "account_number")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "first_name")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "last_name")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfEmailAddress: Int = getColumnIndexOrThrow(_stmt, "email_address")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfVehicleRegistration: Int = getColumnIndexOrThrow(_stmt,
            "vehicle_registration")
        val _columnIndexOfAccountType: Int = getColumnIndexOrThrow(_stmt, "account_type")
        val _columnIndexOfBalance: Int = getColumnIndexOrThrow(_stmt, "balance")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfVatNumber: Int = getColumnIndexOrThrow(_stmt, "vat_number")
        val _columnIndexOfTaxIdentifierNumber: Int = getColumnIndexOrThrow(_stmt,
            "tax_identifier_number")
        // An unmatched term leaves this list empty.
        val _result: MutableList<AccountEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AccountEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpAccountNumber: String
          _tmpAccountNumber = _stmt.getText(_columnIndexOfAccountNumber)
          val _tmpFirstName: String?
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(_columnIndexOfLastName)
          }
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          val _tmpEmailAddress: String?
          if (_stmt.isNull(_columnIndexOfEmailAddress)) {
            _tmpEmailAddress = null
          } else {
            _tmpEmailAddress = _stmt.getText(_columnIndexOfEmailAddress)
          }
          val _tmpPhone: String?
          if (_stmt.isNull(_columnIndexOfPhone)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          }
          val _tmpVehicleRegistration: String?
          if (_stmt.isNull(_columnIndexOfVehicleRegistration)) {
            _tmpVehicleRegistration = null
          } else {
            _tmpVehicleRegistration = _stmt.getText(_columnIndexOfVehicleRegistration)
          }
          val _tmpAccountType: String?
          if (_stmt.isNull(_columnIndexOfAccountType)) {
            _tmpAccountType = null
          } else {
            _tmpAccountType = _stmt.getText(_columnIndexOfAccountType)
          }
          val _tmpBalance: Long
          _tmpBalance = _stmt.getLong(_columnIndexOfBalance)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpVatNumber: String?
          if (_stmt.isNull(_columnIndexOfVatNumber)) {
            _tmpVatNumber = null
          } else {
            _tmpVatNumber = _stmt.getText(_columnIndexOfVatNumber)
          }
          val _tmpTaxIdentifierNumber: String?
          if (_stmt.isNull(_columnIndexOfTaxIdentifierNumber)) {
            _tmpTaxIdentifierNumber = null
          } else {
            _tmpTaxIdentifierNumber = _stmt.getText(_columnIndexOfTaxIdentifierNumber)
          }
          _item =
              AccountEntity(_tmpId,_tmpAccountNumber,_tmpFirstName,_tmpLastName,_tmpAddress,_tmpEmailAddress,_tmpPhone,_tmpVehicleRegistration,_tmpAccountType,_tmpBalance,_tmpIsSynced,_tmpVatNumber,_tmpTaxIdentifierNumber)
          // Rows are appended in score order, so the list keeps the ranking from the SQL.
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same SQL, bindings and ranking as searchAccountsFlow, run once on a read-only connection and
   * returned as a plain list.
   */
  public override suspend fun searchAccounts(searchTerm: String): List<AccountEntity> {
    // Scoring example: a row whose account_number equals the term and whose first_name and
    // vehicle_registration match by LIKE scores 3 + 1 + 1 = 5.
    val _sql: String = """
        |
        |      SELECT * FROM accounts
        |      WHERE (account_number = ?) OR
        |      (first_name LIKE ? OR last_name LIKE ?
        |       OR address LIKE ? OR vehicle_registration LIKE ?)
        |      ORDER BY
        |      (CASE WHEN account_number = ? THEN 3 ELSE 0 END +
        |      CASE WHEN first_name LIKE ? THEN 1 ELSE 0 END +
        |      CASE WHEN last_name LIKE ? THEN 1 ELSE 0 END +
        |      CASE WHEN address LIKE ? THEN 1 ELSE 0 END +
        |      CASE WHEN vehicle_registration LIKE ? THEN 1 ELSE 0 END) DESC
        |      
        """.trimMargin()
    // A read-only connection with no transaction, as with the other suspending reads.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The ten bindings below must match the ten question marks in order: five for the filter,
        // then five for the score.
        var _argIndex: Int = 1
        if (searchTerm == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchTerm)
        }
        _argIndex = 2
        if (searchTerm == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchTerm)
        }
        _argIndex = 3
        if (searchTerm == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchTerm)
        }
        _argIndex = 4
        if (searchTerm == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchTerm)
        }
        _argIndex = 5
        if (searchTerm == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchTerm)
        }
        // From position 6 on, the bindings feed only the ORDER BY score and do not affect which
        // rows qualify.
        _argIndex = 6
        if (searchTerm == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchTerm)
        }
        _argIndex = 7
        if (searchTerm == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchTerm)
        }
        _argIndex = 8
        if (searchTerm == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchTerm)
        }
        _argIndex = 9
        if (searchTerm == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchTerm)
        }
        _argIndex = 10
        if (searchTerm == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchTerm)
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfAccountNumber: Int = getColumnIndexOrThrow(_stmt, "account_number")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "first_name")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "last_name")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfEmailAddress: Int = getColumnIndexOrThrow(_stmt, "email_address")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfVehicleRegistration: Int = getColumnIndexOrThrow(_stmt,
            "vehicle_registration")
        val _columnIndexOfAccountType: Int = getColumnIndexOrThrow(_stmt, "account_type")
        val _columnIndexOfBalance: Int = getColumnIndexOrThrow(_stmt, "balance")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfVatNumber: Int = getColumnIndexOrThrow(_stmt, "vat_number")
        val _columnIndexOfTaxIdentifierNumber: Int = getColumnIndexOrThrow(_stmt,
            "tax_identifier_number")
        val _result: MutableList<AccountEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AccountEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpAccountNumber: String
          _tmpAccountNumber = _stmt.getText(_columnIndexOfAccountNumber)
          val _tmpFirstName: String?
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(_columnIndexOfLastName)
          }
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          val _tmpEmailAddress: String?
          if (_stmt.isNull(_columnIndexOfEmailAddress)) {
            _tmpEmailAddress = null
          } else {
            _tmpEmailAddress = _stmt.getText(_columnIndexOfEmailAddress)
          }
          val _tmpPhone: String?
          if (_stmt.isNull(_columnIndexOfPhone)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          }
          val _tmpVehicleRegistration: String?
          if (_stmt.isNull(_columnIndexOfVehicleRegistration)) {
            _tmpVehicleRegistration = null
          } else {
            _tmpVehicleRegistration = _stmt.getText(_columnIndexOfVehicleRegistration)
          }
          val _tmpAccountType: String?
          if (_stmt.isNull(_columnIndexOfAccountType)) {
            _tmpAccountType = null
          } else {
            _tmpAccountType = _stmt.getText(_columnIndexOfAccountType)
          }
          val _tmpBalance: Long
          _tmpBalance = _stmt.getLong(_columnIndexOfBalance)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpVatNumber: String?
          if (_stmt.isNull(_columnIndexOfVatNumber)) {
            _tmpVatNumber = null
          } else {
            _tmpVatNumber = _stmt.getText(_columnIndexOfVatNumber)
          }
          val _tmpTaxIdentifierNumber: String?
          if (_stmt.isNull(_columnIndexOfTaxIdentifierNumber)) {
            _tmpTaxIdentifierNumber = null
          } else {
            _tmpTaxIdentifierNumber = _stmt.getText(_columnIndexOfTaxIdentifierNumber)
          }
          _item =
              AccountEntity(_tmpId,_tmpAccountNumber,_tmpFirstName,_tmpLastName,_tmpAddress,_tmpEmailAddress,_tmpPhone,_tmpVehicleRegistration,_tmpAccountType,_tmpBalance,_tmpIsSynced,_tmpVatNumber,_tmpTaxIdentifierNumber)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the number of rows in accounts and emits again after any change to that table, such as
   * an upsert, delete or deleteAll.
   */
  public override fun getAccountCountFlow(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM accounts"
    return createFlow(__db, false, arrayOf("accounts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) without GROUP BY returns one row even for an empty table, so the else branch is
        // only a fallback that yields 0.
        if (_stmt.step()) {
          val _tmp: Int
          // The count is read as a Long from column 0 and narrowed with toInt, which keeps only
          // the low 32 bits, so counts above Int.MAX_VALUE would not survive unchanged.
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
   * One-shot version of getAccountCountFlow on a read-only connection; an empty table gives 0.
   */
  public override suspend fun getAccountCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM accounts"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // The one row of COUNT(*) holds the total in column 0.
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
   * Removes every row of accounts in a writable transaction; active Flows from this class then run
   * their queries again and emit empty lists, null or 0 as their shape dictates.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection
      ->
    val _sql: String = "DELETE FROM accounts"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // A single step executes the DELETE; its return value is ignored because the statement
      // yields no rows.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Class-level helper that Room can query for the type converters this DAO depends on.
   */
  public companion object {
    /**
     * The list is empty because every column maps to a Long, a String or a Boolean stored as an
     * integer, all handled directly in the bind and read code above.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
