/*
 * Assembles a fresh fixture per test from a StandInBackend and an in-memory Room database. The
 * configuration, inventory, customer, shift and transaction sync objects all use that backend's
 * API services and token store and that database's DAOs, and the API outbox sits on top of the
 * transaction sync. The tests use the helpers in this order: logIn, then loadShifts or startShift,
 * then storeSale. close must run once at the end, partly because workManager installs a
 * process-wide WorkManager instance that close removes.
 */
package com.dortedex.revcoll.ui.synccenter

import android.app.Application
import androidx.room.Room
import androidx.work.Configuration
import androidx.work.WorkerFactory
import androidx.work.impl.Processor
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.dortedex.revcoll.data.api.dto.LoginPosUserCommand
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.data.database.entities.LineItemEntity
import com.dortedex.revcoll.data.database.entities.PaymentEntity
import com.dortedex.revcoll.data.database.entities.TransactionEntity
import com.dortedex.revcoll.data.database.modern.repositories.impl.AccountSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.ConfigurationSyncRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.CustomerSyncRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.FullTransactionSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.InventorySyncRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.ShiftSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.TransactionSyncRepositoryImpl
import com.dortedex.revcoll.data.database.snapshots.CashierSnapshot
import com.dortedex.revcoll.data.database.snapshots.CompanySnapshot
import com.dortedex.revcoll.data.database.snapshots.CurrencySnapshot
import com.dortedex.revcoll.data.database.snapshots.PaymentMethodSnapshot
import com.dortedex.revcoll.data.database.snapshots.ProductSnapshot
import com.dortedex.revcoll.data.database.snapshots.TaxSnapshot
import com.dortedex.revcoll.data.database.snapshots.UomSnapshot
import com.dortedex.revcoll.data.remote.ShiftManager
import com.dortedex.revcoll.infrastructure.AuthTokenSwapper
import com.dortedex.revcoll.infrastructure.reporting.CompositeTerminalFailureReporter
import com.dortedex.revcoll.infrastructure.sync.ApiOutboxProcessor
import com.dortedex.revcoll.infrastructure.sync.SyncTimestampManager
import com.dortedex.revcoll.ui.StandInBackend
import com.dortedex.revcoll.ui.shift.models.UpdateShiftModel
import com.dortedex.revcoll.utils.enums.ShiftAction
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Test fixture for the sync jobs: the stand-in backend with marshal 101 signed in, an in-memory
 * database, the app's sync repositories and API outbox over both, and WorkManager's own runtime
 * with every task run on the calling thread.
 */
class SyncBench(private val app: Application) {
    /**
     * Captured before StandInBackend is constructed two fields below, so close can restore the
     * trust-store properties to their prior state.
     */
    private val trustSettings = listOf("trustStore", "trustStorePassword", "trustStoreType").map { "javax.net.ssl.$it" }
    private val trustBefore = trustSettings.associateWith { System.getProperty(it) }
    val server = StandInBackend(app)
    val store = server.store
    val module = server.module
    val retrofit = server.retrofit
    val io = Dispatchers.IO
    /**
     * Main-thread queries are allowed because the helpers run DAO calls through runBlocking on the
     * calling thread.
     */
    val db: ApplicationDatabase =
        Room.inMemoryDatabaseBuilder(app, ApplicationDatabase::class.java).allowMainThreadQueries().build()
    /**
     * One timestamp manager is shared by the configuration, inventory and customer repositories.
     */
    val timestamps = SyncTimestampManager(app, store)
    val configuration = ConfigurationSyncRepositoryImpl(
        module.provideConfigurationApiService(retrofit), db.companySuspendDao(), db.taxSuspendDao(),
        db.uomSuspendDao(), db.currencySuspendDao(), timestamps, store
    )
    val inventory =
        InventorySyncRepositoryImpl(module.provideInventoryApiService(retrofit), db.productRelationshipDao(), timestamps)
    val customers = CustomerSyncRepositoryImpl(
        module.provideCustomerApiService(retrofit), AccountSuspendRepositoryImpl(db.accountSuspendDao(), io), timestamps
    )
    /**
     * ShiftManager keeps shifts in the local shift table and calls the backend's shift API, and
     * its AuthTokenSwapper works on the same store.
     */
    val shiftManager = ShiftManager(
        ShiftSuspendRepositoryImpl(db.shiftSuspendDao(), io), module.provideShiftApiService(retrofit), store,
        AuthTokenSwapper(store)
    )
    /**
     * Uploads through the transaction API. The full-transaction repository it gets reads the
     * transaction, company, shift, currency, payment and line-item tables, which are the tables
     * storeSale fills.
     */
    val transactionSync = TransactionSyncRepositoryImpl(
        module.provideTransactionApiService(retrofit), db.transactionSuspendDao(),
        FullTransactionSuspendRepositoryImpl(
            db.transactionSuspendDao(), db.companySuspendDao(), db.shiftSuspendDao(), db.currencySuspendDao(),
            db.paymentSuspendDao(), db.lineItemSuspendDao(), io
        ),
        db.locationSuspendDao(), store
    )
    /**
     * Sends pending rows of the transaction table through transactionSync. The reporter wraps an
     * empty list, so terminal failures reach no reporter.
     */
    val outbox = ApiOutboxProcessor(
        db.transactionSuspendDao(), transactionSync, store, CompositeTerminalFailureReporter(emptyList()), io
    )

