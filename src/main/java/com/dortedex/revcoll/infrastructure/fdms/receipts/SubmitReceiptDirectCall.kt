/*
 * Sends one receipt submission as a single POST to a caller-supplied endpoint through the client's
 * HTTP client, with no retrying.
 */
package com.dortedex.revcoll.infrastructure.fdms.receipts

import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse

internal suspend fun ResilientApiClient.submitReceiptDirectCall(
    endpoint: String,
    request: SubmitReceiptRequest,
): HttpResponse =
    client.post {
        // Leading slashes are trimmed first, so "/api/x" becomes segments api and x with no empty
        // first segment.
        url.pathSegments = endpoint.trimStart('/').split('/')
        setBody(request)
    }
