/*
 * Wraps the certificate-renewal POST in retryPolicy.execute, labelled by operationName and passing
 * the client's isRetryableException as the predicate for thrown exceptions.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import com.dortedex.revcoll.infrastructure.fdms.http.ApiEndpoints
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

internal suspend fun ResilientApiClient.renewCertificateWithRetry(
    operationName: String,
    deviceId: Int,
    request: CertificateRenewalRequest,
): HttpResponse = retryPolicy.execute(
    operationName,
    this::isRetryableException,
) {
    // The builder is created inside the block, so each run of the block starts from a fresh
    // request.
    val builder = HttpRequestBuilder()
    builder.method = HttpMethod.Post
    builder.url.pathSegments = ApiEndpoints.Device.issueCertificate(deviceId).trimStart('/').split('/')
    builder.setBody(request)
    HttpStatement(builder, client).execute()
}
