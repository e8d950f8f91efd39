/*
 * Holds an inclusive pair of LocalDates, validated on construction, with factories whose ranges
 * end on today's system-clock date.
 */
package com.dortedex.revcoll.domain.usecases.export.models

import java.time.LocalDate

/**
 * Date range for filtering exported data
 */
data class DateRange(
    val startDate: LocalDate,
    val endDate: LocalDate
) {
    init {
        // Equal dates pass, giving a one-day range; a reversed pair throws
        // IllegalArgumentException.
        require(!startDate.isAfter(endDate)) {
            "Start date must be before or equal to end date"
        }
    }

    companion object {
        /**
         * Last N days from today
         */
        fun lastDays(days: Int): DateRange {
            val today = LocalDate.now()
            // Subtracting days - 1 keeps today inclusive: lastDays(7) on the 10th starts on the
            // 4th, while lastDays(0) starts tomorrow and throws.
            return DateRange(
                startDate = today.minusDays(days.toLong() - 1),
                endDate = today
            )
        }

        /**
         * Current month
         */
        fun currentMonth(): DateRange {
            val today = LocalDate.now()
            // On the first of a month, both dates are the same day.
            return DateRange(
                startDate = today.withDayOfMonth(1),
                endDate = today
            )
        }

        /**
         * All time (from 2020-01-01 to today)
         */
        fun allTime(): DateRange {
            // Fixed start date (2020-01-01)
            val start = LocalDate.of(2020, 1, 1)
            return DateRange(
                startDate = start,
                endDate = LocalDate.now()
            )
        }
    }
}
