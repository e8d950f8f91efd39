package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.ui.graphics.vector.ImageVector

/** Action item for a toolbar. */
data class ToolbarAction(
    val icon: ImageVector,
    val contentDescription: String,
    val onClick: () -> Unit,
    val enabled: Boolean = true
)
