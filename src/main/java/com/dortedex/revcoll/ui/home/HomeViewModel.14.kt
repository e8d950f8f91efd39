package com.dortedex.revcoll.ui.home

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.data.api.utils.NetworkMonitor
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.ui.admin.AdminAuthManager
import com.dortedex.revcoll.ui.admin.AdminAuthResult
import com.dortedex.revcoll.ui.base.BaseViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Home Screen ViewModel
 *
 * Follows Kotlin BaseViewModel pattern:
 * - State updates via _uiState.update {} with .copy()
 * - Side effects via sendEvent()
 */
class HomeViewModel(
    private val dataStoreManager: DataStoreManager,
    private val adminAuthManager: com.dortedex.revcoll.ui.admin.AdminAuthManager,
    private val networkMonitor: com.dortedex.revcoll.data.api.utils.NetworkMonitor,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<HomeUiState, HomeUiEvent>() {

    companion object {
        private const val TAG = "HomeViewModel"
    }

    // ==================== ADMIN AUTH INPUT HANDLERS ====================

    private fun handleAdminAuthTenantIdChanged(tenantId: String) {
        // Editing any auth input clears a stale error message.
        _uiState.update { it.copy(adminAuthTenantId = tenantId, adminAuthErrorMessage = null) }
    }

    private fun handleAdminAuthApiUrlChanged(apiUrl: String) {
        _uiState.update { it.copy(adminAuthApiUrl = apiUrl, adminAuthErrorMessage = null) }
    }

    // ==================== ADMIN AUTHENTICATION ====================

    private fun handleAdminAuthenticate() {
        val username = _uiState.value.adminAuthUsername.trim()
        // The password is not trimmed, because leading and trailing spaces may be part of it. Only
        // the username is trimmed.
        val password = _uiState.value.adminAuthPassword
        // The tenant ID is sent only when its field is visible and not blank, otherwise null, so a
        // hidden field's leftover text is ignored. For example, "  t1 " with the field hidden
        // becomes null.
        val tenantId = _uiState.value.adminAuthTenantId.trim().takeIf { 
            _uiState.value.showAdminAuthTenantIdField && it.isNotEmpty() 
        }
        val apiUrl = _uiState.value.adminAuthApiUrl.trim().takeIf { 
            _uiState.value.showAdminAuthApiUrlField && it.isNotEmpty() 
        }

        // This check runs before any coroutine starts, so a blank input never sets
        // isAdminAuthenticating or calls the auth manager.
        if (username.isEmpty() || password.isEmpty()) {
            _uiState.update {
                it.copy(adminAuthErrorMessage = "Please enter username and password")
            }
            return
        }

        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isAdminAuthenticating = true, adminAuthErrorMessage = null) }

            when (val result = adminAuthManager.authenticateAdmin(username, password, tenantId, apiUrl)) {
                is com.dortedex.revcoll.ui.admin.AdminAuthResult.Success -> {
                    Log.i(TAG, "Admin authentication successful for settings access")
                    // Clear credentials and close the dialog
                    _uiState.update { state ->
                        state.copy(
                            isAdminAuthenticating = false,
                            showAdminAuthDialog = false,
                            adminAuthUsername = "",
                            adminAuthPassword = ""
                        )
                    }
                    // The event is sent after the dialog is closed and the credentials are
                    // cleared, so neither is left in state after navigation.
                    sendEvent(HomeUiEvent.NavigateToSettings)
                }
                is com.dortedex.revcoll.ui.admin.AdminAuthResult.NetworkRequired -> {
                    _uiState.update {
                        it.copy(
                            isAdminAuthenticating = false,
                            adminAuthErrorMessage = "Internet connection required"
                        )
                    }
                }
                is com.dortedex.revcoll.ui.admin.AdminAuthResult.NotAdministrator -> {
                    _uiState.update {
                        it.copy(
                            isAdminAuthenticating = false,
                            adminAuthErrorMessage = "Administrator account required"
                        )
                    }
                }
                is com.dortedex.revcoll.ui.admin.AdminAuthResult.ConfigRequired -> {
                    _uiState.update {
                        it.copy(
                            isAdminAuthenticating = false,
                            adminAuthErrorMessage = "Please provide the missing configuration",
                            showAdminAuthTenantIdField = result.missingTenantId,
                            showAdminAuthApiUrlField = result.missingApiUrl
                        )
                    }
                }
                is com.dortedex.revcoll.ui.admin.AdminAuthResult.Error -> {
                    _uiState.update {
                        it.copy(
                            isAdminAuthenticating = false,
                            adminAuthErrorMessage = result.message
                        )
                    }
                }
            }
        }
    }

    // ==================== NETWORK STATE ====================

    private fun observeNetworkState() {
        // This collection lives in viewModelScope and ends when the ViewModel is cleared.
        viewModelScope.launch {
            networkMonitor.isConnectedFlow().collect { isOnline ->
                val wasOffline = _uiState.value.isOffline
                
                // wasOffline is read before this update, so the check below compares against the
                // previous state and logs only on an offline-to-online change.
                _uiState.update { it.copy(isOffline = !isOnline) }
                
                // Log when going from offline -> online
                if (isOnline && wasOffline) {
                    Log.i(TAG, "Network restored, checking auth validity...")
                }
            }
        }
    }

    // ==================== FDMS ENVIRONMENT ====================

    private fun observeFdmsEnvironment() {
        viewModelScope.launch {
            dataStoreManager.getFdmsEnvironment().collect { environment ->
                _uiState.update { it.copy(fdmsEnvironment = environment) }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        stopDurationUpdateLoop()
        Log.d(TAG, "onCleared() - ViewModel cleared, duration loop stopped")
    }
}
