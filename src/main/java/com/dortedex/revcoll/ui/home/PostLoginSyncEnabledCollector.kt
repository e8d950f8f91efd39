/*
 * Copies each emitted enabled flag into the UI state's post-login sync setting and leaves all
 * other fields untouched.
 */
package com.dortedex.revcoll.ui.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class PostLoginSyncEnabledCollector(
    private val viewModel: HomeViewModel
    ) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel._uiState.update { currentState ->
            currentState.copy(postLoginSyncEnabled = value)
        }
    }
}
