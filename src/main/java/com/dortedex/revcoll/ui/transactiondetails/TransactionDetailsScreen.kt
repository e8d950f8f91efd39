/*
 * Renders the detail view for one transaction and connects it to TransactionDetailsViewModel.
 * TransactionDetailsScreen gets the view model through the application's component and collects
 * its state and one-shot events. It turns those events and state changes into navigation and
 * snackbars, and it opens debit-note and credit-note dialogs when the state asks for them.
 * TransactionDetailsScreenContent is the stateless part: it chooses a loading, not-found or loaded
 * view, and for a loaded transaction it uses either a single scrolling column or two side-by-side
 * panes. User actions go back as TransactionDetailsUiEvent values through one onEvent callback,
 * except opening FDMS details, which navigates directly.
 */
package com.dortedex.revcoll.ui.transactiondetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.dortedex.revcoll.App
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.FullTransactionModel
import com.dortedex.revcoll.ui.components.buttons.PrimaryButton
import com.dortedex.revcoll.ui.components.buttons.TonalButton
import com.dortedex.revcoll.ui.components.indicators.RevCollCircularProgress
import com.dortedex.revcoll.ui.components.layout.WindowWidthSizeClass
import com.dortedex.revcoll.ui.components.layout.rememberWindowSizeClass
import com.dortedex.revcoll.ui.components.navigation.RevCollTopAppBar
import com.dortedex.revcoll.ui.history.compose.details.TransactionDetailsUiEvent
import com.dortedex.revcoll.ui.history.compose.details.TransactionDetailsUiState
import com.dortedex.revcoll.ui.history.compose.details.TransactionDetailsViewModel
import com.dortedex.revcoll.ui.history.compose.details.TransactionTotals
import com.dortedex.revcoll.ui.navigation.NavigationRoutes
import com.dortedex.revcoll.ui.navigation.navigateToFdmsReceiptDetails
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.transactiondetails.components.CreditNoteDialog
import com.dortedex.revcoll.ui.transactiondetails.components.DebitNoteDialog
import com.dortedex.revcoll.ui.transactiondetails.components.FdmsInfoCard
import com.dortedex.revcoll.ui.transactiondetails.components.LineItemsList
import com.dortedex.revcoll.ui.transactiondetails.components.PaymentDisplay
import com.dortedex.revcoll.ui.transactiondetails.components.TotalsDisplay
import com.dortedex.revcoll.ui.transactiondetails.components.TransactionSummaryCard

/**
 * Stateful entry point. It owns the snackbar host and carries out the navigation side of each
 * event, while the view model owns the data and decides which dialogs and messages appear.
 */
