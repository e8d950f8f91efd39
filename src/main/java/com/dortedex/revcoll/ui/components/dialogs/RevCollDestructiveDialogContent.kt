/*
 * Fills the destructive dialog with a fixed delete-transaction warning; every callback is an empty
 * lambda, so no choice triggers any action here.
 */
package com.dortedex.revcoll.ui.components.dialogs

import androidx.compose.runtime.Composable

@Composable
fun RevCollDestructiveDialogContent() {
    RevCollDestructiveDialog(
        onDismissRequest = {},
        title = "Delete Transaction",
        message = "This action cannot be undone. The transaction and all related data will be permanently deleted.",
        onConfirm = {},
        onDismiss = {}
    )
}
