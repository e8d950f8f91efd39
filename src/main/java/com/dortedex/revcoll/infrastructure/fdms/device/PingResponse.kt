/*
 * Ping reply decoded via kotlinx.serialization; JSON key operationID maps to operationId, and
 * absent fields become null.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ── Responses ──────────────────────────────────────────────────

@Serializable
data class PingResponse(
    @SerialName("operationID") val operationId: String? = null,
    val reportingFrequency: Int? = null,
    val message: String? = null,
) {
    /**
     * Getter-only, so never serialized; always true whatever was decoded.
     */
    val success: Boolean get() = true
    /**
     * Likewise never serialized; always null.
     */
    val serverTime: String? get() = null
}
