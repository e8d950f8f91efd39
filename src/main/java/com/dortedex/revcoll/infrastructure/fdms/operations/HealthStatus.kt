package com.dortedex.revcoll.infrastructure.fdms.operations

/**
 * Health status result
 */
data class HealthStatus(
    val isHealthy: Boolean,
    val message: String?
)
