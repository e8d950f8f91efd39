/*
 * Holds composable lambdas that each build a fixed SetupWizardUiState and pass it straight to
 * SetupWizardScreenContent, so a step renders without any view model or event flow. Each lambda
 * creates its own state, so nothing is shared between entries. Any field a sample does not name
 * takes SetupWizardUiState's default value. Interacting with a rendered sample changes nothing,
 * because every callback ignores its input.
 */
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
     * Sample API setup step with a valid configuration. The tenant is sample text.
     * Callbacks are no-ops, and each sample remembers its own SnackbarHostState.
     */
    val lambda20867392: @Composable () -> Unit = {
        val state = SetupWizardUiState(
            currentStep = SetupStep.API_SETUP,
            tenantIdInput = "ABC123",
            tenantId = "ABC123",
            apiConfigValid = true,
        )
        SetupWizardScreenContent(
            uiState = state,
            onEvent = {},
            onRequestPermissions = {},
            onNavigateToDeviceRegistration = {},
            onSetupComplete = {},
            snackbarHostState = remember { SnackbarHostState() },
        )
    }

    /**
     * Sample welcome step. Only the step and isLoading are set, so this shows the welcome screen
     * with loading explicitly off and every other field at its default.
     */
    val lambdaNeg1887590398: @Composable () -> Unit = {
        val state = SetupWizardUiState(
            currentStep = SetupStep.WELCOME,
            isLoading = false,
        )
        SetupWizardScreenContent(
            uiState = state,
            onEvent = {},
            onRequestPermissions = {},
            onNavigateToDeviceRegistration = {},
            onSetupComplete = {},
            snackbarHostState = remember { SnackbarHostState() },
        )
    }

    /**
     * Sample permissions step with two PermissionItemState entries built from positional
     * arguments, so what each flag means follows that type's parameter order. The two items differ
     * in text, key and the third argument, which is true for Bluetooth and false for Location.
     * allPermissionsGranted is set directly here rather than being computed from the items.
     */
    val lambdaNeg933361503: @Composable () -> Unit = {
        val state = SetupWizardUiState(
            currentStep = SetupStep.PERMISSIONS,
            permissionItems = listOf(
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
            onRequestPermissions = {},
            onNavigateToDeviceRegistration = {},
            onSetupComplete = {},
            snackbarHostState = remember { SnackbarHostState() },
        )
    }

    /**
     * Sample completion step where every summary flag is true except permissionsGranted, so the
     * summary shows one unmet item.
     */
    val lambdaNeg457184324: @Composable () -> Unit = {
        val state = SetupWizardUiState(
            currentStep = SetupStep.COMPLETE,
            setupSummary = SetupSummary(
                apiConnected = true,
                permissionsGranted = false,
                printerConfigured = true,
                fdmsRegistered = true,
            ),
        )
        SetupWizardScreenContent(
            uiState = state,
            onEvent = {},
            onRequestPermissions = {},
            onNavigateToDeviceRegistration = {},
            onSetupComplete = {},
            snackbarHostState = remember { SnackbarHostState() },
        )
    }
}
