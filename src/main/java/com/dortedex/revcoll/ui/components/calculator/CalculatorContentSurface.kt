/*
 * Draws CalculatorContentComposableSingletons.calculatorContent inside a Material3 Surface, as an
 * object that can be used wherever a composable lambda is expected.
 */
package com.dortedex.revcoll.ui.components.calculator

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

public object CalculatorContentSurface : @Composable () -> Unit {
  @Composable
  public override fun invoke() {
    Surface {
      CalculatorContentComposableSingletons.calculatorContent.invoke()
    }
  }
}
