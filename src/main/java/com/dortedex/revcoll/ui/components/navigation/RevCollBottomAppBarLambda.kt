/*
 * Defines a composable that builds the bottom app bar from the shared actions and a floating
 * button.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.dortedex.revcoll.ui.components.buttons.RevCollFab

internal val RevCollBottomAppBarLambda: @Composable () -> Unit = {
  RevCollBottomAppBar(actions = ComposableSingletonsRevCollAppBarsKt22.lambda,
      floatingActionButton = { RevCollFab(onClick = {}) { Icon(Icons.Default.Add, contentDescription = "Add") } })
}
