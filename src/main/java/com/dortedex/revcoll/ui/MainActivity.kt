/*
 * Decides which screen the app opens on and hosts the Compose navigation graph, holding the system
 * splash screen until that graph has been composed. On creation the activity injects its managers
 * and then runs one coroutine that moves legacy SharedPreferences values into DataStore, runs the
 * setup-state migration and picks a start route. Only after that does it call setContent.
 * RevCollApp reports back through onNavigationReady to release the splash. While the app runs, the
 * activity locks the session on stop and tries to resume it on start, and RevCollApp sends the
 * user to the auth flow when the session goes inactive or a session-expired event arrives.
 */
package com.dortedex.revcoll.ui

import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.dortedex.revcoll.App
import com.dortedex.revcoll.R
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.SessionGatekeeper
import com.dortedex.revcoll.infrastructure.SessionManager
import com.dortedex.revcoll.infrastructure.SetupStateManager
import com.dortedex.revcoll.infrastructure.SharedPreferencesManager
import com.dortedex.revcoll.ui.navigation.AdaptiveAppScaffold
import com.dortedex.revcoll.ui.navigation.RevCollNavHost
import com.dortedex.revcoll.ui.navigation.Screen
import com.dortedex.revcoll.ui.navigation.navigateToAuth
import com.dortedex.revcoll.ui.theme.RevCollTheme
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The manager fields are filled by the application's component in onCreate, so they must not be
 * touched before inject runs.
 */
class MainActivity : ComponentActivity() {

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    @Inject
    lateinit var setupStateManager: SetupStateManager

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var sessionGatekeeper: SessionGatekeeper

    @Inject
    lateinit var dataStoreManager: DataStoreManager

    /**
     * Read by the splash keep-on-screen condition and set only by the onNavigationReady callback,
     * so the splash stays up through all startup work until the first composition.
     */
    private var isNavigationReady = false
    /**
     * Written by the startup coroutine before setContent runs, on both the success path and the
     * failure path.
     */
    private var cachedStartDestination: Screen? = null

    companion object {
        private const val TAG = "MainActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Install the SplashScreen before super.onCreate().
        val splashScreen = installSplashScreen()
        // Injection has to happen here, because onStart runs right after onCreate and already uses
        // sessionGatekeeper. The `!!` throws if the application's component has not been created.
        super.onCreate(savedInstanceState)
        (application as App).appComponent!!.inject(this)

        // Keep the splash screen visible as long as isNavigationReady is false.
        splashScreen.setKeepOnScreenCondition { !isNavigationReady }

        enableEdgeToEdge()

        // Perform all startup logic in the background
        lifecycleScope.launch {
            // Failures inside the SharedPreferences migration are caught in that method. This
            // catch handles errors from the setup-state migration or from choosing the
            // destination, and falls back to the setup route.
            try {
                // Migrate data from SharedPreferences to DataStore if needed (one-time)
                migrateSharedPreferencesToDataStore()

                // Perform setup-state migration if needed
                setupStateManager.performMigrationIfNeeded()

                // Determine the correct starting screen from setup and authentication state
                cachedStartDestination = determineStartDestination()

                Log.d(TAG, "Startup routing determined: ${cachedStartDestination?.javaClass?.simpleName}")
            } catch (e: Exception) {
                Log.e(TAG, "Error during startup routing, defaulting to setup", e)
                cachedStartDestination = Screen.Splash("setup")
            }

            // Set content with the determined start destination
            setContent {
                RevCollTheme {
                    // A fallback that matches the catch branch, so composition always receives a
                    // non-null destination.
                    val startTemp: Screen = cachedStartDestination ?: Screen.Splash("setup")
                    RevCollApp(
                        startDestination = startTemp,
                        onNavigationReady = {
                            isNavigationReady = true
                        },
                        sessionGatekeeper = sessionGatekeeper
                    )
                }
            }
        }
    }

