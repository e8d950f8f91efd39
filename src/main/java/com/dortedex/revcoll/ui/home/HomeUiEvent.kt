/*
 * Defines every user action the Home screen can report, as one sealed interface built on UiEvent.
 * Actions that need no data are data objects. Actions that need data are data classes carrying a
 * shift id, supervisor credentials, admin login fields or a SyncEntity. Because the interface is
 * sealed, any exhaustive `when` over HomeUiEvent must cover every case, so adding an event means
 * updating each such `when`.
 */
package com.dortedex.revcoll.ui.home

import com.dortedex.revcoll.ui.base.UiEvent

/**
 * Sealed interface for Home screen UI events.
 */
sealed interface HomeUiEvent : UiEvent {
    // Retry operations
    data object RetryShiftLoad : HomeUiEvent
    /**
     * Each data object has exactly one instance, and its toString prints its own name, so a
     * handler can match it with `is` or `==` without reading any field.
     */
    data object RetryPrinterLoad : HomeUiEvent
    data object RetrySyncLoad : HomeUiEvent
    data object RetryFdmsLoad : HomeUiEvent
    data object RetryStrandedTransactions : HomeUiEvent
    data object DismissError : HomeUiEvent
    data object Refresh : HomeUiEvent
    data object RefreshShiftsOnly : HomeUiEvent

    // Shift actions
    data object ShiftBannerClicked : HomeUiEvent
    data object SyncStatusCardClicked : HomeUiEvent
    data object FdmsCardClicked : HomeUiEvent
    data object PrinterCardClicked : HomeUiEvent
    data object CloseShiftClicked : HomeUiEvent
    data object DismissCloseShiftDialog : HomeUiEvent
    /**
     * The shift id travels in the event itself, so confirming does not depend on which shift the
     * screen shows at that moment.
     */
    data class ConfirmCloseShift(val shiftId: Long) : HomeUiEvent
    data object CancelShiftClicked : HomeUiEvent
    data object DismissCancelShiftDialog : HomeUiEvent
    data object DismissAdminAuthDialog : HomeUiEvent
    /**
     * The notes field is nullable, so null means none were given; the other four strings are
     * required. The generated toString lists every property, supervisorPassword included.
     */
    data class ConfirmCancelShift(val shiftId: Long, val supervisorUsername: String, val supervisorPassword: String, val cancellationReason: String, val notes: String?) : HomeUiEvent
    data object DismissQuickSync : HomeUiEvent

    // Navigation
    data object AccountsClicked : HomeUiEvent
    data object HistoryClicked : HomeUiEvent
    data object CalculatorClicked : HomeUiEvent
    data object InventoryClicked : HomeUiEvent
    data object NewTransactionClicked : HomeUiEvent
    data object ReportsClicked : HomeUiEvent
    data object SettingsClicked : HomeUiEvent
    data object NavigateToSyncCenter : HomeUiEvent
    data object NavigateToSettings : HomeUiEvent
    data object NavigateToPrinterSettings : HomeUiEvent
    data object DismissPrinterSheet : HomeUiEvent

    // Shift operations
    data class StartShiftClicked(val shiftId: Long) : HomeUiEvent
    /**
     * Selecting a shift and starting a shift both carry only a Long id, so a handler tells them
     * apart by the event type alone.
     */
    data class ShiftSelected(val shiftId: Long) : HomeUiEvent

    // Sync operations
    data object TriggerTransactionSync : HomeUiEvent
    data object TriggerSyncAll : HomeUiEvent
    /**
     * Names one SyncEntity to sync, while TriggerSyncAll names none.
     */
    data class TriggerSyncEntity(val entity: SyncEntity) : HomeUiEvent
    data object SnackbarSyncClicked : HomeUiEvent
    data object ShowQuickSync : HomeUiEvent
    data object QuickSyncAll : HomeUiEvent
    data object SyncSnackbarActionClicked : HomeUiEvent
    data object DismissSyncSnackbar : HomeUiEvent
    data object DismissSyncResult : HomeUiEvent
    data object SnackbarStartShiftClicked : HomeUiEvent
    data object SnackbarOpenFiscalDayClicked : HomeUiEvent
    data object DismissShiftRequiredSnackbar : HomeUiEvent
    data object DismissFiscalDayRequiredSnackbar : HomeUiEvent
    data object DismissNoProductsSnackbar : HomeUiEvent

    // Admin auth
    data class AdminAuthUsernameChanged(val username: String) : HomeUiEvent
    data class AdminAuthTenantIdChanged(val tenantId: String) : HomeUiEvent
    data class AdminAuthPasswordChanged(val password: String) : HomeUiEvent
    data class AdminAuthApiUrlChanged(val apiUrl: String) : HomeUiEvent
    data object ToggleAdminAuthPasswordVisibility : HomeUiEvent
    /**
     * Carries no fields, so the values sent by the four changed-field events above must already be
     * held when it arrives.
     */
    data object AdminAuthenticateClicked : HomeUiEvent

    // Calculator
    data object DismissCalculator : HomeUiEvent

    // Shift details
    data object ViewSalesSummary : HomeUiEvent
    data object DismissSalesSummary : HomeUiEvent
    data object PrintShiftReport : HomeUiEvent
    data object DismissShiftDetails : HomeUiEvent
    data object ReprintLastReceipt : HomeUiEvent
    data object DismissPrintFeedback : HomeUiEvent

    // Shift reports
    data class PrintMidShiftReport(val shiftId: Long) : HomeUiEvent
    /**
     * Closes the sheet but holds no shift id, unlike PrintMidShiftReport.
     */
    data object DismissReportsSheet : HomeUiEvent
}
