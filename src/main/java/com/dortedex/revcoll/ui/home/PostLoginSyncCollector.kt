package com.dortedex.revcoll.ui.home

import com.dortedex.revcoll.ui.authentication.models.PostLoginSyncState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class PostLoginSyncCollector(
    private val viewModel: HomeViewModel
    ) : FlowCollector<PostLoginSyncState?> {
    override suspend fun emit(value: PostLoginSyncState?) {
        // A null value is stored as it is, clearing any earlier sync state.
        viewModel._uiState.update { currentState ->
            currentState.copy(postLoginSyncState = value)
        }
    }
}
