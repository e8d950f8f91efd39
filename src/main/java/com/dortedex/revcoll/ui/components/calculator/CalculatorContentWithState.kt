/*
 * Takes no parameters, so callers can neither supply nor read the state. It comes from
 * rememberCalculatorState and goes straight to CalculatorContent.
 */
package com.dortedex.revcoll.ui.components.calculator

import androidx.compose.runtime.Composable

/**
 * Shows [CalculatorContent] with a remembered state.
 */
public object CalculatorContentWithState : @Composable () -> Unit {
  @Composable
  public override fun invoke() {
    val state: CalculatorState = rememberCalculatorState()
    CalculatorContent(
      state = state,
    )
  }
}
