/*
 * Drives the home screen through a single MutableStateFlow of HomeUiState, which every handler and
 * observer rewrites through update, while navigation goes out as one-off events through sendEvent.
 * Construction starts the shift load and a set of long-lived collectors over DataStore, DAOs, the
 * post-login sync manager, the outbox processor, the network monitor and the FDMS readiness use
 * case, each writing its own slice of the state. Shift data is DataStore-first: loadShifts either
 * rebuilds the stored active shift and starts a per-minute duration loop, or fetches CREATED
 * shifts from the API. Starting, closing and cancelling a shift go through ShiftManager, then
 * rewrite DataStore, then call loadShifts again, so the screen is rebuilt from what was just
 * stored. Sync, print and admin-login work runs on the injected IO dispatcher and reports back
 * only through state fields.
 */
package com.dortedex.revcoll.ui.home

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.R
import com.dortedex.revcoll.data.api.dto.LoginPosUserCommand
import com.dortedex.revcoll.data.api.dto.ShiftStatus
import com.dortedex.revcoll.data.api.dto.UserRole
import com.dortedex.revcoll.data.api.services.AuthApiService
import com.dortedex.revcoll.data.api.utils.NetworkMonitor
import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.data.database.modern.dao.ProductSuspendDao
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ConfigurationSyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CustomerSyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.InventorySyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ShiftSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.TransactionSuspendRepository
import com.dortedex.revcoll.data.remote.ShiftManager
import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeMonitor
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeState
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateEntity
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.QueueStatsResult
import com.dortedex.revcoll.infrastructure.printing.PrintManager
import com.dortedex.revcoll.infrastructure.sync.ApiOutboxProcessor
import com.dortedex.revcoll.infrastructure.sync.ApiSyncWorkScheduler
import com.dortedex.revcoll.infrastructure.sync.PostLoginSyncManager
import com.dortedex.revcoll.ui.admin.AdminAuthManager
import com.dortedex.revcoll.ui.admin.AdminAuthResult
import com.dortedex.revcoll.ui.authentication.models.PostLoginSyncState
import com.dortedex.revcoll.ui.base.BaseViewModel
import com.dortedex.revcoll.ui.fdms.FiscalDayTimeWarning
import com.dortedex.revcoll.ui.shift.models.UpdateShiftModel
import com.dortedex.revcoll.utils.analytics.RefreshAnalytics
import com.dortedex.revcoll.utils.analytics.RefreshErrorType
import com.dortedex.revcoll.utils.enums.PrintOption
import com.dortedex.revcoll.utils.enums.ShiftAction
import com.dortedex.revcoll.utils.formatting.NumberFormatter
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

