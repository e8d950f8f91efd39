package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.dortedex.revcoll.R
import com.dortedex.revcoll.ui.components.buttons.PrimaryButton
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Navigation buttons for the step-by-step registration wizard.
 *
 * Provides "Back" and "Next" or "Complete" buttons. The back button
 * is only shown when [showBack] is true.
 *
 * @param showBack Whether to show the back button
 * @param nextEnabled Whether the next/complete button is enabled
 * @param isLastStep Whether this is the final step (shows "Complete" instead of "Next")
 * @param isLoading Whether an async operation is in progress; also disables the back button
 * @param onBack Called when the back button is clicked
 * @param onNext Called when the next/complete button is clicked
 * @param modifier Modifier for the container
 */
@Composable
fun NavigationButtons(
    showBack: Boolean,
    nextEnabled: Boolean,
    isLastStep: Boolean,
    isLoading: Boolean,
    onBack: () -> Unit,
    onNext: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(RevCollTokens.spacingMedium),
        horizontalArrangement = if (showBack) Arrangement.SpaceBetween else Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        // Back is disabled while isLoading, so onBack cannot fire during an async step. It ignores
        // nextEnabled, so the user can still go back from an incomplete step.
        if (showBack) {
            OutlinedButton(
                onClick = onBack,
                enabled = !isLoading,
                modifier = Modifier
                    .weight(1f),
            ) {
                Text(
                    text = stringResource(R.string.action_back),
                )
            }
            // The spacer exists only alongside the back button. Both buttons carry weight 1f, so
            // each gets half of the space left after the spacer; on a 360dp content width with a
            // 16dp gap, that is 172dp each.
            Spacer(modifier = Modifier.width(RevCollTokens.spacingMedium))
        }

        // Alone on the first step, this weighted button takes the full row width. Its enabled
        // state comes only from nextEnabled; isLoading is passed through to PrimaryButton.
        PrimaryButton(
            text = if (isLastStep) stringResource(R.string.action_complete) else stringResource(R.string.action_next),
            onClick = onNext,
            enabled = nextEnabled,
            isLoading = isLoading,
            modifier = Modifier
                .weight(1f),
        )
    }
}

/**
 * One preview per wizard state: the first step without back, a middle step, the last step labelled
 * Complete, next disabled, and loading.
 */
@Composable
@Preview(showBackground = true, showSystemUi = true)
private fun NavigationButtonsFirstStepPreview() {
    RevCollTheme {
        NavigationButtons(
            showBack = false,
            nextEnabled = true,
            isLastStep = false,
            isLoading = false,
            onBack = {},
            onNext = {},
        )
    }
}

@Composable
@Preview(showBackground = true, showSystemUi = true)
private fun NavigationButtonsMiddleStepPreview() {
    RevCollTheme {
        NavigationButtons(
            showBack = true,
            nextEnabled = true,
            isLastStep = false,
            isLoading = false,
            onBack = {},
            onNext = {},
        )
    }
}

@Composable
@Preview(showBackground = true, showSystemUi = true)
private fun NavigationButtonsLastStepPreview() {
    RevCollTheme {
        NavigationButtons(
            showBack = true,
            nextEnabled = true,
            isLastStep = true,
            isLoading = false,
            onBack = {},
            onNext = {},
        )
    }
}

@Composable
@Preview(showBackground = true, showSystemUi = true)
private fun NavigationButtonsDisabledPreview() {
    RevCollTheme {
        NavigationButtons(
            showBack = true,
            nextEnabled = false,
            isLastStep = false,
            isLoading = false,
            onBack = {},
            onNext = {},
        )
    }
}

@Composable
@Preview(showBackground = true, showSystemUi = true)
private fun NavigationButtonsLoadingPreview() {
    RevCollTheme {
        NavigationButtons(
            showBack = true,
            nextEnabled = true,
            isLastStep = false,
            isLoading = true,
            onBack = {},
            onNext = {},
        )
    }
}
