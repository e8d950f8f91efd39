/*
 * Renders the about section as a lazy list item, and reading the state's value during composition
 * makes it recompose whenever that state changes.
 */
package com.dortedex.revcoll.ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class SettingsAboutItem (private val uiState: State<SettingsUiState>) {

    @Composable
    fun LazyItemScope.Content() {
        AboutSection(uiState.value)
    }
}
