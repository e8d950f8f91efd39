package com.dortedex.revcoll.infrastructure.fdms.crypto

import java.time.Instant

/**
 * Result of certificate validation.
 *
 * Provides validation information for certificates,
 * including expiry status, errors and warnings.
 */
data class CertificateValidation(
    /**
     * Whether the certificate is valid.
     */
    val isValid: Boolean,

    /**
     * Device identifier from the certificate.
     */
    val deviceId: String?,

    /**
     * Taxpayer name from the certificate.
     */
    val taxpayerName: String?,

    /**
     * When the certificate becomes valid.
     */
    val validFrom: Instant?,

    /**
     * When the certificate expires.
     */
    val validTo: Instant?,

    /**
     * Days until certificate expiry (negative if expired).
     */
    val daysUntilExpiry: Long?,

    /**
     * List of validation errors.
     */
    val errors: List<String>,

    /**
     * List of validation warnings.
     */
    val warnings: List<String>
) {
    /**
     * Returns true if there are any validation errors.
     */
    val hasErrors: Boolean get() = errors.isNotEmpty()

    /**
     * Returns true if there are any validation warnings.
     */
    val hasWarnings: Boolean get() = warnings.isNotEmpty()

    /**
     * Returns true if the certificate is expiring within 30 days.
     */
    val isExpiringSoon: Boolean
        get() = daysUntilExpiry != null && daysUntilExpiry <= 30

    /**
     * Returns true if the certificate is already expired.
     */
    val isExpired: Boolean
        get() = daysUntilExpiry != null && daysUntilExpiry < 0

    /**
     * An invalid result has every date field null, so both isExpiringSoon and isExpired read
     * false. Callers must check isValid or errors instead. With real dates, the 30-day test also
     * counts expired certificates. For example, -5 days is both expired and expiring soon. This
     * threshold is its own literal, not EXPIRY_WARNING_DAYS.
     */
    companion object {
        /**
         * Creates an invalid result with the given error.
         */
        fun invalid(error: String) = CertificateValidation(
            isValid = false,
            deviceId = null,
            taxpayerName = null,
            validFrom = null,
            validTo = null,
            daysUntilExpiry = null,
            errors = listOf(error),
            warnings = emptyList()
        )
    }
}
