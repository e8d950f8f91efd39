/*
 * Wraps the file-submission POST in the client's retry policy, naming the operation for the policy
 * and letting SubmitFileRetryPredicate judge each failure.
 */
package com.dortedex.revcoll.infrastructure.fdms.receipts

import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient
import io.ktor.client.statement.HttpResponse

private suspend inline fun ResilientApiClient.submitFileWithRetry(
    operationName: String,
    endpoint: String,
    request: SubmitFileRequest,
): HttpResponse = retryPolicy.execute(operationName, SubmitFileRetryPredicate(this)) {
    // The same request object is sent again on every attempt.
    submitFileRequest(endpoint, request)
}
