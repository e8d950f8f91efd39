/*
 * Previews TransactionSuccessHeader with a long receipt number and the current time, so the
 * timestamp shown changes each time the preview renders.
 */
package com.dortedex.revcoll.ui.summary.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true, name = "Transaction Success Header")
@Composable
private fun TransactionSuccessHeaderPreview1() {
    TransactionSuccessHeader(
        receiptNumber = "RC-HRE-2024-000123456789",
        timestamp = System.currentTimeMillis()
    )
}
