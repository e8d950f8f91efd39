/*
 * Builds and sends one GET to a device's config path; configExecute calls it once per retry
 * attempt.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import com.dortedex.revcoll.infrastructure.fdms.http.ApiEndpoints
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

internal suspend fun configRequest(apiClient: ResilientApiClient, deviceId: String): HttpResponse {
    val builder = HttpRequestBuilder()
    builder.method = HttpMethod.Get
    // Trimming the leading slash first stops split from giving an empty first segment, so "/a/b"
    // becomes ["a", "b"].
    builder.url.pathSegments = ApiEndpoints.Device.config(deviceId).trimStart('/').split('/')
    return HttpStatement(builder, apiClient.client).execute()
}
