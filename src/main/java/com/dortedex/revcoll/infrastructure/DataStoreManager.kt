package com.dortedex.revcoll.infrastructure

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterLanguage
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Wraps one Preferences DataStore. Each setting is a Flow that falls back to a default while its
 * key is unset, and each setter is its own atomic edit. Several setters called in a row are
 * separate transactions, so collectors can see the state between them.
 */
class DataStoreManager(private val context: Context) {
    /**
     * All users of this file in the process must share the instance returned here; DataStore fails
     * when two instances are active for the same file.
     */
    val dataStore: DataStore<Preferences> = getSettingsDataStore(context)

    /**
     * Emits again on every change to any key in the store, even when this value is unchanged. An
     * empty string means both "never set" and "set to empty".
     */
    val printerName: Flow<String> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.PRINTER_NAME] ?: ""
    }

    suspend fun setPrinterName(value: String) {
        dataStore.edit { preferences -> preferences[PreferencesKeys.PRINTER_NAME] = value }
    }

    val printerMacAddress: Flow<String> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.PRINTER_MAC_ADDRESS] ?: ""
    }

    suspend fun setPrinterMacAddress(value: String) {
        dataStore.edit { preferences -> preferences[PreferencesKeys.PRINTER_MAC_ADDRESS] = value }
    }

    val printerManufacturer: Flow<String> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.PRINTER_MANUFACTURER] ?: ""
    }

    suspend fun setPrinterManufacturer(value: String) {
        dataStore.edit { preferences -> preferences[PreferencesKeys.PRINTER_MANUFACTURER] = value }
    }

    /**
     * The enum constant's name is what gets stored, so renaming a PrinterLanguage constant leaves
     * existing stored values unmatched.
     */
    suspend fun setPrinterLanguage(language: PrinterLanguage) {
        dataStore.edit { preferences -> preferences[PreferencesKeys.PRINTER_LANGUAGE] = language.name }
    }

    val companyName: Flow<String> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.COMPANY_NAME] ?: ""
    }

    suspend fun setCompanyName(value: String) {
        dataStore.edit { preferences -> preferences[PreferencesKeys.COMPANY_NAME] = value }
    }

    val companyAddress: Flow<String> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.COMPANY_ADDRESS] ?: ""
    }

    suspend fun setCompanyAddress(value: String) {
        dataStore.edit { preferences -> preferences[PreferencesKeys.COMPANY_ADDRESS] = value }
    }

    val companyEmail: Flow<String> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.COMPANY_EMAIL] ?: ""
    }

    suspend fun setCompanyEmail(value: String) {
        dataStore.edit { preferences -> preferences[PreferencesKeys.COMPANY_EMAIL] = value }
    }

    val companyPhone: Flow<String> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.COMPANY_PHONE] ?: ""
    }

    suspend fun setCompanyPhone(value: String) {
        dataStore.edit { preferences -> preferences[PreferencesKeys.COMPANY_PHONE] = value }
    }

    val companyTinNumber: Flow<String> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.COMPANY_TIN_NUMBER] ?: ""
    }

    suspend fun setCompanyTinNumber(value: String) {
        dataStore.edit { preferences -> preferences[PreferencesKeys.COMPANY_TIN_NUMBER] = value }
    }

    val companyVatNumber: Flow<String> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.COMPANY_VAT_NUMBER] ?: ""
    }

    suspend fun setCompanyVatNumber(value: String) {
        dataStore.edit { preferences -> preferences[PreferencesKeys.COMPANY_VAT_NUMBER] = value }
    }

    val shiftNumber: Flow<String> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.SHIFT_NUMBER] ?: ""
    }

    val shiftUsername: Flow<String> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.SHIFT_USERNAME] ?: ""
    }

    val shiftArea: Flow<String> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.SHIFT_AREA] ?: ""
    }

    val shiftType: Flow<String> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.SHIFT_TYPE] ?: ""
    }

    val shiftStatus: Flow<String> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.SHIFT_STATUS] ?: ""
    }

    val shiftDateStarted: Flow<String> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.SHIFT_DATE_STARTED] ?: ""
    }

    /**
     * Starting a shift takes several of these calls in a row. Until the last one finishes, readers
     * can see the new number alongside the previous username, type or status.
     */
    suspend fun setShiftNumber(value: String) {
        dataStore.edit { preferences -> preferences[PreferencesKeys.SHIFT_NUMBER] = value }
    }

    suspend fun setShiftUsername(value: String) {
        dataStore.edit { preferences -> preferences[PreferencesKeys.SHIFT_USERNAME] = value }
    }

    suspend fun setShiftType(value: String) {
        dataStore.edit { preferences -> preferences[PreferencesKeys.SHIFT_TYPE] = value }
    }

    suspend fun setShiftStatus(value: String) {
        dataStore.edit { preferences -> preferences[PreferencesKeys.SHIFT_STATUS] = value }
    }

    suspend fun setShiftDateStarted(value: String) {
        dataStore.edit { preferences -> preferences[PreferencesKeys.SHIFT_DATE_STARTED] = value }
    }

    suspend fun setShiftUserId(value: String) {
        dataStore.edit { preferences -> preferences[PreferencesKeys.SHIFT_USER_ID] = value }
    }

    suspend fun setShiftArea(value: String) {
        dataStore.edit { preferences -> preferences[PreferencesKeys.SHIFT_AREA] = value }
    }

    /** One-shot read of the current shift area. */
    suspend fun getShiftArea(): String {
        // first() waits until the file has loaded, then returns a single snapshot and stops
        // collecting.
        return dataStore.data.map { preferences ->
            preferences[PreferencesKeys.SHIFT_AREA] ?: ""
        }.first()
    }

    /**
     * Stored as a Boolean. Keys are typed, so this name must not be reused with another value
     * type.
     */
    suspend fun setShiftClosed(value: Boolean) {
        dataStore.edit { preferences -> preferences[PreferencesKeys.SHIFT_CLOSED] = value }
    }

    val userFirstName: Flow<String> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.USER_FIRST_NAME] ?: ""
    }

    suspend fun setUserFirstName(value: String) {
        dataStore.edit { preferences -> preferences[PreferencesKeys.USER_FIRST_NAME] = value }
    }

    val userLastName: Flow<String> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.USER_LAST_NAME] ?: ""
    }

    suspend fun setUserLastName(value: String) {
        dataStore.edit { preferences -> preferences[PreferencesKeys.USER_LAST_NAME] = value }
    }

    /**
     * An unset flag reads as false, so features behind these switches stay off until they are
     * written.
     */
    val manualReceipting: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.MANUAL_RECEIPTING] ?: false
    }

    suspend fun setManualReceipting(value: Boolean) {
        dataStore.edit { preferences -> preferences[PreferencesKeys.MANUAL_RECEIPTING] = value }
    }

    val useBankCodes: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.USE_BANK_CODES] ?: false
    }

    suspend fun setUseBankCodes(value: Boolean) {
        dataStore.edit { preferences -> preferences[PreferencesKeys.USE_BANK_CODES] = value }
    }

    val shiftReport: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.SHIFT_REPORT] ?: false
    }

    suspend fun setShiftReport(value: Boolean) {
        dataStore.edit { preferences -> preferences[PreferencesKeys.SHIFT_REPORT] = value }
    }

    /**
     * The default applies only while the key is absent. A stored empty string stays empty and is
     * not replaced with "Copy".
     */
    val reprintLabel: Flow<String> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.REPRINT_LABEL] ?: DEFAULT_REPRINT_LABEL
    }

    suspend fun setReprintLabel(value: String) {
        dataStore.edit { preferences -> preferences[PreferencesKeys.REPRINT_LABEL] = value }
    }

    val tenantId: Flow<String> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.TENANT_ID] ?: ""
    }

    /**
     * Read-only here: this class writes none of the values from here down. An empty string is
     * returned when nothing has been stored.
     */
    val apiBaseUrl: Flow<String> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.API_BASE_URL] ?: ""
    }

    val apiSyncEnabled: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.API_SYNC_ENABLED] ?: false
    }

    val fdmsDeviceId: Flow<String> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.FDMS_DEVICE_ID] ?: ""
    }

    val fdmsEnabled: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.FDMS_ENABLED] ?: false
    }

    val fdmsEnvironment: Flow<String> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.FDMS_ENVIRONMENT] ?: ""
    }

    val fdmsShiftBindingEnabled: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.FDMS_SHIFT_BINDING_ENABLED] ?: false
    }

    val correctionsEnabled: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.CORRECTIONS_ENABLED] ?: false
    }

    // Timestamps are stored as epoch milliseconds
    val vatCacheLastUpdated: Flow<Instant?> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.VAT_CACHE_LAST_UPDATED]?.let { Instant.ofEpochMilli(it) }
    }

    val fdmsImportSource: Flow<String> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.FDMS_IMPORT_SOURCE] ?: ""
    }

    val fdmsImportTimestamp: Flow<Instant?> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.FDMS_IMPORT_TIMESTAMP]?.let { Instant.ofEpochMilli(it) }
    }

    val fdmsCachedTaxpayerName: Flow<String> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.FDMS_CACHED_TAXPAYER_NAME] ?: ""
    }

    /**
     * Absent keys map to null rather than Instant.EPOCH, so "never cached" is distinct from a real
     * time. A stored 1_700_000_000_000 becomes 1_700_000_000 seconds after the epoch.
     */
    val fdmsCachedConfigTimestamp: Flow<Instant?> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.FDMS_CACHED_CONFIG_TIMESTAMP]?.let { Instant.ofEpochMilli(it) }
    }

    val fdmsDeviceSerial: Flow<String> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.FDMS_DEVICE_SERIAL] ?: ""
    }

    /**
     * Null while no expiry is stored. Callers must treat null separately, not as already expired.
     */
    val fdmsCertificateExpiry: Flow<Instant?> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.FDMS_CERTIFICATE_EXPIRY]?.let { Instant.ofEpochMilli(it) }
    }

    val fdmsBranchName: Flow<String> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.FDMS_BRANCH_NAME] ?: ""
    }

    val fdmsRegistrationComplete: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.FDMS_REGISTRATION_COMPLETE] ?: false
    }

    val logoEnabled: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.LOGO_ENABLED] ?: false
    }

    companion object {
        const val DEFAULT_REPRINT_LABEL = "Copy"
        /**
         * Kept as a Long so it can be compared directly against stored Long values.
         */
        const val REPRINT_LIMIT_UNLIMITED = 0L
        private const val TAG = "DataStoreManager"
    }
}
