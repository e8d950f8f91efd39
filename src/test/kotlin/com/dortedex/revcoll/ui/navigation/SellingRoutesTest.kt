/*
 * Runs the program's RevCollNavHost under Compose with App as the application, so each screen
 * takes its view model from App's component. It walks two routes: products to checkout to summary
 * and back to products, and history to details to the FDMS receipt. Rows are written into the
 * component's own database before the host is shown. Routes are checked through nav's current
 * destination and back stack, and clickText waits up to 15 seconds for an enabled node with the
 * text before clicking.
 */
package com.dortedex.revcoll.ui.navigation

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.App
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.data.database.entities.CompanyEntity
import com.dortedex.revcoll.data.database.entities.CurrencyEntity
import com.dortedex.revcoll.data.database.entities.ProductEntity
import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.data.database.snapshots.ProductTaxSnapshot
import com.dortedex.revcoll.data.database.snapshots.ProductUomSnapshot
import com.dortedex.revcoll.infrastructure.printing.storeSale
import com.dortedex.revcoll.ui.checkout.CheckoutViewModel
import kotlin.reflect.KClass
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * The selling screens joined by the program's own nav host, each screen with its default factory
 * from App's component over the component's database file.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SellingRoutesTest {
    /**
     * getApplicationContext<App>() casts the application, so this class only runs with App as the
     * application.
     */
    private val app = ApplicationProvider.getApplicationContext<App>()

    @get:Rule(order = 0)
    val registerHostActivity = object : ExternalResource() {
        override fun before() {
            // The compose rule launches a ComponentActivity, which Robolectric must find in the
            // package manager first. That is why this rule has order 0.
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createComposeRule()

    /** The component's own database instance, so its queries see the seeded rows as they change. */
    private val db = app.appComponent!!.let { component ->
        val provider = component.javaClass.getDeclaredField("provideDatabaseProvider").apply { isAccessible = true }.get(component)
        // Reads the component's private provider field by name and calls its get(), so the test
        // writes into the very instance the screens query. Renaming that field breaks this lookup
        // only at run time.
        provider.javaClass.getMethod("get").invoke(provider) as ApplicationDatabase
    }
    /**
     * Assigned inside setContent, so it can only be used after open() has composed.
     */
    private lateinit var nav: NavHostController

    private fun open(start: Screen) = compose.setContent {
        nav = rememberNavController()
        RevCollNavHost(nav, start)
    }

    /**
     * hasRoute matches the destination's route class only, not its arguments.
     */
    private fun waitForRoute(route: KClass<out Screen>) =
        compose.waitUntil(15_000) { nav.currentDestination?.hasRoute(route) == true }

    private fun clickText(text: String, substring: Boolean = false) {
        val node = hasText(text, substring) and isEnabled()
        compose.waitUntil(15_000) { compose.onAllNodes(node).fetchSemanticsNodes().isNotEmpty() }
        // performScrollTo throws for nodes outside a scrollable container, so runCatching swallows
        // that and the click still runs. The first matching node is the one clicked.
        compose.onAllNodes(node)[0].apply { runCatching { performScrollTo() } }.performClick()
    }

    @Test
    fun productsLeadToCheckoutAndASummaryToANewSale() {
        // Keeps the id returned by storeSale for the summary route later on.
        val id = runBlocking {
            db.companySuspendDao().upsert(CompanyEntity(1, "Seller Ltd", "1 Main St", "1000123", "220011", "a@b.c"))
            db.productSuspendDao().upsert(ProductEntity(1L, "BRD", "Bread", "EA", 1000L, hsCode = "1905",
                taxesSnapshot = listOf(ProductTaxSnapshot(1L, "A", "VAT 15%", 0.15)),
                uomsSnapshot = listOf(ProductUomSnapshot(11L, "Each", "EA", true))))
            db.currencySuspendDao().upsert(CurrencyEntity(1L, "US Dollar", "USD", "$", 1.0))
            // The shift's 7 and 3 match the shift number and user id written to the data store
            // below.
            db.shiftSuspendDao().upsert(ShiftEntity(7, 3, "Ann", "ann", "OPEN", "SALES", "Market"))
            with(app.appComponent!!.dataStoreManager()) {
                setLoggedInUserCredentials(3L, "ann", "CASHIER")
                setShiftUsername("ann")
                setShiftUserId("3")
                setShiftNumber("7")
            }
            storeSale(db)
        }
        open(Screen.Home)
        // runOnIdle runs the navigation on the UI thread after the first composition has set nav.
        compose.runOnIdle { nav.navigateToProducts() }
        waitForRoute(Screen.Products::class)

        clickText("Bread")
        clickText("Add to Cart")
        // Matched by substring because the button's label continues after the checkout prefix with
        // the cart total.
        clickText("Checkout $", substring = true)
        waitForRoute(Screen.Checkout::class)

        // Using the checkout back stack entry as owner and the component's factory returns the
        // same CheckoutViewModel the screen is using, not a new one.
        val checkout = ViewModelProvider(nav.currentBackStackEntry!!, app.appComponent!!.viewModelFactory())[CheckoutViewModel::class.java]
        // 1000 cents is one Bread at its product price of 1000.
        compose.waitUntil(15_000) { checkout.uiState.value.total.cents == 1000L }

        // Completing the sale is SaleFlowTest's subject; a stored sale goes on the way checkout sends it.
        compose.runOnIdle { nav.navigateToSummary(id) }
        waitForRoute(Screen.Summary::class)
        // New Transaction should leave only Home and Products on the stack, with Checkout and
        // Summary popped.
        clickText("New Transaction")
        waitForRoute(Screen.Products::class)
        // mapNotNull turns each entry into the first of the four route classes it matches. Entries
        // matching none, such as the graph root, are dropped.
        assertEquals(listOf(Screen.Home::class, Screen.Products::class),
            nav.currentBackStack.value.mapNotNull { entry -> listOf(Screen.Home::class, Screen.Products::class, Screen.Checkout::class, Screen.Summary::class).firstOrNull { entry.destination.hasRoute(it) } })
    }

    @Test
    fun historyLeadsToASalesDetailsAndItsFdmsReceipt() {
        // storeSale's sale appears in the history list as #INV-0001. Its id is checked against the
        // routes below.
        val id = runBlocking { storeSale(db) }
        open(Screen.TransactionHistory)
        clickText("#INV-0001")
        waitForRoute(Screen.TransactionDetails::class)
        // toRoute decodes the entry's arguments, which shows that the clicked row passed its own
        // transaction id.
        assertEquals(id, nav.currentBackStackEntry!!.toRoute<Screen.TransactionDetails>().transactionId)

        clickText("View Full Details")
        waitForRoute(Screen.FdmsReceiptDetails::class)
        assertEquals(id, nav.currentBackStackEntry!!.toRoute<Screen.FdmsReceiptDetails>().transactionId)
        // Waits for the receipt title, which shows the screen loaded this sale's data and not only
        // its route.
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("FDMS Details - INV-0001")).fetchSemanticsNodes().isNotEmpty() }
    }
}
