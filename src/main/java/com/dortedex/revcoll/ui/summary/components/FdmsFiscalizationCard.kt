/*
 * Shows the fiscalization status of a payment summary as a card, picking one of four views:
 * disabled, in progress, failed with a retry button, or a list of fiscal details. The public
 * composable holds no state. Every flag and value comes from the caller, and the one action,
 * retry, goes back through a callback. Each detail line is drawn by a private label-and-value row
 * helper. Three previews show the success, failure and in-progress views inside the app theme.
 */
package com.dortedex.revcoll.ui.summary.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.ui.theme.RevCollTheme

/**
 * When the caller leaves out paymentsCount, it defaults to 200, and the success view shows that
 * number in its Payments row.
 */
@Composable
fun FdmsFiscalizationCard(
    isEnabled: Boolean,
    isLoading: Boolean,
    mrcNo: Long?,
    fdmsMode: Int?,
    emailSummaryCustomer: String?,
    emailSummaryAgent: String?,
    fdmsQrCode: String?,
    fdmsVerificationCode: String?,
    fdmsError: Boolean,
    onRetryFiscalization: () -> Unit,
    paymentsCount: Int = 200,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                text = "FDMS Fiscalization",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
            )
            // Branches are checked top to bottom, so isEnabled outranks isLoading, and isLoading
            // outranks fdmsError. For example, isEnabled=true, isLoading=true and fdmsError=true
            // shows only the spinner. Any values passed in appear only when all three flags allow
            // the else branch.
            when {
                !isEnabled -> Text(
                    text = "Fiscalization is disabled",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                isLoading -> Row(verticalAlignment = Alignment.CenterVertically) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        strokeWidth = 2.dp,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = "Fiscalizing...",
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                fdmsError -> {
                    Text(
                        text = "Fiscalization failed",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.error,
                    )
                    // The button only calls onRetryFiscalization. The card does not change its own
                    // state, so the caller must update isLoading or fdmsError for the view to
                    // change.
                    Button(onClick = onRetryFiscalization) {
                        Text(text = "Retry")
                    }
                }
                else -> {
                    // Each optional field adds a row only when it is non-null. A null value drops
                    // the row with no placeholder, but an empty string still gives a row with a
                    // blank value. Numeric fields are shown using toString.
                    mrcNo?.let { FdmsDetailRow(label = "MRC No", value = it.toString()) }
                    fdmsMode?.let { FdmsDetailRow(label = "FDMS Mode", value = it.toString()) }
                    fdmsVerificationCode?.let { FdmsDetailRow(label = "Verification Code", value = it) }
                    fdmsQrCode?.let { FdmsDetailRow(label = "QR Code", value = it) }
                    emailSummaryCustomer?.let { FdmsDetailRow(label = "Customer Summary", value = it) }
                    emailSummaryAgent?.let { FdmsDetailRow(label = "Agent Summary", value = it) }
                    // The Payments row has no null check, so it is always the last row of the
                    // success view.
                    FdmsDetailRow(label = "Payments", value = paymentsCount.toString())
                }
            }
        }
    }
}

/**
 * Spreads a label on the left and its value on the right. Top alignment keeps the label level with
 * the first line when a long value, such as a QR string, wraps.
 */
@Composable
private fun FdmsDetailRow(label: String, value: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Text(
            text = value,
            style = MaterialTheme.typography.bodySmall,
            fontWeight = FontWeight.Medium,
        )
    }
}

// ── Previews ─────────────────────────────────────────────────────────────────

/** Preview: fiscalization succeeded. */
@Preview(showBackground = true, name = "Success")
@Composable
private fun FdmsFiscalizationCardPreview_Success() {
    // Leaves out paymentsCount, so the Payments row shows the default 200. It passes null email
    // summaries, so those two rows are left out.
    RevCollTheme {
        FdmsFiscalizationCard(
            isEnabled = true,
            isLoading = false,
            mrcNo = 1001L,
            fdmsMode = 1,
            emailSummaryCustomer = null,
            emailSummaryAgent = null,
            fdmsQrCode = "QR-0000",
            fdmsVerificationCode = "0000-0000",
            fdmsError = false,
            onRetryFiscalization = {},
        )
    }
}

/** Preview: fiscalization failed. */
@Preview(showBackground = true, name = "Fiscalization Failed")
@Composable
private fun FdmsFiscalizationCardPreview_Error() {
    // Every detail value is null here because the error branch never reads them. Only the message
    // and the Retry button appear.
    RevCollTheme {
        FdmsFiscalizationCard(
            isEnabled = true,
            isLoading = false,
            mrcNo = null,
            fdmsMode = null,
            emailSummaryCustomer = null,
            emailSummaryAgent = null,
            fdmsQrCode = null,
            fdmsVerificationCode = null,
            fdmsError = true,
            onRetryFiscalization = {},
        )
    }
}

/** Preview: fiscalization in progress. */
@Preview(showBackground = true, name = "Fiscalizing")
@Composable
private fun FdmsFiscalizationCardPreview_Loading() {
    // Only isLoading is set among the state flags, so the spinner and its text are all that appear
    // below the title.
    RevCollTheme {
        FdmsFiscalizationCard(
            isEnabled = true,
            isLoading = true,
            mrcNo = null,
            fdmsMode = null,
            emailSummaryCustomer = null,
            emailSummaryAgent = null,
            fdmsQrCode = null,
            fdmsVerificationCode = null,
            fdmsError = false,
            onRetryFiscalization = {},
        )
    }
}
