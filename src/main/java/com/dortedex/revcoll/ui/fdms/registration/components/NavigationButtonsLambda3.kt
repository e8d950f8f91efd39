/*
 * Previews NavigationButtons with back shown and next hidden, so the back action stands alone.
 */
package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.theme.RevColPreviewTheme

@Preview(showBackground = true)
@Composable
private fun NavigationButtonsNoNextPreview() {
    // isLastStep stays false while next is hidden.
    RevColPreviewTheme { NavigationButtons(showBack = true, nextEnabled = false, isLoading = false, isLastStep = false, onBack = {}, onNext = {}) }
}
