package com.dortedex.revcoll.ui.settings

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.R
import com.dortedex.revcoll.data.api.utils.NetworkMonitor
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val dataStoreManager: DataStoreManager,
    private val networkMonitor: NetworkMonitor,
    private val application: Application,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<SettingsUiState, SettingsUiEvent>() {

    private fun updateCompanyPhone(phone: String) {
        // State changes only after the store write returns, so the screen shows a value only once
        // it has been saved.
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setCompanyPhone(phone)
            _uiState.update { it.copy(companyPhone = phone) }
        }
    }

    private fun updateCompanyTin(tin: String) {
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setCompanyTinNumber(tin)
            _uiState.update { it.copy(companyTinNumber = tin) }
        }
    }

    private fun updateCompanyVat(vat: String) {
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setCompanyVatNumber(vat)
            _uiState.update { it.copy(companyVatNumber = vat) }
        }
    }

    // ── Admin Authentication ─────────────────────────────────────────────

    /** Request an admin-gated action by showing the authentication dialog and remembering the action. */
    private fun requestAdminAction(action: AdminAction) {
        // Show the authentication dialog
        _uiState.update {
            it.copy(
                showAdminAuthDialog = true,
                pendingAdminAction = action
            )
        }
    }

    /**
     * The dialog opens with any previously queued action left as it was.
     */
    private fun showAdminAuth() {
        _uiState.update { it.copy(showAdminAuthDialog = true) }
    }

    /**
     * Closing the dialog drops the pending action, so a later successful login without a new
     * request has nothing queued.
     */
    private fun dismissAdminAuth() {
        _uiState.update {
            it.copy(
                showAdminAuthDialog = false,
                pendingAdminAction = null,
                adminUsername = "",
                adminPassword = "",
                adminPasswordVisible = false,
                adminAuthError = null
            )
        }
    }

    private fun updateAdminUsername(username: String) {
        _uiState.update { it.copy(adminUsername = username) }
    }

    private fun updateAdminPassword(password: String) {
        _uiState.update { it.copy(adminPassword = password) }
    }

    private fun toggleAdminPasswordVisibility() {
        _uiState.update { it.copy(adminPasswordVisible = !it.adminPasswordVisible) }
    }

    /**
     * Username is trimmed but the password is not, so surrounding spaces in a password count.
     * Blank input fails here, before any coroutine or network check.
     */
    private fun authenticateAdmin() {
        val username = _uiState.value.adminUsername.trim()
        val password = _uiState.value.adminPassword

        if (username.isBlank() || password.isBlank()) {
            _uiState.update { it.copy(adminAuthError = application.getString(R.string.invalid_password)) }
            return
        }

        viewModelScope.launch(ioDispatcher) {
            // Loading is set before the connectivity check, so each exit path below must clear it
            // again.
            _uiState.update { it.copy(adminAuthLoading = true) }

            // Require internet for authentication (we need the API)
            if (!networkMonitor.isConnected()) {
                _uiState.update {
                    it.copy(
                        adminAuthLoading = false,
                        adminAuthError = application.getString(R.string.admin_settings_internet_required)
                    )
                }
                return@launch
            }

            val result = authenticateViaApi(username, password)
            if (result) {
                // Credentials and error are cleared before the pending action runs, so the action
                // never sees the entered password in state.
                _uiState.update {
                    it.copy(
                        showAdminAuthDialog = false,
                        adminUsername = "",
                        adminPassword = "",
                        adminAuthError = null,
                        adminAuthLoading = false
                    )
                }
                performPendingAdminAction()
            } else {
                // On failure the dialog stays open and the entered username and password are kept
                // for a retry.
                _uiState.update {
                    it.copy(
                        adminAuthLoading = false,
                        adminAuthError = application.getString(R.string.login_failed)
                    )
                }
            }
        }
    }

}
