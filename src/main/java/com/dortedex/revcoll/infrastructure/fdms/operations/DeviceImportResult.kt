/*
 * Reports what importDevice produced: the device identity, certificate validity strings,
 * certificate source, API confirmation and warnings.
 */
package com.dortedex.revcoll.infrastructure.fdms.operations

import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateSource

data class DeviceImportResult(
    val deviceId: String,
    val taxpayerName: String?,
    val validFrom: String,
    val validTo: String,
    val source: CertificateSource,
    val apiVerified: Boolean,
    val warnings: List<String>
)
