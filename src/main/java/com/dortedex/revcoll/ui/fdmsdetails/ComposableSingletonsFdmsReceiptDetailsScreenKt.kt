/*
 * Holds fixed composable lambdas that render FdmsReceiptDetailsScreenContent with sample states: a
 * submitted receipt with one line item, a failed submission and a loading state, plus the back
 * arrow icon. Each preview passes a no-op event handler, so taps inside a preview do nothing,
 * while the icon lambda is the content of BackNavigationButton.
 */
package com.dortedex.revcoll.ui.fdmsdetails

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** Capture-free composable lambdas for the [FdmsReceiptDetailsScreen] previews and its back icon. */
object ComposableSingletonsFdmsReceiptDetailsScreenKt {

    /**
     * Sample amounts agree: unit price 1500000 plus 15% tax of 225000 gives a total of 1725000,
     * matching the tax line's salesAmount and taxAmount and the single cash payment. fiscalizedAt
     * is the current time and submittedAt is 60,000 ms earlier.
     */
    val oneLineItemPreview: @Composable () -> Unit = { ->
        val currentTimeMillis = System.currentTimeMillis()
        val oneMinuteAgo = System.currentTimeMillis() - (1 * 60 * 1000L)
        val sampleLineItems = listOf(
            ReceiptLineItem(
                hsCode = "99001000",
                itemName = "Water Bill Payment",
                quantity = 1.0,
                unitPrice = 1500000L,
                totalPrice = 1725000L,
                taxAmount = 225000L,
                taxPercent = 15.0,
                taxCode = "A"
            )
        )
        val sampleTaxLines = listOf(
            ReceiptTaxItem(
                taxId = 1,
                taxCode = "A",
                taxPercent = 15.0,
                taxAmount = 225000L,
                salesAmount = 1500000L
            )
        )
        val samplePayments = listOf(
            ReceiptPaymentItem("CASH", 1725000L)
        )
        FdmsReceiptDetailsScreenContent(
            uiState = FdmsReceiptDetailsUiState(
                transactionId = 12345L,
                receiptNumber = "TXN-2026-0001",
                submissionStatus = "SUBMITTED",
                globalReceiptNo = 123456789L,
                receiptCounter = 15L,
                fiscalizedAt = currentTimeMillis,
                submittedAt = oneMinuteAgo,
                qrCode = "https://fdms.zimra.co.zw/verify?dc=TEST123",
                receiptJson = """{ "test": "json" }""",
                lineItems = sampleLineItems,
                taxItems = sampleTaxLines,
                paymentItems = samplePayments,
                fiscalDayNo = 0,
                isLoading = false,
            ),
            onEvent = {})
    }

    /**
     * Leaves line items, tax items, payments and global receipt number at the state's defaults,
     * and supplies an error message with a retry count of 3 so the failure case renders.
     */
    val failedSubmissionPreview: @Composable () -> Unit = { ->
        val currentTimeMillis = System.currentTimeMillis()
        FdmsReceiptDetailsScreenContent(
            uiState = FdmsReceiptDetailsUiState(
                transactionId = 12345L,
                receiptNumber = "TXN-2026-0002",
                submissionStatus = "FAILED",
                receiptCounter = 16L,
                submittedAt = currentTimeMillis,
                submissionError = "ZIMRA validation error: Invalid tax code",
                retryCount = 3,
                fiscalDayNo = 0,
                isLoading = false
            ),
            onEvent = {}
        )
    }

    /**
     * Sets only isLoading, so every other field keeps its default value.
     */
    val loadingPreview: @Composable () -> Unit = { ->
        val previewState = FdmsReceiptDetailsUiState(
            isLoading = true
        )
        FdmsReceiptDetailsScreenContent(
            uiState = previewState,
            onEvent = {}
        )
    }

    /**
     * The content description gives the icon its accessibility label.
     */
    val backIcon: @Composable () -> Unit = { ->
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back"
        )
    }
}
