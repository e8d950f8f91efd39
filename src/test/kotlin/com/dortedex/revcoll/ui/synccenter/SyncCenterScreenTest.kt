/*
 * Runs the real SyncCenterScreen inside a NavHost on the app's own App class, with a SyncBench
 * backend and a signed-in marshal. The test syncs all master data from the Master Data tab and
 * waits for the success text. It then opens the Transactions tab, taps the pending tile and checks
 * that navigation reached the transaction list route.
 */
package com.dortedex.revcoll.ui.synccenter

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.App
import com.dortedex.revcoll.ui.navigation.Screen
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/** The SyncCenter route: the screen with its view model from the app's component, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SyncCenterScreenTest {

    /**
     * Order 0 runs this before the compose rule, so ComponentActivity is registered with
     * Robolectric's package manager before createComposeRule launches it as the host.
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
     * The bench is built on the App instance, the same application the screen runs under.
     */
    private val bench = SyncBench(ApplicationProvider.getApplicationContext<App>())

    @After
    fun tearDown() = bench.close()

    @Test
    fun syncsMasterDataFromTheDashboardAndOpensTheTransactionUploadList() {
        bench.logIn()
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Screen.SyncCenter) {
                composable<Screen.SyncCenter> { SyncCenterScreen(nav) }
                // A plain Text stands in for the list screen, since only the navigation is
                // checked.
                composable<Screen.TransactionSyncList> { Text("transaction list route") }
            }
        }

        compose.onNodeWithText("Master Data").performClick()
        compose.onNodeWithContentDescription("Sync all master data").performClick()
        // waitUntil fails after 15 seconds if the success text never appears.
        compose.waitUntil(15_000) {
            compose.onAllNodesWithText("All master data synced successfully").fetchSemanticsNodes().isNotEmpty()
        }

        compose.onNodeWithText("Transactions").performClick()
        // No sale was stored, so the pending tile reads 0.
        compose.onNodeWithText("Pending 0", substring = true).performClick()
        compose.waitForIdle()
        assertTrue(nav.currentDestination!!.hasRoute<Screen.TransactionSyncList>())
    }
}
