/*
 * Asks the user to confirm leaving a transaction, using RevCollAlertDialog with string resources,
 * and offers a themed preview.
 */
package com.dortedex.revcoll.ui.components.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.R
import com.dortedex.revcoll.ui.theme.RevCollTheme

@Composable
fun ExitTransactionDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // onDismiss is passed both as the dismiss request and as the cancel action, so the caller gets
    // the same callback for both.
    RevCollAlertDialog(
        onDismissRequest = onDismiss,
        title = stringResource(R.string.exit_transaction_title),
        message = stringResource(R.string.exit_transaction_message),
        confirmText = stringResource(R.string.exit_transaction_confirm),
        onConfirm = onConfirm,
        dismissText = stringResource(R.string.exit_transaction_cancel),
        onDismiss = onDismiss
    )
}

@Preview(name = "English")
@Composable
private fun ExitTransactionDialogPreview() {
    // The empty lambdas make both buttons do nothing in the preview.
    RevCollTheme {
        ExitTransactionDialog(onConfirm = {}, onDismiss = {})
    }
}
