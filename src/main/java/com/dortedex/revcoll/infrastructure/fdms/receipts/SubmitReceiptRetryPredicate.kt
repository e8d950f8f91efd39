/*
 * Retry test for receipt submission that uses the same rule: the client's isRetryableException
 * decides.
 */
package com.dortedex.revcoll.infrastructure.fdms.receipts

import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient

internal class SubmitReceiptRetryPredicate(
    private val client: ResilientApiClient,
) : (Exception) -> Boolean {
    override fun invoke(exception: Exception): Boolean =
        client.isRetryableException(exception)
}
