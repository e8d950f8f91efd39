/*
 * Runs the close-day POST under the client's retry policy, labelled with operationName.
 * CloseDayRetryCheck decides which exceptions allow another attempt.
 */
package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient

import io.ktor.client.statement.HttpResponse

internal suspend fun closeDayWithRetry(
    apiClient: ResilientApiClient,
    operationName: String,
    deviceId: String,
    request: CloseDayRequest,
): HttpResponse {
    val retryPolicy = apiClient.retryPolicy
    return retryPolicy.execute(
        operationName,
        CloseDayRetryCheck(apiClient),
    ) {
        // Each time the policy runs this block, a new request is sent with the same device and
        // body.
        closeDayHttpCall(apiClient, deviceId, request)
    }
}
