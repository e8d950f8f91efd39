/*
 * Turns refresh lifecycle events into single Info-level log lines under the RefreshAnalytics tag.
 * Each public method builds a string-to-string parameter map from enum values and optional
 * arguments, then hands it to logEvent for formatting. No state is kept between calls, so start,
 * complete and error events can be logged in any order or repeated.
 */
package com.dortedex.revcoll.utils.analytics

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Analytics wrapper for tracking refresh events.
 * Currently outputs to the log.
 */
@Singleton
class RefreshAnalytics @Inject constructor() {

    companion object {
        private const val TAG = "RefreshAnalytics"

        // Event names
        private const val EVENT_REFRESH_START = "refresh_start"
        private const val EVENT_REFRESH_COMPLETE = "refresh_complete"
        private const val EVENT_REFRESH_ERROR = "refresh_error"
    }

    /**
     * Track when a refresh starts.
     */
    fun logRefreshStart(entity: RefreshEntity, trigger: RefreshTrigger) {
        val params = mapOf(
            "entity" to entity.analyticsName,
            "trigger" to trigger.name.lowercase()
        )
        logEvent(EVENT_REFRESH_START, params)
    }

    /**
     * Track when a refresh completes.
     */
    fun logRefreshComplete(
        entity: RefreshEntity,
        durationMs: Long,
        itemsCount: Int? = null,
        success: Boolean = true
    ) {
        val params = mutableMapOf(
            "entity" to entity.analyticsName,
            "duration_ms" to durationMs.toString(),
            "success" to success.toString()
        )
        // items_count is added only when a count is passed, so a null count leaves the key out of
        // the line instead of printing null.
        itemsCount?.let { params["items_count"] = it.toString() }
        logEvent(EVENT_REFRESH_COMPLETE, params)
    }

    /**
     * Track when a refresh fails.
     */
    fun logRefreshError(
        entity: RefreshEntity,
        errorType: RefreshErrorType,
        errorMessage: String? = null
    ) {
        val params = mutableMapOf(
            "entity" to entity.analyticsName,
            "error_type" to errorType.name.lowercase()
        )
        errorMessage?.let { params["error_message"] = it }
        logEvent(EVENT_REFRESH_ERROR, params)
    }

    private fun logEvent(eventName: String, params: Map<String, String>) {
        // Entries join in insertion order, e.g. INVENTORY, 1200 ms, success, 5 items gives "Event:
        // refresh_complete | entity=inventory, duration_ms=1200, success=true, items_count=5".
        Log.i(TAG, "Event: $eventName | ${params.entries.joinToString(", ") { "${it.key}=${it.value}" }}")
    }
}
