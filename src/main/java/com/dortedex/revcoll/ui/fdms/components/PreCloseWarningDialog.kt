package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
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
    detail: String = "",
    subtitle: String = "",
    reference: String = "",
    allowProceed: Boolean = false,
    isAuthenticating: Boolean = false,
    errorMessage: String? = null,
    onShowOverrideAuth: () -> Unit = {},
    onReasonChange: (String) -> Unit = {},
    onNoteChange: (String) -> Unit = {},
    onReferenceChange: (String) -> Unit = {},
    onCancel: () -> Unit = {},
    onConfirmProceed: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Remembered so the same requester instance stays attached to ManagerAuthFields across
    // recompositions.
    val authBringIntoViewRequester = remember { BringIntoViewRequester() }
    // Keyed on showOverrideAuth, so this reruns whenever the flag flips but only scrolls when it
    // turns true. The content column is capped at 440dp and scrolls, so without this the newly
    // revealed auth fields could sit below the visible area.
    LaunchedEffect(showOverrideAuth) {
        if (showOverrideAuth) {
            authBringIntoViewRequester.bringIntoView()
        }
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
            ) {
                Icon(
                    Icons.Default.Warning,
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = MaterialTheme.colorScheme.error,
                )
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
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 440.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The reconciliation callout appears only when at least one receipt has been
                // rejected.
                val rejectedCount = warning.rejectedCount
                if (rejectedCount > 0) {
                    ZimraReconciliationCallout(warning = warning)
                }
                // The counts act as a cheap gate before the ID lists are filtered. Nothing below
                // uses the counts themselves.
                if (warning.pendingCount + warning.failedCount > 0) {
                    val failedIds = warning.failedIds
                    val pendingIds = warning.pendingIds

                    // List subtraction drops every occurrence of a rejected ID and keeps the
                    // original order. Rejected receipts are listed only in the ZIMRA callout, so
                    // they are not repeated here as failed or pending.
                    val failedNotRejected = failedIds - warning.rejectedIds
                    val pendingNotRejected = pendingIds - warning.rejectedIds

                    // If every failed or pending receipt is also rejected, the whole diagnostics
                    // section is omitted, even though the counts above were non-zero.
                    if (failedNotRejected.isNotEmpty() || pendingNotRejected.isNotEmpty()) {
                        HorizontalDivider()
                        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            Text(
                                text = "Sync diagnostics",
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.bodyMedium,
                            )

                            if (failedNotRejected.isNotEmpty()) {
                                BulletLine(
                                    "Failed receipt ID(s): ${formatCappedList(failedNotRejected)}",
                                    color = MaterialTheme.colorScheme.error,
                                )
                            }

                            if (pendingNotRejected.isNotEmpty()) {
                                BulletLine(
                                    "Pending receipt ID(s): ${formatCappedList(pendingNotRejected)}",
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                )
                            }
                        }
                    }
                }

                // Portal-required warnings get no override explanation. The confirm button below
                // is also withheld, so such a warning can only be dismissed.
                if (!warning.requiresPortal) {
                    HorizontalDivider()

                    Text(
                        text = warning.toMessage(),
                        fontWeight = FontWeight.Medium,
                    )
                    Text(
                        text = warning.detail(),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )

                    Text(
                        text = "Manager authorisation is required before closing shift because " +
                            "queued or synced receipts may not be properly reflected in the ZIMRA portal.",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }

                if (showOverrideAuth) {
                    // The portal-reference note is always appended to whatever subtitle the caller
                    // passes, including an empty one.
                    ManagerAuthFields(
                        detail = detail,
                        subtitle = subtitle + "\n\nPortal reference is mandatory for rejected ZIMRA receipts.",
                        reference = reference,
                        allowProceed = allowProceed,
                        isAuthenticating = isAuthenticating,
                        errorMessage = errorMessage,
                        onReasonChange = onReasonChange,
                        onNoteChange = onNoteChange,
                        onReferenceChange = onReferenceChange,
                        onCancel = onCancel,
                        modifier = Modifier.bringIntoViewRequester(authBringIntoViewRequester),
                    )
                }
            }
        },
        confirmButton = {
            if (!warning.requiresPortal) {
                // The same button drives both steps: the first tap only reveals the override
                // fields, and the second tap proceeds with the close.
                Button(
                    onClick = {
                        if (showOverrideAuth) {
                            onConfirmProceed()
                        } else {
                            onShowOverrideAuth()
                        }
                    },
                    enabled = !isAuthenticating,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.error,
                    ),
                ) {
                    Text(
                        when {
                            // isAuthenticating is checked first so the progress label wins over
                            // the step label.
                            isAuthenticating -> "Authorising..."
                            showOverrideAuth -> "Authorise + proceed"
                            else -> "Continue"
                        },
                    )
                }
            }
        },
        dismissButton = {
            OutlinedButton(onClick = onDismiss, enabled = !isAuthenticating) {
                // "OK" when the portal is required, because dismissing is then the only action
                // offered.
                Text(if (warning.requiresPortal) "OK" else "Cancel")
            }
        },
    )
}

@Composable
private fun SummaryLine(label: String, value: String) {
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
 * Joins at most maxShown IDs with ", ". With 25 IDs and the default of 20, the first 20 are shown
 * and ", …+5 more" is appended. Exactly 20 IDs are all shown with no suffix. An empty list gives
 * an empty string, but the callers only pass non-empty lists.
 */
private fun formatCappedList(values: List<Number>, maxShown: Int = 20): String {
    if (values.size <= maxShown) return values.joinToString()
    return values.take(maxShown).joinToString() + ", …+${values.size - maxShown} more"
}

@Composable
private fun BulletLine(text: String, color: Color) {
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

@Preview(name = "Pre-close warning — pending", showBackground = true)
@Composable
private fun PreCloseWarningDialogPreview() {
    RevCollTheme {
        Box(
            modifier = Modifier
                .background(RevCollTokens.Background)
                .padding(RevCollTokens.spacingMedium),
        ) {
            Text("Open the dialog manually to inspect (preview is a placeholder)")
        }
    }
}
