/*
 * Shows a list of fiscal days, grouped under date headers, beside an optional detail pane showing
 * the selected day. FiscalDayHistoryScreen collects the view model's uiState and sends user
 * actions through onEvent. It also listens on uiEvents so that a NavigateBack event pops the
 * navigation back stack. FiscalDayHistoryContent chooses between a loading indicator, an empty
 * message and a LazyColumn that is built from groupFiscalDaysByDate. Each row is a FiscalDayCard,
 * which colours itself by status and formats its time range and revenue through the private
 * helpers at the end of the file. The previews build FiscalDayHistoryUiState and FiscalDay values
 * directly, without a view model.
 */
package com.dortedex.revcoll.ui.fdms.history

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.dortedex.revcoll.App
import com.dortedex.revcoll.ui.components.indicators.RevCollLoadingIndicator
import com.dortedex.revcoll.ui.components.indicators.RevCollPullToRefreshBox
import com.dortedex.revcoll.ui.components.layout.ListDetailLayout
import com.dortedex.revcoll.ui.components.layout.WindowWidthSizeClass
import com.dortedex.revcoll.ui.components.layout.rememberWindowSizeClass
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
 * The default view model is built with the factory from the App's appComponent, so the application
 * context must be App. If appComponent is null, composing this screen throws IllegalStateException
 * instead of falling back to a default factory.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FiscalDayHistoryScreen(
    navController: NavController,
    viewModel: FiscalDayHistoryViewModel = viewModel<FiscalDayHistoryViewModel>(
        factory = (LocalContext.current.applicationContext as App).appComponent?.viewModelFactory()
            ?: throw IllegalStateException("AppComponent not initialized"),
    ),
) {
    // Each new uiState value recomposes the screen, and both panes read from this single snapshot.
    val uiState by viewModel.uiState.collectAsState()
    val layoutInfo = rememberWindowSizeClass()
    // Only the list highlight depends on this flag: on compact width the list receives a null
    // selection, so no card is drawn as selected.
    val isCompact = layoutInfo.widthSizeClass == WindowWidthSizeClass.COMPACT

    // Keyed on Unit, so the collector starts once when the screen enters composition and is not
    // restarted on recomposition; it is cancelled when the screen leaves composition. Event types
    // other than NavigateBack are ignored here.
    LaunchedEffect(Unit) {
        viewModel.uiEvents.collect { event ->
            if (event is FiscalDayHistoryUiEvent.NavigateBack) {
                navController.popBackStack()
            }
        }
    }

    // The Scaffold's inner padding goes to both panes so that content clears the top app bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = "Fiscal Day History") },
                navigationIcon = {
                    IconButton(onClick = { viewModel.onEvent(FiscalDayHistoryUiEvent.NavigateBack) }) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Back",
                        )
                    }
                },
            )
        },
    ) { padding ->
        ListDetailLayout(
            showDetail = uiState.hasSelection,
            listPane = {
                FiscalDayHistoryContent(
                    uiState = uiState,
                    onRefresh = { viewModel.onEvent(FiscalDayHistoryUiEvent.Refresh) },
                    onFiscalDayClick = { viewModel.onEvent(FiscalDayHistoryUiEvent.SelectFiscalDay(it)) },
                    selectedFiscalDayNumber = if (isCompact) null else uiState.selectedFiscalDayNumber,
                    contentPadding = padding,
                )
            },
            detailPane = {
                val selectedDay = uiState.fiscalDayHistory.firstOrNull {
                    // Matches by fiscal day number, and the first match wins. If no day matches,
                    // for example because the selection is null or a refresh dropped that day, the
                    // detail pane renders nothing.
                    it.fiscalDayNumber == uiState.selectedFiscalDayNumber
                }
                if (selectedDay != null) {
                    // The detail copy is not clickable in effect, since onClick does nothing, and
                    // isSelected gives it the primaryContainer colour.
                    FiscalDayCard(
                        fiscalDay = selectedDay,
                        onClick = {},
                        isSelected = true,
                        modifier = Modifier.padding(padding),
                    )
                }
            },
        )
    }
}

/**
 * Centred placeholder that FiscalDayHistoryContent shows when the state reports an empty history
 * and is not loading.
 */
@Composable
private fun EmptyHistoryState() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
        ) {
            Icon(
                imageVector = Icons.Filled.History,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Text(
                text = "No fiscal day history",
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // The secondary line uses the same colour as the title at 70% alpha, so it reads as
            // less prominent.
            Text(
                text = "Closed fiscal days will appear here",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
            )
        }
    }
}

