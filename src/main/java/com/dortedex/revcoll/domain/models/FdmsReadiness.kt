package com.dortedex.revcoll.domain.models

import java.time.Instant

/**
 * Unified FDMS readiness state for UI consumption.
 * Consolidates certificate validity, configuration, and FDMS connectivity into a single source of truth.
 */
sealed interface FdmsReadiness {
    /**
     * Fully operational: certificate valid, configured, and FDMS reachable.
     */
    data class Ready(
        val deviceId: String,
        val taxpayerName: String,
        val tin: String,
        val certificateExpiry: Instant? = null,
        val taxCount: Int = 0,
        val configSyncedAt: Instant? = null
    ) : FdmsReadiness

    /**
     * Operational, but with a warning attached.
     */
    data class ReadyWithWarning(
        val ready: Ready,
        val warningType: WarningType
    ) : FdmsReadiness {
        // Expose Ready fields for easy access
        val deviceId: String get() = ready.deviceId
        /**
         * These getters read through to ready on every access, so they always match the wrapped
         * Ready; configSyncedAt has no getter here and is reached through ready.
         */
        val taxpayerName: String get() = ready.taxpayerName
        val tin: String get() = ready.tin
        val certificateExpiry: Instant? get() = ready.certificateExpiry
        val taxCount: Int get() = ready.taxCount
    }

    /**
     * statusMessage matches on these values with no else branch, so a new value fails compilation
     * until it gets its own message. Every warning still counts as operational.
     */
    enum class WarningType {
        CERTIFICATE_EXPIRING_SOON,
        CONFIG_STALE,
        NO_TAX_CODES
    }

    /**
     * Certificate is valid but configuration hasn't been synced.
     * Cannot accept payments until config is obtained.
     */
    data class CertificateOnly(
        val deviceId: String,
        val certificateExpiry: Instant? = null,
        val lastSyncError: String? = null
    ) : FdmsReadiness

    /**
     * Certificate has expired (blocker).
     */
    data class CertificateExpired(
        val deviceId: String,
        val expiredAt: Instant
    ) : FdmsReadiness

    /**
     * Certificate valid but FDMS connectivity failed.
     */
    data class ConnectionFailed(
        val deviceId: String,
        val certificateExpiry: Instant? = null,
        val errorMessage: String,
        val errorCategory: ErrorCategory
    ) : FdmsReadiness

    /**
     * Each category selects its own message in statusMessage, and that match has no else branch,
     * so a new category must be given text there.
     */
    enum class ErrorCategory {
        CERTIFICATE_INVALID,
        NETWORK_ERROR,
        SERVER_ERROR,
        DEVICE_ERROR
    }

    /**
     * Device not configured at all.
     */
    data object NotConfigured : FdmsReadiness

    /**
     * Convenience property: can currently accept payments.
     */
    val isOperational: Boolean
        get() = this is Ready || this is ReadyWithWarning
}
