/*
 * Renders the detail side of the transaction history: a pane that gets a
 * TransactionDetailsViewModel, asks it to load one transaction id, and turns the state it collects
 * into a spinner, a not-found message or a scrolling detail column. Taps in that column go back to
 * the view model as TransactionDetailsUiEvent values through its onEvent. The optional selection
 * callback reaches only the FDMS card. A separate placeholder composable fills the pane with a
 * prompt to pick a transaction from the list.
 */
package com.dortedex.revcoll.ui.history.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.dortedex.revcoll.App
import com.dortedex.revcoll.ui.components.buttons.PrimaryButton
import com.dortedex.revcoll.ui.components.buttons.TonalButton
import com.dortedex.revcoll.ui.components.indicators.RevCollCircularProgress
import com.dortedex.revcoll.ui.history.compose.details.TransactionDetailsUiEvent
import com.dortedex.revcoll.ui.history.compose.details.TransactionDetailsUiState
import com.dortedex.revcoll.ui.history.compose.details.TransactionDetailsViewModel
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.transactiondetails.components.FdmsInfoCard
import com.dortedex.revcoll.ui.transactiondetails.components.LineItemsList
import com.dortedex.revcoll.ui.transactiondetails.components.PaymentDisplay
import com.dortedex.revcoll.ui.transactiondetails.components.TotalsDisplay
import com.dortedex.revcoll.ui.transactiondetails.components.TransactionSummaryCard

/**
 * Transaction detail pane.
 *
 * Observes [TransactionDetailsViewModel] state and delegates rendering to [TransactionDetailPaneContent].
 */
@Composable
fun TransactionDetailPane(
    transactionId: Long,
    onTransactionSelected: ((Long) -> Unit)? = null,
    modifier: Modifier = Modifier,
    viewModel: TransactionDetailsViewModel = run {
        // Resolve the view model through the app's Dagger-provided factory
        val app = LocalContext.current.applicationContext as App
        // The default argument runs on every call, but the factory is used only when the owner's
        // store has no instance yet; a null appComponent throws IllegalStateException during
        // composition.
        val factory = app.appComponent?.viewModelFactory()
            ?: error("AppComponent not initialized")
        // Fails composition with this message when no owner is provided, rather than passing null
        // on to viewModel().
        val storeOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // Uses the owner's default creation extras so the factory can read them when building the
        // view model; owners without defaults get empty extras.
        val creationExtras = if (storeOwner is HasDefaultViewModelProviderFactory) {
            (storeOwner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        // viewModel() returns the instance already stored under the class's default key in this
        // owner, so every pane under the same owner shares one view model and its state.
        androidx.lifecycle.viewmodel.compose.viewModel<TransactionDetailsViewModel>(
            viewModelStoreOwner = storeOwner,
            factory = factory,
            extras = creationExtras
        )
    }
) {
    // Collects only while the lifecycle is at least STARTED; each new state value recomposes this
    // pane.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on the id: a new id cancels the running effect and loads again, while recompositions
    // with the same id do not reload. Re-entering composition also triggers a load.
    LaunchedEffect(transactionId) {
        viewModel.loadTransaction(transactionId)
    }

    // Keeps one bound function reference per view model, so the content's onEvent argument stays
    // equal across recompositions and does not force it to recompose.
    val onEvent = remember(viewModel) { viewModel::onEvent }

    TransactionDetailPaneContent(
        state = uiState,
        onEvent = onEvent,
        onTransactionSelected = onTransactionSelected,
        modifier = modifier
    )
}

/**
 * Shown in place of the pane: a centred decorative icon, with no content description, above two
 * lines asking the user to choose a transaction.
 */
@Composable
fun TransactionDetailPlaceholder(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium)
        ) {
            Icon(
                imageVector = Icons.Default.Receipt,
                contentDescription = null,
                modifier = Modifier.padding(RevCollTokens.spacingMedium),
                tint = MaterialTheme.colorScheme.outlineVariant
            )
            Text(
                text = "Select a transaction",
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Text(
                text = "Choose a transaction from the list to view its details",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.outline
            )
        }
    }
}

/**
 * Stateless renderer: the branches are checked in order, so isLoading wins even when an earlier
 * transaction is still in state. For example, isLoading=false with transaction=null shows
 * "Transaction not found", and only a non-null transaction reaches the detail column.
 */
