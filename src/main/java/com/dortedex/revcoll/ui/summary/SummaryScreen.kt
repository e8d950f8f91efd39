/*
 * Shows the summary of a finished transaction. It gets a view model from the app's Dagger factory,
 * collects its UI state with lifecycle awareness, and sends user actions back as SummaryUiEvent
 * values through one remembered callback. Navigation events from the view model go to a collector
 * bound to the nav controller, and error and print outcomes in the state appear as snackbars. Once
 * loading ends, compact widths get one scrolling column. Wider widths get a fixed header, two
 * side-by-side scrolling panes and a bottom action row, with both layouts reading the same state
 * fields.
 */
package com.dortedex.revcoll.ui.summary

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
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
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.ui.components.indicators.RevCollFullScreenLoading
import com.dortedex.revcoll.ui.components.layout.ConstrainedWidthContent
import com.dortedex.revcoll.ui.components.layout.WindowWidthSizeClass
import com.dortedex.revcoll.ui.components.layout.rememberWindowSizeClass
import com.dortedex.revcoll.ui.components.navigation.RevCollTopAppBar
import com.dortedex.revcoll.ui.summary.components.ActionButtons
import com.dortedex.revcoll.ui.summary.components.ActionButtonsHorizontal
import com.dortedex.revcoll.ui.summary.components.FdmsFiscalizationCard
import com.dortedex.revcoll.ui.summary.components.PaymentsList
import com.dortedex.revcoll.ui.summary.components.TaxBreakdownEntry
import com.dortedex.revcoll.ui.summary.components.TransactionDetailsCard
import com.dortedex.revcoll.ui.summary.components.TransactionSuccessHeader
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Main Summary screen.
 * Adaptive layout: single column on compact, two-column on wider widths.
 *
 * @param navController Navigation controller
 * @param transactionId Transaction ID
 * @param viewModel SummaryViewModel instance (created through the app's Dagger view model factory)
 */
@Composable
fun SummaryScreen(
    navController: NavHostController,
    transactionId: Long,
    viewModel: SummaryViewModel = run {
        // View model from the factory of the app's Dagger component
        val app = LocalContext.current.applicationContext as App
        // appComponent is nullable, so composing this screen before the component is set throws at
        // once instead of building a view model without a factory.
        val factory = app.appComponent?.viewModelFactory()
            ?: throw IllegalStateException("AppComponent not initialized")
        // viewModel returns the instance already stored for the current ViewModelStoreOwner, so
        // the factory only builds it on first use and every recomposition gets the same object.
        viewModel(factory = factory)
    }
) {
    // Each new state triggers recomposition, and collection pauses while the lifecycle is below
    // STARTED, so no state is gathered while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on the view model, so every child receives the same lambda instance across
    // recompositions; a new lambda is made only if the view model instance changes.
    val onEvent = remember(viewModel) {
        { event: SummaryUiEvent -> viewModel.onEvent(event) }
    }

    // Handle navigation events
    LaunchedEffect(Unit) {
        // Runs for as long as the screen is composed; the collector turns the view model's
        // navigation events into moves and ignores the rest.
        viewModel.uiEvents.collect(SummaryEventCollector(navController))
    }

    // Show error and print-status snackbars
    val context = LocalContext.current
    // Each effect restarts only when its own key changes. showSnackbar suspends until the
    // snackbar is dismissed, so the messages queue, and a key change cancels its own message if
    // still pending.
    LaunchedEffect(uiState.error) {
        // error holds a string resource id, resolved here through the context. A null error shows
        // nothing, and the same id set twice in a row does not change the key, so it is not shown
        // again.
        uiState.error?.let { error ->
            snackbarHostState.showSnackbar(context.getString(error))
        }
    }
    // printError is already display text and is shown as given; clearing it to null restarts the
    // effect with nothing to show and cancels its message if that is still queued.
    LaunchedEffect(uiState.printError) {
        uiState.printError?.let { printError ->
            snackbarHostState.showSnackbar(printError)
        }
    }
    // Shown when printSuccess becomes true, not again while it stays set.
    LaunchedEffect(uiState.printSuccess) {
        // A change back to false also restarts this effect, which then shows nothing but cancels a
        // still-pending success message.
        if (uiState.printSuccess) {
            snackbarHostState.showSnackbar("Receipt printed successfully")
        }
    }
    // The same fiscalizationError also sets the FDMS card's error flag, so one failure shows both
    // as a snackbar and in the card.
    LaunchedEffect(uiState.fiscalizationError) {
        uiState.fiscalizationError?.let { fiscalizationError ->
            snackbarHostState.showSnackbar(fiscalizationError)
        }
    }

    // Handle back button
    val onBack = remember(onEvent) { { onEvent(SummaryUiEvent.CloseClicked) } }
    // System back sends the same CloseClicked event as the close icon, so the view model alone
    // decides where both lead.
    BackHandler(onBack = onBack)

    // The Scaffold's paddingValues go to both the loading view and the content, which keeps either
    // one clear of the top bar.
    Scaffold(
        topBar = {
            RevCollTopAppBar(
                title = stringResource(R.string.transaction_summary),
                actions = {
                    IconButton(onClick = { onEvent(SummaryUiEvent.CloseClicked) }) {
                        // The description is what screen readers announce for the icon-only close
                        // button.
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = "Close"
                        )
                    }
                }
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState)
        }
    ) { paddingValues ->
        if (uiState.isLoading) {
            // While isLoading is true the content is not composed at all, so none of the layouts
            // or their scroll positions exist yet.
            RevCollFullScreenLoading(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                message = stringResource(R.string.loading_transaction)
            )
        } else {
            // The content gets the padded modifier and hands it to whichever layout it chooses.
            SummaryScreenContent(
                state = uiState,
                onEvent = onEvent,
                modifier = Modifier.padding(paddingValues)
            )
        }
    }
}

