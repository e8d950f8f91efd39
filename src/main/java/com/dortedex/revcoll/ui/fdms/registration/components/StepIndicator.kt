/*
 * Draws a centered horizontal row of dots joined by short lines, one dot per step of the chosen
 * mode, to show how far the registration flow has come. StepIndicator turns the step and mode into
 * a visible step number with this file's own getStepNumber, then loops over the mode total. Each
 * dot is sized and colored through StepDot, and each gap through StepConnector, by comparing its
 * number with the current one. Nothing is remembered between recompositions, so the row is rebuilt
 * from the arguments every time.
 */
package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.ui.fdms.registration.RegistrationMode
import com.dortedex.revcoll.ui.fdms.registration.RegistrationStep
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

// Sample content showing the step indicator at each step
val stepIndicatorCredentialsStep = @Composable {
    StepIndicator(
        currentStep = RegistrationStep.CREDENTIALS,
        mode = RegistrationMode.REGISTER
    )
}

val stepIndicatorVerificationStep = @Composable {
    StepIndicator(
        currentStep = RegistrationStep.VERIFICATION,
        mode = RegistrationMode.REGISTER
    )
}

/**
 * IMPORT_FILE falls to else in getStepNumber, so this sample highlights the first dot.
 */
val stepIndicatorImportFileStep = @Composable {
    StepIndicator(
        currentStep = RegistrationStep.IMPORT_FILE,
        mode = RegistrationMode.IMPORT
    )
}

/**
 * Visual stepper displaying registration progress dots.
 *
 * The number of dots comes from [RegistrationStep.totalStepsForMode] for the given mode,
 * and dots before, at and after the current visible step are drawn as completed,
 * current and future.
 */
@Composable
fun StepIndicator(
    currentStep: RegistrationStep,
    mode: RegistrationMode? = null,
    modifier: Modifier = Modifier,
) {
    val totalSteps = RegistrationStep.totalStepsForMode(mode)
    // This getStepNumber is private to the file, so it is separate from the same-named function in
    // the progress bar file. The two mappings differ; for instance, here REGISTER places
    // CONFIG_SYNC at 3 and COMPLETE at 4.
    val currentVisibleStep = getStepNumber(currentStep, mode)

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = RevCollTokens.spacingMedium),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Dots are numbered from 1, so a current step of 0 (MODE_SELECTION) leaves every dot in
        // the future state. A number above the total marks every dot completed, with none current.
        // For example, with a total of 4 and current step 2, dot 1 is completed, dot 2 is current,
        // and dots 3 and 4 are future.
        for (i in 0 until totalSteps) {
            val stepNum = i + 1
            val isCompleted = stepNum < currentVisibleStep
            val isCurrent = stepNum == currentVisibleStep
            val isFuture = stepNum > currentVisibleStep

            StepDot(
                isCompleted = isCompleted,
                isCurrent = isCurrent,
                isFuture = isFuture,
            )

            // A connector follows every dot but the last, giving one fewer line than dots. Each
            // line is colored when the dot to its left is completed, so in the example above only
            // the line between dots 1 and 2 is primary.
            if (i < totalSteps - 1) {
                StepConnector(
                    isCompleted = stepNum < currentVisibleStep,
                )
            }
        }
    }
}

/**
 * Maps a [RegistrationStep] to its visible step number given the current mode.
 *
 * - `null`: always 1
 * - [RegistrationMode.REGISTER]: 0=Mode Selection, 1=Credentials, 2=Verification, 3=Config, 4=Complete
 * - [RegistrationMode.IMPORT]: 0=Mode Selection, 2=Config, 3=Complete
 *
 * Any other step maps to 1.
 */
private fun getStepNumber(currentStep: RegistrationStep, mode: RegistrationMode?): Int {
    return when (mode) {
        null -> 1 // When mode is unknown, show step 1
        RegistrationMode.REGISTER -> when (currentStep) {
            RegistrationStep.MODE_SELECTION -> 0
            RegistrationStep.CREDENTIALS -> 1
            RegistrationStep.VERIFICATION -> 2
            RegistrationStep.CONFIG_SYNC -> 3
            RegistrationStep.COMPLETE -> 4
            else -> 1
        }
        RegistrationMode.IMPORT -> when (currentStep) {
            RegistrationStep.MODE_SELECTION -> 0
            RegistrationStep.CONFIG_SYNC -> 2 // Second visible step for import
            RegistrationStep.COMPLETE -> 3
            else -> 1
        }
    }
}

@Composable
private fun StepDot(
    isCompleted: Boolean,
    isCurrent: Boolean,
    isFuture: Boolean,
    modifier: Modifier = Modifier,
) {
    // The current dot is drawn larger than the others. Completed and current dots share the
    // primary color and future dots use outline, so size is the only thing that sets the current
    // dot apart from completed ones.
    val dotSize = if (isCurrent) 16.dp else 12.dp
    val color = when {
        isCompleted || isCurrent -> MaterialTheme.colorScheme.primary
        else -> MaterialTheme.colorScheme.outline
    }

    // Clipping to CircleShape before applying the background makes the filled square draw as a
    // circle.
    Box(
        modifier = modifier
            .size(dotSize)
            .clip(CircleShape)
            .background(color),
    )
}

@Composable
private fun StepConnector(
    isCompleted: Boolean,
    modifier: Modifier = Modifier,
) {
    val color = if (isCompleted) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.outline
    }

    // The bar has a fixed size of 32 by 2 dp; the Row's vertical centering lines it up with the
    // middle of the 12 and 16 dp dots.
    Box(
        modifier = modifier
            .size(width = 32.dp, height = 2.dp)
            .background(color),
    )
}

// @formatter:off
@Preview(name = "Step Indicator - Registration (Step 1)", showBackground = true)
@Composable
private fun StepIndicatorRegisterStep1Preview() {
    // MODE_SELECTION maps to 0, so this preview draws every dot in the future state and none
    // enlarged.
    RevCollTheme { StepIndicator(currentStep = RegistrationStep.MODE_SELECTION, mode = RegistrationMode.REGISTER) }
}

@Preview(name = "Step Indicator - Registration (Step 2)", showBackground = true)
@Composable
private fun StepIndicatorRegisterStep2Preview() {
    // CREDENTIALS maps to 1, so the first dot is drawn as current.
    RevCollTheme { StepIndicator(currentStep = RegistrationStep.CREDENTIALS, mode = RegistrationMode.REGISTER) }
}

@Preview(name = "Step Indicator - Import (Step 1)", showBackground = true)
@Composable
private fun StepIndicatorImportStep1Preview() {
    // In IMPORT mode MODE_SELECTION is also 0, so no dot is current here either.
    RevCollTheme { StepIndicator(currentStep = RegistrationStep.MODE_SELECTION, mode = RegistrationMode.IMPORT) }
}
// @formatter:on
