/*
 * Renders design-time previews of FdmsManagementDashboard, each wrapped in RevCollTheme so it
 * draws with the app theme. Each preview passes a UI state, five empty callbacks and a snackbar
 * host state. Three previews share previewUiState, and one builds its own state with no device
 * info.
 */
package com.dortedex.revcoll.ui.fdms

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.theme.RevCollTheme

/**
 * The first three previews pass identical arguments, so they differ only in their preview names.
 */
@Preview(name = "FDMS Dashboard – All Sections", group = "States", showBackground = true)
@Composable
internal fun FdmsManagementDashboardPreview() {
    RevCollTheme {
        // The five no-op lambdas fill the callback parameters by position, so taps do nothing. The
        // remember call keeps one SnackbarHostState across recompositions.
        FdmsManagementDashboard(
            previewUiState,
            {},
            {},
            {},
            {},
            {},
            remember { SnackbarHostState() }
        )
    }
}

@Preview(name = "FDMS Dashboard – Sections", group = "States", showBackground = true)
@Composable
internal fun FdmsManagementDashboardSectionsPreview() {
    RevCollTheme {
        FdmsManagementDashboard(
            previewUiState,
            {},
            {},
            {},
            {},
            {},
            remember { SnackbarHostState() }
        )
    }
}

@Preview(name = "FDMS Dashboard – Overview", group = "States", showBackground = true)
@Composable
internal fun FdmsManagementDashboardOverviewPreview() {
    RevCollTheme {
        FdmsManagementDashboard(
            previewUiState,
            {},
            {},
            {},
            {},
            {},
            remember { SnackbarHostState() }
        )
    }
}

@Preview(name = "FDMS Dashboard – No Device", group = "States", showBackground = true)
@Composable
internal fun FdmsManagementDashboardNoDevicePreview() {
    RevCollTheme {
        FdmsManagementDashboard(
            FdmsManagementUiState(
                deviceInfo = null
            ),
            {},
            {},
            {},
            {},
            {},
            remember { SnackbarHostState() }
        )
    }
}
