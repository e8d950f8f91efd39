package com.dortedex.revcoll.data.api.interceptors

import android.util.Log
import com.dortedex.revcoll.data.api.dto.ErrorResponse
import com.dortedex.revcoll.data.api.exceptions.ApiException
import com.google.gson.Gson
import java.io.IOException
import kotlin.text.Charsets
import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor that translates HTTP errors to domain exceptions
 * Parses API error responses and throws appropriate exceptions
 * 
 * Handles:
 * - 401 Unauthorized → ApiException.UnauthorizedException
 * - 403 Forbidden → ApiException.ForbiddenException
 * - 404 Not Found → ApiException.NotFoundException
 * - 5xx Server Error → ApiException.ServerErrorException
 * - Network failures → ApiException.NetworkException
 */
class ErrorHandlingInterceptor : Interceptor {

    companion object {
        private const val TAG = "ErrorHandlingInterceptor"
        private val gson = Gson()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // ApiException is an IOException, so its branch must stay ahead of the IOException branch,
        // otherwise it would be wrapped a second time. Any other IOException from further down the
        // chain is wrapped as NetworkException unless its message contains "Canceled". That
        // includes UnauthorizedException from this package.
        val response = try {
            chain.proceed(request)
        } catch (e: ApiException) {
            // Re-throw ApiExceptions from other interceptors
            throw e
        } catch (e: IOException) {
            // Check if this is a cancellation (expected behavior)
            if (e.message?.contains("Canceled", ignoreCase = true) == true) {
                Log.d(TAG, "Request cancelled: ${request.url}")
                throw e // Re-throw to let caller handle cancellation
            }
            
            // Network failure - timeout, connectivity issue, etc.
            val message = "Network error: ${e.message}"
            Log.e(TAG, message, e)
            throw ApiException.NetworkException(
                message = "Network connection failed: ${e.message}",
                cause = e
            )
        } catch (e: Exception) {
            // Unexpected error, wrapped as a network exception
            val message = "Unexpected error during request: ${e.message}"
            Log.e(TAG, message, e)
            throw ApiException.NetworkException(
                message = "Request failed: ${e.message}",
                cause = e
            )
        }

        // Handle HTTP error responses
        if (!response.isSuccessful) {
            val httpCode = response.code
            val errorMessage = extractErrorMessage(response)

            Log.w(TAG, "HTTP error $httpCode: $errorMessage")

            // Codes outside 401, 403, 404 and 500–599 (for example 400 or 409) are only logged.
            // The response then goes back to the caller; for the others it is closed before the throw.
            val error = when (httpCode) {
                401 -> ApiException.UnauthorizedException(
                    errorMessage ?: "Unauthorized - Token expired or invalid"
                )
                403 -> ApiException.ForbiddenException(
                    errorMessage ?: "Forbidden - Access denied"
                )
                404 -> ApiException.NotFoundException(
                    errorMessage ?: "Resource not found"
                )
                in 500..599 -> ApiException.ServerErrorException(
                    errorMessage ?: "Server error occurred (HTTP $httpCode)"
                )
                // Do not throw for other non-successful codes, let Retrofit handle them
                else -> null
            }
            if (error != null) {
                response.close()
                throw error
            }
            Log.w(TAG, "Non-critical HTTP error $httpCode: $errorMessage")
        }

        return response
    }

    /**
     * Extract error message from API response body
     * Supports multiple error response formats
     *
     * Body is only buffered when we actually need to parse it (on error responses).
     */
    private fun extractErrorMessage(response: Response): String? {
        return try {
            val responseBody = response.body
            if (responseBody == null) {
                return null
            }

            val source = responseBody.source()
            // Buffers the whole body. Reading from a clone leaves the original buffer unread, so
            // the body can still be read further down.
            source.request(Long.MAX_VALUE)
            val buffer = source.buffer.clone()
            val bodyString = buffer.readString(Charsets.UTF_8)

            if (bodyString.isEmpty()) {
                return null
            }

            // Try to parse as error response
            val errorResponse = gson.fromJson(bodyString, ErrorResponse::class.java)

            // Extract error message from different formats
            when {
                // Validation errors format: {"errors": {...}, "title": "..."}
                errorResponse.errors?.isNotEmpty() == true -> {
                    // {"title":"Invalid","errors":{"Name":["required"],"Age":["too low","not a
                    // number"]}} gives "Invalid: required; too low; not a number".
                    val errorMessages = errorResponse.errors.values.flatten().joinToString("; ")
                    if (errorResponse.title?.isNotEmpty() == true) {
                        "${errorResponse.title}: $errorMessages"
                    } else {
                        errorMessages
                    }
                }

                // Standard ProblemDetails format: {"detail": "...", "title": "..."}
                errorResponse.detail?.isNotEmpty() == true -> {
                    errorResponse.detail
                }

                // Fallback to title
                errorResponse.title?.isNotEmpty() == true -> {
                    errorResponse.title
                }

                // If we can't parse it, return the raw body
                else -> bodyString
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to parse error response body", e)
            null
        }
    }
}
