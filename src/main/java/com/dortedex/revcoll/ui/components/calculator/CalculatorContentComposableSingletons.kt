package com.dortedex.revcoll.ui.components.calculator

import androidx.compose.runtime.Composable

/** Calculator contents that the preview surfaces wrap. */
internal object CalculatorContentComposableSingletons {
    val calculatorContent: @Composable () -> Unit = CalculatorContentWithState

    /** The compact layout. */
    val secondSurfaceContent: @Composable () -> Unit = {
        CalculatorContent(state = rememberCalculatorState(), compact = true)
    }
}
