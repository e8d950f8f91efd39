/*
 * Launches MainActivity against a StandInBackend with a cleared store. The empty compose rule is
 * used only to wait for text on the activity the scenario starts. With no setup step marked, the
 * first screen is the setup wizard. The second test writes settings through the app component's
 * shared-preferences manager before launch. It then checks that the values are read back from the
 * data store and that the migration flag is set.
 */
package com.dortedex.revcoll.ui

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.App
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode

/**
 * The app from its launcher activity and its own component, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MainActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var server: StandInBackend

    @Before
    fun setUp() {
        server = StandInBackend(ApplicationProvider.getApplicationContext<App>())
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Polls for up to 15 s until any node carries the text. The rule matches on text only, not
     * position or window.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun firstStartOpensTheSetupWizard() {
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Setup: Welcome")
        }
    }

    @Test
    fun settingsKeptInSharedPreferencesMoveToTheDataStoreOnStart() {
        // The !! fails the test at once if the application was created without its component.
        val prefs = ApplicationProvider.getApplicationContext<App>().appComponent!!.sharedPreferencesManager()
        prefs.storeValue("key_company_name", "Acme Traders")
        prefs.storeValue("key_printer_name", "Counter printer")
        prefs.storeValue("key_printer_mac_address", "00:11:22:33:44:55")
        // Waiting for the login screen gives the app's start-up time to move the stored values
        // before they are read.
        ActivityScenario.launch(MainActivity::class.java).use { waitFor("Log in") }
        runBlocking {
            // The company name and printer MAC values must now come from the data store, not from
            // shared preferences.
            assertEquals("Acme Traders", server.store.getCompanyName())
            assertEquals("00:11:22:33:44:55", server.store.getPrinterMacAddress())
        }
        // The flag is read from the same shared preferences that held the old values.
        assertTrue(prefs.getBooleanValue("datastore_migration_complete"))
    }
}
