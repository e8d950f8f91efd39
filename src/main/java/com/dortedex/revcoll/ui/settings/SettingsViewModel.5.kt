package com.dortedex.revcoll.ui.settings

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.sync.SyncTimestampManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import com.dortedex.revcoll.utils.helpers.TenantIdValidator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SettingsViewModel(
        private val dataStoreManager: DataStoreManager,
        private val syncTimestampManager: SyncTimestampManager,
        private val database: ApplicationDatabase,
        private val ioDispatcher: CoroutineDispatcher,
) : BaseViewModel<SettingsUiState, SettingsUiEvent>() {

        // ── Reactive flow observers ───────────────────────────────────────────────

        /**
         * Observes all live data flows and keeps [uiState] in sync.
         *
         * Sources:
         * - [DataStoreManager.fdmsDeviceId]     Observed for reactive updates to the Device ID.
         * - [DataStoreManager.fdmsEnvironment]  Observed to display the active FDMS environment.
         * - [SyncTimestampManager.allSyncTimestamps]  Observed to display the sync timestamps.
         */
        private fun observeReactiveSettings() {
                // ── Static Settings Load ──────────────────────────────────────────────
                viewModelScope.launch(ioDispatcher) {
                        // Blank stored values become null so the screen treats them as unset
                        // rather than showing an empty name or address.
                        val name = dataStoreManager.getPrinterName().takeIf { !it.isBlank() }
                        val address =
                                dataStoreManager.getPrinterMacAddress()
                                        .takeIf { !it.isBlank() }
                        val lang = dataStoreManager.getPrinterLanguage()

                        // update reapplies the lambda if another writer changed the state
                        // meanwhile, so only the printer fields are replaced.
                        _uiState.update { state ->
                                state.copy(
                                        printerName = name,
                                        printerAddress = address,
                                        printerLanguage = lang?.name,
                                )
                        }
                }

                // ── Reactive Flow Observers ───────────────────────────────────────────
                viewModelScope.launch {
                        // isLoading is cleared only here, on the first device ID emission, so the
                        // screen stays in loading until that flow emits.
                        dataStoreManager.fdmsDeviceId.collectLatest { deviceId ->
                                Log.d("SettingsViewModel", "Collected deviceId: $deviceId")
                                _uiState.update { it.copy(deviceId = deviceId, isLoading = false) }
                        }
                }

                viewModelScope.launch {
                        syncTimestampManager.allSyncTimestamps.collectLatest { timestamps ->
                                _uiState.update { it.copy(syncTimestamps = timestamps) }
                        }
                }

                viewModelScope.launch {
                        dataStoreManager.fdmsEnvironment.collectLatest { env ->
                                _uiState.update { it.copy(fdmsEnvironment = env) }
                        }
                }

                // ── Default-currency observer ─────────────────────────────────────────
                // Watches the stored ISO code from DataStore so the screen highlights
                // the stored value rather than an auto-selected placeholder.
                viewModelScope.launch {
                        // Both this observer and the one below write isDefaultMap, and the later
                        // write wins. This one derives it from the stored code, the other from
                        // each entity's isDefault flag.
                        dataStoreManager.accountDefaultCurrencyFlow().collect { storedCode ->
                                _uiState.value = _uiState.value.copy(savedDefaultCurrency = storedCode)
                                // Also sync the Room entity map so isDefaultMap picks up the new value.
                                val currencies = database.currencySuspendDao().getAllCurrenciesFlow().firstOrNull() ?: emptyList()
                                // An empty table leaves the existing isDefaultMap untouched
                                // instead of clearing it.
                                if (currencies.isNotEmpty()) {
                                        // For codes USD and ZWG with stored "ZWG", this gives
                                        // {USD=false, ZWG=true}. A null stored code marks every
                                        // currency false.
                                        val updatedMap = currencies.associate { it.code to (it.code == storedCode) }
                                        _uiState.value = _uiState.value.copy(isDefaultMap = updatedMap)
                                }
                        }
                }

                // Observe the all-currencies maps for default + enabled state display.
                viewModelScope.launch {
                        database.currencySuspendDao()
                                .getAllCurrenciesFlow()
                                .collect { currencies ->
                                        val enabledMap =
                                                currencies.associate { it.code to it.isEnabled }
                                        val defaultMap =
                                                currencies.associate { it.code to it.isDefault }
                                        _uiState.value =
                                                _uiState.value.copy(
                                                        isCurrencyEnabledMap = enabledMap,
                                                        isDefaultMap = defaultMap,
                                                )
                                }
                }
        }

        // ── Edit API URL ────────────────────────────────────────────────────────

        /** Opens the inline API URL edit row. */
        private fun showEditApiUrl() {
                // The API URL and tenant ID rows share editingValue, so opening one row reseeds
                // the field from that setting.
                _uiState.update {
                        it.copy(
                                isEditingApiUrl = true,
                                editingValue = it.apiUrl,
                        )
                }
        }

        /** Opens the inline tenant ID edit row. */
        private fun showEditTenantId() {
                _uiState.update {
                        it.copy(
                                isEditingTenantId = true,
                                editingValue = it.tenantId,
                        )
                }
        }

        /** Updates the in-progress edit field without saving. */
        private fun updateEditingValue(value: String) {
                // Nothing is validated and no error is cleared until save.
                _uiState.update { it.copy(editingValue = value) }
        }

        /**
         * Validates and persists the edited API URL.
         *
         * On valid: writes to [DataStoreManager], updates [apiUrl], closes the edit row. On invalid:
         * sets [apiUrlError] and keeps the edit row open.
         */
        private fun saveApiUrl() {
                // The value is trimmed before both the check and the save, so surrounding
                // whitespace is never stored.
                val candidate = _uiState.value.editingValue.trim()
                // The same flag goes to the error message so the message matches this check.
                if (!TenantIdValidator.isValidApiUrl(candidate, false)) {
                        _uiState.update { state ->
                                state.copy(
                                        apiUrlError = TenantIdValidator.getApiUrlErrorMessage(candidate, false)
                                )
                        }
                        // Returning here keeps the edit row open with the typed text intact.
                        return
                }
                // The row is closed only after saveApiBaseUrl returns. If it throws, the state is
                // left as it was.
                viewModelScope.launch(ioDispatcher) {
                        dataStoreManager.saveApiBaseUrl(candidate)
                        _uiState.update { state ->
                                state.copy(
                                        apiUrl = candidate,
                                        isEditingApiUrl = false,
                                        editingValue = "",
                                        apiUrlError = null,
                                        errorMessage = null,
                                )
                        }
                        Log.i("SettingsViewModel", "API URL saved: $candidate")
                }
        }

    }
