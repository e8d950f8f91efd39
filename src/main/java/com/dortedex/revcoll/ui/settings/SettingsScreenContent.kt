package com.dortedex.revcoll.ui.settings

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Settings screen as a composable object; call it like a function inside a composable scope.
 */
internal class SettingsScreenContent(
    private val paddingValues: PaddingValues,
    private val listState: LazyListState,
    private val uiState: State<SettingsUiState>,
    private val viewModel: SettingsViewModel,
    private val logoPickerLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val resetInteraction: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .pointerInput(Unit, remember { ResetInteractionHandler(resetInteraction) }),
            state = listState,
        ) {
            // Items have no keys, so each one's saved state follows its position in this list.
            item { SettingsItem1(viewModel, uiState) }
            item { SettingsItem2(viewModel, logoPickerLauncher, uiState) }
            item { SettingsItem3(viewModel, uiState) }
            item { SettingsItem4(viewModel, uiState) }
            item { SettingsItem5(viewModel, uiState) }
            item { SettingsItem6(viewModel, uiState) }
            item { SettingsItem7(viewModel, uiState) }
            item { SettingsItem8(viewModel, uiState) }
            // This item gets no view model, so it cannot send events.
            item { SettingsItem9(uiState) }

            item { HorizontalDivider() }

        }
    }
}
