/*
 * Draws one stateless step of a registration form: a title, a description, four full-width text
 * fields for activation key, serial number, model name and model version, and a centred helper
 * line. The caller owns every field value and every error resource id. Each edit goes out through
 * the matching callback, and a field shows only the value passed back in, so the caller must store
 * the new text and recompose with it or typing appears to do nothing. Each error id is turned into
 * text during composition; a null id skips the lookup and passes null as the field's error text.
 * The three previews cover blank, filled and failing input.
 */
package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.R
import com.dortedex.revcoll.ui.components.inputs.RevCollTextField
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Credentials step of the FDMS registration.
 *
 * Collects the device credentials:
 * - Activation Key
 * - Device Serial Number
 * - Device Model Name
 * - Device Model Version
 *
 * Each field shows the error string resource passed for it, if any.
 */
@Composable
fun CredentialsStep(
    activationKey: String,
    activationKeyErrorRes: Int?,
    serialNumber: String,
    serialNumberErrorRes: Int?,
    deviceModelName: String,
    deviceModelNameErrorRes: Int?,
    deviceModelVersion: String,
    deviceModelVersionErrorRes: Int?,
    onActivationKeyChange: (String) -> Unit,
    onSerialNumberChange: (String) -> Unit,
    onDeviceModelNameChange: (String) -> Unit,
    onDeviceModelVersionChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is chained first, so whatever it sets wraps outside the fillMaxWidth
    // and the medium padding added here. For example, the previews pass fillMaxSize, which already
    // fills the width, so the padding then insets all children on every side.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Step header
        Text(
            text = stringResource(R.string.fdms_step_credentials_title),
            style = MaterialTheme.typography.headlineSmall,
            color = MaterialTheme.colorScheme.onSurface
        )

        // The small gap keeps the description visually attached to the title. The large gap after
        // the description separates the header from the fields.
        Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

        // The onSurfaceVariant colour keeps this line visually below the onSurface title.
        Text(
            text = stringResource(R.string.fdms_step_credentials_description),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )

        // Every gap in this column comes from RevCollTokens, so changing a token resizes the
        // spacing across the whole step at once.
        Spacer(modifier = Modifier.height(RevCollTokens.spacingLarge))

        // Activation Key
        RevCollTextField(
            value = activationKey,
            onValueChange = onActivationKeyChange,
            label = stringResource(R.string.fdms_activation_key_label),
            modifier = Modifier.fillMaxWidth(),
            placeholder = stringResource(R.string.fdms_activation_key_placeholder),
            errorText = activationKeyErrorRes?.let { stringResource(it) }
        )

        // Fields are separated by the medium token, and the three gaps between the four fields are
        // all the same. Use the same token if a field is added, so the spacing stays even.
        Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

        // Device Serial Number
        RevCollTextField(
            value = serialNumber,
            onValueChange = onSerialNumberChange,
            label = stringResource(R.string.fdms_serial_number_label),
            modifier = Modifier.fillMaxWidth(),
            placeholder = stringResource(R.string.fdms_serial_number_placeholder),
            errorText = serialNumberErrorRes?.let { stringResource(it) }
        )

        // The fields are listed in the same order as the parameters and previews. Reordering them
        // only changes what is shown, not which callback each field uses.
        Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

        // Device Model Name
        RevCollTextField(
            value = deviceModelName,
            onValueChange = onDeviceModelNameChange,
            label = stringResource(R.string.fdms_device_model_name_label),
            modifier = Modifier.fillMaxWidth(),
            placeholder = stringResource(R.string.fdms_device_model_name_placeholder),
            errorText = deviceModelNameErrorRes?.let { stringResource(it) }
        )

        // Last inter-field gap. The step ends with a large gap, not a medium one, to set the
        // helper text apart from the inputs.
        Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

        // Device Model Version
        RevCollTextField(
            value = deviceModelVersion,
            onValueChange = onDeviceModelVersionChange,
            label = stringResource(R.string.fdms_device_model_version_label),
            modifier = Modifier.fillMaxWidth(),
            placeholder = stringResource(R.string.fdms_device_model_version_placeholder),
            errorText = deviceModelVersionErrorRes?.let { stringResource(it) }
        )

        // This large gap mirrors the one under the header, so the fields sit between two equal
        // margins.
        Spacer(modifier = Modifier.height(RevCollTokens.spacingLarge))

        // Helper text
        Text(
            text = stringResource(R.string.fdms_credentials_helper_text),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Blank values with null error ids show only labels and placeholders. The callbacks are no-ops and
 * the values are fixed, so typing in interactive preview leaves the fields unchanged.
 */
@Preview
@Composable
private fun CredentialsStepEmptyPreview() {
    RevCollTheme {
        // Surface supplies a background and content colour from the theme, so the onSurface text
        // in the step reads as it would on a real screen.
        Surface {
            CredentialsStep(
                activationKey = "",
                activationKeyErrorRes = null,
                serialNumber = "",
                serialNumberErrorRes = null,
                deviceModelName = "",
                deviceModelNameErrorRes = null,
                deviceModelVersion = "",
                deviceModelVersionErrorRes = null,
                onActivationKeyChange = {},
                onSerialNumberChange = {},
                onDeviceModelNameChange = {},
                onDeviceModelVersionChange = {},
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

/**
 * Filled values with all error ids null show how entered text looks when no field is flagged.
 */
@Preview
@Composable
private fun CredentialsStepFilledPreview() {
    RevCollTheme {
        Surface {
            CredentialsStep(
                activationKey = "ACT-123456",
                activationKeyErrorRes = null,
                serialNumber = "SN09876543",
                serialNumberErrorRes = null,
                deviceModelName = "AACR-RS232-C",
                deviceModelNameErrorRes = null,
                deviceModelVersion = "v3.2.1",
                deviceModelVersionErrorRes = null,
                onActivationKeyChange = {},
                onSerialNumberChange = {},
                onDeviceModelNameChange = {},
                onDeviceModelVersionChange = {},
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

/**
 * Each field gets both a value and an error id, so all four error texts show at once. The version
 * field pairs an empty value with an error, showing that an error is displayed whatever the value
 * holds.
 */
@Preview
@Composable
private fun CredentialsStepErrorsPreview() {
    RevCollTheme {
        Surface {
            // Error ids here must exist as string resources, since stringResource resolves each
            // one while this preview composes.
            CredentialsStep(
                activationKey = "short",
                activationKeyErrorRes = R.string.fdms_activation_key_too_short,
                serialNumber = "invalid!@#",
                serialNumberErrorRes = R.string.fdms_serial_number_invalid,
                deviceModelName = "ab",
                deviceModelNameErrorRes = R.string.fdms_device_model_name_invalid,
                deviceModelVersion = "",
                deviceModelVersionErrorRes = R.string.fdms_device_model_version_required,
                onActivationKeyChange = {},
                onSerialNumberChange = {},
                onDeviceModelNameChange = {},
                onDeviceModelVersionChange = {},
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
