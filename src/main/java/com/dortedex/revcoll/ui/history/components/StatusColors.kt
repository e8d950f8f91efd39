package com.dortedex.revcoll.ui.history.components

import androidx.compose.ui.graphics.Color

/**
 * Color pair for a status: the container (background) color and the content
 * (foreground) color drawn over it.
 */
internal data class StatusColors(
    val containerColor: Color,
    val contentColor: Color,
)
