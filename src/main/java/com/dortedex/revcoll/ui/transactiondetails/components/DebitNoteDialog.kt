/*
 * Shows a confirmation dialog that collects an additional amount, a reason and supervisor
 * credentials for a debit note against an existing receipt. Field text and per-field error
 * messages live in remembered Compose state inside the dialog. Pressing confirm validates all four
 * fields, sets an error on each invalid one, and calls onConfirm only when every check passes. The
 * amount reaches onConfirm as whole cents via parseAmountToCents. The caller's isSubmitting flag
 * disables both buttons and blocks dismissal.
 */
package com.dortedex.revcoll.ui.transactiondetails.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview

import com.dortedex.revcoll.R
import com.dortedex.revcoll.ui.components.inputs.RevCollPasswordField
import com.dortedex.revcoll.ui.components.inputs.RevCollTextField
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Captures the data for a debit note — an additional amount charged against
 * an existing receipt, authorized by a supervisor.
 *
 * [onConfirm] is invoked with `(username, password, reason, additionalAmountCents)`.
 */
@Composable
fun DebitNoteDialog(
    originalTransactionNumber: String,
    originalTotal: String,
    currencyCode: String,
    isSubmitting: Boolean,
    onConfirm: (username: String, password: String, reason: String, additionalAmountCents: Long) -> Unit,
    onDismiss: () -> Unit,
) {
    // Plain remember keeps these values across recompositions but not across activity recreation,
    // so a rotation clears what was typed.
    var supervisorUsername by remember { mutableStateOf("") }
    var supervisorPassword by remember { mutableStateOf("") }
    var reason by remember { mutableStateOf("") }
    var amount by remember { mutableStateOf("") }
    // A null error means the field shows no message; each field's onValueChange resets its own
    // error, so a message disappears on the first edit after a failed confirm.
    var usernameError by remember { mutableStateOf<String?>(null) }
    var passwordError by remember { mutableStateOf<String?>(null) }
    var reasonError by remember { mutableStateOf<String?>(null) }
    var amountError by remember { mutableStateOf<String?>(null) }

    // Disallow dismiss only while the request is in flight.
    val handleDismiss = {
        if (!isSubmitting) {
            // Back presses and outside taps come through here; the Cancel button calls onDismiss
            // directly but is disabled while submitting, which gives the same result.
            onDismiss()
        }
    }

    // Text, state and the cents result all go through this one dialog; the caller decides when
    // isSubmitting flips and when to stop showing it.
    AlertDialog(
        onDismissRequest = handleDismiss,
        title = { Text("Create Debit Note") },
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = "This charges an additional amount against receipt " +
                        "$originalTransactionNumber ($originalTotal) and reports the correction to ZIMRA. " +
                        "It cannot be undone.",
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(Modifier.height(RevCollTokens.spacingMedium))

                // The decimal keyboard is only an input hint; letters or extra points can still be
                // typed or pasted, so the text is checked again by parseAmountToCents on confirm.
                RevCollTextField(
                    value = amount,
                    onValueChange = {
                        amount = it
                        amountError = null
                    },
                    label = "Additional Amount ($currencyCode) *",
                    errorText = amountError,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(Modifier.height(RevCollTokens.spacingSmall))

                // Multi-line and capped at three visible lines; the length of the text itself is
                // not limited here.
                RevCollTextField(
                    value = reason,
                    onValueChange = {
                        reason = it
                        reasonError = null
                    },
                    label = "Reason for Debit Note *",
                    errorText = reasonError,
                    singleLine = false,
                    maxLines = 3,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(Modifier.height(RevCollTokens.spacingMedium))

                Text(
                    text = "Supervisor Authorization",
                    style = MaterialTheme.typography.titleSmall,
                    color = MaterialTheme.colorScheme.primary,
                )
                Spacer(Modifier.height(RevCollTokens.spacingSmall))

                RevCollTextField(
                    value = supervisorUsername,
                    onValueChange = {
                        supervisorUsername = it
                        usernameError = null
                    },
                    label = stringResource(R.string.supervisor_username),
                    errorText = usernameError,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(Modifier.height(RevCollTokens.spacingSmall))

                // This field takes its message through a parameter named error, not errorText as
                // the text fields do.
                RevCollPasswordField(
                    value = supervisorPassword,
                    onValueChange = {
                        supervisorPassword = it
                        passwordError = null
                    },
                    label = "Supervisor Password",
                    error = passwordError,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        },
        confirmButton = {
            TextButton(
                onClick = {
                    val cents = parseAmountToCents(amount)
                    if (cents == null || cents <= 0L) {
                        // Each check runs before any early return, so a blank amount and a blank
                        // reason are both flagged in one press instead of one at a time.
                        amountError = "Enter an amount greater than zero"
                    }
                    if (reason.isBlank()) reasonError = "A reason is required"
                    if (supervisorUsername.isEmpty()) usernameError = "Username is required"
                    if (supervisorPassword.isEmpty()) passwordError = "Password is required"

                    val amountValid = cents != null && cents > 0L
                    if (!amountValid ||
                        reason.isBlank() ||
                        supervisorUsername.isEmpty() ||
                        supervisorPassword.isEmpty()
                    ) {
                        // Leaves only the onClick lambda, so onConfirm is skipped. The reason is
                        // trimmed on the way out, but username and password are passed as typed,
                        // so a whitespace-only username passes the isEmpty check.
                        return@TextButton
                    }
                    onConfirm(supervisorUsername, supervisorPassword, reason.trim(), cents)
                },
                enabled = !isSubmitting,
            ) {
                // The label changes while the caller reports a request in flight, and the button
                // is disabled at the same time.
                Text(if (isSubmitting) "Creating..." else "Create Debit Note")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = !isSubmitting) {
                // Disabled together with confirm, so the dialog cannot be closed while the request
                // runs.
                Text(stringResource(R.string.refund_cancel))
            }
        },
    )
}

/**
 * Parses a decimal amount string (e.g. "12.50") into integer cents.
 * Returns null for blank or non-numeric input, more than two decimal places,
 * or a non-positive amount.
 */
fun parseAmountToCents(raw: String): Long? {
    // Surrounding spaces are removed first, so " 12.50 " parses like "12.50" and a spaces-only
    // string becomes empty.
    val trimmed = raw.trim()
    if (trimmed.isEmpty()) return null
    // Anything BigDecimal cannot parse, such as "12,50" or "abc", returns null; exponent forms
    // parse, so "1e2" is 100 and becomes 10000 cents.
    val bd = trimmed.toBigDecimalOrNull() ?: return null
    // Scale counts written digits, so "12.345" and also "12.500" (scale 3) are rejected even
    // though the second equals 12.50.
    if (bd.scale() > 2) return null
    // Zero and negatives such as "0.00" or "-5" return null, so a non-null result is always at
    // least 1 cent.
    if (bd <= java.math.BigDecimal.ZERO) return null
    // With scale at most 2, moving the point two places always gives a whole number, so "12.5"
    // becomes 1250 and "3" becomes 300. When the cents exceed the Long range, longValueExact
    // throws ArithmeticException, which maps to null.
    return try {
        bd.movePointRight(2).longValueExact()
    } catch (e: ArithmeticException) {
        null
    }
}

/**
 * Renders the idle state with isSubmitting false, so both buttons appear enabled and no field
 * shows an error.
 */
@Preview
@Composable
private fun DebitNoteDialogPreview() {
    RevCollTheme {
        DebitNoteDialog(
            originalTransactionNumber = "RC-2026-00000001",
            originalTotal = "USD 10.00",
            currencyCode = "USD",
            isSubmitting = false,
            onConfirm = { _, _, _, _ -> },
            onDismiss = {},
        )
    }
}
