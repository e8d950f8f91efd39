/*
 * Backs the settings screen: it loads stored preferences into one SettingsUiState flow, keeps a
 * few fields live through flow collectors, and turns each SettingsUiEvent from onEvent into a
 * state change, a DataStore or sync-preference write, or a background job. Most handlers follow
 * one pattern: launch on ioDispatcher, persist the value, then copy it into _uiState, so the
 * screen shows a setting only after its write returns. The URL, tenant, device model and HS code
 * dialogs share one editingValue field, which each show method seeds and each save or dismiss
 * clears. Longer jobs such as the connection test, printer scan, manual sync, admin login and
 * exports set a busy flag in the state before starting.
 */
package com.dortedex.revcoll.ui.settings

import android.app.Application
import android.net.Uri
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.R
import com.dortedex.revcoll.data.api.dto.LoginPosUserCommand
import com.dortedex.revcoll.data.api.dto.UserRole
import com.dortedex.revcoll.data.api.services.AuthApiService
import com.dortedex.revcoll.data.api.utils.NetworkMonitor
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ConfigurationSyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CustomerSyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.InventorySyncRepository
import com.dortedex.revcoll.domain.usecases.UploadCompanyLogoUseCase
import com.dortedex.revcoll.domain.usecases.export.ExportDatabaseBackupUseCase
import com.dortedex.revcoll.domain.usecases.export.ExportShiftReportToPdfUseCase
import com.dortedex.revcoll.domain.usecases.export.ExportTransactionsToCsvUseCase
import com.dortedex.revcoll.domain.usecases.export.models.ExportOptions
import com.dortedex.revcoll.domain.usecases.export.models.ExportResult
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.export.FileExportManager
import com.dortedex.revcoll.infrastructure.fdms.FdmsSdkProvider
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeMonitor
import com.dortedex.revcoll.infrastructure.fdms.core.Environment
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceOperations
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterDiscoveryService
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterLanguage
import com.dortedex.revcoll.infrastructure.sync.SyncPreferences
import com.dortedex.revcoll.infrastructure.sync.SyncScheduler
import com.dortedex.revcoll.infrastructure.sync.SyncTimestampManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import com.dortedex.revcoll.utils.helpers.QRCodeCache
import com.dortedex.revcoll.utils.helpers.TenantIdValidator
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import javax.net.ssl.SSLException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Every dependency is constructor-injected. ioDispatcher is passed in rather than hard-coded, and
 * nearly every launch and withContext here runs on it. The reactive collectors, navigation sends
 * and the account currency write run on viewModelScope's own dispatcher instead. Handlers called
 * from onEvent run synchronously up to their first launch. Validation and state reads placed
 * before a launch therefore see the state as it was when the event arrived, not as it is when the
 * coroutine runs.
 */
