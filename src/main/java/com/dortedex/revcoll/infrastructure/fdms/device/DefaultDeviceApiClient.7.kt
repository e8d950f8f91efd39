package com.dortedex.revcoll.infrastructure.fdms.device

import android.util.Log
import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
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

// getServerCertificate fetches the server certificate, retries once after an unauthorized reply,
// and turns the outcome into a Result.
internal class DefaultDeviceApiClient(
    private val publicApiClient: ResilientApiClient
) : DeviceApiClient {

    companion object {
        private const val TAG = "FdmsApiClient"
        private const val GET_SERVER_CERT_PATH = "/Public/v1/GetServerCertificate"
    }

    override suspend fun getServerCertificate(thumbprint: String?): Result<ServerCertificateResponse> {
        val operationKey = "device.getServerCertificate"

        // Builds and sends the GET request for the server certificate
        suspend fun sendRequest(): HttpResponse {
            val builder = HttpRequestBuilder()
            builder.method = HttpMethod.Get
            builder.url.pathSegments = GET_SERVER_CERT_PATH.trimStart('/').split('/')
            if (thumbprint != null) {
                builder.url.parameters.append("thumbprint", thumbprint)
            }
            return HttpStatement(builder, publicApiClient.client).execute()
        }

        // Resilience disabled: plain request without circuit breaker or certificate renewal
        if (!publicApiClient.options.enabled) {
            return try {
                val response = sendRequest()

                if (!response.status.isSuccess()) {
                    return Result.failure(publicApiClient.parseErrorResponse(response))
                }

                try {
                    val body = response.bodyAsText()
                    Log.d(TAG, "ZIMRA response (${response.status}): $body")
                    Result.success(FdmsJson.instance.decodeFromString<ServerCertificateResponse>(body))
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to deserialize response: ${e.message}", e)

                    Result.failure(
                        FdmsError.unexpected(
                            message = "Failed to parse response: ${e.message}",
                            cause = e
                        )
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, "$operationKey failed: ${e.message}", e)

                Result.failure(publicApiClient.mapExceptionToError(e, operationKey))
            }
        }

        return try {
            if (!publicApiClient.circuitBreaker.isAllowed()) {
                return Result.failure(FdmsError.circuitBreakerOpen(operationKey))
            }

            var response = publicApiClient.circuitBreaker.execute {
                sendRequest()
            }

            // Handle 401 response - attempt certificate renewal and retry
            if (response.status == HttpStatusCode.Unauthorized &&
                publicApiClient.onUnauthorized != null
            ) {
                Log.w(TAG, "$operationKey received 401, attempting certificate renewal")

                val renewed = try {
                    publicApiClient.onUnauthorized.invoke()
                } catch (e: Exception) {
                    Log.e(TAG, "$operationKey certificate renewal threw: ${e.message}", e)
                    false
                }

                if (renewed) {
                    Log.i(TAG, "$operationKey certificate renewed, retrying request")

                    // Retry the request with the renewed certificate
                    response = publicApiClient.circuitBreaker.execute {
                        sendRequest()
                    }
                } else {
                    Log.w(TAG, "$operationKey certificate renewal failed, returning 401")
                }
            }

            if (!response.status.isSuccess()) {
                return Result.failure(publicApiClient.parseErrorResponse(response))
            }

            try {
                val body = response.bodyAsText()
                Log.d(TAG, "ZIMRA response (${response.status}): $body")
                Result.success(FdmsJson.instance.decodeFromString<ServerCertificateResponse>(body))
            } catch (e: Exception) {
                Log.e(TAG, "Failed to deserialize response: ${e.message}", e)

                Result.failure(
                    FdmsError.unexpected(
                        message = "Failed to parse response: ${e.message}",
                        cause = e
                    )
                )
            }
        } catch (e: CircuitBreakerOpenException) {
            Log.w(TAG, "$operationKey blocked by circuit breaker")

            Result.failure(FdmsError.circuitBreakerOpen(operationKey))
        } catch (e: Exception) {
            Log.e(TAG, "$operationKey failed: ${e.message}", e)

            Result.failure(publicApiClient.mapExceptionToError(e, operationKey))
        }
    }

}
