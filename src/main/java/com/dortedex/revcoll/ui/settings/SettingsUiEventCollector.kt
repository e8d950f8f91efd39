/*
 * Turns navigation events from a collected flow of SettingsUiEvent into NavController calls: one
 * pops the back stack and two push their screen destinations.
 */
package com.dortedex.revcoll.ui.settings

import androidx.navigation.NavController
import com.dortedex.revcoll.ui.navigation.Screen
import kotlinx.coroutines.flow.FlowCollector

internal class SettingsUiEventCollector(
    private val navController: NavController,
) : FlowCollector<SettingsUiEvent> {
    override suspend fun emit(value: SettingsUiEvent) {
        // Every other event type falls to the empty else branch and does nothing, so the when
        // needs no change for new non-navigation events.
        when (value) {
            is SettingsUiEvent.NavigateBack -> navController.popBackStack()
            is SettingsUiEvent.NavigateToFdmsManagement -> navController.navigate(Screen.FdmsManagement)
            is SettingsUiEvent.NavigateToDeviceRegistration -> navController.navigate(Screen.DeviceRegistration)
            else -> {}
        }
    }
}
