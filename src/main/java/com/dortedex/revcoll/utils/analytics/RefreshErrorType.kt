package com.dortedex.revcoll.utils.analytics

/**
 * Types of errors that can occur during refresh
 */
enum class RefreshErrorType {
    /**
     * Logged as the lowercased name, so renaming changes logged values.
     */
    NETWORK_ERROR,
    SERVER_ERROR,
    AUTH_ERROR,
    TIMEOUT,
    DATA_ERROR,
    UNKNOWN
}
