package com.dortedex.revcoll.infrastructure

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Wraps a Preferences DataStore. The Flow properties emit again on every change to any key, even
 * when their own value is unchanged. The suspend getters read one snapshot through first().
 */
class DataStoreManager(context: Context) {

    /**
     * Every flow and accessor in this class reads and writes this one store.
     */
    private val dataStore: DataStore<Preferences> = context.dataStore

    // Flows for UI observation
    val fdmsShiftBindingEnabled: Flow<Boolean> =
        dataStore.data.map { it[FDMS_SHIFT_BINDING_ENABLED] ?: false }

    val correctionsEnabled: Flow<Boolean> =
        dataStore.data.map { it[CORRECTIONS_ENABLED] ?: false }

    /**
     * Null until setVatCacheLastUpdated() has run. The value is kept as a Long of epoch
     * milliseconds.
     */
    val vatCacheLastUpdated: Flow<Instant?> =
        dataStore.data.map { preferences ->
            preferences[VAT_CACHE_LAST_UPDATED]?.let { Instant.ofEpochMilli(it) }
        }

    val fdmsImportSource: Flow<String> =
        dataStore.data.map { it[FDMS_IMPORT_SOURCE] ?: "" }

    val fdmsImportTimestamp: Flow<Instant?> =
        dataStore.data.map { preferences ->
            preferences[FDMS_IMPORT_TIMESTAMP]?.let { Instant.ofEpochMilli(it) }
        }

    val fdmsCachedTaxpayerName: Flow<String> =
        dataStore.data.map { it[FDMS_CACHED_TAXPAYER_NAME] ?: "" }

    val fdmsCachedConfigTimestamp: Flow<Instant?> =
        dataStore.data.map { preferences ->
            preferences[FDMS_CACHED_CONFIG_TIMESTAMP]?.let { Instant.ofEpochMilli(it) }
        }

    /**
     * FDMS Environment Configuration
     */
    suspend fun getFdmsEnvironment(): String {
        val data = dataStore.data
        // An unset environment reads as "TEST", so isFdmsTestEnvironment() is true until a value
        // is stored. The check is an exact, case-sensitive match.
        return data.map { it[FDMS_ENVIRONMENT] ?: "TEST" }.first()
    }

    suspend fun setFdmsEnvironment(environment: String) {
        dataStore.edit { it[FDMS_ENVIRONMENT] = environment }
    }

    suspend fun isFdmsTestEnvironment(): Boolean {
        return getFdmsEnvironment() == "TEST"
    }

    /**
     * FDMS Default HS Codes Configuration
     * Configure HS codes for VATABLE, ZERO_RATED, and EXEMPT items
     */
    suspend fun setFdmsDefaultHsVatable(hsCode: String) {
        dataStore.edit { it[FDMS_DEFAULT_HS_VATABLE] = hsCode }
    }

    suspend fun getFdmsDefaultHsVatable(): String {
        val data = dataStore.data
        return data.map { it[FDMS_DEFAULT_HS_VATABLE] ?: "" }.first()
    }

    suspend fun setFdmsDefaultHsZeroRated(hsCode: String) {
        dataStore.edit { it[FDMS_DEFAULT_HS_ZERO_RATED] = hsCode }
    }

    suspend fun getFdmsDefaultHsZeroRated(): String {
        val data = dataStore.data
        return data.map { it[FDMS_DEFAULT_HS_ZERO_RATED] ?: "" }.first()
    }

    suspend fun setFdmsDefaultHsExempt(hsCode: String) {
        dataStore.edit { it[FDMS_DEFAULT_HS_EXEMPT] = hsCode }
    }

    suspend fun getFdmsDefaultHsExempt(): String {
        val data = dataStore.data
        return data.map { it[FDMS_DEFAULT_HS_EXEMPT] ?: "" }.first()
    }

    /**
     * Removes all three codes in one edit. Each getter then returns "".
     */
    suspend fun clearFdmsDefaultHsCodes() {
        dataStore.edit {
            it.remove(FDMS_DEFAULT_HS_VATABLE)
            it.remove(FDMS_DEFAULT_HS_ZERO_RATED)
            it.remove(FDMS_DEFAULT_HS_EXEMPT)
        }
    }

    /**
     * FDMS Shift Binding Configuration
     */
    suspend fun getFdmsShiftBindingEnabled(): Boolean {
        val data = dataStore.data
        // Reads false until a value is stored.
        return data.map { it[FDMS_SHIFT_BINDING_ENABLED] ?: false }.first()
    }