@Composable
fun TransactionDetailsScreen(
    navController: NavHostController,
    transactionId: Long,
    // Resolved through the app's Dagger view-model factory
    viewModel: TransactionDetailsViewModel = run {
        // If the application context is not the App class, this cast throws ClassCastException. A
        // null appComponent becomes an IllegalStateException, so this screen cannot be composed
        // before the component exists.
        val appComponent = (LocalContext.current.applicationContext as App).appComponent
        val factory = appComponent?.viewModelFactory()
            ?: throw IllegalStateException("AppComponent not initialized")
        // viewModel() scopes the instance to the current ViewModelStoreOwner, so recomposition and
        // configuration changes reuse the same view model. The factory is used only when no
        // instance exists yet.
        viewModel<TransactionDetailsViewModel>(factory = factory)
    },
) {
    // Collection pauses while the lifecycle is below STARTED and restarts with the latest value
    // when the screen returns to the foreground.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on Unit, so one collector runs while this screen is in composition and recomposition
    // does not restart it. showSnackbar suspends until the snackbar is dismissed, so no further
    // event is handled while a reprint message is showing, and a NavigateBack sent then waits
    // behind it.
    LaunchedEffect(Unit) {
        viewModel.uiEvents.collect { event ->
            when (event) {
                TransactionDetailsUiEvent.NavigateBack -> navController.popBackStack()
                // Navigates to RECEIPT_CAPTURE; the inclusive popUpTo first removes any existing
                // RECEIPT_CAPTURE entry and everything above it. A fresh receipt-capture
                // destination therefore replaces the old one instead of stacking a second copy. If
                // no such entry is on the back stack, nothing is popped.
                TransactionDetailsUiEvent.NavigateBackWithRefresh ->
                    navController.navigate(NavigationRoutes.RECEIPT_CAPTURE) {
                        popUpTo(NavigationRoutes.RECEIPT_CAPTURE) { inclusive = true }
                    }
                is TransactionDetailsUiEvent.ShowReprintSuccess ->
                    snackbarHostState.showSnackbar("Receipt reprinted successfully")
                is TransactionDetailsUiEvent.ShowReprintError ->
                    snackbarHostState.showSnackbar(event.message)
                else -> Unit
            }
        }
    }

    // Keyed on the error value: a snackbar shows when error changes to a non-null value, not again
    // on recomposition with the same value, and a change back to null shows nothing. The text is
    // fixed and does not include the error's own content.
    LaunchedEffect(uiState.error) {
        if (uiState.error != null) {
            snackbarHostState.showSnackbar("Error loading transaction details")
        }
    }

    // The key changes only when the number differs. A new credit-note number shows one snackbar,
    // and the same number set twice in a row shows only one.
    LaunchedEffect(uiState.createdCreditNoteNumber) {
        uiState.createdCreditNoteNumber?.let { creditNoteNumber ->
            snackbarHostState.showSnackbar("Credit note $creditNoteNumber created")
        }
    }

    // Unlike the load error above, the credit-note error string is shown exactly as given.
    LaunchedEffect(uiState.creditNoteError) {
        uiState.creditNoteError?.let { errorMessage ->
            snackbarHostState.showSnackbar(errorMessage)
        }
    }

    // The FDMS callback reads uiState.transaction when it is clicked, not when it is built. It
    // does nothing if the transaction is null by then, and it navigates directly by transactionId
    // without going through the view model.
    TransactionDetailsScreenContent(
        uiState = uiState,
        onEvent = viewModel::onEvent,
        snackbarHostState = snackbarHostState,
        onViewFdmsDetails = {
            uiState.transaction?.let { transaction ->
                navController.navigateToFdmsReceiptDetails(transaction.transactionId)
            }
        },
    )

    // Same pattern as the credit-note effects: one snackbar for each distinct debit-note number,
    // with the error text shown as given. These effects start after composition, whatever their
    // position relative to the content call.
    LaunchedEffect(uiState.createdDebitNoteNumber) {
        uiState.createdDebitNoteNumber?.let { debitNoteNumber ->
            snackbarHostState.showSnackbar("Debit note $debitNoteNumber created")
        }
    }

    LaunchedEffect(uiState.debitNoteError) {
        uiState.debitNoteError?.let { errorMessage ->
            snackbarHostState.showSnackbar(errorMessage)
        }
    }

    // State alone drives the dialog: it stays up until the view model clears showDebitNoteDialog.
    // isCreatingDebitNote is passed through as isSubmitting. With a null transaction the dialog
    // still opens, using the fallback text "this receipt", an empty total and the currency code
    // USD.
    if (uiState.showDebitNoteDialog) {
        val transaction = uiState.transaction
        // The dialog's fourth confirm value is forwarded as amountCents. This screen passes
        // username, password and reason into the event without inspecting them.
        DebitNoteDialog(
            originalTransactionNumber = transaction?.transactionNumber ?: "this receipt",
            originalTotal = transaction?.transactionTotal?.format() ?: "",
            currencyCode = transaction?.transactionTotal?.currencyCode ?: "USD",
            isSubmitting = uiState.isCreatingDebitNote,
            onConfirm = { username, password, reason, amount ->
                viewModel.onEvent(
                    TransactionDetailsUiEvent.ConfirmDebitNote(
                        username = username,
                        password = password,
                        reason = reason,
                        amountCents = amount,
                    )
                )
            },
            onDismiss = {
                viewModel.onEvent(TransactionDetailsUiEvent.DismissDebitNoteDialog)
            },
        )
    }

    // Mirrors the debit-note dialog, but it takes no amount or currency, so the confirm event
    // carries only username, password and reason.
    if (uiState.showCreditNoteDialog) {
        val transaction = uiState.transaction
        CreditNoteDialog(
            originalTransactionNumber = transaction?.transactionNumber ?: "this receipt",
            originalTotal = transaction?.transactionTotal?.format() ?: "",
            isSubmitting = uiState.isCreatingCreditNote,
            onConfirm = { username, password, reason ->
                viewModel.onEvent(
                    TransactionDetailsUiEvent.ConfirmCreditNote(
                        username = username,
                        password = password,
                        reason = reason,
                    )
                )
            },
            onDismiss = {
                viewModel.onEvent(TransactionDetailsUiEvent.DismissCreditNoteDialog)
            },
        )
    }
}


/**
 * Stateless, so any uiState can drive it. The default SnackbarHostState is remembered inside this
 * call and is not reachable from outside, so a caller that shows messages has to pass its own
 * shared instance.
 */
