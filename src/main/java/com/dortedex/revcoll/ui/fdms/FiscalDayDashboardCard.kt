/*
 * Shows one fiscal day as a card with a single button whose action depends on whether the day is
 * open. The caller supplies every flag, and the card only combines them. The server line reads the
 * server status unless a load or refresh is running. The day line and figures come from
 * currentFiscalDay and todayStatistics, and the button label follows the running operation.
 */
package com.dortedex.revcoll.ui.fdms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.dortedex.revcoll.ui.theme.RevCollTokens
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Dashboard card for the fiscal day: the server's view of the day, the current day and its
 * figures, and the one open or close button. Whether the button is enabled comes from
 * [canOpenDay] / [canCloseDay]; while an open or close runs ([ownership] not IDLE) it is disabled.
 */
@Composable
fun FiscalDayDashboardCard(
    currentFiscalDay: FiscalDayInfo?,
    todayStatistics: FiscalStatistics?,
    serverFiscalDayStatus: ServerFiscalDayStatus,
    canOpenDay: Boolean,
    canCloseDay: Boolean,
    closeBlockedReason: String?,
    ownership: FiscalDayOperationStatus,
    isRefreshingStatus: Boolean,
    isInitialServerDataLoad: Boolean,
    onOpenFiscalDay: () -> Unit,
    onCloseFiscalDay: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A missing day counts as not open, so the button then offers Open and is governed by
    // canOpenDay.
    val isOpen = currentFiscalDay?.isOpen == true
    val isBusy = ownership != FiscalDayOperationStatus.IDLE

    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = RevCollTokens.elevationSmall),
    ) {
        Column(
            modifier = Modifier.padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
        ) {
            Text(
                text = "Fiscal Day",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = when {
                    // While either load is running, the possibly outdated status is hidden.
                    // Otherwise the enum name is shown in lower case with underscores turned into
                    // spaces, so OPEN gives "Server status: open".
                    isInitialServerDataLoad || isRefreshingStatus -> "Server status: checking…"
                    else -> "Server status: ${serverFiscalDayStatus.name.replace('_', ' ').lowercase()}"
                },
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            if (currentFiscalDay != null) {
                Text(
                    text = "Day ${currentFiscalDay.fiscalDayNumber} · " + if (isOpen) {
                        "opened ${TIME_FORMAT.format(currentFiscalDay.openedAt)}"
                    } else {
                        "closed"
                    },
                    style = MaterialTheme.typography.bodyLarge,
                )
            } else {
                Text(text = "No fiscal day yet", style = MaterialTheme.typography.bodyLarge)
            }
            // Figures appear only for an open day. Revenue is held in minor units, divided by 100
            // and shown with two decimals in the default locale. For example, 154000 with 12
            // receipts shows "12 receipts · 1540.00".
            if (isOpen && todayStatistics != null) {
                Text(
                    text = "${todayStatistics.receiptCount} receipts · " +
                        String.format("%.2f", todayStatistics.totalRevenue / 100.0),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // The reason is shown whenever one is given, whether the day is open or not.
            if (closeBlockedReason != null) {
                Text(
                    text = closeBlockedReason,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.error,
                )
            }
            // The if-else binds to the right of &&, so the button is enabled only when no
            // operation runs and the flag for the offered action is true. For example, with
            // ownership CLOSING it is disabled and reads "Closing..." even if canCloseDay is true;
            // both opening states share one label, as do both closing states.
            Button(
                onClick = if (isOpen) onCloseFiscalDay else onOpenFiscalDay,
                enabled = !isBusy && if (isOpen) canCloseDay else canOpenDay,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(
                    text = when (ownership) {
                        FiscalDayOperationStatus.OPENING, FiscalDayOperationStatus.CONFIRMING_OPEN -> "Opening..."
                        FiscalDayOperationStatus.CLOSING, FiscalDayOperationStatus.CONFIRMING_CLOSE -> "Closing..."
                        FiscalDayOperationStatus.IDLE -> if (isOpen) "Close Fiscal Day" else "Open Fiscal Day"
                    },
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}

/**
 * One formatter is shared by every card, which works because DateTimeFormatter is immutable. The
 * system zone is read once, when this file's top-level values are initialised, so times use the
 * zone current at that point.
 */
private val TIME_FORMAT = DateTimeFormatter.ofPattern("d MMM HH:mm").withZone(ZoneId.systemDefault())
