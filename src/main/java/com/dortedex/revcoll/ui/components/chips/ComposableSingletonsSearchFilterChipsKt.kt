package com.dortedex.revcoll.ui.components.chips

import androidx.compose.runtime.Composable

/**
 * Composable lambdas that Compose adds into composable functions for optimization.
 */
internal object ComposableSingletonsSearchFilterChipsKt {
  /**
   * Each lambda is stored once in this object, so every caller reuses the same instance.
   */
  val lambda736544841: @Composable () -> Unit = @Composable {
      SearchFilterChipsSelectedIcon()
  }

  val lambda830998434: @Composable () -> Unit = @Composable {
      searchFilterChipsLambda830998434()
  }

  val lambda1752069686: @Composable () -> Unit = @Composable {
      searchFilterChipsLambda1752069686()
  }
}
