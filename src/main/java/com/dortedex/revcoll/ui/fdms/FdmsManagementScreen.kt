/*
 * Connects FdmsManagementViewModel to navigation and to the dashboard. The default view model
 * needs the application to be App with a non-null appComponent; otherwise creation throws. Effects
 * running beside the UI collect one-off view model events for navigation, report each resume, and
 * turn state messages into snackbars. Both dialogs are driven entirely by uiState, and each field
 * change inside them goes back to the view model as an event.
 */
package com.dortedex.revcoll.ui.fdms

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.dortedex.revcoll.App
import com.dortedex.revcoll.ui.fdms.components.PreCloseWarningDialog
import com.dortedex.revcoll.ui.fdms.components.RecoveryDialog
import com.dortedex.revcoll.ui.navigation.Screen

/**
 * The FdmsManagement route: the dashboard, the pre-close warning (with manager override) and
 * recovery dialogs, and the navigation the view model asks for. The default view model comes from
 * the App's component factory.
 */
@Composable
fun FdmsManagementScreen(
    navController: NavController,
    viewModel: FdmsManagementViewModel = viewModel<FdmsManagementViewModel>(
        factory = (LocalContext.current.applicationContext as App).appComponent?.viewModelFactory()
            ?: throw IllegalStateException("AppComponent not initialized"),
    ),
) {
    val uiState by viewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }

    LaunchedEffect(Unit) {
        // Keyed on Unit, so collection starts once and stops when the screen leaves composition.
        // NavigateToFiscalDayDetails opens the history screen without using its payload, and every
        // other event type is ignored here.
        viewModel.uiEvents.collect { event ->
            when (event) {
                FdmsManagementUiEvent.NavigateToDeviceRegistration -> navController.navigate(Screen.DeviceRegistration)
                is FdmsManagementUiEvent.NavigateToFiscalDayDetails -> navController.navigate(Screen.FiscalDayHistory)
                is FdmsManagementUiEvent.NavigateToTransactionDetails ->
                    navController.navigate(Screen.FdmsReceiptDetails(event.transactionId))
                else -> Unit
            }
        }
    }
    // Runs on every resume, including the first, so the view model hears of each return to this
    // screen, whether from another route or from the background. The pause side does nothing.
    LifecycleResumeEffect(Unit) {
        viewModel.onEvent(FdmsManagementUiEvent.ScreenResumed)
        onPauseOrDispose { }
    }
    // Errors and queue results are shown once each as a snackbar.
    LaunchedEffect(uiState.error) { uiState.error?.let { snackbarHostState.showSnackbar(it) } }
    // Unlike the error above, the result message is cleared here once its snackbar has gone,
    // because showSnackbar suspends until then. If a new message arrives first, this run is
    // cancelled and only the newest message is shown and dismissed.
    LaunchedEffect(uiState.recoveryResultMessage) {
        uiState.recoveryResultMessage?.let {
            snackbarHostState.showSnackbar(it)
            viewModel.onEvent(FdmsManagementUiEvent.DismissRecoveryResult)
        }
    }

    FdmsManagementDashboard(
        uiState = uiState,
        onEvent = viewModel::onEvent,
        onNavigateBack = { navController.popBackStack() },
        onNavigateToDeviceRegistration = { viewModel.onEvent(FdmsManagementUiEvent.NavigateToDeviceRegistration) },
        onNavigateToHistory = { navController.navigate(Screen.FiscalDayHistory) },
        onNavigateToQueue = { navController.navigate(Screen.FiscalizationQueue) },
        snackbarHostState = snackbarHostState,
    )

    // The warning dialog stays up while pendingClosureWarning is non-null. The override reason,
    // credentials and password visibility all live in uiState, so the view model decides when they
    // are reset.
    uiState.pendingClosureWarning?.let { warning ->
        PreCloseWarningDialog(
            warning = warning,
            showOverrideAuth = uiState.showCloseOverrideAuth,
            isAuthenticating = uiState.isAuthenticatingCloseOverride,
            overrideReason = uiState.closeOverrideReason,
            overrideUsername = uiState.closeOverrideUsername,
            overridePassword = uiState.closeOverridePassword,
            overridePasswordVisible = uiState.closeOverridePasswordVisible,
            errorMessage = uiState.closeOverrideAuthError,
            onShowOverrideAuth = { viewModel.onEvent(FdmsManagementUiEvent.ShowCloseOverrideAuth) },
            onReasonChange = { viewModel.onEvent(FdmsManagementUiEvent.CloseOverrideReasonChanged(it)) },
            onUsernameChange = { viewModel.onEvent(FdmsManagementUiEvent.CloseOverrideUsernameChanged(it)) },
            onPasswordChange = { viewModel.onEvent(FdmsManagementUiEvent.CloseOverridePasswordChanged(it)) },
            onTogglePasswordVisibility = { viewModel.onEvent(FdmsManagementUiEvent.ToggleCloseOverridePasswordVisibility) },
            onConfirmProceed = { viewModel.onEvent(FdmsManagementUiEvent.ConfirmCloseDespiteWarning) },
            onDismiss = { viewModel.onEvent(FdmsManagementUiEvent.DismissClosureWarning) },
        )
    }
    // Copied to a local because the delegated uiState cannot be smart-cast. The dialog shows only
    // when both the flag and the mismatch data are present.
    val mismatch = uiState.recoveryMismatchInfo
    if (uiState.showRecoveryDialog && mismatch != null) {
        RecoveryDialog(
            mismatchInfo = mismatch,
            isRecovering = uiState.isRecovering,
            onConfirmRecovery = { viewModel.onEvent(FdmsManagementUiEvent.PerformRecovery) },
            onDismiss = { viewModel.onEvent(FdmsManagementUiEvent.DismissRecoveryDialog) },
        )
    }
}
