/*
 * Groups the container and content colors, optional icon and label that describe one status badge.
 */
package com.dortedex.revcoll.ui.fdmsdetails.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class StatusBadgeConfig(
    val containerColor: Color,
    val contentColor: Color,
    val icon: ImageVector?,
    val label: String,
)
