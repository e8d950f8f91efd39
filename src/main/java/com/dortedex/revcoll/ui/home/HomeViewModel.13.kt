package com.dortedex.revcoll.ui.home

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.infrastructure.sync.ApiOutboxProcessor
import com.dortedex.revcoll.infrastructure.sync.ApiSyncWorkScheduler
import com.dortedex.revcoll.ui.base.BaseViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class HomeViewModel(
    private val apiOutboxProcessor: ApiOutboxProcessor,
    private val apiSyncWorkScheduler: ApiSyncWorkScheduler,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<HomeUiState, HomeUiEvent>() {

    private var durationUpdateJob: Job? = null

    // ==================== Private helpers ====================

    private fun stopDurationUpdateLoop() {
        durationUpdateJob?.cancel()
        // Clearing the reference makes repeated stops harmless.
        durationUpdateJob = null
        Log.d("HomeViewModel", "stopDurationUpdateLoop() - Duration update loop stopped")
    }

    // ==================== Manual Transaction Sync Operations ====================

    /**
     * Performs API outbox processing (immediate trigger).
     */
    private fun handleTriggerTransactionSync() {
        Log.d("HomeViewModel", "handleTriggerTransactionSync() - Triggering immediate transaction sync")
        // Set before any work starts so the card shows syncing at once. The scheduled sync and the
        // direct processOutbox call below both run.
        _uiState.update { it.copy(transactionSyncSummary = it.transactionSyncSummary.copy(isSyncing = true)) }
        apiSyncWorkScheduler.triggerImmediateSync()
        viewModelScope.launch(ioDispatcher) {
            try {
                val result = apiOutboxProcessor.processOutbox()
                Log.d("HomeViewModel", "Transaction sync result: ${result.successCount} succeeded, ${result.failureCount} failed")
                _uiState.update { state ->
                    state.copy(
                        transactionSyncSummary = state.transactionSyncSummary.copy(
                            isSyncing = false,
                            errorMessage = result.error
                        ),
                        quickSyncState = state.quickSyncState.copy(
                            lastResultMessage = if (result.allSucceeded && result.totalProcessed > 0) {
                                "Synced ${result.successCount} transactions"
                            } else if (result.totalProcessed == 0) {
                                "No transactions to sync"
                            } else {
                                null
                            },
                            lastError = result.error
                        )
                    )
                }
            } catch (e: Exception) {
                Log.e("HomeViewModel", "Error during transaction sync", e)
                // isSyncing is cleared here too, so a failed run doesn't leave the indicator stuck
                // on.
                _uiState.update { state ->
                    state.copy(
                        transactionSyncSummary = state.transactionSyncSummary.copy(
                            isSyncing = false,
                            errorMessage = e.message
                        )
                    )
                }
            }
        }
    }

    /**
     * Resets stranded transactions for retry and triggers an immediate sync when any were reset.
     */
    private fun handleRetryStrandedTransactions() {
        Log.d("HomeViewModel", "handleRetryStrandedTransactions() - Resetting stranded transactions")
        viewModelScope.launch(ioDispatcher) {
            try {
                val resetCount = apiOutboxProcessor.resetStrandedForRetry()
                Log.d("HomeViewModel", "Reset $resetCount stranded transactions for retry")
                // A sync is scheduled and a message shown only when something was reset. With
                // zero, the state stays as it was.
                if (resetCount > 0) {
                    apiSyncWorkScheduler.triggerImmediateSync()
                    _uiState.update { state ->
                        state.copy(
                            quickSyncState = state.quickSyncState.copy(
                                lastResultMessage = "Reset $resetCount stranded transactions for retry"
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                Log.e("HomeViewModel", "Error resetting stranded transactions", e)
                // Only lastError is set, so an earlier lastResultMessage stays.
                _uiState.update { state ->
                    state.copy(
                        quickSyncState = state.quickSyncState.copy(
                            lastError = "Failed to reset stranded transactions: ${e.message}"
                        )
                    )
                }
            }
        }
    }



    /**
     * Navigates to the Sync Center for detailed sync management.
     */
    private fun handleNavigateToSyncCenter() {
        Log.d("HomeViewModel", "handleNavigateToSyncCenter() - Navigating to Sync Center")
        viewModelScope.launch {
            sendEvent(HomeUiEvent.NavigateToSyncCenter)
        }
    }

    /**
     * Observes API outbox sync stats for the quick sync card.
     */
    private fun observeTransactionSyncStats() {
        viewModelScope.launch {
            try {
                combine(
                    apiOutboxProcessor.observeSyncStats(),
                    apiOutboxProcessor.isProcessing()
                ) { stats, isProcessing ->
                    TransactionSyncSummary(
                        pending = stats.queued,
                        submitted = stats.submitted,
                        processing = stats.processing,
                        errors = stats.retry,
                        isSyncing = isProcessing,
                        errorMessage = if (stats.lastError != null) "Last error: ${stats.lastError}" else null
                    )
                }.collect { summary ->
                    _uiState.update { it.copy(transactionSyncSummary = summary) }
                }
            } catch (e: Exception) {
                Log.e("HomeViewModel", "Error observing transaction sync stats", e)
            }
        }
    }

    /**
     * Observes state changes and updates the consolidated sync card state.
     */
    private fun observeSyncCardState() {
        viewModelScope.launch {
            val uiStateFlow = _uiState

            // Writing syncCardState re-emits _uiState into this same collector.
            // distinctUntilChanged drops the equal card states that follow, including those from
            // the once-a-second duration ticks, so the loop settles instead of rewriting the same
            // value.
            uiStateFlow
                .map { state -> SyncCardStateMapper.map(state) }
                .distinctUntilChanged()
                .collect { newCardState ->
                    _uiState.update { it.copy(syncCardState = newCardState) }
                }
        }
    }

    /**
     * Starts a loop that updates the elapsed duration every second.
     */
    private fun startDurationUpdateLoop(startTimeMillis: Long) {
        // Cancel any existing job first
        durationUpdateJob?.cancel()
        // The earlier job is cancelled above, so only one loop writes shiftDurationMillis at a
        // time.
        durationUpdateJob = viewModelScope.launch {
            while (isActive) {
                // Elapsed time is worked out from the start time on every tick rather than added
                // up, so lateness in delay never builds up. For example, a start at 1,000 ms read
                // at 61,000 ms gives 60,000 ms.
                _uiState.update { it.copy(shiftDurationMillis = System.currentTimeMillis() - startTimeMillis) }
                delay(1000L)
            }
        }
    }

    // ==================== Admin Authentication Operations ====================

    /**
     * Handle username input change in admin auth dialog.
     */
    private fun handleAdminAuthUsernameChanged(username: String) {
        // Editing either field clears the previous auth error.
        _uiState.update { it.copy(adminAuthUsername = username, adminAuthError = null) }
    }

    /**
     * Handle password input change in admin auth dialog.
     */
    private fun handleAdminAuthPasswordChanged(password: String) {
        _uiState.update { it.copy(adminAuthPassword = password, adminAuthError = null) }
    }

    /**
     * Toggle password visibility in admin auth dialog.
     */
    private fun handleToggleAdminAuthPasswordVisibility() {
        _uiState.update { it.copy(adminAuthPasswordVisible = !it.adminAuthPasswordVisible) }
    }

    /**
     * Dismiss the admin auth dialog and reset its state.
     */
    private fun handleDismissAdminAuthDialog() {
        _uiState.update {
            // Credentials and flags go back to empty defaults, so reopening the dialog shows no
            // earlier input or result.
            it.copy(
                showAdminAuthDialog = false,
                adminAuthUsername = "",
                adminAuthPassword = "",
                adminAuthError = null,
                adminAuthIsLoading = false,
                adminAuthTitle = "",
                adminAuthMessage = "",
                adminAuthSuccess = false,
                adminAuthLocked = false
            )
        }
    }
}
