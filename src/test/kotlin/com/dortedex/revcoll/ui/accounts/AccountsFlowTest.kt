/*
 * Exercises the accounts view models directly, over an in-memory database and a StandInBackend.
 * awaitMain runs the main looper until a state condition holds. Each test instance builds its own
 * repositories, a PrinterFactory and the receipt-printing use case, which the details view models
 * reuse. Tests seed rows through DAOs, drive view models with onEvent and read uiState. Only the
 * last test renders a composable, the payment details screen, to press Print Receipt and check
 * what the paired printer received. Config sets a plain Application, so a ComponentActivity is
 * registered first for the compose rule to launch.
 */
package com.dortedex.revcoll.ui.accounts

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.data.database.entities.CompanyEntity
import com.dortedex.revcoll.data.database.modern.repositories.impl.AccountPaymentSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.AccountSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.BankSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.CompanySuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.CurrencySuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.CustomerSyncRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.ShiftSuspendRepositoryImpl
import com.dortedex.revcoll.data.remote.ShiftManager
import com.dortedex.revcoll.domain.usecases.modern.accounts.GetAccountPaymentsUseCase
import com.dortedex.revcoll.domain.usecases.modern.accounts.PostAccountPaymentUseCase
import com.dortedex.revcoll.domain.usecases.modern.accounts.PrintAccountPaymentReceiptUseCase
import com.dortedex.revcoll.domain.usecases.modern.accounts.RecordAccountPaymentUseCase
import com.dortedex.revcoll.infrastructure.printing.pairPrinter
import com.dortedex.revcoll.infrastructure.AuthTokenSwapper
import com.dortedex.revcoll.infrastructure.LocationService
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterFactory
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterTypeDetector
import com.dortedex.revcoll.infrastructure.printing.drivers.escpos.PrinterEscPos
import com.dortedex.revcoll.infrastructure.printing.drivers.zebra.PrinterZebra
import com.dortedex.revcoll.infrastructure.printing.formatters.PrinterFormatterFactory
import com.dortedex.revcoll.infrastructure.printing.formatters.escpos.EscPosPrinterFormatter
import com.dortedex.revcoll.infrastructure.printing.formatters.zpl.ZplPrinterFormatter
import com.dortedex.revcoll.infrastructure.printing.generators.AccountPaymentReceiptGenerator
import com.dortedex.revcoll.ui.StandInBackend
import com.dortedex.revcoll.ui.accounts.details.AccountDetailsUiEvent
import com.dortedex.revcoll.ui.accounts.details.AccountDetailsViewModel
import com.dortedex.revcoll.ui.accounts.details.payment.PaymentDetailsScreenContent
import com.dortedex.revcoll.ui.accounts.details.payment.PaymentDetailsViewModel
import com.dortedex.revcoll.ui.awaitMain
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Accounts through the program's own view models: listing and searching, creating an account,
 * recording a payment under a shift, and its details screen printing the receipt.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountsFlowTest {

    /**
     * Order 0 makes this run before the compose rule at order 1. That rule launches a
     * ComponentActivity, which must already be known to the shadow package manager when the app is
     * a plain Application.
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

    /**
     * JUnit makes a new instance for every test, so these initializers give each test its own
     * backend and database. tearDown closes both.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = StandInBackend(app)
    private val store = server.store
    /**
     * The database is built in memory and main-thread queries are allowed, because tests seed and
     * read it through DAOs on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, ApplicationDatabase::class.java).allowMainThreadQueries().build()
    private val io = Dispatchers.IO
    private val accounts = AccountSuspendRepositoryImpl(db.accountSuspendDao(), io)
    private val payments = AccountPaymentSuspendRepositoryImpl(db.accountPaymentSuspendDao(), io)
    /**
     * One factory holds both drivers and the type detector. It is shared by the receipt use case
     * and so by both details view models.
     */
    private val printer = PrinterFactory(
        PrinterZebra(store, app), PrinterEscPos(store, app), store, PrinterTypeDetector(app, store)
    )
    /**
     * This use case is shared by AccountDetailsViewModel and PaymentDetailsViewModel. Both print
     * through the same store, so they print through the same paired printer.
     */
    private val printReceipt = PrintAccountPaymentReceiptUseCase(
        payments, accounts, CompanySuspendRepositoryImpl(db.companySuspendDao(), io),
        AccountPaymentReceiptGenerator(store), printer,
        PrinterFormatterFactory(ZplPrinterFormatter(), EscPosPrinterFormatter()), store
    )

    @After
    fun tearDown() {
        db.close()
        server.stop()
    }

    /**
     * ACC-001 is seeded with a balance of 5000 and ACC-002 with 0. The payment test below relies
     * on the 5000.
     */
    private fun seedAccounts() = runBlocking {
        db.accountSuspendDao().upsert(AccountEntity(1, "ACC-001", "John", "Doe", "", "", "", "ABC-123", "REGULAR", 5000, true))
        db.accountSuspendDao().upsert(AccountEntity(2, "ACC-002", "Mary", "Smith", "", "", "", "XYZ-789", "REGULAR", 0, true))
    }

    /**
     * A fresh view model each time. Its customer sync repository uses the backend's customer API
     * over the same account repository the tests seed.
     */
    private fun accountsViewModel(): AccountsViewModel {
        val customers = CustomerSyncRepositoryImpl(
            server.module.provideCustomerApiService(server.retrofit), accounts,
            com.dortedex.revcoll.infrastructure.sync.SyncTimestampManager(app, store)
        )
        return AccountsViewModel(accounts, customers, store)
    }

    @Test
    fun accountsAreListedAndSearched() {
        seedAccounts()
        val vm = accountsViewModel()
        // Waits for the first load to show both seeded accounts before searching.
        awaitMain { vm.uiState.value.accounts.size == 2 }

        vm.onEvent(AccountsUiEvent.SearchActiveChanged(true))
        vm.onEvent(AccountsUiEvent.SearchQueryChanged("Mary"))
        // The query reaches the results after the view model's 300 ms debounce.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Only Mary Smith's account matches "Mary", so exactly ACC-002 must remain.
        awaitMain { vm.uiState.value.searchResults.map { it.accountNumber } == listOf("ACC-002") }
    }

    @Test
    fun anAccountWithABlankNameIsRefusedAndANamedOneIsCreated() {
        val vm = accountsViewModel()
        vm.onEvent(AccountsUiEvent.ShowAddAccount)
        // Creating with an empty form must set a name error and leave the add sheet open.
        vm.onEvent(AccountsUiEvent.CreateAccountClicked)
        awaitMain { vm.uiState.value.addAccountForm.nameError != null }
        assertTrue(vm.uiState.value.showAddAccountSheet)

        // The single name field must be split at the space into first and last name, as the check
        // at the end shows.
        vm.onEvent(AccountsUiEvent.NameChanged("Ann Lee"))
        vm.onEvent(AccountsUiEvent.AccountNumberChanged("ACC-100"))
        vm.onEvent(AccountsUiEvent.CreateAccountClicked)
        awaitMain { vm.uiState.value.accounts.any { it.accountNumber == "ACC-100" } }
        val created = vm.uiState.value.accounts.single { it.accountNumber == "ACC-100" }
        assertEquals("Ann" to "Lee", created.firstName to created.lastName)
    }

    @Test
    fun accountsAreListedInTheSortOrderNotInTheDatabaseOrder() {
        runBlocking {
            // The row with id 1 has the later account number. The expected list puts ACC-001
            // first, which is the reverse of the id order.
            db.accountSuspendDao().upsert(AccountEntity(1, "ACC-002", "Zed", "Alpha", "", "", "", "", "REGULAR", 0, true))
            db.accountSuspendDao().upsert(AccountEntity(2, "ACC-001", "Amy", "Beta", "", "", "", "", "REGULAR", 0, true))
        }
        val vm = accountsViewModel()
        awaitMain { vm.uiState.value.accounts.map { it.accountNumber } == listOf("ACC-001", "ACC-002") }
    }

    @Test
    fun anEmailWithASubdomainIsAccepted() {
        val vm = accountsViewModel()
        vm.onEvent(AccountsUiEvent.ShowAddAccount)
        vm.onEvent(AccountsUiEvent.NameChanged("Ann Lee"))
        vm.onEvent(AccountsUiEvent.AccountNumberChanged("ACC-101"))
        // The address has an extra dot-separated part before the top-level domain. Creation must
        // still succeed, shown by the new account appearing.
        vm.onEvent(AccountsUiEvent.EmailChanged("ann@mail.example.com"))
        vm.onEvent(AccountsUiEvent.CreateAccountClicked)
        awaitMain { vm.uiState.value.accounts.any { it.accountNumber == "ACC-101" } }
    }

    @Test
    fun aPaymentNeedsAnOpenShiftIsRecordedAndItsReceiptPrints() = runBlocking<Unit> {
        seedAccounts()
        // Gives the receipt use case a company row to read when it prints.
        db.companySuspendDao().upsert(CompanyEntity(1, "Acme Ltd", "1 Main St", "BP1", "1234567890", "info@acme.test"))
        // The shift manager talks to the backend's shift API and reads the shift user from the
        // store, like the app's own one.
        val shiftManager = ShiftManager(
            ShiftSuspendRepositoryImpl(db.shiftSuspendDao(), io), server.module.provideShiftApiService(server.retrofit),
            store, AuthTokenSwapper(store)
        )
        val post = PostAccountPaymentUseCase(
            server.module.provideAccountPaymentApiService(server.retrofit), payments, shiftManager, store
        )
        val details = AccountDetailsViewModel(
            accounts, BankSuspendRepositoryImpl(db.bankSuspendDao(), io), CurrencySuspendRepositoryImpl(db.currencySuspendDao(), io),
            GetAccountPaymentsUseCase(payments), RecordAccountPaymentUseCase(payments, accounts, post), printReceipt,
            LocationService(app, io), store, SavedStateHandle(mapOf("accountId" to 1L))
        )
        awaitMain { details.uiState.value.account != null }

        // No shift user is stored yet, so asking to record a payment must raise the shift-required
        // snackbar instead of opening the sheet.
        details.onEvent(AccountDetailsUiEvent.ShowRecordPayment)
        awaitMain { details.uiState.value.showShiftRequiredSnackbar }

        // Once a shift username is in the store, the same event opens the payment sheet.
        store.setShiftUsername("marshal1")
        details.onEvent(AccountDetailsUiEvent.ShowRecordPayment)
        awaitMain { details.uiState.value.showRecordPaymentSheet }
        // The amount is given in cents: 2000 cents against a 5000 balance.
        details.onEvent(AccountDetailsUiEvent.PaymentAmountInCentsChanged(2000))
        details.onEvent(AccountDetailsUiEvent.RecordPaymentClicked)
        awaitMain { details.uiState.value.paymentRecordedSuccessfully }

        // Without a shift open on the backend the payment stays queued on the device, unsynced.
        val payment = payments.getPaymentsByAccount("ACC-001").getOrThrow().single()
        // The stored payment keeps the entered 2000.
        assertEquals(2000L, payment.amountPaid)
        // The balance is reduced on the device right away, 5000 - 2000 = 3000, even though the
        // payment has not synced.
        assertEquals(3000L, db.accountSuspendDao().getAllAccounts().single { it.accountNumber == "ACC-001" }.balance)

        // printed is what the paired printer receives. It is read below as ISO-8859-1 text.
        val printed = pairPrinter(app, store)
        // The payment is looked up by the id that was just recorded, passed through
        // SavedStateHandle as the screen would receive it.
        val paymentDetails = PaymentDetailsViewModel(
            GetAccountPaymentsUseCase(payments), printReceipt, SavedStateHandle(mapOf("paymentId" to payment.paymentId))
        )
        awaitMain { paymentDetails.uiState.value.payment != null }
        // The state is collected in composition, so the screen recomposes when printing sets
        // success or an error.
        compose.setContent {
            val state by paymentDetails.uiState.collectAsState()
            // Navigation is a no-op and the snackbar host is fresh, because only the print button
            // is exercised.
            PaymentDetailsScreenContent(state, paymentDetails::onEvent, {}, SnackbarHostState())
        }
        compose.onNodeWithText("ACC-001").assertExists()
        // The button is scrolled into view first, because clicking a node outside the visible area
        // would not reach it.
        compose.onNodeWithText("Print Receipt").performScrollTo().performClick()
        // The wait stops on either outcome. A failed print ends it as well, and the next assertion
        // then reports the error.
        awaitMain { paymentDetails.uiState.value.printSuccess || paymentDetails.uiState.value.error != null }
        assertEquals(null, paymentDetails.uiState.value.error)
        // The receipt bytes must contain the account number, which shows the formatted receipt
        // reached the printer.
        assertTrue(printed.toString(Charsets.ISO_8859_1.name()).contains("ACC-001"))
    }
}
