/*
 * Shows a warning dialog before the fiscal day closes and walks the user through a manager
 * override. The caller owns all the state: field values, visibility flags and the error come in as
 * parameters, and every edit or click goes back through a callback. The dialog only decides which
 * title and buttons to show and which callback a click calls. It hands the form body to
 * PreCloseWarningDialogContent, along with the remembered bring-into-view requester so the
 * override fields can scroll into view. Small helpers draw label/value rows, coloured bullet lines
 * and shortened number lists.
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.ui.fdms.PendingClosureWarning
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Receipt-integrity warning shown before the fiscal day is closed while receipts
 * are still undelivered or flagged by ZIMRA.
 *
 * Two-step flow:
 *
 *  1. When the warning requires the ZIMRA portal, only the dismiss button is offered.
 *     Otherwise the first confirm reveals the manager override fields.
 *  2. The second confirm proceeds with the close once the override is being authorised.
 */
@Composable
fun PreCloseWarningDialog(
    warning: PendingClosureWarning,
    showOverrideAuth: Boolean = false,
    isAuthenticating: Boolean = false,
    overrideReason: String = "",
    overrideUsername: String = "",
    overridePassword: String = "",
    overridePasswordVisible: Boolean = false,
    errorMessage: String? = null,
    onShowOverrideAuth: () -> Unit = {},
    onReasonChange: (String) -> Unit = {},
    onUsernameChange: (String) -> Unit = {},
    onPasswordChange: (String) -> Unit = {},
    onTogglePasswordVisibility: () -> Unit = {},
    onConfirmProceed: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Remembered so the same requester instance stays attached to the override form across
    // recompositions.
    val authBringIntoViewRequester = remember { BringIntoViewRequester() }
    // Keyed on showOverrideAuth, so this reruns whenever the flag flips but only scrolls when it
    // turns true. The content column scrolls, so without this the newly revealed auth fields
    // could sit below the visible area.
    LaunchedEffect(showOverrideAuth) {
        if (showOverrideAuth) {
            authBringIntoViewRequester.bringIntoView()
        }
    }

    // onDismissRequest fires when the user taps outside the dialog or presses back. It stays wired
    // to onDismiss while isAuthenticating is true, even though the cancel button is disabled then.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
            ) {
                // The null contentDescription makes the icon decorative, so the title text is what
                // accessibility services read.
                Icon(
                    Icons.Default.Warning,
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = MaterialTheme.colorScheme.error,
                )
                // requiresPortal picks the title here and also hides the confirm button below, so
                // the two always agree.
                Text(
                    text = if (warning.requiresPortal) {
                        "ZIMRA-flagged receipts"
                    } else {
                        "Receipts not yet delivered"
                    },
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineSmall,
                )
            }
        },
        text = {
            PreCloseWarningDialogContent(
                warning = warning,
                showOverrideAuth = showOverrideAuth,
                authBringIntoView = authBringIntoViewRequester,
                isAuthenticating = isAuthenticating,
                overrideReason = overrideReason,
                onReasonChange = onReasonChange,
                overrideUsername = overrideUsername,
                onUsernameChange = onUsernameChange,
                overridePasswordVisible = overridePasswordVisible,
                overridePassword = overridePassword,
                onPasswordChange = onPasswordChange,
                authError = errorMessage,
                onTogglePasswordVisibility = onTogglePasswordVisibility,
            )
        },
        confirmButton = {
            if (!warning.requiresPortal) {
                // The button is disabled while isAuthenticating is true, so a second press cannot
                // start a new request before the current one settles.
                Button(
                    onClick = {
                        if (showOverrideAuth) {
                            // The press passes no override fields to onConfirmProceed, so the
                            // caller must read the reason and credentials from its own state.
                            onConfirmProceed()
                        } else {
                            // The first press only asks the caller to set showOverrideAuth. The
                            // LaunchedEffect above then scrolls the revealed fields into view.
                            onShowOverrideAuth()
                        }
                    },
                    enabled = !isAuthenticating,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.error,
                    ),
                ) {
                    // The label depends on both flags, so it can show the authenticating state and
                    // which step comes next.
                    PreCloseWarningButtonLabel(isAuthenticating, showOverrideAuth)
                }
            }
        },
        dismissButton = {
            OutlinedButton(onClick = onDismiss, enabled = !isAuthenticating) {
                // The cancel label takes the whole warning, so it can change with the portal case.
                PreCloseWarningCancelLabel(warning)
            }
        },
    )
}

/**
 * Lays out one label/value pair across the full width.
 */
@Composable
internal fun SummaryLine(label: String, value: String) {
    // SpaceBetween keeps the label at the left edge and the value at the right. Top alignment
    // keeps their first lines level if one of them wraps.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Text(
            text = value,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Joins the numbers with ", ", showing at most maxShown of them. Twenty values or fewer print in
 * full, and an empty list gives an empty string. With 25 values and the default 20, the first 20
 * print and ", …+5 more" is added. maxShown must not be negative, because take throws in that
 * case.
 */
internal fun formatCappedList(values: List<Number>, maxShown: Int = 20): String {
    if (values.size <= maxShown) return values.joinToString()
    return values.take(maxShown).joinToString() + ", …+${values.size - maxShown} more"
}

/**
 * Draws a bullet mark and its text in the same colour, so a warning or error bullet matches its
 * message.
 */
@Composable
internal fun BulletLine(text: String, color: Color) {
    // Top alignment keeps the bullet beside the first line when the text wraps.
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS),
    ) {
        Text(
            text = "•",
            color = color,
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            text = text,
            color = color,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * The preview draws a themed box with one line of text, not the dialog. The dialog needs a
 * PendingClosureWarning and the confirm and dismiss callbacks.
 */
@Preview(name = "Pre-close warning — pending", showBackground = true)
@Composable
private fun PreCloseWarningDialogPreview() {
    RevCollTheme {
        // The background and padding from RevCollTokens match the surface the app draws behind
        // this content.
        Box(
            modifier = Modifier
                .background(RevCollTokens.Background)
                .padding(RevCollTokens.spacingMedium),
        ) {
            Text("Open the dialog manually to inspect (preview is a placeholder)")
        }
    }
}
