/*
 * Defines the closed set of actions the Settings screen can send, each a member of a sealed
 * interface that extends UiEvent. Events that carry input hold it as data class properties, and
 * events with no input are data objects, so each of those is a single instance with value equality
 * and a readable toString. Because the interface is sealed, a `when` expression over
 * SettingsUiEvent can cover every case without an else branch, and adding a member makes such an
 * expression fail to compile until it handles the new case.
 */
package com.dortedex.revcoll.ui.settings

import android.net.Uri
import com.dortedex.revcoll.infrastructure.fdms.core.Environment
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterDiscoveryService
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterLanguage
import com.dortedex.revcoll.ui.base.UiEvent

/**
 * Comprehensive UI Events for the Settings screen.
 */
sealed interface SettingsUiEvent : UiEvent {
    /**
     * The payload is a PrinterLanguage from the printing drivers package, so this choice concerns
     * printer output rather than the app's display locale.
     */
    data class SelectLanguage(val language: PrinterLanguage) : SettingsUiEvent
    data class AdminUsernameChanged(val username: String) : SettingsUiEvent
    data class AdminPasswordChanged(val password: String) : SettingsUiEvent
    /**
     * Each Toggle event below carries the target on/off value, so the receiver gets the new state
     * directly instead of having to flip a state it already holds.
     */
    data class ToggleWifiOnlySync(val enabled: Boolean) : SettingsUiEvent
    data class ToggleAutoSync(val enabled: Boolean) : SettingsUiEvent
    data class ToggleManualPricing(val enabled: Boolean) : SettingsUiEvent
    data class ToggleCorrections(val enabled: Boolean) : SettingsUiEvent
    data class ToggleReceiptBanner(val enabled: Boolean) : SettingsUiEvent
    data class ToggleShiftFiscalIntegration(val enabled: Boolean) : SettingsUiEvent
    data class SyncIndividualEntity(val entity: SyncEntity) : SettingsUiEvent

    /**
     * Company field events carry the raw text as typed, so any validation or trimming must happen
     * where the event is handled.
     */
    data class CompanyNameChanged(val name: String) : SettingsUiEvent
    data class CompanyEmailChanged(val email: String) : SettingsUiEvent
    data class CompanyAddressChanged(val address: String) : SettingsUiEvent
    data class CompanyPhoneChanged(val phone: String) : SettingsUiEvent
    data class CompanyTinChanged(val tin: String) : SettingsUiEvent
    data class CompanyVatChanged(val vat: String) : SettingsUiEvent
    
    /**
     * Only an android.net.Uri that points at the picked image is passed, not its bytes, so the
     * receiver must open and read that content itself.
     */
    data class UploadLogo(val uri: Uri) : SettingsUiEvent
    
    data object RemoveLogo : SettingsUiEvent

    data object ShowAdminAuth : SettingsUiEvent
    data object AuthenticateAdmin : SettingsUiEvent
    data object DismissAdminAuth : SettingsUiEvent
    /**
     * Unlike the Toggle events above, this carries no value, so the new visibility can only be
     * found by inverting whatever state the receiver keeps.
     */
    data object ToggleAdminPasswordVisibility : SettingsUiEvent
    data class RequestAdminAction(val action: AdminAction) : SettingsUiEvent
    /**
     * Carries no AdminAction, so the action from an earlier RequestAdminAction has to be kept
     * somewhere until this event arrives.
     */
    data object PerformPendingAdminAction : SettingsUiEvent
    
    data object DeviceRegistrationClicked : SettingsUiEvent
    data object NavigateToDeviceRegistration : SettingsUiEvent
    data object NavigateToFdmsManagement : SettingsUiEvent
    data class RequestEnvironmentChange(val environment: Environment) : SettingsUiEvent
    /**
     * Carries no Environment, so the target from the preceding RequestEnvironmentChange must still
     * be held when this is handled.
     */
    data object ConfirmEnvironmentChange : SettingsUiEvent
    data object DismissEnvironmentChangeDialog : SettingsUiEvent
    data object TriggerManualSync : SettingsUiEvent
    
    data object ClearError : SettingsUiEvent
    data object ClearLogoError : SettingsUiEvent
    data object NavigateBack : SettingsUiEvent
    data object NavigateToPrinterSetup : SettingsUiEvent

