/*
 * Previews TransactionSuccessHeader with a short receipt number, for contrast with the long one,
 * and the current time as the timestamp.
 */
package com.dortedex.revcoll.ui.summary.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true, name = "Transaction Success Header - Short ID")
@Composable
private fun TransactionSuccessHeaderPreview2() {
    TransactionSuccessHeader(
        receiptNumber = "TXN-000123",
        timestamp = System.currentTimeMillis()
    )
}
