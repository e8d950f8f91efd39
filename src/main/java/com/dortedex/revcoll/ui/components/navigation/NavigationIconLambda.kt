/*
 * Supplies a navigation icon button drawn by ComposableSingletonsRevCollAppBarsKt3, whose remembered empty
 * click handler means tapping it does nothing.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal val NavigationIconLambda: @Composable () -> Unit = {
  val onClick: () -> Unit = remember { {} }
  IconButton(onClick = onClick, content = ComposableSingletonsRevCollAppBarsKt3.lambda)
}
