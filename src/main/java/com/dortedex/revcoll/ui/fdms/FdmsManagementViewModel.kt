/*
 * Drives the fiscal-device management screen by mirroring several DAO and data-store flows (device
 * state, readiness, queue counts, applicable taxes, stranded receipts and fiscal day history) into
 * one MutableStateFlow of FdmsManagementUiState, and by turning each UI event from onEvent into a
 * coroutine on ioDispatcher. Opening and closing a fiscal day first update the state
 * optimistically, then call FiscalDayOperations or FiscalDayCloseCoordinator, and afterwards
 * either keep the result or restore the saved fields. A close blocked by receipt problems shows a
 * PendingClosureWarning. Overriding it needs a reason, administrator credentials and a network
 * connection, writes an audit event, and only then reruns the close with operatorOverride. Server
 * status refreshes share one debounce timestamp and feed the button rules, the guidance and a
 * consistency check, which can lead to recovery or re-issue through FiscalDayLifecycleManager.
 */
package com.dortedex.revcoll.ui.fdms

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.data.api.dto.UserProfile
import com.dortedex.revcoll.data.api.utils.NetworkMonitor
import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase
import com.dortedex.revcoll.domain.usecases.RefreshFdmsStatusUseCase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.FdmsSdkProvider
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeMonitor
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.ConsistencyCheckResult
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.FiscalDayCloseCoordinator
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.FiscalDayLifecycleManager
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.RecoveryAction
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceOperations
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayApiStatus
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayOperations
import com.dortedex.revcoll.infrastructure.fdms.outbox.FdmsOutboxProcessor
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.ClosedFiscalDayDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayStatusEventDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayStatusEventEntity
import com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptDao
import com.dortedex.revcoll.ui.admin.AdminAuthManager
import com.dortedex.revcoll.ui.admin.AdminAuthResult
import com.dortedex.revcoll.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.put

/**
 * ViewModel for FDMS Management module.
 */
