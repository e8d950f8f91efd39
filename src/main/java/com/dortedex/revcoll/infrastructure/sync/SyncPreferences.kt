package com.dortedex.revcoll.infrastructure.sync

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Manages user-configurable sync preferences using SharedPreferences.
 * 
 * Provides settings for:
 * - Auto-sync enable/disable
 * - Sync interval (hours between automatic syncs)
 * - WiFi-only sync (require unmetered network)
 */
@Singleton
class SyncPreferences @Inject constructor(
    private val context: Context
) {
    companion object {
        private const val PREFS_NAME = "master_data_sync_preferences"
        private const val KEY_AUTO_SYNC_ENABLED = "auto_sync_enabled"
        private const val KEY_SYNC_INTERVAL_HOURS = "sync_interval_hours"
        private const val KEY_WIFI_ONLY_SYNC = "wifi_only_sync"

        // Default values
        private const val DEFAULT_AUTO_SYNC_ENABLED = true
        private const val DEFAULT_SYNC_INTERVAL_HOURS = 6L
        private const val DEFAULT_WIFI_ONLY_SYNC = false

        // Valid sync interval options (in hours)
        val VALID_SYNC_INTERVALS = listOf(1L, 6L, 12L, 24L)

        /**
         * The keys are kept apart from VALID_SYNC_INTERVALS, so a new interval must be added to
         * both lists to be accepted and labelled.
         */
        val SYNC_INTERVAL_OPTIONS = mapOf(
            1L to "Every hour",
            6L to "Every 6 hours (recommended)",
            12L to "Every 12 hours",
            24L to "Daily"
        )
    }

    /**
     * Lazy-initialized SharedPreferences instance.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Enable or disable automatic background sync.
     * Default: true
     */
    var isAutoSyncEnabled: Boolean
        get() = preferences.getBoolean(KEY_AUTO_SYNC_ENABLED, DEFAULT_AUTO_SYNC_ENABLED)
        set(value) {
            // apply() updates the in-memory values at once and writes to disk in the background,
            // so the next get sees the new value.
            preferences.edit().putBoolean(KEY_AUTO_SYNC_ENABLED, value).apply()
        }

    /**
     * Sync interval in hours.
     * Must be one of: 1, 6, 12, or 24
     * Default: 6
     */
    var syncIntervalHours: Long
        get() = preferences.getLong(KEY_SYNC_INTERVAL_HOURS, DEFAULT_SYNC_INTERVAL_HOURS)
        set(value) {
            // Only the setter checks the value. A rejected value throws IllegalArgumentException
            // before anything is written. The getter returns whatever Long is stored.
            require(value in VALID_SYNC_INTERVALS) {
                "Invalid sync interval: $value. Valid values are: $VALID_SYNC_INTERVALS"
            }
            preferences.edit().putLong(KEY_SYNC_INTERVAL_HOURS, value).apply()
        }

    /**
     * Restrict automatic sync to WiFi (unmetered) networks only.
     * Default: false
     */
    var isWiFiOnlySync: Boolean
        get() = preferences.getBoolean(KEY_WIFI_ONLY_SYNC, DEFAULT_WIFI_ONLY_SYNC)
        set(value) {
            preferences.edit().putBoolean(KEY_WIFI_ONLY_SYNC, value).apply()
        }

    /**
     * Gets the display string for the current sync interval.
     * 
     * @return Human-readable sync interval string
     */
    fun getSyncIntervalDisplayString(): String {
        // The else branch covers a stored value outside the list, for example 3 gives "3 hours".
        return when (syncIntervalHours) {
            1L -> "1 hour"
            6L -> "6 hours"
            12L -> "12 hours"
            24L -> "24 hours (daily)"
            else -> "$syncIntervalHours hours"
        }
    }

    /**
     * Resets all sync preferences to their default values.
     */
    fun resetToDefaults() {
        // All three keys go through one editor and one apply(), so they are committed together and
        // no reader sees a half-reset state. The interval is written directly, bypassing the check
        // in the setter.
        preferences.edit().apply {
            putBoolean(KEY_AUTO_SYNC_ENABLED, DEFAULT_AUTO_SYNC_ENABLED)
            putLong(KEY_SYNC_INTERVAL_HOURS, DEFAULT_SYNC_INTERVAL_HOURS)
            putBoolean(KEY_WIFI_ONLY_SYNC, DEFAULT_WIFI_ONLY_SYNC)
            apply()
        }
    }
}
