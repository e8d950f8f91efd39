/*
 * Keeps one prebuilt composable that draws a search icon inside a tappable icon button, so one
 * lambda can be reused wherever that button appears.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal object ComposableSingletonsRevCollAppBarsKt2 {
    val lambda: @Composable () -> Unit = {
        IconButton(onClick = {}) {
            // The content description is the label screen readers announce for the button.
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = "Search",
            )
        }
    }
}
