/*
 * Draws the setup wizard's footer: an optional outlined back button beside a primary next button,
 * in one full-width row. The current step and the caller's flags decide whether the back button
 * shows, whether each button is enabled, and which label the next button gets. Nothing is stored
 * here; each recomposition recomputes everything from the parameters. The previews at the end
 * render one parameter combination each, so every label branch and the loading and disabled states
 * can be checked visually.
 */
package com.dortedex.revcoll.ui.setup.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.R
import com.dortedex.revcoll.ui.components.indicators.ProgressSize
import com.dortedex.revcoll.ui.components.indicators.RevCollWavyCircularProgress
import com.dortedex.revcoll.ui.setup.SetupStep
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Navigation buttons for the setup wizard.
 *
 * Displays back and next/finish buttons with appropriate visibility
 * and enabled states based on the current step and configuration status.
 *
 * @param currentStep Current wizard step.
 * @param showBack Whether to show the back button.
 * @param canContinue Whether the continue button should be enabled.
 * @param isOptionalStepConfigured Whether an optional step is properly configured.
 * @param isLoading Whether to show loading state on the continue button.
 * @param onBack Callback when back navigation button is clicked.
 * @param onNext Callback when next navigation button is clicked.
 * @param modifier Optional modifier for the container.
 */
@Composable
fun SetupNavigationButtons(
    currentStep: SetupStep,
    showBack: Boolean,
    canContinue: Boolean,
    isOptionalStepConfigured: Boolean,
    isLoading: Boolean,
    onBack: () -> Unit,
    onNext: () -> Unit,
    modifier: Modifier = Modifier
) {
    val isLastStep = currentStep == SetupStep.COMPLETE
    val isFirstStep = currentStep == SetupStep.WELCOME
    val isOptionalStep = currentStep.isOptional

    // The back button is hidden on WELCOME and COMPLETE even when showBack is true; for example,
    // the first-step preview passes showBack = true and still shows only the next button.
    val showBackButton = showBack && !isFirstStep && !isLastStep

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(RevCollTokens.spacingMedium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
            verticalAlignment = Alignment.Top
        ) {
            // Both buttons use weight(1f). When both show, they split the row equally after the
            // small gap; when back is hidden, the next button takes the full width.
            if (showBackButton) {
                // Back is disabled while loading, so the user cannot leave the step while work
                // started by onNext is still running.
                OutlinedButton(
                    onClick = onBack,
                    modifier = Modifier.weight(1f),
                    enabled = !isLoading
                ) {
                    Text(stringResource(R.string.permission_back))
                }
            }

            // The enabled state depends only on canContinue and isLoading;
            // isOptionalStepConfigured changes the label but never blocks the button.
            Button(
                onClick = onNext,
                modifier = Modifier.weight(1f),
                enabled = canContinue && !isLoading
            ) {
                // While loading, a small spinner and a gap are placed before the label inside the
                // same button, so the label stays visible next to the spinner.
                if (isLoading) {
                    RevCollWavyCircularProgress(
                        Modifier.size(ProgressSize.small)
                    )
                    Spacer(modifier = Modifier.width(RevCollTokens.spacingSmall))
                }
                // The first matching branch wins, so COMPLETE and WELCOME get their fixed labels
                // before the optional flag is consulted. A step that is none of these falls
                // through to action_next; PERMISSIONS in the previews is one such step.
                Text(
                    text = when {
                        isLastStep -> stringResource(R.string.setup_start_app)
                        isFirstStep -> stringResource(R.string.setup_get_started)
                        // These two branches together cover every optional step, so for an
                        // optional step the label toggles only on isOptionalStepConfigured.
                        isOptionalStep && !isOptionalStepConfigured -> stringResource(R.string.action_continue_anyway)
                        isOptionalStep && isOptionalStepConfigured -> stringResource(R.string.action_continue)
                        else -> stringResource(R.string.action_next)
                    }
                )
            }
        }
    }
}

/**
 * Each preview wraps the component in RevCollTheme at a width of 400dp, so the layout draws with
 * the app theme.
 */
@Preview(name = "Navigation - First Step", showBackground = true, widthDp = 400)
@Composable
private fun SetupNavigationButtonsFirstStepPreview() {
    RevCollTheme {
        SetupNavigationButtons(
            currentStep = SetupStep.WELCOME,
            showBack = true,
            canContinue = true,
            isOptionalStepConfigured = true,
            isLoading = false,
            onBack = {},
            onNext = {}
        )
    }
}

@Preview(name = "Navigation - Required Step", showBackground = true, widthDp = 400)
@Composable
private fun SetupNavigationButtonsRequiredStepPreview() {
    RevCollTheme {
        SetupNavigationButtons(
            currentStep = SetupStep.PERMISSIONS,
            showBack = true,
            canContinue = true,
            isOptionalStepConfigured = true,
            isLoading = false,
            onBack = {},
            onNext = {}
        )
    }
}

/**
 * Shows the action_continue_anyway label with the button still enabled, because canContinue is
 * true.
 */
@Preview(name = "Navigation - Optional Step Not Configured", showBackground = true, widthDp = 400)
@Composable
private fun SetupNavigationButtonsOptionalNotConfiguredPreview() {
    RevCollTheme {
        SetupNavigationButtons(
            currentStep = SetupStep.PRINTER_SETUP,
            showBack = true,
            canContinue = true,
            isOptionalStepConfigured = false,
            isLoading = false,
            onBack = {},
            onNext = {}
        )
    }
}

@Preview(name = "Navigation - Optional Step Configured", showBackground = true, widthDp = 400)
@Composable
private fun SetupNavigationButtonsOptionalConfiguredPreview() {
    RevCollTheme {
        SetupNavigationButtons(
            currentStep = SetupStep.PRINTER_SETUP,
            showBack = true,
            canContinue = true,
            isOptionalStepConfigured = true,
            isLoading = false,
            onBack = {},
            onNext = {}
        )
    }
}

/**
 * The back button would be hidden here even if showBack were true, because the step is COMPLETE.
 */
@Preview(name = "Navigation - Last Step", showBackground = true, widthDp = 400)
@Composable
private fun SetupNavigationButtonsLastStepPreview() {
    RevCollTheme {
        SetupNavigationButtons(
            currentStep = SetupStep.COMPLETE,
            showBack = false,
            canContinue = true,
            isOptionalStepConfigured = true,
            isLoading = false,
            onBack = {},
            onNext = {}
        )
    }
}

/**
 * Both buttons are disabled here, and the next button shows the spinner before the action_next
 * label.
 */
@Preview(name = "Navigation - Loading State", showBackground = true, widthDp = 400)
@Composable
private fun SetupNavigationButtonsLoadingPreview() {
    RevCollTheme {
        SetupNavigationButtons(
            currentStep = SetupStep.PERMISSIONS,
            showBack = true,
            canContinue = true,
            isOptionalStepConfigured = true,
            isLoading = true,
            onBack = {},
            onNext = {}
        )
    }
}

/**
 * Combines the continue-anyway label with a disabled button, because canContinue is false even
 * though the step is optional.
 */
@Preview(name = "Navigation - Cannot Continue", showBackground = true, widthDp = 400)
@Composable
private fun SetupNavigationButtonsDisabledPreview() {
    RevCollTheme {
        SetupNavigationButtons(
            currentStep = SetupStep.PRINTER_SETUP,
            showBack = true,
            canContinue = false,
            isOptionalStepConfigured = false,
            isLoading = false,
            onBack = {},
            onNext = {}
        )
    }
}
