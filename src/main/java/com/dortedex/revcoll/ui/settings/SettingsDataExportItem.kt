/*
 * Renders the data and export section as a lazy list item from the current settings state, with
 * its events passed to the view model.
 */
package com.dortedex.revcoll.ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

// --- Data & Export Section ---
class SettingsDataExportItem(private val viewModel: SettingsViewModel, private val uiState: State<SettingsUiState>) {
    
    @Composable
    fun LazyItemScope.Content() {
        val state = uiState.value
        // Remembering the bound reference keeps the callback the same across recompositions that
        // leave viewModel unchanged.
        val onEvent = remember(viewModel) { viewModel::onEvent }
        
        DataExportSection(state, onEvent)
    }
}
