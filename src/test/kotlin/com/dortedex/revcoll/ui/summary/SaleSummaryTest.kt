/*
 * Runs one sale end to end on a SellGraph. Cart items are added, CheckoutViewModel takes split
 * cash and card payments and completes, and then SellPrinting's summary and details view models
 * load the stored transaction by its id. The summary's figures are checked against the
 * transaction's own VAT, and its receipt against the text SellPrinting reports as printed.
 * NewTransactionClicked is fed through SummaryEventCollector into a small NavHost. Cart, database
 * and store all belong to graph, so each step sees what the one before wrote.
 */
package com.dortedex.revcoll.ui.summary

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.data.database.entities.CompanyEntity
import com.dortedex.revcoll.data.database.entities.CurrencyEntity
import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.domain.models.CartItemModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.models.PaymentMethodModel
import com.dortedex.revcoll.domain.models.ProductModel
import com.dortedex.revcoll.domain.models.TaxModel
import com.dortedex.revcoll.ui.awaitMain
import com.dortedex.revcoll.ui.checkout.CheckoutUiEvent
import com.dortedex.revcoll.ui.checkout.SellGraph
import com.dortedex.revcoll.ui.checkout.SellPrinting
import com.dortedex.revcoll.ui.navigation.Screen
import com.dortedex.revcoll.utils.enums.PaymentMethod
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
 * A checked-out cash/card sale on the summary: its totals and VAT, its receipt printed on the paired
 * printer, a new sale started from it, and the same sale opened in the details screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SaleSummaryTest {
    /**
     * Registers ComponentActivity before the compose rule, ordered after this one, launches it.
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
     * One graph serves the whole test and is closed in tearDown.
     */
    private val graph = SellGraph(ApplicationProvider.getApplicationContext())

    @After
    fun tearDown() = graph.close()

    @Test
    fun theSummaryShowsTotalsAndVatPrintsTheReceiptAndTheDetailsMatch() {
        // SellPrinting wraps the same graph. PRINTER_MAC is written to the store below so the
        // summary's print goes to its printer.
        val printing = SellPrinting(graph)
        val usd = CurrencyEntity(1L, "US Dollar", "USD", "$", 1.0)
        runBlocking {
            graph.db.companySuspendDao().upsert(CompanyEntity(1, "Seller Ltd", "1 Main St", "1000123", "220011", "a@b.c"))
            graph.db.currencySuspendDao().upsert(usd)
            // The shift's 7 and 3 match the shift number and user id set in the store below.
            graph.db.shiftSuspendDao().upsert(ShiftEntity(7, 3, "Ann", "ann", "OPEN", "SALES", "Market"))
            with(graph.store) {
                setLoggedInUserCredentials(3L, "ann", "CASHIER")
                setShiftUserId("3")
                setShiftNumber("7")
                setPrinterMacAddress(SellPrinting.PRINTER_MAC)
            }
        }
        // 2 × 10.00 and 1 × 30.00 at 15% VAT, tax-inclusive: 50.00.
        val vat = listOf(TaxModel(1L, "A", "VAT 15%", 0.15))
        // Bread costs 1000 cents; quantity 2 gives 2000, and Milk at 3000 makes a total of 5000.
        graph.cart.addItem(CartItemModel.Builder(ProductModel(1L, "BRD", "Bread", "EA", Money(1000L), "1905", 1))
            .setProductQuantity(2).setTaxModels(vat).calculate().build())
        graph.cart.addItem(CartItemModel.Builder(ProductModel(2L, "MLK", "Milk", "L", Money(3000L), "0401", 1))
            .setProductQuantity(1).setTaxModels(vat).calculate().build())

        val checkout = graph.checkoutViewModel()
        // Waits for a default buyer and the 5000 total before any payment is entered.
        awaitMain { checkout.uiState.value.selectedBuyer != null && checkout.uiState.value.total.cents == 5000L }
        // USD at rate 1.0 means "20.00" and "30.00" become 2000 and 3000 cents.
        checkout.onEvent(CheckoutUiEvent.TransactionCurrencySelected(CurrencyEntity.toModel(usd)))
        // Each payment is entered as method, then amount, then add. Two payments split the 5000.
        for ((method, amount) in listOf(PaymentMethod.CASH to "20.00", PaymentMethod.CARD to "30.00")) {
            checkout.onEvent(CheckoutUiEvent.PaymentMethodSelected(PaymentMethodModel.fromEnum(method)))
            checkout.onEvent(CheckoutUiEvent.PaymentAmountChanged(amount))
            checkout.onEvent(CheckoutUiEvent.AddPaymentClicked)
        }
        checkout.onEvent(CheckoutUiEvent.CompleteTransactionClicked)
        // An emptied cart marks completion. single() fails unless exactly one transaction was
        // stored.
        awaitMain { graph.cart.cartItems.value.isEmpty() }
        val id = runBlocking { graph.db.transactionSuspendDao().getAllTransactions().single().transactionId }

        val summary = printing.summaryViewModel(id)
        awaitMain { summary.uiState.value.transaction != null }
        with(summary.uiState.value) {
            assertEquals(5000L, total.cents)
            assertEquals(listOf("VAT 15%"), taxBreakdown.map { it.taxName })
            // The expected VAT is the transaction's own, not a fixed figure. At 15% inclusive of
            // 5000 it is roughly 652, and the rounding rule stays with the transaction.
            assertEquals(transaction!!.totalVAT.cents, taxBreakdown.single().taxAmount.cents)
            // Tax-inclusive: the subtotal is the 5000 total minus the VAT.
            assertEquals(5000L - transaction!!.totalVAT.cents, subtotal.cents)
            // Sorted because the order of the payments is not fixed. The two amounts are the 2000
            // cash and 3000 card payments.
            assertEquals(listOf(2000L, 3000L), payments.map { it.payment.amountApplied }.sorted())
        }
        summary.onEvent(SummaryUiEvent.PrintReceiptClicked)
        awaitMain { summary.uiState.value.printSuccess }
        // The printed receipt must carry this sale's transaction number.
        assertTrue(printing.printedText().contains(summary.uiState.value.transaction!!.transactionNumber))

        // A new sale starts from the summary on the products screen, through the screen's collector.
        lateinit var nav: NavHostController
        // A bare NavHost with text placeholders holds only the routes the collector moves between.
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Screen.Home) {
                composable<Screen.Home> { Text("Home") }
                composable<Screen.Products> { Text("Products") }
                composable<Screen.Summary> { Text("Summary") }
            }
            // The collector runs inside LaunchedEffect, so it is collecting before the event is
            // sent below.
            LaunchedEffect(Unit) { summary.uiEvents.collect(SummaryEventCollector(nav)) }
        }
        // Opens Summary first, so New Transaction navigates away from the summary as it would in
        // the app.
        compose.runOnIdle { nav.navigate(Screen.Summary(id)) }
        summary.onEvent(SummaryUiEvent.NewTransactionClicked)
        // The route string names the Products class, which is enough to recognise it.
        awaitMain { nav.currentDestination?.route?.contains("Products") == true }

        val details = printing.detailsViewModel(id)
        awaitMain { details.uiState.value.totals != null }
        assertEquals(5000L, details.uiState.value.totals!!.total.cents)
        // Two payments, the cash and the card, appear in the details.
        assertEquals(2, details.uiState.value.payments.size)
    }
}
