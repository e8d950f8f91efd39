/*
 * Builds a scrolling status screen for the fiscal day from the parameters it is given. It stacks
 * an optional expiry banner, the fiscal day card, an optional device card and the taxes section.
 * FdmsStatusTab keeps no state of its own and passes its values down. FiscalDayCard derives from
 * them whether its single button opens or closes the day, whether the button is enabled and what
 * it says, and sends taps to onOpenDay or onCloseDay. ServerInfoRow and ServerStatusBadge turn the
 * server status and its last counters into a colored badge and two value rows. Small helpers
 * format the opening time and cent totals, and the previews feed fixed sample states through the
 * same entry point.
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Support
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.ui.components.indicators.ProgressSize
import com.dortedex.revcoll.ui.components.indicators.RevCollCircularProgress
import com.dortedex.revcoll.ui.fdms.ApplicableTax
import com.dortedex.revcoll.ui.fdms.DeviceInfo
import com.dortedex.revcoll.ui.fdms.FiscalDayGuidance
import com.dortedex.revcoll.ui.fdms.FiscalDayInfo
import com.dortedex.revcoll.ui.fdms.FiscalDayOperationStatus
import com.dortedex.revcoll.ui.fdms.FiscalDayTimeWarning
import com.dortedex.revcoll.ui.fdms.FiscalStatistics
import com.dortedex.revcoll.ui.fdms.GuidanceSeverity
import com.dortedex.revcoll.ui.fdms.ServerFiscalDayStatus
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Composable for the FDMS Status tab.
 *
 * @param fiscalDayInfo Current fiscal day information
 * @param statistics Calculated fiscal statistics
 * @param deviceInfo Device information from FDMS
 * @param applicableTaxes List of applicable taxes formatted for display
 * @param guidance Guidance message for the fiscal day
 * @param isBusy Whether any operation is in progress
 * @param isOpening Whether the fiscal day is currently opening
 * @param statusMessage Status message to display
 * @param canClose Whether the fiscal day can be closed
 * @param isSyncing Whether a background sync is actively running
 * @param onOpenDay Callback when Open Fiscal Day is tapped
 * @param onCloseDay Callback when Close Fiscal Day is tapped
 */
@Composable
fun FdmsStatusTab(
    fiscalDayInfo: FiscalDayInfo?,
    statistics: FiscalStatistics?,
    deviceInfo: DeviceInfo?,
    applicableTaxes: List<ApplicableTax>,
    serverFiscalDayStatus: ServerFiscalDayStatus = ServerFiscalDayStatus.UNKNOWN,
    lastFiscalDayNo: Int? = null,
    lastReceiptGlobalNo: Long? = null,
    guidance: FiscalDayGuidance? = null,
    timeWarning: FiscalDayTimeWarning? = null,
    hoursRemaining: Double? = null,
    isBusy: Boolean,
    isOpening: Boolean,
    statusMessage: String?,
    canClose: Boolean,
    isSyncing: Boolean,
    closeStatus: FiscalDayOperationStatus = FiscalDayOperationStatus.IDLE,
    onOpenDay: () -> Unit,
    onCloseDay: () -> Unit,
    onRefresh: () -> Unit = {},
    isRefreshingStatus: Boolean = false,
    isDeviceOnline: Boolean = false,
    onEditTaxes: () -> Unit = {},
    isLoadingTaxes: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here: padding comes after verticalScroll, so the inner padding
    // scrolls with the content instead of staying fixed around the viewport. Children stack with
    // spacingMedium gaps in this order: the warning banner if any, the fiscal day card, the device
    // card when deviceInfo is present, the taxes section, and a trailing spacer that leaves room
    // below the last card when scrolled to the end.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(RevCollTokens.spacingMedium),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium)
    ) {
        // Time warning banner (shown at top when approaching limit or expired)
        if (timeWarning != null) {
            // hoursRemaining is passed through as given. A null value makes an approaching-limit
            // banner say the day expires "soon" instead of giving a count.
            FiscalDayTimeWarningBanner(
                warning = timeWarning,
                hoursRemaining = hoursRemaining
            )
        }

        // Fiscal Day Card
        FiscalDayCard(
            fiscalDayInfo = fiscalDayInfo,
            statistics = statistics,
            serverFiscalDayStatus = serverFiscalDayStatus,
            lastFiscalDayNo = lastFiscalDayNo,
            lastReceiptGlobalNo = lastReceiptGlobalNo,
            guidance = guidance,
            isBusy = isBusy,
            isOpening = isOpening,
            statusMessage = statusMessage,
            canClose = canClose,
            isSyncing = isSyncing,
            closeStatus = closeStatus,
            onOpenDay = onOpenDay,
            onCloseDay = onCloseDay,
            onRefresh = onRefresh,
            isRefreshingStatus = isRefreshingStatus,
            isDeviceOnline = isDeviceOnline
        )

        // Device Configuration (shown when device info is available)
        if (deviceInfo != null) {
            // With a null deviceInfo this card is left out entirely, so the taxes section sits
            // directly under the fiscal day card.
            DeviceConfigurationCard(
                deviceInfo = deviceInfo
            )
        }

        // Applicable Taxes
        ApplicableTaxesSection(
            taxes = applicableTaxes,
            onRefresh = onEditTaxes,
            isRefreshing = isLoadingTaxes
        )

        // Bottom spacing
        Spacer(modifier = Modifier.height(RevCollTokens.spacingLarge))
    }
}

