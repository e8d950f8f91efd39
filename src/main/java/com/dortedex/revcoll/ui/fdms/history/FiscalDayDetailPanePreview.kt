/*
 * Shows the detail pane for the first of the sample fiscal days.
 */
package com.dortedex.revcoll.ui.fdms.history

import androidx.compose.runtime.Composable

import com.dortedex.revcoll.ui.fdms.FiscalDay
import com.dortedex.revcoll.ui.fdms.history.components.FiscalDayDetailPane

private class FiscalDayDetailPanePreview(
    private val sampleDays: List<FiscalDay>,
) {
    @Composable
    operator fun invoke(isCompact: Boolean) {
        FiscalDayDetailPane(
            sampleDays.first(),
            false,
        )
    }
}
