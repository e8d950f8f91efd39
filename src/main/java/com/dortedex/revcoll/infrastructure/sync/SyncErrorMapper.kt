package com.dortedex.revcoll.infrastructure.sync

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import retrofit2.HttpException

/**
 * Maps sync errors to user-friendly, actionable messages.
 * Provides detailed error information for common failure scenarios.
 */
object SyncErrorMapper {

    /**
     * Converts a technical error into a user-friendly message with actionable guidance.
     *
     * @param error The throwable from sync operation
     * @param entity The entity type being synced (for context)
     * @return User-friendly error message with suggested action
     */
    fun getUserFriendlyMessage(error: Throwable, entity: SyncEntity? = null): String {
        // The lower-case name is used inside sentences, and null gives the generic word "data".
        val entityName = when (entity) {
            SyncEntity.CONFIGURATION -> "configuration"
            SyncEntity.INVENTORY -> "inventory"
            SyncEntity.CUSTOMERS -> "customers"
            null -> "data"
        }

        // The first matching type wins, so specific IOException subclasses must stay above
        // IOException. HttpException is not an IOException and is matched separately.
        return when (error) {
            is UnknownHostException -> {
                "Cannot connect to server. Please check your internet connection and try again."
            }

            is SocketTimeoutException -> {
                "Connection timed out. The server is taking too long to respond. Please try again."
            }

            // SSLException is an IOException, so it must be checked first
            is SSLException -> {
                "Secure connection failed. Please check your device's date and time settings."
            }

            is IOException -> {
                "Network error occurred while syncing $entityName. Please check your connection."
            }

            is HttpException -> {
                // Codes not listed, such as 408, fall to the generic text, e.g. "Server returned
                // error 408. ...".
                when (error.code()) {
                    400 -> "Invalid request. Please contact support if this persists."
                    401 -> "Your session has expired. Please sign in again."
                    403 -> "You don't have permission to sync $entityName. Contact your administrator."
                    404 -> "Sync endpoint not found. Please update the app or contact support."
                    409 -> "Data conflict detected. Some $entityName may have been modified elsewhere."
                    429 -> "Too many sync requests. Please wait a moment and try again."
                    // 504 has its own message here, while getErrorTitle groups it with these
                    // codes.
                    500, 502, 503 -> "Server error occurred. Please try again in a few moments."
                    504 -> "Server gateway timeout. Please try again later."
                    else -> "Server returned error ${error.code()}. Please try again or contact support."
                }
            }

            is IllegalStateException -> {
                val message = error.message
                // Matching is a case-insensitive substring check, and "database" is tested first.
                // Other messages are shown raw, cut to their first 100 characters.
                when {
                    message == null ->
                        "An unexpected error occurred while syncing $entityName."

                    message.contains("database", ignoreCase = true) ->
                        "Database error occurred while saving $entityName. Please try again."

                    message.contains("parse", ignoreCase = true) ||
                    message.contains("json", ignoreCase = true) ->
                        "Failed to process server response. Please try again or contact support."

                    else ->
                        "Unexpected error: ${message.take(100)}"
                }
            }

            else -> {
                val errorMessage = error.message
                when {
                    errorMessage == null ->
                        "An unexpected error occurred while syncing $entityName. Please try again."

                    // A substring match, e.g. "Connection reset" selects this branch.
                    errorMessage.contains("network", ignoreCase = true) ||
                    errorMessage.contains("connection", ignoreCase = true) ->
                        "Network connectivity required. Please check your internet connection and try again."

                    // Messages under 150 characters are shown verbatim, and longer ones are
                    // replaced by generic text.
                    errorMessage.length < 150 ->
                        "Sync failed: $errorMessage"

                    else ->
                        "An error occurred while syncing $entityName. Please try again."
                }
            }
        }
    }

    /**
     * Gets a short, user-friendly error title for display.
     *
     * @param error The throwable from sync operation
     * @param entity The entity type being synced
     * @return Short error title (e.g., "Connection Timeout", "Server Error")
     */
    fun getErrorTitle(error: Throwable, entity: SyncEntity? = null): String {
        // These are capitalised for use as a title.
        val entityName = when (entity) {
            SyncEntity.CONFIGURATION -> "Configuration"
            SyncEntity.INVENTORY -> "Inventory"
            SyncEntity.CUSTOMERS -> "Customers"
            null -> "Data"
        }

        return when (error) {
            is UnknownHostException -> "No Internet Connection"
            is SocketTimeoutException -> "Connection Timeout"
            // SSLException is an IOException, so it must be checked first
            is SSLException -> "Secure Connection Failed"
            is IOException -> "Network Error"
            is HttpException -> when (error.code()) {
                // Codes not listed, including 404 and 429, fall back to "<Entity> Sync Failed".
                401 -> "Session Expired"
                403 -> "Permission Denied"
                500, 502, 503, 504 -> "Server Error"
                else -> "$entityName Sync Failed"
            }
            else -> "$entityName Sync Failed"
        }
    }

    /**
     * Checks if an error is retryable.
     *
     * @param error The throwable to check
     * @return true if the error is likely transient and retry might succeed
     */
    fun isRetryable(error: Throwable): Boolean {
        // Only the listed HTTP codes count as retryable. Any other exception outside IOException,
        // including IllegalStateException, returns false.
        return when (error) {
            is UnknownHostException -> true // Network transient
            is SocketTimeoutException -> true // Timeout transient
            is IOException -> true // Network transient
            is HttpException -> error.code() in listOf(408, 429, 500, 502, 503, 504)
            else -> false
        }
    }

    /**
     * Gets a suggested action for the user.
     *
     * @param error The throwable
     * @return User-actionable suggestion, or null if no specific action
     */
    fun getSuggestedAction(error: Throwable): String? {
        // A plain IOException and any unlisted HTTP code return null, so callers must handle a
        // missing suggestion.
        return when (error) {
            is UnknownHostException -> "Check your Wi-Fi or mobile data connection"
            is SocketTimeoutException -> "Try again in a few seconds"
            is SSLException -> "Check your device's date and time settings"
            is HttpException -> when (error.code()) {
                401 -> "Sign out and sign in again"
                403 -> "Contact your system administrator"
                429 -> "Wait a minute before trying again"
                500, 502, 503, 504 -> "Try again in a few minutes"
                else -> null
            }
            else -> null
        }
    }
}
