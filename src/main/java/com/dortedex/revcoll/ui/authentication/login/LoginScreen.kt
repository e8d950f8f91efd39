/*
 * Renders the login screen by joining LoginViewModel to stateless composables. LoginScreen
 * collects the view model's state with lifecycle awareness, starts one coroutine that feeds
 * one-time events into a LoginEventCollector bound to the navigation controller, and hands the
 * state and the view model's onEvent to LoginScreenContent. User actions go back as LoginUiEvent
 * values through onEvent, so the composables here keep no state of their own and show whatever
 * uiState holds. An administrator credentials dialog is drawn on top when the state asks for it.
 * SyncStatusSection turns each PostLoginSyncState variant into a progress row, an outcome message
 * or a retry button, and the previews render fixed states inside the app theme.
 */
package com.dortedex.revcoll.ui.authentication.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.dortedex.revcoll.App
import com.dortedex.revcoll.R
import com.dortedex.revcoll.ui.authentication.models.PostLoginSyncState
import com.dortedex.revcoll.ui.components.buttons.RevCollTextButton
import com.dortedex.revcoll.ui.components.indicators.ProgressSize
import com.dortedex.revcoll.ui.components.indicators.RevCollWavyCircularProgress
import com.dortedex.revcoll.ui.components.layout.ConstrainedWidthContent
import com.dortedex.revcoll.ui.components.navigation.RevCollTopAppBar
import com.dortedex.revcoll.ui.settings.components.AdminAuthDialog
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Top-level [LoginScreen] — collects state and events from [LoginViewModel] then
 * delegates rendering to [LoginScreenContent], which owns the Scaffold layout.
 *
 * @param navController receives navigation triggered by one-time UI events.
 * @param viewModel     [LoginViewModel] created through the application's Dagger view-model factory.
 */
@Composable
fun LoginScreen(
    navController: NavHostController,
    viewModel: LoginViewModel = viewModel(
        factory = (LocalContext.current.applicationContext as App).appComponent?.viewModelFactory()
            ?: throw IllegalStateException("AppComponent not initialized"),
    ),
) {
    // Collection pauses while the lifecycle is below STARTED, and each read of uiState below makes
    // this composable recompose when the view model emits a new state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Single event collector — forwards one-time events to navController.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so collection starts once when LoginScreen enters composition and is not
        // restarted by recomposition. The collect call suspends for as long as the screen stays
        // composed and is cancelled when it leaves. The collector therefore keeps the
        // navController it was given on that first run.
        viewModel.uiEvents.collect(
            LoginEventCollector(
                navController = navController,
            )
        )
    }

    // Passing the view model's onEvent as a function reference keeps LoginScreenContent free of
    // any view model type, which is what lets the previews drive it with fixed states.
    LoginScreenContent(
        uiState = uiState,
        onEvent = viewModel::onEvent,
    )

    // ── Admin authentication dialog (settings gate) ───────────────────────────
    if (uiState.showAdminAuthDialog) {
        // The dialog is composed after the content, so it appears over it. Every field value is
        // read back from uiState, and every change is sent as an event. Typed text therefore only
        // shows once the view model emits a state containing it. The tenant ID and API URL fields
        // are shown only when their flags in uiState are set.
        AdminAuthDialog(
            username                  = uiState.adminAuthUsername,
            onUsernameChange          = { viewModel.onEvent(LoginUiEvent.AdminAuthUsernameChanged(it)) },
            password                  = uiState.adminAuthPassword,
            onPasswordChange          = { viewModel.onEvent(LoginUiEvent.AdminAuthPasswordChanged(it)) },
            onAuthenticate            = { viewModel.onEvent(LoginUiEvent.AdminAuthenticateClicked) },
            onDismiss                 = { viewModel.onEvent(LoginUiEvent.DismissAdminAuthDialog) },
            passwordVisible           = uiState.adminAuthPasswordVisible,
            onToggleVisibility        = { viewModel.onEvent(LoginUiEvent.ToggleAdminAuthPasswordVisibility) },
            error                     = uiState.adminAuthError,
            isAuthenticating          = uiState.isAdminAuthenticating,
            isNetworkAvailable        = uiState.isNetworkAvailable,
            title                     = "Settings Access",
            subtitle                  = "Administrator credentials required to access settings.",
            tenantId                  = uiState.adminAuthTenantId,
            onTenantIdChange          = { viewModel.onEvent(LoginUiEvent.AdminAuthTenantIdChanged(it)) },
            showTenantId              = uiState.showAdminAuthTenantIdField,
            apiUrl                    = uiState.adminAuthApiUrl,
            onApiUrlChange            = { viewModel.onEvent(LoginUiEvent.AdminAuthApiUrlChanged(it)) },
            showApiUrl                = uiState.showAdminAuthApiUrlField,
        )
    }
}

// ── Content composable — separated from ViewModel wiring ──────────────────────────────────

/**
 * Stateless content composable for [LoginScreen].
 *
 * Owns only the Scaffold layout; delegates body rendering to [LoginScreenContentBody] and
 * top-bar rendering to [LoginTopBarActions].
 */
