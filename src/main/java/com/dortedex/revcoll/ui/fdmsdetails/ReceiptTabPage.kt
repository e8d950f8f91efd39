package com.dortedex.revcoll.ui.fdmsdetails

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

/** Renders the pager page for the [ReceiptTab] at the given index. */
internal class ReceiptTabPage(
    private val uiState: FdmsReceiptDetailsUiState,
    private val onEvent: (FdmsReceiptDetailsUiEvent) -> Unit,
) {
    @Composable
    operator fun invoke(scope: PagerScope, index: Int) {
        // The page index maps straight to ReceiptTab.entries, so the pager needs exactly one page
        // per tab.
        TabContent(ReceiptTab.entries[index], uiState, onEvent)
    }
}