// region Content
@Composable
private fun SummaryScreenContent(
    state: SummaryUiState,
    onEvent: (SummaryUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // Only the COMPACT width class gets the single column; any other class takes the two-pane
    // layout, so medium widths split into panes too.
    val windowSizeClass = rememberWindowSizeClass()

    if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.COMPACT) {
        SummaryCompactLayout(state = state, onEvent = onEvent, modifier = modifier)
    } else {
        SummaryExpandedLayout(state = state, onEvent = onEvent, modifier = modifier)
    }
}
// endregion

// region Compact Layout — single-column stacked
// All sections (success header, transaction details, payments,
// fiscalization, actions) are stacked vertically inside a single
// scrollable column.
@Composable
internal fun SummaryCompactLayout(
    state: SummaryUiState,
    onEvent: (SummaryUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // Content width is capped at 840.dp through ConstrainedWidthContent, while the modifier still
    // fills the available size.
    ConstrainedWidthContent(
        maxWidth = 840.dp,
        modifier = modifier.fillMaxSize()
    ) {
        // verticalScroll comes before padding, so the padding is inside the scrolling area and
        // moves with the content instead of staying fixed at the edges.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium)
        ) {
            // Transaction Success Header
            TransactionSuccessHeader(
                receiptNumber = state.transaction?.transactionNumber ?: "",
                timestamp = state.transaction?.transactionDate ?: 0L
            )

            // Both layouts show the same sections. This one orders them as header, details,
            // payments, optional FDMS card, then actions.
            HorizontalDivider()

            // Transaction Details Card
            TransactionDetailsCard(
                lineItems = state.lineItems,
                subtotal = state.subtotal,
                taxBreakdown = state.taxBreakdown,
                total = state.total,
                currencyCode = state.currencyCode
            )

            HorizontalDivider()

            // Payments List
            PaymentsList(payments = state.payments)

            HorizontalDivider()

            // FDMS Fiscalization Card
            if (state.showFdmsCard) {
                // The card is only composed when showFdmsCard is true, so isEnabled is always true
                // here. fdmsError only reports whether a fiscalization error exists, and both
                // email summaries are fixed to null.
                FdmsFiscalizationCard(
                    isEnabled = state.showFdmsCard,
                    isLoading = state.isFiscalizing,
                    mrcNo = state.fdmsReceiptNumber,
                    fdmsMode = state.fdmsFiscalDayNumber,
                    emailSummaryCustomer = null,
                    emailSummaryAgent = null,
                    fdmsQrCode = state.fdmsQrCode,
                    fdmsVerificationCode = state.fdmsVerificationCode,
                    fdmsError = state.fiscalizationError != null,
                    onRetryFiscalization = { onEvent(SummaryUiEvent.RetryFiscalization) },
                    paymentsCount = state.payments.size
                )

                // The divider sits inside the condition, so hiding the card does not leave two
                // dividers next to each other.
                HorizontalDivider()
            }

            // Action Buttons
            ActionButtons(
                isPrinting = state.isPrinting,
                hasPrinted = state.printSuccess,
                transactionComplete = state.canNavigateToNewTransaction,
                onPrintReceipt = { onEvent(SummaryUiEvent.PrintReceiptClicked) },
                onPrintAnotherCopy = { onEvent(SummaryUiEvent.PrintAnotherCopy) },
                onNewTransaction = { onEvent(SummaryUiEvent.NewTransactionClicked) }
            )

            // Bottom spacing
            Spacer(modifier = Modifier.height(RevCollTokens.spacingLarge))
        }
    }
}
// endregion