/**
 * Draws a day as a card with a status strip, a status dot, a status badge, the time range and the
 * totals. The three when expressions are exhaustive over FiscalDayHistoryStatus, so adding a
 * status value fails compilation here until each one handles it.
 */
@Composable
internal fun FiscalDayCard(
    fiscalDay: FiscalDay,
    onClick: () -> Unit,
    isSelected: Boolean = false,
    modifier: Modifier = Modifier,
) {
    val statusColor = when (fiscalDay.status) {
        FiscalDayHistoryStatus.OPEN -> MaterialTheme.extendedColorScheme.success
        FiscalDayHistoryStatus.CLOSED -> MaterialTheme.colorScheme.onSurfaceVariant
        FiscalDayHistoryStatus.CLOSE_INITIATED -> MaterialTheme.extendedColorScheme.info
        FiscalDayHistoryStatus.CLOSE_FAILED -> MaterialTheme.colorScheme.error
    }
    val statusContainerColor = when (fiscalDay.status) {
        FiscalDayHistoryStatus.OPEN -> MaterialTheme.extendedColorScheme.successContainer
        FiscalDayHistoryStatus.CLOSED -> MaterialTheme.colorScheme.surfaceVariant
        FiscalDayHistoryStatus.CLOSE_INITIATED -> MaterialTheme.extendedColorScheme.infoContainer
        FiscalDayHistoryStatus.CLOSE_FAILED -> MaterialTheme.colorScheme.errorContainer
    }
    val statusText = when (fiscalDay.status) {
        FiscalDayHistoryStatus.OPEN -> "OPEN"
        FiscalDayHistoryStatus.CLOSED -> "CLOSED"
        // CLOSE_INITIATED is shown to the user as "CLOSING" rather than by its enum name.
        FiscalDayHistoryStatus.CLOSE_INITIATED -> "CLOSING"
        FiscalDayHistoryStatus.CLOSE_FAILED -> "FAILED"
    }

    // A selected card takes primaryContainer as its container colour, and every other card keeps
    // the default card colours.
    Card(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(RevCollTokens.cornerMedium),
        colors = if (isSelected) {
            CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.primaryContainer,
            )
        } else {
            CardDefaults.cardColors()
        },
        elevation = CardDefaults.cardElevation(defaultElevation = RevCollTokens.elevationSmall),
    ) {
        // IntrinsicSize.Min caps the row at its content's height, so the strip's fillMaxHeight
        // matches the text column instead of growing without bound. The strip has no content, and
        // the background is applied before the 4dp horizontal padding, so the coloured area is 8dp
        // wide.
        Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
            // Status-coloured strip along the card's leading edge
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .background(statusColor)
                    .padding(horizontal = 4.dp)
                    .align(Alignment.CenterVertically),
            )
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(RevCollTokens.spacingMedium),
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A RoundedCornerShape(50) means 50 percent corners, which turns this 12dp
                        // square into a circle.
                        Box(
                            modifier = Modifier
                                .size(12.dp)
                                .clip(RoundedCornerShape(50))
                                .background(statusColor),
                        )
                        Text(
                            text = "Day #${fiscalDay.fiscalDayNumber}",
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(RevCollTokens.cornerSmall))
                            .background(statusContainerColor)
                            .padding(
                                horizontal = RevCollTokens.spacingSmall,
                                vertical = RevCollTokens.spacingXS,
                            ),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Text(
                            text = statusText,
                            color = statusColor,
                            style = MaterialTheme.typography.labelSmall,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
                // Shows either a start and end time or "Opened" with the start time, depending on
                // whether closedAt is set.
                Text(
                    text = getTimeRangeText(fiscalDay),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium),
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "${fiscalDay.receiptCount} receipts",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Medium,
                    )
                    Text(
                        text = "•",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    // Revenue is stored in cents and abbreviated by formatCents, so 2_834_000
                    // cents is shown as "$28.3K revenue".
                    Text(
                        text = "${formatCents(fiscalDay.totalRevenue)} revenue",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.extendedColorScheme.success,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }
    }
}

/**
 * Section label placed above each date group in the LazyColumn; the date string arrives already
 * formatted.
 */