    data object ShowLanguageDialog : SettingsUiEvent
    data object DismissLanguageDialog : SettingsUiEvent

    // Dialog visibility events
    data object ShowPrinterDiscovery : SettingsUiEvent
    data object DismissPrinterDiscovery : SettingsUiEvent
    data object ShowEditApiUrl : SettingsUiEvent
    data object DismissEditDialog : SettingsUiEvent
    data object ShowEditTenantId : SettingsUiEvent
    data object ShowDeviceModelNameDialog : SettingsUiEvent
    data object DismissDeviceModelDialog : SettingsUiEvent
    data object ShowDeviceModelVersionDialog : SettingsUiEvent

    // Picker and dialog visibility events
    data object ShowReceiptFormatPicker : SettingsUiEvent
    data object DismissReceiptFormatPicker : SettingsUiEvent
    data object ShowReprintLabelPicker : SettingsUiEvent
    data object DismissReprintLabelPicker : SettingsUiEvent
    data object ShowReprintLimitPicker : SettingsUiEvent
    data object DismissReprintLimitPicker : SettingsUiEvent
    data object ShowSyncIntervalPicker : SettingsUiEvent
    data object DismissSyncIntervalPicker : SettingsUiEvent
    data object ShowAccountCurrencyDialog : SettingsUiEvent
    data object DismissAccountCurrencyDialog : SettingsUiEvent
    /**
     * The HsCodeType payload tells the handler which code the single shared dialog is being opened
     * for.
     */
    data class ShowHsCodeDialog(val type: HsCodeType) : SettingsUiEvent
    data object DismissHsCodeDialog : SettingsUiEvent

    // Value changed events for dialogs
    data class ApiUrlChanged(val url: String) : SettingsUiEvent
    /**
     * The url defaults to null, so TestConnection() and TestConnection(null) are equal, and a null
     * url tells the handler that no address was given with the event.
     */
    data class TestConnection(val url: String? = null) : SettingsUiEvent
    data object SaveApiUrl : SettingsUiEvent
    data class TenantIdChanged(val id: String) : SettingsUiEvent
    data object SaveTenantId : SettingsUiEvent
    data class DeviceModelNameChanged(val name: String) : SettingsUiEvent
    data object SaveDeviceModelName : SettingsUiEvent
    data class DeviceModelVersionChanged(val version: String) : SettingsUiEvent
    data object SaveDeviceModelVersion : SettingsUiEvent
    data class AccountCurrencyChanged(val currencyCode: String) : SettingsUiEvent
    data class HsCodeChanged(val code: String) : SettingsUiEvent
    data object SaveHsCode : SettingsUiEvent
    data class ReprintLabelChanged(val label: String) : SettingsUiEvent
    
    // Picker selection events
    data class SelectReceiptFormat(val format: String) : SettingsUiEvent
    data class SelectReprintLabel(val label: String) : SettingsUiEvent
    /**
     * The reprint limit and the sync interval in hours are both Long rather than Int.
     */
    data class SelectReprintLimit(val limit: Long) : SettingsUiEvent
    data class SelectSyncInterval(val hours: Long) : SettingsUiEvent
    data class ToggleUseBankCodes(val enabled: Boolean) : SettingsUiEvent

    // Printer Events
    data object StartBluetoothScan : SettingsUiEvent
    /**
     * Carries a whole PrinterDiscoveryService.PrinterDevice, as returned by discovery, rather than
     * an address string.
     */
    data class SelectPrinter(val device: PrinterDiscoveryService.PrinterDevice) : SettingsUiEvent
    data object BluetoothPermissionsGranted : SettingsUiEvent
    data object BluetoothPermissionsDenied : SettingsUiEvent

    // Export Events
    data object ExportTransactionsCsv : SettingsUiEvent
    data object ExportPaymentsCsv : SettingsUiEvent
    data object ExportLineItemsCsv : SettingsUiEvent
    data object ExportShiftReportPdf : SettingsUiEvent
    data object ExportDatabaseBackup : SettingsUiEvent
    /**
     * A payload-free reset event, like ClearError and ClearLogoError above.
     */
    data object ClearExportResult : SettingsUiEvent
}
