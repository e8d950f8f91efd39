package com.dortedex.revcoll.data.database.modern.dao

import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.dortedex.revcoll.data.database.converters.SnapshotConverters
import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.data.database.entities.LineItemEntity
import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.data.database.modern.entities.LineItemWithDetails
import com.dortedex.revcoll.data.database.snapshots.ProductSnapshot
import com.dortedex.revcoll.data.database.snapshots.TaxSnapshot
import com.dortedex.revcoll.data.database.snapshots.UomSnapshot
import kotlinx.coroutines.flow.Flow

/**
 * Reads paged transaction lists and counts, loads shifts, line items and accounts for sets of
 * keys, and writes sync status. __snapshotConverters decodes the JSON snapshot columns of line
 * items.
 */
public class TransactionRelationshipDao_Impl(
  private val __snapshotConverters: SnapshotConverters,
  __db: RoomDatabase,
) : TransactionRelationshipDao {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  public override fun getTransactionListItemsByDateRangeFlow(
    startDate: Long,
    endDate: Long,
    sortBy: String,
    limit: Int,
    offset: Int,
  ): Flow<List<TransactionListItemResult>> {
    // The ORDER BY has one CASE per sort mode. Each CASE yields NULL for every row unless the
    // bound sortBy equals its literal, so only the matching key orders rows and the others add
    // nothing. Any other sortBy value falls through to the final transaction_date DESC. With
    // "AMOUNT_ASC", rows sort by transaction_total ascending, and equal totals sort newest date
    // first.
    val _sql: String = """
        |
        |        SELECT
        |            t.transaction_id as transactionId,
        |            t.transaction_number as transactionNumber,
        |            t.transaction_date as transactionDate,
        |            t.transaction_type as transactionType,
        |            t.transaction_status as transactionStatus,
        |            t.transaction_total as transactionTotal,
        |            t.item_count as itemCount,
        |            t.is_synced as isSynced,
        |            t.created_at as createdAt,
        |            t.buyer_snapshot as buyerSnapshotJson,
        |            t.cashier_snapshot as cashierSnapshotJson,
        |            t.transaction_total_currency as currencyCode,
        |            t.transaction_total_currency as currencySymbol,
        |            t.exchange_rate_used as exchangeRate,
        |            t.shift_id as shiftId,
        |            COALESCE(payment_totals.total_paid, 0) as totalPaid,
        |            COALESCE(payment_totals.payment_count, 0) as paymentCount
        |        FROM transactions t
        |        LEFT JOIN (
        |            SELECT
        |                transaction_id,
        |                SUM(amount_tendered) as total_paid,
        |                COUNT(*) as payment_count
        |            FROM payments
        |            GROUP BY transaction_id
        |        ) payment_totals ON t.transaction_id = payment_totals.transaction_id
        |        WHERE t.transaction_date >= ? AND t.transaction_date <= ?
        |        ORDER BY
        |            CASE WHEN ? = 'DATE_DESC' THEN t.transaction_date END DESC,
        |            CASE WHEN ? = 'DATE_ASC' THEN t.transaction_date END ASC,
        |            CASE WHEN ? = 'AMOUNT_DESC' THEN t.transaction_total END DESC,
        |            CASE WHEN ? = 'AMOUNT_ASC' THEN t.transaction_total END ASC,
        |            t.transaction_date DESC
        |        LIMIT ? OFFSET ?
        |    
        """.trimMargin()
    // The flow re-runs this query whenever transactions or payments change, since the paid totals
    // come from payments. The query does not run inside a transaction.
    return createFlow(__db, false, arrayOf("transactions",
        "payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Both bounds are inclusive, so a transaction dated exactly endDate is returned.
        _stmt.bindLong(_argIndex, startDate)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endDate)
        _argIndex = 3
        // sortBy fills placeholders 3 to 6, one per CASE. Adding a sort mode needs another
        // placeholder and bind, and shifts the LIMIT and OFFSET indexes.
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 4
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 5
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 6
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 7
        // In SQLite a negative LIMIT removes the upper bound. OFFSET skips rows after sorting, so
        // page 2 of size 20 starts at offset 40.
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 8
        _stmt.bindLong(_argIndex, offset.toLong())
        val _result: MutableList<TransactionListItemResult> = mutableListOf()
        while (_stmt.step()) {
          val _item: TransactionListItemResult
          val _tmpTransactionId: Long
          // Column indexes follow the SELECT list order. Inserting a column in the query shifts
          // every index after it.
          _tmpTransactionId = _stmt.getLong(0)
          val _tmpTransactionNumber: String
          _tmpTransactionNumber = _stmt.getText(1)
          val _tmpTransactionDate: Long
          _tmpTransactionDate = _stmt.getLong(2)
          val _tmpTransactionType: String
          _tmpTransactionType = _stmt.getText(3)
          val _tmpTransactionStatus: String
          _tmpTransactionStatus = _stmt.getText(4)
          val _tmpTransactionTotal: Long
          _tmpTransactionTotal = _stmt.getLong(5)
          val _tmpItemCount: Int
          _tmpItemCount = _stmt.getLong(6).toInt()
          val _tmpIsSynced: Boolean
          val _tmp: Int
          // is_synced is stored as an integer, and any nonzero value reads as true.
          _tmp = _stmt.getLong(7).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(8)
          val _tmpBuyerSnapshotJson: String?
          if (_stmt.isNull(9)) {
            _tmpBuyerSnapshotJson = null
          } else {
            _tmpBuyerSnapshotJson = _stmt.getText(9)
          }
          val _tmpCashierSnapshotJson: String?
          if (_stmt.isNull(10)) {
            _tmpCashierSnapshotJson = null
          } else {
            _tmpCashierSnapshotJson = _stmt.getText(10)
          }
          val _tmpCurrencyCode: String
          _tmpCurrencyCode = _stmt.getText(11)
          val _tmpCurrencySymbol: String
          _tmpCurrencySymbol = _stmt.getText(12)
          val _tmpExchangeRate: Double
          _tmpExchangeRate = _stmt.getDouble(13)
          val _tmpShiftId: Long?
          if (_stmt.isNull(14)) {
            _tmpShiftId = null
          } else {
            _tmpShiftId = _stmt.getLong(14)
          }
          val _tmpTotalPaid: Long
          // COALESCE gives a transaction with no payments totalPaid 0 and paymentCount 0 instead
          // of NULL.
          _tmpTotalPaid = _stmt.getLong(15)
          val _tmpPaymentCount: Int
          _tmpPaymentCount = _stmt.getLong(16).toInt()
          _item =
              TransactionListItemResult(transactionId = _tmpTransactionId, transactionNumber =
              _tmpTransactionNumber, transactionDate = _tmpTransactionDate, transactionType =
              _tmpTransactionType, transactionStatus = _tmpTransactionStatus, transactionTotal =
              _tmpTransactionTotal, itemCount = _tmpItemCount, isSynced = _tmpIsSynced, createdAt =
              _tmpCreatedAt, buyerSnapshotJson = _tmpBuyerSnapshotJson, cashierSnapshotJson =
              _tmpCashierSnapshotJson, currencyCode = _tmpCurrencyCode, currencySymbol =
              _tmpCurrencySymbol, exchangeRate = _tmpExchangeRate, shiftId = _tmpShiftId,
              totalPaid = _tmpTotalPaid, paymentCount = _tmpPaymentCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Read-only and outside a transaction. COUNT(*) returns one row, and the else branch gives 0 if
   * the step yields none. The count is narrowed from Long to Int.
   */
  public override suspend fun getTotalTransactionCount(): Int = performSuspending(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM transactions"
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

  public override suspend fun getSearchResultCount(searchQuery: String): Int = performSuspending(__db,
      true, false) { _connection ->
    val _sql: String = """
        |
        |        SELECT COUNT(*)
        |        FROM transactions t
        |        WHERE (
        |            LOWER(t.transaction_number) LIKE '%' || LOWER(?) || '%'
        |            OR LOWER(t.buyer_snapshot) LIKE '%' || LOWER(?) || '%'
        |            OR LOWER(t.cashier_snapshot) LIKE '%' || LOWER(?) || '%'
        |        )
        |    
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The same searchQuery fills all three placeholders.
      _stmt.bindText(_argIndex, searchQuery)
      _argIndex = 2
      _stmt.bindText(_argIndex, searchQuery)
      _argIndex = 3
      _stmt.bindText(_argIndex, searchQuery)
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

  /**
   * Runs as a write inside a transaction. If no row has this transactionId, nothing changes and no
   * error is raised.
   */
  public override suspend fun updateTransactionSyncStatus(transactionId: Long, isSynced: Boolean):
      Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE transactions SET is_synced = ? WHERE transaction_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The flag is stored as 1 or 0 to match how the reads treat is_synced.
      val _tmp: Int = if (isSynced) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, transactionId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

/**
 * Fills a map keyed by shift_id with the matching ShiftEntity. A key with no row in shifts keeps
 * the value it already had.
 */
private fun __fetchRelationshipshiftsAscomAxisRevcollDataDatabaseEntitiesShiftEntity(_connection: SQLiteConnection, _map: LongSparseArray<ShiftEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are fetched in smaller batches.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipshiftsAscomAxisRevcollDataDatabaseEntitiesShiftEntity(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `shift_id`,`user_id`,`user_name`,`username`,`shift_status`,`shift_type`,`assignedArea`,`receipt_counter` FROM `shifts` WHERE `shift_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    var _argIndex: Int = 1
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    for (i in 0 until _map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    try {
      // If the key column is not found, the method returns and leaves every map value as it was.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "shift_id")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        // Only requested keys are filled, and a row whose key is not in the map is skipped.
        if (_map.containsKey(_tmpKey)) {
          val _item: ShiftEntity
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(0)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(1)
          val _tmpUserName: String?
          if (_stmt.isNull(2)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(2)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(3)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(3)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(4)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(4)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(5)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(5)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(6)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(6)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(7)
          _item =
              ShiftEntity(shiftId = _tmpShiftId, userId = _tmpUserId, userName = _tmpUserName,
              username = _tmpUsername, shiftStatus = _tmpShiftStatus, shiftType = _tmpShiftType,
              assignedArea = _tmpAssignedArea, receiptCounter = _tmpReceiptCounter)
          _map.put(_tmpKey, _item)
        }
      }
    } finally {
      _stmt.close()
    }
  }

/**
 * Fills a map keyed by transaction_id, where each key's list receives every line item of that
 * transaction. Each key must already hold a list, because rows for a key whose value is null are
 * skipped. Items are appended, so a second call with the same lists adds them again. There is no
 * ORDER BY, so order within a list is whatever SQLite returns.
 */
private fun __fetchRelationshiplineItemsAscomAxisRevcollDataDatabaseModernEntitiesLineItemWithDetails(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<LineItemWithDetails>?>) {
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are fetched in smaller batches.
    if (_map.size() > 999) {
      // The flag is true here, where each value is a list. The fetchers that map a key to a single
      // entity pass false.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshiplineItemsAscomAxisRevcollDataDatabaseModernEntitiesLineItemWithDetails(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `line_item_id`,`transaction_id`,`product_snapshot`,`taxes_snapshot`,`uoms_snapshot`,`line_item_quantity`,`unit_price`,`unit_price_currency`,`unit_price_base`,`subtotal`,`subtotal_currency`,`subtotal_base`,`vat_amount`,`vat_amount_currency`,`vat_amount_base`,`line_item_total`,`is_synced`,`created_at`,`updated_at` FROM `line_items` WHERE `transaction_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    var _argIndex: Int = 1
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    for (i in 0 until _map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "transaction_id")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        // A key whose list is null gets no items from this row.
        val _tmpRelation: MutableList<LineItemWithDetails>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: LineItemWithDetails
          val _tmpLineItemId: Long
          _tmpLineItemId = _stmt.getLong(0)
          val _tmpTransactionId_1: Long
          _tmpTransactionId_1 = _stmt.getLong(1)
          val _tmpProductSnapshot: ProductSnapshot
          val _tmp: String?
          if (_stmt.isNull(2)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(2)
          }
          // A line item must have a product snapshot. A NULL column, or a null result from the
          // converter, throws IllegalStateException through error(), which aborts the whole fetch.
          val _tmp_1: ProductSnapshot? = __snapshotConverters.jsonToProductSnapshot(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.ProductSnapshot', but it was NULL.")
          } else {
            _tmpProductSnapshot = _tmp_1
          }
          val _tmpTaxesSnapshot: List<TaxSnapshot>
          val _tmp_2: String?
          if (_stmt.isNull(3)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(3)
          }
          // The converter receives the raw column value, NULL included, and its list is used
          // as-is.
          _tmpTaxesSnapshot = __snapshotConverters.jsonToTaxSnapshots(_tmp_2)
          val _tmpUomsSnapshot: List<UomSnapshot>
          val _tmp_3: String?
          if (_stmt.isNull(4)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(4)
          }
          _tmpUomsSnapshot = __snapshotConverters.jsonToUomSnapshots(_tmp_3)
          val _tmpLineItemQuantity: Int
          _tmpLineItemQuantity = _stmt.getLong(5).toInt()
          val _tmpUnitPrice: Long
          _tmpUnitPrice = _stmt.getLong(6)
          val _tmpUnitPriceCurrency: String
          _tmpUnitPriceCurrency = _stmt.getText(7)
          // The base-currency amounts stay null when the column is NULL rather than reading as 0.
          val _tmpUnitPriceBase: Long?
          if (_stmt.isNull(8)) {
            _tmpUnitPriceBase = null
          } else {
            _tmpUnitPriceBase = _stmt.getLong(8)
          }
          val _tmpSubtotal: Long
          _tmpSubtotal = _stmt.getLong(9)
          val _tmpSubtotalCurrency: String
          _tmpSubtotalCurrency = _stmt.getText(10)
          val _tmpSubtotalBase: Long?
          if (_stmt.isNull(11)) {
            _tmpSubtotalBase = null
          } else {
            _tmpSubtotalBase = _stmt.getLong(11)
          }
          val _tmpVatAmount: Long
          _tmpVatAmount = _stmt.getLong(12)
          val _tmpVatAmountCurrency: String
          _tmpVatAmountCurrency = _stmt.getText(13)
          val _tmpVatAmountBase: Long?
          if (_stmt.isNull(14)) {
            _tmpVatAmountBase = null
          } else {
            _tmpVatAmountBase = _stmt.getLong(14)
          }
          val _tmpLineItemTotal: Long
          _tmpLineItemTotal = _stmt.getLong(15)
          val _tmpIsSynced: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(16).toInt()
          _tmpIsSynced = _tmp_4 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(17)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(18)
          val _tmpLineItemEntity: LineItemEntity =
              LineItemEntity(lineItemId = _tmpLineItemId, transactionId = _tmpTransactionId_1,
              productSnapshot = _tmpProductSnapshot, taxesSnapshot = _tmpTaxesSnapshot,
              uomsSnapshot = _tmpUomsSnapshot, lineItemQuantity = _tmpLineItemQuantity, unitPrice =
              _tmpUnitPrice, unitPriceCurrency = _tmpUnitPriceCurrency, unitPriceBase =
              _tmpUnitPriceBase, subtotal = _tmpSubtotal, subtotalCurrency = _tmpSubtotalCurrency,
              subtotalBase = _tmpSubtotalBase, vatAmount = _tmpVatAmount, vatAmountCurrency =
              _tmpVatAmountCurrency, vatAmountBase = _tmpVatAmountBase, lineItemTotal =
              _tmpLineItemTotal, isSynced = _tmpIsSynced, createdAt = _tmpCreatedAt, updatedAt =
              _tmpUpdatedAt)
          _item_1 = LineItemWithDetails(lineItem = _tmpLineItemEntity)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

/**
 * Fills a map keyed by account_id the same way the shift fetcher does. Accounts with no row keep
 * the value they already had.
 */
private fun __fetchRelationshipaccountsAscomAxisRevcollDataDatabaseEntitiesAccountEntity(_connection: SQLiteConnection, _map: LongSparseArray<AccountEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are fetched in smaller batches.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipaccountsAscomAxisRevcollDataDatabaseEntitiesAccountEntity(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `account_id`,`account_number`,`first_name`,`last_name`,`address`,`email_address`,`phone`,`vehicle_registration`,`account_type`,`balance`,`is_synced`,`vat_number`,`tax_identifier_number` FROM `accounts` WHERE `account_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    var _argIndex: Int = 1
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    for (i in 0 until _map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "account_id")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        // Rows for keys not in the map are skipped.
        if (_map.containsKey(_tmpKey)) {
          val _item: AccountEntity
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(0)
          val _tmpAccountNumber: String
          _tmpAccountNumber = _stmt.getText(1)
          val _tmpFirstName: String?
          if (_stmt.isNull(2)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(2)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(3)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(3)
          }
          val _tmpAddress: String?
          if (_stmt.isNull(4)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(4)
          }
          val _tmpEmailAddress: String?
          if (_stmt.isNull(5)) {
            _tmpEmailAddress = null
          } else {
            _tmpEmailAddress = _stmt.getText(5)
          }
          val _tmpPhone: String?
          if (_stmt.isNull(6)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(6)
          }
          val _tmpVehicleRegistration: String?
          if (_stmt.isNull(7)) {
            _tmpVehicleRegistration = null
          } else {
            _tmpVehicleRegistration = _stmt.getText(7)
          }
          val _tmpAccountType: String?
          if (_stmt.isNull(8)) {
            _tmpAccountType = null
          } else {
            _tmpAccountType = _stmt.getText(8)
          }
          val _tmpBalance: Long
          _tmpBalance = _stmt.getLong(9)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(10).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpVatNumber: String?
          if (_stmt.isNull(11)) {
            _tmpVatNumber = null
          } else {
            _tmpVatNumber = _stmt.getText(11)
          }
          val _tmpTaxIdentifierNumber: String?
          if (_stmt.isNull(12)) {
            _tmpTaxIdentifierNumber = null
          } else {
            _tmpTaxIdentifierNumber = _stmt.getText(12)
          }
          _item =
              AccountEntity(accountId = _tmpAccountId, accountNumber = _tmpAccountNumber,
              firstName = _tmpFirstName, lastName = _tmpLastName, address = _tmpAddress, emailAddress
              = _tmpEmailAddress, phone = _tmpPhone, vehicleRegistration = _tmpVehicleRegistration,
              accountType = _tmpAccountType, balance = _tmpBalance, isSynced = _tmpIsSynced, vatNumber
              = _tmpVatNumber, taxIdentifierNumber = _tmpTaxIdentifierNumber)
          _map.put(_tmpKey, _item)
        }
      }
    } finally {
      _stmt.close()
    }
  }
}
