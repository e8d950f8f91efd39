package com.dortedex.revcoll.infrastructure.fdms

import com.dortedex.revcoll.infrastructure.fdms.resilience.CircuitBreakerOptions
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilienceOptions
import com.dortedex.revcoll.infrastructure.fdms.resilience.RetryOptions

@FdmsDsl
public class ResilienceOptionsBuilder {
    /** Enable or disable the resilience pipeline. Disabled uses ResilienceOptions.DISABLED. */
    public var enabled: Boolean = true

    /** Maximum number of retry attempts. */
    public var maxRetries: Int = 3

    /** Base delay in milliseconds before the first retry. */
    public var baseDelayMs: Long = 1000

    /** Maximum retry delay cap in milliseconds. */
    public var maxDelayMs: Long = 30000

    /** Backoff multiplier for retry delays. */
    public var backoffMultiplier: Double = 2.0

    /** Add random jitter to retry delays. */
    public var useJitter: Boolean = true

    /** Enable the circuit breaker. */
    public var circuitBreakerEnabled: Boolean = true

    /** Failures before opening the breaker. */
    public var failureThreshold: Int = 5

    /** Reset timeout of the breaker in milliseconds. */
    public var resetTimeoutMs: Long = 30000

    /** Successes required to close the breaker. */
    public var successThreshold: Int = 2

    public fun build(): ResilienceOptions {
        // When disabled, every other field is ignored and the shared DISABLED options are
        // returned.
        if (!enabled) return ResilienceOptions.DISABLED

        // Only reached when enabled is true, so enabled is always true in the result.
        return ResilienceOptions(
            retry =
                RetryOptions(
                    maxAttempts = maxRetries,
                    baseDelayMs = baseDelayMs,
                    maxDelayMs = maxDelayMs,
                    backoffMultiplier = backoffMultiplier,
                    useJitter = useJitter,
                ),
            circuitBreaker =
                if (circuitBreakerEnabled) {
                    // Values pass through as set here, without range checks.
                    CircuitBreakerOptions(
                        failureThreshold = failureThreshold,
                        resetTimeoutMs = resetTimeoutMs,
                        successThreshold = successThreshold,
                    )
                } else {
                    // The options always carry a breaker configuration, so switching the breaker
                    // off gives one whose failure threshold is never reached: it never opens.
                    CircuitBreakerOptions(failureThreshold = Int.MAX_VALUE)
                },
            enabled = enabled,
        )
    }
}
