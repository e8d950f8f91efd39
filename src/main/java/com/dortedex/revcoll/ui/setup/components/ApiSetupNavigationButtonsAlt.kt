/*
 * Previews SetupNavigationButtons for API_SETUP with the same arguments as
 * ApiSetupNavigationButtons except showBack, so the two variants can be compared side by side.
 */
package com.dortedex.revcoll.ui.setup.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.setup.SetupStep

// ── API_SETUP step as the last step ──────────────────────────────────────────

@Preview(name = "ApiSetup – Next enabled")
@Composable
private fun ApiSetupNavigationButtonsAlt() {
    // Only showBack differs from the other API_SETUP preview, and the callbacks are empty.
    SetupNavigationButtons(
        currentStep    = SetupStep.API_SETUP,
        canContinue      = true,
        showBack      = true,
        isLoading      = false,
        isOptionalStepConfigured     = false,
        onNext         = {},
        onBack         = {},
    )
}
