/*
 * Renders the printer section from the shared UI state, sending its events to the view model and
 * its logo button to the given image picker launcher.
 */
package com.dortedex.revcoll.ui.settings

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

class PrinterSettingsItem(
    private val viewModel: SettingsViewModel,
    private val logoPickerLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val uiState: State<SettingsUiState>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading the value subscribes this item to state changes, so it recomposes when they
        // occur.
        val state = uiState.value
        // Callbacks are kept across recompositions while their captured instances stay the same
        val onEvent = remember(viewModel) { PrinterOnEvent(viewModel) }
        val onPickLogo = remember(logoPickerLauncher) { { logoPickerLauncher.launch("image/*") } }
        PrinterSettingsSection(
            state = state,
            onEvent = onEvent,
            onPickLogoClick = onPickLogo
        )
    }
}
