/*
 * Bundles a count with a container color and a content color.
 */
package com.dortedex.revcoll.ui.components.cards

import androidx.compose.ui.graphics.Color

data class DashboardBadge(
    val count: Int,
    val containerColor: Color,
    val contentColor: Color
)
