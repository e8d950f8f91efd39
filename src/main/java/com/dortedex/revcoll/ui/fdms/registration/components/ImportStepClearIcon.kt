/*
 * Draws a close icon that screen readers announce as clearing the file.
 */
package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
internal fun ImportStepClearIcon() {
    // The tint comes from the current MaterialTheme, so the icon follows the surrounding color
    // scheme.
    Icon(
        Icons.Default.Close,
        contentDescription = "Clear file",
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}
