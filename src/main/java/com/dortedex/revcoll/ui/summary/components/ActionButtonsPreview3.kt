/*
 * Previews ActionButtons mid-print: isPrinting is true while hasPrinted is still false, on a
 * completed transaction.
 */
package com.dortedex.revcoll.ui.summary.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true, name = "Action Buttons - FDMS Unavailable")
@Composable
private fun ActionButtonsPreview3() {
    // All three callbacks are empty lambdas, so no action runs.
    ActionButtons(
        hasPrinted = false,
        isPrinting = true,
        transactionComplete = true,
        onPrintReceipt = {},
        onPrintAnotherCopy = {},
        onNewTransaction = {}
    )
}
