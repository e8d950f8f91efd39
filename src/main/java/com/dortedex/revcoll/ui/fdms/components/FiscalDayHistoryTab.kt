/*
 * Shows a history tab of fiscal days as a loading indicator, an empty-state message, or a lazy
 * list. In the list, days are grouped under date labels by groupFiscalDaysByDate, and each group
 * adds one header item followed by one card per day. Each card maps the day's status to an accent
 * color, a badge background and badge text. It also formats the open/close times and the revenue
 * with the private helpers below. The grouping is remembered against the input list, so it is
 * recomputed only when a list that is not equal to the previous one is passed in.
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.ui.components.indicators.RevCollLoadingIndicator
import com.dortedex.revcoll.ui.fdms.FiscalDay
import com.dortedex.revcoll.ui.fdms.FiscalDayHistoryStatus
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * History tab showing fiscal days grouped by date, with colored status indicators
 */
@Composable
fun FiscalDayHistoryTab(
    fiscalDayHistory: List<FiscalDay>,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    // The Box fills the tab and centers its child, so the loading indicator and the empty-state
    // column sit in the middle, while the LazyColumn fills the whole area.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Branch order matters: isLoading is tested first, so the indicator wins even when a list
        // is present, and the empty state appears only when not loading.
        when {
            isLoading -> {
                RevCollLoadingIndicator()
            }

            fiscalDayHistory.isEmpty() -> {
                EmptyHistoryState()
            }

            else -> {
                // Group fiscal days by date for better organization
                val groupedDays = remember(fiscalDayHistory) {
                    // The labels TODAY and YESTERDAY are fixed using the current date at the time
                    // this runs. Because the result is remembered against the list, the labels
                    // stay as computed while the same list is shown.
                    groupFiscalDaysByDate(fiscalDayHistory)
                }

                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(RevCollTokens.spacingMedium),
                    verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
                ) {
                    // groupBy keeps keys in the order each label first appears in the input, and
                    // keeps days in input order within a group. No sorting happens here, so the
                    // caller's list order decides what is shown. Header keys are unique because
                    // each label is a distinct map key.
                    groupedDays.forEach { (dateLabel, days) ->
                        item(key = "header_$dateLabel") {
                            DateGroupHeader(dateLabel)
                        }

                        // LazyColumn keys must be unique across the whole list, so fiscalDayNumber
                        // must not repeat anywhere in fiscalDayHistory, not only within one group.
                        items(
                            items = days,
                            key = { it.fiscalDayNumber },
                        ) { fiscalDay ->
                            ModernFiscalDayCard(fiscalDay)
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun EmptyHistoryState() {
    Column(
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "No fiscal day history",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.titleMedium,
        )
        // The second line uses the same color as the title at 70% alpha, so it reads as secondary
        // text.
        Text(
            text = "Closed fiscal days will appear here",
            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

@Composable
private fun DateGroupHeader(label: String) {
    // The padding is larger above than below, so each header sits closer to the cards it labels
    // than to the previous group.
    Text(
        text = label,
        modifier = Modifier.padding(
            top = RevCollTokens.spacingSmall,
            bottom = RevCollTokens.spacingXS,
        ),
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.labelLarge,
    )
}

@Composable
private fun ModernFiscalDayCard(fiscalDay: FiscalDay, modifier: Modifier = Modifier) {
    // The when has no else branch, so a new status value needs its own branch here before this
    // compiles. Two badges differ from the enum names: CLOSE_INITIATED shows "CLOSING" and
    // CLOSE_FAILED shows "FAILED".
    val (statusColor, statusBadgeBackgroundColor, statusBadgeText) = when (fiscalDay.status) {
        FiscalDayHistoryStatus.OPEN -> Triple(
            MaterialTheme.extendedColorScheme.success,
            MaterialTheme.extendedColorScheme.successContainer,
            "OPEN",
        )

        FiscalDayHistoryStatus.CLOSED -> Triple(
            MaterialTheme.colorScheme.onSurfaceVariant,
            MaterialTheme.colorScheme.surfaceVariant,
            "CLOSED",
        )

        FiscalDayHistoryStatus.CLOSE_INITIATED -> Triple(
            MaterialTheme.extendedColorScheme.info,
            MaterialTheme.extendedColorScheme.infoContainer,
            "CLOSING",
        )

        FiscalDayHistoryStatus.CLOSE_FAILED -> Triple(
            MaterialTheme.colorScheme.error,
            MaterialTheme.colorScheme.errorContainer,
            "FAILED",
        )
    }

    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(RevCollTokens.cornerMedium),
        elevation = CardDefaults.cardElevation(
            defaultElevation = RevCollTokens.elevationSmall,
        ),
    ) {
        // height(IntrinsicSize.Min) gives the Row a definite height taken from its tallest child,
        // the content column. That lets the accent Box's fillMaxHeight stretch to the card's full
        // height. The accent has no content, so its width is only its padding: 4dp on each side,
        // 8dp in total.
        Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
            // Colored status accent on the left
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .background(statusColor)
                    .padding(horizontal = 4.dp)
                    .align(Alignment.CenterVertically),
            )

            // Card content
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(RevCollTokens.spacingMedium),
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS),
            ) {
                // Top row: Status indicator + Day number + Status badge
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The dot and day number are grouped in their own Row, so SpaceBetween in the
                    // parent pushes the status badge to the far right edge.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Status dot
                        Box(
                            modifier = Modifier
                                .size(12.dp)
                                .clip(RoundedCornerShape(50))
                                .background(statusColor),
                        )

                        // Day number
                        Text(
                            text = "Day #${fiscalDay.fiscalDayNumber}",
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.Bold,
                        )
                    }

                    // Status badge
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(RevCollTokens.cornerSmall))
                            .background(statusBadgeBackgroundColor)
                            .padding(
                                horizontal = RevCollTokens.spacingSmall,
                                vertical = RevCollTokens.spacingXS,
                            ),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // The badge text is drawn in the status color on that status's container
                        // background, which ties the badge visually to the dot and the left
                        // accent.
                        Text(
                            text = statusBadgeText,
                            color = statusColor,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }

                // Time range
                Text(
                    text = getTimeRangeText(fiscalDay),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )

                // Stats row: Receipt count + Revenue
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium),
                ) {
                    // Receipt count
                    Text(
                        text = "${fiscalDay.receiptCount} receipts",
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodySmall,
                    )

                    // Bullet separator
                    Text(
                        text = "\u2022",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )

                    // Revenue
                    Text(
                        text = "${formatCents(fiscalDay.totalRevenue)} revenue",
                        color = MaterialTheme.extendedColorScheme.success,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}

/**
 * Group fiscal days by date (today, yesterday, or formatted date)
 */
private fun groupFiscalDaysByDate(days: List<FiscalDay>): Map<String, List<FiscalDay>> {
    // LocalDate.now() uses the system default zone, the same zone getTimeRangeText uses for the
    // times shown on each card.
    val today = LocalDate.now()
    val yesterday = today.minusDays(1)
    val dateFormatter = DateTimeFormatter.ofPattern("EEEE, MMMM dd, yyyy")

    // LocalDate.parse expects ISO local-date text, such as LocalDate.toString() produces in the
    // previews. Any other format throws DateTimeParseException, which is not caught here.
    return days.groupBy { fiscalDay ->
        val date = LocalDate.parse(fiscalDay.date)
        // The when compares with equals, so only exact matches get TODAY or YESTERDAY. Any other
        // date, including a future one, gets the full weekday and month name in the default
        // locale, uppercased.
        when (date) {
            today -> "TODAY"
            yesterday -> "YESTERDAY"
            else -> date.format(dateFormatter).uppercase()
        }
    }
}

/**
 * Format time range for fiscal day card
 */
private fun getTimeRangeText(fiscalDay: FiscalDay): String {
    // An Instant carries no zone, so withZone is required; formatting it without one throws. The
    // "hh:mm a" pattern is a zero-padded 12-hour clock plus an AM/PM marker, so an instant at
    // 14:05 local time prints as "02:05 PM".
    val formatter = DateTimeFormatter.ofPattern("hh:mm a").withZone(ZoneId.systemDefault())
    val start = formatter.format(fiscalDay.openedAt)
    // A null closedAt means the day is still running, so only the opening time is shown, e.g.
    // "Opened 09:00 AM". Otherwise both times are joined, e.g. "09:00 AM - 05:30 PM".
    return if (fiscalDay.closedAt != null) {
        val end = formatter.format(fiscalDay.closedAt)
        "$start - $end"
    } else {
        "Opened $start"
    }
}

/**
 * Format cents to readable currency
 */
private fun formatCents(cents: Long): String {
    // Dividing by 100.0 gives a Double in dollars. For example, 36740 becomes 367.40 and prints as
    // "$367.40", while 3042789 becomes 30427.89 and falls into the K branch as "$30.4K".
    val dollars = cents / 100.0
    return when {
        // The M branch starts at 100,000,000 cents. String.format uses the default locale, so the
        // decimal separator can vary. Negative amounts always fall through to the last branch.
        dollars >= 1_000_000 -> String.format("$%.1fM", dollars / 1_000_000)
        dollars >= 1_000 -> String.format("$%.1fK", dollars / 1_000)
        else -> String.format("$%.2f", dollars)
    }
}

// Previews
@Preview(showBackground = true)
@Composable
private fun FiscalDayHistoryTab_Preview() {
    // The three sample days are dated today, yesterday and two days ago, producing one TODAY
    // header, one YESTERDAY header and one formatted-date header. The revenues 36740, 3042789 and
    // 21542445 print as "$367.40", "$30.4K" and "$215.4K". The open day has no closedAt, so it
    // shows the "Opened" text.
    RevCollTheme {
        FiscalDayHistoryTab(
            fiscalDayHistory = listOf(
                FiscalDay(
                    fiscalDayNumber = 173,
                    date = LocalDate.now().toString(),
                    status = FiscalDayHistoryStatus.OPEN,
                    openedAt = Instant.now().minusSeconds(3600L * 5),
                    closedAt = null,
                    receiptCount = 7,
                    totalRevenue = 36740,
                ),
                FiscalDay(
                    fiscalDayNumber = 172,
                    date = LocalDate.now().minusDays(1).toString(),
                    status = FiscalDayHistoryStatus.CLOSED,
                    openedAt = Instant.now().minusSeconds(3600L * 77),
                    closedAt = Instant.now().minusSeconds(3600L * 53),
                    receiptCount = 13,
                    totalRevenue = 3042789,
                ),
                FiscalDay(
                    fiscalDayNumber = 171,
                    date = LocalDate.now().minusDays(2).toString(),
                    status = FiscalDayHistoryStatus.CLOSED,
                    openedAt = Instant.now().minusSeconds(3600L * 101),
                    closedAt = Instant.now().minusSeconds(3600L * 77),
                    receiptCount = 15,
                    totalRevenue = 21542445,
                ),
            ),
            isLoading = false,
        )
    }
}

/**
 * An empty list with isLoading false reaches the EmptyHistoryState branch.
 */
@Preview(showBackground = true)
@Composable
private fun FiscalDayHistoryTab_Empty_Preview() {
    RevCollTheme {
        FiscalDayHistoryTab(
            fiscalDayHistory = emptyList(),
            isLoading = false,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun FiscalDayHistoryTab_Loading_Preview() {
    RevCollTheme {
        // isLoading is true here, so the indicator shows; the empty list is never checked because
        // the loading branch comes first.
        FiscalDayHistoryTab(
            fiscalDayHistory = emptyList(),
            isLoading = true,
        )
    }
}
