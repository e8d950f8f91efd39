/*
 * Handles collected history UI events and pops the navigation back stack on NavigateBack.
 */
package com.dortedex.revcoll.ui.fdms.history

import androidx.navigation.NavController

import kotlinx.coroutines.flow.FlowCollector

private class UiEventCollector(
    private val navController: NavController,
) : FlowCollector<FiscalDayHistoryUiEvent> {
    override suspend fun emit(value: FiscalDayHistoryUiEvent) {
        // All other event types are ignored here.
        if (value is FiscalDayHistoryUiEvent.NavigateBack) {
            navController.popBackStack()
        }
    }
}
