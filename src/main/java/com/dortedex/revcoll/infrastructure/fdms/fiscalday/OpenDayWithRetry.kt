/*
 * Posts an open day request for a device through the client's retry policy, which uses
 * isRetryableException to judge failures, and returns the HttpResponse.
 */
package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import com.dortedex.revcoll.infrastructure.fdms.http.ApiEndpoints
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse

internal suspend fun ResilientApiClient.openDayWithRetry(
    operationName: String,
    deviceId: String,
    request: OpenDayRequest,
): HttpResponse =
    retryPolicy.execute(
        operationName,
        this::isRetryableException,
    ) {
        client.post {
            url { pathSegments = ApiEndpoints.Device.openDay(deviceId).trimStart('/').split('/') }
            // The same request object is set as the body on every attempt the policy makes.
            setBody(request)
        }
    }
