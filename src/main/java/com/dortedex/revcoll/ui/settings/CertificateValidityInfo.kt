package com.dortedex.revcoll.ui.settings

/**
 * Certificate validity information
 */
data class CertificateValidityInfo(
    val isValid: Boolean,
    val daysUntilExpiry: Long,
    val expiryDate: String
)
