/*
 * Builds CSV export files for transactions, line items and payments. Each public method switches
 * to the IO dispatcher and loads rows from its DAO. It then narrows them by shift and by a
 * local-date range, and returns NoData before any file is created if nothing is left. Otherwise it
 * gets a new file from FileExportManager, writes the rows through CsvExporter, resolves a URI for
 * that file and wraps everything in ExportResult.Success. Line items and payments are matched to
 * transactions through the id set from getFilteredTransactionIds. Exceptions inside the try blocks
 * come back as ExportResult.Error instead of propagating.
 */
package com.dortedex.revcoll.domain.usecases.export

import android.util.Log
import com.dortedex.revcoll.data.database.modern.dao.LineItemSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.PaymentSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.domain.usecases.export.models.DateRange
import com.dortedex.revcoll.domain.usecases.export.models.ExportOptions
import com.dortedex.revcoll.domain.usecases.export.models.ExportResult
import com.dortedex.revcoll.infrastructure.export.CsvExporter
import com.dortedex.revcoll.infrastructure.export.FileExportManager
import java.time.ZoneId
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class ExportTransactionsToCsvUseCase @Inject constructor(
    private val transactionDao: TransactionSuspendDao,
    private val lineItemDao: LineItemSuspendDao,
    private val paymentDao: PaymentSuspendDao,
    private val csvExporter: CsvExporter,
    private val fileExportManager: FileExportManager
) {

    companion object {
        private const val TAG = "ExportTransactionsUC"
    }

    /**
     * When shiftId is set, only that shift's transactions are loaded, and the date range is
     * applied to them afterwards. When shiftId is null, every transaction is loaded first.
     */
    suspend operator fun invoke(
        options: ExportOptions
    ): ExportResult = withContext(Dispatchers.IO) {
        try {
            Log.i(TAG, "Starting transaction export with options: $options")

            val transactions = when {
                options.shiftId != null -> {
                    transactionDao.getTransactionsByShiftId(options.shiftId)
                }
                else -> {
                    transactionDao.getAllTransactions()
                }
            }

            // The range is half-open in the device's default time zone. A range whose start and
            // end are the same day keeps transactions from that day's local midnight up to, but
            // not including, the next local midnight.
            val filteredTransactions = options.dateRange?.let { range ->
                val startMillis = range.startDate
                    .atStartOfDay(ZoneId.systemDefault())
                    .toInstant()
                    .toEpochMilli()
                // Adding one day before taking midnight is what makes endDate inclusive. Without
                // it, everything after midnight at the start of endDate would be dropped.
                val endMillis = range.endDate
                    .plusDays(1)
                    .atStartOfDay(ZoneId.systemDefault())
                    .toInstant()
                    .toEpochMilli()
                // transactionDate is compared directly with epoch milliseconds, so it must hold
                // epoch millis for the filter to match anything.
                transactions.filter { it.transactionDate in startMillis until endMillis }
            } ?: transactions

            // This check runs before createExportFile, so an empty result never produces a file.
            if (filteredTransactions.isEmpty()) {
                Log.i(TAG, "No transactions found for export")
                return@withContext ExportResult.NoData("No transactions found for the selected criteria")
            }

            Log.i(TAG, "Found ${filteredTransactions.size} transactions to export")

            val file = fileExportManager.createExportFile("transactions", "csv")

            // The reported count is whatever the exporter returns, not filteredTransactions.size.
            val recordCount = csvExporter.exportTransactions(filteredTransactions, file)

            val uri = fileExportManager.getFileUri(file)

            Log.i(TAG, "Transaction export completed: ${file.name}, $recordCount records")

            ExportResult.Success(
                file = file,
                uri = uri,
                mimeType = "text/csv",
                recordCount = recordCount,
                fileName = file.name
            )
        } catch (e: Exception) {
            Log.e(TAG, "Transaction export failed", e)
            ExportResult.Error("Failed to export transactions: ${e.message}", e)
        }
    }

    suspend fun exportLineItems(
        dateRange: DateRange? = null,
        shiftId: Long? = null
    ): ExportResult = withContext(Dispatchers.IO) {
        try {
            Log.i(TAG, "Starting line items export")

            // All line items are loaded before filtering. The two NoData messages tell an empty
            // table apart from criteria that matched nothing.
            var lineItems = lineItemDao.getAllLineItems()

            if (lineItems.isEmpty()) {
                return@withContext ExportResult.NoData("No line items found")
            }

            // With neither criterion set, every line item is exported and the transaction table is
            // not queried.
            if (dateRange != null || shiftId != null) {
                val transactionIds = getFilteredTransactionIds(dateRange, shiftId)
                // Line items whose transactionId is missing from the filtered set are dropped,
                // including items whose transaction lies outside the range.
                lineItems = lineItems.filter { it.transactionId in transactionIds }
            }

            if (lineItems.isEmpty()) {
                return@withContext ExportResult.NoData("No line items found for the selected criteria")
            }

            val file = fileExportManager.createExportFile("line_items", "csv")
            val recordCount = csvExporter.exportLineItems(lineItems, file)
            val uri = fileExportManager.getFileUri(file)

            Log.i(TAG, "Line items export completed: ${file.name}, $recordCount records")

            ExportResult.Success(
                file = file,
                uri = uri,
                mimeType = "text/csv",
                recordCount = recordCount,
                fileName = file.name
            )
        } catch (e: Exception) {
            Log.e(TAG, "Line items export failed", e)
            ExportResult.Error("Failed to export line items: ${e.message}", e)
        }
    }

    /**
     * Follows the same steps as exportLineItems: load everything, return NoData on an empty table,
     * filter by transaction ids only when a criterion is given, then check again for emptiness.
     */
    suspend fun exportPayments(
        dateRange: DateRange? = null,
        shiftId: Long? = null
    ): ExportResult = withContext(Dispatchers.IO) {
        try {
            Log.i(TAG, "Starting payments export")

            var payments = paymentDao.getAllPayments()

            if (payments.isEmpty()) {
                return@withContext ExportResult.NoData("No payments found")
            }

            if (dateRange != null || shiftId != null) {
                val transactionIds = getFilteredTransactionIds(dateRange, shiftId)
                // Payments are not filtered by their own dates. A payment is kept only if its
                // parent transaction falls in the shift and date range.
                payments = payments.filter { it.transactionId in transactionIds }
            }

            if (payments.isEmpty()) {
                return@withContext ExportResult.NoData("No payments found for the selected criteria")
            }

            val file = fileExportManager.createExportFile("payments", "csv")
            val recordCount = csvExporter.exportPayments(payments, file)
            val uri = fileExportManager.getFileUri(file)

            Log.i(TAG, "Payments export completed: ${file.name}, $recordCount records")

            ExportResult.Success(
                file = file,
                uri = uri,
                mimeType = "text/csv",
                recordCount = recordCount,
                fileName = file.name
            )
        } catch (e: Exception) {
            Log.e(TAG, "Payments export failed", e)
            ExportResult.Error("Failed to export payments: ${e.message}", e)
        }
    }

    /**
     * Uses the same shift-first loading and the same half-open local-day range as invoke, so the
     * child exports select the same transactions as the transaction export. Returning a Set merges
     * duplicate ids and keeps the membership checks in the callers cheap.
     */
    private suspend fun getFilteredTransactionIds(
        dateRange: DateRange?,
        shiftId: Long?
    ): Set<Long> {
        val transactions = when {
            shiftId != null -> transactionDao.getTransactionsByShiftId(shiftId)
            else -> transactionDao.getAllTransactions()
        }

        val filtered = dateRange?.let { range ->
            val startMillis = range.startDate
                .atStartOfDay(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli()
            val endMillis = range.endDate
                .plusDays(1)
                .atStartOfDay(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli()
            transactions.filter { it.transactionDate in startMillis until endMillis }
        } ?: transactions

        // When dateRange is null, this returns the ids of every transaction that was loaded, which
        // means all ids for the shift or all ids in the table.
        return filtered.map { it.transactionId }.toSet()
    }
}
