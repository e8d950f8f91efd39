package com.dortedex.revcoll.ui.fdms

import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.ui.base.BaseViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * tabsLoaded is never cleared here, so each tab loads lazily at most once per ViewModel instance
 * unless a Refresh event is sent.
 */
class FdmsManagementViewModel(
    private val dataStoreManager: DataStoreManager,
    private val deviceStateDao: DeviceStateDao,
    private val getFdmsReadinessUseCase: GetFdmsReadinessUseCase,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<FdmsManagementUiState, FdmsManagementUiEvent>(FdmsManagementUiState()) {

    /**
     * Per-tab lazy-loading guard.
     * Populated with tabs that have already had their data loaded.
     */
    private val tabsLoaded: MutableSet<FdmsTab> = mutableSetOf()

    override fun onEvent(event: FdmsManagementUiEvent) {
        when (event) {
            is FdmsManagementUiEvent.TabSelected -> {
                // The selection changes on every TabSelected, whether or not the tab's data has
                // loaded.
                _uiState.value = _uiState.value.copy(selectedTab = event.tab)
                // The tab is marked loaded before its load starts, so selecting it again while
                // loading starts no second load. A failed load is not retried by reselecting the
                // tab; only the Refresh events reload.
                if (event.tab !in tabsLoaded) {
                    tabsLoaded.add(event.tab)
                    when (event.tab) {
                        FdmsTab.STATUS -> loadStatusTab()
                        FdmsTab.HISTORY -> loadHistoryTab()
                        FdmsTab.QUEUE -> loadQueueTab()
                    }
                }
            }
            FdmsManagementUiEvent.OpenFiscalDay -> openFiscalDay()
            FdmsManagementUiEvent.CloseFiscalDay -> closeFiscalDay()

            // Close Override events.
            FdmsManagementUiEvent.ShowCloseOverrideAuth -> showCloseOverrideAuth()

            is FdmsManagementUiEvent.CloseOverrideReasonChanged ->
                updateCloseOverrideReason(event.reason)

            is FdmsManagementUiEvent.CloseOverrideUsernameChanged ->
                updateCloseOverrideUsername(event.username)

            is FdmsManagementUiEvent.CloseOverridePasswordChanged ->
                updateCloseOverridePassword(event.password)

            FdmsManagementUiEvent.ToggleCloseOverridePasswordVisibility ->
                toggleCloseOverridePasswordVisibility()

            // Confirming a close despite the warning goes through override authentication instead
            // of calling closeFiscalDay directly.
            FdmsManagementUiEvent.ConfirmCloseDespiteWarning -> authenticateCloseOverride()

            FdmsManagementUiEvent.DismissClosureWarning -> dismissClosureWarning()

            // Status Tab
            FdmsManagementUiEvent.RefreshStatus -> refreshFromServer()
            FdmsManagementUiEvent.RefreshConfiguration -> refreshConfiguration()

            FdmsManagementUiEvent.RetryValidation -> retryValidation()

            FdmsManagementUiEvent.PullToRefresh -> handlePullToRefresh()

            // Dismiss refresh success message
            FdmsManagementUiEvent.DismissRefreshSuccess -> dismissRefreshSuccess()

            FdmsManagementUiEvent.ScreenResumed -> handleScreenResumed()

            // Tab-specific load events are guarded by tabsLoaded to prevent double-loading.
            FdmsManagementUiEvent.LoadHistory ->
                if (FdmsTab.HISTORY !in tabsLoaded) {
                    // tabsLoaded is shared with TabSelected, so LoadHistory does nothing if the
                    // History tab was already selected, and the reverse.
                    tabsLoaded.add(FdmsTab.HISTORY)
                    loadHistoryTab()
                }
            // Refresh bypasses tabsLoaded and always reloads, even for a tab never selected.
            FdmsManagementUiEvent.RefreshHistory -> loadHistoryTab()
            is FdmsManagementUiEvent.ViewFiscalDayDetails -> {
                // Forward to the UI layer as a NavigateToFiscalDayDetails event.
                viewModelScope.launch {
                    // onEvent returns without waiting for the forwarded event to be sent.
                    sendEvent(FdmsManagementUiEvent.NavigateToFiscalDayDetails(event.fiscalDayNumber))
                }
            }

            FdmsManagementUiEvent.LoadQueue ->
                if (FdmsTab.QUEUE !in tabsLoaded) {
                    tabsLoaded.add(FdmsTab.QUEUE)
                    loadQueueTab()
                }
            // Refresh bypasses tabsLoaded and always reloads, even for a tab never selected.
            FdmsManagementUiEvent.RefreshQueue -> loadQueueTab()
            is FdmsManagementUiEvent.QueueSearchQueryChanged -> {
                // Only the query is stored here; no reload or filtering starts from this event.
                _uiState.value = _uiState.value.copy(queueSearchQuery = event.query)
            }
            FdmsManagementUiEvent.RetryAllFailed -> retryAllFailed()
            FdmsManagementUiEvent.ProcessQueueClicked -> processQueueManually()
            is FdmsManagementUiEvent.RetryTransaction -> retryTransaction(event.transactionId)
            is FdmsManagementUiEvent.ViewTransaction -> {
                // Forward to the UI layer as a NavigateToTransactionDetails event.
                viewModelScope.launch {
                    // onEvent returns without waiting for the forwarded event to be sent.
                    sendEvent(FdmsManagementUiEvent.NavigateToTransactionDetails(event.transactionId))
                }
            }

            // Navigation events forwarded to the UI layer
            FdmsManagementUiEvent.NavigateToDeviceRegistration -> {
                // The same event type is re-sent outward, so the UI layer receives exactly the
                // event the ViewModel was given.
                viewModelScope.launch { sendEvent(FdmsManagementUiEvent.NavigateToDeviceRegistration) }
            }
            FdmsManagementUiEvent.NavigateBack -> { /* Forwarded to UI layer */ }

            // Consistency check and recovery events.
            FdmsManagementUiEvent.CheckConsistency -> checkConsistency()
            FdmsManagementUiEvent.PerformRecovery -> performRecovery()
            FdmsManagementUiEvent.DismissRecoveryDialog -> dismissRecoveryDialog()
            FdmsManagementUiEvent.DismissRecoveryResult -> dismissRecoveryResult()

            is FdmsManagementUiEvent.ReissueStrandedReceipts ->
                reissueStrandedReceipts(event.fiscalDayNo)

            // ViewStrandedReceipts: switches to the History tab.
            FdmsManagementUiEvent.ViewStrandedReceipts ->
                _uiState.value = _uiState.value.copy(selectedTab = FdmsTab.HISTORY)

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
        // A null device state means not activated. It also clears the certificate expiry and last
        // error, so values from an earlier row do not linger.
        viewModelScope.launch(ioDispatcher) {
            // distinctUntilChanged() skips redundant UI updates when the device-state row
            // is rewritten without changes.
            deviceStateDao.observeDeviceState()
                .distinctUntilChanged()
                .collect { deviceState ->
                _uiState.value = _uiState.value.copy(
                    isFdmsActivated = deviceState?.isActivated ?: false,
                    fdmsCertificateExpiryDate = deviceState?.certificateExpiryDate,
                    fdmsLastError = deviceState?.lastError
                )
            }
        }
    }

    /**
     * Observes the fiscal day history of the current FDMS device.
     */
    private fun observeFiscalDayFromHistory() {
        // Every emission, including the empty list for no device, resets fiscalDayHistoryError and
        // isHistoryRefreshing, so a stale error or spinner never outlives new data.
        viewModelScope.launch(ioDispatcher) {
            // flatMapLatest drops the previous history subscription whenever
            // getFdmsDeviceId() emits a new device id.
            dataStoreManager.getFdmsDeviceId()
                .flatMapLatest { deviceId ->
                    if (deviceId > 0) {
                        // observeFiscalDayHistory() is a Room Flow that emits whenever
                        // history rows change.
                        fiscalDayHistoryDao
                            .observeFiscalDayHistory(deviceId.toString())
                            .flowOn(ioDispatcher)
                            .map { entities ->
                                entities.map { entity ->
                                    FiscalDayHistoryItem(
                                        gcdNumber = entity.gcdNumber,
                                        openedAt = entity.openedAt,
                                        closedAt = entity.closedAt,
                                        status = mapEntityStatusToUiStatus(entity.status),
                                        receiptCount = entity.receiptCount,
                                        totalSalesAmount = entity.totalSalesAmount,
                                        totalVatAmount = entity.totalVatAmount,
                                        vatByRate = emptyMap(),
                                        paymentAmounts = PaymentAmounts.EMPTY
                                    )
                                }
                            }
                    } else {
                        // A device id of zero or below counts as no device. The empty list still
                        // reaches collect, which clears the history, the error flag and the
                        // refresh indicator.
                        kotlinx.coroutines.flow.flowOf(emptyList())
                    }
                }
                .collect { items ->
                    _uiState.value = _uiState.value.copy(
                        fiscalDayHistoryItems = items,
                        fiscalDayHistoryError = false,
                        // Clears the History tab's pull-to-refresh indicator once history arrives.
                        isHistoryRefreshing = false
                    )
                }
        }
    }

    /**
     * Maps a stored fiscal day status to the history status shown in the UI.
     * Unknown values are treated as closed.
     */
    private fun mapEntityStatusToUiStatus(status: String): FiscalDayHistoryStatus =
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
        // isReadyToIssue follows isOperational alone, so a device counted as registered here can
        // still show as not ready.
        viewModelScope.launch(ioDispatcher) {
            // distinctUntilChanged() skips emissions where the FdmsReadiness object is equal to
            // the previous emission, avoiding redundant uiState copies.
            getFdmsReadinessUseCase.observeReadiness()
                .distinctUntilChanged()
                .collect { readiness ->
                // A device that can issue transactions is registered.
                val isActuallyRegistered = readiness.isRegistered || readiness.canIssueTransactions

                // timestamp comes from systemClock and lastUpdated from systemTimeProvider, so the
                // two fields are not comparable with each other.
                val updateStartTime = systemClock.elapsedRealtime()

                _uiState.value = _uiState.value.copy(
                    isDeviceRegistered = isActuallyRegistered,
                    isReadyToIssue = readiness.isOperational,

                    // Map detailed readiness flags to UI state
                    isFdmsContextResolved = readiness.hasDeviceContext,
                    authFlag = readiness.hasAuthToken,
                    flightCheckFlag = readiness.flightCheckPassed,

                    fdmsAccountStatus = readiness.accountStatusCode,

                    timestamp = updateStartTime,
                    lastUpdated = systemTimeProvider.getCurrentTimeMillis(),
                    canOpenFiscalDay = readiness.canOpenFiscalDay
                )
            }
        }
    }
}
