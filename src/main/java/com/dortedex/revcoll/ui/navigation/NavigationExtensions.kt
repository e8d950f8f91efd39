package com.dortedex.revcoll.ui.navigation

import androidx.navigation.NavHostController

/**
 * Navigate to setup wizard
 */
fun NavHostController.navigateToSetupWizard() {
    navigate(Screen.SetupWizard) {
        // popUpTo(0) with inclusive clears the whole back stack, so Back cannot return to any
        // screen opened before the wizard.
        popUpTo(0) { inclusive = true }
        launchSingleTop = true
    }
}

/**
 * Navigate to login
 */
fun NavHostController.navigateToLogin() {
    navigate(Screen.Login) {
        // Clears the whole back stack so that, after logout, Back cannot reopen screens from the
        // previous session.
        popUpTo(0) { inclusive = true }
        launchSingleTop = true
    }
}

/**
 * Navigate to home
 */
fun NavHostController.navigateToHome() {
    navigate(Screen.Home) {
        // Removes Login from the stack so Back from Home does not return to the login screen.
        popUpTo(Screen.Login) { inclusive = true }
        launchSingleTop = true
    }
}

/**
 * Navigate to home from setup wizard
 */
fun NavHostController.navigateToHomeFromSetup() {
    navigate(Screen.Home) {
        // Removes the wizard so Back from Home cannot reopen setup.
        popUpTo(Screen.SetupWizard) { inclusive = true }
        launchSingleTop = true
    }
}

/**
 * Navigate to products
 */
fun NavHostController.navigateToProducts() {
    navigate(Screen.Products) {
        // Reuses the entry when Products is already on top, so repeated taps do not stack copies.
        launchSingleTop = true
    }
}

/**
 * Navigate to checkout
 */
fun NavHostController.navigateToCheckout() {
    navigate(Screen.Checkout) {
        launchSingleTop = true
    }
}

/**
 * Navigate to summary
 */
fun NavHostController.navigateToSummary(transactionId: Long) {
    navigate(Screen.Summary(transactionId)) {
        // Drops the screens between Home and here (e.g. Products, Checkout) but keeps Home, so
        // Back from Summary lands on Home instead of a completed checkout.
        popUpTo(Screen.Home) { inclusive = false }
        launchSingleTop = true
    }
}

/**
 * Navigate back to home from summary
 */
fun NavHostController.navigateToHomeFromSummary() {
    navigate(Screen.Home) {
        // Removes the existing Home and everything above it before adding Home again, so Summary
        // is gone and only one Home entry remains.
        popUpTo(Screen.Home) { inclusive = true }
        launchSingleTop = true
    }
}

/**
 * Navigate to transaction history
 */
fun NavHostController.navigateToTransactionHistory() {
    navigate(Screen.TransactionHistory) {
        launchSingleTop = true
    }
}

/**
 * Navigate to transaction details
 */
fun NavHostController.navigateToTransactionDetails(transactionId: Long) {
    navigate(Screen.TransactionDetails(transactionId)) {
        launchSingleTop = true
    }
}

/**
 * Navigate to accounts list
 */
fun NavHostController.navigateToAccounts() {
    navigate(Screen.Accounts) {
        launchSingleTop = true
    }
}

/**
 * Navigate to account details
 */
fun NavHostController.navigateToAccountDetails(accountId: Long) {
    navigate(Screen.AccountDetails(accountId)) {
        launchSingleTop = true
    }
}

/**
 * Navigate to payment details
 */
fun NavHostController.navigateToPaymentDetails(paymentId: Long) {
    navigate(Screen.PaymentDetails(paymentId)) {
        launchSingleTop = true
    }
}

/**
 * Navigate to settings
 */
fun NavHostController.navigateToSettings() {
    navigate(Screen.Settings()) {
        launchSingleTop = true
    }
}

/**
 * Navigate to settings with specific section
 */
fun NavHostController.navigateToSettingsSection(section: String) {
    navigate(Screen.Settings(section)) {
        launchSingleTop = true
    }
}

/**
 * Navigate to FDMS management
 */
fun NavHostController.navigateToFdmsManagement() {
    navigate(Screen.FdmsManagement) {
        launchSingleTop = true
    }
}

/**
 * Navigate to device registration
 */
fun NavHostController.navigateToDeviceRegistration() {
    navigate(Screen.DeviceRegistration) {
        launchSingleTop = true
    }
}

/**
 * Navigate to fiscal day history
 */
fun NavHostController.navigateToFiscalDayHistory() {
    navigate(Screen.FiscalDayHistory) {
        launchSingleTop = true
    }
}

/**
 * Navigate to fiscalization queue
 */
fun NavHostController.navigateToFiscalizationQueue() {
    navigate(Screen.FiscalizationQueue) {
        launchSingleTop = true
    }
}

/**
 * Navigate to sync center
 */
fun NavHostController.navigateToSyncCenter() {
    navigate(Screen.SyncCenter) {
        launchSingleTop = true
    }
}

/**
 * Navigate to master data sync
 */
fun NavHostController.navigateToMasterDataSync() {
    navigate(Screen.MasterDataSync) {
        launchSingleTop = true
    }
}

/**
 * Navigate to transaction sync list
 */
fun NavHostController.navigateToTransactionSyncList() {
    navigate(Screen.TransactionSyncList) {
        launchSingleTop = true
    }
}

/**
 * Navigate to FDMS receipt details
 */
fun NavHostController.navigateToFdmsReceiptDetails(transactionId: Long) {
    navigate(Screen.FdmsReceiptDetails(transactionId)) {
        launchSingleTop = true
    }
}

/**
 * Navigate to authentication (login)
 */
fun NavHostController.navigateToAuth() {
    navigate(Screen.Login) {
        // Same stack handling as navigateToLogin.
        popUpTo(0) { inclusive = true }
        launchSingleTop = true
    }
}
