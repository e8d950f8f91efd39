package com.dortedex.revcoll.ui.fdmsdetails.components

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * QR Code section for FDMS details screen.
 * Displays a real QR code image if available, with tap-to-open functionality.
 *
 * Features:
 * - Real QR code image display (Bitmap)
 * - Tap-to-open in browser functionality
 * - URL display in monospace
 * - Nothing shown when both qrCodeBitmap and qrCode are null
 * - Verification code display and formatting
 *
 * @param qrCodeBitmap The QR code image as ImageBitmap (null if not available)
 * @param qrCode The FDMS portal URL string (null if not available)
 * @param modifier Optional modifier for the composable
 */
@Composable
fun FdmsQrSection(
    qrCodeBitmap: ImageBitmap?,
    qrCode: String?,
    modifier: Modifier = Modifier,
) {
    // Don't show section if both bitmap and URL are null
    if (qrCodeBitmap == null && qrCode == null) return

    // LocalContext.current can only be read during composition, so it is captured here for use
    // inside the click lambdas.
    val context = LocalContext.current

    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = RevCollTokens.elevationSmall),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
        ) {
            // Title
            Text(
                text = "ZIMRA Verification QR Code",
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
            )

            HorizontalDivider(modifier = Modifier.padding(vertical = RevCollTokens.spacingXS))

            // QR Code image
            if (qrCodeBitmap != null) {
                // Real QR Code image with tap-to-open
                Image(
                    bitmap = qrCodeBitmap,
                    contentDescription = "FDMS Verification QR Code - Tap to open",
                    modifier = Modifier
                        .size(180.dp)
                        .clickable(enabled = qrCode != null) {
                            // The enabled guard does not narrow qrCode's type inside the lambda,
                            // so null is checked again before building the intent.
                            qrCode?.let { url ->
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                context.startActivity(intent)
                            }
                        },
                )
            }

            // Helper text
            Text(
                text = if (qrCode != null) {
                    "Tap QR code or scan to verify with ZIMRA"
                } else {
                    "Scan to verify with ZIMRA"
                },
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )

            // Verification code display
            if (qrCode != null) {
                // Any URL without a non-blank qr or dc value yields null, and then neither the
                // divider nor the code rows are shown.
                val verificationCode = extractVerificationCode(qrCode)
                if (verificationCode != null) {
                    HorizontalDivider(modifier = Modifier.padding(vertical = RevCollTokens.spacingXS))

                    Text(
                        text = "Verification Code:",
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )

                    Text(
                        text = formatVerificationCode(verificationCode),
                        style = MaterialTheme.typography.titleSmall,
                        color = MaterialTheme.colorScheme.primary,
                        fontFamily = FontFamily.Monospace,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            // URL text (when available) with tap-to-open
            if (qrCode != null) {
                // This link is always clickable because it only renders inside the non-null
                // branch, unlike the image, which can appear without a URL.
                Text(
                    text = qrCode,
                    modifier = Modifier
                        .padding(top = RevCollTokens.spacingSmall)
                        .clickable {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(qrCode))
                            context.startActivity(intent)
                        },
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.primary,
                    fontFamily = FontFamily.Monospace,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Extracts the verification code from the FDMS QR URL.
 * Example: https://fdms.zimra.co.zw/invoiceVerify?qr=MJBU&dc=ZWBU-...
 * Returns the qr parameter if not blank, otherwise the dc parameter, otherwise null.
 */
private fun extractVerificationCode(qrCodeUrl: String): String? {
    return try {
        // The empty-string fallback on substringAfter makes a missing "qr=" come out blank, so
        // takeIf turns it into null. For "...?qr=MJBU&dc=ZWBU-2516" this gives "MJBU", and for dc
        // it gives "ZWBU-2516".
        val qrParam = qrCodeUrl.substringAfter("qr=", "").substringBefore("&").takeIf { it.isNotBlank() }
        val dcParam = qrCodeUrl.substringAfter("dc=", "").substringBefore("&").takeIf { it.isNotBlank() }

        when {
            // When both are present, qr takes precedence over dc.
            qrParam != null -> qrParam
            dcParam != null -> dcParam
            else -> null
        }
    } catch (e: Exception) {
        // Any failure counts as "no code", so the section still renders without the verification
        // rows.
        null
    }
}

/**
 * Formats the verification code for display in dash-separated groups of four.
 * Example: MJBUZWBU → MJBU-ZWBU
 */
private fun formatVerificationCode(code: String): String {
    // A length that is not a multiple of four leaves a shorter last group, so "ABCDEF" becomes
    // "ABCD-EF". The input is never blank here, because extraction rejects blank values. Dashes
    // already in the code are dropped before regrouping, so "ZWBU-2516" stays "ZWBU-2516".
    return code.replace("-", "").chunked(4).joinToString("-")
}

// ══════════════════════════════════════════════════════════
// Previews
// ══════════════════════════════════════════════════════════

@Preview(showBackground = true)
@Composable
private fun FdmsQrSectionPreview() {
    // With no bitmap, this shows only the text rows, and the code shown is "MJBU" because qr wins
    // over dc.
    RevCollTheme {
        FdmsQrSection(
            qrCodeBitmap = null,
            qrCode = "https://fdms.zimra.co.zw/invoiceVerify?qr=MJBU&dc=ZWBU-2516",
            modifier = Modifier.padding(RevCollTokens.spacingMedium),
        )
    }
}

/**
 * This URL has neither a qr= nor a dc= parameter, so only the title, helper text and link are
 * shown.
 */
@Preview(showBackground = true)
@Composable
private fun FdmsQrSectionUrlOnlyPreview() {
    RevCollTheme {
        FdmsQrSection(
            qrCodeBitmap = null,
            qrCode = "https://fdms.zimra.co.zw/verify/ABC123-456789",
            modifier = Modifier.padding(RevCollTokens.spacingMedium),
        )
    }
}
