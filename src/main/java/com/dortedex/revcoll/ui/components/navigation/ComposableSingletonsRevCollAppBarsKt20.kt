/*
 * Keeps one prebuilt composable that draws a bare search icon with no button around it.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsRevCollAppBarsKt20 {
    /**
     * ComposableSingletonsRevCollAppBarsKt22 passes this lambda as the content of its first icon
     * button.
     */
    val lambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = "Search",
        )
    }
}