@Composable
internal fun LoginScreenContent(
    uiState: LoginUiState,
    onEvent: (LoginUiEvent) -> Unit,
) {
    // The top bar's actions slot calls the lambda returned by LoginTopBarActions directly with the
    // slot's own receiver. The padding values from Scaffold are applied to the body so that it
    // starts below the app bar rather than underneath it.
    Scaffold(
        topBar = {
            RevCollTopAppBar(
                title    = stringResource(R.string.app_name),
                actions  = {
                    LoginTopBarActions(onEvent, uiState).invoke(this, currentComposer, 0)
                },
            )
        },
    ) { paddingValues ->
        ConstrainedWidthContent(
            maxWidth        = 600.dp,
            modifier        = Modifier.fillMaxSize().padding(paddingValues),
        ) {
            // A new LoginScreenContentBody is built on each recomposition from the current state,
            // and its Content draws the form. The surrounding container caps the width at 600dp,
            // so on a 900dp-wide window the form stays 600dp wide.
            LoginScreenContentBody(
                uiState        = uiState,
                onEvent        = onEvent,
            ).Content()
        }
    }
}

// ── Sync status sub-composable ─────────────────────────────────────────────────────────────

/**
 * Shows post-login sync progress or outcome.
 */
@Composable
internal fun SyncStatusSection(
    state: PostLoginSyncState,
    onRetry: () -> Unit,
) {
    // The outer column fills the width and centres whichever variant is drawn, so the status lines
    // up under the form.
    Column(
        modifier            = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Idle draws nothing, so the column takes up no height until a sync starts.
        when (state) {
            is PostLoginSyncState.Idle -> Unit

            is PostLoginSyncState.Syncing -> {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment     = Alignment.CenterVertically,
                ) {
                    // A small spinner, a small gap and the state's own message make up the
                    // indeterminate progress row.
                    RevCollWavyCircularProgress(
                        modifier = Modifier.size(ProgressSize.small),
                    )
                    Spacer(Modifier.width(RevCollTokens.spacingSmall))
                    Text(
                        text  = state.message,
                        color = MaterialTheme.colorScheme.secondary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }

            is PostLoginSyncState.SyncingWithProgress -> {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment     = Alignment.CenterVertically,
                    ) {
                        RevCollWavyCircularProgress(modifier = Modifier.size(ProgressSize.small))
                        Spacer(Modifier.width(RevCollTokens.spacingSmall))
                        // The text names the entity being synced. A page suffix is added only when
                        // the total page count is known and above one. With entity "customers",
                        // currentPage 2 and totalPages 5 it reads "Syncing customers (page 2/5)".
                        // With totalPages null or 1 it reads just "Syncing customers".
                        Text(
                            text  = buildString {
                                append("Syncing ${state.entity}")
                                val totalPages = state.totalPages
                                if (totalPages != null && totalPages > 1) {
                                    append(" (page ${state.currentPage}/$totalPages)")
                                }
                            },
                            color = MaterialTheme.colorScheme.secondary,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // The item count line appears only when the total is known and positive. With
                    // itemsProcessed 40 and totalItems 120 it shows "40/120 items". A null or zero
                    // total hides the line, so "0/0 items" is never shown.
                    val totalItems = state.totalItems
                    if (totalItems != null && totalItems > 0) {
                        Spacer(Modifier.height(RevCollTokens.spacingXS))
                        Text(
                            text  = "${state.itemsProcessed}/$totalItems items",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
            }

            is PostLoginSyncState.Success -> {
                // Full success uses the primary colour, and its text comes from string resources.
                Text(
                    text  = stringResource(R.string.sync_completed_successfully),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            is PostLoginSyncState.PartialSuccess -> {
                // Partial success is told apart from full success only by its tertiary colour and
                // its fixed message. No retry is offered here.
                Text(
                    text  = "Sync completed with some errors",
                    color = MaterialTheme.colorScheme.tertiary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            is PostLoginSyncState.Error -> {
                // The error message from the state is shown in the theme's error colour.
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text  = state.message,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // The retry button appears only when the state marks the error as retryable.
                    // Clicking it calls onRetry directly, so this section decides nothing beyond
                    // whether the button is visible.
                    if (state.isRetryable) {
                        Spacer(Modifier.height(RevCollTokens.spacingSmall))
                        RevCollTextButton(
                            text    = stringResource(R.string.error_retry),
                            onClick = onRetry,
                        )
                    }
                }
            }
        }
    }
}

// ── Previews ───────────────────────────────────────────────────────────────────────────────

@Preview(name = "Login — Active Field", showBackground = true, showSystemUi = true, widthDp = 360)
@Composable
private fun LoginScreenPreview() {
    // Each preview wraps one state-specific composable in RevCollTheme, so colours and typography
    // match the running app. All previews use a fixed 360dp width with system UI shown.
    RevCollTheme { EmptyLoginStateLambda() }
}

@Preview(name = "Login — Input Filled", showBackground = true, showSystemUi = true, widthDp = 360)
@Composable
private fun LoginScreenWithInputPreview() {
    RevCollTheme { LoginScreenAlternateStateLambda() }
}

@Preview(name = "Login — Loading", showBackground = true, showSystemUi = true, widthDp = 360)
@Composable
private fun LoginScreenLoadingPreview() {
    RevCollTheme { LoginScreenDefaultStateLambda() }
}

@Preview(name = "Login — Server Error", showBackground = true, showSystemUi = true, widthDp = 360)
@Composable
private fun LoginScreenErrorPreview() {
    RevCollTheme { LoginFailedStateLambda() }
}

@Preview(name = "Login — Validation Errors", showBackground = true, showSystemUi = true, widthDp = 360)
@Composable
private fun LoginScreenValidationErrorPreview() {
    RevCollTheme { InvalidCredentialsStateLambda() }
}

@Preview(name = "Login — Company Branding", showBackground = true, showSystemUi = true, widthDp = 360)
@Composable
private fun LoginScreenWithCompanyBrandingPreview() {
    // The company branding preview follows the same pattern as the others and differs only in the
    // state composable it renders.
    RevCollTheme { LoginScreenCompanyStateLambda() }
}
