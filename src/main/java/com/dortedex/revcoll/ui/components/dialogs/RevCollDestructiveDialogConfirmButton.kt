/*
 * Shows the confirm label for a destructive dialog, callable only from RowScope content.
 */
package com.dortedex.revcoll.ui.components.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.RevCollDestructiveDialogConfirmButton(
    confirmButton: String,
) {
    // The color is read from the current MaterialTheme error color, so it follows whichever color
    // scheme is in effect.
    Text(
        text = confirmButton,
        color = MaterialTheme.colorScheme.error,
    )
}
