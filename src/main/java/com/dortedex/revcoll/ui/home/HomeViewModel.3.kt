package com.dortedex.revcoll.ui.home

import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ShiftSuspendRepository
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.sync.PostLoginSyncManager
import com.dortedex.revcoll.ui.authentication.models.PostLoginSyncState
import com.dortedex.revcoll.ui.base.BaseViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update

/**
 * HomeViewModel - Manages the home screen state and operations.
 *
 * @param shiftManager Executes shift lifecycle operations
 * @param dataStoreManager Provides access to DataStore preferences
 * @param postLoginSyncManager Provides the post-login sync status and FDMS syncing state
 * @param ioDispatcher Dispatcher for IO operations
 */
class HomeViewModel(
    private val shiftManager: com.dortedex.revcoll.data.remote.ShiftManager,
    private val shiftRepository: ShiftSuspendRepository,
    private val transactionRepository: com.dortedex.revcoll.data.database.modern.repositories.contracts.TransactionSuspendRepository,
    private val dataStoreManager: DataStoreManager,
    private val postLoginSyncManager: PostLoginSyncManager,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<HomeUiState, HomeUiEvent>(
    initialState = HomeUiState(),
    ioDispatcher = ioDispatcher
) {
    /**
     * Only handleShiftSelected sets this; handleStartShift takes its id as a parameter instead.
     */
    private var selectedShiftId: Long? = null

    /**
     * Observe transactions for the active shift and update dashboard metrics reactively.
     *
     * @param shiftId The active shift ID
     */
    suspend fun observeShiftTransactions(shiftId: Long) {
        // The loading flag stays set until the first emission or a failure clears it.
        _uiState.update { it.copy(isLoadingDashboard = true) }
        try {
            // collect only returns once the flow completes or fails, so this call suspends for as
            // long as the shift is observed.
            transactionRepository.getTransactionsByShiftIdFlow(shiftId).collect { transactions ->
                // Calculate all metrics from the shift's transactions
                val totalRevenue = transactions.sumOf { (it.transactionTotal / 100.0) }
                val transactionCount = transactions.size
                // Totals are divided by 100.0, so 1250 and 750 give 20.0 revenue and 10.0 average;
                // with no transactions the average is 0.0 instead of dividing by zero.
                val averageSale = if (transactionCount > 0) totalRevenue / transactionCount else 0.0

                android.util.Log.d(
                    "HomeViewModel",
                    "Dashboard metrics updated: $transactionCount transactions, $$totalRevenue total"
                )

                // Update state with reactive dashboard metrics
                _uiState.update {
                    it.copy(
                        isLoadingDashboard = false,
                        totalRevenue = totalRevenue,
                        transactionCount = transactionCount,
                        averageSale = averageSale
                    )
                }
            }
        } catch (e: Exception) {
            // On failure the metrics keep their last values; only the loading flag is cleared.
            android.util.Log.e("HomeViewModel", "Error observing shift transactions", e)
            _uiState.update {
                it.copy(
                    isLoadingDashboard = false
                )
            }
        }
    }

    private fun observePostLoginSync() {
        // Observe post-login sync status
        viewModelScope.launch {
            postLoginSyncManager.syncStatus.collect { status ->
                when (status) {
                    is PostLoginSyncState.NeverRun -> {
                        _uiState.update { it.copy(lastSyncInfo = null) }
                    }
                    is PostLoginSyncState.Syncing -> {
                        _uiState.update { it.copy(lastSyncInfo = "Syncing...") }
                    }
                    is PostLoginSyncState.Success -> {
                        _uiState.update { it.copy(lastSyncInfo = "Last sync successful") }
                    }
                    is PostLoginSyncState.PartialSuccess -> {
                        val message = "Sync partially completed"
                        _uiState.update { it.copy(lastSyncInfo = message) }
                        // Partial success and errors are also surfaced as a toast; other states
                        // only update the sync label.
                        _uiState.update { it.copy(toastMessage = message) }
                    }
                    is PostLoginSyncState.Error -> {
                        // A null error message falls back to the generic retry text.
                        val message = status.errorMessage ?: "Sync failed - retry available"
                        _uiState.update { it.copy(lastSyncInfo = message) }
                        _uiState.update { it.copy(toastMessage = message) }
                    }
                }
            }
        }

        // Separately observe the FDMS syncing state
        viewModelScope.launch {
            // This runs in its own coroutine so it doesn't wait on the status collector above to
            // finish.
            postLoginSyncManager.isFdmsSyncing().collect { isSyncing ->
                _uiState.update { it.copy(isFdmsSyncing = isSyncing) }
            }
        }
    }

    // ========== Event Handlers ==========

    /**
     * Handles shift selection.
     *
     * @param shiftId The selected shift ID
     */
    private fun handleShiftSelected(shiftId: Long) {
        selectedShiftId = shiftId
        android.util.Log.d("HomeViewModel", "Shift selected: $shiftId")
    }

    /**
     * Handles start shift action.
     * Executes via ShiftManager. On success, persists the shift to DataStore and to the local
     * database (Started), then reloads the shifts.
     *
     * @param shiftId The selected shift ID
     */
    private fun handleStartShift(shiftId: Long) {
        android.util.Log.d("HomeViewModel", "handleStartShift() - Starting shift: $shiftId")

        // Find the selected shift in available shifts
        val shift = _uiState.value.availableShifts.find { it.shiftId == shiftId }
        // The shift must be in availableShifts because its data is persisted and cached after the
        // start succeeds.
        if (shift == null) {
            android.util.Log.w("HomeViewModel", "handleStartShift() - Shift not found in available shifts: $shiftId")
            _uiState.update { it.copy(error = com.dortedex.revcoll.R.string.error_no_shift_selected) }
            return
        }

        viewModelScope.launch(ioDispatcher) {
            // Show loading state
            _uiState.update { it.copy(isShiftLoading = true) }
            try {
                // Get user information
                val userId = dataStoreManager.getLoggedInUserId()
                val username = dataStoreManager.getLoggedInUsername()

                // Execute start shift via ShiftManager
                val updateModel = com.dortedex.revcoll.ui.shift.models.UpdateShiftModel(
                    shiftId = shiftId,
                    userId = userId,
                    shiftAction = com.dortedex.revcoll.utils.enums.ShiftAction.START_SHIFT,
                    amount = 0.0
                )

                val startResult = shiftManager.execute(updateModel)
                // A failed result stops here, so DataStore and the local database are written only
                // after the start call succeeds.
                startResult.exceptionOrNull()?.let {
                    android.util.Log.e("HomeViewModel", "Failed to start shift: $shiftId", it)
                    _uiState.update {
                        it.copy(
                            isShiftLoading = false,
                            error = com.dortedex.revcoll.R.string.error_start_shift_failed,
                        )
                    }
                    return@launch
                }
                android.util.Log.d("HomeViewModel", "Shift started successfully: $shiftId")

                // Persist active shift to DataStore
                persistShiftToDataStore(shift, userId, username)

                // Cache the shift locally as Started so lookups by id (e.g. shift reports) resolve it.
                val upsert = shiftRepository.upsertShift(shift.copy(status = "Started"))
                if (upsert.isSuccess) {
                    android.util.Log.d("HomeViewModel", "Shift $shiftId upserted to Room database")
                }
                // A caching failure is only logged; the start still counts as successful and the
                // dialog closes.
                upsert.exceptionOrNull()?.let {
                    android.util.Log.e(
                        "HomeViewModel",
                        "Shift $shiftId started but not cached locally; shift reports for it will fail until it is re-synced",
                        it
                    )
                }

                // The dialog is closed only on a successful start; every failure path keeps it
                // open and sets an error.
                _uiState.update { it.copy(isShiftLoading = false, showStartShiftDialog = false) }
                // Reload shifts so the started shift is picked up.
                loadShifts()
            } catch (e: Exception) {
                // This also covers exceptions thrown by the DataStore reads, the execute call or
                // the persist step, which share the same error message.
                android.util.Log.e("HomeViewModel", "Error starting shift", e)
                _uiState.update {
                    it.copy(
                        isShiftLoading = false,
                        error = com.dortedex.revcoll.R.string.error_start_shift_failed,
                    )
                }
            }
        }
    }

}
