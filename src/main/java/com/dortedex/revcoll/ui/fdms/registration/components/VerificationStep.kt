/*
 * Shows the verification screen of the registration flow: a heading and description, an optional
 * summary of taxpayer fields, a certificate password field with helper text, and a confirmation
 * checkbox. VerificationStep holds no state of its own. The caller supplies the password text, an
 * optional error string resource and the checkbox value, and receives edits through
 * onCertificatePasswordChange and onConfirmationChange. It must feed those new values back in, or
 * the field and checkbox will not change. A null info skips the whole summary block, and each
 * summary line is laid out by InfoRow.
 */
package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.R
import com.dortedex.revcoll.infrastructure.fdms.operations.TaxpayerInfo
import com.dortedex.revcoll.ui.components.inputs.RevCollPasswordField
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

// Sample content showing the verification step with sample taxpayer data
val verificationStepWithPassword = @Composable {
    // tradeName is null here, so this sample covers taxpayer data without a trade name; the second
    // sample sets one.
    val taxpayerInfo = TaxpayerInfo(
        taxpayerName = "ABC Manufacturing Ltd",
        taxpayerTin = "12345678",
        vatNumber = "VAT-987654",
        tradeName = null,
        deviceId = "DEVICE-001",
        isValid = true
    )

    // Both callbacks are no-ops and the inputs are constants, so in this sample typing or tapping
    // the checkbox leaves the shown password and check mark unchanged.
    VerificationStep(
        info = taxpayerInfo,
        certificatePassword = "MySecurePassword123",
        passwordErrorRes = null,
        confirmed = true,
        onCertificatePasswordChange = { },
        onConfirmationChange = { }
    )
}

val verificationStepWithStore = @Composable {
    // tradeName is set here, so the trade name row appears below the VAT number. deviceId is
    // non-blank in both samples, so the device row shows in each.
    val taxpayerInfo = TaxpayerInfo(
        taxpayerName = "ABC Manufacturing Ltd",
        taxpayerTin = "12345678",
        vatNumber = "VAT-987654",
        deviceId = "DEVICE-001",
        tradeName = "ABC Store",
        isValid = true
    )

    // An empty password with confirmed false is the opposite of the first sample; both samples
    // pass no-op callbacks and no password error.
    VerificationStep(
        info = taxpayerInfo,
        certificatePassword = "",
        passwordErrorRes = null,
        confirmed = false,
        onCertificatePasswordChange = { },
        onConfirmationChange = { }
    )
}

/**
 * Confirm taxpayer information and enter certificate password.
 *
 * The user reviews the taxpayer information, enters the certificate
 * password, and confirms their intent to activate.
 *
 * @param info            Parsed taxpayer information to display.
 * @param certificatePassword Current password value.
 * @param passwordErrorRes Error string resource (or null if no error).
 * @param confirmed       Whether the confirmation checkbox is checked.
 * @param onCertificatePasswordChange Called when the password field changes.
 * @param onConfirmationChange Called when the checkbox state changes.
 */
