/*
 * Lays out the FDMS management screen as a stateless composable. All data comes in as
 * FdmsManagementUiState, and every user action leaves either as an FdmsManagementUiEvent through
 * onEvent or through one of the navigation callbacks. The window width class and adaptive spacing
 * are read here and passed down to the box content together with the hoisted device-card expansion
 * flag, so the content gets all its layout inputs from one place.
 */
package com.dortedex.revcoll.ui.fdms

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.ui.components.indicators.RevCollPullToRefreshBox
import com.dortedex.revcoll.ui.components.layout.WindowWidthSizeClass
import com.dortedex.revcoll.ui.components.layout.rememberAdaptiveSpacing
import com.dortedex.revcoll.ui.components.layout.rememberWindowSizeClass
import java.time.Instant

/**
 * The FDMS management dashboard: device and fiscal-day cards and the links to history and queue,
 * under a top bar with back and refresh. Pull to refresh re-reads the server status.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FdmsManagementDashboard(
    uiState: FdmsManagementUiState,
    onEvent: (FdmsManagementUiEvent) -> Unit,
    onNavigateBack: () -> Unit,
    onNavigateToDeviceRegistration: () -> Unit,
    onNavigateToHistory: () -> Unit,
    onNavigateToQueue: () -> Unit,
    snackbarHostState: SnackbarHostState,
) {
    val spacing = rememberAdaptiveSpacing()
    // Only COMPACT counts as compact; every wider class is treated the same here.
    val isCompact = rememberWindowSizeClass().widthSizeClass == WindowWidthSizeClass.COMPACT
    // Held here so the device card keeps its expanded state when the layout switches.
    val isDeviceCardExpanded = remember { mutableStateOf(false) }

    // snackbarHostState belongs to the caller, which shows the messages; this Scaffold only hosts
    // them.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("FDMS Management") },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    IconButton(onClick = { onEvent(FdmsManagementUiEvent.RefreshStatus) }) {
                        Icon(Icons.Default.Refresh, contentDescription = "Refresh status")
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        RevCollPullToRefreshBox(
            isRefreshing = uiState.isRefreshing,
            onRefresh = { onEvent(FdmsManagementUiEvent.PullToRefresh) },
            modifier = Modifier.padding(padding),
        ) {
            // The returned composable lambda is invoked at once with the refresh box's scope as
            // its receiver. It is given the remembered MutableState itself rather than its value,
            // so it can both read and change the expansion.
            FdmsManagementDashboardBoxContent(
                spacing = spacing,
                uiState = uiState,
                isCompact = isCompact,
                onNavigateToDeviceRegistration = onNavigateToDeviceRegistration,
                onEvent = onEvent,
                onNavigateToHistory = onNavigateToHistory,
                onNavigateToQueue = onNavigateToQueue,
                isDeviceCardExpanded = isDeviceCardExpanded,
            ).invoke(this)
        }
    }
}

/** Sample state for the dashboard previews: a registered device with an open day. */
internal val previewUiState = FdmsManagementUiState(
    readiness = FdmsReadiness.Ready(deviceId = "12345", taxpayerName = "Sample Traders", tin = "1000000001", taxCount = 2),
    deviceInfo = DeviceInfo(
        deviceId = "12345",
        deviceSerial = "SN-001",
        taxpayerName = "Sample Traders",
        tin = "1000000001",
        vatNumber = null,
        certificateValidUntil = null,
        certificateExpired = false,
    ),
    currentFiscalDay = FiscalDayInfo(fiscalDayNumber = 42, openedAt = Instant.parse("2025-01-01T08:00:00Z"), isOpen = true),
    todayStatistics = FiscalStatistics(receiptCount = 12, totalRevenue = 154_000, taxAmount = 20_087),
    serverFiscalDayStatus = ServerFiscalDayStatus.OPEN,
    canCloseDay = true,
    applicableTaxes = listOf(ApplicableTax(taxId = 1, taxCode = "A", taxName = "Standard rated", taxPercent = 15.0)),
    pendingCount = 2,
    isInitialLoading = false,
)
