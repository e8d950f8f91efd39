package com.dortedex.revcoll.infrastructure

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Wraps one Preferences DataStore. Each setter is its own edit transaction, and each getter reads
 * a single snapshot. Times are stored as epoch milliseconds.
 */
class DataStoreManager(private val context: Context) {

    companion object {
        /**
         * The string names are the keys on disk. Renaming one leaves the saved value under the old
         * name, and the getter then returns null.
         */
        private val KEY_COLLECTIONS = longPreferencesKey("total_collections_seen")
        private val KEY_LAST_SEEN = longPreferencesKey("last_seen_in_moh")
        private val KEY_RC = longPreferencesKey("last_indicated_rc")
        private val KEY_LAST_RC = longPreferencesKey("last_rc")
        private val KEY_AUTO_ADVANCE = booleanPreferencesKey("auto_advance_enabled")

        private val SESSION_ID = longPreferencesKey("session_id")
        private val SESSION_START = longPreferencesKey("session_start")
        private val SESSION_END = longPreferencesKey("session_end")
        private val SESSION_ACTIVE = booleanPreferencesKey("session_active")

        private val INSTITUTION_NAME = stringPreferencesKey("institution_name")
        private val LAST_COLLECTOR_CODE = stringPreferencesKey("last_collector_code")
        private val LAST_ACCOUNT_NUMBER = stringPreferencesKey("last_account_number")
        private val LAST_TXN_ALPHA = stringPreferencesKey("last_txn_alpha")
        private val LAST_TXN_NUM = longPreferencesKey("last_txn_num")

        private val TPIN_SAVED_AT = longPreferencesKey("tpin_saved_at")
        private val ZIMRA_DEVICE_ID = longPreferencesKey("zimra_device_id")
        private val FISCAL_DAY_NUMBER = longPreferencesKey("fiscal_day_number")
        private val FISCAL_DAY_STATUS = stringPreferencesKey("fiscal_day_status")
        private val FISCAL_DAY_OPENING_DATE = stringPreferencesKey("fiscal_day_opening_date")
        private val FISCAL_DAY_OPEN_TIMESTAMP = longPreferencesKey("fiscal_day_open_timestamp")
        private val LAST_FISCAL_CLOSE_TIMEOUT_ATTEMPT_MS =
            longPreferencesKey("last_fiscal_close_timeout_attempt_ms")

        // ZIMRA FDMS configuration
        private val FDMS_LAST_STATUS_TIMESTAMP = longPreferencesKey("fdms_last_status_timestamp")
        private val FDMS_CONFIG_CACHE_TIMESTAMP = longPreferencesKey("fdms_config_cache_timestamp")
        private val FDMS_CONFIG_VALIDATION_REQUIRED = booleanPreferencesKey("fdms_config_validation_required")
        private val FDMS_DEVICE_SERIAL = stringPreferencesKey("fdms_device_serial")
        private val FDMS_REGISTRATION_DATE = longPreferencesKey("fdms_registration_date")
        private val FDMS_CERTIFICATE_EXPIRY = longPreferencesKey("fdms_certificate_expiry")
        private val FDMS_BRANCH_NAME = stringPreferencesKey("fdms_branch_name")
        private val FDMS_BRANCH_ADDRESS_LINE1 = stringPreferencesKey("fdms_branch_address_line1")
        private val FDMS_BRANCH_ADDRESS_LINE2 = stringPreferencesKey("fdms_branch_address_line2")
        private val FDMS_BRANCH_CITY = stringPreferencesKey("fdms_branch_city")

        private val ZIMRA_AUTH_TICKET_ID = stringPreferencesKey("zimra_auth_ticket_id")
    }

    private val dataStore: DataStore<Preferences> = context.artallDataStore

    suspend fun getFdmsConfigCacheTimestamp(): Instant? {
        // first() takes one snapshot and then stops collecting. An unset key gives null rather
        // than the epoch.
        val timestamp = dataStore.data.map { it[FDMS_CONFIG_CACHE_TIMESTAMP] }.first()
        return timestamp?.let { Instant.ofEpochMilli(it) }
    }

    // Stale after 24 hours
    suspend fun isFdmsConfigCacheStale(): Boolean {
        // A missing timestamp counts as stale, so a first run or a call to
        // clearFdmsConfigurationCache always forces a refresh.
        val timestamp = getFdmsConfigCacheTimestamp() ?: return true
        val now = Instant.now()
        val ageMs = now.toEpochMilli() - timestamp.toEpochMilli()
        // 86_400_000 ms is 24 × 60 × 60 × 1000. The test is strict, so an age of exactly 24 hours
        // is still fresh. A stored time ahead of the clock gives a negative age, which reads as
        // fresh.
        return ageMs > 86_400_000L
    }

    // Critically stale after 48 hours
    suspend fun isFdmsConfigCacheCriticallyStale(): Boolean {
        val timestamp = getFdmsConfigCacheTimestamp() ?: return true
        val now = Instant.now()
        val ageMs = now.toEpochMilli() - timestamp.toEpochMilli()
        // 172_800_000 ms is 48 hours, twice the stale limit. Whenever this returns true,
        // isFdmsConfigCacheStale also returns true.
        return ageMs > 172_800_000L
    }

    suspend fun setFdmsLastStatusTimestamp(timestamp: Instant) {
        dataStore.edit { it[FDMS_LAST_STATUS_TIMESTAMP] = timestamp.toEpochMilli() }
    }

    suspend fun getFdmsLastStatusTimestamp(): Instant? {
        val timestamp = dataStore.data.map { it[FDMS_LAST_STATUS_TIMESTAMP] }.first()
        return timestamp?.let { Instant.ofEpochMilli(it) }
    }

