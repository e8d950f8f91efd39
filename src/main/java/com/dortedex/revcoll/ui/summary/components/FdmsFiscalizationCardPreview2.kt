/*
 * Previews FdmsFiscalizationCard with isEnabled false and every nullable field null, showing how
 * the card renders with no fiscal data.
 */
package com.dortedex.revcoll.ui.summary.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true, name = "FDMS Card - Failure")
@Composable
private fun FdmsFiscalizationCardPreview2() {
    // The error and loading flags stay false.
    FdmsFiscalizationCard(
        isEnabled = false,
        mrcNo = null,
        fdmsMode = null,
        emailSummaryCustomer = null,
        emailSummaryAgent = null,
        fdmsVerificationCode = null,
        fdmsQrCode = null,
        fdmsError = false,
        isLoading = false,
        onRetryFiscalization = {}
    )
}
