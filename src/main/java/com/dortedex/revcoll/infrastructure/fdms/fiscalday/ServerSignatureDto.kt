/*
 * Serializable server signature fields; each is nullable and defaults to null when absent.
 */
package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import kotlinx.serialization.Serializable

@Serializable
data class ServerSignatureDto(
    val certificateThumbprint: String? = null,
    val hash: String? = null,
    val signature: String? = null,
)
