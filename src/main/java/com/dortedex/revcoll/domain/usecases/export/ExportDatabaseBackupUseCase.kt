/*
 * Builds a ZIP backup of selected database tables. Each requested table is loaded through its DAO,
 * optionally narrowed by a date range, and written as a CSV by CsvExporter into a temporary
 * directory; a JSON metadata file is then added and everything is zipped into a file obtained from
 * FileExportManager. invoke drives the flow on the IO dispatcher. The per-table helpers return a
 * file and row-count pair, or null when nothing was written, and null tables are left out of both
 * the archive and the counts. The temporary directory is emptied and removed in a finally block,
 * and any exception is returned as ExportResult.Error.
 */
package com.dortedex.revcoll.domain.usecases.export

import android.os.Build
import android.util.Log

import com.dortedex.revcoll.data.database.modern.dao.LineItemSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.PaymentSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.domain.usecases.export.models.BackupTable
import com.dortedex.revcoll.domain.usecases.export.models.DateRange
import com.dortedex.revcoll.domain.usecases.export.models.ExportResult
import com.dortedex.revcoll.infrastructure.export.CsvExporter
import com.dortedex.revcoll.infrastructure.export.FileExportManager
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptDao

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Use case for exporting database tables as a backup ZIP archive.
 *
 * Creates a ZIP file containing CSV files for selected tables
 * and a metadata JSON file with export details.
 */
