/*
 * Builds the home screen's scrollable body from one HomeUiState snapshot, a fiscal day time state
 * and adaptive spacing values. It stacks a fiscal-day warning banner, the shift card, optional
 * dashboard metrics and a "System Status" section of sync, FDMS and printer cards. Apart from the
 * remembered scroll position it keeps no state, and each callback it hands down just sends a
 * HomeUiEvent through onEvent. As a BoxScope extension it can only be called inside a Box.
 */
package com.dortedex.revcoll.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeState
import com.dortedex.revcoll.ui.components.FiscalDayWarningBanner
import com.dortedex.revcoll.ui.components.layout.AdaptiveSpacing
import com.dortedex.revcoll.ui.home.components.DashboardMetrics
import com.dortedex.revcoll.ui.home.components.FdmsStatusCard
import com.dortedex.revcoll.ui.home.components.PrinterInfoCard
import com.dortedex.revcoll.ui.home.components.SectionHeader
import com.dortedex.revcoll.ui.home.components.ShiftCard
import com.dortedex.revcoll.ui.home.components.SyncStatusCard

/**
 * Scrollable content for [HomeScreen] inside the shared [com.dortedex.revcoll.ui.components.RevCollPullToRefreshBox].
 */
@Composable
internal fun BoxScope.HomeScreenPullToRefreshContent(
    uiState: HomeUiState,
    fiscalDayTimeState: FiscalDayTimeState,
    adaptiveSpacing: AdaptiveSpacing,
    onEvent: (HomeUiEvent) -> Unit,
) {
    // Make the Column fill the parent box so it scrolls if content exceeds the screen height
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Fiscal day warning banner
        FiscalDayWarningBanner(
            timeState = fiscalDayTimeState,
            onManage = { onEvent(HomeUiEvent.FdmsCardClicked) },
        )

        // The card gets three separate flags: isShiftLoading as refresh, isShiftDataLoading as
        // loading and isShiftSyncing as syncing. Its refresh sends RefreshShiftsOnly, so only
        // shift data is requested rather than the whole screen.
        ShiftCard(
            activeShift = uiState.activeShift,
            availableShifts = uiState.availableShifts,
            duration = uiState.shiftDuration,
            isRefreshing = uiState.isShiftLoading,
            isLoading = uiState.isShiftDataLoading,
            isSyncing = uiState.isShiftSyncing,
            errorMessage = uiState.shiftErrorMessage,
            onRefresh = { onEvent(HomeUiEvent.RefreshShiftsOnly) },
            onRetry = { onEvent(HomeUiEvent.RetryShiftLoad) },
            onClick = { onEvent(HomeUiEvent.ShiftBannerClicked) },
        )

        // The spacer sits inside the condition so that a hidden dashboard leaves no empty gap
        // above the divider.
        if (uiState.shouldShowDashboard) {
            Spacer(modifier = Modifier.height(adaptiveSpacing.contentSpacing))
            DashboardMetrics(
                transactionCount = uiState.transactionCount,
                averageSale = uiState.averageTransaction,
                isLoading = uiState.isMetricsLoading,
            )
        }

        Spacer(modifier = Modifier.height(adaptiveSpacing.contentSpacing))

        // The divider splits the shift and metrics area from the system status cards below it.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.outlineVariant,
        )

        Spacer(modifier = Modifier.height(adaptiveSpacing.contentSpacing))

        SectionHeader(text = "System Status")

        Spacer(modifier = Modifier.height(adaptiveSpacing.itemSpacing))

        // isSyncing takes isAnySyncing, a combined flag, rather than one specific sync flag.
        SyncStatusCard(
            syncCardState = uiState.syncStatusCardState,
            transactionSyncSummary = uiState.transactionSyncSummary,
            isSyncing = uiState.isAnySyncing,
            onClick = { onEvent(HomeUiEvent.SyncStatusCardClicked) },
            onRetry = { onEvent(HomeUiEvent.RetrySyncLoad) },
        )

        // FDMS Status Card — shown for all non-NOT_CONFIGURED states.
        if (uiState.fdmsReadiness !is FdmsReadiness.NotConfigured) {
            // The spacer is inside the check, so the printer card moves up with no extra gap when
            // FDMS is not configured.
            Spacer(modifier = Modifier.height(adaptiveSpacing.itemSpacing))
            // The card shows loading while FDMS data loads, or while FDMS syncs only if readiness
            // is not operational; with operational readiness and a sync running, isLoading is
            // false, so the card keeps showing its current counts. It gets the same time state and
            // FdmsCardClicked event as the banner, so both lead to the same place.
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
                onClick = { onEvent(HomeUiEvent.FdmsCardClicked) },
                fiscalDayTimeState = fiscalDayTimeState,
                onRetry = { onEvent(HomeUiEvent.RetryFdmsLoad) },
            )
        }

        Spacer(modifier = Modifier.height(adaptiveSpacing.itemSpacing))
        // Unlike the FDMS card, the printer card is always shown, and isConfigured lets it present
        // the unconfigured case itself.
        PrinterInfoCard(
            printerName = uiState.printerName,
            printerAddress = uiState.printerAddress,
            isConfigured = uiState.isPrinterConfigured,
            isLoading = uiState.isPrinterDataLoading,
            errorMessage = uiState.printerError,
            onClick = { onEvent(HomeUiEvent.PrinterCardClicked) },
            onRetry = { onEvent(HomeUiEvent.RetryPrinterLoad) },
        )

        // This trailing spacer puts space after the last card at the bottom of the scrolled
        // content.
        Spacer(modifier = Modifier.height(adaptiveSpacing.contentSpacing))
    }
}
