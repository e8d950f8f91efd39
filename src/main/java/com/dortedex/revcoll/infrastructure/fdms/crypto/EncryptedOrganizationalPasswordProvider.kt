package com.dortedex.revcoll.infrastructure.fdms.crypto

import android.util.Log

/**
 * Provides the organizational PFX password at runtime.
 *
 * The password is configured at compile time (fdms.org.pfx.password in local.properties).
 */
class EncryptedOrganizationalPasswordProvider : OrganizationalPasswordProvider {

    companion object {
        private const val TAG = "OrgPasswordProvider"
    }

    /**
     * Retrieve the organizational PFX password.
     *
     * Returns the password that was compiled into the APK at build time.
     * Returns null if it was not set.
     */
    override suspend fun getPassword(): CharArray? {
        val password = ""
        return if (password.isNotEmpty()) {
            Log.d(TAG, "Organizational PFX password retrieved from BuildConfig")
            password.toCharArray()
        } else {
            Log.w(TAG, "Organizational PFX password not configured in BuildConfig")
            null
        }
    }

    /**
     * No-op: password is compile-time configured.
     * The passed password is wiped.
     */
    override suspend fun setPassword(password: CharArray) {
        Log.w(TAG, "setPassword called but password is compile-time configured. " +
            "Update fdms.org.pfx.password in local.properties and rebuild.")
        password.fill('\u0000')
    }

    override suspend fun clearPassword() {
        Log.w(TAG, "clearPassword called but password is compile-time configured")
    }

    override suspend fun hasPassword(): Boolean = "".isNotEmpty()
}