@Composable
internal fun DateGroupHeader(
    date: String,
) {
    Text(
        text = date,
        style = MaterialTheme.typography.labelLarge,
        fontWeight = FontWeight.Bold,
        color = MaterialTheme.colorScheme.primary,
        modifier = Modifier.padding(top = RevCollTokens.spacingSmall, bottom = RevCollTokens.spacingXS),
    )
}

/**
 * Loading is checked before empty, so an empty list that is still loading shows the spinner. The
 * pull-to-refresh wrapper surrounds all three states, so a refresh is possible from the empty
 * state too.
 */
@Composable
internal fun FiscalDayHistoryContent(
    uiState: FiscalDayHistoryUiState,
    onRefresh: () -> Unit,
    onFiscalDayClick: (Int) -> Unit,
    selectedFiscalDayNumber: Int? = null,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    modifier: Modifier = Modifier,
) {
    RevCollPullToRefreshBox(
        isRefreshing = uiState.isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier.fillMaxSize(),
    ) {
        if (uiState.isLoading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                RevCollLoadingIndicator()
            }
        } else if (uiState.isEmpty) {
            EmptyHistoryState()
        } else {
            // Grouping is redone only when the list changes. The TODAY and YESTERDAY labels are
            // therefore worked out against the date at the time of grouping and stay the same
            // until a new list arrives.
            val grouped = remember(uiState.fiscalDayHistory) {
                groupFiscalDaysByDate(uiState.fiscalDayHistory)
            }
            // The Scaffold's top and bottom insets are added to the medium spacing, while the
            // horizontal padding uses only the token spacing.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                    start = RevCollTokens.spacingMedium,
                    top = contentPadding.calculateTopPadding() + RevCollTokens.spacingMedium,
                    end = RevCollTokens.spacingMedium,
                    bottom = contentPadding.calculateBottomPadding() + RevCollTokens.spacingMedium,
                ),
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
            ) {
                // Header keys are strings and card keys are Int fiscal day numbers, so the two
                // kinds never collide. Fiscal day numbers must be unique across the whole list,
                // because LazyColumn rejects duplicate keys.
                grouped.forEach { (date, daysInDate) ->
                    item(key = "header_$date") {
                        DateGroupHeader(date = date)
                    }
                    // Cards are emitted by index into the group list, so the key, the click
                    // callback and the selection check all read the same element.
                    items(
                        count = daysInDate.size,
                        key = { daysInDate[it].fiscalDayNumber },
                    ) { index ->
                        FiscalDayCard(
                            fiscalDay = daysInDate[index],
                            onClick = { onFiscalDayClick(daysInDate[index].fiscalDayNumber) },
                            isSelected = daysInDate[index].fiscalDayNumber == selectedFiscalDayNumber,
                        )
                    }
                }
            }
        }
    }
}

// Groups days under TODAY, YESTERDAY or an upper-cased full date, keeping the list order
private fun groupFiscalDaysByDate(
    days: List<FiscalDay>,
): Map<String, List<FiscalDay>> {
    // "Today" is taken from the system default time zone when grouping runs.
    val today = LocalDate.now()
    val yesterday = today.minusDays(1)
    // Full weekday name, full month name, a two-digit day and a four-digit year, in the default
    // locale; the result is upper-cased below.
    val displayFormatter = DateTimeFormatter.ofPattern("EEEE, MMMM dd, yyyy")

    // groupBy keeps keys in the order each one first appears, and keeps the days' list order
    // within each group. Days with the same date that are not adjacent are merged into the earlier
    // group. The date is parsed as an ISO local date, and any other format throws
    // DateTimeParseException.
    return days.groupBy { fiscalDay ->
        val date = LocalDate.parse(fiscalDay.date)
        // A day is labelled TODAY or YESTERDAY when its date equals one of those two dates, and
        // gets the formatted full date otherwise.
        when (date) {
            today -> "TODAY"
            yesterday -> "YESTERDAY"
            else -> date.format(displayFormatter).uppercase()
        }
    }
}

/**
 * An Instant carries no time zone, so the formatter needs withZone to format openedAt and
 * closedAt; the times are shown in the device's zone on a 12-hour clock with an AM/PM marker.
 */
private fun getTimeRangeText(fiscalDay: FiscalDay): String {
    val formatter = DateTimeFormatter.ofPattern("hh:mm a")
        .withZone(ZoneId.systemDefault())
    val start = formatter.format(fiscalDay.openedAt)
    // An open day has a null closedAt, so it shows only its start, such as "Opened" followed by
    // the time. A closed day shows "start - end".
    return if (fiscalDay.closedAt != null) {
        val end = formatter.format(fiscalDay.closedAt)
        "$start - $end"
    } else {
        "Opened $start"
    }
}

