/*
 * Draws the warning icon, tinted with the theme's error color, for error dialogs.
 */
package com.dortedex.revcoll.ui.components.dialogs

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Error dialog icon
 */
@Composable
fun RevCollErrorIcon() {
    // A null contentDescription marks the icon as decorative, so screen readers skip it and the
    // dialog text must carry the meaning.
    Icon(
        imageVector = Icons.Default.Warning,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.error
    )
}
