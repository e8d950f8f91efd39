package com.dortedex.revcoll.ui.components.indicators

import androidx.compose.ui.unit.dp

/**
 * Predefined sizes for progress indicators
 */
object ProgressSize {
    /**
     * Four ascending sizes; large matches LoadingIndicatorSize.Medium at 48 dp.
     */
    val tiny = 12.dp

    val small = 24.dp

    val medium = 40.dp

    val large = 48.dp
}
