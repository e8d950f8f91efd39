/*
 * Renders the alert dialog with fixed sample text, an info icon and empty callbacks, so
 * confirming, cancelling or dismissing triggers no action from this code.
 */
package com.dortedex.revcoll.ui.components.dialogs

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable

@Composable
fun RevCollAlertDialogContent() {
    RevCollAlertDialog(
        onDismissRequest = {},
        icon = Icons.Default.Info,
        title = "Confirm Action",
        message = "Are you sure you want to proceed with this action?",
        confirmText = "Confirm",
        onConfirm = {},
        dismissText = "Cancel",
        onDismiss = {}
    )
}
