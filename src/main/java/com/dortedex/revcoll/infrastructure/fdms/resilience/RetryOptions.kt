package com.dortedex.revcoll.infrastructure.fdms.resilience

/**
 * Configuration options for retry behavior.
 *
 * @property maxAttempts Maximum number of retry attempts (default: 3)
 * @property baseDelayMs Base delay between retries in milliseconds (default: 1000)
 * @property maxDelayMs Maximum delay between retries in milliseconds (default: 30000)
 * @property backoffMultiplier Multiplier for exponential backoff (default: 2.0)
 * @property useJitter Whether to add jitter to delays (default: true)
 * @property immediateFirstRetry Whether first retry should be immediate (default: false)
 * @property retryableStatusCodes HTTP status codes that should trigger a retry
 */
data class RetryOptions(
    val maxAttempts: Int = 3,
    val baseDelayMs: Long = 1000L,
    val maxDelayMs: Long = 30000L,
    val backoffMultiplier: Double = 2.0,
    val useJitter: Boolean = true,
    val immediateFirstRetry: Boolean = false,
    val retryableStatusCodes: Set<Int> = setOf(408, 429, 500, 502, 503, 504),
) {
    /**
     * maxAttempts counts retries after the first call, so RetryPolicy makes up to maxAttempts + 1
     * calls and NONE makes exactly one. DEFAULT waits 1000, 2000, then 4000 ms, each plus up to
     * 25% jitter. ZIMRA's four retries wait 0, 2000, 4000 and 8000 ms.
     */
    companion object {
        /** Default retry options. */
        val DEFAULT = RetryOptions()

        /** Aggressive retry settings for critical operations. */
        val AGGRESSIVE = RetryOptions(
            maxAttempts = 5,
            baseDelayMs = 500L,
            maxDelayMs = 60000L,
        )

        /** No retries. */
        val NONE = RetryOptions(maxAttempts = 0)

        /**
         * ZIMRA-specific options:
         * - Retries: 500 (Internal Server Error), 502 (Bad Gateway)
         * - Backoff pattern: immediate, then 2-4-8 seconds, capped at 16 seconds (no jitter)
         */
        val ZIMRA = RetryOptions(
            maxAttempts = 4,
            baseDelayMs = 2000L,        // 2 seconds
            maxDelayMs = 16000L,        // Max 16 seconds
            backoffMultiplier = 2.0,
            useJitter = false,          // Deterministic delays
            immediateFirstRetry = true, // First retry is immediate
            retryableStatusCodes = setOf(500, 502), // Only retry server errors + bad gateway
        )
    }
}
