/*
 * Builds by hand the objects that the login and home view models need in tests. It sits on an
 * in-memory Room database, the settings store and Retrofit from StandInBackend, and a test
 * WorkManager. Fields are built once per graph in declaration order, so later fields reuse the
 * same repositories, shift manager and readiness use case. Each call to loginViewModel or
 * homeViewModel makes a new view model over those shared objects, and homeViewModel also builds a
 * new printing and outbox chain every time. close closes the database and stops the server, which
 * leaves the graph unusable.
 */
package com.dortedex.revcoll.ui

import android.app.Application
import androidx.room.Room
import androidx.work.Configuration
import androidx.work.impl.TestWorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.dortedex.revcoll.data.api.utils.NetworkMonitor
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.data.database.modern.repositories.impl.AccountSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.ConfigurationSyncRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.CustomerSyncRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.FullTransactionSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.InventorySyncRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.PrintHistorySuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.ShiftReportSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.ShiftSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.TransactionSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.TransactionSyncRepositoryImpl
import com.dortedex.revcoll.data.remote.ShiftManager
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase
import com.dortedex.revcoll.domain.usecases.RefreshFdmsConfigurationUseCase
import com.dortedex.revcoll.domain.usecases.RefreshFdmsStatusUseCase
import com.dortedex.revcoll.domain.usecases.ValidateFdmsConfigurationUseCase
import com.dortedex.revcoll.domain.usecases.modern.printing.PrintingOrchestrationUseCase
import com.dortedex.revcoll.domain.usecases.modern.transactions.GetFullTransactionUseCase
import com.dortedex.revcoll.infrastructure.AuthTokenSwapper
import com.dortedex.revcoll.infrastructure.SessionManager
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeMonitor
import com.dortedex.revcoll.infrastructure.fdms.qr.ReceiptQrCodeGenerator
import com.dortedex.revcoll.infrastructure.printing.PrintLock
import com.dortedex.revcoll.infrastructure.printing.PrintManager
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterFactory
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterTypeDetector
import com.dortedex.revcoll.infrastructure.printing.drivers.escpos.PrinterEscPos
import com.dortedex.revcoll.infrastructure.printing.drivers.zebra.PrinterZebra
import com.dortedex.revcoll.infrastructure.printing.formatters.PrinterFormatterFactory
import com.dortedex.revcoll.infrastructure.printing.formatters.escpos.EscPosPrinterFormatter
import com.dortedex.revcoll.infrastructure.printing.formatters.zpl.ZplPrinterFormatter
import com.dortedex.revcoll.infrastructure.printing.generators.ReceiptDocumentGeneratorServiceImpl
import com.dortedex.revcoll.infrastructure.printing.generators.ShiftReportGeneratorServiceImpl
import com.dortedex.revcoll.infrastructure.reporting.CompositeTerminalFailureReporter
import com.dortedex.revcoll.infrastructure.sync.ApiOutboxProcessor
import com.dortedex.revcoll.infrastructure.sync.ApiSyncWorkScheduler
import com.dortedex.revcoll.infrastructure.sync.PostLoginSyncManager
import com.dortedex.revcoll.infrastructure.sync.SyncConstraintManager
import com.dortedex.revcoll.infrastructure.sync.SyncTimestampManager
import com.dortedex.revcoll.ui.admin.AdminAuthManager
import com.dortedex.revcoll.ui.authentication.login.LoginViewModel
import com.dortedex.revcoll.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Test fixture: the objects the app's component would hand the login and home screens, built by
 * hand from the app's own classes over an in-memory database and the stand-in backend.
 */
