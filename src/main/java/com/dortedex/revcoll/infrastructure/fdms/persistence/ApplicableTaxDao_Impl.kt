/*
 * Stores and reads rows of the fdms_applicable_taxes table through Room, turning each row into an
 * ApplicableTaxEntity and back. Writes go through one insert adapter built in the init block,
 * which binds the seven columns in a fixed order. Every read prepares its own statement, binds the
 * device id and any other key, looks up column indexes by name and maps each stepped row with the
 * same field order. One-shot reads and deletes suspend through performSuspending, the two observe
 * methods return Flows that re-run their query when the table changes, and replaceAll wraps the
 * interface's own default body in a single transaction. The only shared state is the RoomDatabase
 * and the adapter, both fixed at construction.
 */
package com.dortedex.revcoll.infrastructure.fdms.persistence

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Implements ApplicableTaxDao over the RoomDatabase passed in; each method opens its statement
 * through that database and closes it before returning, so no per-call state survives between
 * calls.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class ApplicableTaxDao_Impl(
  __db: RoomDatabase,
) : ApplicableTaxDao {
  /**
   * The database every method runs against; it supplies the connections handed to the lambdas
   * below and tells createFlow when fdms_applicable_taxes changes.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by insertAll, so the INSERT text and the binding order live in
   * one place.
   */
  private val __insertAdapterOfApplicableTaxEntity: EntityInsertAdapter<ApplicableTaxEntity>
  /**
   * Stores the database and builds the adapter; the adapter is a plain object whose bind order
   * must match the column list in createQuery.
   */
  init {
    this.__db = __db
    // Parameters are bound by 1-based position, so index n fills the nth column named in
    // createQuery; adding or reordering a column means changing the SQL and bind together.
    this.__insertAdapterOfApplicableTaxEntity = object : EntityInsertAdapter<ApplicableTaxEntity>() {
      // INSERT OR REPLACE means a row that clashes with an existing one on a primary key or unique
      // constraint replaces the old row instead of failing, so re-inserting the same tax
      // overwrites it.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `fdms_applicable_taxes` (`device_id`,`tax_id`,`tax_code`,`tax_name`,`tax_percent`,`is_default`,`updated_at`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ApplicableTaxEntity) {
        statement.bindText(1, entity.deviceId)
        // taxId is an Int widened to Long for SQLite's integer binding; the reads below narrow it
        // back with toInt.
        statement.bindLong(2, entity.taxId.toLong())
        statement.bindText(3, entity.taxCode)
        statement.bindText(4, entity.taxName)
        statement.bindDouble(5, entity.taxPercent)
        // SQLite has no boolean type, so isDefault is stored as 1 for true and 0 for false;
        // getDefault relies on that 1 when it filters on is_default = 1.
        val _tmp: Int = if (entity.isDefault) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindLong(7, entity.updatedAt)
      }
    }
  }

  /**
   * Writes the whole list on a writer connection inside a transaction (the false, true flags: not
   * read-only, transactional), so a failure partway leaves none of the list's rows applied; an
   * empty list writes nothing.
   */
  public override suspend fun insertAll(taxes: List<ApplicableTaxEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfApplicableTaxEntity.insert(_connection, taxes)
  }

  /**
   * Runs the interface's default replaceAll body inside one transaction, so whatever reads and
   * writes it makes through this DAO commit together, or roll back together if any step throws.
   */
  public override suspend fun replaceAll(deviceId: String, taxes: List<ApplicableTaxEntity>): Unit = performInTransactionSuspending(__db) {
    super@ApplicableTaxDao_Impl.replaceAll(deviceId, taxes)
  }

  /**
   * Returns every row for the device sorted by tax_code, or an empty list when none match; the
   * true, false flags ask for a read-only connection with no transaction.
   */
  public override suspend fun getByDeviceId(deviceId: String): List<ApplicableTaxEntity> {
    val _sql: String = "SELECT * FROM fdms_applicable_taxes WHERE device_id = ? ORDER BY tax_code"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Binding is 1-based and this query has a single placeholder.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        // Column indexes are looked up by name once per call rather than assumed from SELECT *
        // order; the lookup throws if the result lacks a column, which surfaces a table whose
        // schema no longer matches the entity.
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfTaxId: Int = getColumnIndexOrThrow(_stmt, "tax_id")
        val _columnIndexOfTaxCode: Int = getColumnIndexOrThrow(_stmt, "tax_code")
        val _columnIndexOfTaxName: Int = getColumnIndexOrThrow(_stmt, "tax_name")
        val _columnIndexOfTaxPercent: Int = getColumnIndexOrThrow(_stmt, "tax_percent")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: MutableList<ApplicableTaxEntity> = mutableListOf()
        // step returns true while a row is available, so the loop adds one entity per matching
        // row, in ORDER BY order.
        while (_stmt.step()) {
          val _item: ApplicableTaxEntity
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpTaxId: Int
          // SQLite returns integers as Long; toInt keeps the low 32 bits, so a stored 2147483648
          // would come back as -2147483648.
          _tmpTaxId = _stmt.getLong(_columnIndexOfTaxId).toInt()
          val _tmpTaxCode: String
          _tmpTaxCode = _stmt.getText(_columnIndexOfTaxCode)
          val _tmpTaxName: String
          _tmpTaxName = _stmt.getText(_columnIndexOfTaxName)
          val _tmpTaxPercent: Double
          _tmpTaxPercent = _stmt.getDouble(_columnIndexOfTaxPercent)
          val _tmpIsDefault: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          // Any nonzero stored value reads as true: 1 gives true, 0 gives false.
          _tmpIsDefault = _tmp != 0
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Arguments are passed by position, so their order must follow ApplicableTaxEntity's
          // constructor parameters.
          _item = ApplicableTaxEntity(_tmpDeviceId,_tmpTaxId,_tmpTaxCode,_tmpTaxName,_tmpTaxPercent,_tmpIsDefault,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same query and mapping as getByDeviceId, but createFlow re-runs the lambda and emits a fresh
   * list each time a write invalidates the named table, whichever device the write touched, so
   * collectors may see repeated equal lists.
   */
  public override fun observeByDeviceId(deviceId: String): Flow<List<ApplicableTaxEntity>> {
    val _sql: String = "SELECT * FROM fdms_applicable_taxes WHERE device_id = ? ORDER BY tax_code"
    // The false flag means each re-run is not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("fdms_applicable_taxes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfTaxId: Int = getColumnIndexOrThrow(_stmt, "tax_id")
        val _columnIndexOfTaxCode: Int = getColumnIndexOrThrow(_stmt, "tax_code")
        val _columnIndexOfTaxName: Int = getColumnIndexOrThrow(_stmt, "tax_name")
        val _columnIndexOfTaxPercent: Int = getColumnIndexOrThrow(_stmt, "tax_percent")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: MutableList<ApplicableTaxEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ApplicableTaxEntity
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpTaxId: Int
          _tmpTaxId = _stmt.getLong(_columnIndexOfTaxId).toInt()
          val _tmpTaxCode: String
          _tmpTaxCode = _stmt.getText(_columnIndexOfTaxCode)
          val _tmpTaxName: String
          _tmpTaxName = _stmt.getText(_columnIndexOfTaxName)
          val _tmpTaxPercent: Double
          _tmpTaxPercent = _stmt.getDouble(_columnIndexOfTaxPercent)
          val _tmpIsDefault: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp != 0
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = ApplicableTaxEntity(_tmpDeviceId,_tmpTaxId,_tmpTaxCode,_tmpTaxName,_tmpTaxPercent,_tmpIsDefault,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up one row by device and tax_code; with no LIMIT or ORDER BY, the first stepped row is
   * returned if several match, and null when none does.
   */
  public override suspend fun getByTaxCode(deviceId: String, taxCode: String): ApplicableTaxEntity? {
    val _sql: String = "SELECT * FROM fdms_applicable_taxes " +
            "WHERE device_id = ? AND tax_code = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        // The second placeholder takes the tax code, so the argument order must follow the ? order
        // in the WHERE clause.
        _argIndex = 2
        _stmt.bindText(_argIndex, taxCode)
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfTaxId: Int = getColumnIndexOrThrow(_stmt, "tax_id")
        val _columnIndexOfTaxCode: Int = getColumnIndexOrThrow(_stmt, "tax_code")
        val _columnIndexOfTaxName: Int = getColumnIndexOrThrow(_stmt, "tax_name")
        val _columnIndexOfTaxPercent: Int = getColumnIndexOrThrow(_stmt, "tax_percent")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: ApplicableTaxEntity?
        if (_stmt.step()) {
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpTaxId: Int
          _tmpTaxId = _stmt.getLong(_columnIndexOfTaxId).toInt()
          val _tmpTaxCode: String
          _tmpTaxCode = _stmt.getText(_columnIndexOfTaxCode)
          val _tmpTaxName: String
          _tmpTaxName = _stmt.getText(_columnIndexOfTaxName)
          val _tmpTaxPercent: Double
          _tmpTaxPercent = _stmt.getDouble(_columnIndexOfTaxPercent)
          val _tmpIsDefault: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp != 0
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = ApplicableTaxEntity(_tmpDeviceId,_tmpTaxId,_tmpTaxCode,_tmpTaxName,_tmpTaxPercent,_tmpIsDefault,_tmpUpdatedAt)
        } else {
          // null means no row matched the device and code; callers must handle it.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same single-row lookup as getByTaxCode but keyed on the integer tax_id, bound as a Long.
   */
  public override suspend fun getByTaxId(deviceId: String, taxId: Int): ApplicableTaxEntity? {
    val _sql: String = "SELECT * FROM fdms_applicable_taxes " +
            "WHERE device_id = ? AND tax_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, taxId.toLong())
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfTaxId: Int = getColumnIndexOrThrow(_stmt, "tax_id")
        val _columnIndexOfTaxCode: Int = getColumnIndexOrThrow(_stmt, "tax_code")
        val _columnIndexOfTaxName: Int = getColumnIndexOrThrow(_stmt, "tax_name")
        val _columnIndexOfTaxPercent: Int = getColumnIndexOrThrow(_stmt, "tax_percent")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: ApplicableTaxEntity?
        if (_stmt.step()) {
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpTaxId: Int
          _tmpTaxId = _stmt.getLong(_columnIndexOfTaxId).toInt()
          val _tmpTaxCode: String
          _tmpTaxCode = _stmt.getText(_columnIndexOfTaxCode)
          val _tmpTaxName: String
          _tmpTaxName = _stmt.getText(_columnIndexOfTaxName)
          val _tmpTaxPercent: Double
          _tmpTaxPercent = _stmt.getDouble(_columnIndexOfTaxPercent)
          val _tmpIsDefault: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp != 0
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = ApplicableTaxEntity(_tmpDeviceId,_tmpTaxId,_tmpTaxCode,_tmpTaxName,_tmpTaxPercent,_tmpIsDefault,_tmpUpdatedAt)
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
   * Returns one row flagged is_default = 1 for the device, or null; with LIMIT 1 and no ORDER BY,
   * SQLite decides which row comes back if several are flagged.
   */
  public override suspend fun getDefault(deviceId: String): ApplicableTaxEntity? {
    val _sql: String = "SELECT * FROM fdms_applicable_taxes " +
            "WHERE device_id = ? AND is_default = 1 " +
            "LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfTaxId: Int = getColumnIndexOrThrow(_stmt, "tax_id")
        val _columnIndexOfTaxCode: Int = getColumnIndexOrThrow(_stmt, "tax_code")
        val _columnIndexOfTaxName: Int = getColumnIndexOrThrow(_stmt, "tax_name")
        val _columnIndexOfTaxPercent: Int = getColumnIndexOrThrow(_stmt, "tax_percent")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: ApplicableTaxEntity?
        if (_stmt.step()) {
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpTaxId: Int
          _tmpTaxId = _stmt.getLong(_columnIndexOfTaxId).toInt()
          val _tmpTaxCode: String
          _tmpTaxCode = _stmt.getText(_columnIndexOfTaxCode)
          val _tmpTaxName: String
          _tmpTaxName = _stmt.getText(_columnIndexOfTaxName)
          val _tmpTaxPercent: Double
          _tmpTaxPercent = _stmt.getDouble(_columnIndexOfTaxPercent)
          val _tmpIsDefault: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp != 0
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = ApplicableTaxEntity(_tmpDeviceId,_tmpTaxId,_tmpTaxCode,_tmpTaxName,_tmpTaxPercent,_tmpIsDefault,_tmpUpdatedAt)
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
   * Returns the number of rows for the device; COUNT(*) always yields one row, so an unknown
   * device gives a stepped value of 0 and the else branch is only a guard.
   */
  public override suspend fun countByDeviceId(deviceId: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM fdms_applicable_taxes WHERE device_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 is the lone COUNT(*) column, so no lookup by name is needed.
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
   * Picks one row whose tax_percent exceeds 0.0001, which excludes 0.0 and tiny float residues,
   * and ORDER BY is_default DESC puts rows with is_default 1 ahead of 0. Example: rows A at 15.0
   * with is_default 0 and D at 5.0 with is_default 1 yield D; with only A present, A is returned;
   * if every row is at 0.0, the result is null.
   */
  public override suspend fun getVatableTax(deviceId: String): ApplicableTaxEntity? {
    // The leading newline and indentation are whitespace that SQLite ignores.
    val _sql: String = "\n" +
            "        SELECT * FROM fdms_applicable_taxes\n" +
            "        WHERE device_id = ? AND tax_percent > 0.0001\n" +
            "        ORDER BY is_default DESC\n" +
            "        LIMIT 1\n" +
            "    "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfTaxId: Int = getColumnIndexOrThrow(_stmt, "tax_id")
        val _columnIndexOfTaxCode: Int = getColumnIndexOrThrow(_stmt, "tax_code")
        val _columnIndexOfTaxName: Int = getColumnIndexOrThrow(_stmt, "tax_name")
        val _columnIndexOfTaxPercent: Int = getColumnIndexOrThrow(_stmt, "tax_percent")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: ApplicableTaxEntity?
        if (_stmt.step()) {
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpTaxId: Int
          _tmpTaxId = _stmt.getLong(_columnIndexOfTaxId).toInt()
          val _tmpTaxCode: String
          _tmpTaxCode = _stmt.getText(_columnIndexOfTaxCode)
          val _tmpTaxName: String
          _tmpTaxName = _stmt.getText(_columnIndexOfTaxName)
          val _tmpTaxPercent: Double
          _tmpTaxPercent = _stmt.getDouble(_columnIndexOfTaxPercent)
          val _tmpIsDefault: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp != 0
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = ApplicableTaxEntity(_tmpDeviceId,_tmpTaxId,_tmpTaxCode,_tmpTaxName,_tmpTaxPercent,_tmpIsDefault,_tmpUpdatedAt)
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
   * Returns the device's row whose tax_code is exactly 'C' (SQLite's default comparison is
   * case-sensitive), or null; LIMIT 1 keeps only the first if duplicates exist.
   */
  public override suspend fun getZeroRatedTax(deviceId: String): ApplicableTaxEntity? {
    val _sql: String = "\n" +
            "        SELECT * FROM fdms_applicable_taxes\n" +
            "        WHERE device_id = ? AND tax_code = 'C'\n" +
            "        LIMIT 1\n" +
            "    "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfTaxId: Int = getColumnIndexOrThrow(_stmt, "tax_id")
        val _columnIndexOfTaxCode: Int = getColumnIndexOrThrow(_stmt, "tax_code")
        val _columnIndexOfTaxName: Int = getColumnIndexOrThrow(_stmt, "tax_name")
        val _columnIndexOfTaxPercent: Int = getColumnIndexOrThrow(_stmt, "tax_percent")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: ApplicableTaxEntity?
        if (_stmt.step()) {
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpTaxId: Int
          _tmpTaxId = _stmt.getLong(_columnIndexOfTaxId).toInt()
          val _tmpTaxCode: String
          _tmpTaxCode = _stmt.getText(_columnIndexOfTaxCode)
          val _tmpTaxName: String
          _tmpTaxName = _stmt.getText(_columnIndexOfTaxName)
          val _tmpTaxPercent: Double
          _tmpTaxPercent = _stmt.getDouble(_columnIndexOfTaxPercent)
          val _tmpIsDefault: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp != 0
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = ApplicableTaxEntity(_tmpDeviceId,_tmpTaxId,_tmpTaxCode,_tmpTaxName,_tmpTaxPercent,_tmpIsDefault,_tmpUpdatedAt)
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
   * Same as getZeroRatedTax, but matches tax_code 'B'.
   */
  public override suspend fun getExemptTax(deviceId: String): ApplicableTaxEntity? {
    val _sql: String = "\n" +
            "        SELECT * FROM fdms_applicable_taxes\n" +
            "        WHERE device_id = ? AND tax_code = 'B'\n" +
            "        LIMIT 1\n" +
            "    "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfTaxId: Int = getColumnIndexOrThrow(_stmt, "tax_id")
        val _columnIndexOfTaxCode: Int = getColumnIndexOrThrow(_stmt, "tax_code")
        val _columnIndexOfTaxName: Int = getColumnIndexOrThrow(_stmt, "tax_name")
        val _columnIndexOfTaxPercent: Int = getColumnIndexOrThrow(_stmt, "tax_percent")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: ApplicableTaxEntity?
        if (_stmt.step()) {
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpTaxId: Int
          _tmpTaxId = _stmt.getLong(_columnIndexOfTaxId).toInt()
          val _tmpTaxCode: String
          _tmpTaxCode = _stmt.getText(_columnIndexOfTaxCode)
          val _tmpTaxName: String
          _tmpTaxName = _stmt.getText(_columnIndexOfTaxName)
          val _tmpTaxPercent: Double
          _tmpTaxPercent = _stmt.getDouble(_columnIndexOfTaxPercent)
          val _tmpIsDefault: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp != 0
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = ApplicableTaxEntity(_tmpDeviceId,_tmpTaxId,_tmpTaxCode,_tmpTaxName,_tmpTaxPercent,_tmpIsDefault,_tmpUpdatedAt)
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
   * Emits all rows for every device ordered by tax_code and re-emits after any write to the table;
   * rows from different devices that share a tax code sit next to each other in no set order.
   */
  public override fun observeAll(): Flow<List<ApplicableTaxEntity>> {
    val _sql: String = "SELECT * FROM fdms_applicable_taxes ORDER BY tax_code"
    return createFlow(__db, false, arrayOf("fdms_applicable_taxes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfTaxId: Int = getColumnIndexOrThrow(_stmt, "tax_id")
        val _columnIndexOfTaxCode: Int = getColumnIndexOrThrow(_stmt, "tax_code")
        val _columnIndexOfTaxName: Int = getColumnIndexOrThrow(_stmt, "tax_name")
        val _columnIndexOfTaxPercent: Int = getColumnIndexOrThrow(_stmt, "tax_percent")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: MutableList<ApplicableTaxEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ApplicableTaxEntity
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpTaxId: Int
          _tmpTaxId = _stmt.getLong(_columnIndexOfTaxId).toInt()
          val _tmpTaxCode: String
          _tmpTaxCode = _stmt.getText(_columnIndexOfTaxCode)
          val _tmpTaxName: String
          _tmpTaxName = _stmt.getText(_columnIndexOfTaxName)
          val _tmpTaxPercent: Double
          _tmpTaxPercent = _stmt.getDouble(_columnIndexOfTaxPercent)
          val _tmpIsDefault: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp != 0
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = ApplicableTaxEntity(_tmpDeviceId,_tmpTaxId,_tmpTaxCode,_tmpTaxName,_tmpTaxPercent,_tmpIsDefault,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the device's rows in a transaction on the writer connection and returns how many were
   * removed, 0 when the device had none.
   */
  public override suspend fun deleteByDeviceId(deviceId: String): Int {
    val _sql: String = "DELETE FROM fdms_applicable_taxes WHERE device_id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        // A single step runs the DELETE to completion; it returns no result rows to read.
        _stmt.step()
        // getTotalChangedRows asks the connection how many rows the last statement changed, so it
        // must run right after step and before any other statement on this connection.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Clears the table for all devices and returns the deleted count; Flows from observeByDeviceId
   * and observeAll re-run afterwards because the table was invalidated.
   */
  public override suspend fun deleteAll(): Int {
    val _sql: String = "DELETE FROM fdms_applicable_taxes"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Room calls this to learn which type converters the DAO needs; the list is empty because every
   * column maps directly to a text, integer or real value.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
