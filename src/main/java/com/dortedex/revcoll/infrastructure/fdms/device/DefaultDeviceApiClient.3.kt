package com.dortedex.revcoll.infrastructure.fdms.device

import android.util.Log
import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.http.ApiEndpoints
import com.dortedex.revcoll.infrastructure.fdms.resilience.CircuitBreakerOpenException
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient
import com.dortedex.revcoll.infrastructure.fdms.serialization.FdmsJson
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess

class DefaultDeviceApiClient(
    private val authenticatedApiClient: ResilientApiClient?
) : DeviceApiClient {

    // Sends the getConfig request directly or through the circuit breaker, renews the
    // certificate on a 401, and turns the response into a config result or a failure.
    override suspend fun getConfig(
        deviceId: String
    ): Result<GetConfigResponse> {
        val operation = "device.getConfig"
        val apiClient = authenticatedApiClient ?: return Result.failure(
            FdmsError.certificateNotFound("mTLS client")
        )

        // Without resilience options the request bypasses the circuit breaker
        if (!apiClient.options.enabled) {
            return try {
                val response = apiClient.client.request {
                    method = HttpMethod.Get
                    url.pathSegments = ApiEndpoints.Device.config(deviceId).trimStart('/').split('/')
                }

                if (response.status.isSuccess()) {
                    try {
                        val responseText = response.bodyAsText()
                        Log.d("FdmsApiClient", "ZIMRA response (${response.status}): $responseText")

                        val result = FdmsJson.instance.decodeFromString<GetConfigResponse>(responseText)
                        Result.success(result)
                    } catch (e: Exception) {
                        Log.e("FdmsApiClient", "Failed to deserialize response: ${e.message}", e)
                        Result.failure(FdmsError.unexpected("Failed to parse response: ${e.message}", e))
                    }
                } else {
                    // Server returned an error
                    val error = apiClient.parseErrorResponse(response)
                    Result.failure(error)
                }
            } catch (e: Exception) {
                Log.e("FdmsApiClient", "$operation failed: ${e.message}", e)
                Result.failure(apiClient.mapExceptionToError(e, operation))
            }
        }

        return try {
            if (!apiClient.circuitBreaker.isAllowed()) {
                return Result.failure(FdmsError.circuitBreakerOpen(operation))
            }

            var response: HttpResponse = apiClient.circuitBreaker.execute {
                apiClient.client.request {
                    method = HttpMethod.Get
                    url.pathSegments = ApiEndpoints.Device.config(deviceId).trimStart('/').split('/')
                }
            }

            val onUnauthorized = apiClient.onUnauthorized
            if (response.status == HttpStatusCode.Unauthorized && onUnauthorized != null) {
                Log.w("FdmsApiClient", "$operation received 401, attempting certificate renewal")
                val renewed = try {
                    onUnauthorized()
                } catch (e: Exception) {
                    Log.e("FdmsApiClient", "$operation certificate renewal threw: ${e.message}", e)
                    false
                }

                if (renewed) {
                    Log.i("FdmsApiClient", "$operation certificate renewed, retrying request")
                    response = apiClient.circuitBreaker.execute {
                        apiClient.client.request {
                            method = HttpMethod.Get
                            url.pathSegments = ApiEndpoints.Device.config(deviceId).trimStart('/').split('/')
                        }
                    }
                } else {
                    Log.w("FdmsApiClient", "$operation certificate renewal failed, returning 401")
                }
            }

            if (response.status.isSuccess()) {
                try {
                    val responseText = response.bodyAsText()
                    Log.d("FdmsApiClient", "ZIMRA response (${response.status}): $responseText")

                    val result = FdmsJson.instance.decodeFromString<GetConfigResponse>(responseText)
                    Result.success(result)
                } catch (e: Exception) {
                    Log.e("FdmsApiClient", "Failed to deserialize response: ${e.message}", e)
                    Result.failure(FdmsError.unexpected("Failed to parse response: ${e.message}", e))
                }
            } else {
                // Server returned an error
                val error = apiClient.parseErrorResponse(response)
                Result.failure(error)
            }
        } catch (e: CircuitBreakerOpenException) {
            Log.w("FdmsApiClient", "$operation blocked by circuit breaker")
            Result.failure(FdmsError.circuitBreakerOpen(operation))
        } catch (e: Exception) {
            Log.e("FdmsApiClient", "$operation failed: ${e.message}", e)
            Result.failure(apiClient.mapExceptionToError(e, operation))
        }
    }

}