class AppGraph(private val app: Application, val server: StandInBackend = StandInBackend(app)) {
    /**
     * Dispatchers.IO goes to every repository, scope and view model here, so their work runs on
     * real background threads rather than a test dispatcher, and callers poll for results with
     * awaitMain or waitUntil.
     */
    private val io = Dispatchers.IO
    /**
     * This is the store that StandInBackend cleared and pointed at its own URL. Every component
     * below receives this one instance, so a setting written by one is read by all.
     */
    val store = server.store
    /**
     * allowMainThreadQueries stops Room from throwing when test code or main-thread code calls a
     * DAO directly. Each AppGraph starts with an empty database.
     */
    val db: ApplicationDatabase =
        Room.inMemoryDatabaseBuilder(app, ApplicationDatabase::class.java).allowMainThreadQueries().build()
    private val retrofit = server.retrofit
    private val module = server.module
    /**
     * It is public so tests can call the auth API directly. The same instance goes to admin auth
     * and to both view models.
     */
    val authApi = module.provideAuthApiService(retrofit)
    private val network = NetworkMonitor(app)
    /**
     * One timestamp manager over the shared store is handed to the configuration, inventory and
     * customer sync repositories.
     */
    private val timestamps = SyncTimestampManager(app, store)
    /**
     * The WorkManager is built from a default Configuration, and its executor wraps that
     * configuration's own task executor. The single instance feeds both ApiSyncWorkScheduler and
     * PrintManager, so their work lands in one place.
     */
    private val workManager = Configuration.Builder().build().let {
        TestWorkManagerImpl(app, it, WorkManagerTaskExecutor(it.taskExecutor))
    }
    /**
     * Built once and passed to post-login sync, to both refresh use cases, and to the login and
     * home view models, so all of them share one readiness source.
     */
    private val readiness = GetFdmsReadinessUseCase(
        db.deviceStateDao(), db.applicableTaxDao(), store, ValidateFdmsConfigurationUseCase(store, null)
    )
    /**
     * ShiftManager and HomeViewModel both receive this repository, so a shift written through one
     * is read by the other.
     */
    private val shiftRepository = ShiftSuspendRepositoryImpl(db.shiftSuspendDao(), io)
    private val transactions = TransactionSuspendRepositoryImpl(db.transactionSuspendDao(), io)
    private val configuration = ConfigurationSyncRepositoryImpl(
        module.provideConfigurationApiService(retrofit), db.companySuspendDao(), db.taxSuspendDao(),
        db.uomSuspendDao(), db.currencySuspendDao(), timestamps, store
    )
    private val inventory =
        InventorySyncRepositoryImpl(module.provideInventoryApiService(retrofit), db.productRelationshipDao(), timestamps)
    private val customers = CustomerSyncRepositoryImpl(
        module.provideCustomerApiService(retrofit), AccountSuspendRepositoryImpl(db.accountSuspendDao(), io), timestamps
    )
    /**
     * ShiftManager gets its own AuthTokenSwapper, built over the same store as the backend's auth
     * interceptor.
     */
    private val shiftManager =
        ShiftManager(shiftRepository, module.provideShiftApiService(retrofit), store, AuthTokenSwapper(store))
    /**
     * The scope uses a SupervisorJob, so one failing child sync cancels neither the scope nor the
     * other children. The configuration, inventory, customer and shift objects are the same ones
     * HomeViewModel later receives.
     */
    private val postLoginSync = PostLoginSyncManager(
        CoroutineScope(SupervisorJob() + io), io, store, configuration, inventory, customers, shiftManager,
        RefreshFdmsConfigurationUseCase(store, ValidateFdmsConfigurationUseCase(store, null), readiness),
        RefreshFdmsStatusUseCase(store, null, readiness), db.deviceStateDao(), readiness
    )
    /**
     * Shared by login and home, so an admin authentication made on one screen is held by the same
     * manager on the other.
     */
    private val adminAuth = AdminAuthManager(authApi, store, network)

    /**
     * Each call makes new SyncConstraintManager and SessionManager instances. The gatekeeper is
     * the one the backend's OkHttp auth interceptor was built with.
     */
    fun loginViewModel() = LoginViewModel(
        transactions, store, SyncConstraintManager(app), app, io, authApi, SessionManager(store), network,
        postLoginSync, db.deviceStateDao(), adminAuth, readiness, server.gatekeeper
    )

    fun homeViewModel(): HomeViewModel {
        // A new print lock is made on every call, so two home view models from one graph do not
        // share a lock.
        val printLock = PrintLock()
        val detector = PrinterTypeDetector(app, store)
        // The orchestration reads transactions, shift reports and print history from the graph's
        // database and prints through a PrinterFactory. That factory picks between the Zebra and
        // ESC/POS drivers with the detector.
        val orchestration = PrintingOrchestrationUseCase(
            GetFullTransactionUseCase(db.transactionRelationshipDao()),
            ShiftReportSuspendRepositoryImpl(
                db.currencySuspendDao(), db.paymentSuspendDao(), db.lineItemSuspendDao(), db.transactionSuspendDao(),
                db.shiftSuspendDao(), db.companySuspendDao(), io
            ),
            PrintHistorySuspendRepositoryImpl(db.printHistorySuspendDao(), io),
            ReceiptDocumentGeneratorServiceImpl(store, db.deviceStateDao(), ReceiptQrCodeGenerator()),
            ShiftReportGeneratorServiceImpl(store),
            PrinterFactory(PrinterZebra(store, app), PrinterEscPos(store, app), store, detector),
            PrinterFormatterFactory(ZplPrinterFormatter(), EscPosPrinterFormatter()),
            printLock,
            store
        )
        // The outbox processor reads from the transaction DAO and sends through
        // TransactionSyncRepositoryImpl over the backend's Retrofit. Its failure reporter is a
        // composite of an empty list.
        val outbox = ApiOutboxProcessor(
            db.transactionSuspendDao(),
            TransactionSyncRepositoryImpl(
                module.provideTransactionApiService(retrofit), db.transactionSuspendDao(),
                FullTransactionSuspendRepositoryImpl(
                    db.transactionSuspendDao(), db.companySuspendDao(), db.shiftSuspendDao(), db.currencySuspendDao(),
                    db.paymentSuspendDao(), db.lineItemSuspendDao(), io
                ),
                db.locationSuspendDao(), store
            ),
            store, CompositeTerminalFailureReporter(emptyList()), io
        )
        // The view model receives the graph-wide shift manager, repositories and post-login sync,
        // so the state a login produced is what home sees. RefreshAnalytics and
        // FiscalDayTimeMonitor are new per call.
        return HomeViewModel(
            shiftManager, shiftRepository, transactions, store, postLoginSync, configuration, inventory, customers,
            com.dortedex.revcoll.utils.analytics.RefreshAnalytics(), db.deviceStateDao(), db.fiscalDayHistoryDao(),
            db.offlineReceiptDao(), db.productSuspendDao(), authApi, outbox, ApiSyncWorkScheduler(workManager),
            PrintManager(orchestration, store, db.printJobSuspendDao(), workManager), adminAuth, network, readiness,
            FiscalDayTimeMonitor(db.deviceStateDao(), io), io
        )
    }

    /**
     * The database is closed first, then the server is stopped. StandInBackend.stop does nothing
     * on a second call.
     */
    fun close() {
        db.close()
        server.stop()
    }

}
