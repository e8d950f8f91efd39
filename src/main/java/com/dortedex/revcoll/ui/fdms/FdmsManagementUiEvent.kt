package com.dortedex.revcoll.ui.fdms

import com.dortedex.revcoll.ui.base.UiEvent

// =============================================================================
// Events — one-shot actions from user or lifecycle
// =============================================================================
sealed interface FdmsManagementUiEvent : UiEvent {

    // — Lifecycle —

    /** Screen became visible to the user. */
    data object ScreenResumed : FdmsManagementUiEvent

    // — Navigation —

    data class TabSelected(val tab: FdmsTab) : FdmsManagementUiEvent

    /**
     * Opens device registration. It carries no data, so one object instance serves every dispatch.
     */
    data object NavigateToDeviceRegistration : FdmsManagementUiEvent

    /**
     * Leaves the screen. As a data object it has a single instance, so handlers can match it with
     * `is` or `==`.
     */
    data object NavigateBack : FdmsManagementUiEvent

    /** Opens the details of the fiscal day with [fiscalDayNumber]. */
    data class NavigateToFiscalDayDetails(val fiscalDayNumber: Int) : FdmsManagementUiEvent

    // — Refresh —

    data object RefreshStatus : FdmsManagementUiEvent

    /**
     * Re-reads the configuration only. [RefreshStatus] and [PullToRefresh] are separate events.
     */
    data object RefreshConfiguration : FdmsManagementUiEvent

    /** Pull-to-refresh / swipe-down gesture. */
    data object PullToRefresh : FdmsManagementUiEvent

    // — Queue —

    data object LoadQueue : FdmsManagementUiEvent

    /**
     * Re-reads the queue. It is a separate object from [LoadQueue], so a handler can treat the two
     * differently.
     */
    data object RefreshQueue : FdmsManagementUiEvent

    /** Manually re-triggers queue processing. */
    data object ProcessQueueClicked : FdmsManagementUiEvent

    /** Retries all failed transactions. */
    data object RetryAllFailed : FdmsManagementUiEvent

    /** Manually retries a failed transaction by [transactionId]. */
    data class RetryTransaction(val transactionId: String) : FdmsManagementUiEvent

    /** The queue search input changed to [query]. */
    data class QueueSearchQueryChanged(val query: String) : FdmsManagementUiEvent

    /** Opens the detail of the transaction with [transactionId]. */
    data class ViewTransaction(val transactionId: Long) : FdmsManagementUiEvent

    // — Health banner —

    /** Retries the validation check. */
    data object RetryValidation : FdmsManagementUiEvent

    // — Fiscal days —

    /** Shows the details of the fiscal day with [fiscalDayNumber]. */
    data class ViewFiscalDayDetails(val fiscalDayNumber: Int) : FdmsManagementUiEvent

    /** Runs a consistency check. */
    data object CheckConsistency : FdmsManagementUiEvent

    /** Closes the active fiscal day. */
    data object CloseFiscalDay : FdmsManagementUiEvent

    /** Opens a new fiscal day. */
    data object OpenFiscalDay : FdmsManagementUiEvent

    // — Recovery —

    /** Triggers the recovery procedure. */
    data object PerformRecovery : FdmsManagementUiEvent

    /**
     * Closes the recovery dialog only. Clearing the recovery result is the separate
     * [DismissRecoveryResult].
     */
    data object DismissRecoveryDialog : FdmsManagementUiEvent

    /** Clears the recovery result. */
    data object DismissRecoveryResult : FdmsManagementUiEvent

    // — Stranded receipts —

    /** Reissues stranded receipts for the fiscal day [fiscalDayNo]. */
    data class ReissueStrandedReceipts(val fiscalDayNo: Int) : FdmsManagementUiEvent

    /** Shows the stranded receipts. */
    data object ViewStrandedReceipts : FdmsManagementUiEvent

    // — History —

    /** Loads the device's historical fiscal days. */
    data object LoadHistory : FdmsManagementUiEvent

    /** Re-loads the history. */
    data object RefreshHistory : FdmsManagementUiEvent

    /** Opens the transaction details for [transactionId]. */
    data class NavigateToTransactionDetails(val transactionId: Long) : FdmsManagementUiEvent

    /** Dismisses the refresh success message. */
    data object DismissRefreshSuccess : FdmsManagementUiEvent

    // — Close-day warning and override —

    /** Dismisses the close-day warning. */
    data object DismissClosureWarning : FdmsManagementUiEvent

    /**
     * Carries the username typed into the close-override auth dialog.
     */
    data class CloseOverrideUsernameChanged(val username: String) : FdmsManagementUiEvent

    /**
     * Carries the password typed into the close-override auth dialog. Showing or hiding it is a
     * separate event, [ToggleCloseOverridePasswordVisibility].
     */
    data class CloseOverridePasswordChanged(val password: String) : FdmsManagementUiEvent

    /** Shows/hides the password in the close-override auth dialog. */
    data object ToggleCloseOverridePasswordVisibility : FdmsManagementUiEvent

    /**
     * Carries the reason given for closing the day despite the warning.
     */
    data class CloseOverrideReasonChanged(val reason: String) : FdmsManagementUiEvent

    /** Shows the close-day override auth dialog. */
    data object ShowCloseOverrideAuth : FdmsManagementUiEvent

    /** Confirms closing the day despite the warning. */
    data object ConfirmCloseDespiteWarning : FdmsManagementUiEvent
}
