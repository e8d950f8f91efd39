/*
 * Renders a receipt's fiscalization record as a Material 3 card in Jetpack Compose. Each nullable
 * argument controls its own section, and that section is left out when the argument is null. The
 * card works out a status label and tint from the validation inputs. It calls the private
 * formatTimestamp helper to turn the epoch-millis submission time into text, and it uses the two
 * private color constants for the amber and green states. Two preview composables give it sample
 * data: one sets most fields, and one sets only the parameters that have no defaults.
 */
package com.dortedex.revcoll.ui.transactiondetails.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * FDMS information card.
 *
 * Displays comprehensive receipt details including:
 * - Receipt global number
 * - Fiscal day number
 * - Receipt counter
 * - Submission timestamp
 * - QR code for verification (optional)
 * - Server signature (optional)
 * - Validation status
 *
 * @param receiptGlobalNo Receipt global number (optional)
 * @param fiscalDayNo Fiscal day number (optional)
 * @param receiptCounter Receipt counter (optional)
 * @param qrCodeBitmap QR code image (optional)
 * @param serverSignature Server signature (optional)
 * @param submittedAt Submission timestamp in epoch millis (optional)
 * @param validationCode Validation status code (optional)
 * @param validationColor Validation color: red, yellow/orange, grey/gray or green (optional)
 * @param validationMessage Human-readable validation message (optional)
 * @param hasCriticalValidation Whether critical validation errors exist
 * @param onViewDetails Callback when the details button is clicked (optional)
 * @param qrCodeSize QR code image size in dp
 * @param modifier Modifier for the card
 */
@Composable
fun FdmsInfoCard(
    receiptGlobalNo: String?,
    qrCodeBitmap: ImageBitmap?,
    serverSignature: String?,
    fiscalDayNo: Int?,
    receiptCounter: Long? = null,
    submittedAt: Long? = null,
    validationCode: String? = null,
    validationColor: String? = null,
    validationMessage: String? = null,
    hasCriticalValidation: Boolean = false,
    onViewDetails: (() -> Unit)? = null,
    qrCodeSize: Int = 180,
    modifier: Modifier = Modifier,
) {
    // fillMaxWidth is added after the caller's modifier, so the card fills the parent's width even
    // when the passed modifier sets no width. Elevation and padding come from the shared
    // RevCollTokens values.
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = RevCollTokens.elevationSmall,
        ),
    ) {
        // Children are spaced by spacingSmall through the arrangement. A section that is skipped
        // therefore removes its gap as well and leaves no empty slot.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
        ) {
            Text(
                text = "FDMS Fiscalization",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onSurface,
            )

            // This divider under the title is always drawn. The dividers further down appear only
            // together with their own sections.
            HorizontalDivider(
                modifier = Modifier.padding(vertical = RevCollTokens.spacingSmall),
            )

            // Validation Status (if available)
            if (validationColor != null || validationCode != null || hasCriticalValidation) {
                // statusColor and statusText are chosen by two when blocks with the same
                // conditions in the same order, so a new color word must be added to both or the
                // label and tint will disagree. hasCriticalValidation is tested first, so it
                // forces the error color even when validationColor says green.
                // validationColor.equals is Kotlin's nullable String extension, so a null color
                // fails every comparison and falls to the else branch.
                val statusColor = when {
                    hasCriticalValidation || validationColor.equals("red", ignoreCase = true) ->
                        MaterialTheme.colorScheme.error
                    // Amber and green come from the private constants at the bottom of the file,
                    // not from the theme's color scheme, so they do not change with the theme.
                    validationColor.equals("yellow", ignoreCase = true) ||
                    validationColor.equals("orange", ignoreCase = true) -> ValidationAmber
                    validationColor.equals("green", ignoreCase = true) -> ValidationGreen
                    validationColor.equals("grey", ignoreCase = true) ||
                    validationColor.equals("gray", ignoreCase = true) ->
                        MaterialTheme.colorScheme.onSurfaceVariant
                    else -> MaterialTheme.colorScheme.onSurface
                }

                // Example: validationColor "ORANGE" with validationCode "W1" and no critical flag
                // gives the label "Yellow (W1)" in ValidationAmber. An unrecognized word such as
                // "blue" gives "OK" in onSurface.
                val statusText = when {
                    hasCriticalValidation || validationColor.equals("red", ignoreCase = true) -> "Red"
                    validationColor.equals("yellow", ignoreCase = true) ||
                    validationColor.equals("orange", ignoreCase = true) -> "Yellow"
                    validationColor.equals("green", ignoreCase = true) -> "Green"
                    validationColor.equals("grey", ignoreCase = true) ||
                    validationColor.equals("gray", ignoreCase = true) -> "Grey"
                    else -> "OK"
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "ZIMRA Validation:",
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    // The code is added in parentheses only when it is present. A color-only
                    // result reads just "Green", while a code-only result reads "OK (code)".
                    val codePart = if (validationCode != null) " ($validationCode)" else ""
                    Text(
                        text = "$statusText$codePart",
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.Bold,
                        color = statusColor,
                    )
                }

                // The message reuses statusColor, so it has the same tint as the label above it.
                // It sits inside the status block, so it is hidden when no color, code or critical
                // flag is given, even if a message is passed.
                if (validationMessage != null) {
                    Text(
                        text = validationMessage,
                        style = MaterialTheme.typography.bodySmall,
                        color = statusColor,
                    )
                }
            }

            // Receipt Global Number
            if (receiptGlobalNo != null) {
                // Label and value rows use SpaceBetween, which puts the label at the left edge and
                // the value at the right. The same layout repeats for the fiscal day, counter and
                // submission rows.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "Receipt No:",
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Text(
                        text = receiptGlobalNo,
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.Medium,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                }
            }

            // Fiscal Day Number
            if (fiscalDayNo != null) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "Fiscal Day:",
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    // The number is printed with toString, so no grouping separators are added:
                    // 1234 shows as 1234.
                    Text(
                        text = fiscalDayNo.toString(),
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.Medium,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                }
            }

            // Receipt Counter
            if (receiptCounter != null) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "Receipt Counter:",
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Text(
                        text = receiptCounter.toString(),
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.Medium,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                }
            }

            // Submission Timestamp
            if (submittedAt != null) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "Submitted:",
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    // Unlike the other values, this one uses bodySmall. A value that the formatter
                    // fails on shows "Unknown" instead of a date.
                    Text(
                        text = formatTimestamp(submittedAt),
                        style = MaterialTheme.typography.bodySmall,
                        fontWeight = FontWeight.Medium,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                }
            }

            // Server Signature
            if (serverSignature != null) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS),
                ) {
                    Text(
                        text = "Server Signature:",
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    // Signatures longer than 32 characters are cut to their first 32 and followed
                    // by "...". A 100-character signature therefore shows as 35 characters, and
                    // one of exactly 32 is shown whole. Only the displayed text is shortened; the
                    // card shows the full string nowhere.
                    val displaySignature = if (serverSignature.length > 32) {
                        serverSignature.take(32) + "..."
                    } else {
                        serverSignature
                    }
                    Text(
                        text = displaySignature,
                        style = MaterialTheme.typography.bodySmall,
                        fontFamily = FontFamily.Monospace,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                }
            }

            // QR Code (centered)
            if (qrCodeBitmap != null) {
                // The QR and button sections each draw their own divider first, so a divider
                // appears only when that section is shown.
                HorizontalDivider(
                    modifier = Modifier.padding(vertical = RevCollTokens.spacingSmall),
                )
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
                ) {
                    Text(
                        text = "Verification QR Code",
                        style = MaterialTheme.typography.labelLarge,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    // qrCodeSize is an Int read as dp, so the default of 180 draws a 180 by 180 dp
                    // box whatever the bitmap's pixel size. Image's default Fit scaling fits the
                    // bitmap inside that box.
                    Image(
                        bitmap = qrCodeBitmap,
                        contentDescription = "FDMS QR Code",
                        modifier = Modifier.size(qrCodeSize.dp),
                    )
                    Text(
                        text = "Scan to verify with ZIMRA",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }

            // View Details Button
            if (onViewDetails != null) {
                HorizontalDivider(
                    modifier = Modifier.padding(vertical = RevCollTokens.spacingSmall),
                )
                // Arrangement.End pushes the single button to the right edge. Clicking it calls
                // the caller's onViewDetails lambda directly.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top,
                ) {
                    TextButton(onClick = onViewDetails) {
                        Text("View Full Details")
                    }
                }
            }
        }
    }
}

