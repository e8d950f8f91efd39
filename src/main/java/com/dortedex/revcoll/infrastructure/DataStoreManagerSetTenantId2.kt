/*
 * Suspending preferences edit step that writes the captured string under the tenant id key,
 * replacing any stored value.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal class DataStoreManagerSetTenantId2(private val value: String) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreManager.Keys.TENANT_ID] = value
    }
}
