package com.dortedex.revcoll.infrastructure.fdms.resilience

import android.util.Log
import kotlin.math.pow
import kotlin.random.Random
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * Retry policy for FDMS operations.
 *
 * Implements exponential backoff with optional jitter.
 */
class RetryPolicy(
    private val options: RetryOptions = RetryOptions.DEFAULT,
) {
    companion object {
        private const val TAG = "FdmsRetryPolicy"
    }

    /**
     * Execute an operation with retry logic.
     *
     * @param operationName Name for logging purposes
     * @param isRetryable Function to determine if an exception is retryable
     * @param block The operation to execute
     * @return The result of the operation
     * @throws Exception if all retries are exhausted or the error is not retryable
     */
    suspend fun <T> execute(
        operationName: String,
        isRetryable: (Exception) -> Boolean = { true },
        block: suspend () -> T,
    ): T {
        var lastError: Exception? = null
        var attempt = 0

        // Runs the first call plus up to maxAttempts retries.
        while (attempt <= options.maxAttempts) {
            try {
                return block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                lastError = e

                // isRetryable is not consulted on the last allowed attempt. The original exception
                // is rethrown unwrapped.
                if (attempt >= options.maxAttempts || !isRetryable(e)) {
                    Log.w(TAG, "$operationName failed after ${attempt + 1} attempts: ${e.message}")
                    throw e
                }

                val delay = calculateDelay(attempt)
                Log.d(TAG, "$operationName failed (attempt ${attempt + 1}/${options.maxAttempts + 1}), retrying in ${delay}ms: ${e.message}")

                delay(delay)
                attempt++
            }
        }

        // Reached only when maxAttempts is negative, because every pass otherwise returns or
        // throws.
        throw lastError ?: IllegalStateException("Retry exhausted without exception")
    }

    /**
     * Calculate the delay for a retry attempt.
     *
     * @param attempt The attempt number (0-based)
     * @return Delay in milliseconds
     */
    fun calculateDelay(attempt: Int): Long {
        // Immediate first retry?
        if (options.immediateFirstRetry && attempt == 0) {
            return 0L
        }

        // With an immediate first retry the exponent shifts down by one, so attempt 1 waits
        // baseDelayMs rather than double it.
        val effectiveAttempt = if (options.immediateFirstRetry) attempt - 1 else attempt

        // Exponential backoff: baseDelay * (multiplier ^ attempt)
        val exponentialDelay = options.baseDelayMs * options.backoffMultiplier.pow(effectiveAttempt.toDouble())

        // Apply maximum delay cap
        val cappedDelay = minOf(exponentialDelay.toLong(), options.maxDelayMs)

        // Add jitter if enabled (up to 25% variation)
        return if (options.useJitter) {
            // Jitter only lengthens the delay, and it is added after the cap, so 30000 can grow to
            // just under 37500.
            val jitter = (cappedDelay * Random.nextDouble(0.0, 0.25)).toLong()
            cappedDelay + jitter
        } else {
            cappedDelay
        }
    }

    /**
     * Check if an HTTP status code is retryable.
     *
     * @param statusCode The HTTP status code
     * @return true if the status code indicates a retryable error
     */
    fun isRetryableStatusCode(statusCode: Int): Boolean {
        return statusCode in options.retryableStatusCodes
    }
}
