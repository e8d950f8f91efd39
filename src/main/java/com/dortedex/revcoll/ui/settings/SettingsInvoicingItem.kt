/*
 * Renders the invoicing settings section as a lazy list item from the current settings state,
 * routing its events to the view model.
 */
package com.dortedex.revcoll.ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

class SettingsInvoicingItem(private val viewModel: SettingsViewModel, private val uiState: State<SettingsUiState>) {
    
    @Composable
    fun LazyItemScope.Content() {
        // Reading value here subscribes this item to the state, so new settings recompose the
        // section.
        val state = uiState.value
        val onEvent = remember(viewModel) { viewModel::onEvent }
        
        InvoicingSettingsSection(state, onEvent)
    }
}
