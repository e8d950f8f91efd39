package com.dortedex.revcoll.domain.usecases

import android.util.Log

import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.domain.models.FdmsValidationResult
import com.dortedex.revcoll.infrastructure.DataStoreManager

import java.time.Instant
import java.time.temporal.ChronoUnit

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Use case for refreshing FDMS configuration.
 * Checks if the cached configuration is stale and refreshes it.
 */
@Singleton
class RefreshFdmsConfigurationUseCase @Inject constructor(
    private val dataStoreManager: DataStoreManager,
    private val validateFdmsConfigurationUseCase: ValidateFdmsConfigurationUseCase,
    private val getFdmsReadinessUseCase: GetFdmsReadinessUseCase
) {
    
    companion object {
        private const val TAG = "RefreshFdmsConfig"
        
        /**
         * The maximum age of the cached configuration before it should be refreshed.
         * Default is 24 hours.
         */
        const val STALE_THRESHOLD_MS = 24 * 60 * 60 * 1000L // 24 hours
        
        /**
         * The threshold in days for warning about upcoming certificate expiry.
         */
        const val CERTIFICATE_WARNING_DAYS = 30
    }
    
    /**
     * Refresh configuration if it's stale or forced.
     * 
     * @param forceRefresh If true, refresh regardless of cache age
     * @return The result of the refresh operation
     */
    suspend fun refreshIfStale(forceRefresh: Boolean = false): RefreshResult {
        // Check if FDMS is even configured
        val readiness = getFdmsReadinessUseCase.getReadiness()
        // These readiness checks come before the force flag, so even forceRefresh skips when FDMS
        // is not configured or the certificate has expired.
        if (readiness is FdmsReadiness.NotConfigured) {
            Log.d(TAG, "FDMS not configured, skipping refresh")
            return RefreshResult.Skipped("FDMS not configured")
        }
        
        // Check if certificate is expired
        if (readiness is FdmsReadiness.CertificateExpired) {
            Log.d(TAG, "Certificate expired, skipping refresh")
            return RefreshResult.Skipped("Certificate expired")
        }
        
        // Check if cache is stale
        val isStale = forceRefresh || dataStoreManager.isFdmsConfigCacheStale()
        // When forceRefresh is true, the cache age is never read.
        if (!isStale) {
            Log.d(TAG, "Configuration cache is fresh, skipping refresh")
            return RefreshResult.Skipped("Configuration is up to date")
        }
        
        Log.i(TAG, "Refreshing FDMS configuration (force=$forceRefresh)")
        
        // Perform the refresh
        return when (val result = validateFdmsConfigurationUseCase.validate()) {
            is FdmsValidationResult.Success -> {
                Log.i(TAG, "Configuration refreshed successfully")
                RefreshResult.Success("Configuration refreshed successfully")
            }
            is FdmsValidationResult.Failure -> {
                Log.w(TAG, "Configuration refresh failed: ${result.message}")
                // isRetryable is passed through so the caller decides whether to try again.
                RefreshResult.Failed(result.message, result.isRetryable)
            }
        }
    }
    
    /**
     * Force a refresh of the configuration.
     */
    suspend fun forceRefresh(): RefreshResult = refreshIfStale(forceRefresh = true)
    
    /**
     * Check if a refresh is needed based on cache age.
     */
    suspend fun isRefreshNeeded(): Boolean {
        val readiness = getFdmsReadinessUseCase.getReadiness()
        // Mirrors the skip conditions in refreshIfStale, so this never reports a refresh as needed
        // when that call would skip it.
        if (readiness is FdmsReadiness.NotConfigured || readiness is FdmsReadiness.CertificateExpired) {
            return false
        }
        return dataStoreManager.isFdmsConfigCacheStale()
    }
    
    /**
     * Check if the certificate is expiring soon (within warning threshold).
     */
    suspend fun isCertificateExpiringSoon(): Boolean {
        val validTillStr = dataStoreManager.getFdmsCachedCertificateValidTill() ?: return false
        
        return try {
            // The stored value must be an ISO-8601 instant. Any other form throws and falls
            // through to false.
            val validTill = Instant.parse(validTillStr)
            val daysUntilExpiry = ChronoUnit.DAYS.between(Instant.now(), validTill)
            // DAYS.between truncates toward zero, so 30 days 23 hours left counts as 30 and warns,
            // while 31 days does not. Less than one day past expiry also gives 0 and still warns.
            // Anything further past is negative and returns false.
            daysUntilExpiry in 0..CERTIFICATE_WARNING_DAYS
        } catch (e: Exception) {
            Log.w(TAG, "Failed to parse certificate expiry date", e)
            false
        }
    }
    
    /**
     * Get time until next recommended refresh in milliseconds.
     */
    suspend fun getTimeUntilRefreshNeeded(): Long {
        // A missing timestamp means the cache was never filled, so a refresh is due now.
        val lastTimestamp = dataStoreManager.getFdmsConfigCacheTimestamp() ?: return 0
        val now = Instant.now().toEpochMilli()
        // With last refresh 20 hours ago: 86,400,000 - 72,000,000 = 14,400,000 ms (4 hours).
        val timeUntilStale = STALE_THRESHOLD_MS - (now - lastTimestamp.toEpochMilli())
        return if (timeUntilStale > 0) timeUntilStale else 0
    }
    
    /**
     * Result of a refresh operation.
     */
    sealed class RefreshResult {
        data class Success(val message: String) : RefreshResult()
        data class Failed(val message: String, val isRetryable: Boolean) : RefreshResult()
        data class Skipped(val reason: String) : RefreshResult()
    }
}
