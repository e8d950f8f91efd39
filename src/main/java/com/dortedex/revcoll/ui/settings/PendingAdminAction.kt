/*
 * Runs the chosen admin action and clears pendingAdminAction whether it returns or throws. On
 * failure it also logs the action and stores an error message in the UI state.
 */
package com.dortedex.revcoll.ui.settings

import android.util.Log

import kotlinx.coroutines.flow.update

internal suspend fun SettingsViewModel.runPendingAdminAction(action: AdminAction) {
    try {
        when (action) {
            AdminAction.CLEAR_CACHE -> clearCache()
            AdminAction.RESET_CONFIGURATION -> resetConfiguration()
            AdminAction.EXPORT_LOGS -> exportLogs()
            AdminAction.FDMS_DEVICE_REGISTRATION -> navigateToDeviceRegistration()
        }
        // This runs only after the action returns, so a throwing action skips it and clears the
        // field in the catch branch instead.
        _uiState.update { it.copy(pendingAdminAction = null) }
    } catch (e: Exception) {
        Log.e("SettingsViewModel", "Error performing admin action: $action", e)
        // A null e.message appears as the text "null" in the error.
        _uiState.update { currentState ->
            currentState.copy(
                pendingAdminAction = null,
                error = "Failed to perform action: ${e.message}"
            )
        }
    }
}
