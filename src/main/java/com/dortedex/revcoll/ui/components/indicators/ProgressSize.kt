package com.dortedex.revcoll.ui.components.indicators

import androidx.compose.ui.unit.dp

/**
 * Predefined sizes for progress indicators
 */
object ProgressSize {
    /**
     * Four ascending sizes; Large matches LoadingIndicatorSize.Medium at 48 dp.
     */
    val Tiny = 12.dp

    val Small = 24.dp

    val Medium = 40.dp

    val Large = 48.dp
}
