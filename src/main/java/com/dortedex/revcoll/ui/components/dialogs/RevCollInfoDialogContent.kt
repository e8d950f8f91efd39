/*
 * Shows the info dialog with a fixed fiscal-day explanation; its callbacks are empty, so
 * dismissing it triggers no action here.
 */
package com.dortedex.revcoll.ui.components.dialogs

import androidx.compose.runtime.Composable

@Composable
fun RevCollInfoDialogContent() {
    RevCollInfoDialog(
        onDismissRequest = {},
        title = "About Fiscal Day",
        message = "A fiscal day must be opened before processing transactions. The day will automatically close at midnight.",
        onDismiss = {}
    )
}
