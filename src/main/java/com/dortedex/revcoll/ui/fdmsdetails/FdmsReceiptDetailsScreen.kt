/*
 * Shows the details of one receipt as a set of swipeable tabs, driven by a view model's UI state
 * and one-shot events. The stateful entry composable collects the state stream and listens for
 * navigation events. It also copies the receipt JSON to the clipboard when the state flags a copy,
 * shows errors in a snackbar, and hands everything to a stateless content composable. The content
 * composable chooses between a spinner, a full-screen error and the tabbed pager, and keeps the
 * pager page and the state's selected tab in step in both directions. Each pager page renders one
 * section from the same state, and the previews feed the content composable fixed states.
 */
package com.dortedex.revcoll.ui.fdmsdetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dortedex.revcoll.App
import com.dortedex.revcoll.ui.components.indicators.RevCollCircularProgress
import com.dortedex.revcoll.ui.components.navigation.RevCollPrimaryScrollableTabRow
import com.dortedex.revcoll.ui.components.navigation.RevCollTopAppBar
import com.dortedex.revcoll.ui.components.navigation.TabItem
import com.dortedex.revcoll.ui.fdmsdetails.components.FdmsQrSection
import com.dortedex.revcoll.ui.fdmsdetails.components.FdmsStatusSection
import com.dortedex.revcoll.ui.fdmsdetails.components.RawJsonSection
import com.dortedex.revcoll.ui.fdmsdetails.components.ReceiptLinesSection
import com.dortedex.revcoll.ui.fdmsdetails.components.ReceiptPaymentsSection
import com.dortedex.revcoll.ui.fdmsdetails.components.ReceiptTaxesSection
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import kotlinx.coroutines.launch

/**
 * FDMS Receipt Details screen.
 *
 * @param onNavigateBack Callback to navigate back to the previous screen.
 * @param viewModel The ViewModel instance (created with the app component's ViewModel factory).
 */
@Composable
fun FdmsReceiptDetailsScreen(
    receiptId: Long,
    onNavigateBack: () -> Unit,
    viewModel: FdmsReceiptDetailsViewModel = viewModel(
        factory = (LocalContext.current.applicationContext as App)
            .appComponent?.viewModelFactory()
            ?: error("AppComponent not initialized")
    )
) {
    // Collection follows the lifecycle, so updates stop while the screen is below the started
    // state, and every new state value recomposes the screen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    val context = androidx.compose.ui.platform.LocalContext.current

    // Handle one-shot events
    LaunchedEffect(Unit) {
        // Keyed on Unit, this collection starts once per entry into composition and lasts as long
        // as the screen stays composed; only NavigateBack is acted on here, and every other event
        // is ignored.
        viewModel.uiEvents.collect { event ->
            when (event) {
                is FdmsReceiptDetailsUiEvent.NavigateBack -> onNavigateBack()
                else -> { /* Handled via state */ }
            }
        }
    }

    // Handle copy success to clipboard
    LaunchedEffect(state.copySuccess) {
        // The effect reruns only when copySuccess changes value, and showSnackbar suspends until
        // the snackbar goes away. DismissCopySuccess is then sent so the view model can clear the
        // flag; if the flag stayed true, a later copy would not change the key and this block
        // would not run again.
        if (state.copySuccess) {
            // When receiptJson is null nothing is written to the clipboard, but the snackbar below
            // is still shown.
            state.receiptJson?.let { json ->
                copyToClipboard(context, json)
            }
            snackbarHostState.showSnackbar("JSON copied to clipboard")
            viewModel.onEvent(FdmsReceiptDetailsUiEvent.DismissCopySuccess)
        }
    }

    // Show error
    LaunchedEffect(state.error) {
        // Keyed on the message itself, so the same error text twice in a row does not show a
        // second snackbar, and a null error shows nothing.
        state.error?.let { error ->
            snackbarHostState.showSnackbar(error)
        }
    }

    FdmsReceiptDetailsScreenContent(
        uiState = state,
        onEvent = viewModel::onEvent,
        snackbarHostState = snackbarHostState
    )
}

