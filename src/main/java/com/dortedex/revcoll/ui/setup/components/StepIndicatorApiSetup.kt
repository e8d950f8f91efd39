/*
 * Previews SetupStepIndicator at API_SETUP, labelled "ApiSetup" in the preview pane.
 */
package com.dortedex.revcoll.ui.setup.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.setup.SetupStep

// ── API_SETUP step ───────────────────────────────────────────────────────────

@Preview(name = "ApiSetup")
@Composable
private fun StepIndicatorApiSetup() {
    // Only the step is passed, and StepIndicatorWelcome makes the same call with WELCOME.
    SetupStepIndicator(SetupStep.API_SETUP)
}
