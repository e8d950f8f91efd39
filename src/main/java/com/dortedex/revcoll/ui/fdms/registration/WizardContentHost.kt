/*
 * Passes the registration UI state, pager state, page count, event callback and file-selection
 * callback unchanged to WizardContent.
 */
package com.dortedex.revcoll.ui.fdms.registration

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable

@Composable
private fun WizardContentHost(
    uiState: DeviceRegistrationUiState,
    pagerState: PagerState,
    pageCount: Int,
    onEvent: (DeviceRegistrationUiEvent) -> Unit,
    onSelectFile: () -> Unit,
) {
    // Arguments are passed by position, so their order must match WizardContent's parameter order.
    WizardContent(uiState, pagerState, pageCount, onEvent, onSelectFile)
}
