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

// Device API client that talks to the FDMS service. verifyTaxpayer goes through the
// circuit breaker, retries once after a certificate renewal on 401, and turns the
// response into a Result.
class DefaultDeviceApiClient(
    private val publicApiClient: ResilientApiClient,
    private val authenticatedApiClient: ResilientApiClient?
) : DeviceApiClient {

    private companion object {
        const val TAG = "FdmsApiClient"
    }

    override suspend fun verifyTaxpayer(
        deviceId: Int,
        request: VerifyTaxpayerRequest?
    ): Result<VerifyTaxpayerResponse> {
        val client = publicApiClient
        val operationName = "device.verifyTaxpayer"

        if (!client.options.enabled) {
            return executeVerifyWithoutCircuitBreaker(client, operationName, deviceId, request)
        }

        if (!client.circuitBreaker.isAllowed()) {
            return Result.failure(FdmsError.circuitBreakerOpen(operationName))
        }

        return try {
            val response = client.circuitBreaker.execute {
                sendVerifyRequest(client, deviceId, request)
            }

            val effectiveResponse =
                handleUnauthorizedResponse(response, operationName, client, deviceId, request)

            handleVerifyResponse(effectiveResponse, operationName, client)
        } catch (e: CircuitBreakerOpenException) {
            Log.w(TAG, "$operationName blocked by circuit breaker")
            Result.failure(FdmsError.circuitBreakerOpen(operationName))
        } catch (e: Exception) {
            Log.e(TAG, "$operationName failed: ${e.message}", e)
            Result.failure(client.mapExceptionToError(e, operationName))
        }
    }

    // Posts the request to the verify-taxpayer endpoint path, relative to the client's base URL.
    private suspend fun sendVerifyRequest(
        client: ResilientApiClient, deviceId: Int, request: VerifyTaxpayerRequest?
    ): HttpResponse = client.client.post {
        url.pathSegments = ApiEndpoints.verifyTaxpayer(deviceId).trimStart('/').split('/')
        setBody(request)
    }

    private suspend fun executeVerifyWithoutCircuitBreaker(
        client: ResilientApiClient, operationName: String,
        deviceId: Int, request: VerifyTaxpayerRequest?
    ): Result<VerifyTaxpayerResponse> {
        return try {
            val response = sendVerifyRequest(client, deviceId, request)
            handleVerifyResponse(response, operationName, client)
        } catch (e: Exception) {
            Log.e(TAG, "$operationName failed: ${e.message}", e)
            Result.failure(client.mapExceptionToError(e, operationName))
        }
    }

    private suspend fun handleUnauthorizedResponse(
        response: HttpResponse, operationName: String, client: ResilientApiClient,
        deviceId: Int, request: VerifyTaxpayerRequest?
    ): HttpResponse {
        if (response.status != HttpStatusCode.Unauthorized || client.onUnauthorized == null) {
            return response
        }

        Log.w(TAG, "$operationName received 401, attempting certificate renewal")

        val renewed = try {
            client.onUnauthorized!!.invoke()
        } catch (e: Exception) {
            Log.e(TAG, "$operationName certificate renewal threw: ${e.message}", e)
            false
        }

        if (!renewed) {
            Log.w(TAG, "$operationName certificate renewal failed, returning 401")
            return response
        }

        Log.i(TAG, "$operationName certificate renewed, retrying request")
        return client.circuitBreaker.execute {
            sendVerifyRequest(client, deviceId, request)
        }
    }

    private suspend fun handleVerifyResponse(
        response: HttpResponse, operationName: String, client: ResilientApiClient
    ): Result<VerifyTaxpayerResponse> {
        return if (response.status.isSuccess()) {
            try {
                val bodyText = response.bodyAsText()
                Log.d(TAG, "ZIMRA response (${response.status}): $bodyText")
                val data = FdmsJson.instance.decodeFromString<VerifyTaxpayerResponse>(bodyText)
                Result.success(data)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to deserialize response: ${e.message}", e)
                Result.failure(FdmsError.unexpected("Failed to parse response: ${e.message}", e))
            }
        } else {
            Result.failure(client.parseErrorResponse(response))
        }
    }
}
