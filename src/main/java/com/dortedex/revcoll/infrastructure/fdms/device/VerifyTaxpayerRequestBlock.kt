/*
 * Holds one taxpayer-verification POST as a callable, so the request can be passed around and
 * repeated by a retry policy.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import com.dortedex.revcoll.infrastructure.fdms.http.ApiEndpoints
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient

import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse

class VerifyTaxpayerRequestBlock(
    private val client: ResilientApiClient,
    private val deviceId: Int,
    private val request: VerifyTaxpayerRequest,
) : suspend () -> HttpResponse {
    override suspend fun invoke(): HttpResponse =
        client.client.post {
            // Trimming the leading slash stops split from yielding an empty first segment. For
            // example, "/a/b" becomes ["a", "b"].
            url.pathSegments = ApiEndpoints.verifyTaxpayer(deviceId).trimStart('/').split('/')
            setBody(request)
        }
}
