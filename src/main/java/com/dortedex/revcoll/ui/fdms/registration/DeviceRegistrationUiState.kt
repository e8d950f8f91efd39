package com.dortedex.revcoll.ui.fdms.registration

import android.net.Uri
import com.dortedex.revcoll.infrastructure.fdms.core.Environment
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateValidation
import com.dortedex.revcoll.infrastructure.fdms.operations.TaxpayerInfo
import com.dortedex.revcoll.ui.base.UiState

/**
 * UI state for device registration screen.
 * Represents the complete state of the registration wizard.
 */
data class DeviceRegistrationUiState(
    // Navigation
    val currentStep: RegistrationStep = RegistrationStep.MODE_SELECTION,
    val registrationMode: RegistrationMode? = null,
    val canGoBack: Boolean = false,
    val canGoNext: Boolean = false,

    // Environment Selection
    val selectedEnvironment: Environment = Environment.PRODUCTION,

    // New Registration Flow - Credentials
    val activationKey: String = "",
    val activationKeyError: Int? = null,

    val serialNumber: String = "",
    val serialNumberError: Int? = null,

    val deviceModelName: String = "Fiscal Device",
    val deviceModelNameError: Int? = null,

    val deviceModelVersion: String = "v1",
    val deviceModelVersionError: Int? = null,

    // New Registration Flow - Credentials Submission
    val credentialsValid: Boolean = false,
    val taxpayerInfo: TaxpayerInfo? = null,

    // New Registration Flow - Password
    val certificatePassword: String = "",
    val certificatePasswordError: Int? = null,

    // New Registration Flow - Confirmation
    val isConfirmed: Boolean = false,

    // New Registration Flow - Verification
    val verificationValid: Boolean = false,

    // Import Registration Flow - PFX File
    val importPfxPassword: String = "",
    val pfxFileUri: Uri? = null,
    val pfxFileName: String? = null,
    val pfxValidation: CertificateValidation? = null,

    // Import Registration Flow - Device ID
    val extractedDeviceId: String? = null,
    val manualDeviceId: String = "",
    val useManualDeviceId: Boolean = false,

    // Import Registration Flow - Device Model
    val importDeviceModelName: String = "Fiscal Device",
    val importDeviceModelNameError: Int? = null,

    val importDeviceModelVersion: String = "v1",
    val importDeviceModelVersionError: Int? = null,

    // Import Registration Flow - Verification
    val importValid: Boolean = false,

    // Completion
    val registrationSummary: RegistrationSummary? = null,
    val warnings: List<String> = emptyList(),

    // HS Code Configuration
    val hsCodeVatable: String = "99001000",
    val hsCodeVatableError: Int? = null,
    val hsCodeZeroRated: String = "99002000",
    val hsCodeZeroRatedError: Int? = null,
    val hsCodeExempt: String = "99003000",
    val hsCodeExemptError: Int? = null,

    // Config sync tracking
    val configSyncStatus: ConfigSyncStatus = ConfigSyncStatus.IDLE,
    val configSyncError: String? = null,
    val syncedTaxCount: Int = 0,
    val configSyncFailed: Boolean = false,
    /**
     * True while a config sync retry is in progress.
     */
    val isRetryingConfigSync: Boolean = false,

    // General
    val isLoading: Boolean = false,
    val error: String? = null
) : UiState {

    /**
     * Get the effective device ID to use for operations.
     * Returns the manual ID when the override is enabled and not blank,
     * otherwise the extracted ID.
     */
    fun getEffectiveDeviceId(): String? {
        // The toggle alone does not select the manual ID; a blank manual entry with the toggle on
        // falls back to the extracted ID. For example, useManualDeviceId = true with
        // manualDeviceId = "  " returns extractedDeviceId, which may still be null.
        return if (useManualDeviceId && manualDeviceId.isNotBlank()) {
            // The text is returned as entered; surrounding whitespace is kept, since isNotBlank
            // only checks that something other than whitespace is present.
            manualDeviceId
        } else {
            // This is null when no ID was extracted, so callers must handle a null result. When
            // the PFX validates but yields no ID, requiresManualDeviceId becomes true, and the
            // null result stands until a non-blank manual ID is entered with the toggle on.
            extractedDeviceId
        }
    }

    /**
     * Check if manual device ID input is required.
     */
    val requiresManualDeviceId: Boolean
        get() = pfxValidation?.isValid == true && extractedDeviceId == null
}
