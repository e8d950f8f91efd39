/*
 * Sends the four fiscal-day calls to ZIMRA: open, close, status and paged history. Each call goes
 * through the Ktor client held by the injected ResilientApiClient, and each HTTP reply becomes a
 * Result. Every method follows one path. When apiClient.options.enabled is false, the request is
 * sent once directly. Otherwise the circuit breaker is checked, the request runs inside
 * circuitBreaker.execute, and a 401 triggers one onUnauthorized call and, if that returns true,
 * one resend. A non-success status goes to parseErrorResponse, a success body is decoded with
 * FdmsJson, and caught exceptions go to mapExceptionToError. The client, breaker, options and
 * renewal hook all live in apiClient, so this class keeps no state of its own.
 */
package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import android.util.Log

import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.device.GetStatusResponse
import com.dortedex.revcoll.infrastructure.fdms.http.ApiEndpoints
import com.dortedex.revcoll.infrastructure.fdms.resilience.CircuitBreakerOpenException
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient
import com.dortedex.revcoll.infrastructure.fdms.serialization.FdmsJson

import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess

import kotlinx.serialization.decodeFromString

/**
 * Default implementation of [FiscalDayApiClient].
 *
 * Uses [ResilientApiClient] for HTTP calls. When resilience is enabled, requests
 * go through its circuit breaker and a 401 triggers one certificate renewal and retry.
 */
