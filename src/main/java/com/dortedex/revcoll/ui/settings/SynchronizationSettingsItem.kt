/*
 * Renders the synchronization section from the shared UI state and routes its user events to the
 * view model.
 */
package com.dortedex.revcoll.ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

class SynchronizationSettingsItem(
    private val viewModel: SettingsViewModel,
    private val uiState: State<SettingsUiState>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading the value subscribes this item to state changes, so it recomposes when they
        // occur.
        val state = uiState.value
        SynchronizationSection(
            state = state,
            onEvent = remember(viewModel) { SynchronizationOnEvent(viewModel) }
        )
    }
}
