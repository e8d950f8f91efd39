package com.dortedex.revcoll.data.api.utils

import com.dortedex.revcoll.data.api.exceptions.ApiException
import retrofit2.Response

/**
 * Extension functions for Retrofit Response handling
 */

/**
 * Converts a Retrofit Response to Result<T>
 * Error responses become a failed Result holding an ApiException with the extracted message
 */
suspend fun <T> Response<T>.toResult(): Result<T> {
    // A 2xx response with no body, such as a 204, still becomes a failure, so only use this on
    // endpoints that return a body.
    return if (isSuccessful) {
        val body = body()
        if (body != null) {
            Result.success(body)
        } else {
            Result.failure(ApiException.ServerErrorException("Response body is null"))
        }
    } else {
        // This reads the error body, which can be read only once. A later getErrorMessage on the
        // same response gets only the status-line fallback.
        val errorMessage = ErrorResponseParser.extractErrorMessage(this)
        // Only 401, 403 and 404 get their own types; 5xx and every other code, including 400 and
        // 409, become ServerErrorException.
        val exception = when (code()) {
            401 -> ApiException.UnauthorizedException(errorMessage)
            403 -> ApiException.ForbiddenException(errorMessage)
            404 -> ApiException.NotFoundException(errorMessage)
            in 500..599 -> ApiException.ServerErrorException(errorMessage)
            else -> ApiException.ServerErrorException(errorMessage)
        }
        Result.failure(exception)
    }
}

/**
 * Throws ApiException if response is not successful
 * Returns the body if successful
 */
suspend fun <T> Response<T>.getOrThrow(): T {
    if (!isSuccessful) {
        val errorMessage = ErrorResponseParser.extractErrorMessage(this)
        // Keep this mapping the same as the one in toResult.
        throw when (code()) {
            401 -> ApiException.UnauthorizedException(errorMessage)
            403 -> ApiException.ForbiddenException(errorMessage)
            404 -> ApiException.NotFoundException(errorMessage)
            in 500..599 -> ApiException.ServerErrorException(errorMessage)
            else -> ApiException.ServerErrorException(errorMessage)
        }
    }
    return body() ?: throw ApiException.ServerErrorException("Response body is null")
}

/**
 * Returns true if response indicates authentication failure
 */
fun <T> Response<T>.isAuthError(): Boolean {
    // 403 counts as an auth error here, along with 401.
    return code() == 401 || code() == 403
}

/**
 * Returns true if response indicates a server error (5xx)
 */
fun <T> Response<T>.isServerError(): Boolean {
    return code() in 500..599
}

/**
 * Returns true if response indicates a client error (4xx)
 */
fun <T> Response<T>.isClientError(): Boolean {
    return code() in 400..499
}

/**
 * Extracts error message from response body without throwing
 */
fun <T> Response<T>.getErrorMessage(): String {
    return ErrorResponseParser.extractErrorMessage(this)
}
