/*
 * Renders a card that summarizes one receipt's FDMS submission: a header with a status badge, then
 * label/value rows for whichever fiscal fields are present, then an error panel when a message is
 * supplied. FdmsStatusSection builds the layout from its parameters alone and holds no state, so
 * every recomposition redraws it from the values passed in. It hands the status string to
 * StatusBadge, which turns it into colors, an icon and a label. Each present field goes through
 * InfoRow, and the two epoch-millisecond timestamps are converted to local date-time text by
 * formatTimestamp first. Three previews show the submitted, failed-with-retries and local-only
 * cases.
 */
package com.dortedex.revcoll.ui.fdmsdetails.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.HourglassEmpty
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Displays FDMS submission status with timestamps and error details.
 * Uses theme-aware colors via Material 3 and RevColl tokens.
 *
 * @param submissionStatus The FDMS submission status (STRANDED, SUBMITTED, REISSUED, LOCAL_ONLY, FAILED)
 * @param globalReceiptNo Global receipt number from FDMS
 * @param fiscalDayNo Fiscal day number
 * @param receiptCounter Receipt counter from FDMS
 * @param submittedAt Submission timestamp
 * @param fiscalizedAt Fiscalization timestamp
 * @param receiptType Fiscal receipt type (0=Invoice, 1=Credit Note, 2=Debit Note)
 * @param submissionError Error message if submission failed
 * @param retryCount Number of retry attempts
 * @param modifier Modifier to apply to the card
 */
