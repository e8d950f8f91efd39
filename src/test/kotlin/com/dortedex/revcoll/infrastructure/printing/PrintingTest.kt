/*
 * Drives printing end to end. PrintManager queues a job row in Room, PrintQueueWorker runs it
 * under a test WorkManager through PrintJobProcessor and PrintingOrchestrationUseCase, and the
 * chosen driver writes to a paired Bluetooth printer whose bytes are caught in printed. setUp()
 * wires all of these over one in-memory database and one DataStoreManager, so the printer MAC,
 * language and reprint limit each test sets are what the drivers and generators read. Queued jobs
 * finish asynchronously, so those tests poll with awaitJob, while startTransactionJob is checked
 * right after it returns. Other tests call a formatter, generator or PrinterTypeDetector alone.
 */
package com.dortedex.revcoll.infrastructure.printing

import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Looper
import androidx.room.Room
import androidx.work.Configuration
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.TestWorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.data.database.entities.PrintJobEntity
import com.dortedex.revcoll.data.database.entities.PrintJobStatus
import com.dortedex.revcoll.data.database.modern.repositories.impl.PrintHistorySuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.ShiftReportSuspendRepositoryImpl
import com.dortedex.revcoll.domain.models.AccountModel
import com.dortedex.revcoll.domain.models.AccountPaymentModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.usecases.modern.printing.PrintingOrchestrationUseCase
import com.dortedex.revcoll.domain.usecases.modern.transactions.GetFullTransactionUseCase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.qr.ReceiptQrCodeGenerator
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterFactory
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterLanguage
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterTypeDetector
import com.dortedex.revcoll.infrastructure.printing.drivers.escpos.PrinterEscPos
import com.dortedex.revcoll.infrastructure.printing.drivers.zebra.PrinterZebra
import com.dortedex.revcoll.infrastructure.printing.formatters.PrinterFormatterFactory
import com.dortedex.revcoll.infrastructure.printing.formatters.escpos.EscPosPrinterFormatter
import com.dortedex.revcoll.infrastructure.printing.formatters.zpl.ZplPrinterFormatter
import com.dortedex.revcoll.infrastructure.printing.generators.AccountPaymentReceiptGenerator
import com.dortedex.revcoll.infrastructure.printing.generators.ReceiptDocumentGeneratorServiceImpl
import com.dortedex.revcoll.infrastructure.printing.generators.ShiftReportGeneratorServiceImpl
import com.dortedex.revcoll.infrastructure.printing.model.DocumentMetadata
import com.dortedex.revcoll.infrastructure.printing.model.DocumentType
import com.dortedex.revcoll.infrastructure.printing.model.PrintElement
import com.dortedex.revcoll.infrastructure.printing.model.PrintableDocument
import com.dortedex.revcoll.infrastructure.printing.queue.PrintJobProcessor
import com.dortedex.revcoll.infrastructure.printing.queue.PrintQueueWorker
import com.dortedex.revcoll.utils.enums.PrintOption
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.PipedOutputStream
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Printing through the program's own classes: a sale stored in Room is queued by PrintManager, run by
 * PrintQueueWorker under WorkManager, and sent by the driver to a paired Bluetooth printer whose RFCOMM
 * socket output (Robolectric's Bluetooth shadows) holds what was printed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrintingTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var db: ApplicationDatabase
    private lateinit var settings: DataStoreManager
    private lateinit var printManager: PrintManager
    /**
     * Kept as a field for the direct test page check.
     */
    private lateinit var printerFactory: PrinterFactory

    /** What the printer received over its socket. */
    private val printed = object : PipedOutputStream() {
        // No pipe is ever connected: both write overloads go to bytes instead, keeping the
        // socket's output in memory.
        val bytes = ByteArrayOutputStream()
        override fun write(b: Int) = bytes.write(b)
        override fun write(b: ByteArray, off: Int, len: Int) = bytes.write(b, off, len)
        // ISO-8859-1 maps each byte to one char, so text() keeps every byte, control codes
        // included.
        fun text() = bytes.toString(Charsets.ISO_8859_1.name())
    }

    @Before
    fun setUp() = runBlocking<Unit> {
        db = Room.inMemoryDatabaseBuilder(app, ApplicationDatabase::class.java).allowMainThreadQueries().build()
        settings = DataStoreManager(app)
        settings.setShiftNumber("$SHIFT_ID")

        // printed is handed over here, and the receipts below are read back from it.
        pairBluetoothPrinter(app, printed)

        val io = Dispatchers.IO
        // The orchestration and the processor get this same PrintLock instance.
        val printLock = PrintLock()
        // PrinterFactory gets both drivers and the type detector; the tests choose the language
        // through settings.
        printerFactory = PrinterFactory(
            PrinterZebra(settings, app), PrinterEscPos(settings, app), settings, PrinterTypeDetector(app, settings)
        )
        val orchestration = PrintingOrchestrationUseCase(
            GetFullTransactionUseCase(db.transactionRelationshipDao()),
            ShiftReportSuspendRepositoryImpl(
                db.currencySuspendDao(), db.paymentSuspendDao(), db.lineItemSuspendDao(), db.transactionSuspendDao(),
                db.shiftSuspendDao(), db.companySuspendDao(), io
            ),
            PrintHistorySuspendRepositoryImpl(db.printHistorySuspendDao(), io),
            ReceiptDocumentGeneratorServiceImpl(settings, db.deviceStateDao(), ReceiptQrCodeGenerator()),
            ShiftReportGeneratorServiceImpl(settings),
            printerFactory,
            PrinterFormatterFactory(ZplPrinterFormatter(), EscPosPrinterFormatter()),
            printLock,
            settings
        )
        val processor = PrintJobProcessor(db.printJobSuspendDao(), orchestration, printLock, io)
        // The factory ignores workerClassName and always returns a PrintQueueWorker over this
        // processor, because that worker's constructor takes the processor, which the default
        // reflective factory cannot supply.
        val configuration = Configuration.Builder().setWorkerFactory(object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                PrintQueueWorker(appContext, workerParameters, processor)
        }).build()
        val workManager = TestWorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor))
        printManager = PrintManager(orchestration, settings, db.printJobSuspendDao(), workManager)
    }

    @After
    fun tearDown() = db.close()

    @Test
    fun saleReceiptIsQueuedAndPrintedAsEscPosOnThePairedPrinter() = runBlocking<Unit> {
        settings.setPrinterMacAddress(PRINTER_MAC)
        settings.setPrinterLanguage(PrinterLanguage.ESC_POS)
        val transactionId = storeSale(db)

        // queueTransactionPrint stores the job and returns its id, and awaitJob waits for the
        // worker to finish it.
        val jobId = printManager.queueTransactionPrint(transactionId, PrintOption.PRINT).getOrThrow()
        val job = awaitJob(jobId)

        assertEquals(PrintJobStatus.SUCCESS, job.status)
        val receipt = printed.text()
        // The QR data goes to the printer's own QR store command (cn 49, fn 80 "store", m 48).
        assertTrue(receipt.contains("1P0$QR_CONTENT"))
        // The entries are regexes: \\$ matches a literal dollar sign, and " +" matches the padding
        // spaces between a label and its amount.
        for (expected in listOf("FISCAL TAX INVOICE", "INV-0001", "P001 # Widget", "TOTAL: +\\$115.00", "A - VAT +\\$15.00", "Change: +\\$5.00")) {
            assertTrue("receipt lacks $expected", Regex(expected).containsMatchIn(receipt))
        }
    }

    @Test
    fun escPosQrStoresNonAsciiDataAsItsUtf8Bytes() {
        // é (U+00E9) takes two bytes in UTF-8.
        val qr = "$QR_CONTENT?shop=Caf\u00e9"
        val document = PrintableDocument(
            listOf(PrintElement.FiscalVerificationBlock(qr, "https://invoice.zimra.co.zw", "ABCD-1234", "12345", "3", "42")),
            DocumentMetadata(DocumentType.RECEIPT, 0L, "doc-1")
        )
        // The driver sends the formatted text as ISO-8859-1, one byte per char.
        val sent = EscPosPrinterFormatter().format(document).getOrThrow().toByteArray(Charsets.ISO_8859_1)
        // Encoding as ISO-8859-1 and decoding as UTF-8 gives the text back only if the formatter
        // put é's two UTF-8 bytes in as two chars; a single Latin-1 é char would not decode this
        // way.
        assertTrue(String(sent, Charsets.UTF_8).contains("1P0$qr"))
    }

    @Test
    fun saleReceiptPrintsAsZplThroughTheZebraConnection() = runBlocking<Unit> {
        settings.setPrinterMacAddress(PRINTER_MAC)
        settings.setPrinterLanguage(PrinterLanguage.ZPL)
        val transactionId = storeSale(db)

        // startTransactionJob prints without the queue, so the label is in printed once it
        // returns.
        printManager.startTransactionJob(transactionId, PrintOption.PRINT).getOrThrow()

        val label = printed.text()
        // The label begins with the command that sets the printer's language to ZPL.
        assertTrue(label.startsWith("! U1 setvar \"device.languages\" \"zpl\""))
        for (expected in listOf("FISCAL TAX INVOICE", "TOTAL:", "115.00", "Total Tax:", "15.00")) {
            assertTrue("label lacks $expected", label.contains(expected))
        }
        // The QR code is drawn as a 200 x 200 graphic: 5000 bytes, 25 a row.
        assertTrue(label.contains("5000,5000,25,"))
    }

    @Test
    fun reprintBeyondTheLimitIsRefusedBeforePrinting() = runBlocking<Unit> {
        settings.setPrinterMacAddress(PRINTER_MAC)
        // With a limit of 1, the first reprint is allowed and the second is refused.
        settings.setReprintLimit(1)
        val transactionId = storeSale(db)

        printManager.startTransactionJob(transactionId, PrintOption.REPRINT).getOrThrow()
        // The refused second reprint must add no bytes to this count.
        val bytesAfterFirst = printed.bytes.size()
        val second = printManager.startTransactionJob(transactionId, PrintOption.REPRINT)

        assertTrue(second.exceptionOrNull()!!.message!!.startsWith("Reprint limit reached"))
        assertEquals(bytesAfterFirst, printed.bytes.size())
        // The allowed reprint is marked as a copy.
        assertTrue(printed.text().contains("FISCAL TAX INVOICE - Copy"))
    }

    @Test
    fun shiftReportIsPrintedWithTotalsTaxesAndPayments() = runBlocking<Unit> {
        settings.setPrinterMacAddress(PRINTER_MAC)
        settings.setPrinterLanguage(PrinterLanguage.ESC_POS)
        storeSale(db)

        val jobId = printManager.queueShiftReportPrint(SHIFT_ID).getOrThrow()

        assertEquals(PrintJobStatus.SUCCESS, awaitJob(jobId).status)
        val report = printed.text()
        for (expected in listOf("Shift Report", "000007", "Market", "Total Sales", "Total Transactions", "VAT @ 15.00%", "Widget")) {
            assertTrue("report lacks $expected", report.contains(expected))
        }
    }

    @Test
    fun accountPaymentReceiptIsNonFiscalAndShowsTheBalances() = runBlocking<Unit> {
        // Money amounts are in minor units: 30000 is $300.00.
        val account = AccountModel(
            accountId = 9, accountNumber = "ACC-9", firstName = "John", lastName = "Moyo", address = "", emailAddress = "",
            phone = "0772000000", vehicleRegistration = "", accountType = null, balance = Money(30000, "USD"), isSynced = true
        )
        // 50000 before, 20000 paid and 30000 after show as $500.00, $200.00 and $300.00 on the
        // receipt.
        val payment = AccountPaymentModel(
            paymentId = 55, accountNumber = "ACC-9", amountPaid = Money(20000, "USD"), paymentMode = "CASH", loggedBy = "jane",
            paymentDate = Date(), notes = "", latitude = "", longitude = "", createdAt = Date(),
            previousBalance = Money(50000, "USD"), newBalance = Money(30000, "USD")
        )

        val document = AccountPaymentReceiptGenerator(settings).generateReceipt(account, payment, "Acme Ltd", "jane").getOrThrow()
        val text = EscPosPrinterFormatter().format(document).getOrThrow()

        // In a Kotlin string a $ before a digit is literal, so "$200.00" needs no escape.
        for (expected in listOf("ACCOUNT PAYMENT RECEIPT", "(NON-FISCAL)", "Receipt #: 55", "Account #: ACC-9", "John Moyo",
            "Amount Paid: $200.00", "Previous Balance: $500.00", "New Balance: $300.00", "Pending sync", "Cashier: jane")) {
            assertTrue("receipt lacks $expected", text.contains(expected))
        }
        // A non-fiscal receipt carries no VAT line.
        assertTrue(!text.contains("VAT"))
    }

    @Test
    fun typeDetectorChoosesTheLanguageByDeviceName() = runBlocking<Unit> {
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        val detector = PrinterTypeDetector(app, settings)
        val byName = mapOf(
            "Zebra ZQ520" to PrinterLanguage.ZPL, "ZD421" to PrinterLanguage.ZPL, "EPSON TM-m30" to PrinterLanguage.ESC_POS,
            "Sunmi V2" to PrinterLanguage.ESC_POS, "Thermal Printer" to PrinterLanguage.ESC_POS
        )
        // Each name is set on its own device address, built from its index.
        byName.keys.forEachIndexed { i, name ->
            val address = "00:11:22:33:44:5$i"
            shadowOf(adapter.getRemoteDevice(address)).setName(name)
            assertEquals(name, byName[name], detector.detectPrinterLanguage(address))
        }
        // An unknown name falls back to the stored choice, and with none to ZPL.
        shadowOf(adapter.getRemoteDevice("00:11:22:33:44:66")).setName("BT-Printer")
        assertEquals(PrinterLanguage.ZPL, detector.detectPrinterLanguage("00:11:22:33:44:66"))
        settings.setPrinterLanguage(PrinterLanguage.ESC_POS)
        assertEquals(PrinterLanguage.ESC_POS, detector.detectPrinterLanguage("00:11:22:33:44:66"))
        // An empty address gives ZPL even with ESC_POS stored, so the stored choice only applies
        // to a named device the detector does not know.
        assertEquals(PrinterLanguage.ZPL, detector.detectPrinterLanguage(""))
    }

    @Test
    fun jobWithoutAConfiguredPrinterFailsForGood() = runBlocking<Unit> {
        // No printer MAC is set in this test.
        val job = awaitJob(printManager.queueTransactionPrint(storeSale(db), PrintOption.PRINT).getOrThrow())

        assertEquals(PrintJobStatus.PERMANENT_FAILED, job.status)
        assertEquals("Print failed: No printer configured", job.lastError)
        // A missing printer is a permanent failure, so no retry time is set.
        assertEquals(null, job.nextRetryAt)
    }

    /** Sets an unpaired printer: its RFCOMM socket does not connect. */
    private suspend fun setAPrinterThatCannotBeReached() {
        settings.setPrinterMacAddress(UNPAIRED_MAC)
        // The connect failure is set on the shadow of an RFCOMM socket to this address with SPP.
        val socket = app.getSystemService(BluetoothManager::class.java)!!.adapter.getRemoteDevice(UNPAIRED_MAC)
            .createRfcommSocketToServiceRecord(SPP)
        shadowOf(socket).setConnectException(IOException("read failed, socket might closed or timeout"))
        socket.close()
    }

    @Test
    fun jobForAPrinterThatCannotBeReachedFailsAndIsRetriedLater() = runBlocking<Unit> {
        setAPrinterThatCannotBeReached()

        val job = awaitJob(printManager.queueTransactionPrint(storeSale(db), PrintOption.PRINT).getOrThrow())

        // Unlike a missing printer, an unreachable one is a retryable FAILED with a future
        // nextRetryAt.
        assertEquals(PrintJobStatus.FAILED, job.status)
        assertEquals("Print failed: Failed to establish printer connection", job.lastError)
        assertTrue(job.nextRetryAt!! > System.currentTimeMillis())
        assertEquals(0, printed.bytes.size())
    }

    @Test
    fun testPageForAPrinterThatCannotBeReachedIsReportedAsFailed() = runBlocking<Unit> {
        setAPrinterThatCannotBeReached()

        assertTrue(printerFactory.printTestPage().isFailure)
        assertEquals(0, printed.bytes.size())
    }

    /** Waits for the queue worker to finish the job. */
    private suspend fun awaitJob(jobId: Long): PrintJobEntity {
        // Up to 200 rounds of 50 ms, about ten seconds, before the test gives up.
        repeat(200) {
            val job = db.printJobSuspendDao().getById(jobId)!!
            // Any status other than PENDING or PROCESSING counts as finished.
            if (job.status != PrintJobStatus.PENDING && job.status != PrintJobStatus.PROCESSING) return job
            // Runs whatever has been posted to the main looper before the next poll.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // The message includes the last row read, to show where the job stopped.
        error("print job $jobId did not finish: ${db.printJobSuspendDao().getById(jobId)}")
    }

    private companion object {
        const val PRINTER_MAC = "00:11:22:AA:BB:CC"
        const val UNPAIRED_MAC = "00:11:22:AA:BB:DD"
        /**
         * The UUID the RFCOMM socket for the unreachable printer is created with.
         */
        val SPP: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
}
