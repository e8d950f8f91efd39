package com.dortedex.revcoll.ui.components.inputs

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Menu item data class for dropdown menus.
 * 
 * @param id Unique identifier for the item
 * @param label Display text
 * @param leadingIcon Optional leading icon
 * @param trailingIcon Optional trailing icon
 * @param enabled Whether the item is clickable
 */
data class MenuItem<T>(
    val id: T,
    val label: String,
    val leadingIcon: ImageVector? = null,
    val trailingIcon: ImageVector? = null,
    val enabled: Boolean = true
)
