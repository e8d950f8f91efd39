/*
 * Draws a check-circle icon tinted with the success color from the app's extended color scheme,
 * the same way the info icon takes its info tint.
 */
package com.dortedex.revcoll.ui.components.dialogs

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

import com.dortedex.revcoll.ui.theme.extendedColorScheme

/**
 * Success dialog icon
 */
@Composable
fun RevCollSuccessIcon() {
    // A null contentDescription leaves the icon unannounced by screen readers.
    Icon(
        imageVector = Icons.Default.CheckCircle,
        contentDescription = null,
        tint = MaterialTheme.extendedColorScheme.success
    )
}
