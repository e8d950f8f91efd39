/*
 * Lists every navigation destination as one serializable type, so screens can be named and passed
 * around as values rather than raw strings. Destinations without arguments are data objects, and
 * those needing an id or option are data classes whose properties travel with the destination.
 */
package com.dortedex.revcoll.ui.navigation

import kotlinx.serialization.Serializable

/**
 * Being sealed, a when over Screen must cover every subtype listed here, so adding a destination
 * surfaces every such when that lacks a branch for it.
 */
@Serializable
sealed interface Screen {
    @Serializable
    data object Home : Screen

    @Serializable
    data class Summary(
        val transactionId: Long,
    ) : Screen

    @Serializable
    data class TransactionDetails(
        val transactionId: Long,
    ) : Screen

    @Serializable
    data object TransactionHistory : Screen

    @Serializable
    data object Products : Screen

    @Serializable
    data object Accounts : Screen

    @Serializable
    data class AccountDetails(
        val accountId: Long,
    ) : Screen

    @Serializable
    data object DeviceRegistration : Screen

    /**
     * The null default lets callers write Settings() when no section needs scrolling to.
     */
    @Serializable
    data class Settings(
        val scrollToSection: String? = null,
    ) : Screen

    @Serializable
    data object FiscalizationQueue : Screen

    @Serializable
    data object SyncCenter : Screen

    @Serializable
    data object FdmsManagement : Screen

    @Serializable
    data object FiscalDayHistory : Screen

    @Serializable
    data class FdmsReceiptDetails(
        val transactionId: Long,
    ) : Screen

    @Serializable
    data object Login : Screen

    @Serializable
    data object Checkout : Screen

    @Serializable
    data object MasterDataSync : Screen

    @Serializable
    data object TransactionSyncList : Screen

    @Serializable
    data class PaymentDetails(
        val paymentId: Long,
    ) : Screen

    /**
     * The next destination is held as a plain String, not a Screen, so the compiler does not check
     * its value.
     */
    @Serializable
    data class Splash(
        val nextDestination: String,
    ) : Screen

    @Serializable
    data object SetupWizard : Screen
}
