/*
 * Wraps the data export section as a lazy list item, supplying the current settings state and an
 * event callback that goes to the view model.
 */
package com.dortedex.revcoll.ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

internal class DataExportItem(
    private val viewModel: SettingsViewModel,
    private val uiState: State<SettingsUiState>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val state = uiState.value
        // Keyed on the view model, so one callback instance survives recomposition.
        val onEvent = remember(viewModel) { viewModel::onEvent }
        DataExportSection(
            state = state,
            onEvent = onEvent,
        )
    }
}
