/*
 * Supplies an overflow "More" icon button as a RowScope composable, so it fits a row-scoped
 * actions slot. TransactionHistoryMediumTopAppBar passes it as its actions.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal object MediumAppBarActionButton {
  /**
   * The RowScope receiver lets this lambda be passed wherever a row-scoped composable is expected,
   * such as a top app bar's actions.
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
