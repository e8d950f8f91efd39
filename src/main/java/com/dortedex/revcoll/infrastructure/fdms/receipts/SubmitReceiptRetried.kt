/*
 * Runs the single submit POST under the client's retry policy, which reissues the same request on
 * each attempt when isRetryableException accepts the thrown exception.
 */
package com.dortedex.revcoll.infrastructure.fdms.receipts

import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient
import io.ktor.client.statement.HttpResponse

internal suspend fun ResilientApiClient.submitReceiptRetried(
    operationName: String,
    endpoint: String,
    request: SubmitReceiptRequest,
): HttpResponse = retryPolicy.execute(operationName, this::isRetryableException) { submitReceiptDirectCall(endpoint, request) }
