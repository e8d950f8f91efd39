package com.dortedex.revcoll.infrastructure.fdms.resilience

/**
 * Combined resilience options.
 *
 * @property retry Retry policy options
 * @property circuitBreaker Circuit breaker options
 * @property enabled Whether resilience patterns are enabled
 */
data class ResilienceOptions(
    val retry: RetryOptions = RetryOptions.DEFAULT,
    val circuitBreaker: CircuitBreakerOptions = CircuitBreakerOptions.DEFAULT,
    val enabled: Boolean = true,
) {
    /**
     * DISABLED turns off retries and the enabled flag but keeps the default circuit breaker
     * options. AGGRESSIVE leaves enabled at true.
     */
    companion object {
        /** Default resilience options. */
        val DEFAULT = ResilienceOptions()

        /** Disabled resilience. */
        val DISABLED = ResilienceOptions(
            retry = RetryOptions.NONE,
            enabled = false,
        )

        /** Aggressive settings for critical operations. */
        val AGGRESSIVE = ResilienceOptions(
            retry = RetryOptions.AGGRESSIVE,
            circuitBreaker = CircuitBreakerOptions.STRICT,
        )
    }
}
