/*
 * Shows the dismiss label as plain Text with default styling, callable only from RowScope content.
 */
package com.dortedex.revcoll.ui.components.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.RevCollDestructiveDialogDismissButton(
    dismissButton: String,
) {
    Text(dismissButton)
}
