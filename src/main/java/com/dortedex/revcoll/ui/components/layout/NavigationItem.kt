package com.dortedex.revcoll.ui.components.layout

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Navigation item data class.
 *
 * @param icon Icon to display
 * @param label Display label
 * @param contentDescription Accessibility description, defaults to the label
 */
data class NavigationItem(
    val icon: ImageVector,
    val label: String,
    val contentDescription: String = label
)
