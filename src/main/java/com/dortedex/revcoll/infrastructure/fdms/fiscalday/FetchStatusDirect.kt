/*
 * Issues a single GET for a device's status and hands the raw HttpResponse back to the caller.
 */
package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import com.dortedex.revcoll.infrastructure.fdms.http.ApiEndpoints
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse

// Sends the status request once, without the retry policy.
internal suspend fun ResilientApiClient.fetchStatusDirect(
    deviceId: String
): HttpResponse =
    client.get {
        // Leading slashes are trimmed before splitting so no empty first segment appears; for
        // example "/x/y" becomes ["x", "y"].
        url { pathSegments = ApiEndpoints.Device.status(deviceId).trimStart('/').split('/') }
    }
