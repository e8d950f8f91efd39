/*
 * Adapts the client's retryable-exception test to the predicate that configExecute passes to the
 * retry policy.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient

internal class ConfigRetryableCheck(private val client: ResilientApiClient) : (Exception) -> Boolean {
    override fun invoke(e: Exception): Boolean = client.isRetryableException(e)
}
