/*
 * Supplies the bottom app bar's action row: a search button whose icon is reused from
 * ComposableSingletonsRevCollAppBarsKt20, then a more-options button.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal object ComposableSingletonsRevCollAppBarsKt22 {
    // Actions shown in the RevCollBottomAppBar
    val lambda: @Composable RowScope.() -> Unit = {
        IconButton(onClick = {}, content = ComposableSingletonsRevCollAppBarsKt20.lambda)
        IconButton(onClick = {}) {
            // This button is emitted second, so the row places it after the search button.
            Icon(
                imageVector = Icons.Default.MoreVert,
                contentDescription = "More",
            )
        }
    }
}
