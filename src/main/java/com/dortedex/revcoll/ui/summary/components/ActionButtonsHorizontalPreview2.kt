/*
 * Shows ActionButtonsHorizontal in the IDE preview for a completed transaction whose receipt has
 * not been printed and no print is running.
 */
package com.dortedex.revcoll.ui.summary.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true, name = "Action Buttons - Not Fiscalized")
@Composable
private fun ActionButtonsHorizontalPreview2() {
    // Empty lambdas make every button do nothing here.
    ActionButtonsHorizontal(
        hasPrinted = false,
        isPrinting = false,
        transactionComplete = true,
        onPrintReceipt = {},
        onPrintAnotherCopy = {},
        onNewTransaction = {}
    )
}
