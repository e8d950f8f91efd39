/*
 * Bundles an icon, a label and a count with a background color and a content color.
 */
package com.dortedex.revcoll.ui.components.cards

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class StatusSummaryItem(
    val icon: ImageVector,
    val label: String,
    val count: Int,
    val backgroundColor: Color,
    val contentColor: Color
)
