/*
 * Draws a vertical progress list for a registration flow: a numbered circle and a title for each
 * step, with a short line between neighbouring steps. VerticalStepIndicator gets the step list for
 * the mode from getStepsForMode and the current position from getStepNumber. It compares each
 * step's 1-based number with that position to mark the step completed, current or upcoming.
 * VerticalStep turns those flags into colours, weight and a check icon, and VerticalStepConnector
 * colours the line. Positions from getStepNumber must match list index plus one from
 * getStepsForMode, or the wrong row is highlighted.
 */
package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.ui.fdms.registration.RegistrationMode
import com.dortedex.revcoll.ui.fdms.registration.RegistrationStep
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

@Preview(showBackground = true)
@Composable
private fun VerticalStepIndicatorCredentialsRegisterPreview() = MaterialTheme {
    // This preview is wrapped in the default MaterialTheme, so it shows stock Material colours and
    // not the app theme.
    VerticalStepIndicator(
        currentStep = RegistrationStep.CREDENTIALS,
        mode = RegistrationMode.REGISTER
    )
}

@Preview(showBackground = true)
@Composable
private fun VerticalStepIndicatorConfigSyncImportPreview() = MaterialTheme {
    VerticalStepIndicator(
        currentStep = RegistrationStep.CONFIG_SYNC,
        mode = RegistrationMode.IMPORT
    )
}

@Preview(showBackground = true)
@Composable
private fun VerticalStepIndicatorConfigSyncRegisterPreview() = MaterialTheme {
    VerticalStepIndicator(
        currentStep = RegistrationStep.CONFIG_SYNC,
        mode = RegistrationMode.REGISTER
    )
}