    /** Signs marshal1 in the way the login screen stores it: token, expiry and user id. */
    fun logIn() = runBlocking {
        // body()!! throws when login returns no body, so every later helper can assume a stored
        // token.
        val login = module.provideAuthApiService(retrofit)
            .login(LoginPosUserCommand("marshal1", "Marshal#2026", "demo-tenant", "device-1")).body()!!
        store.saveApiTokens(login.accessToken, login.expiresAt, "marshal1", "")
        // User id 101 matches the marshal whose shifts loadShifts fetches and whose cashier
        // snapshot storeSale writes.
        store.setLoggedInUserCredentials(101L, "marshal1", "MARSHAL")
    }

    /** Loads the marshal's shifts from the backend into the database, as the home screen does. */
    fun loadShifts() = runBlocking { shiftManager.getMarshalShifts(101L).getOrThrow() }

    /** Starts the seed's shift 5001, on the backend and locally. */
    fun startShift() = runBlocking {
        // Shifts are loaded first so shift 5001 is in the local database when the START action is
        // applied. getOrThrow turns a refused start into an exception.
        loadShifts()
        shiftManager.execute(UpdateShiftModel(shiftId = SHIFT, updatedById = 101L, shiftAction = ShiftAction.START_SHIFT))
            .getOrThrow()
    }

    /** A completed cash sale of two widgets (100.00 + 15% VAT) in shift 5001, not yet sent. */
    fun storeSale(clientId: String = "sale-1"): Long = runBlocking {
        val now = System.currentTimeMillis()
        // Amounts are in cents: 2 × 5000 = 10000 subtotal, 15% of that is 1500 VAT, and 10000 +
        // 1500 = 11500. That is the transaction total and both the tendered and the applied cash.
        // apiSyncStatus is not passed and keeps the entity's default.
        val id = db.transactionSuspendDao().upsert(
            TransactionEntity(
                transactionId = 0, shiftId = SHIFT, buyerSnapshot = null,
                companySnapshot = CompanySnapshot(1, "Acme Ltd", tinNumber = "1234567890", address = "1 Main St"),
                cashierSnapshot = CashierSnapshot(101, "marshal1", "Tendai Moyo"),
                itemCount = 2, transactionType = "INVOICE", transactionNumber = "INV-$clientId",
                clientTransactionId = clientId, transactionDate = now, transactionStatus = "COMPLETED",
                transactionTotal = 11500, totalVAT = 1500, isSynced = false, createdAt = now, updatedAt = now
            )
        )
        // The line item and the payment both point at the id just returned, which links them to
        // this sale.
        db.lineItemSuspendDao().upsert(
            LineItemEntity(
                lineItemId = 0, transactionId = id, productSnapshot = ProductSnapshot(1, "P001", "Widget"),
                taxesSnapshot = listOf(TaxSnapshot(1, "A", "VAT", 15.0, 1500)),
                uomsSnapshot = listOf(UomSnapshot(1, "Each", "ea", 1)), lineItemQuantity = 2, unitPrice = 5000,
                subtotal = 10000, vatAmount = 1500, isSynced = false, createdAt = now, updatedAt = now
            )
        )
        db.paymentSuspendDao().upsert(
            PaymentEntity(
                paymentId = 0, transactionId = id, paymentMethodSnapshot = PaymentMethodSnapshot(1, "Cash", "CASH"),
                currencySnapshot = CurrencySnapshot(1, "USD", "US Dollar", "$", 1.0), bankSnapshot = null,
                amountTendered = 11500, amountApplied = 11500, accountId = 0, isSynced = false, createdAt = now,
                updatedAt = now
            )
        )
        id
    }

    /**
     * The !! throws if the transaction row no longer exists.
     */
    fun apiSyncStatus(transactionId: Long): String =
        runBlocking { db.transactionSuspendDao().getTransactionById(transactionId)!!.apiSyncStatus }

    /**
     * WorkManager's runtime with its tasks on the calling thread and no scheduler, so enqueued work
     * stays queued until a test starts it through the processor; workers are made by [factory].
     */
    fun workManager(factory: WorkerFactory? = null): WorkManagerImpl {
        // Runs each task inline on the submitting thread. It serves as both the executor and the
        // task executor, so work runs synchronously.
        val direct = Executor { it.run() }
        val builder = Configuration.Builder().setExecutor(direct).setTaskExecutor(direct)
        // Without a factory, WorkManager's default worker factory makes the workers.
        factory?.let { builder.setWorkerFactory(it) }
        val configuration = builder.build()
        val taskExecutor = WorkManagerTaskExecutor(configuration.taskExecutor)
        val database = WorkDatabase.create(app, taskExecutor.serialTaskExecutor, configuration.clock, true)
        val processor = Processor(app, configuration, taskExecutor, database)
        // No schedulers are passed. setDelegate makes this the instance WorkManager.getInstance
        // returns until close clears it.
        return WorkManagerImpl(app, configuration, taskExecutor, database, emptyList(), processor, Trackers(app, taskExecutor))
            .also { WorkManagerImpl.setDelegate(it) }
    }

    fun close() {
        // The delegate is cleared first so later code cannot reach a WorkManager built for this
        // bench.
        WorkManagerImpl.setDelegate(null)
        db.close()
        server.stop()
        trustBefore.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
    }

    companion object {
        /**
         * The seed's shift id, used by startShift, storeSale and the shift assertions in the
         * tests.
         */
        const val SHIFT = 5001L
    }
}
