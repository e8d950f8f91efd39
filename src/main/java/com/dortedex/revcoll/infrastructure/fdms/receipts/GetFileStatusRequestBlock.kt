/*
 * Issues one GET for an operation's file status, with deviceId in the query string;
 * getFileStatusWithRetry calls this once per attempt.
 */
package com.dortedex.revcoll.infrastructure.fdms.receipts

import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.HttpResponse

internal suspend inline fun ResilientApiClient.getFileStatusRequest(
    operationId: String,
    deviceId: String,
): HttpResponse {
    val statement = client.prepareGet {
        url {
            // A slash inside operationId would become an extra path segment after the split.
            pathSegments = "/api/v1/Receipts/fileStatus/$operationId".trimStart('/').split('/')
            parameters.append("deviceId", deviceId)
        }
    }
    return statement.execute()
}
