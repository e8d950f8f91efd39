/*
 * Draws the info icon, tinted with the info color read through the app's extendedColorScheme
 * extension rather than the standard colorScheme.
 */
package com.dortedex.revcoll.ui.components.dialogs

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

import com.dortedex.revcoll.ui.theme.extendedColorScheme

/**
 * Info dialog icon
 */
@Composable
fun RevCollInfoIcon() {
    // With no content description, screen readers do not announce this icon.
    Icon(
        imageVector = Icons.Default.Info,
        contentDescription = null,
        tint = MaterialTheme.extendedColorScheme.info
    )
}