    /**
     * Determines the correct start destination based on setup state and authentication.
     *
     * Logic:
     * 1. If setup is incomplete -> Setup Wizard
     * 2. If setup complete -> Login; token validity and offline availability are only logged.
     */
    private suspend fun determineStartDestination(): Screen {
        // Only an incomplete setup leads to "setup". Every completed-setup branch returns
        // Splash("login"), so the token and grace-period checks affect only the log message. They
        // are still called, however, and an exception from either one reaches the caller's catch.
        return when {
            // If setup is incomplete, go to Setup Wizard
            !setupStateManager.isSetupComplete() -> {
                Log.d(TAG, "Setup incomplete, splash will route to setup wizard")
                Screen.Splash("setup")
            }

            else -> {
                // Setup is complete, check authentication status
                val tokenValid = dataStoreManager.isTokenValid()
                // Computed before the inner when, so canLoginOffline runs even when the token is
                // valid.
                val gracePeriodValid = sessionManager.canLoginOffline()

                when {
                    // Token is valid, re-login is still required
                    tokenValid -> {
                        Log.d(TAG, "Token valid, splash will route to login (re-auth required)")
                        Screen.Splash("login")
                    }

                    // Token is expired but offline login is still possible
                    gracePeriodValid -> {
                        Log.d(TAG, "Token expired but within grace period, splash will route to login (offline available)")
                        Screen.Splash("login")
                    }

                    // Token is expired and offline login is not possible
                    else -> {
                        Log.d(TAG, "Token fully expired, splash will route to login (online required)")
                        Screen.Splash("login")
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Locks the session whenever the activity leaves the foreground. The flow that RevCollApp
        // observes can then turn inactive and trigger the redirect to login.
        sessionGatekeeper.lockSession()
    }

    override fun onStart() {
        super.onStart()
        // Pairs with lockSession in onStop. If resuming fails, the session stays inactive and
        // RevCollApp's redirect effect takes over.
        sessionGatekeeper.tryResumeSession()
    }

    /**
     * Migrates data from SharedPreferences to DataStore (one-time operation).
     */
    private suspend fun migrateSharedPreferencesToDataStore() {
        // Check if migration has already been completed
        val migrationComplete = sharedPreferencesManager.getBooleanValue("datastore_migration_complete")
        // The flag is written only after every step succeeds. If any step throws, the next launch
        // runs the whole migration again.
        if (migrationComplete) {
            Log.d(TAG, "SharedPreferences to DataStore migration already completed")
            return
        }

        Log.i(TAG, "Starting SharedPreferences to DataStore migration...")

        try {
            // Migrate printer settings
            if (sharedPreferencesManager.checkPrinterSettings()) {
                val printerName = sharedPreferencesManager.getStringValue(getString(R.string.key_printer_name))
                val printerMac = sharedPreferencesManager.getStringValue(getString(R.string.key_printer_mac_address))
                val printerLanguage = sharedPreferencesManager.getPrinterLanguage()
                val printerManufacturer = sharedPreferencesManager.getPrinterManufacturer()

                // Printer settings are copied only when both name and MAC address are non-empty. A
                // null language and an empty manufacturer are each skipped on their own, without
                // blocking the rest.
                if (printerName.isNotEmpty() && printerMac.isNotEmpty()) {
                    dataStoreManager.setPrinterName(printerName)
                    dataStoreManager.setPrinterMacAddress(printerMac)
                    printerLanguage?.let { dataStoreManager.setPrinterLanguage(it) }
                    if (printerManufacturer.isNotEmpty()) {
                        dataStoreManager.setPrinterManufacturer(printerManufacturer)
                    }
                    Log.d(TAG, "Migrated printer settings")
                }
            }

            // Migrate company name
            val companyName = sharedPreferencesManager.getCompanyName()
            if (companyName.isNotEmpty()) {
                dataStoreManager.setCompanyName(companyName)
                Log.d(TAG, "Migrated company name")
            }

            // Migrate shift settings if present
            if (sharedPreferencesManager.checkForActiveShift()) {
                val shiftNumber = sharedPreferencesManager.getStringValue(getString(R.string.key_shift_number))
                val shiftUsername = sharedPreferencesManager.getStringValue(getString(R.string.key_shift_username))
                val shiftUserId = sharedPreferencesManager.getStringValue(getString(R.string.key_shift_user_id))
                val shiftArea = sharedPreferencesManager.getStringValue(getString(R.string.key_shift_area))
                val shiftType = sharedPreferencesManager.getStringValue(getString(R.string.key_shift_type))
                val shiftDateStarted = sharedPreferencesManager.getStringValue(getString(R.string.key_shift_date_started))

                // Only shift number and username are required. User id, area, type and start date
                // are copied as they are, even if they are empty strings.
                if (shiftNumber.isNotEmpty() && shiftUsername.isNotEmpty()) {
                    dataStoreManager.setShiftNumber(shiftNumber)
                    dataStoreManager.setShiftUsername(shiftUsername)
                    dataStoreManager.setShiftUserId(shiftUserId)
                    dataStoreManager.setShiftArea(shiftArea)
                    dataStoreManager.setShiftType(shiftType)
                    dataStoreManager.setShiftDateStarted(shiftDateStarted)
                    Log.d(TAG, "Migrated shift settings")
                }
            }

            // Mark migration as complete
            sharedPreferencesManager.storeBoolean("datastore_migration_complete", true)
            Log.i(TAG, "SharedPreferences to DataStore migration completed successfully")

        } catch (e: Exception) {
            // The flag is left unset here, so startup continues and the migration is retried on
            // the next launch.
            Log.e(TAG, "Error during SharedPreferences to DataStore migration", e)
            // Continue startup even if migration fails
        }
    }

}

@Composable
fun RevCollApp(
    startDestination: Screen,
    onNavigationReady: () -> Unit,
    sessionGatekeeper: SessionGatekeeper
) {
    val navController = rememberNavController()

    val isSessionActive by sessionGatekeeper.isSessionActive.collectAsState()

    // Runs once after the first composition, releasing the splash. The NavHost has therefore been
    // composed by the time the splash is dismissed.
    LaunchedEffect(Unit) {
        onNavigationReady()
    }

    // Used as an effect key, so the redirect check runs again on every navigation and on every
    // change in the session flag.
    val currentDestination = navController.currentBackStackEntryAsState().value?.destination
    // Redirect to login when the session is inactive outside the auth/setup screens and Settings,
    // re-checking after a short delay to let transient state settle.
    LaunchedEffect(isSessionActive, currentDestination) {
        if (isSessionActive == false) {
            // Each test is written as `== false`, so a null destination (no back stack entry yet)
            // makes the whole condition false and skips the redirect. For example, at first
            // composition with an inactive session, nothing happens until a destination exists.
            if (
                currentDestination?.hasRoute(Screen.Login::class)    == false &&
                currentDestination?.hasRoute(Screen.SetupWizard::class) == false &&
                currentDestination?.hasRoute(Screen.Splash::class)   == false &&
                currentDestination?.hasRoute(Screen.DeviceRegistration::class) == false &&
                currentDestination?.hasRoute(Screen.Settings::class) == false
            ) {
                // If the session becomes active again or the destination changes during this wait,
                // the keys change and the effect is cancelled before the redirect.
                delay(300)
                // Reads the flow's current value instead of the captured isSessionActive, which
                // may be stale after the delay.
                if (!sessionGatekeeper.isSessionActive.value) {
                    Log.d("RevCollApp", "Session inactive after delay, redirecting to login")
                    navController.navigateToAuth()
                }
            }
        }
    }

    LaunchedEffect(Unit) {
        // The collection lasts as long as RevCollApp stays in composition. Each event triggers
        // navigateToAuth regardless of the current screen, unlike the filtered redirect above.
        sessionGatekeeper.sessionExpiredEvent.collect {
            Log.w("RevCollApp", "401 session expired event \u2014 redirecting to login")
            navController.navigateToAuth()
        }
    }

    // The scaffold and the NavHost share a single navController, so scaffold navigation and the
    // redirects above act on the same back stack.
    AdaptiveAppScaffold(
        navController = navController,
        modifier = Modifier.fillMaxSize()
    ) {
        RevCollNavHost(
            navController = navController,
            startDestination = startDestination,
            modifier = Modifier.fillMaxSize()
        )
    }
}
