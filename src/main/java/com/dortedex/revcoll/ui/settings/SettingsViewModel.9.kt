package com.dortedex.revcoll.ui.settings

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ConfigurationSyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CustomerSyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.InventorySyncRepository
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.sync.SyncPreferences
import com.dortedex.revcoll.infrastructure.sync.SyncScheduler
import com.dortedex.revcoll.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for the Settings screen.
 * Owns the StateFlow<SettingsUiState> and processes events to update state.
 */

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val dataStorePreferences: DataStorePreferences,
    private val dataStoreManager: DataStoreManager,
    private val syncPreferences: SyncPreferences,
    private val syncScheduler: SyncScheduler,
    private val configurationSyncRepository: ConfigurationSyncRepository,
    private val inventorySyncRepository: InventorySyncRepository,
    private val customerSyncRepository: CustomerSyncRepository,
    @Named("IO") private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<SettingsUiState, SettingsUiEvent>(SettingsUiState()) {

    init {
        viewModelScope.launch {
            // This collect keeps running until viewModelScope is cancelled, so printerSettings in
            // the state follows every later change to the stored value.
            dataStorePreferences.printerSettings.collect { printerSettings ->
                _uiState.update { it.copy(printerSettings = printerSettings) }
            }
        }

        val syncInterval = syncPreferences.getSyncIntervalHours()
        // If the stored interval matches no Period's hours, the selection and subtitle both fall
        // back to ONE_HOUR, so an unknown stored value still shows a valid choice.
        val selectedItemId = Period.entries.find { it.hours == syncInterval }?.id

        _uiState.update {
            it.copy(
                autoSyncEnabled = syncPreferences.isAutoSyncEnabled(),
                autoSyncSubtitle = selectedItemId?.subtitle ?: Period.ONE_HOUR.subtitle,
                selectedPeriod = selectedItemId ?: Period.ONE_HOUR.id,
                lastSyncTime = formatLastSyncTime(syncPreferences.getLastSyncTime())
            )
        }
    }

    override fun onEvent(event: SettingsUiEvent) {
        when (event) {
            is SettingsUiEvent.SetSoundEnabled -> toggleSound(event.enabled)
            is SettingsUiEvent.SetTheme -> setTheme(event.theme)
            is SettingsUiEvent.SetPrinterType -> setPrinterType(event.type)
            is SettingsUiEvent.SetScannerType -> setScannerType(event.type)
            is SettingsUiEvent.DismissError -> dismissError()
            is SettingsUiEvent.NavigateBack -> navigateBack()
            is SettingsUiEvent.LoadSettings -> loadSettings()
            is SettingsUiEvent.SelectSyncItem -> selectSyncInterval(event.hours)
            is SettingsUiEvent.DismissSyncIntervalPicker -> dismissSyncIntervalPicker()
            is SettingsUiEvent.ShowSyncIntervalPicker -> _uiState.update { it.copy(showSyncIntervalPicker = true) }
            is SettingsUiEvent.TriggerSync -> triggerManualSync()
            is SettingsUiEvent.SyncIndividualEntity -> syncIndividualEntity(event.entity)
        }
    }

    private fun toggleSound(enabled: Boolean) {
        viewModelScope.launch {
            dataStorePreferences.setSoundEnabled(enabled)
        }
    }

    private fun setTheme(theme: Theme) {
        viewModelScope.launch {
            dataStorePreferences.setTheme(theme)
        }
    }

    private fun setPrinterType(type: String) {
        viewModelScope.launch {
            try {
                dataStorePreferences.setPrinterType(type)
            } catch (e: Exception) {
                // The error stays in the state until DismissError clears it.
                _uiState.value = _uiState.value.copy(
                    error = AppError.UnknownError(cause = e)
                )
            }
        }
    }

    private fun setScannerType(type: String) {
        viewModelScope.launch {
            try {
                dataStorePreferences.setScannerType(type)
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    error = AppError.UnknownError(cause = e)
                )
            }
        }
    }

    private fun dismissError() {
        // Clearing error leaves syncError unchanged; the two are separate fields.
        _uiState.value = _uiState.value.copy(error = null)
    }

    private fun navigateBack() {
        _uiEffect.tryEmit(AppEffect.NavigateBack)
    }

    private fun selectSyncInterval(hours: Long) {
        // The interval is stored even when auto-sync is off, but only an enabled auto-sync is
        // rescheduled here.
        syncPreferences.setSyncIntervalHours(hours)
        _uiState.update { it.copy(syncIntervalHours = hours, showSyncIntervalPicker = false) }
        
        // Reschedule sync if auto-sync is enabled
        if (_uiState.value.autoSyncEnabled) {
            syncScheduler.schedulePeriodicSync()
        }
        
        Log.i("SettingsViewModel", "Sync interval set to $hours hours")
    }

    private fun dismissSyncIntervalPicker() {
        _uiState.update { it.copy(showSyncIntervalPicker = false) }
    }

    private fun triggerManualSync() {
        // Runs on the IO dispatcher; MutableStateFlow.update is atomic, so updating state from
        // this thread does not lose concurrent changes made by the update calls.
        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isSyncing = true) }
            
            try {
                val userId = dataStoreManager.getLoggedInUserId()
                // The three syncs run in order, one after another. A failed Result is recorded and
                // the next sync still runs, but a thrown exception skips the remaining syncs and
                // goes to the catch.
                val results = mutableListOf<Pair<String, Boolean>>()
                
                // Sync Configuration
                val configResult = configurationSyncRepository.syncConfiguration(userId)
                if (configResult.isSuccess) {
                    results.add("Configuration" to true)
                } else {
                    results.add("Configuration" to false)
                }
                
                // Sync Inventory  
                val inventoryResult = inventorySyncRepository.syncInventory(userId)
                if (inventoryResult.isSuccess) {
                    results.add("Inventory" to true)
                } else {
                    results.add("Inventory" to false)
                }
                
                // Sync Customers
                val customerResult = customerSyncRepository.syncCustomers(userId)
                if (customerResult.isSuccess) {
                    results.add("Customers" to true)
                } else {
                    results.add("Customers" to false)
                }
                
                // The list always holds three entries. For example, if Inventory and Customers
                // fail, the message is "Failed to sync: Inventory, Customers".
                val allSuccess = results.all { it.second }
                val message = if (allSuccess) {
                    "All data synced successfully"
                } else {
                    val failed = results.filter { !it.second }.map { it.first }.joinToString(", ")
                    "Failed to sync: $failed"
                }
                
                // syncError is cleared only when all three syncs succeed; the message is logged in
                // both cases.
                _uiState.update { 
                    it.copy(
                        isSyncing = false,
                        syncError = if (allSuccess) null else message
                    )
                }
                
                Log.i("SettingsViewModel", "Manual sync completed: $message")
            } catch (e: Exception) {
                Log.e("SettingsViewModel", "Manual sync error", e)
                // This also catches a failure from getLoggedInUserId. Resetting isSyncing here
                // keeps the screen from staying in the syncing state.
                _uiState.update { 
                    it.copy(
                        isSyncing = false,
                        syncError = "Sync failed: ${e.message}"
                    )
                }
            }
        }
    }
    
    private fun syncIndividualEntity(entity: SyncEntity) {
        // Unlike the full sync, this leaves isSyncing untouched, and a success does not clear an
        // earlier syncError.
        viewModelScope.launch(ioDispatcher) {

            try {
                val userId = dataStoreManager.getLoggedInUserId()

                // Because this when is used as an expression, every SyncEntity must be handled
                // here, or the code fails to compile.
                val error = when (entity) {
                    SyncEntity.CONFIGURATION -> {
                        configurationSyncRepository.syncConfiguration(userId).exceptionOrNull()
                    }

                    SyncEntity.INVENTORY -> {
                        inventorySyncRepository.syncInventory(userId).exceptionOrNull()
                    }

                    SyncEntity.CUSTOMERS -> {
                        customerSyncRepository.syncCustomers(userId).exceptionOrNull()
                    }
                }

                if (error == null){
                    Log.i("SettingsViewModel", "${entity.name} synced successfully")
                } else {
                    _uiState.update {
                        it.copy(syncError = "Failed to sync ${entity.name}: ${error.message}")
                    }
                }
            } catch (e: Exception) {
                // A failed Result is reported as "Failed to sync ...", while a thrown exception is
                // reported as "Error syncing ...".
                Log.e("SettingsViewModel", "Error syncing ${entity.name}", e)
                _uiState.update {
                    it.copy(syncError = "Error syncing ${entity.name}: ${e.message}")
                }
            }
        }
    }
}