/**
 * Lays out, top to bottom, the server status card, the offline strip, the open day's time and
 * totals, any guidance, one action button and the status text. Nothing is remembered between
 * recompositions. Every flag is recomputed from the parameters, so the button switches between
 * open and close only when the caller's fiscalDayInfo.isOpen changes.
 */
@Composable
private fun FiscalDayCard(
    fiscalDayInfo: FiscalDayInfo?,
    statistics: FiscalStatistics?,
    serverFiscalDayStatus: ServerFiscalDayStatus,
    lastFiscalDayNo: Int?,
    lastReceiptGlobalNo: Long?,
    guidance: FiscalDayGuidance?,
    isBusy: Boolean,
    isOpening: Boolean,
    statusMessage: String?,
    canClose: Boolean,
    isSyncing: Boolean,
    closeStatus: FiscalDayOperationStatus = FiscalDayOperationStatus.IDLE,
    onOpenDay: () -> Unit,
    onCloseDay: () -> Unit,
    onRefresh: () -> Unit,
    isRefreshingStatus: Boolean,
    isDeviceOnline: Boolean = false,
    modifier: Modifier = Modifier
) {
    val isOpen = fiscalDayInfo?.isOpen ?: false
    // The outer card always uses the plain surface color, unlike ServerInfoRow, which tints itself
    // when values are missing.
    val backgroundColor = MaterialTheme.colorScheme.surface

    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = backgroundColor),
        elevation = CardDefaults.cardElevation(defaultElevation = RevCollTokens.elevationSmall)
    ) {
        Column(
            modifier = Modifier.padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium)
        ) {
            // A null fiscalDayInfo yields false, so "no data yet" and "day closed" render the same
            // way below: no offline strip, no opening-time line, no totals, and an Open button.
            val isDayOpen = fiscalDayInfo?.isOpen ?: false

            // ZIMRA Server Status Row (always visible on the card)
            ServerInfoRow(
                serverStatus = serverFiscalDayStatus,
                serverLastFiscalDayNo = lastFiscalDayNo,
                serverLastReceiptGlobalNo = lastReceiptGlobalNo,
                onRefresh = onRefresh,
                isRefreshingStatus = isRefreshingStatus
            )

            // Offline state — amber info strip when device can't reach internet
            if (isDayOpen && !isDeviceOnline) {
                // Shown only for an open day while offline. isDeviceOnline defaults to false both
                // here and in FdmsStatusTab, so a caller that never passes it sees this strip
                // whenever a day is open, as the day-open preview does.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(RevCollTokens.cornerMedium))
                        .background(MaterialTheme.extendedColorScheme.warning.copy(alpha = 0.1f))
                        .padding(RevCollTokens.spacingMedium)
                ) {
                    // The icon has no content description, so screen readers get the message only
                    // from the text beside it.
                    Icon(
                        imageVector = Icons.Default.Info,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = MaterialTheme.extendedColorScheme.warning
                    )
                    Text(
                        text = "Queued \u2014 syncs when online",
                        color = MaterialTheme.extendedColorScheme.warning,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }

            // Fiscal day details
            if (isDayOpen) {
                // openedAt is optional. When it is null the time line is skipped and the totals
                // row, if any, moves up.
                fiscalDayInfo?.openedAt?.let { opened ->
                    Text(
                        text = "Opened at ${formatInstantTime(opened)}",
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                // Statistics appear only for an open day. For a closed day they are not drawn even
                // when passed.
                if (statistics != null) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "${statistics.receiptCount} receipts",
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                        // formatCentsShort switches to thousands at 1,000 dollars. For example,
                        // 594_000 cents is 5940.0 dollars and shows as "$5.9K", while 71_500 cents
                        // shows as "$715".
                        Text(
                            text = formatCentsShort(statistics.totalRevenue),
                            style = MaterialTheme.typography.bodyLarge,
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }

            // Guidance sits outside the isDayOpen checks, so it appears above the button whether
            // or not a day is open.
            guidance?.let { GuidanceCard(guidance = it) }

            // Close is blocked while a close request is in progress
            val closeStatusActive = when (closeStatus) {
                // The opening steps are not a close, so they leave the button alone. IDLE is also
                // inactive. Any other status, such as CONFIRMING_CLOSE, is treated as a close
                // still in flight and blocks the button.
                FiscalDayOperationStatus.OPENING,
                FiscalDayOperationStatus.CONFIRMING_OPEN -> false
                else -> closeStatus != FiscalDayOperationStatus.IDLE
            }
            // Enablement reads isBusy, isDayOpen, canClose and closeStatusActive. A day that is not
            // open can never be closed from here, a caller's canClose = false keeps it disabled,
            // and a close in flight keeps the button disabled even when nothing else is busy.
            val isCloseButtonEnabled = !isBusy && isDayOpen && canClose && !closeStatusActive
            // Open is offered whenever no day is open, nothing is busy and no close is in flight.
            // A null fiscalDayInfo counts as "not open", so the Open button is enabled even before
            // any day data has loaded.
            val isOpenButtonEnabled = !isBusy && !isDayOpen && !closeStatusActive

            // Color.copy(alpha = ...) replaces the alpha rather than scaling it, so the
            // disabledContainerColor below is the base color at 0.4 alpha whichever branch chose
            // it. For example, an open day with canClose false gives isCloseButtonEnabled false,
            // takes the second branch, and the disabled container is toggleCloseActive at 0.4.
            // With no day open, primary is the base for both the enabled and the disabled look.
            val buttonColor = when {
                isDayOpen && isCloseButtonEnabled -> MaterialTheme.extendedColorScheme.toggleCloseActive
                isDayOpen -> MaterialTheme.extendedColorScheme.toggleCloseActive.copy(alpha = 0.4f)
                else -> MaterialTheme.colorScheme.primary
            }

            // The click branches on the same isDayOpen used for the label and the enabled flag.
            // While the close-in-flight text shows, both enabled flags are false, so no handler
            // fires under it.
            Button(
                onClick = {
                    if (isDayOpen) {
                        // Reached only while isCloseButtonEnabled is true, because a disabled
                        // button does not fire onClick. The caller owns what a close does and when
                        // isBusy or closeStatus change afterwards.
                        onCloseDay()
                    } else {
                        // Likewise reached only while isOpenButtonEnabled is true: no day open,
                        // not busy, and closeStatus is IDLE, OPENING or CONFIRMING_OPEN.
                        onOpenDay()
                    }
                },
                enabled = if (isDayOpen) isCloseButtonEnabled else isOpenButtonEnabled,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                shape = RoundedCornerShape(RevCollTokens.cornerMedium),
                colors = ButtonDefaults.buttonColors(
                    containerColor = buttonColor,
                    disabledContainerColor = buttonColor.copy(alpha = 0.4f),
                    contentColor = MaterialTheme.colorScheme.onPrimary,
                    disabledContentColor = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.6f)
                ),
                elevation = ButtonDefaults.buttonElevation(
                    defaultElevation = if (isDayOpen) RevCollTokens.elevationSmall else RevCollTokens.elevationMedium,
                    pressedElevation = RevCollTokens.elevationSmall
                )
            ) {
                // The label follows its own precedence, separate from enablement. isBusy or
                // isOpening comes first, then an active close status, then the day state.
                // isOpening changes only this label, because the enabled flags read isBusy but not
                // isOpening. For example, isOpening true, isBusy false and no day open give the
                // "Opening..." spinner on a button that is still enabled.
                when {
                    isBusy || isOpening -> {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
                        ) {
                            RevCollCircularProgress(
                                modifier = Modifier.size(ProgressSize.small),
                                color = MaterialTheme.colorScheme.onPrimary,
                                strokeWidth = 2.dp
                            )
                            // When both flags are set, isOpening decides the wording, so
                            // "Processing..." appears only for isBusy without isOpening.
                            Text(
                                if (isOpening) "Opening..." else "Processing...",
                                fontWeight = FontWeight.SemiBold,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                    // Reached only when neither isBusy nor isOpening is set. The button is already
                    // disabled in this state through isCloseButtonEnabled or isOpenButtonEnabled.
                    closeStatusActive -> {
                        Text(
                            text = when (closeStatus) {
                                // Only CONFIRMING_CLOSE gets its own wording. Every other active
                                // status falls back to the generic in-progress text.
                                FiscalDayOperationStatus.CONFIRMING_CLOSE ->
                                    "Close Pending — Syncing..."
                                else -> "Close Request in Progress..."
                            },
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    // Plain label for an open day with no busy flag and no active close. It can
                    // still be disabled when canClose is false.
                    isDayOpen -> {
                        Text(
                            text = "Close Fiscal Day",
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    else -> {
                        // This is also the label when fiscalDayInfo is null, since a missing day
                        // counts as not open.
                        Text(
                            text = "Open Fiscal Day",
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }

            // isNullOrEmpty skips only null and "". A blank string such as " " still produces a
            // Text that looks empty.
            if (!statusMessage.isNullOrEmpty()) {
                Text(
                    text = statusMessage,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

/**
 * Component to display ZIMRA Server Status and fiscal values in a card row format.
 * Shows a loading placeholder during the initial load.
 */
@Composable
private fun ServerInfoRow(
    serverStatus: ServerFiscalDayStatus,
    serverLastFiscalDayNo: Int?,
    serverLastReceiptGlobalNo: Long?,
    onRefresh: () -> Unit = {},
    isRefreshingStatus: Boolean = false,
    isInitialLoad: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Initial loading placeholder — shown before any data has been fetched
    if (isInitialLoad) {
        // The placeholder replaces the whole card, and the return keeps the normal card from also
        // being drawn.
        ServerInfoRowLoading(modifier = modifier)
        return
    }

    // Data is available only when the status is known and both counters are present
    val hasAllValues = serverStatus != ServerFiscalDayStatus.UNKNOWN &&
        serverLastFiscalDayNo != null &&
        serverLastReceiptGlobalNo != null

    // Card background - subtle indication if data incomplete
    val backgroundColor = if (hasAllValues) {
        // The full surface color is used only when all three values are present. A single missing
        // counter is enough for the tinted look.
        MaterialTheme.colorScheme.surface
    } else {
        // Subtle warning tint when no data available
        MaterialTheme.extendedColorScheme.warningContainer.copy(alpha = 0.3f)
    }

    // Elevation follows the same check. A complete card is raised with elevationSmall, and an
    // incomplete one lies flat with elevationNone.
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = backgroundColor),
        elevation = CardDefaults.cardElevation(
            defaultElevation = if (hasAllValues) RevCollTokens.elevationSmall else RevCollTokens.elevationNone
        )
    ) {
        Column(
            modifier = Modifier.padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
        ) {
            // Section header with status badge and refresh indicator
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "ZIMRA Server Status",
                    style = MaterialTheme.typography.labelLarge,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold
                )
                // The spinner and badge share this inner row, so a refresh spinner appears to the
                // left of the badge rather than replacing it.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS)
                ) {
                    // Show loading indicator when refreshing
                    if (isRefreshingStatus && !isInitialLoad) {
                        // Past the early return isInitialLoad is false, so this spinner shows
                        // exactly when isRefreshingStatus is true.
                        RevCollCircularProgress(
                            modifier = Modifier.size(ProgressSize.tiny),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            strokeWidth = 2.dp
                        )
                    }
                    // isInitialLoad is false at this point, so the badge does not take its loading
                    // branch from this call, and an UNKNOWN status reads "Unavailable".
                    ServerStatusBadge(
                        status = serverStatus,
                        isLoading = isInitialLoad
                    )
                }
            }

            // Guidance message when no data available
            if (!hasAllValues && !isRefreshingStatus) {
                // The hint is hidden while a refresh runs. An incomplete card therefore shows only
                // the spinner until the refresh flag clears, and the hint comes back if values are
                // still missing.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = RevCollTokens.spacingXS),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
                ) {
                    Icon(
                        imageVector = Icons.Default.Info,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.extendedColorScheme.warning
                    )
                    Text(
                        text = "Server data not available. Tap \"Refresh Status\" to fetch from ZIMRA server.",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }

            // Fiscal Day Number row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Fiscal Day Number:",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // Any non-null number gets a leading "#", so 2580 becomes "#2580" and 0 becomes
                // "#0". A null gives "Not Available" in the lighter, normal-weight style.
                Text(
                    text = if (serverLastFiscalDayNo != null) "#$serverLastFiscalDayNo" else "Not Available",
                    style = MaterialTheme.typography.bodyLarge,
                    color = if (serverLastFiscalDayNo != null) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurfaceVariant,
                    fontWeight = if (serverLastFiscalDayNo != null) FontWeight.Bold else FontWeight.Normal
                )
            }

            // Receipt Global Number row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Receipt Global Number:",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // Long.toString adds no grouping separators, so 1234567 is shown as "1234567". A
                // null again gives "Not Available".
                Text(
                    text = if (serverLastReceiptGlobalNo != null) serverLastReceiptGlobalNo.toString() else "Not Available",
                    style = MaterialTheme.typography.bodyLarge,
                    color = if (serverLastReceiptGlobalNo != null) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurfaceVariant,
                    fontWeight = if (serverLastReceiptGlobalNo != null) FontWeight.Bold else FontWeight.Normal
                )
            }

        }
    }
}

/**
 * Status badge with colored background showing the server fiscal day state
 */
@Composable
private fun ServerStatusBadge(
    status: ServerFiscalDayStatus,
    isLoading: Boolean = false,
    modifier: Modifier = Modifier
) {
    // While an unknown status is loading, show a neutral "Loading..." indicator
    // instead of "Unavailable"
    if (status == ServerFiscalDayStatus.UNKNOWN && isLoading) {
        // Only the UNKNOWN-and-loading pair takes this branch. A known status that is still
        // loading shows its normal colored badge.
        Row(
            modifier = modifier
                .clip(RoundedCornerShape(RevCollTokens.cornerSmall))
                .background(MaterialTheme.colorScheme.surfaceVariant)
                .padding(horizontal = RevCollTokens.spacingSmall, vertical = RevCollTokens.spacingXS),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS)
        ) {
            RevCollCircularProgress(
                modifier = Modifier.size(ProgressSize.tiny),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                strokeWidth = 2.dp
            )
            Text(
                text = "Loading...",
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        // Returning here skips the Triple lookup and the StatusBadge below.
        return
    }

    // This when has no else branch, so any new ServerFiscalDayStatus value needs a row here before
    // the file compiles. CLOSE_INITIATED is labeled "PROCESSING" instead of its own name, and
    // UNKNOWN and CLOSED share the same neutral colors, differing only in text.
    val (text, backgroundColor, textColor) = when (status) {
        ServerFiscalDayStatus.OPEN -> Triple("OPEN", MaterialTheme.extendedColorScheme.successContainer, MaterialTheme.extendedColorScheme.success)
        ServerFiscalDayStatus.CLOSED -> Triple("CLOSED", MaterialTheme.colorScheme.surfaceVariant, MaterialTheme.colorScheme.onSurfaceVariant)
        ServerFiscalDayStatus.CLOSE_INITIATED -> Triple("PROCESSING", MaterialTheme.colorScheme.primaryContainer, MaterialTheme.colorScheme.primary)
        ServerFiscalDayStatus.CLOSE_FAILED -> Triple("FAILED", MaterialTheme.colorScheme.errorContainer, MaterialTheme.colorScheme.error)
        ServerFiscalDayStatus.UNKNOWN -> Triple("Unavailable", MaterialTheme.colorScheme.surfaceVariant, MaterialTheme.colorScheme.onSurfaceVariant)
    }

    // The caller's modifier is applied to the badge box, the same as in the loading branch above.
    StatusBadge(
        text = text,
        backgroundColor = backgroundColor,
        textColor = textColor,
        modifier = modifier
    )
}

/**
 * Reusable guidance card that adapts color based on severity.
 */
@Composable
private fun GuidanceCard(
    guidance: FiscalDayGuidance,
    modifier: Modifier = Modifier
) {
    // These are declared without values and assigned once in each branch below. Kotlin's
    // definite-assignment check requires every severity branch to set all three, so a new
    // GuidanceSeverity value needs its own branch before this compiles.
    val containerColor: Color
    val iconTint: Color
    val icon: ImageVector

    when (guidance.severity) {
        GuidanceSeverity.INFO -> {
            containerColor = MaterialTheme.extendedColorScheme.infoContainer
            iconTint = MaterialTheme.extendedColorScheme.info
            icon = Icons.Default.Info
        }
        GuidanceSeverity.WARNING -> {
            containerColor = MaterialTheme.extendedColorScheme.warningContainer
            iconTint = MaterialTheme.extendedColorScheme.warning
            icon = Icons.Default.Warning
        }
        // ERROR draws on the standard Material error colors, while INFO and WARNING come from the
        // theme's extended scheme.
        GuidanceSeverity.ERROR -> {
            containerColor = MaterialTheme.colorScheme.errorContainer
            iconTint = MaterialTheme.colorScheme.error
            icon = Icons.Default.Error
        }
    }

    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = containerColor),
        elevation = CardDefaults.cardElevation(defaultElevation = RevCollTokens.elevationSmall)
    ) {
        Column(
            modifier = Modifier.padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
        ) {
            // Guidance message row with icon
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
            ) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = iconTint
                )
                // The message color stays onSurface for every severity. Only the container, icon
                // and support line change with severity.
                Text(
                    text = guidance.message,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Medium
                )
            }

            // Action steps with bullet indicators
            if (guidance.actions.isNotEmpty()) {
                // The action list and the support row both use the same 28.dp start padding, so
                // they line up with each other below the message row. An empty actions list skips
                // this column entirely.
                Column(
                    modifier = Modifier.padding(start = 28.dp),
                    verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS)
                ) {
                    // Actions are drawn in list order, one bullet row each. Duplicate strings
                    // appear as separate rows.
                    guidance.actions.forEach { action ->
                        Row(
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
                        ) {
                            Text(
                                text = "\u2022",
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                            Text(
                                text = action,
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                    }
                }
            }

            // Contact support section (if provided)
            guidance.contactSupport?.let { supportText ->
                Row(
                    modifier = Modifier.padding(start = 28.dp, top = RevCollTokens.spacingXS),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS)
                ) {
                    // The support icon and text reuse the severity tint chosen above, so an ERROR
                    // guidance shows its support line in the error color.
                    Icon(
                        imageVector = Icons.Default.Support,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = iconTint
                    )
                    Text(
                        text = supportText,
                        style = MaterialTheme.typography.bodySmall,
                        color = iconTint,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}

/**
 * Loading placeholder for ServerInfoRow during initial data load.
 * Shows a card with loading shimmer to indicate data is being fetched.
 */
@Composable
private fun ServerInfoRowLoading(
    modifier: Modifier = Modifier
) {
    // This uses the same surface color and elevationSmall as a complete ServerInfoRow card.
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = RevCollTokens.elevationSmall)
    ) {
        // The card supplies only color and elevation. All of its content comes from
        // ServerInfoRowLoadingContent.
        ServerInfoRowLoadingContent()
    }
}

/**
 * Body of the loading placeholder card, also held as its composable singleton.
 */
@Composable
internal fun ServerInfoRowLoadingContent() {
    // This uses the same header text and the same two row labels as ServerInfoRow, with fixed-size
    // blocks where the values would go.
    Column(
        modifier = Modifier.padding(RevCollTokens.spacingMedium),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
    ) {
        // Header row with shimmer placeholders
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "ZIMRA Server Status",
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold
            )

            // Loading indicator with spinner
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS)
            ) {
                // Unlike the badge's loading spinner, which uses onSurfaceVariant, this spinner is
                // tinted with the primary color.
                RevCollCircularProgress(
                    modifier = Modifier.size(ProgressSize.tiny),
                    color = MaterialTheme.colorScheme.primary,
                    strokeWidth = 2.dp
                )
                Text(
                    text = "Loading...",
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }

        // Shimmer placeholders for data rows
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Fiscal Day Number:",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            // Shimmer placeholder
            Box(
                modifier = Modifier
                    .width(60.dp)
                    .height(20.dp)
                    .clip(RoundedCornerShape(RevCollTokens.cornerSmall))
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                MaterialTheme.colorScheme.surfaceVariant,
                                MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
                                MaterialTheme.colorScheme.surfaceVariant
                            )
                        )
                    )
            )
        }

        // The second placeholder is 80.dp wide, against 60.dp for the first. Both are fixed
        // horizontal gradients with a half-transparent middle, and nothing here animates them.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Receipt Global Number:",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            // Shimmer placeholder
            Box(
                modifier = Modifier
                    .width(80.dp)
                    .height(20.dp)
                    .clip(RoundedCornerShape(RevCollTokens.cornerSmall))
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                MaterialTheme.colorScheme.surfaceVariant,
                                MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
                                MaterialTheme.colorScheme.surfaceVariant
                            )
                        )
                    )
            )
        }
    }
}