/**
 * Writes the text as a plain-text clip with a fixed label, replacing whatever is currently on the
 * system clipboard.
 */
private fun copyToClipboard(context: android.content.Context, text: String) {
    val clipboard = context.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
    val clip = android.content.ClipData.newPlainText("FDMS Receipt JSON", text)
    clipboard.setPrimaryClip(clip)
}

@Composable
fun FdmsReceiptDetailsScreenContent(
    uiState: FdmsReceiptDetailsUiState,
    onEvent: (FdmsReceiptDetailsUiEvent) -> Unit,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() }
) {
    // This scope is tied to this composable and runs the pager scrolls started by tab clicks,
    // which happen outside any effect.
    val coroutineScope = rememberCoroutineScope()

    // Page index and enum ordinal are used interchangeably below, so the order of ReceiptTab
    // entries defines the order of both tabs and pages.
    val tabLabels = ReceiptTab.entries.map { TabItem(it.displayName) }
    // initialPage is read only when the pager state is first created; later tab changes arrive
    // through the two effects below.
    val pagerState = rememberPagerState(
        initialPage = uiState.selectedTab.ordinal,
        pageCount = { tabLabels.size }
    )

    // Sync pager with ViewModel
    LaunchedEffect(uiState.selectedTab) {
        // The guard skips the animation when the pager is already on the requested page, such as
        // when the change came from a swipe that has already been reported.
        if (pagerState.currentPage != uiState.selectedTab.ordinal) {
            pagerState.animateScrollToPage(uiState.selectedTab.ordinal)
        }
    }

    // Reports swipes back to the view model. For example, a swipe from page 0 to page 2 makes the
    // tab entries[2] differ from SUMMARY, so TabSelected is sent. When the new state arrives, the
    // effect above finds currentPage already at 2 and does nothing, so the two effects do not echo
    // each other.
    LaunchedEffect(pagerState.currentPage) {
        val tab = ReceiptTab.entries[pagerState.currentPage]
        if (tab != uiState.selectedTab) {
            onEvent(FdmsReceiptDetailsUiEvent.TabSelected(tab))
        }
    }

    // The title includes receiptNumber only when it is not blank, which covers the empty state
    // shown while loading.
    Scaffold(
        topBar = {
            RevCollTopAppBar(
                title = if (uiState.receiptNumber.isNotBlank()) {
                    "FDMS Details - ${uiState.receiptNumber}"
                } else {
                    "FDMS Receipt Details"
                },
                navigationIcon = {
                    IconButton(onClick = { onEvent(FdmsReceiptDetailsUiEvent.NavigateBack) }) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Back"
                        )
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { paddingValues ->
        if (uiState.isLoading) {
            // Branch order matters: loading wins over everything. The full-screen error appears
            // only when an error exists and transactionId is still 0, so an error raised after
            // details have loaded keeps the tabs visible and only shows the snackbar.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentAlignment = Alignment.Center
            ) {
                RevCollCircularProgress()
            }
        } else if (uiState.error != null && uiState.transactionId == 0L) {
            // Error state - show error message
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium)
                ) {
                    Text(
                        text = uiState.error ?: "Error loading receipt details",
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.error
                    )
                }
            }
        } else {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // A tab click jumps to its page without animation; that page change then triggers
                // the currentPage effect, which reports the new tab to the view model.
                RevCollPrimaryScrollableTabRow(
                    tabs = tabLabels,
                    selectedTabIndex = pagerState.currentPage,
                    onTabSelected = { index ->
                        coroutineScope.launch { pagerState.scrollToPage(index) }
                    }
                )

                // Each page is built from the same complete state; only the tab chosen by
                // pageIndex decides which section it shows.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize()
                ) { pageIndex ->
                    TabContent(
                        tab = ReceiptTab.entries[pageIndex],
                        state = uiState,
                        onEvent = onEvent
                    )
                }
            }
        }
    }
}

