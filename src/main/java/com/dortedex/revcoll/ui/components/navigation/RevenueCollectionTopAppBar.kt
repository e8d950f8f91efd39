/*
 * Assembles the Revenue Collection top bar from shared pieces. The close button from
 * NavigationIconButton fills the navigation slot, and SearchIcon, wrapped in its own IconButton,
 * fills the actions.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal object RevenueCollectionTopAppBar {
  val content: @Composable () -> Unit = {
    RevCollTopAppBar(
        title = "Revenue Collection",
        navigationIcon = NavigationIconButton.content,
        actions = {
          IconButton(
              onClick = {},
              content = SearchIcon.content,
          )
        },
    )
  }
}
