package com.dortedex.revcoll.ui.components.dialogs

import androidx.compose.runtime.Composable

/**
 * A "$" before a digit stays literal in Kotlin; a letter would start interpolation.
 */
@Composable
fun RevCollFullWidthButtonDialogContent() {
    RevCollFullWidthButtonDialog(
        onDismissRequest = {},
        title = "Complete Purchase",
        message = "You are about to complete a purchase of 3 items totaling $245.50.",
        confirmText = "Pay Now",
        onConfirm = {},
        dismissText = "Cancel",
        onDismiss = {}
    )
}
