/*
 * Exposes a bare search icon with no button of its own. RevenueCollectionTopAppBar wraps it in an
 * IconButton as that button's content.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object SearchIcon {
  val content: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Search,
        contentDescription = "Search",
    )
  }
}
