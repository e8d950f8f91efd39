/*
 * Keeps three composable lambdas, each drawing one chip icon, as fixed values that callers can
 * pass around instead of writing new lambdas.
 */
package com.dortedex.revcoll.ui.components.chips

import androidx.compose.runtime.Composable

/**
 * Composable lambdas that Compose adds into composable functions for optimization.
 */
internal object ComposableSingletonsSearchFilterChipsKt {
  /**
   * Each lambda is created once, when the object is first used, so every read returns the same
   * instance.
   */
  val selectedIcon: @Composable () -> Unit = @Composable {
      SearchFilterChipsSelectedIcon()
  }

  val selectedDropdownArrow: @Composable () -> Unit = @Composable {
      SelectedChipDropdownArrow()
  }

  val unselectedDropdownArrow: @Composable () -> Unit = @Composable {
      UnselectedChipDropdownArrow()
  }
}
