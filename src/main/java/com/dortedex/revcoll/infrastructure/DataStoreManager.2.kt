package com.dortedex.revcoll.infrastructure

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterLanguage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Each getter takes one snapshot of the stored preferences with first() rather than observing
 * changes, so a later write is seen only by the next call.
 */
class DataStoreManager(private val dataStore: DataStore<Preferences>) {

    // Get/Set methods for General Settings
    suspend fun setReprintLimit(value: Long) {
        dataStore.edit { preferences ->
            preferences[Keys.REPRINT_LIMIT] = value
        }
    }

    suspend fun setReceiptNumberFormat(value: String) {
        dataStore.edit { preferences ->
            preferences[Keys.RECEIPT_NUMBER_FORMAT] = value
        }
    }

    // Get methods for Printer Settings
    suspend fun getPrinterName(): String? = dataStore.data.map { it[Keys.PRINTER_NAME] }.first()

    suspend fun getPrinterMacAddress(): String? = dataStore.data.map { it[Keys.PRINTER_MAC_ADDRESS] }.first()

    suspend fun getPrinterManufacturer(): String? = dataStore.data.map { it[Keys.PRINTER_MANUFACTURER] }.first()

    suspend fun getPrinterLanguage(): PrinterLanguage? {
        // The stored text must equal a PrinterLanguage constant name exactly. A missing, renamed
        // or misspelled value yields null instead of throwing.
        val languageCode = dataStore.data.map { it[Keys.PRINTER_LANGUAGE] }.first() ?: return null
        return try {
            PrinterLanguage.valueOf(languageCode)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    // Get methods for Company Settings
    suspend fun getCompanyName(): String? = dataStore.data.map { it[Keys.COMPANY_NAME] }.first()

    suspend fun getCompanyAddress(): String? = dataStore.data.map { it[Keys.COMPANY_ADDRESS] }.first()

    suspend fun getCompanyEmail(): String? = dataStore.data.map { it[Keys.COMPANY_EMAIL] }.first()

    suspend fun getCompanyPhone(): String? = dataStore.data.map { it[Keys.COMPANY_PHONE] }.first()

    suspend fun getCompanyTinNumber(): String? = dataStore.data.map { it[Keys.COMPANY_TIN_NUMBER] }.first()

    suspend fun getCompanyVatNumber(): String? = dataStore.data.map { it[Keys.COMPANY_VAT_NUMBER] }.first()

    // Shift methods
    suspend fun getShiftNumber(): String? = dataStore.data.map { it[Keys.SHIFT_NUMBER] }.first()
    suspend fun getShiftUsername(): String? = dataStore.data.map { it[Keys.SHIFT_USERNAME] }.first()
    suspend fun getActiveShiftUsername(): String? = dataStore.data.map { it[Keys.ACTIVE_SHIFT_USERNAME] }.first()
    suspend fun getShiftType(): String? = dataStore.data.map { it[Keys.SHIFT_TYPE] }.first()
    suspend fun getShiftStatus(): String? = dataStore.data.map { it[Keys.SHIFT_STATUS] }.first()
    suspend fun getShiftDateStarted(): String? = dataStore.data.map { it[Keys.SHIFT_DATE_STARTED] }.first()
    suspend fun getShiftUserId(): String? = dataStore.data.map { it[Keys.SHIFT_USER_ID] }.first()

    /**
     * A missing limit reads as 0, which cannot be told apart from a stored 0.
     */
    suspend fun getReprintLimit(): Long = dataStore.data.map { it[Keys.REPRINT_LIMIT] ?: 0L }.first()
    suspend fun getReceiptNumberFormat(): String? =
        dataStore.data.map { it[Keys.RECEIPT_NUMBER_FORMAT] }.first()

    // User methods
    suspend fun getUserFirstName(): String? = dataStore.data.map { it[Keys.USER_FIRST_NAME] }.first()

    suspend fun getUserLastName(): String? = dataStore.data.map { it[Keys.USER_LAST_NAME] }.first()
    suspend fun getManualReceipting(): Boolean = dataStore.data.map { it[Keys.MANUAL_RECEIPTING] ?: false }.first()
    suspend fun getUseBankCodes(): Boolean = dataStore.data.map { it[Keys.USE_BANK_CODES] ?: false }.first()
    suspend fun getShiftReport(): Boolean = dataStore.data.map { it[Keys.SHIFT_REPORT] ?: false }.first()

    // Falls back to "Copy" when no reprint label has been stored
    suspend fun getReprintLabel(): String = dataStore.data.map { it[Keys.REPRINT_LABEL] }.first() ?: "Copy"

    // Convenience methods for checking settings
    @Deprecated("Database configuration no longer required for API-only mode", ReplaceWith("true"))
    suspend fun checkDatabaseSettings(): Boolean = true
    /**
     * An empty MAC address counts as unconfigured, the same as a missing one.
     */
    suspend fun checkPrinterSettings(): Boolean =
        dataStore.data.map { !it[Keys.PRINTER_MAC_ADDRESS].isNullOrEmpty() }.first()
    /**
     * An empty stored username counts the same as no active shift.
     */
    suspend fun checkForActiveShift(): Boolean =
        dataStore.data.map { !it[Keys.ACTIVE_SHIFT_USERNAME].isNullOrEmpty() }.first()
    /**
     * This reads the same key as getUseBankCodes and gives the same result.
     */
    suspend fun checkUseBankCodes(): Boolean = dataStore.data.map { it[Keys.USE_BANK_CODES] ?: false }.first()
    suspend fun checkManualPricing(): Boolean = dataStore.data.map { it[Keys.MANUAL_PRICING] ?: false }.first()
    suspend fun checkShiftReport(): Boolean = dataStore.data.map { it[Keys.SHIFT_REPORT] ?: false }.first()

    // Clear methods
    suspend fun clearActiveShift() {
        // Only the active-shift marker is removed here. The shift details stay until
        // clearShiftData runs.
        dataStore.edit { preferences ->
            preferences.remove(Keys.ACTIVE_SHIFT_USERNAME)
        }
    }

    /**
     * This removes only the name fields. clearUserData also removes the receipting, bank-code and
     * shift-report flags.
     */
    suspend fun clearActiveUser() {
        dataStore.edit { preferences ->
            preferences.remove(Keys.USER_FIRST_NAME)
            preferences.remove(Keys.USER_LAST_NAME)
        }
    }

    /**
     * ACTIVE_SHIFT_USERNAME is not removed here, so checkForActiveShift stays true until
     * clearActiveShift runs.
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
     * After this, getManualReceipting, getUseBankCodes and getShiftReport fall back to false.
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
        // All three values are written in one edit, so a reader never sees only part of the
        // credentials.
        dataStore.edit { preferences ->
            preferences[Keys.LOGGED_IN_USER_ID] = userId
            preferences[Keys.LOGGED_IN_USERNAME] = username
            preferences[Keys.LOGGED_IN_USER_TYPE] = userType
        }
    }

    /**
     * This returns 0 when no user is stored, so 0 marks the absence of a logged-in user.
     */
    suspend fun getLoggedInUserId(): Long = dataStore.data.map { it[Keys.LOGGED_IN_USER_ID] ?: 0L }.first()

    suspend fun getLoggedInUsername(): String? = dataStore.data.map { it[Keys.LOGGED_IN_USERNAME] }.first()

    suspend fun getLoggedInUserType(): String? = dataStore.data.map { it[Keys.LOGGED_IN_USER_TYPE] }.first()

    suspend fun clearLoggedInUser() {
        // This removes the same three keys that setLoggedInUserCredentials writes.
        // LOGGED_IN_USER_ID then reads as 0.
        dataStore.edit { preferences ->
            preferences.remove(Keys.LOGGED_IN_USER_ID)
            preferences.remove(Keys.LOGGED_IN_USERNAME)
            preferences.remove(Keys.LOGGED_IN_USER_TYPE)
        }
    }

    // Setup step completion tracking methods
    suspend fun getSetupStepComplete(stepName: String): Boolean {
        // Only these six names are accepted, and any other name throws IllegalArgumentException.
        // This table must match the one in setSetupStepComplete, or a step could be written but
        // not read.
        val key = when (stepName) {
            "API_CONFIGURATION" -> Keys.SETUP_STEP_API_CONFIGURATION
            "COMPANY_INFO" -> Keys.SETUP_STEP_COMPANY_INFO
            "PRINTER_SETUP" -> Keys.SETUP_STEP_PRINTER_SETUP
            "FDMS_CONFIGURATION" -> Keys.SETUP_STEP_FDMS_CONFIGURATION
            "WELCOME_PERMISSIONS" -> Keys.SETUP_STEP_WELCOME_PERMISSIONS
            "COMPLETE" -> Keys.SETUP_STEP_COMPLETE
            else -> throw IllegalArgumentException("Unknown setup step: $stepName")
        }
        // A step that was never written reads as not complete.
        return dataStore.data.map { it[key] ?: false }.first()
    }

    suspend fun setSetupStepComplete(stepName: String, complete: Boolean) {
        // This must stay identical to the mapping in getSetupStepComplete.
        val key = when (stepName) {
            "API_CONFIGURATION" -> Keys.SETUP_STEP_API_CONFIGURATION
            "COMPANY_INFO" -> Keys.SETUP_STEP_COMPANY_INFO
            "PRINTER_SETUP" -> Keys.SETUP_STEP_PRINTER_SETUP
            "FDMS_CONFIGURATION" -> Keys.SETUP_STEP_FDMS_CONFIGURATION
            "WELCOME_PERMISSIONS" -> Keys.SETUP_STEP_WELCOME_PERMISSIONS
            "COMPLETE" -> Keys.SETUP_STEP_COMPLETE
            else -> throw IllegalArgumentException("Unknown setup step: $stepName")
        }
        dataStore.edit { preferences ->
            preferences[key] = complete
        }
    }

    suspend fun getSetupMigrationComplete(): Boolean =
        dataStore.data.map { it[Keys.SETUP_MIGRATION_COMPLETE] ?: false }.first()

    suspend fun setSetupMigrationComplete(complete: Boolean) {
        dataStore.edit { preferences ->
            preferences[Keys.SETUP_MIGRATION_COMPLETE] = complete
        }
    }

    /**
     * SETUP_MIGRATION_COMPLETE is kept, so clearing the steps does not rerun the migration check.
     */
    suspend fun clearSetupState() {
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
        dataStore.edit { preferences ->
            preferences[Keys.MARSHAL_ID] = value
        }
    }
}
