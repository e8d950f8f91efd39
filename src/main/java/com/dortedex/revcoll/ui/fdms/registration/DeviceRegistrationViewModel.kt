/*
 * Drives a step-by-step wizard that puts a fiscal device into service in one of two ways:
 * registering it with an activation key and serial number, or importing an existing PKCS#12
 * certificate file. Every handler reads and rewrites one immutable DeviceRegistrationUiState held
 * in _uiState. Most handlers that change the step or a validity flag then call
 * updateNavigationState, so canGoNext follows the new state. Remote and storage work runs in
 * viewModelScope on ioDispatcher. A successful register or import writes the device details to
 * DataStoreManager, moves to CONFIG_SYNC and starts a config fetch; when that fetch succeeds, the
 * configuration is cached and the wizard moves to COMPLETE. Certificate passwords are passed on as
 * CharArray copies, which are overwritten with NUL characters once each operation ends.
 */
package com.dortedex.revcoll.ui.fdms.registration

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.lifecycle.viewModelScope

import com.dortedex.revcoll.R
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.core.Environment
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.crypto.OrganizationalPasswordProvider
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceConfiguration
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceOperations
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.ui.base.BaseViewModel

import java.io.InputStream
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeParseException

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Dependencies arrive by constructor injection. context is used only for its contentResolver, to
 * open the chosen certificate file. deviceStateDao may be null, and in that case cancelling skips
 * the database delete.
 */
