package com.dortedex.revcoll.infrastructure.fdms

import com.dortedex.revcoll.infrastructure.fdms.core.Environment
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceOperations
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayOperations
import com.dortedex.revcoll.infrastructure.fdms.operations.HealthOperations
import com.dortedex.revcoll.infrastructure.fdms.operations.ReceiptOperations
import com.dortedex.revcoll.infrastructure.fdms.persistence.CounterManager
import com.dortedex.revcoll.infrastructure.fdms.resilience.CircuitState

/**
 * FDMS SDK.
 * 
 * Usage:
 * ```kotlin
 * val result = FdmsSdk {
 *     environment(Environment.PRODUCTION)
 *     device {
 *         deviceId = "12345"
 *         serialNumber = "SN123456"
 *     }
 *     certificate {
 *         fromFile("cert.p12", "password")
 *     }
 * }
 * ```
 */
interface FdmsSdk {
    /**
     * Device management operations.
     */
    val device: DeviceOperations

    /**
     * Fiscal day operations.
     */
    val fiscalDay: FiscalDayOperations

    /**
     * Receipt and invoice operations.
     */
    val receipts: ReceiptOperations

    /**
     * Health check and monitoring.
     */
    val health: HealthOperations

    /**
     * Counter and persistence management.
     */
    val counters: CounterManager?

    /**
     * Get the current configuration (read-only).
     */
    val configuration: SdkConfiguration

    /**
     * Whether a certificate is configured.
     */
    val hasAuthentication: Boolean
        get() = configuration.certificate != null

    /**
     * Check if the SDK is running in production mode.
     */
    fun isProduction(): Boolean = configuration.environment == Environment.PRODUCTION

    /**
     * Get the current circuit breaker state.
     */
    fun getCircuitState(): CircuitState

    /**
     * Manually reset the circuit breaker.
     */
    suspend fun resetCircuitBreaker()

    /**
     * Close the SDK and release resources.
     */
    fun close()
}
