package com.dortedex.revcoll.ui.home

import android.util.Log
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CustomerSyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.InventorySyncRepository
import com.dortedex.revcoll.data.remote.ShiftManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update

/**
 * Each sync has its own status in quickSyncState but all three share one errorMessage, so the
 * latest failure overwrites earlier text, and a later success does not clear it.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    private val shiftManager: ShiftManager,
    private val inventorySyncRepository: InventorySyncRepository,
    private val customerSyncRepository: CustomerSyncRepository
) : BaseViewModel<HomeUiState, HomeUiEvent>() {

    /**
     * Sync marshal shifts from server
     */
    private suspend fun syncShifts(marshalId: Long) {
        // Skips the call while this sync is already in flight. Every path below moves the status
        // off SYNCING, so later calls are not blocked for good.
        if (_uiState.value.quickSyncState.shiftsStatus == SyncStatus.SYNCING) return

        try {
            // update() retries its copy on contention, so parallel syncs changing other fields of
            // the same state are not lost.
            _uiState.update { it.copy(
                quickSyncState = it.quickSyncState.copy(shiftsStatus = SyncStatus.SYNCING)
            )}

            val result = shiftManager.getMarshalShifts(marshalId)

            // Failures returned as a Result are handled here; thrown ones go to the catch below.
            result.fold(
                onSuccess = { shifts ->
                    _uiState.update { it.copy(
                        quickSyncState = it.quickSyncState.copy(shiftsStatus = SyncStatus.SUCCESS)
                    )}
                    Log.d("HomeViewModel", "Shifts synced successfully (${shifts.size} shifts)")
                },
                onFailure = { error ->
                    _uiState.update { it.copy(
                        quickSyncState = it.quickSyncState.copy(
                            shiftsStatus = SyncStatus.ERROR,
                            errorMessage = error.message ?: "Failed to sync shifts"
                        )
                    )}
                    Log.e("HomeViewModel", "Shifts sync failed", error)
                }
            )
        } catch (e: Exception) {
            // Catching Exception includes CancellationException, so a cancelled sync also ends in
            // ERROR instead of staying SYNCING.
            Log.e("HomeViewModel", "Exception during shifts sync", e)
            _uiState.update { it.copy(
                quickSyncState = it.quickSyncState.copy(
                    shiftsStatus = SyncStatus.ERROR,
                    errorMessage = e.message ?: "Unknown error"
                )
            )}
        }
    }

    /**
     * Sync inventory from server
     */
    private suspend fun syncInventory(marshalId: Long) {
        // Same in-flight guard as for shifts, keyed on inventoryStatus only, so it can run
        // alongside the other syncs.
        if (_uiState.value.quickSyncState.inventoryStatus == SyncStatus.SYNCING) return

        try {
            _uiState.update { it.copy(
                quickSyncState = it.quickSyncState.copy(inventoryStatus = SyncStatus.SYNCING)
            )}

            val result = inventorySyncRepository.syncInventory(marshalId)

            result.fold(
                onSuccess = {
                    _uiState.update { it.copy(
                        quickSyncState = it.quickSyncState.copy(inventoryStatus = SyncStatus.SUCCESS)
                    )}
                    Log.d("HomeViewModel", "Inventory synced successfully")
                },
                onFailure = { error ->
                    _uiState.update { it.copy(
                        quickSyncState = it.quickSyncState.copy(
                            inventoryStatus = SyncStatus.ERROR,
                            errorMessage = error.message ?: "Failed to sync inventory"
                        )
                    )}
                    Log.e("HomeViewModel", "Inventory sync failed", error)
                }
            )
        } catch (e: Exception) {
            // Also reached on cancellation, leaving inventoryStatus at ERROR.
            Log.e("HomeViewModel", "Exception during inventory sync", e)
            _uiState.update { it.copy(
                quickSyncState = it.quickSyncState.copy(
                    inventoryStatus = SyncStatus.ERROR,
                    errorMessage = e.message ?: "Unknown error"
                )
            )}
        }
    }

    /**
     * Sync customers from server
     */
    private suspend fun syncCustomers(marshalId: Long) {
        // Same in-flight guard, keyed on customersStatus only.
        if (_uiState.value.quickSyncState.customersStatus == SyncStatus.SYNCING) return

        try {
            _uiState.update { it.copy(
                quickSyncState = it.quickSyncState.copy(customersStatus = SyncStatus.SYNCING)
            )}

            val result = customerSyncRepository.syncCustomers(marshalId)

            result.fold(
                onSuccess = {
                    _uiState.update { it.copy(
                        quickSyncState = it.quickSyncState.copy(customersStatus = SyncStatus.SUCCESS)
                    )}
                    Log.d("HomeViewModel", "Customers synced successfully")
                },
                onFailure = { error ->
                    _uiState.update { it.copy(
                        quickSyncState = it.quickSyncState.copy(
                            customersStatus = SyncStatus.ERROR,
                            errorMessage = error.message ?: "Failed to sync customers"
                        )
                    )}
                    Log.e("HomeViewModel", "Customers sync failed", error)
                }
            )
        } catch (e: Exception) {
            // Also reached on cancellation, leaving customersStatus at ERROR.
            Log.e("HomeViewModel", "Exception during customers sync", e)
            _uiState.update { it.copy(
                quickSyncState = it.quickSyncState.copy(
                    customersStatus = SyncStatus.ERROR,
                    errorMessage = e.message ?: "Unknown error"
                )
            )}
        }
    }
}
