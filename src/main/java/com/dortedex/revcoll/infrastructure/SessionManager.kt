package com.dortedex.revcoll.infrastructure

import com.dortedex.revcoll.utils.helpers.HashingHelper
import java.security.MessageDigest
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Manages authentication session states for online and offline use.
 * Offline use is allowed while the token is valid or within a 7-day window after the last online login.
 */
@Singleton
class SessionManager @Inject constructor(
    private val dataStoreManager: DataStoreManager
) {
    companion object {
        private const val TAG = "SessionManager"
        private const val MAX_OFFLINE_DAYS = 7
        private const val MILLIS_PER_DAY = 86_400_000L
    }

    /**
     * Determines if the user can proceed in offline mode.
     * Returns true if:
     * - Current token is still valid, OR
     * - Last successful login was within 7 days (offline grace period)
     */
    suspend fun canLoginOffline(): Boolean {
        val expiryTime = dataStoreManager.getTokenExpiryTime()
        val lastLogin = dataStoreManager.getLastSuccessfulLoginTime()

        if (expiryTime == null || lastLogin == null) {
            return false
        }

        val now = System.currentTimeMillis()
        val gracePeriodEnd = lastLogin + (MAX_OFFLINE_DAYS * MILLIS_PER_DAY)

        return !(now >= expiryTime && now >= gracePeriodEnd)
    }

    /**
     * Validates credentials against locally cached data for offline authentication.
     * Compares hashed password and username.
     */
    suspend fun validateOfflineCredentials(username: String, password: String): Boolean {
        val cachedUsername = dataStoreManager.getCachedUsername()
        val cachedPasswordHash = dataStoreManager.getCachedPasswordHash()

        if (cachedUsername.isNullOrEmpty() || cachedPasswordHash.isNullOrEmpty()) {
            return false
        }

        // A hash cached before salting has no "salt:" part and is checked the old way until the
        // next online login replaces it.
        val salt = cachedPasswordHash.substringBefore(':', "")
        val inputHash = if (salt.isEmpty()) unsaltedHash(password) else HashingHelper().hashPassword(password, salt)
        return cachedUsername == username && cachedPasswordHash == inputHash
    }

    /**
     * Checks if re-authentication is required.
     * Returns true if no successful login is recorded or the 7-day offline grace period has been exceeded.
     */
    suspend fun requiresOnlineAuth(): Boolean {
        val lastLogin = dataStoreManager.getLastSuccessfulLoginTime() ?: return true
        val now = System.currentTimeMillis()
        val gracePeriodEnd = lastLogin + (MAX_OFFLINE_DAYS * MILLIS_PER_DAY)
        return now >= gracePeriodEnd
    }

    /**
     * Returns the current session status as a human-readable string.
     */
    suspend fun getSessionStatus(): String {
        val expiryTime = dataStoreManager.getTokenExpiryTime()
        val lastLogin = dataStoreManager.getLastSuccessfulLoginTime()

        if (expiryTime == null || lastLogin == null) {
            return "Not logged in"
        }

        val now = System.currentTimeMillis()

        return when {
            now < expiryTime -> {
                val remaining = (expiryTime - now) / (60 * 60 * 1000) // hours
                "Session valid for ${remaining}h"
            }
            else -> {
                val daysSinceOnline = (now - lastLogin) / MILLIS_PER_DAY
                "Offline mode (${daysSinceOnline}/${MAX_OFFLINE_DAYS} days)"
            }
        }
    }

    /** The salted hash cached for offline checks; see [HashingHelper.hashPassword]. */
    fun hashPassword(password: String): String = HashingHelper().hashPassword(password)

    private fun unsaltedHash(password: String): String {
        val bytes = MessageDigest.getInstance("SHA-256").digest(password.toByteArray())
        return bytes.joinToString("") { "%02x".format(it) }
    }
}
