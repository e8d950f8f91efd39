/*
 * Provides a close icon button for an app bar's navigation slot. RevenueCollectionTopAppBar uses
 * it there in place of a back arrow.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal object NavigationIconButton {
  val content: @Composable () -> Unit = {
    IconButton(
        onClick = {},
        content = {
          Icon(
              imageVector = Icons.Default.Close,
              contentDescription = "Close",
          )
        },
    )
  }
}