@Composable
fun FdmsStatusSection(
    submissionStatus: String,
    globalReceiptNo: Long?,
    fiscalDayNo: Int?,
    receiptCounter: Long?,
    submittedAt: Long?,
    fiscalizedAt: Long?,
    receiptType: Int?,
    submissionError: String?,
    retryCount: Int,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        elevation = CardDefaults.cardElevation(
            defaultElevation = RevCollTokens.elevationSmall
        ),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        )
    ) {
        // spacedBy puts its gap only between children that are actually emitted, so fields skipped
        // by the null checks below leave no empty space.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
        ) {
            // Header with status badge
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Submission Status",
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )

                // SpaceBetween pushes the badge to the right edge, opposite the title.
                StatusBadge(submissionStatus)
            }

            HorizontalDivider(modifier = Modifier.padding(vertical = RevCollTokens.spacingXS))

            // Receipt number information
            if (receiptType != null) {
                // Codes outside 0 to 2 are shown rather than rejected, so a receipt type of 5
                // reads "Unknown (5)".
                val receiptTypeLabel = when (receiptType) {
                    0 -> "Fiscal Tax Invoice"
                    1 -> "Fiscal Credit Note"
                    2 -> "Fiscal Debit Note"
                    else -> "Unknown ($receiptType)"
                }
                InfoRow("Receipt Type:", receiptTypeLabel)
            }

            // Each fiscal field gets its row only when it is non-null. A receipt with none of
            // them, as in the pending preview, shows just the header and divider.
            if (globalReceiptNo != null) {
                InfoRow(
                    label = "Global Receipt No:",
                    value = globalReceiptNo.toString()
                )
            }

            if (fiscalDayNo != null) {
                InfoRow(
                    label = "Fiscal Day:",
                    value = fiscalDayNo.toString()
                )
            }

            if (receiptCounter != null) {
                InfoRow(
                    label = "Receipt Counter:",
                    value = receiptCounter.toString()
                )
            }

            // Timestamps
            if (fiscalizedAt != null) {
                // Fiscalization time is listed above submission time. Both go through
                // formatTimestamp, so a value that cannot be formatted shows "Unknown" instead of
                // failing.
                InfoRow(
                    label = "Fiscalized At:",
                    value = formatTimestamp(fiscalizedAt)
                )
            }

            if (submittedAt != null) {
                InfoRow(
                    label = "Submitted At:",
                    value = formatTimestamp(submittedAt)
                )
            }

            // A zero or negative count hides the row. Any positive count is shown in the theme's
            // error color to flag that retries happened.
            if (retryCount > 0) {
                InfoRow(
                    label = "Retry Attempts:",
                    value = retryCount.toString(),
                    valueColor = MaterialTheme.colorScheme.error
                )
            }

            // Error details
            if (submissionError != null) {
                // This second divider only appears together with the error panel, separating it
                // from the field rows.
                HorizontalDivider(modifier = Modifier.padding(vertical = RevCollTokens.spacingXS))
                Text(
                    text = "Error Details:",
                    color = MaterialTheme.colorScheme.error,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelMedium
                )
                // The panel fills the width behind a 30% alpha errorContainer, so it is tinted
                // more lightly than the full-strength error badges.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.3f),
                            RoundedCornerShape(RevCollTokens.cornerSmall)
                        )
                        .padding(RevCollTokens.spacingSmall)
                ) {
                    Text(
                        text = submissionError,
                        color = MaterialTheme.colorScheme.onErrorContainer,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

/**
 * Status badge with theme-aware colors.
 */
@Composable
private fun StatusBadge(status: String) {
    // Matching is exact and case-sensitive. Any other string, such as "submitted" in lower case,
    // falls to the neutral "Not Fiscalized" style with no icon. STRANDED and FAILED share the
    // error colors and differ only in icon and label. LOCAL_ONLY is shown to users as "Pending".
    val (containerColor, contentColor, icon, label) = when (status) {
        "STRANDED" -> StatusBadgeConfig(
            containerColor = MaterialTheme.colorScheme.errorContainer,
            contentColor = MaterialTheme.colorScheme.onErrorContainer,
            icon = Icons.Default.Warning,
            label = "Stranded"
        )
        "SUBMITTED" -> StatusBadgeConfig(
            containerColor = MaterialTheme.extendedColorScheme.successContainer,
            contentColor = MaterialTheme.extendedColorScheme.onSuccessContainer,
            icon = Icons.Default.CheckCircle,
            label = "Submitted"
        )
        "REISSUED" -> StatusBadgeConfig(
            containerColor = MaterialTheme.extendedColorScheme.infoContainer,
            contentColor = MaterialTheme.extendedColorScheme.onInfoContainer,
            icon = Icons.Default.Refresh,
            label = "Re-issued"
        )
        "LOCAL_ONLY" -> StatusBadgeConfig(
            containerColor = MaterialTheme.extendedColorScheme.warningContainer,
            contentColor = MaterialTheme.extendedColorScheme.onWarningContainer,
            icon = Icons.Default.HourglassEmpty,
            label = "Pending"
        )
        "FAILED" -> StatusBadgeConfig(
            containerColor = MaterialTheme.colorScheme.errorContainer,
            contentColor = MaterialTheme.colorScheme.onErrorContainer,
            icon = Icons.Default.Error,
            label = "Failed"
        )
        else -> StatusBadgeConfig(
            containerColor = MaterialTheme.colorScheme.surfaceVariant,
            contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
            icon = null,
            label = "Not Fiscalized"
        )
    }

    // The badge has no fixed width, so it wraps its icon and label. Its rounded background comes
    // before the padding, so the color fills the padded area.
    Row(
        modifier = Modifier
            .background(
                color = containerColor,
                shape = RoundedCornerShape(RevCollTokens.cornerSmall)
            )
            .padding(horizontal = RevCollTokens.spacingSmall, vertical = RevCollTokens.spacingXS),
        horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the fallback branch sets the icon to null, so unknown statuses show the label text
        // alone.
        if (icon != null) {
            // The contentDescription is null, so accessibility services read only the text label.
            // The end padding adds to the Row's spacedBy gap, leaving a wider space before the
            // label.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.padding(end = RevCollTokens.spacingXS),
                tint = contentColor
            )
        }
        Text(
            text = label,
            color = contentColor,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

/**
 * Info row with label and value.
 */
@Composable
private fun InfoRow(
    label: String,
    value: String,
    valueColor: androidx.compose.ui.graphics.Color = MaterialTheme.colorScheme.onSurface
) {
    // Label and value sit at opposite ends. Top alignment keeps them level at the first line if
    // the value wraps onto more lines.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        // The value color defaults to onSurface, and callers can override it; only the retry row
        // does so here, passing the error color.
        Text(
            text = value,
            color = valueColor,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Formats epoch milliseconds to readable date and time.
 */
private fun formatTimestamp(epochMillis: Long): String {
    // A new formatter is built on each call, using the device's default zone and the default
    // locale's month names. For example, epoch 0 on a UTC device with an English locale gives "Jan
    // 01, 1970 00:00:00".
    return try {
        val instant = Instant.ofEpochMilli(epochMillis)
        val formatter = DateTimeFormatter.ofPattern(
            "MMM dd, yyyy HH:mm:ss"
        ).withZone(ZoneId.systemDefault())

        // Any exception from conversion or formatting is caught and replaced with "Unknown", so a
        // bad timestamp never breaks the card.
        formatter.format(instant)
    } catch (e: Exception) {
        "Unknown"
    }
}

/**
 * The timestamps are computed from the current clock at render time, so the preview always shows
 * times about one and two hours before it was drawn.
 */
@Preview(showBackground = true, name = "FDMS Status - Submitted")
@Composable
private fun FdmsStatusSectionSubmittedPreview() {
    RevCollTheme {
        FdmsStatusSection(
            submissionStatus = "SUBMITTED",
            globalReceiptNo = 99998,
            fiscalDayNo = 42,
            receiptCounter = 153,
            submittedAt = System.currentTimeMillis() - 3600000, // 1 hour ago
            fiscalizedAt = System.currentTimeMillis() - 7200000, // 2 hours ago
            receiptType = 0, // Fiscal Tax Invoice
            submissionError = null,
            retryCount = 0
        )
    }
}

/**
 * This case shows the Failed badge, the retry row in the error color, and the error panel, with
 * the message text shown as given.
 */
@Preview(showBackground = true, name = "FDMS Status - Failed with Retries")
@Composable
private fun FdmsStatusSectionFailedPreview() {
    RevCollTheme {
        FdmsStatusSection(
            submissionStatus = "FAILED",
            globalReceiptNo = 99998,
            fiscalDayNo = 42,
            receiptCounter = 153,
            submittedAt = System.currentTimeMillis() - 1800000, // 30 mins ago
            fiscalizedAt = System.currentTimeMillis() - 7200000, // 2 hours ago
            receiptType = 0, // Fiscal Tax Invoice
            submissionError = "Network error: Expected BEGIN_OBJECT but was STRING at path \$",
            retryCount = 1
        )
    }
}

/**
 * Every nullable argument is null and retryCount is zero. Only the header, the Pending badge and
 * the divider render, which shows how the card collapses when no data is present.
 */
@Preview(showBackground = true, name = "FDMS Status - Pending")
@Composable
private fun FdmsStatusSectionPendingPreview() {
    RevCollTheme {
        FdmsStatusSection(
            submissionStatus = "LOCAL_ONLY",
            globalReceiptNo = null,
            fiscalDayNo = null,
            receiptCounter = null,
            submittedAt = null,
            fiscalizedAt = null,
            receiptType = null,
            submissionError = null,
            retryCount = 0
        )
    }
}
