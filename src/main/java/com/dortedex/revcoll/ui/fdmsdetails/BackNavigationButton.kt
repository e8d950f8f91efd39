/*
 * Renders a back-arrow icon button whose click forwards a NavigateBack event to the supplied
 * handler, using the shared backIcon lambda as its content.
 */
package com.dortedex.revcoll.ui.fdmsdetails

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/** Top bar back button that sends [FdmsReceiptDetailsUiEvent.NavigateBack]. */
internal class BackNavigationButton(
    private val onEvent: (FdmsReceiptDetailsUiEvent) -> Unit
) {
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = { onEvent(FdmsReceiptDetailsUiEvent.NavigateBack) },
            content = ComposableSingletonsFdmsReceiptDetailsScreenKt.backIcon
        )
    }
}
