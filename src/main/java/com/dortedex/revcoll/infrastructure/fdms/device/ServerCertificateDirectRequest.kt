/*
 * Sends one GET for the server certificate, with no retry, and can narrow it with a thumbprint
 * query parameter.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

internal suspend fun serverCertificateDirectRequest(apiClient: ResilientApiClient, thumbprint: String?): HttpResponse {
    val builder = HttpRequestBuilder()
    builder.method = HttpMethod.Get
    // Once the leading slash is removed, the fixed path splits into ["Public", "v1",
    // "GetServerCertificate"].
    builder.url.pathSegments = "/Public/v1/GetServerCertificate".trimStart('/').split('/')
    // With a null thumbprint, no query parameter is sent at all.
    if (thumbprint != null) {
        builder.url.parameters.append("thumbprint", thumbprint)
    }
    return HttpStatement(builder, apiClient.client).execute()
}
