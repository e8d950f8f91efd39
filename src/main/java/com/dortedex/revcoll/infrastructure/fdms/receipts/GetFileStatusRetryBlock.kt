/*
 * Runs the file-status GET under the client's retry policy, labelled by operationName, with
 * GetFileStatusRetryPredicate judging which exceptions may be retried.
 */
package com.dortedex.revcoll.infrastructure.fdms.receipts

import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient
import io.ktor.client.statement.HttpResponse

private suspend inline fun ResilientApiClient.getFileStatusWithRetry(
    operationName: String,
    operationId: String,
    deviceId: String,
): HttpResponse = retryPolicy.execute(operationName, GetFileStatusRetryPredicate(this)) {
    // Each attempt prepares a fresh request.
    getFileStatusRequest(operationId, deviceId)
}
