package com.dortedex.revcoll.utils.helpers

import android.util.Log
import com.dortedex.revcoll.infrastructure.SharedPreferencesManager
import java.math.BigDecimal
import java.math.RoundingMode
import java.sql.ResultSet
import java.sql.SQLException
import java.sql.Timestamp
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Helper functions used by services
 */
object ServiceHelpers {

    private const val TAG = "ServiceHelpers"

    /**
     * Parse a long value from SharedPreferences
     * @param key Preference key
     * @param preferencesManager SharedPreferencesManager instance
     * @return Parsed long value or 0 if not found/invalid
     */
    @JvmStatic
    fun getLongFromPreferences(key: String, preferencesManager: SharedPreferencesManager): Long {
        // Empty or non-numeric stored text, a decimal such as "1.5", and values beyond the Long
        // range all come back as 0.
        val value = preferencesManager.getStringValue(key)
        return try {
            value.toLong()
        } catch (e: NumberFormatException) {
            0L
        }
    }

    /**
     * Get integer from ResultSet
     * @param resultSet ResultSet
     * @param columnName Column name
     * @return Integer value or null
     */
    fun getIntegerFromResultSet(resultSet: ResultSet, columnName: String?): Int? {
        // Keeps the value already read if only the null check fails
        var value: Int? = null
        return try {
            // getInt reports SQL NULL as 0, so wasNull must be checked right after this read and
            // before any other column is read.
            value = resultSet.getInt(columnName)
            if (resultSet.wasNull()) null else value
        } catch (e: SQLException) {
            Log.e(TAG, "Error getting $columnName: ", e)
            value
        }
    }

    /**
     * Get double from ResultSet
     * @param resultSet ResultSet
     * @param columnName Column name
     * @return Double value or null
     */
    fun getDoubleFromResultSet(resultSet: ResultSet, columnName: String?): Double? {
        return try {
            // getDouble reports SQL NULL as 0.0, so wasNull is what separates NULL from a real
            // zero.
            val value = resultSet.getDouble(columnName)
            if (resultSet.wasNull()) null else value
        } catch (e: SQLException) {
            Log.e(TAG, "Error getting $columnName: ", e)
            null
        }
    }

    /**
     * Get boolean from ResultSet
     * @param resultSet ResultSet
     * @param columnName Column name
     * @return Boolean value or null
     */
    fun getBooleanFromResultSet(resultSet: ResultSet, columnName: String?): Boolean? {
        return try {
            // getBoolean reports SQL NULL as false, so wasNull is what separates NULL from a
            // stored false.
            val value = resultSet.getBoolean(columnName)
            if (resultSet.wasNull()) null else value
        } catch (e: SQLException) {
            Log.e(TAG, "Error getting $columnName: ", e)
            null
        }
    }

    /**
     * Parse date string to Timestamp
     * @param date Date string in format yyyy-MM-dd'T'HH:mm:ss.SSSSSS
     * @return Timestamp, or the current time if parsing fails
     */
    fun timestamp(date: String): Timestamp {
        val pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSSSS"
        val formatter = DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH)
        return try {
            // The six-digit fraction is kept whole in the Timestamp nanos.
            Timestamp.valueOf(LocalDateTime.parse(date, formatter))
        } catch (e: DateTimeParseException) {
            Log.e(TAG, "timestamp: ${e.message}")
            // A string that does not parse yields the current time rather than null, so callers
            // cannot tell failure from "now".
            val calendar = Calendar.getInstance()
            Timestamp(calendar.timeInMillis)
        }
    }

    /**
     * Parse date string to Date
     * @param dateString Date string to parse
     * @return Date object or null if parsing fails
     */
    @JvmStatic
    fun parseDate(dateString: String): Date? {
        return try {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH)
            // A new formatter is built on every call because SimpleDateFormat is not thread-safe.
            // parse(String) reads only a matching prefix and ignores any trailing text.
            dateFormat.parse(dateString)
        } catch (e: ParseException) {
            Log.e(TAG, "parseDate: ${e.message}")
            null
        }
    }

    /**
     * Parse ISO date string to LocalDateTime
     * @param dateTimeString ISO formatted date string
     * @return LocalDateTime or null if parsing fails
     */
    fun parseDateTime(dateTimeString: String?): LocalDateTime? {
        return try {
            // ISO_LOCAL_DATE_TIME takes 0 to 9 fraction digits but rejects an offset or a trailing
            // 'Z'.
            LocalDateTime.parse(dateTimeString, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
        } catch (e: DateTimeParseException) {
            Log.e(TAG, "parseDateTime: ${e.message}", e)
            null
        }
    }

    /**
     * Convert double to BigDecimal with proper precision
     *
     * WARNING: This method is deprecated and should NOT be used in new code.
     * Converting from double introduces precision errors. Instead, use BigDecimal arithmetic
     * throughout all monetary calculations.
     *
     * @param amount Double amount (already calculated)
     * @return BigDecimal amount with 2 decimal places
     */
    @Deprecated(
        message = """Use BigDecimal arithmetic throughout calculations instead of converting double to
        BigDecimal. This method can introduce precision errors when converting already-calculated
        double values. For new code, perform all monetary calculations using BigDecimal from the
        start.""",
        level = DeprecationLevel.WARNING
    )
    fun toBigDecimal(amount: Double): BigDecimal {
        return BigDecimal.valueOf(amount).setScale(2, java.math.RoundingMode.HALF_UP)
    }

    /**
     * Creates a BigDecimal from a Double with proper rounding
     *
     * @param amount Double amount
     * @return BigDecimal amount with 2 decimal places
     */
    fun createMonetaryBigDecimal(amount: Double): BigDecimal {
        // valueOf goes through Double.toString, so 2.345 becomes 2.345 and then rounds HALF_UP to
        // 2.35, not to the binary expansion of the double.
        return BigDecimal.valueOf(amount).setScale(2, java.math.RoundingMode.HALF_UP)
    }

    /**
     * Multiplies two BigDecimal monetary values with proper rounding
     *
     * @param amount BigDecimal amount to multiply
     * @param rate BigDecimal rate to multiply by
     * @return BigDecimal result rounded to 2 decimal places
     */
    fun multiplyMonetary(amount: BigDecimal, rate: BigDecimal?): BigDecimal {
        // Rounding happens once, after the full product. For example 19.99 × 0.15 = 2.9985 becomes
        // 3.00.
        return amount.multiply(rate).setScale(2, java.math.RoundingMode.HALF_UP)
    }
}
