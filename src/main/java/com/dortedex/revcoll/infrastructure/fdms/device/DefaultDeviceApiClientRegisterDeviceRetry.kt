/*
 * Runs device registration under the client's retry policy, with a check object that defers to
 * isRetryableException; the block passes the same request object on each call, and the device id
 * is an Int here.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient

import io.ktor.client.statement.HttpResponse

internal suspend fun ResilientApiClient.registerDeviceRetry(
    operationName: String,
    deviceId: Int,
    request: RegisterDeviceRequest,
): HttpResponse {
    return retryPolicy.execute(
        operationName,
        DefaultDeviceApiClientRegisterDeviceRetryCheck(this),
    ) {
        registerDeviceRequest(deviceId = deviceId, request = request)
    }
}
