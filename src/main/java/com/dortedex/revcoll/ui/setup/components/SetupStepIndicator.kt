/*
 * Draws the setup flow's progress as a row of numbered circles, one per step up to totalSteps,
 * joined by thin lines. SetupStepIndicator compares each index with currentStep.stepNumber to
 * classify it as completed, current or pending. It passes that state to StepDot and StepConnector,
 * which pick their colors from the theme. StepConnector sizes itself with RowScope.weight, so it
 * can only be placed inside a Row.
 */
package com.dortedex.revcoll.ui.setup.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.ui.setup.SetupStep
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme

/**
 * Step indicator for the setup flow (Steps 1-6).
 * Shows completed steps in the success color and highlights the current step.
 */
@Composable
fun SetupStepIndicator(
    currentStep: SetupStep,
    totalSteps: Int = 6,
    modifier: Modifier = Modifier
) {
    // fillMaxWidth gives the row a fixed width, which the weighted connectors split once the dots
    // are laid out.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(RevCollTokens.spacingMedium),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Steps are numbered from 1. If totalSteps is zero or negative, the range is empty and
        // nothing is drawn.
        for (i in 1..totalSteps) {
            // With stepNumber 3 and six steps, dots 1 and 2 are completed, dot 3 is current, and
            // dots 4 to 6 are pending. A stepNumber above totalSteps marks every dot completed.
            val isCompleted = i < currentStep.stepNumber
            val isCurrent = i == currentStep.stepNumber

            StepDot(
                number = i,
                isCompleted = isCompleted,
                isCurrent = isCurrent
            )

            // This places connectors only between dots, so six dots get five connectors. Connector
            // i takes the completed color when dot i is completed: with stepNumber 3, the first
            // two connectors are colored.
            if (i < totalSteps) {
                StepConnector(
                    isCompleted = i < currentStep.stepNumber
                )
            }
        }
    }
}

@Composable
private fun StepDot(
    number: Int,
    isCompleted: Boolean,
    isCurrent: Boolean,
    modifier: Modifier = Modifier
) {
    // isCompleted is checked first, so it wins if both flags are ever true.
    val containerColor = when {
        isCompleted -> MaterialTheme.extendedColorScheme.success
        isCurrent -> MaterialTheme.colorScheme.primary
        else -> MaterialTheme.colorScheme.surfaceVariant
    }

    val textColor = when {
        isCompleted -> MaterialTheme.colorScheme.onPrimary
        isCurrent -> MaterialTheme.colorScheme.onPrimary
        else -> MaterialTheme.colorScheme.onSurfaceVariant
    }

    // Clipping before the background keeps the fill inside the 28dp circle instead of its square
    // bounds.
    Box(
        modifier = modifier
            .size(28.dp)
            .clip(CircleShape)
            .background(containerColor),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = number.toString(),
            color = textColor,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

// Line between two step dots; the Box's background color draws it
@Composable
private fun RowScope.StepConnector(
    isCompleted: Boolean,
    modifier: Modifier = Modifier
) {
    val containerColor = if (isCompleted)
        MaterialTheme.extendedColorScheme.success
    else
        MaterialTheme.colorScheme.surfaceVariant

    // weight(1f) gives every connector an equal share of the width the dots leave free, so the
    // lines stretch or shrink with the screen.
    Box(
        modifier = modifier
            .height(2.dp)
            .weight(1f)
            .background(containerColor)
            .padding(horizontal = RevCollTokens.spacingXS)
    )
}

// Preview functions

@Preview(name = "Step 1 in Progress")
@Composable
private fun SetupStepIndicatorStep1Preview() {
    // RevCollTheme provides the MaterialTheme colors and typography that StepDot and StepConnector
    // read.
    RevCollTheme {
        SetupStepIndicator(currentStep = SetupStep.WELCOME)
    }
}

@Preview(name = "Step 3 in Progress")
@Composable
private fun SetupStepIndicatorStep3Preview() {
    RevCollTheme {
        SetupStepIndicator(currentStep = SetupStep.API_SETUP)
    }
}

@Preview(name = "Step 7 in Progress (All Complete)")
@Composable
private fun SetupStepIndicatorStep7Preview() {
    RevCollTheme {
        SetupStepIndicator(currentStep = SetupStep.COMPLETE)
    }
}
