package com.dortedex.revcoll.ui.synccenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.update

/**
 * Sync all master data types in parallel.
 */
internal suspend fun SyncCenterViewModel.syncAllMasterData(
    scope: CoroutineScope,
    marshalId: Long
) {
    // Each deferred sync catches its own failure into a Result, so one failing sync cannot cancel
    // the others through the shared scope, and awaitAll returns a Result for every type.
    val deferreds = listOf(
        scope.async { syncConfigurationDeferred(marshalId) },
        scope.async { syncInventoryDeferred(marshalId) },
        scope.async { syncCustomersDeferred(marshalId) },
        scope.async { syncShiftsDeferred(marshalId) }
    )

    val results = deferreds.awaitAll()
    // A single failure is enough to show the error message instead of the success one.
    val allSuccess = results.all { it.isSuccess }

    // The timestamp is updated even when some syncs failed.
    _uiState.update {
        it.copy(
            masterDataState = it.masterDataState.copy(
                isSyncing = false,
                lastSyncTime = System.currentTimeMillis(),
                successMessage = if (allSuccess) "All master data synced successfully" else null,
                errorMessage = if (!allSuccess) "Some sync operations failed" else null
            )
        )
    }
}
