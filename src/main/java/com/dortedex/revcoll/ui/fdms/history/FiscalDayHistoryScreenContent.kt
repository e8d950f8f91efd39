/*
 * Draws the fiscal day detail pane from a State of FiscalDayHistoryUiState. Each call to invoke
 * reads that state, so recomposition shows the latest details and loading flag, with the given
 * padding and full height.
 */
package com.dortedex.revcoll.ui.fdms.history

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import com.dortedex.revcoll.ui.fdms.history.components.FiscalDayDetailPane

/**
 * FiscalDayHistoryScreenContent - Detail pane for main content area
 */
class FiscalDayHistoryScreenContent(
    private val paddingValues: PaddingValues,
    private val uiState: State<FiscalDayHistoryUiState>
) {
    @Composable
    operator fun invoke(detailsHidden: Boolean) {
        // When detailsHidden is true, the pane gets null for the day, but isLoadingDetails is
        // still passed through unchanged.
        FiscalDayDetailPane(
            fiscalDay = if (detailsHidden) null else uiState.value.selectedFiscalDayDetails,
            isLoading = uiState.value.isLoadingDetails,
            modifier = Modifier
                .fillMaxHeight()
                .padding(paddingValues)
        )
    }
}
