package com.dortedex.revcoll.ui.components.layout

import androidx.compose.ui.unit.Dp

/**
 * Adaptive spacing values.
 *
 * @param screenPadding Padding around screen edges
 * @param contentSpacing Spacing between major content sections
 * @param itemSpacing Spacing between list items
 */
data class AdaptiveSpacing(
    val screenPadding: Dp,
    val contentSpacing: Dp,
    val itemSpacing: Dp
)
