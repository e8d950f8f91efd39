/*
 * Previews NavigationButtons as the final step, with both back and next shown and isLastStep set.
 */
package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.theme.RevColPreviewTheme

@Preview(showBackground = true)
@Composable
private fun NavigationButtonsLastStepPreview() {
    // Only isLastStep differs from the middle-step preview.
    RevColPreviewTheme { NavigationButtons(showBack = true, nextEnabled = true, isLoading = false, isLastStep = true, onBack = {}, onNext = {}) }
}
