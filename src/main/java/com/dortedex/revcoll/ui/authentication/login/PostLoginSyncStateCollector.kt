/*
 * Copies each post-login sync state it receives into the login view model's UI state and derives
 * the synced and loading flags from it; a finished state takes a second update to clear loading.
 */
package com.dortedex.revcoll.ui.authentication.login

import com.dortedex.revcoll.ui.authentication.models.PostLoginSyncState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class PostLoginSyncStateCollector(
    private val viewModel: LoginViewModel
) : FlowCollector<PostLoginSyncState> {

    override suspend fun emit(value: PostLoginSyncState) {
        viewModel._uiState.update {
            // isLoading becomes true on Syncing and otherwise keeps its previous value, so Idle or
            // SyncingWithProgress leave it unchanged; Error gives isSynced false.
            it.copy(
                postLoginSyncState = value,
                isSynced = value is PostLoginSyncState.Success ||
                        value is PostLoginSyncState.PartialSuccess,
                isLoading =
                    value is PostLoginSyncState.Syncing || it.isLoading
            )
        }

        // Clear loading when done
        if (value is PostLoginSyncState.Success ||
            value is PostLoginSyncState.PartialSuccess ||
            value is PostLoginSyncState.Error
        ) {
            viewModel._uiState.update { it.copy(isLoading = false) }
        }
    }
}