@Composable
fun VerticalStepIndicator(
    currentStep: RegistrationStep,
    mode: RegistrationMode?,
    modifier: Modifier = Modifier
) {
    val steps = getStepsForMode(mode)
    // A position of 0 (MODE_SELECTION) marks every step upcoming. A position above the list size
    // would mark every step completed, but the shown mappings stay within each list.
    val currentStepNumber = getStepNumber(currentStep, mode)

    Column(
        modifier = modifier.padding(RevCollTokens.spacingMedium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        steps.forEachIndexed { index, stepInfo ->
            val stepNumber = index + 1
            // Exactly one of the three flags is true per step. For REGISTER at CONFIG_SYNC the
            // position is 3, so steps 1 and 2 are completed, step 3 is current and step 4 is
            // upcoming.
            val isCompleted = stepNumber < currentStepNumber
            val isCurrent = stepNumber == currentStepNumber
            val isUpcoming = stepNumber > currentStepNumber

            VerticalStep(
                index = stepNumber,
                title = stepInfo.title,
                isCompleted = isCompleted,
                isCurrent = isCurrent,
                isUpcoming = isUpcoming
            )

            // Lines go only between steps, so n steps get n-1 connectors. The single null-mode
            // step gets none.
            if (index < steps.size - 1) {
                // The line after step k is coloured only when k is below the current position, so
                // the line leading into the current step is coloured and the one leaving it is
                // not.
                VerticalStepConnector(
                    isCompleted = stepNumber < currentStepNumber,
                    modifier = Modifier.padding(start = 15.dp)
                )
            }
        }
    }
}

private data class StepInfo(val title: String)

/**
 * The titles are fixed per mode, and the list length sets how many rows are drawn. The when has no
 * else branch, so it must cover every RegistrationMode value plus null.
 */
private fun getStepsForMode(mode: RegistrationMode?): List<StepInfo> {
    return when (mode) {
        RegistrationMode.REGISTER -> listOf(
            StepInfo("Credentials"),
            StepInfo("Verification"),
            StepInfo("Config Sync"),
            StepInfo("Complete")
        )
        RegistrationMode.IMPORT -> listOf(
            StepInfo("Import File"),
            StepInfo("Config Sync"),
            StepInfo("Complete")
        )
        null -> listOf(StepInfo("Select Mode"))
    }
}

/**
 * The numbers here are 1-based positions in the list for the same mode. In IMPORT mode, a step
 * without its own branch falls to 1, the "Import File" row. With no mode the position is 1, so
 * "Select Mode" shows as current.
 */
private fun getStepNumber(step: RegistrationStep, mode: RegistrationMode?): Int {
    return when (mode) {
        RegistrationMode.REGISTER -> when (step) {
            RegistrationStep.MODE_SELECTION -> 0
            RegistrationStep.CREDENTIALS -> 1
            RegistrationStep.VERIFICATION -> 2
            RegistrationStep.CONFIG_SYNC -> 3
            RegistrationStep.COMPLETE -> 4
            else -> 1
        }
        RegistrationMode.IMPORT -> when (step) {
            RegistrationStep.MODE_SELECTION -> 0
            RegistrationStep.CONFIG_SYNC -> 2
            RegistrationStep.COMPLETE -> 3
            else -> 1
        }
        null -> 1
    }
}

@Composable
private fun VerticalStep(
    index: Int,
    title: String,
    isCompleted: Boolean,
    isCurrent: Boolean,
    isUpcoming: Boolean,
    modifier: Modifier = Modifier
) {
    // Completed and current steps share the primary circle. They are told apart by the check icon
    // versus the number, and by the title colour and weight.
    val circleColor = when {
        isCompleted -> MaterialTheme.colorScheme.primary
        isCurrent -> MaterialTheme.colorScheme.primary
        else -> MaterialTheme.colorScheme.surfaceVariant
    }

    val textColor = when {
        isCompleted || isCurrent -> MaterialTheme.colorScheme.onPrimary
        else -> MaterialTheme.colorScheme.onSurfaceVariant
    }

    val titleColor = when {
        isCurrent -> MaterialTheme.colorScheme.primary
        isCompleted -> MaterialTheme.colorScheme.onSurface
        else -> MaterialTheme.colorScheme.onSurfaceVariant
    }

    val titleWeight = if (isCurrent) FontWeight.Bold else FontWeight.Normal

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .background(circleColor),
            contentAlignment = Alignment.Center
        ) {
            // A completed circle shows a check instead of its number. Its tint is onPrimary, which
            // stands out against the primary fill.
            if (isCompleted) {
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = "Completed",
                    modifier = Modifier.size(18.dp),
                    tint = textColor
                )
            } else {
                Text(
                    text = "$index",
                    color = textColor,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }

        Spacer(modifier = Modifier.width(RevCollTokens.spacingMedium))

        Text(
            text = title,
            color = titleColor,
            fontWeight = titleWeight,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

@Composable
private fun VerticalStepConnector(
    isCompleted: Boolean,
    modifier: Modifier = Modifier
) {
    // Uncoloured connectors use outlineVariant, so the part of the path not yet reached stays
    // muted.
    val lineColor = if (isCompleted) MaterialTheme.colorScheme.primary
    else MaterialTheme.colorScheme.outlineVariant

    Box(
        modifier = modifier
            .width(2.dp)
            .height(24.dp)
            .background(lineColor)
    )
}

@Preview(showBackground = true, showSystemUi = true, widthDp = 400, heightDp = 600)
@Composable
private fun VerticalStepIndicatorRegisterStep1Preview() {
    RevCollTheme {
        // CREDENTIALS is position 1 in register mode, so no step shows a check yet.
        VerticalStepIndicator(currentStep = RegistrationStep.CREDENTIALS, mode = RegistrationMode.REGISTER)
    }
}

@Preview(showBackground = true, showSystemUi = true, widthDp = 400, heightDp = 600)
@Composable
private fun VerticalStepIndicatorRegisterStep3Preview() {
    RevCollTheme {
        // VERIFICATION is position 2 in register mode, so Credentials shows a check and
        // Verification is bold and current.
        VerticalStepIndicator(currentStep = RegistrationStep.VERIFICATION, mode = RegistrationMode.REGISTER)
    }
}

@Preview(showBackground = true, showSystemUi = true, widthDp = 400, heightDp = 600)
@Composable
private fun VerticalStepIndicatorImportStep2Preview() {
    RevCollTheme {
        // CONFIG_SYNC is position 2 in import mode, so Import File shows a check and Complete is
        // upcoming.
        VerticalStepIndicator(currentStep = RegistrationStep.CONFIG_SYNC, mode = RegistrationMode.IMPORT)
    }
}

@Preview(showBackground = true, showSystemUi = true, widthDp = 400, heightDp = 600)
@Composable
private fun VerticalStepIndicatorCompletePreview() {
    RevCollTheme {
        // COMPLETE is position 4, so the first three steps show checks and the last one stays
        // current with its number rather than a check.
        VerticalStepIndicator(currentStep = RegistrationStep.COMPLETE, mode = RegistrationMode.REGISTER)
    }
}
