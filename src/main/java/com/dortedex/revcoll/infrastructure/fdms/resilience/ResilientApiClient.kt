package com.dortedex.revcoll.infrastructure.fdms.resilience

import android.util.Log

import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.http.ProblemDetails
import com.dortedex.revcoll.infrastructure.fdms.serialization.FdmsJson

import io.ktor.client.HttpClient
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLException

import kotlin.coroutines.cancellation.CancellationException

import kotlinx.serialization.decodeFromString

/**
 * HTTP client wrapper that adds resilience policies to all API calls.
 * 
 * Purpose: Wraps Ktor HttpClient with retry, circuit breaker, and error handling.
 * In:      HTTP requests with configurations
 * Out:     Resilient execution with automatic retry and circuit breaking
 * 
 * Sends:
 *   To:      FDMS API via wrapped client
 *   Via:     Resilience policies
 * 
 * Receives:
 *   From:    -
 *   Via:     Direct call
 *   Channel: -
 * 
 * Error Handling: Resilience patterns
 * Logging: Responses and failures
 * 
 * Dependencies:
 *   - HttpClient: Base Ktor client
 *   - RetryPolicy: Retry logic
 *   - CircuitBreaker: Failure protection
 * 
 * @property client Base HTTP client
 * @property options Resilience configuration
 */

