package com.dortedex.revcoll.ui.home

import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.ui.authentication.models.PostLoginSyncState
import com.dortedex.revcoll.ui.base.UiState
import com.dortedex.revcoll.ui.fdms.FiscalDayTimeWarning

/**
 * Consolidated UI state for the Home/Dashboard screen.
 * 
 * - Single source of truth for all dashboard state
 * - Immutable data class for predictable state management
 * - Clear separation between loading states and user actions
 * 
 */
data class HomeUiState(
    // ==================== Shift State ====================
    val activeShift: ShiftEntity? = null,
    val availableShifts: List<ShiftEntity> = emptyList(),
    val isStartingShift: Boolean = false,
    val isClosingShift: Boolean = false,
    val isCancellingShift: Boolean = false,
    /** True while loading shift data from database */
    val isShiftDataLoading: Boolean = true,
    /** True while syncing shifts from server */
    val isShiftSyncing: Boolean = false,
    /** Shift-related error */
    val shiftError: Int? = null,
    val shiftErrorMessage: String? = null,
    
    // ==================== Sales / Metrics State ====================
    /** Formatted shift duration */
    val shiftDuration: String = "",
    /** Shift start timestamp for duration calculation */
    val shiftStartedAt: Long? = null,
    /** Today's total sales amount */
    val todaysSales: Double = 0.0,
    /** Today's transaction count */
    val transactionCount: Int = 0,
    /** Average transaction value */
    val averageTransaction: Double = 0.0,
    /** True while metrics are being loaded */
    val isMetricsLoading: Boolean = false,
    /** Show shift details bottom sheet */
    val showShiftDetails: Boolean = false,
    /** Show close shift confirmation dialog */
    val showCloseShiftDialog: Boolean = false,
    /** Show cancel shift confirmation dialog */
    val showCancelShiftDialog: Boolean = false,
    
    // ==================== Sync State ====================
    /** Master sync progress state */
    val syncStatus: PostLoginSyncState = PostLoginSyncState.Idle,
    /** Whether the post-login sync is enabled */
    val postLoginSyncEnabled: Boolean = false,
    /** True when FDMS data sync is in progress */
    val isFdmsSyncing: Boolean = false,
    /** Quick sync feedback state */
    val quickSyncState: QuickSyncState = QuickSyncState(),
    /** Sync status card state */
    val syncStatusCardState: SyncStatusCardState = SyncStatusCardState(),
    /** Result snackbar message for sync operation */
    val syncSnackbarMessage: String? = null,
    /** Action button for sync snackbar */
    val syncSnackbarAction: SyncSnackbarAction? = null,
    
    // ==================== Printer State ====================
    /** Printer name for display */
    val printerName: String? = null,
    /** Formatted printer address */
    val printerAddress: String? = null,
    /** True if a printer is configured */
    val isPrinterConfigured: Boolean = false,
    /** True while loading printer configuration */
    val isPrinterDataLoading: Boolean = true,
    /** Printer-related error */
    val printerError: String? = null,
    
    // ==================== FDMS Compliance State ====================
    /** FDMS readiness status */
    val fdmsReadiness: FdmsReadiness = FdmsReadiness.NotConfigured,
    /** True if fiscal day is open */
    val isFiscalDayOpen: Boolean = false,
    /** Current fiscal day number */
    val fiscalDayNumber: Int = 0,
    /** Last receipt global number */
    val lastReceiptGlobalNo: Long = 0L,
    /** True while loading FDMS data */
    val isFdmsDataLoading: Boolean = true,
    /** Pending fiscal count */
    val fdmsPendingCount: Int = 0,
    /** Failed fiscal count */
    val fdmsFailedCount: Int = 0,
    
    // ==================== Company / User State ====================
    /** Company name for display */
    val companyName: String? = null,
    /** User name for display */
    val userName: String? = null,
    /** True if products are available */
    val hasProducts: Boolean = false,
    /** Product count */
    val productCount: Int = 0,
    
    // ==================== Pull-to-Refresh State ====================
    /** True while pull-to-refresh is in progress */
    val isRefreshing: Boolean = false,
    /** True until the first data load completes */
    val isInitialLoad: Boolean = true,
    /** Timestamp of the last dashboard data refresh */
    val lastDataRefreshTime: Long = 0L,

    // ==================== Bottom Sheet / Snackbar ====================
    val showPrinterSheet: Boolean = false,
    val showCalculator: Boolean = false,
    val showReportsSheet: Boolean = false,
    val showSalesSummary: Boolean = false,
    /** Guard for shift-required snackbar */
    val showShiftRequiredSnackbar: Boolean = false,
    /** Guard for fiscal-day-required snackbar */
    val showFiscalDayRequiredSnackbar: Boolean = false,
    /** Guard for no-products snackbar */
    val showNoProductsSnackbar: Boolean = false,
    /** Print feedback message for snackbar */
    val printFeedbackMessage: String? = null,
    /** True if print feedback represents an error state */
    val printFeedbackIsError: Boolean = false,
    /** Aggregated transaction sync status */
    val transactionSyncSummary: TransactionSyncSummary = TransactionSyncSummary(),

    // ==================== Admin Auth Dialog ====================
    /** Whether the admin authorization dialog is shown */
    val showAdminAuthDialog: Boolean = false,
    val adminAuthUsername: String = "",
    val adminAuthPassword: String = "",
    val adminAuthPasswordVisible: Boolean = false,
    val adminAuthError: String? = null,
    val isAdminAuthenticating: Boolean = false,
    val isNetworkAvailable: Boolean = true,
    /** Tenant ID for admin authorization */
    val adminAuthTenantId: String = "",
    /** API URL for admin authorization */
    val adminAuthApiUrl: String = "",
    /** Whether the tenant ID field is shown */
    val showAdminAuthTenantIdField: Boolean = false,
    /** Whether the API URL field is shown */
    val showAdminAuthApiUrlField: Boolean = false,

    // ==================== FDMS Environment ====================
    /** Whether the FDMS test environment is in use */
    val isFdmsTestEnvironment: Boolean = false,

    // ==================== Fiscal Day Time Guards ====================
    /** Active fiscal day time warning, if any */
    val fiscalDayTimeWarning: FiscalDayTimeWarning? = null,

    /** Hours remaining in the fiscal day (null when not known) */
    val fiscalDayHoursRemaining: Double? = null,

    /** Hours elapsed since fiscal day was opened (null when not known) */
    val fiscalDayHoursElapsed: Double? = null
) : UiState {
    
    // ==================== Computed Properties ====================
    
    /** Combined loading state for shift operations */
    val isShiftLoading: Boolean
        get() = isStartingShift || isClosingShift || isCancellingShift
    
    /** Whether user can start a new sale */
    val canStartTransaction: Boolean
        get() = activeShift != null && hasProducts && !isShiftLoading
    
    /** Whether "New Sale" button should be enabled */
    val isNewTransactionEnabled: Boolean
        get() = canStartTransaction
    
    /** Whether to show shift selection UI */
    val shouldShowShiftSelection: Boolean
        get() = activeShift == null
    
    /** Whether to show the main dashboard content */
    val shouldShowDashboard: Boolean
        get() = activeShift != null
    
    /** Available shift with the lowest shift id */
    val nextAvailableShift: ShiftEntity?
        get() = availableShifts.minByOrNull { it.shiftId }
    
    /** True when any sync is in progress */
    val isAnySyncing: Boolean
        get() = quickSyncState.isSyncing() || syncStatusCardState.isMasterSyncing || 
                 transactionSyncSummary.isSyncing
}