@Singleton
class ExportDatabaseBackupUseCase @Inject constructor(
    private val transactionDao: TransactionSuspendDao,
    private val lineItemDao: LineItemSuspendDao,
    private val paymentDao: PaymentSuspendDao,
    private val deviceStateDao: DeviceStateDao,
    private val fiscalDayHistoryDao: FiscalDayHistoryDao,
    private val offlineReceiptDao: OfflineReceiptDao,
    private val csvExporter: CsvExporter,
    private val fileExportManager: FileExportManager
) {

    /**
     * TAG labels log output, and METADATA_FILE_NAME becomes the name of the metadata entry inside
     * the archive.
     */
    companion object {
        private const val TAG = "ExportDatabaseBackup"
        private const val METADATA_FILE_NAME = "backup_metadata.json"
    }

    /**
     * Formats the human-readable export timestamp in the metadata, using the device's default
     * locale and the JVM's default time zone.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * Export selected database tables as a ZIP backup.
     *
     * @param tables Set of tables to include in the backup
     * @param dateRange Optional date range filter (applies to TRANSACTIONS, LINE_ITEMS, PAYMENTS and FDMS_FISCAL_DAYS)
     * @return ExportResult with ZIP file on success
     */
    suspend operator fun invoke(
        tables: Set<BackupTable> = BackupTable.entries.toSet(),
        dateRange: DateRange? = null
    ): ExportResult = withContext(Dispatchers.IO) {
        // Outer try turns failures from directory setup, CSV writing or zipping into an Error
        // result instead of throwing to the caller.
        try {
            Log.i(TAG, "Starting database backup: tables=${tables.size}, dateRange=$dateRange")

            // Fixed directory name under the exports directory; if it already exists it is reused,
            // and the result of mkdirs is not checked.
            val tempDir = File(fileExportManager.getExportsDirectory(), "backup_temp")
            tempDir.mkdirs()

            try {
                // Both collections are filled together, only for tables that produced a file, so
                // every count key matches a CSV entry in the archive.
                val csvFiles = mutableListOf<File>()
                val tableCounts = mutableMapOf<String, Int>()

                // Export each table
                tables.forEach { table ->
                    val result = exportTable(table, tempDir, dateRange)
                    // Null means the table was skipped: empty after filtering, no device ID, or a
                    // table type that is not exported. Keys are enum names, e.g. "PAYMENTS".
                    if (result != null) {
                        csvFiles.add(result.first)
                        tableCounts[table.name] = result.second
                    }
                }

                // Checked before the metadata is written, so an archive holding only metadata is
                // never produced; the finally block still removes any temp files.
                if (csvFiles.isEmpty()) {
                    return@withContext ExportResult.NoData("No data available for backup")
                }

                // Create metadata file
                val metadataFile = createMetadataFile(tempDir, tableCounts, dateRange)
                // Appended last, so the metadata becomes the final entry in the ZIP.
                csvFiles.add(metadataFile)

                // Create ZIP file
                val zipFile = fileExportManager.createExportFile(
                    baseName = "database_backup",
                    extension = "zip"
                )

                createZipFile(zipFile, csvFiles)

                val uri = fileExportManager.getFileUri(zipFile)
                // Sums the counts returned by CsvExporter, e.g. 10 transactions plus 25 line items
                // gives 35.
                val totalRecords = tableCounts.values.sum()

                Log.i(TAG, "Database backup completed: ${zipFile.name}, $totalRecords records")

                ExportResult.Success(
                    file = zipFile,
                    uri = uri,
                    mimeType = "application/zip",
                    recordCount = totalRecords,
                    fileName = zipFile.name
                )
            } finally {
                // Clean up temp directory
                tempDir.listFiles()?.forEach { it.delete() }
                // Files are deleted first because File.delete removes a directory only when it is
                // empty; listFiles returns null if the directory is missing, which the safe call
                // skips.
                tempDir.delete()
            }
        } catch (e: Exception) {
            // If the exception has no message, the string template inserts the text "null".
            Log.e(TAG, "Database backup failed", e)
            ExportResult.Error(
                message = "Failed to create database backup: ${e.message}",
                cause = e
            )
        }
    }

    /**
     * Export a single table to CSV.
     */
    private suspend fun exportTable(
        table: BackupTable,
        outputDir: File,
        dateRange: DateRange?
    ): Pair<File, Int>? {
        // The when is exhaustive over BackupTable, so a new enum entry will not compile until it
        // gets a branch here.
        return when (table) {
            BackupTable.TRANSACTIONS -> {
                exportTransactions(outputDir, dateRange)
            }
            BackupTable.LINE_ITEMS -> {
                exportLineItems(outputDir, dateRange)
            }
            BackupTable.PAYMENTS -> {
                exportPayments(outputDir, dateRange)
            }
            BackupTable.FDMS_DEVICE_STATE -> {
                exportDeviceState(outputDir)
            }
            BackupTable.FDMS_FISCAL_DAYS -> {
                exportFiscalDays(outputDir, dateRange)
            }
            // Selecting these two tables adds nothing to the archive or to the counts.
            BackupTable.FDMS_COUNTERS,
            BackupTable.FDMS_EVENTS -> {
                // These tables are not exported
                null
            }
            BackupTable.FDMS_OFFLINE_RECEIPTS -> {
                exportOfflineReceipts(outputDir)
            }
        }
    }

    private suspend fun exportTransactions(
        outputDir: File,
        dateRange: DateRange?
    ): Pair<File, Int>? {
        // Loads the whole table and filters in memory.
        var transactions = transactionDao.getAllTransactions()

        if (dateRange != null) {
            val startMillis = dateRange.startDate.atStartOfDay(ZoneId.systemDefault())
                .toInstant().toEpochMilli()
            // The bounds cover local days in the system zone, from the start of startDate up to
            // the start of the day after endDate; equal start and end dates give one full local
            // day.
            val endMillis = dateRange.endDate.plusDays(1).atStartOfDay(ZoneId.systemDefault())
                .toInstant().toEpochMilli()
            transactions = transactions.filter {
                // The range built with until excludes endMillis, so a transaction stamped exactly
                // at the following midnight falls outside.
                it.transactionDate in startMillis until endMillis
            }
        }

        if (transactions.isEmpty()) return null

        val outputFile = File(outputDir, "transactions.csv")
        val count = csvExporter.exportTransactions(transactions, outputFile)
        return outputFile to count
    }

    private suspend fun exportLineItems(
        outputDir: File,
        dateRange: DateRange?
    ): Pair<File, Int>? {
        var lineItems = lineItemDao.getAllLineItems()

        if (dateRange != null) {
            // Filter line items by transactions in date range
            val filteredTransactionIds = getFilteredTransactionIds(dateRange)
            lineItems = lineItems.filter { it.transactionId in filteredTransactionIds }
        }

        if (lineItems.isEmpty()) return null

        val outputFile = File(outputDir, "line_items.csv")
        val count = csvExporter.exportLineItems(lineItems, outputFile)
        return outputFile to count
    }

    private suspend fun exportPayments(
        outputDir: File,
        dateRange: DateRange?
    ): Pair<File, Int>? {
        var payments = paymentDao.getAllPayments()

        if (dateRange != null) {
            // Filter payments by transactions in date range
            val filteredTransactionIds = getFilteredTransactionIds(dateRange)
            // Same rule as for line items; the transaction table is reloaded and filtered again
            // for this table.
            payments = payments.filter { it.transactionId in filteredTransactionIds }
        }

        if (payments.isEmpty()) return null

        val outputFile = File(outputDir, "payments.csv")
        val count = csvExporter.exportPayments(payments, outputFile)
        return outputFile to count
    }

    private suspend fun exportDeviceState(outputDir: File): Pair<File, Int>? {
        // Device state ignores the date range and exports every row.
        val deviceStates = deviceStateDao.getAll()
        if (deviceStates.isEmpty()) return null

        val outputFile = File(outputDir, "fdms_device_state.csv")
        val count = csvExporter.exportDeviceState(deviceStates, outputFile)
        return outputFile to count
    }

    private suspend fun exportFiscalDays(
        outputDir: File,
        dateRange: DateRange?
    ): Pair<File, Int>? {
        // Without a device ID there is nothing to query, so the table is skipped. The variable
        // holds the ID returned by getDeviceId.
        val deviceState = deviceStateDao.getDeviceId() ?: return null

        val fiscalDays = if (dateRange != null) {
            // The dates are passed as LocalDate.toString values in ISO yyyy-MM-dd form; how they
            // are compared depends on the DAO query.
            fiscalDayHistoryDao.getByDateRange(
                deviceState,
                dateRange.startDate.toString(),
                dateRange.endDate.toString()
            )
        } else {
            fiscalDayHistoryDao.getByDeviceId(deviceState)
        }

        if (fiscalDays.isEmpty()) return null

        val outputFile = File(outputDir, "fdms_fiscal_days.csv")
        val count = csvExporter.exportFiscalDays(fiscalDays, outputFile)
        return outputFile to count
    }

    private suspend fun exportOfflineReceipts(outputDir: File): Pair<File, Int>? {
        // Only receipts for the current device ID are exported, and the date range is not applied.
        val deviceId = deviceStateDao.getDeviceId() ?: return null
        val receipts = offlineReceiptDao.getByDeviceId(deviceId)
        if (receipts.isEmpty()) return null

        val outputFile = File(outputDir, "fdms_offline_receipts.csv")
        val count = csvExporter.exportOfflineReceipts(receipts, outputFile)
        return outputFile to count
    }

    /**
     * Helper to get transaction IDs within date range for filtering related tables.
     */
    private suspend fun getFilteredTransactionIds(dateRange: DateRange): Set<Long> {
        // Uses the same half-open local-day bounds as exportTransactions, so related tables match
        // the transactions that were exported.
        val startMillis = dateRange.startDate.atStartOfDay(ZoneId.systemDefault())
            .toInstant().toEpochMilli()
        val endMillis = dateRange.endDate.plusDays(1).atStartOfDay(ZoneId.systemDefault())
            .toInstant().toEpochMilli()

        return transactionDao.getAllTransactions()
            .filter { it.transactionDate in startMillis until endMillis }
            .map { it.transactionId }
            .toSet()
    }

    /**
     * Create metadata JSON file for the backup.
     */
    private fun createMetadataFile(
        outputDir: File,
        tableCounts: Map<String, Int>,
        dateRange: DateRange?
    ): File {
        val metadata = JSONObject().apply {
            put("export_timestamp", dateFormat.format(Date()))
            put("export_timestamp_millis", System.currentTimeMillis())
            // The app_version key receives Build.VERSION.RELEASE, the Android OS release string.
            put("app_version", Build.VERSION.RELEASE)
            // org.json removes a key when put is given null, so date_range is absent from the JSON
            // when no range was passed.
            put("date_range", dateRange?.let {
                JSONObject().apply {
                    put("start_date", it.startDate.toString())
                    put("end_date", it.endDate.toString())
                }
            })
            put("tables", JSONObject().apply {
                tableCounts.forEach { (name, count) ->
                    put(name, count)
                }
            })
            // Equals the recordCount reported in the Success result, since both sum the same map.
            put("total_records", tableCounts.values.sum())
        }

        val metadataFile = File(outputDir, METADATA_FILE_NAME)
        // FileWriter uses the platform default charset; toString(2) indents the JSON by two
        // spaces, and use closes the writer even if the write fails.
        FileWriter(metadataFile).use { writer ->
            writer.write(metadata.toString(2))
        }

        return metadataFile
    }

    /**
     * Create a ZIP archive from the given files.
     */
    private fun createZipFile(zipFile: File, files: List<File>) {
        // Closing the ZipOutputStream through use writes the archive's central directory and
        // flushes the buffered stream; without it the ZIP would be incomplete.
        ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile))).use { zos ->
            files.forEach { file ->
                val entry = ZipEntry(file.name)
                zos.putNextEntry(entry)

                FileInputStream(file).use { fis ->
                    val buffer = ByteArray(8192)
                    var length: Int
                    // read returns -1 at end of file, which ends the loop; data is copied in 8 KB
                    // chunks.
                    while (fis.read(buffer).also { length = it } > 0) {
                        zos.write(buffer, 0, length)
                    }
                }

                // Each entry must be closed before the next putNextEntry starts another.
                zos.closeEntry()
            }
        }
    }
}
