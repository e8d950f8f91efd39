/*
 * Builds and sends one GET for a page of fiscal-day history, and getHistoryWithRetry calls it on
 * each attempt. No status check is made, so the response is returned as received.
 */
package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient

import io.ktor.client.request.prepareRequest
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod

internal suspend fun getHistoryHttpCall(
    apiClient: ResilientApiClient,
    page: Int,
    pageSize: Int,
): HttpResponse {
    val httpClient = apiClient.client
    return httpClient.prepareRequest {
        method = HttpMethod.Get
        url {
            pathSegments = "/api/v1/FiscalDay/history".trimStart('/').split('/')
            // For page 2 and pageSize 50 the query becomes ?page=2&pageSize=50.
            parameters.append("page", page.toString())
            parameters.append("pageSize", pageSize.toString())
        }
    }.execute()
}
