/*
 * Shows one account and its payments, and turns one-shot flags in the view model's state into
 * snackbars and navigation. AccountDetailsScreen collects uiState, runs one keyed effect per flag,
 * and hands the state and callbacks to AccountDetailsScreenContent, which draws the scaffold, the
 * list and the bottom sheets. After acting, each effect sends an event back to the view model.
 * Because the flag is the effect's key, the flag must change (for example back to false or null)
 * before the same value can fire the effect again. The content function keeps no state of its own
 * and draws only what uiState holds, so the preview can drive it with a default state.
 */
package com.dortedex.revcoll.ui.accounts.details

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.dortedex.revcoll.App
import com.dortedex.revcoll.ui.accounts.details.components.RecordPaymentBottomSheet
import com.dortedex.revcoll.ui.checkout.components.CurrencyPickerBottomSheet
import com.dortedex.revcoll.ui.components.indicators.RevCollPullToRefreshBox
import com.dortedex.revcoll.ui.components.navigation.RevCollTopAppBar
import com.dortedex.revcoll.ui.navigation.Screen
import com.dortedex.revcoll.ui.navigation.navigateToPaymentDetails
import com.dortedex.revcoll.ui.theme.RevCollTheme

/**
 * If App's appComponent is null, the default model lookup throws IllegalStateException during
 * composition; passing a model explicitly skips that lookup.
 */
@Composable
fun AccountDetailsScreen(
    navController: NavHostController,
    model: AccountDetailsViewModel = viewModel(
        // ViewModel is built by the app-wide Dagger factory
        factory = (LocalContext.current.applicationContext as App).appComponent?.viewModelFactory()
            ?: throw IllegalStateException("AppComponent not initialized")
    )
) {
    // Collection pauses while the lifecycle is below STARTED, and every new state value recomposes
    // the screen.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // Remembered so the same host survives recomposition; it is also passed to the content's
    // SnackbarHost, which is where the effects' snackbars appear.
    val snackbarHostState = remember { SnackbarHostState() }

    // showSnackbar suspends until the snackbar leaves. If the error text changes while one is
    // showing, this effect is cancelled and restarted with the new text, so DismissError is not
    // sent for the old message.
    LaunchedEffect(uiState.error) {
        uiState.error?.let { error ->
            snackbarHostState.showSnackbar(error)
            model.onEvent(AccountDetailsUiEvent.DismissError)
        }
    }

    // Uses the same pattern as the error effect, but keyed on a boolean, so only a change to true
    // shows the message.
    LaunchedEffect(uiState.paymentRecordedSuccessfully) {
        if (uiState.paymentRecordedSuccessfully) {
            snackbarHostState.showSnackbar("Payment recorded successfully")
            model.onEvent(AccountDetailsUiEvent.DismissSuccess)
        }
    }

    LaunchedEffect(uiState.showShiftRequiredSnackbar) {
        if (uiState.showShiftRequiredSnackbar) {
            // Returns ActionPerformed when "Start Shift" is tapped, and Dismissed when the short
            // timeout ends or the snackbar is swiped away.
            val result = snackbarHostState.showSnackbar(
                message = "No active shift",
                actionLabel = "Start Shift",
                duration = SnackbarDuration.Short
            )
            // Both results are covered, so an event goes back to the view model however the
            // snackbar ends.
            when (result) {
                SnackbarResult.ActionPerformed -> model.onEvent(AccountDetailsUiEvent.StartShiftClicked)
                SnackbarResult.Dismissed -> model.onEvent(AccountDetailsUiEvent.DismissShiftRequiredSnackbar)
            }
        }
    }

    LaunchedEffect(uiState.navigateToHome) {
        if (uiState.navigateToHome) {
            // popUpTo Home with inclusive removes any existing Home entry and everything above it,
            // so the back stack ends with a single Home and Back does not return here.
            navController.navigate(Screen.Home) {
                popUpTo(Screen.Home) {
                    inclusive = true
                }
            }
            // navigate does not suspend, so this runs at once and clears the flag before the next
            // recomposition.
            model.onEvent(AccountDetailsUiEvent.NavigateToHomeConsumed)
        }
    }

    AccountDetailsScreenContent(
        uiState = uiState,
        onEvent = model::onEvent,
        onNavigateBack = { navController.navigateUp() },
        onPaymentClick = { paymentId ->
            navController.navigateToPaymentDetails(paymentId)
        },
        snackbarHostState = snackbarHostState
    )
}

@Composable
internal fun AccountDetailsScreenContent(
    uiState: AccountDetailsUiState,
    onEvent: (AccountDetailsUiEvent) -> Unit,
    onNavigateBack: () -> Unit,
    onPaymentClick: (Long) -> Unit,
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier
) {
    // Determine title text
    val title = uiState.account?.let {
        // For example, "Ann" and "" give "Ann " trimmed to "Ann". Two blank names give " " trimmed
        // to "", which falls back to vehicleRegistration. With no account, the title is "Account
        // Details".
        val name = "${it.firstName} ${it.lastName}".trim()
        name.ifBlank { it.vehicleRegistration }
    } ?: "Account Details"

    Scaffold(
        modifier = modifier,
        topBar = {
            RevCollTopAppBar(
                title = title,
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Back"
                        )
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = {
            if (uiState.account != null) {
                // Shown only once an account is loaded, so the record-payment sheet can only be
                // opened for an existing account.
                FloatingActionButton(
                    onClick = { onEvent(AccountDetailsUiEvent.ShowRecordPayment) }
                ) {
                    Icon(
                        imageVector = Icons.Default.Add,
                        contentDescription = "Record Payment"
                    )
                }
            }
        }
    ) { paddingValues ->
        RevCollPullToRefreshBox(
            isRefreshing = uiState.isRefreshing,
            onRefresh = { onEvent(AccountDetailsUiEvent.RefreshAccount) },
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // With no account the refresh box stays empty but still accepts pull-to-refresh.
            if (uiState.account != null) {
                AccountDetailsList(
                    uiState = uiState,
                    onPaymentClick = onPaymentClick
                )
            }
        }

        // Record Payment Bottom Sheet
        if (uiState.showRecordPaymentSheet) {
            // Its visibility depends only on the state flag, and closing it is a
            // DismissRecordPayment event rather than local state.
            RecordPaymentBottomSheet(
                formState = uiState.recordPaymentForm,
                onEvent = onEvent,
                onDismiss = { onEvent(AccountDetailsUiEvent.DismissRecordPayment) }
            )
        }

        // Currency Picker Bottom Sheet
        if (uiState.recordPaymentForm.showCurrencyPicker) {
            // Driven by its own flag in recordPaymentForm, not by showRecordPaymentSheet, so it
            // can show whether or not the payment sheet is open.
            CurrencyPickerBottomSheet(
                selectedCurrency = uiState.recordPaymentForm.selectedPaymentCurrency,
                availableCurrencies = uiState.availableCurrencies,
                onCurrencySelected = { currency ->
                    onEvent(AccountDetailsUiEvent.PaymentCurrencySelected(currency))
                },
                onDismiss = { onEvent(AccountDetailsUiEvent.DismissCurrencyPicker) }
            )
        }
    }
}

@Preview
@Composable
private fun AccountDetailsScreenPreview() {
    RevCollTheme {
        // All callbacks are no-ops, so taps in the preview change nothing.
        AccountDetailsScreenContent(
            uiState = AccountDetailsUiState(),
            onEvent = {},
            onNavigateBack = {},
            onPaymentClick = {},
            snackbarHostState = remember { SnackbarHostState() }
        )
    }
}
