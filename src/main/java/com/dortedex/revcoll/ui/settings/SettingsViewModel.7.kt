package com.dortedex.revcoll.ui.settings

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterDiscoveryService
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterLanguage
import com.dortedex.revcoll.ui.base.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SettingsViewModel @Inject constructor(
    private val printerDiscoveryService: PrinterDiscoveryService,
    private val dataStoreManager: DataStoreManager,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<SettingsUiState, SettingsUiEvent>() {

    override fun handleEvent(event: SettingsUiEvent) {
        when (event) {
            // Data Protection Agreement events
            is SettingsUiEvent.IncrementDataProtectionTaps -> incrementDataProtectionTaps()
            is SettingsUiEvent.ResetDataProtectionTaps -> resetDataProtectionTaps()
            is SettingsUiEvent.DataProtectionPasswordChanged -> updateDataProtectionPassword(event.password)
            is SettingsUiEvent.ToggleDataProtectionPasswordVisibility -> toggleDataProtectionPasswordVisibility()
            is SettingsUiEvent.ShowDataProtectionWelcome -> showDataProtectionWelcome()
            is SettingsUiEvent.HideDataProtectionWelcome -> hideDataProtectionWelcome()
            is SettingsUiEvent.ShowDataProtectionDetails -> showDataProtectionDetails()
            is SettingsUiEvent.HideDataProtectionDetails -> hideDataProtectionDetails()
            is SettingsUiEvent.DeleteDataClicked -> showDeleteDataConfirmation()
            is SettingsUiEvent.HideDeleteDataConfirmation -> hideDeleteDataConfirmation()
            is SettingsUiEvent.DeleteDataPasswordChanged -> updateDeleteDataPassword(event.password)
            is SettingsUiEvent.ToggleDeleteDataPasswordVisibility -> toggleDeleteDataPasswordVisibility()
            is SettingsUiEvent.ConfirmDeleteData -> confirmDeleteData()
            
            // Printer discovery events
            is SettingsUiEvent.NavigateToPrinterDiscoveryClicked -> showPrinterModal()
            is SettingsUiEvent.StartBluetoothScanClicked -> startBluetoothScan()
            is SettingsUiEvent.SelectPrinterClicked -> selectPrinter(event.device)
            is SettingsUiEvent.ShowLanguageDialogClicked -> showLanguageDialog()
            is SettingsUiEvent.DismissLanguageDialogClicked -> dismissLanguageDialog()
            is SettingsUiEvent.SelectPrinterLanguageClicked -> selectLanguage(event.language)
            is SettingsUiEvent.BluetoothPermissionResult -> {
                // A grant starts a scan right away; a denial only sets an explanatory error.
                if (event.granted) {
                    handleBluetoothPermissionsGranted()
                } else {
                    handleBluetoothPermissionsDenied()
                }
            }
            is SettingsUiEvent.GetUserSettings -> {
                loadUserInfo()
            }
            is SettingsUiEvent.GetShopSettings -> {
                loadShopSettings()
            }
            is SettingsUiEvent.ShopSettingsLoaded -> TODO()

            is SettingsUiEvent.UserSettingsLoaded -> TODO()
            is SettingsUiEvent.NavigateToFdmsManagement -> navigateToFdmsManagement()
            is SettingsUiEvent.RefreshFdmsStatus -> refreshFdmsStatus()
            is SettingsUiEvent.HideAuthorizeOtpDialog -> hideAuthorizeOtpDialog()
            is SettingsUiEvent.HideNewInitializationDialog -> hideNewInitializationDialog()
            is SettingsUiEvent.HideReAuthenticationDialog -> hideReAuthenticationDialog()
            is SettingsUiEvent.HideReAuthorizeDialog -> hideReAuthorizeDialog()
            is SettingsUiEvent.HideUnregisterFdmsDialog -> hideUnregisterFdmsDialog()
            is SettingsUiEvent.HideSettingsUnlockDialog -> hideSettingsUnlockDialog()
            is SettingsUiEvent.ToggleSettingsLock -> toggleSettingsLock()
            is SettingsUiEvent.SettingsUnlockPasswordChanged -> updateSettingsUnlockPassword(event.password)
            is SettingsUiEvent.ToggleSettingsUnlockPasswordVisibility -> toggleSettingsUnlockPasswordVisibility()
            is SettingsUiEvent.ConfirmSettingsUnlock -> confirmSettingsUnlock()
            is SettingsUiEvent.ToggleXReadSigning -> toggleXReadSigning()

            // Delete Data inline reveal events
            is SettingsUiEvent.ToggleDeleteDataPasswordVisibilityInline -> {
                _uiState.update { it.copy(isDeleteDataPasswordVisible = !it.isDeleteDataPasswordVisible) }
            }
            is SettingsUiEvent.DeleteDataPasswordChangedInline -> {
                // Typing a new password clears the error flag so a stale error is not shown for
                // new input.
                _uiState.update { it.copy(deleteDataPassword = event.password, deleteDataPasswordError = false) }
            }
            is SettingsUiEvent.ConfirmDeleteDataPasswordInline -> {
                // No action
            }
        }
    }
    

    
    /**
     * Show printer modal
     */
    private fun showPrinterModal() {
        // Opening the modal does not start a scan; that waits for a scan request or a granted
        // permission result.
        _uiState.update { currentState ->
            currentState.copy(
                printerDiscoveryState = currentState.printerDiscoveryState.copy(
                    isModalVisible = true
                )
            )
        }
    }
    
    /**
     * Start Bluetooth scan for paired printer devices
     */
    private fun startBluetoothScan() {
        // State is written from the IO dispatcher; update applies each change atomically against
        // the latest value, so writes from the main thread in between are not lost.
        viewModelScope.launch(ioDispatcher) {
            // Set scanning state
            _uiState.update { currentState ->
                currentState.copy(
                    printerDiscoveryState = currentState.printerDiscoveryState.copy(
                        isScanning = true,
                        scanError = null
                    )
                )
            }
            
            try {
                // Get paired Bluetooth printer devices
                val pairedPrinters = printerDiscoveryService.discoverPrinters()
                
                // An empty result counts as an error: the earlier list is cleared and the message
                // asks the user to pair a printer, instead of showing an empty list.
                if (pairedPrinters.isEmpty()) {
                    _uiState.update { currentState ->
                        currentState.copy(
                            printerDiscoveryState = currentState.printerDiscoveryState.copy(
                                discoveredPrinters = emptyList(),
                                isScanning = false,
                                scanError = "No paired printer devices found. Please pair a printer in Bluetooth settings."
                            )
                        )
                    }
                    // Returning here skips the success update below, which would otherwise clear
                    // the error just set.
                    return@launch
                }
                
                // Update UI with paired printer devices
                _uiState.update { currentState ->
                    currentState.copy(
                        printerDiscoveryState = currentState.printerDiscoveryState.copy(
                            isScanning = false,
                            discoveredPrinters = pairedPrinters,
                            scanError = null
                        )
                    )
                }
                
            } catch (e: Exception) {
                Log.e("SettingsViewModel", "Failed to scan for printers", e)
                // Any failure empties the list and ends scanning, so the UI never keeps showing
                // the scan as running; a null message is shown as "Unknown error".
                _uiState.update { currentState ->
                    currentState.copy(
                        printerDiscoveryState = currentState.printerDiscoveryState.copy(
                            discoveredPrinters = emptyList(),
                            isScanning = false,
                            scanError = "Failed to scan for printers: ${e.message ?: "Unknown error"}"
                        )
                    )
                }
            }
        }
    }
    
    /**
     * Select a printer and show language selection
     */
    private fun selectPrinter(device: PrinterDiscoveryService.PrinterDevice) {
        // Nothing is persisted yet; the choice is only saved once a language is selected.
        _uiState.update { currentState ->
            currentState.copy(
                printerDiscoveryState = currentState.printerDiscoveryState.copy(
                    pendingPrinter = device,
                    isLanguageDialogVisible = true
                )
            )
        }
    }
    
    /**
     * Show language selection dialog
     */
    private fun showLanguageDialog() {
        // Unlike selectPrinter this leaves pendingPrinter untouched, so it reuses whatever
        // selection is still pending.
        _uiState.update { currentState ->
            currentState.copy(
                printerDiscoveryState = currentState.printerDiscoveryState.copy(
                    isLanguageDialogVisible = true
                )
            )
        }
    }
    
    /**
     * Dismiss language selection dialog
     */
    private fun dismissLanguageDialog() {
        // Clearing pendingPrinter here means a later language pick does nothing until a printer is
        // selected again.
        _uiState.update { currentState ->
            currentState.copy(
                printerDiscoveryState = currentState.printerDiscoveryState.copy(
                    isLanguageDialogVisible = false,
                    pendingPrinter = null
                )
            )
        }
    }
    
    /**
     * Select printer language and configure printer
     */
    private fun selectLanguage(language: PrinterLanguage) {
        // The device comes from UI state, not from the event, so a language pick only takes effect
        // after selectPrinter has stored one; with no pending printer nothing is saved and the
        // dialog stays as it is.
        val pendingPrinter = _uiState.value.printerDiscoveryState.pendingPrinter
        pendingPrinter?.let { device ->
            viewModelScope.launch(ioDispatcher) {
                try {
                    // Save printer configuration
                    dataStoreManager.setPrinterMacAddress(device.address)
                    // A device with no name is stored as "Printer", the same fallback put into
                    // configuredPrinterName below, so the saved and displayed names match.
                    dataStoreManager.setPrinterName(device.name ?: "Printer")
                    // The three writes are separate, so a failure partway leaves the earlier
                    // values saved while the UI keeps showing the previously configured printer.
                    dataStoreManager.setPrinterLanguage(language)
                    
                    // Update UI with configured printer and reset the discovery state
                    _uiState.update { currentState ->
                        currentState.copy(
                            configuredPrinterName = device.name ?: "Printer",
                            configuredPrinterAddress = device.address,
                            configuredPrinterLanguage = language.name,
                            printerDiscoveryState = PrinterDiscoveryState()
                        )
                    }
                    
                    Log.i("SettingsViewModel", "Printer configured: ${device.name} (${device.address}) with language $language")
                } catch (e: Exception) {
                    Log.e("SettingsViewModel", "Failed to save printer configuration", e)
                    // On failure the discovery state is kept with only an error added, so the
                    // pending printer stays selected and the language can be chosen again.
                    _uiState.update { currentState ->
                        currentState.copy(
                            printerDiscoveryState = currentState.printerDiscoveryState.copy(
                                scanError = "Failed to save printer configuration: ${e.message}"
                            )
                        )
                    }
                }
            }
        }
    }
    
    /**
     * Handle Bluetooth permissions granted
     */
    private fun handleBluetoothPermissionsGranted() {
        // The old permission error is cleared at once on the caller's thread, before the launched
        // scan coroutine runs.
        _uiState.update { currentState ->
            currentState.copy(
                printerDiscoveryState = currentState.printerDiscoveryState.copy(
                    scanError = null
                )
            )
        }
        
        // Start scanning automatically
        startBluetoothScan()
    }
    
    /**
     * Handle Bluetooth permissions denied
     */
    private fun handleBluetoothPermissionsDenied() {
        // Only the message changes; scanning state and any listed printers stay as they were.
        _uiState.update { currentState ->
            currentState.copy(
                printerDiscoveryState = currentState.printerDiscoveryState.copy(
                    scanError = "Bluetooth permissions are required to discover printer devices. Please enable Bluetooth permissions in app settings."
                )
            )
        }
    }

    /**
     * Log a request to navigate to FDMS management
     */
    private fun navigateToFdmsManagement() {
        // Only a log entry is written; no state changes here.
        Log.d("SettingsViewModel", "Navigate to FDMS management")
    }
}
