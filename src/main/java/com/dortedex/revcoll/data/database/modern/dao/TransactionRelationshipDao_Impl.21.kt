package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow

/**
 * Room implementation of the transaction list item queries: today's transactions, transactions by
 * status and transactions by date range, each joined with aggregated payment totals.
 */
class TransactionRelationshipDao_Impl(
    private val __db: RoomDatabase
) : TransactionRelationshipDao {

    override suspend fun getTodaysTransactionListItems(limit: Int, offset: Int): List<TransactionListItemResult> {
        // Returns one page of today's transactions, newest first, each with its payment sum and
        // payment count, or an empty list when none match. The flags are isReadOnly = true and
        // inTransaction = false, so this read is not wrapped in a transaction.
        return performSuspending(__db, true, false) { _connection ->
            val statement: SQLiteStatement = _connection.prepare("\n        SELECT\n            t.transaction_id as transactionId,\n            t.transaction_number as transactionNumber,\n            t.transaction_date as transactionDate,\n            t.transaction_type as transactionType,\n            t.transaction_status as transactionStatus,\n            t.transaction_total as transactionTotal,\n            t.item_count as itemCount,\n            t.is_synced as isSynced,\n            t.created_at as createdAt,\n            t.buyer_snapshot as buyerSnapshotJson,\n            t.cashier_snapshot as cashierSnapshotJson,\n            t.transaction_total_currency as currencyCode,\n            t.transaction_total_currency as currencySymbol,\n            t.exchange_rate_used as exchangeRate,\n            t.shift_id as shiftId,\n            COALESCE(payment_totals.total_paid, 0) as totalPaid,\n            COALESCE(payment_totals.payment_count, 0) as paymentCount\n        FROM transactions t\n        LEFT JOIN (\n            SELECT\n                transaction_id,\n                SUM(amount_tendered) as total_paid,\n                COUNT(*) as payment_count\n            FROM payments\n            GROUP BY transaction_id\n        ) payment_totals ON t.transaction_id = payment_totals.transaction_id\n        WHERE DATE(t.transaction_date) = DATE('now', 'localtime')\n        ORDER BY t.transaction_date DESC\n        LIMIT ? OFFSET ?\n    ")
            // Payments are summed per transaction inside the subquery before the LEFT JOIN, so
            // each transaction appears once however many payments it has. A transaction with no
            // payments still appears, and COALESCE gives it 0 totals. Example: payments of 500 and
            // 300 give totalPaid 800 and paymentCount 2.
            try {
                // Parameters are 1-based and here cover only LIMIT and OFFSET. Example: limit 20
                // with offset 40 returns rows 41 to 60 of the ordered result. In SQLite a negative
                // LIMIT removes the upper bound.
                statement.bindLong(1, limit.toLong())
                statement.bindLong(2, offset.toLong())
                val list: MutableList<TransactionListItemResult> = ArrayList()
                // Columns are read by position, so indices 0 to 16 must follow the SELECT list
                // order. Reordering or inserting a column shifts every later index.
                while (statement.step()) {
                    val transactionId = statement.getLong(0)
                    val transactionNumber = statement.getText(1)
                    val transactionDate = statement.getLong(2)
                    val transactionType = statement.getText(3)
                    val transactionStatus = statement.getText(4)
                    val transactionTotal = statement.getLong(5)
                    val itemCount = statement.getLong(6).toInt()
                    // Any nonzero stored value reads as true.
                    val isSynced = statement.getLong(7).toInt() != 0
                    val createdAt = statement.getLong(8)
                    // The snapshot columns and shift_id may be NULL, so they are checked before
                    // reading.
                    val buyerSnapshotJson = if (statement.isNull(9)) null else statement.getText(9)
                    val cashierSnapshotJson = if (statement.isNull(10)) null else statement.getText(10)
                    val currencyCode = statement.getText(11)
                    // Column 12 is selected from the same transaction_total_currency column as
                    // column 11, so currencySymbol always equals currencyCode.
                    val currencySymbol = statement.getText(12)
                    val exchangeRate = statement.getDouble(13)
                    val shiftId = if (statement.isNull(14)) null else statement.getLong(14)
                    // No null check is needed because COALESCE yields 0 for transactions without
                    // payments.
                    val totalPaid = statement.getLong(15)
                    val paymentCount = statement.getLong(16).toInt()
                    list.add(TransactionListItemResult(transactionId, transactionNumber, transactionDate,
                            transactionType, transactionStatus, transactionTotal, itemCount, isSynced, createdAt,
                            buyerSnapshotJson, cashierSnapshotJson, currencyCode, currencySymbol, exchangeRate,
                            shiftId, totalPaid, paymentCount))
                }
                list
            } finally {
                // Runs on both normal return and exceptions, so the prepared statement is always
                // released.
                statement.close()
            }
        }
    }

    /**
     * Observable form of today's page. Both transactions and payments are watched, so a new
     * payment also re-emits the list with fresh totals. Dropping "payments" from the table list
     * would leave the totals stale. Each emission re-runs the whole query, so "today" is
     * re-evaluated only when one of those tables changes.
     */
    override fun getTodaysTransactionListItemsFlow(limit: Int, offset: Int): Flow<List<TransactionListItemResult>> {
        return createFlow(__db, false, arrayOf("transactions", "payments")) { _connection ->
            val statement: SQLiteStatement = _connection.prepare("\n        SELECT\n            t.transaction_id as transactionId,\n            t.transaction_number as transactionNumber,\n            t.transaction_date as transactionDate,\n            t.transaction_type as transactionType,\n            t.transaction_status as transactionStatus,\n            t.transaction_total as transactionTotal,\n            t.item_count as itemCount,\n            t.is_synced as isSynced,\n            t.created_at as createdAt,\n            t.buyer_snapshot as buyerSnapshotJson,\n            t.cashier_snapshot as cashierSnapshotJson,\n            t.transaction_total_currency as currencyCode,\n            t.transaction_total_currency as currencySymbol,\n            t.exchange_rate_used as exchangeRate,\n            t.shift_id as shiftId,\n            COALESCE(payment_totals.total_paid, 0) as totalPaid,\n            COALESCE(payment_totals.payment_count, 0) as paymentCount\n        FROM transactions t\n        LEFT JOIN (\n            SELECT\n                transaction_id,\n                SUM(amount_tendered) as total_paid,\n                COUNT(*) as payment_count\n            FROM payments\n            GROUP BY transaction_id\n        ) payment_totals ON t.transaction_id = payment_totals.transaction_id\n        WHERE DATE(t.transaction_date) = DATE('now', 'localtime')\n        ORDER BY t.transaction_date DESC\n        LIMIT ? OFFSET ?\n    ")
            try {
                statement.bindLong(1, limit.toLong())
                statement.bindLong(2, offset.toLong())
                val list: MutableList<TransactionListItemResult> = ArrayList()
                while (statement.step()) {
                    val transactionId = statement.getLong(0)
                    val transactionNumber = statement.getText(1)
                    val transactionDate = statement.getLong(2)
                    val transactionType = statement.getText(3)
                    val transactionStatus = statement.getText(4)
                    val transactionTotal = statement.getLong(5)
                    val itemCount = statement.getLong(6).toInt()
                    val isSynced = statement.getLong(7).toInt() != 0
                    val createdAt = statement.getLong(8)
                    val buyerSnapshotJson = if (statement.isNull(9)) null else statement.getText(9)
                    val cashierSnapshotJson = if (statement.isNull(10)) null else statement.getText(10)
                    val currencyCode = statement.getText(11)
                    val currencySymbol = statement.getText(12)
                    val exchangeRate = statement.getDouble(13)
                    val shiftId = if (statement.isNull(14)) null else statement.getLong(14)
                    val totalPaid = statement.getLong(15)
                    val paymentCount = statement.getLong(16).toInt()
                    list.add(TransactionListItemResult(transactionId, transactionNumber, transactionDate,
                            transactionType, transactionStatus, transactionTotal, itemCount, isSynced, createdAt,
                            buyerSnapshotJson, cashierSnapshotJson, currencyCode, currencySymbol, exchangeRate,
                            shiftId, totalPaid, paymentCount))
                }
                list
            } finally {
                statement.close()
            }
        }
    }

    /**
     * Returns one page of transactions whose status matches status exactly. sortBy picks the
     * order: DATE_DESC, DATE_ASC, AMOUNT_DESC or AMOUNT_ASC.
     */
    override suspend fun getTransactionListItemsByStatus(status: String, sortBy: String, limit: Int,
            offset: Int): List<TransactionListItemResult> {
        return performSuspending(__db, true, false) { _connection ->
            val statement: SQLiteStatement = _connection.prepare("\n        SELECT\n            t.transaction_id as transactionId,\n            t.transaction_number as transactionNumber,\n            t.transaction_date as transactionDate,\n            t.transaction_type as transactionType,\n            t.transaction_status as transactionStatus,\n            t.transaction_total as transactionTotal,\n            t.item_count as itemCount,\n            t.is_synced as isSynced,\n            t.created_at as createdAt,\n            t.buyer_snapshot as buyerSnapshotJson,\n            t.cashier_snapshot as cashierSnapshotJson,\n            t.transaction_total_currency as currencyCode,\n            t.transaction_total_currency as currencySymbol,\n            t.exchange_rate_used as exchangeRate,\n            t.shift_id as shiftId,\n            COALESCE(payment_totals.total_paid, 0) as totalPaid,\n            COALESCE(payment_totals.payment_count, 0) as paymentCount\n        FROM transactions t\n        LEFT JOIN (\n            SELECT\n                transaction_id,\n                SUM(amount_tendered) as total_paid,\n                COUNT(*) as payment_count\n            FROM payments\n            GROUP BY transaction_id\n        ) payment_totals ON t.transaction_id = payment_totals.transaction_id\n        WHERE t.transaction_status = ?\n        ORDER BY\n            CASE WHEN ? = 'DATE_DESC' THEN t.transaction_date END DESC,\n            CASE WHEN ? = 'DATE_ASC' THEN t.transaction_date END ASC,\n            CASE WHEN ? = 'AMOUNT_DESC' THEN t.transaction_total END DESC,\n            CASE WHEN ? = 'AMOUNT_ASC' THEN t.transaction_total END ASC,\n            t.transaction_date DESC\n        LIMIT ? OFFSET ?\n    ")
            // Each CASE yields NULL unless sortBy matches its key, so only the matching term
            // orders the rows. Any other sortBy leaves all four terms NULL, and the trailing
            // transaction_date DESC puts the newest first. That trailing term also breaks ties
            // between equal amounts.
            try {
                statement.bindText(1, status)
                // The sort key is compared in each of the four ORDER BY cases
                statement.bindText(2, sortBy)
                statement.bindText(3, sortBy)
                statement.bindText(4, sortBy)
                statement.bindText(5, sortBy)
                // Placeholder positions follow the SQL text: status, then four sort keys, then
                // limit and offset.
                statement.bindLong(6, limit.toLong())
                statement.bindLong(7, offset.toLong())
                val list: MutableList<TransactionListItemResult> = ArrayList()
                while (statement.step()) {
                    val transactionId = statement.getLong(0)
                    val transactionNumber = statement.getText(1)
                    val transactionDate = statement.getLong(2)
                    val transactionType = statement.getText(3)
                    val transactionStatus = statement.getText(4)
                    val transactionTotal = statement.getLong(5)
                    val itemCount = statement.getLong(6).toInt()
                    val isSynced = statement.getLong(7).toInt() != 0
                    val createdAt = statement.getLong(8)
                    val buyerSnapshotJson = if (statement.isNull(9)) null else statement.getText(9)
                    val cashierSnapshotJson = if (statement.isNull(10)) null else statement.getText(10)
                    val currencyCode = statement.getText(11)
                    val currencySymbol = statement.getText(12)
                    val exchangeRate = statement.getDouble(13)
                    val shiftId = if (statement.isNull(14)) null else statement.getLong(14)
                    val totalPaid = statement.getLong(15)
                    val paymentCount = statement.getLong(16).toInt()
                    list.add(TransactionListItemResult(transactionId, transactionNumber, transactionDate,
                            transactionType, transactionStatus, transactionTotal, itemCount, isSynced, createdAt,
                            buyerSnapshotJson, cashierSnapshotJson, currencyCode, currencySymbol, exchangeRate,
                            shiftId, totalPaid, paymentCount))
                }
                list
            } finally {
                statement.close()
            }
        }
    }

    /**
     * Observable form of the status query, re-run whenever transactions or payments change. A
     * status update can therefore move a row into or out of the emitted list.
     */
    override fun getTransactionListItemsByStatusFlow(status: String, sortBy: String, limit: Int,
            offset: Int): Flow<List<TransactionListItemResult>> {
        return createFlow(__db, false, arrayOf("transactions", "payments")) { _connection ->
            val statement: SQLiteStatement = _connection.prepare("\n        SELECT\n            t.transaction_id as transactionId,\n            t.transaction_number as transactionNumber,\n            t.transaction_date as transactionDate,\n            t.transaction_type as transactionType,\n            t.transaction_status as transactionStatus,\n            t.transaction_total as transactionTotal,\n            t.item_count as itemCount,\n            t.is_synced as isSynced,\n            t.created_at as createdAt,\n            t.buyer_snapshot as buyerSnapshotJson,\n            t.cashier_snapshot as cashierSnapshotJson,\n            t.transaction_total_currency as currencyCode,\n            t.transaction_total_currency as currencySymbol,\n            t.exchange_rate_used as exchangeRate,\n            t.shift_id as shiftId,\n            COALESCE(payment_totals.total_paid, 0) as totalPaid,\n            COALESCE(payment_totals.payment_count, 0) as paymentCount\n        FROM transactions t\n        LEFT JOIN (\n            SELECT\n                transaction_id,\n                SUM(amount_tendered) as total_paid,\n                COUNT(*) as payment_count\n            FROM payments\n            GROUP BY transaction_id\n        ) payment_totals ON t.transaction_id = payment_totals.transaction_id\n        WHERE t.transaction_status = ?\n        ORDER BY\n            CASE WHEN ? = 'DATE_DESC' THEN t.transaction_date END DESC,\n            CASE WHEN ? = 'DATE_ASC' THEN t.transaction_date END ASC,\n            CASE WHEN ? = 'AMOUNT_DESC' THEN t.transaction_total END DESC,\n            CASE WHEN ? = 'AMOUNT_ASC' THEN t.transaction_total END ASC,\n            t.transaction_date DESC\n        LIMIT ? OFFSET ?\n    ")
            try {
                statement.bindText(1, status)
                // The sort key is compared in each of the four ORDER BY cases
                statement.bindText(2, sortBy)
                statement.bindText(3, sortBy)
                statement.bindText(4, sortBy)
                statement.bindText(5, sortBy)
                statement.bindLong(6, limit.toLong())
                statement.bindLong(7, offset.toLong())
                val list: MutableList<TransactionListItemResult> = ArrayList()
                while (statement.step()) {
                    val transactionId = statement.getLong(0)
                    val transactionNumber = statement.getText(1)
                    val transactionDate = statement.getLong(2)
                    val transactionType = statement.getText(3)
                    val transactionStatus = statement.getText(4)
                    val transactionTotal = statement.getLong(5)
                    val itemCount = statement.getLong(6).toInt()
                    val isSynced = statement.getLong(7).toInt() != 0
                    val createdAt = statement.getLong(8)
                    val buyerSnapshotJson = if (statement.isNull(9)) null else statement.getText(9)
                    val cashierSnapshotJson = if (statement.isNull(10)) null else statement.getText(10)
                    val currencyCode = statement.getText(11)
                    val currencySymbol = statement.getText(12)
                    val exchangeRate = statement.getDouble(13)
                    val shiftId = if (statement.isNull(14)) null else statement.getLong(14)
                    val totalPaid = statement.getLong(15)
                    val paymentCount = statement.getLong(16).toInt()
                    list.add(TransactionListItemResult(transactionId, transactionNumber, transactionDate,
                            transactionType, transactionStatus, transactionTotal, itemCount, isSynced, createdAt,
                            buyerSnapshotJson, cashierSnapshotJson, currencyCode, currencySymbol, exchangeRate,
                            shiftId, totalPaid, paymentCount))
                }
                list
            } finally {
                statement.close()
            }
        }
    }

    /**
     * Returns transactions whose transaction_date lies between startDate and endDate, both ends
     * inclusive. The bounds are compared numerically with the stored value, so they must use the
     * same units. Example: startDate 1000 and endDate 2000 include rows dated exactly 1000 and
     * 2000. When startDate is greater than endDate the result is empty.
     */
    override suspend fun getTransactionListItemsByDateRange(startDate: Long, endDate: Long, sortBy: String,
            limit: Int, offset: Int): List<TransactionListItemResult> {
        return performSuspending(__db, true, false) { _connection ->
            val statement: SQLiteStatement = _connection.prepare("\n        SELECT\n            t.transaction_id as transactionId,\n            t.transaction_number as transactionNumber,\n            t.transaction_date as transactionDate,\n            t.transaction_type as transactionType,\n            t.transaction_status as transactionStatus,\n            t.transaction_total as transactionTotal,\n            t.item_count as itemCount,\n            t.is_synced as isSynced,\n            t.created_at as createdAt,\n            t.buyer_snapshot as buyerSnapshotJson,\n            t.cashier_snapshot as cashierSnapshotJson,\n            t.transaction_total_currency as currencyCode,\n            t.transaction_total_currency as currencySymbol,\n            t.exchange_rate_used as exchangeRate,\n            t.shift_id as shiftId,\n            COALESCE(payment_totals.total_paid, 0) as totalPaid,\n            COALESCE(payment_totals.payment_count, 0) as paymentCount\n        FROM transactions t\n        LEFT JOIN (\n            SELECT\n                transaction_id,\n                SUM(amount_tendered) as total_paid,\n                COUNT(*) as payment_count\n            FROM payments\n            GROUP BY transaction_id\n        ) payment_totals ON t.transaction_id = payment_totals.transaction_id\n        WHERE t.transaction_date >= ? AND t.transaction_date <= ?\n        ORDER BY\n            CASE WHEN ? = 'DATE_DESC' THEN t.transaction_date END DESC,\n            CASE WHEN ? = 'DATE_ASC' THEN t.transaction_date END ASC,\n            CASE WHEN ? = 'AMOUNT_DESC' THEN t.transaction_total END DESC,\n            CASE WHEN ? = 'AMOUNT_ASC' THEN t.transaction_total END ASC,\n            t.transaction_date DESC\n        LIMIT ? OFFSET ?\n    ")
            try {
                // Placeholder order is the two range bounds, then four sort keys, then limit and
                // offset.
                statement.bindLong(1, startDate)
                statement.bindLong(2, endDate)
                // The sort key is compared in each of the four ORDER BY cases
                statement.bindText(3, sortBy)
                statement.bindText(4, sortBy)
                statement.bindText(5, sortBy)
                statement.bindText(6, sortBy)
                statement.bindLong(7, limit.toLong())
                statement.bindLong(8, offset.toLong())
                val list: MutableList<TransactionListItemResult> = ArrayList()
                while (statement.step()) {
                    val transactionId = statement.getLong(0)
                    val transactionNumber = statement.getText(1)
                    val transactionDate = statement.getLong(2)
                    val transactionType = statement.getText(3)
                    val transactionStatus = statement.getText(4)
                    val transactionTotal = statement.getLong(5)
                    val itemCount = statement.getLong(6).toInt()
                    val isSynced = statement.getLong(7).toInt() != 0
                    val createdAt = statement.getLong(8)
                    val buyerSnapshotJson = if (statement.isNull(9)) null else statement.getText(9)
                    val cashierSnapshotJson = if (statement.isNull(10)) null else statement.getText(10)
                    val currencyCode = statement.getText(11)
                    val currencySymbol = statement.getText(12)
                    val exchangeRate = statement.getDouble(13)
                    val shiftId = if (statement.isNull(14)) null else statement.getLong(14)
                    val totalPaid = statement.getLong(15)
                    val paymentCount = statement.getLong(16).toInt()
                    list.add(TransactionListItemResult(transactionId, transactionNumber, transactionDate,
                            transactionType, transactionStatus, transactionTotal, itemCount, isSynced, createdAt,
                            buyerSnapshotJson, cashierSnapshotJson, currencyCode, currencySymbol, exchangeRate,
                            shiftId, totalPaid, paymentCount))
                }
                list
            } finally {
                statement.close()
            }
        }
    }
}
