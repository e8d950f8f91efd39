package com.dortedex.revcoll.infrastructure.fdms.resilience

/**
 * Exception thrown when circuit is open
 */
class CircuitBreakerOpenException(serviceName: String) :
    Exception("Circuit breaker '$serviceName' is open - service temporarily unavailable")