// ========================================
// Helper Functions
// ========================================

/**
 * Device details shared by the previews; the certificate is valid for a year from when this is read.
 */
private val demoDeviceInfo = DeviceInfo(
    "FD-12345",
    "SN-98765",
    "ABC Company",
    "123456789",
    "VAT-123",
    certificateValidUntil = Instant.now().plusSeconds(365L * 86400),
    certificateExpired = false,
)

/**
 * Status badge with colored background
 */
@Composable
private fun StatusBadge(
    text: String,
    backgroundColor: Color,
    textColor: Color,
    modifier: Modifier = Modifier
) {
    // Clipping comes before the background so the fill takes the rounded corners. Padding comes
    // after, so the text sits inside the colored area.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(RevCollTokens.cornerSmall))
            .background(backgroundColor)
            .padding(
                horizontal = RevCollTokens.spacingSmall,
                vertical = RevCollTokens.spacingXS
            )
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.labelMedium,
            color = textColor,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Format Instant to time string (e.g., "08:30 AM")
 */
private fun formatInstantTime(instant: Instant): String {
    // ofPattern uses the default locale, so the AM/PM marker follows it, and withZone makes the
    // Instant print in the device's time zone. For example, an instant at 14:05 local time prints
    // "02:05 PM", because "hh" keeps the leading zero. A new formatter is built on each call.
    val formatter = DateTimeFormatter.ofPattern("hh:mm a").withZone(ZoneId.systemDefault())
    return formatter.format(instant)
}

/**
 * Format cents to short currency format ($1.2K or $500).
 */
private fun formatCentsShort(cents: Long): String {
    // Dividing by 100.0 gives a Double, so amounts under a thousand dollars are rounded by "%.0f"
    // rather than truncated. String.format uses the default locale, so the decimal separator in
    // "5.9K" can differ by locale.
    val dollars = cents / 100.0
    return when {
        // For example, 250_000_000 cents is 2,500,000.0 dollars, which is at least a million, so
        // it gives "$2.5M".
        dollars >= 1_000_000 -> "$" + String.format("%.1fM", dollars / 1_000_000)
        // Thresholds are checked from the largest down. 99_950 cents is 999.5 dollars, which is
        // below 1_000, so it falls through to "%.0f" and rounds half up to "$1000". Negative
        // amounts also reach the last branch: -500 cents gives "$-5".
        dollars >= 1_000 -> "$" + String.format("%.1fK", dollars / 1_000)
        else -> "$" + String.format("%.0f", dollars)
    }
}

/**
 * Banner displayed when fiscal day is approaching expiry or has expired.
 */
@Composable
internal fun FiscalDayTimeWarningBanner(
    warning: FiscalDayTimeWarning,
    hoursRemaining: Double?,
    modifier: Modifier = Modifier
) {
    // Each branch builds a FiveValues in the order background, tint, icon, title and message,
    // matching the names of the five locals it is destructured into.
    val (backgroundColor, iconTint, icon, title, message) = when (warning) {
        FiscalDayTimeWarning.APPROACHING_LIMIT -> {
            // hoursRemaining is truncated, not rounded. For example, 2.7 gives "2 hours", 1.0
            // gives "1 hour", 0.5 gives "30 minutes" and 0.99 gives "59 minutes".
            val timeLeft = when {
                hoursRemaining == null -> "soon"
                hoursRemaining >= 1 -> {
                    val h = hoursRemaining.toInt()
                    "$h hour${if (h != 1) "s" else ""}"
                }
                else -> "${(hoursRemaining * 60).toInt()} minutes"
            }
            FiveValues(
                MaterialTheme.extendedColorScheme.warningContainer,
                MaterialTheme.extendedColorScheme.warning,
                Icons.Default.Timer,
                "Fiscal Day Closing Soon",
                "The fiscal day will expire in $timeLeft. Close it before the deadline to avoid issues."
            )
        }
        // The expired message does not use hoursRemaining, so any value passed along with EXPIRED
        // has no effect.
        FiscalDayTimeWarning.EXPIRED -> FiveValues(
            MaterialTheme.colorScheme.errorContainer,
            MaterialTheme.colorScheme.error,
            Icons.Default.Error,
            "Fiscal Day Expired",
            "This fiscal day has exceeded its 24-hour limit. Sales can continue and are " +
                    "still sent to ZIMRA, but close the fiscal day as soon as possible. If closing " +
                    "fails, contact Acme Helpdesk to request a manual close."
        )
    }

    // The card color comes from the chosen branch: warningContainer for an approaching limit, and
    // errorContainer once the day has expired.
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = backgroundColor),
        elevation = CardDefaults.cardElevation(defaultElevation = RevCollTokens.elevationSmall)
    ) {
        Row(
            modifier = Modifier.padding(RevCollTokens.spacingMedium),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = iconTint
            )
            // Title and message stack to the right of the icon. The row's top alignment keeps the
            // icon level with the title when the message wraps onto several lines.
            Column(
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS)
            ) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleSmall,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = message,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

