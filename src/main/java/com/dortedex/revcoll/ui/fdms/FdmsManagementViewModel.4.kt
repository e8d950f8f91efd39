package com.dortedex.revcoll.ui.fdms

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.data.api.utils.NetworkMonitor
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryDao
import com.dortedex.revcoll.ui.base.BaseViewModel
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View model for the FDMS management screen: observes queue statistics, loads the
 * initial status, loads the history tab and watches fiscal day history for a device.
 */
class FdmsManagementViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val dataStoreManager:  DataStoreManager,
    private val networkMonitor: NetworkMonitor,
    /**
     * Transaction DAO providing the outbox pending and failed count flows.
     */
    private val transactionDao: TransactionSuspendDao,
    internal val fiscalDayHistoryDao: FiscalDayHistoryDao
) : BaseViewModel<FdmsManagementUiState, FdmsManagementUiEvent>(FdmsManagementUiState()) {

    private val tabsLoaded = mutableSetOf<FdmsTab>()

    // ═══════════════════════════════════════════════════════════════════════
    // QUEUE STATS OBSERVER
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * Observe the outbox pending and failed transaction counts and publish them
     * to the UI state whenever either of them changes.
     */
    private fun observeQueueStats() {
        viewModelScope.launch(ioDispatcher) {
            // combine emits only after both DAO flows have produced a value, and then again
            // whenever either one changes. distinctUntilChanged drops emissions where both counts
            // are the same as the previous pair.
            combine(
                transactionDao.getOutboxPendingCountFlow(),
                transactionDao.getFailedCountFlow()
            ) { pending, failed ->
                Pair(pending, failed)
            }
                .distinctUntilChanged()
                .collect { (pending, failed) ->
                    val outboxStats = OutboxStats(
                        outboxPending = pending,
                        outboxFailed  = failed
                    )
                    // historyStats and lastQueueAudit are read from the state passed to the
                    // lambda, so the integrity status uses the latest values even if another
                    // update lands first.
                    _uiState.update { state ->
                        state.copy(
                            outboxStats   = outboxStats,
                            queueIntegrityStatus = calculateQueueIntegrityStatus(
                                outboxStats       = outboxStats,
                                historyStats      = state.historyStats,
                                lastQueueIntegrityAudit = state.lastQueueAudit
                            )
                        )
                    }
                }
        }
    }

    // loadInitialData() — checks the cached status and auto-refreshes if server data is missing or stale
    private fun loadInitialData() {
        // STATUS is recorded as loaded before its coroutine starts, so it is counted even if the
        // load later fails.
        tabsLoaded.add(FdmsTab.STATUS)
        loadStatusTab()

        viewModelScope.launch(ioDispatcher) {
            // 3600000 ms is 60 × 60 × 1000, which is one hour.
            val isStale = dataStoreManager.isFdmsStatusStale(3600000L) // 1 hour threshold
            val hasNetworkConnection = networkMonitor.isConnected()

            // If UI state doesn't have server data, auto-fetch
            val stateHasServerData = _uiState.value.serverLastFiscalDayNo != null
                    && _uiState.value.serverLastReceiptGlobalNo != null
                    && _uiState.value.serverFiscalDayStatus != ServerFiscalDayStatus.UNKNOWN

            // The branches are tested in order and only the first match runs. Missing server data
            // is checked before staleness, so with a network connection refreshFromServer is
            // called once. Without a network, a stale cache gets the "cached data" message even
            // when server data is also missing.
            when {
                // Missing server data + network available → auto-refresh
                !stateHasServerData && hasNetworkConnection -> {
                    Log.d("FdmsManagementVM", "Server data missing, auto-fetching from ZIMRA")
                    refreshFromServer()
                }
                // Stale cache + network available → auto-refresh
                isStale && hasNetworkConnection -> {
                    Log.d("FdmsManagementVM", "Status is stale (>1 hour), auto-refreshing from server")
                    refreshFromServer()
                }
                // Stale but no network → use cached data
                isStale && !hasNetworkConnection -> {
                    Log.d("FdmsManagementVM", "Status is stale but network unavailable, showing cached data")
                    _uiState.value = _uiState.value.copy(
                        statusMessage = "Offline - showing cached data from ${formatStaleness()}"
                    )
                }
                // Missing data + no network → show offline message
                !stateHasServerData && !hasNetworkConnection -> {
                    Log.w("FdmsManagementVM", "Server data missing and network unavailable")
                    _uiState.value = _uiState.value.copy(
                        statusMessage = "No network connection. Refresh status when online to fetch server data."
                    )
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // Status tab
    // -------------------------------------------------------------------------

    // loadStatusTab() — populates deviceInfo from cache or Azure, then calls refreshFromServer() to get live fiscal day data
    private fun loadStatusTab() {
        viewModelScope.launch(ioDispatcher) {
            // Only the first caller proceeds while the screen is still initializing.
            _uiState.update { state ->
                if (state.isInitializing) {
                    state.copy(isInitializing = false)
                } else {
                    // Returning from inside the update lambda ends the whole coroutine without
                    // writing state. Only the caller that finds isInitializing true carries on,
                    // and it flips the flag to false so every later call stops here.
                    return@launch
                }
            }

            // Read cached registration data from DataStore and populate UI immediately.
            val persistedState = dataStoreManager.getFdmsState.firstOrNull()
            // firstOrNull yields null when DataStore emits nothing, so "== true" treats a missing
            // state the same as not registered. Fields that are absent show as "Unknown".
            if (persistedState?.isRegistered == true) {
                _uiState.update { state ->
                    state.copy(
                        deviceInfo = DeviceInfo(
                            deviceId = persistedState.deviceId ?: "Unknown",
                            deviceType = persistedState.deviceType,
                            model = persistedState.deviceModel ?: "Unknown",
                            modelVersion = persistedState.deviceModelVersion ?: "Unknown",
                            certificateStatus = persistedState.certificateStatus,
                            certificateValidTill = persistedState.certificateValidTill,
                            certificateDaysRemaining = persistedState.daysUntilCertExpiry,
                            isRegistered = true
                        )
                    )
                }
                Log.d("FdmsManagementVM", "Loaded cached device data from DataStore: ${persistedState.deviceId}")
            }

            // Fetch device info from the Azure API
            try {
                val response = simpleRevenueApiService.getDeviceInfo(FdmsConfig.DEFAULT_AZURE_PATH)
                // A non-successful response or a null data field keeps the values already on
                // screen and skips refreshFromServer. Only thrown exceptions reach the log below.
                if (response.isSuccessful) {
                    val data = response.body()?.data
                    if (data != null) {
                        val dataStatus = data.fiscalDayStatus
                        val fiscalStatusDisplay = mapFiscalDayStatusToDisplay(dataStatus?.fiscalDayStatus)
                        val fiscalDayNo = dataStatus?.lastFiscalDayNo
                        val lastReceiptGlobalNo = dataStatus?.lastReceiptGlobalNo

                        // Keep DataStore as offline cache
                        dataStoreManager.updateRegisteredDeviceState(
                            deviceId = data.deviceSerialNo ?: "Unknown",
                            deviceModel = data.model ?: "Unknown",
                            deviceModelVersion = data.modelVersion ?: "Unknown",
                            deviceType = data.deviceType,
                            certificateStatus = "Valid",
                            certificateValidTill = data.certificateValidTill,
                            daysUntilCertExpiry = data.daysUntilCertExpiry,
                            fiscalDay = fiscalDayNo,
                            receiptCounter = _uiState.value.receiptCounter.takeIf { it > 0 },
                            lastSuccessfulApiCall = System.currentTimeMillis()
                        )

                        // certificateStatus is always written as "Valid" on this path.
                        // refreshFromServer runs only after a successful response with non-null
                        // data.
                        _uiState.update { state ->
                            state.copy(
                                deviceInfo = DeviceInfo(
                                    deviceId                 = data.deviceSerialNo ?: "Unknown",
                                    deviceType               = data.deviceType,
                                    model                    = data.model ?: "Unknown",
                                    modelVersion             = data.modelVersion ?: "Unknown",
                                    certificateStatus        = "Valid",
                                    certificateValidTill     = data.certificateValidTill,
                                    certificateDaysRemaining = data.daysUntilCertExpiry,
                                    isRegistered             = true
                                ),
                                serverFiscalDayStatus   = fiscalStatusDisplay,
                                serverLastFiscalDayNo   = fiscalDayNo,
                                serverLastReceiptGlobalNo = lastReceiptGlobalNo
                            )
                        }
                        // Refresh live fiscal day data from the server
                        refreshFromServer()
                    }
                }
            } catch (e: Exception) {
                // Server fetch failed — cached data already loaded above
                Log.w("FdmsManagementVM", "Server fetch failed", e)
            }

            // Fetch certificate validity dates from the device registry
            try {
                val deviceInfoResult = deviceRegistry.getDeviceInfo()
                deviceInfoResult.onSuccess { deviceInfo ->
                    val formatter = DateTimeFormatter.ofPattern("d MMM yyyy")

                    // Priority: 1) service-provided cert info, 2) fresh dates via registration, 3) Azure cache
                    var isRegistered = false
                    // Both values are declared without an initializer, so every branch below must
                    // assign each of them exactly once. A branch that skips either one will not
                    // compile.
                    val notBefore: String
                    val notAfter: String

                    // 1. Try service-provided values
                    if (deviceInfo.certificateExpiryDate != null) {
                        // notBefore is taken as 365 days before the expiry date and is not read
                        // from the certificate.
                        notBefore = deviceInfo.certificateExpiryDate.minusDays(365).format(formatter)
                        notAfter = deviceInfo.certificateExpiryDate.format(formatter)
                        isRegistered = true
                    } else {
                        // 2. Try freshly fetching cert dates from ZIMRA via registerOrFetchCertDates()
                        Log.d("FdmsManagementVM", "Service cert expiry not available, fetching fresh cert dates from ZIMRA")
                        val freshCertResult = deviceRegistry.registerOrFetchCertDates()
                        when (freshCertResult) {
                            is com.dortedex.revcoll.infrastructure.fdms.client.FdmsResult.Success -> {
                                val certDates = freshCertResult.data
                                notBefore = certDates.certificateValidFrom?.format(formatter)
                                    ?: deviceInfo.certificateExpiryDate?.minusDays(365)?.format(formatter)
                                    ?: "—"
                                notAfter = certDates.certificateValidTill?.format(formatter)
                                    ?: deviceInfo.certificateExpiryDate?.format(formatter)
                                    ?: "—"
                                isRegistered = true
                            }
                            is com.dortedex.revcoll.infrastructure.fdms.client.FdmsResult.Failure -> {
                                Log.w("FdmsManagementVM", "Failed to fetch fresh cert dates: ${freshCertResult.errorMessage}, trying Azure cache")
                                // 3. Fallback to Azure cached values from the earlier fetch
                                notBefore = _uiState.value.certificateNotBefore?.format(formatter)
                                    ?: deviceInfo.certificateExpiryDate?.minusDays(365)?.format(formatter)
                                    ?: "—"
                                notAfter = _uiState.value.certificateNotAfter?.format(formatter)
                                    ?: deviceInfo.certificateExpiryDate?.format(formatter)
                                    ?: "—"
                                isRegistered = true
                            }
                        }
                    }

                    // The whole DeviceInfo is replaced here, so certificateValidTill and
                    // certificateDaysRemaining from the Azure step become null. All three paths
                    // above set isRegistered to true, so the status is "Valid" whenever the
                    // registry call succeeds. certificateNotBefore and certificateNotAfter come
                    // only from the service expiry date and are null when it is missing, even if
                    // the text fields show dates.
                    _uiState.update { state ->
                        state.copy(
                            deviceInfo = DeviceInfo(
                                deviceId                 = deviceInfo.deviceSerialNo,
                                deviceType               = deviceInfo.deviceType,
                                model                    = deviceInfo.deviceModelName,
                                modelVersion             = deviceInfo.deviceModelVersion,
                                certificateStatus        = if (isRegistered) "Valid" else "Not Registered",
                                certificateValidTill     = null,
                                certificateDaysRemaining = null,
                                isRegistered             = isRegistered
                            ),
                            certificateNotBefore  = deviceInfo.certificateExpiryDate?.minusDays(365),
                            certificateNotAfter   = deviceInfo.certificateExpiryDate,
                            certificateBeforeText = notBefore,
                            certificateAfterText  = notAfter
                        )
                    }
                }.onFailure { e ->
                    Log.e("FdmsManagementVM", "Failed to get device info (ZimraDeviceRegistry)", e)
                    // Registry failed — fall back to the Azure API's certificate field
                    try {
                        val response = simpleRevenueApiService.getDeviceInfo(FdmsConfig.DEFAULT_AZURE_PATH)
                        if (response.isSuccessful) {
                            val data = response.body()?.data
                            val certDate = data?.certificateValidTill
                            if (certDate != null) {
                                val f = DateTimeFormatter.ofPattern("d MMM yyyy")
                                // substring(0, 10) keeps the first ten characters, the yyyy-MM-dd
                                // part of a timestamp, before LocalDate.parse. A shorter string or
                                // a malformed date throws, and the catch below logs it.
                                _uiState.update { state ->
                                    state.copy(
                                        deviceInfo = state.deviceInfo?.copy(
                                            certificateStatus = "Valid",
                                            isRegistered = true
                                        ) ?: DeviceInfo(
                                            deviceId = "Unknown", deviceType = null,
                                            model = "Unknown", modelVersion = "Unknown",
                                            certificateStatus = "Valid", certificateValidTill = null,
                                            certificateDaysRemaining = null, isRegistered = true
                                        ),
                                        certificateNotAfter  = java.time.LocalDate.parse(certDate.substring(0, 10)),
                                        certificateAfterText = java.time.LocalDate.parse(certDate.substring(0, 10)).format(f),
                                        certificateBeforeText = java.time.LocalDate.parse(certDate.substring(0, 10)).minusDays(365).format(f)
                                    )
                                }
                            }
                        }
                    } catch (e2: Exception) {
                        Log.w("FdmsManagementVM", "Azure API fallback also failed", e2)
                    }
                }
            } catch (e: Exception) {
                // This catches anything thrown inside the onSuccess block, such as formatting or
                // the cert-date fetch, and anything the registry call throws outside its Result.
                Log.e("FdmsManagementVM", "Error fetching device info", e)
            }
        }
    }

    // -------------------------------------------------------------------------
    // Data loading - History tab
    // -------------------------------------------------------------------------

    private fun loadHistoryTab() {
        viewModelScope.launch(ioDispatcher) {
            _uiState.value = _uiState.value.copy(historyIsLoading = true)
            try {
                val deviceId = _uiState.value.deviceInfo?.deviceId
                if (deviceId != null) {
                    // observeFiscalDayHistory starts its own coroutine, so errors raised while
                    // collecting history do not reach the catch below. Each call adds another
                    // collector.
                    observeFiscalDayHistory(deviceId)
                } else {
                    // With no device ID there is nothing to observe, so loading ends with an empty
                    // list and no error.
                    _uiState.value = _uiState.value.copy(historyIsLoading = false, historyRecords = emptyList())
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    historyIsLoading = false,
                    historyError = "Failed to load history: ${e.message}"
                )
            }
        }
    }

    private fun observeFiscalDayHistory(deviceId: String) {
        viewModelScope.launch(ioDispatcher) {
            // collectLatest cancels the mapping of an older list when a newer one arrives, so only
            // the newest history list reaches the state.
            fiscalDayHistoryDao.observeByDeviceId(deviceId).collectLatest { entities ->
                val uiRecords = withContext(ioDispatcher) {
                    // A null status string, or one that does not exactly match a DeviceStatusType
                    // name, becomes UNKNOWN. Because valueOf is case-sensitive, "online" does not
                    // match ONLINE.
                    entities.map { entity ->
                        val otaStatus = entity.deviceOtaStatus?.let { otaStr ->
                            try { DeviceStatusType.valueOf(otaStr) } catch (e: Exception) { DeviceStatusType.UNKNOWN }
                        } ?: DeviceStatusType.UNKNOWN
                        FiscalDayHistoryUiModel(
                            fiscalDayNo          = entity.fiscalDayNo,
                            uiStatus             = UiFiscalStatus.fromEntityStatus(entity.status),
                            closedAt             = entity.closedAt,
                            openedAt             = entity.openedAt,
                            receiptCount         = entity.receiptCount,
                            retryCount           = entity.retryCount,
                            canRetry             = entity.canRetry,
                            errorMessage         = entity.errorMessage,
                            integrityReportUrl   = entity.integrityReportUrl,
                            closingGlobalNo      = entity.closingGlobalNo,
                            businessActivityDate = entity.businessActivityDate,
                            deviceOtaStatus      = otaStatus
                        )
                    }
                }
                // Each emission clears historyError and historyIsLoading. An empty table therefore
                // shows an empty list instead of staying in the loading state.
                _uiState.update { it.copy(historyIsLoading = false, historyRecords = uiRecords, historyError = null) }
            }
        }
    }

}
