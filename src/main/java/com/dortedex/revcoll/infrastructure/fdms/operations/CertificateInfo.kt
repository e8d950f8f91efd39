/*
 * A certificate's subject, issuer, validity window and serial number as strings, plus a validity
 * flag.
 */
package com.dortedex.revcoll.infrastructure.fdms.operations

data class CertificateInfo(
    val subject: String,
    val issuer: String,
    val validFrom: String,
    val validTo: String,
    val serialNumber: String,
    val isValid: Boolean
)
