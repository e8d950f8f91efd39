/*
 * Result of a certificate expiry check, with optional expiry time and days left.
 */
package com.dortedex.revcoll.infrastructure.fdms.operations

data class CertificateExpirationCheck(
    val status: CertificateExpirationStatus,
    val expiresAt: String?,
    val daysUntilExpiry: Long?,
    val message: String
)
