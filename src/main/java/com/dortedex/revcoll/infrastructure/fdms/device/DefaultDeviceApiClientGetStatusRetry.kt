/*
 * Runs the status GET inside the client's retry policy, and isRetryableException decides which
 * failures are attempted again.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient

import io.ktor.client.statement.HttpResponse

internal suspend fun ResilientApiClient.getStatusRetry(
    operationName: String,
    deviceId: String,
): HttpResponse {
    return retryPolicy.execute(
        operationName,
        { isRetryableException(it) },
    ) {
        getStatusRequest(deviceId = deviceId)
    }
}
