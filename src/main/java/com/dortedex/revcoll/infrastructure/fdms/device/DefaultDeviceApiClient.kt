/*
 * Implements the device calls to the fiscal server over Ktor. Each call returns a Result holding
 * either the decoded response or an FdmsError, and never lets an exception escape. When the chosen
 * ResilientApiClient has resilience disabled, a call sends one plain request. Otherwise it checks
 * the circuit breaker and sends through circuitBreaker.execute; on a 401 with an onUnauthorized
 * handler it runs that handler once and, if it returns true, repeats the request once. Success
 * statuses are read as text, logged and decoded with FdmsJson; other statuses go to
 * parseErrorResponse, and thrown exceptions go to mapExceptionToError or circuitBreakerOpen.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import android.util.Log
import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.http.ApiEndpoints
import com.dortedex.revcoll.infrastructure.fdms.resilience.CircuitBreakerOpenException
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient
import com.dortedex.revcoll.infrastructure.fdms.serialization.FdmsJson
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.post
import io.ktor.client.request.preparePost
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess
import kotlinx.serialization.decodeFromString

/**
 * Default implementation of [DeviceApiClient].
 *
 * Public endpoints (verify taxpayer, register device, server certificate) go through
 * [publicApiClient]; the others through the authenticated (mTLS) [ResilientApiClient]. When its
 * resilience options are enabled, calls are guarded by the circuit breaker and a 401 response
 * triggers one certificate renewal followed by a retry.
 */
