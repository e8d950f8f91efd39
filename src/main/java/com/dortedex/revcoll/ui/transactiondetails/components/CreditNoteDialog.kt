/*
 * Shows a modal that collects a reason and a supervisor username and password, checks them
 * locally, and passes them to the caller's onConfirm. The caller performs the reversal and
 * controls isSubmitting, which disables both buttons and outside dismissal while a request runs.
 * Field values and error messages are held in remembered state, so they survive recomposition but
 * reset when the dialog leaves composition. Typing in a field clears only that field's error.
 */
package com.dortedex.revcoll.ui.transactiondetails.components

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
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.R
import com.dortedex.revcoll.ui.components.inputs.RevCollPasswordField
import com.dortedex.revcoll.ui.components.inputs.RevCollTextField
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Confirmation dialog for reversing a receipt in full and reporting the
 * correction to ZIMRA. The user must supply a reason and supervisor
 * credentials (username + password) before confirming.
 */
@Composable
fun CreditNoteDialog(
    originalTransactionNumber: String,
    originalTotal: String,
    isSubmitting: Boolean,
    onConfirm: (username: String, password: String, reason: String) -> Unit,
    onDismiss: () -> Unit
) {
    // This state belongs to one composition of the dialog; if the caller removes and shows it
    // again, every field starts empty.
    var supervisorUsername by remember { mutableStateOf("") }
    var supervisorPassword by remember { mutableStateOf("") }
    var reason by remember { mutableStateOf("") }
    // A null error means no message is shown; each error is set only by the confirm click and
    // cleared only by its own field's onValueChange.
    var usernameError by remember { mutableStateOf<String?>(null) }
    var passwordError by remember { mutableStateOf<String?>(null) }
    var reasonError by remember { mutableStateOf<String?>(null) }

    // A back press or outside tap is ignored while isSubmitting is true, matching the disabled
    // Cancel button, so the dialog cannot be closed mid-request.
    AlertDialog(
        onDismissRequest = { if (!isSubmitting) onDismiss() },
        title = { Text("Create Credit Note") },
        text = {
            Column {
                // The transaction number and total are inserted exactly as passed, with no
                // formatting; the preview passes "TXN-1234" and "ZWG 150.00".
                Text(
                    "This reverses receipt $originalTransactionNumber ($originalTotal) " +
                        "in full and reports the correction to ZIMRA. It cannot be undone.",
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(Modifier.height(RevCollTokens.spacingMedium))
                // The reason field allows up to three visible lines; the asterisk in its label
                // marks a requirement that only the confirm handler enforces.
                RevCollTextField(
                    value = reason,
                    onValueChange = {
                        reason = it
                        reasonError = null
                    },
                    label = "Reason for Credit Note *",
                    singleLine = false,
                    maxLines = 3,
                    modifier = Modifier.fillMaxWidth(),
                    errorText = reasonError
                )
                Spacer(Modifier.height(RevCollTokens.spacingMedium))
                Text(
                    "Supervisor Authorization",
                    style = MaterialTheme.typography.titleSmall,
                    color = MaterialTheme.colorScheme.primary
                )
                Spacer(Modifier.height(RevCollTokens.spacingSmall))
                RevCollTextField(
                    value = supervisorUsername,
                    onValueChange = {
                        supervisorUsername = it
                        usernameError = null
                    },
                    label = stringResource(R.string.supervisor_username),
                    modifier = Modifier.fillMaxWidth(),
                    errorText = usernameError
                )
                Spacer(Modifier.height(RevCollTokens.spacingSmall))
                // The password field takes its message through a parameter named error, not
                // errorText as the text fields do.
                RevCollPasswordField(
                    value = supervisorPassword,
                    onValueChange = {
                        supervisorPassword = it
                        passwordError = null
                    },
                    label = "Supervisor Password",
                    modifier = Modifier.fillMaxWidth(),
                    error = passwordError
                )
            }
        },
        confirmButton = {
            TextButton(
                enabled = !isSubmitting,
                onClick = {
                    var hasError = false
                    if (reason.isBlank()) {
                        // The reason check uses isBlank, so a reason of "   " fails; the username
                        // and password checks use isEmpty, so a single space passes them.
                        reasonError = "A reason is required"; hasError = true
                    }
                    if (supervisorUsername.isEmpty()) {
                        // All three checks run before deciding, so every empty field shows its
                        // error on the same click instead of one at a time.
                        usernameError = "Username is required"; hasError = true
                    }
                    if (supervisorPassword.isEmpty()) {
                        passwordError = "Password is required"; hasError = true
                    }
                    if (!hasError) {
                        // Only the reason is trimmed; the credentials are passed exactly as typed.
                        // The dialog does not close itself here, so the caller must dismiss it.
                        onConfirm(supervisorUsername, supervisorPassword, reason.trim())
                    }
                }
            ) {
                // The label follows the caller's isSubmitting, so it shows "Creating..." until the
                // caller sets that flag back to false.
                Text(if (isSubmitting) "Creating..." else "Create Credit Note")
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                enabled = !isSubmitting
            ) { Text("Cancel") }
        }
    )
}

/**
 * The preview passes isSubmitting false and no-op callbacks, so it shows the idle state with empty
 * fields.
 */
@Preview
@Composable
private fun CreditNoteDialogPreview() {
    RevCollTheme {
        CreditNoteDialog(
            originalTransactionNumber = "TXN-1234",
            originalTotal = "ZWG 150.00",
            isSubmitting = false,
            onConfirm = { _, _, _ -> },
            onDismiss = {}
        )
    }
}
