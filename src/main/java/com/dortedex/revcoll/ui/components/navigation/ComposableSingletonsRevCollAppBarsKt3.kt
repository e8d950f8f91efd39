/*
 * Keeps one prebuilt composable that draws a back-arrow icon labelled "Back" for screen readers.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsRevCollAppBarsKt3 {
    /**
     * The auto-mirrored arrow flips in right-to-left layouts, so it keeps pointing toward the
     * leading edge.
     */
    val lambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
        )
    }
}
