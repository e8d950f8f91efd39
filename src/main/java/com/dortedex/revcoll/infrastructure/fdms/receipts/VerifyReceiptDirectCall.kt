/*
 * Sends one receipt-verification POST to a fixed verify path, passing the device in the query
 * string, with no retrying.
 */
package com.dortedex.revcoll.infrastructure.fdms.receipts

import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse

internal suspend fun ResilientApiClient.verifyReceiptDirectCall(
    deviceId: String,
    request: VerifyReceiptRequest,
): HttpResponse =
    client.post {
        // Trimming and splitting give the segments api, v1, Receipts and verify.
        url.pathSegments = "/api/v1/Receipts/verify".trimStart('/').split('/')
        // For deviceId D1 the query becomes ?deviceId=D1, while the request object stays the body.
        url.parameters.append("deviceId", deviceId)
        setBody(request)
    }
