package com.dortedex.revcoll.ui.setup

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Sample content for the setup wizard screen, one entry per step shown:
 * welcome, permissions, API setup and completion.
 */
internal object ComposableSingletons {
    /**
     * Sample API setup step with the connection already verified. The token is sample text.
     * Callbacks are no-ops, and each sample remembers its own SnackbarHostState.
     */
    val lambda20867392: @Composable () -> Unit = {
        val state = SetupWizardUiState(
            step = SetupStep.API_SETUP,
            apiToken = "ABC123",
            isConnectionVerified = true,
        )
        SetupWizardScreenContent(
            uiState = state,
            onEvent = {},
            onNavigateToMain = {},
            onNavigateToPrinterSetup = {},
            onNavigateToEmployeeSetup = {},
            snackbarHostState = remember { SnackbarHostState() },
        )
    }

    /**
     * Sample welcome step with isLoading set to false.
     */
    val lambdaNeg1887590398: @Composable () -> Unit = {
        val state = SetupWizardUiState(
            step = SetupStep.WELCOME,
            isLoading = false,
        )
        SetupWizardScreenContent(
            uiState = state,
            onEvent = {},
            onNavigateToMain = {},
            onNavigateToPrinterSetup = {},
            onNavigateToEmployeeSetup = {},
            snackbarHostState = remember { SnackbarHostState() },
        )
    }

    /**
     * Sample permissions step with two items whose first boolean flags differ.
     * allPermissionsGranted is passed explicitly rather than computed here, so keep it false while
     * any listed item differs from the others.
     */
    val lambdaNeg933361503: @Composable () -> Unit = {
        val state = SetupWizardUiState(
            step = SetupStep.PERMISSIONS,
            permissions = listOf(
                PermissionItemState(
                    "Bluetooth",
                    "Required for printer connectivity",
                    true,
                    true,
                    "BLUETOOTH",
                ),
                PermissionItemState(
                    "Location",
                    "Required for Bluetooth scanning",
                    false,
                    true,
                    "LOCATION",
                ),
            ),
            allPermissionsGranted = false,
        )
        SetupWizardScreenContent(
            uiState = state,
            onEvent = {},
            onNavigateToMain = {},
            onNavigateToPrinterSetup = {},
            onNavigateToEmployeeSetup = {},
            snackbarHostState = remember { SnackbarHostState() },
        )
    }

    /**
     * Sample completion step where every summary flag is true except allPermissionsGranted, so the
     * summary shows one unmet item.
     */
    val lambdaNeg457184324: @Composable () -> Unit = {
        val state = SetupWizardUiState(
            step = SetupStep.COMPLETE,
            summary = SetupSummary(
                hasApiSettings = true,
                hasEmployees = true,
                hasPrinterConfigured = true,
                allPermissionsGranted = false,
            ),
        )
        SetupWizardScreenContent(
            uiState = state,
            onEvent = {},
            onNavigateToMain = {},
            onNavigateToPrinterSetup = {},
            onNavigateToEmployeeSetup = {},
            snackbarHostState = remember { SnackbarHostState() },
        )
    }
}
