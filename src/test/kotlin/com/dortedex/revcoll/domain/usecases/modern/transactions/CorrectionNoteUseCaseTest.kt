/*
 * Exercises the refusal paths of fiscalisation and of credit and debit note creation against an
 * in-memory Room database under Robolectric. setUp builds one TransactionFiscalizationUseCase from
 * the database's DAOs, a DataStoreManager and an SDK provider, then hands that same instance to
 * both note use cases, so a note's outcome follows whatever fiscalisation readiness the test has
 * arranged. The device helper seeds device state and one tax row; a test that skips it runs with
 * FDMS off. Every scenario here expects a failure, and where it checks the table, that only the
 * stored sale is left in it.
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.data.api.utils.NetworkMonitor
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.data.database.modern.repositories.impl.FullTransactionSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.ShiftSuspendRepositoryImpl
import com.dortedex.revcoll.domain.usecases.FiscalizationProviderResolver
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase
import com.dortedex.revcoll.domain.usecases.TransactionFiscalizationUseCase
import com.dortedex.revcoll.domain.usecases.ValidateFdmsConfigurationUseCase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.DEVICE_ID
import com.dortedex.revcoll.infrastructure.fdms.FdmsSdkProvider
import com.dortedex.revcoll.infrastructure.fdms.memoryDatabase
import com.dortedex.revcoll.infrastructure.fdms.outbox.DefaultFdmsValidationNotifier
import com.dortedex.revcoll.infrastructure.fdms.outbox.FdmsOutboxProcessor
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxEntity
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateEntity
import com.dortedex.revcoll.infrastructure.fdms.receiptMapper
import com.dortedex.revcoll.infrastructure.fdms.storeSale
import com.dortedex.revcoll.infrastructure.reporting.TerminalFailure
import com.dortedex.revcoll.infrastructure.reporting.TerminalFailureReporter
import com.dortedex.revcoll.infrastructure.fdms.serialization.ReceiptSerializer
import com.dortedex.revcoll.utils.ClientTransactionIdGenerator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The fiscalisation use case's branches, and the rules credit and debit notes rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CorrectionNoteUseCaseTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * Rebuilt by memoryDatabase before every test and closed in tearDown, so no rows carry from
     * one test to the next.
     */
    private lateinit var db: ApplicationDatabase
    private lateinit var fiscalization: TransactionFiscalizationUseCase
    private lateinit var creditNotes: CreateCreditNoteUseCase
    private lateinit var debitNotes: CreateDebitNoteUseCase
    /**
     * Collects each TerminalFailure handed to the reporter that setUp gives to the outbox
     * processor and to both note use cases.
     */
    private val reported = mutableListOf<TerminalFailure>()

    @Before
    fun setUp() {
        db = memoryDatabase(context)
        val store = DataStoreManager(context)
        // Unconfined starts coroutines on the calling thread with no thread pool, so work launched
        // by the repositories, the outbox processor and the use case's own scope runs inside the
        // test's runBlocking call.
        val io = Dispatchers.Unconfined
        val reporter = object : TerminalFailureReporter {
            override fun report(failure: TerminalFailure) { reported += failure }
        }
        // Shares the device-state and tax DAOs that device() writes to, so seeding those rows
        // changes what the SDK provider can see.
        val sdk = FdmsSdkProvider(context, store, db.deviceStateDao(), db.applicableTaxDao(), db.fiscalDayCounterDao(),
            db.closedFiscalDayDao(), db.offlineReceiptDao(), db)
        // Readiness also reads the device-state and tax DAOs, which is how inserting a device row
        // moves the resolver from "disabled" to a configuration action.
        val readiness = GetFdmsReadinessUseCase(db.deviceStateDao(), db.applicableTaxDao(), store,
            ValidateFdmsConfigurationUseCase(store, null))
        // The outbox processor gets the same sdk, transaction-suspend DAO and device-state DAO as
        // the use case itself, so both work from one set of rows.
        fiscalization = TransactionFiscalizationUseCase(
            store, FiscalizationProviderResolver(readiness), receiptMapper(context, db), db.transactionSuspendDao(),
            db.transactionRelationshipDao(), sdk, db.deviceStateDao(), ReceiptSerializer(), NetworkMonitor(context),
            FdmsOutboxProcessor(db.transactionSuspendDao(), sdk, ReceiptSerializer(), db.deviceStateDao(),
                db.fiscalDayStatusEventDao(), DefaultFdmsValidationNotifier(context), reporter, io),
            CoroutineScope(io)
        )
        val full = FullTransactionSuspendRepositoryImpl(db.transactionSuspendDao(), db.companySuspendDao(),
            db.shiftSuspendDao(), db.currencySuspendDao(), db.paymentSuspendDao(), db.lineItemSuspendDao(), io)
        val numbers = ReceiptNumberGenerator(store, ShiftSuspendRepositoryImpl(db.shiftSuspendDao(), io), db.transactionSuspendDao())
        val ids = ClientTransactionIdGenerator(context)
        // Both note use cases share the repository, receipt number generator, id generator,
        // fiscalisation use case and reporter; only the use case class differs.
        creditNotes = CreateCreditNoteUseCase(full, db.transactionRelationshipDao(), numbers, ids, fiscalization, reporter)
        debitNotes = CreateDebitNoteUseCase(full, db.transactionRelationshipDao(), numbers, ids, fiscalization, reporter)
    }

    @After
    fun tearDown() = db.close()

    /**
     * Inserts a synced device under the fixed DEVICE_ID plus one applicable tax (id 3, code "C",
     * 15.0); dayOpen sets fiscalDayOpen, and this file only ever passes false.
     */
    private suspend fun device(dayOpen: Boolean) {
        db.deviceStateDao().insert(DeviceStateEntity(deviceId = DEVICE_ID, taxpayerName = "Acme Ltd",
            taxpayerTin = "1234567890", configSyncedSuccessfully = true, fiscalDayOpen = dayOpen,
            lastSyncTimestamp = System.currentTimeMillis()))
        db.applicableTaxDao().insertAll(listOf(ApplicableTaxEntity(DEVICE_ID, 3, "C", "Standard rated 15%", 15.0)))
    }

    @Test
    fun fiscalisationIsRefusedWhenFdmsIsOffOrTheSdkIsNotReady() = runBlocking {
        val sale = storeSale(db)
        // No device registered: FDMS is off.
        val off = fiscalization.fiscalize(sale) as TransactionFiscalizationUseCase.Result.Failure
        assertEquals("Fiscalization is disabled", off.error)
        // With no device row the use case reports NotFiscalising rather than Blocked, which is the
        // branch the note use cases consult before writing.
        assertEquals(TransactionFiscalizationUseCase.CorrectionReadiness.NotFiscalising, fiscalization.readinessForCorrection())

        // A synced device without a certificate: the SDK cannot be built, so the sale is not fiscalised.
        device(dayOpen = false)
        val failed = fiscalization.fiscalize(sale) as TransactionFiscalizationUseCase.Result.Failure
        // Once a device row exists the failure changes from "disabled" to one that names
        // REGISTER_FDMS_DEVICE as the action to take.
        assertEquals(FiscalizationProviderResolver.ConfigurationAction.REGISTER_FDMS_DEVICE, failed.configurationAction)
        assertTrue(fiscalization.readinessForCorrection() is TransactionFiscalizationUseCase.CorrectionReadiness.Blocked)
        // fiscalizeById with an id the test never stored also comes back as a Failure rather than
        // throwing.
        assertTrue(fiscalization.fiscalizeById(9999L) is TransactionFiscalizationUseCase.Result.Failure)
    }

    @Test
    fun notesAreRefusedWithoutAReasonAPositiveChargeOrAFiscalisedOriginal() = runBlocking {
        val sale = storeSale(db).transaction.transactionId
        // A reason made only of whitespace is refused even though every other argument is valid.
        assertTrue(creditNotes.execute(sale, 7L, 1L, " ", "supervisor").isFailure)
        // A debit note with a charge of 0 is refused; a positive charge is required.
        assertTrue(debitNotes.execute(sale, 7L, 0L, "Short charged", "supervisor").isFailure)

        // The sale never reached ZIMRA, so a note has nothing to reference and nothing is written.
        val unfiscalised = creditNotes.execute(sale, 7L, 1L, "Returned goods", "supervisor")
        assertTrue(unfiscalised.exceptionOrNull()!!.message!!.contains("non-fiscalized"))
        // Only the original sale is in the table, so a refused note leaves no partial row behind.
        assertEquals(1, db.transactionSuspendDao().getAllTransactions().size)
    }

    @Test
    fun notesAreRefusedWhileTheFiscalDayIsClosed() = runBlocking {
        device(dayOpen = false)
        val sale = storeSale(db).transaction.transactionId
        // Device seeded with the fiscal day closed; the debit note of 1150 is refused with an
        // IllegalStateException and nothing is written.
        val refused = debitNotes.execute(sale, 7L, 1150L, "Short charged", "supervisor")
        assertTrue(refused.exceptionOrNull() is IllegalStateException)
        assertEquals(1, db.transactionSuspendDao().getAllTransactions().size)
    }
}
