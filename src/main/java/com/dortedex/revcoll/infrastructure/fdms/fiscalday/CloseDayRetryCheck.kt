/*
 * Adapts the client's isRetryableException into a plain (Exception) -> Boolean for close-day
 * retries.
 */
package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient

internal class CloseDayRetryCheck(
    private val client: ResilientApiClient,
) : (Exception) -> Boolean by client::isRetryableException
