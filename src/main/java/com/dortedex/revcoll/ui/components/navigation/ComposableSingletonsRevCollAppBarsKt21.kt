/*
 * Keeps a separate prebuilt composable that draws a bare search icon, the same output as
 * ComposableSingletonsRevCollAppBarsKt20 but a distinct lambda.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsRevCollAppBarsKt21 {
    val lambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = "Search",
        )
    }
}
