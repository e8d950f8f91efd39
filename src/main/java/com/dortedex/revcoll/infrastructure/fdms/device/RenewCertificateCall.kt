/*
 * Posts a certificate renewal for one device to the issue-certificate endpoint with the request as
 * body, in a single attempt, returning the unchecked response.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import com.dortedex.revcoll.infrastructure.fdms.http.ApiEndpoints
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

internal suspend inline fun ResilientApiClient.renewCertificateCall(
    deviceId: Int,
    request: CertificateRenewalRequest,
): HttpResponse {
    val builder = HttpRequestBuilder()
    builder.method = HttpMethod.Post
    // The leading slash is dropped so the split emits no empty first segment.
    builder.url.pathSegments = ApiEndpoints.Device.issueCertificate(deviceId).trimStart('/').split('/')
    builder.setBody(request)
    return HttpStatement(builder, client).execute()
}
