/*
 * Declares the closed set of input events the device registration screen can emit. Each event is
 * either a data class carrying the new value of one field or a payload-free data object naming an
 * action such as validation, registration, sync, retry or step navigation. Because the interface
 * is sealed, a `when` over it can be checked for exhaustiveness.
 */
package com.dortedex.revcoll.ui.fdms.registration

import android.net.Uri
import com.dortedex.revcoll.infrastructure.fdms.core.Environment
import com.dortedex.revcoll.ui.base.UiEvent

/**
 * UI events for device registration screen.
 */
sealed interface DeviceRegistrationUiEvent : UiEvent {
    /**
     * Value-carrying events hold the complete new value rather than a change to apply.
     */
    data class ModeSelected(val mode: RegistrationMode) : DeviceRegistrationUiEvent
    data class ActivationKeyChanged(val activationKey: String) : DeviceRegistrationUiEvent
    data class EnvironmentSelected(val environment: Environment) : DeviceRegistrationUiEvent
    /**
     * The file name travels separately from the Uri, so consumers need not derive it from the Uri.
     */
    data class PfxFileSelected(val uri: Uri, val fileName: String) : DeviceRegistrationUiEvent
    data class CertificatePasswordChanged(val password: String) : DeviceRegistrationUiEvent
    /**
     * Data objects are singletons with no payload.
     */
    data object ValidatePfx : DeviceRegistrationUiEvent
    data object ClearPfxFile : DeviceRegistrationUiEvent
    data object VerifyTaxpayer : DeviceRegistrationUiEvent
    data object ImportDevice : DeviceRegistrationUiEvent
    data class ConfirmationChanged(val isConfirmed: Boolean) : DeviceRegistrationUiEvent
    data object RegisterDevice : DeviceRegistrationUiEvent
    data object StartConfigSync : DeviceRegistrationUiEvent
    data object RetryConfigSync : DeviceRegistrationUiEvent
    data object CompleteRegistration : DeviceRegistrationUiEvent
    data object CancelRegistration : DeviceRegistrationUiEvent
    data object DismissError : DeviceRegistrationUiEvent
    data object RetryAfterError : DeviceRegistrationUiEvent
    data object NextStep : DeviceRegistrationUiEvent
    data object PreviousStep : DeviceRegistrationUiEvent
    data object NavigateBack : DeviceRegistrationUiEvent
    /**
     * Carries the target on or off state rather than asking for a flip.
     */
    data class ToggleManualDeviceId(val useManual: Boolean) : DeviceRegistrationUiEvent
    data class ManualDeviceIdChanged(val deviceId: String) : DeviceRegistrationUiEvent
    data class SerialNumberChanged(val serialNumber: String) : DeviceRegistrationUiEvent
    data class DeviceModelNameChanged(val modelName: String) : DeviceRegistrationUiEvent
    data class DeviceModelVersionChanged(val modelVersion: String) : DeviceRegistrationUiEvent
    /**
     * The three HS code events are separate types, one per tax category, though each carries only
     * a String.
     */
    data class HsCodeVatableChanged(val hsCode: String) : DeviceRegistrationUiEvent
    data class HsCodeZeroRatedChanged(val hsCode: String) : DeviceRegistrationUiEvent
    data class HsCodeExemptChanged(val hsCode: String) : DeviceRegistrationUiEvent
    /**
     * These Import-prefixed events are distinct types from the similarly shaped model and password
     * events above, so a handler can tell the two sets of inputs apart.
     */
    data class ImportDeviceModelNameChanged(val modelName: String) : DeviceRegistrationUiEvent
    data class ImportDeviceModelVersionChanged(val modelVersion: String) : DeviceRegistrationUiEvent
    data class ImportPfxPasswordChanged(val password: String) : DeviceRegistrationUiEvent
}
