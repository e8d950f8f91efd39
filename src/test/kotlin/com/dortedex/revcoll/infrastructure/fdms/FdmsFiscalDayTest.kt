/*
 * Exercises fiscal-day handling against an in-memory Room database and the local FiscalServer
 * reached through standIn. It covers receipts folded into the day's counters, the refusals
 * FiscalDayCloseCoordinator gives before anything is sent, the reconciliation override, and a
 * queued receipt run through FdmsOutboxProcessor. Each test gets a fresh database in open(), which
 * close() drops, so rows never carry over between tests. The helpers outbox(), fiscalDay() and
 * aggregator() build new objects over that same database on every call, so what one writes the
 * others read. The close tests pass drainOutbox = false, so no outbox processing is asked of the
 * coordinator.
 */
package com.dortedex.revcoll.infrastructure.fdms

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.core.Environment
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.crypto.DefaultSignatureService
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.DefaultFiscalCounterAggregator
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.DefaultFiscalDayApiClient
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.DefaultFiscalDayOperations
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.FiscalDayCloseCoordinator
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.FiscalDayReconciliationService
import com.dortedex.revcoll.infrastructure.fdms.http.HttpClientFactory
import com.dortedex.revcoll.infrastructure.fdms.models.FiscalCounterType
import com.dortedex.revcoll.infrastructure.fdms.models.MoneyType
import com.dortedex.revcoll.infrastructure.fdms.operations.stubs.FiscalDayOperationsStub
import com.dortedex.revcoll.infrastructure.fdms.outbox.DefaultFdmsValidationNotifier
import com.dortedex.revcoll.infrastructure.fdms.outbox.FdmsOutboxProcessor
import com.dortedex.revcoll.infrastructure.fdms.persistence.DefaultCounterManager
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient
import com.dortedex.revcoll.infrastructure.fdms.serialization.ReceiptSerializer
import com.dortedex.revcoll.infrastructure.reporting.CompositeTerminalFailureReporter
import java.math.BigDecimal
import java.security.KeyPairGenerator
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
import org.robolectric.annotation.ConscryptMode

