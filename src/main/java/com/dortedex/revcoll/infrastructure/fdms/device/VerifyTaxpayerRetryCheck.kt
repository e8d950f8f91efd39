/*
 * Exposes the client's isRetryableException as a bound predicate over Exception values.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient

internal fun ResilientApiClient.verifyTaxpayerRetryCheck(): (Exception) -> Boolean = this::isRetryableException
