/*
 * Previews NavigationButtons as a first step: no back, next shown, not loading, not last.
 */
package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.theme.RevColPreviewTheme

@Preview(showBackground = true)
@Composable
private fun NavigationButtonsFirstStepPreview() {
    // The empty callbacks make taps do nothing here.
    RevColPreviewTheme { NavigationButtons(showBack = false, nextEnabled = true, isLoading = false, isLastStep = false, onBack = {}, onNext = {}) }
}
