package com.dortedex.revcoll.infrastructure.fdms.operations.stubs

import kotlinx.serialization.Serializable

/**
 * Response from FDMS health check endpoint.
 */
@Serializable
data class HealthCheckResponse(
    val status: String,
    val message: String? = null,
    /**
     * Server timestamp.
     */
    val serverTime: String? = null,
    val version: String? = null
)
