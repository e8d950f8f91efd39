package com.dortedex.revcoll.ui.components.calculator

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.ui.components.sheets.AdaptiveBottomSheet

/** The calculator in an adaptive sheet, shown while [visible]. */
@Composable
fun AdaptiveCalculator(visible: Boolean, onDismiss: () -> Unit) {
    if (visible) {
        AdaptiveBottomSheet(onDismiss = onDismiss) {
            CalculatorContent(state = rememberCalculatorState())
        }
    }
}
