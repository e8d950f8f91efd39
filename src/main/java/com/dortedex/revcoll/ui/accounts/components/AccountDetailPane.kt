/*
 * Shows one account's details in a pane. AccountDetailPane gets an AccountDetailsViewModel, asks
 * it to load the given account id, and collects its UI state. It then hands that state to a
 * private stateless renderer, which picks a loading, not-found or detail layout.
 * AccountDetailPlaceholder is a separate empty-state layout that needs no view model.
 */
package com.dortedex.revcoll.ui.accounts.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.People
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dortedex.revcoll.App
import com.dortedex.revcoll.ui.accounts.details.AccountDetailsUiEvent
import com.dortedex.revcoll.ui.accounts.details.AccountDetailsUiState
import com.dortedex.revcoll.ui.accounts.details.AccountDetailsViewModel
import com.dortedex.revcoll.ui.accounts.details.components.AccountHeaderCard
import com.dortedex.revcoll.ui.accounts.details.components.PaymentsTab
import com.dortedex.revcoll.ui.components.indicators.RevCollCircularProgress
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * The default view model argument is resolved at the call site, so callers and tests can pass
 * their own instance instead of using the app factory.
 */
@Composable
fun AccountDetailPane(
    accountId: Long,
    onBack: ((Long) -> Unit)? = null,
    modifier: Modifier = Modifier,
    viewModel: AccountDetailsViewModel = run {
        // View model created through the app's Dagger-provided factory
        val context = LocalContext.current
        // Fails fast with IllegalStateException when the application has no component yet, rather
        // than building a view model without its dependencies.
        val factory = (context.applicationContext as App).appComponent?.viewModelFactory()
            ?: throw IllegalStateException("AppComponent not initialized")
        // viewModel() scopes the instance to the nearest ViewModelStoreOwner, so recompositions
        // reuse the same view model and its loaded state.
        viewModel(factory = factory)
    },
) {
    // Collection pauses while the lifecycle is below STARTED, so a backgrounded pane stops
    // receiving state updates.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on accountId, so the load runs once per id. Switching from id 5 to 7 cancels the
    // effect for 5 and loads 7, while plain recompositions do not reload.
    LaunchedEffect(accountId) { viewModel.loadAccount(accountId) }

    AccountDetailPaneContent(
        uiState = uiState,
        onEvent = viewModel::onEvent,
        onBack = onBack,
        modifier = modifier,
    )
}

/**
 * Placeholder content shown when no account is selected (empty state).
 */
@Composable
fun AccountDetailPlaceholder(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                imageVector = Icons.Default.People,
                contentDescription = null,
                modifier = Modifier.padding(RevCollTokens.spacingMedium),
                tint = MaterialTheme.colorScheme.outlineVariant,
            )
            Text(
                text = "Select an account",
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Text(
                text = "Choose an account from the list to view its details",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.outline,
            )
        }
    }
}

/**
 * Stateless renderer driven only by its arguments, so it can be previewed or tested without a view
 * model.
 */
@Composable
private fun AccountDetailPaneContent(
    uiState: AccountDetailsUiState,
    onEvent: (AccountDetailsUiEvent) -> Unit,
    onBack: ((Long) -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    val account = uiState.account

    when {
        // Loading is checked before the null-account branch. A state that is loading with no
        // account yet shows the spinner rather than a premature "Account not found".
        uiState.isLoading -> {
            Box(
                modifier = modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                RevCollCircularProgress()
            }
        }

        account == null -> {
            Box(
                modifier = modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "Account not found",
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.error,
                )
            }
        }

        else -> {
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .padding(RevCollTokens.spacingMedium),
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium),
            ) {
                Text(
                    text = "Account Details",
                    style = MaterialTheme.typography.titleLarge,
                    color = MaterialTheme.colorScheme.onSurface,
                )

                AccountHeaderCard(account = account)

                PaymentsTab(
                    payments = uiState.payments,
                    onPaymentClick = { id -> onBack?.invoke(id) },
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}
