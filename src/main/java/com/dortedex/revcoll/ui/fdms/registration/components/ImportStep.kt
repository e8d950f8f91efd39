/*
 * Draws the certificate import screen as a stateless Compose form. Every value comes in as a
 * parameter and every user action goes out through a callback, so the caller holds all state and
 * must feed changes back in before the screen changes. ImportStep picks what to show from
 * pfxFileName and pfxValidation. With no file there is only a select button. With a file but no
 * result there is a file card, a password field and a validate button. Once a result exists the
 * result card follows, and the device ID and device model sections appear only for a valid result.
 * The private helpers draw those parts, and the previews render four of these states with no-op
 * callbacks.
 */
package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.InsertDriveFile
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.R
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateValidation
import com.dortedex.revcoll.ui.components.inputs.RevCollTextField
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Import step component that handles PFX certificate file selection and validation.
 *
 * Features:
 * - File picker for .pfx files
 * - Certificate validation
 * - Device ID extraction and manual entry
 * - Device model name and version entry
 *
 * @param pfxFileName Name of the selected PFX file
 * @param pfxValidation Certificate validation result
 * @param extractedDeviceId Device ID extracted from certificate
 * @param manualDeviceId Manual device ID entered by user
 * @param deviceModelName Device model name
 * @param deviceModelVersion Device model version
 * @param useManualDeviceId Whether to use manual device ID instead of extracted
 * @param onSelectFile Callback to open file picker
 * @param onClearFile Callback to clear selected file
 * @param onValidate Callback to validate the certificate
 * @param onManualDeviceIdChange Callback when manual device ID changes
 * @param onDeviceModelNameChange Callback when device model name changes
 * @param onDeviceModelVersionChange Callback when device model version changes
 * @param onToggleManualDeviceId Callback to toggle between extracted and manual device ID
 * @param modifier Modifier for the component
 */
