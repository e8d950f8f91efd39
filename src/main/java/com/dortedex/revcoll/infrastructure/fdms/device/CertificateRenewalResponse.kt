/*
 * Serializable renewal reply: the JSON key operationID maps to operationId, next to the returned
 * certificate string.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CertificateRenewalResponse(
    @SerialName("operationID") val operationId: String,
    val certificate: String,
)
