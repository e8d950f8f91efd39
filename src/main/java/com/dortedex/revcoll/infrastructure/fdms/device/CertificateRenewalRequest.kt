/*
 * Serializable request body that carries a certificate request string for renewal.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import kotlinx.serialization.Serializable

@Serializable
data class CertificateRenewalRequest(val certificateRequest: String)