@Composable
fun ImportStep(
    pfxFileName: String?,
    pfxValidation: CertificateValidation?,
    extractedDeviceId: String?,
    manualDeviceId: String,
    useManualDeviceId: Boolean,
    deviceModelName: String,
    deviceModelNameResId: Int?,
    deviceModelVersion: String,
    deviceModelVersionResId: Int?,
    /** Optional password for the PFX file, entered by the user. */
    pfxPassword: String,
    onSelectFile: () -> Unit,
    onClearFile: () -> Unit,
    onPfxPasswordChange: (String) -> Unit,
    onValidate: () -> Unit,
    onManualDeviceIdChange: (String) -> Unit,
    onToggleManualDeviceId: (Boolean) -> Unit,
    onDeviceModelNameChange: (String) -> Unit,
    onDeviceModelVersionChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // imePadding comes before verticalScroll, so the scroll container shrinks above the soft
    // keyboard and fields near the bottom can still be scrolled into view. The padding comes after
    // the scroll, so it applies inside the scrolled content and moves with it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .imePadding()
            .verticalScroll(rememberScrollState())
            .padding(RevCollTokens.spacingMedium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title
        Text(
            text = stringResource(R.string.fdms_mode_import_title),
            style = MaterialTheme.typography.headlineSmall,
            color = MaterialTheme.colorScheme.onSurface
        )

        Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

        // The title and description are read from string resources and follow the device locale.
        // The section headers, hints and button labels below are literal strings.
        Text(
            text = stringResource(R.string.fdms_mode_import_description),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )

        // The large gap sets the introduction apart from the numbered sections that follow.
        Spacer(modifier = Modifier.height(RevCollTokens.spacingLarge))

        // PFX File Selection Section
        SectionHeader("1. Select Certificate File")

        Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

        // This text is only a notice. Nothing in this composable checks who issued the
        // certificate, so any rejection has to reach the screen through pfxValidation.
        Text(
            text = "Only certificates issued by the organization can be imported.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )

        Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

        // A non-null pfxFileName means a file has been chosen. Once that happens the select button
        // is gone. The only way back to it is the clear icon, which calls onClearFile, and the
        // caller must then set pfxFileName to null.
        if (pfxFileName != null) {
            // The file card stays on screen after validation as well, so the clear action is
            // always reachable while a file is chosen.
            SelectedFileCard(
                fileName = pfxFileName,
                onClear = onClearFile
            )
            // Password field — only required when the PFX uses a different password than the organisation one
            if (pfxValidation == null) {
                // The password field and validate button show only while pfxValidation is null. As
                // soon as the caller supplies a result, both vanish. To validate again with
                // another password, the caller has to set pfxValidation back to null.
                Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))
                // PasswordVisualTransformation only masks what is drawn. pfxPassword and the
                // values passed to onPfxPasswordChange stay the plain typed text. An empty string
                // is forwarded unchanged, and deciding what blank means is left to whoever handles
                // onValidate.
                RevCollTextField(
                    value = pfxPassword,
                    onValueChange = onPfxPasswordChange,
                    label = "Certificate password (optional)",
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = "Using organisation password",
                    helper = "Leave blank to use the organisation password. Enter a password only if this PFX uses a different one.",
                    visualTransformation = PasswordVisualTransformation()
                )

                Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

                // Validate button
                Button(
                    onClick = onValidate,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // onValidate takes no arguments, so the handler must read the chosen file and
                    // the password from its own state rather than from this screen.
                    Text("Validate Certificate")
                }
            }
        } else {
            // This branch does not look at pfxValidation. If the caller leaves a result set while
            // pfxFileName is null, the results section still renders below this button.
            OutlinedButton(
                onClick = onSelectFile,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Select Certificate File")
            }
        }

        // Validation Results
        if (pfxValidation != null) {
            // The results section depends only on pfxValidation and not on pfxFileName.
            Spacer(modifier = Modifier.height(RevCollTokens.spacingLarge))

            SectionHeader("2. Certificate Information")

            Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

            // The result card is drawn for valid and invalid results alike, so errors and warnings
            // are visible even when the device sections are withheld.
            ValidationResultCard(validation = pfxValidation)

            // The Device ID and Device Model sections appear only when isValid is true. An
            // invalid result stops after the result card, so no device fields can be filled in.
            if (pfxValidation.isValid) {
                // Device ID Section
                Spacer(modifier = Modifier.height(RevCollTokens.spacingLarge))

                // Headers 3 and 4 exist only inside the isValid branch. An invalid result
                // therefore shows sections 1 and 2 only.
                SectionHeader("3. Device ID")

                Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

                // DeviceIdSection only displays the extracted ID and the manual ID and reports
                // edits. Which ID is finally used is decided by whoever holds useManualDeviceId.
                DeviceIdSection(
                    extractedDeviceId = extractedDeviceId,
                    manualDeviceId = manualDeviceId,
                    useManualDeviceId = useManualDeviceId,
                    onManualDeviceIdChange = onManualDeviceIdChange,
                    onToggleManualDeviceId = onToggleManualDeviceId
                )

                // Device Model Information Section
                Spacer(modifier = Modifier.height(RevCollTokens.spacingLarge))

                SectionHeader("4. Device Model")

                // Each model field turns an optional string resource id into its error text. Null
                // means no error; a non-null id is looked up with stringResource. The caller
                // therefore reports field problems as resource ids rather than as ready-made text.
                Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

                // Device Model Name
                RevCollTextField(
                    value = deviceModelName,
                    onValueChange = onDeviceModelNameChange,
                    label = stringResource(R.string.fdms_device_model_name_label),
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = stringResource(R.string.fdms_device_model_name_placeholder),
                    errorText = deviceModelNameResId?.let { stringResource(it) },
                )

                // The version field follows the same pattern as the name field, with
                // deviceModelVersionResId as its optional error id.
                Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

                // Device Model Version
                RevCollTextField(
                    value = deviceModelVersion,
                    onValueChange = onDeviceModelVersionChange,
                    label = stringResource(R.string.fdms_device_model_version_label),
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = stringResource(R.string.fdms_device_model_version_placeholder),
                    errorText = deviceModelVersionResId?.let { stringResource(it) },
                )
            }
        }

        // The trailing gap leaves room below the last field when the column is scrolled to its
        // end.
        Spacer(modifier = Modifier.height(RevCollTokens.spacingLarge))
    }
}

/**
 * Section header for import step.
 */
@Composable
private fun SectionHeader(
    title: String,
    modifier: Modifier = Modifier
) {
    // The modifier is passed straight to Text. The typography's titleMedium style is used with its
    // weight overridden to SemiBold.
    Text(
        text = title,
        style = MaterialTheme.typography.titleMedium,
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.SemiBold,
        modifier = modifier
    )
}

/**
 * Card showing selected file information.
 */
