package com.dortedex.revcoll.ui.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.PointOfSale
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.dortedex.revcoll.ui.components.layout.AdaptiveNavigationScaffold
import com.dortedex.revcoll.ui.components.layout.NavigationItem

/**
 * Adaptive Navigation is currently disabled.
 *
 * To re-enable: Change ENABLE_ADAPTIVE_NAVIGATION to true
 */
private const val ENABLE_ADAPTIVE_NAVIGATION = false

/**
 * Primary navigation items for the adaptive navigation bar
 */
val PRIMARY_NAV_ITEMS =
        listOf(
                NavigationItem(
                        Icons.Default.Home,
                        "Home",
                        "Home dashboard"
                ),
                NavigationItem(
                        Icons.Default.PointOfSale,
                        "Products",
                        "Browse products"
                ),
                NavigationItem(
                        Icons.Default.History,
                        "History",
                        "Transaction history"
                ),
                NavigationItem(
                        Icons.Default.People,
                        "Accounts",
                        "Customer accounts"
                )
        )

/** Screens that should NOT show navigation */
private val NAV_HIDDEN_ROUTES =
        setOf(
                Screen.SetupWizard::class,
                Screen.Login::class,
                Screen.Summary::class,
                Screen.Checkout::class,
                Screen.DeviceRegistration::class
        )

/**
 * Adaptive Navigation Scaffold integrated with NavHostController
 * Automatically shows/hides navigation based on current route
 */
@Composable
fun AdaptiveAppScaffold(
        navController: NavHostController,
        modifier: Modifier = Modifier,
        content: @Composable () -> Unit
) {
    // Reading the back stack as state recomposes this scaffold on every navigation.
    val currentBackStackEntry = navController.currentBackStackEntryAsState().value
    val currentDestination = currentBackStackEntry?.destination

    // Recalculated only when currentDestination changes
    val showNavigation = remember(currentDestination) { derivedStateOf { shouldShowNavigation(currentDestination) } }
    // Indices must follow PRIMARY_NAV_ITEMS order, or the wrong item is highlighted.
    val selectedNavIndex = remember(currentDestination) { derivedStateOf { getSelectedNavIndex(currentDestination) } }

    // While ENABLE_ADAPTIVE_NAVIGATION is false this is always false, so only the Box branch
    // renders.
    if (showNavigation.value) {
        AdaptiveNavigationScaffold(
                navigationItems = PRIMARY_NAV_ITEMS,
                selectedIndex = selectedNavIndex.value,
                onNavigationChange = { index -> navigateToNavItem(navController, index) },
                modifier = modifier
        ) { content() }
    } else {
        // Render content without navigation
        Box(
                modifier = modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
        ) { content() }
    }
}

/** Determines if navigation should be shown based on current destination */
private fun shouldShowNavigation(destination: NavDestination?): Boolean {
    // Adaptive navigation is disabled
    if (!ENABLE_ADAPTIVE_NAVIGATION) return false

    // No destination yet means no bar, avoiding a flash before the first route resolves.
    if (destination == null) return false

    // Check if current route is in hidden routes
    // Use the Screen classes directly for comparison
    val shouldHide =
            NAV_HIDDEN_ROUTES.any { routeClass ->
                destination.hasRoute(routeClass)
            }

    // A single matching hidden route is enough to hide the bar.
    return !shouldHide
}

/** Maps current destination to navigation index */
private fun getSelectedNavIndex(destination: NavDestination?): Int {
    // Before the graph has a destination, Home is selected.
    if (destination == null) return 0

    // Unlisted destinations fall back to 0, highlighting Home.
    return when {
        destination.hasRoute(Screen.Home::class) -> 0
        destination.hasRoute(Screen.Products::class) -> 1
        // History (including transaction details)
        destination.hasRoute(Screen.TransactionHistory::class) -> 2
        // Details screens highlight their parent item, so History stays selected inside a
        // transaction.
        destination.hasRoute(Screen.TransactionDetails::class) -> 2
        // Accounts (main and account detail)
        destination.hasRoute(Screen.Accounts::class) -> 3
        destination.hasRoute(Screen.AccountDetails::class) -> 3
        // Payment details is reached from accounts, so it keeps Accounts highlighted.
        destination.hasRoute(Screen.PaymentDetails::class) -> 3 // Payment detail under Accounts
        else -> 0
    }
}

/** Navigates to the screen corresponding to the navigation item index */
private fun navigateToNavItem(navController: NavHostController, index: Int) {
    // Indices 0..3 follow the order of PRIMARY_NAV_ITEMS; any other index returns without
    // navigating.
    val route =
            when (index) {
                0 -> Screen.Home
                1 -> Screen.Products
                2 -> Screen.TransactionHistory
                3 -> Screen.Accounts
                else -> return
            }

    // Popping to Home with saveState and restoreState keeps each item's own back stack across
    // switches.
    navController.navigate(route) {
        // Pop up to Home to avoid building up a large stack
        popUpTo(Screen.Home) { saveState = true }
        // Avoid multiple copies of the same destination when reselecting
        launchSingleTop = true
        // Restore state when reselecting a previously selected item
        restoreState = true
    }
}
