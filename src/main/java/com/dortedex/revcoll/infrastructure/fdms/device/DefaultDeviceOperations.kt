/*
 * Implements the device operations against the fiscal API through DeviceApiClient, turning its
 * responses into the SDK's result models and caching parts of them on the device. Registration and
 * renewal share one pipeline: generate a key pair, build a CSR, send it, parse the returned PEM
 * certificate, then store it with its private key in CertificateStore under the configured device
 * ID. getStatus and getConfig write server data into DeviceStateDao, ApplicableTaxDao and the
 * optional FiscalDayHistoryDao. Those writes are best-effort: database errors are logged and the
 * API result is still returned. checkCertificateExpiration reads only the cached expiry date,
 * which getConfig writes, so it needs no network.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import android.util.Log

import com.dortedex.revcoll.infrastructure.fdms.SdkConfiguration
import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError.ErrorCategory
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateImportService
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateService
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateSource
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateStore
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateValidation
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateValidityInfo
import com.dortedex.revcoll.infrastructure.fdms.crypto.KeyAlgorithm
import com.dortedex.revcoll.infrastructure.fdms.models.DeviceOperatingMode
import com.dortedex.revcoll.infrastructure.fdms.operations.BranchAddress
import com.dortedex.revcoll.infrastructure.fdms.operations.BranchContacts
import com.dortedex.revcoll.infrastructure.fdms.operations.CertificateExpirationCheck
import com.dortedex.revcoll.infrastructure.fdms.operations.CertificateExpirationStatus
import com.dortedex.revcoll.infrastructure.fdms.operations.CertificateInfo
import com.dortedex.revcoll.infrastructure.fdms.operations.CertificateRenewalResult
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceConfiguration
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceImportResult
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceOperations
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceRegistrationResult
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceStatus
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayApiStatus
import com.dortedex.revcoll.infrastructure.fdms.operations.PingResult
import com.dortedex.revcoll.infrastructure.fdms.operations.ServerCertificateInfo
import com.dortedex.revcoll.infrastructure.fdms.operations.TaxCodeConfig
import com.dortedex.revcoll.infrastructure.fdms.operations.TaxpayerInfo
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxEntity
import com.dortedex.revcoll.infrastructure.fdms.persistence.CounterManager
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryEntity

import java.io.InputStream
import java.time.format.DateTimeFormatter

/**
 * Default implementation of DeviceOperations.
 * Handles all device-related operations with the ZIMRA FDMS API.
 */
