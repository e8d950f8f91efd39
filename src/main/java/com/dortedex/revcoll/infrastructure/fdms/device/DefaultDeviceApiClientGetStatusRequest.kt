/*
 * Sends one GET for a device's status, with no retry of its own; getStatusRetry is what repeats
 * it.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import com.dortedex.revcoll.infrastructure.fdms.http.ApiEndpoints
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient

import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse

internal suspend fun ResilientApiClient.getStatusRequest(deviceId: String): HttpResponse {
    // Trimming the leading slash keeps split from producing an empty first path segment.
    return client.get { url { pathSegments = ApiEndpoints.Device.status(deviceId).trimStart('/').split('/') } }
}
