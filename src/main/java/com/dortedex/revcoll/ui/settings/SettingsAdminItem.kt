/*
 * Renders the admin actions section as a lazy list item from the current settings state, sending
 * each event it raises to the view model.
 */
package com.dortedex.revcoll.ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

class SettingsAdminItem(private val viewModel: SettingsViewModel, private val uiState: State<SettingsUiState>) {
    
    @Composable
    fun LazyItemScope.Content() {
        val state = uiState.value
        // Remembered with viewModel as the key, so each recomposition passes the same callback
        // object.
        val onEvent = remember(viewModel) { viewModel::onEvent }
        
        AdminActionsSection(state, onEvent)
    }
}