    suspend fun isFdmsStatusStale(thresholdMs: Long): Boolean {
        // With no stored status time, this returns true for any threshold. With a threshold of 0,
        // any age above zero is stale.
        val timestamp = getFdmsLastStatusTimestamp() ?: return true
        val now = Instant.now()
        val ageMs = now.toEpochMilli() - timestamp.toEpochMilli()
        return ageMs > thresholdMs
    }

    suspend fun setFdmsConfigValidationRequired(required: Boolean) {
        dataStore.edit { it[FDMS_CONFIG_VALIDATION_REQUIRED] = required }
    }

    suspend fun isFdmsConfigValidationRequired(): Boolean {
        // An unset flag reads as false, so validation is only required after it has been set to
        // true.
        return dataStore.data.map { it[FDMS_CONFIG_VALIDATION_REQUIRED] ?: false }.first()
    }

    suspend fun clearFdmsConfigurationCache() {
        // Both keys are removed in one edit transaction, so readers never see one key cleared
        // without the other. Afterwards both staleness checks return true and
        // isFdmsConfigValidationRequired returns false.
        dataStore.edit {
            it.remove(FDMS_CONFIG_CACHE_TIMESTAMP)
            it.remove(FDMS_CONFIG_VALIDATION_REQUIRED)
        }
    }

    // All reads and writes go through DataStore to avoid stale or divergent values.
    suspend fun setFdmsDeviceSerial(serial: String) {
        dataStore.edit { it[FDMS_DEVICE_SERIAL] = serial }
    }

    suspend fun getFdmsDeviceSerial(): String? {
        return dataStore.data.map { it[FDMS_DEVICE_SERIAL] }.first()
    }

    /**
     * DataStore emits again on a write to any key in this store, so collectors can receive the
     * same serial more than once.
     */
    val fdmsDeviceSerial: Flow<String?> = dataStore.data
        .map { it[FDMS_DEVICE_SERIAL] }

    suspend fun setFdmsRegistrationDate(timestampMillis: Long) {
        dataStore.edit { it[FDMS_REGISTRATION_DATE] = timestampMillis }
    }

    suspend fun getFdmsRegistrationDate(): Instant? {
        val millis = dataStore.data.map { it[FDMS_REGISTRATION_DATE] }.first()
        return millis?.let { Instant.ofEpochMilli(it) }
    }

    @Deprecated("Use DeviceStateDao. Certificate expiry is stored in DeviceStateEntity.certificateValidTill")
    suspend fun setFdmsCertificateExpiry(timestampMillis: Long) {
        dataStore.edit { it[FDMS_CERTIFICATE_EXPIRY] = timestampMillis }
    }

    @Deprecated("Use DeviceStateDao.getFirst()?.certificateValidTill instead")
    suspend fun getFdmsCertificateExpiry(): Instant? {
        val millis = dataStore.data.map { it[FDMS_CERTIFICATE_EXPIRY] }.first()
        return millis?.let { Instant.ofEpochMilli(it) }
    }

    /**
     * This flow reads only this DataStore key. Values kept in DeviceStateEntity do not appear
     * here, and the value changes only through the deprecated setter.
     */
    val fdmsCertificateExpiry: Flow<Instant?> = dataStore.data
        .map { prefs -> prefs[FDMS_CERTIFICATE_EXPIRY]?.let { Instant.ofEpochMilli(it) } }

    @Deprecated("Use DeviceStateDao. Branch info is stored in DeviceStateEntity")
    suspend fun setFdmsBranchName(branchName: String) {
        dataStore.edit { it[FDMS_BRANCH_NAME] = branchName }
    }

    @Deprecated("Use DeviceStateDao.getFirst()?.branchName instead")
    suspend fun getFdmsBranchName(): String? {
        return dataStore.data.map { it[FDMS_BRANCH_NAME] }.first()
    }

    val fdmsBranchName: Flow<String?> = dataStore.data
        .map { it[FDMS_BRANCH_NAME] }

    @Deprecated("Use DeviceStateDao. Branch info is stored in DeviceStateEntity")
    suspend fun setFdmsBranchAddressLine1(addressLine1: String) {
        dataStore.edit { it[FDMS_BRANCH_ADDRESS_LINE1] = addressLine1 }
    }

    @Deprecated("Use DeviceStateDao.getFirst()?.branchAddressLine1 instead")
    suspend fun getFdmsBranchAddressLine1(): String? {
        return dataStore.data.map { it[FDMS_BRANCH_ADDRESS_LINE1] }.first()
    }

    @Deprecated("Use DeviceStateDao. Branch info is stored in DeviceStateEntity")
    suspend fun setFdmsBranchAddressLine2(addressLine2: String) {
        dataStore.edit { it[FDMS_BRANCH_ADDRESS_LINE2] = addressLine2 }
    }

    @Deprecated("Use DeviceStateDao.getFirst()?.branchAddressLine2 instead")
    suspend fun getFdmsBranchAddressLine2(): String? {
        return dataStore.data.map { it[FDMS_BRANCH_ADDRESS_LINE2] }.first()
    }

    @Deprecated("Use DeviceStateDao. Branch info is stored in DeviceStateEntity")
    suspend fun setFdmsBranchCity(city: String) {
        dataStore.edit { it[FDMS_BRANCH_CITY] = city }
    }

    @Deprecated("Use DeviceStateDao.getFirst()?.branchCity instead")
    suspend fun getFdmsBranchCity(): String? {
        return dataStore.data.map { it[FDMS_BRANCH_CITY] }.first()
    }
}
