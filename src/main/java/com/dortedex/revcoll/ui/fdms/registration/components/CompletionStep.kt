/*
 * Renders the last screen of the registration flow: a success or sync-failure header, an optional
 * error card and retry button, dismissible warnings, a registration summary and three editable HS
 * code fields. CompletionStep keeps no state of its own. Every value arrives as a parameter, and
 * every tap or keystroke goes back through a nullable callback, so the caller owns the state and
 * must recompose with new values. The configSyncFailed flag switches the whole layout: it swaps
 * the icon and texts, allows the retry block, and hides both the warnings and the HS code section.
 * The private helpers each draw one section from the values passed down, and the previews at the
 * end render several states inside the app theme.
 */
package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.R
import com.dortedex.revcoll.ui.components.cards.RevCollOutlinedCard
import com.dortedex.revcoll.ui.components.indicators.RevCollInlineLoading
import com.dortedex.revcoll.ui.fdms.registration.RegistrationSummary
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme

/**
 * Stateless entry point, so the nullable callbacks also act as visibility switches. A null
 * onRetrySync hides the retry block even after a failed sync. A null onHsCode1Changed hides the HS
 * code section, and a null onWarningDismiss drops every dismiss button. Each hsCodeNLabel is a
 * string resource id: when it is non-null, its text is shown under the matching field and that
 * field is drawn in its error state.
 */