@Composable
private fun SelectedFileCard(
    fileName: String,
    onClear: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The card always fills the width. Any modifier from the caller is applied before
    // fillMaxWidth.
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The file icon is decorative, so its contentDescription is null and screen readers
            // skip it. The clear button below carries the spoken label.
            Icon(
                imageVector = Icons.Default.InsertDriveFile,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )

            Spacer(modifier = Modifier.width(RevCollTokens.spacingSmall))

            // weight(1f) gives the text column all the width left in the row. A long file name
            // then wraps inside this column instead of pushing the clear button off the right
            // edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = fileName,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface
                )
                // The subtitle is fixed text and does not depend on the actual name or extension
                // of the chosen file.
                Text(
                    text = "PFX Certificate",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            // onClear is passed through as is. Removing the file from state and resetting the form
            // are up to the caller.
            IconButton(onClick = onClear) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Clear file"
                )
            }
        }
    }
}

/**
 * Card showing certificate validation results.
 */
@Composable
private fun ValidationResultCard(
    validation: CertificateValidation,
    modifier: Modifier = Modifier
) {
    // The checks run in order, so errors outrank expiry. For example, hasErrors true with
    // isExpiringSoon true gives errorContainer; hasErrors false with isExpiringSoon true gives
    // secondaryContainer; both false gives primaryContainer. The card reads hasErrors, while
    // ImportStep reads isValid to show the device sections, and the two are checked separately.
    val backgroundColor = when {
        validation.hasErrors -> MaterialTheme.colorScheme.errorContainer
        validation.isExpiringSoon -> MaterialTheme.colorScheme.secondaryContainer
        else -> MaterialTheme.colorScheme.primaryContainer
    }

    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = backgroundColor
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium)
        ) {
            // Status header
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon and its tint below use the same three-way order as backgroundColor. If
                // that order changes in one place, the others must change with it to keep the card
                // consistent.
                Icon(
                    imageVector = when {
                        validation.hasErrors -> Icons.Default.Error
                        validation.isExpiringSoon -> Icons.Default.Warning
                        else -> Icons.Default.CheckCircle
                    },
                    contentDescription = null,
                    tint = when {
                        validation.hasErrors -> MaterialTheme.colorScheme.error
                        validation.isExpiringSoon -> MaterialTheme.colorScheme.secondary
                        else -> MaterialTheme.colorScheme.primary
                    }
                )

                Spacer(modifier = Modifier.width(RevCollTokens.spacingSmall))

                // The status text has only two cases. A certificate that is expiring soon but has
                // no errors still reads as valid, and the warning shows only through the icon, the
                // tint and the card colour.
                Text(
                    text = when {
                        validation.hasErrors -> stringResource(R.string.fdms_pfx_invalid)
                        else -> stringResource(R.string.fdms_pfx_valid)
                    },
                    style = MaterialTheme.typography.titleSmall,
                    color = when {
                        // The title uses the error colour only when there are errors. Otherwise it
                        // uses onPrimaryContainer, even on the secondaryContainer background.
                        validation.hasErrors -> MaterialTheme.colorScheme.error
                        else -> MaterialTheme.colorScheme.onPrimaryContainer
                    },
                    fontWeight = FontWeight.Bold
                )
            }

            // Days until expiration
            validation.daysUntilExpiry?.let { days ->
                Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

                // Cut-offs: a negative value shows expired, 0 through 30 shows expiring soon with
                // the day count, and anything above 30 shows expires-in. For example, -1 gives
                // expired, 0 and 30 give expiring soon, and 31 gives expires-in. This 30-day
                // cut-off is applied here on its own, while the card colour comes from
                // isExpiringSoon.
                Text(
                    text = when {
                        // This text is reached only when daysUntilExpiry is non-null. A null value
                        // skips both the spacer and the text. Whatever the card colour, this line
                        // is drawn in onPrimaryContainer.
                        days < 0 -> stringResource(R.string.fdms_cert_expired)
                        // The day count is passed as a format argument to the string resource, so
                        // the resource decides where the number appears.
                        days <= 30 -> stringResource(R.string.fdms_cert_expiring_soon, days)
                        else -> stringResource(R.string.fdms_cert_expires_in, days)
                    },
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onPrimaryContainer
                )
            }

            // Errors
            if (validation.errors.isNotEmpty()) {
                // The spacer, divider and spacer set the error list apart from the status rows
                // above. They are drawn only when there is at least one error, so an empty list
                // adds no space.
                Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))
                HorizontalDivider()
                Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))
                // Errors are shown in list order, one line each. Each entry goes through string
                // interpolation, so its toString text is what appears after the bullet.
                validation.errors.forEach { error ->
                    Text(
                        text = "• $error",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.error
                    )
                }
            }

            // Warnings
            if (validation.warnings.isNotEmpty()) {
                // Warnings come after errors and get their own divider. A result with both
                // therefore shows two separate blocks, and warnings use the secondary colour.
                Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))
                HorizontalDivider()
                Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))
                // Each warning is one bulleted line, in list order, like the errors above.
                validation.warnings.forEach { warning ->
                    Text(
                        text = "• $warning",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.secondary
                    )
                }
            }
        }
    }
}

