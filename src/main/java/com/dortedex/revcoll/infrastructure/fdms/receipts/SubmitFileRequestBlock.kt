/*
 * Sends one POST of a SubmitFileRequest body to the endpoint; submitFileWithRetry calls it once
 * per attempt.
 */
package com.dortedex.revcoll.infrastructure.fdms.receipts

import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse

internal suspend inline fun ResilientApiClient.submitFileRequest(
    endpoint: String,
    request: SubmitFileRequest,
): HttpResponse {
    val statement = client.preparePost {
        url {
            // A trailing slash in endpoint leaves an empty last segment, for example "a/b/" splits
            // into a, b and an empty segment.
            pathSegments = endpoint.trimStart('/').split('/')
        }
        setBody(request)
    }
    return statement.execute()
}
