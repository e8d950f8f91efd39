/*
 * Renders single settings sections in a scrolling Column over a hand-built SettingsViewModel. Its
 * API services come from StandInBackend's module and retrofit, and its DAOs, repositories and use
 * cases come from an in-memory Room database. The view model shares one store and one
 * SyncPreferences with the test, so the test can read their changes directly. setUp installs a
 * WorkManager that runs tasks on the calling thread. Each test gets a loaded view model from
 * settings(), taps through Compose, and polls the view model or store with awaitMain.
 */
package com.dortedex.revcoll.ui.settings

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.dortedex.revcoll.data.api.utils.NetworkMonitor
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.data.database.modern.repositories.impl.AccountSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.ConfigurationSyncRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.CustomerSyncRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.InventorySyncRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.ShiftReportSuspendRepositoryImpl
import com.dortedex.revcoll.domain.usecases.UploadCompanyLogoUseCase
import com.dortedex.revcoll.domain.usecases.export.ExportDatabaseBackupUseCase
import com.dortedex.revcoll.domain.usecases.export.ExportShiftReportToPdfUseCase
import com.dortedex.revcoll.domain.usecases.export.ExportTransactionsToCsvUseCase
import com.dortedex.revcoll.infrastructure.export.CsvExporter
import com.dortedex.revcoll.infrastructure.export.FileExportManager
import com.dortedex.revcoll.infrastructure.export.PdfReportGenerator
import com.dortedex.revcoll.infrastructure.export.ShadowPdfDocument
import com.dortedex.revcoll.infrastructure.fdms.FdmsSdkProvider
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeMonitor
import com.dortedex.revcoll.infrastructure.fdms.operations.stubs.DeviceOperationsStub
import com.dortedex.revcoll.infrastructure.printing.SHIFT_ID
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterDiscoveryService
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterTypeDetector
import com.dortedex.revcoll.infrastructure.printing.generators.ShiftReportGeneratorServiceImpl
import com.dortedex.revcoll.infrastructure.printing.storeSale
import com.dortedex.revcoll.infrastructure.sync.SyncPreferences
import com.dortedex.revcoll.infrastructure.sync.SyncScheduler
import com.dortedex.revcoll.infrastructure.sync.SyncTimestampManager
import com.dortedex.revcoll.ui.StandInBackend
import com.dortedex.revcoll.ui.awaitMain
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The settings screen's sections over the program's own view model, the stand-in backend and an
 * in-memory database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowPdfDocument::class])
class SettingsScreenTest {

