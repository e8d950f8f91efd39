/*
 * Lets a lazy list item draw the API configuration section from the settings state and send its
 * edits back to the view model.
 */
package com.dortedex.revcoll.ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

internal class ApiConfigurationItem(
    private val viewModel: SettingsViewModel,
    private val uiState: State<SettingsUiState>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val state = uiState.value
        // Keyed on viewModel, so the callback stays the same object across recompositions.
        val onSettingsEvent = remember(viewModel) { bindOnEvent(viewModel) }
        ApiConfigurationSection(
            state = state,
            onEvent = onSettingsEvent,
        )
    }
}
