package com.dortedex.revcoll.ui.settings

import com.dortedex.revcoll.domain.models.CurrencyModel
import com.dortedex.revcoll.infrastructure.fdms.core.Environment
import com.dortedex.revcoll.ui.base.UiState

/**
 * UI state for Settings screen
 */
data class SettingsUiState(
    val apiUrl: String = "",
    val tenantId: String = "",
    val apiUrlError: String? = null,
    val tenantIdError: String? = null,
    val isTestingConnection: Boolean = false,
    val connectionTestResult: ConnectionTestResult? = null,
    val connectedPrinterName: String? = null,
    val connectedPrinterAddress: String? = null,
    val connectedPrinterLanguage: String? = null,
    val receiptBannerEnabled: Boolean = false,
    val printerDiscoveryState: PrinterDiscoveryState = PrinterDiscoveryState(),
    val fdmsDeviceRegistered: Boolean = false,
    val fdmsDeviceId: String? = null,
    val shiftFiscalIntegrationEnabled: Boolean = false,
    val correctionsEnabled: Boolean = false,
    val certificateValidity: CertificateValidityInfo? = null,
    val fdmsEnvironment: Environment = Environment.PRODUCTION,
    val showEnvironmentChangeDialog: Boolean = false,
    val pendingEnvironmentChange: Environment? = null,
    // FDMS Device Model settings
    val fdmsDeviceModelName: String = "Fiscal Device",
    val fdmsDeviceModelVersion: String = "v1",
    // HS Codes for different tax types
    val hsCodeVatable: String = "99001000",
    val hsCodeZeroRated: String = "99002000",
    val hsCodeExempt: String = "99003000",
    val hsCodeError: String? = null,

    // Edit dialogs
    val showHsCodeDialog: Boolean = false,
    val editingHsCodeType: HsCodeType? = null,
    val showDeviceModelDialog: Boolean = false,
    val editingDeviceModelField: DeviceModelField? = null,
    val deviceModelError: String? = null,

    // Sync settings
    val autoSyncEnabled: Boolean = true,
    val wifiOnlySync: Boolean = false,
    val syncIntervalHours: Long = 24,
    val lastSyncTimestamp: Long? = null,
    val configurationSyncTime: String? = null,
    val inventorySyncTime: String? = null,
    val customersSyncTime: String? = null,
    val isSyncing: Boolean = false,
    // Feature flags
    val manualPricingEnabled: Boolean = false,
    val useBankCodesEnabled: Boolean = false,
    // Receipt settings
    val reprintLabel: String = "Copy",
    val receiptNumberFormat: String = "",
    val reprintLimit: Long = 0L,
    // Company details
    val companyName: String = "",
    val companyAddress: String = "",
    val companyEmail: String = "",
    val companyPhone: String = "",
    val companyTin: String = "",
    val companyVat: String = "",
    // Admin Authentication
    val showAdminAuthDialog: Boolean = false,
    val pendingAdminAction: AdminAction? = null,
    val isAuthenticating: Boolean = false,
    val authenticationError: String? = null,
    val adminUsername: String = "",
    val adminPassword: String = "",
    val adminPasswordVisible: Boolean = false,
    // Settings edit dialogs
    val showEditApiUrlDialog: Boolean = false,
    val showEditTenantIdDialog: Boolean = false,
    val editingValue: String = "",
    val showReceiptFormatDialog: Boolean = false,
    val showReprintLimitDialog: Boolean = false,
    val showReprintLabelDialog: Boolean = false,
    val showSyncIntervalDialog: Boolean = false,
    // Logo upload
    val isUploadingLogo: Boolean = false,
    val logoUploadError: String? = null,
    val hasLogo: Boolean = false,
    // App info
    val appVersion: String = "",
    val buildNumber: String = "",
    // Export/Import
    val isExporting: Boolean = false,
    val exportingType: String? = null,
    val exportResultMessage: String? = null,
    val exportSuccess: Boolean = false,
    // Account currency preference
    val accountDefaultCurrency: String = "USD",
    val availableCurrencies: List<CurrencyModel> = emptyList(),
    val showAccountCurrencyDialog: Boolean = false,
    // Loading state
    val isLoading: Boolean = false,
    val error: String? = null
) : UiState
