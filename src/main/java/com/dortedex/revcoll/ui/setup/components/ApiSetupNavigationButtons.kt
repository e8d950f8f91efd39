/*
 * Previews SetupNavigationButtons for API_SETUP with fixed arguments and empty onNext/onBack
 * lambdas, so taps do nothing.
 */
package com.dortedex.revcoll.ui.setup.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.setup.SetupStep

// ── API_SETUP step ───────────────────────────────────────────────────────────

@Preview
@Composable
private fun ApiSetupNavigationButtons() {
    // showBack is false here, while ApiSetupNavigationButtonsAlt passes the same arguments with
    // showBack true.
    SetupNavigationButtons(
        currentStep    = SetupStep.API_SETUP,
        canContinue      = true,
        showBack      = false,
        isLoading      = false,
        isOptionalStepConfigured     = false,
        onNext         = {},
        onBack         = {},
    )
}
