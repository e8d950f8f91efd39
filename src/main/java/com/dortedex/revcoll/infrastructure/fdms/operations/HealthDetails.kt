package com.dortedex.revcoll.infrastructure.fdms.operations

/**
 * Health check result
 */
data class HealthDetails(
    val isHealthy: Boolean,
    val latencyMs: Long,
    val serverTime: String?,
    val version: String?,
    val message: String?
)
