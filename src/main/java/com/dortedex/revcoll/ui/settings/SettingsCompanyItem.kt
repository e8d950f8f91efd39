/*
 * Renders the company information section as a lazy list item from the current settings state,
 * routing its events to the view model.
 */
package com.dortedex.revcoll.ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

class SettingsCompanyItem(private val viewModel: SettingsViewModel, private val uiState: State<SettingsUiState>) {
    
    @Composable
    fun LazyItemScope.Content() {
        val state = uiState.value
        // A new callback is created only when the view model instance changes.
        val onEvent = remember(viewModel) { viewModel::onEvent }
        
        CompanyInformationSection(state, onEvent)
    }
}
