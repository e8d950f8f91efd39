package com.dortedex.revcoll.ui.settings

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.FdmsSdkProvider
import com.dortedex.revcoll.infrastructure.fdms.core.Environment
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceOperations
import com.dortedex.revcoll.infrastructure.sync.SyncPreferences
import com.dortedex.revcoll.infrastructure.sync.SyncScheduler
import com.dortedex.revcoll.ui.base.BaseViewModel
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val dataStoreManager: DataStoreManager,
    private val syncPreferences: SyncPreferences,
    private val syncScheduler: SyncScheduler,
    private val deviceOperations: DeviceOperations,
    private val fdmsSdkProvider: FdmsSdkProvider,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<SettingsUiState, SettingsUiEvent>() {

    private fun toggleCorrections(enabled: Boolean) {
        viewModelScope.launch(ioDispatcher) {
            // The UI state changes only after the value has been stored.
            dataStoreManager.setCorrectionsEnabled(enabled)
            _uiState.update { it.copy(correctionsEnabled = enabled) }
            Log.i(TAG, "Credit/debit note corrections enabled: $enabled")
        }
    }

    private fun toggleShiftFiscalIntegration(enabled: Boolean) {
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setFdmsShiftBindingEnabled(enabled)
            _uiState.update { it.copy(fdmsShiftBindingEnabled = enabled) }
            Log.i(TAG, "Shift-fiscal integration enabled: $enabled")
        }
    }

    private fun requestEnvironmentChange(environment: Environment) {
        val currentEnv = _uiState.value.fdmsEnvironment
        // Picking the current environment shows no dialog.
        if (environment == currentEnv) return

        // Show confirmation dialog instead of immediately applying the change
        _uiState.update { it.copy(showEnvironmentChangeDialog = true, pendingEnvironmentChange = environment) }
    }

    private fun confirmEnvironmentChange() {
        // With no pending choice there is nothing to confirm, so a stray confirm after a dismiss
        // does nothing.
        val environment = _uiState.value.pendingEnvironmentChange ?: return
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setFdmsEnvironment(environment.name)
            Log.i(TAG, "FDMS environment changed to: ${environment.name}")
            _uiState.update {
                it.copy(
                    fdmsEnvironment = environment,
                    showEnvironmentChangeDialog = false,
                    pendingEnvironmentChange = null
                )
            }
            // Refresh the FDMS SDK so the new environment takes effect
            try {
                // The new environment is saved and shown before this refresh, and a failed refresh
                // is only logged, so the setting stays changed even when the SDK still uses the
                // old one.
                fdmsSdkProvider.refresh()
                Log.i(TAG, "FDMS SDK refreshed after environment change")
            } catch (e: Exception) {
                Log.w(TAG, "Failed to refresh FDMS SDK: ${e.message}")
            }
        }
    }

    private fun dismissEnvironmentChangeDialog() {
        _uiState.update { it.copy(showEnvironmentChangeDialog = false, pendingEnvironmentChange = null) }
    }

    /**
     * Loads the certificate validity via [DeviceOperations.checkCertificateValidity]
     * into the UI state; on failure or error the validity is cleared.
     */
    fun loadCertificateValidity() {
        viewModelScope.launch(ioDispatcher) {
            try {
                when (val result = deviceOperations.checkCertificateValidity()) {
                    is Result.Success -> {
                        val info = result.value
                        // Shows only the date, in the device's time zone, so the day shown can
                        // differ from the day in UTC.
                        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
                            .withZone(ZoneId.systemDefault())
                        _uiState.update {
                            it.copy(
                                certificateValidity = CertificateValidityInfo(
                                    isValid = info.isValid,
                                    daysUntilExpiry = info.daysUntilExpiry,
                                    validToFormatted = formatter.format(info.validTo)
                                )
                            )
                        }
                    }
                    is Result.Failure -> {
                        // A failure clears any earlier validity instead of leaving stale data on
                        // screen.
                        _uiState.update { it.copy(certificateValidity = null) }
                    }
                }
            } catch (e: Exception) {
                Log.w(TAG, "Failed to load certificate validity", e)
                _uiState.update { it.copy(certificateValidity = null) }
            }
        }
    }

    private fun toggleAutoSync(enabled: Boolean) {
        // This runs on the caller's thread, and the preference is saved before the work is
        // scheduled or cancelled.
        syncPreferences.setAutoSyncEnabled(enabled)
        _uiState.update { it.copy(autoSyncEnabled = enabled) }

        if (enabled) {
            syncScheduler.schedulePeriodicSync()
        } else {
            syncScheduler.cancelAllSync()
        }

        Log.i(TAG, "Auto sync enabled: $enabled")
    }

    private fun toggleWifiOnlySync(enabled: Boolean) {
        syncPreferences.setWiFiOnlySync(enabled)
        _uiState.update { it.copy(wifiOnlySync = enabled) }

        // Re-schedules only while auto sync is on, so the periodic work is re-created after the
        // new preference is saved; with auto sync off nothing is scheduled.
        if (_uiState.value.autoSyncEnabled) {
            syncScheduler.schedulePeriodicSync()
        }

        Log.i(TAG, "WiFi-only sync enabled: $enabled")
    }

    private fun showSyncIntervalPicker() {
        _uiState.update { it.copy(isShowingSyncIntervalPicker = true) }
    }

    companion object {
        private const val TAG = "SettingsViewModel"
    }

}
