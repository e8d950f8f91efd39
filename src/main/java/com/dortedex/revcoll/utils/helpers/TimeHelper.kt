package com.dortedex.revcoll.utils.helpers

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Service for managing time
 */
@Singleton
class TimeHelper @Inject constructor() {

    /**
     * Get the current timestamp in ISO format
     *
     * @return Current timestamp in ISO format (yyyy-MM-dd'T'HH:mm:ss.SSS'Z')
     */
    fun getCurrentTimestamp(): String {
        // The 'Z' is literal text. The time is formatted in UTC to match it.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return dateFormat.format(Date())
    }

    /**
     * Get the current date in the specified format
     *
     * @param format Date pattern (e.g., yyyy-MM-dd)
     * @return Current date formatted according to pattern
     */
    fun getCurrentDateInFormat(format: String?): String {
        val dateFormat = SimpleDateFormat(format, Locale.ENGLISH)
        return dateFormat.format(Date())
    }

    /**
     * Parse a date string in yyyy-MM-dd format
     *
     * @param dateString Date string to parse
     * @return Date object or null if parsing fails
     */
    fun parseDate(dateString: String?): Date? {
        // Null, empty, or only whitespace and control characters returns null without trying to
        // parse.
        if (dateString == null || dateString.trim { it <= ' ' }.isEmpty()) {
            return null
        }
        
        return try {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            // SimpleDateFormat is lenient by default, so an out-of-range field rolls over, for
            // example month 13 moves into the next year.
            dateFormat.parse(dateString)
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Parse a date string in the specified format
     *
     * @param dateString Date string to parse
     * @param format Date pattern
     * @return Date object or null if parsing fails
     */
    fun parseDate(dateString: String?, format: String?): Date? {
        if (dateString == null || dateString.trim { it <= ' ' }.isEmpty()) {
            return null
        }
        
        val dateFormat = SimpleDateFormat(format, Locale.ENGLISH)
        return try {
            dateFormat.parse(dateString)
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Format a date in the specified format
     *
     * @param date Date to format
     * @param format Date pattern
     * @return Formatted date string
     */
    fun formatDate(date: Date?, format: String?): String {
        // A null date formats as an empty string, not as "null".
        if (date == null) {
            return ""
        }
        
        val dateFormat = SimpleDateFormat(format, Locale.ENGLISH)
        return dateFormat.format(date)
    }

    /**
     * Get the current date without time
     *
     * @param format Date pattern
     * @return Current date formatted according to pattern
     */
    fun getDateNoTime(format: String?): String {
        // The time is dropped only if the pattern itself has no time fields.
        return getCurrentDateInFormat(format)
    }

    // ==================== Timestamp Methods ====================

    /**
     * Get the current timestamp in milliseconds
     *
     * @return Current timestamp as Long (epoch milliseconds)
     */
    fun getCurrentTimestampMillis(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Format a timestamp (epoch milliseconds) to a readable string
     *
     * @param timestamp Epoch milliseconds
     * @param format Date pattern (defaults to "yyyy-MM-dd HH:mm:ss")
     * @return Formatted timestamp string
     */
    fun formatTimestamp(timestamp: Long, format: String = "yyyy-MM-dd HH:mm:ss"): String {
        // The device locale is used here, unlike the English-locale methods, so the digits and
        // names shown can vary by device.
        val dateFormat = SimpleDateFormat(format, Locale.getDefault())
        return dateFormat.format(Date(timestamp))
    }

    /**
     * Format a timestamp (epoch milliseconds) to ISO format
     *
     * @param timestamp Epoch milliseconds
     * @return Formatted timestamp in ISO format (yyyy-MM-dd'T'HH:mm:ss.SSS'Z')
     */
    fun formatTimestampToISO(timestamp: Long): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return dateFormat.format(Date(timestamp))
    }

    /**
     * Parse an ISO format date string to timestamp (epoch milliseconds)
     *
     * @param dateString Date string in ISO format (yyyy-MM-dd'T'HH:mm:ss.SSS'Z')
     * @return Epoch milliseconds or current timestamp if parsing fails
     */
    fun parseISOToTimestamp(dateString: String?): Long {
        // Null, blank or unparseable input all return the current time, never an error value.
        if (dateString.isNullOrBlank()) {
            return System.currentTimeMillis()
        }
        
        return try {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            dateFormat.parse(dateString)?.time ?: System.currentTimeMillis()
        } catch (e: ParseException) {
            System.currentTimeMillis()
        }
    }

    /**
     * Format a timestamp to date only (yyyy-MM-dd)
     *
     * @param timestamp Epoch milliseconds
     * @return Formatted date string
     */
    fun formatTimestampToDate(timestamp: Long): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return dateFormat.format(Date(timestamp))
    }

    /**
     * Format a timestamp to time only (HH:mm:ss)
     *
     * @param timestamp Epoch milliseconds
     * @return Formatted time string
     */
    fun formatTimestampToTime(timestamp: Long): String {
        val dateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        return dateFormat.format(Date(timestamp))
    }

    /**
     * Format the duration between an ISO timestamp and the current time into a human-readable string.
     *
     * @param startTimeIso ISO 8601 timestamp marking the start time
     * @return Human-readable duration like "1h 34m", "45m", "< 1m", or empty string if parsing fails
     */
    fun formatElapsedDuration(startTimeIso: String?): String {
        if (startTimeIso.isNullOrEmpty()) return ""
        // A string that matches none of the known patterns gives an empty string instead of a
        // duration.
        val startMillis = parseISOTimestamp(startTimeIso) ?: return ""
        val now = System.currentTimeMillis()
        return formatDurationMillis(now - startMillis)
    }

    /**
     * Parse an ISO timestamp, handling optional milliseconds and UTC 'Z'.
     */
    fun parseISOTimestamp(dateString: String?): Long? {
        if (dateString.isNullOrEmpty()) return null
        // Keep the longer patterns first. parse() accepts a matching prefix, so
        // "yyyy-MM-dd'T'HH:mm:ss" would also take a string with ".SSS'Z'" and silently drop the
        // milliseconds.
        val patterns = listOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss"
        )
        for (pattern in patterns) {
            try {
                val sdf = SimpleDateFormat(pattern, Locale.ENGLISH)
                if (pattern.endsWith("'Z'")) sdf.timeZone = TimeZone.getTimeZone("UTC")
                val date = sdf.parse(dateString)
                if (date != null) return date.time
            } catch (_: ParseException) {
                // try next pattern
            }
        }
        return null
    }

    /**
     * Convert milliseconds to a human-readable duration.
     */
    fun formatDurationMillis(durationMillis: Long): String {
        // A negative duration, meaning a start in the future, returns an empty string.
        if (durationMillis < 0) return ""
        // Integer division truncates. For example 5,640,000 ms gives 94 minutes, shown as "1h
        // 34m", and 59,999 ms gives 0 minutes, shown as "< 1m".
        val totalMinutes = durationMillis / (1000 * 60)
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60
        return when {
            totalMinutes < 1 -> "< 1m"
            hours == 0L -> "${minutes}m"
            else -> "${hours}h ${minutes}m"
        }
    }
}
