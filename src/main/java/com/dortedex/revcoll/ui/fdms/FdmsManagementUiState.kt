package com.dortedex.revcoll.ui.fdms

import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.ui.base.UiState
import java.time.Instant

// ─── UI State ─────────────────────────────────────────────────────────────────

data class FdmsManagementUiState(
    // ── Tab Selection ────────────────────────────────────────────────────────
    val selectedTab: FdmsTab = FdmsTab.STATUS,

    // ── Status Tab ───────────────────────────────────────────────────────────
    /** Unified readiness state. */
    val readiness: FdmsReadiness = FdmsReadiness.NotConfigured,
    val deviceInfo: DeviceInfo? = null,
    val currentFiscalDay: FiscalDayInfo? = null,
    val todayStatistics: FiscalStatistics? = null,

    // ── Fiscal Day Management ────────────────────────────────────────────────
    /** True while an open-day operation is executing. */
    val isOpeningDay: Boolean = false,
    /** True while a close-day operation is executing. */
    val isClosingDay: Boolean = false,
    /** True while the pre-close reconciliation check runs (not for an operator override). */
    val isReconciliationCheckRunning: Boolean = false,
    /** The overall status of the open/close day operation. */
    val fiscalDayOperationStatus: FiscalDayOperationStatus = FiscalDayOperationStatus.IDLE,
    /** Whether the fiscal day can be opened. */
    val canOpenDay: Boolean = false,
    /** Whether the fiscal day can be closed. */
    val canCloseDay: Boolean = false,
    /** Human-readable blocker text when canCloseDay is false. */
    val closeBlockedReason: String? = null,
    /** List of previous fiscal days (day-close history). */
    val fiscalDayHistory: List<FiscalDay> = emptyList(),
    /** True while fiscal day history is loading. */
    val isLoadingHistory: Boolean = false,

    // ── Queue Processing ─────────────────────────────────────────────────────
    val queuedTransactions: List<QueuedTransaction> = emptyList(),
    val queueSearchQuery: String = "",
    val pendingCount: Int = 0,
    val failedCount: Int = 0,
    val syncedCount: Int = 0,
    /** True while a "Retry All" operation is in progress. */
    val isRetryingAll: Boolean = false,
    /** Transaction ID currently being retried (null when none). */
    val retryingTransactionId: String? = null,
    /** True while the queue processor is actively draining pending transactions. */
    val isProcessingQueue: Boolean = false,
    /** Non-null after a failed retry. */
    val queueProcessingError: String? = null,
    /** Non-null after a successful retry. */
    val queueProcessingMessage: String? = null,

    // ── Operations ───────────────────────────────────────────────────────────
    /** True when any operation is in progress. */
    val isLoading: Boolean = false,
    /** True until the first load completes. */
    val isInitialLoading: Boolean = true,
    /** True while a user-initiated refresh is in progress. */
    val isRefreshing: Boolean = false,
    val error: String? = null,
    /** Non-null after a successful refresh. */
    val refreshSuccessMessage: String? = null,

    // ── Status Check ─────────────────────────────────────────────────────────
    val isRefreshingStatus: Boolean = false,
    val isRefreshingConfig: Boolean = false,
    val lastStatusRefresh: Instant? = null,
    val lastConfigRefresh: Instant? = null,

    // ── Server Fiscal Day Status ────────────────────────────────────────────
    /** Server-reported fiscal day status. */
    val serverFiscalDayStatus: ServerFiscalDayStatus = ServerFiscalDayStatus.UNKNOWN,
    /** Server fiscal day status as a display-friendly string. */
    val serverFiscalDayStatusText: String? = null,
    /** Closing error code reported by the server. */
    val serverClosingErrorCode: FiscalDayClosingError? = null,
    /** Guidance derived from server status. */
    val serverStatusGuidance: FiscalDayGuidance? = null,
    /** Last fiscal day number from server status. */
    val serverLastFiscalDayNo: Int? = null,
    /** Last receipt global number from server status. */
    val serverLastReceiptGlobalNo: Long? = null,
    /** Non-null when local fiscal day state mismatches server state. */
    val stateMismatchWarning: String? = null,
    /** Whether the cached FDMS status data is stale. */
    val isStatusStale: Boolean = false,
    /** Whether the cached FDMS config data is stale. */
    val isConfigStale: Boolean = false,
    /** Whether the device is currently offline. */
    val isOffline: Boolean = false,
    /** Human-readable offline/staleness warning. */
    val dataFreshnessWarning: String? = null,

    // ── VAT Config Tab (Applicable Taxes) ─────────────────────────────────────
    /** Server-provided applicable taxes. */
    val applicableTaxes: List<ApplicableTax> = emptyList(),
    /** True once server data has been obtained. */
    val hasServerData: Boolean = false,

    // ── Recovery Dialog ──────────────────────────────────────────────────────────
    val showRecoveryDialog: Boolean = false,
    val recoveryMismatchInfo: RecoveryMismatchInfo? = null,
    val isRecovering: Boolean = false,
    val recoveryResultMessage: String? = null,

    // ── Stranded Fiscal Receipt Management ───────────────────────────────────
    /** Number of stranded fiscal receipts. */
    val strandedReceiptCount: Int = 0,
    /** True while a re-issue operation for stranded receipts is in progress. */
    val isReissuingStranded: Boolean = false,
    /** Per-fiscal-day stranded receipt information. */
    val fiscalDaysWithStrandedReceipts: List<FiscalDayWithStrandedInfo> = emptyList(),

    // ── Fiscal Day Time Enforcement ────────────────────────────────────────────────
    /** Time-based warning for the current fiscal day. */
    val fiscalDayTimeWarning: FiscalDayTimeWarning? = null,
    /** Hours remaining before the closure deadline. */
    val fiscalDayHoursRemaining: Double? = null,
    /** Hours elapsed since the current fiscal day was opened. */
    val fiscalDayHoursElapsed: Double? = null,

    // ── Pending-Receipt Closure Warning ──────────────────────
    /** Non-null when stranded receipts block closing the fiscal day. */
    val pendingClosureWarning: PendingClosureWarning? = null,

    // ── Close-Day Manager Override ───────────────────────────
    /** True when the manager override confirmation dialog is showing. */
    val showCloseOverrideAuth: Boolean = false,
    /** Selected override reason text. */
    val closeOverrideReason: String = "",
    /** Manager username entered in the override dialog. */
    val closeOverrideUsername: String = "",
    /** Manager password entered in the override dialog. */
    val closeOverridePassword: String = "",
    /** Whether the password field is visible (password toggle). */
    val closeOverridePasswordVisible: Boolean = false,
    /** True while authenticating. */
    val isAuthenticatingCloseOverride: Boolean = false,
    /** Error message shown when validation fails in the override dialog. */
    val closeOverrideAuthError: String? = null,

    // ── Force Flush Before Close ──────────────────────────────────────
    /** True while flushing stranded receipt details before closing the day. */
    val isFlushingBeforeClose: Boolean = false,

    // ── Fiscalised Today Count ──────────────────────────────────────────────
    /** Number of fiscalised receipts for the current fiscal day. */
    val fiscalisedTodayCount: Int = 0
) : UiState {
    // Registration is inferred only from deviceInfo being present; clearing deviceInfo also turns
    // fiscalDayStatus into NOT_REGISTERED.
    val isDeviceRegistered: Boolean get() = deviceInfo != null
    // Comparing with true makes a null day count as not open, so this is false both before any day
    // starts and after a day closes.
    val isFiscalDayOpen: Boolean get() = currentFiscalDay?.isOpen == true
    // Branch order matters: registration is checked before the day, so an unregistered device
    // reports NOT_REGISTERED even when a fiscal day is still held in state, and a registered
    // device with no day reports NOT_STARTED rather than CLOSED.
    val fiscalDayStatus: FiscalDayStatus
        get() = when {
            // Checked first so that leftover day data for a device without deviceInfo never shows
            // as OPEN or CLOSED.
            !isDeviceRegistered -> FiscalDayStatus.NOT_REGISTERED
            // A missing day means none has been started yet, which is kept apart from a day that
            // exists but is no longer open.
            currentFiscalDay == null -> FiscalDayStatus.NOT_STARTED
            // The null branch above is what lets isOpen be read here without a safe call;
            // moving this branch above it would no longer compile.
            currentFiscalDay.isOpen -> FiscalDayStatus.OPEN
            else -> FiscalDayStatus.CLOSED
        }

    /** True while the status is refreshing and no server data has arrived yet. */
    val isInitialServerDataLoad: Boolean
        get() = !hasServerData && isRefreshingStatus

    // Gives callers a named starting state instead of calling the constructor directly.
    companion object {
        /**
         * Same as the constructor defaults: STATUS tab, NotConfigured readiness, empty lists, zero
         * counts and isInitialLoading set to true until the first load completes.
         */
        fun initial() = FdmsManagementUiState()
    }
}
