/*
 * Keeps the app's settings in one Preferences DataStore file and exposes each setting through
 * DataStoreManager as a Flow, a one-shot suspend getter, a setter or a clear method. The store is
 * created lazily, once per process, by the Context extension below, and every DataStoreManager
 * reads and writes that same instance. Every write goes through DataStore.edit, so each method
 * call is one transaction. Reads take the store's data stream and either map it into a Flow or
 * take its first value. Keys holds the typed key names whose strings land on disk, and helper
 * flows and edit transforms in the API and FDMS sections are handed the same stream or
 * preferences. Staleness and expiry checks compare stored epoch-millisecond values with the
 * current clock.
 */
package com.dortedex.revcoll.infrastructure

import android.content.Context
import android.util.Base64
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.core.okio.OkioStorage
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesSerializer
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.booleanPreferencesKey as booleanKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey as intKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey as longKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey as stringKey
import androidx.datastore.preferences.preferencesDataStoreFile
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterLanguage
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okio.FileSystem
import okio.Path.Companion.toPath

/**
 * Two API environments. valueOf accepts only the exact names STAGING and LIVE, so any other stored
 * text cannot be mapped back to a constant.
 */
enum class ApiEnvironment {
    STAGING,    // Testing environment (default)
    LIVE        // Production environment
}

// Device identification constants
object DeviceConstants {
    // Primary identification keys (used for uniqueness checks)
    const val QR_CODE_SERIAL_NUMBER = "qrCodeSerialNumber"

    // FDMS/ZIMRA identification
    const val DEVICE_SERIAL_NUMBER = "deviceSerialNumber"

    // System identification
    const val MAC_ADDRESS = "macAddress"
}

/**
 * The one settings file of the app. DataStore fails when two instances are active for the same
 * file, so every reader goes through this one instance. It is stored through okio, which puts each
 * write in place with one atomic rename: the file storage behind `preferencesDataStore` deletes the
 * old file before its rename, and a read made during any write found no file and saw every setting
 * unset (a tenant just saved read back as "", a sync request sent without its token).
 */
@Volatile
private var settingsDataStore: DataStore<Preferences>? = null

/**
 * Double-checked creation. The fast path reads the volatile field without locking, so only the
 * first callers contend for the lock on the DataStoreManager class object. The receiver Context is
 * used only to reach its application context, so which Context triggers creation does not matter.
 */
private val Context.dataStore: DataStore<Preferences>
    get() = settingsDataStore ?: synchronized(DataStoreManager::class.java) {
        // Second null check inside the lock. A thread that waited here while another built the
        // store must reuse that store, because two active DataStore instances on the same file
        // fail.
        settingsDataStore ?: PreferenceDataStoreFactory.create(
            OkioStorage(FileSystem.SYSTEM, PreferencesSerializer) {
                // The path comes from this producer, and preferencesDataStoreFile places the name
                // under the app's files directory with the preferences file extension. Every
                // caller therefore resolves to the same file.
                applicationContext.preferencesDataStoreFile("settings").absolutePath.toPath()
            }
        ).also { settingsDataStore = it }
    }

/**
 * Wraps one Preferences DataStore. Each setting is a Flow that falls back to a default while its
 * key is unset, and each setter is its own atomic edit. Several setters called in a row are
 * separate transactions, so collectors can see the state between them.
 *
 * Getters read one snapshot of the store through first() and return; the Flow members keep
 * emitting as values change.
 *
 * Wraps a Preferences DataStore. The Flow properties emit again on every change to any key, even
 * when their own value is unchanged. The suspend getters read one snapshot through first().
 *
 * Wraps one Preferences DataStore. Each setter is its own edit transaction, and each getter reads
 * a single snapshot. Times are stored as epoch milliseconds.
 *
 * Each getter takes one snapshot of the stored preferences with first() rather than observing
 * changes, so a later write is seen only by the next call.
 *
 * One instance lives for the whole process, so it takes the application context. An Activity
 * context held here would outlive that Activity.
 */
@Suppress("unused")
@Singleton
class DataStoreManager @Inject constructor(@ApplicationContext private val context: Context) {
    /**
     * Public, so callers can collect or edit the single shared instance directly. Anything they
     * write lands in the same Preferences map as the keys below, so their key names must not clash
     * with those in Keys.
     */
    val dataStore: DataStore<Preferences> = context.dataStore

    /**
     * The default Json configuration. Inside this class it only encodes and decodes the
     * recent-search lists as JSON string arrays.
     */
    private val json: Json = Json


    /**
     * Flow properties turn an unset key into an empty string, while most matching suspend getters
     * further down return null for the same state. A caller that switches between the two must
     * handle both "" and null.
     */
    val printerName: Flow<String> = dataStore.data.map { preferences ->
        preferences[Keys.PRINTER_NAME] ?: ""
    }

    /**
     * Each setter writes one key in its own edit. Flows built on dataStore.data emit the new value
     * only after that edit has committed to disk.
     */
    suspend fun setPrinterName(value: String) {
        dataStore.edit { preferences -> preferences[Keys.PRINTER_NAME] = value }
    }

    val printerMacAddress: Flow<String> = dataStore.data.map { preferences ->
        preferences[Keys.PRINTER_MAC_ADDRESS] ?: ""
    }

    suspend fun setPrinterMacAddress(value: String) {
        dataStore.edit { preferences -> preferences[Keys.PRINTER_MAC_ADDRESS] = value }
    }

    val printerManufacturer: Flow<String> = dataStore.data.map { preferences ->
        preferences[Keys.PRINTER_MANUFACTURER] ?: ""
    }

    suspend fun setPrinterManufacturer(value: String) {
        dataStore.edit { preferences -> preferences[Keys.PRINTER_MANUFACTURER] = value }
    }

    /**
     * Stores the constant's name rather than its ordinal. Reordering PrinterLanguage keeps stored
     * values readable; renaming a constant makes getPrinterLanguage return null for values saved
     * under the old name.
     */
    suspend fun setPrinterLanguage(language: PrinterLanguage) {
        dataStore.edit { preferences -> preferences[Keys.PRINTER_LANGUAGE] = language.name }
    }

    /**
     * Company fields are plain strings with no format checks. An unset field reads as "" here and
     * as null from the matching get method.
     */
    val companyName: Flow<String> = dataStore.data.map { preferences ->
        preferences[Keys.COMPANY_NAME] ?: ""
    }

    suspend fun setCompanyName(value: String) {
        dataStore.edit { preferences -> preferences[Keys.COMPANY_NAME] = value }
    }

    val companyAddress: Flow<String> = dataStore.data.map { preferences ->
        preferences[Keys.COMPANY_ADDRESS] ?: ""
    }

    suspend fun setCompanyAddress(value: String) {
        dataStore.edit { preferences -> preferences[Keys.COMPANY_ADDRESS] = value }
    }

    val companyEmail: Flow<String> = dataStore.data.map { preferences ->
        preferences[Keys.COMPANY_EMAIL] ?: ""
    }

    suspend fun setCompanyEmail(value: String) {
        dataStore.edit { preferences -> preferences[Keys.COMPANY_EMAIL] = value }
    }

    val companyPhone: Flow<String> = dataStore.data.map { preferences ->
        preferences[Keys.COMPANY_PHONE] ?: ""
    }

    suspend fun setCompanyPhone(value: String) {
        dataStore.edit { preferences -> preferences[Keys.COMPANY_PHONE] = value }
    }

    /**
     * TIN and VAT numbers are stored exactly as given, with no trimming or validation of format or
     * length.
     */
    val companyTinNumber: Flow<String> = dataStore.data.map { preferences ->
        preferences[Keys.COMPANY_TIN_NUMBER] ?: ""
    }

    suspend fun setCompanyTinNumber(value: String) {
        dataStore.edit { preferences -> preferences[Keys.COMPANY_TIN_NUMBER] = value }
    }

    val companyVatNumber: Flow<String> = dataStore.data.map { preferences ->
        preferences[Keys.COMPANY_VAT_NUMBER] ?: ""
    }

    suspend fun setCompanyVatNumber(value: String) {
        dataStore.edit { preferences -> preferences[Keys.COMPANY_VAT_NUMBER] = value }
    }

    /**
     * Shift flows read the keys the shift setters write. The shift user ID and the closed flag
     * have setters but no Flow in this class.
     */
    val shiftNumber: Flow<String> = dataStore.data.map { preferences ->
        preferences[Keys.SHIFT_NUMBER] ?: ""
    }

    val shiftUsername: Flow<String> = dataStore.data.map { preferences ->
        preferences[Keys.SHIFT_USERNAME] ?: ""
    }

    val shiftArea: Flow<String> = dataStore.data.map { preferences ->
        preferences[Keys.SHIFT_AREA] ?: ""
    }

    val shiftType: Flow<String> = dataStore.data.map { preferences ->
        preferences[Keys.SHIFT_TYPE] ?: ""
    }

    val shiftStatus: Flow<String> = dataStore.data.map { preferences ->
        preferences[Keys.SHIFT_STATUS] ?: ""
    }

    val shiftDateStarted: Flow<String> = dataStore.data.map { preferences ->
        preferences[Keys.SHIFT_DATE_STARTED] ?: ""
    }

    /**
     * Shift fields are written one edit at a time. A collector watching several shift flows can
     * briefly see a new shift number paired with the previous username until every setter has run.
     */
    suspend fun setShiftNumber(value: String) {
        dataStore.edit { preferences -> preferences[Keys.SHIFT_NUMBER] = value }
    }

    suspend fun setShiftUsername(value: String) {
        dataStore.edit { preferences -> preferences[Keys.SHIFT_USERNAME] = value }
    }

    suspend fun setShiftType(value: String) {
        dataStore.edit { preferences -> preferences[Keys.SHIFT_TYPE] = value }
    }

    suspend fun setShiftStatus(value: String) {
        dataStore.edit { preferences -> preferences[Keys.SHIFT_STATUS] = value }
    }

    suspend fun setShiftDateStarted(value: String) {
        dataStore.edit { preferences -> preferences[Keys.SHIFT_DATE_STARTED] = value }
    }

    /**
     * Stored under SHIFT_USER_ID. clearShiftData removes it and getShiftUserId reads it back.
     */
    suspend fun setShiftUserId(value: String) {
        dataStore.edit { preferences -> preferences[Keys.SHIFT_USER_ID] = value }
    }

    /**
     * Neither clearShiftData nor clearActiveShift removes the shift area, so it survives the end
     * of a shift until it is overwritten.
     */
    suspend fun setShiftArea(value: String) {
        dataStore.edit { preferences -> preferences[Keys.SHIFT_AREA] = value }
    }

    /** One-shot read of the current shift area. */
    suspend fun getShiftArea(): String {
        // Unlike the nullable shift getters further down, this returns "" when no area has been
        // stored.
        return dataStore.data.map { preferences ->
            preferences[Keys.SHIFT_AREA] ?: ""
        }.first()
    }

    /**
     * Written under SHIFT_CLOSED. Neither shift clear method removes this key, so a value set
     * during one shift stays until it is set again.
     */
    suspend fun setShiftClosed(value: Boolean) {
        dataStore.edit { preferences -> preferences[Keys.SHIFT_CLOSED] = value }
    }

    /**
     * User name flows read the keys that clearActiveUser and clearUserData both remove, so after
     * either clear they emit "".
     */
    val userFirstName: Flow<String> = dataStore.data.map { preferences ->
        preferences[Keys.USER_FIRST_NAME] ?: ""
    }

    suspend fun setUserFirstName(value: String) {
        dataStore.edit { preferences -> preferences[Keys.USER_FIRST_NAME] = value }
    }

    val userLastName: Flow<String> = dataStore.data.map { preferences ->
        preferences[Keys.USER_LAST_NAME] ?: ""
    }

    suspend fun setUserLastName(value: String) {
        dataStore.edit { preferences -> preferences[Keys.USER_LAST_NAME] = value }
    }

