package com.dortedex.revcoll.ui.checkout

import androidx.lifecycle.SavedStateHandle
import androidx.work.Configuration
import androidx.work.impl.TestWorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.dortedex.revcoll.data.api.utils.NetworkMonitor
import com.dortedex.revcoll.data.database.modern.repositories.impl.FullTransactionSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.PrintHistorySuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.ShiftReportSuspendRepositoryImpl
import com.dortedex.revcoll.domain.usecases.FiscalizationProviderResolver
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase
import com.dortedex.revcoll.domain.usecases.TransactionFiscalizationUseCase
import com.dortedex.revcoll.domain.usecases.ValidateFdmsConfigurationUseCase
import com.dortedex.revcoll.domain.usecases.modern.printing.PrintingOrchestrationUseCase
import com.dortedex.revcoll.domain.usecases.modern.transactions.CreateCreditNoteUseCase
import com.dortedex.revcoll.domain.usecases.modern.transactions.CreateDebitNoteUseCase
import com.dortedex.revcoll.infrastructure.fdms.FdmsSdkProvider
import com.dortedex.revcoll.infrastructure.fdms.outbox.DefaultFdmsValidationNotifier
import com.dortedex.revcoll.infrastructure.fdms.outbox.FdmsOutboxProcessor
import com.dortedex.revcoll.infrastructure.fdms.qr.ReceiptQrCodeGenerator
import com.dortedex.revcoll.infrastructure.fdms.receiptMapper
import com.dortedex.revcoll.infrastructure.fdms.serialization.ReceiptSerializer
import com.dortedex.revcoll.infrastructure.printing.PrintLock
import com.dortedex.revcoll.infrastructure.printing.PrintManager
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterFactory
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterTypeDetector
import com.dortedex.revcoll.infrastructure.printing.drivers.escpos.PrinterEscPos
import com.dortedex.revcoll.infrastructure.printing.drivers.zebra.PrinterZebra
import com.dortedex.revcoll.infrastructure.printing.formatters.PrinterFormatterFactory
import com.dortedex.revcoll.infrastructure.printing.formatters.escpos.EscPosPrinterFormatter
import com.dortedex.revcoll.infrastructure.printing.formatters.zpl.ZplPrinterFormatter
import com.dortedex.revcoll.infrastructure.printing.pairBluetoothPrinter
import com.dortedex.revcoll.infrastructure.printing.generators.ReceiptDocumentGeneratorServiceImpl
import com.dortedex.revcoll.infrastructure.printing.generators.ShiftReportGeneratorServiceImpl
import com.dortedex.revcoll.infrastructure.reporting.CompositeTerminalFailureReporter
import com.dortedex.revcoll.ui.history.compose.details.TransactionDetailsViewModel
import com.dortedex.revcoll.ui.summary.SummaryViewModel
import com.dortedex.revcoll.utils.ClientTransactionIdGenerator
import java.io.ByteArrayOutputStream
import java.io.PipedOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Test fixture: the summary and details view models over a [SellGraph], printing to a paired
 * stand-in Bluetooth printer, with FDMS unregistered.
 */
class SellPrinting(private val graph: SellGraph) {
    private val app = graph.app
    private val db = graph.db
    private val store = graph.store
    private val io = Dispatchers.Unconfined

    /**
     * Both write overloads are redirected into bytes, so no PipedInputStream has to be connected
     * and no write blocks. printedText decodes the bytes as ISO-8859-1, one character per byte.
     */
    private val printed = object : PipedOutputStream() {
        val bytes = ByteArrayOutputStream()
        override fun write(b: Int) = bytes.write(b)
        override fun write(b: ByteArray, off: Int, len: Int) = bytes.write(b, off, len)
    }

    /** What the paired printer received. */
    fun printedText(): String = printed.bytes.toString(Charsets.ISO_8859_1.name())

    private val printHistory = PrintHistorySuspendRepositoryImpl(db.printHistorySuspendDao(), io)
    /**
     * Readiness is checked against the device state, the applicable taxes and the store, and it
     * validates through a use case built with a null second argument.
     */
    private val readiness = GetFdmsReadinessUseCase(
        db.deviceStateDao(), db.applicableTaxDao(), store, ValidateFdmsConfigurationUseCase(store, null)
    )
    /**
     * The composite reporter is built with an empty list.
     */
    private val reporter = CompositeTerminalFailureReporter(emptyList())
    private val fiscalization: TransactionFiscalizationUseCase
    private val printManager: PrintManager