/**
 * Device ID section with extracted/manual toggle.
 */
@Composable
private fun DeviceIdSection(
    extractedDeviceId: String?,
    manualDeviceId: String,
    useManualDeviceId: Boolean,
    onManualDeviceIdChange: (String) -> Unit,
    onToggleManualDeviceId: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Every caller modifier is applied to this outer column, and fillMaxWidth is added after it.
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // Whether an ID was extracted decides the layout. For example, a non-null
        // extractedDeviceId offers a switch between showing that ID and typing one. A null value
        // goes straight to a required manual field.
        if (extractedDeviceId != null) {
            // Device ID extracted successfully
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant
                )
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(RevCollTokens.spacingMedium)
                ) {
                    // SpaceBetween puts the label at the left edge and the edit label with its
                    // switch at the right.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.fdms_device_id_extracted),
                            style = MaterialTheme.typography.labelMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )

                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(R.string.fdms_device_id_edit),
                                style = MaterialTheme.typography.labelSmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            // The switch is fully controlled. checked comes from
                            // useManualDeviceId, and a tap only calls onToggleManualDeviceId with
                            // the new value. It moves only once the caller passes the updated flag
                            // back in.
                            Switch(
                                checked = useManualDeviceId,
                                onCheckedChange = onToggleManualDeviceId
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

                    // In manual mode the field shows manualDeviceId, and the extracted ID appears
                    // as its placeholder while the field is empty. Turning the switch on does not
                    // copy the extracted ID into manualDeviceId here.
                    if (useManualDeviceId) {
                        // Allow manual editing
                        RevCollTextField(
                            value = manualDeviceId,
                            onValueChange = onManualDeviceIdChange,
                            label = stringResource(R.string.fdms_device_id_manual),
                            modifier = Modifier.fillMaxWidth(),
                            placeholder = extractedDeviceId
                        )
                    } else {
                        // Show extracted ID
                        Text(
                            text = extractedDeviceId,
                            style = MaterialTheme.typography.headlineMedium,
                            color = MaterialTheme.colorScheme.primary,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        } else {
            // No device ID extracted - require manual entry
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.3f)
                )
            ) {
                // In this branch no switch is drawn and useManualDeviceId is never read, so the
                // manual field is the only way to enter an ID whatever that flag holds. The card
                // uses errorContainer at 30 percent alpha, which gives a tinted warning
                // background.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(RevCollTokens.spacingMedium)
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The warning icon has a fixed 20 dp size and no content description. The
                        // message beside it carries the meaning.
                        Icon(
                            imageVector = Icons.Default.Warning,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.error,
                            modifier = Modifier.size(20.dp)
                        )

                        Spacer(modifier = Modifier.width(RevCollTokens.spacingSmall))

                        Text(
                            text = stringResource(R.string.fdms_device_id_not_found),
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.error
                        )
                    }

                    Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

                    // This field uses the same manualDeviceId and onManualDeviceIdChange as the
                    // switched case. A value typed in either branch is therefore the same piece of
                    // state.
                    RevCollTextField(
                        value = manualDeviceId,
                        onValueChange = onManualDeviceIdChange,
                        label = stringResource(R.string.fdms_device_id_manual),
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = "Enter ZIMRA Device ID"
                    )
                }
            }
        }
    }
}

// ==================== Previews ====================

@Preview(showBackground = true, name = "Light", showSystemUi = true)
@Composable
private fun ImportStepNoFilePreview() {
    // Each preview wraps ImportStep in RevCollTheme so the MaterialTheme colours and typography
    // resolve. All callbacks are no-ops, so tapping anything in a preview changes nothing.
    RevCollTheme {
        // With both pfxFileName and pfxValidation null, only the intro, section 1, its notice and
        // the select button render.
        ImportStep(
            pfxFileName = null,
            pfxValidation = null,
            extractedDeviceId = null,
            manualDeviceId = "",
            useManualDeviceId = false,
            deviceModelName = "",
            deviceModelNameResId = null,
            deviceModelVersion = "",
            deviceModelVersionResId = null,
            pfxPassword = "",
            onSelectFile = {},
            onClearFile = {},
            onPfxPasswordChange = {},
            onValidate = {},
            onManualDeviceIdChange = {},
            onToggleManualDeviceId = {},
            onDeviceModelNameChange = {},
            onDeviceModelVersionChange = {}
        )
    }
}