class SettingsViewModel @Inject constructor(
    // DataStore Preferences
    internal val dataStoreManager: DataStoreManager,

    // Modern Sync Infrastructure
    private val syncPreferences: SyncPreferences,
    private val syncScheduler: SyncScheduler,
    private val syncTimestampManager: SyncTimestampManager,

    // API and Network
    private val authApiService: AuthApiService,
    private val networkMonitor: NetworkMonitor,

    // Hardware
    private val deviceOperations: DeviceOperations,
    private val printerDiscoveryService: PrinterDiscoveryService,

    // Repositories
    private val configurationSyncRepository: ConfigurationSyncRepository,
    private val inventorySyncRepository: InventorySyncRepository,
    private val customerSyncRepository: CustomerSyncRepository,

    // Database
    private val database: ApplicationDatabase,

    // FDMS
    private val fdmsSdkProvider: FdmsSdkProvider,
    private val fiscalDayTimeMonitor: FiscalDayTimeMonitor,

    // Domain UseCases
    private val uploadCompanyLogoUseCase: UploadCompanyLogoUseCase,
    private val exportTransactionsUseCase: ExportTransactionsToCsvUseCase,
    private val exportShiftReportUseCase: ExportShiftReportToPdfUseCase,
    private val exportDatabaseBackupUseCase: ExportDatabaseBackupUseCase,
    private val fileExportManager: FileExportManager,

    // Context
    private val application: Application,

    private val ioDispatcher: CoroutineDispatcher

) : BaseViewModel<SettingsUiState, SettingsUiEvent>() {

    /**
     * Companion object for logging
     */
    companion object {
        /**
         * Several Log calls use the literal "SettingsViewModel" instead of TAG. The two have the
         * same value, so filtering logcat by either gives the same lines. exportLogs keeps lines
         * containing this text.
         */
        private const val TAG = "SettingsViewModel"
    }

    /**
     * Internal mutable state flow
     */
    public override val _uiState: MutableStateFlow<SettingsUiState> = MutableStateFlow(SettingsUiState())

    /**
     * Kotlin runs property initializers and init blocks in textual order, so _uiState, declared
     * above, already exists when these calls launch coroutines that update it. loadAllSettings
     * runs on ioDispatcher, while the collectors started by observeReactiveSettings run on
     * viewModelScope's dispatcher. The two can therefore write overlapping fields such as
     * fdmsDeviceId and isLoading in either order, and the later update wins.
     */
    init {
        // Load stored settings and start observing reactive settings
        loadAllSettings()
        observeReactiveSettings()
    }

    // Routes each settings UI event to its handler.
    override fun onEvent(event: SettingsUiEvent) {
        // Each branch only dispatches. The handler decides whether to change state synchronously
        // or to launch a coroutine, so onEvent never suspends and returns before any persisted
        // write has finished.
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
            // SettingsUiEvent.SaveHsCode is used here as a value, so it must be an object. The
            // branch matches by equality, which for an object is the same test as the is checks
            // used in the other branches.
            SettingsUiEvent.SaveHsCode -> saveHsCode()
            SettingsUiEvent.DismissHsCodeDialog -> dismissHsCodeDialog()
            is SettingsUiEvent.ExportTransactionsCsv -> exportTransactionsCsv()
            is SettingsUiEvent.ExportLineItemsCsv -> exportLineItemsCsv()
            is SettingsUiEvent.ExportPaymentsCsv -> exportPaymentsCsv()
            is SettingsUiEvent.ExportShiftReportPdf -> exportShiftReportPdf()
            is SettingsUiEvent.ExportDatabaseBackup -> exportDatabaseBackup()
            is SettingsUiEvent.ClearExportResult -> clearExportResult()
            is SettingsUiEvent.ShowAccountCurrencyDialog -> {
                // This only flips the dialog flag. Nothing is loaded or written when the dialog
                // opens or closes.
                _uiState.update { it.copy(showAccountCurrencyDialog = true) }
            }
            is SettingsUiEvent.DismissAccountCurrencyDialog -> {
                _uiState.update { it.copy(showAccountCurrencyDialog = false) }
            }
            is SettingsUiEvent.AccountCurrencyChanged -> {
                // This write runs on viewModelScope's dispatcher, not ioDispatcher. The dialog
                // closes only after setAccountDefaultCurrency returns. If the write throws, the
                // update below is skipped and the dialog stays open. The state is never given the
                // new code here, so whatever the screen shows as selected can only change through
                // state written elsewhere.
                viewModelScope.launch {
                    dataStoreManager.setAccountDefaultCurrency(event.currencyCode)
                    _uiState.update { it.copy(showAccountCurrencyDialog = false) }
                }
            }
            is SettingsUiEvent.NavigateBack -> navigateBack()
            is SettingsUiEvent.ClearError -> clearError()
        }
    }

    /**
     * Load all settings from DataStore and the sync preferences into the UI state.
     */
    private fun loadAllSettings() {
        // Every stored setting is read once, one suspend call after another, and the results are
        // written to the state in a single update so the screen never shows a half-loaded mix. An
        // exception from any read skips the bulk update and lands in the catch. The catch leaves
        // every loaded field at its previous value and reports the message through error.
        viewModelScope.launch(ioDispatcher) {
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
                // A missing device id becomes an empty string. The blank checks below then decide
                // registration, so null, an empty string and whitespace all count as not
                // registered and leave fdmsDeviceId null in the state.
                val fdmsDeviceId = dataStoreManager.getFdmsDeviceId() ?: ""
                val fdmsShiftBindingEnabled = dataStoreManager.getFdmsShiftBindingEnabled()
                val fdmsCorrectionsEnabled = dataStoreManager.getCorrectionsEnabled()
                val fdmsEnvironmentStr = dataStoreManager.getFdmsEnvironment()
                // valueOf throws for any text that is not exactly the name of an Environment
                // constant, since the match is case-sensitive. The catch turns that into
                // PRODUCTION instead of failing the whole load. confirmEnvironmentChange stores
                // environment.name, so values written by this class always parse back.
                val fdmsEnvironment = try {
                    Environment.valueOf(fdmsEnvironmentStr)
                } catch (e: Exception) {
                    Environment.PRODUCTION
                }
                // Missing device model values get fixed fallbacks for display only. Nothing is
                // written back, so DataStore stays unset until the user saves through the device
                // model dialog.
                val fdmsDeviceModelName = dataStoreManager.getFdmsDeviceModelName() ?: "Fiscal Device"
                val fdmsDeviceModelVersion = dataStoreManager.getFdmsDeviceModelVersion() ?: "v1"
                // Each of the three HS code slots gets its own hard-coded fallback when unset.
                // Like the model fallbacks, these are not persisted. showHsCodeDialog later seeds
                // editingValue from whichever value the state holds, fallback or stored.
                val fdmsDefaultHsVatable = dataStoreManager.getFdmsDefaultHsVatable() ?: "99001000"
                val fdmsDefaultHsZeroRated = dataStoreManager.getFdmsDefaultHsZeroRated() ?: "99002000"
                val fdmsDefaultHsExempt = dataStoreManager.getFdmsDefaultHsExempt() ?: "99003000"

                // Sync settings
                val autoSyncEnabled = syncPreferences.isAutoSyncEnabled
                // SyncPreferences is read through plain properties, not suspend calls.
                // toggleAutoSync, toggleWifiOnlySync and selectSyncInterval write the same
                // properties synchronously, without launching a coroutine.
                val wifiOnlySync = syncPreferences.isWiFiOnlySync
                val syncIntervalHours = syncPreferences.syncIntervalHours

                // App Features
                val manualPricing = dataStoreManager.checkManualPricing()
                // Manual pricing is read through checkManualPricing but written through
                // setManualReceipting, both in toggleManualPricing and in resetConfiguration.
                val useBankCodes = dataStoreManager.checkUseBankCodes()

                // Printing
                val reprintLabel = dataStoreManager.getReprintLabel()
                // A missing receipt number format shows as an empty string, the same value
                // resetConfiguration writes and selectReceiptFormat accepts.
                val receiptNumberFormat = dataStoreManager.getReceiptNumberFormat() ?: ""
                val reprintLimit = dataStoreManager.getReprintLimit()

                // Business Information
                val companyName = dataStoreManager.getCompanyName() ?: ""
                val companyAddress = dataStoreManager.getCompanyAddress() ?: ""
                val companyEmail = dataStoreManager.getCompanyEmail() ?: ""
                val companyPhone = dataStoreManager.getCompanyPhone() ?: ""
                val companyTinNumber = dataStoreManager.getCompanyTinNumber() ?: ""
                val companyVatNumber = dataStoreManager.getCompanyVatNumber() ?: ""
                // hasLogo only records whether logo data exists at load time. After that,
                // uploadLogo and removeLogo set it directly from their results, without reading
                // DataStore again.
                val hasLogoData = dataStoreManager.hasLogoData()

                // 1. Update UI immediately with the loaded values
                _uiState.update { currentState ->
                    currentState.copy(
                        apiUrl = apiBaseUrl,
                        tenantId = tenantId,
                        receiptBannerEnabled = logoEnabled,
                        fdmsDeviceRegistered = fdmsDeviceId.isNotBlank(),
                        fdmsDeviceId = if (fdmsDeviceId.isNotBlank()) fdmsDeviceId else null,
                        shiftFiscalIntegrationEnabled = fdmsShiftBindingEnabled,
                        correctionsEnabled = fdmsCorrectionsEnabled,
                        fdmsEnvironment = fdmsEnvironment,
                        fdmsDeviceModelName = fdmsDeviceModelName,
                        fdmsDeviceModelVersion = fdmsDeviceModelVersion,
                        hsCodeVatable = fdmsDefaultHsVatable,
                        hsCodeZeroRated = fdmsDefaultHsZeroRated,
                        hsCodeExempt = fdmsDefaultHsExempt,
                        autoSyncEnabled = autoSyncEnabled,
                        wifiOnlySync = wifiOnlySync,
                        syncIntervalHours = syncIntervalHours,
                        manualPricingEnabled = manualPricing,
                        useBankCodesEnabled = useBankCodes,
                        reprintLabel = reprintLabel,
                        receiptNumberFormat = receiptNumberFormat,
                        reprintLimit = reprintLimit,
                        companyName = companyName,
                        companyAddress = companyAddress,
                        companyEmail = companyEmail,
                        companyPhone = companyPhone,
                        companyTin = companyTinNumber,
                        companyVat = companyVatNumber,
                        hasLogo = hasLogoData,
                        appVersion = "1.48.66+build.17795",
                        buildNumber = "14866",
                        isLoading = false
                    )
                }

                // 2. Load certificate validity for the configured device
                if (fdmsDeviceId.isNotBlank()) {
                    // This check only runs when a non-blank device id is stored.
                    // loadCertificateValidity launches its own coroutine, so this load completes
                    // without waiting for the certificate result. A later failure there changes
                    // only certificateValidity.
                    loadCertificateValidity()
                }

            } catch (e: Exception) {
                // The message is put into error through a string template, so an exception with a
                // null message shows the text null after the colon.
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
                        // Blank stored values become null, so an empty name or address shows as no
                        // printer rather than an empty label. This includes the empty strings that
                        // resetConfiguration writes.
                        val name = dataStoreManager.getPrinterName()?.takeIf { !it.isBlank() }
                        val address =
                                dataStoreManager.getPrinterMacAddress()
                                        ?.takeIf { !it.isBlank() }
                        // The language reaches the state as its enum name, or null when none is
                        // stored. selectLanguage writes language.name to the same field, so both
                        // paths produce the same form.
                        val lang = dataStoreManager.getPrinterLanguage()

                        _uiState.update { state ->
                                state.copy(
                                        connectedPrinterName = name,
                                        connectedPrinterAddress = address,
                                        connectedPrinterLanguage = lang?.name,
                                )
                        }
                }

                // ── Reactive Flow Observers ───────────────────────────────────────────
                viewModelScope.launch {
                        // collectLatest would cancel a still-running block when a new id arrives,
                        // but this block only updates state. Its first emission also sets
                        // isLoading false, which can end the loading indicator before
                        // loadAllSettings finishes. The registered flag uses the same blank rule
                        // as loadAllSettings. Unlike loadAllSettings, a blank id is stored as-is
                        // rather than turned into null.
                        dataStoreManager.fdmsDeviceId.collectLatest { deviceId ->
                                Log.d("SettingsViewModel", "Collected deviceId: $deviceId")
                                _uiState.update { it.copy(fdmsDeviceId = deviceId, fdmsDeviceRegistered = !deviceId.isNullOrBlank(), isLoading = false) }
                        }
                }

                viewModelScope.launch {
                        // Every timestamp emission is handed to applySyncSettings. With
                        // collectLatest, a newer emission cancels that call if it is still
                        // suspended when the new value arrives.
                        syncTimestampManager.getAllSyncTimestamps().collectLatest { timestamps ->
                                applySyncSettings(timestamps)
                        }
                }

                viewModelScope.launch {
                        // This ties the environment shown on screen to what DataStore holds. The
                        // write in confirmEnvironmentChange is therefore reflected both by its own
                        // direct update and through this collector.
                        dataStoreManager.fdmsEnvironment.collectLatest { env ->
                                applyEnvironment(env)
                        }
                }

                // ── Default-currency observer ─────────────────────────────────────────
                // Watches the stored ISO code from DataStore so the screen highlights
                // the stored value rather than an auto-selected placeholder.
                viewModelScope.launch {
                        // collect receives a FlowCollector object built with this view model
                        // instead of a lambda. The coroutine lives until viewModelScope is
                        // cancelled or the flow completes.
                        dataStoreManager.accountDefaultCurrencyFlow().collect(SearchFlowCollector(this@SettingsViewModel))
                }

                // Observe all currencies for the account currency choice.
                viewModelScope.launch {
                        // This mirrors the currency-code observer above. A collector object built
                        // with this view model receives each emitted currency list for as long as
                        // viewModelScope is active.
                        database.currencySuspendDao()
                                .getAllCurrenciesFlow()
                                .collect(CurrencyFlowCollector(this@SettingsViewModel))
                }
        }

        // ── Edit API URL ────────────────────────────────────────────────────────

        /** Opens the inline API URL edit row. */
        private fun showEditApiUrl() {
                // The shared editingValue is seeded with the saved URL, so the field opens
                // pre-filled. Any text left over from another dialog is overwritten.
                _uiState.update {
                        it.copy(
                                showEditApiUrlDialog = true,
                                editingValue = it.apiUrl,
                        )
                }
        }

        /** Opens the inline tenant ID edit row. */
        private fun showEditTenantId() {
                // This uses the same seeding as the API URL row. Both rows share editingValue, so
                // opening one replaces whatever the other held.
                _uiState.update {
                        it.copy(
                                showEditTenantIdDialog = true,
                                editingValue = it.tenantId,
                        )
                }
        }

        /** Updates the in-progress edit field without saving. */
        private fun updateEditingValue(value: String) {
                // This serves both the API URL and tenant ID rows. It does no validation, so
                // errors appear only when the user saves.
                _uiState.update { it.copy(editingValue = value) }
        }

        /**
         * Validates and persists the edited API URL.
         *
         * On valid: writes to [DataStoreManager], updates [apiUrl], closes the edit row. On invalid:
         * sets [apiUrlError] and keeps the edit row open.
         */
        private fun saveApiUrl() {
                // The text is read from the current state before any coroutine starts, so the
                // value saved is the text as it was when SaveApiUrl arrived. Surrounding spaces
                // are dropped before both validation and storage.
                val candidate = _uiState.value.editingValue.trim()
                // The check and the error message both pass false as the second argument, as
                // testApiConnection does, so the save and the test apply the same rule. On failure
                // only apiUrlError is set, and the row stays open with the user's text.
                if (!TenantIdValidator.isValidApiUrl(candidate, false)) {
                        _uiState.update { state ->
                                state.copy(
                                        apiUrlError = TenantIdValidator.getApiUrlErrorMessage(candidate, false)
                                )
                        }
                        return
                }
                // Nothing in the state changes until saveApiBaseUrl returns. If the write throws,
                // the coroutine ends before the update below and the row stays open.
                viewModelScope.launch(ioDispatcher) {
                        dataStoreManager.saveApiBaseUrl(candidate)
                        // Both apiUrlError and the general error are cleared here, so a message
                        // left by an earlier failure does not survive a successful save.
                        _uiState.update { state ->
                                state.copy(
                                        apiUrl = candidate,
                                        showEditApiUrlDialog = false,
                                        editingValue = "",
                                        apiUrlError = null,
                                        error = null,
                                )
                        }
                        Log.i("SettingsViewModel", "API URL saved: $candidate")
                }
        }


    /**
     * Tenant IDs are normalised before validation: the text is trimmed and each single space
     * becomes a hyphen. For example, " main store " becomes "main-store" and "a  b" becomes
     * "a--b". Unlike saveApiUrl, an invalid value is reported through the general error field, and
     * the row stays open.
     */
    private fun saveTenantId() {
        val tenantId = _uiState.value.editingValue.trim().replace(" ", "-")

        if (!TenantIdValidator.isValidTenantId(tenantId)) {
            _uiState.update {
                it.copy(
                    error = TenantIdValidator.getTenantIdErrorMessage(tenantId)
                )
            }
            return
        }

        // The store is written before the state, so the screen never shows a tenant ID whose write
        // threw. authenticateViaApi reads the tenant back from DataStore, not from the state.
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setTenantId(tenantId)
            
            _uiState.update {
                it.copy(
                    tenantId = tenantId,
                    error = null,
                    showEditTenantIdDialog = false,
                    editingValue = ""
                )
            }

            Log.i(TAG, "Tenant ID saved: $tenantId")
        }
    }

    /**
     * One dismiss serves both edit rows. It closes both flags and clears both error fields,
     * because either row may have set one of them.
     */
    private fun dismissEditDialog() {
        _uiState.update {
            it.copy(
                error = null,
                apiUrlError = null,
                showEditApiUrlDialog = false,
                showEditTenantIdDialog = false,
                editingValue = ""
            )
        }
    }

    /**
     * A null argument means "test the saved URL from the state". A non-null argument, such as text
     * still being edited, is tested without being saved. A blank URL is rejected before any
     * coroutine or network work starts.
     */
    private fun testApiConnection(apiUrl: String?) {
        val urlToTest = apiUrl ?: _uiState.value.apiUrl

        if (urlToTest.isBlank()) {
            _uiState.update {
                it.copy(
                    connectionTestResult = ConnectionTestResult(
                        success = false,
                        message = "API URL not configured"
                    )
                )
            }
            return
        }

        // isTestingConnection is raised inside the coroutine, so until this update runs the screen
        // still shows no test in progress.
        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isTestingConnection = true) }

            // Validate URL format first
            if (!TenantIdValidator.isValidApiUrl(urlToTest, false)) {
                _uiState.update {
                    it.copy(
                        connectionTestResult = ConnectionTestResult(
                            success = false,
                            message = TenantIdValidator.getApiUrlErrorMessage(urlToTest, false)
                        ),
                        isTestingConnection = false
                    )
                }
                return@launch
            }

            // The start time is taken before the client is built. Any duration derived from it
            // includes client setup as well as the request.
            val startTime = System.currentTimeMillis()

            // A fresh OkHttpClient with library defaults is built for each test, so no
            // interceptors or settings from other clients apply. A HEAD request asks only for
            // headers, so no response body is downloaded.
            try {
                // Create HTTP client with only the settings we need
                val testClient = OkHttpClient.Builder()
                    .build()

                // HEAD request
                val request = Request.Builder()
                    .url(urlToTest)
                    .head()
                    .build()

                // Timeout for the entire request
                withTimeout(15000) { // 15 seconds max
                    // withTimeout(15000) limits this block to 15 seconds. When the limit is hit it
                    // throws TimeoutCancellationException, which is not a SocketTimeoutException.
                    // That exception therefore reaches the general Exception branch, and its own
                    // message is shown instead of "Connection timed out".
                    testApiConnectionResult(testClient, request, startTime)
                }
            } catch (e: SocketTimeoutException) {
                // No exception type in the specific branches extends another, so their order among
                // themselves does not matter. The Exception branch must stay last, because every
                // type above it is also an Exception.
                _uiState.update {
                    it.copy(
                        connectionTestResult = ConnectionTestResult(
                            success = false,
                            message = "Connection timed out"
                        ),
                        isTestingConnection = false
                    )
                }
            } catch (e: UnknownHostException) {
                _uiState.update {
                    it.copy(
                        connectionTestResult = ConnectionTestResult(
                            success = false,
                            message = "Cannot resolve hostname"
                        ),
                        isTestingConnection = false
                    )
                }
            } catch (e: ConnectException) {
                _uiState.update {
                    it.copy(
                        connectionTestResult = ConnectionTestResult(
                            success = false,
                            message = "Cannot connect to server"
                        ),
                        isTestingConnection = false
                    )
                }
            } catch (e: SSLException) {
                _uiState.update {
                    it.copy(
                        connectionTestResult = ConnectionTestResult(
                            success = false,
                            message = "SSL/TLS error"
                        ),
                        isTestingConnection = false
                    )
                }
            } catch (e: Exception) {
                // This branch catches everything not matched above, including the withTimeout
                // timeout. A null message becomes "Unknown error".
                _uiState.update {
                    it.copy(
                        connectionTestResult = ConnectionTestResult(
                            success = false,
                            message = e.message ?: "Unknown error"
                        ),
                        isTestingConnection = false
                    )
                }
            }
        }
    }

    /**
     * This only logs. No navigation event is sent from here.
     */
    private fun navigateToPrinterSetup() {
        Log.d(TAG, "Navigate to printer setup")
    }

    /**
     * The logo-on-receipt flag is written to DataStore first. loadAllSettings reads it back
     * through isLogoEnabled into receiptBannerEnabled.
     */
    private fun toggleReceiptBanner(enabled: Boolean) {
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setLogoEnabled(enabled)
            
            _uiState.update {
                it.copy(receiptBannerEnabled = enabled)
            }

            Log.i(TAG, "Receipt banner enabled: $enabled")
        }
    }

    /**
     * Shows the printer discovery overlay.
     */
    private fun showPrinterDiscovery() {
        // The overlay opens with an empty list and no error, so results from an earlier scan do
        // not show. The scan itself starts only on StartBluetoothScan or when permissions are
        // granted.
        _uiState.update {
            it.copy(
                printerDiscoveryState = it.printerDiscoveryState.copy(
                    showPrinterDiscovery = true,
                    discoveredPrinters = emptyList(),
                    errorMessage = null
                )
            )
        }
    }

    /**
     * Dismisses the printer discovery overlay.
     */
    private fun dismissPrinterDiscovery() {
        // These six arguments are positional, so they bind to PrinterDiscoveryState's properties
        // in declaration order. Reordering that class's constructor would change what this resets.
        // selectLanguage resets with PrinterDiscoveryState() instead.
        _uiState.update {
            it.copy(
                printerDiscoveryState = it.printerDiscoveryState.copy(false, emptyList(), false, null, false, null)
            )
        }
    }

    
    /**
     * Start Bluetooth scan for paired printer devices
     */
    private fun startBluetoothScan() {
        // isScanning is raised inside the coroutine. Each branch below lowers it again: the empty
        // result, the success and the exception.
        viewModelScope.launch(ioDispatcher) {
            // Set scanning state
            _uiState.update { currentState ->
                currentState.copy(
                    printerDiscoveryState = currentState.printerDiscoveryState.copy(
                        isScanning = true,
                        errorMessage = null
                    )
                )
            }
            
            try {
                // Get paired Bluetooth printer devices
                val pairedPrinters = printerDiscoveryService.discoverPrinters()
                
                // An empty result is shown with an explanatory error message rather than as a
                // silent empty list. return@launch leaves the coroutine so the success update
                // below never runs.
                if (pairedPrinters.isEmpty()) {
                    _uiState.update { currentState ->
                        currentState.copy(
                            printerDiscoveryState = currentState.printerDiscoveryState.copy(
                                discoveredPrinters = emptyList(),
                                isScanning = false,
                                errorMessage = "No paired printer devices found. Please pair a printer in Bluetooth settings."
                            )
                        )
                    }
                    return@launch
                }
                
                // Update UI with paired printer devices
                _uiState.update { currentState ->
                    currentState.copy(
                        printerDiscoveryState = currentState.printerDiscoveryState.copy(
                            isScanning = false,
                            discoveredPrinters = pairedPrinters,
                            errorMessage = null
                        )
                    )
                }
                
            } catch (e: Exception) {
                Log.e("SettingsViewModel", "Failed to scan for printers", e)
                _uiState.update { currentState ->
                    currentState.copy(
                        printerDiscoveryState = currentState.printerDiscoveryState.copy(
                            discoveredPrinters = emptyList(),
                            isScanning = false,
                            errorMessage = "Failed to scan for printers: ${e.message ?: "Unknown error"}"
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
        // Nothing is saved yet. The device waits in pendingPrinter until a language is chosen in
        // selectLanguage, and dismissLanguageDialog drops it.
        _uiState.update { currentState ->
            currentState.copy(
                printerDiscoveryState = currentState.printerDiscoveryState.copy(
                    pendingPrinter = device,
                    showLanguageDialog = true
                )
            )
        }
    }
    
    /**
     * Show language selection dialog
     */
    private fun showLanguageDialog() {
        _uiState.update { currentState ->
            currentState.copy(
                printerDiscoveryState = currentState.printerDiscoveryState.copy(
                    showLanguageDialog = true
                )
            )
        }
    }
    
    /**
     * Dismiss language selection dialog
     */
    private fun dismissLanguageDialog() {
        _uiState.update { currentState ->
            currentState.copy(
                printerDiscoveryState = currentState.printerDiscoveryState.copy(
                    showLanguageDialog = false,
                    pendingPrinter = null
                )
            )
        }
    }
    
    /**
     * Select printer language and configure printer
     */
    private fun selectLanguage(language: PrinterLanguage) {
        // pendingPrinter is read before the coroutine starts. If it is null, for example after the
        // dialog was dismissed, the call does nothing and no error is shown.
        val pendingPrinter = _uiState.value.printerDiscoveryState.pendingPrinter
        pendingPrinter?.let { device ->
            viewModelScope.launch(ioDispatcher) {
                // A throwing write skips the remaining writes and the state update. The catch
                // shows the message inside the discovery overlay, which stays open because its
                // state is not reset on this path.
                try {
                    // Save printer configuration
                    dataStoreManager.setPrinterMacAddress(device.address)
                    // A device with no name is stored as "Printer", the same fallback put into
                    // connectedPrinterName below, so the saved and displayed names match.
                    dataStoreManager.setPrinterName(device.name ?: "Printer")
                    dataStoreManager.setPrinterLanguage(language)
                    
                    // Update UI with configured printer and reset the discovery state
                    _uiState.update { currentState ->
                        currentState.copy(
                            connectedPrinterName = device.name ?: "Printer",
                            connectedPrinterAddress = device.address,
                            connectedPrinterLanguage = language.name,
                            printerDiscoveryState = PrinterDiscoveryState()
                        )
                    }
                    
                    // The log uses device.name directly, so an unnamed device logs as null, while
                    // storage and state use "Printer".
                    Log.i("SettingsViewModel", "Printer configured: ${device.name} (${device.address}) with language $language")
                } catch (e: Exception) {
                    Log.e("SettingsViewModel", "Failed to save printer configuration", e)
                    _uiState.update { currentState ->
                        currentState.copy(
                            printerDiscoveryState = currentState.printerDiscoveryState.copy(
                                errorMessage = "Failed to save printer configuration: ${e.message}"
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
        // Any earlier permission-denied message is cleared before scanning, so the scan's own
        // outcome decides what the overlay shows next.
        _uiState.update { currentState ->
            currentState.copy(
                printerDiscoveryState = currentState.printerDiscoveryState.copy(
                    errorMessage = null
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
        // Only the message is set. isScanning and the device list keep whatever values they had.
        _uiState.update { currentState ->
            currentState.copy(
                printerDiscoveryState = currentState.printerDiscoveryState.copy(
                    errorMessage = "Bluetooth permissions are required to discover printer devices. Please enable Bluetooth permissions in app settings."
                )
            )
        }
    }

    /**
     * Log a request to navigate to FDMS management
     */
    private fun navigateToFdmsManagement() {
        Log.d("SettingsViewModel", "Navigate to FDMS management")
    }


    // FDMS device model dialog
    private fun showDeviceModelDialog(field: DeviceModelField) {
        // One dialog serves both device model fields. The field enum chooses which current value
        // seeds editingValue and is kept in editingDeviceModelField so the save and the screen
        // know which field is being edited.
        val currentValue = when (field) {
            DeviceModelField.NAME -> _uiState.value.fdmsDeviceModelName
            DeviceModelField.VERSION -> _uiState.value.fdmsDeviceModelVersion
        }
        _uiState.update {
            it.copy(showDeviceModelDialog = true, editingDeviceModelField = field, deviceModelError = null, editingValue = currentValue)
        }
    }

    /**
     * Name and version edits both write the shared editingValue and clear any earlier blank-value
     * error as the user types.
     */
    private fun updateDeviceModelName(value: String) {
        _uiState.update { it.copy(deviceModelError = null, editingValue = value) }
    }

    private fun updateDeviceModelVersion(value: String) {
        _uiState.update { it.copy(deviceModelError = null, editingValue = value) }
    }

    /**
     * The input is trimmed, so whitespace-only text counts as blank and is rejected before any
     * write. The error shows inside the dialog, which stays open.
     */
    private fun saveDeviceModelName() {
        val name = _uiState.value.editingValue.trim()
        if (name.isBlank()) {
            _uiState.update { it.copy(deviceModelError = "Device model name cannot be empty") }
            return
        }
        viewModelScope.launch(ioDispatcher) {
            // After the write, the dialog fields are reset the same way dismissDeviceModelDialog
            // resets them, and the new name goes into fdmsDeviceModelName.
            dataStoreManager.setFdmsDeviceModelName(name)
            _uiState.update { it.copy(fdmsDeviceModelName = name, showDeviceModelDialog = false, editingDeviceModelField = null, deviceModelError = null, editingValue = "") }
            Log.i("SettingsViewModel", "Device model name saved: $name")
        }
    }

    /**
     * This follows the same rules as saveDeviceModelName, applied to the version and its own error
     * text.
     */
    private fun saveDeviceModelVersion() {
        val version = _uiState.value.editingValue.trim()
        if (version.isBlank()) {
            _uiState.update { it.copy(deviceModelError = "Device model version cannot be empty") }
            return
        }
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setFdmsDeviceModelVersion(version)
            _uiState.update { it.copy(fdmsDeviceModelVersion = version, showDeviceModelDialog = false, editingDeviceModelField = null, deviceModelError = null, editingValue = "") }
            Log.i("SettingsViewModel", "Device model version saved: $version")
        }
    }

    private fun dismissDeviceModelDialog() {
        _uiState.update { it.copy(showDeviceModelDialog = false, editingDeviceModelField = null, editingValue = "", deviceModelError = null) }
    }

    // HS Code dialog
    private fun showHsCodeDialog(type: HsCodeType) {
        // Each HsCodeType reads its own slot in the state. The dialog opens with whatever
        // loadAllSettings or an earlier save left there, including the fallback codes when nothing
        // is stored.
        val currentValue = when (type) {
            HsCodeType.VATABLE -> _uiState.value.hsCodeVatable
            HsCodeType.ZERO_RATED -> _uiState.value.hsCodeZeroRated
            HsCodeType.EXEMPT -> _uiState.value.hsCodeExempt
        }
        _uiState.update {
            it.copy(showHsCodeDialog = true, editingHsCodeType = type, editingValue = currentValue)
        }
    }

    private fun updateHsCode(value: String) {
        _uiState.update { it.copy(editingValue = value) }
    }

    /**
     * The state is read up front, and with no editingHsCodeType the save is ignored. The value is
     * passed untrimmed and unvalidated. This method only calls saveHsCodeAction and logs; it
     * changes no state itself.
     */
    private fun saveHsCode() {
        val state = _uiState.value
        val type = state.editingHsCodeType ?: return
        val value = state.editingValue
        viewModelScope.launch(ioDispatcher) {
            saveHsCodeAction(type, value)
            Log.i("SettingsViewModel", "HS Code ${type.name} saved: $value")
        }
    }

    private fun dismissHsCodeDialog() {
        _uiState.update { it.copy(showHsCodeDialog = false, editingHsCodeType = null, editingValue = "") }
    }


    /**
     * This follows the same persist-then-show order as the other toggles: the switch moves only
     * after setCorrectionsEnabled returns.
     */
    private fun toggleCorrections(enabled: Boolean) {
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setCorrectionsEnabled(enabled)
            _uiState.update { it.copy(correctionsEnabled = enabled) }
            Log.i(TAG, "Credit/debit note corrections enabled: $enabled")
        }
    }

    private fun toggleShiftFiscalIntegration(enabled: Boolean) {
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setFdmsShiftBindingEnabled(enabled)
            _uiState.update { it.copy(shiftFiscalIntegrationEnabled = enabled) }
            Log.i(TAG, "Shift-fiscal integration enabled: $enabled")
        }
    }

    /**
     * Choosing the environment that is already active is ignored, so no confirmation appears for a
     * no-op. The choice waits in pendingEnvironmentChange until it is confirmed or dismissed.
     */
    private fun requestEnvironmentChange(environment: Environment) {
        val currentEnv = _uiState.value.fdmsEnvironment
        if (environment == currentEnv) return

        // Show confirmation dialog instead of immediately applying the change
        _uiState.update { it.copy(showEnvironmentChangeDialog = true, pendingEnvironmentChange = environment) }
    }

    private fun confirmEnvironmentChange() {
        // With nothing pending this returns, so a confirm arriving after a dismiss has no effect.
        // The stored name is the form loadAllSettings parses back with valueOf.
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
                // The refresh runs only after both the store and the state hold the new
                // environment. If it throws, the failure is only logged and the setting stays
                // changed.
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
        // This is public and returns at once, because the work runs in its own coroutine.
        // loadAllSettings calls it only when a device id is stored.
        viewModelScope.launch(ioDispatcher) {
            try {
                // A Failure result and a thrown exception both end with certificateValidity set to
                // null, so the screen cannot tell them apart. Only the exception is logged.
                when (val result = deviceOperations.checkCertificateValidity()) {
                    is Result.Success -> {
                        val info = result.value
                        // withZone gives the formatter the device's zone, which a
                        // DateTimeFormatter needs to format a value with no zone of its own, such
                        // as an Instant. Near midnight, the printed date can differ by a day from
                        // the UTC date.
                        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
                            .withZone(ZoneId.systemDefault())
                        _uiState.update {
                            it.copy(
                                certificateValidity = CertificateValidityInfo(
                                    isValid = info.isValid,
                                    daysUntilExpiry = info.daysUntilExpiry,
                                    expiryDate = formatter.format(info.validTo)
                                )
                            )
                        }
                    }
                    is Result.Failure -> {
                        _uiState.update { it.copy(certificateValidity = null) }
                    }
                }
            } catch (e: Exception) {
                Log.w(TAG, "Failed to load certificate validity", e)
                _uiState.update { it.copy(certificateValidity = null) }
            }
        }
    }

    /**
     * This runs synchronously on the caller's thread. The preference is written and the state
     * updated first, and only then is sync scheduled or cancelled, so the scheduler runs after the
     * new flag is stored.
     */
    private fun toggleAutoSync(enabled: Boolean) {
        syncPreferences.isAutoSyncEnabled = enabled
        _uiState.update { it.copy(autoSyncEnabled = enabled) }

        if (enabled) {
            syncScheduler.schedulePeriodicSync()
        } else {
            syncScheduler.cancelAllSync()
        }

        Log.i(TAG, "Auto sync enabled: $enabled")
    }

    /**
     * The periodic job is rescheduled only while autoSyncEnabled in the state is true. The Wi-Fi
     * preference is written before rescheduling, so the rescheduling happens after it is stored.
     */
    private fun toggleWifiOnlySync(enabled: Boolean) {
        syncPreferences.isWiFiOnlySync = enabled
        _uiState.update { it.copy(wifiOnlySync = enabled) }

        if (_uiState.value.autoSyncEnabled) {
            syncScheduler.schedulePeriodicSync()
        }

        Log.i(TAG, "WiFi-only sync enabled: $enabled")
    }

    private fun showSyncIntervalPicker() {
        _uiState.update { it.copy(showSyncIntervalDialog = true) }
    }


    /**
     * This uses the same order as the Wi-Fi toggle: store the interval, update the state and close
     * the picker, then reschedule if auto sync is on. With auto sync off, the value is only kept
     * for later.
     */
    private fun selectSyncInterval(hours: Long) {
        syncPreferences.syncIntervalHours = hours
        _uiState.update { it.copy(syncIntervalHours = hours, showSyncIntervalDialog = false) }
        
        // Reschedule sync if auto-sync is enabled
        if (_uiState.value.autoSyncEnabled) {
            syncScheduler.schedulePeriodicSync()
        }
        
        Log.i("SettingsViewModel", "Sync interval set to $hours hours")
    }

    private fun dismissSyncIntervalPicker() {
        _uiState.update { it.copy(showSyncIntervalDialog = false) }
    }

    /**
     * The three syncs run in sequence with the same user id, and each outcome is recorded as a
     * label with a success flag. A failed Result does not stop the next sync. An exception thrown
     * by any call skips the rest and goes to the catch.
     */
    private fun triggerManualSync() {
        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isSyncing = true) }
            
            try {
                val userId = dataStoreManager.getLoggedInUserId()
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
                
                // For example, if configuration succeeds and inventory and customers fail, results
                // holds Configuration/true, Inventory/false and Customers/false, and the message
                // becomes "Failed to sync: Inventory, Customers". When all three succeed, error is
                // cleared and the success message reaches only the log.
                val allSuccess = results.all { it.second }
                val message = if (allSuccess) {
                    "All data synced successfully"
                } else {
                    val failed = results.filter { !it.second }.map { it.first }.joinToString(", ")
                    "Failed to sync: $failed"
                }
                
                _uiState.update { 
                    it.copy(
                        isSyncing = false,
                        error = if (allSuccess) null else message
                    )
                }
                
                Log.i("SettingsViewModel", "Manual sync completed: $message")
            } catch (e: Exception) {
                Log.e("SettingsViewModel", "Manual sync error", e)
                _uiState.update { 
                    it.copy(
                        isSyncing = false,
                        error = "Sync failed: ${e.message}"
                    )
                }
            }
        }
    }
    
    /**
     * Unlike triggerManualSync, this sets no isSyncing flag and shows nothing on success. Only a
     * failed Result or a thrown exception writes to error. exceptionOrNull is null for a
     * successful Result, which is what the check below relies on.
     */
    private fun syncIndividualEntity(entity: SyncEntity) {
        viewModelScope.launch(ioDispatcher) {

            try {
                val userId = dataStoreManager.getLoggedInUserId()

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
                        it.copy(error = "Failed to sync ${entity.name}: ${error.message}")
                    }
                }
            } catch (e: Exception) {
                Log.e("SettingsViewModel", "Error syncing ${entity.name}", e)
                _uiState.update {
                    it.copy(error = "Error syncing ${entity.name}: ${e.message}")
                }
            }
        }
    }


    /**
     * The feature and printing setters from here down all persist first and then update the state.
     * None of them validates its input.
     */
    private fun toggleManualPricing(enabled: Boolean) {
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setManualReceipting(enabled)
            _uiState.update { it.copy(manualPricingEnabled = enabled) }
        }
    }
    private fun toggleUseBankCodes(enabled: Boolean) {
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setUseBankCodes(enabled)
            _uiState.update { it.copy(useBankCodesEnabled = enabled) }
        }
    }

    /**
     * This runs on every ReprintLabelChanged, so each edit is written straight to DataStore.
     * selectReprintLabel writes the same key when a picker choice is made and also closes the
     * picker.
     */
    private fun updateReprintLabel(label: String) {
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setReprintLabel(label)
            _uiState.update { it.copy(reprintLabel = label) }
        }
    }

    // ── Receipt Number Format ────────────────────────────────────────────────

    private fun showReceiptFormatPicker() = _uiState.update { it.copy(showReceiptFormatDialog = true) }
    private fun dismissReceiptFormatPicker() = _uiState.update { it.copy(showReceiptFormatDialog = false) }

    /**
     * The chosen format is stored as given, and the picker closes after the write. An empty format
     * is accepted; it is also what loadAllSettings shows when nothing is stored.
     */
    private fun selectReceiptFormat(format: String) {
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setReceiptNumberFormat(format)
            _uiState.update { it.copy(receiptNumberFormat = format, showReceiptFormatDialog = false) }
        }
    }

    // ── Reprint Limit Days ───────────────────────────────────────────────────

    private fun showReprintLimitPicker() = _uiState.update { it.copy(showReprintLimitDialog = true) }
    private fun dismissReprintLimitPicker() = _uiState.update { it.copy(showReprintLimitDialog = false) }

    /**
     * The limit is stored as a Long. resetConfiguration writes 0 to the same key.
     */
    private fun selectReprintLimit(days: Long) {
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setReprintLimit(days)
            _uiState.update { it.copy(reprintLimit = days, showReprintLimitDialog = false) }
        }
    }

    // ── Reprint Label ────────────────────────────────────────────────────────

    private fun showReprintLabelPicker() = _uiState.update { it.copy(showReprintLabelDialog = true) }
    private fun dismissReprintLabelPicker() = _uiState.update { it.copy(showReprintLabelDialog = false) }

    private fun selectReprintLabel(label: String) {
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setReprintLabel(label)
            _uiState.update { it.copy(reprintLabel = label, showReprintLabelDialog = false) }
            Log.i("SettingsViewModel", "Reprint label saved: $label")
        }
    }


    /**
     * isUploadingLogo stays raised for the whole use case call, and both result branches lower it.
     * On success hasLogo becomes true without reading DataStore again. On failure the message goes
     * to logoUploadError, not the general error.
     */
    private fun uploadLogo(uri: Uri) {
        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isUploadingLogo = true, logoUploadError = null) }

            when (val result = uploadCompanyLogoUseCase(uri)) {
                is UploadCompanyLogoUseCase.UploadResult.Success -> {
                    _uiState.update {
                        it.copy(isUploadingLogo = false, logoUploadError = null, hasLogo = true)
                    }
                    Log.i(TAG, "Logo uploaded successfully")
                }

                is UploadCompanyLogoUseCase.UploadResult.Failed -> {
                    _uiState.update {
                        it.copy(isUploadingLogo = false, logoUploadError = result.message)
                    }
                    Log.e(TAG, "Logo upload failed: ${result.message}")
                }
            }
        }
    }

    /**
     * isUploadingLogo doubles as the busy flag for removal. Unlike uploadLogo, this does not clear
     * an earlier logoUploadError until the result arrives.
     */
    private fun removeLogo() {
        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isUploadingLogo = true) }

            when (val result = uploadCompanyLogoUseCase.removeLogo()) {
                is UploadCompanyLogoUseCase.UploadResult.Success -> {
                    _uiState.update {
                        it.copy(isUploadingLogo = false, logoUploadError = null, hasLogo = false)
                    }
                    Log.i(TAG, "Logo removed successfully")
                }

                is UploadCompanyLogoUseCase.UploadResult.Failed -> {
                    _uiState.update {
                        it.copy(isUploadingLogo = false, logoUploadError = result.message)
                    }
                    Log.e(TAG, "Logo removal failed: ${result.message}")
                }
            }
        }
    }

    private fun clearLogoError() {
        _uiState.update { it.copy(logoUploadError = null) }
    }

    /**
     * Company fields are saved on every change event, with no separate save step. Each event
     * launches its own write, followed by its own state update.
     */
    private fun updateCompanyName(name: String) {
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setCompanyName(name)
            _uiState.update { it.copy(companyName = name) }
        }
    }

    private fun updateCompanyAddress(address: String) {
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setCompanyAddress(address)
            _uiState.update { it.copy(companyAddress = address) }
        }
    }

    private fun updateCompanyEmail(email: String) {
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setCompanyEmail(email)
            _uiState.update { it.copy(companyEmail = email) }
        }
    }


    private fun updateCompanyPhone(phone: String) {
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setCompanyPhone(phone)
            _uiState.update { it.copy(companyPhone = phone) }
        }
    }

    private fun updateCompanyTin(tin: String) {
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setCompanyTinNumber(tin)
            _uiState.update { it.copy(companyTin = tin) }
        }
    }

    private fun updateCompanyVat(vat: String) {
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setCompanyVatNumber(vat)
            _uiState.update { it.copy(companyVat = vat) }
        }
    }

    // ── Admin Authentication ─────────────────────────────────────────────

    /** Request an admin-gated action by showing the authentication dialog and remembering the action. */
    private fun requestAdminAction(action: AdminAction) {
        // Show the authentication dialog
        _uiState.update {
            // Nothing runs yet. The action waits in pendingAdminAction, and only
            // performPendingAdminAction carries it out, reached after authenticateAdmin succeeds.
            it.copy(
                showAdminAuthDialog = true,
                pendingAdminAction = action
            )
        }
    }

    private fun showAdminAuth() {
        _uiState.update { it.copy(showAdminAuthDialog = true) }
    }

    /**
     * Dismissing drops the pending action and wipes the typed credentials and the visibility
     * toggle, so reopening starts from an empty form.
     */
    private fun dismissAdminAuth() {
        _uiState.update {
            it.copy(
                showAdminAuthDialog = false,
                pendingAdminAction = null,
                adminUsername = "",
                adminPassword = "",
                adminPasswordVisible = false,
                authenticationError = null
            )
        }
    }

    private fun updateAdminUsername(username: String) {
        _uiState.update { it.copy(adminUsername = username) }
    }

    private fun updateAdminPassword(password: String) {
        _uiState.update { it.copy(adminPassword = password) }
    }

    private fun toggleAdminPasswordVisibility() {
        _uiState.update { it.copy(adminPasswordVisible = !it.adminPasswordVisible) }
    }

    /**
     * The username is trimmed but the password is not, so spaces around a password are sent as
     * typed. Empty fields are rejected without a network call, using the invalid_password string.
     */
    private fun authenticateAdmin() {
        val username = _uiState.value.adminUsername.trim()
        val password = _uiState.value.adminPassword

        if (username.isBlank() || password.isBlank()) {
            _uiState.update { it.copy(authenticationError = application.getString(R.string.invalid_password)) }
            return
        }

        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isAuthenticating = true) }

            // Require internet for authentication (we need the API)
            if (!networkMonitor.isConnected()) {
                // The connectivity check runs after isAuthenticating is raised, so this branch
                // lowers it again before returning.
                _uiState.update {
                    it.copy(
                        isAuthenticating = false,
                        authenticationError = application.getString(R.string.admin_settings_internet_required)
                    )
                }
                return@launch
            }

            // On success the credentials are cleared but pendingAdminAction is kept.
            // performPendingAdminAction needs it, because it reads the action back from the state.
            val result = authenticateViaApi(username, password)
            if (result) {
                _uiState.update {
                    it.copy(
                        showAdminAuthDialog = false,
                        adminUsername = "",
                        adminPassword = "",
                        authenticationError = null,
                        isAuthenticating = false
                    )
                }
                performPendingAdminAction()
            } else {
                _uiState.update {
                    it.copy(
                        isAuthenticating = false,
                        authenticationError = application.getString(R.string.login_failed)
                    )
                }
            }
        }
    }


    /**
     * Authenticates the user via the API and checks that the user has the administrator role.
     */
    private suspend fun authenticateViaApi(username: String, password: String): Boolean {
        // Every failure collapses to false: a missing tenant, an unsuccessful response or empty
        // body, a role other than ADMINISTRATOR, or any thrown exception. The caller therefore
        // shows the same login_failed message for all of them.
        return withContext(ioDispatcher) {
            try {
                val tenantId = dataStoreManager.getTenantId()
                if (tenantId.isEmpty()) {
                    Log.e(TAG, "Tenant ID not configured")
                    return@withContext false
                }

                val loginCommand = LoginPosUserCommand(
                    username = username,
                    password = password,
                    tenantId = tenantId,
                    deviceId = getDeviceId()
                )

                val response = authApiService.login(loginCommand)

                // The null check on body here lets the !! below go through without a
                // NullPointerException.
                if (!response.isSuccessful || response.body() == null) {
                    Log.e(TAG, "Admin authentication failed: ${response.code()}")
                    return@withContext false
                }

                val result = response.body()!!
                val isAdmin = result.user.role == UserRole.ADMINISTRATOR

                if (isAdmin) {
                    Log.i(TAG, "Admin authentication successful")
                } else {
                    Log.w(TAG, "User is not an administrator")
                }

                return@withContext isAdmin
            } catch (e: Exception) {
                Log.e(TAG, "Admin authentication error", e)
                return@withContext false
            }
        }
    }

    /**
     * Get device ID
     */
    private fun getDeviceId(): String {
        // This reads the ANDROID_ID secure setting. A null result or any exception gives the fixed
        // fallback, so the login command always receives a non-null device id.
        return try {
            Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)
                ?: "unknown-device"
        } catch (e: Exception) {
            "unknown-device"
        }
    }

    // ============================================
    // ADMIN ACTIONS
    // ============================================

    private fun performPendingAdminAction() {
        // The action is read from the state at call time, and with none pending this returns. This
        // method does not clear pendingAdminAction itself.
        val action = _uiState.value.pendingAdminAction ?: return

        viewModelScope.launch(ioDispatcher) {
            runPendingAdminAction(action)
        }
    }

    // ============================================
    // DEVICE REGISTRATION HANDLING
    // ============================================

    private fun handleDeviceRegistrationClicked() {
        // The registered flag is read synchronously before launching, so the navigation choice
        // reflects the state at the moment of the click.
        val isRegistered = _uiState.value.fdmsDeviceRegistered
        Log.d(TAG, "handleDeviceRegistrationClicked() - isRegistered: $isRegistered")

        viewModelScope.launch {
            navigateForDeviceRegistration(isRegistered)
        }
    }

    /**
     * Navigate to the dedicated Device Registration screen
     */
    internal fun navigateToDeviceRegistration() {
        Log.d(TAG, "navigateToDeviceRegistration()")
        viewModelScope.launch {
            // The event is sent from a viewModelScope coroutine, as navigateBack does, so this
            // method itself returns at once.
            sendEvent(SettingsUiEvent.NavigateToDeviceRegistration)
        }
    }

    // ============================================
    // CACHE MANAGEMENT
    // ============================================

    internal suspend fun clearCache() {
        // Callers must handle failures, because every exception is logged and rethrown. The steps
        // run in this order: the in-memory QR cache, three recent-search lists, then the print
        // history and reprint tables. A failure stops the steps after it.
        try {
            Log.i(TAG, "Starting cache clear operation...")

            // Clear QR Code cache (in-memory)
            QRCodeCache.clear()
            Log.d(TAG, "QR code cache cleared")

            // Clear recent searches (DataStore)
            dataStoreManager.clearRecentSearches("products")
            dataStoreManager.clearRecentSearches("accounts")
            dataStoreManager.clearRecentSearches("history")
            Log.d(TAG, "Recent searches cleared")

            // Clear print history records (database)
            database.printHistorySuspendDao().deleteAll()
            Log.d(TAG, "Print history cleared")

            // Clear reprint records (database)
            database.reprintSuspendDao().deleteAll()
            Log.d(TAG, "Reprint records cleared")

            Log.i(TAG, "Cache cleared successfully")

            // This runs only after every clearing step above has succeeded. It is never reached
            // when an earlier step throws.
            clearCacheCompletion()

            // Calculate freed space (estimation)
            withContext(ioDispatcher) {
                val cacheDir = application.cacheDir
                val filesCount = cacheDir.listFiles()?.size ?: 0
                // Rough estimation: ~500KB per file (conservative)
                (filesCount * 0.5).toInt()
            }

        } catch (e: Exception) {
            Log.e(TAG, "Error clearing cache", e)
            throw e
        }
    }


    /**
     * Clears stored settings, sync timestamps and master data tables,
     * resets the UI state and navigates back. Errors are logged and rethrown.
     */
    internal suspend fun resetConfiguration() {
        // Each setting is overwritten with an empty or default value rather than removed, so a
        // later loadAllSettings reads those values. FDMS device data, the environment, sync
        // preferences, the logo flag and the printer language are not touched.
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
            // "Copy" and 0 are the reset values for the reprint label and limit. The state update
            // below uses the same values, so screen and storage agree.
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

            // The state changes only after every store write and table delete has succeeded.
            // Fields not listed here, such as the device model, HS codes and FDMS settings, keep
            // their current values on screen.
            _uiState.update {
                it.copy(
                    apiUrl = "",
                    tenantId = "",
                    connectedPrinterName = null,
                    connectedPrinterAddress = null,
                    companyName = "",
                    companyAddress = "",
                    companyEmail = "",
                    companyPhone = "",
                    companyTin = "",
                    companyVat = "",
                    reprintLabel = "Copy",
                    receiptNumberFormat = "",
                    reprintLimit = 0,
                    manualPricingEnabled = false,
                    useBankCodesEnabled = false
                )
            }

            // NavigateBack is sent directly from this suspend function, in the caller's coroutine,
            // rather than through navigateBack, which launches its own.
            sendEvent(SettingsUiEvent.NavigateBack)

        } catch (e: Exception) {
            Log.e("SettingsViewModel", "Error resetting configuration", e)
            throw e
        }
    }

    
    /**
     * Exports logs to a shareable file.
     */
    suspend fun exportLogs() {
        // This runs entirely in the caller's coroutine and dispatcher. It does not switch to
        // ioDispatcher itself, although it reads process output and writes a file.
        try {
            android.util.Log.i(TAG, "Starting log export operation...")
            val dateFormat = java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.getDefault())
            val timestamp = dateFormat.format(java.util.Date())
            // The yyyyMMdd_HHmmss stamp makes exports taken in different seconds land in separate
            // files in cacheDir. Two exports in the same second write to the same file name.
            val logFile = java.io.File(application.cacheDir, "revcoll_logs_${timestamp}.txt")
            
            // Get device and app info
            val deviceInfo = buildString {
                appendLine("========== RevColl Log Export ==========")
                appendLine("Export Time: ${java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()).format(java.util.Date())}")
                appendLine("App Version: 1.48.66+build.17795 (14866)")
                appendLine("Device: ${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}")
                appendLine("Android Version: ${android.os.Build.VERSION.RELEASE} (SDK ${android.os.Build.VERSION.SDK_INT})")
                appendLine("========================================\n")
            }
            
            // Get logcat logs
            val process = Runtime.getRuntime().exec(arrayOf("logcat", "-d", "-t", "10000", "-v", "time", "*:V"))
            val logcatOutput = process.inputStream.bufferedReader().use { it.readText() }
            
            // Filter out unwanted system logs - keep only our app logs
            val packageName = application.packageName
            // The filter is a plain substring match on each line. A line from any tag containing
            // Sync or Auth, for instance a SyncScheduler message, is kept whether or not this app
            // wrote it.
            val filteredLogs = logcatOutput.lines()
                .filter { line ->
                    // Only keep logs that contain our package name or are from RevColl components
                    line.contains(packageName) || 
                    line.contains("RevColl") || 
                    line.contains("SettingsViewModel") ||
                    line.contains("FDMS") ||
                    line.contains("Sync") ||
                    line.contains("Transaction") ||
                    line.contains("Auth")
                }
                .joinToString("\n")
            
            // The header and the filtered logs are written as two byte blocks, UTF-8 by Kotlin's
            // toByteArray default. The header's trailing newline leaves a blank line before the
            // logs.
            logFile.outputStream().use { out ->
                out.write(deviceInfo.toByteArray())
                out.write(filteredLogs.toByteArray())
            }
            
            // Next, getUriForFile requires a FileProvider registered under the package name plus
            // .fileprovider that exposes cacheDir. Otherwise it throws, and the catch logs and
            // rethrows.
            android.util.Log.i(TAG, "Log file created: ${logFile.absolutePath} (${logFile.length()} bytes)")
            
            // Use FileProvider to create a content:// URI
            val fileUri = androidx.core.content.FileProvider.getUriForFile(
                application,
                "${application.packageName}.fileprovider",
                logFile
            )
            
            // Share the log file using the content:// URI
            val shareIntent = android.content.Intent().apply {
                // ACTION_SEND with EXTRA_STREAM shares the file through its content URI.
                // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app open it.
                action = android.content.Intent.ACTION_SEND
                type = "text/plain"
                putExtra(android.content.Intent.EXTRA_STREAM, fileUri)
                putExtra(android.content.Intent.EXTRA_SUBJECT, "RevColl App Logs - $timestamp")
                addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            
            // FLAG_ACTIVITY_NEW_TASK is set on both intents because startActivity is called on the
            // Application context, which has no activity task to join.
            val chooser = android.content.Intent.createChooser(shareIntent, "Share Logs")
            chooser.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            application.startActivity(chooser)
            
            android.util.Log.i(TAG, "Log export completed, share dialog opened")
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Error exporting logs", e)
            throw e
        }
    }

    
    /**
     * Navigates back.
     */
    private fun navigateBack() {
        viewModelScope.launch {
            sendEvent(SettingsUiEvent.NavigateBack)
        }
    }
    
    /**
     * Clears the error message.
     */
    private fun clearError() {
        _uiState.update { it.copy(error = null) }
    }
    
    /**
     * Exports all transactions to CSV.
     */
    private fun exportTransactionsCsv() {
        // Each export handler follows one pattern: set isExporting with a display label, run the
        // use case, and hand the result to handleExportResult, which clears both fields. The catch
        // clears them itself when an exception is thrown.
        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isExporting = true, exportingType = "Transactions CSV") }
            
            try {
                val options = ExportOptions.transactionsCsv()
                val result = exportTransactionsUseCase(options)
                handleExportResult(result, "Transactions")
            } catch (e: Exception) {
                android.util.Log.e(TAG, "Transaction export failed", e)
                _uiState.update {
                    it.copy(
                        isExporting = false,
                        exportingType = null,
                        exportResultMessage = "Export failed: ${e.message}",
                        exportSuccess = false
                    )
                }
            }
        }
    }
    
    /**
     * Exports all line items to CSV.
     */
    private fun exportLineItemsCsv() {
        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isExporting = true, exportingType = "Line Items CSV") }
            
            try {
                val result = exportTransactionsUseCase.exportLineItems()
                handleExportResult(result, "Line Items")
            } catch (e: Exception) {
                android.util.Log.e(TAG, "Line items export failed", e)
                _uiState.update {
                    it.copy(
                        isExporting = false,
                        exportingType = null,
                        exportResultMessage = "Export failed: ${e.message}",
                        exportSuccess = false
                    )
                }
            }
        }
    }


    /**
     * In this handler and the shift report and backup handlers, a thrown exception is shown
     * through error. The transaction and line-item handlers use exportResultMessage instead.
     * Results returned normally all go through handleExportResult.
     */
    private fun exportPaymentsCsv() {
        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isExporting = true, exportingType = "Payments CSV") }
            try {
                val result = exportTransactionsUseCase.exportPayments()
                handleExportResult(result, "Payments")
            } catch (e: Exception) {
                Log.e("SettingsViewModel", "Payments export failed", e)
                _uiState.update {
                    it.copy(
                        isExporting = false,
                        exportingType = null,
                        error = "Export failed: ${e.message}",
                        exportSuccess = false
                    )
                }
            }
        }
    }

    private fun exportShiftReportPdf() {
        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isExporting = true, exportingType = "Shift Report PDF") }
            try {
                // Get current shift ID from DataStore
                val currentShiftId = dataStoreManager.getShiftNumber() ?: ""

                if (currentShiftId.isEmpty()) {
                    _uiState.update {
                        it.copy(
                            isExporting = false,
                            exportingType = null,
                            error = "No active shift found",
                            exportSuccess = false
                        )
                    }
                    return@launch
                }

                val shiftIdLong = currentShiftId.toLongOrNull()
                if (shiftIdLong == null) {
                    _uiState.update {
                        it.copy(
                            isExporting = false,
                            exportingType = null,
                            error = "Invalid shift ID",
                            exportSuccess = false
                        )
                    }
                    return@launch
                }

                val result = exportShiftReportUseCase(shiftIdLong)
                handleExportResult(result, "Shift Report")
            } catch (e: Exception) {
                // Exceptions from the DataStore read and from the export both land here, so
                // isExporting is cleared whichever step fails.
                Log.e("SettingsViewModel", "Shift report export failed", e)
                _uiState.update {
                    it.copy(
                        isExporting = false,
                        exportingType = null,
                        error = "Export failed: ${e.message}",
                        exportSuccess = false
                    )
                }
            }
        }
    }

    private fun exportDatabaseBackup() {
        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isExporting = true, exportingType = "Database Backup") }
            try {
                val result = exportDatabaseBackupUseCase()
                handleExportResult(result, "Database Backup")
            } catch (e: Exception) {
                Log.e("SettingsViewModel", "Database backup export failed", e)
                _uiState.update {
                    it.copy(
                        isExporting = false,
                        exportingType = null,
                        error = "Export failed: ${e.message}",
                        exportSuccess = false
                    )
                }
            }
        }
    }


    /**
     * Each ExportResult becomes state. Success sets a message such as "Transactions exported: 120
     * records" and then opens the share sheet. Error and NoData both show the use case's own
     * message with exportSuccess false. If shareFile throws, the exception reaches the calling
     * handler's catch, which replaces the success message with an export failure.
     */
    private suspend fun handleExportResult(result: ExportResult, exportType: String) {
        when (result) {
            is ExportResult.Success -> {
                _uiState.update {
                    it.copy(
                        isExporting = false,
                        exportingType = null,
                        exportResultMessage = "$exportType exported: ${result.recordCount} records",
                        exportSuccess = true
                    )
                }
                // Open share sheet
                withContext(Dispatchers.Main) {
                    // shareFile is called on Dispatchers.Main, while the export itself ran on
                    // ioDispatcher in the calling handler.
                    fileExportManager.shareFile(
                        file = result.file,
                        mimeType = result.mimeType,
                        title = "RevColl $exportType Export"
                    )
                }
            }
            is ExportResult.Error -> {
                _uiState.update {
                    it.copy(
                        isExporting = false,
                        exportingType = null,
                        exportResultMessage = result.message,
                        exportSuccess = false
                    )
                }
            }
            is ExportResult.NoData -> {
                _uiState.update {
                    it.copy(
                        isExporting = false,
                        exportingType = null,
                        exportResultMessage = result.message,
                        exportSuccess = false
                    )
                }
            }
        }
    }

    // Drops the last export message from the UI state
    private fun clearExportResult() {
        // isExporting is left alone here. It is already false whenever a result message exists,
        // because every path that sets exportResultMessage also clears it.
        _uiState.update {
            it.copy(exportResultMessage = null, exportSuccess = false)
        }
    }
}
