/*
 * Bundles the display data and click callback for one quick action, with the enabled flag
 * defaulting to true.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.ui.graphics.vector.ImageVector

data class QuickActionItem(
    val id: String,
    val label: String,
    val icon: ImageVector,
    val enabled: Boolean = true,
    val onClick: () -> Unit
)
