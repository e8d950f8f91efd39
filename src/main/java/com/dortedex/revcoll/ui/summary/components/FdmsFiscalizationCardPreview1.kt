package com.dortedex.revcoll.ui.summary.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * Success state: every device field and the QR payload are set, with no error and no queued retry.
 */
@Preview(showBackground = true, name = "FDMS Card - Success")
@Composable
private fun FdmsFiscalizationCardPreview1() {
    val fiscalCode = 123456789L
    val invoiceStatuses = 45
    FdmsFiscalizationCard(
        isFiscalized = true,
        isFdmsUnavailable = false,
        receiptGlobalNo = fiscalCode,
        rcptFiscalizedToInvoices = invoiceStatuses,
        deviceId = "0000000321",
        deviceHash = "4C8B-E276-6333-0417",
        qrCodeData = "https://invoice.zimra.co.zw/00000003210304202311122233314C8BE27663330417",
        fiscalizationError = null,
        isQueuedForRetry = false,
        onPrintWithFdmsDetails = {}
    )
}
