/*
 * Defines a private composable lambda that draws the filled ChevronRight icon, labelled "Navigate"
 * for screen readers and tinted with the theme's onSurfaceVariant colour.
 */
package com.dortedex.revcoll.ui.components.lists

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

private val RevCollListItemChevron: @Composable () -> Unit = {
  Icon(
    imageVector = Icons.Default.ChevronRight,
    contentDescription = "Navigate",
    tint = MaterialTheme.colorScheme.onSurfaceVariant,
  )
}
