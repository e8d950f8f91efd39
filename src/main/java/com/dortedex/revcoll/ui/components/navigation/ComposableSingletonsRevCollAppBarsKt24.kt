/*
 * Keeps one prebuilt composable that draws a bare more-options icon with no button, so a caller
 * supplies its own tap target.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsRevCollAppBarsKt24 {
    val lambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = "More",
        )
    }
}
