/*
 * Reads the current settings state on each composition and hands it, unchanged, to the about
 * section.
 */
package com.dortedex.revcoll.ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
fun LazyItemScope.AboutItem(uiState: State<SettingsUiState>) {
    val state = uiState.value
    AboutSection(state = state)
}
