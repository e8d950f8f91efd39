/*
 * Connects the history screen's state to its content list and turns the list's callbacks into view
 * model events. It reads uiState.value during composition, so each new state value recomposes the
 * content with fresh data and a fresh selection.
 */
package com.dortedex.revcoll.ui.fdms.history

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

private class FiscalDayHistoryBody(
    private val viewModel: FiscalDayHistoryViewModel,
    private val isCompact: Boolean,
    private val paddingValues: PaddingValues,
    private val uiState: State<FiscalDayHistoryUiState>,
) {
    @Composable
    operator fun invoke() {
        FiscalDayHistoryContent(
            uiState = uiState.value,
            onRefresh = { viewModel.onEvent(FiscalDayHistoryUiEvent.Refresh) },
            onFiscalDayClick = { number ->
                if (isCompact) {
                    viewModel.onEvent(FiscalDayHistoryUiEvent.ViewFiscalDayDetails(number))
                } else {
                    viewModel.onEvent(FiscalDayHistoryUiEvent.SelectFiscalDay(number))
                }
            },
            selectedFiscalDayNumber = uiState.value.selectedFiscalDayNumber,
            contentPadding = paddingValues,
            modifier = Modifier.fillMaxHeight(),
        )
    }
}
