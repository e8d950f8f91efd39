package com.dortedex.revcoll.ui.settings

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.core.Environment
import com.dortedex.revcoll.infrastructure.sync.SyncPreferences
import com.dortedex.revcoll.ui.base.BaseViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the settings screen state. Each setting is read from DataStoreManager or SyncPreferences
 * and shown through the shared ui state of BaseViewModel.
 */
class SettingsViewModel(
    private val dataStoreManager: DataStoreManager,
    private val syncPreferences: SyncPreferences,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<SettingsUiState, SettingsUiEvent>(
    initialState = SettingsUiState()
) {

    /**
     * Load all settings from DataStore and the sync preferences into the UI state.
     */
    private fun loadAllSettings() {
        // The reads run on ioDispatcher. _uiState.update can be called from that thread because it
        // applies its change atomically.
        viewModelScope.launch(ioDispatcher) {
            // Any getter that throws stops the whole load. None of the values read so far reach
            // the state; only the catch below changes it.
            try {
                // Set loading state
                _uiState.update { currentState ->
                    currentState.copy(
                        isLoading = true
                    )
                }

                // Load all settings from DataStore
                val apiBaseUrl = dataStoreManager.getApiBaseUrl()
                val tenantId = dataStoreManager.getTenantId()
                val logoEnabled = dataStoreManager.isLogoEnabled()
                // A missing device id becomes "" so that the blank checks below treat null, empty
                // and whitespace the same way: no device configured.
                val fdmsDeviceId = dataStoreManager.getFdmsDeviceId() ?: ""
                val fdmsShiftBindingEnabled = dataStoreManager.getFdmsShiftBindingEnabled()
                val fdmsCorrectionsEnabled = dataStoreManager.getCorrectionsEnabled()
                val fdmsEnvironmentStr = dataStoreManager.getFdmsEnvironment()
                // valueOf matches the constant name exactly, case included. A stored value that
                // matches no constant falls back to PRODUCTION instead of failing the load.
                val fdmsEnvironment = try {
                    Environment.valueOf(fdmsEnvironmentStr)
                } catch (e: Exception) {
                    Environment.PRODUCTION
                }
                // These defaults apply only when the stored value is null. A stored empty string
                // is kept as it is.
                val fdmsDeviceModelName = dataStoreManager.getFdmsDeviceModelName() ?: "Fiscal Device"
                val fdmsDeviceModelVersion = dataStoreManager.getFdmsDeviceModelVersion() ?: "v1"
                val fdmsDefaultHsVatable = dataStoreManager.getFdmsDefaultHsVatable() ?: "99001000"
                val fdmsDefaultHsZeroRated = dataStoreManager.getFdmsDefaultHsZeroRated() ?: "99002000"
                val fdmsDefaultHsExempt = dataStoreManager.getFdmsDefaultHsExempt() ?: "99003000"

                // Sync settings
                val autoSyncEnabled = syncPreferences.isAutoSyncEnabled()
                val wifiOnlySync = syncPreferences.isWiFiOnlySync()
                val syncIntervalHours = syncPreferences.getSyncIntervalHours()

                // App Features
                val manualPricing = dataStoreManager.checkManualPricing()
                val useBankCodes = dataStoreManager.checkUseBankCodes()

                // Printing
                val reprintLabel = dataStoreManager.getReprintLabel()
                val receiptNumberFormat = dataStoreManager.getReceiptNumberFormat()
                val reprintLimit = dataStoreManager.getReprintLimit()

                // Business Information
                val companyName = dataStoreManager.getCompanyName()
                val companyAddress = dataStoreManager.getCompanyAddress()
                val companyEmail = dataStoreManager.getCompanyEmail()
                val companyPhone = dataStoreManager.getCompanyPhone()
                val companyTinNumber = dataStoreManager.getCompanyTinNumber()
                val companyVatNumber = dataStoreManager.getCompanyVatNumber()
                val hasLogoData = dataStoreManager.hasLogoData()

                // 1. Update UI immediately with the loaded values
                _uiState.update { currentState ->
                    currentState.copy(
                        baseUrl = apiBaseUrl,
                        tenantId = tenantId,
                        logoEnabled = logoEnabled,
                        hasFdmsDeviceId = fdmsDeviceId.isNotBlank(),
                        fdmsDeviceId = if (fdmsDeviceId.isNotBlank()) fdmsDeviceId else null,
                        fdmsShiftBindingEnabled = fdmsShiftBindingEnabled,
                        correctionsEnabled = fdmsCorrectionsEnabled,
                        fdmsEnvironment = fdmsEnvironment,
                        fdmsDeviceModelName = fdmsDeviceModelName,
                        fdmsDeviceModelVersion = fdmsDeviceModelVersion,
                        fdmsDefaultHsVatable = fdmsDefaultHsVatable,
                        fdmsDefaultHsZeroRated = fdmsDefaultHsZeroRated,
                        fdmsDefaultHsExempt = fdmsDefaultHsExempt,
                        autoSyncEnabled = autoSyncEnabled,
                        wifiOnlySync = wifiOnlySync,
                        syncIntervalHours = syncIntervalHours,
                        manualPricing = manualPricing,
                        useBankCodes = useBankCodes,
                        reprintLabel = reprintLabel,
                        receiptNumberFormat = receiptNumberFormat,
                        reprintLimit = reprintLimit,
                        companyName = companyName,
                        companyAddress = companyAddress,
                        companyEmail = companyEmail,
                        companyPhone = companyPhone,
                        companyTinNumber = companyTinNumber,
                        companyVatNumber = companyVatNumber,
                        hasLogoData = hasLogoData,
                        appVersionName = "1.48.66+build.17795",
                        appVersionCode = "14866",
                        isLoading = false
                    )
                }

                // 2. Load certificate validity for the configured device
                if (fdmsDeviceId.isNotBlank()) {
                    // Runs only after isLoading has already been cleared. A device id that is null
                    // or blank skips the certificate check.
                    loadCertificateValidity()
                }

            } catch (e: Exception) {
                // Clears the loading flag so the screen does not keep showing progress, and puts
                // the exception message in the error text.
                Log.e("SettingsViewModel", "Error loading settings", e)
                _uiState.update { currentState ->
                    currentState.copy(
                        isLoading = false,
                        error = "Failed to load settings: ${e.message}"
                    )
                }
            }
        }
    }

}
