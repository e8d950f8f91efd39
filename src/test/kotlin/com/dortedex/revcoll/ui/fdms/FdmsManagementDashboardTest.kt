/*
 * Runs the FdmsManagement route inside a real NavHost, with the view model from
 * managementViewModel over an in-memory database and a StandInBackend. It checks the device, day
 * and queue text on the dashboard, then follows its two links. JUnit creates a new instance for
 * each test, so every test gets its own database and backend, and tearDown closes both. The host
 * activity is registered before the compose rule launches it, as the rule orders require.
 */
package com.dortedex.revcoll.ui.fdms

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.dortedex.revcoll.ui.navigation.Screen
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.infrastructure.fdms.memoryDatabase
import com.dortedex.revcoll.infrastructure.fdms.standIn
import com.dortedex.revcoll.ui.StandInBackend
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** The FdmsManagement route: the dashboard from its own view model over an in-memory database, and its links. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class FdmsManagementDashboardTest {

    @get:Rule(order = 0)
    val registerHostActivity = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createComposeRule()

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val db = memoryDatabase(context)
    /**
     * standIn is evaluated inside also before the backend is built, and the context itself is what
     * is passed.
     */
    private val server = StandInBackend(context.also { standIn })

    @After
    fun tearDown() {
        db.close()
        server.stop()
    }

    @Test
    fun dashboardShowsTheDeviceTheOpenDayAndTheQueueCountsAndLinksToQueueAndHistory() {
        // This seeds the device, a history row for day 3 and one sale still in the outbox.
        deviceWithQueuedSale(context, db, server)
        val vm = managementViewModel(context, db, server)
        // nav is assigned during composition, so the test can read its destination afterwards.
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Screen.FdmsManagement) {
                composable<Screen.FdmsManagement> { FdmsManagementScreen(nav, vm) }
                // The two other destinations render only text, so the test can check the route
                // change without building those screens.
                composable<Screen.FiscalizationQueue> { Text("queue route") }
                composable<Screen.FiscalDayHistory> { Text("history route") }
            }
        }

        // The view model loads from the database asynchronously, so the test waits up to ten
        // seconds for both texts. The day line also holds an opening time, which is why it is
        // matched as a substring.
        compose.waitUntil(10_000) {
            compose.onAllNodesWithText("Pending: 1  Failed: 0").fetchSemanticsNodes().isNotEmpty() &&
                compose.onAllNodesWithText("Day 3 · opened", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText("Device ID: 12345").assertExists()
        compose.onNodeWithText("1 pending receipt(s) will be submitted before closing").assertExists()

        // The link may sit below the visible part of the scrolling column, so it is scrolled into
        // view before the click.
        compose.onNodeWithText("Fiscalization Queue").performScrollTo().performClick()
        compose.waitForIdle()
        assertTrue(nav.currentDestination!!.hasRoute<Screen.FiscalizationQueue>())
        // The navigation controller must be changed on the UI thread. Popping back to the
        // dashboard makes the second link reachable.
        compose.runOnUiThread { nav.popBackStack() }
        compose.onNodeWithText("Fiscal Day History").performScrollTo().performClick()
        compose.waitForIdle()
        assertTrue(nav.currentDestination!!.hasRoute<Screen.FiscalDayHistory>())
    }
}
