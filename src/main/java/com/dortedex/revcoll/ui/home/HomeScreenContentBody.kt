/*
 * Lays out the Home screen as one vertically scrolling column built from a single HomeUiState
 * snapshot held by the constructor. Content() reads that snapshot top to bottom: fiscal warning
 * banner, shift card, optional dashboard metrics, a divider, the System Status cards (sync,
 * optional FDMS, printer), another divider, then the Quick Actions grid. Each user action reaches
 * the caller only by wrapping a HomeUiEvent in a lambda passed to onEvent. Content is a BoxScope
 * extension, so it can only be called inside a Box's content block.
 */
package com.dortedex.revcoll.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeState
import com.dortedex.revcoll.ui.components.FiscalDayWarningBanner
import com.dortedex.revcoll.ui.components.layout.AdaptiveSpacing
import com.dortedex.revcoll.ui.home.components.DashboardMetrics
import com.dortedex.revcoll.ui.home.components.FdmsStatusCard
import com.dortedex.revcoll.ui.home.components.PrinterInfoCard
import com.dortedex.revcoll.ui.home.components.QuickActionsGrid
import com.dortedex.revcoll.ui.home.components.SectionHeader
import com.dortedex.revcoll.ui.home.components.ShiftCard
import com.dortedex.revcoll.ui.home.components.SyncStatusCard

/**
 * Renders the scrollable Home content:
 * fiscal warning banner, shift card, dashboard metrics, system status cards, and quick actions.
 *
 * @property adaptiveSpacing Responsive spacing tokens for paddings, section gaps, and item spacing.
 * @property uiState Full UI state. Contains all data needed to render every content section.
 * @property quickActionsColumns Number of columns for [QuickActionsGrid] on the current screen width.
 * @property onEvent Event dispatcher; passed through to each sub-composable's callbacks.
 * @property fiscalDayTimeState Fiscal day time tracking state for warning banner.
 */
