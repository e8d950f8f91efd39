/*
 * Renders the fiscal day at a given list index as a card and highlights it when its number matches
 * the current selection.
 */
package com.dortedex.revcoll.ui.fdms.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.dortedex.revcoll.ui.fdms.FiscalDay

private class FiscalDayItem(
    private val items: List<FiscalDay>,
    private val onFiscalDayClick: (Int) -> Unit,
    private val selectedFiscalDayNumber: Int?,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // index must lie within items, or the list access throws.
        val day = items[index]
        val dayNumber = day.fiscalDayNumber
        // A null selection highlights no card. With 142 selected, only the day numbered 142 is
        // marked.
        FiscalDayCard(
            fiscalDay = day,
            onClick = { onFiscalDayClick(day.fiscalDayNumber) },
            isSelected = selectedFiscalDayNumber != null &&
                dayNumber == selectedFiscalDayNumber,
        )
    }
}