@Composable
fun CompletionStep(
    summary: RegistrationSummary?,
    warnings: List<String> = emptyList(),
    configSyncFailed: Boolean = false,
    configSyncError: String? = null,
    isRetryingConfigSync: Boolean = false,
    hsCode1: String = "99001000",
    hsCode1Label: Int? = null,
    hsCode2: String = "99002000",
    hsCode2Label: Int? = null,
    hsCode3: String = "99003000",
    hsCode3Label: Int? = null,
    onHsCode1Changed: ((String) -> Unit)? = null,
    onHsCode2Changed: ((String) -> Unit)? = null,
    onHsCode3Changed: ((String) -> Unit)? = null,
    onRetrySync: (() -> Unit)? = null,
    onWarningDismiss: ((Int) -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // The scroll modifier comes before padding, so the padding belongs to the scrolled content and
    // moves with it rather than staying as a fixed inset.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(RevCollTokens.spacingMedium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Top gap that pushes the icon down from the edge, matched by the bottom gap at the end of
        // the column.
        Spacer(modifier = Modifier.height(RevCollTokens.spacingXXL))

        // Success or warning icon
        if (configSyncFailed) {
            // In the failure branch, the icon description, title and message are literal English
            // strings, while the success branch reads them from string resources.
            Icon(
                imageVector = Icons.Default.Warning,
                contentDescription = "Configuration sync failed",
                modifier = Modifier.size(80.dp),
                tint = MaterialTheme.extendedColorScheme.warning
            )
        } else {
            // The success icon uses the primary color, whereas the failure icon above uses the
            // theme's extended warning color.
            Icon(
                imageVector = Icons.Default.CheckCircle,
                contentDescription = stringResource(R.string.fdms_registration_success),
                modifier = Modifier.size(80.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        }

        Spacer(modifier = Modifier.height(RevCollTokens.spacingLarge))

        // The same flag picks the title, so the icon, title and message always change together.
        Text(
            text = if (configSyncFailed) "Configuration Sync Required" else stringResource(R.string.fdms_registration_complete_title),
            style = MaterialTheme.typography.headlineMedium,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center
        )

        // The small gap keeps the title and message visually grouped before the larger gaps of the
        // sections below.
        Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

        // The failure message is a fixed string, and the specific error text appears only in the
        // error card further down.
        Text(
            text = if (configSyncFailed) {
                "Device registered successfully, but configuration could not be synced from ZIMRA. Tap 'Retry Sync' to try again."
            } else {
                // In the success state, the message comes from resources and carries no detail
                // from the summary or warnings.
                stringResource(R.string.fdms_registration_complete_message)
            },
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center
        )

        // Config sync failed - show error and retry button
        if (configSyncFailed && onRetrySync != null) {
            // This block needs both the failure flag and a retry callback. configSyncError is
            // shown only here, so without onRetrySync the error text is not displayed at all.
            Spacer(modifier = Modifier.height(RevCollTokens.spacingLarge))

            // Error details
            if (configSyncError != null) {
                // The card is drawn whenever the message is non-null, so an empty string still
                // produces a card with a blank body.
                ConfigSyncErrorCard(errorMessage = configSyncError)
                // This gap exists only when the error card is drawn, so the button sits directly
                // under the message otherwise.
                Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))
            }

            // Retry button
            Button(
                onClick = onRetrySync,
                modifier = Modifier.fillMaxWidth(),
                enabled = !isRetryingConfigSync,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary
                )
            ) {
                // While retrying, the button is disabled through enabled = !isRetryingConfigSync,
                // so further taps cannot start another retry. Its content also swaps to a spinner.
                // The caller must clear the flag to re-enable the button and restore the Retry
                // Sync label.
                if (isRetryingConfigSync) {
                    RevCollInlineLoading(
                        size = 20.dp
                    )
                    // The width spacer keeps the same gap between spinner and text as between icon
                    // and text in the idle branch, so the button keeps its layout.
                    Spacer(modifier = Modifier.width(RevCollTokens.spacingSmall))
                    Text("Syncing...")
                } else {
                    // The icon has a null content description because the text beside it already
                    // says what the button does.
                    Icon(
                        imageVector = Icons.Default.Refresh,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                    )
                    Spacer(modifier = Modifier.width(RevCollTokens.spacingSmall))
                    Text("Retry Sync")
                }
            }
        }

        // Show warnings if any
        if (!configSyncFailed && warnings.isNotEmpty()) {
            // Warnings are shown only when the sync did not fail. In the failure state the list is
            // ignored even if it is non-empty.
            Spacer(modifier = Modifier.height(RevCollTokens.spacingLarge))

            // The index passed to onWarningDismiss is the warning's position in the current list.
            // For example, with warnings [A, B], tapping B's close button calls dismiss(1). If the
            // caller removes an item, later items shift down. The lambdas are rebuilt on
            // recomposition, so they use the new positions.
            warnings.forEachIndexed { index, warning ->
                WarningMessageCard(
                    message = warning,
                    onDismiss = onWarningDismiss?.let { dismiss ->
                        { dismiss(index) }
                    }
                )
                // Spacers go only between cards. With two warnings, one spacer follows index 0 and
                // none follows index 1, so no gap trails the last card.
                if (index < warnings.size - 1) {
                    Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))
                }
            }
        }

        // A null summary skips the card. Otherwise it appears in both the success and the failure
        // state.
        if (summary != null) {
            Spacer(modifier = Modifier.height(RevCollTokens.spacingXXL))
            SummaryCard(summary = summary)
        }

        // HS Code Configuration Section
        if (!configSyncFailed && onHsCode1Changed != null) {
            // The section needs a successful sync and a non-null onHsCode1Changed. The second and
            // third callbacks fall back to no-op lambdas. Because the fields are controlled, those
            // two fields then show the passed value and ignore typing.
            Spacer(modifier = Modifier.height(RevCollTokens.spacingXXL))
            HsCodeConfigurationSection(
                hsCode1 = hsCode1,
                hsCode1Label = hsCode1Label,
                hsCode2 = hsCode2,
                hsCode2Label = hsCode2Label,
                hsCode3 = hsCode3,
                hsCode3Label = hsCode3Label,
                onHsCode1Changed = onHsCode1Changed,
                onHsCode2Changed = onHsCode2Changed ?: {},
                onHsCode3Changed = onHsCode3Changed ?: {}
            )
        }

        // Bottom gap so the last section can scroll clear of the screen edge.
        Spacer(modifier = Modifier.height(RevCollTokens.spacingXXL))
    }
}

/**
 * Card showing config sync error details.
 */
