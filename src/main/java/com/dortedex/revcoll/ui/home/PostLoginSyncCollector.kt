/*
 * Passes each post-login sync state into the UI state's sync status and touches no other field.
 */
package com.dortedex.revcoll.ui.home

import com.dortedex.revcoll.ui.authentication.models.PostLoginSyncState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class PostLoginSyncCollector(
    private val viewModel: HomeViewModel
    ) : FlowCollector<PostLoginSyncState> {
    override suspend fun emit(value: PostLoginSyncState) {
        // Every value replaces the earlier sync state.
        viewModel._uiState.update { currentState ->
            currentState.copy(syncStatus = value)
        }
    }
}
