package com.dortedex.revcoll.infrastructure.fdms.resilience

/**
 * Circuit breaker state enumeration
 */
enum class CircuitState {
    /** Circuit is closed - requests pass through normally */
    CLOSED,

    /** Circuit is open - requests fail immediately */
    OPEN,

    /** Circuit is testing - requests pass through to test recovery */
    HALF_OPEN
}
