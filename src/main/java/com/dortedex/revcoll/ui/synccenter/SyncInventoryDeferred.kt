/*
 * Syncs the marshal's inventory through inventorySyncRepository and turns the outcome into
 * masterDataState.inventoryStatus. It returns the repository's Result as is, or a failure built
 * from a thrown Exception.
 */
package com.dortedex.revcoll.ui.synccenter

import android.util.Log
import com.dortedex.revcoll.data.api.dto.GetMarshalInventoryResult
import com.dortedex.revcoll.ui.home.SyncStatus
import kotlinx.coroutines.flow.update

internal suspend fun SyncCenterViewModel.syncInventoryDeferred(marshalId: Long): Result<GetMarshalInventoryResult> {
    return try {
        val result = inventorySyncRepository.syncInventory(marshalId)
        _uiState.update { state ->
            state.copy(
                masterDataState = state.masterDataState.copy(
                    inventoryStatus = if (result.isSuccess) SyncStatus.SUCCESS else SyncStatus.ERROR
                )
            )
        }
        // Returned unchanged, so the caller sees the repository's own error cause rather than only
        // the ERROR status.
        result
    } catch (e: Exception) {
        Log.e("SyncCenterViewModel", "Inventory sync failed", e)
        _uiState.update { state ->
            state.copy(
                masterDataState = state.masterDataState.copy(
                    inventoryStatus = SyncStatus.ERROR
                )
            )
        }
        Result.failure(e)
    }
}
