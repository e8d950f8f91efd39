package com.dortedex.revcoll.infrastructure.fdms.resilience

import android.util.Log
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * Circuit Breaker implementation for resilience.
 *
 * Prevents cascading failures by stopping requests to a failing service.
 * After a failure threshold is reached, the circuit "opens" and fails fast.
 * After a timeout, it enters "half-open" state to test if the service recovered.
 *
 * States:
 * - CLOSED: Normal operation, requests pass through
 * - OPEN: Service failing, requests fail immediately
 * - HALF_OPEN: Testing recovery, requests pass through until the success threshold closes the circuit
 *
 * Usage:
 * ```kotlin
 * val breaker = CircuitBreaker("fdms-api", CircuitBreakerOptions(
 *     failureThreshold = 5,
 *     resetTimeoutMs = 30_000,
 *     successThreshold = 2
 * ))
 *
 * // Execute with circuit breaker protection
 * val result = breaker.execute {
 *     apiClient.submitReceipt(...)
 * }
 *
 * // Or check state manually
 * if (breaker.isAllowed()) {
 *     // proceed with operation
 * }
 * ```
 */
class CircuitBreaker(
    private val name: String,
    private val options: CircuitBreakerOptions = CircuitBreakerOptions.DEFAULT
) {

    /**
     * State lives in atomics so getCurrentState and isAllowed can read it without the mutex.
     * Changes that touch more than one field are made under the mutex.
     */
    private val state = AtomicReference(CircuitState.CLOSED)
    private val failureCount = AtomicInteger(0)
    private val successCount = AtomicInteger(0)
    private val lastFailureTime = AtomicLong(0)
    private val lastStateChange = AtomicLong(System.currentTimeMillis())
    private val mutex = Mutex()

    /**
     * Get current circuit state
     */
    fun getCurrentState(): CircuitState = state.get()

    /**
     * Check if requests are allowed through the circuit
     */
    fun isAllowed(): Boolean {
        // This only reports whether a call would pass. It never moves OPEN to HALF_OPEN, so an
        // expired OPEN circuit stays OPEN until execute runs.
        return when (state.get()) {
            CircuitState.CLOSED -> true
            CircuitState.HALF_OPEN -> true
            CircuitState.OPEN -> shouldAttemptReset()
        }
    }

    /**
     * Execute a block with circuit breaker protection.
     *
     * @param block The suspending operation to execute
     * @return The result of the operation
     * @throws CircuitBreakerOpenException if circuit is open
     * @throws Exception if the operation fails
     */
    suspend fun <T> execute(block: suspend () -> T): T {
        // Check if circuit allows this request
        if (!checkAndTransition()) {
            Log.w(TAG, "[$name] Circuit is OPEN, rejecting request")
            throw CircuitBreakerOpenException(name)
        }

        // The block runs outside the mutex, so concurrent calls are not serialized. In HALF_OPEN
        // every caller passes until a recorded result changes the state.
        return try {
            val result = block()
            recordSuccess()
            result
        } catch (e: Exception) {
            // Only Exception is caught. That includes coroutine CancellationException, so a
            // cancelled call counts as a failure. Errors propagate unrecorded.
            recordFailure()
            throw e
        }
    }

    /**
     * Record a successful operation.
     * Call this after an operation succeeds when using manual execution.
     */
    suspend fun recordSuccess() {
        mutex.withLock {
            when (state.get()) {
                // Failures must be consecutive to open the circuit. With a threshold of 5, four
                // failures, one success and four more failures leave it closed.
                CircuitState.CLOSED -> {
                    // Reset failure count on success
                    failureCount.set(0)
                }

                CircuitState.HALF_OPEN -> {
                    val count = successCount.incrementAndGet()
                    // With the default of 2, the second success since entering HALF_OPEN closes
                    // the circuit. A threshold of 1 or less closes it on the first success.
                    if (count >= options.successThreshold) {
                        transitionTo(CircuitState.CLOSED)
                        Log.i(TAG, "[$name] Circuit CLOSED after $count successful calls")
                    }
                }

                CircuitState.OPEN -> {
                    // Nothing to do while open
                }
            }
        }
    }

    /**
     * Record a failed operation.
     * Call this after an operation fails when using manual execution.
     */
    suspend fun recordFailure(): Any = mutex.withLock {
        lastFailureTime.set(System.currentTimeMillis())

        when (state.get()) {
            CircuitState.CLOSED -> {
                val count = failureCount.incrementAndGet()
                // A failureThreshold of 0 or less opens the circuit on the first failure.
                if (count >= options.failureThreshold) {
                    transitionTo(CircuitState.OPEN)
                    Log.w(TAG, "[$name] Circuit OPENED after $count failures")
                }
            }

            // Reopening stamps lastStateChange again, so a full resetTimeoutMs must pass before
            // the next trial.
            CircuitState.HALF_OPEN -> {
                // Any failure in half-open reopens the circuit
                transitionTo(CircuitState.OPEN)
                Log.w(TAG, "[$name] Circuit OPENED from HALF_OPEN after failure")
            }

            CircuitState.OPEN -> {
                // Already open, no change
            }
        }
    }

    /**
     * Manually reset the circuit breaker to closed state.
     * Use sparingly - typically for admin/recovery scenarios.
     */
    suspend fun reset(): Int = mutex.withLock {
        transitionTo(CircuitState.CLOSED)
        Log.i(TAG, "[$name] Circuit manually reset to CLOSED")
    }

    /**
     * Check current state and transition if needed.
     * Returns true if request should be allowed through.
     */
    private suspend fun checkAndTransition(): Boolean {
        // The check and the switch to HALF_OPEN happen under one lock, so two callers cannot both
        // make the transition.
        mutex.withLock {
            return when (state.get()) {
                CircuitState.CLOSED -> true

                CircuitState.HALF_OPEN -> true

                CircuitState.OPEN -> {
                    if (shouldAttemptReset()) {
                        transitionTo(CircuitState.HALF_OPEN)
                        Log.i(TAG, "[$name] Circuit transitioned to HALF_OPEN for testing")
                        true
                    } else {
                        false
                    }
                }
            }
        }
    }

    /**
     * Check if enough time has passed to attempt a reset.
     */
    private fun shouldAttemptReset(): Boolean {
        // The timeout runs from the last state change, not the last failure. If the circuit opened
        // at t=0 with 30000 ms, a call at 29999 is rejected and a call at 30000 enters HALF_OPEN.
        val elapsed = System.currentTimeMillis() - lastStateChange.get()
        return elapsed >= options.resetTimeoutMs
    }

    /**
     * Transition to a new state and update counters.
     */
    private fun transitionTo(newState: CircuitState) {
        state.set(newState)
        lastStateChange.set(System.currentTimeMillis())

        when (newState) {
            CircuitState.CLOSED -> {
                failureCount.set(0)
                successCount.set(0)
            }

            CircuitState.HALF_OPEN -> {
                // Each HALF_OPEN trial starts a fresh success tally. failureCount is cleared only
                // on the way back to CLOSED.
                successCount.set(0)
            }

            CircuitState.OPEN -> {
                // Failure count is kept
            }
        }
    }

    companion object {
        private const val TAG = "FdmsCircuitBreaker"
    }
}
