/*
 * Stores a certificate expiry in milliseconds; unlike the cached taxpayer fields, it leaves the
 * timestamp alone.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal class SetFdmsCertificateExpiry(private val timestampMillis: Long) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreManager.Keys.FDMS_CERTIFICATE_EXPIRY] = timestampMillis
    }
}
