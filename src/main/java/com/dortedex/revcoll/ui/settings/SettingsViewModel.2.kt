package com.dortedex.revcoll.ui.settings

import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Screen logic for settings. Every UI event enters through onEvent, and the state it shows lives
 * in _uiState, which is inherited from BaseViewModel.
 */
class SettingsViewModel(
    private val dataStoreManager: DataStoreManager
) : BaseViewModel<SettingsUiState, SettingsUiEvent>() {

    // Routes each settings UI event to its handler.
    override fun onEvent(event: SettingsUiEvent) {
        when (event) {
            is SettingsUiEvent.ShowEditApiUrl -> showEditApiUrl()
            is SettingsUiEvent.ShowEditTenantId -> showEditTenantId()
            is SettingsUiEvent.ApiUrlChanged -> updateEditingValue(event.url)
            is SettingsUiEvent.TenantIdChanged -> updateEditingValue(event.id)
            is SettingsUiEvent.SaveApiUrl -> saveApiUrl()
            is SettingsUiEvent.SaveTenantId -> saveTenantId()
            is SettingsUiEvent.DismissEditDialog -> dismissEditDialog()
            is SettingsUiEvent.TestConnection -> testApiConnection(event.url)
            is SettingsUiEvent.NavigateToPrinterSetup -> navigateToPrinterSetup()
            is SettingsUiEvent.ToggleReceiptBanner -> toggleReceiptBanner(event.enabled)
            is SettingsUiEvent.ShowPrinterDiscovery -> showPrinterDiscovery()
            is SettingsUiEvent.DismissPrinterDiscovery -> dismissPrinterDiscovery()
            is SettingsUiEvent.StartBluetoothScan -> startBluetoothScan()
            is SettingsUiEvent.SelectPrinter -> selectPrinter(event.device)
            is SettingsUiEvent.ShowLanguageDialog -> showLanguageDialog()
            is SettingsUiEvent.DismissLanguageDialog -> dismissLanguageDialog()
            is SettingsUiEvent.SelectLanguage -> selectLanguage(event.language)
            is SettingsUiEvent.BluetoothPermissionsGranted -> handleBluetoothPermissionsGranted()
            is SettingsUiEvent.BluetoothPermissionsDenied -> handleBluetoothPermissionsDenied()
            is SettingsUiEvent.NavigateToFdmsManagement -> navigateToFdmsManagement()
            is SettingsUiEvent.NavigateToDeviceRegistration -> navigateToDeviceRegistration()
            is SettingsUiEvent.DeviceRegistrationClicked -> handleDeviceRegistrationClicked()
            is SettingsUiEvent.ToggleShiftFiscalIntegration -> toggleShiftFiscalIntegration(event.enabled)
            is SettingsUiEvent.ToggleCorrections -> toggleCorrections(event.enabled)
            is SettingsUiEvent.RequestEnvironmentChange -> requestEnvironmentChange(event.environment)
            is SettingsUiEvent.ConfirmEnvironmentChange -> confirmEnvironmentChange()
            is SettingsUiEvent.DismissEnvironmentChangeDialog -> dismissEnvironmentChangeDialog()
            is SettingsUiEvent.ToggleAutoSync -> toggleAutoSync(event.enabled)
            is SettingsUiEvent.ToggleWifiOnlySync -> toggleWifiOnlySync(event.enabled)
            is SettingsUiEvent.ShowSyncIntervalPicker -> showSyncIntervalPicker()
            is SettingsUiEvent.SelectSyncInterval -> selectSyncInterval(event.hours)
            is SettingsUiEvent.DismissSyncIntervalPicker -> dismissSyncIntervalPicker()
            is SettingsUiEvent.TriggerManualSync -> triggerManualSync()
            is SettingsUiEvent.SyncIndividualEntity -> syncIndividualEntity(event.entity)
            is SettingsUiEvent.ToggleManualPricing -> toggleManualPricing(event.enabled)
            is SettingsUiEvent.ToggleUseBankCodes -> toggleUseBankCodes(event.enabled)
            is SettingsUiEvent.ReprintLabelChanged -> updateReprintLabel(event.label)
            is SettingsUiEvent.ShowReceiptFormatPicker -> showReceiptFormatPicker()
            is SettingsUiEvent.SelectReceiptFormat -> selectReceiptFormat(event.format)
            is SettingsUiEvent.DismissReceiptFormatPicker -> dismissReceiptFormatPicker()
            is SettingsUiEvent.ShowReprintLimitPicker -> showReprintLimitPicker()
            is SettingsUiEvent.SelectReprintLimit -> selectReprintLimit(event.limit)
            is SettingsUiEvent.DismissReprintLimitPicker -> dismissReprintLimitPicker()
            is SettingsUiEvent.ShowReprintLabelPicker -> showReprintLabelPicker()
            is SettingsUiEvent.SelectReprintLabel -> selectReprintLabel(event.label)
            is SettingsUiEvent.DismissReprintLabelPicker -> dismissReprintLabelPicker()
            is SettingsUiEvent.UploadLogo -> uploadLogo(event.uri)
            is SettingsUiEvent.RemoveLogo -> removeLogo()
            is SettingsUiEvent.ClearLogoError -> clearLogoError()
            is SettingsUiEvent.CompanyNameChanged -> updateCompanyName(event.name)
            is SettingsUiEvent.CompanyAddressChanged -> updateCompanyAddress(event.address)
            is SettingsUiEvent.CompanyEmailChanged -> updateCompanyEmail(event.email)
            is SettingsUiEvent.CompanyPhoneChanged -> updateCompanyPhone(event.phone)
            is SettingsUiEvent.CompanyTinChanged -> updateCompanyTin(event.tin)
            is SettingsUiEvent.CompanyVatChanged -> updateCompanyVat(event.vat)
            is SettingsUiEvent.RequestAdminAction -> requestAdminAction(event.action)
            is SettingsUiEvent.ShowAdminAuth -> showAdminAuth()
            is SettingsUiEvent.DismissAdminAuth -> dismissAdminAuth()
            is SettingsUiEvent.AdminUsernameChanged -> updateAdminUsername(event.username)
            is SettingsUiEvent.AdminPasswordChanged -> updateAdminPassword(event.password)
            is SettingsUiEvent.ToggleAdminPasswordVisibility -> toggleAdminPasswordVisibility()
            is SettingsUiEvent.AuthenticateAdmin -> authenticateAdmin()
            is SettingsUiEvent.PerformPendingAdminAction -> performPendingAdminAction()
            is SettingsUiEvent.ShowDeviceModelNameDialog -> showDeviceModelDialog(DeviceModelField.NAME)
            is SettingsUiEvent.ShowDeviceModelVersionDialog -> showDeviceModelDialog(DeviceModelField.VERSION)
            is SettingsUiEvent.DeviceModelNameChanged -> updateDeviceModelName(event.name)
            is SettingsUiEvent.DeviceModelVersionChanged -> updateDeviceModelVersion(event.version)
            is SettingsUiEvent.SaveDeviceModelName -> saveDeviceModelName()
            is SettingsUiEvent.SaveDeviceModelVersion -> saveDeviceModelVersion()
            is SettingsUiEvent.DismissDeviceModelDialog -> dismissDeviceModelDialog()
            is SettingsUiEvent.ShowHsCodeDialog -> showHsCodeDialog(event.type)
            is SettingsUiEvent.HsCodeChanged -> updateHsCode(event.code)
            // There is no `is` here, so this branch matches by equality against the single
            // SaveHsCode object rather than by type check.
            SettingsUiEvent.SaveHsCode -> saveHsCode()
            // This also matches by equality against the single object, like the branch above.
            SettingsUiEvent.DismissHsCodeDialog -> dismissHsCodeDialog()
            is SettingsUiEvent.ExportTransactionsCsv -> exportTransactionsCsv()
            is SettingsUiEvent.ExportLineItemsCsv -> exportLineItemsCsv()
            is SettingsUiEvent.ExportPaymentsCsv -> exportPaymentsCsv()
            is SettingsUiEvent.ExportShiftReportPdf -> exportShiftReportPdf()
            is SettingsUiEvent.ExportDatabaseBackup -> exportDatabaseBackup()
            is SettingsUiEvent.ClearExportResult -> clearExportResult()
            is SettingsUiEvent.ShowAccountCurrencyDialog -> {
                // The account currency dialog flag is set inline, with no handler method. update
                // swaps the state atomically and may rerun the lambda if another writer races it,
                // so the lambda must stay a pure copy with no side effects.
                _uiState.update { it.copy(showAccountCurrencyDialog = true) }
            }
            is SettingsUiEvent.DismissAccountCurrencyDialog -> {
                // Dismissing only clears the flag. No stored currency changes, so whatever value
                // was saved before stays in effect.
                _uiState.update { it.copy(showAccountCurrencyDialog = false) }
            }
            is SettingsUiEvent.AccountCurrencyChanged -> {
                // The write suspends, so it runs in viewModelScope. If the ViewModel is cleared
                // first, the coroutine is cancelled and neither the write nor the dialog close
                // below may happen.
                viewModelScope.launch {
                    // This persists the chosen code exactly as the event carries it. This method
                    // does no validation or normalisation first.
                    dataStoreManager.setAccountDefaultCurrency(event.currencyCode)
                    // The dialog closes only after the write returns. If setAccountDefaultCurrency
                    // throws, this line is skipped and the dialog stays open. Moving this line
                    // above the write would close the dialog even when the save fails.
                    _uiState.update { it.copy(showAccountCurrencyDialog = false) }
                }
            }
            is SettingsUiEvent.NavigateBack -> navigateBack()
            is SettingsUiEvent.ClearError -> clearError()
        }
    }
}
