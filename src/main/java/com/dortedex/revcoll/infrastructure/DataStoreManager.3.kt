package com.dortedex.revcoll.infrastructure

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Getters read one snapshot of the store through first() and return; the Flow members keep
 * emitting as values change.
 */
class DataStoreManager(private val context: Context) {
    
    private val dataStore: DataStore<Preferences> = context.dataStore
    
    // Device settings
    suspend fun getMarshalId(): String = marshalIdFlow(dataStore.data).first()
    
    // API settings
    suspend fun saveApiBaseUrl(baseUrl: String) {
        val trimmedUrl = baseUrl.trim()
        val finalUrl = if (trimmedUrl.isEmpty() || trimmedUrl.endsWith("/")) {
            trimmedUrl
        } else {
            "$trimmedUrl/"
        }
        dataStore.edit(saveApiBaseUrlEdit(finalUrl))
    }
    
    suspend fun getApiBaseUrl(): String = apiBaseUrlFlow(dataStore.data).first()
    
    suspend fun saveApiToken(token: String) {
        dataStore.edit(saveApiTokenEdit(token))
    }
    
    suspend fun getApiToken(): String? = apiTokenFlow(dataStore.data).first()
    
    suspend fun saveRefreshToken(refreshToken: String) {
        dataStore.edit(saveRefreshTokenEdit(refreshToken))
    }
    
    suspend fun getRefreshToken(): String = refreshTokenFlow(dataStore.data).first()
    
    suspend fun saveApiTokens(token: String, expiresAt: String, username: String?, passwordHash: String?) {
        // Parse expiresAt from ISO 8601 format to milliseconds timestamp
        val expiresAtMillis = parseIso8601ToMillis(expiresAt)
        dataStore.edit(
            saveApiTokensEdit(
                token = token,
                expiresAtMillis = expiresAtMillis,
                username = username,
                passwordHash = passwordHash,
            ),
        )
    }
    
    suspend fun getTokenExpiryTime(): Long? = tokenExpiryTimeFlow(dataStore.data).first()
    
    suspend fun getLastSuccessfulLoginTime(): Long = lastSuccessfulLoginTimeFlow(dataStore.data).first()
    
    suspend fun getCachedUsername(): String = cachedUsernameFlow(dataStore.data).first()
    
    suspend fun getCachedPasswordHash(): String? = cachedPasswordHashFlow(dataStore.data).first()
    
    suspend fun isTokenExpired(): Boolean {
        // A missing expiry counts as expired, and an expiry equal to the current millisecond is
        // already expired.
        val expiryTime = getTokenExpiryTime() ?: return true
        return System.currentTimeMillis() >= expiryTime
    }
    
    /**
     * Valid requires both a non-empty token and a stored expiry strictly in the future; either
     * missing gives false.
     */
    suspend fun isTokenValid(): Boolean {
        val token = getApiToken()
        if (token.isNullOrEmpty()) return false
        val expiryTime = getTokenExpiryTime() ?: return false
        return System.currentTimeMillis() < expiryTime
    }
    
    suspend fun clearAccessToken() {
        dataStore.edit(clearAccessTokenEdit())
    }

    suspend fun clearOfflineCredentials() {
        dataStore.edit(clearOfflineCredentialsEdit())
    }

    suspend fun clearApiTokens() {
        // These are two separate edits, so a reader between them can see the access token gone
        // while offline credentials remain.
        clearAccessToken()
        clearOfflineCredentials()
    }
    
    suspend fun setAuthSource(source: AuthSource) {
        dataStore.edit(setAuthSourceEdit(source))
    }
    
    suspend fun getAuthSource(): AuthSource {
        val sourceName = authSourceFlow(dataStore.data).first()
        return try {
            // A missing name, or one that no longer matches an AuthSource constant (valueOf throws
            // IllegalArgumentException), falls back to API.
            AuthSource.valueOf(sourceName ?: "API")
        } catch (e: IllegalArgumentException) {
            AuthSource.API
        }
    }
    
