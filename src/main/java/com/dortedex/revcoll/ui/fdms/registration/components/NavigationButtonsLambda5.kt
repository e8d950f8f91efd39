/*
 * Previews NavigationButtons as a middle step: back and next both shown, idle, not last.
 */
package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.theme.RevColPreviewTheme

@Preview(showBackground = true)
@Composable
private fun NavigationButtonsMiddleStepPreview() {
    // Serves as the baseline that the other previews change one flag from.
    RevColPreviewTheme { NavigationButtons(showBack = true, nextEnabled = true, isLoading = false, isLastStep = false, onBack = {}, onNext = {}) }
}