/**
 * Formats an epoch timestamp into a readable date-time string.
 *
 * @param epochMillis Timestamp in epoch milliseconds
 * @return Formatted date-time string (e.g., "Jan 01, 2024 10:30"), or "Unknown" on failure
 */
private fun formatTimestamp(epochMillis: Long): String {
    // The formatter is built on every call with the device's default time zone. No locale is
    // passed, so the month abbreviation follows the default locale. With the zone at UTC, 0
    // formats as "Jan 01, 1970 00:00". Any exception thrown while building or applying the
    // formatter yields "Unknown" instead of ending the composition.
    return try {
        val instant = Instant.ofEpochMilli(epochMillis)
        val formatter = DateTimeFormatter.ofPattern("MMM dd, yyyy HH:mm")
            .withZone(ZoneId.systemDefault())
        formatter.format(instant)
    } catch (e: Exception) {
        "Unknown"
    }
}

// ==================== Validation Colors ====================

private val ValidationGreen = Color(0xFF2E7D32) // Green 800
/**
 * Tint used when validationColor is yellow or orange; the green state uses the constant above.
 */
private val ValidationAmber = Color(0xFFF9A825)
// ==================== Previews ====================

@Preview(
    name = "Complete FDMS Info",
    showBackground = true,
    backgroundColor = 0xFFF5F5F5,
)
@Composable
private fun FdmsInfoCardCompletePreview() {
    // RevCollTheme wraps the card so that MaterialTheme lookups resolve to the app's colors and
    // typography in the preview.
    RevCollTheme {
        // No validationColor is passed here, so the status row reads "OK (Green)" in onSurface;
        // the word Green arrives only as the code. qrCodeBitmap is null, so the QR section and its
        // divider are left out.
        FdmsInfoCard(
            receiptGlobalNo = "123456789",
            fiscalDayNo = 42,
            receiptCounter = 15,
            qrCodeBitmap = null,
            serverSignature = "MEUCIQDxample...signature",
            submittedAt = System.currentTimeMillis(),
            validationCode = "Green",
            validationMessage = "Transaction successfully submitted and validated",
            hasCriticalValidation = false,
            onViewDetails = {},
        )
    }
}

@Preview(
    name = "Minimal FDMS Info",
    showBackground = true,
    backgroundColor = 0xFFF5F5F5,
)
@Composable
private fun FdmsInfoCardMinimalPreview() {
    RevCollTheme {
        // Only the four parameters without defaults are given. serverSignature and qrCodeBitmap
        // are null and the validation inputs keep their defaults, so only the title, divider,
        // receipt number and fiscal day rows are drawn.
        FdmsInfoCard(
            receiptGlobalNo = "123456789",
            qrCodeBitmap = null,
            serverSignature = null,
            fiscalDayNo = 42,
        )
    }
}
