/*
 * Shows the success dialog with a fixed payment message; both callbacks are empty, so dismissing
 * it performs no action here.
 */
package com.dortedex.revcoll.ui.components.dialogs

import androidx.compose.runtime.Composable

@Composable
fun RevCollSuccessDialogContent() {
    RevCollSuccessDialog(
        onDismissRequest = {},
        title = "Payment Successful",
        message = "Your payment of $125.00 has been processed successfully.",
        onDismiss = {}
    )
}
