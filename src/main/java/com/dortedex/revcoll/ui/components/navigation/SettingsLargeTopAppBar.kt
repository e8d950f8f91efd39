/*
 * Builds the Settings large top app bar, with IconOnlyButton's menu button as its navigation icon
 * and no actions passed.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.runtime.Composable

internal object SettingsLargeTopAppBar {
  val content: @Composable () -> Unit = {
    RevCollLargeTopAppBar(
        title = "Settings",
        navigationIcon = IconOnlyButton.content,
    )
  }
}
