/*
 * Runs the single verify POST under the client's retry policy, which repeats it with the same
 * deviceId and body whenever isRetryableException accepts the failure.
 */
package com.dortedex.revcoll.infrastructure.fdms.receipts

import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient
import io.ktor.client.statement.HttpResponse

internal suspend fun ResilientApiClient.verifyReceiptRetried(
    operationName: String,
    deviceId: String,
    request: VerifyReceiptRequest,
): HttpResponse = retryPolicy.execute(operationName, this::isRetryableException) { verifyReceiptDirectCall(deviceId, request) }