/**
 * openedAt is built from Instant.now(), so the "Opened at" time changes each time the
 * preview renders.
 */
@Preview(showBackground = true)
@Composable
private fun FdmsStatusTab_DayOpen_Preview() {
    // The server status and the device-online flag are left at their defaults. This preview
    // therefore shows the "Unavailable" badge on a tinted server card, and, because the day is
    // open and isDeviceOnline defaults to false, the amber offline strip. The totals read "42
    // receipts" and "$5.9K".
    RevCollTheme {
        FdmsStatusTab(
            fiscalDayInfo = FiscalDayInfo(
                fiscalDayNumber = 2580,
                openedAt = Instant.now().minusSeconds(8 * 3600),
                isOpen = true
            ),
            statistics = FiscalStatistics(
                taxAmount = 54_000,  // $540 in cents
                receiptCount = 42,
                totalRevenue = 594_000,  // $5,940 in cents
            ),
            deviceInfo = demoDeviceInfo,
            applicableTaxes = listOf(
                ApplicableTax(1, "A", "Standard Rated (VAT) 15%", 15.0),
                ApplicableTax(3, "C", "Zero Rated 0%", 0.0)
            ),
            isBusy = false,
            isOpening = false,
            canClose = true,
            isSyncing = false,
            statusMessage = "Day is open.",
            onOpenDay = {},
            onCloseDay = {}
        )
    }
}