@Composable
fun TransactionDetailsScreenContent(
    uiState: TransactionDetailsUiState,
    onEvent: (TransactionDetailsUiEvent) -> Unit,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onViewFdmsDetails: (() -> Unit)? = null,
) {
    Scaffold(
        topBar = {
            RevCollTopAppBar(
                title = "Transaction Details",
                navigationIcon = {
                    IconButton(onClick = { onEvent(TransactionDetailsUiEvent.NavigateBack) }) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Back",
                        )
                    }
                },
                actions = {
                    if (uiState.transaction != null) {
                        // The top-bar debit-note action appears only once a transaction is loaded.
                        // It sends the same CreateDebitNote event as the compact layout's button.
                        IconButton(onClick = { onEvent(TransactionDetailsUiEvent.CreateDebitNote) }) {
                            Icon(
                                imageVector = Icons.Filled.Add,
                                contentDescription = "Create Debit Note",
                            )
                        }
                    }
                },
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState)
        },
    ) { paddingValues ->
        val transaction = uiState.transaction
        val totals = uiState.totals

        // Branches are checked in order, so isLoading wins even when a transaction is already
        // present. During a reload, for example, the spinner replaces the old content.
        when {
            uiState.isLoading -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    contentAlignment = Alignment.Center,
                ) {
                    RevCollCircularProgress()
                }
            }

            // Any null transaction reaches this view once loading has finished, whatever
            // uiState.error holds. Go Back sends the same NavigateBack event as the top-bar arrow.
            transaction == null -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium),
                    ) {
                        Text(
                            text = "Transaction not found",
                            style = MaterialTheme.typography.titleMedium,
                            color = MaterialTheme.colorScheme.error,
                        )
                        TonalButton(
                            text = "Go Back",
                            onClick = { onEvent(TransactionDetailsUiEvent.NavigateBack) },
                        )
                    }
                }
            }

            else -> {
                // Single column on compact widths, two panes otherwise
                val windowSizeClass = rememberWindowSizeClass()
                // Only the COMPACT width class gets the single column. Every other class, medium
                // included, uses the two-pane layout.
                val isCompactWidth = windowSizeClass.widthSizeClass == WindowWidthSizeClass.COMPACT

                if (isCompactWidth) {
                    TransactionDetailsCompactLayout(
                        uiState = uiState,
                        model = transaction,
                        totals = totals,
                        onEvent = onEvent,
                        onViewFdmsDetails = onViewFdmsDetails,
                        modifier = Modifier.padding(paddingValues),
                    )
                } else {
                    TransactionDetailsExpandedLayout(
                        uiState = uiState,
                        model = transaction,
                        totals = totals,
                        onEvent = onEvent,
                        onViewFdmsDetails = onViewFdmsDetails,
                        modifier = Modifier.padding(paddingValues),
                    )
                }
            }
        }
    }
}


/**
 * Everything, action buttons included, sits in one vertically scrolling column, so on a long
 * receipt the buttons are reached by scrolling to the end. Scaffold padding is applied before
 * verticalScroll and the spacing padding after it, so the inner spacing scrolls with the content.
 * Line items, totals, payments and the FDMS card are left out entirely when their data is empty or
 * null.
 */
@Composable
private fun TransactionDetailsCompactLayout(
    uiState: TransactionDetailsUiState,
    model: FullTransactionModel,
    totals: TransactionTotals?,
    onEvent: (TransactionDetailsUiEvent) -> Unit,
    onViewFdmsDetails: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(RevCollTokens.spacingMedium),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium),
        horizontalAlignment = Alignment.Start,
    ) {
        TransactionSummaryCard(
            transactionNumber = model.transactionNumber,
            transactionDate = model.transactionDate,
            transactionStatus = model.transactionStatus,
            transactionType = model.transactionType,
            accountHolderName = model.accountHolderName,
        )

        if (uiState.lineItems.isNotEmpty()) {
            LineItemsList(lineItems = uiState.lineItems)
        }

        if (totals != null) {
            TotalsDisplay(
                subtotal = totals.subtotal,
                taxAmount = totals.taxAmount,
                total = totals.total,
            )
        }

        if (uiState.payments.isNotEmpty()) {
            PaymentDisplay(payments = uiState.payments)
        }

        // receiptCounter is read from the transaction rather than from fdmsInfo. The safe call
        // yields null if the transaction is null.
        uiState.fdmsInfo?.let { fdmsInfo ->
            FdmsInfoCard(
                receiptGlobalNo = fdmsInfo.receiptNumber,
                qrCodeBitmap = uiState.qrCodeBitmap,
                serverSignature = fdmsInfo.serverSignature,
                fiscalDayNo = fdmsInfo.fiscalDayNumber,
                receiptCounter = uiState.transaction?.fdmsReceiptCounter,
                submittedAt = fdmsInfo.fiscalizationDate,
                onViewDetails = onViewFdmsDetails,
            )
        }

        // isExpanded = false selects the stacked column, the only arrangement of
        // TransactionActionButtons that can include a Create Debit Note button.
        TransactionActionButtons(
            hasFdmsInfo = uiState.fdmsInfo != null,
            canCreateCreditNote = uiState.canCreateCreditNote,
            isExpanded = false,
            onReprintReceipt = { onEvent(TransactionDetailsUiEvent.ReprintReceipt) },
            onCreateCreditNote = { onEvent(TransactionDetailsUiEvent.CreateCreditNote) },
            onCreateDebitNote = { onEvent(TransactionDetailsUiEvent.CreateDebitNote) },
            creditNoteBlockedReason = uiState.creditNoteBlockedReason,
        )
    }
}


