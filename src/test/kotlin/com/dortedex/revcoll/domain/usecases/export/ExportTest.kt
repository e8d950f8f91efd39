/*
 * Stores one sale in an in-memory Room database before each test and runs three export use cases
 * over it. They write a CSV of transactions, line items or payments, a PDF shift report, and a
 * zipped backup of table CSVs plus JSON metadata. All of them write through one FileExportManager
 * into the app's exports directory and return an ExportResult. On success, that result carries the
 * file, its name, a content URI and, for the backup, a record count. PdfDocument is shadowed for
 * Robolectric so the PDF file can be read back. An unknown shift gives NoData for CSV and Error
 * for PDF.
 */
package com.dortedex.revcoll.domain.usecases.export

import android.app.Application
import androidx.room.Room
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.data.database.modern.repositories.impl.ShiftReportSuspendRepositoryImpl
import com.dortedex.revcoll.domain.usecases.export.models.BackupTable
import com.dortedex.revcoll.domain.usecases.export.models.ExportOptions
import com.dortedex.revcoll.domain.usecases.export.models.ExportResult
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.export.CsvExporter
import com.dortedex.revcoll.infrastructure.export.FileExportManager
import com.dortedex.revcoll.infrastructure.export.PdfReportGenerator
import com.dortedex.revcoll.infrastructure.export.ShadowPdfDocument
import com.dortedex.revcoll.infrastructure.printing.SHIFT_ID
import com.dortedex.revcoll.infrastructure.printing.generators.ShiftReportGeneratorServiceImpl
import com.dortedex.revcoll.infrastructure.printing.storeSale
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** CSV, PDF and backup exports of a sale stored in Room, written to the app's export folder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowPdfDocument::class])
class ExportTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var db: ApplicationDatabase
    /**
     * Shared by the use cases and the assertions, so the expected exports directory is the one the
     * files are actually written to.
     */
    private val files = FileExportManager(app)

    @Before
    fun setUp() = runBlocking<Unit> {
        db = Room.inMemoryDatabaseBuilder(app, ApplicationDatabase::class.java).allowMainThreadQueries().build()
        // The assertions below expect one sale, INV-0001, in shift SHIFT_ID, with one line item
        // and one payment.
        storeSale(db)
    }

    @After
    fun tearDown() = db.close()

    @Test
    fun transactionsLineItemsAndPaymentsAreExportedAsCsv() = runBlocking<Unit> {
        val export = ExportTransactionsToCsvUseCase(
            db.transactionSuspendDao(), db.lineItemSuspendDao(), db.paymentSuspendDao(), CsvExporter(), files
        )

        val transactions = export(ExportOptions.transactionsCsv(shiftId = SHIFT_ID)) as ExportResult.Success
        val lineItems = export.exportLineItems(shiftId = SHIFT_ID) as ExportResult.Success
        val payments = export.exportPayments() as ExportResult.Success

        val transactionRows = transactions.file.readLines()
        // One header row plus the single stored sale.
        assertEquals(2, transactionRows.size)
        assertTrue(transactionRows[0].startsWith("\"Transaction ID\",\"Number\",\"Date\""))
        // Every cell is quoted, and money is written as formatted text such as "$115.00" next to
        // its currency code.
        assertTrue(transactionRows[1].contains("\"INV-0001\",") && transactionRows[1].contains("\"\$115.00\",\"USD\",\"\$15.00\",\"2\",\"Walk-In Customer\",\"Jane Doe\",\"7\",\"42\""))
        assertTrue(lineItems.file.readLines()[1].contains("\"P001\",\"Widget\",\"2\",\"\$50.00\""))
        // The exchange rate is written as a plain double, 1.0.
        assertTrue(payments.file.readLines()[1].contains("\"CASH\",\"\$120.00\",\"\$115.00\",\"USD\",\"1.0\""))
        assertEquals(files.getExportsDirectory(), transactions.file.parentFile)
        // The URI joins the fileprovider authority, the exports path and the file name the use
        // case returned.
        assertEquals("content://com.dortedex.revcoll.fileprovider/files/exports/${transactions.fileName}", transactions.uri.toString())
        // A shift with no sales returns NoData with this exact message instead of Success.
        assertEquals(ExportResult.NoData("No transactions found for the selected criteria"), export(ExportOptions.transactionsCsv(shiftId = 99)))
    }

    @Test
    fun shiftReportIsExportedAsAPdfWithPages() = runBlocking<Unit> {
        // The repository runs its queries on Dispatchers.IO, and runBlocking waits for them to
        // finish.
        val repository = ShiftReportSuspendRepositoryImpl(
            db.currencySuspendDao(), db.paymentSuspendDao(), db.lineItemSuspendDao(), db.transactionSuspendDao(),
            db.shiftSuspendDao(), db.companySuspendDao(), Dispatchers.IO
        )
        val export = ExportShiftReportToPdfUseCase(repository, ShiftReportGeneratorServiceImpl(DataStoreManager(app)), PdfReportGenerator(), files)

        val result = export(SHIFT_ID) as ExportResult.Success

        // ISO-8859-1 maps every byte to one char, so binary PDF content reads as text without
        // decode errors.
        val pdf = result.file.readText(Charsets.ISO_8859_1)
        // Only the prefix and extension are checked, so the rest of the name may differ between
        // runs.
        assertTrue(result.fileName.startsWith("shift_report_7_") && result.fileName.endsWith(".pdf"))
        assertTrue(pdf.startsWith("%PDF-") && pdf.trimEnd().endsWith("%%EOF"))
        // A page tree with a non-zero Count shows that at least one page was written.
        assertTrue(Regex("/Type /Pages .*/Count [1-9]").containsMatchIn(pdf))
        // An unknown shift makes the PDF export fail with Error, unlike the CSV export's NoData.
        assertTrue(export(99) is ExportResult.Error)
    }

    @Test
    fun databaseBackupIsAZipOfTableCsvsAndMetadata() = runBlocking<Unit> {
        val backup = ExportDatabaseBackupUseCase(
            db.transactionSuspendDao(), db.lineItemSuspendDao(), db.paymentSuspendDao(), db.deviceStateDao(),
            db.fiscalDayHistoryDao(), db.offlineReceiptDao(), CsvExporter(), files
        )

        // Every BackupTable is requested, yet the zip below holds CSVs only for transactions, line
        // items and payments.
        val result = backup(BackupTable.entries.toSet()) as ExportResult.Success

        ZipFile(result.file).use { zip ->
            assertEquals(
                setOf("transactions.csv", "line_items.csv", "payments.csv", "backup_metadata.json"),
                zip.entries().toList().map { it.name }.toSet()
            )
            val csv = zip.getInputStream(zip.getEntry("payments.csv")).reader().readLines()
            // One header row plus the one stored payment.
            assertEquals(2, csv.size)
            val metadata = JSONObject(zip.getInputStream(zip.getEntry("backup_metadata.json")).reader().readText())
            // total_records sums the rows over all tables: one sale, one line item and one payment
            // make 3.
            assertEquals(3, metadata.getInt("total_records"))
            // Per-table counts are keyed by the enum name, here LINE_ITEMS.
            assertEquals(1, metadata.getJSONObject("tables").getInt("LINE_ITEMS"))
        }
        assertEquals(3, result.recordCount)
        // Once the zip is written, the backup_temp work folder must no longer be in the exports
        // directory.
        assertTrue(files.getExportsDirectory().listFiles()!!.none { it.name == "backup_temp" })
    }
}
