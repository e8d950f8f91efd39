/*
 * Maps PaymentEntity objects to and from rows of the `payments` table through Room, for both reads
 * and writes. Writes go through two adapters built once in the constructor. One is an INSERT OR
 * REPLACE whose bind step encodes the three snapshot objects as JSON text using a shared
 * SnapshotConverters. The other is a delete keyed only on payment_id. Each row query prepares a
 * statement on the connection Room supplies, looks up the fifteen columns by name, decodes every
 * row the same way and closes the statement in a finally block. Most lookups exist twice: as a
 * suspend one-shot read and as a Flow that re-runs the same SQL whenever the payments table
 * changes.
 */
package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dortedex.revcoll.data.database.converters.SnapshotConverters
import com.dortedex.revcoll.data.database.entities.PaymentEntity
import com.dortedex.revcoll.data.database.snapshots.BankSnapshot
import com.dortedex.revcoll.data.database.snapshots.CurrencySnapshot
import com.dortedex.revcoll.data.database.snapshots.PaymentMethodSnapshot
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Every adapter, the converter and the database reference are set once when the object is built
 * and shared by all later calls, so no call rebuilds them. The warnings silenced here cover
 * patterns used throughout the class, such as the leading-underscore local names and the unchecked
 * casts.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION")
public class PaymentSuspendDao_Impl(
  __db: RoomDatabase,
) : PaymentSuspendDao {
  /**
   * This is the database that every method runs against. performSuspending takes it to obtain a
   * connection and a transaction. createFlow takes it to watch the payments table for changes and
   * re-run a query.
   */
  private val __db: RoomDatabase

  /**
   * Only upsert and upsertMultiple use this adapter. Its column list, its fifteen placeholders and
   * the bind positions are written out separately. Adding or removing a column means changing all
   * three together, or values land in the wrong places.
   */
  private val __insertAdapterOfPaymentEntity: EntityInsertAdapter<PaymentEntity>

  /**
   * One converter instance serves both directions. The insert adapter's bind step calls the
   * ...ToJson methods, and every row decoder below calls the jsonTo... methods. It is created here
   * with no arguments, which matches the empty list that getRequiredConverters returns at the end
   * of the class.
   */
  private val __snapshotConverters: SnapshotConverters = SnapshotConverters()

  /**
   * Only delete(entity) uses this adapter. The only thing it reads from the entity is paymentId,
   * so the other fields of the passed entity do not affect which row is removed.
   */
  private val __deleteAdapterOfPaymentEntity: EntityDeleteOrUpdateAdapter<PaymentEntity>
  /**
   * All three declared-but-unassigned fields get their values here, in declaration order. bind is
   * only called later, from the write methods, so the converter field it reads is already set by
   * then.
   */
  init {
    this.__db = __db
    // createQuery supplies the SQL text for the statement. bind fills the placeholders for one
    // entity before that statement executes; for a list, it is called once per entity.
    this.__insertAdapterOfPaymentEntity = object : EntityInsertAdapter<PaymentEntity>() {
      // With OR REPLACE, a row whose key clashes with an existing row deletes that row and writes
      // the new one in its place, so every column is overwritten rather than merged. `nullif(?,
      // 0)` turns a paymentId of 0 into NULL. An entity built with id 0 is therefore inserted with
      // a NULL key and receives whatever id the table assigns. An entity with id 42 replaces the
      // stored row 42, or is inserted as 42 if no such row exists.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `payments` (`payment_id`,`transaction_id`,`payment_method_snapshot`,`currency_snapshot`,`bank_snapshot`,`amount_tendered`,`amount_applied`,`amount_base`,`account_id`,`is_synced`,`created_at`,`updated_at`,`reference`,`card_last_four`,`phone_number`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds the entity to the fifteen 1-based positions in the order of the column list above.
      // SQLite does not reject a value stored in the wrong column when the types are compatible,
      // so a shifted position would write an amount into another amount column without any error.
      protected override fun bind(statement: SQLiteStatement, entity: PaymentEntity) {
        // Position 1 is the value nullif inspects, so a paymentId of 0 bound here means "let the
        // table pick the id", as described above.
        statement.bindLong(1, entity.paymentId)
        statement.bindLong(2, entity.transactionId)
        // The converter encodes each snapshot as JSON text. When it returns null, the column gets
        // SQL NULL instead of text.
        val _tmpPaymentMethodSnapshot: String? =
            __snapshotConverters.paymentMethodSnapshotToJson(entity.paymentMethodSnapshot)
        if (_tmpPaymentMethodSnapshot == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpPaymentMethodSnapshot)
        }
        // The currency snapshot is encoded the same way. Every row decoder in this class throws
        // when this column is NULL or decodes to null, so rows are expected to carry a value here
        // in order to be read back.
        val _tmpCurrencySnapshot: String? =
            __snapshotConverters.currencySnapshotToJson(entity.currencySnapshot)
        if (_tmpCurrencySnapshot == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCurrencySnapshot)
        }
        // The bank snapshot is the only snapshot the decoders accept as absent. A NULL written
        // here reads back as a null bankSnapshot without any error.
        val _tmpBankSnapshot: String? = __snapshotConverters.bankSnapshotToJson(entity.bankSnapshot)
        if (_tmpBankSnapshot == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpBankSnapshot)
        }
        // The three amounts, the account id and both timestamps are stored as plain 64-bit
        // integers without conversion. Whatever unit the entity uses for them is kept unchanged in
        // the table.
        statement.bindLong(6, entity.amountTendered)
        statement.bindLong(7, entity.amountApplied)
        statement.bindLong(8, entity.amountBase)
        statement.bindLong(9, entity.accountId)
        // SQLite has no boolean storage type, so isSynced is written as 1 or 0. The decoders treat
        // any non-zero value as true, and getAllUnsyncedPayments selects rows where the value is
        // exactly 0.
        val _tmp: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        statement.bindLong(11, entity.createdAt)
        statement.bindLong(12, entity.updatedAt)
        // The three optional text fields (reference, card digits, phone number) map a Kotlin null
        // to SQL NULL. Otherwise the string is stored unchanged.
        val _tmpReference: String? = entity.reference
        if (_tmpReference == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpReference)
        }
        val _tmpCardLastFour: String? = entity.cardLastFour
        if (_tmpCardLastFour == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpCardLastFour)
        }
        val _tmpPhoneNumber: String? = entity.phoneNumber
        if (_tmpPhoneNumber == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpPhoneNumber)
        }
      }
    }
    // The delete statement matches on payment_id alone. Deleting a copy of an entity whose amounts
    // have since changed still removes the stored row. An entity whose id matches no row deletes
    // nothing and raises no error.
    this.__deleteAdapterOfPaymentEntity = object : EntityDeleteOrUpdateAdapter<PaymentEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `payments` WHERE `payment_id` = ?"

      // Here the id is bound directly, without nullif. An entity with id 0 therefore deletes only
      // a row whose key is literally 0.
      protected override fun bind(statement: SQLiteStatement, entity: PaymentEntity) {
        statement.bindLong(1, entity.paymentId)
      }
    }
  }

  /**
   * Runs the insert adapter on a writable connection inside a transaction; the arguments false and
   * true mean "not read-only" and "in a transaction". The result is the row id that
   * insertAndReturnId reports for the inserted row. Because nullif turns id 0 into NULL, this
   * return value is where a caller sees the id the table gave a new payment.
   */
  public override suspend fun upsert(entity: PaymentEntity): Long = performSuspending(__db, false,
      true) { _connection ->
    val _result: Long = __insertAdapterOfPaymentEntity.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Inserts every entity of the list with the same adapter inside one transaction. If one insert
   * throws partway through, the transaction is not committed, so earlier rows from the same call
   * are not kept. When two entities in the list share a non-zero id, OR REPLACE leaves the later
   * one in the table.
   */
  public override suspend fun upsertMultiple(entities: List<PaymentEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPaymentEntity.insert(_connection, entities)
  }

  /**
   * Removes the row whose payment_id equals the entity's, inside a write transaction. How many
   * rows were deleted is not passed back, so deleting a payment that no longer exists looks the
   * same to the caller.
   */
  public override suspend fun delete(entity: PaymentEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __deleteAdapterOfPaymentEntity.handle(_connection, entity)
  }

  /**
   * Observes the payment with this id. createFlow runs the block when collection starts. It runs
   * the block again each time Room records a change to the payments table, so upserts, deletes and
   * sync updates made through this class cause the query to run again.
   */
  public override fun getPaymentByIdFlow(id: Long): Flow<PaymentEntity?> {
    // This is the same SQL as getPaymentById. The single ? is filled with the id before the
    // statement steps.
    val _sql: String = "SELECT * FROM payments WHERE payment_id = ?"
    return createFlow(__db, false, arrayOf("payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The only parameter is bound before any step. The column lookups that follow read only
        // the result's column names and do not move the statement to a row.
        _stmt.bindLong(_argIndex, id)
        // Columns are found by name, not by position, so the physical column order of the table
        // does not matter. If a column is missing from the result, getColumnIndexOrThrow throws
        // before any row is decoded, and the flow fails.
        val _columnIndexOfPaymentId: Int = getColumnIndexOrThrow(_stmt, "payment_id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfPaymentMethodSnapshot: Int = getColumnIndexOrThrow(_stmt,
            "payment_method_snapshot")
        val _columnIndexOfCurrencySnapshot: Int = getColumnIndexOrThrow(_stmt, "currency_snapshot")
        val _columnIndexOfBankSnapshot: Int = getColumnIndexOrThrow(_stmt, "bank_snapshot")
        val _columnIndexOfAmountTendered: Int = getColumnIndexOrThrow(_stmt, "amount_tendered")
        val _columnIndexOfAmountApplied: Int = getColumnIndexOrThrow(_stmt, "amount_applied")
        val _columnIndexOfAmountBase: Int = getColumnIndexOrThrow(_stmt, "amount_base")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfReference: Int = getColumnIndexOrThrow(_stmt, "reference")
        val _columnIndexOfCardLastFour: Int = getColumnIndexOrThrow(_stmt, "card_last_four")
        val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "phone_number")
        // This holds the single result. Only the first row that step() produces is decoded, so at
        // most one entity is emitted per run.
        val _result: PaymentEntity?
        if (_stmt.step()) {
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmpPaymentMethodSnapshot = null
          } else {
            _tmpPaymentMethodSnapshot = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          // This is the decoded payment method. A null here, whether from a NULL column or from
          // the converter, makes error() throw IllegalStateException. In a flow, that exception
          // reaches the collector and ends collection. After the check, Kotlin smart-casts the
          // value to non-null for the constructor call, which is why the result of the if
          // expression itself is not used.
          val _tmpPaymentMethodSnapshot_1: PaymentMethodSnapshot? =
              __snapshotConverters.jsonToPaymentMethodSnapshot(_tmpPaymentMethodSnapshot)
          if (_tmpPaymentMethodSnapshot_1 == null) {
            // The message names the snapshot type, which shows which of the two required columns
            // could not be turned into an object.
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot', but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot_1
          }
          val _tmpCurrencySnapshot: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmpCurrencySnapshot = null
          } else {
            _tmpCurrencySnapshot = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          // The currency snapshot follows the same rule as the payment method: without a decodable
          // value, no entity is built and the whole run throws.
          val _tmpCurrencySnapshot_1: CurrencySnapshot? =
              __snapshotConverters.jsonToCurrencySnapshot(_tmpCurrencySnapshot)
          if (_tmpCurrencySnapshot_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot', but it was NULL.")
          } else {
            _tmpCurrencySnapshot_1
          }
          val _tmpBankSnapshot: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmpBankSnapshot = null
          } else {
            _tmpBankSnapshot = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          // There is no null check for the bank snapshot. A NULL column, or a null returned by the
          // converter, simply becomes a null bankSnapshot on the entity.
          val _tmpBankSnapshot_1: BankSnapshot? =
              __snapshotConverters.jsonToBankSnapshot(_tmpBankSnapshot)
          // Amounts and ids are read with getLong and no NULL test. In SQLite, reading a NULL as
          // an integer yields 0, so such a value would appear as 0 here.
          val _tmpAmountTendered: Long
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          // is_synced is read as a long and narrowed to Int before the comparison. A stored 1
          // gives true and a stored 0 gives false; any other non-zero value also gives true.
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Each optional text column is tested with isNull first, so SQL NULL becomes a Kotlin
          // null rather than an attempt to read text.
          val _tmpReference: String?
          if (_stmt.isNull(_columnIndexOfReference)) {
            _tmpReference = null
          } else {
            _tmpReference = _stmt.getText(_columnIndexOfReference)
          }
          val _tmpCardLastFour: String?
          if (_stmt.isNull(_columnIndexOfCardLastFour)) {
            _tmpCardLastFour = null
          } else {
            _tmpCardLastFour = _stmt.getText(_columnIndexOfCardLastFour)
          }
          val _tmpPhoneNumber: String?
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
          }
          // The named arguments tie each decoded value to its property. The list readers further
          // down pass the same fifteen values by position instead.
          _result = PaymentEntity(
              paymentId = _tmpPaymentId,
              transactionId = _tmpTransactionId,
              paymentMethodSnapshot = _tmpPaymentMethodSnapshot_1,
              currencySnapshot = _tmpCurrencySnapshot_1,
              bankSnapshot = _tmpBankSnapshot_1,
              amountTendered = _tmpAmountTendered,
              amountApplied = _tmpAmountApplied,
              amountBase = _tmpAmountBase,
              accountId = _tmpAccountId,
              isSynced = _tmpIsSynced,
              createdAt = _tmpCreatedAt,
              updatedAt = _tmpUpdatedAt,
              reference = _tmpReference,
              cardLastFour = _tmpCardLastFour,
              phoneNumber = _tmpPhoneNumber
          )
        } else {
          // When no row matches, null is emitted. A collector therefore sees null after the
          // payment it was watching has been deleted.
          _result = null
        }
        _result
      } finally {
        // The finally block releases the statement on every path, including when error() or a
        // missing column throws halfway through decoding.
        _stmt.close()
      }
    }
  }

  /**
   * One-shot form of getPaymentByIdFlow, with the same SQL and the same decoding.
   * performSuspending is asked for a read-only connection (true) and no transaction (false),
   * because a single SELECT neither writes nor needs several statements kept together. It returns
   * null when no payment has this id.
   */
  public override suspend fun getPaymentById(id: Long): PaymentEntity?  {
    val _sql: String = "SELECT * FROM payments WHERE payment_id = ?"
    // The block runs once on the connection that performSuspending obtains. The suspend function
    // resumes with whatever the block returns.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // The fifteen name lookups are repeated on every call and are not cached between calls.
        // Renaming a column in the table therefore shows up here as an exception at the first
        // read.
        val _columnIndexOfPaymentId: Int = getColumnIndexOrThrow(_stmt, "payment_id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfPaymentMethodSnapshot: Int = getColumnIndexOrThrow(_stmt,
            "payment_method_snapshot")
        val _columnIndexOfCurrencySnapshot: Int = getColumnIndexOrThrow(_stmt, "currency_snapshot")
        val _columnIndexOfBankSnapshot: Int = getColumnIndexOrThrow(_stmt, "bank_snapshot")
        val _columnIndexOfAmountTendered: Int = getColumnIndexOrThrow(_stmt, "amount_tendered")
        val _columnIndexOfAmountApplied: Int = getColumnIndexOrThrow(_stmt, "amount_applied")
        val _columnIndexOfAmountBase: Int = getColumnIndexOrThrow(_stmt, "amount_base")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfReference: Int = getColumnIndexOrThrow(_stmt, "reference")
        val _columnIndexOfCardLastFour: Int = getColumnIndexOrThrow(_stmt, "card_last_four")
        val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "phone_number")
        // This holds either the one decoded entity or null; later rows, if any, are never stepped
        // to.
        val _result: PaymentEntity?
        if (_stmt.step()) {
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmpPaymentMethodSnapshot = null
          } else {
            _tmpPaymentMethodSnapshot = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          val _tmpPaymentMethodSnapshot_1: PaymentMethodSnapshot? =
              __snapshotConverters.jsonToPaymentMethodSnapshot(_tmpPaymentMethodSnapshot)
          // Here the error is thrown to the caller of this suspend function. A stored row that
          // lacks a payment method makes the lookup fail instead of returning null, so callers
          // cannot tell "missing" apart from "undecodable" by the return value.
          if (_tmpPaymentMethodSnapshot_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot', but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot_1
          }
          val _tmpCurrencySnapshot: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmpCurrencySnapshot = null
          } else {
            _tmpCurrencySnapshot = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmpCurrencySnapshot_1: CurrencySnapshot? =
              __snapshotConverters.jsonToCurrencySnapshot(_tmpCurrencySnapshot)
          if (_tmpCurrencySnapshot_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot', but it was NULL.")
          } else {
            _tmpCurrencySnapshot_1
          }
          val _tmpBankSnapshot: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmpBankSnapshot = null
          } else {
            _tmpBankSnapshot = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          val _tmpBankSnapshot_1: BankSnapshot? =
              __snapshotConverters.jsonToBankSnapshot(_tmpBankSnapshot)
          val _tmpAmountTendered: Long
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          // This is the same boolean decoding as in the flow form. For example, a row written by
          // upsert with isSynced true holds 1 and reads back as true.
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpReference: String?
          if (_stmt.isNull(_columnIndexOfReference)) {
            _tmpReference = null
          } else {
            _tmpReference = _stmt.getText(_columnIndexOfReference)
          }
          val _tmpCardLastFour: String?
          if (_stmt.isNull(_columnIndexOfCardLastFour)) {
            _tmpCardLastFour = null
          } else {
            _tmpCardLastFour = _stmt.getText(_columnIndexOfCardLastFour)
          }
          val _tmpPhoneNumber: String?
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
          }
          // Each value passed to the constructor was read from the current row only. No state
          // carries over from earlier calls.
          _result = PaymentEntity(
              paymentId = _tmpPaymentId,
              transactionId = _tmpTransactionId,
              paymentMethodSnapshot = _tmpPaymentMethodSnapshot_1,
              currencySnapshot = _tmpCurrencySnapshot_1,
              bankSnapshot = _tmpBankSnapshot_1,
              amountTendered = _tmpAmountTendered,
              amountApplied = _tmpAmountApplied,
              amountBase = _tmpAmountBase,
              accountId = _tmpAccountId,
              isSynced = _tmpIsSynced,
              createdAt = _tmpCreatedAt,
              updatedAt = _tmpUpdatedAt,
              reference = _tmpReference,
              cardLastFour = _tmpCardLastFour,
              phoneNumber = _tmpPhoneNumber
          )
        } else {
          // A missing id is reported as null, with no exception.
          _result = null
        }
        _result
      } finally {
        // Closing here also runs when the converter or error() throws, so a failed call does not
        // keep the statement open.
        _stmt.close()
      }
    }
  }

  /**
   * Observes one payment of a transaction. The id is nullable: null binds SQL NULL, and
   * `transaction_id = NULL` is never true in SQL. A null id therefore yields a flow that emits
   * only null, no matter what the table holds.
   */
  public override fun getPaymentByTransactionIdFlow(id: Long?): Flow<PaymentEntity?> {
    // There is no ORDER BY and no LIMIT. When several payments share this transaction id, the
    // first row SQLite returns is used, and this query does not fix which row that is.
    // getPaymentsByTransactionIdFlow returns all of them.
    val _sql: String = "SELECT * FROM payments WHERE transaction_id = ?"
    return createFlow(__db, false, arrayOf("payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The branch is needed because bindLong takes a non-null Long. A null parameter has to be
        // bound as NULL explicitly.
        if (id == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, id)
        }
        val _columnIndexOfPaymentId: Int = getColumnIndexOrThrow(_stmt, "payment_id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfPaymentMethodSnapshot: Int = getColumnIndexOrThrow(_stmt,
            "payment_method_snapshot")
        val _columnIndexOfCurrencySnapshot: Int = getColumnIndexOrThrow(_stmt, "currency_snapshot")
        val _columnIndexOfBankSnapshot: Int = getColumnIndexOrThrow(_stmt, "bank_snapshot")
        val _columnIndexOfAmountTendered: Int = getColumnIndexOrThrow(_stmt, "amount_tendered")
        val _columnIndexOfAmountApplied: Int = getColumnIndexOrThrow(_stmt, "amount_applied")
        val _columnIndexOfAmountBase: Int = getColumnIndexOrThrow(_stmt, "amount_base")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfReference: Int = getColumnIndexOrThrow(_stmt, "reference")
        val _columnIndexOfCardLastFour: Int = getColumnIndexOrThrow(_stmt, "card_last_four")
        val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "phone_number")
        val _result: PaymentEntity?
        if (_stmt.step()) {
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmpPaymentMethodSnapshot = null
          } else {
            _tmpPaymentMethodSnapshot = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          val _tmpPaymentMethodSnapshot_1: PaymentMethodSnapshot? =
              __snapshotConverters.jsonToPaymentMethodSnapshot(_tmpPaymentMethodSnapshot)
          if (_tmpPaymentMethodSnapshot_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot', but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot_1
          }
          val _tmpCurrencySnapshot: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmpCurrencySnapshot = null
          } else {
            _tmpCurrencySnapshot = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmpCurrencySnapshot_1: CurrencySnapshot? =
              __snapshotConverters.jsonToCurrencySnapshot(_tmpCurrencySnapshot)
          if (_tmpCurrencySnapshot_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot', but it was NULL.")
          } else {
            _tmpCurrencySnapshot_1
          }
          val _tmpBankSnapshot: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmpBankSnapshot = null
          } else {
            _tmpBankSnapshot = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          val _tmpBankSnapshot_1: BankSnapshot? =
              __snapshotConverters.jsonToBankSnapshot(_tmpBankSnapshot)
          val _tmpAmountTendered: Long
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpReference: String?
          if (_stmt.isNull(_columnIndexOfReference)) {
            _tmpReference = null
          } else {
            _tmpReference = _stmt.getText(_columnIndexOfReference)
          }
          val _tmpCardLastFour: String?
          if (_stmt.isNull(_columnIndexOfCardLastFour)) {
            _tmpCardLastFour = null
          } else {
            _tmpCardLastFour = _stmt.getText(_columnIndexOfCardLastFour)
          }
          val _tmpPhoneNumber: String?
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
          }
          _result = PaymentEntity(
              paymentId = _tmpPaymentId,
              transactionId = _tmpTransactionId,
              paymentMethodSnapshot = _tmpPaymentMethodSnapshot_1,
              currencySnapshot = _tmpCurrencySnapshot_1,
              bankSnapshot = _tmpBankSnapshot_1,
              amountTendered = _tmpAmountTendered,
              amountApplied = _tmpAmountApplied,
              amountBase = _tmpAmountBase,
              accountId = _tmpAccountId,
              isSynced = _tmpIsSynced,
              createdAt = _tmpCreatedAt,
              updatedAt = _tmpUpdatedAt,
              reference = _tmpReference,
              cardLastFour = _tmpCardLastFour,
              phoneNumber = _tmpPhoneNumber
          )
        } else {
          // This path is reached both for a null id and for an id that has no payment.
          _result = null
        }
        _result
      } finally {
        // Each run of the flow closes its own statement here before the emitted value reaches the
        // collector.
        _stmt.close()
      }
    }
  }

  /**
   * One-shot counterpart of getPaymentByTransactionIdFlow. It behaves the same way: a null id
   * returns null, and when several payments match, only the first row SQLite yields is decoded.
   */
  public override suspend fun getPaymentByTransactionId(id: Long?): PaymentEntity?  {
    val _sql: String = "SELECT * FROM payments WHERE transaction_id = ?"
    // As with the other one-shot reads, this uses a read-only connection and no transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // bindNull and bindLong fill the same position 1. Only one of them runs, depending on
        // whether the caller passed an id.
        if (id == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, id)
        }
        val _columnIndexOfPaymentId: Int = getColumnIndexOrThrow(_stmt, "payment_id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfPaymentMethodSnapshot: Int = getColumnIndexOrThrow(_stmt,
            "payment_method_snapshot")
        val _columnIndexOfCurrencySnapshot: Int = getColumnIndexOrThrow(_stmt, "currency_snapshot")
        val _columnIndexOfBankSnapshot: Int = getColumnIndexOrThrow(_stmt, "bank_snapshot")
        val _columnIndexOfAmountTendered: Int = getColumnIndexOrThrow(_stmt, "amount_tendered")
        val _columnIndexOfAmountApplied: Int = getColumnIndexOrThrow(_stmt, "amount_applied")
        val _columnIndexOfAmountBase: Int = getColumnIndexOrThrow(_stmt, "amount_base")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfReference: Int = getColumnIndexOrThrow(_stmt, "reference")
        val _columnIndexOfCardLastFour: Int = getColumnIndexOrThrow(_stmt, "card_last_four")
        val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "phone_number")
        val _result: PaymentEntity?
        if (_stmt.step()) {
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmpPaymentMethodSnapshot = null
          } else {
            _tmpPaymentMethodSnapshot = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          val _tmpPaymentMethodSnapshot_1: PaymentMethodSnapshot? =
              __snapshotConverters.jsonToPaymentMethodSnapshot(_tmpPaymentMethodSnapshot)
          // Only the first matching row is inspected. If it lacks a payment method, the call
          // throws, even if another matching row would decode without trouble.
          if (_tmpPaymentMethodSnapshot_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot', but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot_1
          }
          val _tmpCurrencySnapshot: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmpCurrencySnapshot = null
          } else {
            _tmpCurrencySnapshot = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmpCurrencySnapshot_1: CurrencySnapshot? =
              __snapshotConverters.jsonToCurrencySnapshot(_tmpCurrencySnapshot)
          if (_tmpCurrencySnapshot_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot', but it was NULL.")
          } else {
            _tmpCurrencySnapshot_1
          }
          val _tmpBankSnapshot: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmpBankSnapshot = null
          } else {
            _tmpBankSnapshot = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          val _tmpBankSnapshot_1: BankSnapshot? =
              __snapshotConverters.jsonToBankSnapshot(_tmpBankSnapshot)
          val _tmpAmountTendered: Long
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpReference: String?
          if (_stmt.isNull(_columnIndexOfReference)) {
            _tmpReference = null
          } else {
            _tmpReference = _stmt.getText(_columnIndexOfReference)
          }
          val _tmpCardLastFour: String?
          if (_stmt.isNull(_columnIndexOfCardLastFour)) {
            _tmpCardLastFour = null
          } else {
            _tmpCardLastFour = _stmt.getText(_columnIndexOfCardLastFour)
          }
          val _tmpPhoneNumber: String?
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
          }
          // If decoding reaches this point, the first matching row had both required snapshots.
          _result = PaymentEntity(
              paymentId = _tmpPaymentId,
              transactionId = _tmpTransactionId,
              paymentMethodSnapshot = _tmpPaymentMethodSnapshot_1,
              currencySnapshot = _tmpCurrencySnapshot_1,
              bankSnapshot = _tmpBankSnapshot_1,
              amountTendered = _tmpAmountTendered,
              amountApplied = _tmpAmountApplied,
              amountBase = _tmpAmountBase,
              accountId = _tmpAccountId,
              isSynced = _tmpIsSynced,
              createdAt = _tmpCreatedAt,
              updatedAt = _tmpUpdatedAt,
              reference = _tmpReference,
              cardLastFour = _tmpCardLastFour,
              phoneNumber = _tmpPhoneNumber
          )
        } else {
          // Null is returned both for a null id and for a transaction with no payments.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same SQL as the single-payment transaction lookups, but collects every matching row.
   * transactionId is non-null here, so there is no NULL-binding branch. The flow re-runs on every
   * change to the payments table, including changes to payments of other transactions.
   */
  public override fun getPaymentsByTransactionIdFlow(transactionId: Long): Flow<List<PaymentEntity>> {
    // This WHERE clause matches getPaymentByTransactionIdFlow exactly. The difference lies only in
    // how many rows are stepped through.
    val _sql: String = "SELECT * FROM payments WHERE transaction_id = ?"
    return createFlow(__db, false, arrayOf("payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The parameter is always a real id. A transaction with no payments yields an empty list,
        // not null.
        _stmt.bindLong(_argIndex, transactionId)
        val _columnIndexOfPaymentId: Int = getColumnIndexOrThrow(_stmt, "payment_id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfPaymentMethodSnapshot: Int = getColumnIndexOrThrow(_stmt,
            "payment_method_snapshot")
        val _columnIndexOfCurrencySnapshot: Int = getColumnIndexOrThrow(_stmt, "currency_snapshot")
        val _columnIndexOfBankSnapshot: Int = getColumnIndexOrThrow(_stmt, "bank_snapshot")
        val _columnIndexOfAmountTendered: Int = getColumnIndexOrThrow(_stmt, "amount_tendered")
        val _columnIndexOfAmountApplied: Int = getColumnIndexOrThrow(_stmt, "amount_applied")
        val _columnIndexOfAmountBase: Int = getColumnIndexOrThrow(_stmt, "amount_base")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfReference: Int = getColumnIndexOrThrow(_stmt, "reference")
        val _columnIndexOfCardLastFour: Int = getColumnIndexOrThrow(_stmt, "card_last_four")
        val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "phone_number")
        // A new list is built on each run, so each emission is a separate list object. An empty
        // list means no payment currently belongs to the transaction.
        val _result: MutableList<PaymentEntity> = mutableListOf()
        // The loop runs until step() returns false and decodes one entity per row. Rows arrive in
        // whatever order SQLite yields them, because the query has no ORDER BY.
        while (_stmt.step()) {
          val _item: PaymentEntity
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmpPaymentMethodSnapshot = null
          } else {
            _tmpPaymentMethodSnapshot = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          val _tmpPaymentMethodSnapshot_1: PaymentMethodSnapshot? =
              __snapshotConverters.jsonToPaymentMethodSnapshot(_tmpPaymentMethodSnapshot)
          if (_tmpPaymentMethodSnapshot_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot', but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot_1
          }
          val _tmpCurrencySnapshot: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmpCurrencySnapshot = null
          } else {
            _tmpCurrencySnapshot = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmpCurrencySnapshot_1: CurrencySnapshot? =
              __snapshotConverters.jsonToCurrencySnapshot(_tmpCurrencySnapshot)
          if (_tmpCurrencySnapshot_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot', but it was NULL.")
          } else {
            _tmpCurrencySnapshot_1
          }
          val _tmpBankSnapshot: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmpBankSnapshot = null
          } else {
            _tmpBankSnapshot = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          val _tmpBankSnapshot_1: BankSnapshot? =
              __snapshotConverters.jsonToBankSnapshot(_tmpBankSnapshot)
          val _tmpAmountTendered: Long
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpReference: String?
          if (_stmt.isNull(_columnIndexOfReference)) {
            _tmpReference = null
          } else {
            _tmpReference = _stmt.getText(_columnIndexOfReference)
          }
          val _tmpCardLastFour: String?
          if (_stmt.isNull(_columnIndexOfCardLastFour)) {
            _tmpCardLastFour = null
          } else {
            _tmpCardLastFour = _stmt.getText(_columnIndexOfCardLastFour)
          }
          val _tmpPhoneNumber: String?
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
          }
          // These arguments are positional, so their order must match PaymentEntity's constructor
          // parameters. Swapping two Long values, such as amountTendered and amountApplied, would
          // still compile and would quietly mix up the amounts.
          _item =
              PaymentEntity(_tmpPaymentId,_tmpTransactionId,_tmpPaymentMethodSnapshot_1,_tmpCurrencySnapshot_1,_tmpBankSnapshot_1,_tmpAmountTendered,_tmpAmountApplied,_tmpAmountBase,_tmpAccountId,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpReference,_tmpCardLastFour,_tmpPhoneNumber)
          // The entity is appended in row order. The list is handed out only after the loop
          // completes.
          _result += _item
        }
        _result
      } finally {
        // The statement closes before the list is emitted, so collectors never hold a live
        // statement.
        _stmt.close()
      }
    }
  }

  /**
   * One-shot form of getPaymentsByTransactionIdFlow, returning every payment of the transaction.
   * It uses a read-only connection without a transaction, and returns an empty list when nothing
   * matches.
   */
  public override suspend fun getPaymentsByTransactionId(transactionId: Long):
      List<PaymentEntity>  {
    val _sql: String = "SELECT * FROM payments WHERE transaction_id = ?"
    // The block's return value, the finished list, becomes the suspend function's result.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, transactionId)
        val _columnIndexOfPaymentId: Int = getColumnIndexOrThrow(_stmt, "payment_id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfPaymentMethodSnapshot: Int = getColumnIndexOrThrow(_stmt,
            "payment_method_snapshot")
        val _columnIndexOfCurrencySnapshot: Int = getColumnIndexOrThrow(_stmt, "currency_snapshot")
        val _columnIndexOfBankSnapshot: Int = getColumnIndexOrThrow(_stmt, "bank_snapshot")
        val _columnIndexOfAmountTendered: Int = getColumnIndexOrThrow(_stmt, "amount_tendered")
        val _columnIndexOfAmountApplied: Int = getColumnIndexOrThrow(_stmt, "amount_applied")
        val _columnIndexOfAmountBase: Int = getColumnIndexOrThrow(_stmt, "amount_base")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfReference: Int = getColumnIndexOrThrow(_stmt, "reference")
        val _columnIndexOfCardLastFour: Int = getColumnIndexOrThrow(_stmt, "card_last_four")
        val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "phone_number")
        // The list starts empty. If no row matches, it is returned as is.
        val _result: MutableList<PaymentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PaymentEntity
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmpPaymentMethodSnapshot = null
          } else {
            _tmpPaymentMethodSnapshot = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          val _tmpPaymentMethodSnapshot_1: PaymentMethodSnapshot? =
              __snapshotConverters.jsonToPaymentMethodSnapshot(_tmpPaymentMethodSnapshot)
          if (_tmpPaymentMethodSnapshot_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot', but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot_1
          }
          val _tmpCurrencySnapshot: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmpCurrencySnapshot = null
          } else {
            _tmpCurrencySnapshot = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmpCurrencySnapshot_1: CurrencySnapshot? =
              __snapshotConverters.jsonToCurrencySnapshot(_tmpCurrencySnapshot)
          // A row without a currency snapshot throws out of the loop, so the partly built list is
          // discarded. The caller then receives no payments at all, not just the readable ones.
          if (_tmpCurrencySnapshot_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot', but it was NULL.")
          } else {
            _tmpCurrencySnapshot_1
          }
          val _tmpBankSnapshot: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmpBankSnapshot = null
          } else {
            _tmpBankSnapshot = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          val _tmpBankSnapshot_1: BankSnapshot? =
              __snapshotConverters.jsonToBankSnapshot(_tmpBankSnapshot)
          val _tmpAmountTendered: Long
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpReference: String?
          if (_stmt.isNull(_columnIndexOfReference)) {
            _tmpReference = null
          } else {
            _tmpReference = _stmt.getText(_columnIndexOfReference)
          }
          val _tmpCardLastFour: String?
          if (_stmt.isNull(_columnIndexOfCardLastFour)) {
            _tmpCardLastFour = null
          } else {
            _tmpCardLastFour = _stmt.getText(_columnIndexOfCardLastFour)
          }
          val _tmpPhoneNumber: String?
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
          }
          // The values are passed by position as in the flow form, so the same constructor-order
          // rule applies here.
          _item =
              PaymentEntity(_tmpPaymentId,_tmpTransactionId,_tmpPaymentMethodSnapshot_1,_tmpCurrencySnapshot_1,_tmpBankSnapshot_1,_tmpAmountTendered,_tmpAmountApplied,_tmpAmountBase,_tmpAccountId,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpReference,_tmpCardLastFour,_tmpPhoneNumber)
          _result += _item
        }
        // The list is returned only after every matching row has been decoded without error.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observes every payment in the table. Each emission decodes all rows, so the work per change
   * grows with the size of the table. A single row missing its payment method or currency fails
   * the whole emission.
   */
  public override fun getAllPaymentsFlow(): Flow<List<PaymentEntity>> {
    val _sql: String = "SELECT * FROM payments"
    // arrayOf("payments") lists the tables whose changes trigger a re-run. This query reads only
    // that table, so nothing else needs watching.
    return createFlow(__db, false, arrayOf("payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfPaymentId: Int = getColumnIndexOrThrow(_stmt, "payment_id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfPaymentMethodSnapshot: Int = getColumnIndexOrThrow(_stmt,
            "payment_method_snapshot")
        val _columnIndexOfCurrencySnapshot: Int = getColumnIndexOrThrow(_stmt, "currency_snapshot")
        val _columnIndexOfBankSnapshot: Int = getColumnIndexOrThrow(_stmt, "bank_snapshot")
        val _columnIndexOfAmountTendered: Int = getColumnIndexOrThrow(_stmt, "amount_tendered")
        val _columnIndexOfAmountApplied: Int = getColumnIndexOrThrow(_stmt, "amount_applied")
        val _columnIndexOfAmountBase: Int = getColumnIndexOrThrow(_stmt, "amount_base")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfReference: Int = getColumnIndexOrThrow(_stmt, "reference")
        val _columnIndexOfCardLastFour: Int = getColumnIndexOrThrow(_stmt, "card_last_four")
        val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "phone_number")
        // Each emission is a full snapshot of the table at the moment of that run.
        val _result: MutableList<PaymentEntity> = mutableListOf()
        // There is no WHERE clause and no ORDER BY, so every row is decoded, in the order SQLite
        // returns them.
        while (_stmt.step()) {
          val _item: PaymentEntity
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmpPaymentMethodSnapshot = null
          } else {
            _tmpPaymentMethodSnapshot = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          val _tmpPaymentMethodSnapshot_1: PaymentMethodSnapshot? =
              __snapshotConverters.jsonToPaymentMethodSnapshot(_tmpPaymentMethodSnapshot)
          if (_tmpPaymentMethodSnapshot_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot', but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot_1
          }
          val _tmpCurrencySnapshot: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmpCurrencySnapshot = null
          } else {
            _tmpCurrencySnapshot = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmpCurrencySnapshot_1: CurrencySnapshot? =
              __snapshotConverters.jsonToCurrencySnapshot(_tmpCurrencySnapshot)
          if (_tmpCurrencySnapshot_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot', but it was NULL.")
          } else {
            _tmpCurrencySnapshot_1
          }
          val _tmpBankSnapshot: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmpBankSnapshot = null
          } else {
            _tmpBankSnapshot = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          val _tmpBankSnapshot_1: BankSnapshot? =
              __snapshotConverters.jsonToBankSnapshot(_tmpBankSnapshot)
          val _tmpAmountTendered: Long
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpReference: String?
          if (_stmt.isNull(_columnIndexOfReference)) {
            _tmpReference = null
          } else {
            _tmpReference = _stmt.getText(_columnIndexOfReference)
          }
          val _tmpCardLastFour: String?
          if (_stmt.isNull(_columnIndexOfCardLastFour)) {
            _tmpCardLastFour = null
          } else {
            _tmpCardLastFour = _stmt.getText(_columnIndexOfCardLastFour)
          }
          val _tmpPhoneNumber: String?
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
          }
          // The positional arguments must follow PaymentEntity's constructor order, exactly as in
          // the other list readers.
          _item =
              PaymentEntity(_tmpPaymentId,_tmpTransactionId,_tmpPaymentMethodSnapshot_1,_tmpCurrencySnapshot_1,_tmpBankSnapshot_1,_tmpAmountTendered,_tmpAmountApplied,_tmpAmountBase,_tmpAccountId,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpReference,_tmpCardLastFour,_tmpPhoneNumber)
          _result += _item
        }
        // An empty table produces an empty list, not an error.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot read of every payment in the table, on a read-only connection with no transaction. It
   * uses the same decoding and failure rules as getAllPaymentsFlow.
   */
  public override suspend fun getAllPayments(): List<PaymentEntity>  {
    val _sql: String = "SELECT * FROM payments"
    // Because no transaction is requested, the read sees the table as it stands when this single
    // SELECT runs.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfPaymentId: Int = getColumnIndexOrThrow(_stmt, "payment_id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfPaymentMethodSnapshot: Int = getColumnIndexOrThrow(_stmt,
            "payment_method_snapshot")
        val _columnIndexOfCurrencySnapshot: Int = getColumnIndexOrThrow(_stmt, "currency_snapshot")
        val _columnIndexOfBankSnapshot: Int = getColumnIndexOrThrow(_stmt, "bank_snapshot")
        val _columnIndexOfAmountTendered: Int = getColumnIndexOrThrow(_stmt, "amount_tendered")
        val _columnIndexOfAmountApplied: Int = getColumnIndexOrThrow(_stmt, "amount_applied")
        val _columnIndexOfAmountBase: Int = getColumnIndexOrThrow(_stmt, "amount_base")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfReference: Int = getColumnIndexOrThrow(_stmt, "reference")
        val _columnIndexOfCardLastFour: Int = getColumnIndexOrThrow(_stmt, "card_last_four")
        val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "phone_number")
        // The list grows by one entity per row, starting from empty.
        val _result: MutableList<PaymentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PaymentEntity
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmpPaymentMethodSnapshot = null
          } else {
            _tmpPaymentMethodSnapshot = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          val _tmpPaymentMethodSnapshot_1: PaymentMethodSnapshot? =
              __snapshotConverters.jsonToPaymentMethodSnapshot(_tmpPaymentMethodSnapshot)
          if (_tmpPaymentMethodSnapshot_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot', but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot_1
          }
          val _tmpCurrencySnapshot: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmpCurrencySnapshot = null
          } else {
            _tmpCurrencySnapshot = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmpCurrencySnapshot_1: CurrencySnapshot? =
              __snapshotConverters.jsonToCurrencySnapshot(_tmpCurrencySnapshot)
          if (_tmpCurrencySnapshot_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot', but it was NULL.")
          } else {
            _tmpCurrencySnapshot_1
          }
          val _tmpBankSnapshot: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmpBankSnapshot = null
          } else {
            _tmpBankSnapshot = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          val _tmpBankSnapshot_1: BankSnapshot? =
              __snapshotConverters.jsonToBankSnapshot(_tmpBankSnapshot)
          val _tmpAmountTendered: Long
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpReference: String?
          if (_stmt.isNull(_columnIndexOfReference)) {
            _tmpReference = null
          } else {
            _tmpReference = _stmt.getText(_columnIndexOfReference)
          }
          val _tmpCardLastFour: String?
          if (_stmt.isNull(_columnIndexOfCardLastFour)) {
            _tmpCardLastFour = null
          } else {
            _tmpCardLastFour = _stmt.getText(_columnIndexOfCardLastFour)
          }
          val _tmpPhoneNumber: String?
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
          }
          // This call builds the entity by position, in the same argument order as the other list
          // readers.
          _item =
              PaymentEntity(_tmpPaymentId,_tmpTransactionId,_tmpPaymentMethodSnapshot_1,_tmpCurrencySnapshot_1,_tmpBankSnapshot_1,_tmpAmountTendered,_tmpAmountApplied,_tmpAmountBase,_tmpAccountId,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpReference,_tmpCardLastFour,_tmpPhoneNumber)
          _result += _item
        }
        // The caller receives every decodable row; there is no partial list on failure.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observes the number of rows in the table. It re-runs on every change to the payments table, so
   * an upsert that adds a row makes the next emission one higher. deleteAll makes it emit 0.
   */
  public override fun getPaymentCountFlow(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM payments"
    return createFlow(__db, false, arrayOf("payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) always returns exactly one row, even for an empty table, so this branch is the
        // one that runs in practice.
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 is the only column in the result. The count arrives as a long and is narrowed
          // to Int; for example, three stored payments give 3.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          // This fallback is used only if step() finds no row. For an empty table, the first
          // branch already yields 0.
          _result = 0
        }
        // The count is the value of the block and therefore what the flow emits on this run.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot form of getPaymentCountFlow, counting rows on a read-only connection without a
   * transaction.
   */
  public override suspend fun getPaymentCount(): Int  {
    val _sql: String = "SELECT COUNT(*) FROM payments"
    // The count reflects the table at the moment this one statement runs.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // The first and only column holds the count. It is narrowed from Long to Int in the same
          // way as in the flow form.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        // The count is returned to the suspended caller.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observes all payments whose account_id equals the given id. Like the other flows, it re-runs
   * whenever any row of the payments table changes, not only rows of this account.
   */
  public override fun getPaymentsByAccountIdFlow(accountId: Long): Flow<List<PaymentEntity>> {
    // The filter is on account_id, a plain integer column written directly from entity.accountId
    // by the insert adapter.
    val _sql: String = "SELECT * FROM payments WHERE account_id = ?"
    return createFlow(__db, false, arrayOf("payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // An id that matches no payment leads to an empty list on every emission.
        _stmt.bindLong(_argIndex, accountId)
        val _columnIndexOfPaymentId: Int = getColumnIndexOrThrow(_stmt, "payment_id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfPaymentMethodSnapshot: Int = getColumnIndexOrThrow(_stmt,
            "payment_method_snapshot")
        val _columnIndexOfCurrencySnapshot: Int = getColumnIndexOrThrow(_stmt, "currency_snapshot")
        val _columnIndexOfBankSnapshot: Int = getColumnIndexOrThrow(_stmt, "bank_snapshot")
        val _columnIndexOfAmountTendered: Int = getColumnIndexOrThrow(_stmt, "amount_tendered")
        val _columnIndexOfAmountApplied: Int = getColumnIndexOrThrow(_stmt, "amount_applied")
        val _columnIndexOfAmountBase: Int = getColumnIndexOrThrow(_stmt, "amount_base")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfReference: Int = getColumnIndexOrThrow(_stmt, "reference")
        val _columnIndexOfCardLastFour: Int = getColumnIndexOrThrow(_stmt, "card_last_four")
        val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "phone_number")
        // A fresh list is built on each run of the flow.
        val _result: MutableList<PaymentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PaymentEntity
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmpPaymentMethodSnapshot = null
          } else {
            _tmpPaymentMethodSnapshot = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          val _tmpPaymentMethodSnapshot_1: PaymentMethodSnapshot? =
              __snapshotConverters.jsonToPaymentMethodSnapshot(_tmpPaymentMethodSnapshot)
          if (_tmpPaymentMethodSnapshot_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot', but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot_1
          }
          val _tmpCurrencySnapshot: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmpCurrencySnapshot = null
          } else {
            _tmpCurrencySnapshot = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmpCurrencySnapshot_1: CurrencySnapshot? =
              __snapshotConverters.jsonToCurrencySnapshot(_tmpCurrencySnapshot)
          if (_tmpCurrencySnapshot_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot', but it was NULL.")
          } else {
            _tmpCurrencySnapshot_1
          }
          val _tmpBankSnapshot: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmpBankSnapshot = null
          } else {
            _tmpBankSnapshot = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          val _tmpBankSnapshot_1: BankSnapshot? =
              __snapshotConverters.jsonToBankSnapshot(_tmpBankSnapshot)
          val _tmpAmountTendered: Long
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpReference: String?
          if (_stmt.isNull(_columnIndexOfReference)) {
            _tmpReference = null
          } else {
            _tmpReference = _stmt.getText(_columnIndexOfReference)
          }
          val _tmpCardLastFour: String?
          if (_stmt.isNull(_columnIndexOfCardLastFour)) {
            _tmpCardLastFour = null
          } else {
            _tmpCardLastFour = _stmt.getText(_columnIndexOfCardLastFour)
          }
          val _tmpPhoneNumber: String?
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
          }
          // The positional construction is the same as in the other list readers, so the
          // constructor-order rule applies here too.
          _item =
              PaymentEntity(_tmpPaymentId,_tmpTransactionId,_tmpPaymentMethodSnapshot_1,_tmpCurrencySnapshot_1,_tmpBankSnapshot_1,_tmpAmountTendered,_tmpAmountApplied,_tmpAmountBase,_tmpAccountId,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpReference,_tmpCardLastFour,_tmpPhoneNumber)
          _result += _item
        }
        // The list holds the account's payments in the order SQLite returned them.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot form of getPaymentsByAccountIdFlow, using a read-only connection and no transaction.
   */
  public override suspend fun getPaymentsByAccountId(accountId: Long): List<PaymentEntity>  {
    val _sql: String = "SELECT * FROM payments WHERE account_id = ?"
    // Any exception from decoding propagates to the caller of this suspend function.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The account id is bound to the only placeholder.
        _stmt.bindLong(_argIndex, accountId)
        val _columnIndexOfPaymentId: Int = getColumnIndexOrThrow(_stmt, "payment_id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfPaymentMethodSnapshot: Int = getColumnIndexOrThrow(_stmt,
            "payment_method_snapshot")
        val _columnIndexOfCurrencySnapshot: Int = getColumnIndexOrThrow(_stmt, "currency_snapshot")
        val _columnIndexOfBankSnapshot: Int = getColumnIndexOrThrow(_stmt, "bank_snapshot")
        val _columnIndexOfAmountTendered: Int = getColumnIndexOrThrow(_stmt, "amount_tendered")
        val _columnIndexOfAmountApplied: Int = getColumnIndexOrThrow(_stmt, "amount_applied")
        val _columnIndexOfAmountBase: Int = getColumnIndexOrThrow(_stmt, "amount_base")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfReference: Int = getColumnIndexOrThrow(_stmt, "reference")
        val _columnIndexOfCardLastFour: Int = getColumnIndexOrThrow(_stmt, "card_last_four")
        val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "phone_number")
        val _result: MutableList<PaymentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PaymentEntity
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmpPaymentMethodSnapshot = null
          } else {
            _tmpPaymentMethodSnapshot = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          val _tmpPaymentMethodSnapshot_1: PaymentMethodSnapshot? =
              __snapshotConverters.jsonToPaymentMethodSnapshot(_tmpPaymentMethodSnapshot)
          if (_tmpPaymentMethodSnapshot_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot', but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot_1
          }
          val _tmpCurrencySnapshot: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmpCurrencySnapshot = null
          } else {
            _tmpCurrencySnapshot = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmpCurrencySnapshot_1: CurrencySnapshot? =
              __snapshotConverters.jsonToCurrencySnapshot(_tmpCurrencySnapshot)
          if (_tmpCurrencySnapshot_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot', but it was NULL.")
          } else {
            _tmpCurrencySnapshot_1
          }
          val _tmpBankSnapshot: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmpBankSnapshot = null
          } else {
            _tmpBankSnapshot = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          val _tmpBankSnapshot_1: BankSnapshot? =
              __snapshotConverters.jsonToBankSnapshot(_tmpBankSnapshot)
          val _tmpAmountTendered: Long
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpReference: String?
          if (_stmt.isNull(_columnIndexOfReference)) {
            _tmpReference = null
          } else {
            _tmpReference = _stmt.getText(_columnIndexOfReference)
          }
          val _tmpCardLastFour: String?
          if (_stmt.isNull(_columnIndexOfCardLastFour)) {
            _tmpCardLastFour = null
          } else {
            _tmpCardLastFour = _stmt.getText(_columnIndexOfCardLastFour)
          }
          val _tmpPhoneNumber: String?
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
          }
          // This builds each entity by position, following the same order as PaymentEntity's
          // constructor.
          _item =
              PaymentEntity(_tmpPaymentId,_tmpTransactionId,_tmpPaymentMethodSnapshot_1,_tmpCurrencySnapshot_1,_tmpBankSnapshot_1,_tmpAmountTendered,_tmpAmountApplied,_tmpAmountBase,_tmpAccountId,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpReference,_tmpCardLastFour,_tmpPhoneNumber)
          _result += _item
        }
        // The returned list is empty when the account has no payments.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the rows whose is_synced is exactly 0. These are rows written with isSynced false that
   * neither updateSyncStatus nor setPaymentsSynced has since set to 1. There is no Flow form, so
   * callers poll this method.
   */
  public override suspend fun getAllUnsyncedPayments(): List<PaymentEntity>  {
    // The condition compares with 0, which is the value bind writes for false.
    val _sql: String = "SELECT * FROM payments WHERE is_synced = 0"
    // This is a one-shot read on a read-only connection, like the other suspend queries.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfPaymentId: Int = getColumnIndexOrThrow(_stmt, "payment_id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfPaymentMethodSnapshot: Int = getColumnIndexOrThrow(_stmt,
            "payment_method_snapshot")
        val _columnIndexOfCurrencySnapshot: Int = getColumnIndexOrThrow(_stmt, "currency_snapshot")
        val _columnIndexOfBankSnapshot: Int = getColumnIndexOrThrow(_stmt, "bank_snapshot")
        val _columnIndexOfAmountTendered: Int = getColumnIndexOrThrow(_stmt, "amount_tendered")
        val _columnIndexOfAmountApplied: Int = getColumnIndexOrThrow(_stmt, "amount_applied")
        val _columnIndexOfAmountBase: Int = getColumnIndexOrThrow(_stmt, "amount_base")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfReference: Int = getColumnIndexOrThrow(_stmt, "reference")
        val _columnIndexOfCardLastFour: Int = getColumnIndexOrThrow(_stmt, "card_last_four")
        val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "phone_number")
        val _result: MutableList<PaymentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PaymentEntity
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmpPaymentMethodSnapshot = null
          } else {
            _tmpPaymentMethodSnapshot = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          val _tmpPaymentMethodSnapshot_1: PaymentMethodSnapshot? =
              __snapshotConverters.jsonToPaymentMethodSnapshot(_tmpPaymentMethodSnapshot)
          if (_tmpPaymentMethodSnapshot_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot', but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot_1
          }
          val _tmpCurrencySnapshot: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmpCurrencySnapshot = null
          } else {
            _tmpCurrencySnapshot = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmpCurrencySnapshot_1: CurrencySnapshot? =
              __snapshotConverters.jsonToCurrencySnapshot(_tmpCurrencySnapshot)
          if (_tmpCurrencySnapshot_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot', but it was NULL.")
          } else {
            _tmpCurrencySnapshot_1
          }
          val _tmpBankSnapshot: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmpBankSnapshot = null
          } else {
            _tmpBankSnapshot = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          val _tmpBankSnapshot_1: BankSnapshot? =
              __snapshotConverters.jsonToBankSnapshot(_tmpBankSnapshot)
          val _tmpAmountTendered: Long
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          // The flag is decoded even though the WHERE clause already limits rows to 0, so every
          // entity returned here has isSynced false.
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpReference: String?
          if (_stmt.isNull(_columnIndexOfReference)) {
            _tmpReference = null
          } else {
            _tmpReference = _stmt.getText(_columnIndexOfReference)
          }
          val _tmpCardLastFour: String?
          if (_stmt.isNull(_columnIndexOfCardLastFour)) {
            _tmpCardLastFour = null
          } else {
            _tmpCardLastFour = _stmt.getText(_columnIndexOfCardLastFour)
          }
          val _tmpPhoneNumber: String?
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
          }
          _item =
              PaymentEntity(_tmpPaymentId,_tmpTransactionId,_tmpPaymentMethodSnapshot_1,_tmpCurrencySnapshot_1,_tmpBankSnapshot_1,_tmpAmountTendered,_tmpAmountApplied,_tmpAmountBase,_tmpAccountId,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpReference,_tmpCardLastFour,_tmpPhoneNumber)
          _result += _item
        }
        // The result is the full batch of unsynced rows present when the query ran.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the payments whose transaction belongs to the given shift, found by joining to the
   * transactions table on transaction_id. The join is an inner join, so a payment whose
   * transaction row is missing is left out. There is no Flow form, and the flows in this class
   * watch only the payments table, so shift changes made elsewhere would not be observed here
   * anyway.
   */
  public override suspend fun getPaymentsForShift(shiftId: Long): List<PaymentEntity>  {
    // trimMargin removes everything up to each `|` and drops the blank first and last lines. The
    // SQL reaching prepare therefore has no Kotlin indentation.
    val _sql: String = """
        |
        |        SELECT p.* FROM payments p
        |        JOIN transactions t ON t.transaction_id = p.transaction_id
        |        WHERE t.shift_id = ?
        |        
        """.trimMargin()
    // The join runs as a single SELECT on a read-only connection without a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The shift id is bound to the ? in `t.shift_id = ?`.
        _stmt.bindLong(_argIndex, shiftId)
        // `p.*` keeps the payments column names unprefixed, so the same name lookups used by the
        // single-table queries also work on this joined result.
        val _columnIndexOfPaymentId: Int = getColumnIndexOrThrow(_stmt, "payment_id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfPaymentMethodSnapshot: Int = getColumnIndexOrThrow(_stmt,
            "payment_method_snapshot")
        val _columnIndexOfCurrencySnapshot: Int = getColumnIndexOrThrow(_stmt, "currency_snapshot")
        val _columnIndexOfBankSnapshot: Int = getColumnIndexOrThrow(_stmt, "bank_snapshot")
        val _columnIndexOfAmountTendered: Int = getColumnIndexOrThrow(_stmt, "amount_tendered")
        val _columnIndexOfAmountApplied: Int = getColumnIndexOrThrow(_stmt, "amount_applied")
        val _columnIndexOfAmountBase: Int = getColumnIndexOrThrow(_stmt, "amount_base")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfReference: Int = getColumnIndexOrThrow(_stmt, "reference")
        val _columnIndexOfCardLastFour: Int = getColumnIndexOrThrow(_stmt, "card_last_four")
        val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "phone_number")
        val _result: MutableList<PaymentEntity> = mutableListOf()
        // Each row of the join is decoded as one payment, with the same required-snapshot rules as
        // everywhere else.
        while (_stmt.step()) {
          val _item: PaymentEntity
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmpPaymentMethodSnapshot = null
          } else {
            _tmpPaymentMethodSnapshot = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          val _tmpPaymentMethodSnapshot_1: PaymentMethodSnapshot? =
              __snapshotConverters.jsonToPaymentMethodSnapshot(_tmpPaymentMethodSnapshot)
          if (_tmpPaymentMethodSnapshot_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot', but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot_1
          }
          val _tmpCurrencySnapshot: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmpCurrencySnapshot = null
          } else {
            _tmpCurrencySnapshot = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmpCurrencySnapshot_1: CurrencySnapshot? =
              __snapshotConverters.jsonToCurrencySnapshot(_tmpCurrencySnapshot)
          if (_tmpCurrencySnapshot_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot', but it was NULL.")
          } else {
            _tmpCurrencySnapshot_1
          }
          val _tmpBankSnapshot: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmpBankSnapshot = null
          } else {
            _tmpBankSnapshot = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          val _tmpBankSnapshot_1: BankSnapshot? =
              __snapshotConverters.jsonToBankSnapshot(_tmpBankSnapshot)
          val _tmpAmountTendered: Long
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpReference: String?
          if (_stmt.isNull(_columnIndexOfReference)) {
            _tmpReference = null
          } else {
            _tmpReference = _stmt.getText(_columnIndexOfReference)
          }
          val _tmpCardLastFour: String?
          if (_stmt.isNull(_columnIndexOfCardLastFour)) {
            _tmpCardLastFour = null
          } else {
            _tmpCardLastFour = _stmt.getText(_columnIndexOfCardLastFour)
          }
          val _tmpPhoneNumber: String?
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
          }
          // This uses the same positional construction and the same constructor-order rule as the
          // other list readers.
          _item =
              PaymentEntity(_tmpPaymentId,_tmpTransactionId,_tmpPaymentMethodSnapshot_1,_tmpCurrencySnapshot_1,_tmpBankSnapshot_1,_tmpAmountTendered,_tmpAmountApplied,_tmpAmountBase,_tmpAccountId,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpReference,_tmpCardLastFour,_tmpPhoneNumber)
          _result += _item
        }
        // The list is empty when the shift has no transactions, or when its transactions have no
        // payments.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets is_synced to 1 for the listed payment ids in one UPDATE, inside a write transaction. The
   * IN list is built at call time. For example, [5, 9, 12] gives `... IN (?,?,?)`, with 5, 9 and
   * 12 bound to positions 1, 2 and 3.
   */
  public override suspend fun updateSyncStatus(paymentIds: List<Long>): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    // The statement opens the IN list here; the placeholders and the closing parenthesis follow.
    _stringBuilder.append("UPDATE payments SET is_synced = 1 WHERE payment_id IN (")
    // There is one placeholder per id, so the SQL text differs with the list's length. SQLite caps
    // the number of bound parameters per statement, which bounds how many ids a single call can
    // carry.
    val _inputSize: Int = paymentIds.size
    // appendPlaceholders writes `?` repeated size times, separated by commas. For an empty list it
    // writes nothing, giving `IN ()`, which SQLite accepts and which matches no row.
    appendPlaceholders(_stringBuilder, _inputSize)
    // This parenthesis closes the IN list that was opened in the first append.
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The statement is prepared for each call because its text depends on the list length.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Ids are bound in list order, starting at position 1 and advancing once per id. An id with
      // no row is ignored, and a repeated id still updates its row only once.
      for (_item: Long in paymentIds) {
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      // A single step() executes the UPDATE. It yields no rows, and the number of rows changed is
      // not returned.
      _stmt.step()
    } finally {
      // The statement is closed on every path. The surrounding transaction then commits, or rolls
      // back if binding threw.
      _stmt.close()
    }
  }

  /**
   * Removes every payment in one statement inside a write transaction. The payments flows then
   * re-run: list flows emit empty lists, the count flow emits 0, and the single-payment flows emit
   * null.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection
      ->
    val _sql: String = "DELETE FROM payments"
    // There is no WHERE clause and nothing to bind, so the statement is prepared and executed as
    // is.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // One step() runs the DELETE; the number of deleted rows is not reported.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes every payment of one transaction, whatever their payment ids, in one statement inside
   * a write transaction. delete(entity), by contrast, removes a single row matched on payment_id.
   */
  public override suspend fun deletePaymentsByTransactionId(transactionId: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM payments WHERE transaction_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The transaction id is bound to the only placeholder. An id with no payments deletes
      // nothing.
      _stmt.bindLong(_argIndex, transactionId)
      // The DELETE executes on this single step() and returns no rows.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs exactly the same UPDATE as updateSyncStatus, built and bound the same way, so both
   * methods set is_synced to 1 for the given ids. The empty-list and parameter-count rules
   * described there apply here too.
   */
  public override suspend fun setPaymentsSynced(paymentIds: List<Long>): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    // This is the same statement prefix as in updateSyncStatus. The placeholder list is appended
    // after it.
    _stringBuilder.append("UPDATE payments SET is_synced = 1 WHERE payment_id IN (")
    val _inputSize: Int = paymentIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The statement is prepared per call, because the number of placeholders follows
    // paymentIds.size.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Each id fills the next position in list order, starting at 1.
      for (_item: Long in paymentIds) {
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      // Executes the UPDATE. Once the transaction commits, the payments flows re-run and now see
      // these rows as synced.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * getRequiredConverters returns an empty list, which means no converter instance has to be
   * supplied from outside. SnapshotConverters is constructed by this class itself, in its field
   * declaration.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
