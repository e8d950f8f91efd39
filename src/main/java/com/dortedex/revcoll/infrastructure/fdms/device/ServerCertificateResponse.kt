/*
 * Decoded server-certificate reply; the JSON certificate array maps to certificates, and every
 * absent field becomes null.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServerCertificateResponse(
    @SerialName("operationID")
    val operationId: String? = null,
    @SerialName("certificate")
    val certificates: List<String>? = null,
    val certificateValidTill: String? = null
) {
    /**
     * Null for a null or empty list, otherwise its first entry.
     */
    val serverCertificate: String?
        get() = certificates?.firstOrNull()
}
