/*
 * Sends one navigation event chosen by registration status: FDMS management when registered,
 * device registration otherwise.
 */
package com.dortedex.revcoll.ui.settings

internal suspend fun SettingsViewModel.navigateForDeviceRegistration(isRegistered: Boolean) {
    if (isRegistered) {
        sendEvent(SettingsUiEvent.NavigateToFdmsManagement)
    } else {
        sendEvent(SettingsUiEvent.NavigateToDeviceRegistration)
    }
}
