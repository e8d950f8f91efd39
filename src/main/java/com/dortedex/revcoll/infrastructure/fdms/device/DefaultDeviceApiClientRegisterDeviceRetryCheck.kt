package com.dortedex.revcoll.infrastructure.fdms.device

import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient

// Decides for the retry policy whether a failed registration may be retried.
internal class DefaultDeviceApiClientRegisterDeviceRetryCheck(
    private val client: ResilientApiClient,
) : (Exception) -> Boolean by { client.isRetryableException(it) }
