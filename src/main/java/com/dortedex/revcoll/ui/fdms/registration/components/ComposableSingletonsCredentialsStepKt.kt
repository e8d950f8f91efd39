package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.R

object `ComposableSingletons$CredentialsStepKt` {
    /**
     * All fields are empty and each one has its required-field error set, so all four error texts
     * show together.
     */
    internal val `lambda$_431711650`: @Composable () -> Unit = {
        CredentialsStep(
            activationKey = "",
            activationKeyError = R.string.fdms_activation_key_required,
            deviceSerialNo = "",
            deviceSerialNoError = R.string.fdms_serial_number_required,
            deviceModelName = "",
            deviceModelNameError = R.string.fdms_device_model_name_required,
            deviceModelVersion = "",
            deviceModelVersionError = R.string.fdms_device_model_version_required,
            onActivationKeyChange = {},
            onDeviceSerialNoChange = {},
            onDeviceModelNameChange = {},
            onDeviceModelVersionChange = {},
        )
    }

    /**
     * Activation key and serial number are empty but their errors are null, so the fields show
     * blank with no error text. Model name and version are prefilled.
     */
    internal val `lambda$1743730522`: @Composable () -> Unit = {
        CredentialsStep(
            activationKey = "",
            activationKeyError = null,
            deviceSerialNo = "",
            deviceSerialNoError = null,
            deviceModelName = "Fiscal Device",
            deviceModelNameError = null,
            deviceModelVersion = "v1",
            deviceModelVersionError = null,
            onActivationKeyChange = {},
            onDeviceSerialNoChange = {},
            onDeviceModelNameChange = {},
            onDeviceModelVersionChange = {},
        )
    }

    /**
     * All four fields are filled and every error is null, the fully completed form.
     */
    internal val `lambda$995592597`: @Composable () -> Unit = {
        CredentialsStep(
            activationKey = "ABC123DEF456",
            activationKeyError = null,
            deviceSerialNo = "SN-2026-001",
            deviceSerialNoError = null,
            deviceModelName = "Fiscal Device",
            deviceModelNameError = null,
            deviceModelVersion = "v1",
            deviceModelVersionError = null,
            onActivationKeyChange = {},
            onDeviceSerialNoChange = {},
            onDeviceModelNameChange = {},
            onDeviceModelVersionChange = {},
        )
    }
}
