package com.dortedex.revcoll.ui.settings

import android.util.Log
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.sync.SyncTimestampManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import kotlinx.coroutines.flow.update

/**
 * ViewModel for the Settings screen.
 */
class SettingsViewModel(
    /** Manager for application settings stored in DataStore */
    internal val dataStoreManager: DataStoreManager,

    /** Manager for sync timestamp operations */
    private val syncTimestampManager: SyncTimestampManager,

    /** Application database instance */
    private val database: ApplicationDatabase
) : BaseViewModel<SettingsUiState, SettingsUiEvent>() {

    /**
     * Clears stored settings, sync timestamps and master data tables,
     * resets the UI state and navigates back. Errors are logged and rethrown.
     */
    private suspend fun resetConfiguration() {
        try {
            Log.i("SettingsViewModel", "Starting configuration reset operation...")

            // Clear all DataStore settings
            dataStoreManager.saveApiBaseUrl("")
            dataStoreManager.setTenantId("")
            dataStoreManager.setPrinterName("")
            dataStoreManager.setPrinterMacAddress("")
            dataStoreManager.setCompanyName("")
            dataStoreManager.setCompanyAddress("")
            dataStoreManager.setCompanyEmail("")
            dataStoreManager.setCompanyPhone("")
            dataStoreManager.setCompanyTinNumber("")
            dataStoreManager.setCompanyVatNumber("")
            // The reprint label resets to "Copy" rather than to empty, and the UI state below uses
            // the same value.
            dataStoreManager.setReprintLabel("Copy")
            dataStoreManager.setReceiptNumberFormat("")
            dataStoreManager.setReprintLimit(0)
            dataStoreManager.setManualReceipting(false)
            dataStoreManager.setUseBankCodes(false)

            Log.d("SettingsViewModel", "DataStore settings cleared")

            // Clear all sync timestamps
            syncTimestampManager.clearAllTimestamps()

            Log.d("SettingsViewModel", "Sync timestamps cleared")

            // Clear all master data tables
            database.productSuspendDao().deleteAll()
            database.taxSuspendDao().deleteAll()
            database.uomSuspendDao().deleteAll()
            database.currencySuspendDao().deleteAll()
            database.bankSuspendDao().deleteAll()
            database.companySuspendDao().deleteAll()
            database.locationSuspendDao().deleteAll()

            Log.d("SettingsViewModel", "Master data tables cleared")

            Log.i("SettingsViewModel", "Configuration reset completed successfully")

            // Mirrors the values written to DataStore above, including "Copy" and 0, so the screen
            // shows the reset values without reloading. Runs only when every clear step succeeded.
            _uiState.update {
                it.copy(
                    showResetDialog = false,
                    apiBaseUrl = "",
                    printerName = "",
                    printerAddress = "",
                    isPrinterConnected = false,
                    companyName = "",
                    companyAddress = "",
                    companyEmail = "",
                    companyPhoneNumber = "",
                    companyTin = "",
                    companyVatNumber = "",
                    reprintLabel = "Copy",
                    receiptNumberFormat = "",
                    reprintLimit = 0,
                    useManualReceipting = false
                )
            }

            // Sent last, so on any failure the screen stays open with the reset dialog still
            // shown.
            sendEvent(SettingsUiEvent.NavigateBack)

        } catch (e: Exception) {
            Log.e("SettingsViewModel", "Error resetting configuration", e)
            // Rethrown after logging so the caller sees the failure. Steps that already ran are
            // not undone, so settings may be cleared while master data tables still hold rows.
            throw e
        }
    }

}