/**
 * The outer Column gives the pane Row weight(1f), so the Row takes the height left over after the
 * action buttons and the buttons stay fixed at the bottom. Each pane scrolls on its own. The 0.55f
 * and 0.45f weights split the width left after the spacing and divider: with 900 dp available, the
 * left pane gets 495 dp and the right 405 dp.
 */
@Composable
private fun TransactionDetailsExpandedLayout(
    uiState: TransactionDetailsUiState,
    model: FullTransactionModel,
    totals: TransactionTotals?,
    onEvent: (TransactionDetailsUiEvent) -> Unit,
    onViewFdmsDetails: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(RevCollTokens.spacingMedium),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium),
            verticalAlignment = Alignment.Top,
        ) {
            // Left pane: summary, line items, totals and payments
            Column(
                modifier = Modifier
                    .weight(0.55f)
                    .fillMaxHeight()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium),
                horizontalAlignment = Alignment.Start,
            ) {
                TransactionSummaryCard(
                    transactionNumber = model.transactionNumber,
                    transactionDate = model.transactionDate,
                    transactionStatus = model.transactionStatus,
                    transactionType = model.transactionType,
                    accountHolderName = model.accountHolderName,
                )

                if (uiState.lineItems.isNotEmpty()) {
                    LineItemsList(lineItems = uiState.lineItems)
                }

                if (totals != null) {
                    TotalsDisplay(
                        subtotal = totals.subtotal,
                        taxAmount = totals.taxAmount,
                        total = totals.total,
                    )
                }

                if (uiState.payments.isNotEmpty()) {
                    PaymentDisplay(payments = uiState.payments)
                }

                // The trailing spacer leaves room below the last card at the end of the scroll.
                Spacer(modifier = Modifier.height(RevCollTokens.spacingLarge))
            }

            VerticalDivider(
                color = MaterialTheme.colorScheme.outlineVariant,
            )

            // Right pane: fiscal (FDMS) information
            Column(
                modifier = Modifier
                    .weight(0.45f)
                    .fillMaxHeight()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium),
                horizontalAlignment = Alignment.Start,
            ) {
                // Here the FDMS card gets an explicit qrCodeSize of 240, while the compact layout
                // keeps FdmsInfoCard's own default. Without fdmsInfo, the right pane holds only an
                // empty box and the spacer.
                uiState.fdmsInfo?.let { fdmsInfo ->
                    FdmsInfoCard(
                        receiptGlobalNo = fdmsInfo.receiptNumber,
                        qrCodeBitmap = uiState.qrCodeBitmap,
                        serverSignature = fdmsInfo.serverSignature,
                        fiscalDayNo = fdmsInfo.fiscalDayNumber,
                        receiptCounter = uiState.transaction?.fdmsReceiptCounter,
                        submittedAt = fdmsInfo.fiscalizationDate,
                        onViewDetails = onViewFdmsDetails,
                        qrCodeSize = 240,
                    )
                } ?: run {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                    )
                }

                Spacer(modifier = Modifier.height(RevCollTokens.spacingLarge))
            }
        }

        // isExpanded = true places the reprint and credit-note buttons in one row. That row has no
        // debit-note button, so in this layout debit notes are reached through the top-bar action.
        TransactionActionButtons(
            hasFdmsInfo = uiState.fdmsInfo != null,
            canCreateCreditNote = uiState.canCreateCreditNote,
            isExpanded = true,
            onReprintReceipt = { onEvent(TransactionDetailsUiEvent.ReprintReceipt) },
            onCreateCreditNote = { onEvent(TransactionDetailsUiEvent.CreateCreditNote) },
            onCreateDebitNote = { onEvent(TransactionDetailsUiEvent.CreateDebitNote) },
            creditNoteBlockedReason = uiState.creditNoteBlockedReason,
        )
    }
}


