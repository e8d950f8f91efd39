package com.dortedex.revcoll.ui.setup

import com.dortedex.revcoll.ui.base.UiState

/**
 * Complete UI state for the setup wizard.
 */
data class SetupWizardUiState(
    // ========== NAVIGATION STATE ==========
    
    /** Current step in the wizard */
    val currentStep: SetupStep = SetupStep.WELCOME,
    
    /** Whether the back button should be enabled */
    val canGoBack: Boolean = false,
    
    /** Whether the next button should be enabled */
    val canGoNext: Boolean = false,
    
    // ========== WELCOME STATE ==========
    
    /** Whether user has seen the welcome screen */
    val hasSeenWelcome: Boolean = false,
    
    // ========== PERMISSIONS STATE ==========
    
    /** List of permission items with their current status */
    val permissionItems: List<PermissionItemState> = emptyList(),
    
    /** Whether all required permissions granted */
    val allPermissionsGranted: Boolean = false,
    
    // ========== API CONFIG STATE ==========
    
    /** Current API URL value */
    val apiUrl: String = "https://api.example/",
    
    /** API URL validation error (null = valid) */
    val apiUrlError: Int? = null,
    
    /** Tenant ID input */
    val tenantIdInput: String = "",
    
    /** Final tenant ID */
    val tenantId: String = "",
    
    /** Tenant ID validation error */
    val tenantIdError: Int? = null,
    
    /** Whether to show advanced settings */
    val showAdvancedSettings: Boolean = false,
    
    /** Connection test in progress */
    val isTestingConnection: Boolean = false,
    
    /** Last connection test result */
    val connectionTestResult: ConnectionTestResult? = null,
    
    /** Whether API config is valid */
    val apiConfigValid: Boolean = false,
    
    // ========== PRINTER STATE ==========
    
    /** List of discovered printers */
    val availablePrinters: List<PrinterItemState> = emptyList(),
    
    /** Currently selected printer */
    val selectedPrinter: PrinterItemState? = null,
    
    /** Whether printer scan is in progress */
    val isScanning: Boolean = false,
    
    /** Whether test print is in progress */
    val isTestPrinting: Boolean = false,
    
    /** Test print result (null = not tested, true = success, false = failed) */
    val testPrintSuccess: Boolean? = null,
    
    /** Whether printer language dialog is shown */
    val showLanguageDialog: Boolean = false,
    
    /** Pending printer for language selection */
    val pendingPrinter: PrinterItemState? = null,
    
    // ========== FDMS STATE ==========
    
    /** Whether FDMS device has been registered */
    val fdmsDeviceRegistered: Boolean = false,
    
    /** Whether FDMS registration is complete */
    val fdmsRegistrationComplete: Boolean = false,
    
    /** FDMS device ID (if registered) */
    val fdmsDeviceId: String? = null,
    
    // ========== COMPLETE STATE ==========
    
    /** Summary of all setup settings */
    val setupSummary: SetupSummary? = null,
    
    /** Whether completion is being processed */
    val isCompletingSetup: Boolean = false,
    
    // ========== COMMON STATE ==========
    
    /** Whether an async operation is in progress */
    val isLoading: Boolean = false,
    
    /** General error message */
    val error: String? = null
) : UiState
