/*
 * Retry predicate for file-status calls that defers entirely to the client's isRetryableException.
 */
package com.dortedex.revcoll.infrastructure.fdms.receipts

import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient

internal class GetFileStatusRetryPredicate(
    private val client: ResilientApiClient,
) : (Exception) -> Boolean {
    override fun invoke(exception: Exception): Boolean =
        client.isRetryableException(exception)
}
