/*
 * Builds the app's navigation graph, with one Compose destination for each Screen route type, and
 * each destination renders its screen using the shared NavHostController. Routes are type-safe:
 * destinations that carry arguments rebuild their Screen object from the back stack entry with
 * toRoute, then hand the fields they need to the screen. A single set of transitions covers every
 * destination. Going forward fades and slides the new screen in from the right while the old one
 * only fades, and going back mirrors the slide.
 */
package com.dortedex.revcoll.ui.navigation

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.toRoute

import com.dortedex.revcoll.ui.accounts.AccountsScreen
import com.dortedex.revcoll.ui.accounts.details.AccountDetailsScreen
import com.dortedex.revcoll.ui.accounts.details.payment.PaymentDetailsScreen
import com.dortedex.revcoll.ui.authentication.login.LoginScreen
import com.dortedex.revcoll.ui.checkout.CheckoutScreen
import com.dortedex.revcoll.ui.fdms.FdmsManagementScreen
import com.dortedex.revcoll.ui.fdms.history.FiscalDayHistoryScreen
import com.dortedex.revcoll.ui.fdms.queue.FiscalizationQueueScreen
import com.dortedex.revcoll.ui.fdms.registration.DeviceRegistrationScreen
import com.dortedex.revcoll.ui.fdmsdetails.FdmsReceiptDetailsScreen
import com.dortedex.revcoll.ui.history.HistoryScreen
import com.dortedex.revcoll.ui.home.HomeScreen
import com.dortedex.revcoll.ui.products.ProductsScreen
import com.dortedex.revcoll.ui.settings.SettingsScreen
import com.dortedex.revcoll.ui.setup.SetupWizardScreen
import com.dortedex.revcoll.ui.splash.SplashScreen
import com.dortedex.revcoll.ui.summary.SummaryScreen
import com.dortedex.revcoll.ui.synccenter.SyncCenterScreen
import com.dortedex.revcoll.ui.synccenter.masterdata.MasterDataSyncScreen
import com.dortedex.revcoll.ui.synccenter.transactions.TransactionSyncListScreen
import com.dortedex.revcoll.ui.theme.MotionTokens
import com.dortedex.revcoll.ui.transactiondetails.TransactionDetailsScreen

/**
 * The caller chooses startDestination, so the first screen shown is decided outside this function.
 * The caller also owns navController, which every screen below shares.
 */
@Composable
fun RevCollNavHost(
    navController: NavHostController,
    startDestination: Screen,
    modifier: Modifier = Modifier
) {
    // Enter and pop-enter animations run for 300 ms while exits run for 200 ms, so the outgoing
    // screen has faded before the incoming one settles. Each slide lambda receives the full width
    // and returns the offset. For a 400 px wide screen, it / 4 starts a new screen 100 px to the
    // right, -it / 4 starts a returning screen 100 px to the left, and the popped screen leaves
    // 100 px to the right.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier,
        enterTransition = {
            fadeIn(tween(300, easing = MotionTokens.EasingEmphasizedDecelerate)) +
                slideInHorizontally(tween(300, easing = MotionTokens.EasingEmphasizedDecelerate)) { it / 4 }
        },
        exitTransition = {
            fadeOut(tween(200, easing = MotionTokens.EasingEmphasizedAccelerate))
        },
        popEnterTransition = {
            fadeIn(tween(300, easing = MotionTokens.EasingEmphasizedDecelerate)) +
                slideInHorizontally(tween(300, easing = MotionTokens.EasingEmphasizedDecelerate)) { -it / 4 }
        },
        popExitTransition = {
            fadeOut(tween(200, easing = MotionTokens.EasingEmphasizedAccelerate)) +
                slideOutHorizontally(tween(200, easing = MotionTokens.EasingEmphasizedAccelerate)) { it / 4 }
        }
    ) {
        // toRoute decodes the entry's arguments back into a Screen.Splash, and its nextDestination
        // tells the splash screen where to continue.
        composable<Screen.Splash> { backStackEntry ->
            val splash = backStackEntry.toRoute<Screen.Splash>()
            SplashScreen(
                navController = navController,
                nextDestination = splash.nextDestination
            )
        }
        // Destinations without a lambda parameter ignore their back stack entry and give their
        // screen only navController.
        composable<Screen.SetupWizard> {
            SetupWizardScreen(navController = navController)
        }
        composable<Screen.Login> {
            LoginScreen(navController = navController)
        }
        composable<Screen.Home> {
            HomeScreen(navController = navController)
        }
        composable<Screen.Products> {
            ProductsScreen(navController = navController)
        }
        composable<Screen.Checkout> {
            CheckoutScreen(navController = navController)
        }
        // The Summary route carries the transactionId, which is passed straight to the screen.
        // Navigating here requires building a Screen.Summary that holds that id.
        composable<Screen.Summary> { backStackEntry ->
            val summary = backStackEntry.toRoute<Screen.Summary>()
            SummaryScreen(
                navController = navController,
                transactionId = summary.transactionId
            )
        }
        composable<Screen.TransactionHistory> {
            HistoryScreen(navController = navController)
        }
        // This route follows the Summary pattern: its transactionId is decoded from the entry and
        // passed on.
        composable<Screen.TransactionDetails> { backStackEntry ->
            val details = backStackEntry.toRoute<Screen.TransactionDetails>()
            TransactionDetailsScreen(
                navController = navController,
                transactionId = details.transactionId
            )
        }
        composable<Screen.Accounts> {
            AccountsScreen(navController = navController)
        }
        composable<Screen.AccountDetails> { backStackEntry ->
            val details = backStackEntry.toRoute<Screen.AccountDetails>()
            AccountDetailsScreen(navController = navController)
        }
        composable<Screen.PaymentDetails> { backStackEntry ->
            val details = backStackEntry.toRoute<Screen.PaymentDetails>()
            PaymentDetailsScreen(navController = navController)
        }
        // The route's scrollToSection is forwarded, so a caller can open Settings at a particular
        // section.
        composable<Screen.Settings> { backStackEntry ->
            val settings = backStackEntry.toRoute<Screen.Settings>()
            SettingsScreen(navController = navController, scrollToSection = settings.scrollToSection)
        }
        composable<Screen.FdmsManagement> {
            FdmsManagementScreen(navController = navController)
        }
        composable<Screen.DeviceRegistration> {
            DeviceRegistrationScreen(navController = navController)
        }
        composable<Screen.FiscalDayHistory> {
            FiscalDayHistoryScreen(navController = navController)
        }
        composable<Screen.FiscalizationQueue> {
            FiscalizationQueueScreen(navController = navController)
        }
        composable<Screen.SyncCenter> {
            SyncCenterScreen(navController = navController)
        }
        composable<Screen.MasterDataSync> {
            MasterDataSyncScreen(navController = navController)
        }
        composable<Screen.TransactionSyncList> {
            TransactionSyncListScreen(navController = navController)
        }
        // The route's transactionId is passed as receiptId. This screen gets a back callback that
        // pops the current entry instead of receiving navController, so it cannot navigate
        // anywhere else.
        composable<Screen.FdmsReceiptDetails> { backStackEntry ->
            val route = backStackEntry.toRoute<Screen.FdmsReceiptDetails>()
            com.dortedex.revcoll.ui.fdmsdetails.FdmsReceiptDetailsScreen(
                receiptId = route.transactionId,
                onNavigateBack = { navController.popBackStack() }
            )
        }
    }
}
