package com.dortedex.revcoll.data.api.utils

import android.util.Log
import com.dortedex.revcoll.data.api.dto.ErrorResponse
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Utility for parsing and extracting error messages from API responses
 */
object ErrorResponseParser {

    private const val TAG = "ErrorResponseParser"
    /**
     * One Gson instance is shared by every call.
     */
    private val gson = Gson()

    /**
     * Extract a human-readable error message from a failed Retrofit Response
     * Handles:
     * - Null error bodies
     * - JSON parsing errors
     */
    fun extractErrorMessage(response: Response<*>): String {
        val statusCode = response.code()
        val errorBody = response.errorBody()

        if (errorBody == null) {
            return "API error $statusCode: ${response.message()}"
        }

        return try {
            // string() consumes and closes the body, so the same response cannot be parsed twice.
            val bodyString = errorBody.string()
            if (bodyString.isNullOrEmpty()) {
                return "API error $statusCode: ${response.message()}"
            }

            val errorResponse = gson.fromJson(bodyString, ErrorResponse::class.java)
            buildErrorMessage(statusCode, errorResponse)
        } catch (e: Exception) {
            Log.w(TAG, "Failed to parse error response body: ${e.message}")
            "API error $statusCode: ${response.message()}"
        }
    }

    /**
     * Extract error message from HTTP response code and error body
     */
    fun extractErrorMessage(statusCode: Int, errorBody: ResponseBody?): String {
        if (errorBody == null) {
            return "API error $statusCode"
        }

        return try {
            val bodyString = errorBody.string()
            if (bodyString.isNullOrEmpty()) {
                return "API error $statusCode"
            }

            val errorResponse = gson.fromJson(bodyString, ErrorResponse::class.java)
            buildErrorMessage(statusCode, errorResponse)
        } catch (e: Exception) {
            Log.w(TAG, "Failed to parse error response body: ${e.message}")
            "API error $statusCode"
        }
    }

    /**
     * Build a human-readable error message from ErrorResponse
     */
    private fun buildErrorMessage(statusCode: Int, errorResponse: ErrorResponse): String {
        // Try to use field-level errors if present
        if (!errorResponse.errors.isNullOrEmpty()) {
            // Field names are dropped and the messages are joined in map order. For example,
            // errors {Amount:[Required], Notes:[Too long]} with title "Invalid" gives "Invalid:
            // Required; Too long".
            val fieldErrors = errorResponse.errors.values
                .flatten()
                .joinToString("; ")

            return if (!errorResponse.title.isNullOrEmpty()) {
                "${errorResponse.title}: $fieldErrors"
            } else {
                "Validation error: $fieldErrors"
            }
        }

        // Try to use detail field
        if (!errorResponse.detail.isNullOrEmpty()) {
            // The order of precedence is field errors, then detail, then title, then the bare
            // status code.
            return errorResponse.detail
        }

        // Try to use title field
        if (!errorResponse.title.isNullOrEmpty()) {
            return errorResponse.title
        }

        // Fall back to status code
        return "API error $statusCode"
    }
}
