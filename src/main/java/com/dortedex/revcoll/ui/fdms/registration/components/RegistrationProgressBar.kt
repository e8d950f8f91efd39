/*
 * Renders a step counter, a wavy progress bar and the current step's title, stacked top to bottom,
 * for the registration flow. The composable gets a step number for the step and mode from the
 * file-private getStepNumber. It divides that number by the mode's total from
 * RegistrationStep.totalStepsForMode and animates the bar toward the resulting fraction. The same
 * number and total fill the counter string, so the text and the bar are driven by one pair of
 * values. Three sample lambdas and three previews call it with fixed step and mode pairs.
 */
package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.animation.core.animateFloatAsState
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
import com.dortedex.revcoll.ui.fdms.registration.RegistrationMode
import com.dortedex.revcoll.ui.fdms.registration.RegistrationStep
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

// Sample content showing the progress bar at each step
val progressBarCredentialsStep = @Composable {
    RegistrationProgressBar(
        currentStep = RegistrationStep.CREDENTIALS,
        mode = RegistrationMode.REGISTER
    )
}

val progressBarVerificationStep = @Composable {
    RegistrationProgressBar(
        currentStep = RegistrationStep.VERIFICATION,
        mode = RegistrationMode.REGISTER
    )
}

/**
 * IMPORT_FILE is not listed in getStepNumber, so this sample shows step 1 of the IMPORT total.
 */
val progressBarImportFileStep = @Composable {
    RegistrationProgressBar(
        currentStep = RegistrationStep.IMPORT_FILE,
        mode = RegistrationMode.IMPORT
    )
}

/**
 * Wavy progress indicator for the FDMS provisioning flow.
 *
 * Displays step progress that varies based on the selected registration mode.
 * The progress is the current step number divided by the total step count for the mode.
 */
@Composable
fun RegistrationProgressBar(
    currentStep: RegistrationStep,
    mode: RegistrationMode? = null,
    modifier: Modifier = Modifier,
) {
    // A null mode is passed through unchanged, so totalStepsForMode alone decides the count before
    // a mode is picked.
    val totalSteps = RegistrationStep.totalStepsForMode(mode)
    val currentStepNumber = getStepNumber(currentStep, mode)
    // Both operands are converted to Float so the ratio is fractional; with integer division any
    // step short of the total would give 0. For example, step 2 of a total of 4 yields 0.5.
    // MODE_SELECTION maps to 0 in both modes, so the bar starts empty there.
    val targetProgress = (currentStepNumber.toFloat() / totalSteps.toFloat())
    // Whenever targetProgress changes, animatedProgress moves from its last value toward the new
    // one instead of jumping, so advancing a step slides the bar forward. The bar is handed a
    // lambda that reads animatedProgress, so the value is read each time the indicator calls it.
    val animatedProgress by animateFloatAsState(
        targetValue = targetProgress,
        label = "progress_animation",
    )

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Step indicator text
        Text(
            text = stringResource(R.string.fdms_step_indicator, currentStepNumber, totalSteps),
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(
                start = RevCollTokens.spacingMedium,
                end = RevCollTokens.spacingMedium,
                bottom = RevCollTokens.spacingSmall
            )
        )

        // Wavy linear progress indicator - full width
        RevCollWavyLinearProgress(
            progress = { animatedProgress },
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.primary,
            trackColor = MaterialTheme.colorScheme.surfaceVariant,
        )

        // Step label
        Text(
            text = currentStep.title,
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier.padding(
                start = RevCollTokens.spacingMedium,
                top = RevCollTokens.spacingSmall,
                end = RevCollTokens.spacingMedium
            )
        )
    }
}

/**
 * Maps a step to its step number within the current mode's flow.
 */
private fun getStepNumber(step: RegistrationStep, mode: RegistrationMode?): Int {
    // With no mode every step reads as 1. In REGISTER, MODE_SELECTION is 0 and CREDENTIALS,
    // VERIFICATION and COMPLETE are 1 to 3. In IMPORT, CREDENTIALS is 1 and COMPLETE is 2. Steps
    // not listed for a mode, such as IMPORT_FILE or CONFIG_SYNC, fall to else and read as 1.
    return when (mode) {
        null -> 1 // No mode chosen yet
        RegistrationMode.REGISTER -> when (step) {
            RegistrationStep.MODE_SELECTION -> 0
            RegistrationStep.CREDENTIALS -> 1
            RegistrationStep.VERIFICATION -> 2
            RegistrationStep.COMPLETE -> 3
            else -> 1
        }
        RegistrationMode.IMPORT -> when (step) {
            RegistrationStep.MODE_SELECTION -> 0
            RegistrationStep.CREDENTIALS -> 1
            RegistrationStep.COMPLETE -> 2
            else -> 1
        }
    }
}

/**
 * This preview and the next pass the same step and mode pairs as the first two samples, so by
 * getStepNumber they render steps 1 and 2 of the REGISTER total.
 */
@Preview(name = "Step 1 - REGISTER")
@Composable
private fun RegistrationProgressBarRegisterStep1Preview() {
    RevCollTheme {
        RegistrationProgressBar(currentStep = RegistrationStep.CREDENTIALS, mode = RegistrationMode.REGISTER)
    }
}

@Preview(name = "Step 2 - REGISTER")
@Composable
private fun RegistrationProgressBarRegisterStep2Preview() {
    RevCollTheme {
        RegistrationProgressBar(currentStep = RegistrationStep.VERIFICATION, mode = RegistrationMode.REGISTER)
    }
}

/**
 * CREDENTIALS in IMPORT mode maps to 1, which matches this preview's name.
 */
@Preview(name = "Step 1 - IMPORT")
@Composable
private fun RegistrationProgressBarImportStep1Preview() {
    RevCollTheme {
        RegistrationProgressBar(currentStep = RegistrationStep.CREDENTIALS, mode = RegistrationMode.IMPORT)
    }
}