    /**
     * Registers ComponentActivity with Robolectric before the compose rule, ordered after this
     * one, launches it.
     */
    @get:Rule(order = 0)
    val registerHostActivity = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * StandInBackend is built at construction and stopped last in tearDown.
     */
    private val server = StandInBackend(app)
    /**
     * The server's own store is used, so the view model, the repositories and the test all read
     * and write one data store.
     */
    private val store = server.store
    /**
     * Room throws on main-thread queries unless they are allowed. This keeps DAO calls reached
     * from main-thread test code from failing.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, ApplicationDatabase::class.java).allowMainThreadQueries().build()
    private val preferences = SyncPreferences(app)

    @Before
    fun setUp() {
        // Runs each task at once on the thread that submits it, so enqueued work and its
        // bookkeeping finish before the call returns.
        val direct = Executor { it.run() }
        val configuration = Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build()
        val taskExecutor = WorkManagerTaskExecutor(configuration.taskExecutor)
        val database = WorkDatabase.create(app, taskExecutor.serialTaskExecutor, configuration.clock, true)
        // setDelegate makes WorkManager.getInstance return this instance, so SyncScheduler uses
        // it. tearDown sets it back to null so the next test installs its own.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, taskExecutor, database))
    }

    @After
    fun tearDown() {
        // The delegate is cleared first, then the database is closed, then the server is stopped.
        WorkManagerImpl.setDelegate(null)
        db.close()
        server.stop()
    }

    private fun settings(): SettingsViewModel {
        // Every constructor that takes a dispatcher gets this same IO dispatcher.
        val io = Dispatchers.IO
        val module = server.module
        val retrofit = server.retrofit
        // One SyncTimestampManager is shared by the scheduler, the view model and all three sync
        // repositories, so they read and write the same timestamps.
        val timestamps = SyncTimestampManager(app, store)
        val files = FileExportManager(app)
        // One CsvExporter and one FileExportManager are shared by all three export use cases.
        // Files therefore land where a new FileExportManager(app) lists them in the export test.
        val csv = CsvExporter()
        val vm = SettingsViewModel(
            store, preferences, SyncScheduler(app, timestamps, preferences), timestamps,
            module.provideAuthApiService(retrofit), NetworkMonitor(app), DeviceOperationsStub(),
            PrinterDiscoveryService(app, PrinterTypeDetector(app, store)),
            ConfigurationSyncRepositoryImpl(
                module.provideConfigurationApiService(retrofit), db.companySuspendDao(), db.taxSuspendDao(),
                db.uomSuspendDao(), db.currencySuspendDao(), timestamps, store
            ),
            InventorySyncRepositoryImpl(module.provideInventoryApiService(retrofit), db.productRelationshipDao(), timestamps),
            CustomerSyncRepositoryImpl(
                module.provideCustomerApiService(retrofit), AccountSuspendRepositoryImpl(db.accountSuspendDao(), io), timestamps
            ),
            db,
            FdmsSdkProvider(
                app, store, db.deviceStateDao(), db.applicableTaxDao(), db.fiscalDayCounterDao(),
                db.closedFiscalDayDao(), db.offlineReceiptDao(), db
            ),
            FiscalDayTimeMonitor(db.deviceStateDao(), io),
            UploadCompanyLogoUseCase(app, store),
            ExportTransactionsToCsvUseCase(db.transactionSuspendDao(), db.lineItemSuspendDao(), db.paymentSuspendDao(), csv, files),
            ExportShiftReportToPdfUseCase(
                ShiftReportSuspendRepositoryImpl(
                    db.currencySuspendDao(), db.paymentSuspendDao(), db.lineItemSuspendDao(), db.transactionSuspendDao(),
                    db.shiftSuspendDao(), db.companySuspendDao(), io
                ),
                ShiftReportGeneratorServiceImpl(store), PdfReportGenerator(), files
            ),
            ExportDatabaseBackupUseCase(
                db.transactionSuspendDao(), db.lineItemSuspendDao(), db.paymentSuspendDao(), db.deviceStateDao(),
                db.fiscalDayHistoryDao(), db.offlineReceiptDao(), csv, files
            ),
            files, app, io
        )
        // Waits until loading ends and apiUrl is filled, so sections render loaded values and not
        // the initial state.
        awaitMain { !vm.uiState.value.isLoading && vm.uiState.value.apiUrl.isNotEmpty() }
        return vm
    }

    private fun show(vm: SettingsViewModel, section: @androidx.compose.runtime.Composable (SettingsUiState) -> Unit) {
        compose.setContent {
            // collectAsState recomposes the section on every state change, so toggles tapped below
            // show their new values.
            val state by vm.uiState.collectAsState()
            // verticalScroll gives performScrollTo a container, letting it reach rows below the
            // visible area such as Wi-Fi Only.
            Column(Modifier.verticalScroll(rememberScrollState())) { section(state) }
        }
    }

    @Test
    fun invoicingAndSyncSettingsChangedOnTheScreenAreStored() = runBlocking {
        val vm = settings()
        show(vm) {
            InvoicingSettingsSection(it, vm::onEvent)
            SynchronizationSection(it, vm::onEvent)
        }
        compose.onNodeWithText("Manual Pricing").performClick()
        compose.onNodeWithText("Wi-Fi Only").performScrollTo().performClick()
        // Manual pricing is written to the store asynchronously, so it is polled until it reads
        // true.
        awaitMain { runBlocking { store.checkManualPricing() } }
        // SyncPreferences is the same instance handed to the view model, so it can be read
        // directly.
        assertTrue(preferences.isWiFiOnlySync)
        assertTrue(vm.uiState.value.wifiOnlySync)
    }

    @Test
    fun apiConnectionTestReachesTheStandInAndAWrongAddressFails() {
        val vm = settings()
        show(vm) { ApiConfigurationSection(it, vm::onEvent) }
        // This tests the URL the view model loaded in settings(). Success means StandInBackend
        // answered.
        compose.onNodeWithText("Test Connection").performClick()
        awaitMain { vm.uiState.value.connectionTestResult != null }
        assertTrue(vm.uiState.value.connectionTestResult!!.success)
        compose.onNodeWithText("Connected successfully").assertExists()

        // The event carries its own URL. This one gets no answer, so the failure flag and the view
        // model's message are checked.
        vm.onEvent(SettingsUiEvent.TestConnection("https://127.0.0.1:1/"))
        awaitMain { vm.uiState.value.connectionTestResult?.success == false }
        assertEquals("Cannot connect to server", vm.uiState.value.connectionTestResult!!.message)
    }

    @Test
    fun exportSectionWritesTransactionsCsvAndTheShiftReportPdf() = runBlocking {
        // Exactly one stored sale, so the CSV export reports 1 record.
        storeSale(db)
        // Set before the view model is built, so the PDF export has a current shift number to
        // report on.
        store.setShiftNumber(SHIFT_ID.toString())
        val vm = settings()
        show(vm) { DataExportSection(it, vm::onEvent) }

        compose.onNodeWithText("Transactions CSV").performClick()
        awaitMain { vm.uiState.value.exportResultMessage != null }
        assertEquals("Transactions exported: 1 records", vm.uiState.value.exportResultMessage)
        // Clears the CSV message so the next awaitMain waits for the PDF result instead of passing
        // on the old one.
        vm.onEvent(SettingsUiEvent.ClearExportResult)

        compose.onNodeWithText("Shift Report PDF").performClick()
        awaitMain { vm.uiState.value.exportResultMessage != null }
        // The message is passed as the assertion text, so a failed PDF export shows its reason.
        assertTrue(vm.uiState.value.exportResultMessage, vm.uiState.value.exportSuccess)
        // Exports are told apart by file extension, so exactly one CSV and one PDF must exist in
        // the listing.
        val exports = FileExportManager(app).listExports().map { it.extension }.toSet()
        assertEquals(setOf("csv", "pdf"), exports)
    }

    @Test
    fun clearingTheCacheNeedsAnAdministratorAndClearsRecentSearches() = runBlocking {
        store.setTenantId("demo-tenant")
        // Seeds one recent search under "accounts" so the effect of clearing the cache can be
        // observed.
        store.addRecentSearch("accounts", "ACC-1")
        val vm = settings()
        show(vm) { AdminActionsSection(it, vm::onEvent) }
        compose.onNodeWithText("Clear Cache").performClick()
        // Clear Cache does not act by itself. It opens the admin dialog, and that is visible as
        // soon as the click returns.
        assertTrue(vm.uiState.value.showAdminAuthDialog)

        vm.onEvent(SettingsUiEvent.AdminUsernameChanged("marshal1"))
        vm.onEvent(SettingsUiEvent.AdminPasswordChanged("Marshal#2026"))
        vm.onEvent(SettingsUiEvent.AuthenticateAdmin)
        awaitMain { vm.uiState.value.authenticationError != null }
        // After a non-admin account is refused, the seeded search is still there, so nothing was
        // cleared.
        assertEquals(listOf("ACC-1"), store.recentSearchesFlow("accounts").first())

        vm.onEvent(SettingsUiEvent.AdminUsernameChanged("admin1"))
        vm.onEvent(SettingsUiEvent.AdminPasswordChanged("Admin#2026"))
        vm.onEvent(SettingsUiEvent.AuthenticateAdmin)
        // Admin credentials are accepted, the pending action runs, and the recent searches become
        // empty. The view model then clears pendingAdminAction and hides the dialog.
        awaitMain { runBlocking { store.recentSearchesFlow("accounts").first().isEmpty() } }
        awaitMain { vm.uiState.value.pendingAdminAction == null }
        assertFalse(vm.uiState.value.showAdminAuthDialog)
    }
}
