package com.dortedex.revcoll.infrastructure.fdms.crypto

import java.time.Instant

/**
 * An imported device certificate: its device, taxpayer, validity and where it came from.
 */
data class CertificateImportResult(
    val deviceId: String,
    val taxpayerName: String?,
    val validFrom: Instant,
    val validTo: Instant,
    val certificateSource: CertificateSource,
    val serialNumber: String,
    val issuer: String
)
