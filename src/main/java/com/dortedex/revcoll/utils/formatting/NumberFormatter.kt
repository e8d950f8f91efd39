package com.dortedex.revcoll.utils.formatting

/**
 * Number formatting utilities for compact display of large values
 *
 * Provides K/M notation for thousands and millions with configurable thresholds and smart currency formatting.
 */
object NumberFormatter {
    private const val THOUSAND = 1_000.0
    private const val MILLION = 1_000_000.0

    /**
     * Format a number with K/M notation for compact display
     *
     * Examples:
     * - 950.0 → "950"
     * - 1234.0 → "1.2K"
     * - 1500000.0 → "1.5M"
     */
    fun formatCompact(value: Double): String {
        return when {
            value >= MILLION -> {
                val millions = value / MILLION
                "${"%.1f".format(millions).removeSuffix(".0")}M"
            }

            value >= THOUSAND -> {
                val thousands = value / THOUSAND
                val text = "%.1f".format(thousands)
                if (text.startsWith("1000")) "1M" else "${text.removeSuffix(".0")}K"
            }

            else -> {
                value.toInt().toString()
            }
        }
    }

    /**
     * Format currency with K/M notation
     *
     * @param value The numeric value to format
     * @param symbol The currency symbol to prepend (default: "$")
     * @return Formatted currency string
     */
    fun formatCompactCurrency(value: Double, symbol: String = "$"): String {
        return "$symbol${formatCompact(value)}"
    }

    /**
     * Smart format that switches between full and compact based on value
     *
     * @param value The numeric value to format
     * @param symbol The currency symbol (default: "$")
     * @param threshold Show compact notation when value >= this (default: 100,000)
     * @return Formatted currency string (e.g., "$15,250" or "$1.2M")
     */
    fun formatSmartCurrency(
        value: Double,
        symbol: String = "$",
        threshold: Double = 100_000.0
    ): String {
        return if (value >= threshold) {
            formatCompactCurrency(value, symbol)
        } else {
            val formatted = "%,.0f".format(value)
            "$symbol$formatted"
        }
    }

    /**
     * Format duration in milliseconds to readable time string
     *
     * Examples:
     * - formatDuration(3661000) → "1h 1m"
     * - formatDuration(90000) → "0h 1m"
     * - formatDuration(-1000) → "0h 0m"
     *
     * @param durationMillis Duration in milliseconds
     * @return Formatted duration string in "Hh Mm" format, or "0h 0m" if invalid
     */
    fun formatDuration(durationMillis: Long): String {
        if (durationMillis < 0) return "0h 0m"

        val minutes = durationMillis / 60000
        val hours = minutes / 60
        val mins = minutes % 60

        return "${hours}h ${mins}m"
    }

    /**
     * Calculate and format duration between two timestamps
     *
     * @param startTimeMillis Start time in milliseconds
     * @param endTimeMillis End time in milliseconds (default: current time)
     * @return Formatted duration string in "Hh Mm" format
     */
    fun formatDurationBetween(
        startTimeMillis: Long,
        endTimeMillis: Long = System.currentTimeMillis()
    ): String {
        val duration = endTimeMillis - startTimeMillis
        return formatDuration(duration)
    }
}