class DefaultDeviceOperations(
    private val configuration: SdkConfiguration,
    private val apiClient: DeviceApiClient,
    private val certificateService: CertificateService,
    private val certificateStore: CertificateStore,
    private val deviceStateDao: DeviceStateDao,
    private val applicableTaxDao: ApplicableTaxDao,
    private val counterManager: CounterManager,
    private val fiscalDayHistoryDao: FiscalDayHistoryDao? = null,
    private val certificateImportService: CertificateImportService? = null,
    private val keyAlgorithm: KeyAlgorithm = KeyAlgorithm.RSA_2048
) : DeviceOperations {

    /**
     * TAG labels every log line. The other two constants are shared by several methods below.
     */
    companion object {
        private const val TAG = "DeviceOperations"
        /**
         * Keystore password used by the single-argument register, by both certificate loads and as
         * the import store password, so these paths all open the same entry.
         */
        private const val DEFAULT_PASSWORD = "fdms_device"
        /**
         * Inclusive threshold. 30 days left is EXPIRING_SOON, while 31 days left is VALID.
         */
        private const val CERT_EXPIRY_WARNING_DAYS = 30L // Warn if certificate expires within 30 days
    }

    /**
     * Both getters read through configuration on every access rather than being captured at
     * construction. Every API call and DAO key therefore uses the current configured values.
     */
    private val deviceId: String get() = configuration.device.deviceId
    private val serialNumber: String get() = configuration.device.serialNumber

    /**
     * Checks the configured device ID locally before calling the API, so a bad configuration fails
     * fast without a network request. The serialNumber parameter shadows the configured property
     * and is the one sent.
     */
    override suspend fun verifyTaxpayer(
        activationKey: String,
        serialNumber: String
    ): Result<TaxpayerInfo> {
        Log.d(TAG, "Verifying taxpayer with activation key")

        // Device ID must parse as a positive integer
        val parsedDeviceId = deviceId.toIntOrNull()
        // "12" passes, while "0", "-5", "abc" and an empty ID all fail here with a CONFIGURATION
        // error.
        if (parsedDeviceId == null || parsedDeviceId <= 0) {
            Log.e(TAG, "verifyTaxpayer: Invalid device ID '$deviceId' - must be a positive integer")
            return Result.failure(
                FdmsError(
                    code = "INVALID_DEVICE_ID",
                    message = "Device ID must be a valid positive integer. Got: '$deviceId'. " +
                            "Please configure the ZIMRA device ID in settings.",
                    category = ErrorCategory.CONFIGURATION
                )
            )
        }

        // The endpoint takes the parsed Int. Any API failure is returned unchanged to the caller.
        return when (val verifyResult = apiClient.verifyTaxpayer(
            deviceId = parsedDeviceId,
            request = VerifyTaxpayerRequest(activationKey, serialNumber)
        )) {
            is Result.Success -> {
                val response = verifyResult.value
                // TaxpayerInfo keeps the configured String device ID, has no trade name and is
                // always marked valid, since only a successful response reaches this branch.
                Result.Success(
                    TaxpayerInfo(
                        taxpayerName = response.taxpayerName,
                        taxpayerTin = response.taxpayerTin,
                        vatNumber = response.vatNumber,
                        tradeName = null,
                        deviceId = deviceId,
                        isValid = true
                    )
                )
            }
            is Result.Failure -> verifyResult
        }
    }

    /**
     * Each step returns at once on failure, carrying the original errors. Nothing is stored until
     * the server's certificate has been parsed. The server-side registration has already happened
     * by the time the local store or state initialisation runs.
     */
    override suspend fun register(
        activationKey: String,
        serialNumber: String,
        password: CharArray
    ): Result<DeviceRegistrationResult> {
        Log.i(TAG, "Starting device registration")

        // Step 1: Generate key pair using configured algorithm
        val keyPairResult = certificateService.generateKeyPair(keyAlgorithm)
        // Each step uses the same pattern: test isFailure, then cast to Failure or Success. Do not
        // reorder the casts, because they rely on the preceding check.
        if (keyPairResult.isFailure) {
            return Result.failure((keyPairResult as Result.Failure).errors)
        }
        val keyPair = (keyPairResult as Result.Success).value

        // Step 2: Generate CSR
        // Parse device ID to integer
        val parsedDeviceId = deviceId.toIntOrNull() ?: 0

        // Build Subject DN
        val subjectDn = CsrSubjectDnBuilder.build(serialNumber, parsedDeviceId)

        // The subject DN comes from the serialNumber argument and the parsed device ID. A
        // configured ID that is not numeric reaches CsrSubjectDnBuilder, and the endpoint below,
        // as 0.
        val csrResult = certificateService.generateCsr(keyPair, subjectDn)
        if (csrResult.isFailure) {
            return Result.failure((csrResult as Result.Failure).errors)
        }
        val csr = (csrResult as Result.Success).value

        // Step 3: Call registration API (use parsed device ID for endpoint)
        val registerRequest = RegisterDeviceRequest(
            activationKey = activationKey,
            certificateRequest = csr
        )
        // The registration request pairs the activation key with the PEM-encoded CSR built above.
        val registerResult = apiClient.registerDevice(parsedDeviceId, registerRequest)
        if (registerResult.isFailure) {
            return Result.failure((registerResult as Result.Failure).errors)
        }
        val registerResponse = (registerResult as Result.Success).value

        // Step 4: Parse returned certificate
        val certResult = certificateService.parsePemCertificate(registerResponse.certificate)
        // The server returns the certificate as PEM text. It must parse before anything is
        // persisted.
        if (certResult.isFailure) {
            return Result.failure((certResult as Result.Failure).errors)
        }
        val certificate = (certResult as Result.Success).value

        // Step 5: Store certificate with its private key under the device ID
        val privateKey = keyPair.private
        // The string device ID is the store alias. The caller's password protects the entry, so
        // later loads must use the same password.
        val storeResult = certificateStore.saveCertificate(
            deviceId = deviceId,
            certificate = certificate,
            privateKey = privateKey,
            password = password
        )
        if (storeResult.isFailure) {
            return Result.failure((storeResult as Result.Failure).errors)
        }

        // Step 6: Initialize local device state in database
        val initResult = counterManager.initializeDevice(deviceId)
        // Reaching here means the server registered the device and the certificate is stored. Only
        // the primary error's message is kept in the DEVICE_INIT_FAILED error.
        if (initResult.isFailure) {
            val error = (initResult as Result.Failure).primaryError
            Log.e(TAG, "Failed to initialize device state: ${error.message}")
            return Result.failure(
                FdmsError(
                    code = "DEVICE_INIT_FAILED",
                    message = "Device registered but could not initialize local state: ${error.message}",
                    category = ErrorCategory.DEVICE
                )
            )
        }

        Log.i(TAG, "Device registered successfully: $deviceId")
        // The result returns the raw PEM text as bytes and the keystore password as a String.
        return Result.success(
            DeviceRegistrationResult(
                deviceId = deviceId,
                certificateData = registerResponse.certificate.toByteArray(),
                certificatePassword = String(password),
                message = null
            )
        )
    }

    /**
     * Uses the configured serial number and DEFAULT_PASSWORD. These match what getCertificateInfo
     * and checkCertificateValidity later load with.
     */
    override suspend fun register(activationKey: String): Result<DeviceRegistrationResult> {
        // Uses the default keystore password
        return register(activationKey, serialNumber, DEFAULT_PASSWORD.toCharArray())
    }

    /**
     * Fetches live status, mirrors it into DeviceStateDao and fiscal day history, then returns the
     * server values.
     */
    override suspend fun getStatus(): Result<DeviceStatus> {
        Log.d(TAG, "Getting device status")

        return when (val statusResult = apiClient.getStatus(deviceId)) {
            is Result.Success -> {
                val response = statusResult.value
                // A null or unrecognised status becomes Unknown (see parseFiscalDayStatus).
                val fiscalDayStatus = parseFiscalDayStatus(response.fiscalDayStatus)

                // Update local device state with fresh data from server
                try {
                    // Only FiscalDayOpened counts as open. Close-initiated, close-failed and
                    // Unknown are all stored as not open.
                    val fiscalDayOpen = fiscalDayStatus == FiscalDayApiStatus.FiscalDayOpened
                    // Null response fields are stored with fallbacks. For example, a missing
                    // lastFiscalDayNo is written as 0 and a missing reconciliationMode as "Auto".
                    deviceStateDao.updateStatus(
                        deviceId = deviceId,
                        fiscalDayStatus = response.fiscalDayStatus ?: "FiscalDayClosed",
                        fiscalDayOpen = fiscalDayOpen,
                        reconciliationMode = response.reconciliationMode ?: "Auto",
                        lastFiscalDayNo = response.lastFiscalDayNo ?: 0,
                        lastReceiptGlobalNo = response.lastReceiptGlobalNo ?: 0,
                        fiscalDayClosedAt = response.fiscalDayClosedAt ?: "",
                        statusTimestamp = System.currentTimeMillis()
                    )
                    Log.d(TAG, "Updated device status: fiscalDayStatus=$fiscalDayStatus, isOpen=$fiscalDayOpen, lastFiscalDayNo=${response.lastFiscalDayNo}")

                    // Update fiscal day history from server status
                    // Use actual fiscal day number from FDMS response, not local counter
                    val fdNo = response.lastFiscalDayNo ?: 0
                    // Receives the same day number fallback of 0, which makes
                    // updateFiscalDayHistory skip the history write.
                    updateFiscalDayHistory(fdNo, fiscalDayStatus, response.fiscalDayClosedAt)
                } catch (e: Exception) {
                    // Any database exception is logged and swallowed, so a storage fault never
                    // turns a successful status call into a failure.
                    Log.e(TAG, "Failed to update device status in database", e)
                }

                // The returned status carries the raw, possibly null response fields, not the
                // fallback values written to the database.
                Result.success(
                    DeviceStatus(
                        deviceId = response.deviceId,
                        isActive = response.isActive,
                        operatingMode = parseOperatingMode(response.operatingMode),
                        lastSeen = response.lastSeen,
                        message = response.message,
                        fiscalDayStatus = fiscalDayStatus,
                        reconciliationMode = response.reconciliationMode,
                        lastFiscalDayNo = response.lastFiscalDayNo,
                        lastReceiptGlobalNo = response.lastReceiptGlobalNo,
                        fiscalDayClosedAt = response.fiscalDayClosedAt,
                        fiscalDayClosingErrorCode = response.fiscalDayClosingErrorCode
                    )
                )
            }
            is Result.Failure -> statusResult
        }
    }

    /**
     * Update fiscal day history from server status response,
     * syncing local history with the server state.
     *
     * @param fiscalDayNo The fiscal day number from FDMS (lastFiscalDayNo)
     * @param fiscalDayStatus Current status from FDMS
     * @param fiscalDayClosedAt ISO timestamp when closed (if applicable)
     */
    private suspend fun updateFiscalDayHistory(
        fiscalDayNo: Int,
        fiscalDayStatus: FiscalDayApiStatus,
        fiscalDayClosedAt: String?
    ) {
        // A day number of 0, which is also the null fallback from getStatus, or a negative number
        // means there is no day to record.
        if (fiscalDayNo <= 0) {
            Log.d(TAG, "Skipping fiscal day history update - no valid fiscal day number")
            return
        }

        // Copied into a local so the null check smart-casts. With no DAO injected, history sync is
        // silently skipped.
        val historyDao = fiscalDayHistoryDao
        if (historyDao == null) {
            Log.d(TAG, "FiscalDayHistoryDao not available, skipping history update")
            return
        }

        try {
            // Unknown is recorded as CLOSED, so a history row is never left looking OPEN on an
            // unrecognised status.
            val status = when (fiscalDayStatus) {
                FiscalDayApiStatus.FiscalDayOpened -> "OPEN"
                FiscalDayApiStatus.FiscalDayClosed -> "CLOSED"
                FiscalDayApiStatus.FiscalDayCloseInitiated -> "CLOSE_INITIATED"
                FiscalDayApiStatus.FiscalDayCloseFailed -> "CLOSE_FAILED"
                FiscalDayApiStatus.Unknown -> "CLOSED" // Assume closed if unknown
            }

            // History rows are keyed by device ID plus fiscal day number. Repeated status calls
            // for the same day update one row instead of inserting duplicates.
            val existing = historyDao.getByFiscalDayNo(deviceId, fiscalDayNo)

            if (existing != null) {
                // Update existing record with server status
                val closedAtMs = if (status != "OPEN") {
                    // Every non-OPEN status gets a close time: the server's parsed timestamp, or
                    // the current time when it is missing or unparseable. OPEN clears it to null.
                    parseIsoTimestamp(fiscalDayClosedAt) ?: System.currentTimeMillis()
                } else null

                // A null server timestamp is written as an empty string on update.
                val updated = historyDao.updateStatusFromServer(
                    deviceId = deviceId,
                    fiscalDayNo = fiscalDayNo,
                    status = status,
                    closeDateTime = closedAtMs,
                    serverClosedAt = fiscalDayClosedAt ?: ""
                )
                Log.d(TAG, "Updated fiscal day history: day=$fiscalDayNo, status=$status, rowsUpdated=$updated")
            } else {
                // Create new record from server sync (Day No = lastFiscalDayNo from FDMS)
                val now = System.currentTimeMillis()
                // The row's date is today's local date and its open time is the current time,
                // because the server status does not carry when the day opened.
                val openedDate = java.time.LocalDate.now().toString() // Approximate
                val closedAtMs = if (status != "OPEN") {
                    parseIsoTimestamp(fiscalDayClosedAt) ?: now
                } else null

                // openedBy "SYNC" marks rows created from server status. Here serverClosedAt stays
                // null when absent, unlike the empty string used on update.
                val history = FiscalDayHistoryEntity(
                    deviceId = deviceId,
                    fiscalDayNo = fiscalDayNo,
                    fiscalDayDate = openedDate,
                    openDateTime = now, // Unknown, use current time
                    closeDateTime = closedAtMs,
                    status = status,
                    openedBy = "SYNC", // Indicates this was synced from server
                    serverClosedAt = fiscalDayClosedAt,
                    createdAt = now,
                    updatedAt = now
                )
                historyDao.insert(history)
                Log.i(TAG, "Created fiscal day history from server sync: day=$fiscalDayNo, status=$status")
            }
        } catch (e: Exception) {
            // Failures are logged only. getStatus still returns its result.
            Log.e(TAG, "Failed to update fiscal day history", e)
            // Don't throw - this is a best-effort sync operation
        }
    }

    /**
     * Parse ISO timestamp to epoch millis.
     */
    private fun parseIsoTimestamp(isoTimestamp: String?): Long? {
        // Null or empty input yields null without attempting a parse.
        if (isoTimestamp.isNullOrEmpty()) return null
        return try {
            // ZonedDateTime.parse needs a zone or offset in the string. A value without one
            // throws, is logged, and yields null.
            java.time.ZonedDateTime.parse(isoTimestamp).toInstant().toEpochMilli()
        } catch (e: Exception) {
            Log.w(TAG, "Failed to parse ISO timestamp: $isoTimestamp", e)
            null
        }
    }

    /**
     * Fetches configuration from the API, caches taxes and device details locally, and returns the
     * server values. Caching failures never fail the call.
     */
    override suspend fun getConfig(): Result<DeviceConfiguration> {
        Log.i(TAG, "Getting device configuration for deviceId=$deviceId")
        
        // VALIDATION: Check stored device state matches current config
        val storedState = deviceStateDao.getFirst()
        // A mismatch between the stored and configured device IDs is only logged. The request and
        // all writes still use the configured ID.
        if (storedState != null && storedState.deviceId != deviceId) {
            Log.w(TAG, "getConfig: WARNING - SDK deviceId ($deviceId) differs from DB deviceId (${storedState.deviceId})")
        } else if (storedState == null) {
            Log.w(TAG, "getConfig: No device state in database yet")
        } else {
            Log.d(TAG, "getConfig: deviceId matches database state")
        }

        // API failure is returned unchanged and nothing is cached.
        return when (val configResult = apiClient.getConfig(deviceId)) {
            is Result.Success -> {
                val response = configResult.value

                // ============ LOGGING: API Response ============
                Log.i(TAG, "getConfig: Received ${response.taxCodes.size} taxes from ZIMRA for deviceId=$deviceId")
                // Logs each tax's ID, name, derived code, percent and validity date as received
                // from the API.
                response.taxCodes.forEachIndexed { index, apiTax ->
                    Log.i(TAG, "getConfig: Tax[$index] - taxId=${apiTax.taxId}, name='${apiTax.taxName}', derivedCode=${apiTax.getTaxCode()}, percent=${apiTax.taxPercent}, validFrom=${apiTax.validFrom}")
                }

                // Derive stable tax_code values locally by sorted tax ID ordering
                val taxIdsSorted = response.taxCodes.map { it.taxId }.distinct().sorted()
                // Local codes follow sorted distinct tax IDs. For example, IDs [3, 1, 2, 1] become
                // [1, 2, 3] and map to 1→A, 2→B, 3→C, independent of the API's ordering.
                val posTaxCodeByTaxId: Map<Int, String> = taxIdsSorted
                    .mapIndexed { index, taxId -> taxId to posTaxCodeAt(index) }
                    .toMap()

                // Cache tax codes in database
                val taxEntities = response.taxCodes.mapNotNull { tax ->
                    try {
                        // Use the derived tax_code, falling back to the API-provided code
                        val entity = ApplicableTaxEntity(
                            deviceId = deviceId,
                            taxId = tax.taxId,
                            taxCode = posTaxCodeByTaxId[tax.taxId] ?: tax.getTaxCode(),
                            taxName = tax.taxName,
                            taxPercent = tax.taxPercent ?: 0.0,
                            isDefault = tax.isDefault()
                        )
                        // A missing percent is stored as 0.0. isDefault comes from the API tax.
                        Log.d(TAG, "getConfig: Created entity - deviceId=$deviceId, taxId=${entity.taxId}, taxCode=${entity.taxCode}, taxPercent=${entity.taxPercent}")
                        entity
                    } catch (e: Exception) {
                        // A tax whose entity construction throws is logged and dropped by
                        // mapNotNull, so taxEntities can be shorter than response.taxCodes.
                        Log.e(TAG, "getConfig: Failed to create ApplicableTaxEntity for tax ${tax.taxId} (${tax.taxName}): ${e.message}", e)
                        null
                    }
                }
                Log.i(TAG, "getConfig: Created ${taxEntities.size} tax entities to save (from ${response.taxCodes.size} API taxes)")

                // Build branch info from response
                val branchAddress = response.deviceBranchAddress?.let {
                    // Built only when the response has a branch address. Otherwise it is null and
                    // empty strings are written for each field below.
                    BranchAddress(
                        province = it.province,
                        city = it.city,
                        street = it.street,
                        houseNo = it.houseNo
                    )
                }
                // The API's phoneNo becomes phone. A missing contacts block leaves both fields
                // empty in storage.
                val branchContacts = response.deviceBranchContacts?.let {
                    BranchContacts(
                        phone = it.phoneNo,
                        email = it.email
                    )
                }

                // Store taxes and device info locally
                try {
                    Log.d(TAG, "getConfig: Deleting existing taxes for deviceId=$deviceId before insert")
                    // The device's cached taxes are handed the full new list in one call. The
                    // reads that follow are for logging only and do not change the outcome.
                    applicableTaxDao.replaceAll(deviceId, taxEntities)
                    
                    // Verify inserted taxes
                    val storedCount = applicableTaxDao.countByDeviceId(deviceId)
                    Log.i(TAG, "getConfig: Saved taxes. Count in database: $storedCount (expected: ${taxEntities.size})")
                    
                    // Log all stored taxes for verification
                    val storedTaxes = applicableTaxDao.getByDeviceId(deviceId)
                    Log.i(TAG, "getConfig: Verification - retrieved ${storedTaxes.size} taxes from database:")
                    storedTaxes.forEachIndexed { index, tax ->
                        Log.i(TAG, "getConfig: DB Tax[$index] - taxId=${tax.taxId}, code=${tax.taxCode}, name='${tax.taxName}', percent=${tax.taxPercent}")
                    }
                    
                    // Verify no mismatches
                    if (storedCount != taxEntities.size) {
                        // A count mismatch is only logged. It does not fail or retry the save.
                        Log.e(TAG, "getConfig: TAX COUNT MISMATCH! Expected ${taxEntities.size}, got $storedCount in database")
                    }

                    // The same timestamp is used for the extended config write and for
                    // markConfigSynced. Null text fields are written as empty strings. Max day
                    // hours are floored at 24, so 12 becomes 24 and 30 stays 30. Notification
                    // hours default to 20.
                    val now = System.currentTimeMillis()
                    
                    // Update all config fields
                    deviceStateDao.updateConfigExtended(
                        deviceId = deviceId,
                        taxpayerName = response.taxpayerName,
                        taxpayerTin = response.taxpayerTin,
                        vatNumber = response.vatNumber ?: "",
                        qrCodeBaseUrl = response.qrCodeUrl ?: "",
                        operatingMode = response.operatingMode,
                        deviceSerialNo = response.deviceSerialNo ?: "",
                        branchName = response.deviceBranchName ?: "",
                        branchProvince = branchAddress?.province ?: "",
                        branchCity = branchAddress?.city ?: "",
                        branchStreet = branchAddress?.street ?: "",
                        branchHouseNo = branchAddress?.houseNo ?: "",
                        branchPhone = branchContacts?.phone ?: "",
                        branchEmail = branchContacts?.email ?: "",
                        certificateValidTill = response.certificateValidTill ?: "",
                        taxpayerDayMaxHrs = maxOf(response.taxpayerDayMaxHrs ?: 24, 24), // Enforce minimum 24h
                        dayEndNotificationHrs = response.taxpayerDayEndNotificationHrs ?: 20,
                        syncTimestamp = now
                    )
                    
                    // Explicitly mark config as synced
                    deviceStateDao.markConfigSynced(deviceId, now)

                    // Reached only when the tax replace and both state updates complete without
                    // throwing.
                    Log.d(TAG, "Cached ${taxEntities.size} tax codes, branch: ${response.deviceBranchName}")

                } catch (e: Exception) {
                    // An exception from any write in this block skips the remaining writes,
                    // including markConfigSynced. The method still returns success.
                    Log.e(TAG, "Failed to cache configuration", e)
                }

                // The returned tax list uses each tax's getTaxCode, not the position-based codes
                // cached above, and carries the raw, unfloored taxpayerDayMaxHrs.
                Result.success(
                    DeviceConfiguration(
                        taxpayerName = response.taxpayerName,
                        taxpayerTin = response.taxpayerTin,
                        vatNumber = response.vatNumber,
                        deviceId = deviceId,
                        operatingMode = parseOperatingMode(response.operatingMode),
                        taxCodeList = response.taxCodes.map { tax ->
                            TaxCodeConfig(
                                taxCode = tax.getTaxCode(),
                                taxName = tax.taxName,
                                taxPercent = (tax.taxPercent ?: 0.0).toString(),
                                isDefault = tax.isDefault()
                            )
                        },
                        certificateValidTill = response.certificateValidTill,
                        qrCodeUrl = response.qrCodeUrl,
                        deviceSerialNo = response.deviceSerialNo,
                        branchName = response.deviceBranchName,
                        branchAddress = branchAddress,
                        branchContacts = branchContacts,
                        // Operational limits
                        taxpayerDayMaxHrs = response.taxpayerDayMaxHrs,
                        dayEndNotificationHrs = response.taxpayerDayEndNotificationHrs
                    )
                )
            }
            is Result.Failure -> configResult
        }
    }

    /**
     * Sends a ping for the configured device. The server's reply decides the reporting interval.
     */
    override suspend fun ping(): Result<PingResult> {
        Log.d(TAG, "Sending ping")

        return when (val pingResult = apiClient.ping(deviceId)) {
            is Result.Success -> {
                val response = pingResult.value
                // Minutes, and may be null when the server does not specify one. It is passed
                // through as is.
                val pingIntervalMinutes = response.reportingFrequency
                Log.d(TAG, "Ping successful, reportingFrequency=${pingIntervalMinutes ?: "not specified"} minutes")
                Result.Success(
                    PingResult(
                        success = response.success,
                        reportingFrequencyMinutes = pingIntervalMinutes, // Server-controlled, in minutes
                        message = response.message
                    )
                )
            }
            is Result.Failure -> pingResult
        }
    }

    /**
     * Reads the stored certificate and describes it without any network call.
     */
    override suspend fun getCertificateInfo(): Result<CertificateInfo> {
        Log.d(TAG, "Getting certificate info")

        // Loads with DEFAULT_PASSWORD. A load failure returns its errors, and a successful load
        // with no certificate becomes certificateNotFound.
        val loadResult = certificateStore.loadCertificate(deviceId, DEFAULT_PASSWORD.toCharArray())
        if (loadResult.isFailure) {
            return Result.failure((loadResult as Result.Failure).errors)
        }

        val certificate = (loadResult as Result.Success).value
            ?: return Result.failure(FdmsError.certificateNotFound(deviceId))

        // Use checkCertificateValidity to get both dates and validity status
        val validityInfo = certificateService.checkCertificateValidity(certificate)

        // The serial number is shown in hexadecimal. The dates come from the same validity check
        // as isValid.
        return Result.success(
            CertificateInfo(
                subject = certificateService.getSubjectDn(certificate),
                issuer = certificateService.getIssuerDn(certificate),
                validFrom = DateTimeFormatter.ISO_INSTANT.format(validityInfo.validFrom),
                validTo = DateTimeFormatter.ISO_INSTANT.format(validityInfo.validTo),
                serialNumber = certificate.serialNumber.toString(16),
                isValid = validityInfo.isValid
            )
        )
    }

    /**
     * Same load path as getCertificateInfo, returning the certificate service's validity result
     * directly.
     */
    override suspend fun checkCertificateValidity(): Result<CertificateValidityInfo> {
        Log.d(TAG, "Checking certificate validity")

        val loadResult = certificateStore.loadCertificate(deviceId, DEFAULT_PASSWORD.toCharArray())
        if (loadResult.isFailure) {
            return Result.failure((loadResult as Result.Failure).errors)
        }

        val certificate = (loadResult as Result.Success).value
            ?: return Result.failure(FdmsError.certificateNotFound(deviceId))

        return Result.success(certificateService.checkCertificateValidity(certificate))
    }

    /**
     * Repeats the key, CSR and parse steps of register without an activation key, and leaves local
     * device state untouched.
     */
    override suspend fun renewCertificate(password: CharArray): Result<CertificateRenewalResult> {
        Log.i(TAG, "Renewing device certificate")

        // Step 1: Generate new key pair using configured algorithm
        val keyPairResult = certificateService.generateKeyPair(keyAlgorithm)
        if (keyPairResult.isFailure) {
            return Result.failure((keyPairResult as Result.Failure).errors)
        }
        val keyPair = (keyPairResult as Result.Success).value

        // Step 2: Generate CSR
        val parsedDeviceId = deviceId.toIntOrNull() ?: 0
        // The subject DN always uses the configured serial number, and a non-numeric device ID
        // becomes 0.
        val subjectDn = CsrSubjectDnBuilder.build(serialNumber, parsedDeviceId)
        
        val csrResult = certificateService.generateCsr(keyPair, subjectDn)
        if (csrResult.isFailure) {
            return Result.failure((csrResult as Result.Failure).errors)
        }
        val csr = (csrResult as Result.Success).value

        // Step 3: Call renewal API (use parsed device ID for endpoint)
        val renewRequest = CertificateRenewalRequest(certificateRequest = csr)
        // API failures are returned as received.
        val renewResult = apiClient.renewCertificate(parsedDeviceId, renewRequest)
        if (renewResult is Result.Failure) {
            return renewResult
        }
        val renewResponse = (renewResult as Result.Success).value

        // Step 4: Parse new certificate
        val certResult = certificateService.parsePemCertificate(renewResponse.certificate)
        if (certResult.isFailure) {
            return Result.failure((certResult as Result.Failure).errors)
        }
        val certificate = (certResult as Result.Success).value

        // Step 5: Store new certificate (overwrites old, use consistent device ID alias)
        certificateStore.deleteCertificate(deviceId)
        // Order matters: the new certificate is parsed first, then the old entry under the device
        // ID alias is deleted just above, then the new one is saved with the caller's password.
        val privateKey = keyPair.private
        val storeResult = certificateStore.saveCertificate(
            deviceId = deviceId,
            certificate = certificate,
            privateKey = privateKey,
            password = password
        )
        if (storeResult.isFailure) {
            return Result.failure((storeResult as Result.Failure).errors)
        }

        // The operation ID from the renewal response is logged and returned as the result.
        Log.i(TAG, "Certificate renewed successfully, operationID: ${renewResponse.operationId}")
        return Result.success(
            CertificateRenewalResult(
                operationId = renewResponse.operationId
            )
        )
    }

    /**
     * The optional thumbprint is passed straight to the API client, and the certificate and its
     * expiry are returned as received.
     */
    override suspend fun getServerCertificate(thumbprint: String?): Result<ServerCertificateInfo> {
        Log.d(TAG, "Getting server certificate")

        return when (val serverCertResult = apiClient.getServerCertificate(thumbprint)) {
            is Result.Success -> {
                val response = serverCertResult.value
                Result.Success(
                    ServerCertificateInfo(
                        certificate = response.serverCertificate,
                        certificateValidTill = response.certificateValidTill
                    )
                )
            }
            is Result.Failure -> serverCertResult
        }
    }

    // ==================== Import Operations ====================

    override suspend fun importDevice(
        pfxStream: InputStream,
        pfxPassword: CharArray,
        manualDeviceId: String?
    ): Result<DeviceImportResult> {
        // Imports a PFX and then checks that the API responds. The certificate is already imported
        // before that check runs.
        Log.i(TAG, "Starting device import from PFX${if (manualDeviceId != null) " with manual device ID: $manualDeviceId" else ""}")

        // Without an injected import service, both import and validatePfx fail with
        // IMPORT_NOT_CONFIGURED.
        val importService = certificateImportService
            ?: return Result.failure(
                FdmsError(
                    code = "IMPORT_NOT_CONFIGURED",
                    message = "Certificate import service is not configured",
                    category = ErrorCategory.CONFIGURATION
                )
            )

        // Step 1: Import and extract certificate (with manual device ID if provided)
        val serverTrustPwd = DEFAULT_PASSWORD.toCharArray()
        // The store password is DEFAULT_PASSWORD, matching what the certificate load methods use
        // afterwards.
        val importResult = importService.importFromPfx(
            inputStream = pfxStream,
            pfxPassword = pfxPassword,
            storePassword = serverTrustPwd,
            manualDeviceId = manualDeviceId
        )
        if (importResult.isFailure) {
            return Result.failure((importResult as Result.Failure).errors)
        }
        val importData = (importResult as Result.Success).value

        // Track any warnings
        val warnings = mutableListOf<String>()
        // A manual device ID is recorded as a warning on the result.
        if (manualDeviceId != null) {
            warnings.add("Device ID was provided manually (not extracted from certificate)")
        }

        // Step 2: Verify API connectivity with a ping
        var verified = false
        var verificationError: String? = null
        // ping and getConfig use the configured device ID property, not the ID taken from the
        // imported PFX.
        try {
            val statusResult = ping()
            when (statusResult) {
                is Result.Success -> {
                    Log.i(TAG, "API connectivity verified successfully after import")
                    verified = true

                    // Step 3: Fetch tax configuration
                    val configResult = getConfig()
                    // A config failure only adds a warning. The import still counts as verified.
                    if (configResult.isFailure) {
                        val error = (configResult as Result.Failure).primaryError
                        Log.w(TAG, "Could not fetch device configuration: ${error.message}")
                        warnings.add("Could not fetch device configuration: ${error.message}")
                    }
                }
                is Result.Failure -> {
                    // Uses the first error's message, or a generic text when the error list is
                    // empty or has no message.
                    verificationError = statusResult.errors.firstOrNull()?.message ?: "Unknown API error"
                    Log.e(TAG, "API verification failed: $verificationError")
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown during ping or getConfig end up here and are treated the same as a
            // failed ping.
            verificationError = e.message ?: "Network exception during API verification"
            Log.e(TAG, "API verification exception", e)
        }

        // If API verification failed, return error
        if (!verified && verificationError != null) {
            // Every path that leaves verified false also sets verificationError, so any failed or
            // thrown check returns here as a NETWORK error.
            return Result.failure(
                FdmsError(
                    code = "API_VERIFICATION_FAILED",
                    message = "Device imported but cannot connect to ZIMRA API: $verificationError",
                    category = ErrorCategory.NETWORK
                )
            )
        }

        Log.i(TAG, "Device import successful: ${importData.deviceId}")

        // Reaching here requires verified to be true, so apiVerified is always true. The device
        // ID, taxpayer name and dates come from the imported certificate.
        return Result.success(
            DeviceImportResult(
                deviceId = importData.deviceId,
                taxpayerName = importData.taxpayerName,
                validFrom = DateTimeFormatter.ISO_INSTANT.format(importData.validFrom),
                validTo = DateTimeFormatter.ISO_INSTANT.format(importData.validTo),
                source = CertificateSource.IMPORT_PFX,
                apiVerified = verified,
                warnings = warnings
            )
        )
    }

    override suspend fun validatePfx(
        pfxStream: InputStream,
        pfxPassword: CharArray
    ): Result<CertificateValidation> {
        // Delegates straight to the import service. No store is written and no API call is made.
        val importService = certificateImportService
            ?: return Result.failure(
                FdmsError(
                    code = "IMPORT_NOT_CONFIGURED",
                    message = "Certificate import service is not configured",
                    category = ErrorCategory.CONFIGURATION
                )
            )

        return importService.validatePfx(pfxStream, pfxPassword)
    }

    // ==================== Certificate Expiration Monitoring ====================

    override suspend fun checkCertificateExpiration(): Result<CertificateExpirationCheck> {
        // Works only from the cached expiry date, so a stale cache gives a stale answer.
        Log.d(TAG, "Checking certificate expiration")

        // No stored state for the configured device ID means not registered, even if a certificate
        // exists.
        val deviceState = deviceStateDao.getByDeviceId(deviceId)
            ?: return Result.failure(FdmsError.deviceNotRegistered())

        val expiryDateStr = deviceState.certificateValidTill
        // A blank date reports VALID with no expiry. The message asks for a configuration refresh.
        if (expiryDateStr.isBlank()) {
            Log.d(TAG, "No certificate expiry date stored")
            return Result.success(
                CertificateExpirationCheck(
                    status = CertificateExpirationStatus.VALID,
                    expiresAt = null,
                    daysUntilExpiry = null,
                    message = "Certificate expiry date unknown - please refresh device configuration"
                )
            )
        }

        // Parse expiry date as a zoned date-time, falling back to a plain date
        val expiryDate = try {
            // A full zoned date-time is tried first and only its date part is kept.
            java.time.ZonedDateTime.parse(expiryDateStr).toLocalDate()
        } catch (e: Exception) {
            try {
                // Falls back to a plain ISO date with no time part.
                java.time.LocalDate.parse(expiryDateStr)
            } catch (e2: Exception) {
                Log.w(TAG, "Could not parse certificate expiry date: $expiryDateStr")
                // An unparseable date still reports VALID and echoes the raw string.
                return Result.success(
                    CertificateExpirationCheck(
                        status = CertificateExpirationStatus.VALID,
                        expiresAt = expiryDateStr,
                        daysUntilExpiry = null,
                        message = "Could not parse certificate expiry date"
                    )
                )
            }
        }

        val today = java.time.LocalDate.now()
        // Whole days from today to the expiry date: 0 when it expires today, negative once it has
        // passed.
        val daysUntilExpiry = java.time.temporal.ChronoUnit.DAYS.between(today, expiryDate)

        // For example, -3 is EXPIRED, 0 to 30 is EXPIRING_SOON, and 31 or more is VALID.
        val (status, message) = when {
            daysUntilExpiry < 0 -> {
                Log.e(TAG, "Certificate has EXPIRED (${-daysUntilExpiry} days ago)")
                CertificateExpirationStatus.EXPIRED to "Certificate expired ${-daysUntilExpiry} days ago. Immediate renewal required."
            }
            daysUntilExpiry <= CERT_EXPIRY_WARNING_DAYS -> {
                Log.w(TAG, "Certificate EXPIRING SOON ($daysUntilExpiry days remaining)")
                CertificateExpirationStatus.EXPIRING_SOON to "Certificate expires in $daysUntilExpiry days. Please renew soon."
            }
            else -> {
                Log.d(TAG, "Certificate valid ($daysUntilExpiry days remaining)")
                CertificateExpirationStatus.VALID to "Certificate valid for $daysUntilExpiry more days."
            }
        }

        // Negative counts are reported as null. The expired days appear only in the message.
        return Result.success(
            CertificateExpirationCheck(
                status = status,
                expiresAt = expiryDateStr,
                daysUntilExpiry = if (daysUntilExpiry >= 0) daysUntilExpiry else null,
                message = message
            )
        )
    }

    // ==================== Helper Functions ====================

    private fun parseFiscalDayStatus(status: String?): FiscalDayApiStatus {
        // Matching ignores case. Null or any other string becomes Unknown.
        return when (status?.lowercase()) {
            "fiscaldayopened" -> FiscalDayApiStatus.FiscalDayOpened
            "fiscaldayclosed" -> FiscalDayApiStatus.FiscalDayClosed
            "fiscaldaycloseinitiated" -> FiscalDayApiStatus.FiscalDayCloseInitiated
            "fiscaldayclosefailed" -> FiscalDayApiStatus.FiscalDayCloseFailed
            else -> FiscalDayApiStatus.Unknown
        }
    }

    private fun parseOperatingMode(mode: String): DeviceOperatingMode {
        // Matching ignores case, and both names and numeric strings are accepted. Any unrecognised
        // mode falls back to PRODUCTION.
        return when (mode.lowercase()) {
            "production", "1", "online" -> DeviceOperatingMode.PRODUCTION
            "test", "0" -> DeviceOperatingMode.TEST
            "simulation", "2", "offline" -> DeviceOperatingMode.SIMULATION
            else -> DeviceOperatingMode.PRODUCTION
        }
    }

}

/**
 * Generates a POS tax code from a 0-based index: A, B, ..., Z, AA, AB, ....
 */
fun posTaxCodeAt(index: Int): String = if (index < 26) {
    ('A' + index).toString()
} else {
    // For index 26 or more, the first letter comes from index / 26 and the second from index % 26.
    // For example, 26 gives AA, 27 gives AB and 52 gives BA. Results stay within two letters up to
    // index 701, which is ZZ.
    val first = ('A' + (index / 26) - 1).toString()
    val second = ('A' + (index % 26)).toString()
    "$first$second"
}
