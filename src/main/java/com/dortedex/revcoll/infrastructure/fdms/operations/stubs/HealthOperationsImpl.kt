/*
 * Calls the FDMS health endpoint through a ResilientApiClient and turns the JSON reply into a
 * HealthStatus or HealthDetails result. Both methods build the same GET request as a lambda. When
 * the client's options are disabled they send it once. Otherwise it goes through the circuit
 * breaker and retry policy, with one certificate renewal and a repeat on a 401. A non-success
 * status goes to the client's error parser, bodies are decoded with the shared FdmsJson instance,
 * and thrown exceptions become FdmsError failures.
 */
package com.dortedex.revcoll.infrastructure.fdms.operations.stubs

import android.util.Log

import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.operations.HealthDetails
import com.dortedex.revcoll.infrastructure.fdms.operations.HealthOperations
import com.dortedex.revcoll.infrastructure.fdms.operations.HealthStatus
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
 * Implementation of health check operations.
 */
class HealthOperationsImpl(
    private val apiClient: ResilientApiClient
) : HealthOperations {

    /**
     * Performs a simple health check against ZIMRA FDMS server.
     */
    override suspend fun check(): Result<HealthStatus> {
        return try {
            // The request is a lambda so that the retry policy and the post-renewal repeat can
            // each run it again; every call builds a fresh HttpRequestBuilder.
            val fetch: suspend () -> HttpResponse = {
                HttpStatement(
                    HttpRequestBuilder().apply {
                        method = HttpMethod.Get
                        // Trimming first turns "/api/v1/health" into the segments api, v1 and
                        // health; splitting the untrimmed path would add an empty leading segment.
                        url.pathSegments = "/api/v1/health".trimStart('/').split('/')
                    },
                    apiClient.client
                ).execute()
            }
            // With resilience disabled there is a single attempt with no breaker, retry or
            // renewal, so a 401 goes straight to the status check below.
            val response = if (!apiClient.options.enabled) {
                fetch()
            } else {
                // This early return skips the whole try block when the breaker is already open,
                // giving the same failure that the CircuitBreakerOpenException catch produces.
                if (!apiClient.circuitBreaker.isAllowed()) {
                    return Result.failure(FdmsError.circuitBreakerOpen("health.check"))
                }
                apiClient.circuitBreaker.execute {
                    // The whole retry sequence runs inside one breaker execute call, and
                    // retryability is decided by the client's isRetryableException.
                    apiClient.retryPolicy.execute("health.check", apiClient::isRetryableException, fetch)
                }.let { resp ->
                    // On 401, try to renew the certificate once and repeat the request without retries
                    val handler = apiClient.onUnauthorized
                    if (resp.status == HttpStatusCode.Unauthorized && handler != null) {
                        Log.w("FdmsApiClient", "health.check received 401, attempting certificate renewal")
                        // A renewal handler that throws counts as a failed renewal, so its
                        // exception is logged here and never reaches the outer catch.
                        val renewed = try { handler() } catch (e: Exception) {
                            Log.e("FdmsApiClient", "health.check certificate renewal threw: ${e.message}", e)
                            false
                        }
                        if (renewed) {
                            Log.i("FdmsApiClient", "health.check certificate renewed, retrying request")
                            // The repeat goes through the breaker but not the retry policy, and
                            // its response is used as it is, even if it is another 401.
                            apiClient.circuitBreaker.execute { fetch() }
                        } else {
                            Log.w("FdmsApiClient", "health.check certificate renewal failed, returning 401")
                            resp
                        }
                    } else {
                        resp
                    }
                }
            }
            // A 401 left after a failed renewal, or any other non-2xx status, ends here and
            // becomes the error built by parseErrorResponse.
            if (!response.status.isSuccess()) {
                return Result.failure(apiClient.parseErrorResponse(response))
            }
            // The inner catch keeps body reading and decoding failures apart: they become
            // unexpected parse errors instead of going through mapExceptionToError.
            val healthCheckResponse = try {
                val responseBody = response.bodyAsText()
                Log.d("FdmsApiClient", "ZIMRA response (${response.status}): $responseBody")
                FdmsJson.instance.decodeFromString(
                    HealthCheckResponse.serializer(),
                    responseBody
                )
            } catch (e: Exception) {
                Log.e("FdmsApiClient", "Failed to deserialize response: ${e.message}", e)
                return Result.failure(
                    FdmsError.unexpected(
                        "Failed to parse response: ${e.message}",
                        e
                    )
                )
            }
            // isHealthy is true only for the exact string "healthy". A value such as "Healthy" or
            // "degraded" gives an unhealthy success, not a failure.
            Result.Success(
                HealthStatus(
                    isHealthy = healthCheckResponse.status == "healthy",
                    message = healthCheckResponse.message
                )
            )
        } catch (e: CircuitBreakerOpenException) {
            // This catch comes before the generic one so that a rejection raised inside breaker
            // execute maps to the same circuit-breaker error as the pre-check.
            Log.w("FdmsApiClient", "health.check blocked by circuit breaker")
            return Result.failure(FdmsError.circuitBreakerOpen("health.check"))
        } catch (e: Exception) {
            Log.e("FdmsApiClient", "health.check failed: ${e.message}", e)
            // All other exceptions, such as network errors or exhausted retries, are mapped by the
            // client using the operation name for context.
            Result.failure(apiClient.mapExceptionToError(e, "health.check"))
        }
    }

    /**
     * Follows the same flow as check against the same endpoint, under the name "health.details",
     * and also reports latency, server time and version.
     */
    override suspend fun getDetails(): Result<HealthDetails> {
        // The timer starts before the first attempt, so latency covers retries, renewal and
        // decoding. For example, a 200 ms first call plus a 250 ms repeat after renewal reports at
        // least 450 ms.
        val startMs = System.currentTimeMillis()
        return try {
            val fetch: suspend () -> HttpResponse = {
                HttpStatement(
                    HttpRequestBuilder().apply {
                        method = HttpMethod.Get
                        url.pathSegments = "/api/v1/health".trimStart('/').split('/')
                    },
                    apiClient.client
                ).execute()
            }
            val response = if (!apiClient.options.enabled) {
                fetch()
            } else {
                if (!apiClient.circuitBreaker.isAllowed()) {
                    return Result.failure(FdmsError.circuitBreakerOpen("health.details"))
                }
                apiClient.circuitBreaker.execute {
                    apiClient.retryPolicy.execute("health.details", apiClient::isRetryableException, fetch)
                }.let { resp ->
                    // On 401, try to renew the certificate once and repeat the request without retries
                    val handler = apiClient.onUnauthorized
                    if (resp.status == HttpStatusCode.Unauthorized && handler != null) {
                        Log.w("FdmsApiClient", "health.details received 401, attempting certificate renewal")
                        val renewed = try { handler() } catch (e: Exception) {
                            Log.e("FdmsApiClient", "health.details certificate renewal threw: ${e.message}", e)
                            false
                        }
                        if (renewed) {
                            Log.i("FdmsApiClient", "health.details certificate renewed, retrying request")
                            apiClient.circuitBreaker.execute { fetch() }
                        } else {
                            Log.w("FdmsApiClient", "health.details certificate renewal failed, returning 401")
                            resp
                        }
                    } else {
                        resp
                    }
                }
            }

            if (!response.status.isSuccess()) {
                return Result.failure(apiClient.parseErrorResponse(response))
            }

            val healthCheckResponse = try {
                val responseBody = response.bodyAsText()
                Log.d("FdmsApiClient", "ZIMRA response (${response.status}): $responseBody")
                FdmsJson.instance.decodeFromString(
                    HealthCheckResponse.serializer(),
                    responseBody
                )
            } catch (e: Exception) {
                Log.e("FdmsApiClient", "Failed to deserialize response: ${e.message}", e)
                return Result.failure(FdmsError.unexpected("Failed to parse response: ${e.message}", e))
            }

            Result.Success(
                HealthDetails(
                    isHealthy = healthCheckResponse.status == "healthy",
                    latencyMs = System.currentTimeMillis() - startMs,
                    serverTime = healthCheckResponse.serverTime,
                    version = healthCheckResponse.version,
                    message = healthCheckResponse.message
                )
            )
        } catch (e: CircuitBreakerOpenException) {
            Log.w("FdmsApiClient", "health.details blocked by circuit breaker")
            // Unlike check, this failure is the value of the try expression rather than an
            // explicit return, with the same result.
            Result.failure(FdmsError.circuitBreakerOpen("health.details"))
        } catch (e: Exception) {
            Log.e("FdmsApiClient", "health.details failed: ${e.message}", e)
            Result.failure(apiClient.mapExceptionToError(e, "health.details"))
        }
    }
}
