/*
 * Shows a modal that compares the local fiscal-day number and status with the server's, and lets
 * the user confirm or cancel a recovery. RecoveryDialog is the only public entry point. It passes
 * its RecoveryMismatchInfo to StateComparisonCard, which draws two columns ending in a
 * StatusBadge. It adds StrandedReceiptWarning only when the stranded count is positive, then lists
 * fixed RecoveryStep rows. No state is held here: the caller owns the mismatch data and the
 * isRecovering flag, and the dialog changes only when it is recomposed with new values.
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.ui.fdms.RecoveryMismatchInfo
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * RevColl Recovery Dialog.
 *
 * Shows local vs server state comparison.
 * Warning about stranded receipts.
 *
 * Usage:
 * ```
 * var showRecovery by remember { mutableStateOf(false) }
 *
 * if (showRecovery) {
 *     RecoveryDialog(
 *         mismatchInfo = mismatchInfo,
 *         isRecovering = false,
 *         onConfirmRecovery = { performRecovery() },
 *         onDismiss = { showRecovery = false }
 *     )
 * }
 * ```
 *
 * @param mismatchInfo Information about the state mismatch
 * @param isRecovering Whether recovery is in progress
 * @param onConfirmRecovery Callback when recovery is confirmed
 * @param onDismiss Callback to dismiss without action
 */
@Composable
fun RecoveryDialog(
    mismatchInfo: RecoveryMismatchInfo,
    isRecovering: Boolean,
    onConfirmRecovery: () -> Unit,
    onDismiss: () -> Unit
) {
    // While isRecovering is true, every way out of the dialog is shut. Outside taps and back
    // presses are ignored here, the confirm button is disabled, and the cancel button is not
    // emitted. The dialog stays up until the caller sets isRecovering back to false or stops
    // calling RecoveryDialog.
    AlertDialog(
        onDismissRequest = { if (!isRecovering) onDismiss() },
        title = {
            Text("Fiscal Day State Mismatch")
        },
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium)
            ) {
                // Explanation
                Text(
                    text = "ZIMRA has manually closed your fiscal day. Your local state is out of sync with the server and needs recovery.",
                    style = MaterialTheme.typography.bodyMedium
                )

                // Comparison cards
                StateComparisonCard(mismatchInfo = mismatchInfo)

                // Warning about stranded receipts
                if (mismatchInfo.strandedReceiptCount > 0) {
                    // Because of the check above, a count of 0 or any negative value shows no
                    // warning, so StrandedReceiptWarning only ever receives counts of 1 or more.
                    StrandedReceiptWarning(count = mismatchInfo.strandedReceiptCount)
                }

                // Recovery steps
                Surface(
                    shape = RoundedCornerShape(RevCollTokens.cornerSmall),
                    color = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.5f)
                ) {
                    // Holds the heading and the four step rows in a fixed order; the step text is
                    // static and does not depend on mismatchInfo.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(RevCollTokens.spacingMedium),
                        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS)
                    ) {
                        // The heading uses the primary color over the half-transparent primary
                        // container, which sets it apart from the step rows drawn in the
                        // on-primary-container color.
                        Text(
                            text = "What will happen:",
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.primary
                        )
                        // Each step string already carries its own number, and RecoveryStep puts a
                        // bullet in front, so the row reads "• 1. Close local fiscal day stub".
                        RecoveryStep("1. Close local fiscal day stub")
                        RecoveryStep("2. Call closeDay (idempotent - safe)")
                        RecoveryStep("3. Open new fiscal day on server")
                        RecoveryStep("4. Resume normal operation")
                    }
                }
            }
        },
        confirmButton = {
            Button(
                onClick = onConfirmRecovery,
                enabled = !isRecovering,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary
                )
            ) {
                // The spinner takes the label's place inside the same Button, so the button keeps
                // its position while disabled; the 16 dp size and 2 dp stroke keep it small enough
                // to fit the button's content area.
                if (isRecovering) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        strokeWidth = 2.dp
                    )
                } else {
                    Text("Recover Now")
                }
            }
        },
        dismissButton = {
            if (!isRecovering) {
                // This button is left out rather than disabled during recovery, so only the busy
                // confirm button remains in the button row.
                OutlinedButton(onClick = onDismiss) {
                    Text("Cancel")
                }
            }
        }
    )
}

/**
 * Shows the local and server sides next to each other. Each side has a label, a "Day N" line and a
 * badge, with a "vs" text between them that is centered vertically in the row.
 */
@Composable
private fun StateComparisonCard(
    mismatchInfo: RecoveryMismatchInfo
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(RevCollTokens.cornerSmall),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        )
    ) {
        // SpaceEvenly gives equal gaps around the local column, the "vs" text and the server
        // column, so the two sides stay balanced whatever the width of their numbers.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // Local state
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = "LOCAL",
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // The day number is put into the text by string templating, so it appears exactly
                // as the field's string form, with no padding or formatting.
                Text(
                    text = "Day ${mismatchInfo.localFiscalDayNo}",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                // The badge switches to the error colors only when the local status equals "OPEN"
                // exactly. The match is case-sensitive, so "open" or "Open" gets the neutral
                // colors.
                StatusBadge(
                    status = mismatchInfo.localStatus,
                    isError = mismatchInfo.localStatus == "OPEN"
                )
            }

            // VS
            Text(
                text = "vs",
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.align(Alignment.CenterVertically)
            )

            // Server state
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = "SERVER",
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Text(
                    text = "Day ${mismatchInfo.serverFiscalDayNo}",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                // The server badge always uses the neutral secondary colors, whatever the server
                // status is.
                StatusBadge(
                    status = mismatchInfo.serverStatus,
                    isError = false
                )
            }
        }
    }
}

