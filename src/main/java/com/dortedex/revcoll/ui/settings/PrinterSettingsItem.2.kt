package com.dortedex.revcoll.ui.settings

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

internal class PrinterSettingsItem(
    private val viewModel: SettingsViewModel,
    private val logoPickerLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val uiState: State<SettingsUiState>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val state = uiState.value
        val onEvent = remember(viewModel) { viewModel::onEvent }
        // Keyed on the launcher, so a replaced launcher gets a new callback. The nullable Uri
        // result goes to the launcher's own registered callback.
        val pickLogo = remember(logoPickerLauncher) { { logoPickerLauncher.launch("image/*") } }
        PrinterSettingsSection(
            uiState = state,
            onEvent = onEvent,
            onPickLogoClick = pickLogo,
        )
    }
}
