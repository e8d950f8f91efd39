package com.dortedex.revcoll.domain.usecases

import android.util.Log
import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.domain.models.FdmsValidationResult
import com.dortedex.revcoll.domain.models.FdmsValidationState
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Use case for determining FDMS readiness state.
 *
 * It examines:
 * - Certificate validity (device registered)
 * - Configuration sync status (taxpayer, tax codes downloaded)
 * - Current operational state
 */
@Singleton
class GetFdmsReadinessUseCase @Inject constructor(
    private val deviceStateDao: DeviceStateDao,
    private val applicableTaxDao: ApplicableTaxDao,
    private val dataStoreManager: DataStoreManager,
    private val validateFdmsConfigurationUseCase: ValidateFdmsConfigurationUseCase
) {
    companion object {
        private const val TAG = "GetFdmsReadiness"

        /** Days before certificate expiry to show warning */
        private const val CERT_EXPIRY_WARNING_DAYS = 30L

        /** Hours since last config sync before showing stale warning */
        private const val CONFIG_STALE_HOURS = 24L

        /** Minutes to cache validation result to avoid repeated calls */
        private const val VALIDATION_CACHE_MINUTES = 5L
    }

    // Cache for failed validation attempts
    private var lastValidationAttempt: Instant? = null
    /**
     * Only failures are stored here, and lastValidationAttempt is set only on failure. After a
     * success nothing is cached, so the next call with blank taxpayer data validates again.
     * Because the class is a singleton, this state is shared by every caller until
     * clearValidationCache resets it.
     */
    private var lastValidationResult: FdmsReadiness.ConnectionFailed? = null

    /**
     * Get current FDMS readiness state.
     *
     * When the device is registered but config is incomplete, this method will:
     * 1. Check validation cache first
     * 2. Attempt configuration validation if no cache hit
     * 3. Return ConnectionFailed if validation fails, otherwise continue with the tax check
     *
     * @return FdmsReadiness indicating operational status
     */
    suspend fun getReadiness(): FdmsReadiness {
        Log.d(TAG, "Getting FDMS readiness state")

        // Step 1: Check if device is registered (certificate exists)
        var deviceState = deviceStateDao.getFirst()

        if (deviceState == null) {
            Log.d(TAG, "No device registered")
            return FdmsReadiness.NotConfigured
        }

        val deviceId = deviceState.deviceId
        Log.d(TAG, "Device found: $deviceId")

        // Step 2: Check certificate expiry
        val certExpiry = parseCertificateExpiry(deviceState.certificateValidTill)
        // An expiry that is missing or fails to parse is null, so it never blocks as expired and
        // never triggers the expiring-soon warning.
        if (certExpiry != null && Instant.now().isAfter(certExpiry)) {
            Log.w(TAG, "Certificate expired at: $certExpiry")
            return FdmsReadiness.CertificateExpired(deviceId, certExpiry)
        }

        // Step 3: Check if configuration was synced successfully
        if (!deviceState.configSyncedSuccessfully) {
            Log.d(TAG, "Config not synced - checking for partial state")

            // Check if we have partial config data (device registered but config incomplete)
            if (deviceState.taxpayerName.isBlank() || deviceState.taxpayerTin.isBlank()) {
                Log.d(TAG, "Config sync incomplete - attempting validation")

                // Within the cache window, skip a new validation attempt
                val now = Instant.now()
                val cachedAttempt = lastValidationAttempt

                // MINUTES.between truncates, so an attempt 4 min 59 s ago counts as 4 and is still
                // served from the cache, while one exactly 5 min ago is retried.
                if (cachedAttempt != null &&
                    ChronoUnit.MINUTES.between(cachedAttempt, now) < VALIDATION_CACHE_MINUTES
                ) {
                    val cachedResult = lastValidationResult
                    if (cachedResult != null) {
                        Log.d(TAG, "Returning cached validation failure")
                        return cachedResult
                    }
                    Log.d(TAG, "No cached validation result - CertificateOnly state")
                    return FdmsReadiness.CertificateOnly(
                        deviceId = deviceId,
                        certificateExpiry = certExpiry,
                        lastSyncError = "Configuration sync required"
                    )
                }

                // Attempt validation
                Log.d(TAG, "Attempting configuration validation")
                val validationResult = validateFdmsConfigurationUseCase.validate()

                // On Success, the device state is read again so the Ready state uses the updated
                // row.
                when (validationResult) {
                    is FdmsValidationResult.Success -> {
                        // Continue with the tax check below
                        Log.i(TAG, "Validation succeeded - device state will be updated")
                        deviceState = deviceStateDao.getFirst() ?: deviceState
                    }
                    is FdmsValidationResult.Failure -> {
                        // Validation failed - cache result and return ConnectionFailed
                        Log.w(TAG, "Validation failed: ${validationResult.message}")
                        lastValidationAttempt = now

                        // Map validation category to readiness category
                        val readinessCategory = mapValidationCategory(validationResult.category)

                        val failureResult = FdmsReadiness.ConnectionFailed(
                            deviceId = deviceId,
                            certificateExpiry = certExpiry,
                            errorMessage = validationResult.message,
                            errorCategory = readinessCategory
                        )

                        // Cache the failure result
                        lastValidationResult = failureResult
                        return failureResult
                    }
                }
            }
        }

        // Step 4: Check applicable taxes
        val taxCount = applicableTaxDao.countByDeviceId(deviceId)
        Log.d(TAG, "Tax count for device: $taxCount")

        // Calculate last sync timestamp from milliseconds
        val lastSyncInstant = if (deviceState.lastSyncTimestamp > 0) {
            Instant.ofEpochMilli(deviceState.lastSyncTimestamp)
        } else {
            null
        }

        // Build ready state
        val readyState = FdmsReadiness.Ready(
            deviceId = deviceId,
            taxpayerName = deviceState.taxpayerName,
            tin = deviceState.taxpayerTin,
            certificateExpiry = certExpiry,
            taxCount = taxCount,
            configSyncedAt = lastSyncInstant
        )

        // Step 5: Check for warning conditions
        val warning = checkForWarnings(certExpiry, lastSyncInstant, taxCount)

        return if (warning != null) {
            Log.d(TAG, "Ready with warning: $warning")
            FdmsReadiness.ReadyWithWarning(readyState, warning)
        } else {
            Log.d(TAG, "Fully ready")
            readyState
        }
    }

    /**
     * Observe FDMS readiness as a Flow.
     * Useful for reactive UI that updates when state changes.
     *
     * @return Flow of FdmsReadiness
     */
    fun observeReadiness(): Flow<FdmsReadiness> {
        // Unlike getReadiness, this never calls validation and never reads the failure cache, so
        // an incomplete config shows as CertificateOnly with no circumstance. combine waits until
        // both sources have emitted once. Expiry and staleness are re-evaluated only when either
        // source emits, not as time passes.
        return combine(
            deviceStateDao.observeDeviceState(),
            applicableTaxDao.observeAll()
        ) { deviceState, taxes ->
            if (deviceState == null) {
                return@combine FdmsReadiness.NotConfigured
            }

            val deviceId = deviceState.deviceId
            val certExpiry = parseCertificateExpiry(deviceState.certificateValidTill)

            // Check certificate expiry
            if (certExpiry != null && Instant.now().isAfter(certExpiry)) {
                return@combine FdmsReadiness.CertificateExpired(deviceId, certExpiry)
            }

            // Check config sync status
            if (!deviceState.configSyncedSuccessfully) {
                if (deviceState.taxpayerName.isBlank() || deviceState.taxpayerTin.isBlank()) {
                    return@combine FdmsReadiness.CertificateOnly(
                        deviceId = deviceId,
                        certificateExpiry = certExpiry,
                        lastSyncError = null
                    )
                }
            }

            // Counts in memory over every tax row, keeping only those for this device.
            val taxCount = taxes.count { it.deviceId == deviceId }

            // Calculate last sync timestamp from milliseconds
            val lastSyncInstant = if (deviceState.lastSyncTimestamp > 0) {
                Instant.ofEpochMilli(deviceState.lastSyncTimestamp)
            } else {
                null
            }

            val readyState = FdmsReadiness.Ready(
                deviceId = deviceId,
                taxpayerName = deviceState.taxpayerName,
                tin = deviceState.taxpayerTin,
                certificateExpiry = certExpiry,
                taxCount = taxCount,
                configSyncedAt = lastSyncInstant
            )

            val warning = checkForWarnings(certExpiry, lastSyncInstant, taxCount)
            if (warning != null) {
                FdmsReadiness.ReadyWithWarning(readyState, warning)
            } else {
                readyState
            }
        }.distinctUntilChanged()
    }

    /**
     * Check if FDMS is in operational state.
     * Delegates to getReadiness().
     */
    suspend fun isOperational(): Boolean {
        return getReadiness().isOperational
    }

    /**
     * Parse certificate expiry from string.
     */
    private fun parseCertificateExpiry(expiryStr: String?): Instant? {
        if (expiryStr.isNullOrBlank()) return null

        // A string with an offset or Z is read as an instant. A plain local date-time with no
        // offset is taken as UTC.
        return try {
            // Try ISO-8601 format first
            Instant.parse(expiryStr)
        } catch (e: Exception) {
            try {
                // Try LocalDateTime format (no timezone)
                LocalDateTime.parse(expiryStr)
                    .atZone(ZoneOffset.UTC)
                    .toInstant()
            } catch (e: Exception) {
                Log.w(TAG, "Failed to parse certificate expiry: $expiryStr")
                null
            }
        }
    }

    /**
     * Check for warning conditions that don't prevent operation.
     */
    private fun checkForWarnings(
        certificateExpiry: Instant?,
        configSyncedAt: Instant?,
        taxCount: Int
    ): FdmsReadiness.WarningType? {
        // Check for missing taxes
        if (taxCount == 0) {
            return FdmsReadiness.WarningType.NO_TAX_CODES
        }

        // Check certificate expiring soon
        if (certificateExpiry != null) {
            // DAYS.between truncates, so 30 days 23 hours gives 30 and warns, while 31 days gives
            // 31 and does not. Negative values cannot occur here because callers return
            // CertificateExpired first.
            val daysUntilExpiry = ChronoUnit.DAYS.between(Instant.now(), certificateExpiry)
            if (daysUntilExpiry in 0..CERT_EXPIRY_WARNING_DAYS) {
                return FdmsReadiness.WarningType.CERTIFICATE_EXPIRING_SOON
            }
        }

        // Check for stale config
        if (configSyncedAt != null) {
            // HOURS.between truncates, so 24 h 59 min gives 24 and does not warn. The warning
            // starts at 25 whole hours.
            val hoursSinceSync = ChronoUnit.HOURS.between(configSyncedAt, Instant.now())
            if (hoursSinceSync > CONFIG_STALE_HOURS) {
                return FdmsReadiness.WarningType.CONFIG_STALE
            }
        }

        return null
    }

    /**
     * Clear the validation cache.
     */
    fun clearValidationCache() {
        Log.d(TAG, "Clearing validation cache")
        lastValidationAttempt = null
        lastValidationResult = null
    }

    /**
     * Map a validation error category to a readiness error category.
     */
    private fun mapValidationCategory(
        category: FdmsValidationState.ErrorCategory
    ): FdmsReadiness.ErrorCategory {
        // The when has no else, so a new validation category will not compile until it is mapped
        // here. TIMEOUT and UNKNOWN both map to SERVER_ERROR.
        return when (category) {
            FdmsValidationState.ErrorCategory.CERTIFICATE -> FdmsReadiness.ErrorCategory.CERTIFICATE_INVALID
            FdmsValidationState.ErrorCategory.NETWORK -> FdmsReadiness.ErrorCategory.NETWORK_ERROR
            FdmsValidationState.ErrorCategory.SERVER_ERROR,
            FdmsValidationState.ErrorCategory.TIMEOUT -> FdmsReadiness.ErrorCategory.SERVER_ERROR
            FdmsValidationState.ErrorCategory.NOT_REGISTERED -> FdmsReadiness.ErrorCategory.DEVICE_ERROR
            FdmsValidationState.ErrorCategory.UNKNOWN -> FdmsReadiness.ErrorCategory.SERVER_ERROR
        }
    }
}