    suspend fun clearAuthSource() {
        dataStore.edit(clearAuthSourceEdit())
    }
    
    /**
     * Parse ISO 8601 date string to milliseconds timestamp
     * Handles formats like: 2026-02-09T12:00:00.000Z
     */
    private fun parseIso8601ToMillis(iso8601String: String): Long {
        return try {
            // Use java.time.Instant for parsing ISO 8601
            val instant = Instant.parse(iso8601String)
            instant.toEpochMilli()
        } catch (e: Exception) {
            // A malformed expiry does not fail the save: the token is stored as expiring 86400000
            // ms (24 hours) after now.
            Log.e("DataStoreManager", "Failed to parse ISO 8601 date: $iso8601String", e)
            // Fallback: return current time + 1 day
            System.currentTimeMillis() + 86400000L
        }
    }
    
    // Flags
    suspend fun isApiConfigured(): Boolean = apiConfiguredFlow(dataStore.data).first()
    
    suspend fun isAuthenticated(): Boolean = authenticatedFlow(dataStore.data).first()
    
    // API Sync toggle
    suspend fun setApiSyncEnabled(enabled: Boolean) {
        dataStore.edit(setApiSyncEnabledEdit(enabled))
    }
    
    suspend fun getApiSyncEnabled(): Boolean = apiSyncEnabledFlow(dataStore.data).first()
    
    /**
     * Unlike getApiSyncEnabled, this keeps emitting whenever the stored flag changes.
     */
    fun isApiSyncEnabled(): Flow<Boolean> = apiSyncEnabledMapped(dataStore.data)
    
    // FDMS settings
    val fdmsDeviceId: Flow<String?> = fdmsDeviceIdFlow(dataStore.data)
    
    suspend fun setFdmsDeviceId(deviceId: String) {
        dataStore.edit(setFdmsDeviceIdEdit(deviceId))
    }
    
    suspend fun getFdmsDeviceId(): String? = fdmsDeviceIdFlow(dataStore.data).first()
    
    suspend fun setFdmsSerialNumber(serialNumber: String) {
        dataStore.edit(setFdmsSerialNumberEdit(serialNumber))
    }
    
    suspend fun getFdmsSerialNumber(): String = fdmsSerialNumberFlow(dataStore.data).first()
    
    suspend fun setFdmsDeviceModelName(modelName: String) {
        dataStore.edit(setFdmsDeviceModelNameEdit(modelName))
    }
    
    suspend fun getFdmsDeviceModelName(): String = fdmsDeviceModelNameFlow(dataStore.data).first()
    
    suspend fun setFdmsDeviceModelVersion(modelVersion: String) {
        dataStore.edit(setFdmsDeviceModelVersionEdit(modelVersion))
    }
    
    suspend fun getFdmsDeviceModelVersion(): String = fdmsDeviceModelVersionFlow(dataStore.data).first()
    
    /**
     * An empty stored ID counts as unregistered, the same as no ID.
     */
    suspend fun isFdmsDeviceRegistered(): Boolean = !getFdmsDeviceId().isNullOrEmpty()
    
    suspend fun clearFdmsRegistration() {
        dataStore.edit(clearFdmsRegistrationEdit())
    }

    val fdmsEnabled: Flow<Boolean> = fdmsEnabledFlow(dataStore.data)

    /**
     * @deprecated FDMS state is automatic. Use registration/config sync flow instead.
     */
    @Deprecated(
        message = "FDMS state is automatic. Use registration/config sync flow instead."
    )
    suspend fun setFdmsEnabled(enabled: Boolean) {
        dataStore.edit(setFdmsEnabledEdit(enabled))
    }

    /**
     * @deprecated Use GetFdmsReadinessUseCase.isOperational() instead.
     */
    @Deprecated(
        message = "Use GetFdmsReadinessUseCase.isOperational() instead"
    )
    suspend fun isFdmsEnabled(): Boolean = fdmsEnabledFlow(dataStore.data).first()

    val fdmsEnvironment: Flow<String> = fdmsEnvironmentFlow(dataStore.data)

}
