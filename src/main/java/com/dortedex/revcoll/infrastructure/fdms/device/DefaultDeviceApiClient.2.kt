package com.dortedex.revcoll.infrastructure.fdms.device

import android.util.Log

import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.http.ApiEndpoints
import com.dortedex.revcoll.infrastructure.fdms.resilience.CircuitBreakerOpenException
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient
import com.dortedex.revcoll.infrastructure.fdms.serialization.FdmsJson

import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess

class DefaultDeviceApiClient(
    private val publicApiClient: ResilientApiClient,
) : DeviceApiClient {

    override suspend fun registerDevice(
        deviceId: Int,
        request: RegisterDeviceRequest,
    ): Result<RegisterDeviceResponse> {
        val operation = "device.register"
        if (!publicApiClient.options.enabled) {
            return try {
                val response = sendRegisterRequest(deviceId, request)
                handleRegisterResponse(response, operation)
            } catch (e: Exception) {
                Log.e("FdmsApiClient", "$operation failed: ${e.message}", e)
                Result.failure(publicApiClient.mapExceptionToError(e, operation))
            }
        }

        val circuitBreaker = publicApiClient.circuitBreaker
        if (!circuitBreaker.isAllowed()) {
            return Result.failure(FdmsError.circuitBreakerOpen(operation))
        }

        return try {
            val response = circuitBreaker.execute {
                sendRegisterRequest(deviceId, request)
            }

            // If we got a 401 and have an onUnauthorized handler, attempt certificate renewal
            val finalResponse = if (
                response.status == HttpStatusCode.Unauthorized &&
                publicApiClient.onUnauthorized != null
            ) {
                Log.w("FdmsApiClient", "$operation received 401, attempting certificate renewal")
                val renewed = try {
                    publicApiClient.onUnauthorized.invoke()
                } catch (e: Exception) {
                    Log.e("FdmsApiClient", "$operation certificate renewal threw: ${e.message}", e)
                    false
                }
                if (renewed) {
                    Log.i("FdmsApiClient", "$operation certificate renewed, retrying request")
                    circuitBreaker.execute {
                        sendRegisterRequest(deviceId, request)
                    }
                } else {
                    Log.w("FdmsApiClient", "$operation certificate renewal failed, returning 401")
                    response
                }
            } else {
                response
            }

            handleRegisterResponse(finalResponse, operation)
        } catch (e: CircuitBreakerOpenException) {
            Log.w("FdmsApiClient", "$operation blocked by circuit breaker")
            Result.failure(FdmsError.circuitBreakerOpen(operation))
        } catch (e: Exception) {
            Log.e("FdmsApiClient", "$operation failed: ${e.message}", e)
            Result.failure(publicApiClient.mapExceptionToError(e, operation))
        }
    }

    private suspend fun sendRegisterRequest(
        deviceId: Int,
        request: RegisterDeviceRequest,
    ): HttpResponse {
        return publicApiClient.client.preparePost {
            url.pathSegments = ApiEndpoints.registerDevice(deviceId).trimStart('/').split('/')
            setBody(request)
        }.execute()
    }

    private suspend fun handleRegisterResponse(
        response: HttpResponse,
        operation: String,
    ): Result<RegisterDeviceResponse> {
        return if (response.status.isSuccess()) {
            try {
                val bodyText = response.bodyAsText()
                Log.d("FdmsApiClient", "ZIMRA response (${response.status}): $bodyText")
                val result = FdmsJson.instance.decodeFromString<RegisterDeviceResponse>(bodyText)
                Result.success(result)
            } catch (e: Exception) {
                Log.e("FdmsApiClient", "Failed to deserialize response: ${e.message}", e)
                Result.failure(
                    FdmsError.unexpected(
                        "Failed to parse response: ${e.message}",
                        e,
                    ),
                )
            }
        } else {
            Result.failure(publicApiClient.parseErrorResponse(response))
        }
    }
}
