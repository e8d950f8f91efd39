package com.dortedex.revcoll.ui.fdms.queue

import androidx.compose.runtime.Composable

/**
 * Preview of queue screen with selection mode and transactions.
 */
@Composable
fun FiscalizationQueuePreviewWithSelection() {
    // Sets isDebugBuild to false explicitly instead of using the parameter's default.
    FiscalizationQueueContent(
        uiState = previewUiStateWithSelection(),
        onEvent = {},
        isDebugBuild = false
    )
}
