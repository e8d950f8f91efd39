/*
 * Runs serverCertificateRequest under the client's retry policy and labels the run with the
 * caller's operation name.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient

import io.ktor.client.statement.HttpResponse

internal suspend fun serverCertificateExecute(apiClient: ResilientApiClient, operationName: String, thumbprint: String?): HttpResponse {
    // Each attempt rebuilds the request with the same thumbprint, and
    // ServerCertificateRetryableCheck decides which exceptions are retried.
    return apiClient.retryPolicy.execute(
        operationName, ServerCertificateRetryableCheck(apiClient)
    ) { serverCertificateRequest(apiClient, thumbprint) }
}