class DefaultFiscalDayApiClient(
    private val apiClient: ResilientApiClient,
) : FiscalDayApiClient {

    /**
     * TAG labels the start and outcome logs of each operation. The transport-level logs inside
     * each method use the fixed tag "FdmsApiClient" instead, so one call writes under two tags.
     */
    companion object {
        private const val TAG = "FiscalDayApiClient"
    }

    /**
     * Open a new fiscal day with ZIMRA.
     *
     * @see ApiEndpoints.Device.openDay
     */
    override suspend fun openDay(
        deviceId: String,
        request: OpenDayRequest,
    ): Result<OpenDayResponse> {
        Log.d(TAG, "Opening fiscal day for device $deviceId")
        // The operation name is passed to mapExceptionToError and FdmsError.circuitBreakerOpen and
        // prefixes the transport log lines, so an error can be traced back to this call.
        val operation = "fiscalDay.open"
        // options.enabled picks the branch. When it is false, the request is sent once with no
        // breaker check and no 401 renewal, so a 401 goes straight to parseErrorResponse like any
        // other error status.
        val result: Result<OpenDayResponse> = if (!apiClient.options.enabled) {
            // Resilience disabled: call directly, without the circuit breaker
            try {
                val response = apiClient.client.request {
                    method = HttpMethod.Post
                    // trimStart drops the leading slash so that split does not yield an empty
                    // first segment: "/a/b" splits to ["", "a", "b"], but "a/b" splits to ["a",
                    // "b"].
                    url.pathSegments = ApiEndpoints.Device.openDay(deviceId).trimStart('/').split('/')
                    // setBody hands the request object to the client, whose content negotiation
                    // serializes it. The same object is reused unchanged if the call is resent
                    // after renewal.
                    setBody(request)
                }
                // Any non-2xx status is handed to parseErrorResponse, which builds the FdmsError,
                // and the body is not decoded.
                if (!response.status.isSuccess()) {
                    Result.failure(apiClient.parseErrorResponse(response))
                } else {
                    // This inner try keeps read and decode failures apart from transport failures.
                    // Such a failure becomes FdmsError.unexpected with a parse message, instead of
                    // reaching the outer catch and mapExceptionToError.
                    try {
                        val body = response.bodyAsText()
                        // The raw body is logged before decoding, so a reply that later fails to
                        // decode still shows up in the log.
                        Log.d("FdmsApiClient", "ZIMRA response (${response.status}): $body")
                        // Decoding uses the shared FdmsJson.instance, so its configuration decides
                        // which reply bodies decode into OpenDayResponse.
                        Result.success(FdmsJson.instance.decodeFromString<OpenDayResponse>(body))
                    } catch (e: Exception) {
                        Log.e("FdmsApiClient", "Failed to deserialize response: ${e.message}", e)
                        Result.failure(FdmsError.unexpected("Failed to parse response: ${e.message}", e))
                    }
                }
            } catch (e: Exception) {
                // Reached for exceptions thrown while sending the request or inside
                // parseErrorResponse. mapExceptionToError turns them into an FdmsError tagged with
                // the operation name.
                Log.e("FdmsApiClient", "$operation failed: ${e.message}", e)
                Result.failure(apiClient.mapExceptionToError(e, operation))
            }
        } else {
            try {
                // The breaker is checked before anything is sent, so an open breaker yields
                // circuitBreakerOpen without any network call.
                if (!apiClient.circuitBreaker.isAllowed()) {
                    Result.failure(FdmsError.circuitBreakerOpen(operation))
                } else {
                    // response is a var because the reply from a retry after successful
                    // certificate renewal may replace it. The request block is the same one used
                    // in the direct branch.
                    var response = apiClient.circuitBreaker.execute {
                        apiClient.client.request {
                            method = HttpMethod.Post
                            url.pathSegments = ApiEndpoints.Device.openDay(deviceId).trimStart('/').split('/')
                            setBody(request)
                        }
                    }
                    // The hook is copied to a local val so that the null check and the call below
                    // see the same reference and Kotlin can smart-cast it.
                    val onUnauthorized = apiClient.onUnauthorized
                    // Renewal is tried only for exactly 401 and only when a hook is set. Every
                    // other error status falls through to parseErrorResponse below.
                    if (response.status == HttpStatusCode.Unauthorized && onUnauthorized != null) {
                        Log.w("FdmsApiClient", "$operation received 401, attempting certificate renewal")
                        // A hook that throws is treated like one that returns false, so renewal
                        // problems do not escape this method.
                        val renewed = try {
                            onUnauthorized()
                        } catch (e: Exception) {
                            Log.e("FdmsApiClient", "$operation certificate renewal threw: ${e.message}", e)
                            false
                        }
                        // When renewal fails, the first 401 response stays in response and becomes
                        // an error through parseErrorResponse below.
                        if (!renewed) {
                            Log.w("FdmsApiClient", "$operation certificate renewal failed, returning 401")
                        } else {
                            Log.i("FdmsApiClient", "$operation certificate renewed, retrying request")
                            // This allows one retry only. A second 401 is not renewed again and
                            // becomes a failure. The retry passes through the breaker again, so it
                            // is subject to the breaker's state at that moment.
                            response = apiClient.circuitBreaker.execute {
                                apiClient.client.request {
                                    method = HttpMethod.Post
                                    url.pathSegments = ApiEndpoints.Device.openDay(deviceId).trimStart('/').split('/')
                                    setBody(request)
                                }
                            }
                        }
                    }
                    // The first reply, or the retried reply after renewal, reaches this same
                    // status check.
                    if (!response.status.isSuccess()) {
                        Result.failure(apiClient.parseErrorResponse(response))
                    } else {
                        try {
                            val body = response.bodyAsText()
                            Log.d("FdmsApiClient", "ZIMRA response (${response.status}): $body")
                            Result.success(FdmsJson.instance.decodeFromString<OpenDayResponse>(body))
                        } catch (e: Exception) {
                            Log.e("FdmsApiClient", "Failed to deserialize response: ${e.message}", e)
                            Result.failure(FdmsError.unexpected("Failed to parse response: ${e.message}", e))
                        }
                    }
                }
            } catch (e: CircuitBreakerOpenException) {
                // A CircuitBreakerOpenException thrown inside the try is reported the same way as
                // a failed isAllowed check, as FdmsError.circuitBreakerOpen, not through
                // mapExceptionToError.
                Log.w("FdmsApiClient", "$operation blocked by circuit breaker")
                Result.failure(FdmsError.circuitBreakerOpen(operation))
            } catch (e: Exception) {
                // This catch must stay after the CircuitBreakerOpenException catch. Kotlin uses
                // the first matching catch, so the specific one placed after it could never run.
                Log.e("FdmsApiClient", "$operation failed: ${e.message}", e)
                Result.failure(apiClient.mapExceptionToError(e, operation))
            }
        }
        // Logging reads the finished Result, so both branches share one success log and one
        // failure log. The result itself is returned unchanged.
        when (result) {
            is Result.Success -> Log.i(TAG, "Fiscal day opened: ${result.value.fiscalDayNo}")
            is Result.Failure -> Log.e(TAG, "Failed to open fiscal day: ${result.primaryError.message}")
        }
        return result
    }

    /**
     * Close the current fiscal day with ZIMRA.
     *
     * @see ApiEndpoints.Device.closeDay
     */
    override suspend fun closeDay(
        deviceId: String,
        request: CloseDayRequest,
    ): Result<CloseDayResponse> {
        // The fiscal day number comes from the request here, while the end-of-call log shows the
        // number from the decoded reply.
        Log.d(TAG, "Closing fiscal day ${request.fiscalDayNo} for device $deviceId")
        val operation = "fiscalDay.close"
        // The flow is the same two-branch flow as openDay: the CloseDayRequest is posted to
        // closeDay(deviceId), and a success body is decoded as CloseDayResponse.
        val result: Result<CloseDayResponse> = if (!apiClient.options.enabled) {
            // Resilience disabled: call directly, without the circuit breaker
            try {
                val response = apiClient.client.request {
                    method = HttpMethod.Post
                    url.pathSegments = ApiEndpoints.Device.closeDay(deviceId).trimStart('/').split('/')
                    setBody(request)
                }
                // A non-2xx reply is never decoded as CloseDayResponse. parseErrorResponse alone
                // decides the error.
                if (!response.status.isSuccess()) {
                    Result.failure(apiClient.parseErrorResponse(response))
                } else {
                    try {
                        val body = response.bodyAsText()
                        Log.d("FdmsApiClient", "ZIMRA response (${response.status}): $body")
                        Result.success(FdmsJson.instance.decodeFromString<CloseDayResponse>(body))
                    } catch (e: Exception) {
                        Log.e("FdmsApiClient", "Failed to deserialize response: ${e.message}", e)
                        Result.failure(FdmsError.unexpected("Failed to parse response: ${e.message}", e))
                    }
                }
            } catch (e: Exception) {
                Log.e("FdmsApiClient", "$operation failed: ${e.message}", e)
                Result.failure(apiClient.mapExceptionToError(e, operation))
            }
        } else {
            try {
                // An open breaker returns before the close request is built or sent.
                if (!apiClient.circuitBreaker.isAllowed()) {
                    Result.failure(FdmsError.circuitBreakerOpen(operation))
                } else {
                    var response = apiClient.circuitBreaker.execute {
                        apiClient.client.request {
                            method = HttpMethod.Post
                            url.pathSegments = ApiEndpoints.Device.closeDay(deviceId).trimStart('/').split('/')
                            setBody(request)
                        }
                    }
                    val onUnauthorized = apiClient.onUnauthorized
                    // As in openDay, renewal runs only for a 401 with a hook present, and at most
                    // once per call.
                    if (response.status == HttpStatusCode.Unauthorized && onUnauthorized != null) {
                        Log.w("FdmsApiClient", "$operation received 401, attempting certificate renewal")
                        val renewed = try {
                            onUnauthorized()
                        } catch (e: Exception) {
                            Log.e("FdmsApiClient", "$operation certificate renewal threw: ${e.message}", e)
                            // A throwing renewal hook counts as a failed renewal, so the original
                            // 401 reply is what gets parsed below.
                            false
                        }
                        if (!renewed) {
                            Log.w("FdmsApiClient", "$operation certificate renewal failed, returning 401")
                        } else {
                            Log.i("FdmsApiClient", "$operation certificate renewed, retrying request")
                            // The close request is rebuilt with the same deviceId and request body
                            // for the single retry.
                            response = apiClient.circuitBreaker.execute {
                                apiClient.client.request {
                                    method = HttpMethod.Post
                                    url.pathSegments = ApiEndpoints.Device.closeDay(deviceId).trimStart('/').split('/')
                                    setBody(request)
                                }
                            }
                        }
                    }
                    // This check covers both the first reply and the retried one.
                    if (!response.status.isSuccess()) {
                        Result.failure(apiClient.parseErrorResponse(response))
                    } else {
                        try {
                            val body = response.bodyAsText()
                            Log.d("FdmsApiClient", "ZIMRA response (${response.status}): $body")
                            Result.success(FdmsJson.instance.decodeFromString<CloseDayResponse>(body))
                        } catch (e: Exception) {
                            Log.e("FdmsApiClient", "Failed to deserialize response: ${e.message}", e)
                            Result.failure(FdmsError.unexpected("Failed to parse response: ${e.message}", e))
                        }
                    }
                }
            } catch (e: CircuitBreakerOpenException) {
                // A breaker that blocks the call during execute gives the same error as the
                // isAllowed check above.
                Log.w("FdmsApiClient", "$operation blocked by circuit breaker")
                Result.failure(FdmsError.circuitBreakerOpen(operation))
            } catch (e: Exception) {
                Log.e("FdmsApiClient", "$operation failed: ${e.message}", e)
                Result.failure(apiClient.mapExceptionToError(e, operation))
            }
        }
        when (result) {
            is Result.Success -> {
                // Both values come from the decoded CloseDayResponse, so they reflect what the
                // server reports, not the request.
                Log.i(TAG, "Fiscal day closed: ${result.value.fiscalDayNo}, receipts: ${result.value.receiptCount}")
            }
            is Result.Failure -> Log.e(TAG, "Failed to close fiscal day: ${result.primaryError.message}")
        }
        return result
    }

    /**
     * Get the current device and fiscal day status from ZIMRA.
     *
     * @see ApiEndpoints.Device.status
     */
    override suspend fun getStatus(deviceId: String): Result<GetStatusResponse> {
        Log.d(TAG, "Getting fiscal day status for device $deviceId")
        val operation = "fiscalDay.status"
        // The flow is the same as the other methods, but it is a GET with no body. Only deviceId
        // goes into the path.
        val result: Result<GetStatusResponse> = if (!apiClient.options.enabled) {
            // Resilience disabled: call directly, without the circuit breaker
            try {
                val response = apiClient.client.request {
                    method = HttpMethod.Get
                    // The status path from ApiEndpoints is split into segments the same way as in
                    // openDay.
                    url.pathSegments = ApiEndpoints.Device.status(deviceId).trimStart('/').split('/')
                }
                if (!response.status.isSuccess()) {
                    Result.failure(apiClient.parseErrorResponse(response))
                } else {
                    try {
                        val body = response.bodyAsText()
                        Log.d("FdmsApiClient", "ZIMRA response (${response.status}): $body")
                        // GetStatusResponse is decoded with the same FdmsJson.instance, and decode
                        // errors become FdmsError.unexpected.
                        Result.success(FdmsJson.instance.decodeFromString<GetStatusResponse>(body))
                    } catch (e: Exception) {
                        Log.e("FdmsApiClient", "Failed to deserialize response: ${e.message}", e)
                        Result.failure(FdmsError.unexpected("Failed to parse response: ${e.message}", e))
                    }
                }
            } catch (e: Exception) {
                Log.e("FdmsApiClient", "$operation failed: ${e.message}", e)
                Result.failure(apiClient.mapExceptionToError(e, operation))
            }
        } else {
            try {
                // The breaker check comes before any request, as in the other operations.
                if (!apiClient.circuitBreaker.isAllowed()) {
                    Result.failure(FdmsError.circuitBreakerOpen(operation))
                } else {
                    var response = apiClient.circuitBreaker.execute {
                        apiClient.client.request {
                            method = HttpMethod.Get
                            url.pathSegments = ApiEndpoints.Device.status(deviceId).trimStart('/').split('/')
                        }
                    }
                    val onUnauthorized = apiClient.onUnauthorized
                    // A 401 on a status read also triggers certificate renewal, since renewal does
                    // not depend on the HTTP method.
                    if (response.status == HttpStatusCode.Unauthorized && onUnauthorized != null) {
                        Log.w("FdmsApiClient", "$operation received 401, attempting certificate renewal")
                        val renewed = try {
                            onUnauthorized()
                        } catch (e: Exception) {
                            Log.e("FdmsApiClient", "$operation certificate renewal threw: ${e.message}", e)
                            false
                        }
                        if (!renewed) {
                            Log.w("FdmsApiClient", "$operation certificate renewal failed, returning 401")
                        } else {
                            Log.i("FdmsApiClient", "$operation certificate renewed, retrying request")
                            // The retried GET is identical to the first one, because the block
                            // rebuilds method and path from deviceId.
                            response = apiClient.circuitBreaker.execute {
                                apiClient.client.request {
                                    method = HttpMethod.Get
                                    url.pathSegments = ApiEndpoints.Device.status(deviceId).trimStart('/').split('/')
                                }
                            }
                        }
                    }
                    // A reply still unsuccessful after renewal, or with any other error status,
                    // goes to parseErrorResponse.
                    if (!response.status.isSuccess()) {
                        Result.failure(apiClient.parseErrorResponse(response))
                    } else {
                        try {
                            val body = response.bodyAsText()
                            Log.d("FdmsApiClient", "ZIMRA response (${response.status}): $body")
                            Result.success(FdmsJson.instance.decodeFromString<GetStatusResponse>(body))
                        } catch (e: Exception) {
                            Log.e("FdmsApiClient", "Failed to deserialize response: ${e.message}", e)
                            Result.failure(FdmsError.unexpected("Failed to parse response: ${e.message}", e))
                        }
                    }
                }
            } catch (e: CircuitBreakerOpenException) {
                Log.w("FdmsApiClient", "$operation blocked by circuit breaker")
                Result.failure(FdmsError.circuitBreakerOpen(operation))
            } catch (e: Exception) {
                Log.e("FdmsApiClient", "$operation failed: ${e.message}", e)
                Result.failure(apiClient.mapExceptionToError(e, operation))
            }
        }
        when (result) {
            is Result.Success -> {
                // fiscalDayStatus and lastFiscalDayNo are read from the decoded GetStatusResponse
                // and only logged here.
                Log.d(TAG, "Fiscal day status: ${result.value.fiscalDayStatus}, day: ${result.value.lastFiscalDayNo}")
            }
            is Result.Failure -> Log.e(TAG, "Failed to get fiscal day status: ${result.primaryError.message}")
        }
        return result
    }

    /**
     * Get fiscal day history with pagination.
     */
    override suspend fun getHistory(
        deviceId: String,
        page: Int,
        pageSize: Int,
    ): Result<GetHistoryResponse> {
        Log.d(TAG, "Getting fiscal day history for device $deviceId, page $page")
        val operation = "fiscalDay.history"
        // The path is fixed and deviceId is used only in the start log, so it does not go into
        // this request. page and pageSize are the only inputs sent.
        val result: Result<GetHistoryResponse> = if (!apiClient.options.enabled) {
            // Resilience disabled: call directly, without the circuit breaker
            try {
                val response = apiClient.client.request {
                    method = HttpMethod.Get
                    // The fixed path "/api/v1/FiscalDay/history" is written here instead of coming
                    // from ApiEndpoints. It splits to ["api", "v1", "FiscalDay", "history"].
                    url.pathSegments = "/api/v1/FiscalDay/history".trimStart('/').split('/')
                    // page and pageSize are sent as query parameters exactly as given, with no
                    // range check. For example, page 2 with pageSize 20 yields page=2&pageSize=20.
                    url.parameters.append("page", page.toString())
                    url.parameters.append("pageSize", pageSize.toString())
                }
                if (!response.status.isSuccess()) {
                    Result.failure(apiClient.parseErrorResponse(response))
                } else {
                    try {
                        val body = response.bodyAsText()
                        Log.d("FdmsApiClient", "ZIMRA response (${response.status}): $body")
                        // A success body is decoded as GetHistoryResponse, which carries the
                        // fiscalDays list and totalPages.
                        Result.success(FdmsJson.instance.decodeFromString<GetHistoryResponse>(body))
                    } catch (e: Exception) {
                        Log.e("FdmsApiClient", "Failed to deserialize response: ${e.message}", e)
                        Result.failure(FdmsError.unexpected("Failed to parse response: ${e.message}", e))
                    }
                }
            } catch (e: Exception) {
                Log.e("FdmsApiClient", "$operation failed: ${e.message}", e)
                Result.failure(apiClient.mapExceptionToError(e, operation))
            }
        } else {
            try {
                // An open breaker fails the history call without building the query.
                if (!apiClient.circuitBreaker.isAllowed()) {
                    Result.failure(FdmsError.circuitBreakerOpen(operation))
                } else {
                    var response = apiClient.circuitBreaker.execute {
                        apiClient.client.request {
                            method = HttpMethod.Get
                            url.pathSegments = "/api/v1/FiscalDay/history".trimStart('/').split('/')
                            // The query parameters are appended inside each request block, so each
                            // request, the retry included, carries one page and one pageSize.
                            url.parameters.append("page", page.toString())
                            url.parameters.append("pageSize", pageSize.toString())
                        }
                    }
                    val onUnauthorized = apiClient.onUnauthorized
                    // The same single-renewal rule applies to history reads as to the other
                    // operations.
                    if (response.status == HttpStatusCode.Unauthorized && onUnauthorized != null) {
                        Log.w("FdmsApiClient", "$operation received 401, attempting certificate renewal")
                        val renewed = try {
                            onUnauthorized()
                        } catch (e: Exception) {
                            Log.e("FdmsApiClient", "$operation certificate renewal threw: ${e.message}", e)
                            false
                        }
                        if (!renewed) {
                            Log.w("FdmsApiClient", "$operation certificate renewal failed, returning 401")
                        } else {
                            Log.i("FdmsApiClient", "$operation certificate renewed, retrying request")
                            // The retry rebuilds the full URL, path and query alike, from the same
                            // page and pageSize values.
                            response = apiClient.circuitBreaker.execute {
                                apiClient.client.request {
                                    method = HttpMethod.Get
                                    url.pathSegments = "/api/v1/FiscalDay/history".trimStart('/').split('/')
                                    url.parameters.append("page", page.toString())
                                    url.parameters.append("pageSize", pageSize.toString())
                                }
                            }
                        }
                    }
                    // A reply that still fails after renewal is turned into an error by
                    // parseErrorResponse, like any non-2xx status.
                    if (!response.status.isSuccess()) {
                        Result.failure(apiClient.parseErrorResponse(response))
                    } else {
                        try {
                            val body = response.bodyAsText()
                            Log.d("FdmsApiClient", "ZIMRA response (${response.status}): $body")
                            Result.success(FdmsJson.instance.decodeFromString<GetHistoryResponse>(body))
                        } catch (e: Exception) {
                            Log.e("FdmsApiClient", "Failed to deserialize response: ${e.message}", e)
                            Result.failure(FdmsError.unexpected("Failed to parse response: ${e.message}", e))
                        }
                    }
                }
            } catch (e: CircuitBreakerOpenException) {
                // The breaker error here uses the "fiscalDay.history" operation name.
                Log.w("FdmsApiClient", "$operation blocked by circuit breaker")
                Result.failure(FdmsError.circuitBreakerOpen(operation))
            } catch (e: Exception) {
                Log.e("FdmsApiClient", "$operation failed: ${e.message}", e)
                // Any other exception, including one from parseErrorResponse, is mapped by
                // mapExceptionToError.
                Result.failure(apiClient.mapExceptionToError(e, operation))
            }
        }
        when (result) {
            is Result.Success -> {
                // fiscalDays.size is the count on this page only. totalPages comes from the
                // server's reply.
                Log.d(TAG, "Got ${result.value.fiscalDays.size} fiscal days (page $page${result.value.totalPages})")
            }
            is Result.Failure -> Log.e(TAG, "Failed to get fiscal day history: ${result.primaryError.message}")
        }
        return result
    }
}
