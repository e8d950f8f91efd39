package com.dortedex.revcoll.ui.fdms.queue

import androidx.compose.runtime.Composable

/**
 * Preview of queue screen with selection mode and transactions.
 */
@Composable
fun FiscalizationQueuePreviewWithSelection() {
    FiscalizationQueueContent(
        uiState = previewUiStateWithSelection(),
        onEvent = {}
    )
}
