package com.dortedex.revcoll.utils

import android.content.Context
import android.provider.Settings
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Generates client-side transaction IDs.
 * Format: {DeviceID}-{UTC_Ticks_ms}-{Random_8}
 */
@Singleton
class ClientTransactionIdGenerator @Inject constructor(
    private val context: Context
) {
    companion object {
        private const val UUID_SUFFIX_LENGTH = 8
        private const val MAX_LENGTH = 100
    }

    /**
     * Generate a unique client transaction ID
     *
     * @return Client Transaction ID
     */
    fun generate(): String {
        val deviceId = getDeviceId()
        val timestamp = System.currentTimeMillis()
        // Dashes are removed before taking 8 characters, so the suffix is always eight hex digits.
        val randomId = UUID.randomUUID().toString().replace("-", "").take(UUID_SUFFIX_LENGTH)

        val transactionId = "$deviceId-$timestamp-$randomId"

        // Ensure we don't exceed max length
        if (transactionId.length <= MAX_LENGTH) {
            return transactionId
        }

        // Truncate deviceId if needed to fit within max length
        val truncatedDeviceId = deviceId.take(MAX_LENGTH - timestamp.toString().length - UUID_SUFFIX_LENGTH - 2)
        // The 2 above covers the two hyphens: a 13-digit timestamp and 8-char suffix leave 77
        // characters for the device ID, so the result is at most 100.
        return "$truncatedDeviceId-$timestamp-$randomId"
    }

    /**
     * Get device ID using Android ID, falling back to a random "DEV-" prefixed ID
     */
    private fun getDeviceId(): String {
        return try {
            // A null Android ID or any exception gives a fresh random ID, so it changes on every
            // call.
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                ?: ("DEV-" + UUID.randomUUID().toString().take(16))
        } catch (e: Exception) {
            "DEV-" + UUID.randomUUID().toString().take(16)
        }
    }
}
