/*
 * Syncs customers for one marshal and stores the outcome in masterDataState.customersStatus. The
 * status is written only after the repository call ends, and this function never sets it before
 * the call starts.
 */
package com.dortedex.revcoll.ui.synccenter

import android.util.Log
import com.dortedex.revcoll.data.api.dto.GetPosCustomersResult
import com.dortedex.revcoll.ui.home.SyncStatus
import kotlinx.coroutines.flow.update

internal suspend fun SyncCenterViewModel.syncCustomersDeferred(marshalId: Long): Result<GetPosCustomersResult> {
    return try {
        val result = customerSyncRepository.syncCustomers(marshalId)
        // A Result that failed without throwing still marks customersStatus as ERROR; only
        // isSuccess sets SUCCESS.
        _uiState.update { state ->
            state.copy(
                masterDataState = state.masterDataState.copy(
                    customersStatus = if (result.isSuccess) SyncStatus.SUCCESS else SyncStatus.ERROR
                )
            )
        }
        result
    } catch (e: Exception) {
        Log.e("SyncCenterViewModel", "Customers sync failed", e)
        _uiState.update { state ->
            state.copy(
                masterDataState = state.masterDataState.copy(
                    customersStatus = SyncStatus.ERROR
                )
            )
        }
        Result.failure(e)
    }
}
