/*
 * Shows the success dialog's confirm label as plain Text, callable only from RowScope content.
 */
package com.dortedex.revcoll.ui.components.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.RevCollSuccessDialogConfirmButton(
    confirmButton: String,
) {
    Text(confirmButton)
}
