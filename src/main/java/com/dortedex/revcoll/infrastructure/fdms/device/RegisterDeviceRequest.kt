/*
 * Serializable request carrying an activation key and certificate request, both required, with no
 * defaults.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import kotlinx.serialization.Serializable

@Serializable
data class RegisterDeviceRequest(
    val activationKey: String,
    val certificateRequest: String,
)
