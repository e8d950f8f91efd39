package com.dortedex.revcoll.ui.home

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.R
import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.data.remote.ShiftManager
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import com.dortedex.revcoll.ui.shift.models.UpdateShiftModel
import com.dortedex.revcoll.utils.enums.ShiftAction
import java.time.Instant
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HomeViewModel(
    private val shiftManager: ShiftManager,
    private val dataStoreManager: DataStoreManager,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<HomeUiState, HomeUiEvent>() {

    companion object {
        private const val TAG = "HomeViewModel"
    }

    /**
     * Persists shift data to DataStore.
     * This includes shift number, username, user ID, shift type, area, status, date started and closed flag.
     *
     * @param shift The shift entity to persist.
     * @param userId The current user's ID.
     * @param username The current user's username.
     */
    private suspend fun persistShiftToDataStore(shift: ShiftEntity, userId: Long, username: String) {
        Log.d(TAG, "persistShiftToDataStore() - Persisting shift ${shift.shiftId} to DataStore")
        dataStoreManager.setShiftNumber(shift.shiftId.toString())
        // Falls back to the caller's username when the entity has none.
        dataStoreManager.setShiftUsername(shift.userName ?: username)
        dataStoreManager.setShiftUserId(userId.toString())
        // Null type and area are stored as empty strings.
        dataStoreManager.setShiftType(shift.shiftType ?: "")
        dataStoreManager.setShiftArea(shift.assignedArea ?: "")
        // Status and start time come from this call, not from the entity: status is always STARTED
        // and the start time is the moment of persisting.
        dataStoreManager.setShiftStatus("STARTED")
        dataStoreManager.setShiftDateStarted(Instant.now().toString())
        dataStoreManager.setShiftClosed(false)
        Log.d(TAG, "persistShiftToDataStore() - Shift ${shift.shiftId} persisted successfully")
    }

    private fun handleShiftBannerClicked() {
        _uiState.update {
            it.copy(
                isShiftDetailsDialogVisible = true
            )
        }
    }

    private fun handleDismissShiftDetails() {
        _uiState.update {
            it.copy(
                isShiftDetailsDialogVisible = false
            )
        }
    }

    private fun handlePrintMidShiftReport(shiftId: Long) {
        Log.d(TAG, "handlePrintMidShiftReport() - Printing mid-shift report for shift: $shiftId")
        printShiftReport(shiftId)
    }

    private fun handleCloseShiftClicked() {
        _uiState.update { it.copy(
            isCloseShiftDialogVisible = true
        ) }
    }

    private fun handleConfirmCloseShift(shiftId: Long) {
        Log.d(TAG, "handleConfirmCloseShift() - Closing shift: $shiftId")
        // Runs on ioDispatcher; _uiState.update is an atomic compare-and-set, so updating state
        // from this thread is allowed.
        viewModelScope.launch(ioDispatcher) {
            // The confirm dialog is hidden before the request starts, so it cannot be confirmed
            // again while the close is in flight.
            _uiState.update { it.copy(isLoading = true, isCloseShiftDialogVisible = false) }

            try {
                val updateShiftModel = UpdateShiftModel(
                    shiftId = shiftId,
                    userId = dataStoreManager.getLoggedInUserId(),
                    action = ShiftAction.END_SHIFT,
                    engModel = 0.0,
                    totalSalesModel = _uiState.value.todaysSales,
                    expectedYieldModel = null,
                )

                val result = shiftManager.execute(updateShiftModel)

                result.onSuccess {
                    Log.d(TAG, "handleConfirmCloseShift() - Shift closed successfully: $shiftId")

                    // Shift data is cleared only after the server accepts the close. On failure it
                    // stays, so the shift is still treated as open.
                    dataStoreManager.clearShiftData()
                    Log.d(TAG, "handleConfirmCloseShift() - DataStore shift data cleared after close")

                    _uiState.update { it.copy(
                        isLoading = false,
                        isShiftDetailsDialogVisible = false
                    ) }
                    // Reload after clearing so the list reflects the closed shift.
                    loadShifts()
                }.onFailure { exception ->
                    Log.e(TAG, "handleConfirmCloseShift() - Failed to close shift: $shiftId", exception)
                    _uiState.update { it.copy(
                        isLoading = false,
                        errorTitleRes = R.string.error_close_shift_failed,
                        errorMessage = exception.message
                    ) }
                }
            } catch (e: Exception) {
                // Catches errors thrown outside the Result, for example by getLoggedInUserId or
                // execute itself. The UI outcome matches onFailure.
                Log.e(TAG, "handleConfirmCloseShift() - Error closing shift: $shiftId", e)
                _uiState.update { it.copy(
                    isLoading = false,
                    errorTitleRes = R.string.error_close_shift_failed,
                    errorMessage = e.message
                ) }
            }
        }
    }

    private fun handleDismissCloseShiftDialog() {
        _uiState.update { it.copy(isCloseShiftDialogVisible = false) }
    }

    private fun handleCancelShiftClicked() {
        _uiState.update { it.copy(
            isCancelShiftDialogVisible = true
        ) }
    }

}