@Composable
internal fun TabContent(
    tab: ReceiptTab,
    state: FdmsReceiptDetailsUiState,
    onEvent: (FdmsReceiptDetailsUiEvent) -> Unit
) {
    // Each page keeps its own remembered scroll state, so scrolling one tab does not move the
    // others.
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium),
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(RevCollTokens.spacingMedium)
    ) {
        when (tab) {
            ReceiptTab.SUMMARY -> {
                FdmsStatusSection(
                    submissionStatus = state.submissionStatus,
                    globalReceiptNo = state.globalReceiptNo,
                    fiscalDayNo = state.fiscalDayNo,
                    receiptCounter = state.receiptCounter,
                    submittedAt = state.submittedAt,
                    fiscalizedAt = state.fiscalizedAt,
                    receiptType = state.receiptType,
                    submissionError = state.submissionError,
                    retryCount = state.retryCount
                )
                // Show QR code only when available
                if (state.hasQrCode || state.qrCode != null) {
                    // The section is shown when either the hasQrCode flag or the raw qrCode string
                    // is present, so qrCodeBitmap may still be null here.
                    FdmsQrSection(
                        qrCodeBitmap = state.qrCodeBitmap,
                        qrCode = state.qrCode
                    )
                }
            }

            ReceiptTab.LINES -> {
                ReceiptLinesSection(lineItems = state.lineItems)
            }

            ReceiptTab.TAXES -> {
                ReceiptTaxesSection(taxItems = state.taxItems)
            }

            ReceiptTab.PAYMENTS -> {
                ReceiptPaymentsSection(paymentItems = state.paymentItems)
            }

            ReceiptTab.RAW_JSON -> {
                // The click only sends CopyJson; the clipboard write happens in the entry
                // composable once the state reports copySuccess.
                RawJsonSection(
                    json = state.receiptJson,
                    onCopyClick = { onEvent(FdmsReceiptDetailsUiEvent.CopyJson) }
                )
            }
        }
    }
}

// ============================================================================
// Previews
// ============================================================================

@Preview(name = "Loading", showBackground = true)
@Composable
private fun FdmsReceiptDetailsScreenLoadingPreview() {
    // With isLoading set, the content shows only the centred spinner under the top bar.
    RevCollTheme {
        FdmsReceiptDetailsScreenContent(
            uiState = FdmsReceiptDetailsUiState(isLoading = true),
            onEvent = {},
            snackbarHostState = remember { SnackbarHostState() }
        )
    }
}

@Preview(name = "FDMS Submitted", showBackground = true)
@Composable
private fun FdmsReceiptDetailsScreenSubmittedPreview() {
    RevCollTheme {
        // A nonzero transactionId with no error selects the tabbed branch, and the non-blank
        // receipt number appears in the title.
        FdmsReceiptDetailsScreenContent(
            uiState = FdmsReceiptDetailsUiState(
                isLoading = false,
                receiptNumber = "RCP-0001",
                transactionId = 1L
            ),
            onEvent = {},
            snackbarHostState = remember { SnackbarHostState() }
        )
    }
}

@Preview(name = "FDMS Failed", showBackground = true)
@Composable
private fun FdmsReceiptDetailsScreenFailedPreview() {
    RevCollTheme {
        // submissionError is separate from error, so this state still shows the tabs, with the
        // failure passed to the status section on the summary tab.
        FdmsReceiptDetailsScreenContent(
            uiState = FdmsReceiptDetailsUiState(
                isLoading = false,
                receiptNumber = "RCP-0002",
                transactionId = 2L,
                submissionError = "Connection timed out"
            ),
            onEvent = {},
            snackbarHostState = remember { SnackbarHostState() }
        )
    }
}