    init {
        // The printer is paired before the print pipeline is built, so it is in place for any
        // print the view models start.
        pairBluetoothPrinter(app, printed)

        // One SDK instance is shared by the fiscalization use case and its outbox processor.
        val sdk = FdmsSdkProvider(app, store, db.deviceStateDao(), db.applicableTaxDao(), db.fiscalDayCounterDao(),
            db.closedFiscalDayDao(), db.offlineReceiptDao(), db)
        // Both the outbox processor and the fiscalization scope use the unconfined dispatcher, so
        // their coroutines run inline on the thread that starts them.
        fiscalization = TransactionFiscalizationUseCase(
            store, FiscalizationProviderResolver(readiness), receiptMapper(app, db), db.transactionSuspendDao(),
            db.transactionRelationshipDao(), sdk, db.deviceStateDao(), ReceiptSerializer(), NetworkMonitor(app),
            FdmsOutboxProcessor(db.transactionSuspendDao(), sdk, ReceiptSerializer(), db.deviceStateDao(),
                db.fiscalDayStatusEventDao(), DefaultFdmsValidationNotifier(app), reporter, io),
            CoroutineScope(io)
        )
        // The orchestration reads transactions through the graph's shared use case. It chooses
        // among the Zebra and ESC/POS drivers and formatters through the factories passed to it.
        val orchestration = PrintingOrchestrationUseCase(
            graph.fullTransactions,
            ShiftReportSuspendRepositoryImpl(
                db.currencySuspendDao(), db.paymentSuspendDao(), db.lineItemSuspendDao(), db.transactionSuspendDao(),
                db.shiftSuspendDao(), db.companySuspendDao(), io
            ),
            printHistory,
            ReceiptDocumentGeneratorServiceImpl(store, db.deviceStateDao(), ReceiptQrCodeGenerator()),
            ShiftReportGeneratorServiceImpl(store),
            PrinterFactory(PrinterZebra(store, app), PrinterEscPos(store, app), store, PrinterTypeDetector(app, store)),
            PrinterFormatterFactory(ZplPrinterFormatter(), EscPosPrinterFormatter()),
            PrintLock(),
            store
        )
        // A WorkManager is built from a default Configuration, with its task executor wrapping
        // that configuration's executor, so PrintManager can queue work without the app's
        // initializer.
        val workManager = Configuration.Builder().build().let {
            TestWorkManagerImpl(app, it, WorkManagerTaskExecutor(it.taskExecutor))
        }
        printManager = PrintManager(orchestration, store, db.printJobSuspendDao(), workManager)
    }

    /**
     * The SavedStateHandle carries transactionId the way a navigation argument would.
     */
    fun summaryViewModel(transactionId: Long) = SummaryViewModel(
        SavedStateHandle(mapOf("transactionId" to transactionId)), graph.fullTransactions, printManager, store,
        fiscalization, db.deviceStateDao(), readiness
    )

    fun detailsViewModel(transactionId: Long): TransactionDetailsViewModel {
        // A new full-transaction repository is built for each details view model.
        val full = FullTransactionSuspendRepositoryImpl(db.transactionSuspendDao(), db.companySuspendDao(),
            db.shiftSuspendDao(), db.currencySuspendDao(), db.paymentSuspendDao(), db.lineItemSuspendDao(), io)
        val ids = ClientTransactionIdGenerator(app)
        return TransactionDetailsViewModel(
            graph.fullTransactions, printManager, printHistory,
            CreateCreditNoteUseCase(full, db.transactionRelationshipDao(), graph.numbers, ids, fiscalization, reporter),
            CreateDebitNoteUseCase(full, db.transactionRelationshipDao(), graph.numbers, ids, fiscalization, reporter),
            graph.backend.module.provideAuthApiService(graph.backend.retrofit), store,
            SavedStateHandle(mapOf("transactionId" to transactionId))
        )
    }

    companion object {
        const val PRINTER_MAC = "00:11:22:AA:BB:CC"
    }
}
