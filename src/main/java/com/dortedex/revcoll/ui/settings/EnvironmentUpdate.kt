/*
 * Parses an environment name and stores the resulting Environment in the UI state.
 */
package com.dortedex.revcoll.ui.settings

import com.dortedex.revcoll.infrastructure.fdms.core.Environment

import kotlinx.coroutines.flow.update

internal suspend fun SettingsViewModel.applyEnvironment(envName: String) {
    // Any name valueOf rejects, including one in the wrong case, falls back to PRODUCTION instead
    // of throwing.
    val environment = try {
        Environment.valueOf(envName)
    } catch (e: Exception) { Environment.PRODUCTION }

    _uiState.update { currentState ->
        currentState.copy(
            fdmsEnvironment = environment
        )
    }
}
