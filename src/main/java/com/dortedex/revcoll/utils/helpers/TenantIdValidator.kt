package com.dortedex.revcoll.utils.helpers

/**
 * Utility object to validate tenant ID format and API URL
 */
object TenantIdValidator {

    /**
     * Validate tenant ID format
     * Must be alphanumeric with hyphens, 3-100 characters
     *
     * @param tenantId The tenant ID to validate
     * @return true if valid, false otherwise
     */
    fun isValidTenantId(tenantId: String): Boolean {
        if (tenantId.isBlank()) return false

        // Allow alphanumeric characters, hyphens, and underscores
        val pattern = "^[A-Za-z0-9-_]{3,100}$".toRegex()
        // matches() must cover the whole string, so the id may contain only letters, digits,
        // hyphens and underscores, with a length of 3 to 100 inclusive.
        return pattern.matches(tenantId)
    }

    /**
     * Validate API URL format
     * Must be a valid HTTPS URL (HTTP allowed in debug mode for development)
     *
     * @param url The URL to validate
     * @param isDebug Whether the app is in debug mode
     * @return true if valid, false otherwise
     */
    fun isValidApiUrl(url: String, isDebug: Boolean): Boolean {
        if (url.isBlank()) return false

        // Must start with http:// or https://
        // In debug mode, allow http:// for local development
        val hasValidScheme = url.startsWith("https://") || (isDebug && url.startsWith("http://"))

        // Basic URL validation (at least scheme + something)
        val isValidFormat = url.length >= 11

        return hasValidScheme && isValidFormat
    }

    /**
     * Get user-friendly error message for tenant ID validation
     *
     * @param tenantId The tenant ID to validate
     * @return Error message
     */
    fun getTenantIdErrorMessage(tenantId: String): String {
        // The order matters: a whitespace-only id gets the blank message whatever its length. A
        // valid id still falls through to the format message, so call this only after
        // isValidTenantId returns false.
        return when {
            tenantId.isBlank() -> "Please enter your Tenant ID"
            tenantId.length < 3 -> "Tenant ID must be at least 3 characters"
            tenantId.length > 100 -> "Tenant ID must be less than 100 characters"
            else -> "Invalid format. Use alphanumeric and hyphens only (3-100 characters)."
        }
    }

    /**
     * Get user-friendly error message for API URL validation
     *
     * @param url The URL to validate
     * @param isDebug Whether the app is in debug mode
     * @return Error message
     */
    fun getApiUrlErrorMessage(url: String, isDebug: Boolean): String {
        // The checks run in the same order as isValidApiUrl (blank, scheme, debug-only http,
        // length), so the first rule that fails picks the message.
        return when {
            url.isBlank() -> "Please enter API base URL"
            !url.startsWith("https://") && !url.startsWith("http://") -> "API URL must start with https:// or http://"
            !url.startsWith("https://") && !isDebug -> "API URL must start with https:// (HTTP only allowed in debug mode)"
            url.length < 11 -> "API URL is too short"
            else -> {
                if (isDebug) {
                    "API URL must start with https:// or http:// (debug mode)"
                } else {
                    "API URL must start with https://"
                }
            }
        }
    }
}
