/*
 * Previews SetupNavigationButtons for the WELCOME step with fixed arguments and empty
 * onNext/onBack lambdas.
 */
package com.dortedex.revcoll.ui.setup.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.setup.SetupStep

// ── WELCOME step ─────────────────────────────────────────────────────────────

@Preview
@Composable
private fun WelcomeNavigationButtons() {
    // Unlike both API_SETUP previews, canContinue is false, while showBack is true and isLoading
    // stays false.
    SetupNavigationButtons(
        currentStep    = SetupStep.WELCOME,
        canContinue      = false,
        showBack      = true,
        isLoading      = false,
        isOptionalStepConfigured     = false,
        onNext         = {},
        onBack         = {},
    )
}
