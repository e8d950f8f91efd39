package com.dortedex.revcoll.ui.home

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.sync.ApiSyncWorkScheduler
import com.dortedex.revcoll.ui.admin.AdminAuthManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class HomeViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val apiSyncWorkScheduler: ApiSyncWorkScheduler,
    private val dataStoreManager: DataStoreManager,
    private val adminAuthManager: AdminAuthManager
) : BaseViewModel<HomeUiState, HomeUiEvent>(HomeUiState()) {

    private fun handleSettingsClicked() {
        Log.d("HomeViewModel", "Settings clicked - showing admin auth dialog")
        // The dialog appears only after checkConfigStatus returns on the IO dispatcher.
        viewModelScope.launch(ioDispatcher) {
            val configStatus = adminAuthManager.checkConfigStatus()
            // Open the auth dialog with cleared inputs and flag which config values are missing
            _uiState.update {
                // A null config status leaves both the tenant ID and API URL fields optional.
                it.copy(
                    showSettingsAuthDialog = true,
                    authError = "",
                    adminPassword = "",
                    authFailureReason = null,
                    isAuthenticating = false,
                    tenantIdInput = "",
                    apiUrlInput = "",
                    requireTenantId = configStatus?.missingTenantId ?: false,
                    requireApiUrl = configStatus?.missingApiUrl ?: false
                )
            }
        }
    }

    // <editor-fold desc="Sync Status Card Event Handlers">

    /**
     * Handles clicks on the Sync Status Card.
     * Navigates to the Sync Center screen.
     */
    private fun handleSyncStatusCardClicked() {
        Log.d("HomeViewModel", "handleSyncStatusCardClicked() - Navigating to Sync Center")
        viewModelScope.launch {
            sendEvent(HomeUiEvent.SyncStatusCardClicked)
        }
    }

    /**
     * Handles the Quick Sync All event.
     * Triggers immediate sync for all data types.
     * The Sync Status Card and the sync snackbar are updated when the sync completes.
     */
    private fun handleQuickSyncAll() {
        Log.d("HomeViewModel", "handleQuickSyncAll() - Starting quick sync of all data (parallel)")

        // Set syncing state in the card
        _uiState.update {
            // This update runs before the coroutine is launched, so the card shows syncing at
            // once, even while the IO work is still queued.
            it.copy(
                syncStatusCardState = it.syncStatusCardState.copy(
                    isSyncing = true
                ),
                syncSnackbarMessage = "Syncing all data...",
                syncSnackbarAction = null
            )
        }

        viewModelScope.launch(ioDispatcher) {
            try {
                val userId = dataStoreManager.getLoggedInUserId()

                // Execute all sync operations in parallel
                // supervisorScope ensures one failure doesn't cancel the others
                supervisorScope {
                    syncAllData(userId)
                }

                // Also trigger an immediate background sync
                apiSyncWorkScheduler.triggerImmediateSync()

                // Check whether every quick sync step succeeded
                val currentQuickSync = _uiState.value.quickSyncState
                // Each status is read after syncAllData returns; any step not at SUCCESS,
                // including one left IDLE, counts as a failure for the whole quick sync.
                val allSucceeded = currentQuickSync.configurationStatus == SyncStatus.SUCCESS &&
                        currentQuickSync.inventoryStatus == SyncStatus.SUCCESS &&
                        currentQuickSync.customersStatus == SyncStatus.SUCCESS &&
                        currentQuickSync.shiftsStatus == SyncStatus.SUCCESS

                // Update the sync status card to idle
                _uiState.update {
                    // A partial failure clears the card's error text and is reported only through
                    // the snackbar, whose VIEW_DETAILS action leads to the Sync Center.
                    it.copy(
                        syncStatusCardState = it.syncStatusCardState.copy(
                            isSyncing = false,
                            isConnected = allSucceeded,
                            errorMessage = null,
                            lastMasterSyncTime = if (allSucceeded) System.currentTimeMillis() else it.syncStatusCardState.lastMasterSyncTime
                        ),
                        syncSnackbarMessage = if (allSucceeded) "Sync complete" else "Sync failed - View details",
                        syncSnackbarAction = if (allSucceeded) null else SyncSnackbarAction.VIEW_DETAILS
                    )
                }

                // Reload shifts after sync completes
                loadShifts()

                Log.d("HomeViewModel", "handleQuickSyncAll() - Sync completed, allSucceeded=$allSucceeded")

            } catch (e: Exception) {
                Log.e("HomeViewModel", "handleQuickSyncAll() - Error during sync", e)

                // Update state with error
                _uiState.update {
                    // isConnected and lastMasterSyncTime keep their previous values here; the
                    // RETRY action lets the user run the whole quick sync again.
                    it.copy(
                        syncStatusCardState = it.syncStatusCardState.copy(
                            isSyncing = false,
                            errorMessage = e.message
                        ),
                        syncSnackbarMessage = "Sync failed: ${e.message}",
                        syncSnackbarAction = SyncSnackbarAction.RETRY
                    )
                }
            }
        }
    }

    /**
     * Handles the Retry sync status load event.
     * Re-attempts to load sync status data after a previous failure.
     */
    private fun handleRetrySyncLoad() {
        Log.d("HomeViewModel", "handleRetrySyncLoad() - Retrying sync status load")

        // Reset loading state and clear error
        _uiState.update {
            // The error is cleared before observing starts again, so an old message does not
            // appear next to the loading indicator.
            it.copy(
                syncStatusCardState = it.syncStatusCardState.copy(
                    errorMessage = null,
                    isLoading = true
                )
            )
        }

        // Re-trigger the sync stats observation
        observeTransactionSyncStats()
        observeSyncCardState()
    }

    /**
     * Handles dismissing the sync snackbar.
     */
    private fun handleDismissSyncSnackbar() {
        _uiState.update {
            it.copy(
                syncSnackbarMessage = null,
                syncSnackbarAction = null
            )
        }
    }

    /**
     * Handles clicks on the sync snackbar action.
     */
    private fun handleSyncSnackbarActionClicked() {
        // The action must be read before the snackbar is cleared, because clearing sets it to
        // null.
        val action = _uiState.value.syncSnackbarAction

        // Clear the snackbar
        _uiState.update {
            it.copy(
                syncSnackbarMessage = null,
                syncSnackbarAction = null
            )
        }

        // Execute the action
        when (action) {
            SyncSnackbarAction.VIEW_DETAILS -> {
                viewModelScope.launch {
                    sendEvent(HomeUiEvent.NavigateToSyncCenter)
                }
            }
            SyncSnackbarAction.RETRY -> {
                // A retry goes through the full quick sync, which replaces the snackbar text with
                // "Syncing all data..." straight away.
                handleQuickSyncAll()
            }
            null -> { /* No action */ }
        }
    }

    /**
     * Handles showing the quick sync overlay.
     */
    private fun handleShowQuickSync() {
        _uiState.update {
            // Every status is reset to IDLE each time the overlay opens, so results from an
            // earlier run are not shown.
            it.copy(
                quickSyncState = QuickSyncState(
                    isVisible = true,
                    configurationStatus = SyncStatus.IDLE,
                    inventoryStatus = SyncStatus.IDLE,
                    customersStatus = SyncStatus.IDLE,
                    shiftsStatus = SyncStatus.IDLE
                )
            )
        }
    }

    /**
     * Handles dismissing the quick sync overlay.
     */
    private fun handleDismissQuickSync() {
        // Closing the overlay restores the default QuickSyncState and drops all step statuses.
        _uiState.update {
            it.copy(
                quickSyncState = QuickSyncState()
            )
        }
    }

    // </editor-fold>
}
