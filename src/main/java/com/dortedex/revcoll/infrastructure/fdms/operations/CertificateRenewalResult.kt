/*
 * Holds the single value a certificate renewal returns: its operation identifier.
 */
package com.dortedex.revcoll.infrastructure.fdms.operations

data class CertificateRenewalResult(
    val operationId: String
)
