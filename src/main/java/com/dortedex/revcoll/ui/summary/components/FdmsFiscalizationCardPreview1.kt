/*
 * Previews FdmsFiscalizationCard in its enabled, successful state, with a verification code and QR
 * payload filled in and neither the error nor the loading flag set.
 */
package com.dortedex.revcoll.ui.summary.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true, name = "FDMS Card - Success")
@Composable
private fun FdmsFiscalizationCardPreview1() {
    // Sample values that go to mrcNo as a Long and fdmsMode as an Int below.
    val fiscalCode = 123456789L
    val invoiceStatuses = 45
    FdmsFiscalizationCard(
        isEnabled = true,
        mrcNo = fiscalCode,
        fdmsMode = invoiceStatuses,
        emailSummaryCustomer = null,
        emailSummaryAgent = null,
        fdmsVerificationCode = "4C8B-E276-6333-0417",
        fdmsQrCode = "https://invoice.zimra.co.zw/00000003210304202311122233314C8BE27663330417",
        fdmsError = false,
        isLoading = false,
        onRetryFiscalization = {}
    )
}
