package com.dortedex.revcoll.ui.settings

import android.app.Application
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.data.api.dto.LoginPosUserCommand
import com.dortedex.revcoll.data.api.dto.UserRole
import com.dortedex.revcoll.data.api.services.AuthApiService
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import com.dortedex.revcoll.utils.helpers.QRCodeCache
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.update

class SettingsViewModel(
    private val application: Application,
    private val dataStoreManager: DataStoreManager,
    private val database: ApplicationDatabase,
    private val authApiService: AuthApiService,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<SettingsUiState, SettingsUiEvent>() {

    companion object {
        private const val TAG = "SettingsViewModel"
    }

    /**
     * Authenticates the user via the API and checks that the user has the administrator role.
     */
    private suspend fun authenticateViaApi(username: String, password: String): Boolean {
        return withContext(ioDispatcher) {
            try {
                val tenantId = dataStoreManager.getTenantId()
                // Without a configured tenant no login request is sent at all.
                if (tenantId.isEmpty()) {
                    Log.e(TAG, "Tenant ID not configured")
                    return@withContext false
                }

                val loginCommand = LoginPosUserCommand(
                    username = username,
                    password = password,
                    tenantId = tenantId,
                    deviceId = getDeviceId()
                )

                val response = authApiService.login(loginCommand)

                // A successful status with an empty body is treated as a failed login, which also
                // keeps the non-null assertion below from throwing.
                if (!response.isSuccessful || response.body() == null) {
                    Log.e(TAG, "Admin authentication failed: ${response.code()}")
                    return@withContext false
                }

                val result = response.body()!!
                // Only the ADMINISTRATOR role passes; a valid login with any other role still
                // returns false.
                val isAdmin = result.user.role == UserRole.ADMINISTRATOR

                if (isAdmin) {
                    Log.i(TAG, "Admin authentication successful")
                } else {
                    Log.w(TAG, "User is not an administrator")
                }

                return@withContext isAdmin
            } catch (e: Exception) {
                Log.e(TAG, "Admin authentication error", e)
                return@withContext false
            }
        }
    }

    /**
     * Get device ID
     */
    private fun getDeviceId(): String {
        // Falls back to a fixed placeholder when the platform returns null or throws, so the login
        // command always carries a device ID.
        return try {
            Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)
                ?: "unknown-device"
        } catch (e: Exception) {
            "unknown-device"
        }
    }

    // ============================================
    // ADMIN ACTIONS
    // ============================================

    private fun performPendingAdminAction() {
        // Does nothing when no admin action is pending.
        val action = _uiState.value.pendingAdminAction ?: return

        viewModelScope.launch(ioDispatcher) {
            performPendingAdminAction(action, this@SettingsViewModel)
        }
    }

    // ============================================
    // DEVICE REGISTRATION HANDLING
    // ============================================

    private fun handleDeviceRegistrationClicked() {
        // Read before launching, so the handler gets the registration state as it was at click
        // time.
        val isRegistered = _uiState.value.fdmsDeviceRegistered
        Log.d(TAG, "handleDeviceRegistrationClicked() - isRegistered: $isRegistered")

        viewModelScope.launch {
            handleDeviceRegistrationClicked(isRegistered, this@SettingsViewModel)
        }
    }

    /**
     * Navigate to the dedicated Device Registration screen
     */
    internal fun navigateToDeviceRegistration() {
        Log.d(TAG, "navigateToDeviceRegistration()")
        viewModelScope.launch {
            sendEvent(SettingsUiEvent.NavigateToDeviceRegistration)
        }
    }

    // ============================================
    // CACHE MANAGEMENT
    // ============================================

    internal suspend fun clearCache() {
        // Steps run in order, so a failure part-way leaves the earlier stores cleared and the
        // later ones untouched before the exception is rethrown.
        try {
            Log.i(TAG, "Starting cache clear operation...")

            // Clear QR Code cache (in-memory)
            QRCodeCache.clear()
            Log.d(TAG, "QR code cache cleared")

            // Clear recent searches (DataStore)
            dataStoreManager.clearRecentSearches("products")
            dataStoreManager.clearRecentSearches("accounts")
            dataStoreManager.clearRecentSearches("history")
            Log.d(TAG, "Recent searches cleared")

            // Clear print history records (database)
            database.printHistorySuspendDao().deleteAll()
            Log.d(TAG, "Print history cleared")

            // Clear reprint records (database)
            database.reprintSuspendDao().deleteAll()
            Log.d(TAG, "Reprint records cleared")

            Log.i(TAG, "Cache cleared successfully")

            _uiState.update {
                it.copy(
                    isClearingCache = false,
                    clearCacheError = null
                )
            }

            // Calculate freed space (estimation)
            withContext(ioDispatcher) {
                val cacheDir = application.cacheDir
                val filesCount = cacheDir.listFiles()?.size ?: 0
                // Rough estimation: ~500KB per file (conservative)
                (filesCount * 0.5).toInt()
            }

        } catch (e: Exception) {
            Log.e(TAG, "Error clearing cache", e)
            // Rethrown after logging so the caller still sees the failure; the state update below
            // is reached only when every clear succeeded.
            throw e
        }
    }

}
