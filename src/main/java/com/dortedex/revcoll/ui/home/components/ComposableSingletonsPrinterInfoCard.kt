package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.R
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Fully populated case: name, address and configured flag all set.
 */
internal val printerConnectedPreview: @Composable () -> Unit = @Composable {
    PrinterInfoCard(
        printerName = "Zebra ZQ520",
        printerAddress = "AA:BB:CC:DD:EE:FF",
        isConfigured = true,
        onRetry = {},
        onClick = {},
        modifier = Modifier.padding(RevCollTokens.spacingMedium),
    )
}

/**
 * Name and address are null, so the card renders with no device details.
 */
internal val printerDisconnectedPreview: @Composable () -> Unit = @Composable {
    PrinterInfoCard(
        printerName = null,
        printerAddress = null,
        isConfigured = false,
        onRetry = {},
        onClick = {},
        modifier = Modifier.padding(RevCollTokens.spacingMedium),
    )
}

/**
 * isLoading is true while isConfigured stays false, covering the state before settings load.
 */
internal val printerConnectingPreview: @Composable () -> Unit = @Composable {
    PrinterInfoCard(
        printerName = null,
        printerAddress = null,
        isConfigured = false,
        isLoading = true,
        onRetry = {},
        onClick = {},
        modifier = Modifier.padding(RevCollTokens.spacingMedium),
    )
}

/**
 * Differs from the unconfigured case only by errorMessage, so the error text is shown in
 * isolation.
 */
internal val printerSettingsErrorPreview: @Composable () -> Unit = @Composable {
    PrinterInfoCard(
        printerName = null,
        printerAddress = null,
        isConfigured = false,
        errorMessage = "Failed to load printer settings",
        onRetry = {},
        onClick = {},
        modifier = Modifier.padding(RevCollTokens.spacingMedium),
    )
}

// Content of the retry button: refresh icon followed by the retry label
internal val retryButtonContent: @Composable RowScope.() -> Unit = @Composable {
    // No content description, because the retry label beside it already names the action and
    // screen readers would otherwise announce it twice.
    Icon(
        imageVector = Icons.Default.Refresh,
        contentDescription = null,
        modifier = Modifier.size(16.dp),
    )
    Spacer(modifier = Modifier.width(RevCollTokens.spacingXS))
    Text(stringResource(R.string.retry))
}
