/*
 * Draws the top app bar with a fixed "Products" title, the shared navigation icon and actions, and
 * a scroll behavior the caller provides.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable

@Composable
internal fun TopAppBarContentLambda(
  scrollBehavior: TopAppBarScrollBehavior,
) {
  // ScaffoldContentLambda passes the same behavior it hooks into its nested scroll modifier, so
  // the bar follows the body's scrolling.
  RevCollTopAppBar(title = "Products",
      navigationIcon = NavigationIconLambda,
      actions = ComposableSingletonsRevCollAppBarsKt4.lambda,
      scrollBehavior = scrollBehavior)
}
