/*
 * Builds a POST to the device's registration endpoint with the request object as body, executes it
 * once on the receiver's client and returns the raw response unchecked.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import com.dortedex.revcoll.infrastructure.fdms.http.ApiEndpoints
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

internal suspend inline fun ResilientApiClient.registerDeviceCall(
    deviceId: Int,
    request: RegisterDeviceRequest,
): HttpResponse {
    val builder = HttpRequestBuilder()
    builder.method = HttpMethod.Post
    // The endpoint is relative; its segments are appended to the client's base URL.
    builder.url.pathSegments = ApiEndpoints.registerDevice(deviceId).trimStart('/').split('/')
    builder.setBody(request)
    return HttpStatement(builder, client).execute()
}