internal class HomeScreenContentBody(
    private val uiState: HomeUiState,
    private val onEvent: (HomeUiEvent) -> Unit,
    private val adaptiveSpacing: AdaptiveSpacing,
    private val quickActionsColumns: Int,
    private val fiscalDayTimeState: FiscalDayTimeState
) {

    @Composable
    fun BoxScope.Content() {
        // The scroll state is remembered so the scroll position survives recomposition when
        // uiState changes. Because padding comes after verticalScroll, the screen padding sits
        // inside the scrolled content and scrolls with it.
        val scrollState = rememberScrollState()

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(adaptiveSpacing.screenPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each callback is wrapped in remember keyed on onEvent, so a new lambda is made only
            // when onEvent changes. This banner sends the same FdmsCardClicked event as the FDMS
            // card, so both lead to the same destination.
            val onWarningClick = remember(onEvent) { { onEvent(HomeUiEvent.FdmsCardClicked) } }
            FiscalDayWarningBanner(fiscalDayTimeState, onWarningClick)

            // The shift card gets three separate flags: isShiftLoading as refreshing,
            // isShiftDataLoading as loading, and isShiftSyncing as syncing. Refresh, retry and
            // click each send their own event.
            ShiftCard(
                activeShift = uiState.activeShift,
                availableShifts = uiState.availableShifts,
                duration = uiState.shiftDuration,
                isRefreshing = uiState.isShiftLoading,
                isLoading = uiState.isShiftDataLoading,
                isSyncing = uiState.isShiftSyncing,
                errorMessage = uiState.shiftErrorMessage,
                onRefresh = remember(onEvent) { { onEvent(HomeUiEvent.RefreshShiftsOnly) } },
                onRetry = remember(onEvent) { { onEvent(HomeUiEvent.RetryShiftLoad) } },
                onClick = remember(onEvent) { { onEvent(HomeUiEvent.ShiftBannerClicked) } }
            )

            // The spacer sits inside the condition, so hiding the dashboard leaves no extra gap
            // above the divider.
            if (uiState.shouldShowDashboard) {
                Spacer(modifier = Modifier.height(adaptiveSpacing.contentSpacing))
                DashboardMetrics(
                    transactionCount = uiState.transactionCount,
                    averageSale = uiState.averageTransaction,
                    isLoading = uiState.isMetricsLoading
                )
            }

            // contentSpacing separates major sections such as dividers and headers, while
            // itemSpacing separates cards within a section.
            Spacer(modifier = Modifier.height(adaptiveSpacing.contentSpacing))
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.outlineVariant
            )

            Spacer(modifier = Modifier.height(adaptiveSpacing.contentSpacing))
            SectionHeader(text = "System Status")

            Spacer(modifier = Modifier.height(adaptiveSpacing.itemSpacing))

            // isSyncing comes from isAnySyncing, so the card can show activity from any sync, not
            // only the transaction summary it displays.
            SyncStatusCard(
                syncCardState = uiState.syncStatusCardState,
                transactionSyncSummary = uiState.transactionSyncSummary,
                isSyncing = uiState.isAnySyncing,
                onClick = remember(onEvent) { { onEvent(HomeUiEvent.SyncStatusCardClicked) } },
                onRetry = remember(onEvent) { { onEvent(HomeUiEvent.RetrySyncLoad) } }
            )

            // The FDMS card and its leading spacer are left out entirely when FDMS is
            // NotConfigured. Every other readiness state shows the card.
            if (uiState.fdmsReadiness !is FdmsReadiness.NotConfigured) {
                Spacer(modifier = Modifier.height(adaptiveSpacing.itemSpacing))

                // The card counts as loading while its data loads, or while FDMS is syncing and
                // readiness is not yet operational. For example, with data loading false, syncing
                // true and isOperational true, isLoading is false, so an operational card keeps
                // its content during a sync.
                FdmsStatusCard(
                    readiness = uiState.fdmsReadiness,
                    isFiscalDayOpen = uiState.isFiscalDayOpen,
                    fiscalDayNumber = uiState.fiscalDayNumber,
                    lastReceiptGlobalNo = uiState.lastReceiptGlobalNo,
                    pendingCount = uiState.fdmsPendingCount,
                    failedCount = uiState.fdmsFailedCount,
                    isLoading = uiState.isFdmsDataLoading ||
                            (uiState.isFdmsSyncing && !uiState.fdmsReadiness.isOperational),
                    isTestEnvironment = uiState.isFdmsTestEnvironment,
                    fiscalDayTimeState = fiscalDayTimeState,
                    onClick = remember(onEvent) { { onEvent(HomeUiEvent.FdmsCardClicked) } },
                    onRetry = remember(onEvent) { { onEvent(HomeUiEvent.RetryFdmsLoad) } }
                )
            }

            Spacer(modifier = Modifier.height(adaptiveSpacing.itemSpacing))

            PrinterInfoCard(
                printerName = uiState.printerName,
                printerAddress = uiState.printerAddress,
                isConfigured = uiState.isPrinterConfigured,
                isLoading = uiState.isPrinterDataLoading,
                errorMessage = uiState.printerError,
                onClick = remember(onEvent) { { onEvent(HomeUiEvent.PrinterCardClicked) } },
                onRetry = remember(onEvent) { { onEvent(HomeUiEvent.RetryPrinterLoad) } }
            )
            // This spacer follows the printer card directly, so the printer card is always the
            // last card in System Status.
            Spacer(modifier = Modifier.height(adaptiveSpacing.contentSpacing))
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.outlineVariant
            )

            Spacer(modifier = Modifier.height(adaptiveSpacing.contentSpacing))
            SectionHeader(text = "Quick Actions")

            Spacer(modifier = Modifier.height(adaptiveSpacing.itemSpacing))

            // The action list is rebuilt from uiState and onEvent on every recomposition of this
            // column. The column count comes from the constructor and is not derived here.
            QuickActionsGrid(
                actions = buildQuickActions(uiState, onEvent),
                columns = quickActionsColumns
            )
        }
    }
}
