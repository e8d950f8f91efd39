/*
 * Runs a setup wizard as an MVI view model with six steps: welcome, permissions, API settings,
 * printer, FDMS and complete. The screen sends SetupWizardUiEvent values to onEvent, and each
 * handler rewrites the single SetupWizardUiState flow through copy. Most step changes end in
 * updateNavigationState, which recomputes the back and next flags. Saved settings are read from
 * DataStoreManager at construction and written back on API save, test print and leaving the
 * printer step, while SetupStateManager records finished steps. Disk and network work runs in
 * viewModelScope coroutines on ioDispatcher, so their state updates can land after the synchronous
 * handler that started them has returned.
 */
package com.dortedex.revcoll.ui.setup

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.R
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.PermissionsManager
import com.dortedex.revcoll.infrastructure.SetupStateManager
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterDiscoveryService
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterFactory
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterLanguage
import com.dortedex.revcoll.ui.base.BaseViewModel
import com.dortedex.revcoll.utils.helpers.TenantIdValidator
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.net.ssl.SSLException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Holds the wizard's one mutable state and is the only writer of it; the public methods let the
 * screen push printer discoveries, FDMS registration and test-print results without going through
 * onEvent.
 */
class SetupWizardMviViewModel @Inject constructor(
    private val dataStoreManager: DataStoreManager,
    private val setupStateManager: SetupStateManager,
    private val permissionsManager: PermissionsManager,
    private val printerDiscoveryService: PrinterDiscoveryService,
    private val printerFactory: PrinterFactory,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<SetupWizardUiState, SetupWizardUiEvent>() {

    companion object {
        private const val TAG = "SetupWizardMviVM"
        /**
         * 15000 ms is 15 seconds, used twice: as OkHttp's callTimeout for the whole call and as
         * the coroutine withTimeout around it.
         */
        private const val CONNECTION_TIMEOUT_MS = 15000L
    }

    /**
     * Starts from the default SetupWizardUiState; saved values replace these fields later, once
     * loadInitialState's IO coroutine finishes.
     */
    override val _uiState = MutableStateFlow(SetupWizardUiState())

    /**
     * Built on the first connection test and then reused for later tests, so each retest shares
     * one client and its connection pool.
     */
    private val connectionTestClient by lazy {
        OkHttpClient.Builder().callTimeout(CONNECTION_TIMEOUT_MS, TimeUnit.MILLISECONDS).build()
    }

    init {
        // Runs on construction, so the screen first sees defaults and then a second emission
        // carrying the saved settings.
        loadInitialState()
    }

    override fun onEvent(event: SetupWizardUiEvent) {
        when (event) {
            SetupWizardUiEvent.NextStep -> handleNextStep()
            SetupWizardUiEvent.PreviousStep -> handlePreviousStep()
            is SetupWizardUiEvent.GoToStep -> handleGoToStep(event.step)
            SetupWizardUiEvent.AcknowledgeWelcome -> handleAcknowledgeWelcome()
            SetupWizardUiEvent.RequestPermissions -> handleRequestPermissions()
            is SetupWizardUiEvent.PermissionResult -> handlePermissionResult(event.permissions)
            SetupWizardUiEvent.RefreshPermissions -> refreshPermissions()
            is SetupWizardUiEvent.ApiUrlChanged -> handleApiUrlChanged(event.url)
            is SetupWizardUiEvent.TenantIdChanged -> handleTenantIdChanged(event.id)
            SetupWizardUiEvent.ToggleAdvancedSettings -> handleToggleAdvancedSettings()
            SetupWizardUiEvent.TestConnection -> handleTestConnection()
            SetupWizardUiEvent.SaveApiConfig -> handleSaveApiConfig()
            SetupWizardUiEvent.ScanPrinters -> handleScanPrinters()
            SetupWizardUiEvent.StopScan -> handleStopScan()
            is SetupWizardUiEvent.SelectPrinter -> handleSelectPrinter(event.printer)
            SetupWizardUiEvent.ShowLanguageDialog -> handleShowLanguageDialog()
            SetupWizardUiEvent.DismissLanguageDialog -> handleDismissLanguageDialog()
            is SetupWizardUiEvent.SelectLanguage -> handleSelectLanguage(event.language)
            SetupWizardUiEvent.TestPrint -> handleTestPrint()
            SetupWizardUiEvent.NavigateToDeviceRegistration -> {
                // No state change
            }
            SetupWizardUiEvent.CompleteSetup -> handleCompleteSetup()
            SetupWizardUiEvent.DismissError -> handleDismissError()
        }
    }

    /**
     * Loads saved API, tenant, FDMS, permission and printer data into state in one update. An
     * empty saved URL falls back to the built-in default. A null completion flag counts as false
     * through == true. A saved printer is restored only when both name and MAC are non-empty, so a
     * stored name with an empty MAC yields no selectedPrinter. The language is kept as the enum's
     * name string, which later handlers turn back with valueOf.
     */
    private fun loadInitialState() {
        viewModelScope.launch(ioDispatcher) {
            val savedApiUrl = dataStoreManager.getApiBaseUrl()
            val effectiveApiUrl = savedApiUrl.ifEmpty { "https://api.example/" }

            val savedTenantId = dataStoreManager.getTenantId()
            val fdmsDeviceId = dataStoreManager.getFdmsDeviceId()
            val fdmsComplete = dataStoreManager.getFdmsRegistrationComplete()
            val printerName = dataStoreManager.getPrinterName()
            val printerMac = dataStoreManager.getPrinterMacAddress()
            val printerLanguage = dataStoreManager.getPrinterLanguage()

            val permissionItems = buildPermissionItems()
            val allPermissions = permissionsManager.areAllRequiredPermissionsGranted()

            _uiState.update { state ->
                state.copy(
                    apiUrl = effectiveApiUrl,
                    tenantIdInput = savedTenantId,
                    tenantId = savedTenantId,
                    fdmsDeviceId = fdmsDeviceId,
                    fdmsRegistrationComplete = fdmsComplete == true,
                    permissionItems = permissionItems,
                    allPermissionsGranted = allPermissions,
                    fdmsDeviceRegistered = !fdmsDeviceId.isNullOrEmpty(),
                    selectedPrinter = if (!printerName.isNullOrEmpty() && !printerMac.isNullOrEmpty()) {
                        PrinterItemState(
                            name = printerName,
                            macAddress = printerMac,
                            printerLanguage = printerLanguage?.name
                        )
                    } else null
                )
            }

            // Runs after the update above, so canGoNext reflects the loaded permission state
            // rather than the defaults.
            updateNavigationState()
        }
    }

    /**
     * Builds one row for each Permission constant whose isApplicable is true, with a fixed label,
     * the manager's rationale text and the current grant status; permissionKey is the enum name.
     * The when is exhaustive over BLUETOOTH, LOCATION and STORAGE, so adding a constant needs a
     * label branch here.
     */
    private fun buildPermissionItems(): List<PermissionItemState> {
        return PermissionsManager.Permission.values()
            .filter { it.isApplicable() }
            .map { permission ->
                PermissionItemState(
                    when (permission) {
                        PermissionsManager.Permission.BLUETOOTH -> "Bluetooth"
                        PermissionsManager.Permission.LOCATION -> "Location"
                        PermissionsManager.Permission.STORAGE -> "Storage"
                    },
                    description = permissionsManager.getRationaleText(permission),
                    isGranted = permissionsManager.isPermissionGranted(permission),
                    isRequired = permission.isRequired,
                    permissionKey = permission.name
                )
            }
    }

    /**
     * Applies each step's gate before moving forward. PERMISSIONS stays put until every required
     * permission is granted. API_SETUP moves later, after handleSaveApiConfig's coroutine saves.
     * PRINTER_SETUP always moves on, so the printer is optional. COMPLETE does nothing.
     */
    private fun handleNextStep() {
        val currentStep = _uiState.value.currentStep

        when (currentStep) {
            SetupStep.WELCOME -> {
                advanceToStep(SetupStep.PERMISSIONS)
            }
            SetupStep.PERMISSIONS -> {
                if (_uiState.value.allPermissionsGranted) {
                    markStepComplete(SetupStateManager.SetupStep.WELCOME_PERMISSIONS)
                    advanceToStep(SetupStep.API_SETUP)
                }
            }
            SetupStep.API_SETUP -> {
                // Sets field errors and stops here when invalid; handleSaveApiConfig runs the same
                // validation again before writing.
                if (validateApiConfig()) {
                    handleSaveApiConfig()
                }
            }
            SetupStep.PRINTER_SETUP -> {
                // Writes and marks the printer step only when one was chosen; without a printer
                // the wizard still advances to FDMS_SETUP below.
                if (_uiState.value.selectedPrinter != null) {
                    savePrinterConfig()
                    markStepComplete(SetupStateManager.SetupStep.PRINTER_SETUP)
                }
                advanceToStep(SetupStep.FDMS_SETUP)
            }
            SetupStep.FDMS_SETUP -> {
                advanceToStep(SetupStep.COMPLETE)
            }
            SetupStep.COMPLETE -> {
            }
        }
    }

    /**
     * Walks back through the fixed step order; WELCOME returns with no change. This mapping does
     * not read canGoBack, so a PreviousStep event sent from COMPLETE still moves to FDMS_SETUP.
     */
    private fun handlePreviousStep() {
        val currentStep = _uiState.value.currentStep
        val previousStep = when (currentStep) {
            SetupStep.WELCOME -> return
            SetupStep.PERMISSIONS -> SetupStep.WELCOME
            SetupStep.API_SETUP -> SetupStep.PERMISSIONS
            SetupStep.PRINTER_SETUP -> SetupStep.API_SETUP
            SetupStep.FDMS_SETUP -> SetupStep.PRINTER_SETUP
            SetupStep.COMPLETE -> SetupStep.FDMS_SETUP
        }
        _uiState.update { it.copy(currentStep = previousStep) }
        updateNavigationState()
    }

    /**
     * Jumps straight to any step without the gates in handleNextStep. It also skips advanceToStep,
     * so reaching COMPLETE this way builds no summary.
     */
    private fun handleGoToStep(step: SetupStep) {
        _uiState.update { it.copy(currentStep = step) }
        updateNavigationState()
    }

    /**
     * Sets the step and its navigation flags. On COMPLETE it also re-reads the FDMS status and
     * builds the summary, in that order, so the summary's fdmsRegistered uses the freshly stored
     * completion flag.
     */
    private fun advanceToStep(step: SetupStep) {
        _uiState.update { it.copy(currentStep = step) }
        updateNavigationState()

        if (step == SetupStep.COMPLETE) {
            viewModelScope.launch(ioDispatcher) {
                refreshFdmsStatusFromDataStore()
                buildSetupSummary()
            }
        }
    }

    /**
     * Reads the device id and completion flag from DataStoreManager instead of trusting the
     * in-memory state. An empty or null id means not registered, and a null flag counts as false.
     */
    private suspend fun refreshFdmsStatusFromDataStore() {
        val deviceId = dataStoreManager.getFdmsDeviceId()
        val fdmsComplete = dataStoreManager.getFdmsRegistrationComplete()
        _uiState.update {
            it.copy(
                fdmsDeviceRegistered = !deviceId.isNullOrEmpty(),
                fdmsRegistrationComplete = fdmsComplete == true,
                fdmsDeviceId = deviceId
            )
        }
    }

    /**
     * Derives the back and next flags from the current step. Back is off on the first and last
     * steps. Next follows each step's own gate; for example, API_SETUP with apiConfigValid false
     * gives canGoNext false, while the last three steps always allow it.
     */
    private fun updateNavigationState() {
        val state = _uiState.value
        val canGoBack = state.currentStep != SetupStep.WELCOME && state.currentStep != SetupStep.COMPLETE
        val canGoNext = when (state.currentStep) {
            SetupStep.WELCOME -> state.hasSeenWelcome
            SetupStep.PERMISSIONS -> state.allPermissionsGranted
            SetupStep.API_SETUP -> state.apiConfigValid
            SetupStep.PRINTER_SETUP -> true
            SetupStep.FDMS_SETUP -> true
            SetupStep.COMPLETE -> true
        }

        _uiState.update {
            it.copy(canGoBack = canGoBack, canGoNext = canGoNext)
        }
    }

    /**
     * Records the step in a separate coroutine and returns before the write finishes.
     */
    private fun markStepComplete(step: SetupStateManager.SetupStep) {
        viewModelScope.launch(ioDispatcher) {
            setupStateManager.markStepComplete(step)
        }
    }

    /**
     * Setting hasSeenWelcome is what lets the WELCOME step's Next button turn on.
     */
    private fun handleAcknowledgeWelcome() {
        _uiState.update { it.copy(hasSeenWelcome = true) }
        updateNavigationState()
    }

    private fun handleRequestPermissions() {
    }

    /**
     * Grant status is queried again from permissionsManager through refreshPermissions.
     */
    private fun handlePermissionResult(permissions: Map<String, Boolean>) {
        refreshPermissions()
    }

    /**
     * Rebuilds the rows and the all-granted flag on the caller's thread, then updates navigation
     * so the PERMISSIONS gate follows the new grants.
     */
    private fun refreshPermissions() {
        val permissionItems = buildPermissionItems()
        val allGranted = permissionsManager.areAllRequiredPermissionsGranted()

        _uiState.update {
            it.copy(
                permissionItems = permissionItems,
                allPermissionsGranted = allGranted
            )
        }
        updateNavigationState()
    }

    private fun handleApiUrlChanged(url: String) {
        // Clears the URL error and any earlier connection test result, since both refer to the old
        // URL, then validates again.
        _uiState.update { it.copy(apiUrl = url, apiUrlError = null, connectionTestResult = null) }
        validateApiConfig()
    }

    private fun handleTenantIdChanged(id: String) {
        // Trims the ends and turns each space into a dash, e.g. "  acme corp " becomes "acme-corp"
        // and "a  b" becomes "a--b". The field keeps the typed text; validation and saving both use
        // the sanitized tenantId.
        val sanitizedId = id.trim().replace(" ", "-")
        // Clears tenantIdError first; validateApiConfig sets it again if the sanitized id still
        // fails.
        _uiState.update { it.copy(tenantIdInput = id, tenantId = sanitizedId, tenantIdError = null) }
        validateApiConfig()
    }

    /**
     * Does not revalidate. Because the URL check depends on showAdvancedSettings, apiConfigValid
     * is recomputed only on the next edit or Next.
     */
    private fun handleToggleAdvancedSettings() {
        _uiState.update { it.copy(showAdvancedSettings = !it.showAdvancedSettings) }
    }

    /**
     * Checks the sanitized tenantId, which must be non-blank and pass TenantIdValidator. The URL
     * is checked only when advanced settings are shown and it is non-blank. Errors are string
     * resource ids, and both are recomputed on each call, so fixed fields come back as null. For
     * example, a blank tenantId gives setup_tenant_id_required, apiConfigValid false and, on
     * API_SETUP, canGoNext false. It returns the same boolean it stores.
     */
    private fun validateApiConfig(): Boolean {
        val state = _uiState.value
        var isValid = true
        var tenantIdError: Int? = null
        var apiUrlError: Int? = null

        if (state.tenantId.isBlank()) {
            tenantIdError = R.string.setup_tenant_id_required
            isValid = false
        } else if (!TenantIdValidator.isValidTenantId(state.tenantId)) {
            tenantIdError = R.string.setup_tenant_id_invalid
            isValid = false
        }

        if (state.showAdvancedSettings && state.apiUrl.isNotBlank()) {
            if (!TenantIdValidator.isValidApiUrl(state.apiUrl, false)) {
                apiUrlError = R.string.setup_api_url_invalid
                isValid = false
            }
        }

        _uiState.update {
            it.copy(
                tenantIdError = tenantIdError,
                apiUrlError = apiUrlError,
                apiConfigValid = isValid
            )
        }

        updateNavigationState()
        return isValid
    }

    /**
     * Probes the API with a HEAD request. A blank URL uses the default, and an invalid URL reports
     * the validator's message without any network call. OkHttp's execute returns a response for
     * HTTP error statuses too, so any reply counts as success here; only thrown exceptions count
     * as failure.
     */
    private fun handleTestConnection() {
        val apiUrl = _uiState.value.apiUrl.ifBlank {
            "https://api.example/"
        }

        viewModelScope.launch(ioDispatcher) {
            // Set inside the coroutine, so the flag turns on once the IO dispatcher picks up the
            // work.
            _uiState.update { it.copy(isTestingConnection = true) }

            if (!TenantIdValidator.isValidApiUrl(apiUrl, false)) {
                _uiState.update {
                    it.copy(
                        isTestingConnection = false,
                        connectionTestResult = ConnectionTestResult(
                            success = false,
                            message = TenantIdValidator.getApiUrlErrorMessage(apiUrl, false)
                        )
                    )
                }
                return@launch
            }

            // Timing starts before the shared client is fetched, so responseTimeMs includes its
            // first-use setup as well as the HEAD round trip.
            val startTime = System.currentTimeMillis()
            try {
                val client = connectionTestClient
                val request = Request.Builder()
                    .url(apiUrl)
                    .head()
                    .build()

                withTimeout(CONNECTION_TIMEOUT_MS) {
                    // Closing the response releases its connection, since the body is never read.
                    client.newCall(request).execute().close()
                    val responseTime = System.currentTimeMillis() - startTime
                    _uiState.update {
                        it.copy(
                            isTestingConnection = false,
                            connectionTestResult = ConnectionTestResult(
                                success = true,
                                message = "Connection successful",
                                responseTimeMs = responseTime
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Maps the usual network exceptions to fixed messages; any other exception shows
                // its own message, or "Connection failed" when it has none.
                val errorMessage = when (e) {
                    is UnknownHostException -> "Server not found. Check your internet connection."
                    is SocketTimeoutException -> "Connection timed out. Server may be unavailable."
                    is ConnectException -> "Could not connect to server."
                    is SSLException -> "SSL/TLS error. Check if URL uses HTTPS."
                    else -> e.message ?: "Connection failed"
                }
                _uiState.update {
                    it.copy(
                        isTestingConnection = false,
                        connectionTestResult = ConnectionTestResult(
                            success = false,
                            message = errorMessage
                        )
                    )
                }
            }
        }
    }

    /**
     * Validates synchronously and returns with field errors if that fails. Otherwise it stores the
     * URL (blank becomes the default) and the tenant id, records the API step, clears isLoading
     * and advances to PRINTER_SETUP. If a write throws, the step stays put and the error banner is
     * set.
     */
    private fun handleSaveApiConfig() {
        if (!validateApiConfig()) return

        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isLoading = true) }

            try {
                // Read after the coroutine starts, so edits made between the event and this line
                // are the ones saved.
                val state = _uiState.value
                val urlToSave = state.apiUrl.ifBlank {
                    "https://api.example/"
                }

                dataStoreManager.saveApiBaseUrl(urlToSave)
                dataStoreManager.setTenantId(state.tenantId)

                markStepComplete(SetupStateManager.SetupStep.API_CONFIGURATION)

                _uiState.update { it.copy(isLoading = false) }

                advanceToStep(SetupStep.PRINTER_SETUP)

            } catch (e: Exception) {
                Log.e(TAG, "Failed to save API config", e)
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = "Failed to save configuration: ${e.message}"
                    )
                }
            }
        }
    }

    /**
     * Marks scanning, waits for discoverPrinters to return its full list, and then replaces
     * availablePrinters. A device with no name is listed under its address.
     */
    private fun handleScanPrinters() {
        _uiState.update { it.copy(isScanning = true) }

        viewModelScope.launch(ioDispatcher) {
            val discoveredDevices = printerDiscoveryService.discoverPrinters()
            val printers = discoveredDevices.map { device ->
                PrinterItemState(
                    name = device.name ?: device.address,
                    macAddress = device.address,
                    printerLanguage = device.detectedLanguage.name
                )
            }
            _uiState.update {
                it.copy(availablePrinters = printers, isScanning = false)
            }
        }
    }

    /**
     * Clears only the flag; a discovery coroutine already running still replaces availablePrinters
     * and sets isScanning false when it finishes.
     */
    private fun handleStopScan() {
        _uiState.update { it.copy(isScanning = false) }
    }

    /**
     * Selection takes two steps: the printer waits in pendingPrinter until a language is chosen in
     * the dialog.
     */
    private fun handleSelectPrinter(printer: PrinterItemState) {
        _uiState.update { it.copy(showLanguageDialog = true, pendingPrinter = printer) }
    }

    private fun handleShowLanguageDialog() {
        _uiState.update { it.copy(showLanguageDialog = true) }
    }

    /**
     * Drops the pending choice; any printer already selected stays.
     */
    private fun handleDismissLanguageDialog() {
        _uiState.update { it.copy(showLanguageDialog = false, pendingPrinter = null) }
    }

    /**
     * Promotes the pending printer, with the chosen language's enum name, to selectedPrinter. It
     * also resets testPrintSuccess so an earlier result is not shown for the new choice. With no
     * pending printer nothing changes and the dialog stays open.
     */
    private fun handleSelectLanguage(language: PrinterLanguage) {
        val updatedPrinter = _uiState.value.pendingPrinter?.copy(printerLanguage = language.name)
        if (updatedPrinter != null) {
            _uiState.update {
                it.copy(
                    selectedPrinter = updatedPrinter,
                    testPrintSuccess = null,
                    showLanguageDialog = false,
                    pendingPrinter = null
                )
            }
            updateNavigationState()
        }
    }

    /**
     * Appends without checking for an existing MAC, so the same printer added twice shows twice.
     */
    fun addDiscoveredPrinter(printer: PrinterItemState) {
        _uiState.update { state ->
            state.copy(availablePrinters = state.availablePrinters + printer)
        }
    }

    fun clearDiscoveredPrinters() {
        _uiState.update { it.copy(availablePrinters = emptyList()) }
    }

    /**
     * Returns at once with no selected printer. Otherwise it stores the printer's MAC, name and
     * language before calling printTestPage, which takes no printer argument. A language string
     * that is not a PrinterLanguage constant is skipped and leaves the stored language as it was.
     */
    private fun handleTestPrint() {
        val printer = _uiState.value.selectedPrinter ?: return

        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isTestPrinting = true) }

            try {
                dataStoreManager.setPrinterMacAddress(printer.macAddress)
                dataStoreManager.setPrinterName(printer.name)

                printer.printerLanguage?.let { lang ->
                    try {
                        dataStoreManager.setPrinterLanguage(PrinterLanguage.valueOf(lang))
                    } catch (e: IllegalArgumentException) {
                        // Invalid language string, skip
                    }
                }

                val result = printerFactory.printTestPage()

                // The Result from printTestPage sets the flag; a thrown exception goes to the
                // catch below and also ends as false.
                _uiState.update {
                    it.copy(
                        isTestPrinting = false,
                        testPrintSuccess = result.isSuccess
                    )
                }

                if (result.isFailure) {
                    Log.e(TAG, "Test print failed", result.exceptionOrNull())
                } else {
                    Log.i(TAG, "Test print succeeded")
                }

            } catch (e: Exception) {
                Log.e(TAG, "Test print error", e)
                _uiState.update {
                    it.copy(
                        isTestPrinting = false,
                        testPrintSuccess = false
                    )
                }
            }
        }
    }

    /**
     * Makes the same three writes as handleTestPrint, without printing, in a coroutine the caller
     * does not wait for.
     */
    private fun savePrinterConfig() {
        val printer = _uiState.value.selectedPrinter ?: return

        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setPrinterMacAddress(printer.macAddress)
            dataStoreManager.setPrinterName(printer.name)
            printer.printerLanguage?.let { lang ->
                try {
                    dataStoreManager.setPrinterLanguage(PrinterLanguage.valueOf(lang))
                } catch (e: IllegalArgumentException) {
                    // Invalid language string, skip
                }
            }
        }
    }

    /**
     * Marks the device registered with the given id but leaves fdmsRegistrationComplete untouched;
     * the summary uses that flag, which is re-read from storage when COMPLETE is reached.
     */
    fun updateFdmsDeviceRegistration(deviceId: String) {
        _uiState.update {
            it.copy(
                fdmsDeviceRegistered = true,
                fdmsDeviceId = deviceId
            )
        }
        updateNavigationState()
    }

    /**
     * Takes a snapshot of the current state. apiConnected reflects apiConfigValid, not the
     * connection test result.
     */
    private fun buildSetupSummary() {
        val state = _uiState.value
        _uiState.update {
            it.copy(
                setupSummary = SetupSummary(
                    apiConnected = state.apiConfigValid,
                    permissionsGranted = state.allPermissionsGranted,
                    printerConfigured = state.selectedPrinter != null,
                    fdmsRegistered = state.fdmsRegistrationComplete
                )
            )
        }
    }

    /**
     * markStepComplete starts its own coroutine and returns at once, so isCompletingSetup turns
     * off before SetupStateManager has recorded COMPLETE.
     */
    private fun handleCompleteSetup() {
        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isCompletingSetup = true) }

            try {
                markStepComplete(SetupStateManager.SetupStep.COMPLETE)
                _uiState.update { it.copy(isCompletingSetup = false) }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to complete setup", e)
                _uiState.update {
                    it.copy(
                        isCompletingSetup = false,
                        error = "Failed to complete setup: ${e.message}"
                    )
                }
            }
        }
    }

    private fun handleDismissError() {
        _uiState.update { it.copy(error = null) }
    }

    /**
     * Returns the ungranted required permission strings as an array, the form Android's permission
     * request takes.
     */
    fun getPermissionsToRequest(): Array<String> {
        return permissionsManager.getUngrantedRequiredPermissions().toTypedArray()
    }

    /**
     * Lets a test print run outside this view model report its outcome; it also turns off
     * isTestPrinting.
     */
    fun setTestPrintResult(success: Boolean) {
        _uiState.update { it.copy(isTestPrinting = false, testPrintSuccess = success) }
    }
}
