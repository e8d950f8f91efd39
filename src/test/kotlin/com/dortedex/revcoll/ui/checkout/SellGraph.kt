/*
 * Wires the products, checkout and history view models from the app's own classes over an
 * in-memory Room database that allows queries on the main thread, and over a StandInBackend whose
 * store is reused. A single CartStateManager is shared by the products and checkout view models,
 * so items added on one side appear on the other. Repositories run on Dispatchers.Unconfined, so
 * database work finishes on the thread that triggers it, which the tests drive through the main
 * looper. Each factory call builds a new view model over the shared pieces, and close must be
 * called to close the database and stop the backend.
 */
package com.dortedex.revcoll.ui.checkout

import android.app.Application
import androidx.room.Room
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.data.database.modern.repositories.impl.AccountPaymentSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.AccountSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.BankSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.CurrencySuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.ShiftSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.TransactionSuspendRepositoryImpl
import com.dortedex.revcoll.domain.state.CartStateManager
import com.dortedex.revcoll.domain.usecases.modern.accounts.EnsureWalkInCustomerExistsUseCase
import com.dortedex.revcoll.domain.usecases.modern.transactions.CreateTransactionUseCase
import com.dortedex.revcoll.domain.usecases.modern.transactions.GetAllTransactionsUseCase
import com.dortedex.revcoll.domain.usecases.modern.transactions.GetFullTransactionUseCase
import com.dortedex.revcoll.domain.usecases.modern.transactions.ReceiptNumberGenerator
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.SharedPreferencesManager
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeMonitor
import com.dortedex.revcoll.infrastructure.sync.SyncConstraintManager
import com.dortedex.revcoll.ui.StandInBackend
import com.dortedex.revcoll.ui.history.compose.HistoryViewModel
import com.dortedex.revcoll.ui.products.ProductsViewModel
import com.dortedex.revcoll.utils.ClientTransactionIdGenerator
import kotlinx.coroutines.Dispatchers

/**
 * Test fixture: the selling screens' view models built by hand from the app's own classes over an
 * in-memory database and the stand-in tenant backend.
 */
class SellGraph(val app: Application) {
    /**
     * Unconfined starts repository coroutines right away on the calling thread. Together with
     * allowMainThreadQueries, this completes database work inside the main-looper steps the tests
     * wait on.
     */
    private val io = Dispatchers.Unconfined
    val backend = StandInBackend(app)
    /**
     * Credentials and shift values that tests write here are what the view models and use cases
     * read.
     */
    val store: DataStoreManager = backend.store
    val db: ApplicationDatabase =
        Room.inMemoryDatabaseBuilder(app, ApplicationDatabase::class.java).allowMainThreadQueries().build()
    /**
     * One cart instance is shared, and it is what the tests inspect after adding items and after
     * checkout.
     */
    val cart = CartStateManager()

    /**
     * The same account repository backs both checkout and the walk-in customer use case.
     */
    internal val accounts = AccountSuspendRepositoryImpl(db.accountSuspendDao(), io)
    /**
     * The monitor is shared by the transaction use case and the checkout view model.
     */
    internal val monitor = FiscalDayTimeMonitor(db.deviceStateDao(), io)
    /**
     * The receipt number generator is shared with SellPrinting's credit and debit note use cases,
     * so all of them number from one generator.
     */
    internal val numbers =
        ReceiptNumberGenerator(store, ShiftSuspendRepositoryImpl(db.shiftSuspendDao(), io), db.transactionSuspendDao())
    /**
     * SellPrinting reuses this use case for summary, details and printing.
     */
    internal val fullTransactions = GetFullTransactionUseCase(db.transactionRelationshipDao())

    fun productsViewModel() = ProductsViewModel(db.productRelationshipDao(), cart, SharedPreferencesManager(app), store)

    /**
     * Each call builds new currency, bank and transaction repositories but reuses the shared cart,
     * accounts, monitor and number generator.
     */
    fun checkoutViewModel() = CheckoutViewModel(
        CurrencySuspendRepositoryImpl(db.currencySuspendDao(), io),
        BankSuspendRepositoryImpl(db.bankSuspendDao(), io),
        accounts,
        cart,
        CreateTransactionUseCase(
            TransactionSuspendRepositoryImpl(db.transactionSuspendDao(), io),
            db.transactionRelationshipDao(), SyncConstraintManager(app), store,
            db.companySuspendDao(), db.accountSuspendDao(), db.productSuspendDao(), db.uomSuspendDao(),
            ClientTransactionIdGenerator(app), monitor
        ),
        EnsureWalkInCustomerExistsUseCase(accounts),
        store,
        numbers,
        monitor
    )

    fun historyViewModel() = HistoryViewModel(
        GetAllTransactionsUseCase(db.transactionRelationshipDao()),
        AccountPaymentSuspendRepositoryImpl(db.accountPaymentSuspendDao(), io),
        store
    )

    /**
     * The database is closed first, then the backend is stopped. The graph is not usable after
     * this.
     */
    fun close() {
        db.close()
        backend.stop()
    }
}
