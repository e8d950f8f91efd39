package com.dortedex.revcoll.ui.summary.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * FDMS is not flagged unavailable, yet an error string is set and a retry is queued.
 */
@Preview(showBackground = true, name = "FDMS Card - Error")
@Composable
private fun FdmsFiscalizationCardPreview3() {
    FdmsFiscalizationCard(
        isFiscalized = false,
        isFdmsUnavailable = false,
        receiptGlobalNo = null,
        rcptFiscalizedToInvoices = null,
        deviceId = null,
        deviceHash = null,
        qrCodeData = null,
        fiscalizationError = "Network timeout",
        isQueuedForRetry = true,
        onPrintWithFdmsDetails = {}
    )
}
