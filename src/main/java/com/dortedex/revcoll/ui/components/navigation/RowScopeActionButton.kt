/*
 * Builds an overflow "More" icon button with a RowScope receiver, so it can go into any row-scoped
 * slot. Its content matches MediumAppBarActionButton.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal object RowScopeActionButton {
  /**
   * The receiver type is the only thing that limits where this can be placed. The button itself
   * reads nothing from the row scope.
   */
  val content: @Composable RowScope.() -> Unit = {
    IconButton(
        onClick = {},
        content = {
          Icon(
              imageVector = Icons.Default.MoreVert,
              contentDescription = "More",
          )
        },
    )
  }
}
