/*
 * Wraps the verification request block in the client's retry policy, so invoking it runs the POST
 * under that policy.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient

import io.ktor.client.statement.HttpResponse

class VerifyTaxpayerRetryBlock(
    private val client: ResilientApiClient,
    private val operationName: String,
    private val deviceId: Int,
    private val request: VerifyTaxpayerRequest,
) : suspend () -> HttpResponse {
    /**
     * Passes the operation name, the check from verifyTaxpayerRetryCheck and a new request block,
     * all taken from this instance.
     */
    override suspend fun invoke(): HttpResponse =
        client.retryPolicy.execute(
            operationName,
            client.verifyTaxpayerRetryCheck(),
            VerifyTaxpayerRequestBlock(client, deviceId, request),
        )
}