/**
 * Converts cents to dollars with floating-point division and then abbreviates large amounts.
 * 150_000_000 cents gives 1_500_000.0 dollars, shown as "$1.5M". 2_834_000 cents gives 28_340.0,
 * shown as "$28.3K". 999 cents gives 9.99, shown as "$9.99". Negative amounts fall through to the
 * two-decimal branch. String.format uses the default locale, so the decimal separator may vary.
 */
private fun formatCents(cents: Long): String {
    val dollars = cents / 100.0
    return when {
        // The thresholds are checked from largest to smallest, so an amount of a million dollars
        // or more never reaches the K branch.
        dollars >= 1_000_000 -> String.format("\$%.1fM", dollars / 1_000_000)
        dollars >= 1_000 -> String.format("\$%.1fK", dollars / 1_000)
        else -> String.format("\$%.2f", dollars)
    }
}

/**
 * Sample state with one open day dated today, opened eight hours ago (28_800 s), and one closed
 * day dated yesterday, open from 24 hours ago until 16 hours ago. With no selection passed, no
 * card is highlighted.
 */
@Composable
@Preview(name = "FiscalDay History Content", showBackground = true)
private fun FiscalDayHistoryContentPreview() {
    RevCollTheme {
        FiscalDayHistoryContent(
            uiState = FiscalDayHistoryUiState(
                fiscalDayHistory = listOf(
                    FiscalDay(
                        fiscalDayNumber = 142,
                        date = LocalDate.now().toString(),
                        openedAt = Instant.now().minusSeconds(28_800),
                        closedAt = null,
                        receiptCount = 47,
                        totalRevenue = 1_245_000,
                        status = FiscalDayHistoryStatus.OPEN,
                    ),
                    FiscalDay(
                        fiscalDayNumber = 141,
                        date = LocalDate.now().minusDays(1).toString(),
                        openedAt = Instant.now().minusSeconds(86_400),
                        closedAt = Instant.now().minusSeconds(57_600),
                        receiptCount = 82,
                        totalRevenue = 2_834_000,
                        status = FiscalDayHistoryStatus.CLOSED,
                    ),
                ),
            ),
            onRefresh = {},
            onFiscalDayClick = {},
        )
    }
}

/**
 * Renders only the placeholder, without the pull-to-refresh wrapper or a view model.
 */
@Preview(name = "FiscalDay History Empty", showBackground = true)
@Composable
private fun FiscalDayHistoryEmptyPreview() {
    RevCollTheme {
        EmptyHistoryState()
    }
}

/**
 * At 800dp wide, this shows the list with the first sample day highlighted and the same day in the
 * detail pane.
 */
@Composable
@Preview(name = "FiscalDay History ListDetail Medium", widthDp = 800, heightDp = 600, showBackground = true)
private fun FiscalDayHistoryListDetailPreview() {
    val sampleDays = listOf(
        FiscalDay(
            fiscalDayNumber = 142,
            date = LocalDate.now().toString(),
            openedAt = Instant.now().minusSeconds(28_800),
            closedAt = null,
            receiptCount = 47,
            totalRevenue = 1_245_000,
            status = FiscalDayHistoryStatus.OPEN,
        ),
        FiscalDay(
            fiscalDayNumber = 141,
            date = LocalDate.now().minusDays(1).toString(),
            openedAt = Instant.now().minusSeconds(86_400),
            closedAt = Instant.now().minusSeconds(57_600),
            receiptCount = 82,
            totalRevenue = 2_834_000,
            status = FiscalDayHistoryStatus.CLOSED,
        ),
    )
    RevCollTheme {
        // showDetail is fixed to true, and the detail card is given the first day directly instead
        // of being looked up from a selection.
        ListDetailLayout(
            showDetail = true,
            listPane = {
                FiscalDayHistoryContent(
                    uiState = FiscalDayHistoryUiState(fiscalDayHistory = sampleDays),
                    onRefresh = {},
                    onFiscalDayClick = {},
                    selectedFiscalDayNumber = sampleDays.first().fiscalDayNumber,
                )
            },
            detailPane = {
                FiscalDayCard(
                    fiscalDay = sampleDays.first(),
                    onClick = {},
                    isSelected = true,
                )
            },
        )
    }
}
