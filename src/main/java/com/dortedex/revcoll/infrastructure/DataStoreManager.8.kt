package com.dortedex.revcoll.infrastructure

import android.content.Context
import androidx.datastore.preferences.core.booleanKey
import androidx.datastore.preferences.core.intKey
import androidx.datastore.preferences.core.longKey
import androidx.datastore.preferences.core.stringKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * This is separate from the FDMS environment string ("TEST" or "PRODUCTION"). Nothing here ties
 * STAGING to TEST or LIVE to PRODUCTION.
 */
enum class ApiEnvironment {
    STAGING,    // Testing environment (default)
    LIVE        // Production environment
}

/**
 * SetupConfig falls back to IP_AS_PIN when no source is given, so the legacy path is the default.
 */
enum class AuthSource {
    IP_AS_PIN,  // Legacy IP-as-PIN authentication
    REST_API    // Proxy REST API authentication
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
 * One instance lives for the whole process, so it takes the application context. An Activity
 * context held here would outlive that Activity.
 */
@Suppress("unused")
@Singleton
class DataStoreManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val uuidProvider: UUIDProvider
) {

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

    // ========== PRIVATE KEYS OBJECT ==========
    private object Keys {
        // Printer Configuration Keys
        val PRINTER_NAME = stringKey("key_printer_name")
        // Each key's string is what DataStore writes to disk. Renaming a literal strands data
        // saved by earlier runs. Reusing a name with a different key type makes existing values
        // fail to read as the new type.
        val PRINTER_MAC_ADDRESS = stringKey("key_printer_mac_address")
        val PRINTER_LANGUAGE = stringKey("key_printer_language")
        val PRINTER_MANUFACTURER = stringKey("key_printer_manufacturer")

        // Company Information Keys
        val COMPANY_NAME = stringKey("key_company_name")
        val COMPANY_ADDRESS = stringKey("key_company_address")
        val COMPANY_EMAIL = stringKey("key_company_email")
        val COMPANY_PHONE = stringKey("key_company_phone")
        val COMPANY_TIN_NUMBER = stringKey("key_company_tin_number")
        val COMPANY_VAT_NUMBER = stringKey("key_company_vat_number")

        // Shift Information Keys
        val SHIFT_NUMBER = stringKey("key_shift_number")
        val SHIFT_USERNAME = stringKey("key_shift_username")
        val SHIFT_USER_ID = stringKey("key_shift_user_id")
        val SHIFT_AREA = stringKey("key_shift_area")
        val SHIFT_TYPE = stringKey("key_shift_type")
        val SHIFT_STATUS = stringKey("key_shift_status")
        val SHIFT_DATE_STARTED = stringKey("key_shift_date_started")
        // This is the only boolean among the shift keys. The rest are strings, matching ShiftInfo,
        // where even the start date is text.
        val SHIFT_CLOSED = booleanKey("key_shift_closed")

        // User Details Keys
        val USER_FIRST_NAME = stringKey("key_user_first_name")
        val USER_LAST_NAME = stringKey("key_user_last_name")

        // Setup Configuration Keys
        val MANUAL_RECEIPTING = booleanKey("key_manual_receipting")
        // The stored name is "key_link_banks", which does not follow the constant's name. Saved
        // installs hold this flag under that string, so it must not be renamed to match
        // USE_BANK_CODES.
        val USE_BANK_CODES = booleanKey("key_link_banks")
        val SHIFT_REPORT = booleanKey("key_shift_report")
        val REPRINT_LABEL = stringKey("key_reprint_label")
        // Typed as long to match SetupConfig.reprintLimit, whose default is 0.
        val REPRINT_LIMIT = longKey("key_reprint_limit")
        val RECEIPT_NUMBER_FORMAT = stringKey("key_receipt_number_format")

        // Setup wizard step completion keys
        val SETUP_STEP_WELCOME_PERMISSIONS = booleanKey("setup_step_WELCOME_PERMISSIONS")
        // Step keys use the "setup_step_" prefix with an uppercase step name instead of the "key_"
        // prefix. Each literal is the persisted identity, so changing its case or prefix leaves
        // the saved value unreachable.
        val SETUP_STEP_PRINTER_SETUP = booleanKey("setup_step_PRINTER_SETUP")
        val SETUP_STEP_COMPANY_INFO = booleanKey("setup_step_COMPANY_INFO")
        // The stored name says FDMS_CONFIGURATION, while the matching status field is named
        // apiConfigurationCompleted. Keep the literal as it is, or step state saved earlier can no
        // longer be read.
        val SETUP_STEP_FDMS_CONFIGURATION = booleanKey("setup_step_FDMS_CONFIGURATION")
        val SETUP_STEP_COMPLETE = booleanKey("setup_step_COMPLETE")
        val SETUP_MIGRATION_COMPLETE = booleanKey("setup_migration_complete")

        // Session / login credential keys
        val LOGGED_IN_USERNAME = stringKey("key_logged_in_username")
        // This id is a long key, while ShiftInfo.userId is a string. The two are stored
        // separately. Changing either key's type under the same name would break reading values
        // already saved.
        val LOGGED_IN_USER_ID = longKey("key_logged_in_user_id")
        val LOGGED_IN_USER_TYPE = stringKey("key_logged_in_user_type") // "operator" or "supervisor"
        val TENANT_ID = stringKey("key_tenant_id")
        val MARSHAL_ID = stringKey("key_marshal_id")
        @Deprecated("Use GetFdmsReadinessUseCase instead")
        val FDMS_API_VERIFIED = booleanKey("key_fdms_api_verified")

        // Ping & Status Update Keys
        val FDMS_PING_REPORTING_FREQUENCY = intKey("key_fdms_ping_reporting_frequency")
        // FdmsData uses 0 here when no ping has been recorded, so a zero value means "never
        // pinged" rather than a real time.
        val FDMS_LAST_PING_TIMESTAMP = longKey("key_fdms_last_ping_timestamp")

        // Logo Keys
        val LOGO_ENABLED = booleanKey("key_logo_enabled")
        // The logo is kept in two encodings, ZPL as hex and ESC/POS as Base64, one per printer
        // command language. They are stored side by side and are not derived from each other here.
        val LOGO_ZPL_HEX = stringKey("key_logo_zpl_hex")
        val LOGO_ESC_POS_BASE64 = stringKey("key_logo_escpos_base64")
        val LOGO_TIMESTAMP = longKey("key_logo_timestamp")

        // FDMS Configuration Keys
        val FDMS_ENVIRONMENT = stringKey("key_fdms_environment") // TEST or PRODUCTION

        // Recently Searched Keys
        val RECENT_SEARCHES_PRODUCTS = stringKey("key_recent_searches_products")
        // Each recent-search list must be encoded into this one string value. Products, accounts
        // and history are kept apart only by their key.
        val RECENT_SEARCHES_ACCOUNTS = stringKey("key_recent_searches_accounts")
        val RECENT_SEARCHES_HISTORY = stringKey("key_recent_searches_history")

        // Account List View Keys
        val ACCOUNT_DEFAULT_CURRENCY = stringKey("key_account_default_currency")
        val ACCOUNT_SORT_ORDER = stringKey("key_account_sort_order")

    }

}
