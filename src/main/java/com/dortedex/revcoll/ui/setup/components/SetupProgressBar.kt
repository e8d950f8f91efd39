/*
 * Shows how far the user is through setup as an animated wavy bar above a text label built from
 * the current step's number and the total step count. The bar's fraction is stepNumber divided by
 * totalSteps, and it eases to each new value over 300 ms when the step changes. The previews
 * render the component for three steps inside the app theme.
 */
package com.dortedex.revcoll.ui.setup.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.dortedex.revcoll.R
import com.dortedex.revcoll.ui.components.indicators.RevCollWavyLinearProgress
import com.dortedex.revcoll.ui.setup.SetupStep
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/** Setup progress indicator with wavy animation and step label. */
@Composable
fun SetupProgressBar(
    currentStep: SetupStep,
    totalSteps: Int = 6,
    modifier: Modifier = Modifier
) {
    // The fraction is computed fresh on each recomposition and the animation tweens from the
    // previous value to it. For example, stepNumber 3 with the default total of 6 gives 0.5.
    val progress by animateFloatAsState(
        targetValue = currentStep.stepNumber.toFloat() / totalSteps,
        animationSpec = tween(durationMillis = 300),
        label = "setup_progress"
    )

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = RevCollTokens.spacingMedium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The lambda lets the indicator read the animated value when it calls it, not when this
        // Column is built.
        RevCollWavyLinearProgress(
            progress = { progress },
            modifier = Modifier.fillMaxWidth(),
            trackColor = MaterialTheme.colorScheme.surfaceVariant
        )

        // The label uses the raw step number, not the animated fraction, so its text changes at
        // once while the bar is still moving.
        Text(
            text = stringResource(R.string.setup_progress_step, currentStep.stepNumber, totalSteps),
            modifier = Modifier.padding(top = RevCollTokens.spacingXS),
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

// region Previews

@Preview(showBackground = true, widthDp = 360)
@Composable
private fun SetupProgressBarStep1Preview() {
    // Each preview relies on the default totalSteps of 6.
    RevCollTheme {
        SetupProgressBar(currentStep = SetupStep.PERMISSIONS)
    }
}

@Preview(showBackground = true, widthDp = 360)
@Composable
private fun SetupProgressBarStep4Preview() {
    RevCollTheme {
        SetupProgressBar(currentStep = SetupStep.PRINTER_SETUP)
    }
}

@Preview(showBackground = true, widthDp = 360)
@Composable
private fun SetupProgressBarStep7Preview() {
    RevCollTheme {
        SetupProgressBar(currentStep = SetupStep.COMPLETE)
    }
}

// endregion
