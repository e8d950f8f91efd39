/*
 * Draws CalculatorContentComposableSingletons.secondSurfaceContent inside a Material3 Surface, as
 * an object that can be used wherever a composable lambda is expected.
 */
package com.dortedex.revcoll.ui.components.calculator

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

public object CalculatorContentSecondSurface : @Composable () -> Unit {
  @Composable
  public override fun invoke() {
    Surface {
      CalculatorContentComposableSingletons.secondSurfaceContent.invoke()
    }
  }
}
