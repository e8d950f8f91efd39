/*
 * Drives the real MainActivity under Robolectric through the helpers waitFor, type, click and
 * nodes. Before each test, setupDone marks the backend's setup steps complete, so launch opens on
 * the login screen. One test logs a marshal in after a failed attempt, then starts and closes a
 * shift. It then starts a second shift that a supervisor cancels, and shows that a long stay in
 * the background brings back the login screen. The other test opens Settings from login as an
 * administrator and checks the page is still up after about two seconds of frames.
 */
package com.dortedex.revcoll.ui

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.App
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock

/**
 * Login from the launcher activity with the app's own component, against the stand-in backend, the screen
 * read through its own semantics tree (OnScreen.kt).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LoginFlowTest {
    /**
     * Created in setUp and stopped in tearDown, so each test gets a fresh server and a cleared
     * store.
     */
    private lateinit var server: StandInBackend

    @Before
    fun setUp() {
        // setupDone sets the tenant and marks the API configuration and complete steps, so the
        // activity skips the setup wizard.
        server = StandInBackend(ApplicationProvider.getApplicationContext<App>()).setupDone()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aSeedMarshalLogsInToHomeWorksAShiftAndALongAbsenceLocksTheSession() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitFor("v.1.0.0")
            type("Username", "marshal1")
            type("Password", "wrong")
            click("Log in")
            // The wrong password has to show the failure text before the correct one is typed into
            // the same field.
            waitFor("Login failed")
            type("Password", "Marshal#2026")
            click("Log in")
            waitFor("Inventory")

            // The marshal's two shifts are started from Home: the first is closed, the second cancelled by a supervisor.
            click("Tap to start a shift")
            // Each click first waits for its text to appear, so this sequence moves only as fast
            // as the dialogs and sheets open.
            click("Start shift")
            click("Close shift")
            click("Close Shift")
            click("Tap to start a shift")
            click("Start shift")
            click("Supervisor authorisation is required to cancel a shift")
            type("Cancellation Reason *", "Opened by mistake")
            type("Supervisor username", "supervisor1")
            type("Supervisor Password", "Super#2026")
            click("Confirm Cancellation")
            waitFor("No shifts available")

            // Back from the background after the five-minute grace period: login again.
            scenario.moveToState(Lifecycle.State.CREATED)
            // The shadow clock moves six minutes while the activity is only CREATED, which is past
            // the grace period. Resuming therefore counts as a long absence.
            ShadowSystemClock.advanceBy(Duration.ofMinutes(6))
            scenario.moveToState(Lifecycle.State.RESUMED)
            waitFor("Log in")
        }
    }

    @Test
    fun anAdministratorOpensSettingsFromTheLoginScreenAndItStaysOpen() {
        ActivityScenario.launch(MainActivity::class.java).use {
            click("Settings")
            waitFor("Settings Access")
            type("Username", "admin1")
            type("Password", "Admin#2026")
            click("Log in")
            waitFor("API CONFIGURATION")
            // 120 frames of 16 ms give the main looper about 1.9 s, so any return to login would
            // have time to happen before the check.
            repeat(120) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
            // Settings must still show and no login button may be present on any window.
            assertTrue(nodes().any { "API CONFIGURATION" in it.texts() } && nodes().none { "Log in" in it.texts() })
        }
    }
}