    /**
     * The three feature toggles default to false when unset. clearUserData removes all three, so
     * they read false again afterwards.
     */
    val manualReceipting: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[Keys.MANUAL_RECEIPTING] ?: false
    }

    suspend fun setManualReceipting(value: Boolean) {
        dataStore.edit { preferences -> preferences[Keys.MANUAL_RECEIPTING] = value }
    }

    val useBankCodes: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[Keys.USE_BANK_CODES] ?: false
    }

    suspend fun setUseBankCodes(value: Boolean) {
        dataStore.edit { preferences -> preferences[Keys.USE_BANK_CODES] = value }
    }

    val shiftReport: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[Keys.SHIFT_REPORT] ?: false
    }

    suspend fun setShiftReport(value: Boolean) {
        dataStore.edit { preferences -> preferences[Keys.SHIFT_REPORT] = value }
    }

    /**
     * An unset label reads as DEFAULT_REPRINT_LABEL, the same text that getReprintLabel falls back
     * to.
     */
    val reprintLabel: Flow<String> = dataStore.data.map { preferences ->
        preferences[Keys.REPRINT_LABEL] ?: DEFAULT_REPRINT_LABEL
    }

    suspend fun setReprintLabel(value: String) {
        dataStore.edit { preferences -> preferences[Keys.REPRINT_LABEL] = value }
    }

    /**
     * An unset tenant reads as "" here and in getTenantId. Callers cannot tell an unset tenant
     * from an empty string saved through setTenantId.
     */
    val tenantId: Flow<String> = dataStore.data.map { preferences ->
        preferences[Keys.TENANT_ID] ?: ""
    }

    /**
     * Emits the stored text unchanged. Values written through saveApiBaseUrl are already trimmed
     * and end with a slash unless they are empty.
     */
    val apiBaseUrl: Flow<String> = dataStore.data.map { preferences ->
        preferences[Keys.API_BASE_URL] ?: ""
    }

    /**
     * Reads USE_API_SYNC directly and defaults to false while the key is unset.
     */
    val apiSyncEnabled: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[Keys.USE_API_SYNC] ?: false
    }

    val fdmsDeviceId: Flow<String> = dataStore.data.map { preferences ->
        preferences[Keys.FDMS_DEVICE_ID] ?: ""
    }

    /**
     * Defaults to false when unset, while DeviceFields.fdmsEnabled defaults to true. This class
     * does not link the two.
     */
    val fdmsEnabled: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[Keys.FDMS_ENABLED] ?: false
    }

    // Unlike the values around it, an unset environment reads as "TEST", as in
    // getFdmsEnvironment().
    val fdmsEnvironment: Flow<String> = dataStore.data.map { preferences ->
        preferences[Keys.FDMS_ENVIRONMENT] ?: "TEST"
    }

    /**
     * Likewise false when unset, against a true default in DeviceFields.fdmsShiftBindingEnabled.
     */
    val fdmsShiftBindingEnabled: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[Keys.FDMS_SHIFT_BINDING_ENABLED] ?: false
    }

    val correctionsEnabled: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[Keys.CORRECTIONS_ENABLED] ?: false
    }

    // Timestamps are stored as epoch milliseconds
    val vatCacheLastUpdated: Flow<Instant?> = dataStore.data.map { preferences ->
        preferences[Keys.VAT_CACHE_LAST_UPDATED]?.let { Instant.ofEpochMilli(it) }
    }

    /**
     * An unset import source reads as "". The matching timestamp flow emits null rather than a
     * zero instant.
     */
    val fdmsImportSource: Flow<String> = dataStore.data.map { preferences ->
        preferences[Keys.FDMS_IMPORT_SOURCE] ?: ""
    }

    /**
     * Instant flows emit null while their key is unset, so the epoch itself never stands in for
     * "never".
     */
    val fdmsImportTimestamp: Flow<Instant?> = dataStore.data.map { preferences ->
        preferences[Keys.FDMS_IMPORT_TIMESTAMP]?.let { Instant.ofEpochMilli(it) }
    }

    val fdmsCachedTaxpayerName: Flow<String> = dataStore.data.map { preferences ->
        preferences[Keys.FDMS_CACHED_TAXPAYER_NAME] ?: ""
    }

    /**
     * Emits the timestamp that saveFdmsConfigurationCache writes. The single-field cached setters
     * do not change it.
     */
    val fdmsCachedConfigTimestamp: Flow<Instant?> = dataStore.data.map { preferences ->
        preferences[Keys.FDMS_CACHED_CONFIG_TIMESTAMP]?.let { Instant.ofEpochMilli(it) }
    }

    /**
     * Backed by FDMS_DEVICE_SERIAL, a different key from the FDMS_SERIAL_NUMBER used by
     * setFdmsSerialNumber, so the two serial values are stored independently.
     */
    val fdmsDeviceSerial: Flow<String> = dataStore.data.map { preferences ->
        preferences[Keys.FDMS_DEVICE_SERIAL] ?: ""
    }

    /**
     * Converts the stored epoch milliseconds to an Instant and emits null while unset.
     */
    val fdmsCertificateExpiry: Flow<Instant?> = dataStore.data.map { preferences ->
        preferences[Keys.FDMS_CERTIFICATE_EXPIRY]?.let { Instant.ofEpochMilli(it) }
    }

    /**
     * Reads the same key as the deprecated branch-name getter and setter, with "" in place of
     * null.
     */
    val fdmsBranchName: Flow<String> = dataStore.data.map { preferences ->
        preferences[Keys.FDMS_BRANCH_NAME] ?: ""
    }

    /**
     * Folds an unset key into false, whereas getFdmsRegistrationComplete returns null in that
     * case.
     */
    val fdmsRegistrationComplete: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[Keys.FDMS_REGISTRATION_COMPLETE] ?: false
    }

    /**
     * Only the on/off flag. The logo data has its own keys, and clearLogoData leaves this flag
     * unchanged.
     */
    val logoEnabled: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[Keys.LOGO_ENABLED] ?: false
    }


    // Get/Set methods for General Settings
    suspend fun setReprintLimit(value: Long) {
        // A limit of 0 reads the same as no limit stored, because getReprintLimit falls back to 0
        // and REPRINT_LIMIT_UNLIMITED is also 0.
        dataStore.edit { preferences ->
            preferences[Keys.REPRINT_LIMIT] = value
        }
    }

    /**
     * Stores the format text unchanged. getReceiptNumberFormat returns null until this has been
     * called once.
     */
    suspend fun setReceiptNumberFormat(value: String) {
        dataStore.edit { preferences ->
            preferences[Keys.RECEIPT_NUMBER_FORMAT] = value
        }
    }

    // Get methods for Printer Settings
    suspend fun getPrinterName(): String? = dataStore.data.map { it[Keys.PRINTER_NAME] }.first()

    /**
     * These getters return null for an unset key, unlike the Flow properties above, which
     * substitute "".
     */
    suspend fun getPrinterMacAddress(): String? = dataStore.data.map { it[Keys.PRINTER_MAC_ADDRESS] }.first()

    suspend fun getPrinterManufacturer(): String? = dataStore.data.map { it[Keys.PRINTER_MANUFACTURER] }.first()

    /**
     * The elvis return exits before valueOf when nothing is stored. An unset language and an
     * unreadable one both come back as null.
     */
    suspend fun getPrinterLanguage(): PrinterLanguage? {
        val languageCode = dataStore.data.map { it[Keys.PRINTER_LANGUAGE] }.first() ?: return null
        return try {
            // valueOf is case-sensitive and matches only the exact name of an existing constant,
            // as written by setPrinterLanguage.
            PrinterLanguage.valueOf(languageCode)
        } catch (e: IllegalArgumentException) {
            // A stored name that is no longer among the constants is treated as unset instead of
            // propagating the exception.
            null
        }
    }

    // Get methods for Company Settings
    suspend fun getCompanyName(): String? = dataStore.data.map { it[Keys.COMPANY_NAME] }.first()

    /**
     * Nullable company getters: null means the key was never written or has not been set since
     * install.
     */
    suspend fun getCompanyAddress(): String? = dataStore.data.map { it[Keys.COMPANY_ADDRESS] }.first()

    suspend fun getCompanyEmail(): String? = dataStore.data.map { it[Keys.COMPANY_EMAIL] }.first()

    suspend fun getCompanyPhone(): String? = dataStore.data.map { it[Keys.COMPANY_PHONE] }.first()

    /**
     * Returns the stored TIN text as is. An empty string saved by the setter comes back as "", not
     * null.
     */
    suspend fun getCompanyTinNumber(): String? = dataStore.data.map { it[Keys.COMPANY_TIN_NUMBER] }.first()

    suspend fun getCompanyVatNumber(): String? = dataStore.data.map { it[Keys.COMPANY_VAT_NUMBER] }.first()

    // Shift methods
    suspend fun getShiftNumber(): String? = dataStore.data.map { it[Keys.SHIFT_NUMBER] }.first()
    /**
     * getShiftUsername and getActiveShiftUsername read the same SHIFT_USERNAME key, so for the
     * same stored state they return the same value.
     */
    suspend fun getShiftUsername(): String? = dataStore.data.map { it[Keys.SHIFT_USERNAME] }.first()
    /**
     * The username doubles as the active-shift marker that checkForActiveShift tests.
     */
    suspend fun getActiveShiftUsername(): String? = dataStore.data.map { it[Keys.SHIFT_USERNAME] }.first()
    suspend fun getShiftType(): String? = dataStore.data.map { it[Keys.SHIFT_TYPE] }.first()
    suspend fun getShiftStatus(): String? = dataStore.data.map { it[Keys.SHIFT_STATUS] }.first()
    suspend fun getShiftDateStarted(): String? = dataStore.data.map { it[Keys.SHIFT_DATE_STARTED] }.first()
    /**
     * The only way to read the shift user ID. Null after clearShiftData.
     */
    suspend fun getShiftUserId(): String? = dataStore.data.map { it[Keys.SHIFT_USER_ID] }.first()

    /**
     * Returns 0 both when no limit was stored and when 0 was stored explicitly.
     */
    suspend fun getReprintLimit(): Long = dataStore.data.map { it[Keys.REPRINT_LIMIT] ?: 0L }.first()
    /**
     * Null until setReceiptNumberFormat has stored a value.
     */
    suspend fun getReceiptNumberFormat(): String? =
        dataStore.data.map { it[Keys.RECEIPT_NUMBER_FORMAT] }.first()

    // User methods
    suspend fun getUserFirstName(): String? = dataStore.data.map { it[Keys.USER_FIRST_NAME] }.first()

    /**
     * Null after clearActiveUser or clearUserData, which both remove this key.
     */
    suspend fun getUserLastName(): String? = dataStore.data.map { it[Keys.USER_LAST_NAME] }.first()
    /**
     * checkManualPricing reads this same MANUAL_RECEIPTING key with the same default, so both
     * return the same value for the same stored state.
     */
    suspend fun getManualReceipting(): Boolean = dataStore.data.map { it[Keys.MANUAL_RECEIPTING] ?: false }.first()
    /**
     * Same key and default as checkUseBankCodes.
     */
    suspend fun getUseBankCodes(): Boolean = dataStore.data.map { it[Keys.USE_BANK_CODES] ?: false }.first()
    /**
     * Same key and default as checkShiftReport.
     */
    suspend fun getShiftReport(): Boolean = dataStore.data.map { it[Keys.SHIFT_REPORT] ?: false }.first()

    // Falls back to "Copy" when no reprint label has been stored
    suspend fun getReprintLabel(): String = dataStore.data.map { it[Keys.REPRINT_LABEL] }.first() ?: "Copy"

    // Convenience methods for checking settings
    @Deprecated("Database configuration no longer required for API-only mode", ReplaceWith("true"))
    suspend fun checkDatabaseSettings(): Boolean = true
    /**
     * Printer setup counts as done once a non-empty MAC address is stored. The name, manufacturer
     * and language are not checked.
     */
    suspend fun checkPrinterSettings(): Boolean =
        dataStore.data.map { !it[Keys.PRINTER_MAC_ADDRESS].isNullOrEmpty() }.first()
    /**
     * An active shift is inferred only from a non-empty shift username, which both
     * clearActiveShift and clearShiftData remove.
     */
    suspend fun checkForActiveShift(): Boolean =
        dataStore.data.map { !it[Keys.SHIFT_USERNAME].isNullOrEmpty() }.first()
    /**
     * Identical read to getUseBankCodes.
     */
    suspend fun checkUseBankCodes(): Boolean = dataStore.data.map { it[Keys.USE_BANK_CODES] ?: false }.first()
    /**
     * Reads the manual receipting toggle, the same key as getManualReceipting.
     */
    suspend fun checkManualPricing(): Boolean = dataStore.data.map { it[Keys.MANUAL_RECEIPTING] ?: false }.first()
    /**
     * Identical read to getShiftReport.
     */
    suspend fun checkShiftReport(): Boolean = dataStore.data.map { it[Keys.SHIFT_REPORT] ?: false }.first()

    // Clear methods
    suspend fun clearActiveShift() {
        // Only the shift username, which marks the active shift, is removed here. The other shift
        // details stay until clearShiftData runs.
        dataStore.edit { preferences ->
            preferences.remove(Keys.SHIFT_USERNAME)
        }
    }

    suspend fun clearActiveUser() {
        // Both name keys are removed in one edit, so observers see them cleared together.
        dataStore.edit { preferences ->
            preferences.remove(Keys.USER_FIRST_NAME)
            preferences.remove(Keys.USER_LAST_NAME)
        }
    }

    /**
     * The shift username goes too, so checkForActiveShift reads false afterwards.
     */
    suspend fun clearShiftData() {
        dataStore.edit { preferences ->
            preferences.remove(Keys.SHIFT_NUMBER)
            preferences.remove(Keys.SHIFT_USERNAME)
            preferences.remove(Keys.SHIFT_TYPE)
            preferences.remove(Keys.SHIFT_STATUS)
            preferences.remove(Keys.SHIFT_DATE_STARTED)
            preferences.remove(Keys.SHIFT_USER_ID)
        }
    }

    /**
     * Removes the user names and also resets the three feature toggles, which then read false.
     * Logged-in session keys are left in place.
     */
    suspend fun clearUserData() {
        dataStore.edit { preferences ->
            preferences.remove(Keys.USER_FIRST_NAME)
            preferences.remove(Keys.USER_LAST_NAME)
            preferences.remove(Keys.MANUAL_RECEIPTING)
            preferences.remove(Keys.USE_BANK_CODES)
            preferences.remove(Keys.SHIFT_REPORT)
        }
    }

    // Logged-in user session methods
    suspend fun setLoggedInUserCredentials(userId: Long, username: String, userType: String) {
        // All three values are written in one edit, so a reader never sees the new ID alongside
        // the previous username or type.
        dataStore.edit { preferences ->
            preferences[Keys.LOGGED_IN_USER_ID] = userId
            preferences[Keys.LOGGED_IN_USERNAME] = username
            preferences[Keys.LOGGED_IN_USER_TYPE] = userType
        }
    }

    /**
     * Falls back to 0 when no user is stored, so callers see 0 after clearLoggedInUser.
     */
    suspend fun getLoggedInUserId(): Long = dataStore.data.map { it[Keys.LOGGED_IN_USER_ID] ?: 0L }.first()

    suspend fun getLoggedInUsername(): String? = dataStore.data.map { it[Keys.LOGGED_IN_USERNAME] }.first()

    suspend fun getLoggedInUserType(): String? = dataStore.data.map { it[Keys.LOGGED_IN_USER_TYPE] }.first()

    /**
     * Removes only the three session keys, in one edit. Shift data and cached offline credentials
     * are untouched.
     */
    suspend fun clearLoggedInUser() {
        dataStore.edit { preferences ->
            preferences.remove(Keys.LOGGED_IN_USER_ID)
            preferences.remove(Keys.LOGGED_IN_USERNAME)
            preferences.remove(Keys.LOGGED_IN_USER_TYPE)
        }
    }

    // Setup step completion tracking methods
    suspend fun getSetupStepComplete(stepName: String): Boolean {
        // Maps the step name to its key by exact, case-sensitive match. "PRINTER_SETUP" works,
        // while "printer_setup" throws before anything is read.
        val key = when (stepName) {
            "API_CONFIGURATION" -> Keys.SETUP_STEP_API_CONFIGURATION
            "COMPANY_INFO" -> Keys.SETUP_STEP_COMPANY_INFO
            "PRINTER_SETUP" -> Keys.SETUP_STEP_PRINTER_SETUP
            "FDMS_CONFIGURATION" -> Keys.SETUP_STEP_FDMS_CONFIGURATION
            "WELCOME_PERMISSIONS" -> Keys.SETUP_STEP_WELCOME_PERMISSIONS
            "COMPLETE" -> Keys.SETUP_STEP_COMPLETE
            else -> throw IllegalArgumentException("Unknown setup step: $stepName")
        }
        // A step that was never recorded reads as not complete.
        return dataStore.data.map { it[key] ?: false }.first()
    }

    suspend fun setSetupStepComplete(stepName: String, complete: Boolean) {
        // Same mapping as getSetupStepComplete. An unknown name throws before any write, so
        // nothing is stored for it.
        val key = when (stepName) {
            "API_CONFIGURATION" -> Keys.SETUP_STEP_API_CONFIGURATION
            "COMPANY_INFO" -> Keys.SETUP_STEP_COMPANY_INFO
            "PRINTER_SETUP" -> Keys.SETUP_STEP_PRINTER_SETUP
            "FDMS_CONFIGURATION" -> Keys.SETUP_STEP_FDMS_CONFIGURATION
            "WELCOME_PERMISSIONS" -> Keys.SETUP_STEP_WELCOME_PERMISSIONS
            "COMPLETE" -> Keys.SETUP_STEP_COMPLETE
            else -> throw IllegalArgumentException("Unknown setup step: $stepName")
        }
        // Writes false as a stored value rather than removing the key. Either way the getter reads
        // false.
        dataStore.edit { preferences ->
            preferences[key] = complete
        }
    }

    /**
     * SETUP_MIGRATION_COMPLETE is not among the keys clearSetupState removes, so it outlives a
     * setup reset.
     */
    suspend fun getSetupMigrationComplete(): Boolean =
        dataStore.data.map { it[Keys.SETUP_MIGRATION_COMPLETE] ?: false }.first()

    /**
     * Stored as an explicit boolean. Unset and false read the same through
     * getSetupMigrationComplete.
     */
    suspend fun setSetupMigrationComplete(complete: Boolean) {
        dataStore.edit { preferences ->
            preferences[Keys.SETUP_MIGRATION_COMPLETE] = complete
        }
    }

    suspend fun clearSetupState() {
        // All six step keys are removed in one edit, so afterwards getSetupStepComplete reads
        // false for every accepted step name.
        dataStore.edit { preferences ->
            preferences.remove(Keys.SETUP_STEP_WELCOME_PERMISSIONS)
            preferences.remove(Keys.SETUP_STEP_API_CONFIGURATION)
            preferences.remove(Keys.SETUP_STEP_FDMS_CONFIGURATION)
            preferences.remove(Keys.SETUP_STEP_COMPANY_INFO)
            preferences.remove(Keys.SETUP_STEP_PRINTER_SETUP)
            preferences.remove(Keys.SETUP_STEP_COMPLETE)
        }
    }

    // Tenant and Marshal methods

    /**
     * Sets the tenant ID.
     */
    suspend fun setTenantId(value: String) {
        // Stored unvalidated. An empty value is indistinguishable from unset when read through
        // getTenantId.
        dataStore.edit { preferences ->
            preferences[Keys.TENANT_ID] = value
        }
    }

    /**
     * Gets the current tenant ID from DataStore.
     * Returns empty string if not set.
     */
    suspend fun getTenantId(): String = dataStore.data.map { it[Keys.TENANT_ID] ?: "" }.first()

    /**
     * Sets the marshal ID.
     */
    suspend fun setMarshalId(value: String) {
        // Written directly under MARSHAL_ID. getMarshalId reads through MarshalIdFlow over the
        // store's data stream.
        dataStore.edit { preferences ->
            preferences[Keys.MARSHAL_ID] = value
        }
    }
    
    // Device settings
    suspend fun getMarshalId(): String = MarshalIdFlow(dataStore.data).first()
    
    // API settings
    suspend fun saveApiBaseUrl(baseUrl: String) {
        // Surrounding whitespace is trimmed before the slash check, so "  host/api  " is stored as
        // "host/api/".
        val trimmedUrl = baseUrl.trim()
        // Blank input stays empty instead of becoming "/", and a value already ending in a slash
        // is not doubled: "host/api/" is stored unchanged.
        val finalUrl = if (trimmedUrl.isEmpty() || trimmedUrl.endsWith("/")) {
            trimmedUrl
        } else {
            "$trimmedUrl/"
        }
        // The normalised value is written by the transform that SaveApiBaseUrlEdit builds, applied
        // to the preferences inside this single edit.
        dataStore.edit { SaveApiBaseUrlEdit(finalUrl)(it) }
    }
    
    /**
     * Takes one snapshot from ApiBaseUrlFlow built over the store's data stream.
     */
    suspend fun getApiBaseUrl(): String = ApiBaseUrlFlow(dataStore.data).first()
    
    suspend fun saveApiToken(token: String) {
        // The token is passed through unchanged to the transform that SaveApiTokenEdit builds,
        // inside one edit.
        dataStore.edit { SaveApiTokenEdit(token)(it) }
    }
    
    /**
     * One snapshot from ApiTokenFlow. isTokenValid treats a null or empty result as no token.
     */
    suspend fun getApiToken(): String? = ApiTokenFlow(dataStore.data).first()
    
    suspend fun saveRefreshToken(refreshToken: String) {
        // refreshTokenEdit returns the transform itself, which is handed to edit directly rather
        // than wrapped in a lambda.
        dataStore.edit(refreshTokenEdit(refreshToken))
    }
    
    /**
     * One snapshot from RefreshTokenFlow over the store's data.
     */
    suspend fun getRefreshToken(): String? = RefreshTokenFlow(dataStore.data).first()
    
    suspend fun saveApiTokens(accessToken: String, expiresAt: String, username: String, passwordHash: String) {
        // Parse expiresAt from ISO 8601 format to milliseconds timestamp
        val expiresAtMillis = parseIso8601ToMillis(expiresAt)
        // The expiry is parsed before the edit starts. A parse failure only changes the stored
        // expiry and never stops the token, username and hash from being saved in this one edit.
        dataStore.edit { SaveApiTokensEdit(accessToken, expiresAtMillis, username, passwordHash)(it) }
    }
    
    /**
     * One snapshot from TokenExpiryTimeFlow. Both token checks below depend on this value.
     */
    suspend fun getTokenExpiryTime(): Long? = TokenExpiryTimeFlow(dataStore.data).first()
    
    /**
     * One snapshot from LastSuccessfulLoginTimeFlow.
     */
    suspend fun getLastSuccessfulLoginTime(): Long? = LastSuccessfulLoginTimeFlow(dataStore.data).first()
    
    /**
     * One snapshot from CachedUsernameFlow.
     */
    suspend fun getCachedUsername(): String? = CachedUsernameFlow(dataStore.data).first()
    
    /**
     * One snapshot from CachedPasswordHashFlow.
     */
    suspend fun getCachedPasswordHash(): String? = CachedPasswordHashFlow(dataStore.data).first()
    
    suspend fun isTokenExpired(): Boolean {
        // With no stored expiry, the token counts as expired.
        val expiryTime = getTokenExpiryTime() ?: return true
        // The comparison is inclusive: with an expiry of 1,000 ms, a clock reading of exactly
        // 1,000 already reports expired.
        return System.currentTimeMillis() >= expiryTime
    }
    
    suspend fun isTokenValid(): Boolean {
        val token = getApiToken()
        // Unlike isTokenExpired, a missing or empty token makes this false even when an expiry is
        // stored.
        if (token.isNullOrEmpty()) return false
        // A token without a stored expiry is never considered valid.
        val expiryTime = getTokenExpiryTime() ?: return false
        // Strict less-than. At exactly the expiry time this returns false, while isTokenExpired
        // returns true, so the two agree at the boundary.
        return System.currentTimeMillis() < expiryTime
    }
    
    suspend fun clearAccessToken() {
        // clearAccessTokenPreferences is called on the mutable preferences inside this single
        // edit.
        dataStore.edit { it.clearAccessTokenPreferences() }
    }

    suspend fun clearOfflineCredentials() {
        // The member clearOfflineCredentials takes no argument, so this call with the preferences
        // resolves to a different function that takes them, not to a recursive call.
        dataStore.edit { clearOfflineCredentials(it) }
    }

    /**
     * Runs two separate edits in sequence. A collector can see the access token cleared while
     * offline credentials are still stored, and if the second edit fails the first stays applied.
     */
    suspend fun clearApiTokens() {
        clearAccessToken()
        clearOfflineCredentials()
    }
    
    suspend fun setAuthSource(source: AuthSource) {
        // authSourceEdit returns the transform that edit applies.
        dataStore.edit(authSourceEdit(source))
    }
    
    suspend fun getAuthSource(): AuthSource {
        // One snapshot from AuthSourceFlow, which may be null.
        val sourceName = AuthSourceFlow(dataStore.data).first()
        return try {
            // An unset source is read as "API", so a fresh install resolves to AuthSource.API, not
            // to the IP_AS_PIN default of SetupConfig.
            AuthSource.valueOf(sourceName ?: "API")
        } catch (e: IllegalArgumentException) {
            // A stored name that matches no constant also falls back to API instead of throwing.
            AuthSource.API
        }
    }
    
    suspend fun clearAuthSource() {
        // clearAuthSourcePreferences is applied to the preferences inside one edit. getAuthSource
        // then returns API.
        dataStore.edit { it.clearAuthSourcePreferences() }
    }
    
    /**
     * Parse ISO 8601 date string to milliseconds timestamp
     * Handles formats like: 2026-02-09T12:00:00.000Z
     */
    private fun parseIso8601ToMillis(iso8601String: String): Long {
        // Instant.parse takes only a full instant with a zone designator. A date without time, or
        // a local date-time with no zone, goes to the catch.
        return try {
            // Use java.time.Instant for parsing ISO 8601
            val instant = Instant.parse(iso8601String)
            instant.toEpochMilli()
        } catch (e: Exception) {
            // The raw input is logged. The fallback adds 86,400,000 ms, which is 24 hours, so a
            // token saved with an unparsable expiry passes isTokenValid for one day.
            Log.e("DataStoreManager", "Failed to parse ISO 8601 date: $iso8601String", e)
            // Fallback: return current time + 1 day
            System.currentTimeMillis() + 86400000L
        }
    }
    
    // Flags
    suspend fun isApiConfigured(): Boolean = ApiConfiguredFlow(dataStore.data).first()
    
    /**
     * One snapshot from AuthenticatedFlow.
     */
    suspend fun isAuthenticated(): Boolean = AuthenticatedFlow(dataStore.data).first()
    
    // API Sync toggle
    suspend fun setApiSyncEnabled(enabled: Boolean) {
        // apiSyncEnabledEdit returns the transform applied by this single edit.
        dataStore.edit(apiSyncEnabledEdit(enabled))
    }
    
    /**
     * One snapshot, read once and returned.
     */
    suspend fun getApiSyncEnabled(): Boolean = ApiSyncEnabledFlow(dataStore.data).first()
    
    /**
     * Returns the flow itself, which keeps emitting for as long as it is collected.
     */
    fun isApiSyncEnabled(): Flow<Boolean> = ApiSyncEnabledFlow(dataStore.data)
    
    // FDMS settings
    suspend fun setFdmsDeviceId(deviceId: String) {
        // SetFdmsDeviceId builds a transform that is applied to the preferences within the edit.
        dataStore.edit { SetFdmsDeviceId(deviceId)(it) }
    }
    
    /**
     * Null or empty here makes isFdmsDeviceRegistered return false.
     */
    suspend fun getFdmsDeviceId(): String? = FdmsDeviceIdFlow(dataStore.data).first()
    
    suspend fun setFdmsSerialNumber(serialNumber: String) {
        // Inside the edit, it.setFdmsSerialNumber resolves to a function on the preferences
        // receiver, not to this member.
        dataStore.edit { it.setFdmsSerialNumber(serialNumber) }
    }
    
    /**
     * One snapshot from FdmsSerialNumberFlow, separate from getFdmsDeviceSerial.
     */
    suspend fun getFdmsSerialNumber(): String? = FdmsSerialNumberFlow(dataStore.data).first()
    
    suspend fun setFdmsDeviceModelName(modelName: String) {
        // SetFdmsDeviceModelName builds the transform applied inside the edit.
        dataStore.edit { SetFdmsDeviceModelName(modelName)(it) }
    }
    
    suspend fun getFdmsDeviceModelName(): String? = FdmsDeviceModelNameFlow(dataStore.data).first()
    
    suspend fun setFdmsDeviceModelVersion(modelVersion: String) {
        // SetFdmsDeviceModelVersion builds the transform applied inside the edit.
        dataStore.edit { SetFdmsDeviceModelVersion(modelVersion)(it) }
    }
    
    suspend fun getFdmsDeviceModelVersion(): String? = FdmsDeviceModelVersionFlow(dataStore.data).first()
    
    /**
     * Registration is judged only by a non-empty device ID, whatever the other FDMS keys hold.
     */
    suspend fun isFdmsDeviceRegistered(): Boolean = !getFdmsDeviceId().isNullOrEmpty()
    
    suspend fun clearFdmsRegistration() {
        // As with clearOfflineCredentials, the call with the preferences resolves to a function
        // taking them, not to this no-argument member.
        dataStore.edit { clearFdmsRegistration(it) }
    }

    /**
     * @deprecated FDMS state is automatic. Use registration/config sync flow instead.
     */
    @Deprecated(
        message = "FDMS state is automatic. Use registration/config sync flow instead."
    )
    suspend fun setFdmsEnabled(enabled: Boolean) {
        // it.setFdmsEnabled resolves to a function on the preferences receiver, not to this
        // member.
        dataStore.edit { it.setFdmsEnabled(enabled) }
    }

    /**
     * @deprecated Use GetFdmsReadinessUseCase.isOperational() instead.
     */
    @Deprecated(
        message = "Use GetFdmsReadinessUseCase.isOperational() instead"
    )
    /**
     * One snapshot from FdmsEnabledFlow.
     */
    suspend fun isFdmsEnabled(): Boolean = FdmsEnabledFlow(dataStore.data).first()


    /**
     * FDMS Environment Configuration
     */
    suspend fun getFdmsEnvironment(): String {
        val data = dataStore.data
        // An unset environment reads as "TEST", matching the fdmsEnvironment flow.
        return data.map { it[Keys.FDMS_ENVIRONMENT] ?: "TEST" }.first()
    }

    suspend fun setFdmsEnvironment(environment: String) {
        // Stores any string. Only an exact "TEST" makes isFdmsTestEnvironment return true.
        dataStore.edit { it[Keys.FDMS_ENVIRONMENT] = environment }
    }

    suspend fun isFdmsTestEnvironment(): Boolean {
        // Exact, case-sensitive match. A stored "test" or "Test" counts as non-test, while an
        // unset value counts as test.
        return getFdmsEnvironment() == "TEST"
    }

    /**
     * FDMS Default HS Codes Configuration
     * Configure HS codes for VATABLE, ZERO_RATED, and EXEMPT items
     */
    suspend fun setFdmsDefaultHsVatable(hsCode: String) {
        // Each HS code is stored unvalidated under its own key.
        dataStore.edit { it[Keys.FDMS_DEFAULT_HS_VATABLE] = hsCode }
    }

    suspend fun getFdmsDefaultHsVatable(): String? {
        val data = dataStore.data
        // Returns null while unset. The DeviceFields defaults are not applied here.
        return data.map { it[Keys.FDMS_DEFAULT_HS_VATABLE] }.first()
    }

    suspend fun setFdmsDefaultHsZeroRated(hsCode: String) {
        dataStore.edit { it[Keys.FDMS_DEFAULT_HS_ZERO_RATED] = hsCode }
    }

    suspend fun getFdmsDefaultHsZeroRated(): String? {
        val data = dataStore.data
        // Returns null while unset, like the other HS code getters.
        return data.map { it[Keys.FDMS_DEFAULT_HS_ZERO_RATED] }.first()
    }

    suspend fun setFdmsDefaultHsExempt(hsCode: String) {
        dataStore.edit { it[Keys.FDMS_DEFAULT_HS_EXEMPT] = hsCode }
    }

    suspend fun getFdmsDefaultHsExempt(): String? {
        val data = dataStore.data
        // Null while unset, and after clearFdmsDefaultHsCodes.
        return data.map { it[Keys.FDMS_DEFAULT_HS_EXEMPT] }.first()
    }

    /**
     * Removes all three codes in one edit. Each getter then returns null.
     */
    suspend fun clearFdmsDefaultHsCodes() {
        // One edit, so observers never see a partial clear.
        dataStore.edit {
            it.remove(Keys.FDMS_DEFAULT_HS_VATABLE)
            it.remove(Keys.FDMS_DEFAULT_HS_ZERO_RATED)
            it.remove(Keys.FDMS_DEFAULT_HS_EXEMPT)
        }
    }

    /**
     * FDMS Shift Binding Configuration
     */
    suspend fun getFdmsShiftBindingEnabled(): Boolean {
        val data = dataStore.data
        // False when unset.
        return data.map { it[Keys.FDMS_SHIFT_BINDING_ENABLED] ?: false }.first()
    }

    suspend fun setFdmsShiftBindingEnabled(enabled: Boolean) {
        dataStore.edit { it[Keys.FDMS_SHIFT_BINDING_ENABLED] = enabled }
    }

    /**
     * FDMS Corrections Feature Flag
     */
    suspend fun getCorrectionsEnabled(): Boolean {
        val data = dataStore.data
        // False when unset. DeviceFields also defaults correctionsEnabled to false.
        return data.map { it[Keys.CORRECTIONS_ENABLED] ?: false }.first()
    }

    suspend fun setCorrectionsEnabled(enabled: Boolean) {
        dataStore.edit { it[Keys.CORRECTIONS_ENABLED] = enabled }
    }

    /**
     * VAT Classification Cache
     * Tracks when the VAT/HS cache was last updated
     */
    suspend fun getVatCacheLastUpdated(): Instant? {
        val data = dataStore.data
        // The stored epoch milliseconds are converted back to an Instant. Null means the cache was
        // never stamped.
        return data.map { it[Keys.VAT_CACHE_LAST_UPDATED] }.first()?.let { Instant.ofEpochMilli(it) }
    }

    suspend fun setVatCacheLastUpdated(instant: Instant) {
        // toEpochMilli keeps millisecond precision and drops any finer part of the Instant.
        dataStore.edit { it[Keys.VAT_CACHE_LAST_UPDATED] = instant.toEpochMilli() }
    }

    suspend fun isVatCacheStale(): Boolean {
        // A cache that was never updated counts as stale.
        val lastUpdated = getVatCacheLastUpdated() ?: return true
        // 24 * 60 * 60 * 1000 is computed in Int as 86,400,000, within the Int range, then widened
        // when subtracted from the Long millisecond clock.
        val cutoff = Instant.now().toEpochMilli() - (24 * 60 * 60 * 1000) // 24 hours
        // Strictly older than the cutoff. An update exactly 24 hours old is not yet stale.
        return lastUpdated.toEpochMilli() < cutoff
    }

    /**
     * FDMS Import Details
     * Tracks whether FDMS data was imported and when
     */
    suspend fun getFdmsImportSource(): String {
        val data = dataStore.data
        // "" when no import has been recorded.
        return data.map { it[Keys.FDMS_IMPORT_SOURCE] ?: "" }.first()
    }

    suspend fun getFdmsImportTimestamp(): Instant? {
        val data = dataStore.data
        // Null when no import has been recorded.
        return data.map { it[Keys.FDMS_IMPORT_TIMESTAMP] }.first()?.let { Instant.ofEpochMilli(it) }
    }

    /**
     * The default timestamp is evaluated at each call, and source and timestamp are written in one
     * edit, so they change together.
     */
    suspend fun setFdmsImportDetails(source: String, timestamp: Instant = Instant.now()) {
        dataStore.edit {
            it[Keys.FDMS_IMPORT_SOURCE] = source
            it[Keys.FDMS_IMPORT_TIMESTAMP] = timestamp.toEpochMilli()
        }
    }

    suspend fun clearFdmsImportDetails() {
        // Removes both import keys together.
        dataStore.edit {
            it.remove(Keys.FDMS_IMPORT_SOURCE)
            it.remove(Keys.FDMS_IMPORT_TIMESTAMP)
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
        // All six values and the timestamp are written in one edit, so both staleness checks
        // restart from this moment.
        dataStore.edit {
            it[Keys.FDMS_CACHED_TAXPAYER_NAME] = taxpayerName
            it[Keys.FDMS_CACHED_TAXPAYER_TIN] = taxpayerTin
            it[Keys.FDMS_CACHED_VAT_NUMBER] = vatNumber
            it[Keys.FDMS_CACHED_CERTIFICATE_VALID_TILL] = certificateValidTill
            it[Keys.FDMS_CACHED_QR_URL] = qrUrl
            it[Keys.FDMS_CACHED_OPERATING_MODE] = operatingMode
            // Stamped with the device clock at save time, not with a time supplied by the caller.
            it[Keys.FDMS_CACHED_CONFIG_TIMESTAMP] = Instant.now().toEpochMilli()
        }
    }

    /**
     * Get cached FDMS taxpayer name
     * @deprecated Use DeviceStateDao.getFirst()?.taxpayerName instead.
     */
    @Deprecated("Use DeviceStateDao.getFirst()?.taxpayerName instead")
    suspend fun getFdmsCachedTaxpayerName(): String {
        val data = dataStore.data
        // "" when unset, whether it was never cached or removed.
        return data.map { it[Keys.FDMS_CACHED_TAXPAYER_NAME] ?: "" }.first()
    }

    /**
     * Get cached FDMS taxpayer TIN
     * @deprecated Use DeviceStateDao.getFirst()?.taxpayerTin instead
     */
    @Deprecated("Use DeviceStateDao.getFirst()?.taxpayerTin instead")
    suspend fun getFdmsCachedTaxpayerTin(): String {
        val data = dataStore.data
        // Same "" fallback as the other cached string getters.
        return data.map { it[Keys.FDMS_CACHED_TAXPAYER_TIN] ?: "" }.first()
    }

    /**
     * Get cached FDMS VAT number
     * @deprecated Use DeviceStateDao.getFirst()?.vatNumber instead
     */
    @Deprecated("Use DeviceStateDao.getFirst()?.vatNumber instead")
    suspend fun getFdmsCachedVatNumber(): String {
        val data = dataStore.data
        // "" when unset.
        return data.map { it[Keys.FDMS_CACHED_VAT_NUMBER] ?: "" }.first()
    }

    /**
     * Get cached FDMS certificate valid till date
     * @deprecated Use DeviceStateDao.getFirst()?.certificateValidTill instead
     */
    @Deprecated("Use DeviceStateDao.getFirst()?.certificateValidTill instead")
    suspend fun getFdmsCachedCertificateValidTill(): String {
        val data = dataStore.data
        // Returns the certificate date exactly as it was stored, with no parsing.
        return data.map { it[Keys.FDMS_CACHED_CERTIFICATE_VALID_TILL] ?: "" }.first()
    }

    /**
     * Get cached FDMS QR URL
     * @deprecated Use DeviceStateDao.getFirst()?.qrCodeBaseUrl instead
     */
    @Deprecated("Use DeviceStateDao.getFirst()?.qrCodeBaseUrl instead")
    suspend fun getFdmsCachedQrUrl(): String {
        val data = dataStore.data
        // "" when unset.
        return data.map { it[Keys.FDMS_CACHED_QR_URL] ?: "" }.first()
    }

    /**
     * Get cached FDMS operating mode
     * @deprecated Use DeviceStateDao.getFirst()?.operatingMode instead
     */
    @Deprecated("Use DeviceStateDao.getFirst()?.operatingMode instead")
    suspend fun getFdmsCachedOperatingMode(): String {
        val data = dataStore.data
        // An unset mode reads as "ONLINE", the only cached field here with a non-empty fallback.
        return data.map { it[Keys.FDMS_CACHED_OPERATING_MODE] ?: "ONLINE" }.first()
    }

    /**
     * Set cached taxpayer name
     * @deprecated Use DeviceStateDao.updateConfigExtended() instead
     */
    @Deprecated("Use DeviceStateDao.updateConfigExtended() instead")
    suspend fun setFdmsCachedTaxpayerName(name: String) {
        // The single-field cached setters leave FDMS_CACHED_CONFIG_TIMESTAMP unchanged, so they do
        // not reset the staleness checks.
        dataStore.edit { it[Keys.FDMS_CACHED_TAXPAYER_NAME] = name }
    }

    /**
     * Set cached taxpayer TIN
     * @deprecated Use DeviceStateDao.updateConfigExtended() instead
     */
    @Deprecated("Use DeviceStateDao.updateConfigExtended() instead")
    suspend fun setFdmsCachedTaxpayerTin(tin: String) {
        // Does not touch the config timestamp.
        dataStore.edit { it[Keys.FDMS_CACHED_TAXPAYER_TIN] = tin }
    }

    /**
     * Set cached VAT number
     * @deprecated Use DeviceStateDao.updateConfigExtended() instead
     */
    @Deprecated("Use DeviceStateDao.updateConfigExtended() instead")
    suspend fun setFdmsCachedVatNumber(vatNumber: String) {
        // Does not touch the config timestamp.
        dataStore.edit { it[Keys.FDMS_CACHED_VAT_NUMBER] = vatNumber }
    }

    /**
     * Set cached operating mode
     * @deprecated Use DeviceStateDao.updateConfigExtended() instead
     */
    @Deprecated("Use DeviceStateDao.updateConfigExtended() instead")
    suspend fun setFdmsCachedOperatingMode(mode: String) {
        // Does not touch the config timestamp.
        dataStore.edit { it[Keys.FDMS_CACHED_OPERATING_MODE] = mode }
    }

    /**
     * Set cached QR URL
     * @deprecated Use DeviceStateDao.updateConfigExtended() instead
     */
    @Deprecated("Use DeviceStateDao.updateConfigExtended() instead")
    suspend fun setFdmsCachedQrUrl(qrUrl: String) {
        // Does not touch the config timestamp.
        dataStore.edit { it[Keys.FDMS_CACHED_QR_URL] = qrUrl }
    }


    suspend fun getFdmsConfigCacheTimestamp(): Instant? {
        // Raw epoch milliseconds written by saveFdmsConfigurationCache.
        val timestamp = dataStore.data.map { it[Keys.FDMS_CACHED_CONFIG_TIMESTAMP] }.first()
        return timestamp?.let { Instant.ofEpochMilli(it) }
    }

    // Stale after 24 hours
    suspend fun isFdmsConfigCacheStale(): Boolean {
        // No timestamp means stale.
        val timestamp = getFdmsConfigCacheTimestamp() ?: return true
        val now = Instant.now()
        // A clock set back before the timestamp gives a negative age, which reports not stale.
        val ageMs = now.toEpochMilli() - timestamp.toEpochMilli()
        // 86,400,000 ms is 24 hours. The test is strict, so a cache exactly 24 hours old is not
        // yet stale.
        return ageMs > 86_400_000L
    }

    // Critically stale after 48 hours
    suspend fun isFdmsConfigCacheCriticallyStale(): Boolean {
        // No timestamp also counts as critically stale.
        val timestamp = getFdmsConfigCacheTimestamp() ?: return true
        val now = Instant.now()
        val ageMs = now.toEpochMilli() - timestamp.toEpochMilli()
        // 172,800,000 ms is 48 hours, again strict. Any age above it is also above 24 hours, so
        // critically stale implies stale.
        return ageMs > 172_800_000L
    }

    suspend fun setFdmsLastStatusTimestamp(timestamp: Instant) {
        // Stored as epoch milliseconds.
        dataStore.edit { it[Keys.FDMS_LAST_STATUS_TIMESTAMP] = timestamp.toEpochMilli() }
    }

    suspend fun getFdmsLastStatusTimestamp(): Instant? {
        val timestamp = dataStore.data.map { it[Keys.FDMS_LAST_STATUS_TIMESTAMP] }.first()
        // Null until setFdmsLastStatusTimestamp has run.
        return timestamp?.let { Instant.ofEpochMilli(it) }
    }

    suspend fun isFdmsStatusStale(thresholdMs: Long): Boolean {
        // A status that was never recorded is stale whatever the threshold.
        val timestamp = getFdmsLastStatusTimestamp() ?: return true
        val now = Instant.now()
        val ageMs = now.toEpochMilli() - timestamp.toEpochMilli()
        // The threshold is in milliseconds and chosen by the caller. With 300,000 and a last
        // status 360,000 ms ago, this returns true.
        return ageMs > thresholdMs
    }

    suspend fun setFdmsConfigValidationRequired(required: Boolean) {
        // Stored as an explicit boolean. clearFdmsConfigurationCache removes it.
        dataStore.edit { it[Keys.FDMS_CONFIG_VALIDATION_REQUIRED] = required }
    }

    suspend fun isFdmsConfigValidationRequired(): Boolean {
        // False when unset.
        return dataStore.data.map { it[Keys.FDMS_CONFIG_VALIDATION_REQUIRED] ?: false }.first()
    }

    suspend fun clearFdmsConfigurationCache() {
        // Removes only the timestamp and the validation flag. The cached taxpayer values stay
        // readable, but both staleness checks return true until saveFdmsConfigurationCache runs
        // again.
        dataStore.edit {
            it.remove(Keys.FDMS_CACHED_CONFIG_TIMESTAMP)
            it.remove(Keys.FDMS_CONFIG_VALIDATION_REQUIRED)
        }
    }

    // All reads and writes go through DataStore to avoid stale or divergent values.
    suspend fun setFdmsDeviceSerial(serial: String) {
        // Writes FDMS_DEVICE_SERIAL, the key behind the fdmsDeviceSerial flow.
        dataStore.edit { it[Keys.FDMS_DEVICE_SERIAL] = serial }
    }

    suspend fun getFdmsDeviceSerial(): String? {
        // Null when unset. It is not affected by clearFdmsDeviceInfo.
        return dataStore.data.map { it[Keys.FDMS_DEVICE_SERIAL] }.first()
    }

    suspend fun setFdmsRegistrationDate(timestampMillis: Long) {
        // Takes raw epoch milliseconds, unlike setters that take an Instant.
        dataStore.edit { it[Keys.FDMS_REGISTRATION_DATE] = timestampMillis }
    }

    suspend fun getFdmsRegistrationDate(): Instant? {
        val millis = dataStore.data.map { it[Keys.FDMS_REGISTRATION_DATE] }.first()
        // Null when unset.
        return millis?.let { Instant.ofEpochMilli(it) }
    }

    @Deprecated("Use DeviceStateDao. Certificate expiry is stored in DeviceStateEntity.certificateValidTill")
    suspend fun setFdmsCertificateExpiry(timestampMillis: Long) {
        // Takes raw epoch milliseconds.
        dataStore.edit { it[Keys.FDMS_CERTIFICATE_EXPIRY] = timestampMillis }
    }

    @Deprecated("Use DeviceStateDao.getFirst()?.certificateValidTill instead")
    suspend fun getFdmsCertificateExpiry(): Instant? {
        val millis = dataStore.data.map { it[Keys.FDMS_CERTIFICATE_EXPIRY] }.first()
        // Null when unset.
        return millis?.let { Instant.ofEpochMilli(it) }
    }

    @Deprecated("Use DeviceStateDao. Branch info is stored in DeviceStateEntity")
    suspend fun setFdmsBranchName(branchName: String) {
        // The branch setters each write one key in its own edit.
        dataStore.edit { it[Keys.FDMS_BRANCH_NAME] = branchName }
    }

    @Deprecated("Use DeviceStateDao.getFirst()?.branchName instead")
    suspend fun getFdmsBranchName(): String? {
        // Null while unset.
        return dataStore.data.map { it[Keys.FDMS_BRANCH_NAME] }.first()
    }

    @Deprecated("Use DeviceStateDao. Branch info is stored in DeviceStateEntity")
    suspend fun setFdmsBranchAddressLine1(addressLine1: String) {
        // Stored unvalidated.
        dataStore.edit { it[Keys.FDMS_BRANCH_ADDRESS_LINE1] = addressLine1 }
    }

    @Deprecated("Use DeviceStateDao.getFirst()?.branchAddressLine1 instead")
    suspend fun getFdmsBranchAddressLine1(): String? {
        // Null while unset.
        return dataStore.data.map { it[Keys.FDMS_BRANCH_ADDRESS_LINE1] }.first()
    }

    @Deprecated("Use DeviceStateDao. Branch info is stored in DeviceStateEntity")
    suspend fun setFdmsBranchAddressLine2(addressLine2: String) {
        // Stored unvalidated.
        dataStore.edit { it[Keys.FDMS_BRANCH_ADDRESS_LINE2] = addressLine2 }
    }

    @Deprecated("Use DeviceStateDao.getFirst()?.branchAddressLine2 instead")
    suspend fun getFdmsBranchAddressLine2(): String? {
        // Null while unset.
        return dataStore.data.map { it[Keys.FDMS_BRANCH_ADDRESS_LINE2] }.first()
    }

    @Deprecated("Use DeviceStateDao. Branch info is stored in DeviceStateEntity")
    suspend fun setFdmsBranchCity(city: String) {
        // Stored unvalidated.
        dataStore.edit { it[Keys.FDMS_BRANCH_CITY] = city }
    }

    @Deprecated("Use DeviceStateDao.getFirst()?.branchCity instead")
    suspend fun getFdmsBranchCity(): String? {
        // Null while unset.
        return dataStore.data.map { it[Keys.FDMS_BRANCH_CITY] }.first()
    }

    @Deprecated(message = "Use DeviceStateDao. Branch info is stored in DeviceStateEntity")
    suspend fun setFdmsBranchProvince(province: String) {
        // Stored unvalidated.
        dataStore.edit { it[Keys.FDMS_BRANCH_PROVINCE] = province }
    }

    @Deprecated(message = "Use DeviceStateDao.getFirst()?.branchProvince instead")
    suspend fun getFdmsBranchProvince(): String? {
        // Null while unset.
        return dataStore.data.map { it[Keys.FDMS_BRANCH_PROVINCE] }.first()
    }

    @Deprecated(message = "Use DeviceStateDao. Branch info is stored in DeviceStateEntity")
    suspend fun setFdmsBranchPhone(phone: String) {
        // Stored unvalidated.
        dataStore.edit { it[Keys.FDMS_BRANCH_PHONE] = phone }
    }

    @Deprecated(message = "Use DeviceStateDao.getFirst()?.branchPhone instead")
    suspend fun getFdmsBranchPhone(): String? {
        // Null while unset.
        return dataStore.data.map { it[Keys.FDMS_BRANCH_PHONE] }.first()
    }

    @Deprecated(message = "Use DeviceStateDao. Branch info is stored in DeviceStateEntity")
    suspend fun setFdmsBranchEmail(email: String) {
        // Stored unvalidated.
        dataStore.edit { it[Keys.FDMS_BRANCH_EMAIL] = email }
    }

    @Deprecated(message = "Use DeviceStateDao.getFirst()?.branchEmail instead")
    suspend fun getFdmsBranchEmail(): String? {
        // Null while unset.
        return dataStore.data.map { it[Keys.FDMS_BRANCH_EMAIL] }.first()
    }

    suspend fun setFdmsTaxpayerDayMaxHrs(maxHours: Int) {
        // Stored as an Int with no range check.
        dataStore.edit { it[Keys.FDMS_TAXPAYER_DAY_MAX_HRS] = maxHours }
    }

    suspend fun getFdmsTaxpayerDayMaxHrs(): Int? {
        // Null when unset. The DeviceFields defaults of 24 and 2 are not applied here.
        return dataStore.data.map { it[Keys.FDMS_TAXPAYER_DAY_MAX_HRS] }.first()
    }

    suspend fun setFdmsTaxpayerDayNotificationHrs(notificationHours: Int) {
        // Stored as an Int with no range check.
        dataStore.edit { it[Keys.FDMS_TAXPAYER_DAY_NOTIFICATION_HRS] = notificationHours }
    }

    suspend fun getFdmsTaxpayerDayNotificationHrs(): Int? {
        // Null when unset.
        return dataStore.data.map { it[Keys.FDMS_TAXPAYER_DAY_NOTIFICATION_HRS] }.first()
    }

    suspend fun setFdmsRegistrationComplete(complete: Boolean) {
        // Explicit flag. clearFdmsDeviceInfo removes it.
        dataStore.edit { it[Keys.FDMS_REGISTRATION_COMPLETE] = complete }
    }

    suspend fun getFdmsRegistrationComplete(): Boolean? {
        // Nullable, so callers can tell never-set from false, unlike the fdmsRegistrationComplete
        // flow.
        return dataStore.data.map { it[Keys.FDMS_REGISTRATION_COMPLETE] }.first()
    }

    suspend fun setFdmsLastConfigFetch(timestampMillis: Long) {
        // Takes raw epoch milliseconds.
        dataStore.edit { it[Keys.FDMS_LAST_CONFIG_FETCH] = timestampMillis }
    }

    suspend fun getFdmsLastConfigFetch(): Instant? {
        // Null when unset or after clearFdmsDeviceInfo.
        return dataStore.data.map { it[Keys.FDMS_LAST_CONFIG_FETCH] }.first()?.let {
            Instant.ofEpochMilli(it)
        }
    }

    suspend fun setFdmsApiVerified(verified: Boolean) {
        // Stored as an explicit flag.
        dataStore.edit { it[Keys.FDMS_API_VERIFIED] = verified }
    }

    suspend fun getFdmsApiVerified(): Boolean? {
        // Null when unset.
        return dataStore.data.map { it[Keys.FDMS_API_VERIFIED] }.first()
    }

    suspend fun clearFdmsDeviceInfo() {
        // Resets registration status, last config fetch, API verification and both ping keys in
        // one edit. Afterwards isFdmsPingDue returns true. Device ID, serial and registration date
        // are left as they are.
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
        // The frequency is in minutes. isFdmsPingDue converts it to milliseconds.
        dataStore.edit { it[Keys.FDMS_PING_REPORTING_FREQUENCY] = frequencyMinutes }
    }

    suspend fun getFdmsPingReportingFrequency(): Int? {
        // Null when unset. The FdmsData default of 15 is not applied here.
        return dataStore.data.map { it[Keys.FDMS_PING_REPORTING_FREQUENCY] }.first()
    }

    suspend fun setFdmsLastPingTimestamp(timestamp: Instant) {
        // Stored as epoch milliseconds.
        dataStore.edit { it[Keys.FDMS_LAST_PING_TIMESTAMP] = timestamp.toEpochMilli() }
    }

    suspend fun getFdmsLastPingTimestamp(): Instant? {
        // Converted back to an Instant, or null when unset.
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
        // Either value missing makes a ping due immediately.
        val lastPing = getFdmsLastPingTimestamp() ?: return true
        val frequencyMinutes = getFdmsPingReportingFrequency() ?: return true

        val now = Instant.now()
        val timeSinceLastPing = now.toEpochMilli() - lastPing.toEpochMilli()
        // The multiplication is done in Long, so a large minute count cannot overflow Int. 15
        // minutes gives 900,000 ms.
        val frequencyMillis = frequencyMinutes * 60000L

        // Inclusive. With a 15-minute frequency, 600,000 ms after the last ping no ping is due,
        // and at 900,000 ms one is. A frequency of 0 makes every check due.
        return timeSinceLastPing >= frequencyMillis
    }

    // ========== Logo Settings ==========

    /**
     * Check if logo printing is enabled.
     */
    suspend fun isLogoEnabled(): Boolean {
        // Reports the flag only. Whether logo data exists is checked separately by hasLogoData.
        return dataStore.data.map { it[Keys.LOGO_ENABLED] ?: false }.first()
    }

    /**
     * Enable or disable logo printing.
     */
    suspend fun setLogoEnabled(enabled: Boolean) {
        // Does not touch the stored logo data.
        dataStore.edit { it[Keys.LOGO_ENABLED] = enabled }
    }

    /**
     * Get the logo ZPL hex data.
     */
    suspend fun getLogoZplHex(): String? {
        // Null when unset or after clearLogoData.
        return dataStore.data.map { it[Keys.LOGO_ZPL_HEX] }.first()
    }

    /**
     * Get the logo ESC/POS data as byte array.
     */
    suspend fun getLogoEscPosBytes(): ByteArray? {
        val base64 = dataStore.data.map { it[Keys.LOGO_ESC_POS_BASE64] }.first()
        return base64?.let {
            try {
                // Android Base64 with DEFAULT flags, decoded again on every call. Malformed input
                // throws IllegalArgumentException, which is logged and turned into null.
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
        // All three keys are written in one edit. The Base64 text is not checked here, so bad
        // input only shows up when getLogoEscPosBytes returns null.
        dataStore.edit {
            it[Keys.LOGO_ZPL_HEX] = zplHex
            it[Keys.LOGO_ESC_POS_BASE64] = escPosBase64
            // Stamped with the device clock at save time.
            it[Keys.LOGO_TIMESTAMP] = System.currentTimeMillis()
        }
    }

    /**
     * Clear all logo data.
     */
    suspend fun clearLogoData() {
        // Removes the logo data and its timestamp together. LOGO_ENABLED keeps its value.
        dataStore.edit {
            it.remove(Keys.LOGO_ZPL_HEX)
            it.remove(Keys.LOGO_ESC_POS_BASE64)
            it.remove(Keys.LOGO_TIMESTAMP)
        }
    }

    /**
     * Get the timestamp when logo was last saved.
     */
    suspend fun getLogoTimestamp(): Instant? {
        // Null when no logo has been saved.
        return dataStore.data.map { it[Keys.LOGO_TIMESTAMP] }.first()?.let { millis ->
            Instant.ofEpochMilli(millis)
        }
    }

    /**
     * Check if logo data is available (both ZPL and ESC/POS).
     */
    suspend fun hasLogoData(): Boolean {
        return dataStore.data.map {
            // Checks presence only, so empty strings saved by saveLogoData still count as data.
            it[Keys.LOGO_ZPL_HEX] != null && it[Keys.LOGO_ESC_POS_BASE64] != null
        }.first()
    }

    // ==================== Recent Searches ====================

    /**
     * Get the preference key for a specific screen type.
     */
    private fun getRecentSearchesKey(screenType: String): Preferences.Key<String> {
        // Kotlin's lowercase() is locale-independent, so "Products" and "PRODUCTS" both map to the
        // products key. Any other name throws.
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
        // The key is resolved when the flow is built, so an unknown screen type throws at call
        // time, not on collection.
        val key = getRecentSearchesKey(screenType)
        return dataStore.data.map { preferences ->
            val jsonString = preferences[key]
            if (jsonString != null) {
                try {
                    // Stored text that is not a JSON string array decodes to an empty list instead
                    // of failing the flow.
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
        val searchTerm = query.trim()
        // A blank query is ignored, and the trimmed text is what gets compared and stored.
        if (searchTerm.isEmpty()) return

        // An unknown screen type throws before the edit starts.
        val key = getRecentSearchesKey(screenType)

        // The read-modify-write happens inside one edit, and DataStore runs edits one at a time,
        // so two concurrent adds both end up in the list.
        dataStore.edit { preferences ->
            val currentJson = preferences[key]
            val currentSearches = if (currentJson != null) {
                try {
                    json.decodeFromString<List<String>>(currentJson)
                } catch (e: Exception) {
                    // A corrupt stored list is discarded, leaving only the new term after this
                    // edit.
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

            // With stored [b,a,c,d,e], adding "a" filters to [b,c,d,e] and prepends to
            // [a,b,c,d,e]. Adding "f" instead gives six entries, and take(5) drops "e". Matching
            // is case-sensitive, so "Milk" and "milk" are kept as separate entries.
            preferences[key] = json.encodeToString(updatedSearches)
        }
    }
    suspend fun clearRecentSearches(screenType: String) {
        // An unknown screen type throws before any edit. Otherwise the key is removed, and the
        // flow then emits an empty list.
        val recentSearchesKey = getRecentSearchesKey(screenType)
        dataStore.edit { preferences ->
            preferences.remove(recentSearchesKey)
        }
    }

    // Minimal parser for the flat string arrays written by toJsonArray
    internal fun parseJsonArray(json: String): List<String> {
        return try {
            // Blank input or "[]" returns an empty list without splitting.
            if (json == "[]" || json.isBlank()) {
                emptyList()
            } else {
                // "[\"a\", \"b\"]" loses its brackets, splits on commas into "\"a\"" and " \"b\"",
                // then each part is trimmed and unquoted to give [a, b]. Empty pieces such as
                // those from "[,]" are dropped.
                json.trim()
                    .removePrefix("[")
                    .removeSuffix("]")
                    .split(",")
                    .map { it.trim().removeSurrounding("\"") }
                    .filter { it.isNotEmpty() }
            }
        } catch (e: Exception) {
            // The input is logged and an empty list is returned on failure.
            Log.e("DataStoreManager", "Failed to parse recent searches JSON: $json", e)
            emptyList()
        }
    }

    internal fun toJsonArray(list: List<String>): String {
        // Each item is wrapped in quotes with inner quotes backslash-escaped. listOf("a", "b")
        // gives ["a","b"], and an empty list gives "[]".
        return list.joinToString(",", "[", "]") { "\"" + it.replace("\"", "\\\"") + "\"" }
    }

    suspend fun getAccountDefaultCurrency(): String {
        // Reads the whole snapshot, then the key. Falls back to "USD" when unset.
        return dataStore.data.first()[Keys.ACCOUNT_DEFAULT_CURRENCY] ?: "USD"
    }

    fun accountDefaultCurrencyFlow(): Flow<String> {
        // Same "USD" fallback as the suspend getter.
        return dataStore.data.map { preferences ->
            preferences[Keys.ACCOUNT_DEFAULT_CURRENCY] ?: "USD"
        }
    }

    /**
     * The currency code is stored as given.
     */
    suspend fun setAccountDefaultCurrency(code: String) {
        dataStore.edit { preferences ->
            preferences[Keys.ACCOUNT_DEFAULT_CURRENCY] = code
        }
    }

    suspend fun getAccountSortOrder(): String {
        // Falls back to "ACCOUNT_NUMBER" when unset.
        return dataStore.data.first()[Keys.ACCOUNT_SORT_ORDER] ?: "ACCOUNT_NUMBER"
    }

    fun accountSortOrderFlow(): Flow<String> {
        // Same fallback as getAccountSortOrder.
        return dataStore.data.map { preferences ->
            preferences[Keys.ACCOUNT_SORT_ORDER] ?: "ACCOUNT_NUMBER"
        }
    }

    /**
     * Any string is stored. Readers only substitute the default when the key is absent.
     */
    suspend fun setAccountSortOrder(order: String) {
        dataStore.edit { preferences ->
            preferences[Keys.ACCOUNT_SORT_ORDER] = order
        }
    }


    /** One entry of DeviceFields.vatRates. */
    class VATRate

    // Essential device fields (only fields with actual implementation)
    data class DeviceFields(
        // Core identification
        val deviceId: String? = null,
        val macAddress: String? = null,
        val deviceType: String = "POS",

        // FDMS/ZIMRA integration (populated from API registration response)
        val fdmsDeviceSerialNo: String? = null,
        val fdmsRegistrationDate: Long? = null,
        val fdmsVatNumber: String? = null,
        val fdmsTaxpayerName: String? = null,
        val fdmsTaxpayerTin: String? = null,

        // Device creation/update timestamps
        val createdDate: Long = System.currentTimeMillis(),
        val updatedDate: Long = System.currentTimeMillis(),
        val activationCode: String? = null,

        // Branch configuration
        val branchName: String? = null,
        val branchAddressLine1: String? = null,
        val branchAddressLine2: String? = null,
        val branchCity: String? = null,
        val branchProvince: String? = null,
        val branchPhoneNo: String? = null,
        val branchEmail: String? = null,
        val taxpayerDayMaxHrs: Int = 24,
        val taxpayerDayNotificationHrs: Int = 2,

        // VAT/Tax Configuration
        val vatRates: List<VATRate> = emptyList(),  // Configurable VAT rates list
        val defaultHsVatable: String = "VAT_STANDARD_15",  // Default VAT rate ID
        val defaultHsZeroRated: String = "VAT_ZERO_0",  // Default zero-rated VAT ID
        val defaultHsExempt: String = "VAT_EXEMPT_NX",  // Default exempt VAT ID
        val vatCacheLastUpdated: Long = 0L,  // Timestamp of last VAT cache update
        val vatCacheVersion: Int = 0,  // Version counter for cache invalidation

        // Correction/Credit Note Permissions
        val correctionsEnabled: Boolean = false,  // Toggle correction/credit note feature

        // FDMS Configuration Cache (from backend)
        val fdmsCertificateValidTill: String? = null,
        val fdmsQrUrl: String? = null,
        val fdmsOperatingMode: String? = null,
        val fdmsBranchName: String? = null,
        val fdmsBranchAddress: String? = null,
        val fdmsConfigCachedAt: Long? = null,
        val fdmsConfigValidationRequired: Boolean = false,

        // FDMS Import Metadata
        val fdmsImportSource: String? = null,  // API, MANUAL, IOT_DEVICE
        val fdmsImportTimestamp: Long? = null,
        val fdmsLastStatusTimestamp: Long? = null,

        // FDMS Compliance
        val fdmsEnabled: Boolean = true,  // Backend decides if FDMS is required
        val fdmsInternetCheckInterval: Int = 3,  // Internet check interval in ATTEMPTS between checks (0 = check every attempt, 1 = every other attempt, 2 = every 3rd attempt, etc.)
        val fdmsFiscalDayEnforcementStrict: Boolean = true,  // Block operations if no open fiscal day
        val fdmsShiftBindingEnabled: Boolean = true,  // Shift requires open fiscal day
        val fdmsLastConfigFetch: Long? = null  // Timestamp of last config fetch
    )

    // TIN suffix list entry
    data class TinSuffixEntry(
        val id: String,
        val tinSuffix: String,
        val description: String = ""
    )

    // Recently searched entries
    data class RecentSearchEntry(val value: String, val label: String)

    // Printer configuration
    data class PrinterConfig(
        val name: String = "Not Set",
        val macAddress: String = "Not Set",
        val language: String = "Not Set",
        val manufacturer: String = "Not Set"
    )

    // Company information
    data class CompanyInfo(
        val name: String = "Not Set",
        val address: String = "Not Set",
        val email: String = "Not Set",
        val phone: String = "Not Set",
        val tinNumber: String = "Not Set",
        val vatNumber: String = "Not Set"
    )

    // Shift information
    data class ShiftInfo(
        val number: String = "Not Set",
        val username: String = "Not Set",
        val userId: String = "Not Set",
        val area: String = "Not Set",
        val type: String = "Not Set",
        val status: String = "Not Set",
        val dateStarted: String = "Not Set",
        val isClosed: Boolean = false
    )

    // User details
    data class UserDetails(
        val firstName: String = "Not Set",
        val lastName: String = "Not Set"
    )

    // Setup configuration
    data class SetupConfig(
        val manualReceipting: Boolean = true,
        val useBankCodes: Boolean = false,
        val shiftReport: Boolean = false,
        val reprintLabel: String = "Not Set",
        val reprintLimit: Long = 0L,
        val receiptNumberFormat: String = "Device-specific prefix",
        val useApiSync: Boolean = false, // Toggle between API and BLE sync (legacy)
        val authSource: AuthSource = AuthSource.IP_AS_PIN,
        val apiBaseUrl: String? = null,
        val apiToken: String? = null,
        val refreshToken: String? = null,
        val apiBaseUrlFdmsVerified: Boolean = false, // Store whether FDMS is verified for current API Base URL
        // TIN suffix configuration
        val tenantId: String? = null, // Tenant ID for TIN resolution
        val marshalId: String? = null // Marshal ID for TIN resolution
    )

    // Setup wizard step completion status
    data class SetupStepCompletionStatus(
        val welcomePermissionsCompleted: Boolean = false,
        val printerSetupCompleted: Boolean = false,
        val companyInfoCompleted: Boolean = false,
        val apiConfigurationCompleted: Boolean = false,
        val setupCompleted: Boolean = false,
        val migrationComplete: Boolean = false
    )

    // API verification and FDMS-related data
    data class FdmsData(
        // FDMS verification
        @Deprecated("Use GetFdmsReadinessUseCase instead")
        val fdmsApiVerified: Boolean = false,

        // Ping & Status Update
        val fdmsPingReportingFrequency: Int = 15, // Azure Function setting: reporting frequency in minutes
        val fdmsLastPingTimestamp: Long = 0L,
        val fdmsEnvironment: String = "TEST",

        // Logo
        val logoEnabled: Boolean = false,
        val logoZplHex: String = "",
        val logoEscPosBase64: String = "",
        val logoTimestamp: Long = 0L,

        // FDMS Configuration Cache
        val fdmsTaxpayerName: String? = null,
        val fdmsTaxpayerTin: String? = null,
        val fdmsVatNumber: String? = null,
        val fdmsCertificateValidTill: String? = null,
        val fdmsQrUrl: String? = null,
        val fdmsOperatingMode: String? = null,
        val fdmsBranchName: String? = null,
        val fdmsBranchAddress: String? = null,
        val fdmsConfigCachedAt: Long? = null,
        val fdmsConfigValidationRequired: Boolean = false,

        // FDMS Import Metadata
        val fdmsImportSource: String? = null,  // API, MANUAL, IOT_DEVICE
        val fdmsImportTimestamp: Long? = null,
        val fdmsLastStatusTimestamp: Long? = null
    )

    // Registration / device config flow state
    data class RegistrationState(
        val configAlreadyFetched: Boolean = false,
        val deviceRecordCreated: Boolean = false
    )

    /**
     * Constants shared by the flows and getters above.
     */
    companion object {
        // The reprintLabel flow uses this as its fallback. getReprintLabel writes the same text as
        // a literal.
        const val DEFAULT_REPRINT_LABEL = "Copy"
        // Equals the 0 that getReprintLimit returns for an unset limit.
        const val REPRINT_LIMIT_UNLIMITED = 0L
        // Same text as the literal tag passed to Log.e in this class.
        private const val TAG = "DataStoreManager"
    }

    /**
     * Keys for DataStore preferences
     */
    internal object Keys {
        /**
         * These strings are the names stored on disk. Renaming a Kotlin property is harmless, but
         * changing a string makes values saved under the old name unreachable.
         */
        val PRINTER_NAME = stringPreferencesKey("key_printer_name")
        val PRINTER_MAC_ADDRESS = stringPreferencesKey("key_printer_mac_address")
        val PRINTER_LANGUAGE = stringPreferencesKey("key_printer_language")
        val PRINTER_MANUFACTURER = stringPreferencesKey("key_printer_manufacturer")

        // Company info
        val COMPANY_NAME = stringPreferencesKey("key_company_name")
        /**
         * Company keys follow the key_company_ prefix.
         */
        val COMPANY_ADDRESS = stringPreferencesKey("key_company_address")
        val COMPANY_EMAIL = stringPreferencesKey("key_company_email")
        val COMPANY_PHONE = stringPreferencesKey("key_company_phone")
        val COMPANY_TIN_NUMBER = stringPreferencesKey("key_company_tin_number")
        val COMPANY_VAT_NUMBER = stringPreferencesKey("key_company_vat_number")

        // Shift
        val SHIFT_NUMBER = stringPreferencesKey("key_shift_number")
        /**
         * The key whose presence marks an active shift.
         */
        val SHIFT_USERNAME = stringPreferencesKey("key_shift_username")
        val SHIFT_USER_ID = stringPreferencesKey("key_shift_user_id")
        val SHIFT_AREA = stringPreferencesKey("key_shift_area")
        val SHIFT_TYPE = stringPreferencesKey("key_shift_type")
        val SHIFT_STATUS = stringPreferencesKey("key_shift_status")
        val SHIFT_DATE_STARTED = stringPreferencesKey("key_shift_date_started")
        /**
         * Boolean key, so only Boolean values can be stored under it.
         */
        val SHIFT_CLOSED = booleanPreferencesKey("key_shift_closed")

        // User info
        val USER_FIRST_NAME = stringPreferencesKey("key_user_first_name")
        val USER_LAST_NAME = stringPreferencesKey("key_user_last_name")

        // Feature toggles
        val MANUAL_RECEIPTING = booleanPreferencesKey("key_manual_receipting")
        /**
         * Stored under "key_link_banks", a name unlike the property. Changing the string to match
         * would lose existing values.
         */
        val USE_BANK_CODES = booleanPreferencesKey("key_link_banks")
        val SHIFT_REPORT = booleanPreferencesKey("key_shift_report")

        // Reprint settings
        val REPRINT_LABEL = stringPreferencesKey("key_reprint_label")
        /**
         * Long key, matching the Long taken by setReprintLimit.
         */
        val REPRINT_LIMIT = longPreferencesKey("key_reprint_limit")
        val RECEIPT_NUMBER_FORMAT = stringPreferencesKey("key_receipt_number_format")

        // Setup wizard step completion states
        val SETUP_STEP_WELCOME_PERMISSIONS = booleanPreferencesKey("setup_step_WELCOME_PERMISSIONS")
        val SETUP_STEP_PRINTER_SETUP = booleanPreferencesKey("setup_step_PRINTER_SETUP")
        val SETUP_STEP_COMPANY_INFO = booleanPreferencesKey("setup_step_COMPANY_INFO")
        val SETUP_STEP_FDMS_CONFIGURATION = booleanPreferencesKey("setup_step_FDMS_CONFIGURATION")
        val SETUP_STEP_COMPLETE = booleanPreferencesKey("setup_step_COMPLETE")
        /**
         * Kept apart from the step keys and outside clearSetupState.
         */
        val SETUP_MIGRATION_COMPLETE = booleanPreferencesKey("setup_migration_complete")

        // Logged in user
        val LOGGED_IN_USERNAME = stringPreferencesKey("key_logged_in_username")
        /**
         * Long key, matching the Long userId of setLoggedInUserCredentials.
         */
        val LOGGED_IN_USER_ID = longPreferencesKey("key_logged_in_user_id")
        val LOGGED_IN_USER_TYPE = stringPreferencesKey("key_logged_in_user_type")

        // Tenant & Marshal identity
        val TENANT_ID = stringPreferencesKey("key_tenant_id")
        /**
         * String key, so marshal IDs are stored as text.
         */
        val MARSHAL_ID = stringPreferencesKey("key_marshal_id")

        // API configuration
        val API_BASE_URL = stringPreferencesKey("key_api_base_url")
        val API_TOKEN = stringPreferencesKey("key_api_token")
        val REFRESH_TOKEN = stringPreferencesKey("key_refresh_token")
        val USE_API_SYNC = booleanPreferencesKey("key_use_api_sync")
        /**
         * Long key holding the epoch-millisecond expiry used by the token checks.
         */
        val TOKEN_EXPIRY_KEY = longPreferencesKey("key_token_expiry")
        val AUTH_SOURCE_KEY = stringPreferencesKey("key_auth_source")
        val LAST_LOGIN_KEY = longPreferencesKey("key_last_successful_login")

        // Cached credentials
        val CACHED_USERNAME_KEY = stringPreferencesKey("key_cached_username")
        val CACHED_PASSWORD_HASH_KEY = stringPreferencesKey("key_cached_password_hash")

        // FDMS configuration
        val SETUP_STEP_API_CONFIGURATION = booleanPreferencesKey("setup_step_API_CONFIGURATION")
        val FDMS_DEVICE_ID = stringPreferencesKey("key_fdms_device_id")
        val FDMS_SERIAL_NUMBER = stringPreferencesKey("key_fdms_serial_number")
        val FDMS_DEVICE_MODEL_NAME = stringPreferencesKey("key_fdms_device_model_name")
        val FDMS_DEVICE_MODEL_VERSION = stringPreferencesKey("key_fdms_device_model_version")
        val FDMS_ENABLED = booleanPreferencesKey("key_fdms_enabled")

        /**
         * The three HS code keys are removed together by clearFdmsDefaultHsCodes.
         */
        val FDMS_DEFAULT_HS_VATABLE = stringPreferencesKey("key_fdms_hs_vatable")
        val FDMS_DEFAULT_HS_ZERO_RATED = stringPreferencesKey("key_fdms_hs_zero_rated")
        val FDMS_DEFAULT_HS_EXEMPT = stringPreferencesKey("key_fdms_hs_exempt")
        val FDMS_SHIFT_BINDING_ENABLED = booleanPreferencesKey("key_fdms_shift_binding_enabled")
        val CORRECTIONS_ENABLED = booleanPreferencesKey("key_corrections_enabled")
        val FDMS_FISCAL_DAY_ENFORCEMENT_STRICT = booleanPreferencesKey("key_fdms_fiscal_day_enforcement_strict")

        // VAT code cache timestamp
        val VAT_CACHE_LAST_UPDATED = longPreferencesKey("key_vat_cache_last_updated")

        val FDMS_IMPORT_SOURCE = stringPreferencesKey("key_fdms_import_source")
        /**
         * Long key holding epoch milliseconds.
         */
        val FDMS_IMPORT_TIMESTAMP = longPreferencesKey("key_fdms_import_timestamp")

        // FDMS Cached Device Configuration
        val FDMS_CACHED_TAXPAYER_NAME = stringPreferencesKey("key_fdms_cached_taxpayer_name")
        val FDMS_CACHED_TAXPAYER_TIN = stringPreferencesKey("key_fdms_cached_taxpayer_tin")
        val FDMS_CACHED_VAT_NUMBER = stringPreferencesKey("key_fdms_cached_vat_number")
        val FDMS_CACHED_CERTIFICATE_VALID_TILL = stringPreferencesKey("key_fdms_cached_cert_valid_till")
        val FDMS_CACHED_QR_URL = stringPreferencesKey("key_fdms_cached_qr_url")
        val FDMS_CACHED_OPERATING_MODE = stringPreferencesKey("key_fdms_cached_operating_mode")
        /**
         * The timestamp both config staleness checks compare against.
         */
        val FDMS_CACHED_CONFIG_TIMESTAMP = longPreferencesKey("key_fdms_cached_config_timestamp")

        // FDMS Status Monitoring
        val FDMS_LAST_STATUS_TIMESTAMP = longPreferencesKey("key_fdms_last_status_timestamp")
        val FDMS_CONFIG_VALIDATION_REQUIRED = booleanPreferencesKey("key_fdms_config_validation_required")

        // Registration data
        val FDMS_DEVICE_SERIAL = stringPreferencesKey("key_fdms_device_serial")
        val FDMS_REGISTRATION_DATE = longPreferencesKey("key_fdms_registration_date")
        /**
         * Long key holding epoch milliseconds.
         */
        val FDMS_CERTIFICATE_EXPIRY = longPreferencesKey("key_fdms_certificate_expiry")

        // FDMS branch and taxpayer data
        val FDMS_BRANCH_NAME = stringPreferencesKey("key_fdms_branch_name")
        val FDMS_BRANCH_ADDRESS_LINE1 = stringPreferencesKey("key_fdms_branch_address_1")
        val FDMS_BRANCH_ADDRESS_LINE2 = stringPreferencesKey("key_fdms_branch_address_2")
        val FDMS_BRANCH_CITY = stringPreferencesKey("key_fdms_branch_city")
        val FDMS_BRANCH_PROVINCE = stringPreferencesKey("key_fdms_branch_province")
        val FDMS_BRANCH_PHONE = stringPreferencesKey("key_fdms_branch_phone")
        val FDMS_BRANCH_EMAIL = stringPreferencesKey("key_fdms_branch_email")
        /**
         * Int key, matching the Int parameters of the taxpayer-day setters.
         */
        val FDMS_TAXPAYER_DAY_MAX_HRS = intPreferencesKey("key_fdms_taxpayer_day_max_hrs")
        val FDMS_TAXPAYER_DAY_NOTIFICATION_HRS = intPreferencesKey("key_fdms_taxpayer_day_notification_hrs")

        // FDMS registration status
        val FDMS_REGISTRATION_COMPLETE = booleanPreferencesKey("key_fdms_registration_complete")

        val FDMS_LAST_CONFIG_FETCH = longPreferencesKey("key_fdms_last_config_fetch")

        /**
         * booleanKey, intKey, longKey and stringKey are import aliases of the preferencesKey
         * functions, so keys built either way are the same kind.
         */
        @Deprecated("Use GetFdmsReadinessUseCase instead")
        val FDMS_API_VERIFIED = booleanKey("key_fdms_api_verified")

        // Ping & Status Update Keys
        val FDMS_PING_REPORTING_FREQUENCY = intKey("key_fdms_ping_reporting_frequency")
        val FDMS_LAST_PING_TIMESTAMP = longKey("key_fdms_last_ping_timestamp")

        // Logo Keys
        val LOGO_ENABLED = booleanKey("key_logo_enabled")
        val LOGO_ZPL_HEX = stringKey("key_logo_zpl_hex")
        val LOGO_ESC_POS_BASE64 = stringKey("key_logo_escpos_base64")
        val LOGO_TIMESTAMP = longKey("key_logo_timestamp")

        // FDMS Configuration Keys
        val FDMS_ENVIRONMENT = stringKey("key_fdms_environment") // TEST or PRODUCTION

        // Recently Searched Keys
        val RECENT_SEARCHES_PRODUCTS = stringKey("key_recent_searches_products")
        /**
         * Each recent-search key holds one JSON string array written by addRecentSearch.
         */
        val RECENT_SEARCHES_ACCOUNTS = stringKey("key_recent_searches_accounts")
        val RECENT_SEARCHES_HISTORY = stringKey("key_recent_searches_history")

        // Account List View Keys
        val ACCOUNT_DEFAULT_CURRENCY = stringKey("key_account_default_currency")
        /**
         * String key read with the "ACCOUNT_NUMBER" fallback.
         */
        val ACCOUNT_SORT_ORDER = stringKey("key_account_sort_order")

        /**
         * Private to Keys, so only code inside this object can refer to them. They still share the
         * settings file's single key space, where entries are told apart by name.
         */
        private val KEY_COLLECTIONS = longPreferencesKey("total_collections_seen")
        private val KEY_LAST_SEEN = longPreferencesKey("last_seen_in_moh")
        private val KEY_RC = longPreferencesKey("last_indicated_rc")
        private val KEY_LAST_RC = longPreferencesKey("last_rc")
        private val KEY_AUTO_ADVANCE = booleanPreferencesKey("auto_advance_enabled")

        /**
         * Long key: only Long values can be stored or read under it.
         */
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


        /**
         * String key, private like the keys above it.
         */
        private val ZIMRA_AUTH_TICKET_ID = stringPreferencesKey("zimra_auth_ticket_id")
    }
}
