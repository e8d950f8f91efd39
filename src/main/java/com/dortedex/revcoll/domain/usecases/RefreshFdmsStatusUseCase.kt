package com.dortedex.revcoll.domain.usecases

import android.util.Log

import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.operations.CertificateExpirationStatus
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceOperations

import java.time.Instant

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Use case for refreshing FDMS status if cache is stale.
 *
 * Business Rules:
 * - Only refresh if cache is stale (> 1 hour old), unless forced
 * - Skip refresh if FDMS not configured or certificate expired
 * - On success: update lastStatusTimestamp
 * - On failure: log error and return a Failed result
 */
@Singleton
class RefreshFdmsStatusUseCase @Inject constructor(
    private val dataStoreManager: DataStoreManager,
    private val deviceOperations: DeviceOperations?,
    private val getFdmsReadinessUseCase: GetFdmsReadinessUseCase
) {

    companion object {
        private const val TAG = "RefreshFdmsStatus"

        /**
         * Stale threshold in milliseconds (1 hour).
         * Cache older than this will trigger a refresh.
         */
        const val STALE_THRESHOLD_MS = 3_600_000L
    }

    /**
     * Result of a refresh operation.
     */
    sealed class RefreshResult {
        /**
         * Refresh skipped (FDMS not configured, certificate expired or cache still fresh).
         */
        data class Skipped(val reason: String) : RefreshResult()

        /**
         * Refresh completed successfully.
         * @param message Human-readable success message
         * @param warning Optional warning (e.g., certificate expiring soon)
         */
        data class Success(
            val message: String,
            val warning: String? = null
        ) : RefreshResult()

        /**
         * Refresh failed.
         * @param message Error description
         * @param isRetryable Whether retry might succeed
         */
        data class Failed(
            val message: String,
            val isRetryable: Boolean
        ) : RefreshResult()
    }

    /**
     * Refresh FDMS status if the cache is stale.
     *
     * This method:
     * 1. Checks if FDMS is configured (skip if not)
     * 2. Checks if cache is stale (> 1 hour)
     * 3. If stale, calls DeviceOperations.getStatus()
     * 4. Updates lastStatusTimestamp on success
     * 5. Also checks certificate expiration
     * 6. Logs result (success or failure)
     *
     * @param forceRefresh If true, refresh regardless of cache state
     * @return RefreshResult indicating outcome
     */
    suspend fun refreshIfStale(forceRefresh: Boolean = false): RefreshResult {
        // Step 1: Check if FDMS is configured
        val readiness = getFdmsReadinessUseCase.getReadiness()
        // Readiness is checked before staleness, so forceRefresh never bypasses the not-configured
        // or expired-certificate skips.
        if (readiness is FdmsReadiness.NotConfigured) {
            Log.d(TAG, "FDMS not configured, skipping refresh")
            return RefreshResult.Skipped("FDMS not configured")
        }

        // Step 1.5: Check if certificate is expired
        if (readiness is FdmsReadiness.CertificateExpired) {
            Log.d(TAG, "Certificate expired, skipping refresh")
            return RefreshResult.Skipped("Certificate expired")
        }

        // Step 2: Check if cache is stale (unless forcing refresh)
        if (!forceRefresh) {
            // Uses the same threshold as getTimeUntilRefreshNeeded, so both agree on when the
            // cache turns stale.
            val isStale = dataStoreManager.isFdmsStatusStale(STALE_THRESHOLD_MS)
            if (!isStale) {
                Log.d(TAG, "Status cache is fresh, skipping refresh")
                return RefreshResult.Skipped("Status is up to date")
            }
        }

        // Step 3: Check if DeviceOperations is available
        if (deviceOperations == null) {
            // A missing DeviceOperations is reported as a retryable failure rather than a skip,
            // unlike the readiness cases above.
            Log.w(TAG, "DeviceOperations not available")
            return RefreshResult.Failed(
                message = "DeviceOperations not available",
                isRetryable = true
            )
        }

        // Step 4: Call status refresh
        Log.i(TAG, "Refreshing FDMS status (force=$forceRefresh)")
        // deviceOperations is non-null here because of the return above.
        val result = deviceOperations.getStatus()

        return when (result) {
            is Result.Success -> {
                // Step 5: Update timestamp on success
                dataStoreManager.setFdmsLastStatusTimestamp(Instant.now())
                // The timestamp is stored before the certificate check runs, so the cache counts
                // as fresh even when that check fails.
                val status = result.value
                Log.i(TAG, "Status refreshed successfully: fiscalDayStatus=${status.fiscalDayStatus}, lastFiscalDayNo=${status.lastFiscalDayNo}")

                // Step 6: Check certificate expiration (additional check during status refresh)
                val certWarning = checkCertificateExpiration()

                RefreshResult.Success(
                    message = "Status refreshed successfully",
                    warning = certWarning
                )
            }

            is Result.Failure -> {
                // An empty errors list leaves error null, so the default message is used and the
                // failure counts as retryable, because both null code comparisons below are true.
                val error = result.errors.firstOrNull()
                val errorMessage = error?.message ?: "Failed to refresh status"
                Log.w(TAG, "Status refresh failed: $errorMessage")

                // Determine if the error is retryable
                val isRetryable = error?.code != "DEVICE_NOT_REGISTERED" &&
                                  error?.code != "CERTIFICATE_EXPIRED"

                // Only the codes DEVICE_NOT_REGISTERED and CERTIFICATE_EXPIRED mark the failure as
                // not retryable. Any other code, or no code, allows a retry.
                RefreshResult.Failed(
                    message = errorMessage,
                    isRetryable = isRetryable
                )
            }
        }
    }

    /**
     * Force refresh FDMS status regardless of cache state.
     *
     * @return RefreshResult indicating outcome
     */
    suspend fun forceRefresh(): RefreshResult = refreshIfStale(forceRefresh = true)

    /**
     * Check if a refresh should be attempted (cache is stale and FDMS is configured).
     *
     * Use this to determine if refreshIfStale should be called without actually calling it.
     *
     * @return true if refresh is needed, false otherwise
     */
    suspend fun isRefreshNeeded(): Boolean {
        // Check if configured
        val readiness = getFdmsReadinessUseCase.getReadiness()
        // This mirrors the skip rules in refreshIfStale but ignores whether DeviceOperations is
        // present. A true result can still end in a Failed refresh.
        if (readiness is FdmsReadiness.NotConfigured ||
            readiness is FdmsReadiness.CertificateExpired) return false

        // Check if stale
        return dataStoreManager.isFdmsStatusStale(STALE_THRESHOLD_MS)
    }

    /**
     * Get time until cache becomes stale.
     *
     * @return milliseconds until stale, 0 if already stale, or 0 if never checked
     */
    suspend fun getTimeUntilRefreshNeeded(): Long {
        // With no timestamp stored, 0 is returned, meaning a refresh is due now.
        val lastCheck = dataStoreManager.getFdmsLastStatusTimestamp() ?: return 0L

        val now = Instant.now()
        val elapsed = now.toEpochMilli() - lastCheck.toEpochMilli()
        // For example, a last check 20 minutes ago gives elapsed 1,200,000 and remaining 2,400,000
        // ms.
        val remaining = STALE_THRESHOLD_MS - elapsed

        // Clamped so callers never see a negative wait once the threshold has passed.
        return if (remaining > 0) remaining else 0L
    }

    /**
     * Check certificate expiration and return warning if expiring soon or expired.
     *
     * This is called during status refresh to check if the certificate needs attention.
     *
     * @return Warning message if expiring soon or expired, null if valid
     */
    private suspend fun checkCertificateExpiration(): String? {
        // With no DeviceOperations there is no warning, so the refresh result carries a null
        // warning.
        if (deviceOperations == null) return null

        // Any exception from the certificate check is swallowed here, so a successful status
        // refresh is still reported as Success, just without a warning.
        try {
            val checkResult = deviceOperations.checkCertificateExpiration()
            return when (checkResult) {
                is Result.Success -> {
                    val expiration = checkResult.value
                    // This when is used as a value and must cover every
                    // CertificateExpirationStatus. A new status needs its own branch here.
                    when (expiration.status) {
                        CertificateExpirationStatus.EXPIRED -> {
                            Log.e(TAG, "CERTIFICATE EXPIRED: ${expiration.message}")
                            expiration.message
                        }
                        CertificateExpirationStatus.EXPIRING_SOON -> {
                            Log.w(TAG, "CERTIFICATE EXPIRING SOON: ${expiration.message}")
                            expiration.message
                        }
                        CertificateExpirationStatus.VALID -> {
                            Log.d(TAG, "Certificate valid: ${expiration.message}")
                            null // No warning needed
                        }
                    }
                }
                is Result.Failure -> {
                    // A failed check logs only the first error, and it yields no warning, the same
                    // as a valid certificate.
                    Log.w(TAG, "Could not check certificate expiration: ${checkResult.errors.firstOrNull()?.message}")
                    null // Don't warn if check fails
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "Error checking certificate expiration", e)
            return null
        }
    }
}
