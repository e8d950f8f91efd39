package com.dortedex.revcoll.ui

import android.util.Log
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.dortedex.revcoll.infrastructure.SessionGatekeeper
import com.dortedex.revcoll.ui.navigation.AdaptiveAppScaffold
import com.dortedex.revcoll.ui.navigation.RevCollNavHost
import com.dortedex.revcoll.ui.navigation.Screen
import com.dortedex.revcoll.ui.navigation.navigateToAuth
import kotlinx.coroutines.delay

@Composable
fun RevCollApp(
    startDestination: Screen,
    onNavigationReady: () -> Unit,
    sessionGatekeeper: SessionGatekeeper
) {
    val navController = rememberNavController()

    val isSessionActive by sessionGatekeeper.isSessionActive.collectAsState()

    LaunchedEffect(Unit) {
        onNavigationReady()
    }

    val currentDestination = navController.currentBackStackEntryAsState().value?.destination
    // Redirect to login when the session is inactive outside the auth/setup screens,
    // re-checking after a short delay to let transient state settle.
    LaunchedEffect(isSessionActive, currentDestination) {
        if (isSessionActive == false) {
            // A null destination makes each check null rather than false, so nothing redirects
            // before the back stack has its first entry.
            if (
                currentDestination?.hasRoute(Screen.Login::class)    == false &&
                currentDestination?.hasRoute(Screen.SetupWizard::class) == false &&
                currentDestination?.hasRoute(Screen.Splash::class)   == false &&
                currentDestination?.hasRoute(Screen.DeviceRegistration::class) == false
            ) {
                // If the session or destination changes during this wait, the effect restarts and
                // cancels the pending redirect.
                delay(300)
                // Read the live value, not the captured one, so a session restored within 300 ms
                // is not sent to login.
                if (!sessionGatekeeper.isSessionActive.value) {
                    Log.d("RevCollApp", "Session inactive after delay, redirecting to login")
                    navigateToAuth(navController)
                }
            }
        }
    }

    // Keyed on Unit, this collector runs for the whole composition and redirects from any screen,
    // auth screens included.
    LaunchedEffect(Unit) {
        sessionGatekeeper.sessionExpiredEvent.collect {
            Log.w("RevCollApp", "401 session expired event \u2014 redirecting to login")
            navigateToAuth(navController)
        }
    }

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
