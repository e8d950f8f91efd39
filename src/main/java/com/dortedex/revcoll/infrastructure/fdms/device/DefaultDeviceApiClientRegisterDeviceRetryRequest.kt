/*
 * Sends one registration POST with the request as its body and no retry of its own; the path comes
 * from ApiEndpoints.registerDevice, not the Device group.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import com.dortedex.revcoll.infrastructure.fdms.http.ApiEndpoints
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient

import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse

internal suspend fun ResilientApiClient.registerDeviceRequest(
    deviceId: Int,
    request: RegisterDeviceRequest,
): HttpResponse {
    return client.post {
        url { pathSegments = ApiEndpoints.registerDevice(deviceId).trimStart('/').split('/') }
        setBody(request)
    }
}
