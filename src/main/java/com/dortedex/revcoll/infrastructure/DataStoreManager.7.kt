package com.dortedex.revcoll.infrastructure

import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class DataStoreManager(
    private val dataStore: DataStore<Preferences>
) {
    suspend fun clearRecentSearches(screenType: String) {
        val recentSearchesKey = getRecentSearchesKey(screenType)
        // Removes the entry rather than writing "[]", so nothing stays stored for this screen
        // type's key.
        dataStore.edit { preferences ->
            preferences.remove(recentSearchesKey)
        }
    }

    // Minimal parser for the flat string arrays written by toJsonArray
    private fun parseJsonArray(json: String): List<String> {
        // Blank input or "[]" gives an empty list. Any exception is logged with the raw text and
        // also gives an empty list, so a bad stored value never reaches the caller as an error.
        return try {
            if (json == "[]" || json.isBlank()) {
                emptyList()
            } else {
                // Every comma starts a new element, even inside quotes, and entries left empty
                // after trimming are dropped. For example, "[\"a\",\"b\"]" gives [a, b].
                json.trim()
                    .removePrefix("[")
                    .removeSuffix("]")
                    .split(",")
                    .map { it.trim().removeSurrounding("\"") }
                    .filter { it.isNotEmpty() }
            }
        } catch (e: Exception) {
            Log.e("DataStoreManager", "Failed to parse recent searches JSON: $json", e)
            emptyList()
        }
    }

    /**
     * Turns [a, b] into ["a","b"] and an empty list into [], which parseJsonArray reads back as
     * empty. Each embedded double quote gets a backslash in front of it.
     */
    private fun toJsonArray(list: List<String>): String {
        return list.joinToString(",", "[", "]") { "\"" + it.replace("\"", "\\\"") + "\"" }
    }

    suspend fun getAccountDefaultCurrency(): String {
        // first() waits for the store to load and returns one snapshot. The "USD" fallback must
        // match accountDefaultCurrencyFlow so both report the same value when nothing is stored.
        return dataStore.data.first()[Keys.ACCOUNT_DEFAULT_CURRENCY] ?: "USD"
    }

    /**
     * Emits the current value, then emits again after each edit to the store. An unset value reads
     * as "USD".
     */
    fun accountDefaultCurrencyFlow(): Flow<String> {
        return dataStore.data.map { preferences ->
            preferences[Keys.ACCOUNT_DEFAULT_CURRENCY] ?: "USD"
        }
    }

    /**
     * The code is stored as given, without checks. An empty string stays stored and does not fall
     * back to "USD".
     */
    suspend fun setAccountDefaultCurrency(code: String) {
        dataStore.edit { preferences ->
            preferences[Keys.ACCOUNT_DEFAULT_CURRENCY] = code
        }
    }

    /**
     * The "ACCOUNT_NUMBER" fallback must match accountSortOrderFlow so both agree when nothing is
     * stored.
     */
    suspend fun getAccountSortOrder(): String {
        return dataStore.data.first()[Keys.ACCOUNT_SORT_ORDER] ?: "ACCOUNT_NUMBER"
    }

    fun accountSortOrderFlow(): Flow<String> {
        return dataStore.data.map { preferences ->
            preferences[Keys.ACCOUNT_SORT_ORDER] ?: "ACCOUNT_NUMBER"
        }
    }

    /**
     * The order is stored as given, without checks against known values.
     */
    suspend fun setAccountSortOrder(order: String) {
        dataStore.edit { preferences ->
            preferences[Keys.ACCOUNT_SORT_ORDER] = order
        }
    }

    companion object

    /**
     * Keys for DataStore preferences
     */
    private object Keys {
        // Printer settings
        val PRINTER_NAME = stringPreferencesKey("key_printer_name")
        /**
         * The string given to each key factory is the name saved on disk. Renaming it leaves saved
         * values unreachable, and reading a saved value through a key of a different type fails.
         */
        val PRINTER_MAC_ADDRESS = stringPreferencesKey("key_printer_mac_address")
        val PRINTER_LANGUAGE = stringPreferencesKey("key_printer_language")
        val PRINTER_MANUFACTURER = stringPreferencesKey("key_printer_manufacturer")

        // Company info
        val COMPANY_NAME = stringPreferencesKey("key_company_name")
        val COMPANY_ADDRESS = stringPreferencesKey("key_company_address")
        val COMPANY_EMAIL = stringPreferencesKey("key_company_email")
        val COMPANY_PHONE = stringPreferencesKey("key_company_phone")
        val COMPANY_TIN_NUMBER = stringPreferencesKey("key_company_tin_number")
        val COMPANY_VAT_NUMBER = stringPreferencesKey("key_company_vat_number")

        // Shift
        val SHIFT_NUMBER = stringPreferencesKey("key_shift_number")
        val SHIFT_USERNAME = stringPreferencesKey("key_shift_username")
        val SHIFT_USER_ID = stringPreferencesKey("key_shift_user_id")
        val SHIFT_AREA = stringPreferencesKey("key_shift_area")
        val SHIFT_TYPE = stringPreferencesKey("key_shift_type")
        val SHIFT_STATUS = stringPreferencesKey("key_shift_status")
        val SHIFT_DATE_STARTED = stringPreferencesKey("key_shift_date_started")
        val SHIFT_CLOSED = booleanPreferencesKey("key_shift_closed")

        // User info
        val USER_FIRST_NAME = stringPreferencesKey("key_user_first_name")
        val USER_LAST_NAME = stringPreferencesKey("key_user_last_name")

        // Feature toggles
        val MANUAL_RECEIPTING = booleanPreferencesKey("key_manual_receipting")
        /**
         * The stored name differs from the property name. Keep "key_link_banks" or existing saved
         * toggles stop being read.
         */
        val USE_BANK_CODES = booleanPreferencesKey("key_link_banks")
        val SHIFT_REPORT = booleanPreferencesKey("key_shift_report")

        // Reprint settings
        val REPRINT_LABEL = stringPreferencesKey("key_reprint_label")
        val REPRINT_LIMIT = longPreferencesKey("key_reprint_limit")
        val RECEIPT_NUMBER_FORMAT = stringPreferencesKey("key_receipt_number_format")

        // Setup wizard step completion states
        val SETUP_STEP_WELCOME_PERMISSIONS = booleanPreferencesKey("setup_step_WELCOME_PERMISSIONS")
        /**
         * Stored setup step names end in upper-case words. Names are case-sensitive, so changing
         * the case reads as a new, unset entry.
         */
        val SETUP_STEP_PRINTER_SETUP = booleanPreferencesKey("setup_step_PRINTER_SETUP")
        val SETUP_STEP_COMPANY_INFO = booleanPreferencesKey("setup_step_COMPANY_INFO")
        val SETUP_STEP_FDMS_CONFIGURATION = booleanPreferencesKey("setup_step_FDMS_CONFIGURATION")
        val SETUP_STEP_COMPLETE = booleanPreferencesKey("setup_step_COMPLETE")
        val SETUP_MIGRATION_COMPLETE = booleanPreferencesKey("setup_migration_complete")

        // Logged in user
        val LOGGED_IN_USERNAME = stringPreferencesKey("key_logged_in_username")
        val LOGGED_IN_USER_ID = longPreferencesKey("key_logged_in_user_id")
        val LOGGED_IN_USER_TYPE = stringPreferencesKey("key_logged_in_user_type")

        // Tenant & Marshal identity
        val TENANT_ID = stringPreferencesKey("key_tenant_id")
        val MARSHAL_ID = stringPreferencesKey("key_marshal_id")

        // API configuration
        val API_BASE_URL = stringPreferencesKey("key_api_base_url")
        val API_TOKEN = stringPreferencesKey("key_api_token")
        val REFRESH_TOKEN = stringPreferencesKey("key_refresh_token")
        val USE_API_SYNC = booleanPreferencesKey("key_use_api_sync")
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
         * These stored names leave out "default", unlike the property names.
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
        val FDMS_IMPORT_TIMESTAMP = longPreferencesKey("key_fdms_import_timestamp")

        // FDMS Cached Device Configuration
        val FDMS_CACHED_TAXPAYER_NAME = stringPreferencesKey("key_fdms_cached_taxpayer_name")
        val FDMS_CACHED_TAXPAYER_TIN = stringPreferencesKey("key_fdms_cached_taxpayer_tin")
        val FDMS_CACHED_VAT_NUMBER = stringPreferencesKey("key_fdms_cached_vat_number")
        val FDMS_CACHED_CERTIFICATE_VALID_TILL = stringPreferencesKey("key_fdms_cached_cert_valid_till")
        val FDMS_CACHED_QR_URL = stringPreferencesKey("key_fdms_cached_qr_url")
        val FDMS_CACHED_OPERATING_MODE = stringPreferencesKey("key_fdms_cached_operating_mode")
        val FDMS_CACHED_CONFIG_TIMESTAMP = longPreferencesKey("key_fdms_cached_config_timestamp")

        // FDMS Status Monitoring
        val FDMS_LAST_STATUS_TIMESTAMP = longPreferencesKey("key_fdms_last_status_timestamp")
        val FDMS_CONFIG_VALIDATION_REQUIRED = booleanPreferencesKey("key_fdms_config_validation_required")

        // Registration data
        val FDMS_DEVICE_SERIAL = stringPreferencesKey("key_fdms_device_serial")
        /**
         * FDMS_DEVICE_SERIAL above and FDMS_SERIAL_NUMBER are separate stored entries. Writing one
         * does not change the other.
         */
        val FDMS_REGISTRATION_DATE = longPreferencesKey("key_fdms_registration_date")
        val FDMS_CERTIFICATE_EXPIRY = longPreferencesKey("key_fdms_certificate_expiry")

        // FDMS branch and taxpayer data
        val FDMS_BRANCH_NAME = stringPreferencesKey("key_fdms_branch_name")
        val FDMS_BRANCH_ADDRESS_LINE1 = stringPreferencesKey("key_fdms_branch_address_1")
        val FDMS_BRANCH_ADDRESS_LINE2 = stringPreferencesKey("key_fdms_branch_address_2")
        val FDMS_BRANCH_CITY = stringPreferencesKey("key_fdms_branch_city")
        val FDMS_BRANCH_PROVINCE = stringPreferencesKey("key_fdms_branch_province")
        val FDMS_BRANCH_PHONE = stringPreferencesKey("key_fdms_branch_phone")
        val FDMS_BRANCH_EMAIL = stringPreferencesKey("key_fdms_branch_email")
        val FDMS_TAXPAYER_DAY_MAX_HRS = intPreferencesKey("key_fdms_taxpayer_day_max_hrs")
        val FDMS_TAXPAYER_DAY_NOTIFICATION_HRS = intPreferencesKey("key_fdms_taxpayer_day_notification_hrs")

        // FDMS registration status
        val FDMS_REGISTRATION_COMPLETE = booleanPreferencesKey("key_fdms_registration_complete")

        val FDMS_LAST_CONFIG_FETCH = longPreferencesKey("key_fdms_last_config_fetch")

    }

}
