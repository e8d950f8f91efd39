package com.dortedex.revcoll.ui.components.indicators

import androidx.compose.ui.unit.dp

/**
 * Predefined sizes for the loading indicator
 */
object LoadingIndicatorSize {
    /**
     * Sizes ascend from Small to Large in 16 dp steps.
     */
    val Small = 32.dp
    val Medium = 48.dp
    val Large = 64.dp
}
