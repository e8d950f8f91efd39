/*
 * Previews ActionButtonsHorizontal while a print is in progress, before any copy has printed, on a
 * completed transaction.
 */
package com.dortedex.revcoll.ui.summary.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true, name = "Action Buttons Horizontal")
@Composable
private fun ActionButtonsHorizontalPreview5() {
    // The callbacks are empty, so taps do nothing.
    ActionButtonsHorizontal(
        hasPrinted = false,
        isPrinting = true,
        transactionComplete = true,
        onPrintReceipt = {},
        onPrintAnotherCopy = {},
        onNewTransaction = {}
    )
}