@Composable
private fun ConfigSyncErrorCard(
    errorMessage: String,
    modifier: Modifier = Modifier
) {
    RevCollOutlinedCard(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
            verticalAlignment = Alignment.Top
        ) {
            // Error-colored dot. Top alignment on the row keeps it beside the first line when the
            // message wraps.
            Box(
                modifier = Modifier
                    .size(12.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.error)
            )
            // The gap separates the dot from the text column, and its width is the same as in
            // WarningMessageCard so both card types line up.
            Spacer(modifier = Modifier.width(RevCollTokens.spacingMedium))
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Sync Error",
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.error
                )
                // A fixed 4 dp gap, tighter than the spacing tokens, ties the heading to its
                // message.
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = errorMessage,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

/**
 * Warning message card with icon and optional dismiss button.
 */
@Composable
private fun WarningMessageCard(
    message: String,
    onDismiss: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // Same layout as ConfigSyncErrorCard, but with a warning-colored dot, a single text and an
    // optional close button at the end.
    RevCollOutlinedCard(
        modifier = modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
            verticalAlignment = Alignment.Top
        ) {
            // Warning indicator dot
            Box(
                modifier = Modifier
                    .size(12.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.extendedColorScheme.warning)
            )
            // The same spacing token as the error card keeps the dot-to-text gap consistent across
            // both cards.
            Spacer(modifier = Modifier.width(RevCollTokens.spacingMedium))
            // weight(1f) gives the text whatever width is left after the dot and spacer, so a long
            // message wraps instead of pushing the close button off the row.
            Text(
                text = message,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier.weight(1f)
            )
            // Without a callback, no button is drawn, and the text's weight lets it fill the full
            // remaining width.
            if (onDismiss != null) {
                // The button is sized to 24 dp, so it takes up only that much space at the end of
                // the row.
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier.size(24.dp)
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Dismiss warning",
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        }
    }
}

/**
 * A padded column rather than a card. Name, TIN, device ID and certificate validity are always
 * listed. VAT number, operating mode and branch appear only when they are non-null and not blank.
 * The validity row passes certificateValidDays as a format argument to a resource string, so 365
 * is inserted into that string's text.
 */
@Composable
private fun SummaryCard(
    summary: RegistrationSummary,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(RevCollTokens.spacingMedium),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.fdms_registration_summary),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.primary
        )

        Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

        // Name and TIN are passed as they are, with no blank check, so an empty value still
        // produces a row with an empty line under its label.
        SummaryRow(
            label = stringResource(R.string.fdms_taxpayer_name),
            value = summary.taxpayerName
        )

        SummaryRow(
            label = stringResource(R.string.fdms_taxpayer_tin),
            value = summary.taxpayerTin
        )

        // A value of only spaces counts as blank and hides the row. The check also lets the
        // compiler treat vatNumber as non-null for the String argument.
        if (!summary.vatNumber.isNullOrBlank()) {
            SummaryRow(
                label = stringResource(R.string.fdms_vat_number),
                value = summary.vatNumber
            )
        }

        SummaryRow(
            label = stringResource(R.string.fdms_device_id_label),
            value = summary.deviceId
        )

        // Like the VAT check above, this guard hides the row for a null, empty or all-space
        // operating mode.
        if (!summary.operatingMode.isNullOrBlank()) {
            SummaryRow(
                label = stringResource(R.string.fdms_operating_mode),
                value = summary.operatingMode
            )
        }

        // The branch row follows the same null-or-blank rule, so a blank branch name leaves no
        // empty row behind.
        if (!summary.branchName.isNullOrBlank()) {
            SummaryRow(
                label = stringResource(R.string.fdms_branch_name),
                value = summary.branchName
            )
        }

        // Certificate validity row
        SummaryRow(
            label = stringResource(R.string.fdms_certificate_validity),
            value = stringResource(R.string.fdms_certificate_valid_days, summary.certificateValidDays)
        )
    }
}

/**
 * Stacks a small muted label above a larger value. The vertical padding on each row creates the
 * spacing between rows, so SummaryCard adds no spacers between them.
 */
@Composable
private fun SummaryRow(
    label: String,
    value: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = RevCollTokens.spacingSmall),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Text(
            text = value,
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}

/**
 * Three controlled fields: each shows the value passed in and sends every edit to its callback
 * without changing anything locally. KeyboardType.Number only chooses the on-screen keyboard and
 * does not filter characters, so pasted or hardware-typed non-digits still reach the callbacks.
 */
