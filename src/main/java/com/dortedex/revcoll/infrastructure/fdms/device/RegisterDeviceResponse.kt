/*
 * Decoded device-registration reply: certificate must be present, while a missing operationID key
 * leaves operationId null.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegisterDeviceResponse(
    @SerialName("operationID")
    val operationId: String? = null,
    val certificate: String
)
