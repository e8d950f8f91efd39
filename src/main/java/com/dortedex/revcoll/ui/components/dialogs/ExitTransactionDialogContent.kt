package com.dortedex.revcoll.ui.components.dialogs

import androidx.compose.runtime.Composable

/**
 * Both callbacks are empty, so staying or leaving does nothing here.
 */
@Composable
fun ExitTransactionDialogContent() {
    ExitTransactionDialog(
        onDismiss = {},
        onConfirm = {}
    )
}
