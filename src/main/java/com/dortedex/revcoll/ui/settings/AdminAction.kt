/*
 * Enumerates the kinds of administrative action, from clearing the cache to FDMS device
 * registration.
 */
package com.dortedex.revcoll.ui.settings

/**
 * Admin action types
 */
enum class AdminAction {
    CLEAR_CACHE,
    RESET_CONFIGURATION,
    EXPORT_LOGS,
    FDMS_DEVICE_REGISTRATION
}