/**
 * Hilt supplies every dependency. shiftManager, the three sync repositories and the two fiscal
 * DAOs are internal rather than private, so other code in the same module can reach them. Because
 * ioDispatcher is injected rather than hard-coded, every launch(ioDispatcher) below runs on
 * whatever dispatcher the graph or a test provides.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    internal val shiftManager: ShiftManager,
    private val shiftRepository: ShiftSuspendRepository,
    private val transactionRepository: TransactionSuspendRepository,
    private val dataStoreManager: DataStoreManager,
    private val postLoginSyncManager: PostLoginSyncManager,
    internal val configurationSyncRepository: ConfigurationSyncRepository,
    internal val inventorySyncRepository: InventorySyncRepository,
    internal val customerSyncRepository: CustomerSyncRepository,
    private val refreshAnalytics: RefreshAnalytics,
    internal val deviceStateDao: DeviceStateDao,
    internal val fiscalDayHistoryDao: FiscalDayHistoryDao,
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
     * This flow is public and mutable, so code outside this class, including the collector objects
     * built with this@HomeViewModel, can write to it. Inside this class every write uses update,
     * which applies each copy against the latest value, so observers on different dispatchers
     * merge their fields instead of overwriting each other.
     */
    public override val _uiState: MutableStateFlow<HomeUiState> = MutableStateFlow(HomeUiState())

    /**
     * Live fiscal-day time state.
     */
    val fiscalDayTimeState: StateFlow<FiscalDayTimeState> = fiscalDayTimeMonitor.timeState

    companion object {
        /**
         * Many log calls below pass the literal "HomeViewModel" instead of TAG. Both give the same
         * tag, so one logcat filter catches both.
         */
        private const val TAG = "HomeViewModel"
        /** Interval for updating shift duration display (in milliseconds) */
        private const val DURATION_UPDATE_INTERVAL_MS = 60_000L // 1 minute
    }

    /** Job for periodic shift duration updates */
    private var durationUpdateJob: kotlinx.coroutines.Job? = null

    /** Selected shift ID */
    private var selectedShiftId: Long? = null

    /** Jobs for the restartable observers, so a restart replaces the running collector */
    private var dashboardMetricsJob: Job? = null
    /**
     * observeTransactionSyncStats, observeSyncCardState and observeDashboardMetrics each cancel
     * the job stored in their field before launching a new one. Repeated calls from
     * onScreenResumed or handleRetrySyncLoad therefore leave exactly one collector of each kind.
     */
    private var transactionSyncStatsJob: Job? = null
    private var syncCardStateJob: Job? = null

    /**
     * loadShifts is called first, so the shift fetch begins before the observers. Each call here
     * only launches a coroutine in viewModelScope and returns, so none blocks the next, and their
     * first emissions can arrive in any order. observeUserName differs: it reads the stored names
     * once and does not follow a flow.
     */
    init {
        Log.d(TAG, "HomeViewModel initialized - starting data observers")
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
        observeFiscalDayTimeWarning()
    }

    /**
     * The when is exhaustive over HomeUiEvent, so a new event subtype fails compilation until it
     * is routed here. Handlers either change _uiState directly or, for navigation, pass an event
     * on through sendEvent. TriggerSyncAll shares handleQuickSyncAll with QuickSyncAll, so both
     * show the card spinner and the snackbar.
     */
    override fun onEvent(event: HomeUiEvent) {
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




    /**
     * Both calls act as restarts. loadShifts launches a fresh load that rewrites the shift fields.
     * observeDashboardMetrics cancels its stored job and collects again, so returning to the
     * screen recomputes the metrics without adding a second collector.
     */
    public fun onScreenResumed() {
        Log.d(TAG, "onScreenResumed() - Refreshing shift data and history")
        // Refresh shift data when returning from other screens
        loadShifts()
        // Refresh dashboard metrics
        observeDashboardMetrics()
    }

    // =====================================
    // DATA LOADING METHODS
    // =====================================

    /**
     * Load shift data for display.
     *
     * DataStore decides whether a shift is active: an active shift is loaded
     * from DataStore, otherwise the available shifts are fetched from the API.
     */
    private fun loadShifts() {
        // Each call launches an independent coroutine and keeps no job, so two quick calls run two
        // loads. Whichever finishes last decides activeShift, availableShifts and the error
        // fields.
        viewModelScope.launch {
            Log.d(TAG, "loadShifts() - Starting shift data load (DataStore-first)")

            // Initial loading state
            _uiState.update { it.copy(
                isShiftDataLoading = true,
                shiftError = null,
                shiftErrorMessage = null
            ) }

            try {
                // The branch depends only on DataStore. The API is asked for shifts only when
                // DataStore reports no active shift, and the active-shift path makes no network
                // call.
                val hasActiveShift = dataStoreManager.checkForActiveShift()
                Log.d(TAG, "loadShifts() - DataStore check: hasActiveShift=$hasActiveShift")

                if (hasActiveShift) {
                    // If DataStore says we have an active shift, load data from DataStore
                    loadActiveShiftFromDataStore()
                } else {
                    // No active shift per DataStore, check API for available shifts to start
                    loadAvailableShifts()
                }
            } catch (e: Exception) {
                // This catch covers the DataStore check and the active-shift path.
                // loadAvailableShifts turns its own API failure into an empty list, so an API
                // failure ends as error_no_shifts_available rather than here.
                Log.e(TAG, "loadShifts() - Error loading shifts", e)
                _uiState.update { it.copy(
                    isShiftDataLoading = false,
                    shiftError = R.string.error_loading_shifts,
                    shiftErrorMessage = e.message ?: "Failed to load shift data"
                ) }
            }
        }
    }

    /**
     * Load active shift data from DataStore when we know a shift is active.
     * Uses the stored data without making API calls.
     */
    private suspend fun loadActiveShiftFromDataStore() {
        Log.d(TAG, "loadActiveShiftFromDataStore() - Loading active shift from DataStore")

        // Get shift details from DataStore
        val shiftIdString = dataStoreManager.getShiftNumber()
        // A missing or non-numeric stored shift number becomes 0L, so the banner still shows a
        // shift, with id 0, instead of the load failing. For example "1042" gives 1042L and "abc"
        // gives 0L.
        val shiftId = shiftIdString?.toLongOrNull() ?: 0L
        val shiftType = dataStoreManager.getShiftType()
        val shiftArea = dataStoreManager.getShiftArea()
        val shiftUserName = dataStoreManager.getShiftUsername()
        val userIdString = dataStoreManager.getShiftUserId()
        // userId stays nullable here and becomes 0L when the entity is built. The isNotEmpty
        // checks below turn the empty strings that persistShiftToDataStore writes for a missing
        // type or area back into null.
        val userId = userIdString?.toLongOrNull()
        // persistShiftToDataStore writes this value as Instant.now().toString(). That is the
        // ISO-8601 form parseShiftStartTimeFromString reads back with Instant.parse.
        val shiftDateStarted = dataStoreManager.getShiftDateStarted()

        // The ShiftEntity built next is only for display and is not written to any repository in
        // this method. Its status is hard-coded as "Started" because this path runs only after
        // DataStore reported an active shift.
        Log.d(TAG, "loadActiveShiftFromDataStore() - Shift data: id=${shiftId}, type=${shiftType}, area=${shiftArea}, user=${shiftUserName}")

        // Create a temporary active shift object for display
        val activeShift = ShiftEntity(
            shiftId = shiftId,
            userId = userId ?: 0L,
            userName = shiftUserName?.takeIf { it.isNotEmpty() },
            shiftStatus = "Started", // We know it's started since DataStore says active
            shiftType = shiftType?.takeIf { it.isNotEmpty() },
            assignedArea = shiftArea.takeIf { it.isNotEmpty() }
        )

        // Parse the actual start time from DataStore for timer
        val actualShiftStartTime = parseShiftStartTimeFromString(shiftDateStarted.orEmpty())

        // Update state with active shift data
        _uiState.update { it.copy(
            activeShift = activeShift,
            availableShifts = emptyList(), // No available shifts when there's an active one
            isShiftDataLoading = false,
            shiftError = null,
            shiftErrorMessage = null,
            shiftDuration = NumberFormatter.formatDurationBetween(actualShiftStartTime),
            shiftStartedAt = actualShiftStartTime,
            isRefreshing = false,
            lastDataRefreshTime = System.currentTimeMillis()
        ) }

        // Start duration updates
        startDurationUpdateLoop(actualShiftStartTime)
    }

    /**
     * Load available shifts from API when no active shift is detected.
     * Only CREATED shifts are requested.
     */
    private suspend fun loadAvailableShifts() {
        // The duration loop is stopped first because this path clears shiftDuration and
        // shiftStartedAt. A loop left running would keep ticking for a shift that is no longer
        // shown.
        Log.d(TAG, "loadAvailableShifts() - Fetching CREATED shifts from API only")

        // Stop any existing duration updates
        stopDurationUpdateLoop()

        // Get only available shifts to start from API
        val shiftsResult = shiftManager.getMarshalShifts(status = ShiftStatus.CREATED)

        // getOrElse logs the failure and then discards it. To the UI, an API error and a genuinely
        // empty CREATED list look the same: both set error_no_shifts_available with no message
        // text.
        val availableShifts = shiftsResult.getOrElse { error ->
            Log.e(TAG, "loadAvailableShifts() - Failed to load available shifts", error)

            // A failed request is treated as no available shifts
            emptyList()
        }

        Log.d(TAG, "loadAvailableShifts() - Found ${availableShifts.size} CREATED shifts: ${availableShifts.map { "${it.shiftId}:${it.shiftStatus}" }}")

        // Update state - only show available shifts, no active shift
        _uiState.update { it.copy(
            activeShift = null,
            availableShifts = availableShifts,
            isShiftDataLoading = false,
            shiftError = if (availableShifts.isEmpty()) {
                // The error is set only when the list is empty. With one or more CREATED shifts it
                // is null, so an error left by an earlier load is cleared.
                R.string.error_no_shifts_available
            } else null,
            shiftErrorMessage = null,
            shiftDuration = "",
            shiftStartedAt = null,
            isRefreshing = false,
            lastDataRefreshTime = System.currentTimeMillis()
        ) }
    }

    /**
     * Parse shift start time from DataStore (ISO-8601 instant) to a timestamp.
     * Falls back to the current time when the string is empty or can't be parsed.
     */
    private fun parseShiftStartTimeFromString(dateString: String): Long {
        // Empty input and unparseable input both fall back to the current time. The shown duration
        // then starts at zero minutes instead of the load failing.
        if (dateString.isEmpty()) {
            Log.d(TAG, "parseShiftStartTimeFromString() - Empty date string, using current time")
            return System.currentTimeMillis()
        }

        // Instant.parse accepts only the ISO-8601 instant form with an offset or Z, as produced by
        // Instant.toString(). A local date-time without an offset throws DateTimeParseException
        // and lands in the catch below.
        return try {
            // ISO-8601 instant
            val instant = Instant.parse(dateString)
            instant.toEpochMilli()
        } catch (e: Exception) {
            // If parsing fails, return current time as fallback
            Log.w(TAG, "parseShiftStartTimeFromString() - Failed to parse date: $dateString, using current time", e)
            System.currentTimeMillis()
        }
    }

    // =====================================
    // DASHBOARD METRICS OBSERVATION
    // =====================================

    /**
     * Observe the UI state and refresh dashboard metrics whenever
     * the observed value changes.
     */
    private fun observeDashboardMetrics() {
        // Cancelling the stored job before launching means repeated calls, such as one from each
        // onScreenResumed, keep exactly one metrics collector.
        dashboardMetricsJob?.cancel()
        dashboardMetricsJob = viewModelScope.launch {
            // The comparator treats two values as equal when their shiftId matches, which includes
            // two nulls. Only a change of shift, or a move between no shift and a shift, passes
            // through. collectLatest then cancels whatever the collector is still doing for the
            // previous shift before handling the new one.
            DashboardMetricsMappedFlow(_uiState)
                .distinctUntilChanged { old, new -> old?.shiftId == new?.shiftId }
                .collectLatest { shift ->
                    DashboardMetricsCollector(this@HomeViewModel).emit(shift)
                }
        }
    }



    /**
     * Observe transactions for the active shift and update dashboard metrics reactively.
     *
     * @param shiftId The active shift ID
     */
    suspend fun observeShiftTransactions(shiftId: Long) {
        // Suspends for as long as the repository flow keeps emitting. It returns only when that
        // flow completes, fails or the calling coroutine is cancelled, so a caller must run it in
        // a scope that ends when the shift changes. The loading flag is raised before the first
        // emission and cleared on each emission and in the catch.
        _uiState.update { it.copy(isMetricsLoading = true) }
        try {
            transactionRepository.getTransactionsByShiftIdFlow(shiftId).collect { transactions ->
                // Calculate all metrics from the shift's transactions
                val totalRevenue = transactions.sumOf { (it.transactionTotal / 100.0) }
                val transactionCount = transactions.size
                val averageSale = if (transactionCount > 0) totalRevenue / transactionCount else 0.0

                android.util.Log.d(
                    "HomeViewModel",
                    "Dashboard metrics updated: $transactionCount transactions, $$totalRevenue total"
                )

                // Update state with reactive dashboard metrics
                _uiState.update {
                    it.copy(
                        isMetricsLoading = false,
                        todaysSales = totalRevenue,
                        transactionCount = transactionCount,
                        averageTransaction = averageSale
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception ends the collection. The metric fields keep their last values and only
            // the loading flag is cleared, so a failure leaves the previous numbers on screen
            // rather than zeros.
            android.util.Log.e("HomeViewModel", "Error observing shift transactions", e)
            _uiState.update {
                it.copy(
                    isMetricsLoading = false
                )
            }
        }
    }

    private fun observePostLoginSync() {
        // Observe post-login sync status
        viewModelScope.launch {
            // Every status is first handed to a new PostLoginSyncCollector. Two states then also
            // set the snackbar text, so the snackbar changes only for partial success and error.
            postLoginSyncManager.syncStatus.collect { status ->
                PostLoginSyncCollector(this@HomeViewModel).emit(status)
                when (status) {
                    is PostLoginSyncState.PartialSuccess -> {
                        // Partial success and errors are also surfaced in the sync snackbar; other
                        // states only update the sync status.
                        _uiState.update { it.copy(syncSnackbarMessage = "Sync partially completed") }
                    }
                    is PostLoginSyncState.Error -> {
                        // A blank error message falls back to the generic retry text.
                        val message = status.message.ifBlank { "Sync failed - retry available" }
                        // ifBlank also catches whitespace-only messages, so "   " shows the
                        // generic retry text as well.
                        _uiState.update { it.copy(syncSnackbarMessage = message) }
                    }
                    else -> Unit
                }
            }
        }

        // Separately observe the FDMS syncing state
        viewModelScope.launch {
            // This is a separate coroutine because collect on syncStatus above does not return
            // until that flow completes. A second collect placed after it in the same coroutine
            // would not start until then.
            postLoginSyncManager.isFdmsSyncing().collect { isSyncing ->
                _uiState.update { it.copy(isFdmsSyncing = isSyncing) }
            }
        }
    }

    // ========== Event Handlers ==========

    /**
     * Handles shift selection.
     *
     * @param shiftId The selected shift ID
     */
    private fun handleShiftSelected(shiftId: Long) {
        // Only records the id in this field; no state is updated. handleStartShift takes its id
        // from its own event, not from this field.
        selectedShiftId = shiftId
        android.util.Log.d("HomeViewModel", "Shift selected: $shiftId")
    }

    /**
     * Handles start shift action.
     * Executes via ShiftManager. On success, persists the shift to DataStore and to the local
     * database (Started), then reloads the shifts.
     *
     * @param shiftId The selected shift ID
     */
    private fun handleStartShift(shiftId: Long) {
        // The shift is looked up synchronously before any coroutine starts. A stale id from the UI
        // therefore fails at once with error_no_shift_selected and never reaches the API.
        android.util.Log.d("HomeViewModel", "handleStartShift() - Starting shift: $shiftId")

        // Find the selected shift in available shifts
        val shift = _uiState.value.availableShifts.find { it.shiftId == shiftId }
        if (shift == null) {
            android.util.Log.w("HomeViewModel", "handleStartShift() - Shift not found in available shifts: $shiftId")
            _uiState.update { it.copy(shiftError = com.dortedex.revcoll.R.string.error_no_shift_selected) }
            return
        }

        // Inside the coroutine the order is: API start, then DataStore, then the local repository,
        // then loadShifts. If the API call fails, nothing is persisted. If only the repository
        // upsert fails, the shift is still active in DataStore and the failure is only logged.
        viewModelScope.launch(ioDispatcher) {
            // Show loading state
            _uiState.update { it.copy(isStartingShift = true) }
            try {
                // Get user information
                val userId = dataStoreManager.getLoggedInUserId()
                val username = dataStoreManager.getLoggedInUsername()

                // Execute start shift via ShiftManager
                val updateModel = com.dortedex.revcoll.ui.shift.models.UpdateShiftModel(
                    shiftId = shiftId,
                    updatedById = userId,
                    shiftAction = com.dortedex.revcoll.utils.enums.ShiftAction.START_SHIFT,
                    openingCashAmount = 0.0
                )

                // execute returns a Result, and exceptionOrNull is non-null only on failure.
                // return@launch then leaves the coroutine before anything is written to DataStore
                // or the repository.
                val startResult = shiftManager.execute(updateModel)
                startResult.exceptionOrNull()?.let {
                    android.util.Log.e("HomeViewModel", "Failed to start shift: $shiftId", it)
                    _uiState.update {
                        it.copy(
                            isStartingShift = false,
                            shiftError = com.dortedex.revcoll.R.string.error_start_shift_failed,
                        )
                    }
                    return@launch
                }
                android.util.Log.d("HomeViewModel", "Shift started successfully: $shiftId")

                // Persist active shift to DataStore
                persistShiftToDataStore(shift, userId, username.orEmpty())

                // Cache the shift locally as Started so lookups by id (e.g. shift reports) resolve it.
                val upsert = shiftRepository.upsertShift(shift.copy(shiftStatus = "Started"))
                // Both checks read the same Result. Success only logs, and failure logs without
                // touching state, so the start counts as done either way.
                if (upsert.isSuccess) {
                    android.util.Log.d("HomeViewModel", "Shift $shiftId upserted to Room database")
                }
                upsert.exceptionOrNull()?.let {
                    android.util.Log.e(
                        "HomeViewModel",
                        "Shift $shiftId started but not cached locally; shift reports for it will fail until it is re-synced",
                        it
                    )
                }

                // isStartingShift is cleared here because loadShifts runs in its own coroutine and
                // never touches this flag. loadShifts decides from DataStore, so calling it after
                // persistShiftToDataStore lets it see the newly stored shift.
                _uiState.update { it.copy(isStartingShift = false) }
                // Reload shifts so the started shift is picked up.
                loadShifts()
            } catch (e: Exception) {
                // Covers exceptions thrown by the DataStore reads, the persistence or the upsert.
                // A failed Result from execute is handled above and does not reach this catch.
                android.util.Log.e("HomeViewModel", "Error starting shift", e)
                _uiState.update {
                    it.copy(
                        isStartingShift = false,
                        shiftError = com.dortedex.revcoll.R.string.error_start_shift_failed,
                    )
                }
            }
        }
    }




    /**
     * Persists shift data to DataStore.
     * This includes shift number, username, user ID, shift type, area, status, date started and closed flag.
     *
     * @param shift The shift entity to persist.
     * @param userId The current user's ID.
     * @param username The current user's username.
     */
    private suspend fun persistShiftToDataStore(shift: ShiftEntity, userId: Long, username: String) {
        Log.d(TAG, "persistShiftToDataStore() - Persisting shift ${shift.shiftId} to DataStore")
        dataStoreManager.setShiftNumber(shift.shiftId.toString())
        // A null shift userName falls back to the given username, which handleStartShift passes as
        // "" when none is stored. Type and area are stored as "" when null and become null again
        // when loaded.
        dataStoreManager.setShiftUsername(shift.userName ?: username)
        dataStoreManager.setShiftUserId(userId.toString())
        dataStoreManager.setShiftType(shift.shiftType ?: "")
        dataStoreManager.setShiftArea(shift.assignedArea ?: "")
        dataStoreManager.setShiftStatus("STARTED")
        // The start time is taken at the moment of persisting, not from the server. Durations
        // shown on later loads therefore count from when this device stored the shift.
        dataStoreManager.setShiftDateStarted(Instant.now().toString())
        dataStoreManager.setShiftClosed(false)
        Log.d(TAG, "persistShiftToDataStore() - Shift ${shift.shiftId} persisted successfully")
    }

    private fun handleShiftBannerClicked() {
        _uiState.update {
            it.copy(
                showShiftDetails = true
            )
        }
    }

    private fun handleDismissShiftDetails() {
        _uiState.update {
            it.copy(
                showShiftDetails = false
            )
        }
    }

    private fun handlePrintMidShiftReport(shiftId: Long) {
        Log.d(TAG, "handlePrintMidShiftReport() - Printing mid-shift report for shift: $shiftId")
        // The mid-shift report uses the same print path as the reports sheet's shift report. Here
        // the id comes from the event rather than from activeShift.
        printShiftReport(shiftId)
    }

    private fun handleCloseShiftClicked() {
        _uiState.update { it.copy(
            showCloseShiftDialog = true
        ) }
    }

    private fun handleConfirmCloseShift(shiftId: Long) {
        Log.d(TAG, "handleConfirmCloseShift() - Closing shift: $shiftId")
        viewModelScope.launch(ioDispatcher) {
            // Hiding the dialog and raising the closing flag happen in one update. The UI never
            // sees the dialog and the progress state together.
            _uiState.update { it.copy(isClosingShift = true, showCloseShiftDialog = false) }

            try {
                // actualSalesAmount is the todaysSales value computed by observeShiftTransactions
                // at this moment, in the same units as that total. Closing cash is always sent as
                // 0.0.
                val updateShiftModel = UpdateShiftModel(
                    shiftId = shiftId,
                    updatedById = dataStoreManager.getLoggedInUserId(),
                    shiftAction = ShiftAction.END_SHIFT,
                    closingCashAmount = 0.0,
                    actualSalesAmount = _uiState.value.todaysSales,
                )

                val result = shiftManager.execute(updateShiftModel)

                result.onSuccess {
                    Log.d(TAG, "handleConfirmCloseShift() - Shift closed successfully: $shiftId")

                    // DataStore is cleared before loadShifts, whose active-shift check reads
                    // DataStore. The reload then takes the available-shifts branch instead of
                    // rebuilding the closed shift.
                    dataStoreManager.clearShiftData()
                    Log.d(TAG, "handleConfirmCloseShift() - DataStore shift data cleared after close")

                    _uiState.update { it.copy(
                        isClosingShift = false,
                        showShiftDetails = false
                    ) }
                    loadShifts()
                }.onFailure { exception ->
                    Log.e(TAG, "handleConfirmCloseShift() - Failed to close shift: $shiftId", exception)
                    // On failure DataStore is left unchanged, so the shift stays active on the
                    // next load and closing can be tried again. shiftErrorMessage is null when the
                    // exception has no message.
                    _uiState.update { it.copy(
                        isClosingShift = false,
                        shiftError = R.string.error_close_shift_failed,
                        shiftErrorMessage = exception.message
                    ) }
                }
            } catch (e: Exception) {
                Log.e(TAG, "handleConfirmCloseShift() - Error closing shift: $shiftId", e)
                _uiState.update { it.copy(
                    isClosingShift = false,
                    shiftError = R.string.error_close_shift_failed,
                    shiftErrorMessage = e.message
                ) }
            }
        }
    }

    private fun handleDismissCloseShiftDialog() {
        _uiState.update { it.copy(showCloseShiftDialog = false) }
    }

    private fun handleCancelShiftClicked() {
        _uiState.update { it.copy(
            showCancelShiftDialog = true
        ) }
    }



    /**
     * Handle confirmed shift cancellation from dialog.
     * This is called when user confirms cancellation with a reason.
     */
    private fun handleConfirmCancelShift(
        shiftId: Long,
        supervisorUsername: String,
        supervisorPassword: String,
        cancellationReason: String,
        notes: String?
    ) {
        // The supervisor password goes only into the login command below; it is never written to
        // the UI state.
        android.util.Log.d(
            "HomeViewModel",
            "handleConfirmCancelShift() - Cancelling shift: $shiftId with reason: $cancellationReason"
        )

        viewModelScope.launch(ioDispatcher) {
            // Set loading state within coroutine
            _uiState.update { it.copy(isCancellingShift = true, showCancelShiftDialog = false) }

            try {
                // Authenticate supervisor
                android.util.Log.d(
                    "HomeViewModel",
                    "handleConfirmCancelShift() - Authenticating supervisor: $supervisorUsername"
                )
                // An exception from the login call, such as a network failure, goes to the catch
                // at the end. It shows error_cancel_shift_failed, not
                // error_supervisor_auth_failed.
                val tenantId = dataStoreManager.getTenantId()
                val loginCommand = LoginPosUserCommand(
                    username = supervisorUsername,
                    password = supervisorPassword,
                    tenantId = tenantId
                )

                val loginResponse = authApiService.login(loginCommand)

                // A non-success status and an empty body both count as failed authentication.
                // Because body() is checked for null here, the !! below cannot throw.
                if (!loginResponse.isSuccessful || loginResponse.body() == null) {
                    android.util.Log.e(
                        "HomeViewModel",
                        "handleConfirmCancelShift() - Supervisor authentication failed: ${loginResponse.code()}"
                    )

                    _uiState.update {
                        it.copy(
                            isCancellingShift = false,
                            shiftError = R.string.error_supervisor_auth_failed
                        )
                    }
                    return@launch
                }

                val loginResult = loginResponse.body()!!
                val userRole = loginResult.user.role

                // Only SUPERVISOR and ADMINISTRATOR may cancel. Any other role, even with valid
                // credentials, gets supervisor_account_required and the shift is left untouched.
                if (userRole != UserRole.SUPERVISOR && userRole != UserRole.ADMINISTRATOR) {
                    android.util.Log.e(
                        "HomeViewModel",
                        "handleConfirmCancelShift() - User is not authorized to cancel shift. Role: $userRole"
                    )

                    _uiState.update {
                        it.copy(
                            isCancellingShift = false,
                            shiftError = R.string.supervisor_account_required
                        )
                    }
                    return@launch
                }

                // The supervisor's access token, not the logged-in user's, is passed to execute as
                // its second argument. updatedById remains the logged-in user's id.
                val supervisorAccessToken = loginResult.accessToken
                android.util.Log.d(
                    "HomeViewModel",
                    "handleConfirmCancelShift() - Supervisor authenticated successfully"
                )

                // Supervisor authenticated - now cancel the shift with supervisor token
                val loggedInUserId = dataStoreManager.getLoggedInUserId()

                val model = UpdateShiftModel(
                    shiftId = shiftId,
                    updatedById = loggedInUserId,
                    shiftAction = ShiftAction.CANCEL_SHIFT,
                    cancellationReason = cancellationReason,
                    notes = notes
                )

                val result = shiftManager.execute(model, supervisorAccessToken)

                result.onFailure { error ->
                    android.util.Log.e(
                        "HomeViewModel",
                        "handleConfirmCancelShift() - Failed to cancel shift: $shiftId",
                        error
                    )
                    _uiState.update {
                        it.copy(
                            isCancellingShift = false,
                            shiftError = R.string.error_cancel_shift_failed
                        )
                    }
                    return@launch
                }

                android.util.Log.d(
                    "HomeViewModel",
                    "handleConfirmCancelShift() - Shift cancelled successfully: $shiftId"
                )

                // Clear DataStore shift data
                dataStoreManager.clearShiftData()
                android.util.Log.d(
                    "HomeViewModel",
                    "handleConfirmCancelShift() - DataStore shift data cleared after cancel"
                )

                // As with closing, DataStore was cleared just before this, so the loadShifts call
                // that follows no longer finds an active shift.
                _uiState.update {
                    it.copy(
                        isCancellingShift = false
                    )
                }

                // Refresh shifts
                loadShifts()

            } catch (e: Exception) {
                android.util.Log.e(
                    "HomeViewModel",
                    "handleConfirmCancelShift() - Error cancelling shift: $shiftId",
                    e
                )
                _uiState.update {
                    it.copy(
                        isCancellingShift = false,
                        shiftError = R.string.error_cancel_shift_failed
                    )
                }
            }
        }
    }

    /**
     * Handle dismiss of cancel shift dialog.
     * This is called to close the dialog.
     */
    private fun handleDismissCancelShiftDialog() {
        _uiState.update {
            it.copy(
                showCancelShiftDialog = false
            )
        }
    }

    /**
     * Handle new transaction button clicked.
     * Navigates to Products screen if a shift is active, products are available and the fiscal day
     * is not closed. Without an active shift, shows "open shift to start transacting" toast.
     */
    private fun handleNewTransactionClicked() {
        // Check if there's an active shift
        val hasActiveShift = _uiState.value.activeShift != null

        // The checks run in a fixed order: missing shift, then no products, then closed fiscal
        // day. Only the first failing check reports, so with neither a shift nor products the user
        // sees only the shift snackbar.
        if (!hasActiveShift) {
            android.util.Log.d(
                "HomeViewModel",
                "Cannot start transaction - no active shift, showing snackbar"
            )
            _uiState.update { it.copy(showShiftRequiredSnackbar = true) }
            return
        }

        // Check if products are available
        val hasProducts = _uiState.value.hasProducts

        if (!hasProducts) {
            android.util.Log.d(
                "HomeViewModel",
                "Cannot start transaction - no products available"
            )
            // TODO: Show toast: No products found. Please sync or add products before starting a transaction.
            return
        }

        // Check if fiscal day is closed
        val timeState = fiscalDayTimeMonitor.timeState.value
        // Only the Closed state blocks a new transaction. The fiscalDayTimeWarning set by
        // observeFiscalDayTimeWarning, including EXPIRED, is not consulted here.
        val isFiscalDayClosed = timeState is FiscalDayTimeState.Closed

        if (isFiscalDayClosed) {
            android.util.Log.d(
                "HomeViewModel",
                "Cannot start transaction - fiscal day is closed, showing snackbar"
            )
            // This is a separate flag from showShiftRequiredSnackbar, so the UI can tell a closed
            // day apart from a missing shift.
            _uiState.update { it.copy(showFiscalDayRequiredSnackbar = true) }
            return
        }

        android.util.Log.d("HomeViewModel", "Navigate to Products screen")
        // The same event is passed to sendEvent only after all three checks pass. The screen
        // therefore acts on the emitted event, not on the click itself.
        viewModelScope.launch {
            sendEvent(HomeUiEvent.NewTransactionClicked)
        }
    }

    /**
     * Handle history button clicked.
     * Navigates to History screen.
     */
    private fun handleHistoryClicked() {
        android.util.Log.d("HomeViewModel", "Navigate to History screen")
        viewModelScope.launch {
            sendEvent(HomeUiEvent.HistoryClicked)
        }
    }


    private fun handleSettingsClicked() {
        Log.d("HomeViewModel", "Settings clicked - showing admin auth dialog")
        viewModelScope.launch(ioDispatcher) {
            // checkConfigStatus may return null, and then both extra fields stay hidden. The
            // password and both config inputs are cleared on every open, but adminAuthUsername is
            // reset only on dismiss and on success.
            val configStatus = adminAuthManager.checkConfigStatus()
            // Open the auth dialog with cleared inputs and flag which config values are missing
            _uiState.update {
                it.copy(
                    showAdminAuthDialog = true,
                    adminAuthError = null,
                    adminAuthPassword = "",
                    isAdminAuthenticating = false,
                    adminAuthTenantId = "",
                    adminAuthApiUrl = "",
                    showAdminAuthTenantIdField = configStatus?.missingTenantId ?: false,
                    showAdminAuthApiUrlField = configStatus?.missingApiUrl ?: false
                )
            }
        }
    }

    // <editor-fold desc="Sync Status Card Event Handlers">

    /**
     * Handles clicks on the Sync Status Card.
     * Navigates to the Sync Center screen.
     */
    private fun handleSyncStatusCardClicked() {
        Log.d("HomeViewModel", "handleSyncStatusCardClicked() - Navigating to Sync Center")
        viewModelScope.launch {
            sendEvent(HomeUiEvent.SyncStatusCardClicked)
        }
    }

    /**
     * Handles the Quick Sync All event.
     * Triggers immediate sync for all data types.
     * The Sync Status Card and the sync snackbar are updated when the sync completes.
     */
    private fun handleQuickSyncAll() {
        // The card and snackbar are updated before launching, on the caller's thread. The spinner
        // shows at once, even if the IO work waits for a thread.
        Log.d("HomeViewModel", "handleQuickSyncAll() - Starting quick sync of all data (parallel)")

        // Set syncing state in the card
        _uiState.update {
            it.copy(
                syncStatusCardState = it.syncStatusCardState.copy(
                    isMasterSyncing = true
                ),
                syncSnackbarMessage = "Syncing all data...",
                syncSnackbarAction = null
            )
        }

        viewModelScope.launch(ioDispatcher) {
            try {
                val userId = dataStoreManager.getLoggedInUserId()

                // Execute all sync operations in parallel
                // supervisorScope ensures one failure doesn't cancel the others
                supervisorScope {
                    // supervisorScope returns only after every child started inside it has
                    // finished, so the checks below read final per-entity results. A failing child
                    // does not cancel its siblings.
                    handleQuickSyncAllDeferreds(this, userId)
                }

                // Also trigger an immediate background sync
                apiSyncWorkScheduler.triggerImmediateSync()

                // Check whether every quick sync step succeeded
                val currentQuickSync = _uiState.value.quickSyncState
                // Success needs all four statuses to be SUCCESS. Any other value, such as ERROR,
                // counts the whole run as failed.
                val allSucceeded = currentQuickSync.configurationStatus == SyncStatus.SUCCESS &&
                        currentQuickSync.inventoryStatus == SyncStatus.SUCCESS &&
                        currentQuickSync.customersStatus == SyncStatus.SUCCESS &&
                        currentQuickSync.shiftsStatus == SyncStatus.SUCCESS

                // Update the sync status card to idle
                _uiState.update {
                    // After a partial failure lastMasterSyncTime keeps its previous value, so the
                    // card shows the time of the last fully successful run. masterError is reset
                    // in both cases; per-entity error text lives in quickSyncState.errorMessage.
                    it.copy(
                        syncStatusCardState = it.syncStatusCardState.copy(
                            isMasterSyncing = false,
                            isMasterDataSynced = allSucceeded,
                            masterError = null,
                            lastMasterSyncTime = if (allSucceeded) System.currentTimeMillis() else it.syncStatusCardState.lastMasterSyncTime
                        ),
                        syncSnackbarMessage = if (allSucceeded) "Sync complete" else "Sync failed - View details",
                        syncSnackbarAction = if (allSucceeded) null else SyncSnackbarAction.VIEW_DETAILS
                    )
                }

                // Reload shifts after sync completes
                loadShifts()

                Log.d("HomeViewModel", "handleQuickSyncAll() - Sync completed, allSucceeded=$allSucceeded")

            } catch (e: Exception) {
                // Only a thrown exception offers RETRY. handleSyncSnackbarActionClicked maps that
                // action straight back to handleQuickSyncAll.
                Log.e("HomeViewModel", "handleQuickSyncAll() - Error during sync", e)

                // Update state with error
                _uiState.update {
                    it.copy(
                        syncStatusCardState = it.syncStatusCardState.copy(
                            isMasterSyncing = false,
                            masterError = e.message
                        ),
                        syncSnackbarMessage = "Sync failed: ${e.message}",
                        syncSnackbarAction = SyncSnackbarAction.RETRY
                    )
                }
            }
        }
    }

    /**
     * Handles the Retry sync status load event.
     * Re-attempts to load sync status data after a previous failure.
     */
    private fun handleRetrySyncLoad() {
        // Both observers cancel their stored jobs before relaunching, so this replaces the
        // collectors rather than adding more. isLoading is raised here, and this method never
        // clears it.
        Log.d("HomeViewModel", "handleRetrySyncLoad() - Retrying sync status load")

        // Reset loading state and clear error
        _uiState.update {
            it.copy(
                syncStatusCardState = it.syncStatusCardState.copy(
                    masterError = null,
                    isLoading = true
                )
            )
        }

        // Re-trigger the sync stats observation
        observeTransactionSyncStats()
        observeSyncCardState()
    }

    /**
     * Handles dismissing the sync snackbar.
     */
    private fun handleDismissSyncSnackbar() {
        _uiState.update {
            it.copy(
                syncSnackbarMessage = null,
                syncSnackbarAction = null
            )
        }
    }

    /**
     * Handles clicks on the sync snackbar action.
     */
    private fun handleSyncSnackbarActionClicked() {
        // The action must be read before the snackbar is cleared. The clearing update nulls
        // syncSnackbarAction, so a read afterwards would always see null and do nothing.
        val action = _uiState.value.syncSnackbarAction

        // Clear the snackbar
        _uiState.update {
            it.copy(
                syncSnackbarMessage = null,
                syncSnackbarAction = null
            )
        }

        // Execute the action
        when (action) {
            SyncSnackbarAction.VIEW_DETAILS -> {
                viewModelScope.launch {
                    sendEvent(HomeUiEvent.NavigateToSyncCenter)
                }
            }
            SyncSnackbarAction.RETRY -> {
                handleQuickSyncAll()
            }
            null -> { /* No action */ }
        }
    }

    /**
     * Handles showing the quick sync overlay.
     */
    private fun handleShowQuickSync() {
        // A new QuickSyncState is built with all four statuses at IDLE, so results from an earlier
        // run are not shown. Every other field, including the messages, returns to its declared
        // default.
        _uiState.update {
            it.copy(
                quickSyncState = QuickSyncState(
                    showQuickSync = true,
                    configurationStatus = SyncStatus.IDLE,
                    inventoryStatus = SyncStatus.IDLE,
                    customersStatus = SyncStatus.IDLE,
                    shiftsStatus = SyncStatus.IDLE
                )
            )
        }
    }

    /**
     * Handles dismissing the quick sync overlay.
     */
    private fun handleDismissQuickSync() {
        // Replaces the whole object with a default-constructed QuickSyncState. Every status and
        // message goes back to its declared default along with the visibility flag.
        _uiState.update {
            it.copy(
                quickSyncState = QuickSyncState()
            )
        }
    }

    // </editor-fold>


    // -------------------------------------------------------------------------
    // Event Handling
    // -------------------------------------------------------------------------

    /**
     * Handle trigger sync all event.
     * Syncs configuration, inventory, customers and shifts, then reports the combined result.
     */
    private fun handleTriggerSyncAll() {
        // Launches the four sync functions as siblings. Each one catches its own exceptions and
        // records its result in quickSyncState, so the outer catch mainly covers
        // getLoggedInUserId.
        viewModelScope.launch(ioDispatcher) {
            // Run all syncs and wait for completion
            try {
                val marshalId = dataStoreManager.getLoggedInUserId()

                // Use supervisorScope to prevent one failure from cancelling others
                supervisorScope {
                    // Parallel sync for independent entities
                    launch { syncConfiguration(marshalId) }
                    // All four read and write the shared quickSyncState through update. Their
                    // concurrent status changes therefore merge rather than overwrite each other.
                    launch { syncInventory(marshalId) }
                    launch { syncCustomers(marshalId) }
                    launch { syncShifts(marshalId) }
                }
                
                // Check the actual sync status from the state
                val currentState = _uiState.value
                val quickSync = currentState.quickSyncState
                val allSuccess = quickSync.configurationStatus == SyncStatus.SUCCESS &&
                                 quickSync.inventoryStatus == SyncStatus.SUCCESS &&
                                 quickSync.customersStatus == SyncStatus.SUCCESS &&
                                 quickSync.shiftsStatus == SyncStatus.SUCCESS
                
                // Only a full success reloads shifts; after a partial failure the shift list is
                // left as it was.
                if (allSuccess) {
                    _uiState.update { state ->
                        state.copy(
                            quickSyncState = state.quickSyncState.copy(
                                successMessage = "All data synced successfully"
                            )
                        )
                    }
                    // Reload shifts after all syncs
                    loadShifts()
                } else {
                    // Some syncs failed
                    _uiState.update { state ->
                        state.copy(
                            quickSyncState = state.quickSyncState.copy(
                                errorMessage = "Some syncs failed. Check individual status."
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                Log.e("HomeViewModel", "Error during sync all", e)
                _uiState.update { state ->
                    state.copy(
                        quickSyncState = state.quickSyncState.copy(
                            errorMessage = "Sync failed: ${e.message}"
                        )
                    )
                }
            }
        }
    }

    /**
     * Handle trigger sync for a specific entity.
     */
    private fun handleTriggerSyncEntity(entity: SyncEntity) {
        // Each entity except TRANSACTIONS runs one suspend sync inside this coroutine and records
        // its own status in quickSyncState.
        viewModelScope.launch(ioDispatcher) {
            try {
                val marshalId = dataStoreManager.getLoggedInUserId()

                when (entity) {
                    SyncEntity.CONFIGURATION -> syncConfiguration(marshalId)
                    SyncEntity.INVENTORY -> syncInventory(marshalId)
                    SyncEntity.CUSTOMERS -> syncCustomers(marshalId)
                    SyncEntity.SHIFTS -> syncShifts(marshalId)
                    SyncEntity.TRANSACTIONS -> {
                        // handleTriggerTransactionSync launches its own coroutine and reports into
                        // transactionSyncSummary, so this branch returns at once and skips the
                        // shift reload below.
                        handleTriggerTransactionSync()
                        return@launch
                    }
                }
                
                // Reload shifts after a shifts sync
                if (entity == SyncEntity.SHIFTS) {
                    // Only a shifts sync reloads the shift section; syncShifts itself records
                    // nothing in state beyond shiftsStatus.
                    loadShifts()
                }
                
            } catch (e: Exception) {
                Log.e("HomeViewModel", "Error syncing entity: $entity", e)
                _uiState.update { state ->
                    state.copy(
                        quickSyncState = state.quickSyncState.copy(
                            errorMessage = "Sync failed: ${e.message}"
                        )
                    )
                }
            }
        }
    }

    private fun handleDismissSyncResult() {
        // Clears both messages but leaves the per-entity statuses, so the overlay still shows
        // which steps failed.
        _uiState.update { state ->
            state.copy(
                quickSyncState = state.quickSyncState.copy(
                    errorMessage = null,
                    successMessage = null
                )
            )
        }
    }

    // -------------------------------------------------------------------------
    // Sync Operations
    // -------------------------------------------------------------------------

    /**
     * Sync configuration.
     * Uses configurationSyncRepository.syncConfiguration().
     */
    suspend fun syncConfiguration(marshalId: Long) {
        // Skip if already syncing
        if (_uiState.value.quickSyncState.configurationStatus == SyncStatus.SYNCING) return
        
        // The SYNCING guard runs before timing starts, so a skipped call logs no analytics. The
        // measured duration covers the status update and the repository call.
        val startTime = System.currentTimeMillis()
        // Of the four sync functions, only configuration reports start, completion and error to
        // refreshAnalytics, each tagged as a MANUAL trigger.
        refreshAnalytics.logRefreshStart(
            entity = com.dortedex.revcoll.utils.analytics.RefreshEntity.CONFIGURATION,
            trigger = com.dortedex.revcoll.utils.analytics.RefreshTrigger.MANUAL
        )
        
        try {
            _uiState.update { state ->
                state.copy(
                    quickSyncState = state.quickSyncState.copy(
                        configurationStatus = SyncStatus.SYNCING
                    )
                )
            }

            // Failures normally arrive as a failed Result in onFailure. The outer catch handles
            // exceptions thrown outside it, and that path logs no analytics error.
            val result = configurationSyncRepository.syncConfiguration(marshalId)
            val duration = System.currentTimeMillis() - startTime

            // errorMessage is one field shared by all four sync functions. When several fail in
            // parallel, the last one to write wins.
            result.fold(
                onSuccess = {
                    refreshAnalytics.logRefreshComplete(
                        entity = com.dortedex.revcoll.utils.analytics.RefreshEntity.CONFIGURATION,
                        durationMs = duration,
                        success = true
                    )
                    _uiState.update { state ->
                        state.copy(
                            quickSyncState = state.quickSyncState.copy(
                                configurationStatus = SyncStatus.SUCCESS
                            )
                        )
                    }
                    Log.d("HomeViewModel", "Configuration synced successfully")
                },
                onFailure = { error ->
                    val errorType = mapExceptionToErrorType(error)
                    refreshAnalytics.logRefreshError(
                        entity = com.dortedex.revcoll.utils.analytics.RefreshEntity.CONFIGURATION,
                        errorType = errorType,
                        errorMessage = error.message
                    )
                    _uiState.update { state ->
                        state.copy(
                            quickSyncState = state.quickSyncState.copy(
                                configurationStatus = SyncStatus.ERROR,
                                errorMessage = error.message ?: "Failed to sync configuration"
                            )
                        )
                    }
                    Log.e("HomeViewModel", "Configuration sync failed", error)
                }
            )
        } catch (e: Exception) {
            Log.e("HomeViewModel", "Exception during configuration sync", e)
            _uiState.update { state ->
                state.copy(
                    quickSyncState = state.quickSyncState.copy(
                        configurationStatus = SyncStatus.ERROR,
                        errorMessage = e.message ?: "Unknown error"
                    )
                )
            }
        }
    }



    /**
     * Sync marshal shifts from server
     */
    internal suspend fun syncShifts(marshalId: Long) {
        // A call made while shiftsStatus is SYNCING returns without changing anything, so repeated
        // taps during a sync don't start a second request.
        if (_uiState.value.quickSyncState.shiftsStatus == SyncStatus.SYNCING) return

        try {
            _uiState.update { it.copy(
                quickSyncState = it.quickSyncState.copy(shiftsStatus = SyncStatus.SYNCING)
            )}

            // Here getMarshalShifts is called with the marshal id, while loadAvailableShifts calls
            // it with status CREATED. The returned list is only counted for the log; the list on
            // screen changes only when loadShifts runs.
            val result = shiftManager.getMarshalShifts(marshalId)

            result.fold(
                onSuccess = { shifts ->
                    _uiState.update { it.copy(
                        quickSyncState = it.quickSyncState.copy(shiftsStatus = SyncStatus.SUCCESS)
                    )}
                    Log.d("HomeViewModel", "Shifts synced successfully (${shifts.size} shifts)")
                },
                onFailure = { error ->
                    _uiState.update { it.copy(
                        quickSyncState = it.quickSyncState.copy(
                            shiftsStatus = SyncStatus.ERROR,
                            errorMessage = error.message ?: "Failed to sync shifts"
                        )
                    )}
                    Log.e("HomeViewModel", "Shifts sync failed", error)
                }
            )
        } catch (e: Exception) {
            Log.e("HomeViewModel", "Exception during shifts sync", e)
            _uiState.update { it.copy(
                quickSyncState = it.quickSyncState.copy(
                    shiftsStatus = SyncStatus.ERROR,
                    errorMessage = e.message ?: "Unknown error"
                )
            )}
        }
    }

    /**
     * Sync inventory from server
     */
    internal suspend fun syncInventory(marshalId: Long) {
        if (_uiState.value.quickSyncState.inventoryStatus == SyncStatus.SYNCING) return

        try {
            _uiState.update { it.copy(
                quickSyncState = it.quickSyncState.copy(inventoryStatus = SyncStatus.SYNCING)
            )}

            // Same pattern as syncShifts: the status goes to SYNCING, then SUCCESS or ERROR from
            // the Result. Any exception thrown also ends in ERROR, so after an exception the
            // status does not stay SYNCING.
            val result = inventorySyncRepository.syncInventory(marshalId)

            result.fold(
                onSuccess = {
                    _uiState.update { it.copy(
                        quickSyncState = it.quickSyncState.copy(inventoryStatus = SyncStatus.SUCCESS)
                    )}
                    Log.d("HomeViewModel", "Inventory synced successfully")
                },
                onFailure = { error ->
                    _uiState.update { it.copy(
                        quickSyncState = it.quickSyncState.copy(
                            inventoryStatus = SyncStatus.ERROR,
                            errorMessage = error.message ?: "Failed to sync inventory"
                        )
                    )}
                    Log.e("HomeViewModel", "Inventory sync failed", error)
                }
            )
        } catch (e: Exception) {
            Log.e("HomeViewModel", "Exception during inventory sync", e)
            _uiState.update { it.copy(
                quickSyncState = it.quickSyncState.copy(
                    inventoryStatus = SyncStatus.ERROR,
                    errorMessage = e.message ?: "Unknown error"
                )
            )}
        }
    }

    /**
     * Sync customers from server
     */
    internal suspend fun syncCustomers(marshalId: Long) {
        if (_uiState.value.quickSyncState.customersStatus == SyncStatus.SYNCING) return

        try {
            _uiState.update { it.copy(
                quickSyncState = it.quickSyncState.copy(customersStatus = SyncStatus.SYNCING)
            )}

            // Customers follow the same three-state pattern. A failure overwrites the shared
            // errorMessage with the customer-specific text, or with error.message when present.
            val result = customerSyncRepository.syncCustomers(marshalId)

            result.fold(
                onSuccess = {
                    _uiState.update { it.copy(
                        quickSyncState = it.quickSyncState.copy(customersStatus = SyncStatus.SUCCESS)
                    )}
                    Log.d("HomeViewModel", "Customers synced successfully")
                },
                onFailure = { error ->
                    _uiState.update { it.copy(
                        quickSyncState = it.quickSyncState.copy(
                            customersStatus = SyncStatus.ERROR,
                            errorMessage = error.message ?: "Failed to sync customers"
                        )
                    )}
                    Log.e("HomeViewModel", "Customers sync failed", error)
                }
            )
        } catch (e: Exception) {
            Log.e("HomeViewModel", "Exception during customers sync", e)
            _uiState.update { it.copy(
                quickSyncState = it.quickSyncState.copy(
                    customersStatus = SyncStatus.ERROR,
                    errorMessage = e.message ?: "Unknown error"
                )
            )}
        }
    }

        /**
         * Maps a Throwable to a specific RefreshErrorType for analytics tracking.
         *
         * The mapping is based on the message content to categorize
         * the failure mode.
         *
         * @param error The exception that occurred (may be null)
         * @return The appropriate RefreshErrorType enum value
         */
        private fun mapExceptionToErrorType(error: Throwable?): RefreshErrorType =
            when {
                // Branches are tried top to bottom and the first match wins. For example, "Network
                // timeout" maps to NETWORK_ERROR because the network check comes first. A null
                // message fails every contains check and ends in UNKNOWN.
                error == null -> RefreshErrorType.UNKNOWN
                error.message?.contains("network", ignoreCase = true) == true -> RefreshErrorType.NETWORK_ERROR
                error.message?.contains("timeout", ignoreCase = true) == true -> RefreshErrorType.TIMEOUT
                // 401 and 403 map to AUTH_ERROR and are checked before the digit checks below, so
                // "HTTP 401" counts as an authentication failure.
                error.message?.contains("401", ignoreCase = true) == true -> RefreshErrorType.AUTH_ERROR
                error.message?.contains("403", ignoreCase = true) == true -> RefreshErrorType.AUTH_ERROR
                error.message?.contains("5", ignoreCase = true) == true -> RefreshErrorType.SERVER_ERROR
                error.message?.contains("4", ignoreCase = true) == true -> RefreshErrorType.SERVER_ERROR
                else -> RefreshErrorType.UNKNOWN
            }

        /**
         * Observes printer settings from DataStore and updates the UI state reactively.
         *
         * Combines the printer name and MAC address Flows and emits whenever either changes.
         * On failure, the error message is put into the UI state.
         */
        private fun observePrinterSettings() {
            // combine emits only after both DataStore flows have produced a value, and then again
            // whenever either one changes. Each pair goes through PrinterSettingsPairCombiner
            // before reaching the collector.
            viewModelScope.launch {
                try {
                    Log.d("HomeViewModel", "observePrinterSettings() - Starting printer settings observer")
                    combine(
                        dataStoreManager.printerName,
                        dataStoreManager.printerMacAddress,
                    ) { printerName, printerMac ->
                        PrinterSettingsPairCombiner()(printerName, printerMac)
                    }.collect(PrinterSettingsCollector(this@HomeViewModel))
                } catch (e: Exception) {
                    // A failure ends this collection for good. handleRetryPrinterLoad is the path
                    // that launches a new printer observer.
                    Log.e("HomeViewModel", "observePrinterSettings() - Error observing printer settings", e)
                    _uiState.update { state ->
                        state.copy(
                            isPrinterDataLoading = false,
                            printerError = e.message ?: "Failed to load printer settings",
                        )
                    }
                }
            }
        }

        /**
         * Observes FDMS readiness from the domain use case and updates UI state reactively.
         *
         * Runs on the IO dispatcher. On failure, the error is logged and the readiness
         * loading flag in the UI state is cleared.
         *
         * @see GetFdmsReadinessUseCase For domain logic
         */
        private fun observeFdmsReadiness() {
            // Runs on the IO dispatcher, unlike most observers here, which use viewModelScope's
            // default dispatcher.
            viewModelScope.launch(ioDispatcher) {
                Log.d("HomeViewModel", "observeFdmsReadiness() - Starting FDMS readiness observer")
                try {
                    getFdmsReadinessUseCase
                        .observeReadiness()
                        .collect(FdmsReadinessCollector(this@HomeViewModel))
                } catch (e: Exception) {
                    // Only the loading flag is cleared on failure, and no error text is written.
                    // The FDMS card keeps whatever readiness values it last had.
                    Log.e("HomeViewModel", "observeFdmsReadiness() - Error observing readiness", e)
                    _uiState.update { state ->
                        state.copy(isFdmsDataLoading = false)
                    }
                }
            }
        }

        /**
         * Observes fiscal day state from FiscalDayHistoryDao and updates UI state reactively.
         *
         * Each time the FDMS device ID changes, the latest fiscal day history and the device
         * state are observed again for that device. Errors are logged only.
         */
        private fun observeFiscalDayState() {
            // transformLatest starts a new inner observation for each device id.
            // distinctUntilChanged then drops repeated equal results before they reach the
            // collector.
            viewModelScope.launch {
                try {
                    Log.d("HomeViewModel", "observeFiscalDayState() - Starting fiscal day state observer from FiscalDayHistoryDao")
                    // transformLatest cancels the previous DAO observation each time the device ID
                    // emits.
                    dataStoreManager.fdmsDeviceId
                        .transformLatest { deviceId -> FiscalDayStateFlatMapper(this@HomeViewModel)(this, deviceId) }
                        .distinctUntilChanged()
                        .collect(FiscalDayStateCollector(this@HomeViewModel))
                } catch (e: Exception) {
                    // A failure ends this observer. Unlike the printer observer, it writes no
                    // state, so the fiscal day fields keep their last values.
                    Log.e("HomeViewModel", "observeFiscalDayState() - Error observing fiscal day state", e)
                }
            }
        }

        /**
         * Observes FDMS offline queue statistics and updates UI state reactively.
         *
         * Collects queue stats from OfflineReceiptDao and updates:
         * - fdmsPendingCount: Number of receipts waiting to be submitted
         * - fdmsFailedCount: Number of receipts that failed submission
         */
        private fun observeFdmsQueueStats() {
            viewModelScope.launch {
                try {
                    // Each queue-stats emission goes to a new FdmsQueueStatsCollector bound to
                    // this ViewModel. An exception stops updates and is only logged.
                    offlineReceiptDao
                        .observeQueueStats()
                        .collect(FdmsQueueStatsCollector(this@HomeViewModel))
                } catch (e: Exception) {
                    Log.e("HomeViewModel", "observeFdmsQueueStats() - Error observing queue stats", e)
                }
            }
        }

        /**
         * Observes fiscal day time warnings based on elapsed hours and the device state limits.
         *
         * - Compares elapsed hours since fiscal day open against the stored limits
         * - Shows APPROACHING_LIMIT warning when at or past dayEndNotificationHrs
         * - Shows EXPIRED warning when at or past taxpayerDayMaxHrs (at least 24 hours)
         * - Updates every 1 minute to keep warnings current
         */
        private fun observeFiscalDayTimeWarning() {
            // The delay comes before the first check, so the warning fields keep their initial
            // values for the first minute after creation. isActive ends the loop once
            // viewModelScope is cancelled.
            viewModelScope.launch(ioDispatcher) {
                while (isActive) {
                    delay(60_000) // Check every minute

                    // A null device state skips the update entirely, leaving whatever warning was
                    // set before.
                    val state: DeviceStateEntity? = deviceStateDao.getFirst()

                    if (state != null) {
                        if (state.fiscalDayOpen) {
                            val now = System.currentTimeMillis()

                            // Calculate elapsed hours
                            val elapsedMs = now - state.fiscalDayOpenedAt
                            // Elapsed time is converted to fractional hours; for example 5,400,000
                            // ms gives 1.5 hours.
                            val elapsedHours = elapsedMs / (1000.0 * 60.0 * 60.0)

                            // Get threshold values from the device state
                            val taxpayerMaxHrs = state.taxpayerDayMaxHrs.coerceAtLeast(24)
                            val notificationHrs = state.dayEndNotificationHrs
                            // maxOf clamps remaining hours at zero: at 26 elapsed hours against a
                            // 24-hour maximum, remaining is 0.0, not -2.0.
                            val remainingHours = maxOf(taxpayerMaxHrs.toDouble() - elapsedHours, 0.0)

                            // Determine warning level based on the thresholds
                            val warning =
                                when {
                                    // EXPIRED is tested first, so a day past both thresholds
                                    // reports EXPIRED. If dayEndNotificationHrs is at or above the
                                    // maximum, APPROACHING_LIMIT can never appear.
                                    elapsedHours >= taxpayerMaxHrs ->
                                        FiscalDayTimeWarning.EXPIRED
                                    elapsedHours >= notificationHrs ->
                                        FiscalDayTimeWarning.APPROACHING_LIMIT
                                    else -> null
                                }

                            // Only log when warning state changes
                            val currentWarning = _uiState.value.fiscalDayTimeWarning
                            // The log fires only when the warning changes. The state update below
                            // still runs every minute, so the elapsed and remaining hours keep
                            // advancing.
                            if (warning != currentWarning) {
                                Log.d(
                                    "HomeViewModel",
                                    "Fiscal day time warning changed: $currentWarning -> $warning " +
                                        "(elapsed=${"%.1f".format(elapsedHours)}h, " +
                                        "remaining=${"%.1f".format(remainingHours)}h, " +
                                        "max=${taxpayerMaxHrs}h, warning=${notificationHrs}h)",
                                )
                            }

                            // Update UI state with the current warning and hours
                            _uiState.update { currentState ->
                                currentState.copy(
                                    fiscalDayTimeWarning = warning,
                                    fiscalDayHoursElapsed = elapsedHours,
                                    fiscalDayHoursRemaining = remainingHours,
                                )
                            }
                        } else {
                            // Fiscal day not open - no warnings needed
                            _uiState.update { currentState ->
                                currentState.copy(
                                    fiscalDayTimeWarning = null,
                                    fiscalDayHoursElapsed = null,
                                    fiscalDayHoursRemaining = null,
                                )
                            }
                        }
                    }
                }
            }
        }

    private fun observeProductCount() {
        viewModelScope.launch {
            // This observer has no catch, unlike the others; an exception from the count flow
            // propagates out of its coroutine. Each count goes to a ProductCountCollector bound to
            // this ViewModel.
            productSuspendDao.getProductCountFlow().collect(ProductCountCollector(this@HomeViewModel))
        }
    }

    private fun observeCompanyName() {
        viewModelScope.launch {
            // Example: a cached taxpayer name of "  " is blank, so a saved company name "A" is
            // used. With both null or blank the collector receives null. distinctUntilChanged
            // stops an unchanged name from being written again.
            combine(
                dataStoreManager.fdmsCachedTaxpayerName,
                dataStoreManager.companyName
            ) { fdmsName, prefName ->
                // Prefer the cached FDMS taxpayer name
                if (!fdmsName.isNullOrBlank()) return@combine fdmsName

                // Otherwise fall back to the saved company name
                if (!prefName.isNullOrBlank()) return@combine prefName

                return@combine null
            }.distinctUntilChanged().collect(CompanyNameCollector(this@HomeViewModel))
        }
    }

    private fun observeUserName() {
        viewModelScope.launch {
            // Read once when the ViewModel starts, so a later change to the stored names appears
            // only in a new instance. Example: first "F" and last "L" give "F L"; first "F" and
            // last null give "F"; both empty give null.
            val firstName = dataStoreManager.getUserFirstName()
            val lastName = dataStoreManager.getUserLastName()
            val fullName = listOf(firstName, lastName)
                .filterNotNull()
                .filter { it.isNotEmpty() }
                .joinToString(" ")
                .takeIf { it.isNotEmpty() }
            _uiState.update { it.copy(userName = fullName) }
        }
    }

    private fun handlePrinterCardClicked() {
        _uiState.update { it.copy(showPrinterSheet = true) }
    }

    private fun handleFdmsCardClicked() {
        viewModelScope.launch {
            // The FDMS card only emits an event; no state changes here.
            sendEvent(HomeUiEvent.FdmsCardClicked)
        }
    }

    private fun handleDismissPrinterSheet() {
        _uiState.update { it.copy(showPrinterSheet = false) }
    }

    private fun handleRefresh() {
        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isRefreshing = true) }
            try {
                loadShifts()
            } catch (e: Exception) {
                android.util.Log.e("HomeViewModel", "Error during refresh", e)
            } finally {
                _uiState.update { it.copy(isRefreshing = false) }
            }
        }
    }

    private fun handleNavigateToPrinterSettings() {
        _uiState.update { it.copy(showPrinterSheet = false) }
        android.util.Log.d("HomeViewModel", "Navigate to Printer Settings")
    }

    // ======================== NAVIGATION ========================
    private fun handleAccountsClicked() {
        android.util.Log.d("HomeViewModel", "Navigate to Accounts screen")
        viewModelScope.launch {
            sendEvent(HomeUiEvent.AccountsClicked)
        }
    }


    private fun handleInventoryClicked() {
        // Inventory needs synced products rather than an active shift. It shows the no-products
        // snackbar, which handleSnackbarSyncClicked turns into the quick sync overlay.
        if (!_uiState.value.hasProducts) {
            Log.d(TAG, "Cannot view inventory - no products synced")
            _uiState.update { it.copy(showNoProductsSnackbar = true) }
            return
        }

        Log.d(TAG, "Navigate to Inventory/Products screen")
        viewModelScope.launch { sendEvent(HomeUiEvent.InventoryClicked) }
    }

    private fun handleReportsClicked() {
        // Reports need an active shift and reuse the same snackbar as a new transaction without
        // one.
        if (_uiState.value.activeShift == null) {
            Log.d(TAG, "Cannot view reports - no active shift")
            _uiState.update { it.copy(showShiftRequiredSnackbar = true) }
            return
        }

        Log.d(TAG, "Opening reports bottom sheet")
        _uiState.update { it.copy(showReportsSheet = true) }
    }

    private fun handleCalculatorClicked() {
        Log.d(TAG, "Opening calculator")
        _uiState.update { it.copy(showCalculator = true) }
    }

    private fun handleDismissCalculator() {
        Log.d(TAG, "Closing calculator")
        _uiState.update { it.copy(showCalculator = false) }
    }

    private fun handleDismissReportsSheet() {
        Log.d(TAG, "Closing reports bottom sheet")
        _uiState.update { it.copy(showReportsSheet = false) }
    }

    private fun handlePrintShiftReport() {
        // Returns silently when no shift is active; the reports sheet is opened only with an
        // active shift, so this is reached only after the shift ends while the sheet is open.
        val shift = _uiState.value.activeShift ?: return
        val shiftId = shift.shiftId

        Log.d(TAG, "Printing shift report (X-Report) for shift: $shiftId")
        printShiftReport(shiftId)
    }

    private fun printShiftReport(shiftId: Long) {
        viewModelScope.launch(ioDispatcher) {
            // startShiftReportJob returns a Result. Each outcome is turned into one feedback
            // message and an error flag, which the UI clears through DismissPrintFeedback.
            printManager
                    .startShiftReportJob(shiftId)
                    .fold(
                            onSuccess = {
                                Log.d(TAG, "Shift report printed successfully")
                                _uiState.update {
                                    it.copy(
                                            printFeedbackMessage = "Shift report sent to printer",
                                            printFeedbackIsError = false
                                    )
                                }
                            },
                            onFailure = { exception ->
                                Log.e(TAG, "Failed to print shift report", exception)
                                _uiState.update {
                                    it.copy(
                                            printFeedbackMessage = exception.message
                                                            ?: "Failed to print shift report",
                                            printFeedbackIsError = true
                                    )
                                }
                            }
                    )
        }
    }

    private fun handleReprintLastReceipt() {
        Log.d(TAG, "Reprinting last receipt")
        viewModelScope.launch(ioDispatcher) {
            try {
                // activeShift is read inside the coroutine. A shift closed between the tap and the
                // launch makes this return without any feedback message.
                val activeShift = _uiState.value.activeShift
                if (activeShift == null) {
                    return@launch
                }

                val transactionsResult =
                        transactionRepository.getTransactionsByShiftId(activeShift.shiftId)
                // getOrNull turns a failed lookup into null, so a repository error and an empty
                // list both end in the run block with "No transactions to reprint". The
                // transaction with the highest transactionId is taken as the last one.
                transactionsResult
                        .getOrNull()
                        ?.maxByOrNull { it.transactionId }
                        ?.let { lastTransaction ->
                            Log.d(
                                    TAG,
                                    "Found last transaction: ${lastTransaction.transactionId}, reprinting..."
                            )
                            // The QR code is reprinted only when the stored transaction carries an
                            // FDMS QR value.
                            val withQr = lastTransaction.fdmsQrCode != null
                            val printResult =
                                    printManager.startTransactionJob(
                                            lastTransaction.transactionId,
                                            PrintOption.REPRINT,
                                            withQr
                                    )
                            printResult.fold(
                                    onSuccess = {
                                        Log.d(TAG, "Last receipt reprinted successfully")
                                        _uiState.update {
                                            it.copy(
                                                    printFeedbackMessage =
                                                            "Receipt sent to printer",
                                                    printFeedbackIsError = false
                                            )
                                        }
                                    },
                                    onFailure = { exception ->
                                        Log.e(TAG, "Failed to reprint receipt", exception)
                                        _uiState.update {
                                            it.copy(
                                                    printFeedbackMessage = exception.message
                                                                    ?: "Failed to reprint receipt",
                                                    printFeedbackIsError = true
                                            )
                                        }
                                    }
                            )
                        }
                        ?: run {
                            Log.d(TAG, "No transactions found for current shift")
                            _uiState.update {
                                it.copy(
                                        printFeedbackMessage = "No transactions to reprint",
                                        printFeedbackIsError = true
                                )
                            }
                        }
            } catch (e: Exception) {
                Log.e(TAG, "Error reprinting last receipt", e)
                _uiState.update {
                    it.copy(
                            printFeedbackMessage = e.message ?: "Error reprinting receipt",
                            printFeedbackIsError = true
                    )
                }
            }
        }
    }

    private fun handleViewSalesSummary() {
        Log.d(TAG, "Viewing sales summary")
        _uiState.update { it.copy(showSalesSummary = true) }
    }

    private fun handleDismissSalesSummary() {
        Log.d(TAG, "Closing sales summary")
        _uiState.update { it.copy(showSalesSummary = false) }
    }


    /**
     * Handle snackbar "Start Shift Today" button - opens shift details
     * and hides the shift required snackbar.
     */
    private fun handleSnackbarStartShiftClicked() {
        _uiState.update {
            // Both flags change in one update, so the UI never sees the snackbar still showing
            // once the shift details are open.
            it.copy(showShiftDetails = true, showShiftRequiredSnackbar = false)
        }
        android.util.Log.d("HomeViewModel", "User clicked Start Shift from snackbar - opening shift details")
    }

    /**
     * Handle dismiss shift required snackbar (X button).
     */
    private fun handleDismissShiftRequiredSnackbar() {
        _uiState.update { it.copy(showShiftRequiredSnackbar = false) }
    }

    /**
     * Handle snackbar "Open Fiscal Day" button - navigate to fiscal day management.
     */
    private fun handleSnackbarOpenFiscalDayClicked() {
        // The snackbar is hidden before the navigation event goes out, so it is not showing when
        // the user comes back.
        _uiState.update { it.copy(showFiscalDayRequiredSnackbar = false) }
        viewModelScope.launch {
            sendEvent(HomeUiEvent.SnackbarOpenFiscalDayClicked)
        }
    }

    /**
     * Handle dismiss fiscal day required snackbar (X button).
     */
    private fun handleDismissFiscalDayRequiredSnackbar() {
        _uiState.update { it.copy(showFiscalDayRequiredSnackbar = false) }
    }

    /**
     * Handle dismiss no products snackbar (X button).
     */
    private fun handleDismissNoProductsSnackbar() {
        _uiState.update { it.copy(showNoProductsSnackbar = false) }
    }

    /**
     * Handle snackbar "Sync" button click.
     * Expands quick sync and hides the no products snackbar.
     */
    private fun handleSnackbarSyncClicked() {
        // Only showQuickSync is set on the existing QuickSyncState, so earlier statuses and
        // messages are kept, unlike handleShowQuickSync, which resets them to IDLE.
        _uiState.update {
            it.copy(
                quickSyncState = it.quickSyncState.copy(
                    showQuickSync = true
                ),
                showNoProductsSnackbar = false
            )
        }
        android.util.Log.d("HomeViewModel", "User clicked Sync from snackbar - opening quick sync")
    }


    /**
     * Handle dismiss of the print feedback message.
     */
    private fun handleDismissPrintFeedback() {
        _uiState.update { it.copy(printFeedbackMessage = null) }
    }

    /**
     * Handle dismiss of the current error.
     */
    private fun handleDismissError() {
        // Message and resource are cleared together so they never disagree.
        _uiState.update { it.copy(shiftError = null, shiftErrorMessage = null) }
    }

    /**
     * Handle manual retry of shift data.
     */
    private fun handleRetryShiftLoad() {
        android.util.Log.d("HomeViewModel", "handleRetryShiftLoad() - User triggered shift data retry")
        // The error fields are cleared at once for the UI; loadShifts clears them again when its
        // coroutine starts.
        _uiState.update { it.copy(shiftError = null, shiftErrorMessage = null) }
        loadShifts()
    }

    /**
     * Handle manual retry of FDMS data/validation.
     */
    private fun handleRetryFdmsLoad() {
        android.util.Log.d("HomeViewModel", "handleRetryFdmsLoad() - User triggered FDMS validation retry")
        // Only the cached validation is cleared; no new readiness collector is started. The
        // observer launched at init remains the one that reports readiness.
        _uiState.update { it.copy(isFdmsDataLoading = true) }
        getFdmsReadinessUseCase.clearValidationCache() // Clear cached validation
    }

    /**
     * Handle manual retry of printer data.
     */
    private fun handleRetryPrinterLoad() {
        android.util.Log.d("HomeViewModel", "handleRetryPrinterLoad() - User triggered printer data retry")
        // A new printer observer is launched here; the flags are reset first so the card shows
        // loading until it reports.
        _uiState.update { it.copy(printerError = null, isPrinterDataLoading = true) }
        observePrinterSettings() // Restart printer observation
    }

    /**
     * Handle refresh shifts only.
     * Fetches shifts from API and reloads shift status.
     */
    private fun handleRefreshShiftsOnly() {
        android.util.Log.d("HomeViewModel", "handleRefreshShiftsOnly() - Refreshing shifts only")
        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isShiftSyncing = true) }
            try {
                // Fetch shifts from API
                val userId = dataStoreManager.getLoggedInUserId()
                // A user id of 0 or less skips the API call and goes straight to the reload. The
                // returned list is not used here.
                if (userId > 0) {
                    shiftManager.getMarshalShifts(userId)
                }

                // Reload shift status
                loadShifts()

            } catch (e: Exception) {
                android.util.Log.e("HomeViewModel", "Error refreshing shifts", e)
            } finally {
                _uiState.update { it.copy(isShiftSyncing = false) }
            }
        }
    }



    // ==================== Private helpers ====================

    private fun stopDurationUpdateLoop() {
        // The field is nulled after cancelling, so a later stop or start finds no job to cancel.
        durationUpdateJob?.cancel()
        durationUpdateJob = null
        Log.d("HomeViewModel", "stopDurationUpdateLoop() - Duration update loop stopped")
    }

    // ==================== Manual Transaction Sync Operations ====================

    /**
     * Performs API outbox processing (immediate trigger).
     */
    private fun handleTriggerTransactionSync() {
        Log.d("HomeViewModel", "handleTriggerTransactionSync() - Triggering immediate transaction sync")
        // isSyncing is raised synchronously, before either sync path starts. The scheduler is then
        // asked for an immediate background sync, and the outbox is also processed directly below.
        _uiState.update { it.copy(transactionSyncSummary = it.transactionSyncSummary.copy(isSyncing = true)) }
        apiSyncWorkScheduler.triggerImmediateSync()
        viewModelScope.launch(ioDispatcher) {
            try {
                val result = apiOutboxProcessor.processOutbox()
                Log.d("HomeViewModel", "Transaction sync result: ${result.successCount} succeeded, ${result.failureCount} failed")
                // Example: 5 processed, all succeeded gives "Synced 5 transactions". 0 processed
                // gives "No transactions to sync". 3 succeeded and 2 failed gives no success
                // message, with errorMessage set to result.error.
                _uiState.update { state ->
                    state.copy(
                        transactionSyncSummary = state.transactionSyncSummary.copy(
                            isSyncing = false,
                            lastSyncError = result.error
                        ),
                        quickSyncState = state.quickSyncState.copy(
                            successMessage = if (result.allSucceeded && result.totalProcessed > 0) {
                                "Synced ${result.successCount} transactions"
                            } else if (result.totalProcessed == 0) {
                                "No transactions to sync"
                            } else {
                                null
                            },
                            errorMessage = result.error
                        )
                    )
                }
            } catch (e: Exception) {
                // On an exception only the summary changes; quickSyncState keeps its earlier
                // messages.
                Log.e("HomeViewModel", "Error during transaction sync", e)
                _uiState.update { state ->
                    state.copy(
                        transactionSyncSummary = state.transactionSyncSummary.copy(
                            isSyncing = false,
                            lastSyncError = e.message
                        )
                    )
                }
            }
        }
    }

    /**
     * Resets stranded transactions for retry and triggers an immediate sync when any were reset.
     */
    private fun handleRetryStrandedTransactions() {
        Log.d("HomeViewModel", "handleRetryStrandedTransactions() - Resetting stranded transactions")
        viewModelScope.launch(ioDispatcher) {
            try {
                val resetCount = apiOutboxProcessor.resetStrandedForRetry()
                Log.d("HomeViewModel", "Reset $resetCount stranded transactions for retry")
                // A reset count of 0 changes no state and triggers no sync, so the user gets no
                // message in that case.
                if (resetCount > 0) {
                    apiSyncWorkScheduler.triggerImmediateSync()
                    _uiState.update { state ->
                        state.copy(
                            quickSyncState = state.quickSyncState.copy(
                                successMessage = "Reset $resetCount stranded transactions for retry"
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                Log.e("HomeViewModel", "Error resetting stranded transactions", e)
                _uiState.update { state ->
                    state.copy(
                        quickSyncState = state.quickSyncState.copy(
                            errorMessage = "Failed to reset stranded transactions: ${e.message}"
                        )
                    )
                }
            }
        }
    }



    /**
     * Navigates to the Sync Center for detailed sync management.
     */
    private fun handleNavigateToSyncCenter() {
        Log.d("HomeViewModel", "handleNavigateToSyncCenter() - Navigating to Sync Center")
        viewModelScope.launch {
            sendEvent(HomeUiEvent.NavigateToSyncCenter)
        }
    }

    /**
     * Observes API outbox sync stats for the quick sync card.
     */
    private fun observeTransactionSyncStats() {
        // isNetworkAvailable is read from the current state at each emission. A network change
        // alone does not re-map; it is picked up on the next stats or processing change. A null
        // stats value yields a default TransactionSyncSummary, and isProcessing always overrides
        // isSyncing.
        transactionSyncStatsJob?.cancel()
        transactionSyncStatsJob = viewModelScope.launch {
            try {
                combine(
                    apiOutboxProcessor.observeSyncStats(),
                    apiOutboxProcessor.isProcessing
                ) { stats, isProcessing ->
                    (stats?.let { TransactionSyncSummaryMapper(it, _uiState.value.isNetworkAvailable) }
                        ?: TransactionSyncSummary()).copy(isSyncing = isProcessing)
                }.collect(TransactionSyncSummaryCollector(this@HomeViewModel))
            } catch (e: Exception) {
                Log.e("HomeViewModel", "Error observing transaction sync stats", e)
            }
        }
    }

    /**
     * Observes state changes and updates the consolidated sync card state.
     */
    private fun observeSyncCardState() {
        // Called at init and again from handleRetrySyncLoad. The stored job is cancelled first, so
        // only one collector feeds the sync card.
        syncCardStateJob?.cancel()
        syncCardStateJob = viewModelScope.launch {
            // Writing syncStatusCardState re-emits _uiState into this same flow.
            // distinctUntilChanged drops the equal hasProducts values that follow, including those
            // from the duration ticks, so the loop settles instead of rewriting the same value.
            SyncCardStateMapFlow(_uiState)
                .distinctUntilChanged()
                .collect(SyncCardStateCollector(this@HomeViewModel))
        }
    }

    /**
     * Starts a loop that updates the elapsed duration every minute.
     */
    private fun startDurationUpdateLoop(startTimeMillis: Long) {
        // Cancel any existing job first
        durationUpdateJob?.cancel()
        // The earlier job is cancelled above, so only one loop writes shiftDuration at a time.
        durationUpdateJob = viewModelScope.launch {
            DurationUpdateLoop(startTimeMillis, this@HomeViewModel)(this)
        }
    }

    // ==================== Admin Authentication Operations ====================

    /**
     * Handle username input change in admin auth dialog.
     */
    private fun handleAdminAuthUsernameChanged(username: String) {
        // Editing any input clears adminAuthError, so a stale message disappears as soon as the
        // user types.
        _uiState.update { it.copy(adminAuthUsername = username, adminAuthError = null) }
    }

    /**
     * Handle password input change in admin auth dialog.
     */
    private fun handleAdminAuthPasswordChanged(password: String) {
        _uiState.update { it.copy(adminAuthPassword = password, adminAuthError = null) }
    }

    /**
     * Toggle password visibility in admin auth dialog.
     */
    private fun handleToggleAdminAuthPasswordVisibility() {
        // Flips the current value inside update, so two quick toggles cancel out rather than both
        // reading the same old value.
        _uiState.update { it.copy(adminAuthPasswordVisible = !it.adminAuthPasswordVisible) }
    }

    /**
     * Dismiss the admin auth dialog and reset its state.
     */
    private fun handleDismissAdminAuthDialog() {
        // Tenant id and API URL are not reset here. handleSettingsClicked clears them on the next
        // open.
        _uiState.update {
            it.copy(
                showAdminAuthDialog = false,
                adminAuthUsername = "",
                adminAuthPassword = "",
                adminAuthError = null,
                isAdminAuthenticating = false
            )
        }
    }



    // ==================== ADMIN AUTH INPUT HANDLERS ====================

    private fun handleAdminAuthTenantIdChanged(tenantId: String) {
        _uiState.update { it.copy(adminAuthTenantId = tenantId, adminAuthError = null) }
    }

    private fun handleAdminAuthApiUrlChanged(apiUrl: String) {
        _uiState.update { it.copy(adminAuthApiUrl = apiUrl, adminAuthError = null) }
    }

    // ==================== ADMIN AUTHENTICATION ====================

    private fun handleAdminAuthenticate() {
        // Username and the config values are trimmed, but the password is used exactly as typed,
        // including any leading or trailing spaces.
        val username = _uiState.value.adminAuthUsername.trim()
        val password = _uiState.value.adminAuthPassword
        // A tenant id or API URL is passed only when its field is shown and its trimmed text is
        // non-empty; otherwise null is passed. For example, leftover text in a hidden tenant field
        // still sends null.
        val tenantId = _uiState.value.adminAuthTenantId.trim().takeIf { 
            _uiState.value.showAdminAuthTenantIdField && it.isNotEmpty() 
        }
        val apiUrl = _uiState.value.adminAuthApiUrl.trim().takeIf { 
            _uiState.value.showAdminAuthApiUrlField && it.isNotEmpty() 
        }

        // Empty input is rejected before any coroutine starts, so isAdminAuthenticating is never
        // raised for it.
        if (username.isEmpty() || password.isEmpty()) {
            _uiState.update {
                it.copy(adminAuthError = "Please enter username and password")
            }
            return
        }

        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isAdminAuthenticating = true, adminAuthError = null) }

            // The when covers each AdminAuthResult subtype, and every branch clears
            // isAdminAuthenticating. The dialog does not stay in its progress state after a result
            // arrives.
            when (val result = adminAuthManager.authenticateAdmin(username, password, tenantId, apiUrl)) {
                is com.dortedex.revcoll.ui.admin.AdminAuthResult.Success -> {
                    Log.i(TAG, "Admin authentication successful for settings access")
                    // Clear credentials and close the dialog
                    _uiState.update { state ->
                        state.copy(
                            isAdminAuthenticating = false,
                            showAdminAuthDialog = false,
                            adminAuthUsername = "",
                            adminAuthPassword = ""
                        )
                    }
                    // This is the only place that emits NavigateToSettings. onEvent ignores it, so
                    // it serves purely as a signal to the screen.
                    sendEvent(HomeUiEvent.NavigateToSettings)
                }
                is com.dortedex.revcoll.ui.admin.AdminAuthResult.NetworkRequired -> {
                    _uiState.update {
                        it.copy(
                            isAdminAuthenticating = false,
                            adminAuthError = "Internet connection required"
                        )
                    }
                }
                is com.dortedex.revcoll.ui.admin.AdminAuthResult.NotAdministrator -> {
                    _uiState.update {
                        it.copy(
                            isAdminAuthenticating = false,
                            adminAuthError = "Administrator account required"
                        )
                    }
                }
                is com.dortedex.revcoll.ui.admin.AdminAuthResult.ConfigRequired -> {
                    // The server's ConfigRequired answer decides which extra fields are shown,
                    // overriding what checkConfigStatus set when the dialog opened.
                    _uiState.update {
                        it.copy(
                            isAdminAuthenticating = false,
                            adminAuthError = "Please provide the missing configuration",
                            showAdminAuthTenantIdField = result.missingTenantId,
                            showAdminAuthApiUrlField = result.missingApiUrl
                        )
                    }
                }
                is com.dortedex.revcoll.ui.admin.AdminAuthResult.Error -> {
                    _uiState.update {
                        it.copy(
                            isAdminAuthenticating = false,
                            adminAuthError = result.message
                        )
                    }
                }
            }
        }
    }

    // ==================== NETWORK STATE ====================

    private fun observeNetworkState() {
        viewModelScope.launch {
            // wasOffline is read before NetworkStateCollector runs, because that collector may
            // change isNetworkAvailable. A read afterwards would hide the offline-to-online
            // transition logged below.
            networkMonitor.isConnectedFlow().collect { isOnline ->
                val wasOffline = !_uiState.value.isNetworkAvailable
                
                NetworkStateCollector(this@HomeViewModel).emit(isOnline)
                
                // Log when going from offline -> online
                if (isOnline && wasOffline) {
                    Log.i(TAG, "Network restored, checking auth validity...")
                }
            }
        }
    }

    // ==================== FDMS ENVIRONMENT ====================

    private fun observeFdmsEnvironment() {
        viewModelScope.launch {
            // Each environment value goes to a FdmsEnvironmentCollector bound to this ViewModel.
            // No catch is present, so a failing flow ends this observer.
            dataStoreManager.fdmsEnvironment.collect(FdmsEnvironmentCollector(this@HomeViewModel))
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Only the duration loop is stopped by hand. The other coroutines launched in
        // viewModelScope end because that scope is cancelled when the ViewModel is cleared.
        stopDurationUpdateLoop()
        Log.d(TAG, "onCleared() - ViewModel cleared, duration loop stopped")
    }
}
