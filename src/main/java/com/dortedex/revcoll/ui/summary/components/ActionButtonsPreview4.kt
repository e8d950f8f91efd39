/*
 * Previews ActionButtons after a receipt has printed while transactionComplete is false, the only
 * preview here with that combination.
 */
package com.dortedex.revcoll.ui.summary.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true, name = "Action Buttons - No Refund")
@Composable
private fun ActionButtonsPreview4() {
    // None of the callbacks does anything.
    ActionButtons(
        hasPrinted = true,
        isPrinting = false,
        transactionComplete = false,
        onPrintReceipt = {},
        onPrintAnotherCopy = {},
        onNewTransaction = {}
    )
}
