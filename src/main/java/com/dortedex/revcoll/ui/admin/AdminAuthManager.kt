/*
 * Checks whether a tenant id is configured, then logs a user in through the auth API and admits
 * only administrator and supervisor roles. authenticateAdmin runs in a fixed order: network check,
 * tenant resolution (a non-blank override beats the stored value), the login call, then the role
 * check. Tenant and API URL overrides are written to storage only after that role check passes, so
 * a failed or non-admin login leaves the saved config unchanged. Failures from the login call come
 * back as AdminAuthResult values; only cancellation is rethrown.
 */
package com.dortedex.revcoll.ui.admin

import com.dortedex.revcoll.data.api.dto.LoginPosUserCommand
import com.dortedex.revcoll.data.api.dto.UserRole
import com.dortedex.revcoll.data.api.services.AuthApiService
import com.dortedex.revcoll.data.api.utils.NetworkMonitor
import com.dortedex.revcoll.infrastructure.DataStoreManager
import kotlin.coroutines.cancellation.CancellationException

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AdminAuthManager @Inject constructor(
    private val authApiService: AuthApiService,
    private val dataStoreManager: DataStoreManager,
    private val networkMonitor: NetworkMonitor
) {
    /**
     * Returns ConfigRequired when the stored tenant id is blank and null otherwise; missingApiUrl
     * is always false because the stored API URL is never checked.
     */
    suspend fun checkConfigStatus(): AdminAuthResult.ConfigRequired? {
        val stored = dataStoreManager.getTenantId()
        if (stored.isBlank()) {
            return AdminAuthResult.ConfigRequired(
                missingTenantId = true,
                missingApiUrl = false
            )
        }
        return null
    }

    suspend fun authenticateAdmin(
        username: String,
        password: String,
        tenantIdOverride: String? = null,
        apiUrlOverride: String? = null
    ): AdminAuthResult {
        if (!networkMonitor.isConnected()) {
            return AdminAuthResult.NetworkRequired
        }

        // A blank override counts as absent, so an override of "  " falls back to the stored
        // tenant id.
        val tenantId = if (!tenantIdOverride.isNullOrBlank()) {
            tenantIdOverride
        } else {
            dataStoreManager.getTenantId()
        }
        // Checked before the login call so a request is never sent without a tenant.
        if (tenantId.isBlank()) {
            return AdminAuthResult.ConfigRequired(missingTenantId = true, missingApiUrl = false)
        }

        return try {
            val response = authApiService.login(
                LoginPosUserCommand(
                    username,
                    password,
                    tenantId
                )
            )
            if (response.isSuccessful) {
                val result = response.body()
                if (result == null) {
                    AdminAuthResult.Error("Invalid response from server")
                } else {
                    // A successful HTTP response is still rejected here unless the role is
                    // ADMINISTRATOR or SUPERVISOR.
                    when (result.user.role) {
                        UserRole.ADMINISTRATOR, UserRole.SUPERVISOR -> {
                            // Overrides are only persisted after a successful admin login
                            if (!tenantIdOverride.isNullOrBlank()) {
                                dataStoreManager.setTenantId(tenantIdOverride)
                            }
                            if (!apiUrlOverride.isNullOrBlank()) {
                                dataStoreManager.saveApiBaseUrl(apiUrlOverride)
                            }
                            AdminAuthResult.Success(result.user)
                        }
                        else -> AdminAuthResult.NotAdministrator
                    }
                }
            } else {
                // Codes 401 and 403 get fixed messages. Other codes use the error body text, or
                // for example "Authentication failed (500)" when there is no body.
                when (response.code()) {
                    401 -> AdminAuthResult.Error("Invalid username or password")
                    403 -> AdminAuthResult.Error("Access denied")
                    else -> AdminAuthResult.Error(
                        response.errorBody()?.string() ?: "Authentication failed (${response.code()})"
                    )
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being caught below and
            // turned into an Error.
            throw e
        } catch (e: Exception) {
            // Other exceptions from the call become an Error result instead of reaching the caller.
            AdminAuthResult.Error(e.message ?: "Authentication failed")
        }
    }
}
