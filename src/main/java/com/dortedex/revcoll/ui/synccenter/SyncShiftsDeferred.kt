/*
 * Fetches the marshal's shifts through ShiftManager rather than a sync repository and reflects the
 * outcome in masterDataState.shiftsStatus. Success yields the list of ShiftEntity, while a failed
 * Result or a thrown Exception sets ERROR.
 */
package com.dortedex.revcoll.ui.synccenter

import android.util.Log
import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.data.remote.ShiftManager
import com.dortedex.revcoll.ui.home.SyncStatus
import kotlinx.coroutines.flow.update

internal suspend fun SyncCenterViewModel.syncShiftsDeferred(marshalId: Long): Result<List<ShiftEntity>> {
    return try {
        val result = shiftManager.getMarshalShifts(marshalId)
        _uiState.update { state ->
            state.copy(
                masterDataState = state.masterDataState.copy(
                    shiftsStatus = if (result.isSuccess) SyncStatus.SUCCESS else SyncStatus.ERROR
                )
            )
        }
        result
    } catch (e: Exception) {
        // Logged under the view model's tag, then converted to Result.failure so the exception
        // does not propagate to the caller.
        Log.e("SyncCenterViewModel", "Shifts sync failed", e)
        _uiState.update { state ->
            state.copy(
                masterDataState = state.masterDataState.copy(
                    shiftsStatus = SyncStatus.ERROR
                )
            )
        }
        Result.failure(e)
    }
}
