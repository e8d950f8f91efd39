/*
 * Keeps three fixed composable lambdas that render CredentialsStep with sample field values and
 * empty change handlers. They cover an all-empty form where every field shows its required-field
 * error, a partly filled form with no errors, and a fully filled form with no errors. Since each
 * handler does nothing, typed input never changes the values shown.
 */
package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.R

object ComposableSingletonsCredentialsStepKt {
    /**
     * Each ErrorRes argument is paired with the field it flags; all four fields are empty here and
     * all four point at a required-field string resource.
     */
    internal val `lambda$_431711650`: @Composable () -> Unit = {
        CredentialsStep(
            activationKey = "",
            activationKeyErrorRes = R.string.fdms_activation_key_required,
            serialNumber = "",
            serialNumberErrorRes = R.string.fdms_serial_number_required,
            deviceModelName = "",
            deviceModelNameErrorRes = R.string.fdms_device_model_name_required,
            deviceModelVersion = "",
            deviceModelVersionErrorRes = R.string.fdms_device_model_version_required,
            onActivationKeyChange = {},
            onSerialNumberChange = {},
            onDeviceModelNameChange = {},
            onDeviceModelVersionChange = {},
        )
    }

    /**
     * Activation key and serial number are empty, yet their error resources are null, so this
     * sample shows blank fields without error text; only the device model name and version are
     * filled.
     */
    internal val `lambda$1743730522`: @Composable () -> Unit = {
        CredentialsStep(
            activationKey = "",
            activationKeyErrorRes = null,
            serialNumber = "",
            serialNumberErrorRes = null,
            deviceModelName = "Fiscal Device",
            deviceModelNameErrorRes = null,
            deviceModelVersion = "v1",
            deviceModelVersionErrorRes = null,
            onActivationKeyChange = {},
            onSerialNumberChange = {},
            onDeviceModelNameChange = {},
            onDeviceModelVersionChange = {},
        )
    }

    /**
     * All four fields hold values and every error resource is null, the filled counterpart of the
     * first sample.
     */
    internal val `lambda$995592597`: @Composable () -> Unit = {
        CredentialsStep(
            activationKey = "ABC123DEF456",
            activationKeyErrorRes = null,
            serialNumber = "SN-2026-001",
            serialNumberErrorRes = null,
            deviceModelName = "Fiscal Device",
            deviceModelNameErrorRes = null,
            deviceModelVersion = "v1",
            deviceModelVersionErrorRes = null,
            onActivationKeyChange = {},
            onSerialNumberChange = {},
            onDeviceModelNameChange = {},
            onDeviceModelVersionChange = {},
        )
    }
}
