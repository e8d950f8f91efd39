/*
 * Runs a ping POST under the client's retry policy, with a check object that defers to
 * isRetryableException; the request block calls pingRetryRequest.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient

import io.ktor.client.statement.HttpResponse

internal suspend fun ResilientApiClient.pingRetry(
    operationName: String,
    deviceId: String,
): HttpResponse {
    return retryPolicy.execute(
        operationName,
        DefaultDeviceApiClientPingRetryCheck(this),
    ) {
        pingRetryRequest(deviceId = deviceId)
    }
}