class FdmsManagementViewModel @Inject constructor(
    private val dataStoreManager: DataStoreManager,
    internal val deviceStateDao: DeviceStateDao,
    private val offlineReceiptDao: OfflineReceiptDao,
    private val closedFiscalDayDao: ClosedFiscalDayDao,
    private val applicableTaxDao: ApplicableTaxDao,
    internal val fiscalDayHistoryDao: FiscalDayHistoryDao,
    private val deviceOperations: DeviceOperations? = null,
    private val fiscalDayOperations: FiscalDayOperations,
    private val refreshFdmsStatusUseCase: RefreshFdmsStatusUseCase,
    internal val getFdmsReadinessUseCase: GetFdmsReadinessUseCase,
    private val networkMonitor: NetworkMonitor,
    private val fdmsSdkProvider: FdmsSdkProvider,
    private val transactionDao: TransactionSuspendDao,
    private val fdmsOutboxProcessor: FdmsOutboxProcessor,
    private val fiscalDayCloseCoordinator: FiscalDayCloseCoordinator,
    private val fiscalDayEventDao: FiscalDayStatusEventDao,
    private val adminAuthManager: AdminAuthManager,
    private val fiscalDayLifecycleManager: FiscalDayLifecycleManager? = null,
    private val fiscalDayTimeMonitor: FiscalDayTimeMonitor,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<FdmsManagementUiState, FdmsManagementUiEvent>() {

    /**
     * TAG is the log tag for the methods that pass it. Many log calls in this class pass the same
     * string literal directly instead.
     */
    companion object {
        private const val REFRESH_DEBOUNCE_MS = 1000L
        private const val TAG = "FdmsManagementVM"
    }

    /**
     * Epoch milliseconds of the last accepted refresh. It is shared by refreshFromServer and
     * handlePullToRefresh, so one debounce window covers both. Because it starts at 0, the first
     * request always passes: now minus 0 is far larger than the window. handleScreenResumed calls
     * refreshFromServerInternal directly, so it neither checks nor moves this value.
     */
    private var lastRefreshTime = 0L

    /**
     * This is the single holder of screen state. Writers either use update, which reruns its
     * lambda if another coroutine changed the value in between, or assign value from a snapshot
     * taken earlier, as authenticateCloseOverride does.
     */
    public override val _uiState: MutableStateFlow<FdmsManagementUiState> =
        MutableStateFlow(FdmsManagementUiState.initial())

    /** Tracks which tabs have had their data loaded at least once */
    private val tabsLoaded = mutableSetOf<FdmsTab>()


    /**
     * Every observer below launches its own coroutine and returns at once, so construction never
     * waits on the database or the network. The data-loading calls that follow also only start
     * jobs.
     */
    init {
        // Start Flow observers.
        observeFdmsDeviceState()
        observeFiscalDayFromHistory()
        observeFdmsReadiness()
        observeQueueStats()
        observeApplicableTaxes()
        observeStrandedCount()
        // Observe fiscal day time monitor for banner display
        viewModelScope.launch(ioDispatcher) {
            // collect on the time-state flow does not return while the monitor keeps emitting, so
            // it needs its own launch. Each emission is handed to FiscalDayTimeCollector for as
            // long as viewModelScope is alive.
            fiscalDayTimeMonitor.timeState.collect(FiscalDayTimeCollector(this@FdmsManagementViewModel))
        }
        // loadInitialData adds STATUS to tabsLoaded before any TabSelected event arrives. A later
        // selection of the Status tab therefore does not start a second status load.
        loadInitialData()
        // This job only decides when isInitialLoading turns false. It does not store the device or
        // readiness values it waits on; the observers started above do that.
        waitForInitialData()
        migrateExistingDeviceConfigState()
        logInitialTaxDiagnostics()
    }

    /**
     * Diagnostic logging of tax data.
     * Logs the current device state and tax count in the database.
     */

    private fun logInitialTaxDiagnostics() {
        // The device row and its taxes are read once, so the log shows only what is stored when
        // the ViewModel is built. Any exception is logged and dropped, so the diagnostics never
        // reach the UI state.
        viewModelScope.launch(ioDispatcher) {
            try {
                val deviceState = deviceStateDao.getFirst()
                Log.i(TAG, "=== TAX DIAGNOSTICS START ===")
                Log.i(TAG, "Device state: ${deviceState?.deviceId ?: "NO DEVICE REGISTERED"}")
                
                if (deviceState != null) {
                    // Each tax is logged with its index. An empty list produces only the count
                    // line.
                    val taxes = applicableTaxDao.getByDeviceId(deviceState.deviceId)
                    Log.i(TAG, "Taxes for deviceId=${deviceState.deviceId}: ${taxes.size} found")
                    taxes.forEachIndexed { index, tax ->
                        Log.i(TAG, "  Tax[$index]: taxId=${tax.taxId}, code=${tax.taxCode}, name='${tax.taxName}', percent=${tax.taxPercent}")
                    }
                }
                
                val allTaxCount = applicableTaxDao.countByDeviceId(deviceState?.deviceId ?: "")
                Log.i(TAG, "Total tax count in database: $allTaxCount")
                Log.i(TAG, "=== TAX DIAGNOSTICS END ===")
            } catch (e: Exception) {
                Log.e(TAG, "Error in tax diagnostics", e)
            }
        }
    }

    private fun waitForInitialData() {
        viewModelScope.launch(ioDispatcher) {
            try {
                // withTimeoutOrNull returns null after 2000 ms instead of throwing. A timeout
                // therefore falls through to the 'Initial data loaded' log below, and the catch
                // sees only real failures.
                withTimeoutOrNull(2000L) {
                    // combine emits only after both flows have produced a value, then again on
                    // every new value. first { it } stops at the first true. Example: there is no
                    // device row yet, but readiness is already something other than NotConfigured;
                    // this gives true, and the content shows without a device.
                    combine(
                        deviceStateDao.observeDeviceState(),
                        getFdmsReadinessUseCase.observeReadiness(),
                    ) { deviceState, readiness ->
                        deviceState != null || readiness != FdmsReadiness.NotConfigured
                    }.first { it }
                }
                Log.d(TAG, "waitForInitialData: Initial data loaded, showing content")
            } catch (e: Exception) {
                Log.w(TAG, "waitForInitialData: Error or timeout", e)
            } finally {
                // finally runs on success, timeout, failure and cancellation, so every exit of
                // this coroutine clears isInitialLoading.
                _uiState.update { it.copy(isInitialLoading = false) }
            }
        }
    }

    /**
     * One-time migration for existing devices.
     * Marks config as synced if the device already holds taxpayer name and TIN.
     */

    private fun migrateExistingDeviceConfigState() {
        // The migration reads the first device row only, and each early return leaves the row
        // untouched.
        viewModelScope.launch(ioDispatcher) {
            try {
                val deviceState = deviceStateDao.getFirst()
                
                if (deviceState == null) {
                    return@launch
                }
                
                // Rows already marked as synced are skipped, so running this on every ViewModel
                // creation changes nothing after the first successful mark.
                if (deviceState.configSyncedSuccessfully) {
                    return@launch
                }
                
                // Both the taxpayer name and the TIN must be non-blank. A row holding only one of
                // them stays unsynced and is only logged.
                if (deviceState.taxpayerName.isNotBlank() && deviceState.taxpayerTin.isNotBlank()) {
                    Log.i(TAG, "Migrating existing device ${deviceState.deviceId}: marking config as synced")
                    // The sync time keeps the stored lastSyncTimestamp when it is positive. A
                    // value of 0 or less is replaced by the current time in milliseconds.
                    deviceStateDao.markConfigSynced(
                        deviceId = deviceState.deviceId,
                        syncTimestamp = if (deviceState.lastSyncTimestamp > 0) deviceState.lastSyncTimestamp else System.currentTimeMillis()
                    )
                } else {
                    Log.d(TAG, "Device ${deviceState.deviceId} has no valid config data, skipping migration")
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error during config state migration", e)
            }
        }
    }

    private fun observeStrandedCount() {
        viewModelScope.launch(ioDispatcher) {
            // distinctUntilChanged drops repeated equal counts, so StrandedCountCollector only
            // receives changes.
            transactionDao.getStrandedCountFlow()
                .distinctUntilChanged()
                .collect(StrandedCountCollector(this@FdmsManagementViewModel))
        }
    }

    /**
     * Runs on the caller's thread and returns quickly. Each branch either changes state
     * synchronously or launches its own coroutine, so a new event never waits for earlier work to
     * finish.
     */
    override fun onEvent(event: FdmsManagementUiEvent) {
        when (event) {
            is FdmsManagementUiEvent.TabSelected -> {
                // The selected tab changes on every select. The load below runs only on the first
                // visit: the tab is added to tabsLoaded before loading, so a second select of the
                // same tab skips it.
                _uiState.update { it.copy(selectedTab = event.tab) }
                if (event.tab !in tabsLoaded) {
                    tabsLoaded.add(event.tab)
                    // This when covers STATUS, HISTORY and QUEUE with no else, so a new FdmsTab
                    // value needs its own load branch here.
                    when (event.tab) {
                        FdmsTab.STATUS -> loadStatusTab()
                        FdmsTab.HISTORY -> loadHistoryTab()
                        FdmsTab.QUEUE -> loadQueueTab()
                    }
                }
            }
            // OpenFiscalDay always starts the optimistic open path. No guard here prevents a
            // second tap while isOpeningDay is true.
            FdmsManagementUiEvent.OpenFiscalDay -> openFiscalDay()
            // A plain close always uses operatorOverride false. The override path reaches
            // closeFiscalDay only from authenticateCloseOverride, after credentials and the audit
            // write.
            FdmsManagementUiEvent.CloseFiscalDay -> closeFiscalDay()

            // Close Override events.
            FdmsManagementUiEvent.ShowCloseOverrideAuth -> showCloseOverrideAuth()

            is FdmsManagementUiEvent.CloseOverrideReasonChanged ->
                updateCloseOverrideReason(event.reason)

            is FdmsManagementUiEvent.CloseOverrideUsernameChanged ->
                updateCloseOverrideUsername(event.username)

            is FdmsManagementUiEvent.CloseOverridePasswordChanged ->
                updateCloseOverridePassword(event.password)

            // Visibility only flips the flag; the stored password text is unchanged.
            FdmsManagementUiEvent.ToggleCloseOverridePasswordVisibility ->
                toggleCloseOverridePasswordVisibility()

            // Confirming does not close directly. It runs the reason, credential, network and
            // audit steps in authenticateCloseOverride, and only then the close.
            FdmsManagementUiEvent.ConfirmCloseDespiteWarning -> authenticateCloseOverride()

            // Dismissing also wipes every override field, including the typed password.
            FdmsManagementUiEvent.DismissClosureWarning -> dismissClosureWarning()

            // Status Tab
            FdmsManagementUiEvent.RefreshStatus -> refreshFromServer()
            // Configuration refresh is independent of the status refresh and is not debounced.
            FdmsManagementUiEvent.RefreshConfiguration -> refreshConfiguration()

            // Only clears the readiness validation cache; see retryValidation.
            FdmsManagementUiEvent.RetryValidation -> retryValidation()

            // Pull-to-refresh shares the one-second debounce with RefreshStatus and the
            // auto-refresh in loadInitialData.
            FdmsManagementUiEvent.PullToRefresh -> handlePullToRefresh()

            // Dismiss refresh success message
            FdmsManagementUiEvent.DismissRefreshSuccess -> dismissRefreshSuccess()

            // A resume refresh happens only when the stored status is stale and the device is
            // online.
            FdmsManagementUiEvent.ScreenResumed -> handleScreenResumed()

            // Tab-specific load events are guarded by tabsLoaded to prevent double-loading.
            FdmsManagementUiEvent.LoadHistory ->
                if (FdmsTab.HISTORY !in tabsLoaded) {
                    // HISTORY is marked before loading, as in TabSelected, so selecting the
                    // History tab later does not load it a second time.
                    tabsLoaded.add(FdmsTab.HISTORY)
                    loadHistoryTab()
                }
            // RefreshHistory skips the tabsLoaded guard and reloads every time. The new history
            // collector replaces the previous one through historyJob.
            FdmsManagementUiEvent.RefreshHistory -> loadHistoryTab()
            is FdmsManagementUiEvent.ViewFiscalDayDetails -> {
                // Forward to the UI layer as a NavigateToFiscalDayDetails event.
                viewModelScope.launch {
                    // The fiscal day number is passed through unchanged inside the navigation
                    // event.
                    sendEvent(FdmsManagementUiEvent.NavigateToFiscalDayDetails(event.fiscalDayNumber))
                }
            }

            FdmsManagementUiEvent.LoadQueue ->
                if (FdmsTab.QUEUE !in tabsLoaded) {
                    tabsLoaded.add(FdmsTab.QUEUE)
                    // Queue loading reads the database once per call. The pending and failed
                    // counts keep updating separately through observeQueueStats.
                    loadQueueTab()
                }
            // RefreshQueue reloads without the guard. The search query in the next branch is only
            // stored in state; nothing in this class filters by it.
            FdmsManagementUiEvent.RefreshQueue -> loadQueueTab()
            is FdmsManagementUiEvent.QueueSearchQueryChanged -> {
                _uiState.update { it.copy(queueSearchQuery = event.query) }
            }
            // Resets every failed transaction, then processes the outbox and reloads the queue.
            FdmsManagementUiEvent.RetryAllFailed -> retryAllFailed()
            // Runs a full outbox pass on demand and reports a summary in queueProcessingMessage.
            FdmsManagementUiEvent.ProcessQueueClicked -> processQueueManually()
            is FdmsManagementUiEvent.RetryTransaction -> retryTransaction(event.transactionId)
            is FdmsManagementUiEvent.ViewTransaction -> {
                // Forward to the UI layer as a NavigateToTransactionDetails event.
                viewModelScope.launch {
                    sendEvent(FdmsManagementUiEvent.NavigateToTransactionDetails(event.transactionId))
                }
            }

            // Navigation events forwarded to the UI layer
            FdmsManagementUiEvent.NavigateToDeviceRegistration -> {
                // Device registration navigation is forwarded unchanged to the UI layer.
                viewModelScope.launch { sendEvent(FdmsManagementUiEvent.NavigateToDeviceRegistration) }
            }
            // No state changes for NavigateBack in this class.
            FdmsManagementUiEvent.NavigateBack -> { /* Forwarded to UI layer */ }

            // Consistency check and recovery events.
            FdmsManagementUiEvent.CheckConsistency -> checkConsistency()
            // Recovery always requests FORCE_CLOSE_AND_OPEN_NEW. This event offers no other
            // recovery action.
            FdmsManagementUiEvent.PerformRecovery -> performRecovery()
            // Hides the dialog and drops the mismatch details. stateMismatchWarning is left as it
            // was.
            FdmsManagementUiEvent.DismissRecoveryDialog -> dismissRecoveryDialog()
            // Clears only the result message shown after recovery or re-issue.
            FdmsManagementUiEvent.DismissRecoveryResult -> dismissRecoveryResult()

            is FdmsManagementUiEvent.ReissueStrandedReceipts ->
                reissueStrandedReceipts(event.fiscalDayNo)

            // ViewStrandedReceipts: switches to the History tab.
            FdmsManagementUiEvent.ViewStrandedReceipts ->
                _uiState.update { it.copy(selectedTab = FdmsTab.HISTORY) }

            // NavigateToFiscalDayDetails and NavigateToTransactionDetails are handled
            // in the UI layer; these cases are no-ops in onEvent().
            is FdmsManagementUiEvent.NavigateToFiscalDayDetails -> { /* Handled in UI layer */
            }
            is FdmsManagementUiEvent.NavigateToTransactionDetails -> { /* Handled in UI layer */
            }
        }
    }

    /**
     * Observes the persisted FDMS device state and mirrors it into the UI state.
     */

    private fun observeFdmsDeviceState() {
        viewModelScope.launch(ioDispatcher) {
            // distinctUntilChanged() skips redundant UI updates when the device-state row
            // is rewritten without changes.
            deviceStateDao.observeDeviceState()
                .distinctUntilChanged()
                .collect(DeviceStateCollector(this@FdmsManagementViewModel))
        }
    }

    /**
     * Observes the fiscal day history of the current FDMS device.
     */

    private fun observeFiscalDayFromHistory() {
        // The device id comes from DataStoreManager, not from deviceStateDao. History therefore
        // follows whichever id the data store holds, and it switches when that value changes.
        viewModelScope.launch(ioDispatcher) {
            // transformLatest drops the previous history subscription whenever the stored FDMS
            // device id changes.
            dataStoreManager.fdmsDeviceId
                .transformLatest { deviceId -> FiscalDayFromHistoryFlatMapLatest(this@FdmsManagementViewModel)(this, deviceId) }
                .collect(FiscalDayFromHistoryCollector(this@FdmsManagementViewModel))
        }
    }

    /**
     * Maps a stored fiscal day status to the history status shown in the UI.
     * Unknown values are treated as closed.
     */

    internal fun mapEntityStatusToUiStatus(status: String): FiscalDayHistoryStatus =
        when (status) {
            "CLOSE_FAILED" -> FiscalDayHistoryStatus.CLOSE_FAILED
            "OPEN" -> FiscalDayHistoryStatus.OPEN
            "CLOSE_INITIATED" -> FiscalDayHistoryStatus.CLOSE_INITIATED
            "CLOSED" -> FiscalDayHistoryStatus.CLOSED
            else -> FiscalDayHistoryStatus.CLOSED
        }

    /**
     * Observes FDMS readiness from the domain layer and maps it into the UI state.
     */

    private fun observeFdmsReadiness() {
        viewModelScope.launch(ioDispatcher) {
            // distinctUntilChanged() skips emissions where the FdmsReadiness object is equal to
            // the previous emission, avoiding redundant uiState copies.
            getFdmsReadinessUseCase.observeReadiness()
                .distinctUntilChanged()
                .collect(ReadinessCollector(this@FdmsManagementViewModel))
        }
    }

    /**
     * Queue counts are kept live from the DAO, independently of the queue list, which is loaded
     * only on demand.
     */
    private fun observeQueueStats() {
        viewModelScope.launch(ioDispatcher) {
            // combine emits a new pair whenever either count changes, but only after both flows
            // have produced a value. QueueStatsPairer builds the value, and equal consecutive
            // values are dropped before QueueStatsCollector.
            combine(
                transactionDao.getOutboxPendingCountFlow(),
                transactionDao.getFailedCountFlow()
            ) { pending, failed ->
                QueueStatsPairer()(pending, failed)
            }
                .distinctUntilChanged()
                .collect(QueueStatsCollector(this@FdmsManagementViewModel))
        }
    }

    // loadInitialData() — checks the cached status and auto-refreshes if server data is missing or stale
    private fun loadInitialData() {
        // STATUS is marked loaded before its load starts, so a TabSelected(STATUS) arriving later
        // finds it in tabsLoaded and does nothing more.
        tabsLoaded.add(FdmsTab.STATUS)
        loadStatusTab()

        viewModelScope.launch(ioDispatcher) {
            // 3,600,000 ms is one hour. Whether the stored status counts as stale is decided
            // inside DataStoreManager.
            val isStale = dataStoreManager.isFdmsStatusStale(3600000L) // 1 hour threshold
            // Connectivity is sampled once, when this coroutine runs.
            val hasNetworkConnection = networkMonitor.isConnected()

            // If UI state doesn't have server data, auto-fetch
            val stateHasServerData = _uiState.value.serverLastFiscalDayNo != null
                    && _uiState.value.serverLastReceiptGlobalNo != null
                    && _uiState.value.serverFiscalDayStatus != ServerFiscalDayStatus.UNKNOWN

            // The first matching branch wins. Example: server data missing, stale and online takes
            // the first branch only. Server data missing, stale and offline takes the third
            // branch, so the cached-data warning shows instead of the no-network text. Data
            // present and fresh matches nothing, and no action is taken.
            when {
                // Missing server data + network available → auto-refresh
                !stateHasServerData && hasNetworkConnection -> {
                    Log.d("FdmsManagementVM", "Server data missing, auto-fetching from ZIMRA")
                    // refreshFromServer is debounced, so this auto-fetch is dropped if another
                    // refresh was accepted less than a second earlier.
                    refreshFromServer()
                }
                // Stale cache + network available → auto-refresh
                isStale && hasNetworkConnection -> {
                    // Stale data with server fields present reaches this branch only when the
                    // first branch did not match.
                    Log.d("FdmsManagementVM", "Status is stale (>1 hour), auto-refreshing from server")
                    refreshFromServer()
                }
                // Stale but no network → use cached data
                isStale && !hasNetworkConnection -> {
                    Log.d("FdmsManagementVM", "Status is stale but network unavailable, showing cached data")
                    // formatStaleness is suspending, so this copy lambda waits on it before the
                    // update.
                    _uiState.update { it.copy(
                        dataFreshnessWarning = "Offline - showing cached data from ${formatStaleness()}"
                    ) }
                }
                // Missing data + no network → show offline message
                !stateHasServerData && !hasNetworkConnection -> {
                    // Only the warning text is set. Server fields stay as they were, and no retry
                    // is scheduled.
                    Log.w("FdmsManagementVM", "Server data missing and network unavailable")
                    _uiState.update { it.copy(
                        dataFreshnessWarning = "No network connection. Refresh status when online to fetch server data."
                    ) }
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // Status tab
    // -------------------------------------------------------------------------

    // loadStatusTab() — populates deviceInfo from cache or Azure, then calls refreshFromServer() to get live fiscal day data
    private fun loadStatusTab() {
        // LoadStatusTabTask is passed as the coroutine body, so it runs on ioDispatcher in
        // viewModelScope, and this call returns immediately.
        viewModelScope.launch(ioDispatcher, block = LoadStatusTabTask())
    }

    // -------------------------------------------------------------------------
    // Data loading - History tab
    // -------------------------------------------------------------------------

    private fun loadHistoryTab() {
        viewModelScope.launch(ioDispatcher) {
            // isLoadingHistory is set true here. This coroutine clears it only on the no-device
            // and exception paths; for a known device it is left to the history updater.
            _uiState.update { it.copy(isLoadingHistory = true) }
            try {
                // The device id comes from deviceInfo in UI state. Until that is filled, the
                // history shows as an empty list.
                val deviceId = _uiState.value.deviceInfo?.deviceId
                if (deviceId != null) {
                    // observeFiscalDayHistory starts its own coroutine, so errors raised while
                    // collecting history do not reach the catch below. Each call replaces the
                    // previous collector.
                    observeFiscalDayHistory(deviceId)
                } else {
                    _uiState.update { it.copy(isLoadingHistory = false, fiscalDayHistory = emptyList()) }
                }
            } catch (e: Exception) {
                _uiState.update { it.copy(
                    isLoadingHistory = false,
                    error = "Failed to load history: ${e.message}"
                ) }
            }
        }
    }

    /**
     * Holds the single live history collector. observeFiscalDayHistory cancels it before starting
     * a new one, so a refresh replaces the collector rather than adding another writer of the same
     * list.
     */
    private var historyJob: Job? = null

    private fun observeFiscalDayHistory(deviceId: String) {
        // Cancelling first prevents the collector for an earlier device id from overwriting the
        // list for the new one.
        historyJob?.cancel()
        historyJob = viewModelScope.launch(ioDispatcher) {
            // collectLatest cancels an update still in progress when a newer list arrives, so only
            // the most recent list completes.
            fiscalDayHistoryDao.observeByDeviceId(deviceId).collectLatest { entities ->
                FiscalDayHistoryListUpdater(this@FdmsManagementViewModel)(entities)
            }
        }
    }

    /** Loads pending outbox and failed transactions into the queue tab. */
    private fun loadQueueTab() {
        // Builds the whole list from two queries and replaces queuedTransactions in one update.
        viewModelScope.launch(ioDispatcher) {
            try {
                // Get queue from TransactionSuspendDao
                val pendingTransactions = transactionDao.getOutboxPending(
                    now = System.currentTimeMillis(),
                    limit = 100
                )
                val failedTransactions = transactionDao.getFailedTransactions()

                val allTransactions =
                        pendingTransactions + failedTransactions

                // Each entity becomes one QueuedTransaction whose id and transactionId are the
                // same string. Status SUBMITTED shows as SYNCED, FAILED as FAILED, and anything
                // else as PENDING. queuedAt prefers fdmsFiscalizedAt over createdAt, and a missing
                // transaction number becomes, for example, TXN-57 for id 57.
                val queuedTransactions =
                        allTransactions.map { entity ->
                            QueuedTransaction(
                                    id = entity.transactionId.toString(),
                                    transactionId = entity.transactionId.toString(),
                                    receiptNumber = entity.transactionNumber ?: "TXN-${entity.transactionId}",
                                    amount = entity.transactionTotal,
                                    status = when (entity.fdmsSubmissionStatus) {
                                        "SUBMITTED" -> QueueStatus.SYNCED
                                        "FAILED" -> QueueStatus.FAILED
                                        else -> QueueStatus.PENDING
                                    },
                                    queuedAt = entity.fdmsFiscalizedAt?.let { Instant.ofEpochMilli(it) }
                                            ?: Instant.ofEpochMilli(entity.createdAt),
                                    syncedAt = entity.fdmsSubmittedAt?.let { Instant.ofEpochMilli(it) },
                                    attemptCount = entity.fdmsRetryCount,
                                    lastError = entity.fdmsSubmissionError
                            )
                        }

                // Replaces the list wholesale. The search query stored in state is not applied
                // here.
                _uiState.update { it.copy(
                                queuedTransactions = queuedTransactions
                        ) }
            } catch (e: Exception) {
                // Only error changes, so the previously loaded queue stays on screen.
                _uiState.update { it.copy(
                                error = "Failed to load queue: ${e.message}"
                        ) }
            }
        }
    }

    // ── Fiscal Day ─────────────────────────────────────────────────────────────

    private fun openFiscalDay() {
        // The optimistic update and the server call run in this one coroutine, so the saved values
        // below always match what the update overwrote.
        viewModelScope.launch(ioDispatcher) {
            // Save preconditions before optimistic UI update
            val previousFiscalDay = _uiState.value.currentFiscalDay
            // These four fields, together with the progress flags, are exactly what the optimistic
            // update changes. Every failure path restores all four from these copies.
            val previousServerStatus = _uiState.value.serverFiscalDayStatus
            val previousCanOpenDay = _uiState.value.canOpenDay
            val previousCanCloseDay = _uiState.value.canCloseDay

            // Calculate new fiscal day number
            val newFiscalDayNumber = (previousFiscalDay?.fiscalDayNumber ?: 0) + 1

            // Immediate UI feedback (optimistic)
            _uiState.update { it.copy(
                currentFiscalDay =
                    FiscalDayInfo(
                        fiscalDayNumber = newFiscalDayNumber,
                        openedAt = Instant.now(),
                        isOpen = true
                    ),
                isOpeningDay = true,
                serverFiscalDayStatus = ServerFiscalDayStatus.OPEN,
                fiscalDayOperationStatus = FiscalDayOperationStatus.OPENING,
                canOpenDay = false,
                canCloseDay = true,
                error = null
            ) }

            // The optimistic day number is the current one plus one: day 41 shows 42, and no
            // current day shows 1. It stays on screen until the success branch replaces it with
            // fiscalDayNo from the server.
            try {
                // Get device info from database (offline-first)
                val deviceEntity = deviceStateDao.getFirst()

                // Without a device row nothing is sent to the server. The saved fields are
                // restored and the error text is set.
                if (deviceEntity == null) {
                    _uiState.update { it.copy(
                        currentFiscalDay = previousFiscalDay,
                        isOpeningDay = false,
                        serverFiscalDayStatus = previousServerStatus,
                        fiscalDayOperationStatus = FiscalDayOperationStatus.IDLE,
                        canOpenDay = previousCanOpenDay,
                        canCloseDay = previousCanCloseDay,
                        error = "No device registered"
                    ) }
                    return@launch
                }

                // FiscalDayOperations handles fiscal day number generation and the FDMS API call
                Log.d("FdmsManagementVM", "Opening fiscal day via ZIMRA API (optimistic UI already shown)")
                
                // open() takes no arguments, so the locally computed newFiscalDayNumber is never
                // sent.
                val openResult = fiscalDayOperations.open()
                
                when (openResult) {
                    is Result.Success -> {
                        // value holds the server's fiscal day number, which overrides the
                        // optimistic one.
                        val fiscalDayInfo = openResult.value
                        Log.i("FdmsManagementVM", "Fiscal day ${fiscalDayInfo.fiscalDayNo} opened successfully via API")
                        
                        // Update UI with actual fiscal day info from API response
                        _uiState.update { it.copy(
                            currentFiscalDay =
                            FiscalDayInfo(
                                fiscalDayNumber = fiscalDayInfo.fiscalDayNo,
                                openedAt = Instant.now(),
                                isOpen = true
                            ),
                            isOpeningDay = false,
                            fiscalDayOperationStatus = FiscalDayOperationStatus.IDLE
                        ) }
                        
                        // Also store in local database for offline access
                        val nowMs = System.currentTimeMillis()
                        val fiscalDate = LocalDate.now().toString()
                        // The local row is written only after the UI shows success. It uses the
                        // rowVersion read before the network call as expectedVersion, and
                        // LocalDate.now().toString(), an ISO yyyy-MM-dd date in the device's
                        // default zone.
                        deviceStateDao.openFiscalDay(
                            deviceId = deviceEntity.deviceId,
                            fiscalDayNo = fiscalDayInfo.fiscalDayNo,
                            openedAt = nowMs,
                            fiscalDayDate = fiscalDate,
                            expectedVersion = deviceEntity.rowVersion
                        )
                    }
                    
                    is Result.Failure -> {
                        // Only the first error decides the text and code; later errors in the list
                        // are ignored.
                        val error = openResult.errors.firstOrNull()
                        val apiMessage = error?.message ?: "Failed to open fiscal day"
                        Log.e("FdmsManagementVM", "Failed to open fiscal day via API: $apiMessage")
                        // Known codes get fixed text, and any other code shows the server message.
                        // FISCAL_DAY_ALREADY_OPEN returns early and keeps the optimistic OPEN
                        // state, including the locally computed day number, because no success
                        // value arrives to replace it.
                        val errorMessage = when (error?.code) {
                            "NETWORK_ERROR" -> "Network error. Please check your connection."
                            "FISCAL_DAY_ALREADY_OPEN" -> {
                                // Server already has the day open - keep the optimistic OPEN state
                                Log.w("FdmsManagementVM", "Server reports fiscal day already open - keeping OPEN state")
                                _uiState.update { it.copy(
                                    isOpeningDay = false,
                                    fiscalDayOperationStatus = FiscalDayOperationStatus.IDLE
                                ) }
                                // Returning here skips the revert below, so canOpenDay stays false
                                // and canCloseDay true.
                                return@launch
                            }
                            "DEVICE_NOT_REGISTERED" -> "Device not registered with ZIMRA"
                            "CERTIFICATE_EXPIRED" -> "Device certificate has expired"
                            else -> apiMessage
                        }
                        
                        // Revert UI state and show error
                        _uiState.update { it.copy(
                            currentFiscalDay = previousFiscalDay,
                            isOpeningDay = false,
                            serverFiscalDayStatus = previousServerStatus,
                            fiscalDayOperationStatus = FiscalDayOperationStatus.IDLE,
                            canOpenDay = previousCanOpenDay,
                            canCloseDay = previousCanCloseDay,
                            error = errorMessage
                        ) }
                    }
                }
            } catch (e: Exception) {
                // Any exception, including one from the local database write after a successful
                // open, takes this revert path.
                Log.e("FdmsManagementVM", "Exception during openFiscalDay", e)
                _uiState.update { it.copy(
                    currentFiscalDay = previousFiscalDay,
                    isOpeningDay = false,
                    serverFiscalDayStatus = previousServerStatus,
                    fiscalDayOperationStatus = FiscalDayOperationStatus.IDLE,
                    canOpenDay = previousCanOpenDay,
                    canCloseDay = previousCanCloseDay,
                    error = "Failed to open fiscal day: ${e.message}"
                ) }
            }
        }
    }

    /**
     * operatorOverride defaults to false for the normal close button. authenticateCloseOverride
     * calls this with true only after the audit event has been written.
     */
    private fun closeFiscalDay(operatorOverride: Boolean = false) {
        viewModelScope.launch(ioDispatcher) {
            val previousDay = _uiState.value.currentFiscalDay
            val previousServerStatus = _uiState.value.serverFiscalDayStatus
            val previousCanOpen = _uiState.value.canOpenDay
            val previousCanClose = _uiState.value.canCloseDay

            // Optimistic update: show the day as closed while the server call runs
            val closingDay = previousDay?.copy(isOpen = false)
            // The optimistic state turns Open on and Close off, marks the server status CLOSED and
            // clears any earlier closure warning. isReconciliationCheckRunning is true only for a
            // normal close. With no current day, closingDay stays null.
            _uiState.update { it.copy(
                currentFiscalDay = closingDay,
                isClosingDay = true,
                fiscalDayOperationStatus = FiscalDayOperationStatus.CLOSING,
                canOpenDay = true,
                canCloseDay = false,
                error = null,
                serverFiscalDayStatus = ServerFiscalDayStatus.CLOSED,
                pendingClosureWarning = null,
                isReconciliationCheckRunning = !operatorOverride
            ) }

            try {
                val deviceState = deviceStateDao.getFirst()
                // Without a device row the close is not attempted, and every optimistic field is
                // restored from the snapshot.
                if (deviceState == null) {
                    _uiState.update { it.copy(
                        currentFiscalDay = previousDay,
                        isClosingDay = false,
                        fiscalDayOperationStatus = FiscalDayOperationStatus.IDLE,
                        canOpenDay = previousCanOpen,
                        canCloseDay = previousCanClose,
                        error = "No device registered",
                        serverFiscalDayStatus = previousServerStatus
                    ) }
                    return@launch
                }

                // currentFiscalDayNo from the device row is only logged here. The coordinator
                // decides which day is closed.
                Log.d(
                    "FdmsManagementVM",
                    "Closing fiscal day ${deviceState.currentFiscalDayNo} via ZIMRA API " +
                        "(operatorOverride=$operatorOverride, optimistic UI already shown)"
                )

                // Success carries both the closure and the preparation step's reconciliation.
                // Every failure is sorted by the code of its first error.
                when (val result = fiscalDayCloseCoordinator.close(fiscalDayOperations, operatorOverride, true)) {
                    is Result.Success -> {
                        val closure = result.value.closure
                        val reconciliation = result.value.preparation.reconciliation
                        Log.i("FdmsManagementVM", "Fiscal day ${closure.fiscalDayNo} closed successfully via coordinator")
                        // A success whose reconciliation could not proceed is only logged. The UI
                        // treats it like any other success and keeps the optimistic closed state.
                        if (reconciliation != null && !reconciliation.canProceed) {
                            Log.w(
                                "FdmsManagementVM",
                                "Closed despite reconciliation warning (operator override): ${reconciliation.blockingReason}"
                            )
                        }
                        // The optimistic day, status and button flags stay. Only progress flags
                        // and any earlier close-failure code and guidance are cleared.
                        _uiState.update { it.copy(
                            isClosingDay = false,
                            fiscalDayOperationStatus = FiscalDayOperationStatus.IDLE,
                            serverClosingErrorCode = null,
                            serverStatusGuidance = null,
                            isReconciliationCheckRunning = false
                        ) }
                    }

                    is Result.Failure -> {
                        val error = result.errors.firstOrNull()
                        val message = error?.message ?: "Failed to close fiscal day"
                        Log.e("FdmsManagementVM", "Failed to close fiscal day via coordinator: $message")

                        // Each code below restores or overrides the optimistic fields in its own
                        // way, and every branch clears isClosingDay and
                        // isReconciliationCheckRunning.
                        when (val code = error?.code) {
                            "RED_RECEIPTS_PORTAL_ONLY" -> {
                                // Red receipts can only be cleared on the tax authority portal
                                val metadata = error?.metadata ?: emptyMap()
                                // Metadata counts are used only when stored as Int. A missing
                                // value or one of another type reads as 0.
                                val receiptCounterGaps = metadata["receiptCounterGaps"] as? Int ?: 0
                                val globalNoGaps = metadata["globalNoGaps"] as? Int ?: 0
                                val submittedCount = metadata["submittedCount"] as? Int ?: 0
                                val warning = PendingClosureWarning(
                                    "This day has receipt(s) ZIMRA flagged (Red). It cannot be closed from the app \u2014 complete the close on the ZIMRA Public Portal.",
                                    receiptCounterGaps,
                                    globalNoGaps,
                                    submittedCount,
                                    requiresPortal = true
                                )
                                // The warning, not `error`, carries the text here, and
                                // `isPortalOnly` marks that the app cannot finish this close.
                                _uiState.update { it.copy(
                                    currentFiscalDay = previousDay,
                                    isClosingDay = false,
                                    fiscalDayOperationStatus = FiscalDayOperationStatus.IDLE,
                                    canOpenDay = previousCanOpen,
                                    canCloseDay = previousCanClose,
                                    error = null,
                                    serverFiscalDayStatus = previousServerStatus,
                                    pendingClosureWarning = warning,
                                    isReconciliationCheckRunning = false
                                ) }
                            }

                            "MISSING_RECEIPTS_UNDELIVERED", "PRE_CLOSE_RECONCILIATION_FAILED" -> {
                                // Both codes share this handler. The lists keep only elements of
                                // the expected type: counters must be Int, while global numbers
                                // may be any Number and are widened to Long. Any other entries are
                                // left out.
                                val metadata = error?.metadata ?: emptyMap()
                                val missingReceiptCounters = (metadata["missingReceiptCounters"] as? List<*>)
                                    ?.mapNotNull { it as? Int } ?: emptyList()
                                val missingGlobalNos = (metadata["missingGlobalNos"] as? List<*>)
                                    ?.mapNotNull { (it as? Number)?.toLong() } ?: emptyList()
                                val duplicateReceiptCounters = (metadata["duplicateReceiptCounters"] as? List<*>)
                                    ?.mapNotNull { it as? Int } ?: emptyList()
                                val duplicateGlobalNos = (metadata["duplicateGlobalNos"] as? List<*>)
                                    ?.mapNotNull { (it as? Number)?.toLong() } ?: emptyList()
                                val localOnlyCount = metadata["localOnlyCount"] as? Int ?: 0
                                // Undelivered means local-only plus failed receipts. Example:
                                // localOnlyCount 2 and failedCount 1 give 3, so the warning asks
                                // to deliver 3 receipts. With 0, the coordinator's own message is
                                // shown instead.
                                val undeliveredCount = localOnlyCount + (metadata["failedCount"] as? Int ?: 0)
                                val warningMessage = if (undeliveredCount > 0) {
                                    "$undeliveredCount receipt(s) have not yet reached ZIMRA. Authorize deliver-then-close to send them and close the day."
                                } else {
                                    message
                                }
                                val receiptCounterGaps = metadata["receiptCounterGaps"] as? Int ?: 0
                                val globalNoGaps = metadata["globalNoGaps"] as? Int ?: 0
                                val duplicateReceiptCounterCount = metadata["duplicateReceiptCounterCount"] as? Int ?: 0
                                val duplicateGlobalNoCount = metadata["duplicateGlobalNoCount"] as? Int ?: 0
                                val submittedCount = metadata["submittedCount"] as? Int ?: 0
                                val warning = PendingClosureWarning(
                                    warningMessage,
                                    receiptCounterGaps,
                                    globalNoGaps,
                                    submittedCount,
                                    duplicateReceiptCounterCount,
                                    duplicateGlobalNoCount,
                                    missingReceiptCounters,
                                    missingGlobalNos,
                                    duplicateReceiptCounters,
                                    duplicateGlobalNos,
                                    undeliveredCount
                                )
                                // The close is reverted in the UI and the warning is shown instead
                                // of an error text. The override flow reads that warning later, in
                                // authenticateCloseOverride.
                                _uiState.update { it.copy(
                                    currentFiscalDay = previousDay,
                                    isClosingDay = false,
                                    fiscalDayOperationStatus = FiscalDayOperationStatus.IDLE,
                                    canOpenDay = previousCanOpen,
                                    canCloseDay = previousCanClose,
                                    error = null,
                                    serverFiscalDayStatus = previousServerStatus,
                                    pendingClosureWarning = warning,
                                    isReconciliationCheckRunning = false
                                ) }
                            }

                            "FISCAL_DAY_NOT_OPEN" -> {
                                // The server already reports no open day, so the optimistic CLOSED
                                // state and its button flags are kept. Only progress flags are
                                // cleared.
                                Log.w("FdmsManagementVM", "Server reports fiscal day not open - keeping CLOSED state")
                                _uiState.update { it.copy(
                                    isClosingDay = false,
                                    fiscalDayOperationStatus = FiscalDayOperationStatus.IDLE,
                                    isReconciliationCheckRunning = false
                                ) }
                            }

                            "FISCAL_DAY_CLOSE_FAILED" -> {
                                // processingError is read from metadata through toString. When
                                // fromCode yields null, buildCloseFailureGuidance also returns
                                // null and no guidance is shown.
                                val closingError = FiscalDayClosingError.fromCode(
                                    error?.metadata?.get("processingError")?.toString()
                                )
                                val guidance = buildCloseFailureGuidance(closingError)
                                // Unlike the other failures, the buttons are not taken from the
                                // snapshot: Open stays off and Close stays on so a retry is
                                // possible. The status becomes CLOSE_FAILED whatever it was
                                // before.
                                _uiState.update { it.copy(
                                    currentFiscalDay = previousDay,
                                    isClosingDay = false,
                                    fiscalDayOperationStatus = FiscalDayOperationStatus.IDLE,
                                    canOpenDay = false,
                                    canCloseDay = true,
                                    error = null,
                                    serverFiscalDayStatus = ServerFiscalDayStatus.CLOSE_FAILED,
                                    serverClosingErrorCode = closingError,
                                    serverStatusGuidance = guidance,
                                    isReconciliationCheckRunning = false
                                ) }
                            }

                            else -> {
                                // Unknown codes, including a null code, show the coordinator's
                                // message or the default close text.
                                val displayMessage = when (code) {
                                    "NETWORK_ERROR" -> "Network error. Please check your connection."
                                    "PENDING_RECEIPTS_EXIST" -> "Pending receipts must be submitted before closing"
                                    "DEVICE_NOT_REGISTERED" -> "Device not registered with ZIMRA"
                                    "CERTIFICATE_EXPIRED" -> "Device certificate has expired"
                                    else -> message
                                }
                                _uiState.update { it.copy(
                                    currentFiscalDay = previousDay,
                                    isClosingDay = false,
                                    fiscalDayOperationStatus = FiscalDayOperationStatus.IDLE,
                                    canOpenDay = previousCanOpen,
                                    canCloseDay = previousCanClose,
                                    error = displayMessage,
                                    serverFiscalDayStatus = previousServerStatus,
                                    isReconciliationCheckRunning = false
                                ) }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("FdmsManagementVM", "Exception during closeFiscalDay", e)
                // Exceptions revert to the snapshot the same way as the generic failure branch,
                // with the exception message in error.
                _uiState.update { it.copy(
                    currentFiscalDay = previousDay,
                    isClosingDay = false,
                    fiscalDayOperationStatus = FiscalDayOperationStatus.IDLE,
                    canOpenDay = previousCanOpen,
                    canCloseDay = previousCanClose,
                    error = "Failed to close fiscal day: ${e.message}",
                    serverFiscalDayStatus = previousServerStatus,
                    isReconciliationCheckRunning = false
                ) }
            }
        }
    }

    private fun dismissClosureWarning() {
        // Clears the warning and every override field, including the typed password, so the next
        // warning starts with an empty form.
        _uiState.update { it.copy(
            pendingClosureWarning = null,
            showCloseOverrideAuth = false,
            closeOverrideReason = "",
            closeOverrideUsername = "",
            closeOverridePassword = "",
            closeOverridePasswordVisible = false,
            isAuthenticatingCloseOverride = false,
            closeOverrideAuthError = null,
        ) }
    }

    private fun showCloseOverrideAuth() {
        // Only opens the credential form. The warning stays in state so authenticateCloseOverride
        // can still read it.
        _uiState.update { it.copy(
            showCloseOverrideAuth = true,
            closeOverrideAuthError = null,
        ) }
    }

    private fun updateCloseOverrideReason(reason: String) {
        // The reason is cut to its first 500 characters. Every edit to the reason, username or
        // password also clears the last authorization error.
        _uiState.update { it.copy(
            closeOverrideReason = reason.take(500),
            closeOverrideAuthError = null,
        ) }
    }

    private fun updateCloseOverrideUsername(username: String) {
        _uiState.update { it.copy(
            closeOverrideUsername = username,
            closeOverrideAuthError = null,
        ) }
    }

    private fun updateCloseOverridePassword(password: String) {
        _uiState.update { it.copy(
            closeOverridePassword = password,
            closeOverrideAuthError = null,
        ) }
    }

    private fun toggleCloseOverridePasswordVisibility() {
        // Flips the flag based on the value currently held; the password text itself is unchanged.
        _uiState.update { it.copy(
            closeOverridePasswordVisible = !_uiState.value.closeOverridePasswordVisible,
        ) }
    }

    private fun authenticateCloseOverride() {
        // The checks run synchronously on the caller's thread and stop at the first failure,
        // writing only closeOverrideAuthError. The order is: warning present, trimmed reason of at
        // least 5 characters, non-blank trimmed username and password, then connectivity.
        val current = _uiState.value
        val warning = current.pendingClosureWarning
        if (warning == null) {
            _uiState.value = current.copy(
                closeOverrideAuthError = "Close override warning is no longer available.",
            )
            return
        }

        // Example: a reason of '  ok  ' trims to 'ok', whose length 2 is below 5, so it is
        // rejected. The trimmed reason is also what goes into the audit record.
        val reason = current.closeOverrideReason.trim()
        val username = current.closeOverrideUsername.trim()
        // Unlike the reason and username, the password is not trimmed, so surrounding spaces are
        // sent as typed.
        val password = current.closeOverridePassword
        if (reason.length < 5) {
            _uiState.value = current.copy(
                closeOverrideAuthError = "Enter a reason of at least 5 characters.",
            )
            return
        }
        if (username.isBlank() || password.isBlank()) {
            _uiState.value = current.copy(
                closeOverrideAuthError = "Enter an administrator or supervisor username and password.",
            )
            return
        }
        // The network is checked before launching, so an offline attempt never shows the
        // authenticating spinner.
        if (!networkMonitor.isConnected()) {
            _uiState.value = current.copy(
                closeOverrideAuthError = "An active internet connection is required to authorize a fiscal-day close. Reconnect and try again.",
            )
            return
        }

        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(
                isAuthenticatingCloseOverride = true,
                closeOverrideAuthError = null,
            ) }
            // authenticateAdmin is called before the try. The catch below covers only result
            // handling and the audit write.
            val authResult = adminAuthManager.authenticateAdmin(
                username,
                password,
            )
            try {
                // Every non-success result clears the spinner, sets its own message and returns
                // without closing. Only Success falls through to the audit step.
                when (authResult) {
                    AdminAuthResult.NetworkRequired -> {
                        _uiState.update { it.copy(
                            isAuthenticatingCloseOverride = false,
                            closeOverrideAuthError = "Internet connection is required for close override authorization.",
                        ) }
                        return@launch
                    }
                    AdminAuthResult.NotAdministrator -> {
                        _uiState.update { it.copy(
                            isAuthenticatingCloseOverride = false,
                            closeOverrideAuthError = "Only an administrator or supervisor can authorize this override.",
                        ) }
                        return@launch
                    }
                    is AdminAuthResult.ConfigRequired -> {
                        _uiState.update { it.copy(
                            isAuthenticatingCloseOverride = false,
                            closeOverrideAuthError = "Tenant configuration is required before authorizing close override.",
                        ) }
                        return@launch
                    }
                    is AdminAuthResult.Error -> {
                        _uiState.update { it.copy(
                            isAuthenticatingCloseOverride = false,
                            closeOverrideAuthError = authResult.message,
                        ) }
                        return@launch
                    }
                    is AdminAuthResult.Success -> Unit
                }

                // The audit event is written before any close attempt. If writing it throws, the
                // catch stops here and no close happens.
                logCloseOverrideConfirmed(
                    warning = warning,
                    reason = reason,
                    authorizer = authResult.user,
                )
            } catch (e: Exception) {
                Log.e("FdmsManagementVM", "Could not log close override confirmation", e)
                _uiState.update { it.copy(
                    isAuthenticatingCloseOverride = false,
                    closeOverrideAuthError = "Could not record override audit event. Close was not attempted.",
                ) }
                return@launch
            }
            // The password is wiped before closing, while the reason and username stay. The
            // warning itself is cleared by closeFiscalDay's optimistic update.
            _uiState.update { it.copy(
                closeOverridePassword = "",
                isAuthenticatingCloseOverride = false,
                closeOverrideAuthError = null,
            ) }
            // closeFiscalDay launches its own coroutine, so this one ends right after starting it.
            closeFiscalDay(operatorOverride = true)
        }
    }

    private suspend fun logCloseOverrideConfirmed(
        warning: PendingClosureWarning,
        reason: String,
        authorizer: UserProfile,
    ) {
        // The device id and fiscal day number for the event come from the stored device row, not
        // from UI state.
        val state = deviceStateDao.getFirst()
        // With no device row it logs a warning and returns normally, without inserting an event.
        if (state == null) {
            Log.w("FdmsManagementVM", "Could not log close override: no device state")
            return
        }
        val timestamp = System.currentTimeMillis()
        val context = buildCloseOverrideContext(warning, reason, authorizer, timestamp)
        // previousStatus and newStatus are both the current server status, so the event records a
        // confirmation rather than a status change. The warning message also goes into
        // errorMessage.
        fiscalDayEventDao.insert(
            FiscalDayStatusEventEntity(
                deviceId = state.deviceId,
                fiscalDayNo = state.currentFiscalDayNo,
                eventType = "CLOSE_OVERRIDE_CONFIRMED",
                previousStatus = _uiState.value.serverFiscalDayStatus.name,
                newStatus = _uiState.value.serverFiscalDayStatus.name,
                source = "USER",
                timestamp = timestamp,
                contextJson = context,
                errorMessage = warning.message,
            ),
        )
    }

    private fun buildCloseOverrideContext(
        warning: PendingClosureWarning,
        reason: String,
        authorizer: UserProfile,
        timestamp: Long
    ): String {
        // Builds the JSON with kotlinx.serialization and returns it as a string: the reason, the
        // millisecond timestamp, the authorizer's id, username, display name and role name, the
        // warning's summary fields and message, and four lists of values.
        return kotlinx.serialization.json.buildJsonObject {
            put("reason", reason)
            put("authorizedAt", timestamp)
            put("authorizerUserId", authorizer.id)
            put("authorizerUsername", authorizer.username)
            put("authorizerDisplayName", authorizer.displayName)
            // The role is stored by its enum name, so renaming a role constant changes what later
            // audit records contain.
            put("authorizerRole", authorizer.role.name)
            put("submittedReceiptCount", warning.submittedReceiptCount)
            put("missingReceiptCounters", warning.missingReceiptCounters)
            put("missingGlobalNos", warning.missingGlobalNos)
            put("duplicateReceiptCounters", warning.duplicateReceiptCounters)
            put("duplicateGlobalNos", warning.duplicateGlobalNos)
            // Each value list is turned element by element into a JsonArray of JsonPrimitive
            // values, keeping its order.
            put("missingReceiptCounterValues", kotlinx.serialization.json.JsonArray(warning.missingReceiptCounterValues.map { kotlinx.serialization.json.JsonPrimitive(it) }))
            put("missingGlobalNoValues", kotlinx.serialization.json.JsonArray(warning.missingGlobalNoValues.map { kotlinx.serialization.json.JsonPrimitive(it) }))
            put("duplicateReceiptCounterValues", kotlinx.serialization.json.JsonArray(warning.duplicateReceiptCounterValues.map { kotlinx.serialization.json.JsonPrimitive(it) }))
            put("duplicateGlobalNoValues", kotlinx.serialization.json.JsonArray(warning.duplicateGlobalNoValues.map { kotlinx.serialization.json.JsonPrimitive(it) }))
            put("warningMessage", warning.message)
        }.toString()
    }


    private fun deviceAndDayReference(): String {
        // The device and day are read from the current UI state each time guidance text is built,
        // not when it is displayed.
        val state = _uiState.value
        val deviceId = state.deviceInfo?.deviceId ?: "unknown"
        val dayNumber = state.currentFiscalDay?.fiscalDayNumber ?: "unknown"
        // Example: device id A1 and day 42 give 'device ID A1, fiscal day 42'. A missing device or
        // day becomes 'unknown'.
        return "device ID $deviceId, fiscal day $dayNumber"
    }


    private fun buildCloseFailureGuidance(error: FiscalDayClosingError?): FiscalDayGuidance? {
        // Maps each closing error to a message, a list of steps and a severity. COUNTERS_MISMATCH
        // and INTERNAL_ERROR are WARNING, and the other three are ERROR. The when has no else, so
        // a new closing error value needs a branch here.
        return when (error) {
            FiscalDayClosingError.MISSING_RECEIPTS -> FiscalDayGuidance(
                message = "ZIMRA reports missing receipts in the chain. Check the receipt queue for unsent items, submit them, then retry closing the fiscal day.",
                actions = listOf(
                    "Go to the Queue tab and process any pending receipts",
                    "Retry failed receipts using the retry button",
                    "Once all receipts are submitted, retry closing the fiscal day"
                ),
                severity = GuidanceSeverity.ERROR
            )

            // The device and day reference is fixed into the action text when this guidance is
            // built, during a failed close.
            FiscalDayClosingError.RECEIPTS_WITH_VALIDATION_ERRORS -> FiscalDayGuidance(
                message = "ZIMRA flagged receipts on this day, so it cannot be closed from the app. You can keep trading — receipts are still sent to ZIMRA.",
                actions = listOf(
                    "Contact Brightline Systems to request a manual close from ZIMRA",
                    "Quote ${deviceAndDayReference()}",
                    "Continue capturing sales as normal in the meantime"
                ),
                severity = GuidanceSeverity.ERROR
            )

            FiscalDayClosingError.COUNTERS_MISMATCH -> FiscalDayGuidance(
                message = "Receipt counter values don't match ZIMRA's records. Counters will be recalculated automatically on retry.",
                actions = listOf(
                    "Retry closing the fiscal day — counters will be recalculated automatically"
                ),
                severity = GuidanceSeverity.WARNING
            )

            FiscalDayClosingError.BAD_CERTIFICATE_SIGNATURE -> FiscalDayGuidance(
                message = "ZIMRA could not verify this device's close-day signature. You can keep trading — receipts are still sent to ZIMRA.",
                actions = listOf(
                    "Retry closing the fiscal day once",
                    "If it fails again, contact Brightline Systems to request a manual close from ZIMRA",
                    "Quote ${deviceAndDayReference()}"
                ),
                severity = GuidanceSeverity.ERROR
            )

            FiscalDayClosingError.INTERNAL_ERROR -> FiscalDayGuidance(
                message = "ZIMRA server encountered an internal error. This is usually temporary.",
                actions = listOf(
                    "Wait a few minutes, then retry closing the fiscal day",
                    "Contact support if the issue persists after multiple retries"
                ),
                severity = GuidanceSeverity.WARNING
            )

            // No closing error means no guidance at all; the caller stores null.
            null -> null
        }
    }

    private fun retryAllFailed() {
        // The reset and the follow-up work run in sequence inside this coroutine. Only the reset
        // is covered by isRetryingAll.
        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isRetryingAll = true) }
            try {
                // Without an id, every failed transaction is reset in one call.
                transactionDao.resetFailedForRetry()
                // isRetryingAll is cleared before processing starts. isProcessingQueue takes over
                // as the progress flag.
                _uiState.update { it.copy(isRetryingAll = false, queueProcessingError = null) }

                // Process the outbox after resetting statuses
                processQueueManually()
                // processQueueManually and this call each start their own coroutine, so the queue
                // is reloaded right away and again after processing ends.
                loadQueueTab()
            } catch (e: Exception) {
                _uiState.update { it.copy(
                    isRetryingAll = false,
                    queueProcessingError = "Failed to retry receipts: ${e.message}"
                ) }
            }
        }
    }

    private fun processQueueManually() {
        // Clears the earlier error and message before starting, so a stale result never shows next
        // to the spinner.
        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(
                isProcessingQueue = true,
                error = null,
                queueProcessingMessage = null
            ) }

            try {
                Log.d("FdmsManagementVM", "Starting manual outbox processing")

                // Process the FDMS outbox
                val result = fdmsOutboxProcessor.processOutbox()

                Log.i(
                    "FdmsManagementVM",
                    "Outbox processing complete: ${result.successCount}/${result.totalProcessed} succeeded"
                )

                // Build result message
                val resultMessage = when {
                    // The first match wins. Example: 5 processed, 3 succeeded, 2 failed, no error
                    // gives 'Synced 3/5 receipts. 2 failed.' A result with error set shows the
                    // error text whatever the counts are.
                    result.error != null -> "Processing error: ${result.error}"
                    result.totalProcessed == 0 -> "No pending receipts to process"
                    result.allSucceeded -> "Successfully synced ${result.successCount} receipt(s)"
                    result.successCount > 0 -> "Synced ${result.successCount}/${result.totalProcessed} receipts. ${result.failureCount} failed."
                    else -> "Failed to sync ${result.failureCount} receipt(s)"
                }

                // error is set whenever any receipt failed, alongside the summary message, and
                // cleared when none did.
                _uiState.update { it.copy(
                    isProcessingQueue = false,
                    queueProcessingMessage = resultMessage,
                    error = if (result.failureCount > 0)
                        "Some receipts failed to sync"
                    else null
                ) }

                // Reload queue
                loadQueueTab()

            } catch (e: Exception) {
                Log.e("FdmsManagementVM", "Exception during outbox processing", e)
                // An exception leaves queueProcessingMessage null and reports through error only.
                // The queue is not reloaded on this path.
                _uiState.update { it.copy(
                    isProcessingQueue = false,
                    error = e.message ?: "Processing failed"
                ) }
            }
        }
    }

    /**
     * The debounce window in milliseconds, compared with lastRefreshTime by both debounced refresh
     * paths.
     */
    private val refreshDebounceMs = 1000L // 1 second minimum between refreshes
    // ============================================
    // Queue Management - Retry
    // ============================================
    /**
     * Retry a failed queued transaction
     */

    private fun retryTransaction(transactionId: String) {
        // The row is looked up in the queue currently shown. An id not on screen is skipped, but
        // the queue is still reloaded.
        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(
                retryingTransactionId = transactionId
            ) }
            try {
                // Find the queued transaction and put it back in the outbox with Retry all's reset
                val transaction = _uiState.value.queuedTransactions.find { it.transactionId == transactionId }
                // toLong() throws for a non-numeric id, which the catch turns into an error. Ids
                // built by loadQueueTab come from entity.transactionId.toString().
                if (transaction != null) {
                    // Queue rows come from the transactions table, whose key is the transaction id.
                    transactionDao.resetFailedForRetry(transaction.transactionId.toLong())
                }
                // retryingTransactionId is cleared once the reset is stored. Unlike
                // retryAllFailed, the outbox is not processed here.
                _uiState.update { it.copy(
                    retryingTransactionId = null,
                    error = null
                ) }
                // Reload queue to show updated status
                loadQueueTab()
            } catch (e: Exception) {
                _uiState.update { it.copy(
                    retryingTransactionId = null,
                    error = "Failed to retry transaction: ${e.message}"
                ) }
            }
        }
    }
    // ============================================
    // Today Statistics Calculation
    // ============================================
    /**
     * Calculate today's statistics based on current fiscal day
     */

    suspend fun calculateTodayStatistics(fiscalDayNo: Int?): FiscalStatistics {
        // Public and suspending, so the caller picks the coroutine. A null, zero or negative day
        // returns all zeros without a query.
        if (fiscalDayNo == null || fiscalDayNo <= 0) {
            return FiscalStatistics(0, 0, 0)
        }
        // A null DAO result and any exception both give FiscalStatistics(0, 0, 0). On success the
        // fields are receipt count, revenue in cents and tax in cents, in that order.
        return try {
            val result = transactionDao.getFiscalisedStatsForFiscalDay(fiscalDayNo)
                ?: return FiscalStatistics(0, 0, 0)
            FiscalStatistics(
                result.receiptCount,
                result.totalRevenueCents,
                result.totalTaxCents,
            )
        } catch (e: Exception) {
            android.util.Log.e("FdmsManagementVM", "Error calculating today statistics for fiscal day $fiscalDayNo", e)
            FiscalStatistics(0, 0, 0)
        }
    }
    /**
     * Observe applicable taxes from the database
     */

    private fun observeApplicableTaxes() {
        // Observes all stored taxes, not only the current device's. collectLatest cancels an
        // update still running when a newer list arrives.
        viewModelScope.launch(ioDispatcher) {
            applicableTaxDao.observeAll().collectLatest { taxes ->
                ApplicableTaxesObserver(this@FdmsManagementViewModel)(taxes)
            }
        }
    }
    // ============================================
    // Pull to Refresh
    // ============================================
    /**
     * Handle pull-to-refresh gesture.
     * Fetches fresh data from the server and waits for it to complete.
     * Includes debouncing and minimum skeleton duration for smooth loading UX.
     */

    private fun handlePullToRefresh() {
        // Debounce protection - prevent rapid repeated refreshes
        val now = System.currentTimeMillis()
        // The debounce runs on the caller's thread before launching. Example: an accepted refresh
        // at 10,000 ms and a pull at 10,600 ms give 600 < 1000, so the pull is ignored and
        // isRefreshing is never set.
        if (now - lastRefreshTime < refreshDebounceMs) {
            android.util.Log.d("FdmsManagementVM", "Pull-to-refresh debounced - too soon after last refresh")
            return
        }
        // The timestamp is taken even if the offline check below then rejects the request, so a
        // retry within a second is dropped too.
        lastRefreshTime = now
        viewModelScope.launch(ioDispatcher) {
            // Check network before refresh
            if (!networkMonitor.isConnected()) {
                // Offline sets only error. isRefreshing was never raised on this path, so nothing
                // needs clearing.
                _uiState.update { it.copy(
                    error = "You're offline. Connect to the internet to refresh."
                ) }
                return@launch
            }
            // Show initial loading indicator
            _uiState.update { it.copy(isRefreshing = true) }
            try {
                // Track start time for minimum skeleton duration (300ms for good UX)
                val refreshStart = System.currentTimeMillis()
                val minimumSkeletonDuration = 300L
                // refreshFromServerInternal also sets and clears isRefreshing. The finally below
                // makes sure it ends false even when that method returns early, for example when
                // deviceOperations is null.
                refreshFromServerInternal()
                // Ensure skeleton shows for at least minimum duration for smooth UX
                val elapsed = System.currentTimeMillis() - refreshStart
                // Example: a refresh taking 120 ms waits a further 180 ms, while one taking 400 ms
                // does not wait.
                if (elapsed < minimumSkeletonDuration) {
                    kotlinx.coroutines.delay(minimumSkeletonDuration - elapsed)
                }
            } finally {
                _uiState.update { it.copy(isRefreshing = false) }
            }
        }
    }
    /**
     * Refresh data from server with debouncing.
     * For manual refresh actions (non-pull-to-refresh).
     */

    private fun refreshFromServer() {
        // Debounce protection
        val now = System.currentTimeMillis()
        // Unlike pull-to-refresh, there is no network check before launching.
        // refreshFromServerInternal does that check and reports 'No internet connection'.
        if (now - lastRefreshTime < refreshDebounceMs) {
            android.util.Log.d("FdmsManagementVM", "Refresh debounced - too soon after last refresh")
            return
        }
        lastRefreshTime = now
        viewModelScope.launch(ioDispatcher) {
            refreshFromServerInternal()
        }
    }

    /**
     * Shared body of every server refresh. Without deviceOperations it returns without touching
     * state. When offline it sets an error. Otherwise one getStatus call drives the whole state
     * update, the button states and the optional consistency check.
     */
    private suspend fun refreshFromServerInternal() {
        // Check if DeviceOperations is available
        if (deviceOperations == null) {
            Log.w(TAG, "DeviceOperations not available, skipping server refresh")
            return
        }

        // Check network connectivity
        if (!networkMonitor.isConnected()) {
            _uiState.update { it.copy(
                isRefreshing = false,
                error = "No internet connection"
            ) }
            return
        }

        // error is cleared before the call, so an older message disappears as soon as the refresh
        // starts.
        _uiState.update { it.copy(isRefreshing = true, error = null) }

        try {
            Log.d(TAG, "Refreshing device status from ZIMRA server")
            when (val result = deviceOperations.getStatus()) {
                is Result.Success -> {
                    val status = result.value
                    Log.i(TAG, "GetStatus success: fiscalDayStatus=${status.fiscalDayStatus}, " +
                            "lastFiscalDayNo=${status.lastFiscalDayNo}, errorCode=${status.fiscalDayClosingErrorCode}")

                    // Record the status refresh time
                    dataStoreManager.setFdmsLastStatusTimestamp(Instant.now())

                    // Map API status to UI status
                    val serverStatus = mapApiStatusToUiStatus(status.fiscalDayStatus)
                    // The closing code from the status response is converted once and used for
                    // both the guidance and serverClosingErrorCode.
                    val closingError = FiscalDayClosingError.fromCode(status.fiscalDayClosingErrorCode)

                    // Calculate pending counts
                    val pendingCount = transactionDao.getOutboxPendingCount()
                    // The counts are read at refresh time rather than from the observed flows, so
                    // the button states match the moment of this refresh.
                    val failedCount = transactionDao.getFailedCount()

                    // Generate guidance
                    val guidance = FiscalDayGuidanceGenerator.generateGuidance(
                        status = serverStatus,
                        errorCode = closingError,
                        pendingCount = pendingCount,
                        failedCount = failedCount
                    )

                    // Check local state
                    val localState = deviceStateDao.getFirst()
                    // A missing device row counts as a closed local day.
                    val localOpen = localState?.fiscalDayOpen ?: false
                    // == and != share precedence and group left to right, so this is (server
                    // opened) != localOpen. Example: server opened and local closed gives true !=
                    // false, a mismatch. Server closed and local closed gives false != false,
                    // none. Close-initiated and close-failed also count as not opened.
                    val stateMismatch = status.fiscalDayStatus == FiscalDayApiStatus.FiscalDayOpened != localOpen

                    // Calculate button states
                    val (canOpen, canClose) = calculateButtonStates(serverStatus, pendingCount, failedCount)

                    // Update UI state
                    _uiState.update { it.copy(
                        isRefreshing = false,
                        error = null,
                        serverFiscalDayStatus = serverStatus,
                        serverFiscalDayStatusText = mapStatusToDisplayText(serverStatus),
                        serverClosingErrorCode = closingError,
                        serverLastFiscalDayNo = status.lastFiscalDayNo,
                        serverLastReceiptGlobalNo = status.lastReceiptGlobalNo,
                        stateMismatchWarning = if (stateMismatch) {
                            "Local state may be outdated. Server shows fiscal day as ${if (status.fiscalDayStatus == FiscalDayApiStatus.FiscalDayOpened) "open" else "closed"}."
                        } else null,
                        serverStatusGuidance = guidance,
                        lastStatusRefresh = Instant.now(),
                        refreshSuccessMessage = "Status updated",
                        isOffline = false,
                        canOpenDay = canOpen,
                        canCloseDay = canClose
                    ) }

                    // Check consistency after status refresh if state mismatch
                    if (stateMismatch && fiscalDayLifecycleManager != null) {
                        Log.d(TAG, "State mismatch detected, checking consistency")
                        // Runs only when a mismatch was seen and the lifecycle manager exists.
                        // checkConsistency starts its own coroutine, so the refresh does not wait
                        // for it.
                        checkConsistency()
                    }
                }

                is Result.Failure -> {
                    val error = result.errors.firstOrNull()
                    Log.e(TAG, "GetStatus failed: ${error?.message}")

                    // The status becomes UNKNOWN with its generic guidance. canOpenDay and
                    // canCloseDay are not recomputed here, so the buttons keep their earlier
                    // flags.
                    _uiState.update { it.copy(
                        isRefreshing = false,
                        error = error?.message ?: "Failed to refresh status from server",
                        serverFiscalDayStatus = ServerFiscalDayStatus.UNKNOWN,
                        serverStatusGuidance = FiscalDayGuidanceGenerator.generateGuidance(
                            status = ServerFiscalDayStatus.UNKNOWN,
                            errorCode = null
                        )
                    ) }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception during GetStatus", e)
            // Unlike the failure branch, the guidance and closing error code from the previous
            // refresh are left in place.
            _uiState.update { it.copy(
                isRefreshing = false,
                error = "Failed to refresh: ${e.message}",
                serverFiscalDayStatus = ServerFiscalDayStatus.UNKNOWN
            ) }
        }
    }

    /**
     * Map API status to UI status for display
     */

    private fun mapApiStatusToUiStatus(apiStatus: FiscalDayApiStatus): ServerFiscalDayStatus {
        // Each API status maps to exactly one screen status, and the when has no else, so a new
        // API status needs a branch here.
        return when (apiStatus) {
            FiscalDayApiStatus.FiscalDayOpened -> ServerFiscalDayStatus.OPEN
            FiscalDayApiStatus.FiscalDayClosed -> ServerFiscalDayStatus.CLOSED
            FiscalDayApiStatus.FiscalDayCloseInitiated -> ServerFiscalDayStatus.CLOSE_INITIATED
            FiscalDayApiStatus.FiscalDayCloseFailed -> ServerFiscalDayStatus.CLOSE_FAILED
            FiscalDayApiStatus.Unknown -> ServerFiscalDayStatus.UNKNOWN
        }
    }

    /**
     * Map status to display text
     */

    private fun mapStatusToDisplayText(status: ServerFiscalDayStatus): String {
        // These texts go into serverFiscalDayStatusText only on a successful refresh.
        return when (status) {
            ServerFiscalDayStatus.OPEN -> "Open"
            ServerFiscalDayStatus.CLOSED -> "Closed"
            ServerFiscalDayStatus.CLOSE_INITIATED -> "Processing"
            ServerFiscalDayStatus.CLOSE_FAILED -> "Failed"
            ServerFiscalDayStatus.UNKNOWN -> "Unknown"
        }
    }

    /**
     * Calculate button states based on server status and pending transactions
     * canStartNewDay false when FiscalDayOpened
     */

    private fun calculateButtonStates(
        serverStatus: ServerFiscalDayStatus,
        pendingCount: Int,
        failedCount: Int
    ): Pair<Boolean, Boolean> {
        // Returns (canOpen, canClose). Example: OPEN with 2 pending and 0 failed makes
        // hasRetryable true, giving (false, false). OPEN with 0 and 0 gives (false, true). CLOSED
        // allows opening regardless of the counts.
        val hasRetryable = pendingCount > 0 || failedCount > 0

        return when (serverStatus) {
            ServerFiscalDayStatus.OPEN -> {
                // Day is open on server
                val canStart = false
                val canEnd = !hasRetryable
                Pair(canStart, canEnd)
            }
            ServerFiscalDayStatus.CLOSED -> {
                // Day is closed on server, can start new day
                Pair(true, false)
            }
            ServerFiscalDayStatus.CLOSE_INITIATED -> {
                // Processing state, disable all
                Pair(false, false)
            }
            ServerFiscalDayStatus.CLOSE_FAILED -> {
                // Close failed, can retry once no transactions are pending or failed
                Pair(false, !hasRetryable)
            }
            ServerFiscalDayStatus.UNKNOWN -> {
                // Unknown state, disable both
                Pair(false, false)
            }
        }
    }

    private fun refreshConfiguration() {
        // The null check runs before launching, so with no DeviceOperations the call is skipped
        // and isLoading is never set.
        if (deviceOperations == null) {
            Log.w("FdmsManagementVM", "DeviceOperations not available, skipping config refresh")
            return
        }

        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isLoading = true, error = null) }

            try {
                Log.i("FdmsManagementVM", "Refreshing device configuration from ZIMRA server")

                // Log current tax count for debugging
                Log.d("FdmsManagementVM", "refreshConfiguration: Current tax count in UI state before refresh: ${_uiState.value.applicableTaxes.size}")

                // The result only sets isLoading, error and lastConfigRefresh. The tax list on
                // screen comes from observeApplicableTaxes, not from this response.
                when (val result = deviceOperations.getConfig()) {
                    is Result.Failure -> {
                        val errorMsg = result.errors.firstOrNull()
                        Log.e("FdmsManagementVM", "GetConfig failed: ${errorMsg?.message}")

                        _uiState.update { it.copy(
                            isLoading = false,
                            error = errorMsg?.message
                                ?: "Failed to refresh configuration from server"
                        ) }
                    }

                    is Result.Success -> {
                        val config = result.value
                        Log.i("FdmsManagementVM", "GetConfig success: taxpayer=${config.taxpayerName}, taxes=${config.taxCodeList.size}")

                        // Log taxes received from server
                        config.taxCodeList.forEachIndexed { index, tax ->
                            Log.d("FdmsManagementVM", "refreshConfiguration: ConfigResult Tax[$index] - code=${tax.taxCode}, name='${tax.taxName}', percent=${tax.taxPercent}")
                        }

                        // Verify database was updated
                        val dbTaxes = applicableTaxDao.getByDeviceId(_uiState.value.deviceInfo?.deviceId ?: "")
                        // The database read just above only feeds these log lines and is keyed on
                        // the device id held in UI state.
                        Log.i("FdmsManagementVM", "refreshConfiguration: After GetConfig, database has ${dbTaxes.size} taxes")
                        dbTaxes.forEachIndexed { index, tax ->
                            Log.d("FdmsManagementVM", "refreshConfiguration: Verified DB Tax[$index] - taxId=${tax.taxId}, code=${tax.taxCode}, name='${tax.taxName}', percent=${tax.taxPercent}")
                        }

                        // lastConfigRefresh is set only here, and only on success.
                        _uiState.update { it.copy(
                            isLoading = false,
                            error = null,
                            lastConfigRefresh = Instant.now()  // Update timestamp on refresh
                        ) }
                    }
                }

            } catch (e: Exception) {
                Log.e("FdmsManagementVM", "Exception during GetConfig", e)
                _uiState.update { it.copy(
                    isLoading = false,
                    error = "Failed to refresh: ${e.message}"
                ) }
            }
        }
    }

    /**
     * Retry validation by clearing the validation cache
     */

    private fun retryValidation() {
        // Only the use case's cache is cleared and no UI state changes here. Any new readiness
        // reaches the screen through the flow collected in observeFdmsReadiness.
        Log.d("FdmsManagementVM", "retryValidation() - Clearing validation cache and triggering re-validation")

        // Clear the validation cache
        getFdmsReadinessUseCase.clearValidationCache()
    }

    private fun dismissRefreshSuccess() {
        _uiState.update { it.copy(refreshSuccessMessage = null) }
    }

    /**
     * Handle screen resumed event - trigger auto-refresh if data is stale and online
     */

    private fun handleScreenResumed() {
        // Calls refreshFromServerInternal directly, so resume refreshes neither check nor update
        // lastRefreshTime. They run only when the stored status is stale and the device is online.
        viewModelScope.launch(ioDispatcher) {
            // The same one-hour threshold, 3,600,000 ms, that loadInitialData uses.
            val threshold = 3_600_000L // 1 hour
            val isStale = dataStoreManager.isFdmsStatusStale(threshold)

            if (isStale && networkMonitor.isConnected()) {
                Log.d("FdmsManagementVM", "Screen resumed with stale data, auto-refreshing")
                refreshFromServerInternal() // Reuse existing logic
            }
        }
    }

    /**
     * Formats how long ago the FDMS status was last checked
     */

    private suspend fun formatStaleness(): String {
        // With no stored timestamp the text reads 'unknown', as in 'cached data from unknown'.
        val lastTimestamp = dataStoreManager.getFdmsLastStatusTimestamp()
            ?: return "unknown"

        val now = Instant.now()
        // HOURS.between counts only whole hours and drops the remainder. Examples: 59 minutes
        // gives 0, 'less than 1 hour ago'. 23 h 50 min gives 23 hours. 50 hours gives 50 / 24 = 2
        // days. A timestamp in the future gives a negative count and falls into the first branch.
        val diffInHours = ChronoUnit.HOURS.between(lastTimestamp, now)

        return when {
            diffInHours < 1 -> "less than 1 hour ago"
            diffInHours == 1L -> "1 hour ago"
            diffInHours < 24 -> "$diffInHours hours ago"
            else -> "${diffInHours / 24} days ago"
        }
    }

    /**
     * Check consistency between local and server fiscal day state.
     * Detects state mismatches and triggers recovery UI if needed.
     */

    private fun checkConsistency() {
        // A null manager returns before launching. The three results then either clear the
        // recovery UI, open it with the mismatch details, or set only error.
        if (fiscalDayLifecycleManager == null) {
            Log.w("FdmsManagementVM", "FiscalDayLifecycleManager not available, skipping consistency check")
            return
        }

        viewModelScope.launch(ioDispatcher) {
            Log.d("FdmsManagementVM", "Checking fiscal day consistency")

            when (val result = fiscalDayLifecycleManager.checkConsistency()) {
                is ConsistencyCheckResult.Consistent -> {
                    Log.d("FdmsManagementVM", "State is consistent: day=${result.fiscalDayNo}, open=${result.isOpen}")
                    // A consistent result clears both the dialog and stateMismatchWarning,
                    // including a warning set by refreshFromServerInternal.
                    _uiState.update { it.copy(
                        showRecoveryDialog = false,
                        recoveryMismatchInfo = null,
                        stateMismatchWarning = null
                    ) }
                }

                is ConsistencyCheckResult.Inconsistent -> {
                    Log.w("FdmsManagementVM",
                        "State mismatch detected: local day=${result.localFiscalDayNo} (${if (result.localIsOpen) "open" else "closed"}) " +
                        "vs server day=${result.serverFiscalDayNo} (${result.serverStatus})")

                    // localStatus is reduced to OPEN or CLOSED from a boolean, while serverStatus
                    // uses the enum name, so the two strings can differ in form for the same
                    // situation.
                    _uiState.update { it.copy(
                        showRecoveryDialog = true,
                        recoveryMismatchInfo = RecoveryMismatchInfo(
                            localFiscalDayNo = result.localFiscalDayNo,
                            localStatus = if (result.localIsOpen) "OPEN" else "CLOSED",
                            serverFiscalDayNo = result.serverFiscalDayNo,
                            serverStatus = result.serverStatus.name,
                            strandedReceiptCount = result.strandedReceiptCount,
                            serverClosedAt = result.serverClosedAt
                        ),
                        stateMismatchWarning = "Fiscal day state mismatch detected. Recovery recommended."
                    ) }
                }

                is ConsistencyCheckResult.CheckFailed -> {
                    // The recovery fields are left as they were, so an earlier mismatch still
                    // shows. Only error is set, and isLoading is not touched.
                    Log.e("FdmsManagementVM", "Consistency check failed: ${result.reason}")
                    // Don't show recovery UI for check failures
                    _uiState.update { it.copy(
                        error = "Failed to check consistency: ${result.reason}"
                    ) }
                }
            }
        }
    }

    /**
     * Without a lifecycle manager the dialog closes and an error is shown. Otherwise isRecovering
     * is raised before recoverFromMismatch runs.
     */
    private fun performRecovery() {
        if (fiscalDayLifecycleManager == null) {
            android.util.Log.w("FdmsManagementVM", "FiscalDayLifecycleManager not available")
            _uiState.update { it.copy(
                error = "Recovery not available",
                showRecoveryDialog = false
            ) }
            return
        }

        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(
                isRecovering = true
            ) }

            android.util.Log.d("FdmsManagementVM", "Starting recovery from state mismatch")

            when (val result = fiscalDayLifecycleManager.recoverFromMismatch(
                action = RecoveryAction.FORCE_CLOSE_AND_OPEN_NEW
            )) {
                is Result.Success -> {
                    val recovery = result.value
                    android.util.Log.i(
                        "FdmsManagementVM",
                        "Recovery successful: closed day ${recovery.closedFiscalDayNo}, " +
                                "stranded ${recovery.strandedReceiptCount}, new day ${recovery.newFiscalDayNo}"
                    )
                    // Example: 3 stranded receipts and new day 43 opened give 'Recovery complete.
                    // 3 receipt(s) marked as stranded. New fiscal day 43 opened.' With 0 stranded
                    // and no new day, only 'Recovery complete. ' remains.
                    val message = buildString {
                        append("Recovery complete. ")
                        if (recovery.strandedReceiptCount > 0) {
                            append("${recovery.strandedReceiptCount} receipt(s) marked as stranded. ")
                        }
                        if (recovery.newFiscalDayOpened) {
                            append("New fiscal day ${recovery.newFiscalDayNo} opened.")
                        }
                    }
                    // strandedReceiptCount is taken from the recovery result directly rather than
                    // re-queried.
                    _uiState.update { it.copy(
                        stateMismatchWarning = null,
                        showRecoveryDialog = false,
                        recoveryMismatchInfo = null,
                        isRecovering = false,
                        recoveryResultMessage = message,
                        strandedReceiptCount = recovery.strandedReceiptCount
                    ) }
                }
                is Result.Failure -> {
                    // On failure the dialog and the mismatch details stay, and only error and
                    // isRecovering change.
                    val error = result.errors.firstOrNull()
                    android.util.Log.e("FdmsManagementVM", "Recovery failed: ${error?.message}")
                    _uiState.update { it.copy(
                        error = "Recovery failed: ${error?.message}",
                        isRecovering = false
                    ) }
                }
            }
        }
    }


    private fun dismissRecoveryDialog() {
        _uiState.update { it.copy(
            showRecoveryDialog = false,
            recoveryMismatchInfo = null
        ) }
    }


    private fun dismissRecoveryResult() {
        _uiState.update { it.copy(
            recoveryResultMessage = null
        ) }
    }

    /**
     * Requires the lifecycle manager. The day number comes from the event, not from UI state.
     */
    private fun reissueStrandedReceipts(fiscalDayNo: Int) {
        if (fiscalDayLifecycleManager == null) {
            android.util.Log.w("FdmsManagementVM", "FiscalDayLifecycleManager not available")
            _uiState.update { it.copy(
                error = "Re-issuance not available"
            ) }
            return
        }

        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(
                isReissuingStranded = true
            ) }

            android.util.Log.d("FdmsManagementVM", "Re-issuing stranded receipts from fiscal day $fiscalDayNo")

            when (val result = fiscalDayLifecycleManager.reissueStrandedReceipts(fiscalDayNo)) {
                is Result.Success -> {
                    val reissueResult = result.value
                    android.util.Log.i(
                        "FdmsManagementVM",
                        "Re-issuance complete: ${reissueResult.reissuedCount} succeeded, ${reissueResult.failedCount} failed"
                    )
                    // Example: 5 re-issued and 1 failed gives 'Re-issued 5 receipts. 1 failed.'
                    // With 0 failed, the success text is used.
                    val message = if (reissueResult.failedCount > 0) {
                        "Re-issued ${reissueResult.reissuedCount} receipts. ${reissueResult.failedCount} failed."
                    } else {
                        "Successfully re-issued ${reissueResult.reissuedCount} receipt(s)."
                    }
                    _uiState.update { it.copy(
                        recoveryResultMessage = message,
                        isReissuingStranded = false
                    ) }
                    // Refresh stranded count
                    updateStrandedCount()
                }
                is Result.Failure -> {
                    // On failure the stranded count is not refreshed and the earlier message
                    // stays.
                    val error = result.errors.firstOrNull()
                    android.util.Log.e("FdmsManagementVM", "Re-issuance failed: ${error?.message}")
                    _uiState.update { it.copy(
                        error = "Failed to re-issue receipts: ${error?.message}",
                        isReissuingStranded = false
                    ) }
                }
            }
        }
    }

    /**
     * Uses the lifecycle manager's count when it is present and otherwise
     * transactionDao.getStrandedCount. The value overwrites strandedReceiptCount in a single
     * update.
     */
    private fun updateStrandedCount() {
        viewModelScope.launch(ioDispatcher) {
            val count = if (fiscalDayLifecycleManager != null) {
                fiscalDayLifecycleManager.getStrandedReceiptCount()
            } else {
                transactionDao.getStrandedCount()
            }
            _uiState.update { it.copy(
                strandedReceiptCount = count
            ) }
        }
    }
}
