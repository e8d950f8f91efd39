/*
 * Connects a PaymentDetailsViewModel to PaymentDetailsScreenContent: state flows down, events go
 * to the view model's onEvent, and back navigation calls navigateUp. The default view model comes
 * from App's component factory and throws IllegalStateException if that component is null.
 */
package com.dortedex.revcoll.ui.accounts.details.payment

import androidx.compose.runtime.getValue
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.dortedex.revcoll.App

/**
 * One account payment, opened by its payment id, with its receipt print.
 */
@Composable
fun PaymentDetailsScreen(
    navController: NavHostController,
    viewModel: PaymentDetailsViewModel = viewModel(
        factory = (LocalContext.current.applicationContext as App).appComponent?.viewModelFactory()
            ?: throw IllegalStateException("AppComponent not initialized")
    ),
) {
    // Collects only while the lifecycle is at least started, so updates stop in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Remembered here so the same snackbar host survives recomposition of the content.
    val snackbarHostState = remember { SnackbarHostState() }
    PaymentDetailsScreenContent(
        uiState = uiState,
        onEvent = viewModel::onEvent,
        onNavigateBack = { navController.navigateUp() },
        snackbarHostState = snackbarHostState,
    )
}
