/*
 * Sends one POST to a device's ping path without retrying, building the URL segments the same way
 * as the status request.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import com.dortedex.revcoll.infrastructure.fdms.http.ApiEndpoints
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient

import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse

internal suspend fun ResilientApiClient.pingRequest(deviceId: String): HttpResponse {
    return client.post { url { pathSegments = ApiEndpoints.Device.ping(deviceId).trimStart('/').split('/') } }
}
