/*
 * Fetches a device's status with a GET run inside the client's retry policy and returns the
 * resulting HttpResponse.
 */
package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import com.dortedex.revcoll.infrastructure.fdms.http.ApiEndpoints
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse

internal suspend fun ResilientApiClient.getStatusWithRetry(
    operationName: String,
    deviceId: String,
): HttpResponse =
    retryPolicy.execute(
        operationName,
        this::isRetryableException,
    ) {
        // The GET is built inside the block, so each attempt the policy runs sends a freshly built
        // request.
        client.get {
            url { pathSegments = ApiEndpoints.Device.status(deviceId).trimStart('/').split('/') }
        }
    }
