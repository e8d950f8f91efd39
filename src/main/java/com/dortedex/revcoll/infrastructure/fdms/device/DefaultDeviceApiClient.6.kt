package com.dortedex.revcoll.infrastructure.fdms.device

import android.util.Log

import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.http.ApiEndpoints
import com.dortedex.revcoll.infrastructure.fdms.resilience.CircuitBreakerOpenException
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient
import com.dortedex.revcoll.infrastructure.fdms.serialization.FdmsJson

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess

/**
 * Default implementation of [DeviceApiClient].
 *
 * Requests go through the authenticated (mTLS) [ResilientApiClient]. When its
 * resilience options are enabled, calls are guarded by the circuit breaker and a
 * 401 response triggers one certificate renewal followed by a retry.
 */
class DefaultDeviceApiClient(
    private val authenticatedApiClient: ResilientApiClient?
) : DeviceApiClient {

    /**
     * Operation keys used in log messages and errors.
     */
    private object Operations {
        const val PING = "device.ping"
    }

    override suspend fun ping(deviceId: String): Result<PingResponse> {
        val api = authenticatedApiClient ?: return Result.failure(
            FdmsError.certificateNotFound("mTLS client")
        )
        val op = Operations.PING

        // Note: ping has no request body, so we use statement directly
        suspend fun sendPing(): HttpResponse {
            val builder = HttpRequestBuilder()
            builder.method = HttpMethod.Post
            builder.url.pathSegments = ApiEndpoints.Device.ping(deviceId).trimStart('/').split('/')
            return HttpStatement(builder, api.client).execute()
        }

        if (!api.options.enabled) {
            // Resilience disabled: call the endpoint directly, without the circuit breaker
            return try {
                val response = sendPing()

                if (response.status.isSuccess()) {
                    try {
                        val rawBody = response.bodyAsText()
                        Log.d(TAG, "ZIMRA response (${response.status}): $rawBody")
                        val pingResponse = FdmsJson.instance.decodeFromString<PingResponse>(rawBody)
                        Result.success(pingResponse)
                    } catch (e: Exception) {
                        Log.e(TAG, "Failed to deserialize response: ${e.message}", e)
                        Result.failure(FdmsError.unexpected("Failed to parse response: ${e.message}", e))
                    }
                } else {
                    Result.failure(api.parseErrorResponse(response))
                }
            } catch (e: Exception) {
                Log.e(TAG, "$op failed: ${e.message}", e)
                Result.failure(api.mapExceptionToError(e, op))
            }
        }

        return try {
            if (!api.circuitBreaker.isAllowed()) {
                return Result.failure(FdmsError.circuitBreakerOpen(op))
            }
            var response = api.circuitBreaker.execute { sendPing() }

            // On 401, try to renew the client certificate once and retry
            if (response.status == HttpStatusCode.Unauthorized && api.onUnauthorized != null) {
                Log.w(TAG, "$op received 401, attempting certificate renewal")
                val renewed = try {
                    api.onUnauthorized!!.invoke()
                } catch (e: Exception) {
                    Log.e(TAG, "$op certificate renewal threw: ${e.message}", e)
                    false
                }
                if (renewed) {
                    Log.i(TAG, "$op certificate renewed, retrying request")
                    response = api.circuitBreaker.execute { sendPing() }
                } else {
                    Log.w(TAG, "$op certificate renewal failed, returning 401")
                }
            }

            if (response.status.isSuccess()) {
                try {
                    val rawBody = response.bodyAsText()
                    Log.d(TAG, "ZIMRA response (${response.status}): $rawBody")
                    val pingResponse = FdmsJson.instance.decodeFromString<PingResponse>(rawBody)
                    Result.success(pingResponse)
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to deserialize response: ${e.message}", e)
                    Result.failure(FdmsError.unexpected("Failed to parse response: ${e.message}", e))
                }
            } else {
                Result.failure(api.parseErrorResponse(response))
            }
        } catch (e: CircuitBreakerOpenException) {
            Log.w(TAG, "$op blocked by circuit breaker")
            Result.failure(FdmsError.circuitBreakerOpen(op))
        } catch (e: Exception) {
            Log.e(TAG, "$op failed: ${e.message}", e)
            Result.failure(api.mapExceptionToError(e, op))
        }
    }

    private companion object {
        const val TAG = "FdmsApiClient"
    }
}
