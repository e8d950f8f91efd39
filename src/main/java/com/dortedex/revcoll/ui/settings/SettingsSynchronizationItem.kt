/*
 * Renders the synchronization section as a lazy list item from the current settings state,
 * forwarding its events to the view model.
 */
package com.dortedex.revcoll.ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

class SettingsSynchronizationItem(private val viewModel: SettingsViewModel, private val uiState: State<SettingsUiState>) {
    
    @Composable
    fun LazyItemScope.Content() {
        val state = uiState.value
        // Keyed on viewModel, so the same event callback is reused until the view model changes.
        val onEvent = remember(viewModel) { viewModel::onEvent }
        
        SynchronizationSection(state, onEvent)
    }
}