/**
 * A file name with a null result shows the file card, the password field and the validate button,
 * with no sections after section 1.
 */
@Preview(showBackground = true, name = "File Selected")
@Composable
private fun ImportStepFileSelectedPreview() {
    RevCollTheme {
        ImportStep(
            pfxFileName = "certificate.pfx",
            pfxValidation = null,
            extractedDeviceId = null,
            manualDeviceId = "",
            useManualDeviceId = false,
            deviceModelName = "",
            deviceModelNameResId = null,
            deviceModelVersion = "",
            deviceModelVersionResId = null,
            pfxPassword = "",
            onSelectFile = {},
            onClearFile = {},
            onPfxPasswordChange = {},
            onValidate = {},
            onManualDeviceIdChange = {},
            onToggleManualDeviceId = {},
            onDeviceModelNameChange = {},
            onDeviceModelVersionChange = {}
        )
    }
}

/**
 * A valid result shows all four sections. With daysUntilExpiry at 365, above the 30-day cut-off,
 * the card shows the expires-in text. extractedDeviceId is set and useManualDeviceId is false, so
 * the extracted ID is shown as large text.
 */
@Preview(showBackground = true, name = "Validated Certificate")
@Composable
private fun ImportStepValidatedPreview() {
    RevCollTheme {
        // validFrom and validTo are built from the current time in multiples of 86,400,000 ms,
        // which is one day, so they are 30 days back and 365 days ahead. The card never reads them
        // and takes the day count only from daysUntilExpiry.
        ImportStep(
            pfxFileName = "certificate.pfx",
            pfxValidation = CertificateValidation(
                isValid = true,
                deviceId = "ZIM-DEVICE-001",
                taxpayerName = "Test Certificate",
                validFrom = java.time.Instant.ofEpochMilli(System.currentTimeMillis() - 86400000L * 30),
                validTo = java.time.Instant.ofEpochMilli(System.currentTimeMillis() + 86400000L * 365),
                daysUntilExpiry = 365,
                warnings = emptyList(),
                errors = emptyList()
            ),
            extractedDeviceId = "ZIM-DEVICE-001",
            manualDeviceId = "",
            useManualDeviceId = false,
            deviceModelName = "Model X",
            deviceModelNameResId = null,
            deviceModelVersion = "v1.0",
            deviceModelVersionResId = null,
            pfxPassword = "",
            onSelectFile = {},
            onClearFile = {},
            onPfxPasswordChange = {},
            onValidate = {},
            onManualDeviceIdChange = {},
            onToggleManualDeviceId = {},
            onDeviceModelNameChange = {},
            onDeviceModelVersionChange = {}
        )
    }
}

/**
 * An extracted ID with useManualDeviceId true shows the switch turned on and a text field holding
 * manualDeviceId, with the extracted ID as its placeholder.
 */
@Preview(showBackground = true, name = "Device ID Manual Entry")
@Composable
private fun ImportStepManualDeviceIdPreview() {
    RevCollTheme {
        ImportStep(
            pfxFileName = "certificate.pfx",
            pfxValidation = CertificateValidation(
                isValid = true,
                deviceId = "ZIM-DEVICE-001",
                taxpayerName = "Test Certificate",
                validFrom = java.time.Instant.ofEpochMilli(System.currentTimeMillis() - 86400000L * 30),
                validTo = java.time.Instant.ofEpochMilli(System.currentTimeMillis() + 86400000L * 365),
                daysUntilExpiry = 365,
                warnings = emptyList(),
                errors = emptyList()
            ),
            extractedDeviceId = "ZIM-DEVICE-001",
            manualDeviceId = "ZIM-CUSTOM-001",
            useManualDeviceId = true,
            deviceModelName = "Model X",
            deviceModelNameResId = null,
            deviceModelVersion = "v1.0",
            deviceModelVersionResId = null,
            pfxPassword = "",
            onSelectFile = {},
            onClearFile = {},
            onPfxPasswordChange = {},
            onValidate = {},
            onManualDeviceIdChange = {},
            onToggleManualDeviceId = {},
            onDeviceModelNameChange = {},
            onDeviceModelVersionChange = {}
        )
    }
}
