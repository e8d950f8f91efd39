package com.dortedex.revcoll.infrastructure.fdms.crypto

import java.time.Instant

/**
 * Certificate validity information.
 *
 * Contains information about a device certificate's validity period
 * and expiry status.
 *
 * @property isValid `true` if the certificate is currently valid.
 * @property validFrom The instant when the certificate becomes valid.
 * @property validTo The instant when the certificate expires.
 * @property daysUntilExpiry Number of days until the certificate expires.
 * Negative if already expired.
 * @property isExpiringSoon `true` if the certificate expires within [EXPIRY_WARNING_DAYS].
 * @property statusMessage Human-readable status message.
 */
data class CertificateValidityInfo(
    val isValid: Boolean,
    val validFrom: Instant,
    val validTo: Instant,
    val daysUntilExpiry: Long,
    val isExpiringSoon: Boolean,
    val statusMessage: String
) {
    /**
     * The stored isExpiringSoon flag is passed in, not computed here. With 30 days, a certificate
     * whose validTo is 30 days away is within the warning window.
     */
    companion object {
        /**
         * Number of days before expiry to start showing warning.
         */
        const val EXPIRY_WARNING_DAYS = 30L
    }
}
