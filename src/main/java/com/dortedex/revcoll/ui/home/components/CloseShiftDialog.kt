/*
 * Shows a confirmation dialog for closing a shift by wrapping the shared alert dialog, and leaves
 * what confirming does to the caller.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.components.dialogs.RevCollAlertDialog
import com.dortedex.revcoll.ui.theme.RevCollTheme

@Composable
fun CloseShiftDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // Dismiss requests and the Cancel button both call onDismiss, so closing the dialog from
    // outside acts like cancelling.
    RevCollAlertDialog(
        onDismissRequest = onDismiss,
        title = "Close Shift",
        message = "Are you sure you want to close this shift? This will finalize all transactions and generate the shift report.",
        confirmText = "Close Shift",
        onConfirm = onConfirm,
        dismissText = "Cancel",
        onDismiss = onDismiss
    )
}

@Preview
@Composable
private fun CloseShiftDialogPreview() {
    RevCollTheme {
        // The callbacks do nothing, so the preview only shows layout and text.
        CloseShiftDialog(onConfirm = {}, onDismiss = {})
    }
}
