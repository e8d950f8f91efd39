/*
 * Composes the history content from a fixed state: the sample days, loading off and day 142
 * selected. All callbacks do nothing.
 */
package com.dortedex.revcoll.ui.fdms.history

import androidx.compose.runtime.Composable

import com.dortedex.revcoll.ui.fdms.FiscalDay

private class FiscalDayListDetailPreviewContent(
    private val sampleDays: List<FiscalDay>,
) {
    @Composable
    operator fun invoke() {
        val mockupState = FiscalDayHistoryUiState(
            fiscalDayHistory = sampleDays,
            isLoading = false,
            selectedFiscalDayNumber = 142,
        )
        // The selection appears both in the state and as an argument. Both values are 142, so they
        // agree.
        FiscalDayHistoryContent(
            uiState = mockupState,
            onRefresh = {},
            onFiscalDayClick = {},
            selectedFiscalDayNumber = 142,
        )
    }
}
