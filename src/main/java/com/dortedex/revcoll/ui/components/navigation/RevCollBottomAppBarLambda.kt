/*
 * Defines a composable that builds the bottom app bar from the shared actions and floating-button
 * lambdas.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.runtime.Composable

internal val RevCollBottomAppBarLambda: @Composable () -> Unit = {
  RevCollBottomAppBar(actions = BottomAppBarActionsLambda,
      floatingActionButton = BottomAppBarFabLambda)
}
