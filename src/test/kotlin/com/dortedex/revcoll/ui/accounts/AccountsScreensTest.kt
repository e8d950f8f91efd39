/*
 * Drives the accounts and settings screens under Robolectric through RevCollNavHost, using the
 * database and data store that App's own component holds. One test writes an account, a company
 * and a payment into the component's database file and pairs a capturing printer through the
 * component's store. It then clicks from the account list into the account's details, opens the
 * payment and prints its receipt, checking that the printer received the account number. The other
 * test starts a StandInBackend, checks that the settings screen shows its URL, and checks that its
 * connection test succeeds. The host activity must be registered before the compose rule launches
 * it, which the rule orders enforce.
 */
package com.dortedex.revcoll.ui.accounts

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.App
import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.data.database.entities.AccountPaymentEntity
import com.dortedex.revcoll.data.database.entities.CompanyEntity
import com.dortedex.revcoll.di.DatabaseModule
import com.dortedex.revcoll.infrastructure.printing.pairPrinter
import com.dortedex.revcoll.ui.StandInBackend
import com.dortedex.revcoll.ui.navigation.RevCollNavHost
import com.dortedex.revcoll.ui.navigation.Screen
import com.dortedex.revcoll.ui.theme.RevCollTheme
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * The accounts and settings screens as the nav host joins them, each with its default view model
 * from App's component, over the component's database and settings store and the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AccountsScreensTest {

    /**
     * Order 0 makes this rule run before the compose rule. createComposeRule launches a
     * ComponentActivity, and Robolectric's package manager must already list that activity, or the
     * launch cannot resolve it.
     */
    @get:Rule(order = 0)
    val registerHostActivity = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<App>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createComposeRule()

    /**
     * The app is taken as App so that its appComponent is reachable. The `!!` fails the test class
     * at construction if no component was built.
     */
    private val app = ApplicationProvider.getApplicationContext<App>()
    /**
     * This is the same store the screens read, so the printer paired into it below is the one the
     * receipt screen prints to.
     */
    private val store = app.appComponent!!.dataStoreManager()

    /** Seeds the component's database file through a second instance from the app's own module. */
    private fun seed(block: suspend (com.dortedex.revcoll.data.database.ApplicationDatabase) -> Unit) = runBlocking {
        // The writes go through a separate instance that DatabaseModule builds over the app. The
        // screens' own instance reads them from the shared file. This instance is closed once the
        // block returns, before any screen opens.
        val db = DatabaseModule().provideDatabase(app)
        block(db)
        db.close()
    }

    /**
     * A compose rule accepts setContent only once per test, so each test calls open exactly once,
     * after any seeding and pairing.
     */
    private fun open(start: Screen) = compose.setContent {
        RevCollTheme { RevCollNavHost(navController = rememberNavController(), startDestination = start) }
    }

    /**
     * The wait polls for up to 15 seconds for any node whose text contains the given text. Using
     * onAllNodes lets a text that shows up in several places still satisfy the wait instead of
     * failing on multiple matches.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun anAccountOpensItsDetailsThenAPaymentWhoseReceiptPrints() {
        // The payment's accountNumber is the seeded account's number, which ties the payment to
        // that account. It is recorded by marshal1 in MOBILE mode, and those two texts are what
        // the steps below look for.
        seed { db ->
            db.accountSuspendDao().upsert(AccountEntity(1, "ACC-001", "John", "Doe", "", "", "", "ABC-123", "REGULAR", 3000, true))
            db.companySuspendDao().upsert(CompanyEntity(1, "Acme Ltd", "1 Main St", "BP1", "1234567890", "info@acme.test"))
            val now = Date()
            db.accountPaymentSuspendDao().upsert(
                AccountPaymentEntity(
                    accountNumber = "ACC-001", amountPaid = 2000, paymentMode = "MOBILE", loggedBy = "marshal1",
                    paymentDate = now, notes = null, latitude = null, longitude = null, createdAt = now
                )
            )
        }
        // printed collects the bytes sent to the printer that was paired through the component's
        // store. Pairing happens before the screens open.
        val printed = runBlocking { pairPrinter(app, store) }
        open(Screen.Accounts)

        waitFor("John Doe")
        compose.onNodeWithText("John Doe").performClick()
        // The payment row is found and opened by its payment mode text.
        waitFor("MOBILE")
        compose.onNodeWithText("MOBILE").performClick()
        waitFor("Payment Details")
        compose.onNodeWithText("marshal1").assertExists()
        // The button can lie below the visible part of the details, so the test scrolls to it
        // before clicking.
        compose.onNodeWithText("Print Receipt").performScrollTo().performClick()
        waitFor("Receipt printed")
        // ISO-8859-1 maps every byte to one character, so printer control bytes decode without
        // error and the ASCII account number shows up unchanged.
        assertTrue(printed.toString(Charsets.ISO_8859_1.name()).contains("ACC-001"))
    }

    @Test
    fun settingsFromTheAppsComponentTestTheApiConnectionAgainstTheStandIn() {
        // The server runs before the screen opens, because settings shows its URL. It is stopped
        // in finally so that a failed wait does not leave it running into the next test.
        val server = StandInBackend(app)
        try {
            open(Screen.Settings())
            // The trailing slash is dropped so that the substring match holds whether or not the
            // screen shows one.
            waitFor(server.backend.url.trimEnd('/'))
            compose.onNodeWithText("Test Connection").performClick()
            waitFor("Connected successfully")
        } finally {
            server.stop()
        }
    }
}
