/*
 * Runs the history GET under the client's retry policy, labelled with operationName.
 * GetHistoryRetryCheck decides which exceptions allow another attempt.
 */
package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient

import io.ktor.client.statement.HttpResponse

internal suspend fun getHistoryWithRetry(
    apiClient: ResilientApiClient,
    operationName: String,
    page: Int,
    pageSize: Int,
): HttpResponse {
    val retryPolicy = apiClient.retryPolicy
    return retryPolicy.execute(
        operationName,
        GetHistoryRetryCheck(apiClient),
    ) {
        // Every attempt requests the same page and pageSize.
        getHistoryHttpCall(apiClient, page, pageSize)
    }
}
