/*
 * Renders a date-range filter: a label, two equal-width outlined buttons that each show a
 * formatted date or a placeholder, and a summary line once either date is set. The composable
 * keeps no state of its own. Callers supply both dates and receive button clicks through the two
 * callbacks, so the display changes only when new dates are passed back in. The button labels and
 * the summary both use formatDate, so they always show the same text for a date. The previews show
 * the empty, full-range and start-only cases.
 */
package com.dortedex.revcoll.ui.history.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Date range picker component for collection history filtering.
 *
 * Displays a label, start and end date buttons with calendar icons,
 * and a summary of the selected range.
 *
 * @param startDate Currently selected start date
 * @param endDate Currently selected end date
 * @param onStartDateClick Callback when start date button is clicked
 * @param onEndDateClick Callback when end date button is clicked
 * @param modifier Modifier to apply to the column
 */
@Composable
fun DateRangePicker(
    startDate: LocalDate?,
    endDate: LocalDate?,
    onStartDateClick: () -> Unit,
    onEndDateClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first and fillMaxWidth is added after it, so the column takes
    // the full width even if the caller does not ask for it.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
        horizontalAlignment = Alignment.Start
    ) {
        // Label
        Text(
            text = "Date Range",
            style = MaterialTheme.typography.labelLarge,
            color = MaterialTheme.colorScheme.onSurface
        )
        
        // Date pickers row
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
            verticalAlignment = Alignment.Top
        ) {
            // Start date button
            OutlinedButton(
                onClick = onStartDateClick,
                modifier = Modifier.weight(1f)
            ) {
                // The end padding keeps the calendar icon apart from the date text inside the
                // button. The two weight(1f) buttons split the row width in half.
                Icon(
                    imageVector = Icons.Default.CalendarToday,
                    contentDescription = "Start date",
                    modifier = Modifier.padding(end = RevCollTokens.spacingSmall)
                )
                // A null start date shows the placeholder, and a set one shows the formatted date;
                // for example, 2024-01-01 shows "Jan 01, 2024".
                Text(
                    text = startDate?.let { formatDate(it) } ?: "Start Date",
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            
            // End date button
            OutlinedButton(
                onClick = onEndDateClick,
                modifier = Modifier.weight(1f)
            ) {
                Icon(
                    imageVector = Icons.Default.CalendarToday,
                    contentDescription = "End date",
                    modifier = Modifier.padding(end = RevCollTokens.spacingSmall)
                )
                Text(
                    text = endDate?.let { formatDate(it) } ?: "End Date",
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        
        // Helper text showing selected range
        if (startDate != null || endDate != null) {
            // This line is left out entirely when both dates are null. It overrides the column's
            // Start alignment and centres itself.
            Text(
                text = when {
                    startDate != null && endDate != null -> 
                        "Range: ${formatDate(startDate)} - ${formatDate(endDate)}"
                    // The else branch is reached only when startDate is null, and the outer if
                    // then guarantees endDate is non-null, so the !! below cannot throw.
                    startDate != null -> "From: ${formatDate(startDate)}"
                    else -> "Until: ${formatDate(endDate!!)}"
                },
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
        }
    }
}

/**
 * Formats a LocalDate to a user-friendly string (e.g., "Jan 15, 2024").
 */
private fun formatDate(date: LocalDate): String {
    // The "dd" field is zero-padded, so the 1st of a month appears as "01". ofPattern without a
    // locale uses the default locale, so month abbreviations follow the device language. A new
    // formatter is built on every call.
    val formatter = DateTimeFormatter.ofPattern("MMM dd, yyyy")
    return date.format(formatter)
}

// ========== PREVIEWS ==========

@Preview(
    name = "Date Range Picker - Empty",
    showBackground = true,
    showSystemUi = false
)
@Composable
private fun DateRangePickerEmptyPreview() {
    // The theme wrapper lets the MaterialTheme typography and colours inside the picker take the
    // app's values.
    RevCollTheme {
        // With both dates null, both buttons show their placeholders and no summary line appears.
        DateRangePicker(
            startDate = null,
            endDate = null,
            onStartDateClick = { },
            onEndDateClick = { },
            modifier = Modifier.padding(RevCollTokens.spacingMedium)
        )
    }
}

@Preview(
    name = "Date Range Picker - With Range",
    showBackground = true,
    showSystemUi = false
)
@Composable
private fun DateRangePickerWithRangePreview() {
    RevCollTheme {
        // Both dates are set, so the summary reads "Range: Jan 01, 2024 - Jan 31, 2024".
        DateRangePicker(
            startDate = LocalDate.of(2024, 1, 1),
            endDate = LocalDate.of(2024, 1, 31),
            onStartDateClick = { },
            onEndDateClick = { },
            modifier = Modifier.padding(RevCollTokens.spacingMedium)
        )
    }
}

@Preview(
    name = "Date Range Picker - Only Start Date",
    showBackground = true,
    showSystemUi = false
)
@Composable
private fun DateRangePickerStartOnlyPreview() {
    RevCollTheme {
        // Only the start date is set, so the end button keeps "End Date" and the summary reads
        // "From: Jan 01, 2024".
        DateRangePicker(
            startDate = LocalDate.of(2024, 1, 1),
            endDate = null,
            onStartDateClick = { },
            onEndDateClick = { },
            modifier = Modifier.padding(RevCollTokens.spacingMedium)
        )
    }
}
