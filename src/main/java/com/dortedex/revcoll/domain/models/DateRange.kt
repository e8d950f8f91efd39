package com.dortedex.revcoll.domain.models

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A date range for filtering transactions, both ends as epoch milliseconds.
 */
data class DateRange(
    val startDate: Long,
    val endDate: Long
) {
    val description: String
        get() {
            val format = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
            return "${format.format(Date(startDate))} - ${format.format(Date(endDate))}"
        }
}
