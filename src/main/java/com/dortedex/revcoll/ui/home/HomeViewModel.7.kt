package com.dortedex.revcoll.ui.home

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ConfigurationSyncRepository
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import com.dortedex.revcoll.utils.analytics.RefreshAnalytics
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.update

class HomeViewModel(
    private val dataStoreManager: DataStoreManager,
    private val configurationSyncRepository: ConfigurationSyncRepository,
    private val refreshAnalytics: RefreshAnalytics,
    private val ioDispatcher: kotlinx.coroutines.CoroutineDispatcher
) : BaseViewModel<HomeUiState, HomeUiEvent>() {

    // -------------------------------------------------------------------------
    // Event Handling
    // -------------------------------------------------------------------------

    /**
     * Handle trigger sync all event.
     * Syncs configuration, inventory, customers and shifts, then reports the combined result.
     */
    private fun handleTriggerSyncAll() {
        viewModelScope.launch(ioDispatcher) {
            // Run all syncs and wait for completion
            try {
                // If the user id lookup throws, no sync starts, and the outer catch reports the
                // error.
                val marshalId = dataStoreManager.getLoggedInUserId()

                // Use supervisorScope to prevent one failure from cancelling others
                supervisorScope {
                    // Parallel sync for independent entities
                    launch { syncConfiguration(marshalId) }
                    // Each entity gets its own child, so the syncs run in parallel. Under
                    // supervisorScope, one child failing does not cancel the others.
                    launch { syncInventory(marshalId) }
                    launch { syncCustomers(marshalId) }
                    launch { syncShifts(marshalId) }
                }
                
                // Check the actual sync status from the state
                val currentState = _uiState.value
                // This is read only after supervisorScope has returned, which happens once all
                // four child launches have finished, so each status holds its final value for this
                // run.
                val quickSync = currentState.quickSyncState
                // All four statuses must be SUCCESS. A sync that returned early because it was
                // already SYNCING leaves that status as SYNCING, so the run counts as partly
                // failed.
                val allSuccess = quickSync.configurationStatus == SyncStatus.SUCCESS &&
                                 quickSync.inventoryStatus == SyncStatus.SUCCESS &&
                                 quickSync.customersStatus == SyncStatus.SUCCESS &&
                                 quickSync.shiftsStatus == SyncStatus.SUCCESS
                
                if (allSuccess) {
                    _uiState.update { state ->
                        state.copy(
                            quickSyncState = state.quickSyncState.copy(
                                syncSuccessMessage = "All data synced successfully"
                            )
                        )
                    }
                    // Reload shifts after all syncs
                    loadShifts()
                } else {
                    // Some syncs failed
                    _uiState.update { state ->
                        state.copy(
                            quickSyncState = state.quickSyncState.copy(
                                syncError = "Some syncs failed. Check individual status."
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // syncConfiguration catches its own exceptions, so a configuration failure shows
                // up here only as ERROR status and never reaches this catch.
                Log.e("HomeViewModel", "Error during sync all", e)
                _uiState.update { state ->
                    state.copy(
                        quickSyncState = state.quickSyncState.copy(
                            syncError = "Sync failed: ${e.message}"
                        )
                    )
                }
            }
        }
    }

    /**
     * Handle trigger sync for a specific entity.
     */
    private fun handleTriggerSyncEntity(entity: SyncEntity) {
        viewModelScope.launch(ioDispatcher) {
            try {
                val marshalId = dataStoreManager.getLoggedInUserId()

                when (entity) {
                    SyncEntity.CONFIGURATION -> syncConfiguration(marshalId)
                    SyncEntity.INVENTORY -> syncInventory(marshalId)
                    SyncEntity.CUSTOMERS -> syncCustomers(marshalId)
                    SyncEntity.SHIFTS -> syncShifts(marshalId)
                    // Transactions go through their own handler and return straight away, which
                    // skips the shifts reload check below.
                    SyncEntity.TRANSACTIONS -> {
                        handleTriggerTransactionSync()
                        return@launch
                    }
                }
                
                // Reload shifts after a shifts sync
                if (entity == SyncEntity.SHIFTS) {
                    loadShifts()
                }
                
            } catch (e: Exception) {
                Log.e("HomeViewModel", "Error syncing entity: $entity", e)
                _uiState.update { state ->
                    state.copy(
                        quickSyncState = state.quickSyncState.copy(
                            syncError = "Sync failed: ${e.message}"
                        )
                    )
                }
            }
        }
    }

    /**
     * Clears both the success message and the error, but leaves each entity status unchanged.
     */
    private fun handleDismissSyncResult() {
        _uiState.update { state ->
            state.copy(
                quickSyncState = state.quickSyncState.copy(
                    syncError = null,
                    syncSuccessMessage = null
                )
            )
        }
    }

    // -------------------------------------------------------------------------
    // Sync Operations
    // -------------------------------------------------------------------------

    /**
     * Sync configuration.
     * Uses configurationSyncRepository.syncConfiguration().
     */
    suspend fun syncConfiguration(marshalId: Long) {
        // Skip if already syncing
        if (_uiState.value.quickSyncState.configurationStatus == SyncStatus.SYNCING) return
        
        // The timer starts before logRefreshStart and the SYNCING update, so the duration includes
        // them. For example, a start of 1000 ms and an end of 1350 ms logs 350 ms.
        val startTime = System.currentTimeMillis()
        refreshAnalytics.logRefreshStart(
            entity = com.dortedex.revcoll.utils.analytics.RefreshEntity.CONFIGURATION,
            trigger = com.dortedex.revcoll.utils.analytics.RefreshTrigger.MANUAL
        )
        
        // This catch handles exceptions thrown directly rather than returned as a failed Result.
        // It logs no analytics completion or error, but it still moves the status out of SYNCING.
        try {
            _uiState.update { state ->
                state.copy(
                    quickSyncState = state.quickSyncState.copy(
                        configurationStatus = SyncStatus.SYNCING
                    )
                )
            }

            // The marshal id goes to the repository unchanged, and no check on it is made here.
            val result = configurationSyncRepository.syncConfiguration(marshalId)
            val duration = System.currentTimeMillis() - startTime

            result.fold(
                onSuccess = {
                    refreshAnalytics.logRefreshComplete(
                        entity = com.dortedex.revcoll.utils.analytics.RefreshEntity.CONFIGURATION,
                        durationMs = duration,
                        success = true
                    )
                    _uiState.update { state ->
                        state.copy(
                            quickSyncState = state.quickSyncState.copy(
                                configurationStatus = SyncStatus.SUCCESS
                            )
                        )
                    }
                    Log.d("HomeViewModel", "Configuration synced successfully")
                },
                onFailure = { error ->
                    val errorType = mapExceptionToErrorType(error)
                    refreshAnalytics.logRefreshError(
                        entity = com.dortedex.revcoll.utils.analytics.RefreshEntity.CONFIGURATION,
                        errorType = errorType,
                        message = error.message
                    )
                    _uiState.update { state ->
                        state.copy(
                            quickSyncState = state.quickSyncState.copy(
                                configurationStatus = SyncStatus.ERROR,
                                syncError = error.message ?: "Failed to sync configuration"
                            )
                        )
                    }
                    Log.e("HomeViewModel", "Configuration sync failed", error)
                }
            )
        } catch (e: Exception) {
            Log.e("HomeViewModel", "Exception during configuration sync", e)
            _uiState.update { state ->
                state.copy(
                    quickSyncState = state.quickSyncState.copy(
                        configurationStatus = SyncStatus.ERROR,
                        syncError = e.message ?: "Unknown error"
                    )
                )
            }
        }
    }

}
