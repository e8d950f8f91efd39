/*
 * Draws the filled history icon on its own, tinted with the theme's onSurfaceVariant color.
 */
package com.dortedex.revcoll.ui.components.search

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun RevCollSearchViewHistoryIconPreview() {
    // With a null contentDescription, accessibility services treat the icon as decorative.
    Icon(
        imageVector = Icons.Default.History,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}
