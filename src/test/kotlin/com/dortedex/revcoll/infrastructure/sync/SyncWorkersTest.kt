/*
 * Runs the upload workers end to end. A hand-built HiltWorkerFactory wires each worker to the
 * bench's database, data store, Retrofit client and IO dispatcher; a WorkManager made from that
 * factory runs one request to completion; then the test checks the final state and the rows the
 * worker changed. Setup goes through the bench before each run, and its order matters: the
 * expired-session case clears the access token only after the sale is stored, and the account
 * payment is recorded before the shift starts.
 */
package com.dortedex.revcoll.infrastructure.sync

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.impl.StartStopToken
import androidx.work.impl.model.WorkGenerationalId
import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.data.database.modern.repositories.impl.AccountPaymentSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.AccountSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.PrintHistorySuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.ShiftReportSuspendRepositoryImpl
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase
import com.dortedex.revcoll.domain.usecases.RefreshFdmsConfigurationUseCase
import com.dortedex.revcoll.domain.usecases.RefreshFdmsStatusUseCase
import com.dortedex.revcoll.domain.usecases.ValidateFdmsConfigurationUseCase
import com.dortedex.revcoll.domain.usecases.modern.accounts.PostAccountPaymentUseCase
import com.dortedex.revcoll.domain.usecases.modern.accounts.RecordAccountPaymentUseCase
import com.dortedex.revcoll.domain.usecases.modern.accounts.SyncAccountPaymentsUseCase
import com.dortedex.revcoll.domain.usecases.modern.printing.PrintingOrchestrationUseCase
import com.dortedex.revcoll.domain.usecases.modern.transactions.GetFullTransactionUseCase
import com.dortedex.revcoll.infrastructure.fdms.FdmsSdkProvider
import com.dortedex.revcoll.infrastructure.fdms.outbox.DefaultFdmsValidationNotifier
import com.dortedex.revcoll.infrastructure.fdms.outbox.FdmsOutboxProcessor
import com.dortedex.revcoll.infrastructure.fdms.qr.ReceiptQrCodeGenerator
import com.dortedex.revcoll.infrastructure.fdms.serialization.ReceiptSerializer
import com.dortedex.revcoll.infrastructure.printing.PrintLock
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterFactory
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterTypeDetector
import com.dortedex.revcoll.infrastructure.printing.drivers.escpos.PrinterEscPos
import com.dortedex.revcoll.infrastructure.printing.drivers.zebra.PrinterZebra
import com.dortedex.revcoll.infrastructure.printing.formatters.PrinterFormatterFactory
import com.dortedex.revcoll.infrastructure.printing.formatters.escpos.EscPosPrinterFormatter
import com.dortedex.revcoll.infrastructure.printing.formatters.zpl.ZplPrinterFormatter
import com.dortedex.revcoll.infrastructure.printing.generators.ReceiptDocumentGeneratorServiceImpl
import com.dortedex.revcoll.infrastructure.printing.generators.ShiftReportGeneratorServiceImpl
import com.dortedex.revcoll.infrastructure.printing.queue.PrintJobProcessor
import com.dortedex.revcoll.infrastructure.reporting.CompositeTerminalFailureReporter
import com.dortedex.revcoll.ui.awaitMain
import com.dortedex.revcoll.ui.synccenter.SyncBench
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.Config

