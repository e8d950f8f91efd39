/*
 * Runs the configuration sync for one marshal and records its outcome in
 * masterDataState.configurationStatus of the view model's UI state. The repository's Result
 * decides between SUCCESS and ERROR. A thrown Exception also sets ERROR and comes back as
 * Result.failure, so callers get a Result instead of an exception.
 */
package com.dortedex.revcoll.ui.synccenter

import android.util.Log
import com.dortedex.revcoll.data.api.dto.PosConfigurationPackage
import com.dortedex.revcoll.ui.home.SyncStatus
import kotlinx.coroutines.flow.update

internal suspend fun SyncCenterViewModel.syncConfigurationDeferred(marshalId: Long): Result<PosConfigurationPackage?> {
    return try {
        val result = configurationSyncRepository.syncConfiguration(marshalId)
        // update applies atomically and changes only configurationStatus, so statuses set by
        // concurrent syncs are kept.
        _uiState.update { state ->
            state.copy(
                masterDataState = state.masterDataState.copy(
                    configurationStatus = if (result.isSuccess) SyncStatus.SUCCESS else SyncStatus.ERROR
                )
            )
        }
        result
    } catch (e: Exception) {
        Log.e("SyncCenterViewModel", "Configuration sync failed", e)
        _uiState.update { state ->
            state.copy(
                masterDataState = state.masterDataState.copy(
                    configurationStatus = SyncStatus.ERROR
                )
            )
        }
        // Wraps the caught exception so the caller handles it the same way as a failure reported
        // by the repository.
        Result.failure(e)
    }
}