@Composable
fun VerificationStep(
    info: TaxpayerInfo?,
    certificatePassword: String,
    @StringRes passwordErrorRes: Int?,
    confirmed: Boolean,
    onCertificatePasswordChange: (String) -> Unit,
    onConfirmationChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied before fillMaxWidth and the padding, so anything it adds
    // sits outside the inner padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(all = RevCollTokens.spacingMedium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Step title / instruction
        Text(
            text = stringResource(R.string.fdms_step_verification_title),
            style = MaterialTheme.typography.headlineSmall,
            color = MaterialTheme.colorScheme.onSurface,
        )

        Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

        Text(
            text = stringResource(R.string.fdms_step_verification_description),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        // The larger gap separates the description from whatever follows: the taxpayer summary
        // when info is present, otherwise the password field.
        Spacer(modifier = Modifier.height(RevCollTokens.spacingLarge))

        // Taxpayer info summary
        if (info != null) {
            // Everything from this heading down to the spacer after the divider exists only while
            // info is non-null, and inside the block info is read without null checks.
            Text(
                text = stringResource(R.string.fdms_taxpayer_information),
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.primary,
            )

            Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

            InfoRow(
                label = stringResource(R.string.fdms_taxpayer_name),
                value = info.taxpayerName,
            )
            InfoRow(
                label = stringResource(R.string.fdms_taxpayer_tin),
                value = info.taxpayerTin,
            )
            // vatNumber is nullable and a null shows a dash, while an empty or blank non-null
            // value is displayed as it is.
            InfoRow(
                label = stringResource(R.string.fdms_vat_number),
                value = info.vatNumber ?: "-",
            )
            // The trade name row is left out when tradeName is null, empty or only whitespace, so
            // the rows below move up instead of showing a blank value.
            if (!info.tradeName.isNullOrBlank()) {
                InfoRow(
                    label = stringResource(R.string.fdms_trade_name),
                    value = info.tradeName,
                )
            }
            // deviceId is read without a null check, and its row appears only when it holds a
            // non-whitespace character. The extra small spacer sets the device ID apart from the
            // taxpayer rows above.
            if (info.deviceId.isNotBlank()) {
                Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))
                InfoRow(
                    label = stringResource(R.string.fdms_device_id),
                    value = info.deviceId,
                )
            }

            // Equal medium gaps above and below the divider separate the summary from the password
            // field.
            Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

            // Divider
            HorizontalDivider()

            Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))
        }

        // Certificate password input
        RevCollPasswordField(
            value = certificatePassword,
            onValueChange = onCertificatePasswordChange,
            label = stringResource(R.string.fdms_certificate_password_label),
            placeholder = stringResource(R.string.fdms_certificate_password_placeholder),
            error = passwordErrorRes?.let { stringResource(it) },
            modifier = Modifier.fillMaxWidth(),
        )

        // The field above shows no error when passwordErrorRes is null. Otherwise the resource is
        // resolved with stringResource on each composition, so the caller passes a resource ID
        // rather than text.
        Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

        // The helper text is shown in every state, including when an error is set.
        Text(
            text = stringResource(R.string.fdms_certificate_password_helper),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        Spacer(modifier = Modifier.height(RevCollTokens.spacingLarge))

        // Confirmation checkbox
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The checked state comes only from confirmed, and the new value is handed to
            // onConfirmationChange. The text beside the box has no click handler, so only the box
            // itself toggles.
            Checkbox(
                checked = confirmed,
                onCheckedChange = onConfirmationChange,
            )
            Text(
                text = stringResource(R.string.fdms_confirmation_text),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier.padding(start = RevCollTokens.spacingSmall),
            )
        }
    }
}

/**
 * A simple label-value row for taxpayer information display.
 */
@Composable
private fun InfoRow(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
) {
    // The weights split the row 40 to 60 between label and value, so labels line up in one column
    // across rows and long values wrap inside their share. Top alignment keeps each label level
    // with the first line of a wrapped value.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = RevCollTokens.spacingXS),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // A colon is appended to every label here, so the label strings passed in are shown with a
        // trailing colon added.
        Text(
            text = "$label:",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.weight(0.4f),
        )
        Text(
            text = value,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier.weight(0.6f),
        )
    }
}

// ── Preview ──────────────────────────────────────────────────────

@Preview(name = "Verification Step Empty", showBackground = true)
@Composable
private fun VerificationStepPreview() {
    // With info null, only the heading, description, empty password field, helper text and
    // unchecked box render.
    RevCollTheme {
        VerificationStep(
            info = null,
            certificatePassword = "",
            passwordErrorRes = null,
            confirmed = false,
            onCertificatePasswordChange = {},
            onConfirmationChange = {},
        )
    }
}

@Preview(name = "Verification Step Filled", showBackground = true)
@Composable
private fun VerificationStepFilledPreview() {
    RevCollTheme {
        // tradeName is null, so this filled preview omits the trade name row but shows the device
        // ID row.
        VerificationStep(
            info = TaxpayerInfo(
                taxpayerName = "ABC Trading (Pvt) Ltd",
                taxpayerTin = "1234567890",
                vatNumber = "220012345",
                deviceId = "XXXX-0000",
                tradeName = null,
                isValid = true,
            ),
            certificatePassword = "mypassword",
            passwordErrorRes = null,
            confirmed = true,
            onCertificatePasswordChange = {},
            onConfirmationChange = {},
        )
    }
}

@Preview(name = "Verification Step With Error", showBackground = true)
@Composable
private fun VerificationStepErrorPreview() {
    RevCollTheme {
        // Pairs a short password with the too-short error resource to show the field's error
        // state; info is null, so there is no summary block.
        VerificationStep(
            info = null,
            certificatePassword = "short",
            passwordErrorRes = R.string.fdms_certificate_password_too_short,
            confirmed = false,
            onCertificatePasswordChange = {},
            onConfirmationChange = {},
        )
    }
}
