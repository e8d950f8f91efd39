package com.dortedex.revcoll.ui.fdms

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.data.api.dto.UserProfile
import com.dortedex.revcoll.data.api.utils.NetworkMonitor
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayStatusEventDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayStatusEventEntity
import com.dortedex.revcoll.ui.admin.AdminAuthManager
import com.dortedex.revcoll.ui.admin.AdminAuthResult
import com.dortedex.revcoll.ui.base.BaseViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

// Close-override flow: resets and updates the override fields in the UI state, then
// authenticates an administrator and records the confirmation before the fiscal day is closed.
class FdmsManagementViewModel(
    private val deviceStateDao: DeviceStateDao,
    private val networkMonitor: NetworkMonitor,
    private val fiscalDayEventDao: FiscalDayStatusEventDao,
    private val adminAuthManager: AdminAuthManager,
    private val ioDispatcher: CoroutineDispatcher,
) : BaseViewModel<FdmsManagementUiState, FdmsManagementUiEvent>() {

    /**
     * Every override field is reset, including the password, so the next override starts empty.
     */
    private fun dismissClosureWarning() {
        _uiState.value = _uiState.value.copy(
            pendingClosureWarning = null,
            showCloseOverrideAuth = false,
            closeOverrideReason = "",
            closeOverrideUsername = "",
            closeOverridePassword = "",
            closeOverridePasswordVisible = false,
            closeOverrideAuthenticating = false,
            closeOverrideError = null,
        )
    }

    private fun showCloseOverrideAuth() {
        // Text already entered is kept, and only the previous error is cleared.
        _uiState.value = _uiState.value.copy(
            showCloseOverrideAuth = true,
            closeOverrideError = null,
        )
    }

    private fun updateCloseOverrideReason(reason: String) {
        _uiState.value = _uiState.value.copy(
            closeOverrideReason = reason.take(500),
            closeOverrideError = null,
        )
    }

    private fun updateCloseOverrideUsername(username: String) {
        _uiState.value = _uiState.value.copy(
            closeOverrideUsername = username,
            closeOverrideError = null,
        )
    }

    private fun updateCloseOverridePassword(password: String) {
        _uiState.value = _uiState.value.copy(
            closeOverridePassword = password,
            closeOverrideError = null,
        )
    }

    private fun toggleCloseOverridePasswordVisibility() {
        _uiState.value = _uiState.value.copy(
            closeOverridePasswordVisible = !_uiState.value.closeOverridePasswordVisible,
        )
    }

    private fun authenticateCloseOverride() {
        val current = _uiState.value
        // The warning is captured now, so the event logs the warning shown when authentication
        // began, even if it is dismissed while the coroutine runs.
        val warning = current.pendingClosureWarning
        if (warning == null) {
            _uiState.value = current.copy(
                closeOverrideError = "Close override warning is no longer available.",
            )
            return
        }

        // The reason is trimmed before the length check, so "  ok  " counts as 2 characters and is
        // rejected. The password is used as typed.
        val reason = current.closeOverrideReason.trim()
        val username = current.closeOverrideUsername.trim()
        val password = current.closeOverridePassword
        if (reason.length < 5) {
            _uiState.value = current.copy(
                closeOverrideError = "Enter a reason of at least 5 characters.",
            )
            return
        }
        if (username.isBlank() || password.isBlank()) {
            _uiState.value = current.copy(
                closeOverrideError = "Enter an administrator or supervisor username and password.",
            )
            return
        }
        // This is an early connectivity check. Authentication can still report NetworkRequired if
        // the connection drops afterwards.
        if (!networkMonitor.isConnected()) {
            _uiState.value = current.copy(
                closeOverrideError = "An active internet connection is required to authorize a fiscal-day close. Reconnect and try again.",
            )
            return
        }

        viewModelScope.launch(ioDispatcher) {
            _uiState.value = _uiState.value.copy(
                closeOverrideAuthenticating = true,
                closeOverrideError = null,
            )
            val authResult = adminAuthManager.authenticateAdmin(
                username,
                password,
            )
            try {
                when (authResult) {
                    AdminAuthResult.NetworkRequired -> {
                        _uiState.value = _uiState.value.copy(
                            closeOverrideAuthenticating = false,
                            closeOverrideError = "Internet connection is required for close override authorization.",
                        )
                        return@launch
                    }
                    AdminAuthResult.NotAdministrator -> {
                        _uiState.value = _uiState.value.copy(
                            closeOverrideAuthenticating = false,
                            closeOverrideError = "Only an administrator or supervisor can authorize this override.",
                        )
                        return@launch
                    }
                    is AdminAuthResult.ConfigRequired -> {
                        _uiState.value = _uiState.value.copy(
                            closeOverrideAuthenticating = false,
                            closeOverrideError = "Tenant configuration is required before authorizing close override.",
                        )
                        return@launch
                    }
                    is AdminAuthResult.Error -> {
                        _uiState.value = _uiState.value.copy(
                            closeOverrideAuthenticating = false,
                            closeOverrideError = authResult.message,
                        )
                        return@launch
                    }
                    is AdminAuthResult.Success -> Unit
                }

                // Only the Success branch reaches here, so authResult is smart-cast to Success and
                // its user is available.
                logCloseOverrideConfirmed(
                    warning = warning,
                    reason = reason,
                    authorizer = authResult.user,
                )
            } catch (e: Exception) {
                Log.e("FdmsManagementVM", "Could not log close override confirmation", e)
                _uiState.value = _uiState.value.copy(
                    closeOverrideAuthenticating = false,
                    closeOverrideError = "Could not record override audit event. Close was not attempted.",
                )
                return@launch
            }
            // Only the password is cleared on success. The reason and username stay in the state.
            _uiState.value = _uiState.value.copy(
                closeOverridePassword = "",
                closeOverrideAuthenticating = false,
                closeOverrideError = null,
            )
            // The close runs only once the audit step has returned without throwing, and always as
            // an operator override.
            closeFiscalDay(operatorOverride = true)
        }
    }

    private suspend fun logCloseOverrideConfirmed(
        warning: PendingClosureWarning,
        reason: String,
        authorizer: UserProfile,
    ) {
        val state = deviceStateDao.getFirst()
        // With no device state, nothing is inserted and the method returns normally, so the caller
        // still goes on to close the fiscal day.
        if (state == null) {
            Log.w("FdmsManagementVM", "Could not log close override: no device state")
            return
        }
        // The same timestamp is used in the context text and in the event row, so the two match.
        val timestamp = System.currentTimeMillis()
        val context = buildCloseOverrideContext(warning, reason, authorizer, timestamp)
        fiscalDayEventDao.insert(
            FiscalDayStatusEventEntity(
                deviceId = state.deviceId,
                fiscalDayNo = state.currentFiscalDayNo,
                eventType = "CLOSE_OVERRIDE_CONFIRMED",
                localState = _uiState.value.serverFiscalDayStatus.name,
                serverState = _uiState.value.serverFiscalDayStatus.name,
                source = "USER",
                timestamp = timestamp,
                errorMessage = context,
                closingWarningText = warning.message,
            ),
        )
    }
}
