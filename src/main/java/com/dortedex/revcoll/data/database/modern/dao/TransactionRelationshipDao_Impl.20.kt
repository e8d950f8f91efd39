package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.annotation.processing.Generated
import kotlinx.coroutines.flow.Flow

// Queries that count transactions, total revenue for a shift, and list or search transactions
// with their payment totals, each offered as a suspending call and as a flow.
@Suppress("UNCHECKED_CAST", "LocalVariableName")
@Generated(value = ["androidx.room.RoomProcessor"])
public class TransactionRelationshipDao_Impl(
  __db: RoomDatabase,
) : TransactionRelationshipDao {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }




  public override suspend fun getTransactionCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM transactions"
    return performSuspending(__db, true, true) { _connection ->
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

  public override fun getTransactionCountFlow(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM transactions"
    return createFlow(__db, true, arrayOf("transactions")) { _connection ->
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

  public override suspend fun getUnsyncedTransactionCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM transactions WHERE is_synced = 0"
    return performSuspending(__db, true, true) { _connection ->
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

  public override fun getUnsyncedTransactionCountFlow(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM transactions WHERE is_synced = 0"
    return createFlow(__db, true, arrayOf("transactions")) { _connection ->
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

  public override suspend fun getTotalRevenueForShift(shiftId: Long): Double? {
    val _sql: String = "SELECT SUM(transaction_total_base) FROM transactions WHERE shift_id = ?"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, shiftId)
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

  public override fun getTotalRevenueForShiftFlow(shiftId: Long): Flow<Double?> {
    val _sql: String = "SELECT SUM(transaction_total_base) FROM transactions WHERE shift_id = ?"
    return createFlow(__db, true, arrayOf("transactions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, shiftId)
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

  public override suspend fun getTransactionListItems(
    sortBy: String,
    limit: Int,
    offset: Int,
  ): List<TransactionListItemResult> {
    val _sql: String = "\n" +
            "        SELECT\n" +
            "            t.transaction_id as transactionId,\n" +
            "            t.transaction_number as transactionNumber,\n" +
            "            t.transaction_date as transactionDate,\n" +
            "            t.transaction_type as transactionType,\n" +
            "            t.transaction_status as transactionStatus,\n" +
            "            t.transaction_total as transactionTotal,\n" +
            "            t.item_count as itemCount,\n" +
            "            t.is_synced as isSynced,\n" +
            "            t.created_at as createdAt,\n" +
            "            t.buyer_snapshot as buyerSnapshotJson,\n" +
            "            t.cashier_snapshot as cashierSnapshotJson,\n" +
            "            t.transaction_total_currency as currencyCode,\n" +
            "            t.transaction_total_currency as currencySymbol,\n" +
            "            t.exchange_rate_used as exchangeRate,\n" +
            "            t.shift_id as shiftId,\n" +
            "            COALESCE(payment_totals.total_paid, 0) as totalPaid,\n" +
            "            COALESCE(payment_totals.payment_count, 0) as paymentCount\n" +
            "        FROM transactions t\n" +
            "        LEFT JOIN (\n" +
            "            SELECT\n" +
            "                transaction_id,\n" +
            "                SUM(amount_tendered) as total_paid,\n" +
            "                COUNT(*) as payment_count\n" +
            "            FROM payments\n" +
            "            GROUP BY transaction_id\n" +
            "        ) payment_totals ON t.transaction_id = payment_totals.transaction_id\n" +
            "        ORDER BY\n" +
            "            CASE WHEN ? = 'DATE_DESC' THEN t.transaction_date END DESC,\n" +
            "            CASE WHEN ? = 'DATE_ASC' THEN t.transaction_date END ASC,\n" +
            "            CASE WHEN ? = 'AMOUNT_DESC' THEN t.transaction_total END DESC,\n" +
            "            CASE WHEN ? = 'AMOUNT_ASC' THEN t.transaction_total END ASC,\n" +
            "            CASE WHEN ? = 'STATUS' THEN t.transaction_status END ASC,\n" +
            "            CASE WHEN ? = 'TRANSACTION_NUMBER' THEN t.transaction_number END ASC,\n" +
            "            t.transaction_date DESC\n" +
            "        LIMIT ? OFFSET ?\n" +
            "    "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 2
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 3
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 4
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 5
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 6
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 7
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 8
        _stmt.bindLong(_argIndex, offset.toLong())
        val _result: MutableList<TransactionListItemResult> = mutableListOf()
        while (_stmt.step()) {
          val _item: TransactionListItemResult
          val _tmpTransactionId: Long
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
          _tmpTotalPaid = _stmt.getLong(15)
          val _tmpPaymentCount: Int
          _tmpPaymentCount = _stmt.getLong(16).toInt()
          _item = TransactionListItemResult(_tmpTransactionId,_tmpTransactionNumber,_tmpTransactionDate,_tmpTransactionType,_tmpTransactionStatus,_tmpTransactionTotal,_tmpItemCount,_tmpIsSynced,_tmpCreatedAt,_tmpBuyerSnapshotJson,_tmpCashierSnapshotJson,_tmpCurrencyCode,_tmpCurrencySymbol,_tmpExchangeRate,_tmpShiftId,_tmpTotalPaid,_tmpPaymentCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getTransactionListItemsFlow(
    sortBy: String,
    limit: Int,
    offset: Int,
  ): Flow<List<TransactionListItemResult>> {
    val _sql: String = "\n" +
            "        SELECT\n" +
            "            t.transaction_id as transactionId,\n" +
            "            t.transaction_number as transactionNumber,\n" +
            "            t.transaction_date as transactionDate,\n" +
            "            t.transaction_type as transactionType,\n" +
            "            t.transaction_status as transactionStatus,\n" +
            "            t.transaction_total as transactionTotal,\n" +
            "            t.item_count as itemCount,\n" +
            "            t.is_synced as isSynced,\n" +
            "            t.created_at as createdAt,\n" +
            "            t.buyer_snapshot as buyerSnapshotJson,\n" +
            "            t.cashier_snapshot as cashierSnapshotJson,\n" +
            "            t.transaction_total_currency as currencyCode,\n" +
            "            t.transaction_total_currency as currencySymbol,\n" +
            "            t.exchange_rate_used as exchangeRate,\n" +
            "            t.shift_id as shiftId,\n" +
            "            COALESCE(payment_totals.total_paid, 0) as totalPaid,\n" +
            "            COALESCE(payment_totals.payment_count, 0) as paymentCount\n" +
            "        FROM transactions t\n" +
            "        LEFT JOIN (\n" +
            "            SELECT\n" +
            "                transaction_id,\n" +
            "                SUM(amount_tendered) as total_paid,\n" +
            "                COUNT(*) as payment_count\n" +
            "            FROM payments\n" +
            "            GROUP BY transaction_id\n" +
            "        ) payment_totals ON t.transaction_id = payment_totals.transaction_id\n" +
            "        ORDER BY\n" +
            "            CASE WHEN ? = 'DATE_DESC' THEN t.transaction_date END DESC,\n" +
            "            CASE WHEN ? = 'DATE_ASC' THEN t.transaction_date END ASC,\n" +
            "            CASE WHEN ? = 'AMOUNT_DESC' THEN t.transaction_total END DESC,\n" +
            "            CASE WHEN ? = 'AMOUNT_ASC' THEN t.transaction_total END ASC,\n" +
            "            CASE WHEN ? = 'STATUS' THEN t.transaction_status END ASC,\n" +
            "            CASE WHEN ? = 'TRANSACTION_NUMBER' THEN t.transaction_number END ASC,\n" +
            "            t.transaction_date DESC\n" +
            "        LIMIT ? OFFSET ?\n" +
            "    "
    return createFlow(__db, false, arrayOf("transactions", "payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 2
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 3
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 4
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 5
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 6
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 7
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 8
        _stmt.bindLong(_argIndex, offset.toLong())
        val _result: MutableList<TransactionListItemResult> = mutableListOf()
        while (_stmt.step()) {
          val _item: TransactionListItemResult
          val _tmpTransactionId: Long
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
          _tmpTotalPaid = _stmt.getLong(15)
          val _tmpPaymentCount: Int
          _tmpPaymentCount = _stmt.getLong(16).toInt()
          _item = TransactionListItemResult(_tmpTransactionId,_tmpTransactionNumber,_tmpTransactionDate,_tmpTransactionType,_tmpTransactionStatus,_tmpTransactionTotal,_tmpItemCount,_tmpIsSynced,_tmpCreatedAt,_tmpBuyerSnapshotJson,_tmpCashierSnapshotJson,_tmpCurrencyCode,_tmpCurrencySymbol,_tmpExchangeRate,_tmpShiftId,_tmpTotalPaid,_tmpPaymentCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun searchTransactionListItems(
    searchQuery: String,
    sortBy: String,
    limit: Int,
    offset: Int,
  ): List<TransactionListItemResult> {
    val _sql: String = "\n" +
            "        SELECT\n" +
            "            t.transaction_id as transactionId,\n" +
            "            t.transaction_number as transactionNumber,\n" +
            "            t.transaction_date as transactionDate,\n" +
            "            t.transaction_type as transactionType,\n" +
            "            t.transaction_status as transactionStatus,\n" +
            "            t.transaction_total as transactionTotal,\n" +
            "            t.item_count as itemCount,\n" +
            "            t.is_synced as isSynced,\n" +
            "            t.created_at as createdAt,\n" +
            "            t.buyer_snapshot as buyerSnapshotJson,\n" +
            "            t.cashier_snapshot as cashierSnapshotJson,\n" +
            "            t.transaction_total_currency as currencyCode,\n" +
            "            t.transaction_total_currency as currencySymbol,\n" +
            "            t.exchange_rate_used as exchangeRate,\n" +
            "            t.shift_id as shiftId,\n" +
            "            COALESCE(payment_totals.total_paid, 0) as totalPaid,\n" +
            "            COALESCE(payment_totals.payment_count, 0) as paymentCount\n" +
            "        FROM transactions t\n" +
            "        LEFT JOIN (\n" +
            "            SELECT\n" +
            "                transaction_id,\n" +
            "                SUM(amount_tendered) as total_paid,\n" +
            "                COUNT(*) as payment_count\n" +
            "            FROM payments\n" +
            "            GROUP BY transaction_id\n" +
            "        ) payment_totals ON t.transaction_id = payment_totals.transaction_id\n" +
            "        WHERE (\n" +
            "            LOWER(t.transaction_number) LIKE '%' || LOWER(?) || '%'\n" +
            "            OR LOWER(t.buyer_snapshot) LIKE '%' || LOWER(?) || '%'\n" +
            "            OR LOWER(t.cashier_snapshot) LIKE '%' || LOWER(?) || '%'\n" +
            "        )\n" +
            "        ORDER BY\n" +
            "            CASE WHEN ? = 'DATE_DESC' THEN t.transaction_date END DESC,\n" +
            "            CASE WHEN ? = 'DATE_ASC' THEN t.transaction_date END ASC,\n" +
            "            CASE WHEN ? = 'AMOUNT_DESC' THEN t.transaction_total END DESC,\n" +
            "            CASE WHEN ? = 'AMOUNT_ASC' THEN t.transaction_total END ASC,\n" +
            "            CASE WHEN ? = 'STATUS' THEN t.transaction_status END ASC,\n" +
            "            CASE WHEN ? = 'TRANSACTION_NUMBER' THEN t.transaction_number END ASC,\n" +
            "            t.transaction_date DESC\n" +
            "        LIMIT ? OFFSET ?\n" +
            "    "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, searchQuery)
        _argIndex = 2
        _stmt.bindText(_argIndex, searchQuery)
        _argIndex = 3
        _stmt.bindText(_argIndex, searchQuery)
        _argIndex = 4
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 5
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 6
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 7
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 8
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 9
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 10
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 11
        _stmt.bindLong(_argIndex, offset.toLong())
        val _result: MutableList<TransactionListItemResult> = mutableListOf()
        while (_stmt.step()) {
          val _item: TransactionListItemResult
          val _tmpTransactionId: Long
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
          _tmpTotalPaid = _stmt.getLong(15)
          val _tmpPaymentCount: Int
          _tmpPaymentCount = _stmt.getLong(16).toInt()
          _item = TransactionListItemResult(_tmpTransactionId,_tmpTransactionNumber,_tmpTransactionDate,_tmpTransactionType,_tmpTransactionStatus,_tmpTransactionTotal,_tmpItemCount,_tmpIsSynced,_tmpCreatedAt,_tmpBuyerSnapshotJson,_tmpCashierSnapshotJson,_tmpCurrencyCode,_tmpCurrencySymbol,_tmpExchangeRate,_tmpShiftId,_tmpTotalPaid,_tmpPaymentCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun searchTransactionListItemsFlow(
    searchQuery: String,
    sortBy: String,
    limit: Int,
    offset: Int,
  ): Flow<List<TransactionListItemResult>> {
    val _sql: String = "\n" +
            "        SELECT\n" +
            "            t.transaction_id as transactionId,\n" +
            "            t.transaction_number as transactionNumber,\n" +
            "            t.transaction_date as transactionDate,\n" +
            "            t.transaction_type as transactionType,\n" +
            "            t.transaction_status as transactionStatus,\n" +
            "            t.transaction_total as transactionTotal,\n" +
            "            t.item_count as itemCount,\n" +
            "            t.is_synced as isSynced,\n" +
            "            t.created_at as createdAt,\n" +
            "            t.buyer_snapshot as buyerSnapshotJson,\n" +
            "            t.cashier_snapshot as cashierSnapshotJson,\n" +
            "            t.transaction_total_currency as currencyCode,\n" +
            "            t.transaction_total_currency as currencySymbol,\n" +
            "            t.exchange_rate_used as exchangeRate,\n" +
            "            t.shift_id as shiftId,\n" +
            "            COALESCE(payment_totals.total_paid, 0) as totalPaid,\n" +
            "            COALESCE(payment_totals.payment_count, 0) as paymentCount\n" +
            "        FROM transactions t\n" +
            "        LEFT JOIN (\n" +
            "            SELECT\n" +
            "                transaction_id,\n" +
            "                SUM(amount_tendered) as total_paid,\n" +
            "                COUNT(*) as payment_count\n" +
            "            FROM payments\n" +
            "            GROUP BY transaction_id\n" +
            "        ) payment_totals ON t.transaction_id = payment_totals.transaction_id\n" +
            "        WHERE (\n" +
            "            LOWER(t.transaction_number) LIKE '%' || LOWER(?) || '%'\n" +
            "            OR LOWER(t.buyer_snapshot) LIKE '%' || LOWER(?) || '%'\n" +
            "            OR LOWER(t.cashier_snapshot) LIKE '%' || LOWER(?) || '%'\n" +
            "        )\n" +
            "        ORDER BY\n" +
            "            CASE WHEN ? = 'DATE_DESC' THEN t.transaction_date END DESC,\n" +
            "            CASE WHEN ? = 'DATE_ASC' THEN t.transaction_date END ASC,\n" +
            "            CASE WHEN ? = 'AMOUNT_DESC' THEN t.transaction_total END DESC,\n" +
            "            CASE WHEN ? = 'AMOUNT_ASC' THEN t.transaction_total END ASC,\n" +
            "            CASE WHEN ? = 'STATUS' THEN t.transaction_status END ASC,\n" +
            "            CASE WHEN ? = 'TRANSACTION_NUMBER' THEN t.transaction_number END ASC,\n" +
            "            t.transaction_date DESC\n" +
            "        LIMIT ? OFFSET ?\n" +
            "    "
    return createFlow(__db, false, arrayOf("transactions", "payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, searchQuery)
        _argIndex = 2
        _stmt.bindText(_argIndex, searchQuery)
        _argIndex = 3
        _stmt.bindText(_argIndex, searchQuery)
        _argIndex = 4
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 5
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 6
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 7
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 8
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 9
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 10
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 11
        _stmt.bindLong(_argIndex, offset.toLong())
        val _result: MutableList<TransactionListItemResult> = mutableListOf()
        while (_stmt.step()) {
          val _item: TransactionListItemResult
          val _tmpTransactionId: Long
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
          _tmpTotalPaid = _stmt.getLong(15)
          val _tmpPaymentCount: Int
          _tmpPaymentCount = _stmt.getLong(16).toInt()
          _item = TransactionListItemResult(_tmpTransactionId,_tmpTransactionNumber,_tmpTransactionDate,_tmpTransactionType,_tmpTransactionStatus,_tmpTransactionTotal,_tmpItemCount,_tmpIsSynced,_tmpCreatedAt,_tmpBuyerSnapshotJson,_tmpCashierSnapshotJson,_tmpCurrencyCode,_tmpCurrencySymbol,_tmpExchangeRate,_tmpShiftId,_tmpTotalPaid,_tmpPaymentCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

}
