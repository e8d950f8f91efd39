package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.ui.graphics.vector.ImageVector

/** Tab item with a label, an optional icon and an optional description for the icon. */
data class TabItem(
    val label: String,
    val icon: ImageVector? = null,
    val contentDescription: String? = null
)
