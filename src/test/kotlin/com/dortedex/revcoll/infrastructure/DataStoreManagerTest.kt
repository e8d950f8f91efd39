/*
 * Checks that DataStoreManager persists settings, reads defaults when a key is unset, and applies
 * its own rules: URL normalising, shift state, the FDMS cache's staleness, step-name checks and a
 * five-entry recent-search list. Values written through one manager are read back through a second
 * manager built on the same context, and SetupStateManager's one-time migration is tested on top
 * of that same store. The last test watches the settings file from a second thread while writes
 * happen.
 */
package com.dortedex.revcoll.infrastructure

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterLanguage
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataStoreManagerTest {

    private lateinit var store: DataStoreManager

    @Before
    fun setUp(): Unit = runBlocking {
        store = DataStoreManager(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun settingsAreWrittenAndReadBack() = runBlocking {
        store.saveApiBaseUrl(" https://127.0.0.1:8443/api ")
        store.setTenantId("acme")
        store.setPrinterName("Counter")
        store.setPrinterMacAddress("00:11:22:33:44:55")
        store.setPrinterLanguage(PrinterLanguage.ESC_POS)
        store.setShiftNumber("S-7")
        store.setShiftUsername("marshal1")

        // A new manager reads the same file.
        val again = DataStoreManager(ApplicationProvider.getApplicationContext())
        assertEquals("https://127.0.0.1:8443/api/", again.getApiBaseUrl())
        assertTrue(again.isApiConfigured())
        assertEquals("acme", again.getTenantId())
        assertEquals("Counter", again.getPrinterName())
        assertEquals(PrinterLanguage.ESC_POS, again.getPrinterLanguage())
        assertTrue(again.checkPrinterSettings())
        assertEquals("S-7", again.getShiftNumber())
        assertTrue(again.checkForActiveShift())
    }

    @Test
    fun unsetSettingsFallBackToTheirDefaults() = runBlocking {
        // Defaults when unset: an empty URL, no printer language, "Copy", "TEST" and "USD".
        assertEquals("", store.getApiBaseUrl())
        assertFalse(store.isApiConfigured())
        assertNull(store.getPrinterLanguage())
        assertEquals("Copy", store.getReprintLabel())
        assertEquals("TEST", store.getFdmsEnvironment())
        assertEquals("USD", store.getAccountDefaultCurrency())
    }

    @Test
    fun unsetFdmsEnvironmentReadsTheSameThroughTheFlowAsThroughTheGetter() = runBlocking {
        // The flow and the getter must agree on the FDMS environment default.
        assertEquals(store.getFdmsEnvironment(), store.fdmsEnvironment.first())
    }

    @Test
    fun clearingTheActiveShiftEndsIt() = runBlocking {
        store.setShiftNumber("S-7")
        store.setShiftUsername("marshal1")
        store.clearActiveShift()
        assertFalse(store.checkForActiveShift())
        // Clearing ends the active shift but keeps the shift number.
        assertEquals("S-7", store.getShiftNumber())
    }

    @Test
    fun fdmsConfigCacheIsStaleUntilSavedAndAfterClearing() = runBlocking {
        assertTrue(store.isFdmsConfigCacheStale())
        // The save call is deprecated; the suppression covers only that call.
        @Suppress("DEPRECATION")
        store.saveFdmsConfigurationCache("Acme", "1234567890", "220000000", "2030-01-01", "https://qr", "ONLINE")
        // Freshly saved, the cache is neither stale nor critically stale; clearing it makes it
        // stale again.
        assertFalse(store.isFdmsConfigCacheStale())
        assertFalse(store.isFdmsConfigCacheCriticallyStale())
        store.clearFdmsConfigurationCache()
        assertTrue(store.isFdmsConfigCacheStale())
    }

    @Test
    fun unknownSetupStepIsRejected() = runBlocking {
        store.setSetupStepComplete("PRINTER_SETUP", true)
        assertTrue(store.getSetupStepComplete("PRINTER_SETUP"))
        // Step names are checked: "PRINTER_SETUP" is accepted, while an unknown name throws
        // IllegalArgumentException, caught here by runCatching.
        val error = runCatching { store.getSetupStepComplete("NOPE") }.exceptionOrNull()
        assertTrue(error is IllegalArgumentException)
    }

    @Test
    fun recentSearchesKeepFiveNewestFirst() = runBlocking {
        // Five kept, newest first, no duplicates: after "f" the list is f,e,d,c,b ("a" dropped);
        // re-adding "c" moves it to the front, giving c,f,e,d,b.
        listOf("a", "b", "c", "d", "e", "f", "c").forEach { store.addRecentSearch("products", it) }
        // Written under "products" and read under "PRODUCTS", so the key's case does not matter.
        assertEquals(listOf("c", "f", "e", "d", "b"), store.recentSearchesFlow("PRODUCTS").first())
    }

    @Test
    fun setupStateMigrationMarksExistingInstallsComplete() = runBlocking {
        // A base URL plus a printer MAC marks an existing install: migration returns true, setup
        // is complete and PRINTER_SETUP is done, while COMPANY_INFO is not.
        store.saveApiBaseUrl("https://127.0.0.1:8443/")
        store.setPrinterMacAddress("00:11:22:33:44:55")
        val setup = SetupStateManager(store)

        assertTrue(setup.performMigrationIfNeeded())
        assertTrue(setup.isSetupComplete())
        assertTrue(setup.hasCompletedStep(SetupStateManager.SetupStep.PRINTER_SETUP))
        assertFalse(setup.hasCompletedStep(SetupStateManager.SetupStep.COMPANY_INFO))
        // The migration runs once.
        assertFalse(setup.performMigrationIfNeeded())
    }

    @Test
    fun setupStateMigrationOfAFreshInstallLeavesTheWizard() = runBlocking {
        val setup = SetupStateManager(store)
        // On a fresh install the migration returns false yet still records that it ran.
        assertFalse(setup.performMigrationIfNeeded())
        assertFalse(setup.isSetupComplete())
        assertTrue(store.getSetupMigrationComplete())
    }

    @Test
    fun theSettingsFileStaysInPlaceWhileSettingsAreWritten() = runBlocking {
        // A read made during a write reads the file; had a write removed it for a moment, that read
        // would have seen every setting unset.
        val file = File(ApplicationProvider.getApplicationContext<Application>().filesDir, "datastore/settings.preferences_pb")
        store.setTenantId("acme")
        val writing = AtomicBoolean(true)
        var missing = 0
        // Spins while writes are running, counting every check that finds the file missing; join
        // makes the count visible to the test thread.
        val watcher = thread { while (writing.get()) if (!file.exists()) missing++ }
        repeat(100) { store.setShiftNumber("S-$it") }
        writing.set(false)
        watcher.join()
        assertEquals(0, missing)
        assertEquals("acme", store.getTenantId())
    }
}
