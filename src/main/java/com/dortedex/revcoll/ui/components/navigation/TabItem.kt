package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.ui.graphics.vector.ImageVector

/** Tab item with a label and an optional icon. */
data class TabItem(
    val label: String,
    val icon: ImageVector? = null
)