@Composable
private fun HsCodeConfigurationSection(
    hsCode1: String,
    hsCode1Label: Int?,
    hsCode2: String,
    hsCode2Label: Int?,
    hsCode3: String,
    hsCode3Label: Int?,
    onHsCode1Changed: (String) -> Unit,
    onHsCode2Changed: (String) -> Unit,
    onHsCode3Changed: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(RevCollTokens.spacingMedium),
        horizontalAlignment = Alignment.Start
    ) {
        // The title and description come from setup_fdms resources, while the field labels below
        // are literal strings.
        Text(
            text = stringResource(R.string.setup_fdms_hs_codes_title),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.primary
        )

        Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

        Text(
            text = stringResource(R.string.setup_fdms_hs_codes_description),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )

        Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

        // The placeholder shows only while the value is empty, and it repeats the parameter's
        // default text.
        OutlinedTextField(
            value = hsCode1,
            onValueChange = onHsCode1Changed,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("HS Code 1") },
            placeholder = { Text("99001000") },
            supportingText = hsCode1Label?.let {
                { Text(stringResource(it)) }
            },
            isError = hsCode1Label != null,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
            singleLine = true
        )

        Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

        // The second field matches the first except for its label, placeholder and callback.
        // ImeAction.Next moves focus onward to the third field.
        OutlinedTextField(
            value = hsCode2,
            onValueChange = onHsCode2Changed,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("HS Code 2") },
            placeholder = { Text("99002000") },
            supportingText = hsCode2Label?.let {
                { Text(stringResource(it)) }
            },
            isError = hsCode2Label != null,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
            singleLine = true
        )

        Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

        // Only the last field uses ImeAction.Done, so the keyboard action ends entry instead of
        // moving focus.
        OutlinedTextField(
            value = hsCode3,
            onValueChange = onHsCode3Changed,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("HS Code 3") },
            placeholder = { Text("99003000") },
            supportingText = hsCode3Label?.let {
                { Text(stringResource(it)) }
            },
            isError = hsCode3Label != null,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            singleLine = true
        )
    }
}

// ========== PREVIEWS ==========

@Preview(name = "Completion - With Summary", showBackground = true)
@Composable
private fun CompletionStepPreview() {
    // Previews pass only the parameters they need, so every callback stays null and no HS code
    // section is drawn.
    RevCollTheme {
        CompletionStep(
            summary = RegistrationSummary(
                taxpayerName = "Test Company (Pvt) Ltd",
                taxpayerTin = "1234567890",
                vatNumber = "220000000",
                deviceId = "DEV-001",
                operatingMode = "Online",
                branchName = "Harare Main Branch",
                certificateValidDays = 365
            )
        )
    }
}

/**
 * With a null summary and default flags, only the success icon, title and message appear.
 */
@Preview(name = "Completion - No Summary", showBackground = true)
@Composable
private fun CompletionStepNoSummaryPreview() {
    RevCollTheme {
        CompletionStep(summary = null)
    }
}

/**
 * Shows the warnings list. No dismiss callback is given, so the cards have no close buttons.
 */
@Preview(name = "Completion - With Warnings", showBackground = true)
@Composable
private fun CompletionStepWithWarningsPreview() {
    RevCollTheme {
        CompletionStep(
            summary = RegistrationSummary(
                taxpayerName = "Test Company",
                taxpayerTin = "1234567890",
                vatNumber = null,
                deviceId = "DEV-001",
                operatingMode = "Offline",
                branchName = "Main",
                certificateValidDays = 180
            ),
            warnings = listOf(
                "No VAT number provided - some features may be limited",
                "Certificate expires in less than 30 days"
            )
        )
    }
}

/**
 * Sets the failure flag and an error message with a summary that has no VAT number, so the VAT row
 * is omitted.
 */
@Preview(name = "Completion - Config Sync Failed", showBackground = true)
@Composable
private fun CompletionStepConfigSyncFailedPreview() {
    RevCollTheme {
        CompletionStep(
            summary = RegistrationSummary(
                taxpayerName = "Test Company",
                taxpayerTin = "1234567890",
                vatNumber = null,
                deviceId = "DEV-001",
                operatingMode = "Online",
                branchName = "Main",
                certificateValidDays = 180
            ),
            configSyncFailed = true,
            configSyncError = "ZIMRA API connection timeout"
        )
    }
}

/**
 * Same inputs as the failure preview, plus the retrying flag.
 */
@Preview(name = "Completion - Config Sync Retrying", showBackground = true)
@Composable
private fun CompletionStepConfigSyncRetryingPreview() {
    RevCollTheme {
        CompletionStep(
            summary = RegistrationSummary(
                taxpayerName = "Test Company",
                taxpayerTin = "1234567890",
                vatNumber = null,
                deviceId = "DEV-001",
                operatingMode = "Online",
                branchName = "Main",
                certificateValidDays = 180
            ),
            configSyncFailed = true,
            configSyncError = "ZIMRA API connection timeout",
            isRetryingConfigSync = true
        )
    }
}
