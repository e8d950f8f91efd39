/*
 * Reads shift rows together with the transactions rows that share their shift_id, and answers
 * count and aggregate queries over the shifts table. Each shift query runs its own statement
 * twice. The first pass collects the distinct shift_id values into a LongSparseArray of empty
 * lists. The private loader fills those lists with one IN query on transactions, and the second
 * pass turns each row into a ShiftWithDetails that holds the filled list. Suspend methods run the
 * body once through performSuspending, while each Flow twin hands the same body to createFlow so
 * it runs again after the listed tables change.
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
import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.data.database.entities.TransactionEntity
import com.dortedex.revcoll.data.database.modern.entities.ShiftWithDetails
import com.dortedex.revcoll.data.database.snapshots.BuyerSnapshot
import com.dortedex.revcoll.data.database.snapshots.CashierSnapshot
import com.dortedex.revcoll.data.database.snapshots.CompanySnapshot
import com.dortedex.revcoll.data.database.snapshots.OriginalInvoiceSnapshot

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Implements ShiftRelationshipDao over one RoomDatabase. Every method prepares its own statement
 * on the connection it is lent and closes it in a finally block, so no statement outlives the call
 * that made it. The only state kept between calls is the database handle and one
 * SnapshotConverters instance, and neither is reassigned after construction.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_NULLABLE")
public class ShiftRelationshipDao_Impl(
  __db: RoomDatabase,
) : ShiftRelationshipDao {
  /**
   * Passed to every performSuspending and createFlow call. The class never opens a connection
   * itself; it only uses the SQLiteConnection those helpers pass into each block.
   */
  private val __db: RoomDatabase

  /**
   * Built together with the DAO instead of being supplied from outside, which is why
   * requiredConverters at the bottom can return an empty list. Only the transaction loader reads
   * it, to turn the JSON text columns of transactions into snapshot objects.
   */
  private val __snapshotConverters: SnapshotConverters = SnapshotConverters()
  init {
    // The constructor parameter and the field share the name __db, so the this qualifier is what
    // makes the assignment reach the field rather than the parameter.
    this.__db = __db
  }

  /**
   * Returns the shift whose shift_id equals shiftId together with all its transactions, or null
   * when no row matches. If the query yielded several rows, the first pass would still load
   * transactions for every id it saw, but only the first row stepped in the second pass becomes
   * the result.
   */
  public override suspend fun getShiftWithDetails(shiftId: Long): ShiftWithDetails? {
    // SELECT * ties the column set to the shifts table, so the indices below are looked up by name
    // instead of being assumed by position.
    val _sql: String = "SELECT * FROM shifts WHERE shift_id = ?"
    // The first true asks for a read-only connection and the second wraps the block in a
    // transaction. The shifts read, the transactions read and the re-stepped shifts read therefore
    // see one consistent database state, with no write landing between the passes.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // Every exit path goes through the finally below, including the exceptions thrown by
      // getColumnIndexOrThrow and by the missing-list check, so the statement is closed even when
      // the read fails.
      try {
        var _argIndex: Int = 1
        // SQLite binding positions start at 1. This single placeholder is the shift_id in the
        // WHERE clause, and it stays bound across the reset further down.
        _stmt.bindLong(_argIndex, shiftId)
        // Each getColumnIndexOrThrow call throws before any row is read if the named column is
        // absent from the result. A mismatch between these names and the table therefore fails at
        // once instead of returning partly filled entities.
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfShiftStatus: Int = getColumnIndexOrThrow(_stmt, "shift_status")
        val _columnIndexOfShiftType: Int = getColumnIndexOrThrow(_stmt, "shift_type")
        // Unlike its snake_case neighbours, this lookup uses the exact text assignedArea. The name
        // is matched against the result's column names, so this string has to equal the column
        // name as it is stored in shifts.
        val _columnIndexOfAssignedArea: Int = getColumnIndexOrThrow(_stmt, "assignedArea")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        // Keyed by shift_id. Each value is the list object that ends up inside that shift's
        // ShiftWithDetails, so whatever the loader appends here is exactly what the caller
        // receives.
        val _collectionTransactions: LongSparseArray<MutableList<TransactionEntity>> =
            LongSparseArray<MutableList<TransactionEntity>>()
        // The first pass only gathers keys. If the rows carried shift_id 4 and 9, the map would
        // end up as {4: [], 9: []}, ready for a single IN (4, 9) query instead of one query per
        // shift.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
          // The containsKey check keeps one list per id. Two rows with the same shift_id would
          // share one list object instead of the second row replacing the first row's list.
          if (!_collectionTransactions.containsKey(_tmpKey)) {
            _collectionTransactions.put(_tmpKey, mutableListOf<TransactionEntity>())
          }
        }
        // reset rewinds the statement to before its first row and keeps the bound shiftId, so the
        // second pass re-runs the same query. Without it, the next step() would return false at
        // once and the method would return null even when a row matched.
        _stmt.reset()
        // Fills every list in the map with matching transactions. A shift with no transactions
        // keeps the empty list the first pass created, so the relation handed to ShiftWithDetails
        // is never null, only possibly empty.
        fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection, _collectionTransactions)
        // Declared without a value because both branches below assign it exactly once, which the
        // compiler checks for this val.
        val _result: ShiftWithDetails?
        if (_stmt.step()) {
          val _tmpShift: ShiftEntity
          val _tmpShiftId: Long
          // shift_id, user_id and receipt_counter are read with getLong and no isNull check,
          // matching their non-null Long parameters in ShiftEntity.
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          // Each nullable text column is tested with isNull before getText, so a SQL NULL becomes
          // Kotlin null instead of being read as text. The same pattern repeats for the next four
          // columns.
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(_columnIndexOfShiftStatus)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(_columnIndexOfShiftStatus)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(_columnIndexOfShiftType)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(_columnIndexOfShiftType)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(_columnIndexOfAssignedArea)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(_columnIndexOfAssignedArea)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          // The arguments follow the ShiftEntity constructor order: id, user id, the two name
          // columns, status, type, area, counter. Five String? values sit next to each other, so
          // swapping two of them would still compile; this order is the only thing keeping each
          // field in its place.
          _tmpShift = ShiftEntity(_tmpShiftId,_tmpUserId,_tmpUserName,_tmpUsername,_tmpShiftStatus,_tmpShiftType,_tmpAssignedArea,_tmpReceiptCounter)
          val _tmpTransactionsCollection: MutableList<TransactionEntity>
          val _tmpKey_1: Long
          // The key is read again from the current row instead of reusing _tmpShiftId. Both reads
          // hit the same column, so they hold the same value.
          _tmpKey_1 = _stmt.getLong(_columnIndexOfShiftId)
          val _tmp: MutableList<TransactionEntity>? = _collectionTransactions.get(_tmpKey_1)
          // The first pass registered every shift_id this statement yields, so the lookup finds a
          // list unless the second pass meets an id the first pass did not. In that case error()
          // throws IllegalStateException, and the finally block still closes the statement.
          if (_tmp == null) {
            error("Required value was null.")
          } else {
            _tmpTransactionsCollection = _tmp
          }
          // The list inside the result is the same object the loader filled, not a copy, so it
          // already holds every transaction with this shift_id.
          _result = ShiftWithDetails(_tmpShift,_tmpTransactionsCollection)
        } else {
          // No row matched shiftId, so the caller gets null rather than a ShiftWithDetails with an
          // empty list.
          _result = null
        }
        // The last expression of the lambda is what performSuspending returns from the method once
        // the transaction ends.
        _result
      } finally {
        // Closing here frees the native statement whether the block returned or threw.
        _stmt.close()
      }
    }
  }

  /**
   * Observable form of getShiftWithDetails. It runs the same two-pass read once when collected and
   * again after each change to the listed tables, emitting null while no shift has this id and a
   * fresh ShiftWithDetails afterwards.
   */
  public override fun getShiftWithDetailsFlow(shiftId: Long): Flow<ShiftWithDetails?> {
    val _sql: String = "SELECT * FROM shifts WHERE shift_id = ?"
    // transactions is observed next to shifts because the emitted value depends on both tables
    // through the loader. Any write to transactions, even for another shift, re-runs this query.
    // The true runs each re-query inside a transaction, as in the suspend form.
    return createFlow(__db, true, arrayOf("transactions", "shifts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Each run of the block prepares a new statement, so shiftId is bound again on every
        // emission. The captured value never changes for the life of the Flow.
        _stmt.bindLong(_argIndex, shiftId)
        // Column indices are resolved again on every emission, since each emission reads from its
        // own freshly prepared statement.
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfShiftStatus: Int = getColumnIndexOrThrow(_stmt, "shift_status")
        val _columnIndexOfShiftType: Int = getColumnIndexOrThrow(_stmt, "shift_type")
        val _columnIndexOfAssignedArea: Int = getColumnIndexOrThrow(_stmt, "assignedArea")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        val _collectionTransactions: LongSparseArray<MutableList<TransactionEntity>> =
            LongSparseArray<MutableList<TransactionEntity>>()
        // Same key-collection pass as in the suspend form. On every re-run the map starts empty,
        // so transactions deleted since the last emission do not linger in the new lists.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
          if (!_collectionTransactions.containsKey(_tmpKey)) {
            _collectionTransactions.put(_tmpKey, mutableListOf<TransactionEntity>())
          }
        }
        // Rewinds to the first row with shiftId still bound; the lists are filled between this
        // reset and the second pass.
        _stmt.reset()
        // Runs on the same connection and inside the same transaction as the shifts query, so the
        // relation matches the shift row read just after it.
        fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection, _collectionTransactions)
        // Null here becomes a null emission on the Flow, not an end of the stream. Collectors keep
        // receiving values after later writes.
        val _result: ShiftWithDetails?
        if (_stmt.step()) {
          val _tmpShift: ShiftEntity
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(_columnIndexOfShiftStatus)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(_columnIndexOfShiftStatus)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(_columnIndexOfShiftType)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(_columnIndexOfShiftType)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(_columnIndexOfAssignedArea)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(_columnIndexOfAssignedArea)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          // The entity is rebuilt on every emission, so collectors receive new objects each time,
          // never the instances from an earlier run.
          _tmpShift = ShiftEntity(_tmpShiftId,_tmpUserId,_tmpUserName,_tmpUsername,_tmpShiftStatus,_tmpShiftType,_tmpAssignedArea,_tmpReceiptCounter)
          val _tmpTransactionsCollection: MutableList<TransactionEntity>
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfShiftId)
          val _tmp: MutableList<TransactionEntity>? = _collectionTransactions.get(_tmpKey_1)
          // The same missing-list failure as in the suspend form. Here the exception surfaces
          // through the Flow to its collector.
          if (_tmp == null) {
            error("Required value was null.")
          } else {
            _tmpTransactionsCollection = _tmp
          }
          // The list passed in is the one the loader just filled for this emission.
          _result = ShiftWithDetails(_tmpShift,_tmpTransactionsCollection)
        } else {
          // A shift that is deleted while the Flow is collected produces a null emission on the
          // next run.
          _result = null
        }
        _result
      } finally {
        // Each emission closes its own statement before the value is delivered.
        _stmt.close()
      }
    }
  }

  /**
   * Returns every shift with user_id equal to userId, ordered from largest shift_id down, each
   * holding its transactions. A user with no shifts gives an empty list, never null.
   */
  public override suspend fun getShiftsWithDetailsByUser(userId: Long): List<ShiftWithDetails> {
    // ORDER BY shift_id DESC fixes the list order. Shifts 3, 12 and 7 for one user come back as
    // 12, 7, 3. The loader matches transactions by key, so it does not rely on this order.
    val _sql: String = "SELECT * FROM shifts WHERE user_id = ? ORDER BY shift_id DESC"
    // A read-only transaction again spans the key pass, the loader and the mapping pass.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // userId fills the one placeholder and stays bound through the reset, so both passes
        // select the same user's shifts.
        _stmt.bindLong(_argIndex, userId)
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfShiftStatus: Int = getColumnIndexOrThrow(_stmt, "shift_status")
        val _columnIndexOfShiftType: Int = getColumnIndexOrThrow(_stmt, "shift_type")
        val _columnIndexOfAssignedArea: Int = getColumnIndexOrThrow(_stmt, "assignedArea")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        val _collectionTransactions: LongSparseArray<MutableList<TransactionEntity>> =
            LongSparseArray<MutableList<TransactionEntity>>()
        // For shifts 12, 7 and 3, the map gets keys 3, 7 and 12, because LongSparseArray keeps its
        // keys sorted. The IN list built from them later binds in that sorted order, not in the
        // query's DESC order.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
          if (!_collectionTransactions.containsKey(_tmpKey)) {
            _collectionTransactions.put(_tmpKey, mutableListOf<TransactionEntity>())
          }
        }
        // Without this rewind the second loop below would not run, and the method would return an
        // empty list even when the user has shifts.
        _stmt.reset()
        // One IN query covers all of this user's shifts. Up to 999 ids fit in a single statement,
        // and larger sets are split inside the loader.
        fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection, _collectionTransactions)
        // The list is mutable only while it is being built; callers receive it through the List
        // return type.
        val _result: MutableList<ShiftWithDetails> = mutableListOf()
        // Second pass: one ShiftWithDetails per row, appended in step order, so the DESC ordering
        // carries through to the returned list.
        while (_stmt.step()) {
          val _item: ShiftWithDetails
          val _tmpShift: ShiftEntity
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(_columnIndexOfShiftStatus)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(_columnIndexOfShiftStatus)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(_columnIndexOfShiftType)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(_columnIndexOfShiftType)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(_columnIndexOfAssignedArea)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(_columnIndexOfAssignedArea)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          // Built afresh for every row. Two results never share a ShiftEntity even when they share
          // a transactions list through a repeated shift_id.
          _tmpShift = ShiftEntity(_tmpShiftId,_tmpUserId,_tmpUserName,_tmpUsername,_tmpShiftStatus,_tmpShiftType,_tmpAssignedArea,_tmpReceiptCounter)
          val _tmpTransactionsCollection: MutableList<TransactionEntity>
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfShiftId)
          // The lookup reuses the list keyed by this row's shift_id, so the 12, 7, 3 example
          // yields three results whose lists were filled by the same single IN query.
          val _tmp: MutableList<TransactionEntity>? = _collectionTransactions.get(_tmpKey_1)
          // This can only happen if a row shows up in the second pass with an id the first pass
          // never put in the map. The whole call then fails instead of returning a shorter list.
          if (_tmp == null) {
            error("Required value was null.")
          } else {
            _tmpTransactionsCollection = _tmp
          }
          _item = ShiftWithDetails(_tmpShift,_tmpTransactionsCollection)
          // The append order equals the statement's row order, which is the only ordering the
          // returned list has.
          _result.add(_item)
        }
        // The finished list is returned from inside the transaction, and the transaction ends
        // after this block.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observable form of getShiftsWithDetailsByUser. It emits the user's shifts with transactions,
   * largest shift_id first, once when collected and again after writes to shifts or transactions.
   */
  public override fun getShiftsWithDetailsByUserFlow(userId: Long): Flow<List<ShiftWithDetails>> {
    val _sql: String = "SELECT * FROM shifts WHERE user_id = ? ORDER BY shift_id DESC"
    // Observing both tables means a new transaction rung up on any shift re-emits this user's
    // list, even when none of the user's shifts changed.
    return createFlow(__db, true, arrayOf("transactions", "shifts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfShiftStatus: Int = getColumnIndexOrThrow(_stmt, "shift_status")
        val _columnIndexOfShiftType: Int = getColumnIndexOrThrow(_stmt, "shift_type")
        val _columnIndexOfAssignedArea: Int = getColumnIndexOrThrow(_stmt, "assignedArea")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        val _collectionTransactions: LongSparseArray<MutableList<TransactionEntity>> =
            LongSparseArray<MutableList<TransactionEntity>>()
        // The key map is rebuilt from scratch on each emission, so a shift that moved to another
        // user drops out together with its transactions.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
          if (!_collectionTransactions.containsKey(_tmpKey)) {
            _collectionTransactions.put(_tmpKey, mutableListOf<TransactionEntity>())
          }
        }
        // Keeps the userId binding and rewinds for the mapping pass.
        _stmt.reset()
        fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection, _collectionTransactions)
        // A new list per emission, so collectors never observe a list that is still being filled.
        val _result: MutableList<ShiftWithDetails> = mutableListOf()
        // Maps rows in step order, so each emission keeps the DESC order of shift_id.
        while (_stmt.step()) {
          val _item: ShiftWithDetails
          val _tmpShift: ShiftEntity
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(_columnIndexOfShiftStatus)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(_columnIndexOfShiftStatus)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(_columnIndexOfShiftType)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(_columnIndexOfShiftType)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(_columnIndexOfAssignedArea)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(_columnIndexOfAssignedArea)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          _tmpShift = ShiftEntity(_tmpShiftId,_tmpUserId,_tmpUserName,_tmpUsername,_tmpShiftStatus,_tmpShiftType,_tmpAssignedArea,_tmpReceiptCounter)
          val _tmpTransactionsCollection: MutableList<TransactionEntity>
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfShiftId)
          // Same lookup as the suspend form; the list comes from the map built in this run of the
          // block.
          val _tmp: MutableList<TransactionEntity>? = _collectionTransactions.get(_tmpKey_1)
          if (_tmp == null) {
            error("Required value was null.")
          } else {
            _tmpTransactionsCollection = _tmp
          }
          _item = ShiftWithDetails(_tmpShift,_tmpTransactionsCollection)
          // Appends in the order SQLite yields rows for this emission.
          _result.add(_item)
        }
        // Becomes the emitted value. An empty list is emitted when the user has no shifts.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every shift in the table with its transactions, largest shift_id first. With an empty
   * table the first pass adds no keys, the loader returns at once, and the result is an empty
   * list.
   */
  public override suspend fun getAllShiftsWithDetails(): List<ShiftWithDetails> {
    // No WHERE clause, so every row in shifts takes part in both passes and in the IN query.
    val _sql: String = "SELECT * FROM shifts ORDER BY shift_id DESC"
    // The whole table is read twice inside one read-only transaction, so both passes see the same
    // set of rows.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // No parameters to bind, so column lookup starts straight away on the freshly prepared
        // statement.
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfShiftStatus: Int = getColumnIndexOrThrow(_stmt, "shift_status")
        val _columnIndexOfShiftType: Int = getColumnIndexOrThrow(_stmt, "shift_type")
        val _columnIndexOfAssignedArea: Int = getColumnIndexOrThrow(_stmt, "assignedArea")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        val _collectionTransactions: LongSparseArray<MutableList<TransactionEntity>> =
            LongSparseArray<MutableList<TransactionEntity>>()
        // One key per shift in the table. For 2,500 shifts the map holds 2,500 keys, and the
        // loader splits them into IN queries of at most 999 ids each.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
          if (!_collectionTransactions.containsKey(_tmpKey)) {
            _collectionTransactions.put(_tmpKey, mutableListOf<TransactionEntity>())
          }
        }
        // reset has no bindings to keep here; it only rewinds the cursor for the second pass.
        _stmt.reset()
        // The cost grows with the number of shifts: every transactions row belonging to any shift
        // is loaded into memory before the first result is built.
        fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection, _collectionTransactions)
        val _result: MutableList<ShiftWithDetails> = mutableListOf()
        // Builds results in DESC order of shift_id, one per row of the table.
        while (_stmt.step()) {
          val _item: ShiftWithDetails
          val _tmpShift: ShiftEntity
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(_columnIndexOfShiftStatus)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(_columnIndexOfShiftStatus)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(_columnIndexOfShiftType)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(_columnIndexOfShiftType)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(_columnIndexOfAssignedArea)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(_columnIndexOfAssignedArea)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          _tmpShift = ShiftEntity(_tmpShiftId,_tmpUserId,_tmpUserName,_tmpUsername,_tmpShiftStatus,_tmpShiftType,_tmpAssignedArea,_tmpReceiptCounter)
          val _tmpTransactionsCollection: MutableList<TransactionEntity>
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfShiftId)
          // Every id in this pass was seen by the first pass over the same transaction's data, so
          // the lookup finds a list in normal operation.
          val _tmp: MutableList<TransactionEntity>? = _collectionTransactions.get(_tmpKey_1)
          if (_tmp == null) {
            error("Required value was null.")
          } else {
            _tmpTransactionsCollection = _tmp
          }
          _item = ShiftWithDetails(_tmpShift,_tmpTransactionsCollection)
          _result.add(_item)
        }
        // Holds one entry per row of shifts, or none for an empty table.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observable form of getAllShiftsWithDetails. Each emission re-reads the whole shifts table and
   * all its transactions, so a single write to either table costs a full reload.
   */
  public override fun getAllShiftsWithDetailsFlow(): Flow<List<ShiftWithDetails>> {
    val _sql: String = "SELECT * FROM shifts ORDER BY shift_id DESC"
    // Both tables are observed because the transactions lists are part of each emitted element.
    return createFlow(__db, true, arrayOf("transactions", "shifts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfShiftStatus: Int = getColumnIndexOrThrow(_stmt, "shift_status")
        val _columnIndexOfShiftType: Int = getColumnIndexOrThrow(_stmt, "shift_type")
        val _columnIndexOfAssignedArea: Int = getColumnIndexOrThrow(_stmt, "assignedArea")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        val _collectionTransactions: LongSparseArray<MutableList<TransactionEntity>> =
            LongSparseArray<MutableList<TransactionEntity>>()
        // The key set is rebuilt per emission and reflects inserts and deletes since the previous
        // one.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
          if (!_collectionTransactions.containsKey(_tmpKey)) {
            _collectionTransactions.put(_tmpKey, mutableListOf<TransactionEntity>())
          }
        }
        // Rewinds for the mapping pass; there are no bindings to keep.
        _stmt.reset()
        fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection, _collectionTransactions)
        val _result: MutableList<ShiftWithDetails> = mutableListOf()
        // Maps every row into the emitted list in DESC order of shift_id.
        while (_stmt.step()) {
          val _item: ShiftWithDetails
          val _tmpShift: ShiftEntity
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(_columnIndexOfShiftStatus)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(_columnIndexOfShiftStatus)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(_columnIndexOfShiftType)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(_columnIndexOfShiftType)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(_columnIndexOfAssignedArea)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(_columnIndexOfAssignedArea)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          _tmpShift = ShiftEntity(_tmpShiftId,_tmpUserId,_tmpUserName,_tmpUsername,_tmpShiftStatus,_tmpShiftType,_tmpAssignedArea,_tmpReceiptCounter)
          val _tmpTransactionsCollection: MutableList<TransactionEntity>
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfShiftId)
          val _tmp: MutableList<TransactionEntity>? = _collectionTransactions.get(_tmpKey_1)
          if (_tmp == null) {
            error("Required value was null.")
          } else {
            _tmpTransactionsCollection = _tmp
          }
          _item = ShiftWithDetails(_tmpShift,_tmpTransactionsCollection)
          _result.add(_item)
        }
        // The emitted list; an empty table emits an empty list rather than completing the Flow.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the shifts whose shift_status is exactly ACTIVE, largest shift_id first, with their
   * transactions. The literal sits in the SQL text, so nothing is bound.
   */
  public override suspend fun getActiveShiftsWithDetails(): List<ShiftWithDetails> {
    // = compares with SQLite's default BINARY collation, which is case-sensitive: active or Active
    // would not match ACTIVE.
    val _sql: String = "SELECT * FROM shifts WHERE shift_status = 'ACTIVE' ORDER BY shift_id DESC"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfShiftStatus: Int = getColumnIndexOrThrow(_stmt, "shift_status")
        val _columnIndexOfShiftType: Int = getColumnIndexOrThrow(_stmt, "shift_type")
        val _columnIndexOfAssignedArea: Int = getColumnIndexOrThrow(_stmt, "assignedArea")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        val _collectionTransactions: LongSparseArray<MutableList<TransactionEntity>> =
            LongSparseArray<MutableList<TransactionEntity>>()
        // Only active shifts become keys, so transactions of closed shifts are never loaded by
        // this call.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
          if (!_collectionTransactions.containsKey(_tmpKey)) {
            _collectionTransactions.put(_tmpKey, mutableListOf<TransactionEntity>())
          }
        }
        _stmt.reset()
        fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection, _collectionTransactions)
        val _result: MutableList<ShiftWithDetails> = mutableListOf()
        // Mapping pass over the same ACTIVE rows the first pass saw.
        while (_stmt.step()) {
          val _item: ShiftWithDetails
          val _tmpShift: ShiftEntity
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(_columnIndexOfShiftStatus)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(_columnIndexOfShiftStatus)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(_columnIndexOfShiftType)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(_columnIndexOfShiftType)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(_columnIndexOfAssignedArea)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(_columnIndexOfAssignedArea)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          _tmpShift = ShiftEntity(_tmpShiftId,_tmpUserId,_tmpUserName,_tmpUsername,_tmpShiftStatus,_tmpShiftType,_tmpAssignedArea,_tmpReceiptCounter)
          val _tmpTransactionsCollection: MutableList<TransactionEntity>
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfShiftId)
          val _tmp: MutableList<TransactionEntity>? = _collectionTransactions.get(_tmpKey_1)
          if (_tmp == null) {
            error("Required value was null.")
          } else {
            _tmpTransactionsCollection = _tmp
          }
          _item = ShiftWithDetails(_tmpShift,_tmpTransactionsCollection)
          _result.add(_item)
        }
        // Empty when no shift has status ACTIVE.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observable form of getActiveShiftsWithDetails. A shift whose status changes away from ACTIVE
   * leaves the list on the next emission.
   */
  public override fun getActiveShiftsWithDetailsFlow(): Flow<List<ShiftWithDetails>> {
    // The same case-sensitive literal as the suspend form; the two queries must stay in step for
    // callers to see the same set.
    val _sql: String = "SELECT * FROM shifts WHERE shift_status = 'ACTIVE' ORDER BY shift_id DESC"
    // Both tables are watched, so a status change in shifts and a new sale in transactions each
    // trigger a fresh emission.
    return createFlow(__db, true, arrayOf("transactions", "shifts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfShiftStatus: Int = getColumnIndexOrThrow(_stmt, "shift_status")
        val _columnIndexOfShiftType: Int = getColumnIndexOrThrow(_stmt, "shift_type")
        val _columnIndexOfAssignedArea: Int = getColumnIndexOrThrow(_stmt, "assignedArea")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        val _collectionTransactions: LongSparseArray<MutableList<TransactionEntity>> =
            LongSparseArray<MutableList<TransactionEntity>>()
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
          if (!_collectionTransactions.containsKey(_tmpKey)) {
            _collectionTransactions.put(_tmpKey, mutableListOf<TransactionEntity>())
          }
        }
        _stmt.reset()
        fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection, _collectionTransactions)
        val _result: MutableList<ShiftWithDetails> = mutableListOf()
        // Maps each active row; the map was rebuilt for this emission only.
        while (_stmt.step()) {
          val _item: ShiftWithDetails
          val _tmpShift: ShiftEntity
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(_columnIndexOfShiftStatus)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(_columnIndexOfShiftStatus)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(_columnIndexOfShiftType)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(_columnIndexOfShiftType)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(_columnIndexOfAssignedArea)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(_columnIndexOfAssignedArea)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          _tmpShift = ShiftEntity(_tmpShiftId,_tmpUserId,_tmpUserName,_tmpUsername,_tmpShiftStatus,_tmpShiftType,_tmpAssignedArea,_tmpReceiptCounter)
          val _tmpTransactionsCollection: MutableList<TransactionEntity>
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfShiftId)
          val _tmp: MutableList<TransactionEntity>? = _collectionTransactions.get(_tmpKey_1)
          if (_tmp == null) {
            error("Required value was null.")
          } else {
            _tmpTransactionsCollection = _tmp
          }
          _item = ShiftWithDetails(_tmpShift,_tmpTransactionsCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the shifts whose shift_status is anything but ACTIVE, largest shift_id first, with
   * their transactions.
   */
  public override suspend fun getClosedShiftsWithDetails(): List<ShiftWithDetails> {
    // A row whose shift_status is NULL appears in neither this list nor the active list, because
    // NULL != 'ACTIVE' evaluates to NULL in SQL, not true.
    val _sql: String = "SELECT * FROM shifts WHERE shift_status != 'ACTIVE' ORDER BY shift_id DESC"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfShiftStatus: Int = getColumnIndexOrThrow(_stmt, "shift_status")
        val _columnIndexOfShiftType: Int = getColumnIndexOrThrow(_stmt, "shift_type")
        val _columnIndexOfAssignedArea: Int = getColumnIndexOrThrow(_stmt, "assignedArea")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        val _collectionTransactions: LongSparseArray<MutableList<TransactionEntity>> =
            LongSparseArray<MutableList<TransactionEntity>>()
        // Keys here are the ids of non-active shifts with a non-null status.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
          if (!_collectionTransactions.containsKey(_tmpKey)) {
            _collectionTransactions.put(_tmpKey, mutableListOf<TransactionEntity>())
          }
        }
        _stmt.reset()
        fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection, _collectionTransactions)
        val _result: MutableList<ShiftWithDetails> = mutableListOf()
        // Builds one result per non-active row, in DESC order of shift_id.
        while (_stmt.step()) {
          val _item: ShiftWithDetails
          val _tmpShift: ShiftEntity
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(_columnIndexOfShiftStatus)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(_columnIndexOfShiftStatus)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(_columnIndexOfShiftType)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(_columnIndexOfShiftType)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(_columnIndexOfAssignedArea)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(_columnIndexOfAssignedArea)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          _tmpShift = ShiftEntity(_tmpShiftId,_tmpUserId,_tmpUserName,_tmpUsername,_tmpShiftStatus,_tmpShiftType,_tmpAssignedArea,_tmpReceiptCounter)
          val _tmpTransactionsCollection: MutableList<TransactionEntity>
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfShiftId)
          val _tmp: MutableList<TransactionEntity>? = _collectionTransactions.get(_tmpKey_1)
          if (_tmp == null) {
            error("Required value was null.")
          } else {
            _tmpTransactionsCollection = _tmp
          }
          _item = ShiftWithDetails(_tmpShift,_tmpTransactionsCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observable form of getClosedShiftsWithDetails. A shift whose status leaves ACTIVE appears here
   * on the next emission after the write.
   */
  public override fun getClosedShiftsWithDetailsFlow(): Flow<List<ShiftWithDetails>> {
    // Same != test as the suspend form, so shifts with a NULL status are left out here too.
    val _sql: String = "SELECT * FROM shifts WHERE shift_status != 'ACTIVE' ORDER BY shift_id DESC"
    // Watches shifts for status changes and transactions for changes to the lists.
    return createFlow(__db, true, arrayOf("transactions", "shifts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfShiftStatus: Int = getColumnIndexOrThrow(_stmt, "shift_status")
        val _columnIndexOfShiftType: Int = getColumnIndexOrThrow(_stmt, "shift_type")
        val _columnIndexOfAssignedArea: Int = getColumnIndexOrThrow(_stmt, "assignedArea")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        val _collectionTransactions: LongSparseArray<MutableList<TransactionEntity>> =
            LongSparseArray<MutableList<TransactionEntity>>()
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
          if (!_collectionTransactions.containsKey(_tmpKey)) {
            _collectionTransactions.put(_tmpKey, mutableListOf<TransactionEntity>())
          }
        }
        _stmt.reset()
        fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection, _collectionTransactions)
        val _result: MutableList<ShiftWithDetails> = mutableListOf()
        // Maps every row the rewound statement yields into the emitted list.
        while (_stmt.step()) {
          val _item: ShiftWithDetails
          val _tmpShift: ShiftEntity
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(_columnIndexOfShiftStatus)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(_columnIndexOfShiftStatus)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(_columnIndexOfShiftType)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(_columnIndexOfShiftType)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(_columnIndexOfAssignedArea)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(_columnIndexOfAssignedArea)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          _tmpShift = ShiftEntity(_tmpShiftId,_tmpUserId,_tmpUserName,_tmpUsername,_tmpShiftStatus,_tmpShiftType,_tmpAssignedArea,_tmpReceiptCounter)
          val _tmpTransactionsCollection: MutableList<TransactionEntity>
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfShiftId)
          val _tmp: MutableList<TransactionEntity>? = _collectionTransactions.get(_tmpKey_1)
          if (_tmp == null) {
            error("Required value was null.")
          } else {
            _tmpTransactionsCollection = _tmp
          }
          _item = ShiftWithDetails(_tmpShift,_tmpTransactionsCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the user's active shift with the largest shift_id together with its transactions, or
   * null if the user has none.
   */
  public override suspend fun getActiveShiftWithDetailsByUser(userId: Long): ShiftWithDetails? {
    // LIMIT 1 together with ORDER BY shift_id DESC picks a single row. If a user had active shifts
    // 5 and 8, only 8 is returned, and only its transactions are loaded, because the first pass
    // never sees id 5.
    val _sql: String =
        "SELECT * FROM shifts WHERE user_id = ? AND shift_status = 'ACTIVE' ORDER BY shift_id DESC LIMIT 1"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfShiftStatus: Int = getColumnIndexOrThrow(_stmt, "shift_status")
        val _columnIndexOfShiftType: Int = getColumnIndexOrThrow(_stmt, "shift_type")
        val _columnIndexOfAssignedArea: Int = getColumnIndexOrThrow(_stmt, "assignedArea")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        val _collectionTransactions: LongSparseArray<MutableList<TransactionEntity>> =
            LongSparseArray<MutableList<TransactionEntity>>()
        // With LIMIT 1 the first pass adds at most one key, so the IN query has at most one
        // placeholder.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
          if (!_collectionTransactions.containsKey(_tmpKey)) {
            _collectionTransactions.put(_tmpKey, mutableListOf<TransactionEntity>())
          }
        }
        // userId stays bound, and LIMIT 1 applies again on the re-run, so the second pass yields
        // the same single row.
        _stmt.reset()
        fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection, _collectionTransactions)
        // Assigned once below: the entity for the single row, or null when the user has no active
        // shift.
        val _result: ShiftWithDetails?
        if (_stmt.step()) {
          val _tmpShift: ShiftEntity
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(_columnIndexOfShiftStatus)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(_columnIndexOfShiftStatus)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(_columnIndexOfShiftType)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(_columnIndexOfShiftType)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(_columnIndexOfAssignedArea)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(_columnIndexOfAssignedArea)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          // Built only from the row LIMIT 1 kept, the one with the largest shift_id.
          _tmpShift = ShiftEntity(_tmpShiftId,_tmpUserId,_tmpUserName,_tmpUsername,_tmpShiftStatus,_tmpShiftType,_tmpAssignedArea,_tmpReceiptCounter)
          val _tmpTransactionsCollection: MutableList<TransactionEntity>
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfShiftId)
          val _tmp: MutableList<TransactionEntity>? = _collectionTransactions.get(_tmpKey_1)
          if (_tmp == null) {
            error("Required value was null.")
          } else {
            _tmpTransactionsCollection = _tmp
          }
          // The result holds the list the loader filled for this one shift_id.
          _result = ShiftWithDetails(_tmpShift,_tmpTransactionsCollection)
        } else {
          // The user has no shift with status ACTIVE, so the result is null, not an empty object.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observable form of getActiveShiftWithDetailsByUser. It emits null while the user has no active
   * shift and the current one afterwards.
   */
  public override fun getActiveShiftWithDetailsByUserFlow(userId: Long): Flow<ShiftWithDetails?> {
    // Same single-row selection: an emission always reflects the active shift with the largest id,
    // even if an earlier active shift of the user still exists.
    val _sql: String =
        "SELECT * FROM shifts WHERE user_id = ? AND shift_status = 'ACTIVE' ORDER BY shift_id DESC LIMIT 1"
    // Writes to transactions re-run this query too, so each sale on the active shift yields a new
    // emission with the updated list.
    return createFlow(__db, true, arrayOf("transactions", "shifts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfShiftStatus: Int = getColumnIndexOrThrow(_stmt, "shift_status")
        val _columnIndexOfShiftType: Int = getColumnIndexOrThrow(_stmt, "shift_type")
        val _columnIndexOfAssignedArea: Int = getColumnIndexOrThrow(_stmt, "assignedArea")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        val _collectionTransactions: LongSparseArray<MutableList<TransactionEntity>> =
            LongSparseArray<MutableList<TransactionEntity>>()
        // At most one key per emission because of LIMIT 1.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
          if (!_collectionTransactions.containsKey(_tmpKey)) {
            _collectionTransactions.put(_tmpKey, mutableListOf<TransactionEntity>())
          }
        }
        _stmt.reset()
        fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection, _collectionTransactions)
        val _result: ShiftWithDetails?
        if (_stmt.step()) {
          val _tmpShift: ShiftEntity
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(_columnIndexOfShiftStatus)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(_columnIndexOfShiftStatus)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(_columnIndexOfShiftType)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(_columnIndexOfShiftType)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(_columnIndexOfAssignedArea)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(_columnIndexOfAssignedArea)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          // A fresh entity per emission, read from the single kept row.
          _tmpShift = ShiftEntity(_tmpShiftId,_tmpUserId,_tmpUserName,_tmpUsername,_tmpShiftStatus,_tmpShiftType,_tmpAssignedArea,_tmpReceiptCounter)
          val _tmpTransactionsCollection: MutableList<TransactionEntity>
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfShiftId)
          val _tmp: MutableList<TransactionEntity>? = _collectionTransactions.get(_tmpKey_1)
          if (_tmp == null) {
            error("Required value was null.")
          } else {
            _tmpTransactionsCollection = _tmp
          }
          // Emitted with the list filled in this run of the block.
          _result = ShiftWithDetails(_tmpShift,_tmpTransactionsCollection)
        } else {
          // Emitting null tells collectors the user currently has no active shift; the Flow itself
          // keeps running.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns shifts bound by the two string arguments, ordered from largest shift_id down, each
   * with its transactions, using the same two-pass read as the other list queries.
   */
  public override suspend fun getShiftsWithDetailsByDateRange(startDate: String, endDate: String):
      List<ShiftWithDetails> {
    // trimMargin drops the text up to each | marker and removes the blank first and last lines.
    // The SQL keeps its own indentation and one leading empty line, which SQLite reads as
    // whitespace.
    val _sql: String = """
        |
        |        SELECT * FROM shifts 
        |        WHERE shift_id >= ? AND shift_id <= ? 
        |        ORDER BY shift_id DESC
        |    
        """.trimMargin()
    // Read-only and transactional like the other shift queries.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Two placeholders, filled in order: position 1 gets startDate and position 2 gets
        // endDate. Swapping these two calls swaps the lower and upper bound.
        _stmt.bindText(_argIndex, startDate)
        _argIndex = 2
        // _argIndex is moved by hand to 2 before the second bind; both values stay bound across
        // the reset below.
        _stmt.bindText(_argIndex, endDate)
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfShiftStatus: Int = getColumnIndexOrThrow(_stmt, "shift_status")
        val _columnIndexOfShiftType: Int = getColumnIndexOrThrow(_stmt, "shift_type")
        val _columnIndexOfAssignedArea: Int = getColumnIndexOrThrow(_stmt, "assignedArea")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        val _collectionTransactions: LongSparseArray<MutableList<TransactionEntity>> =
            LongSparseArray<MutableList<TransactionEntity>>()
        // Keys are the shift_ids of the rows inside the two bounds.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
          if (!_collectionTransactions.containsKey(_tmpKey)) {
            _collectionTransactions.put(_tmpKey, mutableListOf<TransactionEntity>())
          }
        }
        _stmt.reset()
        fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection, _collectionTransactions)
        val _result: MutableList<ShiftWithDetails> = mutableListOf()
        // The mapping pass re-runs with both bounds still bound and yields the same rows as the
        // key pass.
        while (_stmt.step()) {
          val _item: ShiftWithDetails
          val _tmpShift: ShiftEntity
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(_columnIndexOfShiftStatus)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(_columnIndexOfShiftStatus)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(_columnIndexOfShiftType)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(_columnIndexOfShiftType)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(_columnIndexOfAssignedArea)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(_columnIndexOfAssignedArea)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          _tmpShift = ShiftEntity(_tmpShiftId,_tmpUserId,_tmpUserName,_tmpUsername,_tmpShiftStatus,_tmpShiftType,_tmpAssignedArea,_tmpReceiptCounter)
          val _tmpTransactionsCollection: MutableList<TransactionEntity>
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfShiftId)
          val _tmp: MutableList<TransactionEntity>? = _collectionTransactions.get(_tmpKey_1)
          if (_tmp == null) {
            error("Required value was null.")
          } else {
            _tmpTransactionsCollection = _tmp
          }
          _item = ShiftWithDetails(_tmpShift,_tmpTransactionsCollection)
          _result.add(_item)
        }
        // Empty when no row lies between the two bounds.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observable form of getShiftsWithDetailsByDateRange with the same two bound strings. It emits
   * again after writes to shifts or transactions.
   */
  public override fun getShiftsWithDetailsByDateRangeFlow(startDate: String, endDate: String):
      Flow<List<ShiftWithDetails>> {
    // The same multi-line SQL as the suspend form, trimmed the same way.
    val _sql: String = """
        |
        |        SELECT * FROM shifts 
        |        WHERE shift_id >= ? AND shift_id <= ? 
        |        ORDER BY shift_id DESC
        |    
        """.trimMargin()
    // Both tables are observed, as for every relation query in this class.
    return createFlow(__db, true, arrayOf("transactions", "shifts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Position 1 takes startDate and position 2 takes endDate; they are bound again on each
        // emission.
        _stmt.bindText(_argIndex, startDate)
        _argIndex = 2
        _stmt.bindText(_argIndex, endDate)
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfShiftStatus: Int = getColumnIndexOrThrow(_stmt, "shift_status")
        val _columnIndexOfShiftType: Int = getColumnIndexOrThrow(_stmt, "shift_type")
        val _columnIndexOfAssignedArea: Int = getColumnIndexOrThrow(_stmt, "assignedArea")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        val _collectionTransactions: LongSparseArray<MutableList<TransactionEntity>> =
            LongSparseArray<MutableList<TransactionEntity>>()
        // Collects the ids inside the bounds for this emission's IN query.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
          if (!_collectionTransactions.containsKey(_tmpKey)) {
            _collectionTransactions.put(_tmpKey, mutableListOf<TransactionEntity>())
          }
        }
        _stmt.reset()
        fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection, _collectionTransactions)
        val _result: MutableList<ShiftWithDetails> = mutableListOf()
        // Maps the rows between the bounds into the emitted list.
        while (_stmt.step()) {
          val _item: ShiftWithDetails
          val _tmpShift: ShiftEntity
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(_columnIndexOfShiftStatus)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(_columnIndexOfShiftStatus)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(_columnIndexOfShiftType)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(_columnIndexOfShiftType)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(_columnIndexOfAssignedArea)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(_columnIndexOfAssignedArea)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          _tmpShift = ShiftEntity(_tmpShiftId,_tmpUserId,_tmpUserName,_tmpUsername,_tmpShiftStatus,_tmpShiftType,_tmpAssignedArea,_tmpReceiptCounter)
          val _tmpTransactionsCollection: MutableList<TransactionEntity>
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfShiftId)
          val _tmp: MutableList<TransactionEntity>? = _collectionTransactions.get(_tmpKey_1)
          if (_tmp == null) {
            error("Required value was null.")
          } else {
            _tmpTransactionsCollection = _tmp
          }
          _item = ShiftWithDetails(_tmpShift,_tmpTransactionsCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns shifts whose shift_type equals shiftType, largest shift_id first, with their
   * transactions.
   */
  public override suspend fun getShiftsWithDetailsByType(shiftType: String):
      List<ShiftWithDetails> {
    // = needs an exact, case-sensitive match with the stored text, and rows with a NULL shift_type
    // never match any argument.
    val _sql: String = "SELECT * FROM shifts WHERE shift_type = ? ORDER BY shift_id DESC"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // shiftType is bound as text; since it is a bound value rather than part of the SQL,
        // quotes inside it do not change the query.
        _stmt.bindText(_argIndex, shiftType)
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfShiftStatus: Int = getColumnIndexOrThrow(_stmt, "shift_status")
        val _columnIndexOfShiftType: Int = getColumnIndexOrThrow(_stmt, "shift_type")
        val _columnIndexOfAssignedArea: Int = getColumnIndexOrThrow(_stmt, "assignedArea")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        val _collectionTransactions: LongSparseArray<MutableList<TransactionEntity>> =
            LongSparseArray<MutableList<TransactionEntity>>()
        // Only shifts of the requested type become keys for the IN query.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
          if (!_collectionTransactions.containsKey(_tmpKey)) {
            _collectionTransactions.put(_tmpKey, mutableListOf<TransactionEntity>())
          }
        }
        _stmt.reset()
        fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection, _collectionTransactions)
        val _result: MutableList<ShiftWithDetails> = mutableListOf()
        // Builds one result per row of that type.
        while (_stmt.step()) {
          val _item: ShiftWithDetails
          val _tmpShift: ShiftEntity
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(_columnIndexOfShiftStatus)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(_columnIndexOfShiftStatus)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(_columnIndexOfShiftType)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(_columnIndexOfShiftType)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(_columnIndexOfAssignedArea)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(_columnIndexOfAssignedArea)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          _tmpShift = ShiftEntity(_tmpShiftId,_tmpUserId,_tmpUserName,_tmpUsername,_tmpShiftStatus,_tmpShiftType,_tmpAssignedArea,_tmpReceiptCounter)
          val _tmpTransactionsCollection: MutableList<TransactionEntity>
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfShiftId)
          val _tmp: MutableList<TransactionEntity>? = _collectionTransactions.get(_tmpKey_1)
          if (_tmp == null) {
            error("Required value was null.")
          } else {
            _tmpTransactionsCollection = _tmp
          }
          _item = ShiftWithDetails(_tmpShift,_tmpTransactionsCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observable form of getShiftsWithDetailsByType. Changing a shift's type moves it in or out of
   * the emitted list on the next run.
   */
  public override fun getShiftsWithDetailsByTypeFlow(shiftType: String):
      Flow<List<ShiftWithDetails>> {
    // The same exact-match filter as the suspend form.
    val _sql: String = "SELECT * FROM shifts WHERE shift_type = ? ORDER BY shift_id DESC"
    // Watches both tables; the shift_type filter alone would only need shifts, but the lists come
    // from transactions.
    return createFlow(__db, true, arrayOf("transactions", "shifts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Bound as text on each emission, as in the suspend form.
        _stmt.bindText(_argIndex, shiftType)
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfShiftStatus: Int = getColumnIndexOrThrow(_stmt, "shift_status")
        val _columnIndexOfShiftType: Int = getColumnIndexOrThrow(_stmt, "shift_type")
        val _columnIndexOfAssignedArea: Int = getColumnIndexOrThrow(_stmt, "assignedArea")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        val _collectionTransactions: LongSparseArray<MutableList<TransactionEntity>> =
            LongSparseArray<MutableList<TransactionEntity>>()
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
          if (!_collectionTransactions.containsKey(_tmpKey)) {
            _collectionTransactions.put(_tmpKey, mutableListOf<TransactionEntity>())
          }
        }
        _stmt.reset()
        fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection, _collectionTransactions)
        val _result: MutableList<ShiftWithDetails> = mutableListOf()
        // Maps the matching rows for this emission.
        while (_stmt.step()) {
          val _item: ShiftWithDetails
          val _tmpShift: ShiftEntity
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(_columnIndexOfShiftStatus)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(_columnIndexOfShiftStatus)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(_columnIndexOfShiftType)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(_columnIndexOfShiftType)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(_columnIndexOfAssignedArea)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(_columnIndexOfAssignedArea)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          _tmpShift = ShiftEntity(_tmpShiftId,_tmpUserId,_tmpUserName,_tmpUsername,_tmpShiftStatus,_tmpShiftType,_tmpAssignedArea,_tmpReceiptCounter)
          val _tmpTransactionsCollection: MutableList<TransactionEntity>
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfShiftId)
          val _tmp: MutableList<TransactionEntity>? = _collectionTransactions.get(_tmpKey_1)
          if (_tmp == null) {
            error("Required value was null.")
          } else {
            _tmpTransactionsCollection = _tmp
          }
          _item = ShiftWithDetails(_tmpShift,_tmpTransactionsCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Binds minAmount to the single placeholder and returns the matching shifts, largest shift_id
   * first, each with its transactions.
   */
  public override suspend fun getShiftsWithDetailsAboveStartAmount(minAmount: Double):
      List<ShiftWithDetails> {
    // The one placeholder is filled by the double bound below.
    val _sql: String = "SELECT * FROM shifts WHERE shift_id >= ? ORDER BY shift_id DESC"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // bindDouble stores the argument as a REAL value; SQLite then compares it with the column
        // using its numeric comparison rules.
        _stmt.bindDouble(_argIndex, minAmount)
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfShiftStatus: Int = getColumnIndexOrThrow(_stmt, "shift_status")
        val _columnIndexOfShiftType: Int = getColumnIndexOrThrow(_stmt, "shift_type")
        val _columnIndexOfAssignedArea: Int = getColumnIndexOrThrow(_stmt, "assignedArea")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        val _collectionTransactions: LongSparseArray<MutableList<TransactionEntity>> =
            LongSparseArray<MutableList<TransactionEntity>>()
        // Collects the ids of the rows that passed the comparison.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
          if (!_collectionTransactions.containsKey(_tmpKey)) {
            _collectionTransactions.put(_tmpKey, mutableListOf<TransactionEntity>())
          }
        }
        _stmt.reset()
        fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection, _collectionTransactions)
        val _result: MutableList<ShiftWithDetails> = mutableListOf()
        // Builds the results from the same rows, in DESC order of shift_id.
        while (_stmt.step()) {
          val _item: ShiftWithDetails
          val _tmpShift: ShiftEntity
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(_columnIndexOfShiftStatus)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(_columnIndexOfShiftStatus)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(_columnIndexOfShiftType)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(_columnIndexOfShiftType)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(_columnIndexOfAssignedArea)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(_columnIndexOfAssignedArea)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          _tmpShift = ShiftEntity(_tmpShiftId,_tmpUserId,_tmpUserName,_tmpUsername,_tmpShiftStatus,_tmpShiftType,_tmpAssignedArea,_tmpReceiptCounter)
          val _tmpTransactionsCollection: MutableList<TransactionEntity>
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfShiftId)
          val _tmp: MutableList<TransactionEntity>? = _collectionTransactions.get(_tmpKey_1)
          if (_tmp == null) {
            error("Required value was null.")
          } else {
            _tmpTransactionsCollection = _tmp
          }
          _item = ShiftWithDetails(_tmpShift,_tmpTransactionsCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observable form of getShiftsWithDetailsAboveStartAmount, re-run after writes to shifts or
   * transactions.
   */
  public override fun getShiftsWithDetailsAboveStartAmountFlow(minAmount: Double):
      Flow<List<ShiftWithDetails>> {
    // The same comparison text as the suspend form.
    val _sql: String = "SELECT * FROM shifts WHERE shift_id >= ? ORDER BY shift_id DESC"
    // Both tables are watched, as for every query that loads transactions.
    return createFlow(__db, true, arrayOf("transactions", "shifts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // minAmount is bound as REAL again on each emission.
        _stmt.bindDouble(_argIndex, minAmount)
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfShiftStatus: Int = getColumnIndexOrThrow(_stmt, "shift_status")
        val _columnIndexOfShiftType: Int = getColumnIndexOrThrow(_stmt, "shift_type")
        val _columnIndexOfAssignedArea: Int = getColumnIndexOrThrow(_stmt, "assignedArea")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        val _collectionTransactions: LongSparseArray<MutableList<TransactionEntity>> =
            LongSparseArray<MutableList<TransactionEntity>>()
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
          if (!_collectionTransactions.containsKey(_tmpKey)) {
            _collectionTransactions.put(_tmpKey, mutableListOf<TransactionEntity>())
          }
        }
        _stmt.reset()
        fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection, _collectionTransactions)
        val _result: MutableList<ShiftWithDetails> = mutableListOf()
        // Maps each row that passed the comparison into the emitted list.
        while (_stmt.step()) {
          val _item: ShiftWithDetails
          val _tmpShift: ShiftEntity
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(_columnIndexOfShiftStatus)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(_columnIndexOfShiftStatus)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(_columnIndexOfShiftType)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(_columnIndexOfShiftType)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(_columnIndexOfAssignedArea)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(_columnIndexOfAssignedArea)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          _tmpShift = ShiftEntity(_tmpShiftId,_tmpUserId,_tmpUserName,_tmpUsername,_tmpShiftStatus,_tmpShiftType,_tmpAssignedArea,_tmpReceiptCounter)
          val _tmpTransactionsCollection: MutableList<TransactionEntity>
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfShiftId)
          val _tmp: MutableList<TransactionEntity>? = _collectionTransactions.get(_tmpKey_1)
          if (_tmp == null) {
            error("Required value was null.")
          } else {
            _tmpTransactionsCollection = _tmp
          }
          _item = ShiftWithDetails(_tmpShift,_tmpTransactionsCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Binds minAmount to the single placeholder and returns the matching shifts, largest shift_id
   * first, each with its transactions.
   */
  public override suspend fun getShiftsWithDetailsAboveEndAmount(minAmount: Double):
      List<ShiftWithDetails> {
    // The comparison text is identical to the one in getShiftsWithDetailsAboveStartAmount, so for
    // the same argument both methods return the same rows.
    val _sql: String = "SELECT * FROM shifts WHERE shift_id >= ? ORDER BY shift_id DESC"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Bound as REAL, so the comparison follows SQLite's numeric rules for mixed integer and
        // real values.
        _stmt.bindDouble(_argIndex, minAmount)
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfShiftStatus: Int = getColumnIndexOrThrow(_stmt, "shift_status")
        val _columnIndexOfShiftType: Int = getColumnIndexOrThrow(_stmt, "shift_type")
        val _columnIndexOfAssignedArea: Int = getColumnIndexOrThrow(_stmt, "assignedArea")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        val _collectionTransactions: LongSparseArray<MutableList<TransactionEntity>> =
            LongSparseArray<MutableList<TransactionEntity>>()
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
          if (!_collectionTransactions.containsKey(_tmpKey)) {
            _collectionTransactions.put(_tmpKey, mutableListOf<TransactionEntity>())
          }
        }
        _stmt.reset()
        fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection, _collectionTransactions)
        val _result: MutableList<ShiftWithDetails> = mutableListOf()
        // Mapping pass over the rows kept by the comparison.
        while (_stmt.step()) {
          val _item: ShiftWithDetails
          val _tmpShift: ShiftEntity
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(_columnIndexOfShiftStatus)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(_columnIndexOfShiftStatus)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(_columnIndexOfShiftType)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(_columnIndexOfShiftType)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(_columnIndexOfAssignedArea)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(_columnIndexOfAssignedArea)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          _tmpShift = ShiftEntity(_tmpShiftId,_tmpUserId,_tmpUserName,_tmpUsername,_tmpShiftStatus,_tmpShiftType,_tmpAssignedArea,_tmpReceiptCounter)
          val _tmpTransactionsCollection: MutableList<TransactionEntity>
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfShiftId)
          val _tmp: MutableList<TransactionEntity>? = _collectionTransactions.get(_tmpKey_1)
          if (_tmp == null) {
            error("Required value was null.")
          } else {
            _tmpTransactionsCollection = _tmp
          }
          _item = ShiftWithDetails(_tmpShift,_tmpTransactionsCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observable form of getShiftsWithDetailsAboveEndAmount, emitting again after writes to shifts
   * or transactions.
   */
  public override fun getShiftsWithDetailsAboveEndAmountFlow(minAmount: Double):
      Flow<List<ShiftWithDetails>> {
    // The same SQL as the suspend form.
    val _sql: String = "SELECT * FROM shifts WHERE shift_id >= ? ORDER BY shift_id DESC"
    // Both tables are observed, so the lists stay current.
    return createFlow(__db, true, arrayOf("transactions", "shifts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Rebound on each emission from the captured minAmount.
        _stmt.bindDouble(_argIndex, minAmount)
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfShiftStatus: Int = getColumnIndexOrThrow(_stmt, "shift_status")
        val _columnIndexOfShiftType: Int = getColumnIndexOrThrow(_stmt, "shift_type")
        val _columnIndexOfAssignedArea: Int = getColumnIndexOrThrow(_stmt, "assignedArea")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        val _collectionTransactions: LongSparseArray<MutableList<TransactionEntity>> =
            LongSparseArray<MutableList<TransactionEntity>>()
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
          if (!_collectionTransactions.containsKey(_tmpKey)) {
            _collectionTransactions.put(_tmpKey, mutableListOf<TransactionEntity>())
          }
        }
        _stmt.reset()
        fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection, _collectionTransactions)
        val _result: MutableList<ShiftWithDetails> = mutableListOf()
        // Maps the kept rows into this emission's list.
        while (_stmt.step()) {
          val _item: ShiftWithDetails
          val _tmpShift: ShiftEntity
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(_columnIndexOfShiftStatus)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(_columnIndexOfShiftStatus)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(_columnIndexOfShiftType)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(_columnIndexOfShiftType)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(_columnIndexOfAssignedArea)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(_columnIndexOfAssignedArea)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          _tmpShift = ShiftEntity(_tmpShiftId,_tmpUserId,_tmpUserName,_tmpUsername,_tmpShiftStatus,_tmpShiftType,_tmpAssignedArea,_tmpReceiptCounter)
          val _tmpTransactionsCollection: MutableList<TransactionEntity>
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfShiftId)
          val _tmp: MutableList<TransactionEntity>? = _collectionTransactions.get(_tmpKey_1)
          if (_tmp == null) {
            error("Required value was null.")
          } else {
            _tmpTransactionsCollection = _tmp
          }
          _item = ShiftWithDetails(_tmpShift,_tmpTransactionsCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the number of rows in shifts. No relation is loaded, so only column 0 of a single row
   * is read.
   */
  public override suspend fun getShiftCount(): Int {
    // COUNT(*) always yields exactly one row, even for an empty table, so an empty table gives 0
    // from that row rather than from the else branch.
    val _sql: String = "SELECT COUNT(*) FROM shifts"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // step() moves to the one aggregate row; the else branch below is only a fallback when no
        // row comes back.
        if (_stmt.step()) {
          val _tmp: Int
          // COUNT is read as Long and narrowed with toInt(), which keeps the low 32 bits: 42 stays
          // 42, but a count of 4294967297 would become 1.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          // Reached only if the aggregate query returns no row; the method then reports 0 instead
          // of throwing.
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observable count of all shifts, emitted once when collected and again after each write to
   * shifts.
   */
  public override fun getShiftCountFlow(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM shifts"
    // Only shifts is observed, since the count never reads transactions; writes to transactions
    // alone do not produce a new value.
    return createFlow(__db, true, arrayOf("shifts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // The single aggregate row is read again on each emission.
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
   * Returns how many shifts have user_id equal to userId; an unknown user gives 0.
   */
  public override suspend fun getShiftCountByUser(userId: Long): Int {
    // COUNT(*) with a WHERE clause still returns one row, holding 0 when no shift matches.
    val _sql: String = "SELECT COUNT(*) FROM shifts WHERE user_id = ?"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // userId fills the only placeholder; no reset is needed because the statement is stepped
        // just once.
        _stmt.bindLong(_argIndex, userId)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          // Fallback for a missing aggregate row, matching the 0 an unmatched user gets anyway.
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observable count of one user's shifts, re-read after each write to shifts.
   */
  public override fun getShiftCountByUserFlow(userId: Long): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM shifts WHERE user_id = ?"
    // Watches shifts only; creating or closing a shift for any user triggers a re-count.
    return createFlow(__db, true, arrayOf("shifts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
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
   * Counts rows whose shift_status is exactly ACTIVE. With 10 shifts, 6 ACTIVE, 3 CLOSED and 1
   * with a NULL status, this returns 6.
   */
  public override suspend fun getActiveShiftCount(): Int {
    // Uses the same case-sensitive literal as getActiveShiftsWithDetails, so the count equals that
    // list's size.
    val _sql: String = "SELECT COUNT(*) FROM shifts WHERE shift_status = 'ACTIVE'"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          // Fallback when no aggregate row is returned.
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observable active count, re-run after writes to shifts.
   */
  public override fun getActiveShiftCountFlow(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM shifts WHERE shift_status = 'ACTIVE'"
    // A status change on any shift re-runs the count, whether or not it affected the ACTIVE total.
    return createFlow(__db, true, arrayOf("shifts")) { _connection ->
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
   * Counts rows whose status is not ACTIVE. In the 10-shift example above this returns 3, so the
   * active and closed counts add up to 9 rather than the 10 that getShiftCount reports.
   */
  public override suspend fun getClosedShiftCount(): Int {
    // Rows with a NULL shift_status fail the != test, which is where the gap between the two
    // counts and the total comes from.
    val _sql: String = "SELECT COUNT(*) FROM shifts WHERE shift_status != 'ACTIVE'"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          // Fallback when no aggregate row is returned.
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observable closed count, re-run after writes to shifts.
   */
  public override fun getClosedShiftCountFlow(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM shifts WHERE shift_status != 'ACTIVE'"
    // Watches shifts only, like the other counts.
    return createFlow(__db, true, arrayOf("shifts")) { _connection ->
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
   * Returns the summed value over shifts with a non-null status, or null when no row takes part.
   */
  public override suspend fun getTotalShiftRevenue(): Double? {
    // Only rows with a non-null shift_status enter the SUM. With none, SQLite's SUM yields NULL
    // rather than 0.
    val _sql: String = "SELECT SUM(shift_id - shift_id) FROM shifts WHERE shift_status IS NOT NULL"
    // A one-value read inside a read-only transaction; no relation is loaded.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Double?
        if (_stmt.step()) {
          // Nullable because the aggregate can be SQL NULL, which the isNull check below turns
          // into Kotlin null.
          val _tmp: Double?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            // A non-null aggregate is read with getDouble, which also converts an integer result
            // to Double.
            _tmp = _stmt.getDouble(0)
          }
          _result = _tmp
        } else {
          // Fallback when the aggregate query returns no row; callers get null, the same as for no
          // matching shifts.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observable form of getTotalShiftRevenue, re-run after writes to shifts.
   */
  public override fun getTotalShiftRevenueFlow(): Flow<Double?> {
    val _sql: String = "SELECT SUM(shift_id - shift_id) FROM shifts WHERE shift_status IS NOT NULL"
    // Only shifts is observed, since the aggregate reads no other table.
    return createFlow(__db, true, arrayOf("shifts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Double?
        if (_stmt.step()) {
          val _tmp: Double?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            // Converted to Double on each emission, like the suspend form.
            _tmp = _stmt.getDouble(0)
          }
          _result = _tmp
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
   * Same aggregate as getTotalShiftRevenue, limited to shifts of one user. A user without
   * qualifying shifts gives null, not 0.
   */
  public override suspend fun getTotalShiftRevenueByUser(userId: Long): Double? {
    // Both conditions must hold: user_id equal to the bound value and a non-null shift_status.
    val _sql: String =
        "SELECT SUM(shift_id - shift_id) FROM shifts WHERE user_id = ? AND shift_status IS NOT NULL"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // userId is the only bound value; the statement is stepped once and closed.
        _stmt.bindLong(_argIndex, userId)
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
          // Fallback for a missing aggregate row.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observable per-user aggregate, re-run after writes to shifts.
   */
  public override fun getTotalShiftRevenueByUserFlow(userId: Long): Flow<Double?> {
    val _sql: String =
        "SELECT SUM(shift_id - shift_id) FROM shifts WHERE user_id = ? AND shift_status IS NOT NULL"
    // Watches shifts only; the bound userId is reapplied on each run.
    return createFlow(__db, true, arrayOf("shifts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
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
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the average over shifts with a non-null status, or null when none take part.
   */
  public override suspend fun getAverageShiftRevenue(): Double? {
    // AVG over zero rows is NULL in SQLite, which this method passes on as null instead of 0.
    val _sql: String = "SELECT AVG(shift_id - shift_id) FROM shifts WHERE shift_status IS NOT NULL"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Double?
        if (_stmt.step()) {
          val _tmp: Double?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            // AVG yields a floating-point value in SQLite, read directly with getDouble.
            _tmp = _stmt.getDouble(0)
          }
          _result = _tmp
        } else {
          // Fallback when no aggregate row is returned.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observable form of getAverageShiftRevenue, re-run after writes to shifts.
   */
  public override fun getAverageShiftRevenueFlow(): Flow<Double?> {
    val _sql: String = "SELECT AVG(shift_id - shift_id) FROM shifts WHERE shift_status IS NOT NULL"
    // Only shifts is observed.
    return createFlow(__db, true, arrayOf("shifts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Fills the lists in _map with the transactions rows whose shift_id is a key of the map,
   * appending each row to the list under its own key. No ORDER BY is given, so the order inside
   * each list is whatever order SQLite returns the rows in. It runs on the caller's connection,
   * inside the caller's transaction, and never replaces a list, it only appends to lists already
   * present.
   */
  private fun fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<TransactionEntity>>) {
    // An empty map means the outer query matched no shift, so no SQL is prepared and the callers'
    // results stay empty.
    if (_map.isEmpty()) {
      return
    }
    // The limit keeps each statement within SQLite's classic cap of 999 bound parameters. 2,500
    // keys, for example, are handled as chunks of 999, 999 and 502, each of which re-enters this
    // method below the limit.
    if (_map.size() > 999) {
      // The true flag marks the map values as collections, so each chunk holds the same list
      // objects as _map; rows appended while a chunk is fetched therefore land in the caller's
      // lists without being copied back.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection, _tmpMap)
      }
      // All chunks are done at this point; the code below is for maps of 999 keys or fewer.
      return
    }
    // The SQL is assembled per call because the number of placeholders depends on the key count.
    val _stringBuilder: StringBuilder = StringBuilder()
    // The columns are listed by name in a fixed order, which is what makes the fixed cursor
    // indices 0 to 57 below valid. Adding, removing or reordering a name here shifts every later
    // index and must be matched both there and in the TransactionEntity constructor call.
    _stringBuilder.append("SELECT `transaction_id`,`shift_id`,`buyer_snapshot`,`company_snapshot`,`cashier_snapshot`,`item_count`,`transaction_type`,`transaction_number`,`client_transaction_id`,`transaction_date`,`transaction_status`,`transaction_total`,`transaction_total_currency`,`transaction_total_base`,`total_vat`,`total_vat_currency`,`total_vat_base`,`exchange_rate_used`,`is_synced`,`created_at`,`updated_at`,`fdms_receipt_global_no`,`fdms_qr_code`,`fdms_server_signature`,`fdms_submitted_at`,`fdms_fiscal_day_no`,`fdms_receipt_counter`,`fdms_receipt_type`,`fdms_device_signature`,`fdms_receipt_hash`,`fdms_fiscalized_at`,`fdms_receipt_json`,`fdms_submission_status`,`fdms_submission_error`,`fdms_retry_count`,`fdms_next_retry_at`,`fdms_submission_operation_id`,`fdms_device_id`,`fdms_receipt_id`,`fdms_last_submission_attempt_at`,`fdms_validation_status`,`fdms_validation_color`,`fdms_validation_code`,`fdms_validation_errors_json`,`fdms_stranded_fiscal_day_no`,`fdms_original_global_no`,`fdms_reissued_from_txn_id`,`api_sync_status`,`api_retry_count`,`api_next_retry_at`,`api_sync_error`,`api_synced_at`,`api_request_json`,`linked_transaction_id`,`linked_transaction_snapshot`,`created_after_fiscal_day_expiry`,`correction_reason`,`correction_authorised_by` FROM `transactions` WHERE `shift_id` IN (")
    val _inputSize: Int = _map.size()
    // appendPlaceholders writes one ? per key, separated by commas, so three keys give IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    // Closes the IN list; the statement has no other clauses, so each call returns every
    // transaction of the listed shifts.
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    var _argIndex: Int = 1
    // Prepared on the same connection as the caller's still-open shifts statement. The caller
    // reset that statement before calling, and SQLite allows both statements to exist side by side
    // on one connection.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Binds the keys by index from position 1. LongSparseArray keeps its keys sorted, so keys
      // 12, 3 and 7 bind as 3, 7 and 12, matching the one ? written per key.
      for (i in 0 until _map.size()) {
        val _item: Long = _map.keyAt(i)
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      // Resolved by name and not assumed to be 1; getColumnIndex reports -1 instead of throwing
      // when the column is absent.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "shift_id")
      // Without a key column no row can be routed to a list, so the method returns and every list
      // keeps only what the first pass put there.
      if (_itemKeyIndex == -1) {
        return
      }
      // Index 0 is transaction_id and index 1 is shift_id, the same column _itemKeyIndex found by
      // name; both variables point at one column, and the row is read through each of them.
      val _cursorIndexOftransactionId: Int = 0
      // These constants are only valid while the SELECT list above keeps its exact order.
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
      // Rows arrive in no set order, and each one is routed by its own shift_id, so transactions
      // of different shifts may interleave without affecting the grouping.
      while (_stmt.step()) {
        // The routing key is read through the index found by name, not through the fixed index
        // used for the entity field.
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        // The IN clause returns only ids that are keys of the map, so this lookup finds the list;
        // the null check below still skips a row whose key has no list.
        val _tmpRelation: MutableList<TransactionEntity>? = _map.get(_tmpKey)
        // Only rows with a list are converted, so no entity is built for a row that would be
        // thrown away.
        if (_tmpRelation != null) {
          val _item_1: TransactionEntity
          val _tmpTransactionId: Long
          // transaction_id and shift_id are read as non-null Long values with no isNull check.
          _tmpTransactionId = _stmt.getLong(_cursorIndexOftransactionId)
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_cursorIndexOfShiftId)
          // The buyer snapshot may be null: whatever the converter returns, null included, is
          // stored on the entity as it is.
          val _tmpBuyerSnapshot: BuyerSnapshot?
          val _tmp: String?
          if (_stmt.isNull(_cursorIndexOfBuyerSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_cursorIndexOfBuyerSnapshot)
          }
          // The column text, or null for a SQL NULL, goes straight to the converter; the shared
          // converter instance is used for every row.
          _tmpBuyerSnapshot = __snapshotConverters.jsonToBuyerSnapshot(_tmp)
          val _tmpCompanySnapshot: CompanySnapshot
          val _tmp_1: String?
          if (_stmt.isNull(_cursorIndexOfCompanySnapshot)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_cursorIndexOfCompanySnapshot)
          }
          // The company snapshot is required. If the converter returns null, error() throws
          // IllegalStateException, the whole read fails for every shift in the batch, and the
          // finally block closes this statement.
          val _tmp_2: CompanySnapshot? = __snapshotConverters.jsonToCompanySnapshot(_tmp_1)
          // This check turns a missing company snapshot on a single transaction into a failure of
          // the entire shift query, not just a skipped row.
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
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
          // The cashier snapshot follows the same rule: a null from the converter aborts the read
          // with IllegalStateException.
          val _tmp_4: CashierSnapshot? = __snapshotConverters.jsonToCashierSnapshot(_tmp_3)
          // Same outcome as the company check: one bad row fails the whole call.
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
          } else {
            _tmpCashierSnapshot = _tmp_4
          }
          val _tmpItemCount: Int
          // item_count is read as Long and narrowed with toInt(), which keeps the low 32 bits of
          // the stored value.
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
          // transaction_date is read as a non-null Long with no isNull check, like created_at and
          // updated_at below.
          _tmpTransactionDate = _stmt.getLong(_cursorIndexOfTransactionDate)
          val _tmpTransactionStatus: String?
          if (_stmt.isNull(_cursorIndexOfTransactionStatus)) {
            _tmpTransactionStatus = null
          } else {
            _tmpTransactionStatus = _stmt.getText(_cursorIndexOfTransactionStatus)
          }
          val _tmpTransactionTotal: Long
          // The transaction total and the VAT totals below are held as Long values, separate from
          // the Double exchange rate read further on.
          _tmpTransactionTotal = _stmt.getLong(_cursorIndexOfTransactionTotal)
          val _tmpTransactionTotalCurrency: String
          // The currency text columns are non-null String fields and are read with getText without
          // an isNull check first.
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
          // exchange_rate_used is the one Double column in the row and is read with getDouble
          // without a null check.
          _tmpExchangeRateUsed = _stmt.getDouble(_cursorIndexOfExchangeRateUsed)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_cursorIndexOfIsSynced).toInt()
          // SQLite has no boolean type, so is_synced is stored as an integer, and any non-zero
          // value maps to true: 0 gives false, while 1 and 2 both give true.
          _tmpIsSynced = _tmp_5 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_cursorIndexOfUpdatedAt)
          val _tmpFdmsReceiptGlobalNo: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptGlobalNo)) {
            _tmpFdmsReceiptGlobalNo = null
          } else {
            // The fdms_ group mixes nullable Long, Int and String fields. Each is tested with
            // isNull first, so absent values reach the entity as null instead of zero or empty
            // text.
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
            // Nullable Int fields are read as Long and narrowed with toInt() only when the column
            // is not NULL; a NULL column stays null and is never read as 0.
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
          // fdms_submission_status is a non-null String, read without an isNull check, unlike the
          // fdms_ text columns around it.
          _tmpFdmsSubmissionStatus = _stmt.getText(_cursorIndexOfFdmsSubmissionStatus)
          val _tmpFdmsSubmissionError: String?
          if (_stmt.isNull(_cursorIndexOfFdmsSubmissionError)) {
            _tmpFdmsSubmissionError = null
          } else {
            _tmpFdmsSubmissionError = _stmt.getText(_cursorIndexOfFdmsSubmissionError)
          }
          val _tmpFdmsRetryCount: Int
          // The retry count is a non-null Int, read as Long and narrowed.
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
            _tmpFdmsLastSubmissionAttemptAt = _stmt.getLong(_cursorIndexOfFdmsLastSubmissionAttemptAt)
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
            _tmpFdmsStrandedFiscalDayNo = _stmt.getLong(_cursorIndexOfFdmsStrandedFiscalDayNo).toInt()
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
          // api_sync_status is a non-null String, read directly with getText.
          _tmpApiSyncStatus = _stmt.getText(_cursorIndexOfApiSyncStatus)
          val _tmpApiRetryCount: Int
          // The API retry count is a non-null Int, narrowed from Long like the other counters.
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
          val _tmp_6: String?
          if (_stmt.isNull(_cursorIndexOfLinkedTransactionSnapshot)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_cursorIndexOfLinkedTransactionSnapshot)
          }
          // The linked snapshot follows the buyer rule: a null from the converter is allowed and
          // stored as null.
          _tmpLinkedTransactionSnapshot = __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmp_6)
          val _tmpCreatedAfterFiscalDayExpiry: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_cursorIndexOfCreatedAfterFiscalDayExpiry).toInt()
          // Stored as an integer like is_synced; any non-zero value becomes true.
          _tmpCreatedAfterFiscalDayExpiry = _tmp_7 != 0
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
          // The arguments follow the TransactionEntity constructor order, which here matches the
          // SELECT order. Many neighbouring parameters share a type, such as the runs of Long? and
          // String?, so a misordered pair would still compile and put values into the wrong
          // fields.
          _item_1 = TransactionEntity(_tmpTransactionId,_tmpShiftId,_tmpBuyerSnapshot,_tmpCompanySnapshot,_tmpCashierSnapshot,_tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,_tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,_tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,_tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,_tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,_tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,_tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,_tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,_tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,_tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,_tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,_tmpLinkedTransactionId,_tmpLinkedTransactionSnapshot,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy)
          // Appends to the list object the caller's first pass put in the map, which is the same
          // object the caller passes into ShiftWithDetails.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      // Closes the transactions statement on every exit, including the early return for a missing
      // key column and the snapshot errors.
      _stmt.close()
    }
  }

  /**
   * The shared converter list is exposed on the companion so it can be read without creating a DAO
   * instance.
   */
  public companion object {
    /**
     * Returns an empty list: the class builds its own SnapshotConverters instead of taking one
     * from outside, so no converter class is listed as required.
     */
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
