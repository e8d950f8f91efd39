package com.dortedex.revcoll.infrastructure

import android.util.Base64
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class DataStoreManager @Inject constructor(
    private val dataStore: DataStore<Preferences>,
    private val json: Json
) {
    val fdmsRegistrationComplete: Flow<Boolean> = dataStore.data.map {
        it[Keys.FDMS_REGISTRATION_COMPLETE] ?: false
    }

    val logoEnabled: Flow<Boolean> = dataStore.data.map {
        it[Keys.LOGO_ENABLED] ?: false
    }

    @Deprecated(message = "Use DeviceStateDao. Branch info is stored in DeviceStateEntity")
    suspend fun setFdmsBranchProvince(province: String) {
        dataStore.edit { it[Keys.FDMS_BRANCH_PROVINCE] = province }
    }

    @Deprecated(message = "Use DeviceStateDao.getFirst()?.branchProvince instead")
    suspend fun getFdmsBranchProvince(): String? {
        // Each getter reads one snapshot through first() and does not keep observing later
        // changes.
        return dataStore.data.map { it[Keys.FDMS_BRANCH_PROVINCE] }.first()
    }

    @Deprecated(message = "Use DeviceStateDao. Branch info is stored in DeviceStateEntity")
    suspend fun setFdmsBranchPhone(phone: String) {
        dataStore.edit { it[Keys.FDMS_BRANCH_PHONE] = phone }
    }

    @Deprecated(message = "Use DeviceStateDao.getFirst()?.branchPhone instead")
    suspend fun getFdmsBranchPhone(): String? {
        return dataStore.data.map { it[Keys.FDMS_BRANCH_PHONE] }.first()
    }

    @Deprecated(message = "Use DeviceStateDao. Branch info is stored in DeviceStateEntity")
    suspend fun setFdmsBranchEmail(email: String) {
        dataStore.edit { it[Keys.FDMS_BRANCH_EMAIL] = email }
    }

    @Deprecated(message = "Use DeviceStateDao.getFirst()?.branchEmail instead")
    suspend fun getFdmsBranchEmail(): String? {
        return dataStore.data.map { it[Keys.FDMS_BRANCH_EMAIL] }.first()
    }

    suspend fun setFdmsTaxpayerDayMaxHrs(maxHours: Int) {
        dataStore.edit { it[Keys.FDMS_TAXPAYER_DAY_MAX_HRS] = maxHours }
    }

    suspend fun getFdmsTaxpayerDayMaxHrs(): Int? {
        return dataStore.data.map { it[Keys.FDMS_TAXPAYER_DAY_MAX_HRS] }.first()
    }

    suspend fun setFdmsTaxpayerDayNotificationHrs(notificationHours: Int) {
        dataStore.edit { it[Keys.FDMS_TAXPAYER_DAY_NOTIFICATION_HRS] = notificationHours }
    }

    suspend fun getFdmsTaxpayerDayNotificationHrs(): Int? {
        return dataStore.data.map { it[Keys.FDMS_TAXPAYER_DAY_NOTIFICATION_HRS] }.first()
    }

    suspend fun setFdmsRegistrationComplete(complete: Boolean) {
        dataStore.edit { it[Keys.FDMS_REGISTRATION_COMPLETE] = complete }
    }

    /**
     * This returns null when the value was never written, while fdmsRegistrationComplete emits
     * false in that case.
     */
    suspend fun getFdmsRegistrationComplete(): Boolean? {
        return dataStore.data.map { it[Keys.FDMS_REGISTRATION_COMPLETE] }.first()
    }

    suspend fun setFdmsLastConfigFetch(timestampMillis: Long) {
        dataStore.edit { it[Keys.FDMS_LAST_CONFIG_FETCH] = timestampMillis }
    }

    suspend fun getFdmsLastConfigFetch(): Instant? {
        return dataStore.data.map { it[Keys.FDMS_LAST_CONFIG_FETCH] }.first()?.let {
            Instant.ofEpochMilli(it)
        }
    }

    suspend fun setFdmsApiVerified(verified: Boolean) {
        dataStore.edit { it[Keys.FDMS_API_VERIFIED] = verified }
    }

    suspend fun getFdmsApiVerified(): Boolean? {
        return dataStore.data.map { it[Keys.FDMS_API_VERIFIED] }.first()
    }

    /**
     * Taxpayer day hours, branch fields and logo settings are kept. Only registration, config
     * fetch, verification and ping state are reset.
     */
    suspend fun clearFdmsDeviceInfo() {
        dataStore.edit {
            it.remove(Keys.FDMS_REGISTRATION_COMPLETE)
            it.remove(Keys.FDMS_LAST_CONFIG_FETCH)
            it.remove(Keys.FDMS_API_VERIFIED)
            it.remove(Keys.FDMS_PING_REPORTING_FREQUENCY)
            it.remove(Keys.FDMS_LAST_PING_TIMESTAMP)
        }
    }

    // ========== FDMS Ping Settings ==========

    suspend fun setFdmsPingReportingFrequency(frequencyMinutes: Int) {
        dataStore.edit { it[Keys.FDMS_PING_REPORTING_FREQUENCY] = frequencyMinutes }
    }

    suspend fun getFdmsPingReportingFrequency(): Int? {
        return dataStore.data.map { it[Keys.FDMS_PING_REPORTING_FREQUENCY] }.first()
    }

    suspend fun setFdmsLastPingTimestamp(timestamp: Instant) {
        dataStore.edit { it[Keys.FDMS_LAST_PING_TIMESTAMP] = timestamp.toEpochMilli() }
    }

    suspend fun getFdmsLastPingTimestamp(): Instant? {
        return dataStore.data.map { preferences ->
            preferences[Keys.FDMS_LAST_PING_TIMESTAMP]?.let { Instant.ofEpochMilli(it) }
        }.first()
    }

    /**
     * Checks if a ping is due based on the configured reporting frequency.
     * Returns true if:
     * - No last ping timestamp exists, OR
     * - No reporting frequency is configured, OR
     * - The time since last ping has reached the reporting frequency
     */
    suspend fun isFdmsPingDue(): Boolean {
        // A missing timestamp or frequency both count as due, so the first ping after registration
        // or after clearFdmsDeviceInfo is never held back.
        val lastPing = getFdmsLastPingTimestamp() ?: return true
        val frequencyMinutes = getFdmsPingReportingFrequency() ?: return true

        val now = Instant.now()
        val timeSinceLastPing = now.toEpochMilli() - lastPing.toEpochMilli()
        // Multiplying by a Long literal keeps the result in Long, so a large minute count cannot
        // overflow Int. For example, 15 minutes gives 900000 ms.
        val frequencyMillis = frequencyMinutes * 60000L

        // If the clock has moved back past the last ping, the gap is negative and no ping is due.
        // A frequency of zero or less makes every check due.
        return timeSinceLastPing >= frequencyMillis
    }

    // ========== Logo Settings ==========

    /**
     * Check if logo printing is enabled.
     */
    suspend fun isLogoEnabled(): Boolean {
        return dataStore.data.map { it[Keys.LOGO_ENABLED] ?: false }.first()
    }

    /**
     * Enable or disable logo printing.
     */
    suspend fun setLogoEnabled(enabled: Boolean) {
        dataStore.edit { it[Keys.LOGO_ENABLED] = enabled }
    }

    /**
     * Get the logo ZPL hex data.
     */
    suspend fun getLogoZplHex(): String? {
        return dataStore.data.map { it[Keys.LOGO_ZPL_HEX] }.first()
    }

    /**
     * Get the logo ESC/POS data as byte array.
     */
    suspend fun getLogoEscPosBytes(): ByteArray? {
        val base64 = dataStore.data.map { it[Keys.LOGO_ESCPOS_BYTES] }.first()
        return base64?.let {
            try {
                // Invalid Base64 is logged and reported as null rather than thrown to the caller.
                Base64.decode(it, Base64.DEFAULT)
            } catch (e: IllegalArgumentException) {
                Log.e("DataStoreManager", "Failed to decode ESC/POS logo data", e)
                null
            }
        }
    }

    /**
     * Save logo data.
     * Stores both ZPL hex and ESC/POS bytes (as Base64).
     */
    suspend fun saveLogoData(zplHex: String, escPosBase64: String) {
        // All three keys are written in a single edit, so readers never see new logo data paired
        // with an old timestamp.
        dataStore.edit {
            it[Keys.LOGO_ZPL_HEX] = zplHex
            it[Keys.LOGO_ESCPOS_BYTES] = escPosBase64
            it[Keys.LOGO_TIMESTAMP] = System.currentTimeMillis()
        }
    }

    /**
     * Clear all logo data.
     */
    suspend fun clearLogoData() {
        dataStore.edit {
            it.remove(Keys.LOGO_ZPL_HEX)
            it.remove(Keys.LOGO_ESCPOS_BYTES)
            it.remove(Keys.LOGO_TIMESTAMP)
        }
    }

    /**
     * Get the timestamp when logo was last saved.
     */
    suspend fun getLogoTimestamp(): Instant? {
        return dataStore.data.map { it[Keys.LOGO_TIMESTAMP] }.first()?.let { millis ->
            Instant.ofEpochMilli(millis)
        }
    }

    /**
     * Check if logo data is available (both ZPL and ESC/POS).
     */
    suspend fun hasLogoData(): Boolean {
        return dataStore.data.map {
            // This only checks that both keys are present. The ESC/POS value can still fail to
            // decode in getLogoEscPosBytes.
            it[Keys.LOGO_ZPL_HEX] != null && it[Keys.LOGO_ESCPOS_BYTES] != null
        }.first()
    }

    // ==================== Recent Searches ====================

    /**
     * Get the preference key for a specific screen type.
     */
    private fun getRecentSearchesKey(screenType: String): Preferences.Key<String> {
        // Screen type matching ignores case. Any other value throws IllegalArgumentException.
        return when (screenType.lowercase()) {
            "products" -> Keys.RECENT_SEARCHES_PRODUCTS
            "accounts" -> Keys.RECENT_SEARCHES_ACCOUNTS
            "history" -> Keys.RECENT_SEARCHES_HISTORY
            else -> throw IllegalArgumentException("Unknown screen type: $screenType")
        }
    }

    /**
     * Get recent searches for a specific screen type.
     * Returns an empty list if no recent searches exist.
     */
    fun recentSearchesFlow(screenType: String): Flow<List<String>> {
        // The key is resolved when the flow is built, so an unknown screen type throws here rather
        // than when the flow is collected.
        val key = getRecentSearchesKey(screenType)
        return dataStore.data.map { preferences ->
            val jsonString = preferences[key]
            // A missing or unreadable entry emits an empty list instead of failing the flow.
            if (jsonString != null) {
                try {
                    json.decodeFromString<List<String>>(jsonString)
                } catch (e: Exception) {
                    emptyList()
                }
            } else {
                emptyList()
            }
        }
    }

    /**
     * Add a search term to the recent searches for a specific screen type.
     * Maintains a maximum of 5 recent searches with most recent first.
     * Duplicates are moved to the top.
     */
    suspend fun addRecentSearch(screenType: String, query: String) {
        // Surrounding whitespace is dropped before the check, so blank or whitespace-only queries
        // are never stored.
        val searchTerm = query.trim()
        if (searchTerm.isEmpty()) return

        val key = getRecentSearchesKey(screenType)

        // The read, merge and write all happen inside one edit block, so two concurrent adds for
        // the same screen cannot overwrite each other's entry.
        dataStore.edit { preferences ->
            val currentJson = preferences[key]
            // Stored JSON that cannot be decoded is treated as an empty list, so the next add
            // replaces it rather than failing.
            val currentSearches = if (currentJson != null) {
                try {
                    json.decodeFromString<List<String>>(currentJson)
                } catch (e: Exception) {
                    emptyList()
                }
            } else {
                emptyList()
            }

            // Remove duplicate if exists and add to front
            val updatedSearches = currentSearches
                .filter { it != searchTerm }  // Remove duplicate
                .toMutableList()
                .apply { add(0, searchTerm) }  // Add to front
                .take(5)  // Keep only 5 most recent

            // With [a, b, c, d, e] stored, adding "c" gives [c, a, b, d, e] and adding "f" gives
            // [f, a, b, c, d]. Duplicates are matched exactly after trimming, so case differences
            // are kept as separate entries.
            preferences[key] = json.encodeToString(updatedSearches)
        }
    }
}
