package com.dortedex.revcoll.infrastructure.fdms.operations

import com.dortedex.revcoll.infrastructure.fdms.core.Result

/**
 * Interface for FDMS health operations
 */
interface HealthOperations {

    /**
     * Check if FDMS API is healthy and reachable
     */
    suspend fun check(): Result<HealthStatus>

    /**
     * Get detailed health information including timing
     */
    suspend fun getDetails(): Result<HealthDetails>
}
