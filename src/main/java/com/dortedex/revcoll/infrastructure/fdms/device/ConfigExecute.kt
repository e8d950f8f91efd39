/*
 * Runs configRequest under the client's retry policy and labels the run with the caller's
 * operation name.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient

import io.ktor.client.statement.HttpResponse

internal suspend fun configExecute(apiClient: ResilientApiClient, operationName: String, deviceId: String): HttpResponse {
    // Each attempt rebuilds the request, and ConfigRetryableCheck decides which exceptions are
    // retried.
    return apiClient.retryPolicy.execute(
        operationName, ConfigRetryableCheck(apiClient)
    ) { configRequest(apiClient, deviceId) }
}
