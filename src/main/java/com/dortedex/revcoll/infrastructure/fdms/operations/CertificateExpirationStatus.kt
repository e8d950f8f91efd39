/*
 * The three states a certificate expiry check can report, from valid to expired.
 */
package com.dortedex.revcoll.infrastructure.fdms.operations

enum class CertificateExpirationStatus {
    VALID,
    EXPIRING_SOON,
    EXPIRED
}