class DefaultDeviceApiClient(
    private val publicApiClient: ResilientApiClient,
    private val authenticatedApiClient: ResilientApiClient?
) : DeviceApiClient {

    /**
     * Holds the shared log tag and the server-certificate path. That path is the only endpoint
     * here not taken from ApiEndpoints.
     */
    private companion object {
        const val TAG = "FdmsApiClient"
        /**
         * After the leading slash is trimmed, this splits into the segments Public, v1 and
         * GetServerCertificate.
         */
        const val GET_SERVER_CERT_PATH = "/Public/v1/GetServerCertificate"
    }

    /**
     * Uses the public client, in a set order. The disabled check comes first, so no breaker state
     * is consulted. Next, isAllowed rejects early without sending anything. Only after both does
     * the request go out under the breaker.
     */
    override suspend fun verifyTaxpayer(
        deviceId: Int,
        request: VerifyTaxpayerRequest
    ): Result<VerifyTaxpayerResponse> {
        val client = publicApiClient
        val operationName = "device.verifyTaxpayer"

        // With resilience off, neither the breaker nor the 401 renewal is involved, so a 401
        // becomes an ordinary parsed error.
        if (!client.options.enabled) {
            return executeVerifyWithoutCircuitBreaker(client, operationName, deviceId, request)
        }

        // An open breaker yields a circuitBreakerOpen failure without any HTTP traffic.
        if (!client.circuitBreaker.isAllowed()) {
            return Result.failure(FdmsError.circuitBreakerOpen(operationName))
        }

        return try {
            val response = client.circuitBreaker.execute {
                sendVerifyRequest(client, deviceId, request)
            }

            // A 401 may be replaced here by the retried response; any other status passes through
            // unchanged. Because this call sits inside the try, exceptions from the renewal or the
            // retry are mapped like those of the first attempt.
            val effectiveResponse =
                handleUnauthorizedResponse(response, operationName, client, deviceId, request)

            handleVerifyResponse(effectiveResponse, operationName, client)
        } catch (e: CircuitBreakerOpenException) {
            // The breaker can also refuse inside execute, on the first attempt or on the retry.
            // That case reports the same failure as the early isAllowed check instead of going
            // through mapExceptionToError.
            Log.w(TAG, "$operationName blocked by circuit breaker")
            Result.failure(FdmsError.circuitBreakerOpen(operationName))
        } catch (e: Exception) {
            // Network, timeout and other thrown errors become an FdmsError through the client's
            // own mapping, tagged with the operation name.
            Log.e(TAG, "$operationName failed: ${e.message}", e)
            Result.failure(client.mapExceptionToError(e, operationName))
        }
    }

    // Posts the request to the verify-taxpayer endpoint path, relative to the client's base URL.
    private suspend fun sendVerifyRequest(
        client: ResilientApiClient, deviceId: Int, request: VerifyTaxpayerRequest?
    ): HttpResponse = client.client.post {
        // trimStart drops the leading slash so that split yields no empty first segment; for
        // example, "/a/b/c" becomes the segments a, b and c.
        url.pathSegments = ApiEndpoints.verifyTaxpayer(deviceId).trimStart('/').split('/')
        // The request object goes to setBody as is; how it is encoded depends on the serialization
        // installed on the client.
        setBody(request)
    }

    /**
     * Makes a single attempt with no breaker and no renewal. A 401 here reaches
     * handleVerifyResponse and is reported through parseErrorResponse.
     */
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

    /**
     * Returns the response unchanged unless it is a 401 and the client has an onUnauthorized
     * handler. In that case the handler runs once, and a thrown exception counts as false. On
     * false the original 401 is returned, so the caller reports it as a server error. On true the
     * request is sent once more through execute, and that response is returned whatever its
     * status, so a second 401 is never retried.
     */
    private suspend fun handleUnauthorizedResponse(
        response: HttpResponse, operationName: String, client: ResilientApiClient,
        deviceId: Int, request: VerifyTaxpayerRequest?
    ): HttpResponse {
        if (response.status != HttpStatusCode.Unauthorized || client.onUnauthorized == null) {
            return response
        }

        Log.w(TAG, "$operationName received 401, attempting certificate renewal")

        val renewed = try {
            // The null case already returned above, so the handler is present here; its Boolean
            // result says whether renewal succeeded.
            client.onUnauthorized!!.invoke()
        } catch (e: Exception) {
            Log.e(TAG, "$operationName certificate renewal threw: ${e.message}", e)
            false
        }

        // A failed renewal keeps the first response rather than sending again with the same
        // credentials.
        if (!renewed) {
            Log.w(TAG, "$operationName certificate renewal failed, returning 401")
            return response
        }

        Log.i(TAG, "$operationName certificate renewed, retrying request")
        // The retry goes through execute like the first attempt, so a breaker refusal here
        // surfaces as CircuitBreakerOpenException in verifyTaxpayer's catch.
        return client.circuitBreaker.execute {
            sendVerifyRequest(client, deviceId, request)
        }
    }

    /**
     * Decodes only success statuses. The body is read once as text, logged at debug level and
     * decoded; a decoding error becomes FdmsError.unexpected carrying the cause.
     */
    private suspend fun handleVerifyResponse(
        response: HttpResponse, operationName: String, client: ResilientApiClient
    ): Result<VerifyTaxpayerResponse> {
        return if (response.status.isSuccess()) {
            try {
                // Reading the body as text first lets one string serve both the log line and the
                // decoder.
                val bodyText = response.bodyAsText()
                Log.d(TAG, "ZIMRA response (${response.status}): $bodyText")
                val data = FdmsJson.instance.decodeFromString<VerifyTaxpayerResponse>(bodyText)
                Result.success(data)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to deserialize response: ${e.message}", e)
                Result.failure(FdmsError.unexpected("Failed to parse response: ${e.message}", e))
            }
        } else {
            // Non-success statuses, including a 401 left after a failed renewal, become whatever
            // error the client parses from the response.
            Result.failure(client.parseErrorResponse(response))
        }
    }

    /**
     * Follows the same flow as verifyTaxpayer, written inline: a plain send when resilience is
     * off, otherwise a breaker check, a guarded send, at most one renewal-and-retry on 401, and
     * then handleRegisterResponse.
     */
    override suspend fun registerDevice(
        deviceId: Int,
        request: RegisterDeviceRequest,
    ): Result<RegisterDeviceResponse> {
        val operation = "device.register"
        // The disabled branch has its own try, so its exceptions are mapped without the
        // breaker-specific catch below.
        if (!publicApiClient.options.enabled) {
            return try {
                val response = sendRegisterRequest(deviceId, request)
                handleRegisterResponse(response, operation)
            } catch (e: Exception) {
                Log.e("FdmsApiClient", "$operation failed: ${e.message}", e)
                Result.failure(publicApiClient.mapExceptionToError(e, operation))
            }
        }

        // This local alias means the isAllowed check, the first attempt and the retry all use one
        // breaker reference read once.
        val circuitBreaker = publicApiClient.circuitBreaker
        if (!circuitBreaker.isAllowed()) {
            return Result.failure(FdmsError.circuitBreakerOpen(operation))
        }

        // Everything from the first send to response handling sits in this try, so a failure in
        // the renewal handler's retry is mapped rather than thrown.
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
                // A throwing handler is logged and treated as a failed renewal, so the original
                // 401 is returned instead of the exception leaving the renewal step.
                val renewed = try {
                    publicApiClient.onUnauthorized.invoke()
                } catch (e: Exception) {
                    Log.e("FdmsApiClient", "$operation certificate renewal threw: ${e.message}", e)
                    false
                }
                if (renewed) {
                    Log.i("FdmsApiClient", "$operation certificate renewed, retrying request")
                    // Allows one retry only; its response is used as is, even if it is another
                    // 401.
                    circuitBreaker.execute {
                        sendRegisterRequest(deviceId, request)
                    }
                } else {
                    Log.w("FdmsApiClient", "$operation certificate renewal failed, returning 401")
                    // The 401 response flows on to handleRegisterResponse, which turns it into a
                    // parsed error.
                    response
                }
            } else {
                response
            }

            // Only the final response, either the first one or the retried one, is decoded or
            // parsed.
            handleRegisterResponse(finalResponse, operation)
        } catch (e: CircuitBreakerOpenException) {
            Log.w("FdmsApiClient", "$operation blocked by circuit breaker")
            Result.failure(FdmsError.circuitBreakerOpen(operation))
        } catch (e: Exception) {
            Log.e("FdmsApiClient", "$operation failed: ${e.message}", e)
            Result.failure(publicApiClient.mapExceptionToError(e, operation))
        }
    }

    /**
     * Builds the POST with preparePost and runs it with execute, then returns the response for the
     * caller to inspect.
     */
    private suspend fun sendRegisterRequest(
        deviceId: Int,
        request: RegisterDeviceRequest,
    ): HttpResponse {
        // The path comes from ApiEndpoints.registerDevice with the numeric deviceId, split into
        // segments after trimming the leading slash.
        return publicApiClient.client.preparePost {
            url.pathSegments = ApiEndpoints.registerDevice(deviceId).trimStart('/').split('/')
            setBody(request)
        }.execute()
    }

    /**
     * Mirrors handleVerifyResponse for RegisterDeviceResponse, and always uses the public client
     * to parse errors.
     */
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
            // Error parsing uses the public client because registration never goes through the
            // authenticated client.
            Result.failure(publicApiClient.parseErrorResponse(response))
        }
    }

    // Sends the getConfig request directly or through the circuit breaker, renews the
    // certificate on a 401, and turns the response into a config result or a failure.
    override suspend fun getConfig(
        deviceId: String
    ): Result<GetConfigResponse> {
        val operation = "device.getConfig"
        // A missing authenticated client ends the call with certificateNotFound before any request
        // is built.
        val apiClient = authenticatedApiClient ?: return Result.failure(
            FdmsError.certificateNotFound("mTLS client")
        )

        // Without resilience options the request bypasses the circuit breaker
        if (!apiClient.options.enabled) {
            return try {
                // Sends a GET with no body; the path comes from ApiEndpoints.Device.config with
                // the string deviceId.
                val response = apiClient.client.request {
                    method = HttpMethod.Get
                    url.pathSegments = ApiEndpoints.Device.config(deviceId).trimStart('/').split('/')
                }

                // Only success statuses are decoded; decoding errors are caught in the inner try,
                // so they never reach the outer mapping.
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
            // Here the isAllowed check sits inside the try, and its return leaves getConfig
            // directly with the open-breaker failure.
            if (!apiClient.circuitBreaker.isAllowed()) {
                return Result.failure(FdmsError.circuitBreakerOpen(operation))
            }

            // Declared as var so the retried response can replace the first one; the code below
            // reads only the final value.
            var response: HttpResponse = apiClient.circuitBreaker.execute {
                apiClient.client.request {
                    method = HttpMethod.Get
                    url.pathSegments = ApiEndpoints.Device.config(deviceId).trimStart('/').split('/')
                }
            }

            // Copying the handler to a local lets the null check and the call below use the same
            // value without a non-null assertion.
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
                    // The retried response overwrites the 401. If renewal failed, the 401 stays
                    // and is parsed as an error below.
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

            // Whichever response is left after the optional retry decides the result.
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

    /**
     * Resolves the authenticated client and delegates. The type parameter of statusOperation is
     * inferred as GetStatusResponse from this function's return type.
     */
    override suspend fun getStatus(deviceId: String): Result<GetStatusResponse> {
        val resilientClient = authenticatedApiClient ?: return Result.failure(
            FdmsError.certificateNotFound("mTLS client")
        )
        // The operation name passed here labels every log line, mapped error and open-breaker
        // failure that statusOperation produces.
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
        // The plain path sends one GET, built with HttpRequestBuilder and run as an HttpStatement
        // on the client's HttpClient, with no breaker and no 401 renewal.
        if (!resilientClient.options.enabled) {
            return try {
                val request = HttpRequestBuilder().apply {
                    method = HttpMethod.Get
                    url.pathSegments = ApiEndpoints.Device.status(deviceId).trimStart('/').split('/')
                }
                // HttpStatement pairs the built request with this HttpClient; execute sends it and
                // returns the response whose body is read below.
                val response = HttpStatement(request, resilientClient.client).execute()
                if (response.status.isSuccess()) {
                    try {
                        val responseText = response.bodyAsText()
                        Log.d(TAG, "ZIMRA response (${response.status}): $responseText")
                        // Because T is reified in this inline function, decodeFromString selects
                        // the serializer of the caller's type, GetStatusResponse for getStatus.
                        val body: T = FdmsJson.instance.decodeFromString<T>(responseText)
                        Result.success(body)
                    } catch (deserError: Exception) {
                        Log.e(TAG, "Failed to deserialize response: ${deserError.message}", deserError)
                        Result.failure(
                            FdmsError.unexpected("Failed to parse response: ${deserError.message}", deserError)
                        )
                    }
                } else {
                    // Non-success statuses on the plain path go straight to the client's error
                    // parsing.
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
            // The builder is recreated inside each execute block, so the retry below sends a newly
            // built request.
            val resp = resilientClient.circuitBreaker.execute {
                val request = HttpRequestBuilder().apply {
                    method = HttpMethod.Get
                    url.pathSegments = ApiEndpoints.Device.status(deviceId).trimStart('/').split('/')
                }
                HttpStatement(request, resilientClient.client).execute()
            }
            // On 401, try to renew the certificate and retry.
            val onUnauthorized = resilientClient.onUnauthorized
            // Picks the response to decode: the retried one after a successful renewal, otherwise
            // the original, which may still be a 401.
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
            // Decoding and error parsing mirror the plain path above, applied to the chosen
            // response.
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

    /**
     * Sends the renewal request. Used for the unguarded call, the first
     * guarded attempt and the retry after a 401-triggered certificate renewal.
     */
    private suspend fun renewCertificateRequest(
        client: ResilientApiClient,
        deviceId: Int,
        request: CertificateRenewalRequest,
    ): HttpResponse {
        // Sends a POST to ApiEndpoints.Device.issueCertificate for this deviceId, with the renewal
        // request as the body.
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
        // Error statuses return before the body is read, so only success bodies are logged and
        // decoded.
        if (!response.status.isSuccess()) {
            return Result.failure(client.parseErrorResponse(response))
        }
        return try {
            val body = response.bodyAsText()
            Log.d("FdmsApiClient", "ZIMRA response (${response.status}): $body")
            // The decoded body is wrapped directly; a decoding exception falls to the catch below
            // and becomes FdmsError.unexpected.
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
        // A null authenticated client returns certificateNotFound before the breaker or any
        // request is touched.
        val client = authenticatedApiClient
            ?: return Result.failure(
                FdmsError.certificateNotFound("mTLS client"),
            )
        val cb = client.circuitBreaker

        return try {
            // Unlike the other operations, the disabled-resilience send is inside the shared try,
            // so its exceptions reach the catches below; the early return leaves renewCertificate
            // directly.
            if (!client.options.enabled) {
                val httpResponse = renewCertificateRequest(client, deviceId, request)
                return processRenewalResponse(httpResponse, client)
            }

            // Rejects early while the breaker refuses calls, without sending a renewal request.
            if (!cb.isAllowed()) {
                return Result.failure(FdmsError.circuitBreakerOpen(context))
            }

            // Declared as var so a retry after a 401 can replace this response.
            var httpResponse = cb.execute {
                renewCertificateRequest(client, deviceId, request)
            }

            // When the first renewal request returns 401 and a handler exists, the handler runs
            // and then this renewal request is sent once more; every other status goes straight to
            // processRenewalResponse.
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
                    // The retried response replaces the first. A failed renewal leaves the 401 for
                    // processRenewalResponse to report as a parsed error.
                    httpResponse = cb.execute {
                        renewCertificateRequest(client, deviceId, request)
                    }
                } else {
                    Log.w("FdmsApiClient", "$context certificate renewal failed, returning 401")
                }
            }

            // Every guarded outcome, whether first or retried, success or error, passes through
            // the same status and decoding check.
            processRenewalResponse(httpResponse, client)
        } catch (e: CircuitBreakerOpenException) {
            Log.w("FdmsApiClient", "$context blocked by circuit breaker")
            Result.failure(FdmsError.circuitBreakerOpen(context))
        } catch (e: Exception) {
            Log.e("FdmsApiClient", "$context failed: ${e.message}", e)
            Result.failure(client.mapExceptionToError(e, context))
        }
    }

    /**
     * Operation keys used in log messages and errors.
     */
    private object Operations {
        /**
         * The operation name used in logs, in error mapping and in the circuitBreakerOpen failure.
         */
        const val PING = "device.ping"
    }

    override suspend fun ping(deviceId: String): Result<PingResponse> {
        // A missing authenticated client yields certificateNotFound without building a request.
        val api = authenticatedApiClient ?: return Result.failure(
            FdmsError.certificateNotFound("mTLS client")
        )
        val op = Operations.PING

        // Note: ping has no request body, so we use statement directly
        suspend fun sendPing(): HttpResponse {
            // A new builder on every call means the first attempt and the retry each send a
            // freshly built POST.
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
            // The first guarded attempt calls the same local sendPing that the retry below uses.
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
                    // Only one retry follows a successful renewal; its status, including another
                    // 401, decides the result below.
                    response = api.circuitBreaker.execute { sendPing() }
                } else {
                    Log.w(TAG, "$op certificate renewal failed, returning 401")
                }
            }

            // Success bodies are decoded as PingResponse; other statuses, such as a 401 left after
            // a failed renewal, become parsed errors.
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

    /**
     * Fetches the server certificate through the public client, optionally filtered by thumbprint.
     * It follows the same breaker and 401-retry pattern, but returns non-success statuses early,
     * before the decoding block.
     */
    override suspend fun getServerCertificate(thumbprint: String?): Result<ServerCertificateResponse> {
        val operationKey = "device.getServerCertificate"

        // Builds and sends the GET request for the server certificate
        suspend fun sendRequest(): HttpResponse {
            val builder = HttpRequestBuilder()
            builder.method = HttpMethod.Get
            builder.url.pathSegments = GET_SERVER_CERT_PATH.trimStart('/').split('/')
            // A null thumbprint sends the request with no query parameters; otherwise its value is
            // appended once as the thumbprint parameter.
            if (thumbprint != null) {
                builder.url.parameters.append("thumbprint", thumbprint)
            }
            // Runs the built request on the public client's HttpClient, the same one
            // verifyTaxpayer and registerDevice use.
            return HttpStatement(builder, publicApiClient.client).execute()
        }

        // Resilience disabled: plain request without circuit breaker or certificate renewal
        if (!publicApiClient.options.enabled) {
            return try {
                val response = sendRequest()

                // This early return happens inside the try, so the decoding block below only ever
                // sees success statuses.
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
            // The isAllowed check sits inside the try here, and its returned failure leaves the
            // function directly.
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

                // Retries only when the handler returned true; a thrown or false result keeps the
                // 401.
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

            // This check runs after the optional retry, so a 401 that survives a failed renewal is
            // reported through parseErrorResponse.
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
            // Covers a refusal by execute on either the first attempt or the retry.
            Log.w(TAG, "$operationKey blocked by circuit breaker")

            Result.failure(FdmsError.circuitBreakerOpen(operationKey))
        } catch (e: Exception) {
            Log.e(TAG, "$operationKey failed: ${e.message}", e)

            // Any other exception, including one raised while sending, is mapped with the
            // operation key.
            Result.failure(publicApiClient.mapExceptionToError(e, operationKey))
        }
    }
}