/**
 * The upload workers as WorkManager runs them: created by the app's HiltWorkerFactory and run once
 * against the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = Application::class)
class SyncWorkersTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val bench = SyncBench(app)
    /**
     * Repositories and workers below all share this database, so rows a worker marks as synced are
     * visible to the assertions.
     */
    private val db = bench.db
    private val store = bench.store
    /**
     * One payments repository serves the record use case, the sync use case and the final check,
     * all over the same DAO and dispatcher.
     */
    private val payments = AccountPaymentSuspendRepositoryImpl(db.accountPaymentSuspendDao(), bench.io)

    @After
    fun tearDown() = bench.close()

    /**
     * Arguments are positional, so they must follow HiltWorkerFactory's constructor order,
     * including the nulls passed where no dependency is given.
     */
    private fun factory(): HiltWorkerFactory {
        val module = bench.module
        val retrofit = bench.retrofit
        val io = bench.io
        // Validation and status refresh both get null as their second dependency; readiness is
        // built on this same validation.
        val validate = ValidateFdmsConfigurationUseCase(store, null)
        val readiness = GetFdmsReadinessUseCase(db.deviceStateDao(), db.applicableTaxDao(), store, validate)
        // With no reporters in the list, terminal failures raised by the outbox processor go
        // nowhere.
        val reporter = CompositeTerminalFailureReporter(emptyList())
        // The same lock instance goes to the printing orchestration and to the print job
        // processor.
        val printLock = PrintLock()
        val orchestration = PrintingOrchestrationUseCase(
            GetFullTransactionUseCase(db.transactionRelationshipDao()),
            ShiftReportSuspendRepositoryImpl(
                db.currencySuspendDao(), db.paymentSuspendDao(), db.lineItemSuspendDao(), db.transactionSuspendDao(),
                db.shiftSuspendDao(), db.companySuspendDao(), io
            ),
            PrintHistorySuspendRepositoryImpl(db.printHistorySuspendDao(), io),
            ReceiptDocumentGeneratorServiceImpl(store, db.deviceStateDao(), ReceiptQrCodeGenerator()),
            ShiftReportGeneratorServiceImpl(store),
            PrinterFactory(PrinterZebra(store, app), PrinterEscPos(store, app), store, PrinterTypeDetector(app, store)),
            PrinterFormatterFactory(ZplPrinterFormatter(), EscPosPrinterFormatter()),
            printLock,
            store
        )
        // The outbox processor below takes this provider along with the transaction and
        // device-state DAOs.
        val sdk = FdmsSdkProvider(
            app, store, db.deviceStateDao(), db.applicableTaxDao(), db.fiscalDayCounterDao(), db.closedFiscalDayDao(),
            db.offlineReceiptDao(), db
        )
        // Several bench-owned pieces (transaction sync, configuration, inventory, customers,
        // timestamps, outbox) are passed through as they are, and every API service comes from the
        // bench's module and Retrofit instance.
        return HiltWorkerFactory(
            bench.transactionSync, bench.configuration, bench.inventory, bench.customers, bench.timestamps, store,
            SyncAccountPaymentsUseCase(
                module.provideAccountPaymentApiService(retrofit), module.provideJobApiService(retrofit), payments,
                bench.shiftManager, store
            ),
            RefreshFdmsConfigurationUseCase(store, validate, readiness),
            RefreshFdmsStatusUseCase(store, null, readiness),
            FdmsOutboxProcessor(
                db.transactionSuspendDao(), sdk, ReceiptSerializer(), db.deviceStateDao(), db.fiscalDayStatusEventDao(),
                DefaultFdmsValidationNotifier(app), reporter, io
            ),
            bench.outbox,
            PrintJobProcessor(db.printJobSuspendDao(), orchestration, printLock, io),
            null,
            readiness,
            db.fiscalDayStatusEventDao(),
            db.deviceStateDao(),
            module.provideFiscalEventApiService(retrofit),
            module.provideDeviceFiscalStateApiService(retrofit)
        )
    }

    /** Enqueues one run of [worker] and has WorkManager's processor run it to the end. */
    private fun runOnce(worker: Class<out ListenableWorker>): WorkInfo {
        // A fresh factory per run, so each worker is wired to the state the test has just set up.
        val workManager = bench.workManager(factory())
        val request = OneTimeWorkRequest.Builder(worker).build()
        // Waiting on the enqueue result ensures the request is stored before it is started.
        workManager.enqueue(request).result.get()
        // Started directly through the processor with generation 0, the generation a newly
        // enqueued request has.
        workManager.processor.startWork(StartStopToken(WorkGenerationalId(request.id.toString(), 0)))
        // Queries afresh each time, since a WorkInfo is a snapshot and would not change while
        // waiting.
        val info = { workManager.getWorkInfoById(request.id).get()!! }
        // Waits, within the 30_000 limit, until the state is SUCCEEDED, FAILED or CANCELLED.
        awaitMain(30_000) { info().state.isFinished }
        return info()
    }

    @Test
    fun transactionSyncWorkerUploadsTheShiftsSales() {
        bench.logIn()
        // Login, shift and sale are set up in this order before the worker runs.
        bench.startShift()
        val sale = bench.storeSale()

        assertEquals(WorkInfo.State.SUCCEEDED, runOnce(TransactionSyncWorker::class.java).state)
        // Success alone is not enough; the stored sale's row must now be flagged as synced.
        assertTrue(runBlocking { db.transactionSuspendDao().getTransactionById(sale)!!.isSynced })
    }

    @Test
    fun transactionSyncWorkerFailsWithAnExpiredSession() {
        bench.logIn()
        bench.loadShifts()
        bench.storeSale()
        // Clearing the token after the sale is stored leaves a pending sale but no session for the
        // worker.
        runBlocking { store.clearAccessToken() }
        val info = runOnce(TransactionSyncWorker::class.java)
        // FAILED rather than retried, with the reason returned in the worker's output data under
        // ERROR_KEY.
        assertEquals(WorkInfo.State.FAILED, info.state)
        assertEquals(
            "Authentication token expired. Please log in to sync transactions.",
            info.outputData.getString(TransactionSyncWorker.ERROR_KEY)
        )
    }

    @Test
    fun accountPaymentSyncWorkerPostsAPaymentRecordedBeforeTheShiftStarted() {
        bench.logIn()
        runBlocking {
            // The account number stored here is the one the payment request names below.
            db.accountSuspendDao().upsert(AccountEntity(9001L, "ACC-9001", "Chipo", "Dube", null, null, null, null,
                "Individual", 12050L, true))
        }
        val record = RecordAccountPaymentUseCase(
            payments, AccountSuspendRepositoryImpl(db.accountSuspendDao(), bench.io),
            PostAccountPaymentUseCase(
                bench.module.provideAccountPaymentApiService(bench.retrofit), payments, bench.shiftManager, store
            )
        )
        // getOrThrow turns a failed recording into an exception here instead of a missing id.
        val id = runBlocking {
            record.execute(RecordAccountPaymentUseCase.RecordPaymentRequest(
                "ACC-9001", Money(2000L), paymentMode = "Cash", loggedBy = "marshal1")).getOrThrow()
        }
        // The shift starts only after the payment is recorded, which is the case the worker must
        // still upload.
        bench.startShift()

        assertEquals(WorkInfo.State.SUCCEEDED, runOnce(AccountPaymentSyncWorker::class.java).state)
        // The payment recorded earlier, looked up by its id, must now be flagged as synced.
        assertTrue(runBlocking { payments.getPaymentById(id).getOrThrow()!!.isSynced })
    }
}