@Composable
private fun TransactionDetailPaneContent(
    state: TransactionDetailsUiState,
    onEvent: (TransactionDetailsUiEvent) -> Unit,
    onTransactionSelected: ((Long) -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // Copied to locals so the null checks below smart-cast, letting the else branch and the totals
    // check read fields without further null handling.
    val transaction = state.transaction
    val totals = state.totals

    when {
        state.isLoading -> {
            Box(
                modifier = modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                RevCollCircularProgress()
            }
        }

        transaction == null -> {
            Box(
                modifier = modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "Transaction not found",
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.error
                )
            }
        }

        else -> {
            // verticalScroll comes before padding, so the padding sits inside the scrollable area
            // and scrolls with the content.
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(RevCollTokens.spacingMedium),
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium),
                horizontalAlignment = Alignment.Start
            ) {
                // Header with reprint button
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "Transaction Details",
                        style = MaterialTheme.typography.titleLarge,
                        color = MaterialTheme.colorScheme.onSurface
                    )
                    // The header icon uses the same condition as the Reprint Receipt button below
                    // and sends the same event, so both appear only for transactions with FDMS
                    // info.
                    if (state.fdmsInfo != null) {
                        IconButton(
                            onClick = {
                                onEvent(TransactionDetailsUiEvent.ReprintReceipt)
                            }
                        ) {
                            Icon(
                                imageVector = Icons.Default.Receipt,
                                contentDescription = "Reprint receipt"
                            )
                        }
                    }
                }

                // Transaction Summary Card
                TransactionSummaryCard(
                    transactionNumber = transaction.transactionNumber,
                    transactionDate = transaction.transactionDate,
                    transactionStatus = transaction.transactionStatus,
                    transactionType = transaction.transactionType,
                    accountHolderName = transaction.accountHolderName
                )

                // Line Items
                if (state.lineItems.isNotEmpty()) {
                    // The line item list is left out entirely when there are no items, rather than
                    // shown empty.
                    LineItemsList(lineItems = state.lineItems)
                }

                // Totals
                if (totals != null) {
                    // Totals appear only when the state carries them; the figures are passed
                    // through as given, with nothing recomputed here.
                    TotalsDisplay(
                        subtotal = totals.subtotal,
                        taxAmount = totals.taxAmount,
                        total = totals.total
                    )
                }

                // Payment Display
                if (state.payments.isNotEmpty()) {
                    // The payments section is skipped when the list is empty.
                    PaymentDisplay(payments = state.payments)
                }

                // FDMS Info Card
                state.fdmsInfo?.let { fdmsInfo ->
                    FdmsInfoCard(
                        receiptGlobalNo = fdmsInfo.receiptNumber,
                        qrCodeBitmap = state.qrCodeBitmap,
                        serverSignature = fdmsInfo.serverSignature,
                        fiscalDayNo = fdmsInfo.fiscalDayNumber,
                        receiptCounter = transaction.fdmsReceiptCounter,
                        submittedAt = fdmsInfo.fiscalizationDate,
                        validationCode = fdmsInfo.validationCode,
                        validationColor = fdmsInfo.validationColor,
                        validationMessage = fdmsInfo.validationMessage,
                        hasCriticalValidation = fdmsInfo.hasCriticalValidation,
                        onViewDetails = onTransactionSelected?.let { {
                            // onViewDetails stays null when no selection callback was given.
                            // Otherwise it reports this transaction's id.
                            it(transaction.transactionId)
                        } }
                    )
                }

                // Action Buttons
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
                    verticalAlignment = Alignment.Top
                ) {
                    // Each button has weight 1f: when both show they split the row width equally,
                    // and a single one takes the full width.
                    if (state.fdmsInfo != null) {
                        TonalButton(
                            text = "Reprint Receipt",
                            onClick = {
                                onEvent(TransactionDetailsUiEvent.ReprintReceipt)
                            },
                            modifier = Modifier.weight(1f)
                        )
                    }
                    // Whether a credit note can be created is decided by the state, not here; the
                    // tap only sends CreateCreditNote to the view model.
                    if (state.canCreateCreditNote) {
                        PrimaryButton(
                            text = "Create Credit Note",
                            onClick = {
                                onEvent(TransactionDetailsUiEvent.CreateCreditNote)
                            },
                            modifier = Modifier.weight(1f)
                        )
                    }
                }
            }
        }
    }
}
