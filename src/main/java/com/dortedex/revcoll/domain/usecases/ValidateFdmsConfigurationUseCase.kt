package com.dortedex.revcoll.domain.usecases

import android.util.Log
import com.dortedex.revcoll.domain.models.FdmsConfigurationCache
import com.dortedex.revcoll.domain.models.FdmsValidationResult
import com.dortedex.revcoll.domain.models.FdmsValidationState.ErrorCategory
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateImportService
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateStore
import com.dortedex.revcoll.infrastructure.fdms.crypto.OrganizationalPasswordProvider
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceConfiguration
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceOperations
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Use case that validates the FDMS configuration.
 *
 * - Checks that a device ID is configured
 * - Verifies the stored certificate matches the configured device ID
 * - Calls GetConfig
 * - On success: returns the configuration as a cache object
 * - On failure: returns a categorized, user-friendly error
 */
@Singleton
class ValidateFdmsConfigurationUseCase @Inject constructor(
    private val dataStoreManager: DataStoreManager,
    private val deviceOperations: DeviceOperations?,
    private val certificateStore: CertificateStore? = null,
    private val certificateImportService: CertificateImportService? = null,
    private val passwordProvider: OrganizationalPasswordProvider? = null
) {
    companion object {
        private const val TAG = "ValidateFdmsConfig"
    }

    /**
     * Validate FDMS configuration against ZIMRA.
     *
     * @return FdmsValidationResult indicating success with cached config or failure
     */
    suspend fun validate(): FdmsValidationResult {
        Log.i(TAG, "Starting FDMS configuration validation")

        // Check if SDK is available
        if (deviceOperations == null) {
            Log.w(TAG, "DeviceOperations not available")
            // Not retryable, because retrying without an injected DeviceOperations would give the
            // same result.
            return FdmsValidationResult.Failure(
                message = "FDMS SDK not configured",
                isRetryable = false,
                category = ErrorCategory.NOT_REGISTERED
            )
        }

        // Check if device is enrolled
        val deviceId = dataStoreManager.getFdmsDeviceId()
        // An empty stored ID is treated the same as a missing one.
        if (deviceId.isNullOrEmpty()) {
            Log.w(TAG, "No FDMS device ID configured")
            return FdmsValidationResult.Failure(
                message = "Device not registered with ZIMRA",
                isRetryable = false,
                category = ErrorCategory.NOT_REGISTERED
            )
        }

        // Validate certificate-device ID match
        val certificateValidationResult = validateCertificateDeviceMatch(deviceId)
        // Null means the certificate check passed or was skipped. Any failure it returns stops
        // validation before getConfig is called.
        if (certificateValidationResult != null) {
            return certificateValidationResult
        }

        // Attempt to get configuration from ZIMRA
        return when (val result = deviceOperations.getConfig()) {
            is Result.Success -> handleSuccess(result.value, deviceId)
            is Result.Failure -> handleFailure(result.errors)
        }
    }

    /**
     * Validate that the stored certificate matches the configured device ID.
     *
     * The certificate's CN (Common Name) field contains the device ID it was issued for.
     * If this doesn't match the configured device ID, the user needs to re-import the
     * correct certificate.
     *
     * @param configuredDeviceId The device ID stored in settings
     * @return FdmsValidationResult.Failure if mismatch detected, null if validation passes or is skipped
     */
    private suspend fun validateCertificateDeviceMatch(configuredDeviceId: String): FdmsValidationResult? {
        // Skip if certificate components not available
        if (certificateStore == null || certificateImportService == null) {
            // With no certificate store or import service, validation proceeds straight to
            // getConfig with no certificate check.
            Log.d(TAG, "Certificate validation skipped - dependencies not available")
            return null
        }

        // Check if certificate exists
        if (!certificateStore.hasCertificate(configuredDeviceId)) {
            Log.w(TAG, "No certificate stored for device: $configuredDeviceId")
            return FdmsValidationResult.Failure(
                message = "No certificate found for device $configuredDeviceId. Please import a certificate.",
                isRetryable = false,
                category = ErrorCategory.CERTIFICATE
            )
        }

        // Need password to load certificate
        val password = passwordProvider?.getPassword()
        // Without the organizational password the certificate can't be loaded. The check is
        // skipped rather than failed, and getConfig decides the outcome.
        if (password == null) {
            Log.d(TAG, "Certificate validation skipped - password not available")
            return null // Can't validate without password, proceed with API call
        }

        // The finally block runs on every exit from here: each early return, a normal return and
        // any exception. The password is cleared in all of these cases.
        try {
            // Load certificate and extract device ID from CN
            val loadResult = certificateStore.loadCertificate(configuredDeviceId, password.copyOf())

            when (loadResult) {
                is Result.Failure -> {
                    Log.e(TAG, "Failed to load certificate: ${loadResult.errors.firstOrNull()?.message}")
                    // A load failure does not block validation. Only a confirmed device ID
                    // mismatch or a missing certificate stops the flow here.
                    return null // Let API call proceed
                }
                is Result.Success -> {
                    val certificate = loadResult.value
                    if (certificate == null) {
                        Log.d(TAG, "Certificate is null - skipping validation")
                        return null
                    }

                    // Extract device ID from certificate CN field
                    val certDeviceId = certificateImportService.extractDeviceIdFromCertificate(certificate)

                    if (certDeviceId == null) {
                        Log.w(TAG, "Could not extract device ID from certificate CN field")
                        return null // Can't validate, let API call proceed
                    }

                    // Compare device IDs (normalize for comparison - remove leading zeros)
                    val normalizedConfigured = configuredDeviceId.trimStart('0').ifEmpty { "0" }
                    val normalizedCert = certDeviceId.trimStart('0').ifEmpty { "0" }

                    if (normalizedConfigured != normalizedCert) {
                        Log.e(TAG, "Device ID mismatch! Configured: $configuredDeviceId, Certificate: $certDeviceId")
                        return FdmsValidationResult.Failure(
                            message = "Certificate mismatch: Certificate is for device $certDeviceId, but configured device is $configuredDeviceId. Please import the correct certificate.",
                            isRetryable = false,
                            category = ErrorCategory.CERTIFICATE
                        )
                    }

                    Log.i(TAG, "Certificate device ID validation passed: $configuredDeviceId")
                    return null // Passed validation
                }
            }
        } catch (e: Exception) {
            // Any exception during loading or extraction is treated as "could not check", not as a
            // mismatch. The flow goes on to getConfig.
            Log.w(TAG, "Certificate validation error - continuing with API call", e)
            return null // Let API call proceed
        } finally {
            // Clear password from memory
            password.fill('\u0000')
        }
    }

    /**
     * Handle successful configuration retrieval.
     * Records the sync time and builds the configuration cache.
     */
    private suspend fun handleSuccess(
        config: DeviceConfiguration,
        deviceId: String
    ): FdmsValidationResult {
        Log.i(TAG, "Configuration validated successfully for device: $deviceId")

        // Any exception from recording the sync time or building the cache becomes a retryable
        // UNKNOWN failure instead of propagating.
        try {
            // Record the sync time
            dataStoreManager.setVatCacheLastUpdated(Instant.now())

            Log.d(TAG, "Configuration synced with ${config.taxCodeList.size} tax codes")
            Log.d(TAG, "Certificate valid till: ${config.certificateValidTill}")
            Log.d(TAG, "QR verification URL: ${config.qrCodeUrl}")

            // cachedAt comes from a second Instant.now() call, so it can differ slightly from
            // the value stored above.
            return FdmsValidationResult.Success(
                FdmsConfigurationCache(
                    taxpayerName = config.taxpayerName,
                    taxpayerTin = config.taxpayerTin,
                    vatNumber = config.vatNumber,
                    certificateValidTill = config.certificateValidTill,
                    qrUrl = config.qrCodeUrl,
                    operatingMode = config.operatingMode.name,
                    taxCodes = config.taxCodeList.map {
                        // A tax percent that isn't a valid number becomes null instead of
                        // throwing. For example, "15" becomes 15.0 and "abc" becomes null.
                        com.dortedex.revcoll.domain.models.TaxCodeConfig(
                            0,
                            it.taxCode,
                            it.taxName,
                            it.taxPercent.toDoubleOrNull(),
                            null,
                            null,
                            it.isDefault
                        )
                    },
                    cachedAt = Instant.now()
                )
            )
        } catch (e: Exception) {
            Log.e(TAG, "Failed to cache configuration", e)
            return FdmsValidationResult.Failure(
                message = "Failed to cache configuration: ${e.message}",
                isRetryable = true,
                category = ErrorCategory.UNKNOWN
            )
        }
    }

    /**
     * Handle configuration retrieval failure.
     * Categorizes the error and provides user-friendly message.
     */
    private fun handleFailure(errors: List<FdmsError>): FdmsValidationResult {
        // Only the first error decides the message and category. An empty list gives null, which
        // maps to a retryable UNKNOWN failure.
        val error = errors.firstOrNull()
        Log.e(TAG, "Configuration validation failed: ${error?.message}")

        val (message, retryable, category) = categorizeError(error)

        return FdmsValidationResult.Failure(
            message = message,
            isRetryable = retryable,
            category = category
        )
    }

    /**
     * Categorize error for user-friendly messaging.
     * Note: Returns Triple to preserve ErrorCategory from FdmsValidationState.
     */
    private fun categorizeError(
        error: FdmsError?
    ): Triple<String, Boolean, ErrorCategory> {
        if (error == null) {
            return Triple("Unknown error occurred", true, ErrorCategory.UNKNOWN)
        }

        // This when is used as a return value, so it must cover every FdmsError category. Adding a
        // category there won't compile until it is mapped here.
        return when (error.category) {
            FdmsError.ErrorCategory.NETWORK -> Triple(
                "Check your internet connection and try again",
                true,
                ErrorCategory.NETWORK
            )
            FdmsError.ErrorCategory.CERTIFICATE -> Triple(
                "Device certificate is invalid. Re-register or import a valid certificate",
                false,
                ErrorCategory.CERTIFICATE
            )
            // Device errors are reported to the UI as NOT_REGISTERED, the same category as a
            // missing device ID.
            FdmsError.ErrorCategory.DEVICE -> Triple(
                "Device is not registered with ZIMRA",
                false,
                ErrorCategory.NOT_REGISTERED
            )
            FdmsError.ErrorCategory.API -> Triple(
                "ZIMRA server error. Try again later",
                true,
                ErrorCategory.SERVER_ERROR
            )
            // Only NETWORK, API and UNEXPECTED are retryable. The other categories need the user
            // to change something first.
            FdmsError.ErrorCategory.CONFIGURATION -> Triple(
                "FDMS configuration error: ${error.message}",
                false,
                ErrorCategory.UNKNOWN
            )
            FdmsError.ErrorCategory.VALIDATION -> Triple(
                "Invalid configuration: ${error.message}",
                false,
                ErrorCategory.UNKNOWN
            )
            FdmsError.ErrorCategory.FISCAL_DAY -> Triple(
                "Fiscal day error: ${error.message}",
                false,
                ErrorCategory.UNKNOWN
            )
            FdmsError.ErrorCategory.RECEIPT -> Triple(
                "Receipt error: ${error.message}",
                false,
                ErrorCategory.UNKNOWN
            )
            FdmsError.ErrorCategory.UNEXPECTED -> Triple(
                error.message ?: "An unexpected error occurred",
                true,
                ErrorCategory.UNKNOWN
            )
        }
    }

    /**
     * Validates configuration and updates the FDMS enabled and
     * validation required flags according to the result.
     */
    suspend fun validateAndEnable(): FdmsValidationResult {
        val result = validate()

        // The two flags are always written as opposites: enabled with no validation required, or
        // disabled with validation required.
        when (result) {
            is FdmsValidationResult.Success -> {
                // Enable FDMS and clear the validation required flag
                dataStoreManager.setFdmsEnabled(true)
                dataStoreManager.setFdmsConfigValidationRequired(false)
                Log.i(TAG, "FDMS enabled after successful validation")
            }
            is FdmsValidationResult.Failure -> {
                // Disable FDMS toggle and set validation required flag
                dataStoreManager.setFdmsEnabled(false)
                dataStoreManager.setFdmsConfigValidationRequired(true)
                Log.w(TAG, "FDMS remains disabled due to validation failure")
            }
        }

        return result
    }

    /**
     * Check if validation is needed (e.g., after config change or stale cache).
     */
    suspend fun isValidationRequired(): Boolean {
        // Check if explicit validation required flag is set
        if (dataStoreManager.isFdmsConfigValidationRequired()) {
            // The checks run in order, and the first one that matches returns true. The explicit
            // flag wins even if the cache is fresh.
            return true
        }

        // Check if cache is stale
        if (dataStoreManager.isFdmsConfigCacheStale()) {
            return true
        }

        // Check if no cached config exists
        if (dataStoreManager.getFdmsCachedTaxpayerName().isNullOrEmpty()) {
            // A missing or empty cached taxpayer name is taken to mean no configuration has been
            // cached.
            return true
        }

        return false
    }
}
