/*
 * Posts an open day request for a device once and returns the raw HttpResponse, so any exception
 * reaches the caller directly.
 */
package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import com.dortedex.revcoll.infrastructure.fdms.http.ApiEndpoints
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse

// Sends the open day request once, without the retry policy.
internal suspend fun ResilientApiClient.sendOpenDayDirect(
    deviceId: String,
    request: OpenDayRequest,
): HttpResponse =
    client.post {
        // A deviceId containing '/' is split into extra path segments here, like any other slash
        // in the path.
        url { pathSegments = ApiEndpoints.Device.openDay(deviceId).trimStart('/').split('/') }
        setBody(request)
    }