/**
 * With fiscalDayInfo null the day counts as not open, so the button reads "Open Fiscal Day" and is
 * enabled. The null deviceInfo hides the device card, and the empty tax list is still passed to
 * the taxes section.
 */
@Preview(showBackground = true)
@Composable
private fun FdmsStatusTab_NoDay_Preview() {
    RevCollTheme {
        FdmsStatusTab(
            fiscalDayInfo = null,
            statistics = null,
            deviceInfo = null,
            applicableTaxes = emptyList(),
            isBusy = false,
            isOpening = false,
            canClose = false,
            isSyncing = false,
            statusMessage = "No fiscal day open. Tap 'Open Fiscal Day' to start.",
            onOpenDay = {},
            onCloseDay = {}
        )
    }
}

/**
 * canClose is false here, so the "Close Fiscal Day" button is disabled and the status message tells
 * the user why closing should wait.
 */
@Preview(showBackground = true)
@Composable
private fun FdmsStatusTab_CloseBlocked_Preview() {
    // 71_500 cents is below a thousand dollars, so the totals row reads "3 receipts" and "$715".
    // canClose false alone disables the close button, which shows its container at 0.4 alpha.
    RevCollTheme {
        FdmsStatusTab(
            fiscalDayInfo = FiscalDayInfo(
                fiscalDayNumber = 2580,
                openedAt = Instant.now().minusSeconds(8 * 3600),
                isOpen = true
            ),
            statistics = FiscalStatistics(
                taxAmount = 6_500,
                receiptCount = 3,
                totalRevenue = 71_500,
            ),
            deviceInfo = demoDeviceInfo,
            applicableTaxes = listOf(
                ApplicableTax(1, "A", "Standard Rated (VAT) 15%", 15.0)
            ),
            isBusy = false,
            isOpening = false,
            canClose = false,
            isSyncing = false,
            statusMessage = "Day is open. Need 7 more sale(s) to close.",
            onOpenDay = {},
            onCloseDay = {}
        )
    }
}

