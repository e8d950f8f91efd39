package com.dortedex.revcoll.ui.fdms

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.data.api.utils.NetworkMonitor
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase
import com.dortedex.revcoll.domain.usecases.RefreshFdmsStatusUseCase
import com.dortedex.revcoll.domain.usecases.ValidateFdmsConfigurationUseCase
import com.dortedex.revcoll.infrastructure.fdms.DEVICE_ID
import com.dortedex.revcoll.infrastructure.fdms.FISCAL_DAY
import com.dortedex.revcoll.infrastructure.fdms.FdmsSdkProvider
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeMonitor
import com.dortedex.revcoll.infrastructure.fdms.core.Environment
import com.dortedex.revcoll.infrastructure.fdms.crypto.DefaultSignatureService
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.DefaultFiscalCounterAggregator
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.DefaultFiscalDayApiClient
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.DefaultFiscalDayOperations
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.FiscalDayCloseCoordinator
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.FiscalDayReconciliationService
import com.dortedex.revcoll.infrastructure.fdms.http.HttpClientFactory
import com.dortedex.revcoll.infrastructure.fdms.memoryDatabase
import com.dortedex.revcoll.infrastructure.fdms.queueOneSale
import com.dortedex.revcoll.infrastructure.fdms.outbox.DefaultFdmsValidationNotifier
import com.dortedex.revcoll.infrastructure.fdms.outbox.FdmsOutboxProcessor
import com.dortedex.revcoll.infrastructure.fdms.persistence.DefaultCounterManager
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryEntity
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient
import com.dortedex.revcoll.infrastructure.fdms.serialization.ReceiptSerializer
import com.dortedex.revcoll.infrastructure.fdms.standIn
import com.dortedex.revcoll.infrastructure.reporting.CompositeTerminalFailureReporter
import com.dortedex.revcoll.ui.StandInBackend
import com.dortedex.revcoll.ui.admin.AdminAuthManager
import com.dortedex.revcoll.ui.awaitMain
import java.security.KeyPairGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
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

