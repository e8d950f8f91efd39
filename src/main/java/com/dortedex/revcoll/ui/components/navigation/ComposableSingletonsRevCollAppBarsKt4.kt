/*
 * Supplies the top app bar's action row: a search button followed by a more-options button, with
 * both icons built inline.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal object ComposableSingletonsRevCollAppBarsKt4 {
    // Actions shown in the RevCollTopAppBar
    val lambda: @Composable RowScope.() -> Unit = {
        IconButton(onClick = {}) {
            // Unlike the bottom bar actions, this search icon is built here rather than taken from
            // a shared lambda.
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = "Search",
            )
        }
        IconButton(onClick = {}) {
            // This button is emitted second, so it follows the search button in the row.
            Icon(
                imageVector = Icons.Default.MoreVert,
                contentDescription = "More",
            )
        }
    }
}