class ResilientApiClient(
    @PublishedApi internal val client: HttpClient,
    @PublishedApi internal val options: ResilienceOptions = ResilienceOptions.DEFAULT,
    serviceName: String = "FDMS",
    
    /**
     * Optional callback invoked when a 401 response is received.
     * Should return true if the caller should retry the request (e.g., after certificate renewal),
     * or false if the 401 should be returned as-is.
     * 
     * This enables automatic certificate renewal when the FDMS client certificate expires.
     */
    @PublishedApi internal val onUnauthorized: (suspend () -> Boolean)? = null
) {
    @PublishedApi internal val retryPolicy = RetryPolicy(options.retry)
    @PublishedApi internal val circuitBreaker = CircuitBreaker(serviceName, options.circuitBreaker)
    
    companion object {
        @PublishedApi internal const val TAG = "FdmsApiClient"
    }
    
    /**
     * Execute an API call with full resilience policies.
     * 
     * If a 401 Unauthorized response is received and the onUnauthorized callback
     * returns true (indicating successful certificate renewal), the request will
     * be retried once.
     * 
     * @param operationName Name for logging and error messages
     * @param requestBuilder Function that sends the request with the given client
     * @return Result with response or error
     */
    suspend inline fun <reified T> execute(
        operationName: String,
        crossinline requestBuilder: suspend (HttpClient) -> HttpResponse
    ): Result<T> {
        // When disabled, the circuit breaker, the retries and the 401 renewal are all skipped.
        if (!options.enabled) {
            // Resilience disabled, execute directly
            return executeWithoutResilience(operationName, requestBuilder)
        }
        
        // The CircuitBreakerOpenException catch must stay above the generic Exception catch, or an
        // open breaker would be logged as an error instead of a warning.
        return try {
            // Check circuit breaker
            if (!circuitBreaker.isAllowed()) {
                return Result.failure(
                    FdmsError.circuitBreakerOpen(operationName)
                )
            }
            
            // Execute with retry and circuit breaker
            val response = circuitBreaker.execute {
                // The circuit breaker's block spans the whole retry loop, so every retry attempt
                // runs inside one breaker call.
                retryPolicy.execute(
                    operationName = operationName,
                    isRetryable = ::isRetryableException
                ) {
                    requestBuilder(client)
                }
            }
            
            // Handle 401 with certificate renewal and a single retry
            val finalResponse = if (
                response.status == HttpStatusCode.Unauthorized && onUnauthorized != null
            ) {
                Log.w(TAG, "$operationName received 401, attempting certificate renewal")
                
                val renewed = try {
                    // onUnauthorized is a val, so the null check above lets it be invoked directly
                    // here.
                    onUnauthorized.invoke()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.e(TAG, "$operationName certificate renewal threw: ${e.message}", e)
                    // A throwing renewal counts as a failed renewal, so the caller gets the
                    // original 401 rather than an unexpected error.
                    false
                }
                
                if (renewed) {
                    Log.i(TAG, "$operationName certificate renewed, retrying request")
                    // Retry the request once through the circuit breaker, without the retry policy
                    circuitBreaker.execute {
                        requestBuilder(client)
                    }
                } else {
                    Log.w(TAG, "$operationName certificate renewal failed, returning 401")
                    response
                }
            } else {
                response
            }
            
            // A 401 that survives renewal ends up here and is mapped to an unauthorized error by
            // parseErrorResponse.
            handleResponse<T>(finalResponse)
            
        } catch (e: CircuitBreakerOpenException) {
            Log.w(TAG, "$operationName blocked by circuit breaker")
            Result.failure(FdmsError.circuitBreakerOpen(operationName))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "$operationName failed: ${e.message}", e)
            Result.failure(mapExceptionToError(e, operationName))
        }
    }
    
    /**
     * Execute a request without resilience policies.
     */
    suspend inline fun <reified T> executeWithoutResilience(
        operationName: String,
        crossinline requestBuilder: suspend (HttpClient) -> HttpResponse
    ): Result<T> {
        return try {
            // There is no circuit breaker, retry or 401 renewal on this path. Every exception but
            // cancellation goes straight to mapExceptionToError.
            handleResponse(requestBuilder(client))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "$operationName failed: ${e.message}", e)
            Result.failure(mapExceptionToError(e, operationName))
        }
    }
    
    /**
     * Handle the HTTP response and convert to Result using shared FdmsJson.
     */
    suspend inline fun <reified T> handleResponse(response: HttpResponse): Result<T> {
        return if (response.status.isSuccess()) {
            try {
                // Read raw body first so we can log it before deserialization
                val rawBody = response.bodyAsText()
                // Logs the full response body at debug level.
                Log.d(TAG, "ZIMRA response (${response.status}): $rawBody")
                // Decoding inside this try turns a malformed success body into an unexpected-error
                // failure. The outer handlers never see it.
                val body: T = FdmsJson.instance.decodeFromString(rawBody)
                Result.success(body)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e(TAG, "Failed to deserialize response: ${e.message}", e)
                Result.failure(FdmsError.unexpected("Failed to parse response: ${e.message}", e))
            }
        } else {
            // Parse error response and extract ZIMRA errors array
            Result.failure(parseErrorResponse(response))
        }
    }
    
    /**
     * Parse ZIMRA error response with errors array.
     */
    suspend fun parseErrorResponse(response: HttpResponse): FdmsError {
        // The status is read before the body so the fallback branch can still map it when reading
        // or decoding the body fails.
        val statusCode = response.status.value
        
        return try {
            val rawBody = response.bodyAsText()
            Log.w(TAG, "API error response ($statusCode): $rawBody")
            val errorResponse = FdmsJson.instance.decodeFromString<ProblemDetails>(rawBody)
            
            // Log ZIMRA validation errors if present
            errorResponse.errors?.let { zimraErrors ->
                Log.e(TAG, "ZIMRA validation errors: $zimraErrors")
            }
            
            when (statusCode) {
                401 -> FdmsError.unauthorized(errorResponse.message)
                403 -> FdmsError.forbidden(errorResponse.message)
                404 -> FdmsError.notFound(errorResponse.message)
                // The parsed message is dropped for 429 and 503, and only the status decides the
                // error.
                429 -> FdmsError.rateLimited()
                503 -> FdmsError.serviceUnavailable()
                else -> FdmsError.apiError(
                    statusCode = statusCode,
                    message = errorResponse.message,
                    problemDetails = errorResponse.toMetadata(),
                    zimraCode = errorResponse.errorCode
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Fallback if error parsing fails
            val rawBody = try { response.bodyAsText() } catch (_: Exception) { "(failed to read body)" }
            // This fallback runs when the body cannot be read or is not valid ProblemDetails. The
            // mapping then uses only the status code.
            Log.e(TAG, "Failed to parse error response, raw body: $rawBody", e)
            when (statusCode) {
                401 -> FdmsError.unauthorized()
                403 -> FdmsError.forbidden()
                404 -> FdmsError.notFound("Resource")
                429 -> FdmsError.rateLimited()
                503 -> FdmsError.serviceUnavailable()
                else -> FdmsError.apiError(
                    statusCode = statusCode,
                    message = "HTTP $statusCode: ${response.status.description}"
                )
            }
        }
    }
    
    /**
     * Determine if an exception is retryable.
     */
    fun isRetryableException(e: Exception): Boolean {
        // Order matters: SocketTimeoutException, UnknownHostException and SSLException are all
        // IOExceptions, so the SSLException branch must precede IOException or TLS failures would
        // be retried.
        return when (e) {
            is SocketTimeoutException -> true
            is UnknownHostException -> true
            is SSLException -> false // Don't retry TLS failures
            is IOException -> true
            is ServerResponseException -> retryPolicy.isRetryableStatusCode(e.response.status.value)
            is ClientRequestException -> retryPolicy.isRetryableStatusCode(e.response.status.value)
            else -> false
        }
    }
    
    /**
     * Map an exception to an FDMS error.
     */
    fun mapExceptionToError(e: Exception, operationName: String): FdmsError {
        // Same ordering as isRetryableException: the specific IOException subclasses must come
        // before IOException so timeouts, DNS and TLS failures keep their own error kinds.
        return when (e) {
            is SocketTimeoutException -> FdmsError.networkTimeout(operationName)
            is UnknownHostException -> FdmsError.connectionFailed(e.message ?: "unknown host", e)
            is SSLException -> FdmsError.tlsHandshakeFailed(e)
            is IOException -> FdmsError.connectionFailed("network", e)
            is ServerResponseException -> FdmsError.apiError(
                statusCode = e.response.status.value,
                message = e.message ?: "Server error"
            )
            is ClientRequestException -> FdmsError.apiError(
                statusCode = e.response.status.value,
                message = e.message ?: "Client error"
            )
            is CircuitBreakerOpenException -> FdmsError.circuitBreakerOpen(operationName)
            else -> FdmsError.unexpected(e.message ?: "Unknown error", e)
        }
    }
    
    /**
     * Reset the circuit breaker.
     */
    suspend fun resetCircuitBreaker() {
        // Suspends, so callers must be in a coroutine to force the breaker back to its initial
        // state.
        circuitBreaker.reset()
    }
    
    /**
     * Get the current circuit breaker state.
     */
    fun getCircuitState() = circuitBreaker.getCurrentState()
}
