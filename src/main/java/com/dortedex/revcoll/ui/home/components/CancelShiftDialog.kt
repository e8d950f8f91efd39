/*
 * Collects a cancellation reason, optional notes and a supervisor's username and password in a
 * modal dialog, and passes them to the caller only after validation passes. Each input lives in
 * its own remembered state. Each field's change handler updates its value and clears its matching
 * error, so an error stays visible only until that field is edited. The confirm button runs the
 * validator, which either sets error texts or calls onConfirm. The dialog never closes itself, so
 * the caller decides when to remove it, while back presses, outside taps and Go Back all go to
 * onDismiss.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.R
import com.dortedex.revcoll.ui.components.inputs.RevCollPasswordField
import com.dortedex.revcoll.ui.components.inputs.RevCollTextField
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

@Composable
fun CancelShiftDialog(
    onConfirm: (String, String, String, String?) -> Unit,
    onDismiss: () -> Unit
) {
    // Remembered values survive recomposition but reset when the dialog leaves composition; each
    // error slot holds null while no message is shown.
    var supervisorUsername by remember { mutableStateOf("") }
    var supervisorPassword by remember { mutableStateOf("") }
    var cancellationReason by remember { mutableStateOf("") }
    var notes by remember { mutableStateOf("") }
    var usernameError by remember { mutableStateOf<String?>(null) }
    var passwordError by remember { mutableStateOf<String?>(null) }
    var cancellationReasonError by remember { mutableStateOf<String?>(null) }

    // Keyed only on onConfirm, so the handler is rebuilt only when the caller passes a new
    // callback; it still sees the latest text because the captured delegated locals read their
    // state when the handler runs.
    val onConfirmClick =
        remember(onConfirm) {
            {
                // Every check runs instead of stopping at the first failure, so one press flags
                // all missing fields at once.
                var hasError = false
                // isBlank rejects a reason of only spaces, while the credential checks below use
                // isEmpty, so a username of a single space passes.
                if (cancellationReason.isBlank()) {
                    cancellationReasonError = "Cancellation reason is required"
                    hasError = true
                }
                if (supervisorUsername.isEmpty()) {
                    usernameError = "Username is required"
                    hasError = true
                }
                if (supervisorPassword.isEmpty()) {
                    passwordError = "Password is required"
                    hasError = true
                }
                if (!hasError) {
                    // Argument order is username, password, reason, notes. Credentials go out
                    // untrimmed, the reason is trimmed, and notes become null when trimmed empty:
                    // "  " gives null and " late " gives "late".
                    onConfirm(
                        supervisorUsername,
                        supervisorPassword,
                        cancellationReason.trim(),
                        notes.trim().takeIf { it.isNotEmpty() }
                    )
                }
            }
        }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Text(
                text = "Cancel Shift",
                style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.Bold
            )
        },
        confirmButton = {
            TextButton(onClick = onConfirmClick) {
                Text(
                    text = "Confirm Cancellation",
                    style = MaterialTheme.typography.labelLarge,
                    fontWeight = FontWeight.Medium
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("Go Back", style = MaterialTheme.typography.labelLarge)
            }
        },
        text = {
            Column {
                Text(
                    text = "Cancelling a shift is a destructive action that requires supervisor authorization.",
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

                // Clearing the error on every edit hides the message as soon as the user types,
                // even if the new text is still blank.
                RevCollTextField(
                    value = cancellationReason,
                    onValueChange = { cancellationReason = it; cancellationReasonError = null },
                    label = "Cancellation Reason *",
                    modifier = Modifier.fillMaxWidth(),
                    errorText = cancellationReasonError,
                    singleLine = false,
                    maxLines = 3
                )
                Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

                // Notes have no error slot, since any value, including empty, is accepted.
                RevCollTextField(
                    value = notes,
                    onValueChange = { notes = it },
                    label = "Additional Notes (Optional)",
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = false,
                    maxLines = 3
                )
                Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

                Text(
                    text = "Supervisor Authorization",
                    style = MaterialTheme.typography.titleSmall,
                    color = MaterialTheme.colorScheme.primary
                )
                Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

                // Together with the password field below, this supplies the credentials that the
                // handler passes to onConfirm without checking them itself.
                RevCollTextField(
                    value = supervisorUsername,
                    onValueChange = { supervisorUsername = it; usernameError = null },
                    label = stringResource(R.string.supervisor_username),
                    modifier = Modifier.fillMaxWidth(),
                    errorText = usernameError
                )
                Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

                RevCollPasswordField(
                    value = supervisorPassword,
                    onValueChange = { supervisorPassword = it; passwordError = null },
                    label = "Supervisor Password",
                    modifier = Modifier.fillMaxWidth(),
                    error = passwordError
                )
            }
        }
    )
}

@Preview(name = "Light")
@Composable
private fun CancelShiftDialogPreview() {
    RevCollTheme {
        // The callbacks do nothing, so pressing confirm in the preview only shows or hides the
        // validation messages.
        CancelShiftDialog(onConfirm = { _, _, _, _ -> }, onDismiss = {})
    }
}