/**
 * A failed close returns the status to IDLE, so this preview shows an enabled "Close Fiscal Day"
 * button rather than an in-progress label.
 */
@Preview(showBackground = true)
@Composable
private fun FdmsStatusTab_CloseFailed_Preview() {
    // This uses the same day and totals as the day-open preview, apart from the status message and
    // an explicit IDLE closeStatus, so isCloseButtonEnabled comes out true.
    RevCollTheme {
        FdmsStatusTab(
            fiscalDayInfo = FiscalDayInfo(
                fiscalDayNumber = 2580,
                openedAt = Instant.now().minusSeconds(8 * 3600),
                isOpen = true
            ),
            statistics = FiscalStatistics(
                taxAmount = 54_000,
                receiptCount = 42,
                totalRevenue = 594_000,
            ),
            deviceInfo = demoDeviceInfo,
            applicableTaxes = listOf(ApplicableTax(1, "A", "Standard Rated (VAT) 15%", 15.0)),
            isBusy = false,
            isOpening = false,
            canClose = true,
            isSyncing = false,
            statusMessage = "Close request failed. Please sync again.",
            closeStatus = FiscalDayOperationStatus.IDLE,
            onOpenDay = {},
            onCloseDay = {}
        )
    }
}

/**
 * CONFIRMING_CLOSE counts as active, so the button is disabled and reads "Close Pending —
 * Syncing...".
 */
@Preview(showBackground = true)
@Composable
private fun FdmsStatusTab_CloseInitiated_Preview() {
    // With CONFIRMING_CLOSE and isBusy false, the label check passes the busy branch and reaches
    // the closeStatusActive branch, while closeStatusActive also clears isCloseButtonEnabled.
    RevCollTheme {
        FdmsStatusTab(
            fiscalDayInfo = FiscalDayInfo(
                fiscalDayNumber = 2580,
                openedAt = Instant.now().minusSeconds(8 * 3600),
                isOpen = true
            ),
            statistics = FiscalStatistics(
                taxAmount = 54_000,
                receiptCount = 42,
                totalRevenue = 594_000,
            ),
            deviceInfo = demoDeviceInfo,
            applicableTaxes = listOf(ApplicableTax(1, "A", "Standard Rated (VAT) 15%", 15.0)),
            isBusy = false,
            isOpening = false,
            canClose = true,
            isSyncing = true,
            statusMessage = "Close request pending — processing...",
            closeStatus = FiscalDayOperationStatus.CONFIRMING_CLOSE,
            onOpenDay = {},
            onCloseDay = {}
        )
    }
}
