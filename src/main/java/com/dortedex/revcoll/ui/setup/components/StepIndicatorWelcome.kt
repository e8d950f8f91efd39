/*
 * Previews SetupStepIndicator at the WELCOME step, labelled "Welcome".
 */
package com.dortedex.revcoll.ui.setup.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.setup.SetupStep

@Preview(name = "Welcome")
@Composable
private fun StepIndicatorWelcome() {
    // The call matches StepIndicatorApiSetup except for the step.
    SetupStepIndicator(SetupStep.WELCOME)
}