/** Fiscal-day counters, the close coordinator's pre-close checks, and the outbox, on an in-memory database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
// The stand-in runs on the JDK's TLS, which fails to start with Conscrypt as the first provider.
@ConscryptMode(ConscryptMode.Mode.OFF)
class FdmsFiscalDayTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: ApplicationDatabase
    private lateinit var dataStore: DataStoreManager

    @Before
    fun open() {
        // Reading standIn forces its lazy start, which sets the base URL and trust store system
        // properties before any HTTP client here is built; the JVM reads its trust store settings
        // when its default TLS context is first set up.
        standIn
        db = memoryDatabase(context)
        // queueOneSale writes the device id, serial number and environment into this store for the
        // outbox test.
        dataStore = DataStoreManager(context)
    }

    @After
    fun close() = db.close()

    /**
     * The counters outlive each aggregator object, as the first test shows by reading them back
     * through a fresh one.
     */
    private fun aggregator() = DefaultFiscalCounterAggregator(db.fiscalDayCounterDao(), db.deviceStateDao())

    /**
     * The processor gets its own FdmsSdkProvider over this test's data store and database, an
     * empty list of failure reporters, and Dispatchers.Unconfined, so the work it launches starts
     * on the calling thread inside runBlocking.
     */
    private fun outbox() = FdmsOutboxProcessor(
        db.transactionSuspendDao(),
        FdmsSdkProvider(
            context, dataStore, db.deviceStateDao(), db.applicableTaxDao(), db.fiscalDayCounterDao(),
            db.closedFiscalDayDao(), db.offlineReceiptDao(), db
        ),
        ReceiptSerializer(), db.deviceStateDao(), db.fiscalDayStatusEventDao(),
        DefaultFdmsValidationNotifier(context), CompositeTerminalFailureReporter(emptyList()), Dispatchers.Unconfined
    )

    // Fiscal-day operations over the public client: the stand-in answers no Device/v1 status, so
    // a close goes on to signing the day with this device key.
    private fun fiscalDay(reconciliation: FiscalDayReconciliationService? = null) = DefaultFiscalDayOperations(
        apiClient = DefaultFiscalDayApiClient(ResilientApiClient(HttpClientFactory.createPublicClient(Environment.TEST))),
        deviceStateDao = db.deviceStateDao(),
        counterManager = DefaultCounterManager(db.deviceStateDao(), db),
        counterAggregator = aggregator(),
        counterDao = db.fiscalDayCounterDao(),
        closedDayDao = db.closedFiscalDayDao(),
        offlineReceiptDao = db.offlineReceiptDao(),
        signatureService = DefaultSignatureService(),
        privateKeyProvider = { KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().private },
        reconciliationService = reconciliation
    )

    @Test
    fun acceptedReceiptsAddUpInTheDayCounters() = runBlocking {
        registerDevice(db)
        val receipt = mapSale(context, db)
        // The same receipt aggregated twice is counted twice; nothing keyed on its receipt number
        // stops the second call.
        repeat(2) { assertTrue(aggregator().aggregateReceipt(receipt, FISCAL_DAY).isSuccess) }

        // The cast throws if the read did not succeed, which fails the test.
        val counters = (aggregator().getNonZeroCounters(DEVICE_ID, FISCAL_DAY) as Result.Success).value
        // single() throws unless exactly one counter of the type exists, so a duplicate row fails
        // the test too.
        fun value(type: FiscalCounterType) = counters.single { it.counterType == type }.value
        // Each sale is 115.00 with 15.00 tax included, so two give 2 × 115.00 = 230.00 in sales
        // and 2 × 15.00 = 30.00 in tax.
        assertEquals(BigDecimal("230.00"), value(FiscalCounterType.SALE_BY_TAX))
        assertEquals(BigDecimal("30.00"), value(FiscalCounterType.SALE_TAX_BY_TAX))
        // The cash payments put their 230.00 in one balance counter tagged MoneyType.CASH.
        assertEquals(MoneyType.CASH, counters.single { it.counterType == FiscalCounterType.BALANCE_BY_MONEY_TYPE }.moneyType)
        assertEquals(BigDecimal("230.00"), value(FiscalCounterType.BALANCE_BY_MONEY_TYPE))
    }

    @Test
    fun closeIsRefusedBeforeAnythingIsSentWhenThePreCloseChecksFail() = runBlocking {
        // A fresh outbox per coordinator; the outbox is never drained in these checks.
        val coordinator = FiscalDayCloseCoordinator(outbox())
        // Casting to Failure throws on a Success, so an accepted close fails the test here.
        fun code(result: Result<*>) = (result as Result.Failure).primaryError.code

        // There is no device row yet, and the stub still yields FISCAL_DAY_CLOSE_UNSUPPORTED, so
        // support is judged before device state.
        assertEquals("FISCAL_DAY_CLOSE_UNSUPPORTED", code(coordinator.close(FiscalDayOperationsStub(), drainOutbox = false)))
        assertEquals("DEVICE_NOT_REGISTERED", code(coordinator.close(fiscalDay(), drainOutbox = false)))

        registerDevice(db)
        // closeFiscalDay is given the rowVersion just read from the device row, and marks the
        // registered day closed.
        db.deviceStateDao().closeFiscalDay(DEVICE_ID, db.deviceStateDao().getByDeviceId(DEVICE_ID)!!.rowVersion)
        assertEquals("FISCAL_DAY_NOT_OPEN", code(coordinator.close(fiscalDay(), drainOutbox = false)))
    }

    @Test
    fun closeOfAnOpenDayEndsAtTheHiddenSignatureAlgorithm() = runBlocking {
        registerDevice(db)
        aggregator().aggregateReceipt(mapSale(context, db), FISCAL_DAY)

        val result = FiscalDayCloseCoordinator(outbox()).close(fiscalDay(), drainOutbox = false)
        // The close gets past every pre-close check and fails only when the day is signed.
        assertEquals("SIGNATURE_GENERATION_FAILED", (result as Result.Failure).primaryError.code)
    }

    @Test
    fun anOperatorOverrideClosesPastABlockingReconciliation() = runBlocking {
        // The device counted 4 receipts, none of them submitted: reconciliation blocks the close.
        registerDevice(db)
        val coordinator = FiscalDayCloseCoordinator(outbox())
        // Only operations built with a FiscalDayReconciliationService run the reconciliation;
        // fiscalDay() passes null by default.
        val reconciled = fiscalDay(FiscalDayReconciliationService(db.transactionSuspendDao()))

        val blocked = coordinator.close(reconciled, drainOutbox = false)
        // Without the override, the reconciliation's finding is the primary error and nothing
        // further is tried.
        assertEquals("MISSING_RECEIPTS_UNDELIVERED", (blocked as Result.Failure).primaryError.code)

        val overridden = coordinator.close(reconciled, allowReconciliationOverride = true, drainOutbox = false)
        // The same operations with allowReconciliationOverride = true pass the reconciliation and
        // reach signing, so the code changes to SIGNATURE_GENERATION_FAILED.
        assertEquals("SIGNATURE_GENERATION_FAILED", (overridden as Result.Failure).primaryError.code)
    }

    @Test
    fun queuedReceiptEndsAtTheStubReceiptOperationsWithoutTheOrganisationalPassword() = runBlocking {
        // Leaves transaction 1 as LOCAL_ONLY, with its serialized receipt, fiscal day 3 and global
        // number 42.
        queueOneSale(context, db, dataStore)

        val processed = outbox().processOutbox()

        // One attempt was made, and it failed.
        assertEquals(0, processed.successCount)
        assertEquals(1, processed.failureCount)
        // Transaction 1 is the queued sale, the first row in this fresh database.
        val row = db.transactionRelationshipDao().getTransactionWithDetails(1)!!.transaction
        assertEquals("FAILED", row.fdmsSubmissionStatus)
        // The stored error is the processor's PERMANENT_FAILURE_MARKER followed by the receipt
        // operations' message, which begins with "Not implemented".
        assertTrue(row.fdmsSubmissionError!!.startsWith(FdmsOutboxProcessor.PERMANENT_FAILURE_MARKER + "Not implemented"))
        // containsAll allows other events around the attempt and the failure.
        val events = db.fiscalDayStatusEventDao().getByFiscalDay(DEVICE_ID, FISCAL_DAY).map { it.eventType }
        assertTrue(events.containsAll(listOf("RECEIPT_SUBMIT_ATTEMPTED", "RECEIPT_SUBMIT_FAILED")))
    }
}
