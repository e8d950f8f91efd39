/*
 * Sends a close-day POST for one device straight through the client's underlying HTTP client,
 * outside the retry policy. The response comes back as received, with no status check.
 */
package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import com.dortedex.revcoll.infrastructure.fdms.http.ApiEndpoints
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient

import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod

internal suspend fun closeDayDirect(
    apiClient: ResilientApiClient,
    deviceId: String,
    request: CloseDayRequest,
): HttpResponse {
    val httpClient = apiClient.client
    return httpClient.prepareRequest {
        method = HttpMethod.Post
        url {
            // The leading slash is trimmed so split gives no empty first segment: "/x/y" becomes
            // [x, y].
            pathSegments = ApiEndpoints.Device.closeDay(deviceId).trimStart('/').split('/')
        }
        setBody(request)
    }.execute()
}
