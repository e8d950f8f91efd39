/*
 * Runs a whole sale through the products, checkout and history view models from a SellGraph. A
 * bare NavHost of text placeholders is moved only by ProductsEventCollector and
 * CheckoutEventCollector, which collect the view models' uiEvents. setUp seeds a company, two
 * VAT-taxed products with one unit each, USD, an open shift, and matching cashier and shift values
 * in the store. The view models update their state asynchronously, so every event is followed by
 * awaitMain before the next step reads the state. One test completes a split cash and card sale
 * and finds it stored and in history; the other checks that an empty cart is refused.
 */
package com.dortedex.revcoll.ui.checkout

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.R
import com.dortedex.revcoll.data.database.entities.CompanyEntity
import com.dortedex.revcoll.data.database.entities.CurrencyEntity
import com.dortedex.revcoll.data.database.entities.ProductEntity
import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.data.database.snapshots.ProductTaxSnapshot
import com.dortedex.revcoll.data.database.snapshots.ProductUomSnapshot
import com.dortedex.revcoll.domain.models.PaymentMethodModel
import com.dortedex.revcoll.ui.awaitMain
import com.dortedex.revcoll.ui.navigation.Screen
import com.dortedex.revcoll.ui.products.ProductsEventCollector
import com.dortedex.revcoll.ui.products.ProductsUiEvent
import com.dortedex.revcoll.utils.enums.PaymentMethod
import java.time.Duration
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
 * A sale through the products, checkout and history view models over an in-memory database,
 * navigated by the screens' own event collectors: search, add two products sold in different
 * units, pay split cash/card for a named walk-in buyer, and find it again in history.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SaleFlowTest {
    /**
     * This rule registers the host activity before the compose rule at order 1 launches it.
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

    private lateinit var graph: SellGraph

    /**
     * There is a single tax at rate 0.15, shared by both products. The totals below treat prices
     * as tax-inclusive.
     */
    private val vat = listOf(ProductTaxSnapshot(1L, "A", "VAT 15%", 0.15))
    private val usd = CurrencyEntity(1L, "US Dollar", "USD", "$", 1.0)

    @Before
    fun setUp() = runBlocking {
        graph = SellGraph(ApplicationProvider.getApplicationContext())
        val db = graph.db
        db.companySuspendDao().upsert(CompanyEntity(1, "Seller Ltd", "1 Main St", "1000123", "220011", "a@b.c"))
        // Prices are in cents, so 1000 is 10.00 for bread and 2000 is 20.00 for milk. Each product
        // carries one unit snapshot flagged true, and milk's has id 21.
        db.productSuspendDao().upsert(ProductEntity(1L, "BRD", "Bread", "EA", 1000L, hsCode = "1905",
            taxesSnapshot = vat, uomsSnapshot = listOf(ProductUomSnapshot(11L, "Each", "EA", true))))
        db.productSuspendDao().upsert(ProductEntity(2L, "MLK", "Milk", "L", 2000L, hsCode = "0401",
            taxesSnapshot = vat, uomsSnapshot = listOf(ProductUomSnapshot(21L, "Litre", "L", true))))
        db.currencySuspendDao().upsert(usd)
        // The open shift has number 7 for user 3. The store values written below repeat these
        // numbers as strings, so the shift row and the store agree.
        db.shiftSuspendDao().upsert(ShiftEntity(7, 3, "Ann", "ann", "OPEN", "SALES", "Market"))
        with(graph.store) {
            setLoggedInUserCredentials(3L, "ann", "CASHIER")
            setShiftUsername("ann")
            setShiftUserId("3")
            setShiftNumber("7")
        }
    }

    @After
    fun tearDown() = graph.close()

    /**
     * The order matters: open the add-payment sheet, pick the method, enter the amount as typed
     * text, then add it.
     */
    private fun CheckoutViewModel.pay(method: PaymentMethod, amount: String) {
        onEvent(CheckoutUiEvent.ShowAddPayment)
        onEvent(CheckoutUiEvent.PaymentMethodSelected(PaymentMethodModel.fromEnum(method)))
        onEvent(CheckoutUiEvent.PaymentAmountChanged(amount))
        onEvent(CheckoutUiEvent.AddPaymentClicked)
    }

    @Test
    fun aSplitPaymentSaleIsCheckedOutAndFoundInHistory() {
        val products = graph.productsViewModel()
        val checkout = graph.checkoutViewModel()
        lateinit var nav: NavHostController
        // Each placeholder only shows text. The test follows progress by checking which type-safe
        // Screen route is current.
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Screen.Home) {
                composable<Screen.Home> { Text("Home") }
                composable<Screen.Products> { Text("Products") }
                composable<Screen.Checkout> { Text("Checkout") }
                composable<Screen.Summary> { Text("Summary") }
            }
            // Each collector is launched once for the composition and turns view model events into
            // navigation calls on nav.
            LaunchedEffect(Unit) { products.uiEvents.collect(ProductsEventCollector(nav)) }
            LaunchedEffect(Unit) { checkout.uiEvents.collect(CheckoutEventCollector<Unit>(nav)) }
        }

        // runOnIdle lets the NavHost graph be set before the first navigate call.
        compose.runOnIdle { nav.navigate(Screen.Products) }
        // The wait is for both seeded products to load from the database before the search starts.
        awaitMain { products.uiState.value.products.size == 2 }
        // The query is lowercase, and the wait below expects it to match only the product coded
        // BRD.
        products.onEvent(ProductsUiEvent.SearchQueryChanged("brd"))
        // The search waits for typing to pause before filtering.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        awaitMain { products.uiState.value.searchResults.map { it.productCode } == listOf("BRD") }

        // Bread by the each, two litres of milk.
        products.onEvent(ProductsUiEvent.ProductClicked(products.uiState.value.searchResults.single()))
        // Bread goes in with no quantity change, so the 50.00 total below counts it once.
        awaitMain { products.uiState.value.showAddToCartSheet }
        products.onEvent(ProductsUiEvent.AddToCartClicked)
        awaitMain { products.uiState.value.cartItemCount == 1 }
        // Milk is taken from the full product list, because the search results still hold only
        // bread.
        products.onEvent(ProductsUiEvent.ProductClicked(products.uiState.value.products.first { it.productCode == "MLK" }))
        awaitMain { products.uiState.value.showAddToCartSheet }
        // 21L is milk's unit id from setUp. One increase brings it to two litres, which the 2 ×
        // 20.00 in the total relies on.
        products.onEvent(ProductsUiEvent.UomQuantityIncreased(21L))
        products.onEvent(ProductsUiEvent.AddToCartClicked)
        awaitMain { products.uiState.value.cartItemCount == 2 }
        // The cart keeps each product's unit in the order the products were added.
        assertEquals(listOf("EA", "L"), graph.cart.cartItems.value.map { it.productModel.unitOfMeasure })

        products.onEvent(ProductsUiEvent.ViewCartClicked)
        awaitMain { nav.currentDestination?.route?.contains("Checkout") == true }

        // 10.00 + 2 × 20.00 = 50.00, tax-inclusive, paid in the currency checkout picks itself once
        // the currencies are loaded; a 20.00 cash part alone cannot complete.
        awaitMain { checkout.uiState.value.run { selectedBuyer != null && total.cents == 5000L && availableCurrencies.isNotEmpty() } }
        checkout.pay(PaymentMethod.CASH, "20.00")
        // 20.00 paid against 50.00 leaves 30.00 due, so completion is disabled. Clicking anyway
        // sets insufficient_payment, and that error is readable right away without waiting.
        assertFalse(checkout.uiState.value.canCompleteCheckout)
        checkout.onEvent(CheckoutUiEvent.CompleteTransactionClicked)
        assertEquals(R.string.insufficient_payment, checkout.uiState.value.error)

        // The card part of 30.00 brings the paid amount to exactly 50.00, the total.
        checkout.pay(PaymentMethod.CARD, "30.00")
        // The walk-in buyer's names are entered after the payments and before completing.
        checkout.onEvent(CheckoutUiEvent.WalkInFirstNameChanged("Tendai"))
        checkout.onEvent(CheckoutUiEvent.WalkInLastNameChanged("Moyo"))
        checkout.onEvent(CheckoutUiEvent.CompleteTransactionClicked)
        awaitMain { nav.currentDestination?.route?.contains("Summary") == true }
        // The new transaction's id is read from the Summary route arguments that the checkout
        // collector navigated with.
        val id = nav.currentBackStackEntry!!.toRoute<Screen.Summary>().transactionId
        // A successful checkout empties the shared cart.
        assertEquals(0, graph.cart.cartItems.value.size)

        // The sale is stored with both payments as a walk-in sale, the walk-in account carries the
        // buyer's name, and history lists the sale.
        val saved = runBlocking { graph.db.transactionRelationshipDao().getTransactionWithDetails(id)!! }
        // The amounts are in cents and are sorted, because the order in which payments are stored
        // is not asserted.
        assertEquals(5000L, saved.transaction.transactionTotal)
        assertEquals(listOf(2000L, 3000L), saved.payments.map { it.payment.amountApplied }.sorted())
        assertEquals(null, saved.transaction.buyerSnapshot)
        // The walk-in account is read back at id 0L and carries the first name entered above.
        assertEquals("Tendai", runBlocking { graph.db.accountSuspendDao().getAccountById(0L)!!.firstName })
        val history = graph.historyViewModel()
        // A new HistoryViewModel loads from the same database and is awaited until it lists the
        // new id.
        awaitMain { history.uiState.value.transactions.any { it.transactionId == id } }
    }

    @Test
    fun anEmptyCartCannotCheckOut() {
        val checkout = graph.checkoutViewModel()
        // The click is made only after checkout has loaded and chosen a buyer, so the error
        // checked is the one for the cart.
        awaitMain { checkout.uiState.value.selectedBuyer != null }
        checkout.onEvent(CheckoutUiEvent.CompleteTransactionClicked)
        // The error is set as soon as the event is handled, so it is asserted without awaiting.
        assertEquals(R.string.cart_is_empty_please_add_items, checkout.uiState.value.error)
        assertFalse(checkout.uiState.value.canCompleteCheckout)
    }
}
