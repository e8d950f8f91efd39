package com.dortedex.revcoll.infrastructure.fdms.device

import kotlinx.serialization.Serializable

/**
 * Verify Taxpayer Information Request
 *
 * Used to verify taxpayer information against FDMS.
 */
@Serializable
data class VerifyTaxpayerRequest(
    val activationKey: String,
    val deviceSerialNo: String
)
