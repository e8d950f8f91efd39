/*
 * Renders the post-sale print and new-transaction controls as either a vertical column or a
 * horizontal row, driven only by three caller-supplied booleans and three callbacks. Both layouts
 * choose between a first-print and a reprint button based on hasPrinted. They disable printing
 * while isPrinting is true, and enable New Transaction only when the transaction is complete and
 * nothing is printing. No state is kept here, so the caller must update hasPrinted and isPrinting
 * for the buttons to change.
 */
package com.dortedex.revcoll.ui.summary.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.ui.components.buttons.PrimaryButton
import com.dortedex.revcoll.ui.components.buttons.TonalButton
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Action buttons section.
 *
 * Shows:
 * - Print Receipt button (when not yet printed)
 * - Print Another Copy button (after first print)
 * - New Transaction button (enabled when transaction is complete and not printing)
 *
 * @param isPrinting Whether print operation is in progress
 * @param hasPrinted Whether receipt has been printed at least once
 * @param transactionComplete Whether the transaction is complete
 * @param onPrintReceipt Callback for print button
 * @param onPrintAnotherCopy Callback for additional copy
 * @param onNewTransaction Callback for new transaction
 * @param modifier Modifier for the layout
 */
@Composable
fun ActionButtons(
    isPrinting: Boolean,
    hasPrinted: Boolean,
    transactionComplete: Boolean,
    onPrintReceipt: () -> Unit,
    onPrintAnotherCopy: () -> Unit,
    onNewTransaction: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is extended with fillMaxWidth, so a width the caller sets (300.dp in
    // the previews) bounds the column, and each button's own fillMaxWidth stretches it to that
    // width.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
        horizontalAlignment = Alignment.Start
    ) {
        // Print button
        if (hasPrinted) {
            // Only one of the two TonalButtons is composed at a time, and the reprint one replaces
            // the first-print one once hasPrinted is true. Here enabled is always the negation of
            // isLoading, so the button is disabled for exactly as long as it shows loading.
            TonalButton(
                text = "Print Another Copy",
                onClick = onPrintAnotherCopy,
                modifier = Modifier.fillMaxWidth(),
                enabled = !isPrinting,
                isLoading = isPrinting
            )
        } else {
            // Follows the same enabled and loading rule as the reprint branch; only the label and
            // the callback differ.
            TonalButton(
                text = "Print Receipt",
                onClick = onPrintReceipt,
                modifier = Modifier.fillMaxWidth(),
                enabled = !isPrinting,
                isLoading = isPrinting
            )
        }

        // New Transaction button (enabled only when transaction is complete)
        PrimaryButton(
            text = "New Transaction",
            onClick = onNewTransaction,
            modifier = Modifier.fillMaxWidth(),
            enabled = transactionComplete && !isPrinting
        )
    }
}

/**
 * Horizontal action buttons.
 */
@Composable
fun ActionButtonsHorizontal(
    isPrinting: Boolean,
    hasPrinted: Boolean,
    transactionComplete: Boolean,
    onPrintReceipt: () -> Unit,
    onPrintAnotherCopy: () -> Unit,
    onNewTransaction: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Mirrors the column version, but spaces its children with the medium spacing token instead of
    // the small one and aligns them to the top.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium),
        verticalAlignment = Alignment.Top
    ) {
        // Print button
        if (hasPrinted) {
            // weight(1f) is given to both children, so they split the row evenly. In the 500.dp
            // preview, each button gets half of what is left after one medium gap.
            TonalButton(
                text = "Print Another Copy",
                onClick = onPrintAnotherCopy,
                modifier = Modifier.weight(1f),
                enabled = !isPrinting,
                isLoading = isPrinting
            )
        } else {
            // Takes the same equal weight as the reprint button, so the row keeps its proportions
            // whichever print label is shown.
            TonalButton(
                text = "Print Receipt",
                onClick = onPrintReceipt,
                modifier = Modifier.weight(1f),
                enabled = !isPrinting,
                isLoading = isPrinting
            )
        }

        // New Transaction button
        PrimaryButton(
            text = "New Transaction",
            onClick = onNewTransaction,
            modifier = Modifier.weight(1f),
            enabled = transactionComplete && !isPrinting
        )
    }
}

// ==================== Previews ====================

@Preview(name = "Initial State")
@Composable
private fun ActionButtonsPreview_Initial() {
    // Wrapping in RevCollTheme lets the RevCollTokens spacing and the button styles resolve in the
    // preview.
    RevCollTheme {
        ActionButtons(
            isPrinting = false,
            hasPrinted = false,
            transactionComplete = false,
            onPrintReceipt = {},
            onPrintAnotherCopy = {},
            onNewTransaction = {},
            modifier = Modifier.width(300.dp)
        )
    }
}

/**
 * With hasPrinted and transactionComplete both true, this preview shows the reprint label and an
 * enabled New Transaction button.
 */
@Preview(name = "After Print")
@Composable
private fun ActionButtonsPreview_AfterPrint() {
    RevCollTheme {
        ActionButtons(
            isPrinting = false,
            hasPrinted = true,
            transactionComplete = true,
            onPrintReceipt = {},
            onPrintAnotherCopy = {},
            onNewTransaction = {},
            modifier = Modifier.width(300.dp)
        )
    }
}

/**
 * isPrinting is true here, so the print button shows loading and is disabled. New Transaction is
 * also disabled, and it would stay disabled even if transactionComplete were true.
 */
@Preview(name = "Printing In Progress")
@Composable
private fun ActionButtonsPreview_Printing() {
    RevCollTheme {
        ActionButtons(
            isPrinting = true,
            hasPrinted = false,
            transactionComplete = false,
            onPrintReceipt = {},
            onPrintAnotherCopy = {},
            onNewTransaction = {},
            modifier = Modifier.width(300.dp)
        )
    }
}

/**
 * The preview is widthDp 600 so the 500.dp row fits without being clipped.
 */
@Preview(name = "Horizontal - Initial", widthDp = 600)
@Composable
private fun ActionButtonsHorizontalPreview_Initial() {
    RevCollTheme {
        ActionButtonsHorizontal(
            isPrinting = false,
            hasPrinted = false,
            transactionComplete = false,
            onPrintReceipt = {},
            onPrintAnotherCopy = {},
            onNewTransaction = {},
            modifier = Modifier.width(500.dp)
        )
    }
}

/**
 * This is the horizontal counterpart of the After Print preview, with both buttons enabled side by
 * side.
 */
@Preview(name = "Horizontal - After Print", widthDp = 600)
@Composable
private fun ActionButtonsHorizontalPreview_AfterPrint() {
    RevCollTheme {
        ActionButtonsHorizontal(
            isPrinting = false,
            hasPrinted = true,
            transactionComplete = true,
            onPrintReceipt = {},
            onPrintAnotherCopy = {},
            onNewTransaction = {},
            modifier = Modifier.width(500.dp)
        )
    }
}