// region Expanded Layout — Row split 55/45
// The left pane stacks transaction details + payments; the right pane holds
// the FDMS fiscalization card. Each pane is independently scrollable, and a
// vertical divider in outlineVariant separates them. The row fills the
// remaining height so the divider spans it.
@Composable
internal fun SummaryExpandedLayout(
    state: SummaryUiState,
    onEvent: (SummaryUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // The wider layout allows up to 1200.dp, so the two panes have room side by side.
    ConstrainedWidthContent(
        maxWidth = 1200.dp,
        modifier = modifier.fillMaxSize()
    ) {
        // This outer column does not scroll; the panes scroll on their own, so the header and the
        // action buttons stay in view while either pane moves.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium)
        ) {
            // With a null transaction, the header gets an empty receipt number and a timestamp of
            // 0L; the preview state uses exactly this case.
            TransactionSuccessHeader(
                receiptNumber = state.transaction?.transactionNumber ?: "",
                timestamp = state.transaction?.transactionDate ?: 0L
            )
            HorizontalDivider()
            // weight(1f) gives the row all height left after the header, dividers, buttons and
            // spacer, so the panes and the vertical divider fill it.
            Row(
                modifier = Modifier.weight(1f).fillMaxSize(),
                horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium),
                verticalAlignment = Alignment.Top
            ) {
                // Left pane: Transaction details + payments
                Column(
                    modifier = Modifier
                        .weight(0.55f)
                        .fillMaxHeight()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium)
                ) {
                    TransactionDetailsCard(
                        lineItems = state.lineItems,
                        subtotal = state.subtotal,
                        taxBreakdown = state.taxBreakdown,
                        total = state.total,
                        currencyCode = state.currencyCode
                    )
                    HorizontalDivider()
                    PaymentsList(payments = state.payments)
                    Spacer(modifier = Modifier.height(RevCollTokens.spacingLarge))
                }
                // The divider has no weight, so its width and the two spacedBy gaps are taken
                // first. The rest is split 0.55 to 0.45; for example, 1000dp left gives 550dp and
                // 450dp.
                VerticalDivider(color = MaterialTheme.colorScheme.outlineVariant)
                // Right pane: FDMS fiscalization
                Column(
                    modifier = Modifier
                        .weight(0.45f)
                        .fillMaxHeight()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium)
                ) {
                    if (state.showFdmsCard) {
                        // Gets the same arguments as in the compact layout, so changes to the
                        // card's inputs must be made in both places.
                        FdmsFiscalizationCard(
                            isEnabled = state.showFdmsCard,
                            isLoading = state.isFiscalizing,
                            mrcNo = state.fdmsReceiptNumber,
                            fdmsMode = state.fdmsFiscalDayNumber,
                            emailSummaryCustomer = null,
                            emailSummaryAgent = null,
                            fdmsQrCode = state.fdmsQrCode,
                            fdmsVerificationCode = state.fdmsVerificationCode,
                            fdmsError = state.fiscalizationError != null,
                            onRetryFiscalization = { onEvent(SummaryUiEvent.RetryFiscalization) },
                            paymentsCount = state.payments.size
                        )
                    } else {
                        // Empty placeholder keeps the right pane present when the
                        // FDMS card is hidden.
                        Box(modifier = Modifier.fillMaxSize())
                    }
                    // The bottom spacer is inside each scrolling pane, so it only appears once
                    // that pane is scrolled to its end.
                    Spacer(modifier = Modifier.height(RevCollTokens.spacingLarge))
                }
            }
            HorizontalDivider()
            // Receives the same state flags and events as the compact ActionButtons, only laid out
            // in a row.
            ActionButtonsHorizontal(
                isPrinting = state.isPrinting,
                hasPrinted = state.printSuccess,
                transactionComplete = state.canNavigateToNewTransaction,
                onPrintReceipt = { onEvent(SummaryUiEvent.PrintReceiptClicked) },
                onPrintAnotherCopy = { onEvent(SummaryUiEvent.PrintAnotherCopy) },
                onNewTransaction = { onEvent(SummaryUiEvent.NewTransactionClicked) }
            )
            // A smaller bottom gap than the compact layout's spacingLarge, since nothing scrolls
            // beneath the buttons here.
            Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))
        }
    }
}
// endregion

