/*
 * Turns any FdmsReadiness value into display text and an optional device id through two extension
 * properties, each an exhaustive when over the sealed subtypes, so a new subtype won't compile
 * until both are extended. The JvmName lets Java callers reach them as static FdmsReadinessKt
 * methods.
 */
@file:JvmName("FdmsReadinessKt")

package com.dortedex.revcoll.domain.models

/**
 * Human-readable status message for display.
 */
val FdmsReadiness.statusMessage: String
    get() = when (this) {
        is FdmsReadiness.Ready -> "Ready"
        is FdmsReadiness.ReadyWithWarning -> when (warningType) {
            // This nested when is also an expression, so every WarningType must map to a message
            // or the code won't compile.
            FdmsReadiness.WarningType.CERTIFICATE_EXPIRING_SOON -> "Certificate expiring soon"
            FdmsReadiness.WarningType.CONFIG_STALE -> "Configuration outdated"
            FdmsReadiness.WarningType.NO_TAX_CODES -> "No tax codes"
        }
        is FdmsReadiness.CertificateOnly -> "Configuration required"
        is FdmsReadiness.CertificateExpired -> "Certificate expired"
        is FdmsReadiness.ConnectionFailed -> when (errorCategory) {
            // The text depends only on the category and ignores the stored errorMessage, so every
            // SERVER_ERROR shows the same message.
            FdmsReadiness.ErrorCategory.CERTIFICATE_INVALID -> "Certificate validation failed"
            FdmsReadiness.ErrorCategory.NETWORK_ERROR -> "Connection failed"
            FdmsReadiness.ErrorCategory.SERVER_ERROR -> "ZIMRA server unavailable"
            FdmsReadiness.ErrorCategory.DEVICE_ERROR -> "Device not registered"
        }
        is FdmsReadiness.NotConfigured -> "Not configured"
    }

/**
 * Device ID if available.
 */
val FdmsReadiness.deviceId: String?
    get() = when (this) {
        is FdmsReadiness.Ready -> deviceId
        is FdmsReadiness.ReadyWithWarning -> deviceId
        is FdmsReadiness.CertificateOnly -> deviceId
        is FdmsReadiness.CertificateExpired -> deviceId
        is FdmsReadiness.ConnectionFailed -> deviceId
        is FdmsReadiness.NotConfigured -> null
    }
