/*
 * Previews FdmsFiscalizationCard enabled but with no fiscal data, and with fdmsError and isLoading
 * both true at once.
 */
package com.dortedex.revcoll.ui.summary.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true, name = "FDMS Card - Error")
@Composable
private fun FdmsFiscalizationCardPreview3() {
    // The card itself decides which state wins when both flags are set; this preview only supplies
    // them.
    FdmsFiscalizationCard(
        isEnabled = true,
        mrcNo = null,
        fdmsMode = null,
        emailSummaryCustomer = null,
        emailSummaryAgent = null,
        fdmsVerificationCode = null,
        fdmsQrCode = null,
        fdmsError = true,
        isLoading = true,
        onRetryFiscalization = {}
    )
}
