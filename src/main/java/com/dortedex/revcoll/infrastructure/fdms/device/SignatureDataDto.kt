/*
 * Carries an optional certificate thumbprint, hash and signature as a kotlinx-serializable value.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when any of these fields is absent.
 */
@Serializable
data class SignatureDataDto(
    val certificateThumbprint: String? = null,
    val hash:                  String? = null,
    val signature:             String? = null,
)
