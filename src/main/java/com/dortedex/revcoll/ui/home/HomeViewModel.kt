package com.dortedex.revcoll.ui.home

import android.util.Log
import com.dortedex.revcoll.data.api.services.AuthApiService
import com.dortedex.revcoll.data.api.utils.NetworkMonitor
import com.dortedex.revcoll.data.database.modern.dao.ProductSuspendDao
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ConfigurationSyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CustomerSyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.InventorySyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ShiftSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.TransactionSuspendRepository
import com.dortedex.revcoll.data.remote.ShiftManager
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeMonitor
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeState
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptDao
import com.dortedex.revcoll.infrastructure.printing.PrintManager
import com.dortedex.revcoll.infrastructure.sync.ApiOutboxProcessor
import com.dortedex.revcoll.infrastructure.sync.ApiSyncWorkScheduler
import com.dortedex.revcoll.infrastructure.sync.PostLoginSyncManager
import com.dortedex.revcoll.ui.admin.AdminAuthManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import com.dortedex.revcoll.utils.analytics.RefreshAnalytics
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Hilt builds this ViewModel, so every constructor parameter needs a binding in the graph. That
 * includes the plain CoroutineDispatcher, which is requested without a qualifier.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    private val shiftManager: ShiftManager,
    private val shiftRepository: ShiftSuspendRepository,
    private val transactionRepository: TransactionSuspendRepository,
    private val dataStoreManager: DataStoreManager,
    private val postLoginSyncManager: PostLoginSyncManager,
    private val configurationSyncRepository: ConfigurationSyncRepository,
    private val inventorySyncRepository: InventorySyncRepository,
    private val customerSyncRepository: CustomerSyncRepository,
    private val refreshAnalytics: RefreshAnalytics,
    private val deviceStateDao: DeviceStateDao,
    private val fiscalDayHistoryDao: FiscalDayHistoryDao,
    private val offlineReceiptDao: OfflineReceiptDao,
    private val productSuspendDao: ProductSuspendDao,
    private val authApiService: AuthApiService,
    private val apiOutboxProcessor: ApiOutboxProcessor,
    private val apiSyncWorkScheduler: ApiSyncWorkScheduler,
    private val printManager: PrintManager,
    private val adminAuthManager: AdminAuthManager,
    private val networkMonitor: NetworkMonitor,
    private val getFdmsReadinessUseCase: GetFdmsReadinessUseCase,
    private val fiscalDayTimeMonitor: FiscalDayTimeMonitor,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<HomeUiState, HomeUiEvent>() {

    /**
     * HomeUiState() is the state the screen renders until the observers started in init emit their
     * first values.
     */
    override val _uiState: MutableStateFlow<HomeUiState> = MutableStateFlow(HomeUiState())

    /**
     * Live fiscal-day time state.
     */
    val fiscalDayTimeState: StateFlow<FiscalDayTimeState> = fiscalDayTimeMonitor.timeState

    /**
     * The constants are private, so only this class uses them. The interval is 60,000 ms, so a
     * shift duration shown in whole minutes is refreshed about once for each minute it changes.
     */
    companion object {
        /**
         * TAG is the log tag for this class's Log calls, such as the message logged when init
         * starts.
         */
        private const val TAG = "HomeViewModel"
        /** Interval for updating shift duration display (in milliseconds) */
        private const val DURATION_UPDATE_INTERVAL_MS = 60_000L // 1 minute
    }

    /** Job for periodic shift duration updates */
    private var durationUpdateJob: kotlinx.coroutines.Job? = null

    /** Selected shift ID */
    private var selectedShiftId: Long? = null

    /**
     * This block must stay below every property it relies on. Kotlin runs property initializers
     * and init blocks in source order, so moving it higher would start the observers while
     * _uiState is still unassigned.
     */
    init {
        Log.d(TAG, "HomeViewModel initialized - starting data observers")
        // Shifts load first in the sequence. Each call that follows only starts observing one
        // source, so the calls do not wait for one another.
        loadShifts()
        observePostLoginSync()
        observePrinterSettings()
        observeFdmsReadiness()
        observeFiscalDayState()
        observeFdmsQueueStats()
        observeProductCount()
        observeCompanyName()
        observeUserName()
        observeDashboardMetrics()
        observeTransactionSyncStats()
        observeSyncCardState()
        observeNetworkState()
        observeFdmsEnvironment()
        // Each call in this block runs once per ViewModel instance, not each time the screen is
        // shown again. A data source added later needs its observer started here, or from a
        // handler, to ever update the state.
        observeFiscalDayTimeWarning()
    }

    /**
     * This is the single entry point for UI input. Every event goes through this method, and each
     * branch hands its fields to one handler.
     */
    override fun onEvent(event: HomeUiEvent) {
        // An event with no branch here does nothing, with no error or log. A new event type needs
        // its own line here before it has any effect.
        when (event) {
            // Shift Events
            is HomeUiEvent.ShiftSelected -> handleShiftSelected(event.shiftId)
            is HomeUiEvent.StartShiftClicked -> handleStartShift(event.shiftId)
            is HomeUiEvent.ShiftBannerClicked -> handleShiftBannerClicked()
            is HomeUiEvent.DismissShiftDetails -> handleDismissShiftDetails()
            is HomeUiEvent.PrintMidShiftReport -> handlePrintMidShiftReport(event.shiftId)
            is HomeUiEvent.CloseShiftClicked -> handleCloseShiftClicked()
            is HomeUiEvent.ConfirmCloseShift -> handleConfirmCloseShift(event.shiftId)
            is HomeUiEvent.DismissCloseShiftDialog -> handleDismissCloseShiftDialog()
            is HomeUiEvent.CancelShiftClicked -> handleCancelShiftClicked()
            is HomeUiEvent.ConfirmCancelShift -> handleConfirmCancelShift(
                event.shiftId, event.supervisorUsername, event.supervisorPassword,
                event.cancellationReason, event.notes
            )
            is HomeUiEvent.DismissCancelShiftDialog -> handleDismissCancelShiftDialog()

            // Primary Action Events
            is HomeUiEvent.NewTransactionClicked -> handleNewTransactionClicked()
            is HomeUiEvent.HistoryClicked -> handleHistoryClicked()
            is HomeUiEvent.SettingsClicked -> handleSettingsClicked()

            // Sync Status Card Events
            is HomeUiEvent.SyncStatusCardClicked -> handleSyncStatusCardClicked()
            is HomeUiEvent.QuickSyncAll -> handleQuickSyncAll()
            is HomeUiEvent.RetrySyncLoad -> handleRetrySyncLoad()

            // Sync UI Events
            is HomeUiEvent.DismissSyncSnackbar -> handleDismissSyncSnackbar()
            is HomeUiEvent.SyncSnackbarActionClicked -> handleSyncSnackbarActionClicked()
            is HomeUiEvent.ShowQuickSync -> handleShowQuickSync()
            is HomeUiEvent.DismissQuickSync -> handleDismissQuickSync()
            is HomeUiEvent.TriggerSyncAll -> handleQuickSyncAll() // Alias
            is HomeUiEvent.TriggerSyncEntity -> handleTriggerSyncEntity(event.entity)
            is HomeUiEvent.DismissSyncResult -> handleDismissSyncResult()
            is HomeUiEvent.TriggerTransactionSync -> handleTriggerTransactionSync()
            is HomeUiEvent.RetryStrandedTransactions -> handleRetryStrandedTransactions()
            is HomeUiEvent.NavigateToSyncCenter -> handleNavigateToSyncCenter()

            // Status Card Events
            is HomeUiEvent.PrinterCardClicked -> handlePrinterCardClicked()
            is HomeUiEvent.FdmsCardClicked -> handleFdmsCardClicked()
            is HomeUiEvent.DismissPrinterSheet -> handleDismissPrinterSheet()
            is HomeUiEvent.Refresh -> handleRefresh()
            is HomeUiEvent.NavigateToPrinterSettings -> handleNavigateToPrinterSettings()

            // Quick Access Events
            is HomeUiEvent.AccountsClicked -> handleAccountsClicked()
            is HomeUiEvent.InventoryClicked -> handleInventoryClicked()
            is HomeUiEvent.ReportsClicked -> handleReportsClicked()
            is HomeUiEvent.CalculatorClicked -> handleCalculatorClicked()
            is HomeUiEvent.DismissCalculator -> handleDismissCalculator()

            // Reports Bottom Sheet Events
            is HomeUiEvent.DismissReportsSheet -> handleDismissReportsSheet()
            is HomeUiEvent.PrintShiftReport -> handlePrintShiftReport()
            is HomeUiEvent.ReprintLastReceipt -> handleReprintLastReceipt()
            is HomeUiEvent.ViewSalesSummary -> handleViewSalesSummary()
            is HomeUiEvent.DismissSalesSummary -> handleDismissSalesSummary()
            is HomeUiEvent.DismissPrintFeedback -> handleDismissPrintFeedback()

            // Error Events
            is HomeUiEvent.DismissError -> handleDismissError()

            // Retry Events
            is HomeUiEvent.RetryShiftLoad -> handleRetryShiftLoad()
            is HomeUiEvent.RetryFdmsLoad -> handleRetryFdmsLoad()
            is HomeUiEvent.RetryPrinterLoad -> handleRetryPrinterLoad()
            is HomeUiEvent.RefreshShiftsOnly -> handleRefreshShiftsOnly()

            // Snackbar Events
            is HomeUiEvent.DismissShiftRequiredSnackbar -> handleDismissShiftRequiredSnackbar()
            is HomeUiEvent.SnackbarStartShiftClicked -> handleSnackbarStartShiftClicked()
            is HomeUiEvent.DismissFiscalDayRequiredSnackbar -> handleDismissFiscalDayRequiredSnackbar()
            is HomeUiEvent.SnackbarOpenFiscalDayClicked -> handleSnackbarOpenFiscalDayClicked()
            is HomeUiEvent.DismissNoProductsSnackbar -> handleDismissNoProductsSnackbar()
            is HomeUiEvent.SnackbarSyncClicked -> handleSnackbarSyncClicked()

            // Admin Auth Events
            is HomeUiEvent.AdminAuthUsernameChanged -> handleAdminAuthUsernameChanged(event.username)
            is HomeUiEvent.AdminAuthPasswordChanged -> handleAdminAuthPasswordChanged(event.password)
            is HomeUiEvent.ToggleAdminAuthPasswordVisibility -> handleToggleAdminAuthPasswordVisibility()
            is HomeUiEvent.AdminAuthenticateClicked -> handleAdminAuthenticate()
            is HomeUiEvent.DismissAdminAuthDialog -> handleDismissAdminAuthDialog()
            is HomeUiEvent.AdminAuthTenantIdChanged -> handleAdminAuthTenantIdChanged(event.tenantId)
            is HomeUiEvent.AdminAuthApiUrlChanged -> handleAdminAuthApiUrlChanged(event.apiUrl)

            // Navigation events — no ViewModel action needed
            is HomeUiEvent.NavigateToSettings -> Unit
        }
    }

}
