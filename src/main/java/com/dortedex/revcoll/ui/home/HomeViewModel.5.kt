package com.dortedex.revcoll.ui.home

import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.R
import com.dortedex.revcoll.data.api.dto.LoginPosUserCommand
import com.dortedex.revcoll.data.api.dto.UserRole
import com.dortedex.revcoll.data.api.services.AuthApiService
import com.dortedex.revcoll.data.remote.ShiftManager
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeMonitor
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeState
import com.dortedex.revcoll.ui.base.BaseViewModel
import com.dortedex.revcoll.ui.shift.models.UpdateShiftModel
import com.dortedex.revcoll.utils.enums.ShiftAction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HomeViewModel(
    private val shiftManager: ShiftManager,
    private val dataStoreManager: DataStoreManager,
    private val authApiService: AuthApiService,
    private val fiscalDayTimeMonitor: FiscalDayTimeMonitor,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<HomeUiState, HomeUiEvent>(HomeUiState()) {

    /**
     * Handle confirmed shift cancellation from dialog.
     * This is called when user confirms cancellation with a reason.
     */
    private fun handleConfirmCancelShift(
        shiftId: Long,
        supervisorUsername: String,
        supervisorPassword: String,
        cancellationReason: String,
        notes: String
    ) {
        android.util.Log.d(
            "HomeViewModel",
            "handleConfirmCancelShift() - Cancelling shift: $shiftId with reason: $cancellationReason"
        )

        // Runs on ioDispatcher so the login and shift calls stay off the main thread. The dialog
        // is hidden and the loading flag is set before any network call, so every exit path below
        // must reset isAuthenticatingSupervisor.
        viewModelScope.launch(ioDispatcher) {
            // Set loading state within coroutine
            _uiState.update { it.copy(isAuthenticatingSupervisor = true, showCancelShiftDialog = false) }

            try {
                // Authenticate supervisor
                android.util.Log.d(
                    "HomeViewModel",
                    "handleConfirmCancelShift() - Authenticating supervisor: $supervisorUsername"
                )
                val tenantId = dataStoreManager.getTenantId()
                val loginCommand = LoginPosUserCommand(
                    username = supervisorUsername,
                    password = supervisorPassword,
                    tenantId = tenantId
                )

                val loginResponse = authApiService.login(loginCommand)

                // A non-2xx response and an empty body are both treated as failed supervisor
                // authentication.
                if (!loginResponse.isSuccessful || loginResponse.body() == null) {
                    android.util.Log.e(
                        "HomeViewModel",
                        "handleConfirmCancelShift() - Supervisor authentication failed: ${loginResponse.code()}"
                    )

                    _uiState.update {
                        it.copy(
                            isAuthenticatingSupervisor = false,
                            errorMessageRes = R.string.error_supervisor_auth_failed
                        )
                    }
                    return@launch
                }

                // The check above guarantees a body here, so this assertion cannot throw.
                val loginResult = loginResponse.body()!!
                val userRole = loginResult.user.role

                // A successful login is not enough: only SUPERVISOR or ADMINISTRATOR may authorise
                // a cancellation. Any other role is rejected here without touching the shift.
                if (userRole != UserRole.SUPERVISOR && userRole != UserRole.ADMINISTRATOR) {
                    android.util.Log.e(
                        "HomeViewModel",
                        "handleConfirmCancelShift() - User is not authorized to cancel shift. Role: $userRole"
                    )

                    _uiState.update {
                        it.copy(
                            isAuthenticatingSupervisor = false,
                            errorMessageRes = R.string.supervisor_account_required
                        )
                    }
                    return@launch
                }

                // The supervisor's token is passed only to the cancel call below and is not
                // stored. The cashier's own session is left as it is.
                val supervisorAccessToken = loginResult.accessToken
                android.util.Log.d(
                    "HomeViewModel",
                    "handleConfirmCancelShift() - Supervisor authenticated successfully"
                )

                // Supervisor authenticated - now cancel the shift with supervisor token
                val loggedInUserId = dataStoreManager.getLoggedInUserId()

                // updatedByUserId is the logged-in user, not the supervisor who authorised the
                // action.
                val model = UpdateShiftModel(
                    shiftId = shiftId,
                    updatedByUserId = loggedInUserId,
                    action = ShiftAction.CANCEL_SHIFT,
                    cancellationReason = cancellationReason,
                    cancellationNotes = notes
                )

                // On failure this returns early, so local shift data is cleared only after the
                // server accepts the cancellation.
                val result = shiftManager.execute(model, supervisorAccessToken)

                result.onFailure { error ->
                    android.util.Log.e(
                        "HomeViewModel",
                        "handleConfirmCancelShift() - Failed to cancel shift: $shiftId",
                        error
                    )
                    _uiState.update {
                        it.copy(
                            isAuthenticatingSupervisor = false,
                            errorMessageRes = R.string.error_cancel_shift_failed
                        )
                    }
                    return@launch
                }

                android.util.Log.d(
                    "HomeViewModel",
                    "handleConfirmCancelShift() - Shift cancelled successfully: $shiftId"
                )

                // Clear DataStore shift data
                dataStoreManager.clearShiftData()
                android.util.Log.d(
                    "HomeViewModel",
                    "handleConfirmCancelShift() - DataStore shift data cleared after cancel"
                )

                // With the shift cancelled, the fiscalized flag is reset before the shift list is
                // reloaded.
                _uiState.update {
                    it.copy(
                        isAuthenticatingSupervisor = false,
                        isFiscalized = false
                    )
                }

                // Refresh shifts
                loadShifts()

            } catch (e: Exception) {
                // Catches exceptions thrown by the login or cancel calls and ends the loading
                // state, so the screen does not stay stuck in authentication.
                android.util.Log.e(
                    "HomeViewModel",
                    "handleConfirmCancelShift() - Error cancelling shift: $shiftId",
                    e
                )
                _uiState.update {
                    it.copy(
                        isAuthenticatingSupervisor = false,
                        errorMessageRes = R.string.error_cancel_shift_failed
                    )
                }
            }
        }
    }

    /**
     * Handle dismiss of cancel shift dialog.
     * This is called to close the dialog.
     */
    private fun handleDismissCancelShiftDialog() {
        _uiState.update {
            it.copy(
                showCancelShiftDialog = false
            )
        }
    }

    /**
     * Handle new transaction button clicked.
     * Navigates to Products screen if a shift is active, products are available and the fiscal day
     * is not closed. Without an active shift, shows "open shift to start transacting" toast.
     */
    private fun handleNewTransactionClicked() {
        // Check if there's an active shift
        val hasActiveShift = _uiState.value.activeShift != null

        // The checks run in a fixed order: active shift, then products, then fiscal day. Only the
        // first failing check is reported.
        if (!hasActiveShift) {
            android.util.Log.d(
                "HomeViewModel",
                "Cannot start transaction - no active shift, showing snackbar"
            )
            _uiState.update { it.copy(showToast = true) }
            return
        }

        // Check if products are available
        val hasProducts = _uiState.value.hasProducts

        // Returns without any state change, so the user gets no feedback in this case.
        if (!hasProducts) {
            android.util.Log.d(
                "HomeViewModel",
                "Cannot start transaction - no products available"
            )
            // TODO: Show toast: No products found. Please sync or add products before starting a transaction.
            return
        }

        // Check if fiscal day is closed
        val timeState = fiscalDayTimeMonitor.timeState.value
        // Only the Closed state blocks a transaction. Every other fiscal day state lets it
        // proceed.
        val isFiscalDayClosed = timeState is FiscalDayTimeState.Closed

        if (isFiscalDayClosed) {
            android.util.Log.d(
                "HomeViewModel",
                "Cannot start transaction - fiscal day is closed, showing snackbar"
            )
            // This is a separate flag from showToast, so the UI can tell a closed day apart from a
            // missing shift.
            _uiState.update { it.copy(showOpenDayToTransactSnackBar = true) }
            return
        }

        android.util.Log.d("HomeViewModel", "Navigate to Products screen")
        // Navigation is sent as a one-off event from a coroutine rather than held in the UI state.
        viewModelScope.launch {
            sendEvent(HomeUiEvent.NewTransactionClicked)
        }
    }

    /**
     * Handle history button clicked.
     * Navigates to History screen.
     */
    private fun handleHistoryClicked() {
        android.util.Log.d("HomeViewModel", "Navigate to History screen")
        viewModelScope.launch {
            sendEvent(HomeUiEvent.HistoryClicked)
        }
    }
}
