/*
 * Wraps a menu icon in an IconButton and exposes it as a no-argument composable lambda, which
 * SettingsLargeTopAppBar passes as its navigation icon.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal object IconOnlyButton {
  /**
   * Because this is a lambda value rather than a function, callers can hand it straight to a slot
   * parameter.
   */
  val content: @Composable () -> Unit = {
    IconButton(
        onClick = {},
        content = {
          Icon(
              imageVector = Icons.Default.Menu,
              contentDescription = "Menu",
          )
        },
    )
  }
}
