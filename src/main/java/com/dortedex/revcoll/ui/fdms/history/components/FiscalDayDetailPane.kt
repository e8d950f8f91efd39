/*
 * Shows one fiscal day from the history as a column of label-value rows, or else a full-size
 * centred placeholder. The checks run in a fixed order with early returns: loading first, then no
 * selection, then the details. As a result, a loading flag hides even a day that is already
 * present.
 */
package com.dortedex.revcoll.ui.fdms.history.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.dortedex.revcoll.ui.components.indicators.RevCollLoadingIndicator
import com.dortedex.revcoll.ui.fdms.FiscalDay
import com.dortedex.revcoll.ui.theme.RevCollTokens
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Detail pane of the fiscal-day history: the selected day's number, status, date, open and close
 * times, receipt count and revenue. With no day it asks for a selection.
 */
@Composable
fun FiscalDayDetailPane(
    fiscalDay: FiscalDay?,
    isCurrent: Boolean = false,
    isLoading: Boolean = false,
    modifier: Modifier = Modifier,
) {
    if (isLoading) {
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            RevCollLoadingIndicator()
        }
        return
    }
    if (fiscalDay == null) {
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                text = "Select a fiscal day to view its details",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        return
    }
    // Times use a 12-hour clock with AM/PM in the device's time zone and carry no date. The day's
    // date comes separately from fiscalDay.date, as given.
    val formatter = DateTimeFormatter.ofPattern("hh:mm a").withZone(ZoneId.systemDefault())
    Column(
        modifier = modifier.fillMaxWidth().padding(RevCollTokens.spacingMedium),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
    ) {
        Text(
            text = "Day #${fiscalDay.fiscalDayNumber}" + if (isCurrent) " (current)" else "",
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
        )
        HorizontalDivider()
        // Status is shown as the raw enum name.
        DetailRow("Status", fiscalDay.status.name)
        DetailRow("Date", fiscalDay.date)
        DetailRow("Opened", formatter.format(fiscalDay.openedAt))
        // An open day has no closedAt and shows "-".
        DetailRow("Closed", fiscalDay.closedAt?.let { formatter.format(it) } ?: "-")
        DetailRow("Receipts", fiscalDay.receiptCount.toString())
        // Revenue is in minor units and gets a literal dollar sign, so 154000 becomes "$1540.00".
        // The decimal separator comes from the default locale.
        DetailRow("Revenue", String.format("\$%.2f", fiscalDay.totalRevenue / 100.0))
    }
}

/**
 * This function is private to this file, so the DetailRow in the queue pane does not clash with
 * it.
 */
@Composable
private fun DetailRow(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(text = label, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(text = value, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Medium)
    }
}
