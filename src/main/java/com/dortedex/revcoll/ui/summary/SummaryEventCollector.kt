/*
 * Turns summary-screen events into NavHostController calls. As a FlowCollector, it handles each
 * event that a collected flow emits.
 */
package com.dortedex.revcoll.ui.summary

import androidx.navigation.NavHostController
import com.dortedex.revcoll.ui.navigation.Screen
import kotlinx.coroutines.flow.FlowCollector

class SummaryEventCollector(
    private val navController: NavHostController,
) : FlowCollector<SummaryUiEvent> {
    override suspend fun emit(value: SummaryUiEvent) {
        // Only the two navigation events act here; every other event is ignored.
        when (value) {
            // Pops back to the existing Home entry and keeps it; single-top avoids stacking a
            // second Home.
            SummaryUiEvent.NavigateToHome -> navController.navigate(
                route = Screen.Home,
                builder = {
                    popUpTo(Screen.Home) { inclusive = false }
                    launchSingleTop = true
                },
            )

            // Screens above Home are removed first, so Back from Products returns to Home.
            SummaryUiEvent.NavigateToProducts -> navController.navigate(
                route = Screen.Products,
                builder = { popUpTo(Screen.Home) { inclusive = false } },
            )

            else -> {}
        }
    }
}
