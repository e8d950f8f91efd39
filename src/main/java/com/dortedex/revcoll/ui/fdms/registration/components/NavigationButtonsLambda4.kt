/*
 * Previews NavigationButtons while isLoading is true, with next shown and back hidden.
 */
package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.theme.RevColPreviewTheme

@Preview(showBackground = true)
@Composable
private fun NavigationButtonsLoadingPreview() {
    // Set isLoading to false to compare with the first-step preview.
    RevColPreviewTheme { NavigationButtons(showBack = false, nextEnabled = true, isLoading = true, isLastStep = false, onBack = {}, onNext = {}) }
}
