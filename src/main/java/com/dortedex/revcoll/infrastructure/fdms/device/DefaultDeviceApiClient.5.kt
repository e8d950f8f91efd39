package com.dortedex.revcoll.infrastructure.fdms.device

import android.util.Log
import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.http.ApiEndpoints
import com.dortedex.revcoll.infrastructure.fdms.resilience.CircuitBreakerOpenException
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient
import com.dortedex.revcoll.infrastructure.fdms.serialization.FdmsJson
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess
import kotlinx.serialization.decodeFromString

class DefaultDeviceApiClient(
    private val authenticatedApiClient: ResilientApiClient?,
) : DeviceApiClient {

    /**
     * Sends the renewal request. Used for the unguarded call, the first
     * guarded attempt and the retry after a 401-triggered certificate renewal.
     */
    private suspend fun renewCertificateRequest(
        client: ResilientApiClient,
        deviceId: Int,
        request: CertificateRenewalRequest,
    ): HttpResponse {
        return client.client.post {
            url.pathSegments = ApiEndpoints.Device.issueCertificate(deviceId).trimStart('/').split('/')
            setBody(request)
        }
    }

    /**
     * Maps a non-success status to the parsed error, otherwise decodes the
     * body as [CertificateRenewalResponse].
     */
    private suspend fun processRenewalResponse(
        response: HttpResponse,
        client: ResilientApiClient,
    ): Result<CertificateRenewalResponse> {
        if (!response.status.isSuccess()) {
            return Result.failure(client.parseErrorResponse(response))
        }
        return try {
            val body = response.bodyAsText()
            Log.d("FdmsApiClient", "ZIMRA response (${response.status}): $body")
            Result.success(FdmsJson.instance.decodeFromString<CertificateRenewalResponse>(body))
        } catch (e: Exception) {
            Log.e("FdmsApiClient", "Failed to deserialize response: ${e.message}", e)
            Result.failure(FdmsError.unexpected("Failed to parse response: ${e.message}", e))
        }
    }

    override suspend fun renewCertificate(
        deviceId: Int,
        request: CertificateRenewalRequest,
    ): Result<CertificateRenewalResponse> {
        val context = "device.renewCertificate"
        val client = authenticatedApiClient
            ?: return Result.failure(
                FdmsError.certificateNotFound("mTLS client"),
            )
        val cb = client.circuitBreaker

        return try {
            if (!client.options.enabled) {
                val httpResponse = renewCertificateRequest(client, deviceId, request)
                return processRenewalResponse(httpResponse, client)
            }

            if (!cb.isAllowed()) {
                return Result.failure(FdmsError.circuitBreakerOpen(context))
            }

            var httpResponse = cb.execute {
                renewCertificateRequest(client, deviceId, request)
            }

            if (httpResponse.status == HttpStatusCode.Unauthorized && client.onUnauthorized != null) {
                Log.w("FdmsApiClient", "$context received 401, attempting certificate renewal")
                val renewed = try {
                    client.onUnauthorized.invoke()
                } catch (e: Exception) {
                    Log.e("FdmsApiClient", "$context certificate renewal threw: ${e.message}", e)
                    false
                }
                if (renewed) {
                    Log.i("FdmsApiClient", "$context certificate renewed, retrying request")
                    httpResponse = cb.execute {
                        renewCertificateRequest(client, deviceId, request)
                    }
                } else {
                    Log.w("FdmsApiClient", "$context certificate renewal failed, returning 401")
                }
            }

            processRenewalResponse(httpResponse, client)
        } catch (e: CircuitBreakerOpenException) {
            Log.w("FdmsApiClient", "$context blocked by circuit breaker")
            Result.failure(FdmsError.circuitBreakerOpen(context))
        } catch (e: Exception) {
            Log.e("FdmsApiClient", "$context failed: ${e.message}", e)
            Result.failure(client.mapExceptionToError(e, context))
        }
    }
}
