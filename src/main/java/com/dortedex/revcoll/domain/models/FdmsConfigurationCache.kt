package com.dortedex.revcoll.domain.models

import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * Domain model representing cached FDMS configuration.
 */
data class FdmsConfigurationCache(
    val taxpayerName: String,
    val taxpayerTin: String,
    val vatNumber: String?,
    val certificateValidTill: String?,
    val qrUrl: String?,
    val operatingMode: String,
    val taxCodes: List<TaxCodeConfig>,
    val cachedAt: Instant
) {
    /**
     * Check if this config is considered stale (older than 24 hours).
     */
    val isStale: Boolean
        get() = ChronoUnit.HOURS.between(cachedAt, Instant.now()) > 24

    /**
     * Check if this config is critically stale (older than 48 hours).
     */
    val isCriticallyStale: Boolean
        get() = ChronoUnit.HOURS.between(cachedAt, Instant.now()) > 48

    /**
     * Get age in hours since caching.
     */
    val ageHours: Long
        get() = ChronoUnit.HOURS.between(cachedAt, Instant.now())

    /**
     * Check if certificate is expiring within 30 days.
     */
    val certificateExpiringWarning: Boolean
        get() {
            // A missing expiry date never warns.
            val validTill = certificateValidTill ?: return false
            // Instant.parse accepts only a full ISO-8601 instant such as one ending in Z. Any
            // other text gives no warning instead of an error.
            return try {
                val expiryDate = Instant.parse(validTill)
                val daysUntilExpiry = ChronoUnit.DAYS.between(Instant.now(), expiryDate)
                // DAYS.between truncates: 30 days 23 hours counts as 30 and warns. Up to a day
                // past expiry also counts as 0, so this and certificateExpired can both be true.
                daysUntilExpiry in 0..30
            } catch (_: Exception) {
                false
            }
        }

    /**
     * Check if certificate has expired.
     */
    val certificateExpired: Boolean
        get() {
            val validTill = certificateValidTill ?: return false
            return try {
                val expiryDate = Instant.parse(validTill)
                Instant.now().isAfter(expiryDate)
            } catch (_: Exception) {
                false
            }
        }

    /**
     * cachedAt of EPOCH makes isStale and isCriticallyStale true for this value.
     */
    companion object {
        /**
         * Default/empty configuration for when not yet configured.
         */
        fun notConfigured(): FdmsConfigurationCache = FdmsConfigurationCache(
            taxpayerName = "",
            taxpayerTin = "",
            vatNumber = null,
            certificateValidTill = null,
            qrUrl = null,
            operatingMode = "Unknown",
            taxCodes = emptyList(),
            cachedAt = Instant.EPOCH
        )
    }
}