class DeviceRegistrationViewModel @Inject constructor(
    private val context: Context,
    private val deviceOperations: DeviceOperations,
    private val dataStoreManager: DataStoreManager,
    private val passwordProvider: OrganizationalPasswordProvider,
    private val deviceStateDao: DeviceStateDao?,
    private val ioDispatcher: CoroutineDispatcher,
) : BaseViewModel<DeviceRegistrationUiState, DeviceRegistrationUiEvent>() {

    companion object {
        private const val TAG = "DeviceRegistrationVM"
    }

    /**
     * Holds the whole screen state. Handlers replace it through update with copy, and several read
     * _uiState.value right after an update to validate or refresh navigation, so each later step
     * sees what the previous line wrote.
     */
    override val _uiState = MutableStateFlow(DeviceRegistrationUiState())

    /**
     * Runs once for each ViewModel instance. The three HS codes are merged into the state without
     * touching any other field.
     */
    init {
        // Load saved default HS codes, falling back to built-in defaults
        viewModelScope.launch(ioDispatcher) {
            // The fallback applies only when the getter returns null. A stored value is taken as
            // it is, and if it is not eight digits it will fail isValidHsCode when registration is
            // completed.
            val defaultVatable = dataStoreManager.getFdmsDefaultHsVatable()
                ?: "99001000"
            val defaultZeroRated = dataStoreManager.getFdmsDefaultHsZeroRated()
                ?: "99002000"
            val defaultExempt = dataStoreManager.getFdmsDefaultHsExempt()
                ?: "99003000"

            _uiState.update { state ->
                state.copy(
                    hsCodeVatable = defaultVatable,
                    hsCodeZeroRated = defaultZeroRated,
                    hsCodeExempt = defaultExempt,
                )
            }
        }
    }

    /**
     * Single entry point from the screen. Each event type is routed to one private handler, and
     * the events carry the new field values or choices as their payloads.
     */
    override fun onEvent(event: DeviceRegistrationUiEvent) {
        when (event) {
            is DeviceRegistrationUiEvent.ModeSelected -> handleModeSelected(event.mode)
            is DeviceRegistrationUiEvent.EnvironmentSelected -> handleEnvironmentSelected(event.environment)
            is DeviceRegistrationUiEvent.NextStep -> handleNextStep()
            is DeviceRegistrationUiEvent.PreviousStep -> handlePreviousStep()
            is DeviceRegistrationUiEvent.ActivationKeyChanged -> handleActivationKeyChanged(event.activationKey)
            is DeviceRegistrationUiEvent.SerialNumberChanged -> handleSerialNumberChanged(event.serialNumber)
            is DeviceRegistrationUiEvent.DeviceModelNameChanged -> handleDeviceModelNameChanged(event.modelName)
            is DeviceRegistrationUiEvent.DeviceModelVersionChanged -> handleDeviceModelVersionChanged(event.modelVersion)
            is DeviceRegistrationUiEvent.VerifyTaxpayer -> handleVerifyTaxpayer()
            is DeviceRegistrationUiEvent.CertificatePasswordChanged -> handleCertificatePasswordChanged(event.password)
            is DeviceRegistrationUiEvent.ConfirmationChanged -> handleConfirmationChanged(event.isConfirmed)
            is DeviceRegistrationUiEvent.RegisterDevice -> handleRegisterDevice()
            // Import mode events
            is DeviceRegistrationUiEvent.PfxFileSelected -> handlePfxFileSelected(event.uri, event.fileName)
            is DeviceRegistrationUiEvent.ClearPfxFile -> handleClearPfxFile()
            is DeviceRegistrationUiEvent.ImportPfxPasswordChanged -> handleImportPfxPasswordChanged(event.password)
            is DeviceRegistrationUiEvent.ValidatePfx -> handleValidatePfx()
            is DeviceRegistrationUiEvent.ManualDeviceIdChanged -> handleManualDeviceIdChanged(event.deviceId)
            is DeviceRegistrationUiEvent.ToggleManualDeviceId -> handleToggleManualDeviceId(event.useManual)
            is DeviceRegistrationUiEvent.ImportDeviceModelNameChanged -> handleImportDeviceModelNameChanged(event.modelName)
            is DeviceRegistrationUiEvent.ImportDeviceModelVersionChanged -> handleImportDeviceModelVersionChanged(event.modelVersion)
            is DeviceRegistrationUiEvent.ImportDevice -> handleImportDevice()
            // HS Code configuration events
            is DeviceRegistrationUiEvent.HsCodeVatableChanged -> handleHsCodeVatableChanged(event.hsCode)
            is DeviceRegistrationUiEvent.HsCodeZeroRatedChanged -> handleHsCodeZeroRatedChanged(event.hsCode)
            is DeviceRegistrationUiEvent.HsCodeExemptChanged -> handleHsCodeExemptChanged(event.hsCode)
            is DeviceRegistrationUiEvent.CompleteRegistration -> handleCompleteRegistration()
            // Config sync events
            is DeviceRegistrationUiEvent.StartConfigSync -> handleStartConfigSync()
            is DeviceRegistrationUiEvent.RetryConfigSync -> handleRetryConfigSync()
            is DeviceRegistrationUiEvent.CancelRegistration -> handleCancelRegistration()
            // Navigation events
            is DeviceRegistrationUiEvent.RetryAfterError -> handleRetryAfterError()
            is DeviceRegistrationUiEvent.DismissError -> handleDismissError()
            is DeviceRegistrationUiEvent.NavigateBack -> handleNavigateBack()
        }
    }

    /**
     * Jumps straight to the first input step of the chosen flow: REGISTER goes to CREDENTIALS and
     * IMPORT goes to IMPORT_FILE. It clears any error left from an earlier attempt. Values typed
     * before remain in the state.
     */
    private fun handleModeSelected(mode: RegistrationMode) {
        val nextStep = when (mode) {
            RegistrationMode.REGISTER -> RegistrationStep.CREDENTIALS
            RegistrationMode.IMPORT -> RegistrationStep.IMPORT_FILE
        }

        _uiState.update {
            it.copy(
                registrationMode = mode,
                currentStep = nextStep,
                error = null,
            )
        }
        updateNavigationState()
    }

    private fun handleEnvironmentSelected(environment: Environment) {
        // Only records the choice. The environment is written to DataStore by name when register
        // or import succeeds, so changing it after that has no effect on what was saved.
        Log.d(TAG, "Environment selected: ${environment.name}")
        _uiState.update {
            it.copy(selectedEnvironment = environment)
        }
    }

    /**
     * Acts as the Next button. On an input step it revalidates and, when the input is valid,
     * starts that step's remote operation, which moves the step forward only on success.
     * MODE_SELECTION and COMPLETE ignore the event.
     */
    private fun handleNextStep() {
        val state = _uiState.value
        when (state.currentStep) {
            RegistrationStep.CREDENTIALS -> {
                if (validateCredentials()) {
                    // handleVerifyTaxpayer repeats validateCredentials itself, so the same check
                    // also guards the separate VerifyTaxpayer event.
                    handleVerifyTaxpayer()
                }
            }
            RegistrationStep.VERIFICATION -> {
                if (validateVerification()) {
                    handleRegisterDevice()
                }
            }
            RegistrationStep.IMPORT_FILE -> {
                if (validateImport()) {
                    handleImportDevice()
                }
            }
            RegistrationStep.MODE_SELECTION -> {
                // No action
            }
            // Reaching COMPLETE from here needs a sync that already succeeded. A failed or running
            // sync leaves the step unchanged.
            RegistrationStep.CONFIG_SYNC -> {
                if (state.configSyncStatus == ConfigSyncStatus.SUCCESS) {
                    _uiState.update { it.copy(currentStep = RegistrationStep.COMPLETE) }
                    updateNavigationState()
                }
            }
            RegistrationStep.COMPLETE -> {
                // No action
            }
        }
    }

    /**
     * Maps each step to the one before it: CREDENTIALS and IMPORT_FILE return to MODE_SELECTION,
     * and VERIFICATION returns to CREDENTIALS. MODE_SELECTION, CONFIG_SYNC and COMPLETE return
     * early without any change, so a device that is already registered or imported cannot be
     * stepped back into input.
     */
    private fun handlePreviousStep() {
        val state = _uiState.value
        val previousStep = when (state.currentStep) {
            RegistrationStep.MODE_SELECTION -> return // Can't go back from mode selection
            RegistrationStep.CREDENTIALS -> RegistrationStep.MODE_SELECTION
            RegistrationStep.VERIFICATION -> RegistrationStep.CREDENTIALS
            RegistrationStep.IMPORT_FILE -> RegistrationStep.MODE_SELECTION
            RegistrationStep.CONFIG_SYNC -> return // Can't go back from config sync
            RegistrationStep.COMPLETE -> return // Can't go back from complete
        }

        // Reset mode if going back to mode selection
        val resetMode = if (previousStep == RegistrationStep.MODE_SELECTION) null else state.registrationMode

        // Going back to MODE_SELECTION clears registrationMode, so a mode must be chosen again.
        // Entered values such as the activation key stay in the state and reappear if the same
        // mode is picked again.
        _uiState.update {
            it.copy(
                currentStep = previousStep,
                registrationMode = resetMode,
                error = null,
            )
        }
        updateNavigationState()
    }

    /**
     * Derives canGoNext from the current step and the validity flag that step owns. For example,
     * on VERIFICATION it mirrors verificationValid, and on CONFIG_SYNC it is true only when
     * configSyncStatus is SUCCESS. It reads _uiState.value, so callers must write their flags
     * before calling it.
     */
    private fun updateNavigationState() {
        val state = _uiState.value
        val showNext = when (state.currentStep) {
            RegistrationStep.MODE_SELECTION -> false
            RegistrationStep.CREDENTIALS -> true
            RegistrationStep.VERIFICATION -> true
            RegistrationStep.IMPORT_FILE -> true
            RegistrationStep.CONFIG_SYNC -> false
            RegistrationStep.COMPLETE -> false
        }
        val isNextEnabled = when (state.currentStep) {
            RegistrationStep.MODE_SELECTION -> false
            RegistrationStep.CREDENTIALS -> state.credentialsValid
            RegistrationStep.VERIFICATION -> state.verificationValid
            RegistrationStep.IMPORT_FILE -> state.importValid
            RegistrationStep.CONFIG_SYNC -> state.configSyncStatus == ConfigSyncStatus.SUCCESS
            RegistrationStep.COMPLETE -> false
        }
        _uiState.update {
            it.copy(
                canGoNext = isNextEnabled,
            )
        }
    }

    /**
     * This clears the field's own error, but validateCredentials then recomputes the errors for
     * all four credential fields. For example, typing the first character of the activation key
     * while the serial number is still blank sets the serial-number required error and leaves
     * credentialsValid false.
     */
    private fun handleActivationKeyChanged(activationKey: String) {
        _uiState.update {
            it.copy(
                activationKey = activationKey,
                activationKeyError = null,
            )
        }
        validateCredentials()
    }

    /**
     * Same pattern as the activation key handler: store the value, then revalidate every
     * credential field.
     */
    private fun handleSerialNumberChanged(serialNumber: String) {
        _uiState.update {
            it.copy(
                serialNumber = serialNumber,
                serialNumberError = null,
            )
        }
        validateCredentials()
    }

    /**
     * Same pattern: store the model name, then let validateCredentials set all four errors and
     * credentialsValid.
     */
    private fun handleDeviceModelNameChanged(modelName: String) {
        _uiState.update {
            it.copy(
                deviceModelName = modelName,
                deviceModelNameError = null,
            )
        }
        validateCredentials()
    }

    /**
     * Same pattern: store the model version, then revalidate every credential field.
     */
    private fun handleDeviceModelVersionChanged(modelVersion: String) {
        _uiState.update {
            it.copy(
                deviceModelVersion = modelVersion,
                deviceModelVersionError = null,
            )
        }
        validateCredentials()
    }

    /**
     * Checks all four fields without stopping at the first failure, so every missing field gets
     * its own message resource at once. Whitespace-only text counts as blank. It writes the errors
     * and credentialsValid, refreshes navigation and returns the same flag, so callers use it both
     * as a check and as a state update.
     */
    private fun validateCredentials(): Boolean {
        val state = _uiState.value
        var isValid = true
        var activationKeyError: Int? = null
        var serialNumberError: Int? = null
        var deviceModelNameError: Int? = null
        var deviceModelVersionError: Int? = null

        if (state.activationKey.isBlank()) {
            activationKeyError = R.string.fdms_activation_key_required
            isValid = false
        }

        if (state.serialNumber.isBlank()) {
            serialNumberError = R.string.fdms_serial_number_required
            isValid = false
        }

        if (state.deviceModelName.isBlank()) {
            deviceModelNameError = R.string.fdms_device_model_name_required
            isValid = false
        }

        if (state.deviceModelVersion.isBlank()) {
            deviceModelVersionError = R.string.fdms_device_model_version_required
            isValid = false
        }

        _uiState.update {
            it.copy(
                activationKeyError = activationKeyError,
                serialNumberError = serialNumberError,
                deviceModelNameError = deviceModelNameError,
                deviceModelVersionError = deviceModelVersionError,
                credentialsValid = isValid,
            )
        }
        updateNavigationState()
        return isValid
    }

    /**
     * Sends the trimmed activation key and serial number to verifyTaxpayer. On success it stores
     * the returned taxpayer info and moves to VERIFICATION. On failure the step stays at
     * CREDENTIALS and only the error message changes.
     */
    private fun handleVerifyTaxpayer() {
        if (!validateCredentials()) return

        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isLoading = true, error = null) }

            // The key and serial are read from _uiState when the coroutine runs, not when the
            // event arrived. Surrounding spaces are removed only for this call, and the state
            // keeps the untrimmed text.
            when (val result = deviceOperations.verifyTaxpayer(
                _uiState.value.activationKey.trim(),
                _uiState.value.serialNumber.trim(),
            )) {
                is Result.Success -> {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            taxpayerInfo = result.value,
                            currentStep = RegistrationStep.VERIFICATION,
                            error = null,
                        )
                    }
                    updateNavigationState()
                }
                is Result.Failure -> {
                    // Only the first error is shown. If the list is empty or that error has no
                    // message, the fixed fallback text is used instead. The other failure branches
                    // in this class follow the same rule.
                    val errorMessage = result.errors.firstOrNull()?.message
                        ?: "Taxpayer verification failed"
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            error = errorMessage,
                        )
                    }
                }
            }
        }
    }

    /**
     * The password is kept as a plain String in the state. It is converted to a CharArray only
     * when registration runs.
     */
    private fun handleCertificatePasswordChanged(password: String) {
        _uiState.update {
            it.copy(
                certificatePassword = password,
                certificatePasswordError = null,
            )
        }
        validateVerification()
    }

    /**
     * The tick box has no error message of its own. Its only effect is through verificationValid
     * and therefore canGoNext.
     */
    private fun handleConfirmationChanged(isConfirmed: Boolean) {
        _uiState.update {
            it.copy(isConfirmed = isConfirmed)
        }
        validateVerification()
    }

    /**
     * The password needs non-blank text, and the confirmation must be ticked. An unticked box
     * makes verificationValid false without setting any field error, so the only visible effect is
     * a disabled Next.
     */
    private fun validateVerification(): Boolean {
        val state = _uiState.value
        var isValid = true
        var certificatePasswordError: Int? = null

        if (state.certificatePassword.isBlank()) {
            certificatePasswordError = R.string.fdms_certificate_password_required
            isValid = false
        }

        if (!state.isConfirmed) {
            isValid = false
        }

        _uiState.update {
            it.copy(
                certificatePasswordError = certificatePasswordError,
                verificationValid = isValid,
            )
        }
        updateNavigationState()
        return isValid
    }

    /**
     * Registers the device with the values in the state when the coroutine runs, saves the device
     * identity and certificate expiry, then starts the config sync. The DataStore writes are
     * sequential suspend calls, so if one throws, the keys written before it stay written.
     */
    private fun handleRegisterDevice() {
        if (!validateVerification()) return

        viewModelScope.launch(ioDispatcher) {
            // Both result branches reset isLoading. The finally block only wipes the password and
            // does not touch the state.
            _uiState.update { it.copy(isLoading = true, error = null) }

            // Convert password to CharArray so it can be wiped after use
            val password = _uiState.value.certificatePassword.toCharArray()

            try {
                val result = deviceOperations.register(
                    activationKey = _uiState.value.activationKey.trim(),
                    serialNumber = _uiState.value.serialNumber.trim(),
                    password = password,
                )

                when (result) {
                    is Result.Success -> {
                        // The device ID returned by the register call, not anything the user
                        // typed, is what gets stored and shown in the summary.
                        val deviceId = result.value.deviceId

                        // Save device ID to DataStore
                        dataStoreManager.setFdmsDeviceId(deviceId)

                        // Save device model information
                        dataStoreManager.setFdmsDeviceModelName(_uiState.value.deviceModelName)
                        // Model name and version are saved exactly as typed, without the trim
                        // applied to the serial number below.
                        dataStoreManager.setFdmsDeviceModelVersion(_uiState.value.deviceModelVersion)

                        // Set registration timestamp
                        dataStoreManager.setFdmsRegistrationDate(System.currentTimeMillis())

                        // Save serial number
                        dataStoreManager.setFdmsSerialNumber(_uiState.value.serialNumber.trim())

                        // Save environment type
                        dataStoreManager.setFdmsEnvironment(_uiState.value.selectedEnvironment.name)
                        // The environment is stored by enum name, so renaming an Environment
                        // constant changes the text that gets saved.
                        Log.d(TAG, "Saved FDMS environment: ${_uiState.value.selectedEnvironment.name}")

                        // Fetch certificate expiry; it is only cached when the check succeeds
                        val daysUntilExpiry = when (val validityResult = deviceOperations.checkCertificateValidity()) {
                            is Result.Success -> {
                                val days = validityResult.value.daysUntilExpiry
                                // A day is 24*60*60*1000 = 86,400,000 ms, so 30 days adds
                                // 2,592,000,000 ms to the current time. The config sync may later
                                // replace this value with the server's certificateValidTill.
                                val expiryMillis = System.currentTimeMillis() +
                                    (days * 24 * 60 * 60 * 1000)
                                dataStoreManager.setFdmsCertificateExpiry(expiryMillis)
                                days
                            }
                            is Result.Failure -> {
                                // In this branch no expiry is cached, yet the summary still
                                // reports 365 days.
                                val error = validityResult.errors.firstOrNull()
                                Log.e(TAG, "Certificate validity check failed: ${error?.message}")
                                // Fall back to 365-day estimate if certificate check fails
                                365L
                            }
                        }

                        // Build registration summary
                        val taxpayer = _uiState.value.taxpayerInfo
                        // Taxpayer name and TIN come from the earlier verification step and fall
                        // back to empty strings when taxpayerInfo is null. A later successful sync
                        // replaces them with the server's values when those are not empty.
                        val summary = RegistrationSummary(
                            deviceId = deviceId,
                            certificateValidDays = daysUntilExpiry,
                            taxpayerName = taxpayer?.taxpayerName ?: "",
                            taxpayerTin = taxpayer?.taxpayerTin ?: "",
                        )

                        Log.i(TAG, "Device registered successfully: $deviceId")

                        // configSyncStatus is set to IDLE so that the SYNCING guard in
                        // handleStartConfigSync lets the automatic sync start.
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                registrationSummary = summary,
                                currentStep = RegistrationStep.CONFIG_SYNC,
                                configSyncStatus = ConfigSyncStatus.IDLE,
                                error = null,
                            )
                        }
                        // The sync call that follows is made from inside this coroutine but
                        // launches a coroutine of its own. This one therefore finishes and wipes
                        // the password without waiting for the config.
                        updateNavigationState()

                        // Trigger config sync automatically
                        handleStartConfigSync()
                    }
                    is Result.Failure -> {
                        val errorMessage = result.errors.firstOrNull()?.message
                            ?: "Device registration failed"
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                error = errorMessage,
                            )
                        }
                    }
                }
            } finally {
                // Clear password from memory
                password.fill('\u0000')
            }
        }
    }

    // ========================================
    // Import Mode Handlers
    // ========================================

    private fun handlePfxFileSelected(uri: Uri, fileName: String) {
        // A new file invalidates everything derived from the previous one: the validation result,
        // the extracted device ID and any manual ID. The user must validate again. The typed PFX
        // password and the model fields are kept.
        _uiState.update {
            it.copy(
                pfxFileUri = uri,
                pfxFileName = fileName,
                pfxValidation = null,
                extractedDeviceId = null,
                manualDeviceId = "",
                useManualDeviceId = false,
                importValid = false,
                error = null,
            )
        }
        updateNavigationState()
    }

    private fun handleClearPfxFile() {
        // Same reset as selecting a file, except that the URI and file name are dropped too and
        // any current error message stays.
        _uiState.update {
            it.copy(
                pfxFileUri = null,
                pfxFileName = null,
                pfxValidation = null,
                extractedDeviceId = null,
                manualDeviceId = "",
                useManualDeviceId = false,
                importValid = false,
            )
        }
        updateNavigationState()
    }

    private fun handleImportPfxPasswordChanged(password: String) {
        // A validation result belongs to the password it was checked with, so changing the
        // password discards it along with the extracted device ID. The manual device ID and its
        // toggle survive.
        _uiState.update {
            it.copy(
                importPfxPassword = password,
                pfxValidation = null,
                extractedDeviceId = null,
                importValid = false,
                error = null,
            )
        }
        updateNavigationState()
    }

    /**
     * Resolves the password for PKCS#12 operations (validate/import):
     * the manually entered password if one was typed, otherwise the
     * organizational password.
     *
     * null means no password was entered and no organizational password exists.
     */
    private suspend fun resolvePfxPassword(): CharArray? {
        // Whitespace-only input counts as none and falls through to the organizational password. A
        // typed password is copied into a new CharArray. The caller owns the returned array and
        // must wipe it.
        val manual = _uiState.value.importPfxPassword
        return if (manual.isNotBlank()) {
            manual.toCharArray()
        } else {
            passwordProvider.getPassword()
        }
    }

    private fun handleValidatePfx() {
        // Nothing happens until a file has been chosen.
        val fileUri = _uiState.value.pfxFileUri ?: return

        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isLoading = true, error = null) }

            // Manual password if typed, otherwise the organizational password
            val password = resolvePfxPassword()
            // With no password from either source, the attempt ends here with a message. There is
            // no array to wipe in this case.
            if (password == null) {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = "Enter the certificate password, or configure the organizational password.",
                    )
                }
                return@launch
            }

            try {
                // Open file input stream
                val inputStream: InputStream? = context.contentResolver.openInputStream(fileUri)
                // openInputStream can return null or throw. The null case is handled here; a
                // thrown exception lands in the outer catch, which also wipes the password.
                if (inputStream == null) {
                    password.fill('\u0000')
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            error = "Failed to open certificate file",
                        )
                    }
                    return@launch
                }

                // validatePfx reads the stream while this coroutine owns it. The inner finally
                // wipes the password and closes the stream on both result branches.
                try {
                    val result = deviceOperations.validatePfx(inputStream, password)

                    when (result) {
                        is Result.Success -> {
                            val validation = result.value
                            // Use the device ID from the certificate; without one,
                            // switch to manual entry.
                            val resolvedDeviceId = validation.deviceId
                            // When the certificate yields no device ID, manual entry is switched
                            // on so one can be typed. validateImport then decides whether Next is
                            // enabled.
                            _uiState.update {
                                it.copy(
                                    isLoading = false,
                                    pfxValidation = validation,
                                    extractedDeviceId = resolvedDeviceId,
                                    useManualDeviceId = resolvedDeviceId == null,
                                    error = null,
                                )
                            }
                            validateImport()
                        }
                        is Result.Failure -> {
                            val errorMessage = result.errors.firstOrNull()?.message
                                ?: "Certificate validation failed. Ensure this certificate was issued by the organization."
                            // A failed validation drops any earlier result, so importValid stays
                            // false until a later validation succeeds.
                            _uiState.update {
                                it.copy(
                                    isLoading = false,
                                    pfxValidation = null,
                                    error = errorMessage,
                                )
                            }
                        }
                    }
                } finally {
                    // Clear password from memory, then close stream
                    password.fill('\u0000')
                    inputStream.close()
                }
            } catch (e: Exception) {
                // Reached when opening or reading the file throws. The inner finally may already
                // have wiped the array, and filling it again changes nothing.
                password.fill('\u0000')
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = "Failed to read certificate file: ${e.message}",
                    )
                }
            }
        }
    }

    /**
     * The format is not checked. validateImport only requires the effective device ID to be
     * non-blank.
     */
    private fun handleManualDeviceIdChanged(deviceId: String) {
        _uiState.update {
            it.copy(manualDeviceId = deviceId)
        }
        validateImport()
    }

    /**
     * Switching between the extracted and the manual ID can change which ID is effective, so the
     * import is revalidated.
     */
    private fun handleToggleManualDeviceId(useManual: Boolean) {
        _uiState.update {
            it.copy(useManualDeviceId = useManual)
        }
        validateImport()
    }

    /**
     * Same pattern as the credential handlers, but for the import-only model fields checked by
     * validateImport.
     */
    private fun handleImportDeviceModelNameChanged(modelName: String) {
        _uiState.update {
            it.copy(
                importDeviceModelName = modelName,
                importDeviceModelNameError = null,
            )
        }
        validateImport()
    }

    private fun handleImportDeviceModelVersionChanged(modelVersion: String) {
        _uiState.update {
            it.copy(
                importDeviceModelVersion = modelVersion,
                importDeviceModelVersionError = null,
            )
        }
        validateImport()
    }

    /**
     * Checks in order: a validation result whose isValid is true, then a non-blank effective
     * device ID, then a non-blank model name and version. The first two failures return early
     * without touching the model-field errors. For example, a validated PFX with an extracted ID
     * but a blank model version gives importValid false with only the version error set.
     */
    private fun validateImport(): Boolean {
        val state = _uiState.value

        // Check if PFX is validated
        val isPfxValid = state.pfxValidation?.isValid == true

        if (!isPfxValid) {
            _uiState.update { it.copy(importValid = false) }
            updateNavigationState()
            return false
        }

        // Check device ID (either extracted or manual)
        val hasDeviceId = state.getEffectiveDeviceId()?.isNotBlank() == true

        if (!hasDeviceId) {
            _uiState.update { it.copy(importValid = false) }
            updateNavigationState()
            return false
        }

        // Validate device model information
        var isValid = true
        var deviceModelNameError: Int? = null
        var deviceModelVersionError: Int? = null

        if (state.importDeviceModelName.isBlank()) {
            deviceModelNameError = R.string.fdms_device_model_name_required
            isValid = false
        }

        if (state.importDeviceModelVersion.isBlank()) {
            deviceModelVersionError = R.string.fdms_device_model_version_required
            isValid = false
        }

        _uiState.update {
            it.copy(
                importDeviceModelNameError = deviceModelNameError,
                importDeviceModelVersionError = deviceModelVersionError,
                importValid = isValid,
            )
        }
        updateNavigationState()
        return isValid
    }

    /**
     * Takes one snapshot of the state before launching. The model fields, device-ID choice and
     * validation result used after the import all come from this snapshot, while the environment
     * is read live from _uiState.
     */
    private fun handleImportDevice() {
        val state = _uiState.value
        val pfxFileUri = state.pfxFileUri ?: return
        val deviceId = state.getEffectiveDeviceId()

        // A false result stops the import before any password is resolved or any file is opened.
        if (!validateImport()) return

        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isLoading = true, error = null) }

            // Manual password if typed, else the organizational password.
            // The password is wiped right after this operation.
            val password = resolvePfxPassword()
            if (password == null) {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = "Enter the certificate password, or configure the organizational password.",
                    )
                }
                return@launch
            }

            try {
                val inputStream: InputStream? = context.contentResolver.openInputStream(pfxFileUri)
                if (inputStream == null) {
                    password.fill('\u0000')
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            error = "Failed to open certificate file",
                        )
                    }
                    return@launch
                }

                // Worked cases: with an ID extracted and the manual toggle off, null is passed and
                // importDevice relies on the certificate. With the toggle on, or with nothing
                // extracted, the effective ID from the snapshot is passed.
                try {
                    // Pass the manual device ID only when it is in use or nothing was extracted
                    val deviceIdToUse = if (state.useManualDeviceId || state.extractedDeviceId == null) {
                        deviceId
                    } else {
                        null // Device ID comes from the certificate
                    }

                    val result = deviceOperations.importDevice(
                        pfxStream = inputStream,
                        pfxPassword = password,
                        manualDeviceId = deviceIdToUse,
                    )

                    when (result) {
                        is Result.Success -> {
                            val importResult = result.value
                            // The ID returned by importDevice is the one stored. It is also saved
                            // as the serial number, since this flow collects no serial number.
                            val importedDeviceId = importResult.deviceId

                            // Save device ID to DataStore
                            dataStoreManager.setFdmsDeviceId(importedDeviceId)

                            // Save device model information
                            dataStoreManager.setFdmsDeviceModelName(state.importDeviceModelName)
                            // Model details come from the snapshot taken before launch, so edits
                            // made during the import are not saved.
                            dataStoreManager.setFdmsDeviceModelVersion(state.importDeviceModelVersion)

                            // Set registration timestamp
                            dataStoreManager.setFdmsRegistrationDate(System.currentTimeMillis())

                            // Save the device ID as serial number
                            dataStoreManager.setFdmsSerialNumber(importedDeviceId)

                            // Save environment type
                            dataStoreManager.setFdmsEnvironment(_uiState.value.selectedEnvironment.name)
                            Log.d(TAG, "Saved FDMS environment: ${_uiState.value.selectedEnvironment.name}")

                            // Cache certificate expiry date
                            val daysUntilExpiry = state.pfxValidation?.daysUntilExpiry ?: 365L
                            // Uses daysUntilExpiry from the earlier validation and falls back to
                            // 365 when it is absent. 365 days adds 31,536,000,000 ms to the
                            // current time.
                            val expiryMillis = System.currentTimeMillis() +
                                (daysUntilExpiry * 24 * 60 * 60 * 1000)
                            dataStoreManager.setFdmsCertificateExpiry(expiryMillis)

                            // Build registration summary
                            val summary = RegistrationSummary(
                                deviceId = importedDeviceId,
                                certificateValidDays = daysUntilExpiry,
                                taxpayerName = importResult.taxpayerName ?: "",
                                taxpayerTin = "", // Not available from import
                            )

                            Log.i(TAG, "Certificate imported successfully: $importedDeviceId")

                            // As in registration, the status is reset to IDLE so the automatic
                            // sync is not blocked.
                            _uiState.update {
                                it.copy(
                                    isLoading = false,
                                    registrationSummary = summary,
                                    currentStep = RegistrationStep.CONFIG_SYNC,
                                    configSyncStatus = ConfigSyncStatus.IDLE,
                                    error = null,
                                )
                            }
                            updateNavigationState()

                            // Trigger config sync automatically
                            handleStartConfigSync()
                        }
                        is Result.Failure -> {
                            val errorMessage = result.errors.firstOrNull()?.message
                                ?: "Certificate import failed"
                            _uiState.update {
                                it.copy(
                                    isLoading = false,
                                    error = errorMessage,
                                )
                            }
                        }
                    }
                } finally {
                    // Clear password from memory
                    password.fill('\u0000')
                    inputStream.close()
                }
            } catch (e: Exception) {
                // Reached when opening the file or the import throws. The user stays on
                // IMPORT_FILE with the exception message.
                password.fill('\u0000')
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = "Failed to import certificate: ${e.message}",
                    )
                }
            }
        }
    }

    // ========================================
    // HS Code Handlers
    // ========================================

    private fun handleHsCodeVatableChanged(hsCode: String) {
        // Validates on every change and sets the error resource while the code is invalid. Unlike
        // the credential handlers, it sets no validity flag and does not refresh navigation.
        _uiState.update {
            it.copy(
                hsCodeVatable = hsCode,
                hsCodeVatableError = if (isValidHsCode(hsCode)) null
                    else R.string.fdms_hs_code_error
            )
        }
    }

    /**
     * Same check as the vatable code, applied to the zero-rated field.
     */
    private fun handleHsCodeZeroRatedChanged(hsCode: String) {
        _uiState.update {
            it.copy(
                hsCodeZeroRated = hsCode,
                hsCodeZeroRatedError = if (isValidHsCode(hsCode)) null
                    else R.string.fdms_hs_code_error
            )
        }
    }

    /**
     * Same check as the vatable code, applied to the exempt field.
     */
    private fun handleHsCodeExemptChanged(hsCode: String) {
        _uiState.update {
            it.copy(
                hsCodeExempt = hsCode,
                hsCodeExemptError = if (isValidHsCode(hsCode)) null
                    else R.string.fdms_hs_code_error
            )
        }
    }

    /**
     * Requires exactly eight characters, each one a digit. The eight-digit defaults pass, while a
     * seven-digit code or one containing a dot or space fails. Char.isDigit accepts any Unicode
     * decimal digit, not only 0 to 9.
     */
    private fun isValidHsCode(hsCode: String): Boolean {
        return hsCode.length == 8 && hsCode.all { it.isDigit() }
    }

    /**
     * && stops at the first invalid code. handleCompleteRegistration checks each code again to set
     * every error.
     */
    private fun validateHsCodes(): Boolean {
        val state = _uiState.value
        return isValidHsCode(state.hsCodeVatable) &&
               isValidHsCode(state.hsCodeZeroRated) &&
               isValidHsCode(state.hsCodeExempt)
    }

    /**
     * If any code is invalid, it marks every invalid field and stops without saving. Otherwise it
     * writes all three codes to DataStore. The step is left unchanged either way.
     */
    private fun handleCompleteRegistration() {
        if (!validateHsCodes()) {
            // The state is captured once, so all three errors are computed from the same values.
            val state = _uiState.value
            _uiState.update {
                it.copy(
                    hsCodeVatableError = if (!isValidHsCode(state.hsCodeVatable))
                        R.string.fdms_hs_code_error else null,
                    hsCodeZeroRatedError = if (!isValidHsCode(state.hsCodeZeroRated))
                        R.string.fdms_hs_code_error else null,
                    hsCodeExemptError = if (!isValidHsCode(state.hsCodeExempt))
                        R.string.fdms_hs_code_error else null,
                )
            }
            return
        }

        // Save failures only set the general error. The codes stay in the state so the save can be
        // repeated.
        viewModelScope.launch(ioDispatcher) {
            try {
                val state = _uiState.value

                // Save HS codes to DataStore
                dataStoreManager.setFdmsDefaultHsVatable(state.hsCodeVatable)
                dataStoreManager.setFdmsDefaultHsZeroRated(state.hsCodeZeroRated)
                dataStoreManager.setFdmsDefaultHsExempt(state.hsCodeExempt)

                Log.i(TAG, "HS codes saved successfully")

                // Don't set COMPLETE here - config sync will handle step advancement
            } catch (e: Exception) {
                Log.e(TAG, "Failed to save HS codes", e)
                _uiState.update {
                    it.copy(
                        error = "Failed to save HS codes: ${e.message}"
                    )
                }
            }
        }
    }

    // ========================================
    // Config Sync Handlers
    // ========================================

    private fun handleStartConfigSync() {
        // Guard: prevent concurrent sync operations
        if (_uiState.value.configSyncStatus == ConfigSyncStatus.SYNCING) {
            // The guard reads the status before launching. The status becomes SYNCING only when
            // the launched coroutine runs its first update.
            Log.d(TAG, "Config sync already in progress, skipping")
            return
        }

        viewModelScope.launch(ioDispatcher) {
            _uiState.update {
                it.copy(
                    configSyncStatus = ConfigSyncStatus.SYNCING,
                    configSyncError = null,
                )
            }

            try {
                Log.d(TAG, "Starting config sync with ZIMRA...")

                // Fetch device configuration
                val result = deviceOperations.getConfig()

                // Success and failure both end in a terminal status, SUCCESS or FAILED, which the
                // guard above allows to be restarted.
                when (result) {
                    is Result.Success -> {
                        val config = result.value
                        Log.i(TAG, "Config sync successful: taxpayer=${config.taxpayerName}, taxes=${config.taxCodeList.size}")

                        // Save config to DataStore
                        saveConfigToDataStore(config)

                        // Mark FDMS as verified and registration complete
                        dataStoreManager.setFdmsApiVerified(true)
                        // These flags are written only after the configuration has been saved. If
                        // the save throws, they stay unset and the catch below reports FAILED.
                        dataStoreManager.setFdmsRegistrationComplete(true)
                        dataStoreManager.setFdmsLastConfigFetch(System.currentTimeMillis())

                        // Update registration summary with actual taxpayer info
                        val currentSummary = _uiState.value.registrationSummary
                        // Merges server values into the summary. An empty server name or TIN keeps
                        // the earlier one, and a null VAT number or branch keeps the earlier one.
                        // Operating mode and tax count always come from the config. If no summary
                        // exists yet, updatedSummary is null.
                        val updatedSummary = currentSummary?.copy(
                            taxpayerName = config.taxpayerName.ifEmpty { currentSummary.taxpayerName },
                            taxpayerTin = config.taxpayerTin.ifEmpty { currentSummary.taxpayerTin },
                            vatNumber = config.vatNumber ?: currentSummary.vatNumber,
                            operatingMode = config.operatingMode.name,
                            branchName = config.branchName ?: currentSummary.branchName,
                            taxCount = config.taxCodeList.size,
                        )

                        // Config sync successful - advance to COMPLETE step
                        _uiState.update {
                            // The step moves to COMPLETE directly here. The CONFIG_SYNC branch of
                            // handleNextStep is the other way to reach COMPLETE once the status is
                            // SUCCESS.
                            it.copy(
                                configSyncStatus = ConfigSyncStatus.SUCCESS,
                                configSyncError = null,
                                configSyncFailed = false,
                                syncedTaxCount = config.taxCodeList.size,
                                registrationSummary = updatedSummary,
                                currentStep = RegistrationStep.COMPLETE,
                            )
                        }
                        updateNavigationState()

                        Log.i(TAG, "Config sync complete, advanced to COMPLETE step")
                    }
                    is Result.Failure -> {
                        // The step stays at CONFIG_SYNC with the message shown, from where a retry
                        // or a cancel is possible. The registration flags in DataStore stay unset.
                        val errorMessage = result.errors.firstOrNull()?.message
                            ?: "Failed to fetch device configuration"
                        Log.w(TAG, "Config sync failed: $errorMessage")
                        _uiState.update {
                            it.copy(
                                configSyncStatus = ConfigSyncStatus.FAILED,
                                configSyncError = errorMessage,
                                configSyncFailed = true,
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Catches exceptions thrown by getConfig or by the DataStore writes, including
                // those inside saveConfigToDataStore.
                Log.e(TAG, "Exception during config sync", e)
                val errorMessage = e.message ?: "Configuration sync failed"
                _uiState.update {
                    it.copy(
                        configSyncStatus = ConfigSyncStatus.FAILED,
                        configSyncError = errorMessage,
                        configSyncFailed = true,
                    )
                }
            }
        }
    }

    /**
     * Reuses the same guard, so a retry while a sync is running is ignored.
     */
    private fun handleRetryConfigSync() {
        Log.d(TAG, "Retrying config sync...")
        handleStartConfigSync()
    }

    /**
     * Cancels the registration process and cleans up any partial state.
     */
    private fun handleCancelRegistration() {
        // The cleanup runs in a coroutine, so the screen keeps its current state until the
        // DataStore and database work has finished.
        viewModelScope.launch(ioDispatcher) {
            Log.w(TAG, "User cancelled registration, cleaning up partial state")
            try {
                // Get deviceId before clearing
                val deviceId = dataStoreManager.getFdmsDeviceId()

                // Clear all FDMS registration state from DataStore
                dataStoreManager.clearFdmsRegistration()

                // Delete device state from database if it exists
                if (!deviceId.isNullOrEmpty()) {
                    // deviceStateDao is nullable. With no DAO the delete is skipped, but DataStore
                    // is still cleared.
                    deviceStateDao?.delete(deviceId)
                    Log.d(TAG, "Deleted device state for: $deviceId")
                }

                // Reset state to mode selection
                _uiState.update {
                    // A fresh DeviceRegistrationUiState replaces every field with the class
                    // defaults, including the HS codes and the selected environment. The values
                    // init loaded from DataStore are not loaded again.
                    DeviceRegistrationUiState(
                        currentStep = RegistrationStep.MODE_SELECTION,
                        registrationMode = null,
                        error = null,
                    )
                }
                updateNavigationState()

                Log.i(TAG, "Registration cancelled and cleaned up")
            } catch (e: Exception) {
                Log.e(TAG, "Error cleaning up partial registration", e)
                _uiState.update {
                    // Even when cleanup fails, the state is reset to mode selection and carries
                    // the exception message.
                    DeviceRegistrationUiState(
                        currentStep = RegistrationStep.MODE_SELECTION,
                        error = "Failed to clean up: ${e.message}",
                    )
                }
            }
        }
    }

    /**
     * Saves device configuration to DataStore.
     * Only called after successful config sync.
     */
    private suspend fun saveConfigToDataStore(config: DeviceConfiguration) {
        // Nullable config fields are written only when present, so a value stored by an earlier
        // sync stays when the server omits it. Taxpayer name, TIN and operating mode are always
        // written.
        config.deviceSerialNo?.let { dataStoreManager.setFdmsDeviceSerial(it) }
        dataStoreManager.setFdmsCachedTaxpayerName(config.taxpayerName)
        dataStoreManager.setFdmsCachedTaxpayerTin(config.taxpayerTin)
        config.vatNumber?.let { dataStoreManager.setFdmsCachedVatNumber(it) }
        dataStoreManager.setFdmsCachedOperatingMode(config.operatingMode.name)
        config.qrCodeUrl?.let { dataStoreManager.setFdmsCachedQrUrl(it) }

        // Save branch information
        config.branchName?.let { dataStoreManager.setFdmsBranchName(it) }
        config.branchAddress?.let { address ->
            address.houseNo?.let { dataStoreManager.setFdmsBranchAddressLine1(it) }
            address.street?.let { dataStoreManager.setFdmsBranchAddressLine2(it) }
            address.city?.let { dataStoreManager.setFdmsBranchCity(it) }
            address.province?.let { dataStoreManager.setFdmsBranchProvince(it) }
        }
        config.branchContacts?.let { contacts ->
            contacts.phone?.let { dataStoreManager.setFdmsBranchPhone(it) }
            contacts.email?.let { dataStoreManager.setFdmsBranchEmail(it) }
        }

        // Save alert thresholds
        config.taxpayerDayMaxHrs?.let { dataStoreManager.setFdmsTaxpayerDayMaxHrs(it) }
        // Like the branch fields, each threshold is written only when the config provides it.
        config.dayEndNotificationHrs?.let { dataStoreManager.setFdmsTaxpayerDayNotificationHrs(it) }

        // Update certificate expiry from config if available
        config.certificateValidTill?.let { validTill ->
            try {
                // A parse failure is only logged. The expiry cached during register or import
                // stays in place, and the sync still counts as successful.
                val expiryMillis = parseCertificateExpiry(validTill)
                dataStoreManager.setFdmsCertificateExpiry(expiryMillis)
            } catch (e: Exception) {
                Log.w(TAG, "Failed to parse certificate expiry: $validTill", e)
            }
        }
    }

    // ========================================
    // Navigation Handlers
    // ========================================

    private fun handleNavigateBack() {
        // No state change
    }

    /**
     * Only clears the message. The failed operation is not run again, and the user triggers it
     * anew.
     */
    private fun handleRetryAfterError() {
        _uiState.update { it.copy(error = null) }
    }

    /**
     * Has the same effect as RetryAfterError: only the error field is cleared.
     */
    private fun handleDismissError() {
        _uiState.update { it.copy(error = null) }
    }

    /**
     * Parse certificate expiry string to milliseconds.
     * Accepts an ISO 8601 instant, or a local date-time which is taken as UTC.
     */
    private fun parseCertificateExpiry(expiryStr: String): Long {
        // Instant.parse needs a zone designator such as a trailing Z. Text without one throws
        // DateTimeParseException and is parsed again as a LocalDateTime taken at UTC. If that
        // parse also fails, the exception escapes to saveConfigToDataStore, which logs it.
        return try {
            // Try parsing as Instant first (handles 'Z' suffix)
            Instant.parse(expiryStr).toEpochMilli()
        } catch (e: DateTimeParseException) {
            // Fallback: parse as LocalDateTime and assume UTC
            LocalDateTime.parse(expiryStr)
                .atZone(ZoneOffset.UTC)
                .toInstant()
                .toEpochMilli()
        }
    }
}