    suspend fun setFdmsShiftBindingEnabled(enabled: Boolean) {
        dataStore.edit { it[FDMS_SHIFT_BINDING_ENABLED] = enabled }
    }

    /**
     * FDMS Corrections Feature Flag
     */
    suspend fun getCorrectionsEnabled(): Boolean {
        val data = dataStore.data
        return data.map { it[CORRECTIONS_ENABLED] ?: false }.first()
    }

    suspend fun setCorrectionsEnabled(enabled: Boolean) {
        dataStore.edit { it[CORRECTIONS_ENABLED] = enabled }
    }

    /**
     * VAT Classification Cache
     * Tracks when the VAT/HS cache was last updated
     */
    suspend fun getVatCacheLastUpdated(): Instant? {
        val data = dataStore.data
        // The raw Long is taken from the snapshot first and converted only when it is present, so
        // an absent key returns null.
        return data.map { it[VAT_CACHE_LAST_UPDATED] }.first()?.let { Instant.ofEpochMilli(it) }
    }

    suspend fun setVatCacheLastUpdated(instant: Instant) {
        // Stored as epoch milliseconds, so any precision below a millisecond is dropped. For
        // example, 12:00:00.0009 is stored as 12:00:00.000.
        dataStore.edit { it[VAT_CACHE_LAST_UPDATED] = instant.toEpochMilli() }
    }

    suspend fun isVatCacheStale(): Boolean {
        // A cache with no recorded update is always treated as stale.
        val lastUpdated = getVatCacheLastUpdated() ?: return true
        // The window is 24 × 60 × 60 × 1000 = 86,400,000 ms, which fits in an Int and is widened
        // to Long by the subtraction. A cache written exactly 24 h ago is not stale; only older
        // ones are. A timestamp in the future never counts as stale.
        val cutoff = Instant.now().toEpochMilli() - (24 * 60 * 60 * 1000) // 24 hours
        return lastUpdated.toEpochMilli() < cutoff
    }

    /**
     * FDMS Import Details
     * Tracks whether FDMS data was imported and when
     */
    suspend fun getFdmsImportSource(): String {
        val data = dataStore.data
        return data.map { it[FDMS_IMPORT_SOURCE] ?: "" }.first()
    }

    suspend fun getFdmsImportTimestamp(): Instant? {
        val data = dataStore.data
        return data.map { it[FDMS_IMPORT_TIMESTAMP] }.first()?.let { Instant.ofEpochMilli(it) }
    }

    suspend fun setFdmsImportDetails(source: String, timestamp: Instant = Instant.now()) {
        // Source and timestamp are written in one edit, so they always change together. The
        // default timestamp is taken when the call is made.
        dataStore.edit {
            it[FDMS_IMPORT_SOURCE] = source
            it[FDMS_IMPORT_TIMESTAMP] = timestamp.toEpochMilli()
        }
    }

    /**
     * After this runs, the source reads "" and the timestamp reads null.
     */
    suspend fun clearFdmsImportDetails() {
        dataStore.edit {
            it.remove(FDMS_IMPORT_SOURCE)
            it.remove(FDMS_IMPORT_TIMESTAMP)
        }
    }

    /**
     * FDMS Configuration Cache Functions
     */

    /**
     * Save FDMS configuration to cache
     * @deprecated Use DeviceStateDao.updateConfigExtended() instead.
     */
    @Deprecated("Use DeviceStateDao.updateConfigExtended() instead")
    suspend fun saveFdmsConfigurationCache(
        taxpayerName: String,
        taxpayerTin: String,
        vatNumber: String,
        certificateValidTill: String,
        qrUrl: String,
        operatingMode: String
    ) {
        // All seven keys are written in one edit, so readers never see a half-updated
        // configuration.
        dataStore.edit {
            it[FDMS_CACHED_TAXPAYER_NAME] = taxpayerName
            it[FDMS_CACHED_TAXPAYER_TIN] = taxpayerTin
            it[FDMS_CACHED_VAT_NUMBER] = vatNumber
            it[FDMS_CACHED_CERTIFICATE_VALID_TILL] = certificateValidTill
            it[FDMS_CACHED_QR_URL] = qrUrl
            it[FDMS_CACHED_OPERATING_MODE] = operatingMode
            // This timestamp is taken at write time, not from the caller. The single-field setters
            // below never touch it, so it only moves when the full cache is saved.
            it[FDMS_CACHED_CONFIG_TIMESTAMP] = Instant.now().toEpochMilli()
        }
    }

