/*
 * Reads payments rows and pairs each one with its accounts row and its transactions row, returning
 * PaymentWithDetails values once from suspend functions or repeatedly from Flows. Every detail
 * query runs in the same order: bind arguments, resolve column indexes by name, step once through
 * all rows to gather account_id and transaction_id keys into two LongSparseArray maps, reset the
 * statement, fill both maps through the two private fetch helpers, then step again to build
 * entities and look up their relations. One SnapshotConverters instance turns the snapshot text
 * columns into objects, and a required snapshot that converts to null aborts the whole read. The
 * count and sum queries skip the relation step and read a single value from column 0.
 */
package com.dortedex.revcoll.data.database.modern.dao

import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.dortedex.revcoll.data.database.converters.SnapshotConverters
import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.data.database.entities.PaymentEntity
import com.dortedex.revcoll.data.database.entities.TransactionEntity
import com.dortedex.revcoll.data.database.modern.entities.PaymentWithDetails
import com.dortedex.revcoll.data.database.snapshots.BankSnapshot
import com.dortedex.revcoll.data.database.snapshots.BuyerSnapshot
import com.dortedex.revcoll.data.database.snapshots.CashierSnapshot
import com.dortedex.revcoll.data.database.snapshots.CompanySnapshot
import com.dortedex.revcoll.data.database.snapshots.CurrencySnapshot
import com.dortedex.revcoll.data.database.snapshots.OriginalInvoiceSnapshot
import com.dortedex.revcoll.data.database.snapshots.PaymentMethodSnapshot

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Implements PaymentRelationshipDao with SQL text and explicit column mapping over the connection
 * Room hands to each block. It keeps no results between calls, so every suspend call and every
 * Flow emission queries the database again. The key maps are local to each method body, so
 * concurrent calls share no mutable state apart from the two fields below.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class PaymentRelationshipDao_Impl(
  __db: RoomDatabase,
) : PaymentRelationshipDao {
  /**
   * Database passed to every performSuspending and createFlow call; it supplies the connection
   * each block runs on, and for Flows its change tracking decides when a block runs again.
   */
  private val __db: RoomDatabase

  /**
   * Single converter instance shared by all query methods and both fetch helpers. Its jsonTo
   * methods may return null, and each caller decides whether null is allowed for that field or is
   * an error.
   */
  private val __snapshotConverters: SnapshotConverters
  /**
   * Sets both fields once during construction, before any method can run a query, so no method
   * ever sees a missing converter.
   */
  init {
    this.__db = __db
    this.__snapshotConverters = SnapshotConverters()
  }

  /**
   * Loads one payment by payment_id with its account and transaction, or returns null when no
   * payments row has that id. The result is built in two passes over the same statement, with the
   * related rows fetched in between, so the relations cost at most two extra queries whatever the
   * row links to.
   */
  public override suspend fun getPaymentWithDetails(paymentId: Long): PaymentWithDetails? {
    // SELECT * ties the column set to the table, and the name-based index lookups below then find
    // each column wherever it sits.
    val _sql: String = "SELECT * FROM payments WHERE payment_id = ?"
    // The two true flags ask for a read-only connection inside a transaction, so the key pass,
    // both relation queries and the final read all happen in one transaction; whatever the lambda
    // returns is what the suspend call returns.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try starts right after prepare so the finally closes the statement on every exit,
      // including the exceptions from a failed column lookup or a missing required snapshot.
      try {
        var _argIndex: Int = 1
        // Placeholders are numbered from 1; paymentId fills the single ? in the WHERE clause and
        // stays bound through the reset further down.
        _stmt.bindLong(_argIndex, paymentId)
        // Each index is resolved by name once per call, before any row is read; if the payments
        // table lacks one of these columns the call throws here instead of mapping a wrong column.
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
        // Keys go in with null values as placeholders. The fetch helpers replace a placeholder
        // only when they find the matching row, so a key with no account or transaction row ends
        // up as null in the result.
        val _collectionAccount: LongSparseArray<AccountEntity?> = LongSparseArray()
        val _collectionTransaction: LongSparseArray<TransactionEntity?> = LongSparseArray()
        // First pass reads only the two foreign keys of each row. LongSparseArray keeps one entry
        // per key, so putting a key that is already present just overwrites its null and the
        // related row is still fetched once.
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfAccountId)
          _collectionAccount.put(_key, null)
          val _key_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _collectionTransaction.put(_key_1, null)
        }
        // reset rewinds the statement to before its first row while the bound paymentId stays in
        // place, so the step below reads the same result again. Without it the cursor would sit
        // past the last row and the method would return null for a payment that exists.
        _stmt.reset()
        // Relations load between the two passes because the second pass only reads the maps; both
        // helpers use _connection, so their queries run in the same transaction as the payment
        // query.
        __fetchRelationshipaccountsAscomAxisRevcollDataDatabaseEntitiesAccountEntity(_connection,
            _collectionAccount)
        __fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection,
            _collectionTransaction)
        // Only the first row after reset is mapped; any further matching rows are left unread.
        val _result: PaymentWithDetails?
        if (_stmt.step()) {
          val _tmpPayment: PaymentEntity
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: PaymentMethodSnapshot
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          // A NULL column reaches the converter as null instead of being read as text; the
          // converter's result is then checked because PaymentEntity needs a non-null payment
          // method snapshot.
          val _tmp_1: PaymentMethodSnapshot? = __snapshotConverters.jsonToPaymentMethodSnapshot(_tmp)
          if (_tmp_1 == null) {
            // error throws IllegalStateException, so one payment with a missing or unconvertible
            // payment method snapshot fails the whole call instead of being skipped or returned
            // without it.
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot',"
                + " but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot = _tmp_1
          }
          val _tmpCurrencySnapshot: CurrencySnapshot
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmp_3: CurrencySnapshot? = __snapshotConverters.jsonToCurrencySnapshot(_tmp_2)
          // The currency snapshot is required as well; the message names CurrencySnapshot, which
          // tells which column failed when a read aborts.
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot',"
                + " but it was NULL.")
          } else {
            _tmpCurrencySnapshot = _tmp_3
          }
          val _tmpBankSnapshot: BankSnapshot?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          // The bank snapshot is nullable in PaymentEntity, so a NULL column or a null conversion
          // passes through unchecked and the payment still loads.
          _tmpBankSnapshot = __snapshotConverters.jsonToBankSnapshot(_tmp_4)
          val _tmpAmountTendered: Long
          // The three amounts are read as Long integers straight from the row, with no scaling or
          // currency conversion at this layer.
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          // SQLite has no boolean type, so the flag is read as an integer and narrowed to Int; any
          // non-zero value means synced, e.g. 1 gives true and 0 gives false.
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_5 != 0
          val _tmpCreatedAt: Long
          // created_at and updated_at are read as plain Long numbers; no date conversion happens
          // here.
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Optional text columns are checked for NULL first and become Kotlin null, so a missing
          // reference stays distinguishable from an empty one.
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
          // Arguments are positional and must match PaymentEntity's constructor order; several
          // neighbours share type Long, so a swap would still compile and silently mix, say,
          // amount_applied with amount_base.
          _tmpPayment =
              PaymentEntity(_tmpPaymentId,_tmpTransactionId,_tmpPaymentMethodSnapshot,_tmpCurrencySnapshot,_tmpBankSnapshot,_tmpAmountTendered,_tmpAmountApplied,_tmpAmountBase,_tmpAccountId,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpReference,_tmpCardLastFour,_tmpPhoneNumber)
          val _tmpAccountEntity: AccountEntity?
          val _key_2: Long
          // The foreign key is read again from the current row; it equals _tmpAccountId and serves
          // as the lookup key into the filled map.
          _key_2 = _stmt.getLong(_columnIndexOfAccountId)
          // get yields the fetched AccountEntity, or null when no account row matched the key; a
          // missing key also gives null rather than an exception.
          _tmpAccountEntity = _collectionAccount.get(_key_2)
          val _tmpTransactionEntity: TransactionEntity?
          val _key_3: Long
          _key_3 = _stmt.getLong(_columnIndexOfTransactionId)
          // Same lookup for the transaction: a transaction_id with no transactions row leaves this
          // null while the payment itself is still returned.
          _tmpTransactionEntity = _collectionTransaction.get(_key_3)
          // PaymentWithDetails takes a required PaymentEntity and two nullable relations, so a
          // dangling link still produces a result.
          _result = PaymentWithDetails(_tmpPayment,_tmpAccountEntity,_tmpTransactionEntity)
        } else {
          // No row for paymentId: the maps stayed empty, both fetch helpers returned at once, and
          // the caller gets null.
          _result = null
        }
        // The labelled return leaves only the lambda; performSuspending passes the value back as
        // the function's result.
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow form of the single-payment lookup: the block runs when collected and again after Room
   * reports a write to any listed table, each run emitting a fresh PaymentWithDetails or null. A
   * collector therefore sees null while the payment does not exist and the full object once it is
   * inserted.
   */
  public override fun getPaymentWithDetailsFlow(paymentId: Long): Flow<PaymentWithDetails?> {
    val _sql: String = "SELECT * FROM payments WHERE payment_id = ?"
    // accounts and transactions are listed next to payments because the emitted object embeds rows
    // from all three; an edit to only the linked account still triggers a new emission. The true
    // argument runs each run inside a transaction.
    return createFlow(__db, true, arrayOf("accounts", "transactions", "payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // Each run prepares and closes its own statement, so nothing from an earlier emission is
      // reused.
      try {
        var _argIndex: Int = 1
        // The id is bound anew on every run, always with the value captured when the Flow was
        // created.
        _stmt.bindLong(_argIndex, paymentId)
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
        val _collectionAccount: LongSparseArray<AccountEntity?> = LongSparseArray()
        val _collectionTransaction: LongSparseArray<TransactionEntity?> = LongSparseArray()
        // The key pass must repeat on every emission, since the payment may have been relinked to
        // another account or transaction since the previous one.
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfAccountId)
          _collectionAccount.put(_key, null)
          val _key_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _collectionTransaction.put(_key_1, null)
        }
        // After this reset the result is read again from its first row with the same binding.
        _stmt.reset()
        __fetchRelationshipaccountsAscomAxisRevcollDataDatabaseEntitiesAccountEntity(_connection,
            _collectionAccount)
        __fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection,
            _collectionTransaction)
        // Holds null when the id matched nothing in this run, which the Flow emits as a regular
        // value.
        val _result: PaymentWithDetails?
        if (_stmt.step()) {
          val _tmpPayment: PaymentEntity
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: PaymentMethodSnapshot
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          val _tmp_1: PaymentMethodSnapshot? = __snapshotConverters.jsonToPaymentMethodSnapshot(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot',"
                + " but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot = _tmp_1
          }
          val _tmpCurrencySnapshot: CurrencySnapshot
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmp_3: CurrencySnapshot? = __snapshotConverters.jsonToCurrencySnapshot(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot',"
                + " but it was NULL.")
          } else {
            _tmpCurrencySnapshot = _tmp_3
          }
          val _tmpBankSnapshot: BankSnapshot?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          _tmpBankSnapshot = __snapshotConverters.jsonToBankSnapshot(_tmp_4)
          val _tmpAmountTendered: Long
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_5 != 0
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
          _tmpPayment =
              PaymentEntity(_tmpPaymentId,_tmpTransactionId,_tmpPaymentMethodSnapshot,_tmpCurrencySnapshot,_tmpBankSnapshot,_tmpAmountTendered,_tmpAmountApplied,_tmpAmountBase,_tmpAccountId,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpReference,_tmpCardLastFour,_tmpPhoneNumber)
          val _tmpAccountEntity: AccountEntity?
          val _key_2: Long
          _key_2 = _stmt.getLong(_columnIndexOfAccountId)
          _tmpAccountEntity = _collectionAccount.get(_key_2)
          val _tmpTransactionEntity: TransactionEntity?
          val _key_3: Long
          _key_3 = _stmt.getLong(_columnIndexOfTransactionId)
          _tmpTransactionEntity = _collectionTransaction.get(_key_3)
          // Built only from the maps of this run, so a later change to the account shows up in the
          // next emission, not this one.
          _result = PaymentWithDetails(_tmpPayment,_tmpAccountEntity,_tmpTransactionEntity)
        } else {
          _result = null
        }
        // The value returned here becomes the item emitted for this run.
        return@createFlow _result
      } finally {
        // Closing in finally means each run leaves no open statement, whether it emitted or threw.
        _stmt.close()
      }
    }
  }

  /**
   * Lists all payments of one transaction in ascending payment_id order, each with its account and
   * the transaction. Example: three payments on transaction 42 put one key into
   * _collectionTransaction, so one transactions row is loaded and the same TransactionEntity
   * object appears in all three items.
   */
  public override suspend fun getPaymentsWithDetailsByTransaction(transactionId: Long):
      List<PaymentWithDetails> {
    val _sql: String = "SELECT * FROM payments WHERE transaction_id = ? ORDER BY payment_id"
    // Read-only and transactional, so the list and its relations come from one consistent read.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // transactionId fills the placeholder in WHERE transaction_id = ?; an id with no payments
        // yields an empty list, not null.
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
        // Across the matched rows the transaction map holds a single key, transactionId, while the
        // account map gets one key per distinct account_id, e.g. payments on accounts 5, 5 and 9
        // give keys 5 and 9.
        val _collectionAccount: LongSparseArray<AccountEntity?> = LongSparseArray()
        val _collectionTransaction: LongSparseArray<TransactionEntity?> = LongSparseArray()
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfAccountId)
          _collectionAccount.put(_key, null)
          val _key_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _collectionTransaction.put(_key_1, null)
        }
        // Rewinding keeps ORDER BY payment_id, so the second pass meets the rows in the same
        // ascending order as the first.
        _stmt.reset()
        __fetchRelationshipaccountsAscomAxisRevcollDataDatabaseEntitiesAccountEntity(_connection,
            _collectionAccount)
        __fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection,
            _collectionTransaction)
        // When no row matched, the fetch helpers returned at once on their empty maps and this
        // list stays empty.
        val _result: MutableList<PaymentWithDetails> = mutableListOf()
        // Second pass: each row becomes exactly one item, in query order.
        while (_stmt.step()) {
          val _item: PaymentWithDetails
          val _tmpPayment: PaymentEntity
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: PaymentMethodSnapshot
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          val _tmp_1: PaymentMethodSnapshot? = __snapshotConverters.jsonToPaymentMethodSnapshot(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot',"
                + " but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot = _tmp_1
          }
          val _tmpCurrencySnapshot: CurrencySnapshot
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmp_3: CurrencySnapshot? = __snapshotConverters.jsonToCurrencySnapshot(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot',"
                + " but it was NULL.")
          } else {
            _tmpCurrencySnapshot = _tmp_3
          }
          val _tmpBankSnapshot: BankSnapshot?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          _tmpBankSnapshot = __snapshotConverters.jsonToBankSnapshot(_tmp_4)
          val _tmpAmountTendered: Long
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_5 != 0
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
          _tmpPayment =
              PaymentEntity(_tmpPaymentId,_tmpTransactionId,_tmpPaymentMethodSnapshot,_tmpCurrencySnapshot,_tmpBankSnapshot,_tmpAmountTendered,_tmpAmountApplied,_tmpAmountBase,_tmpAccountId,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpReference,_tmpCardLastFour,_tmpPhoneNumber)
          val _tmpAccountEntity: AccountEntity?
          val _key_2: Long
          _key_2 = _stmt.getLong(_columnIndexOfAccountId)
          _tmpAccountEntity = _collectionAccount.get(_key_2)
          val _tmpTransactionEntity: TransactionEntity?
          val _key_3: Long
          _key_3 = _stmt.getLong(_columnIndexOfTransactionId)
          // Every item looks up the same key here, so all items share one TransactionEntity
          // instance from the map.
          _tmpTransactionEntity = _collectionTransaction.get(_key_3)
          _item = PaymentWithDetails(_tmpPayment,_tmpAccountEntity,_tmpTransactionEntity)
          // Items are appended in row order, so the list ends ascending by payment_id.
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow of the per-transaction list: it reruns after writes to accounts, transactions or payments
   * and emits the full list each time, including an empty list when the transaction has no
   * payments.
   */
  public override fun getPaymentsWithDetailsByTransactionFlow(transactionId: Long):
      Flow<List<PaymentWithDetails>> {
    val _sql: String = "SELECT * FROM payments WHERE transaction_id = ? ORDER BY payment_id"
    // The transactions table is watched too, so a change to the transaction's own row re-emits
    // every item with the new TransactionEntity.
    return createFlow(__db, true, arrayOf("accounts", "transactions", "payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The transactionId captured at creation is rebound on each run; it cannot change for the
        // life of this Flow.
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
        val _collectionAccount: LongSparseArray<AccountEntity?> = LongSparseArray()
        val _collectionTransaction: LongSparseArray<TransactionEntity?> = LongSparseArray()
        // Keys are gathered again on each emission, so a payment added since the last one gets its
        // account fetched too.
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfAccountId)
          _collectionAccount.put(_key, null)
          val _key_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _collectionTransaction.put(_key_1, null)
        }
        // Rewinding here lets the same bound result be mapped in the second loop.
        _stmt.reset()
        __fetchRelationshipaccountsAscomAxisRevcollDataDatabaseEntitiesAccountEntity(_connection,
            _collectionAccount)
        __fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection,
            _collectionTransaction)
        // A fresh list per run, so earlier emissions are not modified by later ones.
        val _result: MutableList<PaymentWithDetails> = mutableListOf()
        while (_stmt.step()) {
          val _item: PaymentWithDetails
          val _tmpPayment: PaymentEntity
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: PaymentMethodSnapshot
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          val _tmp_1: PaymentMethodSnapshot? = __snapshotConverters.jsonToPaymentMethodSnapshot(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot',"
                + " but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot = _tmp_1
          }
          val _tmpCurrencySnapshot: CurrencySnapshot
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmp_3: CurrencySnapshot? = __snapshotConverters.jsonToCurrencySnapshot(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot',"
                + " but it was NULL.")
          } else {
            _tmpCurrencySnapshot = _tmp_3
          }
          val _tmpBankSnapshot: BankSnapshot?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          _tmpBankSnapshot = __snapshotConverters.jsonToBankSnapshot(_tmp_4)
          val _tmpAmountTendered: Long
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_5 != 0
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
          _tmpPayment =
              PaymentEntity(_tmpPaymentId,_tmpTransactionId,_tmpPaymentMethodSnapshot,_tmpCurrencySnapshot,_tmpBankSnapshot,_tmpAmountTendered,_tmpAmountApplied,_tmpAmountBase,_tmpAccountId,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpReference,_tmpCardLastFour,_tmpPhoneNumber)
          val _tmpAccountEntity: AccountEntity?
          val _key_2: Long
          _key_2 = _stmt.getLong(_columnIndexOfAccountId)
          _tmpAccountEntity = _collectionAccount.get(_key_2)
          val _tmpTransactionEntity: TransactionEntity?
          val _key_3: Long
          _key_3 = _stmt.getLong(_columnIndexOfTransactionId)
          // The lookup uses the row's own transaction_id, which for this query equals the bound
          // transactionId.
          _tmpTransactionEntity = _collectionTransaction.get(_key_3)
          _item = PaymentWithDetails(_tmpPayment,_tmpAccountEntity,_tmpTransactionEntity)
          _result.add(_item)
        }
        // The finished list becomes this run's emission.
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists every payment on one account, newest payment_id first, with its account and transaction.
   * Example: payments 10, 12 and 15 on account 3 come back as 15, 12, 10; the account map holds
   * only key 3, while the transaction map gets one key per distinct transaction among them.
   */
  public override suspend fun getPaymentsWithDetailsByAccount(accountId: Long):
      List<PaymentWithDetails> {
    val _sql: String = "SELECT * FROM payments WHERE account_id = ? ORDER BY payment_id DESC"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // accountId fills the single placeholder; when any row matches it also becomes the only
        // key in _collectionAccount.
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
        // The transaction map can hold many keys here, one per distinct transaction_id on this
        // account's payments.
        val _collectionAccount: LongSparseArray<AccountEntity?> = LongSparseArray()
        val _collectionTransaction: LongSparseArray<TransactionEntity?> = LongSparseArray()
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfAccountId)
          _collectionAccount.put(_key, null)
          val _key_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _collectionTransaction.put(_key_1, null)
        }
        // After the rewind, rows come back in the same descending payment_id order the first pass
        // saw.
        _stmt.reset()
        __fetchRelationshipaccountsAscomAxisRevcollDataDatabaseEntitiesAccountEntity(_connection,
            _collectionAccount)
        __fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection,
            _collectionTransaction)
        // Items are added newest first because of ORDER BY payment_id DESC.
        val _result: MutableList<PaymentWithDetails> = mutableListOf()
        while (_stmt.step()) {
          val _item: PaymentWithDetails
          val _tmpPayment: PaymentEntity
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: PaymentMethodSnapshot
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          val _tmp_1: PaymentMethodSnapshot? = __snapshotConverters.jsonToPaymentMethodSnapshot(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot',"
                + " but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot = _tmp_1
          }
          val _tmpCurrencySnapshot: CurrencySnapshot
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmp_3: CurrencySnapshot? = __snapshotConverters.jsonToCurrencySnapshot(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot',"
                + " but it was NULL.")
          } else {
            _tmpCurrencySnapshot = _tmp_3
          }
          val _tmpBankSnapshot: BankSnapshot?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          _tmpBankSnapshot = __snapshotConverters.jsonToBankSnapshot(_tmp_4)
          val _tmpAmountTendered: Long
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_5 != 0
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
          _tmpPayment =
              PaymentEntity(_tmpPaymentId,_tmpTransactionId,_tmpPaymentMethodSnapshot,_tmpCurrencySnapshot,_tmpBankSnapshot,_tmpAmountTendered,_tmpAmountApplied,_tmpAmountBase,_tmpAccountId,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpReference,_tmpCardLastFour,_tmpPhoneNumber)
          val _tmpAccountEntity: AccountEntity?
          val _key_2: Long
          _key_2 = _stmt.getLong(_columnIndexOfAccountId)
          // Every item reads the same account key, so all items share the one AccountEntity loaded
          // for accountId while their transactions differ.
          _tmpAccountEntity = _collectionAccount.get(_key_2)
          val _tmpTransactionEntity: TransactionEntity?
          val _key_3: Long
          _key_3 = _stmt.getLong(_columnIndexOfTransactionId)
          // A payment whose transaction row is gone still appears, with a null transaction.
          _tmpTransactionEntity = _collectionTransaction.get(_key_3)
          _item = PaymentWithDetails(_tmpPayment,_tmpAccountEntity,_tmpTransactionEntity)
          _result.add(_item)
        }
        // An account with no payments returns an empty list.
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow of an account's payments in descending payment_id order, rerun and re-emitted after
   * writes to accounts, transactions or payments; a balance change on the account alone is enough
   * to emit a new list.
   */
  public override fun getPaymentsWithDetailsByAccountFlow(accountId: Long):
      Flow<List<PaymentWithDetails>> {
    val _sql: String = "SELECT * FROM payments WHERE account_id = ? ORDER BY payment_id DESC"
    // Listing accounts here is what makes that balance-only change visible; without it the emitted
    // AccountEntity values would stay stale until a payments write.
    return createFlow(__db, true, arrayOf("accounts", "transactions", "payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The captured accountId is rebound on every run.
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
        val _collectionAccount: LongSparseArray<AccountEntity?> = LongSparseArray()
        val _collectionTransaction: LongSparseArray<TransactionEntity?> = LongSparseArray()
        // A payment moved to another account since the last run simply no longer matches and
        // contributes no keys.
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfAccountId)
          _collectionAccount.put(_key, null)
          val _key_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _collectionTransaction.put(_key_1, null)
        }
        // Same reset-then-reread pattern: the binding survives, the cursor returns to the start.
        _stmt.reset()
        __fetchRelationshipaccountsAscomAxisRevcollDataDatabaseEntitiesAccountEntity(_connection,
            _collectionAccount)
        __fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection,
            _collectionTransaction)
        val _result: MutableList<PaymentWithDetails> = mutableListOf()
        while (_stmt.step()) {
          val _item: PaymentWithDetails
          val _tmpPayment: PaymentEntity
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: PaymentMethodSnapshot
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          val _tmp_1: PaymentMethodSnapshot? = __snapshotConverters.jsonToPaymentMethodSnapshot(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot',"
                + " but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot = _tmp_1
          }
          val _tmpCurrencySnapshot: CurrencySnapshot
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmp_3: CurrencySnapshot? = __snapshotConverters.jsonToCurrencySnapshot(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot',"
                + " but it was NULL.")
          } else {
            _tmpCurrencySnapshot = _tmp_3
          }
          val _tmpBankSnapshot: BankSnapshot?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          _tmpBankSnapshot = __snapshotConverters.jsonToBankSnapshot(_tmp_4)
          val _tmpAmountTendered: Long
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_5 != 0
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
          _tmpPayment =
              PaymentEntity(_tmpPaymentId,_tmpTransactionId,_tmpPaymentMethodSnapshot,_tmpCurrencySnapshot,_tmpBankSnapshot,_tmpAmountTendered,_tmpAmountApplied,_tmpAmountBase,_tmpAccountId,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpReference,_tmpCardLastFour,_tmpPhoneNumber)
          val _tmpAccountEntity: AccountEntity?
          val _key_2: Long
          _key_2 = _stmt.getLong(_columnIndexOfAccountId)
          // Looked up from this run's account map, which holds at most the one key accountId.
          _tmpAccountEntity = _collectionAccount.get(_key_2)
          val _tmpTransactionEntity: TransactionEntity?
          val _key_3: Long
          _key_3 = _stmt.getLong(_columnIndexOfTransactionId)
          _tmpTransactionEntity = _collectionTransaction.get(_key_3)
          _item = PaymentWithDetails(_tmpPayment,_tmpAccountEntity,_tmpTransactionEntity)
          _result.add(_item)
        }
        // Each run emits a complete new list, never a delta.
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every payment, newest payment_id first, each with its account and transaction. With no
   * WHERE clause the key maps can grow past 999 distinct ids, which is when the fetch helpers
   * switch to querying in batches.
   */
  public override suspend fun getAllPaymentsWithDetails(): List<PaymentWithDetails> {
    val _sql: String = "SELECT * FROM payments ORDER BY payment_id DESC"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // No binding precedes the column lookups because this SQL has no placeholders.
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
        val _collectionAccount: LongSparseArray<AccountEntity?> = LongSparseArray()
        val _collectionTransaction: LongSparseArray<TransactionEntity?> = LongSparseArray()
        // For a large table this first pass touches every row just to read two keys; the second
        // pass then reads them all again.
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfAccountId)
          _collectionAccount.put(_key, null)
          val _key_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _collectionTransaction.put(_key_1, null)
        }
        _stmt.reset()
        // If more than 999 distinct accounts appear, this call splits the map and runs several IN
        // queries, e.g. 2,500 keys become batches of 999, 999 and 502.
        __fetchRelationshipaccountsAscomAxisRevcollDataDatabaseEntitiesAccountEntity(_connection,
            _collectionAccount)
        // Transactions are batched the same way, independently of how many accounts there were.
        __fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection,
            _collectionTransaction)
        // An empty payments table gives an empty list.
        val _result: MutableList<PaymentWithDetails> = mutableListOf()
        while (_stmt.step()) {
          val _item: PaymentWithDetails
          val _tmpPayment: PaymentEntity
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: PaymentMethodSnapshot
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          val _tmp_1: PaymentMethodSnapshot? = __snapshotConverters.jsonToPaymentMethodSnapshot(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot',"
                + " but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot = _tmp_1
          }
          val _tmpCurrencySnapshot: CurrencySnapshot
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmp_3: CurrencySnapshot? = __snapshotConverters.jsonToCurrencySnapshot(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot',"
                + " but it was NULL.")
          } else {
            _tmpCurrencySnapshot = _tmp_3
          }
          val _tmpBankSnapshot: BankSnapshot?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          _tmpBankSnapshot = __snapshotConverters.jsonToBankSnapshot(_tmp_4)
          val _tmpAmountTendered: Long
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_5 != 0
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
          _tmpPayment =
              PaymentEntity(_tmpPaymentId,_tmpTransactionId,_tmpPaymentMethodSnapshot,_tmpCurrencySnapshot,_tmpBankSnapshot,_tmpAmountTendered,_tmpAmountApplied,_tmpAmountBase,_tmpAccountId,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpReference,_tmpCardLastFour,_tmpPhoneNumber)
          val _tmpAccountEntity: AccountEntity?
          val _key_2: Long
          _key_2 = _stmt.getLong(_columnIndexOfAccountId)
          _tmpAccountEntity = _collectionAccount.get(_key_2)
          val _tmpTransactionEntity: TransactionEntity?
          val _key_3: Long
          _key_3 = _stmt.getLong(_columnIndexOfTransactionId)
          _tmpTransactionEntity = _collectionTransaction.get(_key_3)
          _item = PaymentWithDetails(_tmpPayment,_tmpAccountEntity,_tmpTransactionEntity)
          _result.add(_item)
        }
        // The full mapped table is returned in one list.
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow of all payments with relations, rerun after any write to the three listed tables, so a
   * single insert anywhere in payments rereads and remaps the entire table.
   */
  public override fun getAllPaymentsWithDetailsFlow(): Flow<List<PaymentWithDetails>> {
    val _sql: String = "SELECT * FROM payments ORDER BY payment_id DESC"
    // A write to any account or transaction also reruns this block, even one no payment refers to.
    return createFlow(__db, true, arrayOf("accounts", "transactions", "payments")) { _connection ->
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
        val _collectionAccount: LongSparseArray<AccountEntity?> = LongSparseArray()
        val _collectionTransaction: LongSparseArray<TransactionEntity?> = LongSparseArray()
        // Each run rebuilds both key sets from the current table contents.
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfAccountId)
          _collectionAccount.put(_key, null)
          val _key_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _collectionTransaction.put(_key_1, null)
        }
        // The rewind lets the second loop map the rows the key pass has just seen.
        _stmt.reset()
        __fetchRelationshipaccountsAscomAxisRevcollDataDatabaseEntitiesAccountEntity(_connection,
            _collectionAccount)
        __fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection,
            _collectionTransaction)
        val _result: MutableList<PaymentWithDetails> = mutableListOf()
        while (_stmt.step()) {
          val _item: PaymentWithDetails
          val _tmpPayment: PaymentEntity
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: PaymentMethodSnapshot
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          val _tmp_1: PaymentMethodSnapshot? = __snapshotConverters.jsonToPaymentMethodSnapshot(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot',"
                + " but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot = _tmp_1
          }
          val _tmpCurrencySnapshot: CurrencySnapshot
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmp_3: CurrencySnapshot? = __snapshotConverters.jsonToCurrencySnapshot(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot',"
                + " but it was NULL.")
          } else {
            _tmpCurrencySnapshot = _tmp_3
          }
          val _tmpBankSnapshot: BankSnapshot?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          _tmpBankSnapshot = __snapshotConverters.jsonToBankSnapshot(_tmp_4)
          val _tmpAmountTendered: Long
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_5 != 0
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
          _tmpPayment =
              PaymentEntity(_tmpPaymentId,_tmpTransactionId,_tmpPaymentMethodSnapshot,_tmpCurrencySnapshot,_tmpBankSnapshot,_tmpAmountTendered,_tmpAmountApplied,_tmpAmountBase,_tmpAccountId,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpReference,_tmpCardLastFour,_tmpPhoneNumber)
          val _tmpAccountEntity: AccountEntity?
          val _key_2: Long
          _key_2 = _stmt.getLong(_columnIndexOfAccountId)
          _tmpAccountEntity = _collectionAccount.get(_key_2)
          val _tmpTransactionEntity: TransactionEntity?
          val _key_3: Long
          _key_3 = _stmt.getLong(_columnIndexOfTransactionId)
          _tmpTransactionEntity = _collectionTransaction.get(_key_3)
          _item = PaymentWithDetails(_tmpPayment,_tmpAccountEntity,_tmpTransactionEntity)
          _result.add(_item)
        }
        // The whole list is emitted as one value per run.
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns payments whose is_synced equals 0, newest first, with their relations. Because the
   * filter matches only 0, every returned PaymentEntity carries isSynced false; rows holding 1,
   * any other non-zero value, or NULL are excluded.
   */
  public override suspend fun getUnsyncedPaymentsWithDetails(): List<PaymentWithDetails> {
    // The 0 is part of the SQL text, so nothing is bound for this query.
    val _sql: String = "SELECT * FROM payments WHERE is_synced = 0 ORDER BY payment_id DESC"
    return performSuspending(__db, true, true) { _connection ->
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
        val _collectionAccount: LongSparseArray<AccountEntity?> = LongSparseArray()
        val _collectionTransaction: LongSparseArray<TransactionEntity?> = LongSparseArray()
        // Keys come only from unsynced rows, so accounts and transactions linked solely to synced
        // payments are never loaded.
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfAccountId)
          _collectionAccount.put(_key, null)
          val _key_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _collectionTransaction.put(_key_1, null)
        }
        _stmt.reset()
        __fetchRelationshipaccountsAscomAxisRevcollDataDatabaseEntitiesAccountEntity(_connection,
            _collectionAccount)
        __fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection,
            _collectionTransaction)
        // This list stays empty when every payment is synced.
        val _result: MutableList<PaymentWithDetails> = mutableListOf()
        while (_stmt.step()) {
          val _item: PaymentWithDetails
          val _tmpPayment: PaymentEntity
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: PaymentMethodSnapshot
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          val _tmp_1: PaymentMethodSnapshot? = __snapshotConverters.jsonToPaymentMethodSnapshot(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot',"
                + " but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot = _tmp_1
          }
          val _tmpCurrencySnapshot: CurrencySnapshot
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmp_3: CurrencySnapshot? = __snapshotConverters.jsonToCurrencySnapshot(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot',"
                + " but it was NULL.")
          } else {
            _tmpCurrencySnapshot = _tmp_3
          }
          val _tmpBankSnapshot: BankSnapshot?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          _tmpBankSnapshot = __snapshotConverters.jsonToBankSnapshot(_tmp_4)
          val _tmpAmountTendered: Long
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_5 != 0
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
          _tmpPayment =
              PaymentEntity(_tmpPaymentId,_tmpTransactionId,_tmpPaymentMethodSnapshot,_tmpCurrencySnapshot,_tmpBankSnapshot,_tmpAmountTendered,_tmpAmountApplied,_tmpAmountBase,_tmpAccountId,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpReference,_tmpCardLastFour,_tmpPhoneNumber)
          val _tmpAccountEntity: AccountEntity?
          val _key_2: Long
          _key_2 = _stmt.getLong(_columnIndexOfAccountId)
          _tmpAccountEntity = _collectionAccount.get(_key_2)
          val _tmpTransactionEntity: TransactionEntity?
          val _key_3: Long
          _key_3 = _stmt.getLong(_columnIndexOfTransactionId)
          _tmpTransactionEntity = _collectionTransaction.get(_key_3)
          _item = PaymentWithDetails(_tmpPayment,_tmpAccountEntity,_tmpTransactionEntity)
          _result.add(_item)
        }
        // Returned newest payment_id first.
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow of unsynced payments: once a write sets is_synced to a non-zero value on a payment, the
   * next emission drops it from the list.
   */
  public override fun getUnsyncedPaymentsWithDetailsFlow(): Flow<List<PaymentWithDetails>> {
    val _sql: String = "SELECT * FROM payments WHERE is_synced = 0 ORDER BY payment_id DESC"
    // accounts and transactions are watched too, so editing an account of an unsynced payment also
    // re-emits the list.
    return createFlow(__db, true, arrayOf("accounts", "transactions", "payments")) { _connection ->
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
        val _collectionAccount: LongSparseArray<AccountEntity?> = LongSparseArray()
        val _collectionTransaction: LongSparseArray<TransactionEntity?> = LongSparseArray()
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfAccountId)
          _collectionAccount.put(_key, null)
          val _key_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _collectionTransaction.put(_key_1, null)
        }
        _stmt.reset()
        __fetchRelationshipaccountsAscomAxisRevcollDataDatabaseEntitiesAccountEntity(_connection,
            _collectionAccount)
        __fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection,
            _collectionTransaction)
        val _result: MutableList<PaymentWithDetails> = mutableListOf()
        // Second loop maps only the rows that passed the is_synced = 0 filter in this run.
        while (_stmt.step()) {
          val _item: PaymentWithDetails
          val _tmpPayment: PaymentEntity
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: PaymentMethodSnapshot
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          val _tmp_1: PaymentMethodSnapshot? = __snapshotConverters.jsonToPaymentMethodSnapshot(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot',"
                + " but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot = _tmp_1
          }
          val _tmpCurrencySnapshot: CurrencySnapshot
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmp_3: CurrencySnapshot? = __snapshotConverters.jsonToCurrencySnapshot(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot',"
                + " but it was NULL.")
          } else {
            _tmpCurrencySnapshot = _tmp_3
          }
          val _tmpBankSnapshot: BankSnapshot?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          _tmpBankSnapshot = __snapshotConverters.jsonToBankSnapshot(_tmp_4)
          val _tmpAmountTendered: Long
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_5 != 0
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
          _tmpPayment =
              PaymentEntity(_tmpPaymentId,_tmpTransactionId,_tmpPaymentMethodSnapshot,_tmpCurrencySnapshot,_tmpBankSnapshot,_tmpAmountTendered,_tmpAmountApplied,_tmpAmountBase,_tmpAccountId,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpReference,_tmpCardLastFour,_tmpPhoneNumber)
          val _tmpAccountEntity: AccountEntity?
          val _key_2: Long
          _key_2 = _stmt.getLong(_columnIndexOfAccountId)
          _tmpAccountEntity = _collectionAccount.get(_key_2)
          val _tmpTransactionEntity: TransactionEntity?
          val _key_3: Long
          _key_3 = _stmt.getLong(_columnIndexOfTransactionId)
          _tmpTransactionEntity = _collectionTransaction.get(_key_3)
          _item = PaymentWithDetails(_tmpPayment,_tmpAccountEntity,_tmpTransactionEntity)
          _result.add(_item)
        }
        // The current unsynced list becomes this run's emission.
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns payments whose amount_tendered is at least minAmount, newest first. The bound is
   * inclusive and SQLite compares the integer column with the bound real number numerically:
   * minAmount 100.0 keeps a payment of 100 and drops one of 99.
   */
  public override suspend fun getPaymentsWithDetailsAboveAmount(minAmount: Double):
      List<PaymentWithDetails> {
    // >= makes the threshold itself part of the result.
    val _sql: String =
        "SELECT * FROM payments WHERE amount_tendered >= ? ORDER BY payment_id DESC"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // bindDouble matches the Double parameter, so fractional bounds work, e.g. 99.5 admits 100
        // but not 99.
        _stmt.bindDouble(_argIndex, minAmount)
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
        val _collectionAccount: LongSparseArray<AccountEntity?> = LongSparseArray()
        val _collectionTransaction: LongSparseArray<TransactionEntity?> = LongSparseArray()
        // Only payments at or above the bound contribute keys, so the relation queries stay
        // limited to their accounts and transactions.
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfAccountId)
          _collectionAccount.put(_key, null)
          val _key_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _collectionTransaction.put(_key_1, null)
        }
        _stmt.reset()
        __fetchRelationshipaccountsAscomAxisRevcollDataDatabaseEntitiesAccountEntity(_connection,
            _collectionAccount)
        __fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection,
            _collectionTransaction)
        // Empty when no payment reaches minAmount.
        val _result: MutableList<PaymentWithDetails> = mutableListOf()
        while (_stmt.step()) {
          val _item: PaymentWithDetails
          val _tmpPayment: PaymentEntity
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: PaymentMethodSnapshot
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          val _tmp_1: PaymentMethodSnapshot? = __snapshotConverters.jsonToPaymentMethodSnapshot(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot',"
                + " but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot = _tmp_1
          }
          val _tmpCurrencySnapshot: CurrencySnapshot
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmp_3: CurrencySnapshot? = __snapshotConverters.jsonToCurrencySnapshot(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot',"
                + " but it was NULL.")
          } else {
            _tmpCurrencySnapshot = _tmp_3
          }
          val _tmpBankSnapshot: BankSnapshot?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          _tmpBankSnapshot = __snapshotConverters.jsonToBankSnapshot(_tmp_4)
          val _tmpAmountTendered: Long
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_5 != 0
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
          _tmpPayment =
              PaymentEntity(_tmpPaymentId,_tmpTransactionId,_tmpPaymentMethodSnapshot,_tmpCurrencySnapshot,_tmpBankSnapshot,_tmpAmountTendered,_tmpAmountApplied,_tmpAmountBase,_tmpAccountId,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpReference,_tmpCardLastFour,_tmpPhoneNumber)
          val _tmpAccountEntity: AccountEntity?
          val _key_2: Long
          _key_2 = _stmt.getLong(_columnIndexOfAccountId)
          _tmpAccountEntity = _collectionAccount.get(_key_2)
          val _tmpTransactionEntity: TransactionEntity?
          val _key_3: Long
          _key_3 = _stmt.getLong(_columnIndexOfTransactionId)
          _tmpTransactionEntity = _collectionTransaction.get(_key_3)
          _item = PaymentWithDetails(_tmpPayment,_tmpAccountEntity,_tmpTransactionEntity)
          _result.add(_item)
        }
        // Ordered by payment_id, not by amount, so larger amounts are not listed first.
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow of payments at or above minAmount; a payment whose amount_tendered rises past the bound
   * appears in the next emission, and one that drops below it disappears.
   */
  public override fun getPaymentsWithDetailsAboveAmountFlow(minAmount: Double):
      Flow<List<PaymentWithDetails>> {
    val _sql: String =
        "SELECT * FROM payments WHERE amount_tendered >= ? ORDER BY payment_id DESC"
    // All three tables are watched, since the emitted items embed account and transaction rows.
    return createFlow(__db, true, arrayOf("accounts", "transactions", "payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // minAmount is rebound on every run with the value fixed when the Flow was created.
        _stmt.bindDouble(_argIndex, minAmount)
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
        val _collectionAccount: LongSparseArray<AccountEntity?> = LongSparseArray()
        val _collectionTransaction: LongSparseArray<TransactionEntity?> = LongSparseArray()
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfAccountId)
          _collectionAccount.put(_key, null)
          val _key_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _collectionTransaction.put(_key_1, null)
        }
        _stmt.reset()
        __fetchRelationshipaccountsAscomAxisRevcollDataDatabaseEntitiesAccountEntity(_connection,
            _collectionAccount)
        __fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection,
            _collectionTransaction)
        val _result: MutableList<PaymentWithDetails> = mutableListOf()
        while (_stmt.step()) {
          val _item: PaymentWithDetails
          val _tmpPayment: PaymentEntity
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: PaymentMethodSnapshot
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          val _tmp_1: PaymentMethodSnapshot? = __snapshotConverters.jsonToPaymentMethodSnapshot(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot',"
                + " but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot = _tmp_1
          }
          val _tmpCurrencySnapshot: CurrencySnapshot
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmp_3: CurrencySnapshot? = __snapshotConverters.jsonToCurrencySnapshot(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot',"
                + " but it was NULL.")
          } else {
            _tmpCurrencySnapshot = _tmp_3
          }
          val _tmpBankSnapshot: BankSnapshot?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          _tmpBankSnapshot = __snapshotConverters.jsonToBankSnapshot(_tmp_4)
          val _tmpAmountTendered: Long
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_5 != 0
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
          _tmpPayment =
              PaymentEntity(_tmpPaymentId,_tmpTransactionId,_tmpPaymentMethodSnapshot,_tmpCurrencySnapshot,_tmpBankSnapshot,_tmpAmountTendered,_tmpAmountApplied,_tmpAmountBase,_tmpAccountId,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpReference,_tmpCardLastFour,_tmpPhoneNumber)
          val _tmpAccountEntity: AccountEntity?
          val _key_2: Long
          _key_2 = _stmt.getLong(_columnIndexOfAccountId)
          _tmpAccountEntity = _collectionAccount.get(_key_2)
          val _tmpTransactionEntity: TransactionEntity?
          val _key_3: Long
          _key_3 = _stmt.getLong(_columnIndexOfTransactionId)
          _tmpTransactionEntity = _collectionTransaction.get(_key_3)
          _item = PaymentWithDetails(_tmpPayment,_tmpAccountEntity,_tmpTransactionEntity)
          _result.add(_item)
        }
        // The filtered list becomes this run's emission.
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns payments whose created_at lies between startDate and endDate, both ends inclusive,
   * newest payment_id first, with relations. The bounds arrive as String and are bound as text.
   */
  public override suspend fun getPaymentsWithDetailsByDateRange(startDate: String, endDate: String):
      List<PaymentWithDetails> {
    // trimMargin removes everything up to each | character, leaving blank lines and spaces around
    // the statement, which SQLite ignores.
    val _sql: String = """
        |
        |        SELECT * FROM payments
        |        WHERE created_at >= ? AND created_at <= ?
        |        ORDER BY payment_id DESC
        |    
        """.trimMargin()
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // startDate goes to the first ? as the lower bound; if it sorts after endDate no row can
        // satisfy both conditions and the list is empty.
        _stmt.bindText(_argIndex, startDate)
        _argIndex = 2
        // endDate fills the second ?, the upper bound.
        _stmt.bindText(_argIndex, endDate)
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
        val _collectionAccount: LongSparseArray<AccountEntity?> = LongSparseArray()
        val _collectionTransaction: LongSparseArray<TransactionEntity?> = LongSparseArray()
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfAccountId)
          _collectionAccount.put(_key, null)
          val _key_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _collectionTransaction.put(_key_1, null)
        }
        _stmt.reset()
        __fetchRelationshipaccountsAscomAxisRevcollDataDatabaseEntitiesAccountEntity(_connection,
            _collectionAccount)
        __fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection,
            _collectionTransaction)
        // Rows are mapped newest payment_id first, which need not match created_at order.
        val _result: MutableList<PaymentWithDetails> = mutableListOf()
        while (_stmt.step()) {
          val _item: PaymentWithDetails
          val _tmpPayment: PaymentEntity
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: PaymentMethodSnapshot
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          val _tmp_1: PaymentMethodSnapshot? = __snapshotConverters.jsonToPaymentMethodSnapshot(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot',"
                + " but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot = _tmp_1
          }
          val _tmpCurrencySnapshot: CurrencySnapshot
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmp_3: CurrencySnapshot? = __snapshotConverters.jsonToCurrencySnapshot(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot',"
                + " but it was NULL.")
          } else {
            _tmpCurrencySnapshot = _tmp_3
          }
          val _tmpBankSnapshot: BankSnapshot?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          _tmpBankSnapshot = __snapshotConverters.jsonToBankSnapshot(_tmp_4)
          val _tmpAmountTendered: Long
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_5 != 0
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
          _tmpPayment =
              PaymentEntity(_tmpPaymentId,_tmpTransactionId,_tmpPaymentMethodSnapshot,_tmpCurrencySnapshot,_tmpBankSnapshot,_tmpAmountTendered,_tmpAmountApplied,_tmpAmountBase,_tmpAccountId,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpReference,_tmpCardLastFour,_tmpPhoneNumber)
          val _tmpAccountEntity: AccountEntity?
          val _key_2: Long
          _key_2 = _stmt.getLong(_columnIndexOfAccountId)
          _tmpAccountEntity = _collectionAccount.get(_key_2)
          val _tmpTransactionEntity: TransactionEntity?
          val _key_3: Long
          _key_3 = _stmt.getLong(_columnIndexOfTransactionId)
          _tmpTransactionEntity = _collectionTransaction.get(_key_3)
          _item = PaymentWithDetails(_tmpPayment,_tmpAccountEntity,_tmpTransactionEntity)
          _result.add(_item)
        }
        // The list holds only payments inside the range.
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow over a fixed created_at range: rows inserted later with created_at inside the bounds
   * appear in the next emission without a new Flow.
   */
  public override
      fun getPaymentsWithDetailsByDateRangeFlow(startDate: String, endDate: String):
      Flow<List<PaymentWithDetails>> {
    val _sql: String = """
        |
        |        SELECT * FROM payments
        |        WHERE created_at >= ? AND created_at <= ?
        |        ORDER BY payment_id DESC
        |    
        """.trimMargin()
    // accounts and transactions are watched as well, so a change to a linked row re-emits the
    // range.
    return createFlow(__db, true, arrayOf("accounts", "transactions", "payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Both bounds are rebound in slots 1 and 2 on every run.
        _stmt.bindText(_argIndex, startDate)
        _argIndex = 2
        _stmt.bindText(_argIndex, endDate)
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
        val _collectionAccount: LongSparseArray<AccountEntity?> = LongSparseArray()
        val _collectionTransaction: LongSparseArray<TransactionEntity?> = LongSparseArray()
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfAccountId)
          _collectionAccount.put(_key, null)
          val _key_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _collectionTransaction.put(_key_1, null)
        }
        _stmt.reset()
        __fetchRelationshipaccountsAscomAxisRevcollDataDatabaseEntitiesAccountEntity(_connection,
            _collectionAccount)
        __fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection,
            _collectionTransaction)
        val _result: MutableList<PaymentWithDetails> = mutableListOf()
        while (_stmt.step()) {
          val _item: PaymentWithDetails
          val _tmpPayment: PaymentEntity
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: PaymentMethodSnapshot
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          val _tmp_1: PaymentMethodSnapshot? = __snapshotConverters.jsonToPaymentMethodSnapshot(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot',"
                + " but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot = _tmp_1
          }
          val _tmpCurrencySnapshot: CurrencySnapshot
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmp_3: CurrencySnapshot? = __snapshotConverters.jsonToCurrencySnapshot(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot',"
                + " but it was NULL.")
          } else {
            _tmpCurrencySnapshot = _tmp_3
          }
          val _tmpBankSnapshot: BankSnapshot?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          _tmpBankSnapshot = __snapshotConverters.jsonToBankSnapshot(_tmp_4)
          val _tmpAmountTendered: Long
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_5 != 0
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
          _tmpPayment =
              PaymentEntity(_tmpPaymentId,_tmpTransactionId,_tmpPaymentMethodSnapshot,_tmpCurrencySnapshot,_tmpBankSnapshot,_tmpAmountTendered,_tmpAmountApplied,_tmpAmountBase,_tmpAccountId,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpReference,_tmpCardLastFour,_tmpPhoneNumber)
          val _tmpAccountEntity: AccountEntity?
          val _key_2: Long
          _key_2 = _stmt.getLong(_columnIndexOfAccountId)
          _tmpAccountEntity = _collectionAccount.get(_key_2)
          val _tmpTransactionEntity: TransactionEntity?
          val _key_3: Long
          _key_3 = _stmt.getLong(_columnIndexOfTransactionId)
          _tmpTransactionEntity = _collectionTransaction.get(_key_3)
          _item = PaymentWithDetails(_tmpPayment,_tmpAccountEntity,_tmpTransactionEntity)
          _result.add(_item)
        }
        // The range's current payments become this run's emission.
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns payments whose transaction_id IS NULL, newest payment_id first, with their account; IS
   * NULL is used because a comparison such as = NULL is never true in SQL.
   */
  public override suspend fun getOrphanPaymentsWithDetails(): List<PaymentWithDetails> {
    // No placeholder: the NULL test is part of the SQL text.
    val _sql: String =
        "SELECT * FROM payments WHERE transaction_id IS NULL ORDER BY payment_id DESC"
    return performSuspending(__db, true, true) { _connection ->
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
        // The account map fills from account_id as usual, so these payments still carry their
        // account.
        val _collectionAccount: LongSparseArray<AccountEntity?> = LongSparseArray()
        val _collectionTransaction: LongSparseArray<TransactionEntity?> = LongSparseArray()
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfAccountId)
          _collectionAccount.put(_key, null)
          val _key_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _collectionTransaction.put(_key_1, null)
        }
        _stmt.reset()
        __fetchRelationshipaccountsAscomAxisRevcollDataDatabaseEntitiesAccountEntity(_connection,
            _collectionAccount)
        __fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection,
            _collectionTransaction)
        // Empty when every payment has a transaction_id.
        val _result: MutableList<PaymentWithDetails> = mutableListOf()
        while (_stmt.step()) {
          val _item: PaymentWithDetails
          val _tmpPayment: PaymentEntity
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: PaymentMethodSnapshot
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          val _tmp_1: PaymentMethodSnapshot? = __snapshotConverters.jsonToPaymentMethodSnapshot(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot',"
                + " but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot = _tmp_1
          }
          val _tmpCurrencySnapshot: CurrencySnapshot
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmp_3: CurrencySnapshot? = __snapshotConverters.jsonToCurrencySnapshot(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot',"
                + " but it was NULL.")
          } else {
            _tmpCurrencySnapshot = _tmp_3
          }
          val _tmpBankSnapshot: BankSnapshot?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          _tmpBankSnapshot = __snapshotConverters.jsonToBankSnapshot(_tmp_4)
          val _tmpAmountTendered: Long
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_5 != 0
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
          _tmpPayment =
              PaymentEntity(_tmpPaymentId,_tmpTransactionId,_tmpPaymentMethodSnapshot,_tmpCurrencySnapshot,_tmpBankSnapshot,_tmpAmountTendered,_tmpAmountApplied,_tmpAmountBase,_tmpAccountId,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpReference,_tmpCardLastFour,_tmpPhoneNumber)
          val _tmpAccountEntity: AccountEntity?
          val _key_2: Long
          _key_2 = _stmt.getLong(_columnIndexOfAccountId)
          _tmpAccountEntity = _collectionAccount.get(_key_2)
          val _tmpTransactionEntity: TransactionEntity?
          val _key_3: Long
          _key_3 = _stmt.getLong(_columnIndexOfTransactionId)
          _tmpTransactionEntity = _collectionTransaction.get(_key_3)
          _item = PaymentWithDetails(_tmpPayment,_tmpAccountEntity,_tmpTransactionEntity)
          _result.add(_item)
        }
        // Returned newest payment_id first.
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow of payments without a transaction; setting a transaction_id on one is a payments write,
   * which reruns the query and drops that payment from the next list.
   */
  public override fun getOrphanPaymentsWithDetailsFlow(): Flow<List<PaymentWithDetails>> {
    val _sql: String =
        "SELECT * FROM payments WHERE transaction_id IS NULL ORDER BY payment_id DESC"
    // accounts and transactions stay in the watched list like the other detail Flows.
    return createFlow(__db, true, arrayOf("accounts", "transactions", "payments")) { _connection ->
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
        val _collectionAccount: LongSparseArray<AccountEntity?> = LongSparseArray()
        val _collectionTransaction: LongSparseArray<TransactionEntity?> = LongSparseArray()
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfAccountId)
          _collectionAccount.put(_key, null)
          val _key_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _collectionTransaction.put(_key_1, null)
        }
        _stmt.reset()
        __fetchRelationshipaccountsAscomAxisRevcollDataDatabaseEntitiesAccountEntity(_connection,
            _collectionAccount)
        __fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection,
            _collectionTransaction)
        val _result: MutableList<PaymentWithDetails> = mutableListOf()
        // Maps only rows still matching transaction_id IS NULL in this run.
        while (_stmt.step()) {
          val _item: PaymentWithDetails
          val _tmpPayment: PaymentEntity
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: PaymentMethodSnapshot
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          val _tmp_1: PaymentMethodSnapshot? = __snapshotConverters.jsonToPaymentMethodSnapshot(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot',"
                + " but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot = _tmp_1
          }
          val _tmpCurrencySnapshot: CurrencySnapshot
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmp_3: CurrencySnapshot? = __snapshotConverters.jsonToCurrencySnapshot(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot',"
                + " but it was NULL.")
          } else {
            _tmpCurrencySnapshot = _tmp_3
          }
          val _tmpBankSnapshot: BankSnapshot?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          _tmpBankSnapshot = __snapshotConverters.jsonToBankSnapshot(_tmp_4)
          val _tmpAmountTendered: Long
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_5 != 0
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
          _tmpPayment =
              PaymentEntity(_tmpPaymentId,_tmpTransactionId,_tmpPaymentMethodSnapshot,_tmpCurrencySnapshot,_tmpBankSnapshot,_tmpAmountTendered,_tmpAmountApplied,_tmpAmountBase,_tmpAccountId,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpReference,_tmpCardLastFour,_tmpPhoneNumber)
          val _tmpAccountEntity: AccountEntity?
          val _key_2: Long
          _key_2 = _stmt.getLong(_columnIndexOfAccountId)
          _tmpAccountEntity = _collectionAccount.get(_key_2)
          val _tmpTransactionEntity: TransactionEntity?
          val _key_3: Long
          _key_3 = _stmt.getLong(_columnIndexOfTransactionId)
          _tmpTransactionEntity = _collectionTransaction.get(_key_3)
          _item = PaymentWithDetails(_tmpPayment,_tmpAccountEntity,_tmpTransactionEntity)
          _result.add(_item)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts all payments. COUNT(*) returns exactly one row even for an empty table, so the value
   * comes from the query itself and is 0 when no rows exist; the else branch only covers a step
   * that returns false.
   */
  public override suspend fun getPaymentCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM payments"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // A single step reads the one aggregate row.
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 is the only result column; the Long count is narrowed with toInt.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          // Fallback when step finds no row.
          _result = 0
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the payment count and re-emits after payments changes; only payments is listed because
   * the count reads no other table, so account or transaction edits cause no rerun.
   */
  public override fun getPaymentCountFlow(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM payments"
    // The watched list is payments alone, unlike the detail Flows.
    return createFlow(__db, true, arrayOf("payments")) { _connection ->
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
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts payments with the given transaction_id; an id with no payments gives 0, not null.
   */
  public override suspend fun getPaymentCountForTransaction(transactionId: Long): Int {
    val _sql: String = "SELECT COUNT(*) FROM payments WHERE transaction_id = ?"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // transactionId fills the WHERE placeholder.
        _stmt.bindLong(_argIndex, transactionId)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow of that per-transaction count, rerun only after payments writes, since the count reads
   * only that table.
   */
  public override fun getPaymentCountForTransactionFlow(transactionId: Long): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM payments WHERE transaction_id = ?"
    // Only payments is watched; the count does not depend on the transactions table.
    return createFlow(__db, true, arrayOf("payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, transactionId)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sums amount_tendered for one transaction and returns it as Double. SUM over no matching rows
   * yields SQL NULL, which becomes null here, so callers can tell no payments (null) from payments
   * summing to 0 (0.0). Example: payments of 500 and 250 give 750.0.
   */
  public override suspend fun getTotalPaidForTransaction(transactionId: Long): Double? {
    // Only amount_tendered is summed; amount_applied and amount_base are not part of this total.
    val _sql: String = "SELECT SUM(amount_tendered) FROM payments WHERE transaction_id = ?"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, transactionId)
        val _result: Double?
        if (_stmt.step()) {
          // Nullable because the aggregate is NULL when nothing matched.
          val _tmp: Double?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            // getDouble returns the integer sum as a Double, so 750 comes back as 750.0.
            _tmp = _stmt.getDouble(0)
          }
          _result = _tmp
        } else {
          // An aggregate without GROUP BY always returns a row, so this branch only guards the
          // step call.
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow of the transaction's tendered total, re-emitted after payments writes; it emits null
   * until the first payment for the transaction exists.
   */
  public override fun getTotalPaidForTransactionFlow(transactionId: Long): Flow<Double?> {
    val _sql: String = "SELECT SUM(amount_tendered) FROM payments WHERE transaction_id = ?"
    // Only payments is watched, because the sum reads nothing else.
    return createFlow(__db, true, arrayOf("payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, transactionId)
        val _result: Double?
        if (_stmt.step()) {
          val _tmp: Double?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getDouble(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sums amount_tendered over every payment of one account, across all its transactions; null when
   * the account has no payments. Example: three payments of 100, 200 and 300 give 600.0.
   */
  public override suspend fun getTotalPaidForAccount(accountId: Long): Double? {
    // Filters on account_id only, so payments with or without a transaction_id are both counted.
    val _sql: String = "SELECT SUM(amount_tendered) FROM payments WHERE account_id = ?"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, accountId)
        val _result: Double?
        if (_stmt.step()) {
          val _tmp: Double?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getDouble(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow of the account's tendered total, rerun after payments writes and emitting null while the
   * account has no payments.
   */
  public override fun getTotalPaidForAccountFlow(accountId: Long): Flow<Double?> {
    val _sql: String = "SELECT SUM(amount_tendered) FROM payments WHERE account_id = ?"
    // A change to the accounts table alone does not rerun this block; only payments is watched.
    return createFlow(__db, true, arrayOf("payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, accountId)
        val _result: Double?
        if (_stmt.step()) {
          val _tmp: Double?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getDouble(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Fills _map with the AccountEntity for each key, querying accounts with one IN list per batch.
   * It only writes values for keys already present, so callers put every wanted key beforehand;
   * keys with no accounts row keep their null. It runs on the caller's connection and leaves
   * transaction handling to the caller.
   */
  private
      fun __fetchRelationshipaccountsAscomAxisRevcollDataDatabaseEntitiesAccountEntity(_connection:
      SQLiteConnection, _map: LongSparseArray<AccountEntity?>) {
    // Nothing to look up: returning early avoids preparing a query that could match nothing.
    if (_map.isEmpty()) {
      return
    }
    // More than 999 keys are split so no single statement binds more than 999 parameters, SQLite's
    // long-standing default limit; exactly 999 keys still go through the single query below.
    if (_map.size() > 999) {
      // recursiveFetchLongSparseArray hands each batch to this same method as a smaller map and
      // copies the found entities back into _map; false marks each value as a single entity, not a
      // collection.
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipaccountsAscomAxisRevcollDataDatabaseEntitiesAccountEntity(_connection,
            _tmpMap)
      }
      // Returns after batching so the full map is not queried again in one statement.
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The columns are named explicitly, which fixes the positions 0 to 12 used by the constant
    // indexes below; reordering this list without updating them would read wrong columns.
    _stringBuilder.append("SELECT `account_id`,`account_number`,`first_name`,`last_name`,`address`,`email_address`,`phone`,`vehicle_registration`,`account_type`,`balance`,`is_synced`,`vat_number`,`tax_identifier_number` FROM `accounts` WHERE `account_id` IN (")
    val _inputSize: Int = _map.size()
    // appendPlaceholders writes one ? per key separated by commas, e.g. three keys give ?,?,? and
    // the statement ends IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // Prepared fresh for each map or batch, since the placeholder count varies with the number of
    // keys.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound in the map's order, which LongSparseArray keeps ascending; IN ignores order,
    // but each key needs its own slot, so _argIndex runs from 1 to the map size.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // Located by name rather than assumed to be 0; if the column cannot be found the helper
      // returns and every key keeps its null value.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "account_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Constants matching the SELECT list order, so no name lookup happens per column.
      val _cursorIndexOfAccountId: Int = 0
      val _cursorIndexOfAccountNumber: Int = 1
      val _cursorIndexOfFirstName: Int = 2
      val _cursorIndexOfLastName: Int = 3
      val _cursorIndexOfAddress: Int = 4
      val _cursorIndexOfEmailAddress: Int = 5
      val _cursorIndexOfPhone: Int = 6
      val _cursorIndexOfVehicleRegistration: Int = 7
      val _cursorIndexOfAccountType: Int = 8
      val _cursorIndexOfBalance: Int = 9
      val _cursorIndexOfIsSynced: Int = 10
      val _cursorIndexOfVatNumber: Int = 11
      val _cursorIndexOfTaxIdentifierNumber: Int = 12
      // One row per found account; keys with no row are never visited and stay null.
      while (_stmt.step()) {
        val _key: Long
        _key = _stmt.getLong(_itemKeyIndex)
        // Only keys the caller asked for are stored, so a row outside the map cannot add an entry.
        if (_map.containsKey(_key)) {
          val _item_1: AccountEntity?
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_cursorIndexOfAccountId)
          val _tmpAccountNumber: String
          // account_number is read with getText and no null check, so AccountEntity receives it as
          // a non-null String.
          _tmpAccountNumber = _stmt.getText(_cursorIndexOfAccountNumber)
          val _tmpFirstName: String?
          if (_stmt.isNull(_cursorIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_cursorIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(_cursorIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(_cursorIndexOfLastName)
          }
          val _tmpAddress: String?
          if (_stmt.isNull(_cursorIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_cursorIndexOfAddress)
          }
          val _tmpEmailAddress: String?
          if (_stmt.isNull(_cursorIndexOfEmailAddress)) {
            _tmpEmailAddress = null
          } else {
            _tmpEmailAddress = _stmt.getText(_cursorIndexOfEmailAddress)
          }
          val _tmpPhone: String?
          if (_stmt.isNull(_cursorIndexOfPhone)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(_cursorIndexOfPhone)
          }
          val _tmpVehicleRegistration: String?
          if (_stmt.isNull(_cursorIndexOfVehicleRegistration)) {
            _tmpVehicleRegistration = null
          } else {
            _tmpVehicleRegistration = _stmt.getText(_cursorIndexOfVehicleRegistration)
          }
          val _tmpAccountType: String?
          if (_stmt.isNull(_cursorIndexOfAccountType)) {
            _tmpAccountType = null
          } else {
            _tmpAccountType = _stmt.getText(_cursorIndexOfAccountType)
          }
          val _tmpBalance: Long
          // balance is read as a Long integer, like the payment amounts.
          _tmpBalance = _stmt.getLong(_cursorIndexOfBalance)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          // Stored as an integer flag; only 0 reads as false, every other value as true.
          _tmp = _stmt.getLong(_cursorIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpVatNumber: String?
          if (_stmt.isNull(_cursorIndexOfVatNumber)) {
            _tmpVatNumber = null
          } else {
            _tmpVatNumber = _stmt.getText(_cursorIndexOfVatNumber)
          }
          val _tmpTaxIdentifierNumber: String?
          if (_stmt.isNull(_cursorIndexOfTaxIdentifierNumber)) {
            _tmpTaxIdentifierNumber = null
          } else {
            _tmpTaxIdentifierNumber = _stmt.getText(_cursorIndexOfTaxIdentifierNumber)
          }
          // Arguments follow AccountEntity's parameter order, which matches the SELECT list; nine
          // of them are nullable Strings, so a swap between those would still compile.
          _item_1 =
              AccountEntity(_tmpAccountId,_tmpAccountNumber,_tmpFirstName,_tmpLastName,_tmpAddress,_tmpEmailAddress,_tmpPhone,_tmpVehicleRegistration,_tmpAccountType,_tmpBalance,_tmpIsSynced,_tmpVatNumber,_tmpTaxIdentifierNumber)
          // Overwrites the null placeholder for this key, which is how the caller's map receives
          // the account.
          _map.put(_key, _item_1)
        }
      }
    } finally {
      // Closed in finally, so an exception while mapping a row does not leave the statement open.
      _stmt.close()
    }
  }

  /**
   * Same batch-and-fill pattern for transactions: takes the transaction_id keys the callers
   * collected, loads matching rows with IN queries of at most 999 keys, and stores a
   * TransactionEntity for each found key. The mapping also decodes four snapshot columns through
   * the shared converter, two of them required.
   */
  private
      fun __fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection:
      SQLiteConnection, _map: LongSparseArray<TransactionEntity?>) {
    // An empty map returns before any SQL is built.
    if (_map.isEmpty()) {
      return
    }
    // Example: 1,500 distinct transaction ids are handled as 999 plus 501, each batch re-entering
    // this method with a map small enough to skip this branch.
    if (_map.size() > 999) {
      // Each batch map is filled by the recursive call and its values are copied back into _map.
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The 58 columns listed here fix positions 0 to 57; the constants below and the constructor
    // call both depend on this exact order.
    _stringBuilder.append("SELECT `transaction_id`,`shift_id`,`buyer_snapshot`,`company_snapshot`,`cashier_snapshot`,`item_count`,`transaction_type`,`transaction_number`,`client_transaction_id`,`transaction_date`,`transaction_status`,`transaction_total`,`transaction_total_currency`,`transaction_total_base`,`total_vat`,`total_vat_currency`,`total_vat_base`,`exchange_rate_used`,`is_synced`,`created_at`,`updated_at`,`fdms_receipt_global_no`,`fdms_qr_code`,`fdms_server_signature`,`fdms_submitted_at`,`fdms_fiscal_day_no`,`fdms_receipt_counter`,`fdms_receipt_type`,`fdms_device_signature`,`fdms_receipt_hash`,`fdms_fiscalized_at`,`fdms_receipt_json`,`fdms_submission_status`,`fdms_submission_error`,`fdms_retry_count`,`fdms_next_retry_at`,`fdms_submission_operation_id`,`fdms_device_id`,`fdms_receipt_id`,`fdms_last_submission_attempt_at`,`fdms_validation_status`,`fdms_validation_color`,`fdms_validation_code`,`fdms_validation_errors_json`,`fdms_stranded_fiscal_day_no`,`fdms_original_global_no`,`fdms_reissued_from_txn_id`,`api_sync_status`,`api_retry_count`,`api_next_retry_at`,`api_sync_error`,`api_synced_at`,`api_request_json`,`linked_transaction_id`,`linked_transaction_snapshot`,`created_after_fiscal_day_expiry`,`correction_reason`,`correction_authorised_by` FROM `transactions` WHERE `transaction_id` IN (")
    val _inputSize: Int = _map.size()
    // One ? per requested transaction id.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Each key gets its own slot, from 1 up to the map size, in ascending key order.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // If transaction_id cannot be found in the result, every requested key keeps its null value.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "transaction_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed positions that mirror the SELECT list, counted from 0.
      val _cursorIndexOfTransactionId: Int = 0
      val _cursorIndexOfShiftId: Int = 1
      val _cursorIndexOfBuyerSnapshot: Int = 2
      val _cursorIndexOfCompanySnapshot: Int = 3
      val _cursorIndexOfCashierSnapshot: Int = 4
      val _cursorIndexOfItemCount: Int = 5
      val _cursorIndexOfTransactionType: Int = 6
      val _cursorIndexOfTransactionNumber: Int = 7
      val _cursorIndexOfClientTransactionId: Int = 8
      val _cursorIndexOfTransactionDate: Int = 9
      val _cursorIndexOfTransactionStatus: Int = 10
      val _cursorIndexOfTransactionTotal: Int = 11
      val _cursorIndexOfTransactionTotalCurrency: Int = 12
      val _cursorIndexOfTransactionTotalBase: Int = 13
      val _cursorIndexOfTotalVat: Int = 14
      val _cursorIndexOfTotalVatCurrency: Int = 15
      val _cursorIndexOfTotalVatBase: Int = 16
      val _cursorIndexOfExchangeRateUsed: Int = 17
      val _cursorIndexOfIsSynced: Int = 18
      val _cursorIndexOfCreatedAt: Int = 19
      val _cursorIndexOfUpdatedAt: Int = 20
      val _cursorIndexOfFdmsReceiptGlobalNo: Int = 21
      val _cursorIndexOfFdmsQrCode: Int = 22
      val _cursorIndexOfFdmsServerSignature: Int = 23
      val _cursorIndexOfFdmsSubmittedAt: Int = 24
      val _cursorIndexOfFdmsFiscalDayNo: Int = 25
      val _cursorIndexOfFdmsReceiptCounter: Int = 26
      val _cursorIndexOfFdmsReceiptType: Int = 27
      val _cursorIndexOfFdmsDeviceSignature: Int = 28
      val _cursorIndexOfFdmsReceiptHash: Int = 29
      val _cursorIndexOfFdmsFiscalizedAt: Int = 30
      val _cursorIndexOfFdmsReceiptJson: Int = 31
      val _cursorIndexOfFdmsSubmissionStatus: Int = 32
      val _cursorIndexOfFdmsSubmissionError: Int = 33
      val _cursorIndexOfFdmsRetryCount: Int = 34
      val _cursorIndexOfFdmsNextRetryAt: Int = 35
      val _cursorIndexOfFdmsSubmissionOperationId: Int = 36
      val _cursorIndexOfFdmsDeviceId: Int = 37
      val _cursorIndexOfFdmsReceiptId: Int = 38
      val _cursorIndexOfFdmsLastSubmissionAttemptAt: Int = 39
      val _cursorIndexOfFdmsValidationStatus: Int = 40
      val _cursorIndexOfFdmsValidationColor: Int = 41
      val _cursorIndexOfFdmsValidationCode: Int = 42
      val _cursorIndexOfFdmsValidationErrorsJson: Int = 43
      val _cursorIndexOfFdmsStrandedFiscalDayNo: Int = 44
      val _cursorIndexOfFdmsOriginalGlobalNo: Int = 45
      val _cursorIndexOfFdmsReissuedFromTxnId: Int = 46
      val _cursorIndexOfApiSyncStatus: Int = 47
      val _cursorIndexOfApiRetryCount: Int = 48
      val _cursorIndexOfApiNextRetryAt: Int = 49
      val _cursorIndexOfApiSyncError: Int = 50
      val _cursorIndexOfApiSyncedAt: Int = 51
      val _cursorIndexOfApiRequestJson: Int = 52
      val _cursorIndexOfLinkedTransactionId: Int = 53
      val _cursorIndexOfLinkedTransactionSnapshot: Int = 54
      val _cursorIndexOfCreatedAfterFiscalDayExpiry: Int = 55
      val _cursorIndexOfCorrectionReason: Int = 56
      val _cursorIndexOfCorrectionAuthorisedBy: Int = 57
      // Rows arrive only for ids that exist in transactions; missing ids are simply absent and
      // stay null in the map.
      while (_stmt.step()) {
        val _key: Long
        _key = _stmt.getLong(_itemKeyIndex)
        // Guards against storing a row under a key the caller did not request.
        if (_map.containsKey(_key)) {
          val _item_1: TransactionEntity?
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_cursorIndexOfTransactionId)
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_cursorIndexOfShiftId)
          val _tmpBuyerSnapshot: BuyerSnapshot?
          val _tmp: String?
          if (_stmt.isNull(_cursorIndexOfBuyerSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_cursorIndexOfBuyerSnapshot)
          }
          // The buyer snapshot is optional: NULL text or a null conversion leaves it null without
          // error.
          _tmpBuyerSnapshot = __snapshotConverters.jsonToBuyerSnapshot(_tmp)
          val _tmpCompanySnapshot: CompanySnapshot
          val _tmp_1: String?
          if (_stmt.isNull(_cursorIndexOfCompanySnapshot)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_cursorIndexOfCompanySnapshot)
          }
          // The company snapshot is required; a null result throws and aborts the whole payment
          // query that triggered this fetch, not only this transaction.
          val _tmp_2: CompanySnapshot? = __snapshotConverters.jsonToCompanySnapshot(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot',"
                + " but it was NULL.")
          } else {
            _tmpCompanySnapshot = _tmp_2
          }
          val _tmpCashierSnapshot: CashierSnapshot
          val _tmp_3: String?
          if (_stmt.isNull(_cursorIndexOfCashierSnapshot)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_cursorIndexOfCashierSnapshot)
          }
          // The cashier snapshot follows the same required rule, so either missing snapshot fails
          // every payment query that reaches this transaction.
          val _tmp_4: CashierSnapshot? = __snapshotConverters.jsonToCashierSnapshot(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot',"
                + " but it was NULL.")
          } else {
            _tmpCashierSnapshot = _tmp_4
          }
          val _tmpItemCount: Int
          // item_count is read as Long and narrowed to Int.
          _tmpItemCount = _stmt.getLong(_cursorIndexOfItemCount).toInt()
          val _tmpTransactionType: String?
          if (_stmt.isNull(_cursorIndexOfTransactionType)) {
            _tmpTransactionType = null
          } else {
            _tmpTransactionType = _stmt.getText(_cursorIndexOfTransactionType)
          }
          val _tmpTransactionNumber: String?
          if (_stmt.isNull(_cursorIndexOfTransactionNumber)) {
            _tmpTransactionNumber = null
          } else {
            _tmpTransactionNumber = _stmt.getText(_cursorIndexOfTransactionNumber)
          }
          val _tmpClientTransactionId: String?
          if (_stmt.isNull(_cursorIndexOfClientTransactionId)) {
            _tmpClientTransactionId = null
          } else {
            _tmpClientTransactionId = _stmt.getText(_cursorIndexOfClientTransactionId)
          }
          val _tmpTransactionDate: Long
          _tmpTransactionDate = _stmt.getLong(_cursorIndexOfTransactionDate)
          val _tmpTransactionStatus: String?
          if (_stmt.isNull(_cursorIndexOfTransactionStatus)) {
            _tmpTransactionStatus = null
          } else {
            _tmpTransactionStatus = _stmt.getText(_cursorIndexOfTransactionStatus)
          }
          val _tmpTransactionTotal: Long
          _tmpTransactionTotal = _stmt.getLong(_cursorIndexOfTransactionTotal)
          val _tmpTransactionTotalCurrency: String
          // The currency columns are read with getText and no null check, so they arrive as
          // required Strings in TransactionEntity.
          _tmpTransactionTotalCurrency = _stmt.getText(_cursorIndexOfTransactionTotalCurrency)
          val _tmpTransactionTotalBase: Long
          _tmpTransactionTotalBase = _stmt.getLong(_cursorIndexOfTransactionTotalBase)
          val _tmpTotalVat: Long
          _tmpTotalVat = _stmt.getLong(_cursorIndexOfTotalVat)
          val _tmpTotalVatCurrency: String
          _tmpTotalVatCurrency = _stmt.getText(_cursorIndexOfTotalVatCurrency)
          val _tmpTotalVatBase: Long
          _tmpTotalVatBase = _stmt.getLong(_cursorIndexOfTotalVatBase)
          val _tmpExchangeRateUsed: Double
          // The exchange rate is the only Double in this mapping; totals and VAT amounts stay Long
          // integers.
          _tmpExchangeRateUsed = _stmt.getDouble(_cursorIndexOfExchangeRateUsed)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          // Same integer flag rule as elsewhere: non-zero is true.
          _tmp_5 = _stmt.getLong(_cursorIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_5 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_cursorIndexOfUpdatedAt)
          // From here most columns are optional: each checks isNull first, so a NULL becomes null
          // instead of 0 or an empty string.
          val _tmpFdmsReceiptGlobalNo: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptGlobalNo)) {
            _tmpFdmsReceiptGlobalNo = null
          } else {
            _tmpFdmsReceiptGlobalNo = _stmt.getLong(_cursorIndexOfFdmsReceiptGlobalNo)
          }
          val _tmpFdmsQrCode: String?
          if (_stmt.isNull(_cursorIndexOfFdmsQrCode)) {
            _tmpFdmsQrCode = null
          } else {
            _tmpFdmsQrCode = _stmt.getText(_cursorIndexOfFdmsQrCode)
          }
          val _tmpFdmsServerSignature: String?
          if (_stmt.isNull(_cursorIndexOfFdmsServerSignature)) {
            _tmpFdmsServerSignature = null
          } else {
            _tmpFdmsServerSignature = _stmt.getText(_cursorIndexOfFdmsServerSignature)
          }
          val _tmpFdmsSubmittedAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsSubmittedAt)) {
            _tmpFdmsSubmittedAt = null
          } else {
            _tmpFdmsSubmittedAt = _stmt.getLong(_cursorIndexOfFdmsSubmittedAt)
          }
          val _tmpFdmsFiscalDayNo: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsFiscalDayNo)) {
            _tmpFdmsFiscalDayNo = null
          } else {
            // Int? columns read the Long and narrow it with toInt only after the null check.
            _tmpFdmsFiscalDayNo = _stmt.getLong(_cursorIndexOfFdmsFiscalDayNo).toInt()
          }
          val _tmpFdmsReceiptCounter: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptCounter)) {
            _tmpFdmsReceiptCounter = null
          } else {
            _tmpFdmsReceiptCounter = _stmt.getLong(_cursorIndexOfFdmsReceiptCounter)
          }
          val _tmpFdmsReceiptType: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptType)) {
            _tmpFdmsReceiptType = null
          } else {
            _tmpFdmsReceiptType = _stmt.getLong(_cursorIndexOfFdmsReceiptType).toInt()
          }
          val _tmpFdmsDeviceSignature: String?
          if (_stmt.isNull(_cursorIndexOfFdmsDeviceSignature)) {
            _tmpFdmsDeviceSignature = null
          } else {
            _tmpFdmsDeviceSignature = _stmt.getText(_cursorIndexOfFdmsDeviceSignature)
          }
          val _tmpFdmsReceiptHash: String?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptHash)) {
            _tmpFdmsReceiptHash = null
          } else {
            _tmpFdmsReceiptHash = _stmt.getText(_cursorIndexOfFdmsReceiptHash)
          }
          val _tmpFdmsFiscalizedAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsFiscalizedAt)) {
            _tmpFdmsFiscalizedAt = null
          } else {
            _tmpFdmsFiscalizedAt = _stmt.getLong(_cursorIndexOfFdmsFiscalizedAt)
          }
          val _tmpFdmsReceiptJson: String?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptJson)) {
            _tmpFdmsReceiptJson = null
          } else {
            _tmpFdmsReceiptJson = _stmt.getText(_cursorIndexOfFdmsReceiptJson)
          }
          val _tmpFdmsSubmissionStatus: String
          // Unlike its neighbours, fdms_submission_status has no null check and arrives as a
          // non-null String.
          _tmpFdmsSubmissionStatus = _stmt.getText(_cursorIndexOfFdmsSubmissionStatus)
          val _tmpFdmsSubmissionError: String?
          if (_stmt.isNull(_cursorIndexOfFdmsSubmissionError)) {
            _tmpFdmsSubmissionError = null
          } else {
            _tmpFdmsSubmissionError = _stmt.getText(_cursorIndexOfFdmsSubmissionError)
          }
          val _tmpFdmsRetryCount: Int
          // The retry count is a plain Int with no null check, unlike the optional timestamps
          // around it.
          _tmpFdmsRetryCount = _stmt.getLong(_cursorIndexOfFdmsRetryCount).toInt()
          val _tmpFdmsNextRetryAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsNextRetryAt)) {
            _tmpFdmsNextRetryAt = null
          } else {
            _tmpFdmsNextRetryAt = _stmt.getLong(_cursorIndexOfFdmsNextRetryAt)
          }
          val _tmpFdmsSubmissionOperationId: String?
          if (_stmt.isNull(_cursorIndexOfFdmsSubmissionOperationId)) {
            _tmpFdmsSubmissionOperationId = null
          } else {
            _tmpFdmsSubmissionOperationId = _stmt.getText(_cursorIndexOfFdmsSubmissionOperationId)
          }
          val _tmpFdmsDeviceId: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsDeviceId)) {
            _tmpFdmsDeviceId = null
          } else {
            _tmpFdmsDeviceId = _stmt.getLong(_cursorIndexOfFdmsDeviceId).toInt()
          }
          val _tmpFdmsReceiptId: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptId)) {
            _tmpFdmsReceiptId = null
          } else {
            _tmpFdmsReceiptId = _stmt.getLong(_cursorIndexOfFdmsReceiptId)
          }
          val _tmpFdmsLastSubmissionAttemptAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsLastSubmissionAttemptAt)) {
            _tmpFdmsLastSubmissionAttemptAt = null
          } else {
            _tmpFdmsLastSubmissionAttemptAt =
                _stmt.getLong(_cursorIndexOfFdmsLastSubmissionAttemptAt)
          }
          val _tmpFdmsValidationStatus: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationStatus)) {
            _tmpFdmsValidationStatus = null
          } else {
            _tmpFdmsValidationStatus = _stmt.getText(_cursorIndexOfFdmsValidationStatus)
          }
          val _tmpFdmsValidationColor: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationColor)) {
            _tmpFdmsValidationColor = null
          } else {
            _tmpFdmsValidationColor = _stmt.getText(_cursorIndexOfFdmsValidationColor)
          }
          val _tmpFdmsValidationCode: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationCode)) {
            _tmpFdmsValidationCode = null
          } else {
            _tmpFdmsValidationCode = _stmt.getText(_cursorIndexOfFdmsValidationCode)
          }
          val _tmpFdmsValidationErrorsJson: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationErrorsJson)) {
            _tmpFdmsValidationErrorsJson = null
          } else {
            _tmpFdmsValidationErrorsJson = _stmt.getText(_cursorIndexOfFdmsValidationErrorsJson)
          }
          val _tmpFdmsStrandedFiscalDayNo: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsStrandedFiscalDayNo)) {
            _tmpFdmsStrandedFiscalDayNo = null
          } else {
            _tmpFdmsStrandedFiscalDayNo =
                _stmt.getLong(_cursorIndexOfFdmsStrandedFiscalDayNo).toInt()
          }
          val _tmpFdmsOriginalGlobalNo: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsOriginalGlobalNo)) {
            _tmpFdmsOriginalGlobalNo = null
          } else {
            _tmpFdmsOriginalGlobalNo = _stmt.getLong(_cursorIndexOfFdmsOriginalGlobalNo)
          }
          val _tmpFdmsReissuedFromTxnId: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReissuedFromTxnId)) {
            _tmpFdmsReissuedFromTxnId = null
          } else {
            _tmpFdmsReissuedFromTxnId = _stmt.getLong(_cursorIndexOfFdmsReissuedFromTxnId)
          }
          val _tmpApiSyncStatus: String
          // api_sync_status is read as a non-null String, and api_retry_count below as a non-null
          // Int.
          _tmpApiSyncStatus = _stmt.getText(_cursorIndexOfApiSyncStatus)
          val _tmpApiRetryCount: Int
          _tmpApiRetryCount = _stmt.getLong(_cursorIndexOfApiRetryCount).toInt()
          val _tmpApiNextRetryAt: Long?
          if (_stmt.isNull(_cursorIndexOfApiNextRetryAt)) {
            _tmpApiNextRetryAt = null
          } else {
            _tmpApiNextRetryAt = _stmt.getLong(_cursorIndexOfApiNextRetryAt)
          }
          val _tmpApiSyncError: String?
          if (_stmt.isNull(_cursorIndexOfApiSyncError)) {
            _tmpApiSyncError = null
          } else {
            _tmpApiSyncError = _stmt.getText(_cursorIndexOfApiSyncError)
          }
          val _tmpApiSyncedAt: Long?
          if (_stmt.isNull(_cursorIndexOfApiSyncedAt)) {
            _tmpApiSyncedAt = null
          } else {
            _tmpApiSyncedAt = _stmt.getLong(_cursorIndexOfApiSyncedAt)
          }
          val _tmpApiRequestJson: String?
          if (_stmt.isNull(_cursorIndexOfApiRequestJson)) {
            _tmpApiRequestJson = null
          } else {
            _tmpApiRequestJson = _stmt.getText(_cursorIndexOfApiRequestJson)
          }
          val _tmpLinkedTransactionId: Long?
          if (_stmt.isNull(_cursorIndexOfLinkedTransactionId)) {
            _tmpLinkedTransactionId = null
          } else {
            _tmpLinkedTransactionId = _stmt.getLong(_cursorIndexOfLinkedTransactionId)
          }
          val _tmpLinkedTransactionSnapshot: OriginalInvoiceSnapshot?
          val _tmp_10: String?
          if (_stmt.isNull(_cursorIndexOfLinkedTransactionSnapshot)) {
            _tmp_10 = null
          } else {
            _tmp_10 = _stmt.getText(_cursorIndexOfLinkedTransactionSnapshot)
          }
          // linked_transaction_snapshot goes through the converter as an optional
          // OriginalInvoiceSnapshot; a null result is accepted.
          _tmpLinkedTransactionSnapshot = __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmp_10)
          val _tmpCreatedAfterFiscalDayExpiry: Boolean
          val _tmp_11: Int
          // created_after_fiscal_day_expiry is another integer flag: non-zero is true.
          _tmp_11 = _stmt.getLong(_cursorIndexOfCreatedAfterFiscalDayExpiry).toInt()
          _tmpCreatedAfterFiscalDayExpiry = _tmp_11 != 0
          val _tmpCorrectionReason: String?
          if (_stmt.isNull(_cursorIndexOfCorrectionReason)) {
            _tmpCorrectionReason = null
          } else {
            _tmpCorrectionReason = _stmt.getText(_cursorIndexOfCorrectionReason)
          }
          val _tmpCorrectionAuthorisedBy: String?
          if (_stmt.isNull(_cursorIndexOfCorrectionAuthorisedBy)) {
            _tmpCorrectionAuthorisedBy = null
          } else {
            _tmpCorrectionAuthorisedBy = _stmt.getText(_cursorIndexOfCorrectionAuthorisedBy)
          }
          // All 58 values are passed positionally in TransactionEntity's parameter order, matching
          // the SELECT list; many neighbours share Long? or String?, so a misplaced argument would
          // compile and store data in the wrong field.
          _item_1 =
              TransactionEntity(_tmpTransactionId,_tmpShiftId,_tmpBuyerSnapshot,_tmpCompanySnapshot,_tmpCashierSnapshot,_tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,_tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,_tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,_tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,_tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,_tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,_tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,_tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,_tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,_tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,_tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,_tmpLinkedTransactionId,_tmpLinkedTransactionSnapshot,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy)
          // Replaces the null placeholder so the caller's second pass finds this TransactionEntity
          // by transaction_id.
          _map.put(_key, _item_1)
        }
      }
    } finally {
      // The statement is closed even when a required snapshot check throws mid-loop.
      _stmt.close()
    }
  }

  /**
   * Companion object exposing the converter list for this DAO.
   */
  public companion object {
    /**
     * Returns an empty list: SnapshotConverters is created in init, so no converter instance has
     * to be supplied from outside.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
