package com.dortedex.revcoll.infrastructure.fdms.resilience

/**
 * Configuration options for circuit breaker.
 *
 * @property failureThreshold Number of failures before opening circuit (default: 5)
 * @property resetTimeoutMs Time in ms to wait before testing recovery (default: 30000)
 * @property successThreshold Successful calls needed in half-open to close circuit (default: 2)
 * @property failureWindowMs Failure window in ms (default: 60000)
 */
data class CircuitBreakerOptions(
    val failureThreshold: Int = 5,
    val resetTimeoutMs: Long = 30_000,
    val successThreshold: Int = 2,
    val failureWindowMs: Long = 60_000
) {
    /**
     * LENIENT and STRICT change only failureThreshold and resetTimeoutMs, so successThreshold
     * stays 2 and failureWindowMs stays 60000. Use copy() on a preset to vary other fields.
     */
    companion object {
        /**
         * Default options
         */
        val DEFAULT = CircuitBreakerOptions()

        /**
         * Lenient options: more failures allowed, shorter reset timeout
         */
        val LENIENT = CircuitBreakerOptions(
            failureThreshold = 10,
            resetTimeoutMs = 15_000
        )

        /**
         * Strict options: fewer failures allowed, longer reset timeout
         */
        val STRICT = CircuitBreakerOptions(
            failureThreshold = 3,
            resetTimeoutMs = 60_000
        )
    }
}