// region Previews
@Preview(widthDp = 360, heightDp = 740, showBackground = true)
@Composable
private fun SummaryScreenCompactPreview() {
    // The previews call the layouts directly with a no-op onEvent, so they need neither a view
    // model nor the Dagger component.
    RevCollTheme {
        SummaryCompactLayout(
            state = previewUiState,
            onEvent = {}
        )
    }
}

/**
 * At 700dp this preview calls the expanded layout directly; it skips rememberWindowSizeClass
 * rather than testing which layout that width would choose.
 */
@Preview(widthDp = 700, heightDp = 740, showBackground = true)
@Composable
private fun SummaryScreenMediumPreview() {
    RevCollTheme {
        SummaryExpandedLayout(
            state = previewUiState,
            onEvent = {}
        )
    }
}

@Preview(widthDp = 1280, heightDp = 800, showBackground = true)
@Composable
private fun SummaryScreenExpandedPreview() {
    RevCollTheme {
        // The sample state is consistent: the total of 11500 equals the subtotal of 10000 plus its
        // single 1500 tax entry, all in one currency code.
        SummaryExpandedLayout(
            state = previewUiState,
            onEvent = {}
        )
    }
}
// endregion

// region Preview State Helper
internal val previewUiState = SummaryUiState(
    transaction = null,
    transactionId = 123L,
    subtotal = Money(10000L, "USD"),
    taxBreakdown = listOf(
        TaxBreakdownEntry(taxName = "VAT 15%", taxAmount = Money(1500L, "USD"))
    ),
    total = Money(11500L, "USD"),
    currencyCode = "USD",
    fdmsEnabled = true,
    isFiscalized = true,
    fdmsReceiptNumber = 123456789L,
    fdmsFiscalDayNumber = 45,
    fdmsDeviceId = "0000000321",
    fdmsVerificationCode = "4C8B-E276-6333-0417",
    fdmsQrCode = "https://invoice.zimra.co.zw/00000003210304202311122233314C8BE27663330417"
)
// endregion