/**
 * The FDMS management dashboard's view model over an in-memory database, the stand-in fiscal
 * server and the stand-in tenant backend (for the manager who authorises a close override).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class FdmsManagementViewModelTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val db = memoryDatabase(context)
    private lateinit var server: StandInBackend

    @Before
    fun setUp() {
        standIn
        server = StandInBackend(context)
    }

    @After
    fun tearDown() {
        db.close()
        server.stop()
    }

    @Test
    fun undeliveredReceiptStopsTheCloseAndAManagerOverrideIsAuditedBeforeTheRetriedClose() {
        deviceWithQueuedSale(context, db, server)
        runBlocking { server.store.setTenantId("demo-tenant") }
        val vm = managementViewModel(context, db, server)
        awaitMain { vm.uiState.value.isFiscalDayOpen }

        // The outbox drain before closing fails the receipt at the stub receipt operations, so
        // reconciliation refuses the close with a pre-close warning instead of closing.
        vm.onEvent(FdmsManagementUiEvent.CloseFiscalDay)
        awaitMain(30_000) { vm.uiState.value.pendingClosureWarning != null }
        val warning = vm.uiState.value.pendingClosureWarning!!
        assertEquals(
            "1 receipt(s) have not yet reached ZIMRA. Authorize deliver-then-close to send them and close the day.",
            warning.message
        )
        assertTrue(vm.uiState.value.isFiscalDayOpen)

        // The override needs a reason of five characters and a manager's credentials.
        vm.onEvent(FdmsManagementUiEvent.ShowCloseOverrideAuth)
        vm.onEvent(FdmsManagementUiEvent.CloseOverrideReasonChanged(" ok "))
        vm.onEvent(FdmsManagementUiEvent.ConfirmCloseDespiteWarning)
        assertEquals("Enter a reason of at least 5 characters.", vm.uiState.value.closeOverrideAuthError)
        vm.onEvent(FdmsManagementUiEvent.CloseOverrideReasonChanged("Receipt resent from portal"))
        vm.onEvent(FdmsManagementUiEvent.ConfirmCloseDespiteWarning)
        assertEquals(
            "Enter an administrator or supervisor username and password.",
            vm.uiState.value.closeOverrideAuthError
        )

        // A cashier is refused. An administrator's sign-in is audited and the close is retried as
        // a deliver-then-close; the override carries it past the reconciliation check, and it then
        // ends at signing (a hidden algorithm name), so the day stays open with that error.
        vm.onEvent(FdmsManagementUiEvent.CloseOverrideUsernameChanged("marshal1"))
        vm.onEvent(FdmsManagementUiEvent.CloseOverridePasswordChanged("Marshal#2026"))
        vm.onEvent(FdmsManagementUiEvent.ConfirmCloseDespiteWarning)
        awaitMain { vm.uiState.value.closeOverrideAuthError != null && !vm.uiState.value.isAuthenticatingCloseOverride }
        assertEquals("Only an administrator or supervisor can authorize this override.", vm.uiState.value.closeOverrideAuthError)

        vm.onEvent(FdmsManagementUiEvent.CloseOverrideUsernameChanged("admin1"))
        vm.onEvent(FdmsManagementUiEvent.CloseOverridePasswordChanged("Admin#2026"))
        vm.onEvent(FdmsManagementUiEvent.ConfirmCloseDespiteWarning)
        // The retried close may end before a check sees it running; it clears the warning as it
        // starts and sets the error as it ends.
        awaitMain(30_000) { vm.uiState.value.error != null }
        val audit = runBlocking { db.fiscalDayStatusEventDao().getByFiscalDay(DEVICE_ID, FISCAL_DAY) }
            .single { it.eventType == "CLOSE_OVERRIDE_CONFIRMED" }
        assertTrue(audit.contextJson!!.contains("\"authorizerUsername\":\"admin1\""))
        assertEquals(null, vm.uiState.value.pendingClosureWarning)
        assertEquals("", vm.uiState.value.closeOverridePassword)
        assertTrue(vm.uiState.value.isFiscalDayOpen)
    }

    @Test
    fun retryingAFailedReceiptFromTheQueuePutsItBackInTheOutbox() {
        deviceWithQueuedSale(context, db, server)
        runBlocking { db.transactionSuspendDao().markFailed(1L, "timeout", System.currentTimeMillis()) }
        val vm = managementViewModel(context, db, server)
        vm.onEvent(FdmsManagementUiEvent.RefreshQueue)
        awaitMain { vm.uiState.value.queuedTransactions.any { it.status == QueueStatus.FAILED } }

        vm.onEvent(FdmsManagementUiEvent.RetryTransaction("1"))
        awaitMain { runBlocking { db.transactionSuspendDao().getOutboxPendingCount() } == 1 }

        // The reset set off the view model's database flows again; they end before the database closes.
        val work = vm.viewModelScope.coroutineContext.job
        work.cancel()
        awaitMain { work.isCompleted }
    }
}

/** The view model as the app's component builds it, over [db], the stand-in fiscal server and [server]. */
internal fun managementViewModel(context: Application, db: ApplicationDatabase, server: StandInBackend): FdmsManagementViewModel {
    val store = server.store
    val network = NetworkMonitor(context)
    val readiness = GetFdmsReadinessUseCase(
        db.deviceStateDao(), db.applicableTaxDao(), store, ValidateFdmsConfigurationUseCase(store, null)
    )
    val sdk = FdmsSdkProvider(
        context, store, db.deviceStateDao(), db.applicableTaxDao(), db.fiscalDayCounterDao(),
        db.closedFiscalDayDao(), db.offlineReceiptDao(), db
    )
    val outbox = FdmsOutboxProcessor(
        db.transactionSuspendDao(), sdk, ReceiptSerializer(), db.deviceStateDao(), db.fiscalDayStatusEventDao(),
        DefaultFdmsValidationNotifier(context), CompositeTerminalFailureReporter(emptyList()), Dispatchers.IO
    )
    // The app's fiscal-day operations over the public client, with pre-close reconciliation.
    val fiscalDay = DefaultFiscalDayOperations(
        apiClient = DefaultFiscalDayApiClient(ResilientApiClient(HttpClientFactory.createPublicClient(Environment.TEST))),
        deviceStateDao = db.deviceStateDao(),
        counterManager = DefaultCounterManager(db.deviceStateDao(), db),
        counterAggregator = DefaultFiscalCounterAggregator(db.fiscalDayCounterDao(), db.deviceStateDao()),
        counterDao = db.fiscalDayCounterDao(),
        closedDayDao = db.closedFiscalDayDao(),
        offlineReceiptDao = db.offlineReceiptDao(),
        signatureService = DefaultSignatureService(),
        privateKeyProvider = { KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().private },
        reconciliationService = FiscalDayReconciliationService(db.transactionSuspendDao()),
    )
    return FdmsManagementViewModel(
        store, db.deviceStateDao(), db.offlineReceiptDao(), db.closedFiscalDayDao(), db.applicableTaxDao(),
        db.fiscalDayHistoryDao(), null, fiscalDay, RefreshFdmsStatusUseCase(store, null, readiness), readiness,
        network, sdk, db.transactionSuspendDao(), outbox, FiscalDayCloseCoordinator(outbox),
        db.fiscalDayStatusEventDao(), AdminAuthManager(server.module.provideAuthApiService(server.retrofit), store, network),
        null, FiscalDayTimeMonitor(db.deviceStateDao(), Dispatchers.IO), Dispatchers.IO
    )
}

/** The registered device with day 3 open in its history, and one sale not yet sent to the fiscal server. */
internal fun deviceWithQueuedSale(context: Application, db: ApplicationDatabase, server: StandInBackend) {
    queueOneSale(context, db, server.store)
    runBlocking {
        db.fiscalDayHistoryDao().insert(
            FiscalDayHistoryEntity(
                deviceId = DEVICE_ID, fiscalDayNo = FISCAL_DAY, fiscalDayDate = "2026-12-16",
                openDateTime = System.currentTimeMillis() - 3_600_000
            )
        )
    }
}