/**
 * Draws the status text inside a small rounded surface. isError chooses between the
 * error-container and the secondary-container color pairs, and the text always uses the matching
 * "on" color so its contrast follows the background.
 */
@Composable
private fun StatusBadge(
    status: String,
    isError: Boolean
) {
    Surface(
        shape = RoundedCornerShape(RevCollTokens.cornerSmall),
        color = if (isError) {
            MaterialTheme.colorScheme.errorContainer
        } else {
            MaterialTheme.colorScheme.secondaryContainer
        }
    ) {
        // The status string is shown as given, with no change to its case or wording, so the badge
        // text matches the value that drove the isError check.
        Text(
            text = status,
            style = MaterialTheme.typography.labelSmall,
            fontWeight = FontWeight.Medium,
            color = if (isError) {
                MaterialTheme.colorScheme.onErrorContainer
            } else {
                MaterialTheme.colorScheme.onSecondaryContainer
            },
            modifier = Modifier.padding(horizontal = RevCollTokens.spacingSmall, vertical = RevCollTokens.spacingXS)
        )
    }
}

/**
 * Builds a red warning card with an icon, a count heading and a fixed note. The heading uses a
 * simple plural rule: a count of 1 gives "1 Stranded Receipt" and a count of 3 gives "3 Stranded
 * Receipts".
 */
@Composable
private fun StrandedReceiptWarning(count: Int) {
    Surface(
        shape = RoundedCornerShape(RevCollTokens.cornerSmall),
        color = MaterialTheme.colorScheme.errorContainer
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
        ) {
            // contentDescription is null, so accessibility services skip the icon, and the heading
            // text next to it carries the meaning.
            Icon(
                imageVector = Icons.Default.Error,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.onErrorContainer
            )
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                // Only counts above 1 add the "s". Since the caller passes only positive counts, 1
                // is the only singular case.
                Text(
                    text = "$count Stranded Receipt${if (count > 1) "s" else ""}",
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onErrorContainer
                )
                // The note is the same for any count, so it stays plural even when the heading
                // above it is singular.
                Text(
                    text = "These receipts cannot be submitted to the closed day and will need to be re-issued.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onErrorContainer
                )
            }
        }
    }
}

/**
 * Draws one bullet row. The bullet and the text share bodyMedium and the on-primary-container
 * color so they match the tinted surface that RecoveryDialog puts behind the steps.
 */
@Composable
private fun RecoveryStep(step: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS)
    ) {
        Text(
            text = "•",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onPrimaryContainer
        )
        Text(
            text = step,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onPrimaryContainer
        )
    }
}

// ── Previews ────────────────────────────────────────────────────────────────

@Preview(showBackground = true, name = "Mismatch")
@Composable
private fun RecoveryDialogPreview() {
    // Local day 100 is OPEN and server day 101 is CLOSED, with 3 stranded receipts. This shows the
    // red local badge, the plural warning and both buttons.
    RevCollTheme {
        RecoveryDialog(
            mismatchInfo = RecoveryMismatchInfo(
                localFiscalDayNo = 100,
                localStatus = "OPEN",
                serverFiscalDayNo = 101,
                serverStatus = "CLOSED",
                strandedReceiptCount = 3,
                serverClosedAt = "2024-03-20"
            ),
            isRecovering = false,
            onConfirmRecovery = {},
            onDismiss = {}
        )
    }
}

@Preview(showBackground = true, name = "No Stranded")
@Composable
private fun RecoveryDialogNoStrandedPreview() {
    // Uses the same data with strandedReceiptCount set to 0, which exercises the branch where the
    // warning card is left out.
    RevCollTheme {
        RecoveryDialog(
            mismatchInfo = RecoveryMismatchInfo(
                localFiscalDayNo = 100,
                localStatus = "OPEN",
                serverFiscalDayNo = 101,
                serverStatus = "CLOSED",
                strandedReceiptCount = 0,
                serverClosedAt = "2024-03-20"
            ),
            isRecovering = false,
            onConfirmRecovery = {},
            onDismiss = {}
        )
    }
}

@Preview(showBackground = true, name = "Recovering")
@Composable
private fun RecoveryDialogRecoveringPreview() {
    // isRecovering is true here, so the preview shows the spinner inside a disabled confirm button
    // and no cancel button.
    RevCollTheme {
        RecoveryDialog(
            mismatchInfo = RecoveryMismatchInfo(
                localFiscalDayNo = 100,
                localStatus = "OPEN",
                serverFiscalDayNo = 101,
                serverStatus = "CLOSED",
                strandedReceiptCount = 3,
                serverClosedAt = "2024-03-20"
            ),
            isRecovering = true,
            onConfirmRecovery = {},
            onDismiss = {}
        )
    }
}