/**
 * Worked case: with hasFdmsInfo false, canCreateCreditNote false and a non-null reason, the early
 * return is skipped, no button is drawn and only the notice text shows. When all three are false
 * or null, nothing is emitted. hasFdmsInfo alone controls the reprint button, and
 * canCreateCreditNote alone controls the credit-note button.
 */
@Composable
private fun TransactionActionButtons(
    hasFdmsInfo: Boolean,
    canCreateCreditNote: Boolean,
    isExpanded: Boolean,
    onReprintReceipt: () -> Unit,
    onCreateCreditNote: () -> Unit,
    modifier: Modifier = Modifier,
    onCreateDebitNote: (() -> Unit)? = null,
    creditNoteBlockedReason: String? = null,
) {
    // The action row stays visible when credit-note creation is *blocked*
    // so the agent sees the explanation instead of the option silently
    // disappearing. The "Create Credit Note" button itself is shown only when
    // creating one is actually allowed.
    if (!hasFdmsInfo && !canCreateCreditNote && creditNoteBlockedReason == null) {
        return
    }

    if (isExpanded) {
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium),
            verticalAlignment = Alignment.Top,
        ) {
            if (hasFdmsInfo) {
                // Each visible button takes weight(1f), so a single button fills the row and two
                // buttons split it evenly.
                TonalButton(
                    text = "Reprint Receipt",
                    onClick = onReprintReceipt,
                    modifier = Modifier.weight(1f),
                )
            }
            if (canCreateCreditNote) {
                PrimaryButton(
                    text = "Create Credit Note",
                    onClick = onCreateCreditNote,
                    modifier = Modifier.weight(1f),
                )
            }
        }
        // The notice comes after the Row, so the parent Column lays it out beneath the buttons
        // rather than beside them.
        CreditNoteBlockedNotice(creditNoteBlockedReason)
    } else {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
            horizontalAlignment = Alignment.Start,
        ) {
            if (hasFdmsInfo) {
                TonalButton(
                    text = "Reprint Receipt",
                    onClick = onReprintReceipt,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // Create Debit Note sits inside the credit-note branch. It therefore appears only when
            // credit-note creation is allowed and a callback is supplied, even though both layouts
            // always pass one.
            if (canCreateCreditNote) {
                PrimaryButton(
                    text = "Create Credit Note",
                    onClick = onCreateCreditNote,
                    modifier = Modifier.fillMaxWidth(),
                )
                if (onCreateDebitNote != null) {
                    TonalButton(
                        text = "Create Debit Note",
                        onClick = onCreateDebitNote,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
            // Inside this Column the notice gets the spacingSmall gap plus its own small top
            // padding.
            CreditNoteBlockedNotice(creditNoteBlockedReason)
        }
    }
}

/**
 * Shows an explanatory notice when credit-note creation is blocked.
 * Shows nothing when [reason] is null.
 */
@Composable
private fun CreditNoteBlockedNotice(reason: String?) {
    if (reason == null) return
    // Full width with a small top gap, so the notice spans the width under the buttons in both
    // layouts.
    Text(
        text = reason,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = RevCollTokens.spacingSmall),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
}


/**
 * The body is empty, so this preview renders only the RevCollTheme wrapper and no screen content.
 */
@Preview
@Composable
private fun TransactionDetailsScreenLoadingCompactPreview() {
    RevCollTheme {
    }
}


/**
 * Also has an empty body inside RevCollTheme, so nothing from the screen is drawn.
 */
@Preview
@Composable
private fun TransactionDetailsScreenLoadingMediumPreview() {
    RevCollTheme {
    }
}


/**
 * The body is empty. In the screen itself, the not-found view appears when isLoading is false and
 * transaction is null.
 */
@Preview
@Composable
private fun TransactionDetailsScreenNotFoundCompactPreview() {
    RevCollTheme {
    }
}


/**
 * Like the other previews, this one has an empty body and draws nothing but the theme wrapper.
 */
@Preview
@Composable
private fun TransactionDetailsScreenNotFoundMediumPreview() {
    RevCollTheme {
    }
}
