package com.dortedex.revcoll.infrastructure.fdms.device

import android.util.Log

import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.http.ApiEndpoints
import com.dortedex.revcoll.infrastructure.fdms.resilience.CircuitBreakerOpenException
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient
import com.dortedex.revcoll.infrastructure.fdms.serialization.FdmsJson

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess

import kotlinx.serialization.decodeFromString

class DefaultDeviceApiClient(
    private val registrationClient: ResilientApiClient? = null,
    private val authenticatedApiClient: ResilientApiClient? = null
) : DeviceApiClient {

    companion object {
        private const val TAG = "FdmsApiClient"
    }

    override suspend fun getStatus(deviceId: String): Result<GetStatusResponse> {
        val resilientClient = authenticatedApiClient ?: return Result.failure(
            FdmsError.certificateNotFound("mTLS client")
        )
        return statusOperation(
            resilientClient = resilientClient,
            deviceId = deviceId,
            operation = "device.getStatus"
        )
    }

    // Reads the device status; with resilience disabled the request goes out directly,
    // otherwise through the circuit breaker with one retry after certificate renewal on a 401.
    private suspend inline fun <reified T> statusOperation(
        resilientClient: ResilientApiClient,
        deviceId: String,
        operation: String
    ): Result<T> {
        if (!resilientClient.options.enabled) {
            return try {
                val request = HttpRequestBuilder().apply {
                    method = HttpMethod.Get
                    url.pathSegments = ApiEndpoints.Device.status(deviceId).trimStart('/').split('/')
                }
                val response = HttpStatement(request, resilientClient.client).execute()
                if (response.status.isSuccess()) {
                    try {
                        val responseText = response.bodyAsText()
                        Log.d(TAG, "ZIMRA response (${response.status}): $responseText")
                        val body: T = FdmsJson.instance.decodeFromString<T>(responseText)
                        Result.success(body)
                    } catch (deserError: Exception) {
                        Log.e(TAG, "Failed to deserialize response: ${deserError.message}", deserError)
                        Result.failure(
                            FdmsError.unexpected("Failed to parse response: ${deserError.message}", deserError)
                        )
                    }
                } else {
                    Result.failure(resilientClient.parseErrorResponse(response))
                }
            } catch (e: Exception) {
                Log.e(TAG, "$operation failed: ${e.message}", e)
                Result.failure(resilientClient.mapExceptionToError(e, operation))
            }
        }

        return try {
            if (!resilientClient.circuitBreaker.isAllowed()) {
                return Result.failure(FdmsError.circuitBreakerOpen(operation))
            }
            val resp = resilientClient.circuitBreaker.execute {
                val request = HttpRequestBuilder().apply {
                    method = HttpMethod.Get
                    url.pathSegments = ApiEndpoints.Device.status(deviceId).trimStart('/').split('/')
                }
                HttpStatement(request, resilientClient.client).execute()
            }
            // On 401, try to renew the certificate and retry.
            val onUnauthorized = resilientClient.onUnauthorized
            val response = if (resp.status == HttpStatusCode.Unauthorized && onUnauthorized != null) {
                Log.w(TAG, "$operation received 401, attempting certificate renewal")

                val renewed = try {
                    onUnauthorized.invoke()
                } catch (e: Exception) {
                    Log.e(TAG, "$operation certificate renewal threw: ${e.message}", e)
                    false
                }
                if (renewed) {
                    Log.i(TAG, "$operation certificate renewed, retrying request")
                    resilientClient.circuitBreaker.execute {
                        val request = HttpRequestBuilder().apply {
                            method = HttpMethod.Get
                            url.pathSegments = ApiEndpoints.Device.status(deviceId).trimStart('/').split('/')
                        }
                        HttpStatement(request, resilientClient.client).execute()
                    }
                } else {
                    Log.w(TAG, "$operation certificate renewal failed, returning 401")
                    resp
                }
            } else {
                resp
            }
            if (response.status.isSuccess()) {
                try {
                    val responseText = response.bodyAsText()
                    Log.d(TAG, "ZIMRA response (${response.status}): $responseText")
                    val body: T = FdmsJson.instance.decodeFromString<T>(responseText)
                    Result.success(body)
                } catch (deserError: Exception) {
                    Log.e(TAG, "Failed to deserialize response: ${deserError.message}", deserError)
                    Result.failure(
                        FdmsError.unexpected("Failed to parse response: ${deserError.message}", deserError)
                    )
                }
            } else {
                Result.failure(resilientClient.parseErrorResponse(response))
            }
        } catch (e: CircuitBreakerOpenException) {
            Log.w(TAG, "$operation blocked by circuit breaker")
            Result.failure(FdmsError.circuitBreakerOpen(operation))
        } catch (e: Exception) {
            Log.e(TAG, "$operation failed: ${e.message}", e)
            Result.failure(resilientClient.mapExceptionToError(e, operation))
        }
    }
}
