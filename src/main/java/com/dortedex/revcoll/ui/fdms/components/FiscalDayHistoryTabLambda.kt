/*
 * Previews FiscalDayHistoryTab with an empty list and its flag set true.
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.runtime.Composable

internal object FiscalDayHistoryTabLambda {
    val lambda1: @Composable () -> Unit = {
        FiscalDayHistoryTab(emptyList(), true)
    }
}
