/*
 * Previews the ActionButtons layout for a completed transaction with no print started and no
 * receipt printed yet.
 */
package com.dortedex.revcoll.ui.summary.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true, name = "Action Buttons - Not Fiscalized")
@Composable
private fun ActionButtonsPreview1() {
    // Only the three flags differ between the ActionButtons previews.
    ActionButtons(
        hasPrinted = false,
        isPrinting = false,
        transactionComplete = true,
        onPrintReceipt = {},
        onPrintAnotherCopy = {},
        onNewTransaction = {}
    )
}