    /**
     * Get cached FDMS taxpayer name
     * @deprecated Use DeviceStateDao.getFirst()?.taxpayerName instead.
     */
    @Deprecated("Use DeviceStateDao.getFirst()?.taxpayerName instead")
    suspend fun getFdmsCachedTaxpayerName(): String {
        val data = dataStore.data
        return data.map { it[FDMS_CACHED_TAXPAYER_NAME] ?: "" }.first()
    }

    /**
     * Get cached FDMS taxpayer TIN
     * @deprecated Use DeviceStateDao.getFirst()?.taxpayerTin instead
     */
    @Deprecated("Use DeviceStateDao.getFirst()?.taxpayerTin instead")
    suspend fun getFdmsCachedTaxpayerTin(): String {
        val data = dataStore.data
        return data.map { it[FDMS_CACHED_TAXPAYER_TIN] ?: "" }.first()
    }

    /**
     * Get cached FDMS VAT number
     * @deprecated Use DeviceStateDao.getFirst()?.vatNumber instead
     */
    @Deprecated("Use DeviceStateDao.getFirst()?.vatNumber instead")
    suspend fun getFdmsCachedVatNumber(): String {
        val data = dataStore.data
        return data.map { it[FDMS_CACHED_VAT_NUMBER] ?: "" }.first()
    }

    /**
     * Get cached FDMS certificate valid till date
     * @deprecated Use DeviceStateDao.getFirst()?.certificateValidTill instead
     */
    @Deprecated("Use DeviceStateDao.getFirst()?.certificateValidTill instead")
    suspend fun getFdmsCachedCertificateValidTill(): String {
        val data = dataStore.data
        return data.map { it[FDMS_CACHED_CERTIFICATE_VALID_TILL] ?: "" }.first()
    }

    /**
     * Get cached FDMS QR URL
     * @deprecated Use DeviceStateDao.getFirst()?.qrCodeBaseUrl instead
     */
    @Deprecated("Use DeviceStateDao.getFirst()?.qrCodeBaseUrl instead")
    suspend fun getFdmsCachedQrUrl(): String {
        val data = dataStore.data
        return data.map { it[FDMS_CACHED_QR_URL] ?: "" }.first()
    }

    /**
     * Get cached FDMS operating mode
     * @deprecated Use DeviceStateDao.getFirst()?.operatingMode instead
     */
    @Deprecated("Use DeviceStateDao.getFirst()?.operatingMode instead")
    suspend fun getFdmsCachedOperatingMode(): String {
        val data = dataStore.data
        // An unset mode reads as "ONLINE", while every other cached string reads as "".
        return data.map { it[FDMS_CACHED_OPERATING_MODE] ?: "ONLINE" }.first()
    }

    /**
     * Set cached taxpayer name
     * @deprecated Use DeviceStateDao.updateConfigExtended() instead
     */
    @Deprecated("Use DeviceStateDao.updateConfigExtended() instead")
    suspend fun setFdmsCachedTaxpayerName(name: String) {
        dataStore.edit { it[FDMS_CACHED_TAXPAYER_NAME] = name }
    }

    /**
     * Set cached taxpayer TIN
     * @deprecated Use DeviceStateDao.updateConfigExtended() instead
     */
    @Deprecated("Use DeviceStateDao.updateConfigExtended() instead")
    suspend fun setFdmsCachedTaxpayerTin(tin: String) {
        dataStore.edit { it[FDMS_CACHED_TAXPAYER_TIN] = tin }
    }

    /**
     * Set cached VAT number
     * @deprecated Use DeviceStateDao.updateConfigExtended() instead
     */
    @Deprecated("Use DeviceStateDao.updateConfigExtended() instead")
    suspend fun setFdmsCachedVatNumber(vatNumber: String) {
        dataStore.edit { it[FDMS_CACHED_VAT_NUMBER] = vatNumber }
    }

    /**
     * Set cached operating mode
     * @deprecated Use DeviceStateDao.updateConfigExtended() instead
     */
    @Deprecated("Use DeviceStateDao.updateConfigExtended() instead")
    suspend fun setFdmsCachedOperatingMode(mode: String) {
        dataStore.edit { it[FDMS_CACHED_OPERATING_MODE] = mode }
    }

    /**
     * Set cached QR URL
     * @deprecated Use DeviceStateDao.updateConfigExtended() instead
     */
    @Deprecated("Use DeviceStateDao.updateConfigExtended() instead")
    suspend fun setFdmsCachedQrUrl(qrUrl: String) {
        dataStore.edit { it[FDMS_CACHED_QR_URL] = qrUrl }
    }

}
