/*
 * Renders the fiscal device management dashboard as one scrolling column: an optional fiscal-day
 * time warning, the device status and fiscal day cards, a "Management" heading, then the history
 * and queue navigation cards. The class takes its state and callbacks once at construction, and
 * invoke composes them inside the caller's box. Device and fiscal day actions become
 * FdmsManagementUiEvent values sent through onEvent, while navigation calls the supplied lambdas
 * directly. The only state written here is the caller-owned isDeviceCardExpanded holder. Both
 * layouts read and flip that same holder, so switching layouts keeps the expanded state, and
 * isCompact picks stacked cards or equal-weight rows.
 */
package com.dortedex.revcoll.ui.fdms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudSync
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.dortedex.revcoll.ui.components.cards.DashboardBadge
import com.dortedex.revcoll.ui.components.cards.DashboardNavigationCard
import com.dortedex.revcoll.ui.components.layout.AdaptiveSpacing
import com.dortedex.revcoll.ui.fdms.components.FiscalDayTimeWarningBanner
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme

/**
 * uiState is a fixed val read during composition, so showing newer state means building a new
 * instance with the updated state.
 */
class FdmsManagementDashboardBoxContent(
    private val spacing: AdaptiveSpacing,
    private val uiState: FdmsManagementUiState,
    private val isCompact: Boolean,
    private val onNavigateToDeviceRegistration: () -> Unit,
    private val onEvent: (FdmsManagementUiEvent) -> Unit,
    private val onNavigateToHistory: () -> Unit,
    private val onNavigateToQueue: () -> Unit,
    private val isDeviceCardExpanded: MutableState<Boolean>,
) {
    /**
     * Called like a function with the caller's BoxScope; the order of the calls below is the
     * top-to-bottom order on screen.
     */
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        // fillMaxSize comes before verticalScroll, so the viewport takes the box size. Padding
        // comes after it, so the padding sits inside the scrolled content and moves with it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(spacing.screenPadding),
            verticalArrangement = Arrangement.spacedBy(spacing.contentSpacing),
        ) {
            // Warning banner (same for all screen sizes)
            if (uiState.fiscalDayTimeWarning != null) {
                // Composed only while a warning is present; hoursRemaining is passed through
                // unchanged from state.
                FiscalDayTimeWarningBanner(
                    warning = uiState.fiscalDayTimeWarning,
                    hoursRemaining = uiState.fiscalDayHoursRemaining
                )
            }

            // Main content - responsive layout
            if (isCompact) {
                // Compact: Stacked cards
                DeviceStatusCard(
                    readiness = uiState.readiness,
                    applicableTaxes = uiState.applicableTaxes,
                    isExpanded = isDeviceCardExpanded.value,
                    onToggleExpanded = { isDeviceCardExpanded.value = !isDeviceCardExpanded.value },
                    onRegisterDevice = onNavigateToDeviceRegistration,
                    onRetryValidation = { onEvent(FdmsManagementUiEvent.RetryValidation) }
                )

                // Open and close clicks are turned into OpenFiscalDay and CloseFiscalDay events.
                // Whether they are allowed is left to the card, through canOpenDay, canCloseDay
                // and closeBlockedReason. The card's ownership parameter receives
                // fiscalDayOperationStatus.
                FiscalDayDashboardCard(
                    currentFiscalDay = uiState.currentFiscalDay,
                    todayStatistics = uiState.todayStatistics,
                    serverFiscalDayStatus = uiState.serverFiscalDayStatus,
                    canOpenDay = uiState.canOpenDay,
                    canCloseDay = uiState.canCloseDay,
                    closeBlockedReason = uiState.closeBlockedReason,
                    ownership = uiState.fiscalDayOperationStatus,
                    isRefreshingStatus = uiState.isRefreshingStatus,
                    isInitialServerDataLoad = uiState.isInitialServerDataLoad,
                    onOpenFiscalDay = { onEvent(FdmsManagementUiEvent.OpenFiscalDay) },
                    onCloseFiscalDay = { onEvent(FdmsManagementUiEvent.CloseFiscalDay) }
                )
            } else {
                // Non-compact: Side-by-side layout
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(spacing.contentSpacing),
                    verticalAlignment = Alignment.Top
                ) {
                    // Takes the same arguments as the compact card plus weight(1f), so any
                    // argument change must be made in both branches to keep the layouts
                    // consistent.
                    DeviceStatusCard(
                        readiness = uiState.readiness,
                        applicableTaxes = uiState.applicableTaxes,
                        isExpanded = isDeviceCardExpanded.value,
                        onToggleExpanded = { isDeviceCardExpanded.value = !isDeviceCardExpanded.value },
                        onRegisterDevice = onNavigateToDeviceRegistration,
                        onRetryValidation = { onEvent(FdmsManagementUiEvent.RetryValidation) },
                        modifier = Modifier.weight(1f)
                    )

                    // Its weight matches the device card, so the row's width, less one
                    // contentSpacing gap, is split evenly between the two cards.
                    FiscalDayDashboardCard(
                        currentFiscalDay = uiState.currentFiscalDay,
                        todayStatistics = uiState.todayStatistics,
                        serverFiscalDayStatus = uiState.serverFiscalDayStatus,
                        canOpenDay = uiState.canOpenDay,
                        canCloseDay = uiState.canCloseDay,
                        closeBlockedReason = uiState.closeBlockedReason,
                        ownership = uiState.fiscalDayOperationStatus,
                        isRefreshingStatus = uiState.isRefreshingStatus,
                        isInitialServerDataLoad = uiState.isInitialServerDataLoad,
                        onOpenFiscalDay = { onEvent(FdmsManagementUiEvent.OpenFiscalDay) },
                        onCloseFiscalDay = { onEvent(FdmsManagementUiEvent.CloseFiscalDay) },
                        modifier = Modifier.weight(1f)
                    )
                }
            }

            // Action navigation cards
            Text(
                text = "Management",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier.padding(top = RevCollTokens.spacingSmall)
            )

            // Uses the same isCompact switch as the cards above, so the navigation cards stack or
            // sit side by side in step with them.
            if (isCompact) {
                // The history card has no state-dependent content; it always uses the secondary
                // palette and only forwards the tap to onNavigateToHistory.
                DashboardNavigationCard(
                    title = "Fiscal Day History",
                    description = "View past fiscal days",
                    icon = Icons.Default.History,
                    containerColor = MaterialTheme.colorScheme.secondaryContainer,
                    contentColor = MaterialTheme.colorScheme.secondary,
                    onNavigate = onNavigateToHistory
                )

                // Combined unsynced count. For example, 3 pending and 2 failed give 5, which
                // decides the description and whether a badge appears, and becomes the badge
                // count.
                val totalUnsynced = uiState.pendingCount + uiState.failedCount
                // With anything unsynced the description lists both counts, e.g. "Pending: 3
                // Failed: 2". When both counts are zero it reads "All receipts synced".
                DashboardNavigationCard(
                    title = "Fiscalization Queue",
                    description = if (totalUnsynced > 0) {
                        "Pending: ${uiState.pendingCount}  Failed: ${uiState.failedCount}"
                    } else {
                        "All receipts synced"
                    },
                    icon = Icons.Default.CloudSync,
                    containerColor = when {
                        // Failures take priority over pending items: failedCount 2 with
                        // pendingCount 5 still gives the error container.
                        uiState.failedCount > 0 -> MaterialTheme.colorScheme.errorContainer
                        // Reached only with no failures and at least one pending receipt; both
                        // counts at zero fall through to the success container.
                        uiState.pendingCount > 0 -> MaterialTheme.extendedColorScheme.warningContainer
                        else -> MaterialTheme.extendedColorScheme.successContainer
                    },
                    contentColor = when {
                        // Content color follows the same failed, pending, success priority as the
                        // container, so text and icon match the background.
                        uiState.failedCount > 0 -> MaterialTheme.colorScheme.error
                        uiState.pendingCount > 0 -> MaterialTheme.extendedColorScheme.warning
                        else -> MaterialTheme.extendedColorScheme.success
                    },
                    badge = if (totalUnsynced > 0) {
                        // The badge shows the combined total rather than either count alone, e.g.
                        // 5 for 3 pending and 2 failed.
                        DashboardBadge(
                            count = totalUnsynced,
                            containerColor = if (uiState.failedCount > 0) {
                                // Any failure turns the badge container red, even if most unsynced
                                // items are only pending.
                                MaterialTheme.colorScheme.error
                            } else {
                                // Only pending items remain here, since totalUnsynced is positive
                                // and failedCount is zero.
                                MaterialTheme.extendedColorScheme.warning
                            },
                            contentColor = if (uiState.failedCount > 0) {
                                MaterialTheme.colorScheme.onError
                            } else {
                                MaterialTheme.colorScheme.onError
                            }
                        )
                    } else {
                        // A null badge means the card shows no badge when every receipt is synced.
                        null
                    },
                    onNavigate = onNavigateToQueue
                )
            } else {
                // The wide layout puts both navigation cards in one row with equal weights,
                // mirroring the status cards above.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(spacing.contentSpacing),
                    verticalAlignment = Alignment.Top
                ) {
                    // Same static history card as the compact branch, with weight(1f) added for
                    // its half of the row.
                    DashboardNavigationCard(
                        title = "Fiscal Day History",
                        description = "View past fiscal days",
                        icon = Icons.Default.History,
                        containerColor = MaterialTheme.colorScheme.secondaryContainer,
                        contentColor = MaterialTheme.colorScheme.secondary,
                        onNavigate = onNavigateToHistory,
                        modifier = Modifier.weight(1f)
                    )

                    // Computed again in the wide branch with the same formula as the compact
                    // branch; the two must stay in step.
                    val totalUnsynced = uiState.pendingCount + uiState.failedCount
                    // Color, description and badge rules are identical to the compact queue card;
                    // only the weight modifier differs.
                    DashboardNavigationCard(
                        title = "Fiscalization Queue",
                        description = if (totalUnsynced > 0) {
                            "Pending: ${uiState.pendingCount}  Failed: ${uiState.failedCount}"
                        } else {
                            "All receipts synced"
                        },
                        icon = Icons.Default.CloudSync,
                        containerColor = when {
                            // Same priority as the compact card: any failure wins over pending
                            // items.
                            uiState.failedCount > 0 -> MaterialTheme.colorScheme.errorContainer
                            // Pending items get the warning container only when failedCount is
                            // zero.
                            uiState.pendingCount > 0 -> MaterialTheme.extendedColorScheme.warningContainer
                            else -> MaterialTheme.extendedColorScheme.successContainer
                        },
                        contentColor = when {
                            uiState.failedCount > 0 -> MaterialTheme.colorScheme.error
                            uiState.pendingCount > 0 -> MaterialTheme.extendedColorScheme.warning
                            else -> MaterialTheme.extendedColorScheme.success
                        },
                        badge = if (totalUnsynced > 0) {
                            // The badge count is again pending plus failed, shown only when that
                            // sum is above zero.
                            DashboardBadge(
                                count = totalUnsynced,
                                containerColor = if (uiState.failedCount > 0) {
                                    // Error badge color whenever failedCount is positive.
                                    MaterialTheme.colorScheme.error
                                } else {
                                    // Warning badge color when the unsynced items are all pending.
                                    MaterialTheme.extendedColorScheme.warning
                                },
                                contentColor = if (uiState.failedCount > 0) {
                                    MaterialTheme.colorScheme.onError
                                } else {
                                    MaterialTheme.colorScheme.onError
                                }
                            )
                        } else {
                            // No badge when nothing is unsynced.
                            null
                        },
                        onNavigate = onNavigateToQueue,
                        modifier = Modifier.weight(1f)
                    )
                }
            }

            // Adds spacingLarge below the last card, on top of the contentSpacing gap from
            // spacedBy, so the end of the scroll has extra room.
            Spacer(modifier = Modifier.height(RevCollTokens.spacingLarge))
        }
    }
}
